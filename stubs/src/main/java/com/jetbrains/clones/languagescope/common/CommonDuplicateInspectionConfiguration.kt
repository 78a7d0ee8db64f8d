// Stand-in for the duplicates-detection host's plain inspection settings: a minimum clone size and an on/off flag.
package com.jetbrains.clones.languagescope.common

import com.jetbrains.clones.configuration.DuplicateInspectionConfiguration

class CommonDuplicateInspectionConfiguration(override var minSize: Int, var enabled: Boolean) : DuplicateInspectionConfiguration
