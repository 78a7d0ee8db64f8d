package com.intellij.ide.coroutines

import com.intellij.ide.plugins.PluginManagerCore
import com.intellij.ide.plugins.PluginSet
import kotlinx.coroutines.CoroutineScope
import java.util.function.Consumer

internal class PluginSetDelivery(private val consumer: Consumer<PluginSet>) : suspend (CoroutineScope) -> Unit {
  // Waits for plugin initialization and hands the resulting plugin set to the consumer.
  override suspend operator fun invoke(scope: CoroutineScope) {
    return consumer.accept(PluginManagerCore.initPluginFuture.await());
  }
}
