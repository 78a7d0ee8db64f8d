/*
 * Holds a file-level logger whose category is taken from ThinClientLogProvider.
 */
package com.jetbrains.thinclient.diagnostics

import com.intellij.openapi.diagnostic.logger

/**
 * Private, so only code in this file logs through it.
 */
private val LOG = logger<ThinClientLogProvider>()
