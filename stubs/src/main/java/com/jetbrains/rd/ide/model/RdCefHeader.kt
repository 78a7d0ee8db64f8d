// Stand-in for the rd model's response header.
package com.jetbrains.rd.ide.model

data class RdCefHeader(val name: String, val value: String)
