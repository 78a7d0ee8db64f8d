/*
 * Every two seconds, reads the tab's logs and sets them as the text of the control on the UI
 * thread, waiting for each UI update to finish before the next pause.
 */
package com.jetbrains.rdserver.unattendedHost.customization.controlCenter.tab

import com.intellij.openapi.rd.util.launchOnUi
import com.jetbrains.ide.model.uiautomation.BeTextControlWithLanguage
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class OutputGatewayTabGetControlClosure1x1x1(
  private val tab: OutputGatewayTab,
  private val lifetime: Lifetime,
  private val control: BeTextControlWithLanguage,
) : suspend (CoroutineScope) -> Unit {
  override suspend operator fun invoke(scope: CoroutineScope) {
    // aggiorna periodicamente i log dal tab gateway collegato
    while (true) {
      delay(2000)
      // The logs are read before the UI launch, so each update shows this tick's value.
      val value = tab.logs
      // operazione in ui
      lifetime.launchOnUi {
        // aggiornamento area di testo
        control.textControl.text.set(value)
      }.join()
    }
  }
}
