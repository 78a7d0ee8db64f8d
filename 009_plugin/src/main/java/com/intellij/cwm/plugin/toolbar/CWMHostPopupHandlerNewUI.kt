package com.intellij.cwm.plugin.toolbar

import com.jetbrains.rd.platform.codeWithMe.permissions.PermissionsMode
import com.jetbrains.rdserver.permissions.PermissionModel

/** The host's users popup: turns a chosen preset mode into a permission model; a custom mode has none (it needs the dialog). */
object CWMHostPopupHandlerNewUI {
  /**
   * The excluded files pass to the preset model unchanged. Custom gives null.
   */
  @JvmStatic
  fun toModel(mode: PermissionsMode, excludedFiles: List<String>): PermissionModel? =
    if (mode == PermissionsMode.Custom) null else PermissionModel(mode, excludedFiles)
}
