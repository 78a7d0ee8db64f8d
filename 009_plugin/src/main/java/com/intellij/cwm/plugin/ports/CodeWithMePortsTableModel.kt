package com.intellij.cwm.plugin.ports

import com.intellij.openapi.ui.ValidationInfo
import com.intellij.util.ui.ListTableModel
import javax.swing.JComponent

/** The host's forwarded-ports table: one row per port; a port must be a number from 1 to 65535 used by one row only. */
class CodeWithMePortsTableModel : ListTableModel<UiForwardedPort>(PortTypeColumn("Type")) {
  /** Checks [text] as the new port of [port]'s row; gives what is wrong with it, or null when it may be used. */
  fun checkPort(port: UiForwardedPort, text: String?, component: JComponent): ValidationInfo? {
    // Leading and trailing spaces are ignored, so " 8080 " counts as 8080. Null, blank or
    // non-numeric text is rejected.
    val number = text?.trim()?.toIntOrNull()
      ?: return ValidationInfo("Port must be a number", component)
    if (number !in 1..65535) return ValidationInfo("Port must be between 1 and 65535", component)
    // Compares by identity so that the edited row itself never counts as a duplicate. Rows whose
    // text is not a number never clash.
    if (items.any { it !== port && it.port.toIntOrNull() == number }) return ValidationInfo("Port $number is already forwarded", component)
    return null
  }
}
