// Stand-in for the host's remote UI model: the base of its controls.
package com.jetbrains.ide.model.uiautomation

open class BeControl {
  val enabled: com.jetbrains.rd.util.reactive.Property<Boolean> = com.jetbrains.rd.util.reactive.Property(true)
  val margin: com.jetbrains.rd.util.reactive.Property<com.jetbrains.rd.ui.bedsl.dsl.util.BeMargins?> = com.jetbrains.rd.util.reactive.Property(null)
  /** The id by which the backend finds the component this model stands for (see ConverterStorage). */
  val dataId: com.jetbrains.rd.util.reactive.OptProperty<Any> = com.jetbrains.rd.util.reactive.OptProperty()
}
