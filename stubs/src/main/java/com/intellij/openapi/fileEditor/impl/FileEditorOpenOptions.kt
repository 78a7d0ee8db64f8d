// Stand-in for the host's options of opening a file in an editor.
package com.intellij.openapi.fileEditor.impl

data class FileEditorOpenOptions(
  val selectAsCurrent: Boolean = true,
  val requestFocus: Boolean = false,
)
