/*
 * Read-only table column that shows each forwarded port's type by its name.
 */
package com.intellij.cwm.plugin.ports

import com.intellij.util.ui.ColumnInfo

class PortTypeColumn(name: String) : ColumnInfo<UiForwardedPort, String>(name) {
  override fun valueOf(item: UiForwardedPort): String = item.type.name
}
