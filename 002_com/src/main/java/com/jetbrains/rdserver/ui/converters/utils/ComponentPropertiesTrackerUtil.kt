package com.jetbrains.rdserver.ui.converters.utils

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.TrackOptions
import java.beans.PropertyChangeListener
import javax.swing.JComponent

/** Keeps a remote UI model in step with properties of its Swing component while a lifetime lasts. */
object ComponentPropertiesTrackerUtil {
  /** The enabled state, now and (when changes are tracked) after each change. */
  fun trackComponentDefaultProperties(component: JComponent, trackOptions: TrackOptions, model: BeControl, lifetime: Lifetime) {
    model.enabled.set(component.isEnabled)
    // The handler ignores the client property value it gets and reads isEnabled instead.
    trackComponentNamedProperty(component, "enabled", trackOptions, lifetime) { model.enabled.set(component.isEnabled) }
  }

  /** Calls [handler] with the client property [name] of the component now and (when tracked) after each change. */
  fun trackComponentNamedProperty(component: JComponent, name: String, trackOptions: TrackOptions, lifetime: Lifetime, handler: (Any?) -> Unit) {
    // The current value is passed before the listener is added, so the model starts in step.
    handler(component.getClientProperty(name))
    // Without component tracking, only the current value is passed.
    if (!trackOptions.componentChangeTrack) return
    val listener = PropertyChangeListener { handler(it.newValue) }
    component.addPropertyChangeListener(name, listener)
    // Removed when the lifetime ends, so the component stops calling into the model.
    lifetime.onTermination { component.removePropertyChangeListener(name, listener) }
  }
}
