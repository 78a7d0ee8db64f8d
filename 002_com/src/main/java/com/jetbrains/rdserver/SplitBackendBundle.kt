package com.jetbrains.rdserver

import com.intellij.DynamicBundle

/** The backend's message bundle (its texts were not in the project: the bundle file is empty). */
object SplitBackendBundle : DynamicBundle("messages.SplitBackendBundle") {
  /**
   * JvmStatic lets Java callers write SplitBackendBundle.message(...).
   */
  @JvmStatic
  fun message(key: String, vararg params: Any): String = getMessage(key, *params)
}
