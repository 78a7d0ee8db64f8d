package com.jetbrains.rdserver.options

import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ConfigurableGroup
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RemoteSettingsSession
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope
import javax.swing.JComponent

/** The painters that mark, in the pages a client is shown, the options its settings search finds. */
internal class BackendSpotlightsManager(
  private val project: Project?,
  private val groups: List<ConfigurableGroup>,
  private val session: RemoteSettingsSession,
  private val lifetime: Lifetime,
  private val scope: CoroutineScope,
) {
  /** Puts the spotlight painter of [configurable] on its [component] while [lifetime] lasts. */
  fun installSpotlightPainter(component: JComponent, configurable: Configurable, lifetime: Lifetime) {
    // Nothing is set if the lifetime has already ended; the property is cleared when it ends.
    lifetime.bracketIfAlive({ component.putClientProperty(SPOTLIGHT_CONFIGURABLE, configurable) }, { component.putClientProperty(SPOTLIGHT_CONFIGURABLE, null) })
  }

  companion object {
    /**
     * Client-property key under which a component names its page for the spotlight painter.
     */
    private const val SPOTLIGHT_CONFIGURABLE = "rdserver.spotlightConfigurable"
  }
}
