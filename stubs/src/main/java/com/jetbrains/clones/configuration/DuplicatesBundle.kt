// Stand-in for the duplicates-detection host's message bundle (only the texts the parts ask it for).
package com.jetbrains.clones.configuration

import com.intellij.DynamicBundle

object DuplicatesBundle : DynamicBundle("messages.DuplicatesBundle")
