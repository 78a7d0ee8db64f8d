// Stand-in for the host's telemetry scope: a name for the tracer.
package com.intellij.platform.diagnostic.telemetry

data class Scope(val name: String)
