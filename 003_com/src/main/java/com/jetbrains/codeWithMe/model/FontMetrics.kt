package com.jetbrains.codeWithMe.model

/** The character advances measured on the client for [key]. */
class FontMetrics(val key: FontMetricsKey, val advances: CharacterAdvances)
