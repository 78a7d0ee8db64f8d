// Stand-in for the frontend's model of an editor's text control, as the backend sees it.
package com.jetbrains.rdclient.document

import com.jetbrains.rd.ide.model.CrumbSession
import com.jetbrains.rd.util.reactive.Property

class TextControlModel {
  val crumbsSession = Property<CrumbSession?>(null)
}
