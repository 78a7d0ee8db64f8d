// Stand-in for the duplicates-detection host's clone: a fragment and the fragments that duplicate it.
package com.jetbrains.clones.structures

data class TextClone(val main: TextFragment, val duplicates: List<TextFragment>)
