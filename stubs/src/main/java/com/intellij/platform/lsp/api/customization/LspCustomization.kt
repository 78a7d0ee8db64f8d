// Stand-in for the host IDE's language-server customization: here only the semantic-tokens part.
package com.intellij.platform.lsp.api.customization

open class LspCustomization {
  open val semanticTokensCustomizer: Any = LspSemanticTokensSupport()
}
