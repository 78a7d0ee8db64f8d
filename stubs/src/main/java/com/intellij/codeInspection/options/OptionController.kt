// Stand-in for the host IDE's option controller: reads and writes the options of a pane by their ids.
package com.intellij.codeInspection.options

import kotlin.reflect.KMutableProperty0

class OptionController private constructor(private val properties: Map<String, KMutableProperty0<*>>) {
  fun getOption(bindId: String): Any? = property(bindId).get()

  @Suppress("UNCHECKED_CAST")
  fun setOption(bindId: String, value: Any?) {
    (property(bindId) as KMutableProperty0<Any?>).set(value)
  }

  fun <T> onValue(bindId: String, property: KMutableProperty0<T>): OptionController = OptionController(properties + (bindId to property))

  private fun property(bindId: String) = properties[bindId] ?: throw IllegalArgumentException("Unknown option: $bindId")

  companion object {
    @JvmStatic
    fun empty(): OptionController = OptionController(emptyMap())
  }
}
