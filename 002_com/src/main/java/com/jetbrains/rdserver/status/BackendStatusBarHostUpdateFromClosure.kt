package com.jetbrains.rdserver.status

import com.intellij.openapi.wm.WidgetPresentation
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the shortcut text of a widget presentation.
 */
internal class BackendStatusBarHostUpdateFromClosure(
    private val presentation: WidgetPresentation
) : suspend (CoroutineScope) -> String? {
    override suspend fun invoke(scope: CoroutineScope): String? = presentation.getShortcutText()
}
