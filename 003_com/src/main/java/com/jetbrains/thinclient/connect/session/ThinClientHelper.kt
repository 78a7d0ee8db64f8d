/*
 * Private constructor blocks instances; the empty companion object can still receive extension
 * functions.
 */
package com.jetbrains.thinclient.connect.session

class ThinClientHelper private constructor() { companion object }
