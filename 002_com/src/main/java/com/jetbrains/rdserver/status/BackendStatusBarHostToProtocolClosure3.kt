/*
 * Feeds an icon widget's icon flow into the protocol side. Each icon that differs from the one
 * before is handed, on the EDT, to a BackendStatusBarHostToProtocolClosure3x1x1 built with the
 * presentation model, that icon and the widget model.
 */
package com.jetbrains.rdserver.status

import com.intellij.openapi.application.EDT
import com.intellij.openapi.wm.IconWidgetPresentation
import com.intellij.openapi.wm.WidgetPresentation
import com.jetbrains.rd.ide.model.PredefinedWidgetModel
import com.jetbrains.rd.ide.model.WidgetPresentationModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.withContext

/**
 * Collects the distinct icons of an icon widget and pushes each one to the protocol model on the EDT.
 */
internal class BackendStatusBarHostToProtocolClosure3(
    private val presentation: WidgetPresentation,
    private val presentationModel: WidgetPresentationModel,
    private val widgetModel: PredefinedWidgetModel
) : suspend (CoroutineScope) -> Unit {
    /**
     * The cast throws ClassCastException unless the presentation is an IconWidgetPresentation.
     * With collectLatest, a newer icon cancels any EDT block still running for an older one.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        (presentation as IconWidgetPresentation).icon().distinctUntilChanged().collectLatest { icon ->
            withContext(Dispatchers.EDT, BackendStatusBarHostToProtocolClosure3x1x1(presentationModel, icon, widgetModel))
        }
    }
}
