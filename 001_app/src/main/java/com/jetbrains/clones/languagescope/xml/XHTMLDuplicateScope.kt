/*
 * Applies the shared XML rules unchanged, under the language name XHTML.
 */
package com.jetbrains.clones.languagescope.xml

@Suppress("UnstableApiUsage", "EqualsOrHashCode")
class XHTMLDuplicateScope : BaseXMLDuplicateScope("XHTML")
