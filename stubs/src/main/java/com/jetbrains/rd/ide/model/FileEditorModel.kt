// Stand-in for the rd protocol model's FileEditorModel (generated in the host): a file editor as shared with a client.
package com.jetbrains.rd.ide.model

open class FileEditorModel(val name: String)
