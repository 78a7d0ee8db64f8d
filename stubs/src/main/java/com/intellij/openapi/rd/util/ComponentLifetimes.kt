// Stand-in for the host's lifetime of the application: it lasts as long as the process.
package com.intellij.openapi.rd.util

import com.intellij.openapi.application.Application
import com.jetbrains.rd.util.lifetime.Lifetime

@Suppress("UnusedReceiverParameter")
val Application.lifetime: Lifetime get() = Lifetime.Eternal
