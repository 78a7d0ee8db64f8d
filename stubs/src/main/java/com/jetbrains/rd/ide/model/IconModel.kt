// Stand-in for the rd protocol model's icon (generated in the host): an icon by its id.
package com.jetbrains.rd.ide.model

data class IconModel(val id: String)
