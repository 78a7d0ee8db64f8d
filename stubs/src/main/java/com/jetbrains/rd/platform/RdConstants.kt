// Stand-in for the host's protocol constants: the characters a user name may not contain.
package com.jetbrains.rd.platform

object RdConstants {
  @JvmStatic
  val notAllowedNameCharactersRegex: Regex = Regex("[\\p{Cntrl}<>\"&]")
}
