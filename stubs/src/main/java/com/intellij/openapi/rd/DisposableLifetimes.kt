// Stand-in for the host's joins of disposables and lifetimes: each ends the other it made.
package com.intellij.openapi.rd

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

/** A lifetime that ends when this disposable is disposed. */
fun Disposable.defineNestedLifetime(): LifetimeDefinition = LifetimeDefinition().also { lifetime ->
  Disposer.register(this) { lifetime.terminate() }
}

/** A disposable that is disposed when this lifetime ends. */
fun com.jetbrains.rd.util.lifetime.Lifetime.createNestedDisposable(): Disposable = Disposer.newDisposable().also { disposable ->
  onTermination { Disposer.dispose(disposable) }
}
