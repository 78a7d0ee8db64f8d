// Stand-in for the rd protocol model's RdCefFrame (generated in the host): a frame of a browser page on a client.
package com.jetbrains.rd.ide.model

data class RdCefFrame(val identifier: String, val name: String)
