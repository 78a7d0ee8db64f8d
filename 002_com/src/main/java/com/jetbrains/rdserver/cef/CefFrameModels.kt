package com.jetbrains.rdserver.cef

import com.jetbrains.rd.ide.model.RdCefFrame
import org.cef.browser.CefFrame

/** The frame a client's query came from, as the handlers see it. */
fun RdCefFrame?.fromModel(): CefFrame? = this?.let { model ->
  object : CefFrame {
    // Both getters read from the model on each call. A null model gives no frame at all.
    override fun getIdentifier(): String = model.identifier
    override fun getName(): String = model.name
  }
}
