// Stand-in for the host's bridges between rd lifetimes and disposables.
package com.intellij.openapi.rd

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

/** A disposable that is disposed when this lifetime ends. */
fun Lifetime.createNestedDisposable(debugName: String = "createNestedDisposable"): Disposable {
  val disposable = object : Disposable {
    override fun dispose() {}
    override fun toString() = debugName
  }
  onTermination { Disposer.dispose(disposable) }
  return disposable
}

/** A lifetime that ends when this disposable is disposed. */
fun Disposable.createLifetime(): Lifetime = defineNestedLifetime()

/** A lifetime definition that is terminated when this disposable is disposed. */
fun Disposable.defineNestedLifetime(): LifetimeDefinition {
  val definition = LifetimeDefinition()
  if (Disposer.isDisposed(this)) definition.terminate()
  else Disposer.register(this) { definition.terminate() }
  return definition
}
