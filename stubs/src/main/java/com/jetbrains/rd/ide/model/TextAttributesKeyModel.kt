// Stand-in for the rd protocol model's TextAttributesKeyModel (generated in the host): a colour-scheme key by name.
package com.jetbrains.rd.ide.model

data class TextAttributesKeyModel(val externalName: String)
