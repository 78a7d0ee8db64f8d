// Stand-in for the rd library's pretty printer of model values.
package com.jetbrains.rd.util.string

/**
 * Plain toString() in this stub, unlike the rd library, which pretty-prints printable models.
 */
fun Any?.printToString(): String = toString()
