// Stand-in for the host IDE's UI DSL cell: one control, which can be bound to a property.
package com.intellij.ui.dsl.builder

import javax.swing.JComponent
import kotlin.reflect.KMutableProperty0

interface Cell<out T : JComponent> {
  val component: T

  /** The control shows the property's value now and on reset, and writes its own value to it on apply. */
  fun <V> bind(componentGet: (T) -> V, componentSet: (T, V) -> Unit, property: KMutableProperty0<V>): Cell<T>
}
