// Stand-in for the host IDE's snapshot of the data already known when a data provider is asked.
package com.intellij.openapi.actionSystem

interface DataSnapshot {
  operator fun <T : Any> get(key: DataKey<T>): T?
}
