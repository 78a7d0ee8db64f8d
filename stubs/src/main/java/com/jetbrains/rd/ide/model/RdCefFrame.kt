// Stand-in for the rd model's browser frame.
package com.jetbrains.rd.ide.model

data class RdCefFrame(val id: String, val url: String?)
