// Stand-in for the rd library's property helpers.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime

fun <T : Any> ISource<T?>.adviseNotNull(lifetime: Lifetime, handler: (T) -> Unit) {
  advise(lifetime) { if (it != null) handler(it) }
}

/** Sets [target] to the converted value of this source now and on each change, while [lifetime] lasts. */
fun <S, T> ISource<S>.flowInto(lifetime: Lifetime, target: IProperty<in T>, converter: (S) -> T) {
  advise(lifetime) { target.set(converter(it)) }
}
