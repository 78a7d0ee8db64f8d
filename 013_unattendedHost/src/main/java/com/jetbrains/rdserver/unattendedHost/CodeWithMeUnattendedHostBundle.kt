package com.jetbrains.rdserver.unattendedHost

import com.intellij.DynamicBundle

/** The unattended host's message bundle (its texts were not in the project: the bundle file is empty). */
object CodeWithMeUnattendedHostBundle : DynamicBundle("messages.CodeWithMeUnattendedHostBundle") {
  /**
   * JvmStatic gives Java callers a static message(...) on the class itself, without going through
   * INSTANCE.
   */
  @JvmStatic
  fun message(key: String, vararg params: Any): String = getMessage(key, *params)
}
