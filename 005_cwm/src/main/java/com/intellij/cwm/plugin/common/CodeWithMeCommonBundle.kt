package com.intellij.cwm.plugin.common

import com.intellij.DynamicBundle

/** The message bundle shared by host and guest (its texts were not in the project: the bundle file is empty). */
object CodeWithMeCommonBundle : DynamicBundle("messages.CodeWithMeCommonBundle") {
  @JvmStatic
  fun message(key: String, vararg params: Any): String = getMessage(key, *params)
}
