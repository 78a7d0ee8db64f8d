package com.jetbrains.clones.languagescope.xml

/**
 * Has no constructor arguments beyond the fixed "XML" language and a null second argument.
 */
private class XMLDuplicateScope : BaseXMLDuplicateScope("XML", null)
