package com.jetbrains.rdserver.unattendedHost.ide

import com.intellij.idea.AppMode
import com.intellij.platform.ide.core.customization.IdeLifecycleUiCustomization

class BackendSplitIdeLifecycleUiCustomization : IdeLifecycleUiCustomization() {
  override val canShowExitConfirmation: Boolean
    // valore booleano per determinare se è possibile mostrare la conferma di uscita
    get() = flags?.let {
      // controllo se l'applicazione è in esecuzione in un host remoto dev
      !AppMode.isRemoteDevHost()
    } ?: AppMode.isRemoteDevHost()

  companion object {
    @JvmStatic
    var flags: Array<String?>? = null

    init {
      // se l'array è nullo, ne crea uno con un solo elemento
      if (flags == null)
        flags = arrayOfNulls<String>(1)
    }
  }
}
