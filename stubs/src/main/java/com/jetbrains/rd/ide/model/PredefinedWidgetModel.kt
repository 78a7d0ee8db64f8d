// Stand-in for the rd protocol model's PredefinedWidgetModel (generated in the host): a status-bar widget shown on a client.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.util.reactive.Property

class PredefinedWidgetModel(val id: String) {
  val visible: Property<Boolean> = Property(true)
}
