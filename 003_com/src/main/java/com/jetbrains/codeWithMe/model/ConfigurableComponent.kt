package com.jetbrains.codeWithMe.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.reactive.OptProperty

/** The content of a backend settings page, once the backend has set it. */
class ConfigurableComponent {
  val content = OptProperty<ConfigurableComponentContent>()
}

/** What a backend settings page shows. */
abstract class ConfigurableComponentContent

/** A page drawn by the backend as a remote UI control. */
class BeControlConfigurableComponentContent(val beControl: BeControl) : ConfigurableComponentContent()

/** A page with no content of its own: the client shows links to its children. */
class EmptyConfigurableComponentContent : ConfigurableComponentContent()
