package com.jetbrains.thinclient.lux.holders

import com.jetbrains.thinclient.lux.adapter.LuxFrontendPanelAdapter

/** Holds the adapter of a host panel shown on the client. */
class LuxFrontendComponentHolder(val panel: LuxFrontendPanelAdapter)
