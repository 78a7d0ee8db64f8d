// Stand-in for the rd protocol model's TextControlId (generated in the host): the id of a text control (an editor) shared with the client.
package com.jetbrains.rd.ide.model

data class TextControlId(
  val id: String
)
