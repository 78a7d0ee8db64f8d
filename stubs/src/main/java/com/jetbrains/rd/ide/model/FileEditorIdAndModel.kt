// Stand-in for the rd protocol model's FileEditorIdAndModel (generated in the host): a file editor's id with its model.
package com.jetbrains.rd.ide.model

data class FileEditorIdAndModel(val id: RdFileEditorId, val model: FileEditorModel)
