// Stand-in for the host's synchronizer of a document with its copy on a client.
package com.jetbrains.rd.ide.document

import com.intellij.openapi.editor.Document

open class DocumentSynchronizer(val document: Document)
