package com.jetbrains.rdserver.lux.local

import com.jetbrains.rd.ide.model.LxLocalBeControl
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import java.awt.Component
import javax.swing.JComponent

/**
 * Shows a host component inside a window a client sees through LUX as a remote UI control of its own: says which
 * components it takes, and binds one to the client for a lifetime.
 */
interface LuxBackendLocalBinder {
  enum class AcceptBehavior {
    /** The component is bound, and its children are not looked at. */
    ACCEPT_SKIP_SUBTREE,
    /**
     * Not bound by this binder.
     */
    DO_NOT_ACCEPT
  }

  /** The client's control for a bound component, and the host component whose place in the window it takes. */
  class BindingInfo(val control: LxLocalBeControl, val hostComponent: Component)

  /**
   * Answers for this component only; the adapter says which window and client.
   */
  fun accept(component: JComponent, adapter: LuxComponentAdapter): AcceptBehavior

  /**
   * Null when no binding is made for the component.
   */
  fun bind(lifetime: Lifetime, component: JComponent, adapter: LuxComponentAdapter): BindingInfo?
}
