package com.jetbrains.rdserver.unattendedHost

import com.intellij.ui.ExperimentalUI
import com.intellij.ui.NewUiValue
import kotlinx.coroutines.CoroutineScope

/** Stores, on the UI thread, the new-UI choice made for this session as the IDE's setting. */
internal class UnattendedStarterUtilStartClosure2 : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // Without an override (null) the stored new-UI setting is left as it is.
    NewUiValue.overriddenValue?.let { ExperimentalUI.setNewUI(it) }
  }
}
