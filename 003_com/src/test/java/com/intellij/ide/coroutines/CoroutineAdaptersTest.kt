package com.intellij.ide.coroutines

import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.util.function.Supplier

class CoroutineAdaptersTest {
  @Test
  fun runnableRunsAfterItsDelayAndSupplierValueIsReturned() {
    var ranAfter = -1L
    val start = System.nanoTime()
    val value = runBlocking {
      // The delay is in milliseconds. It is measured with nanoTime, which does not follow
      // wall-clock changes.
      DelayedRunnable(50) { ranAfter = (System.nanoTime() - start) / 1_000_000 }(this)
      // The block's last value is the supplier's result, so runBlocking returns it.
      SupplierInvoker(Supplier { "from supplier" })(this)
    }
    // This is only a lower bound, since scheduling can delay the run further.
    assertTrue(ranAfter >= 50, "ran after $ranAfter ms")
    assertEquals("from supplier", value)
  }

  @Test
  fun pluginSetIsHandedOverOnceTheHostHasLoadedThePlugins() {
    val ids = mutableListOf<String>()
    runBlocking { PluginSetDelivery { set -> set.enabledPlugins.mapTo(ids) { it.pluginId.idString } }(this) }
    // The set handed over must contain this plug-in itself.
    assertTrue("com.jetbrains.thinclient" in ids, "plug-ins: $ids")
  }
}
