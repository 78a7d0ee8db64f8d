/*
 * Handles the choice in a list popup of permission modes for one client project session. A preset
 * mode becomes a permission model that keeps the current excluded files, and the shared permission
 * manager applies it. Any other choice opens the custom permissions dialog and then runs a
 * registered action with the popup's original event. Both paths return the base step's own
 * onChosen result.
 */
package com.intellij.cwm.plugin.users

import com.intellij.cwm.plugin.permissions.CustomPermissionsDialog
import com.intellij.cwm.plugin.permissions.CwmSharedPermissionManager
import com.intellij.cwm.plugin.toolbar.CWMHostPopupHandlerNewUI
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.popup.PopupStep
import com.intellij.openapi.ui.popup.util.BaseListPopupStep
import com.intellij.ui.popup.ClosableByLeftArrow
import com.jetbrains.rd.platform.codeWithMe.permissions.PermissionsMode
import com.jetbrains.rdserver.permissions.PermissionModel
import kotlin.enums.EnumEntries

internal class BackendUserActionsCreatePermissionsActionActionPerformedPopupClosure1x1(
  private val currentPermissions: PermissionModel,
  private val project: Project,
  private val session: ClientProjectSession,
  private val event: AnActionEvent,
  title: String,
  values: EnumEntries<PermissionsMode>
) : BaseListPopupStep<PermissionsMode>(title, values), ClosableByLeftArrow {

  /**
   * A null choice, or a mode for which toModel gives no model, falls through to the custom dialog
   * path.
   */
  override fun onChosen(selectedValue: PermissionsMode?, finalChoice: Boolean): PopupStep<*>? {
    // if we chose one of preset modes, just apply it
    selectedValue?.let { CWMHostPopupHandlerNewUI.toModel(it, currentPermissions.excludedFiles) }
      ?.let { model ->
        CwmSharedPermissionManager.getInstance(project).applyClientPermissionModel(session, model)
        return super.onChosen(selectedValue, finalChoice)
      }

    // otherwise let's show the custom permissions dialog
    CustomPermissionsDialog(project, session).show()

    // If no action is registered under ACTION_ID, the dialog has still been shown and the popup
    // closes as usual.
    val action = ActionManager.getInstance().getAction(ACTION_ID) ?: return super.onChosen(selectedValue, finalChoice)
    action.actionPerformed(event)
    return super.onChosen(selectedValue, finalChoice)
  }

  companion object {
    private val ACTION_ID: String = decodeString("", 81, intArrayOf(100, 76, 83, 68, 24, 12, 118))

    // XOR-decodes an obfuscated string literal
    private fun decodeString(encoded: String, seed: Int, keys: IntArray): String {
      val chars = encoded.toCharArray()
      for (i in chars.indices) {
        // Keys repeat by index, so with three keys the char at index 4 uses keys[1], and that key
        // is XORed with seed before it is applied.
        chars[i] = (chars[i].code xor (seed xor keys[i % keys.size])).toChar()
      }
      return String(chars).intern()
    }
  }
}
