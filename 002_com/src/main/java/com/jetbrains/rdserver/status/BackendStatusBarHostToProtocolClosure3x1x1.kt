package com.jetbrains.rdserver.status

import com.jetbrains.rd.ide.model.PredefinedWidgetModel
import com.jetbrains.rd.ide.model.WidgetPresentationModel
import kotlinx.coroutines.CoroutineScope
import javax.swing.Icon

/**
 * Shows a new icon of an icon widget on the client; a widget without an icon is hidden.
 */
internal class BackendStatusBarHostToProtocolClosure3x1x1(
  private val presentationModel: WidgetPresentationModel,
  private val icon: Icon?,
  private val widgetModel: PredefinedWidgetModel
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // The icon is set before visibility, so a widget that becomes visible already has its new
    // icon.
    presentationModel.icon.set(icon)
    widgetModel.visible.set(icon != null)
  }
}
