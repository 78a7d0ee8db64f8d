// Stand-in for the rd library's read-only property: a value whose handlers get the current value at once and then each change.
package com.jetbrains.rd.util.reactive

interface IPropertyView<out T> : ISource<T> {
  val value: T
}
