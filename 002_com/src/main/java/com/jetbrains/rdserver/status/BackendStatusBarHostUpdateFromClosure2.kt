package com.jetbrains.rdserver.status

import com.intellij.openapi.wm.WidgetPresentation
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the tooltip text of a widget presentation.
 */
internal class BackendStatusBarHostUpdateFromClosure2(
    private val presentation: WidgetPresentation
) : suspend (CoroutineScope) -> String? {
    override suspend fun invoke(scope: CoroutineScope): String? = presentation.getTooltipText()
}
