// Stand-in for the host IDE's description of a language server: here only its customization.
package com.intellij.platform.lsp.api

import com.intellij.platform.lsp.api.customization.LspCustomization

open class LspServerDescriptor {
  open val lspCustomization: LspCustomization = LspCustomization()
}
