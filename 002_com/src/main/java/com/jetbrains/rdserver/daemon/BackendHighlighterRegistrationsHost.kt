package com.jetbrains.rdserver.daemon

import com.intellij.openapi.editor.colors.TextAttributesKey
import com.jetbrains.rd.ide.model.HighlighterPropertiesModel

/** Registers the highlighters the backend shows in clients' editors. */
class BackendHighlighterRegistrationsHost {
  companion object {
    /** The layer of highlighters from filters (above syntax highlighting); they do not grow with typing at their ends. */
    private const val ADDITIONAL_SYNTAX_LAYER = 3001

    /**
     * Every key gets the same properties: the filter layer, with both ends fixed against inserted
     * text.
     */
    fun createDefaultProperties(key: TextAttributesKey): HighlighterPropertiesModel =
      HighlighterPropertiesModel(ADDITIONAL_SYNTAX_LAYER, greedyToLeft = false, greedyToRight = false)
  }
}
