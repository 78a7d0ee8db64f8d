package com.jetbrains.thinclient.session

import kotlinx.coroutines.flow.FlowCollector

/** Passes on to [downstream] only the values that are `true`. */
class FilteringCollector<in T>(
    private val downstream: FlowCollector<T>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value as Boolean) downstream.emit(value)
    }
}
