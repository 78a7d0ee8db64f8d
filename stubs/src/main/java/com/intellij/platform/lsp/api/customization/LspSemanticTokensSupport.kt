// Stand-in for the host IDE's semantic-tokens customization: by default every file's tokens are asked for.
package com.intellij.platform.lsp.api.customization

import com.intellij.psi.PsiFile

open class LspSemanticTokensSupport {
  open fun shouldAskServerForSemanticTokens(psiFile: PsiFile): Boolean = true
}
