package com.jetbrains.thinclient.cef

import com.jetbrains.rd.ide.model.RdCefRequest
import org.cef.network.CefRequest

/** The browser request as the host's model carries it. */
fun CefRequest.toModel(): RdCefRequest = RdCefRequest(url, method)
