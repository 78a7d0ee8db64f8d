package com.jetbrains.rdserver.ui.converters

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Component
import java.awt.Container
import javax.swing.AbstractButton
import javax.swing.JLabel
import javax.swing.text.JTextComponent

/**
 * The remote UI model of a Swing component: a label for a component that shows text (label, button, text field), a
 * grid of the models of the visible children for any other container, an empty label otherwise. A model that tracks
 * changes follows the component's enabled state while [lifetime] lasts.
 */
fun Component.toBeModel(trackOptions: TrackOptions, lifetime: Lifetime): BeControl {
  // JLabel, buttons and text components are Containers too, so they must be matched before
  // Container. Null text becomes "".
  val model = when (this) {
    is JLabel -> BeLabel(text ?: "")
    is AbstractButton -> BeLabel(text ?: "")
    is JTextComponent -> BeLabel(text ?: "")
    is Container -> BeGrid().also { grid -> grid.items.set(components.filter { it.isVisible }.map { it.toBeModel(trackOptions, lifetime) }) }
    else -> BeLabel("")
  }
  // Set once now, whether or not changes are tracked.
  model.enabled.set(isEnabled)
  if (trackOptions.trackChanges) {
    val listener = java.beans.PropertyChangeListener { model.enabled.set(isEnabled) }
    addPropertyChangeListener("enabled", listener)
    // Removed when the lifetime ends, so the component stops updating the model.
    lifetime.onTermination { removePropertyChangeListener("enabled", listener) }
  }
  return model
}
