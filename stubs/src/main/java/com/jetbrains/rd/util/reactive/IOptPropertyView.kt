// Stand-in for the rd library's optional property view: a value that may not be set yet; handlers hear of it once set.
package com.jetbrains.rd.util.reactive

interface IOptPropertyView<out T : Any> : ISource<T> {
  val valueOrNull: T?
}
