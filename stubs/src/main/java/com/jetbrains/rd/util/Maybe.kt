// Stand-in for the rd library's optional value: none, or just a value (which may itself be null).
package com.jetbrains.rd.util

sealed class Maybe<out T> {
  object None : Maybe<Nothing>() {
    override fun toString() = "None"
  }

  data class Just<out T>(val value: T) : Maybe<T>()

  val asNullable: T? get() = (this as? Just<T>)?.value
}
