/*
 * Looks up localized strings in the XmlDuplicatesDetectionBundle resource bundle, filling any
 * params into the message for the key.
 */
package com.jetbrains.clones.languagescope.xml

import com.intellij.DynamicBundle
import org.jetbrains.annotations.NonNls
import org.jetbrains.annotations.PropertyKey

@NonNls
private const val BUNDLE = "messages.XmlDuplicatesDetectionBundle"

object XmlDuplicatesDetectionBundle : DynamicBundle(BUNDLE) {
  fun message(@PropertyKey(resourceBundle = BUNDLE) key: String, vararg params: Any): String = getMessage(key, *params)
}
