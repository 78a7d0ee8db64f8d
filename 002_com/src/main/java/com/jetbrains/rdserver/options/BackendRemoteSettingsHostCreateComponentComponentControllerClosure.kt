package com.jetbrains.rdserver.options

import com.intellij.openapi.options.Configurable
import com.jetbrains.codeWithMe.model.TopComponentControllerModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.lux.util.createDirectTransferComponent
import java.awt.Component

// The controller a page's top component is given: it passes what the component asks to the client's controller
// model, for as long as the component lasts.
internal class BackendRemoteSettingsHostCreateComponentComponentControllerClosure(
  private val model: TopComponentControllerModel,
  private val lifetime: Lifetime,
  private val host: BackendRemoteSettingsHost,
) : Configurable.TopComponentController {
  override fun setLeftComponent(component: Component) {
    // Each new left component replaces the previous one on the client; all share the controller's
    // lifetime, not one of their own.
    model.topLeftComponent.set(createDirectTransferComponent(lifetime, host.session, component))
  }

  override fun showProgress(start: Boolean) {
    model.showProgress.set(start)
  }

  override fun showProject(hasProject: Boolean) {
    model.showProject.set(hasProject)
  }
}
