package com.intellij.cwm.frontend

import com.intellij.DynamicBundle

/** The guest side's message bundle (its texts were not in the project: the bundle file is empty). */
object CodeWithMeFrontendBundle : DynamicBundle("messages.CodeWithMeFrontendBundle") {
  /**
   * Fills the params into the bundle text stored under key.
   */
  @JvmStatic
  fun message(key: String, vararg params: Any): String = getMessage(key, *params)
}
