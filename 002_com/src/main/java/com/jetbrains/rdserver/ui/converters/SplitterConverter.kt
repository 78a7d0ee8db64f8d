/*
 * Converts Swing components into BeControl models, returning null for hidden or null-reported
 * components, and makes a splitter that collapses to a single side when the other is null.
 */
package com.jetbrains.rdserver.ui.converters

import com.intellij.openapi.ui.NullableComponent
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ui.bedsl.dsl.splitter
import com.jetbrains.rd.util.lifetime.Lifetime
import javax.swing.JComponent

// Builds a splitter only when both sides exist; otherwise returns whichever side is present.
internal fun createSplitter(firstComponent: BeControl?, secondComponent: BeControl?, isVertical: Boolean, proportion: Float): BeControl? {
  if (firstComponent != null && secondComponent != null) {
    return splitter(firstComponent, secondComponent, isVertical, proportion)
  }
  // When both sides are null this yields null, so callers get no control at all.
  return firstComponent ?: secondComponent
}

internal fun JComponent.toBeModelIfVisible(trackOptions: TrackOptions, lifetime: Lifetime): BeControl? {
  // Components that are hidden or report themselves null through NullableComponent skip conversion
  // entirely and yield null.
  if (!isVisible || NullableComponent.Check.isNull(this)) return null
  return toBeModel(trackOptions, lifetime)
}
