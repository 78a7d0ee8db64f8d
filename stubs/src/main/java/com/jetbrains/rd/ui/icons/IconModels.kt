// Stand-in for the host's conversion of an icon to its protocol model and back: the icons' images are not sent here,
// so an icon from a model is an empty icon of its size.
package com.jetbrains.rd.ui.icons

import com.jetbrains.rd.ide.model.IconModel
import java.awt.Component
import java.awt.Graphics
import javax.swing.Icon

fun Icon.toModel(): IconModel = IconModel(iconWidth, iconHeight)

fun fromModel(model: IconModel): Icon = object : Icon {
  override fun paintIcon(c: Component?, g: Graphics?, x: Int, y: Int) {}
  override fun getIconWidth(): Int = model.width
  override fun getIconHeight(): Int = model.height
}
