package com.jetbrains.thinclient.lux.local

import com.intellij.openapi.extensions.ExtensionPointName
import com.jetbrains.rd.ide.model.LxLocalComponent
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import java.awt.Component

/** Makes the client's own component for a local component that a host panel embeds. */
interface LuxFrontendLocalComponentBinder {
  /**
   * Tells whether this binder handles the model. bind is meant only for models it accepts.
   */
  fun accept(model: LxLocalComponent): Boolean

  /** The component shown in [panel] for [model] while [lifetime] lasts. */
  fun bind(lifetime: Lifetime, model: LxLocalComponent, panel: LuxFrontendPanel): Component

  companion object {
    /**
     * Binders are the extensions registered under this extension point id.
     */
    val EP_NAME = ExtensionPointName<LuxFrontendLocalComponentBinder>("com.intellij.luxFrontendLocalComponentBinder")
  }
}
