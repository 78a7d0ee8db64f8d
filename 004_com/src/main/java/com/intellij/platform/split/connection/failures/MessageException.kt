/*
 * Exception whose only content is the nullable type string, used as its message.
 */
package com.intellij.platform.split.connection.failures

class MessageException(type: String?) : Exception(type)
