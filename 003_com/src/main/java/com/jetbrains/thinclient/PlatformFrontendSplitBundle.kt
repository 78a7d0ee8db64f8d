package com.jetbrains.thinclient

import com.intellij.DynamicBundle

/** The guest front end's message bundle (its texts were not in the project: the bundle file is empty). */
object PlatformFrontendSplitBundle : DynamicBundle("messages.PlatformFrontendSplitBundle") {
  /**
   * JvmStatic, so Java callers can call message without going through INSTANCE.
   */
  @JvmStatic
  fun message(key: String, vararg params: Any): String = getMessage(key, *params)
}
