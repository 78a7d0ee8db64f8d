// Stand-in for the rd protocol model's WidgetPresentationModel (generated in the host): what a status-bar widget shows.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.util.reactive.Property
import javax.swing.Icon

class WidgetPresentationModel {
  val icon: Property<Icon?> = Property(null)
  val tooltip: Property<String?> = Property(null)
  val shortcut: Property<String?> = Property(null)
}
