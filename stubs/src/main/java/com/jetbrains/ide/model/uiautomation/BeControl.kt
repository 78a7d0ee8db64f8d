// Stand-in for the host's remote UI model: the base of its controls.
package com.jetbrains.ide.model.uiautomation

open class BeControl {
  val enabled: com.jetbrains.rd.util.reactive.Property<Boolean> = com.jetbrains.rd.util.reactive.Property(true)
  val margin: com.jetbrains.rd.util.reactive.Property<com.jetbrains.rd.ui.bedsl.dsl.util.BeMargins?> = com.jetbrains.rd.util.reactive.Property(null)
  /** The id by which the backend finds the component this model stands for (see ConverterStorage). */
  val dataId: com.jetbrains.rd.util.reactive.OptProperty<Any> = com.jetbrains.rd.util.reactive.OptProperty()
  /** The id of the control in the client's UI tests, or "". */
  val controlId: com.jetbrains.rd.util.reactive.Property<String> = com.jetbrains.rd.util.reactive.Property("")
  val visible: com.jetbrains.rd.util.reactive.Property<ControlVisibility> = com.jetbrains.rd.util.reactive.Property(ControlVisibility.Visible)
  val focusable: com.jetbrains.rd.util.reactive.Property<Boolean> = com.jetbrains.rd.util.reactive.Property(true)
  val tooltip: com.jetbrains.rd.util.reactive.Property<String?> = com.jetbrains.rd.util.reactive.Property(null)
  val border: com.jetbrains.rd.util.reactive.Property<BeBorder?> = com.jetbrains.rd.util.reactive.Property(null)
  /** The sizes the backend gives the control (null: the client's own). */
  val preferredSize: com.jetbrains.rd.util.reactive.Property<BeControlSize?> = com.jetbrains.rd.util.reactive.Property(null)
  val minSize: com.jetbrains.rd.util.reactive.Property<BeControlSize?> = com.jetbrains.rd.util.reactive.Property(null)
  val maxSize: com.jetbrains.rd.util.reactive.Property<BeControlSize?> = com.jetbrains.rd.util.reactive.Property(null)
}
