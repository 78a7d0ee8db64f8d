/*
 * Holds the file-level logger, registered under the ThinClientTextControlHost class.
 */
package com.jetbrains.thinclient.editors

import com.intellij.openapi.diagnostic.Logger

private val logger = Logger.getInstance(ThinClientTextControlHost::class.java)
