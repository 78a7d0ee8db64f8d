// Stand-in for the host IDE's UI DSL cell: one control, which can be bound to a property and validated on apply.
package com.intellij.ui.dsl.builder

import com.intellij.openapi.ui.ValidationInfo
import javax.swing.JComponent
import kotlin.reflect.KMutableProperty0

interface Cell<out T : JComponent> {
  val component: T

  /** The control shows the property's value now and on reset, and writes its own value to it on apply. */
  fun <V> bind(componentGet: (T) -> V, componentSet: (T, V) -> Unit, property: KMutableProperty0<V>): Cell<T> =
    bind(componentGet, componentSet, property.toMutableProperty())

  fun <V> bind(componentGet: (T) -> V, componentSet: (T, V) -> Unit, property: MutableProperty<V>): Cell<T>

  /**
   * Gap and alignment are ignored here; the platform lays the cell out with them.
   */
  fun gap(rightGap: RightGap): Cell<T> = this

  fun align(align: AlignX): Cell<T> = this

  fun applyToComponent(task: T.() -> Unit): Cell<T> {
    component.task()
    return this
  }

  /** Runs [listener] after each change the user makes to the control. */
  fun onChanged(listener: (T) -> Unit): Cell<T>

  /** Checks the control on apply; a validation info stops the apply. */
  fun validationOnApply(callback: (T) -> ValidationInfo?): Cell<T>
}
