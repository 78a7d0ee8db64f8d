/*
 * Adapts a Supplier into a suspend function returning its value; the scope argument is ignored.
 */
package com.intellij.ide.coroutines

import kotlinx.coroutines.CoroutineScope
import java.util.function.Supplier

internal class SupplierInvoker(private val supplier: Supplier<*>) : suspend (CoroutineScope) -> Any? {
  override suspend operator fun invoke(scope: CoroutineScope): Any? {
    return supplier.get();
  }
}
