// Stand-in for the host's documentation result: the HTML at once, or computed later by a suspending function.
package com.intellij.platform.backend.documentation

sealed class DocumentationResult {
  class Documentation(val html: String) : DocumentationResult()

  class AsyncDocumentation(val supplier: suspend () -> DocumentationResult?) : DocumentationResult()

  companion object {
    @JvmStatic
    fun documentation(html: String): DocumentationResult = Documentation(html)

    @JvmStatic
    fun asyncDocumentation(supplier: suspend () -> DocumentationResult?): DocumentationResult = AsyncDocumentation(supplier)
  }
}
