// Stand-in for the rd protocol model's FileEditorCompositeModel (generated in the host): a file's editor tab on a client.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.util.reactive.Property

class FileEditorCompositeModel(val path: String, val editors: List<FileEditorIdAndModel>) {
  val openWithFocus: Property<OpenWithFocusRequest?> = Property(null)
}
