/*
 * Pairs a document text range with highlighting data of any type.
 */
package com.intellij.platform.lsp.impl.highlightingCommon

import com.intellij.openapi.util.TextRange

data class LspCachedHighlighting<T>(val textRange: TextRange,
                                         val highlightingInfo: T)
