// Stand-in for the host IDE's UI DSL properties, gaps and alignments.
package com.intellij.ui.dsl.builder

import kotlin.reflect.KMutableProperty0

interface MutableProperty<T> {
  fun get(): T

  fun set(value: T)
}

fun <T> KMutableProperty0<T>.toMutableProperty(): MutableProperty<T> = object : MutableProperty<T> {
  override fun get(): T = this@toMutableProperty.get()
  override fun set(value: T) = this@toMutableProperty.set(value)
}

/** The property as one that may be set to null; null is not written to it. */
fun <T : Any> KMutableProperty0<T>.toNullableProperty(): MutableProperty<T?> = object : MutableProperty<T?> {
  override fun get(): T? = this@toNullableProperty.get()
  override fun set(value: T?) {
    if (value != null) this@toNullableProperty.set(value)
  }
}

/** The spacing of the rows of a panel. */
interface SpacingConfiguration

/** A group of radio buttons bound to one property. */
interface ButtonsGroup {
  /** Selects the radio button of the property's value now and on reset; writes the selected one's value on apply. */
  fun <T> bind(property: MutableProperty<T>, type: Class<T>): ButtonsGroup
}

enum class AlignX { LEFT, CENTER, RIGHT, FILL }

enum class RightGap { SMALL, COLUMNS }

enum class TopGap { SMALL, MEDIUM }
