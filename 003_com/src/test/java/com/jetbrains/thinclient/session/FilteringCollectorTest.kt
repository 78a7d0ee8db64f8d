package com.jetbrains.thinclient.session

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class FilteringCollectorTest {
  @Test
  fun passesOnOnlyTheTrueValues() {
    val seen = mutableListOf<Boolean>()
    // Four values go in and the two false ones are dropped; the true ones keep their order.
    runBlocking { flowOf(true, false, false, true).collect(FilteringCollector(FlowCollector { seen.add(it) })) }
    assertEquals(listOf(true, true), seen)
  }
}
