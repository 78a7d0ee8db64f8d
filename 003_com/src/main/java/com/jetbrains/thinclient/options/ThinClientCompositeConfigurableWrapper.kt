package com.jetbrains.thinclient.options

import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ex.HierarchicalConfigurable
import javax.swing.JComponent

/** A backend page with a child page of the client's own added under it; the page itself is the backend's. */
internal class ThinClientCompositeConfigurableWrapper(
  private val page: ThinClientRemoteConfigurable,
  child: Configurable,
) : HierarchicalConfigurable by page {
  val children: MutableList<Configurable> = mutableListOf(child)

  /**
   * A null child is dropped. Returning this keeps chained addChild calls on the wrapper, not on
   * page.
   */
  override fun addChild(configurable: Configurable?): HierarchicalConfigurable {
    if (configurable != null) children.add(configurable)
    return this
  }

  override fun createComponent(): JComponent? = page.createComponent()
}
