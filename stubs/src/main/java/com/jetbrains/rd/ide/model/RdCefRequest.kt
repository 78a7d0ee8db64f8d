// Stand-in for the rd model's browser request.
package com.jetbrains.rd.ide.model

data class RdCefRequest(val url: String, val method: String)
