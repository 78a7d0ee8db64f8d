package com.intellij.platform.lsp.impl.highlighting

/**
 * One decoded semantic token: its type and its modifiers, named by the server's legend.
 */
data class LspSemanticToken(val tokenType: String, val tokenModifiers: List<String>)
