/*
 * Exception type that carries no message or cause of its own.
 */
package com.intellij.platform.split.connection.info

class ConnectionInfoException : Exception()
