package com.intellij.cwm.backend.sessions

import com.jetbrains.codeWithMe.auth.ClientAuthInfo

/** Short names of client kinds for the lobby's statistics. */
object ClientMonikers {
  /**
   * lowercase() ignores the default locale, so "IU" always gives "iu".
   */
  @JvmStatic
  fun getMoniker(info: ClientAuthInfo): String = info.productCode.lowercase()
}
