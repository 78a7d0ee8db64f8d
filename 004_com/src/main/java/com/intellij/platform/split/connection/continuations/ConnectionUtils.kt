/*
 * An empty class whose private constructor stops any other code from creating it.
 */
package com.intellij.platform.split.connection.continuations

class ConnectionUtils private constructor()
