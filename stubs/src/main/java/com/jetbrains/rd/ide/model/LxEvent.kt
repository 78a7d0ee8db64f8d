// Stand-in for the rd model's LUX input event.
package com.jetbrains.rd.ide.model

data class LxEvent(val id: Int, val kind: String)
