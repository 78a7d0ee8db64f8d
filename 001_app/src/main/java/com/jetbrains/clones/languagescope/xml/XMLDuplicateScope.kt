package com.jetbrains.clones.languagescope.xml

/**
 * Has no constructor arguments beyond the fixed "XML" language.
 */
private class XMLDuplicateScope : BaseXMLDuplicateScope("XML")
