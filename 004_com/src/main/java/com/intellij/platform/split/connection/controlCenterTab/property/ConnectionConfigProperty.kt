package com.intellij.platform.split.connection.controlCenterTab.property

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property

/** A setting in the connection-config widget, with its default. */
abstract class ConnectionConfigProperty<T>(val name: String, protected val default: T) {
  protected val current: IProperty<T> = Property(default)

  /**
   * This compares with equals, so for a DurationEntry the text "05" does not count as the default
   * "5".
   */
  val isDefault: Boolean get() = current.value == default

  /** Sets the default back. */
  abstract fun reset()

  /** Calls [handler] with each later change of the setting while [lifetime] lasts. */
  fun subscribeOnChange(lifetime: Lifetime, handler: (T) -> Unit) {
    // rd's advise calls the handler at once with the current value. This flag drops that first
    // call.
    var initial = true
    current.advise(lifetime) {
      if (initial) initial = false else handler(it)
    }
  }
}
