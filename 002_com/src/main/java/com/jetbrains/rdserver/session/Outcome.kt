/*
 * Sealed CodedValue exposing an integer code; its implementations must share this module and
 * package.
 */
package com.jetbrains.rdserver.session

sealed interface Outcome : CodedValue {
    val code: Int
}
