package com.jetbrains.thinclient.sshAgentProxy.ui

import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.ui.dsl.builder.Cell
import com.intellij.ui.dsl.builder.SpacingConfiguration
import com.jetbrains.thinclient.sshAgentProxy.ConnectionParams
import com.jetbrains.thinclient.sshAgentProxy.ForwardingType
import com.jetbrains.thinclient.sshAgentProxy.ProvideAccessType
import com.jetbrains.thinclient.sshAgentProxy.state.AuthDialogState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.intellij.openapi.application.EDT
import java.nio.file.Files
import java.nio.file.Path
import kotlin.reflect.KMutableProperty0

/** The spacing of the requester's details: the dialog's default. */
internal class SshAuthRequestDialogCreateAuthRequestPanelPanelSpacingConfigurationClosure1x2x1 : SpacingConfiguration

/** The key path typed in the dialog. */
internal class SshAuthRequestDialogCreateAuthRequestPanelPanelKeyTextFieldClosure1x3x2x3(params: ConnectionParams) :
  KMutableProperty0<String> by params::filePath

/** The forwarding type chosen in the dialog. */
internal class SshAuthRequestDialogCreateAuthRequestPanelPanelClosure1x4(params: ConnectionParams) :
  KMutableProperty0<ForwardingType> by params::forwardingType

/** The access type chosen in the dialog. */
internal class SshAuthRequestDialogCreateAuthRequestPanelPanelClosure1x5x1(state: AuthDialogState) :
  KMutableProperty0<ProvideAccessType> by state::accessType

/** Looks for the user's default key file and shows it in the key field when none is typed. */
internal class SshAuthRequestDialogCreateAuthRequestPanelPanelClosure1x3x2x1(
  private val state: AuthDialogState,
  private val keyTextField: Cell<TextFieldWithBrowseButton>,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // The keys are looked for in the .ssh directory under the JVM's user.home.
    val sshDir = Path.of(System.getProperty("user.home"), ".ssh")
    // The order is the preference: ed25519, then ECDSA, then RSA. If none exists, nothing changes.
    val found = listOf("id_ed25519", "id_ecdsa", "id_rsa").map(sshDir::resolve).firstOrNull(Files::exists) ?: return
    // This becomes the fallback that resolvedKeyPath uses when no path is typed.
    state.connectionParams.autodetectedKeyPath = found.toString()
    // The Swing component is touched only on the EDT.
    withContext(Dispatchers.EDT) {
      // The path is shown as a tooltip and the field's text is left as it is.
      keyTextField.component.textField.toolTipText = found.toString()
    }
  }
}
