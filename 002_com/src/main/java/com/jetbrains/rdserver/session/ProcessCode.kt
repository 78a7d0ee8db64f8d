/*
 * Data class wrapping an integer as a CodedValue; equality compares only value.
 */
package com.jetbrains.rdserver.session

data class ProcessCode(val value: Int) : CodedValue
