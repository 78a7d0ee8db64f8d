/*
 * Declares a bodiless class whose private constructor blocks creating instances from outside it.
 */
package com.intellij.platform.split.connection.channel

class ConnectionHelper private constructor()
