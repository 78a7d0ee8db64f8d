// Stand-in for the host's protocol model of an icon: here its size.
package com.jetbrains.rd.ide.model

data class IconModel(val width: Int, val height: Int)
