/*
 * Holds the duplicate index settings for one language, stored through PersistentIdeaSettings under
 * a key built from it, so "XML" gives "duplicate.index.options.XML". The window size defaults to
 * 5, and the three anonymize flags and the enabled flag default to false.
 */
package com.jetbrains.clones.languagescope.xml

import com.jetbrains.clones.configuration.BooleanProperty
import com.jetbrains.clones.configuration.DuplicateIndexConfiguration
import com.jetbrains.clones.configuration.IntProperty
import com.jetbrains.clones.configuration.PersistentIdeaSettings

class XmlIndexConfiguration(
  val language: String
) : PersistentIdeaSettings("duplicate.index.options.$language"), DuplicateIndexConfiguration {

  override var windowSize: Int by IntProperty(5)

  var anonymizeAttributes: Boolean by BooleanProperty(false)
  var anonymizeNames: Boolean by BooleanProperty(false)
  var anonymizeText: Boolean by BooleanProperty(false)

  private var enabledLanguage: Boolean by BooleanProperty(false)
  override fun isEnabled(): Boolean = enabledLanguage
  override fun setEnabled(enabled: Boolean) {
    enabledLanguage = enabled
  }
}
