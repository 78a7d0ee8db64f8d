package com.jetbrains.clones.languagescope.xml

import org.jetbrains.annotations.NonNls

/**
 * Resource bundle base name for this module's UI strings; it is not user-visible text.
 */
@NonNls
private const val BUNDLE = "messages.XmlDuplicatesDetectionBundle"
