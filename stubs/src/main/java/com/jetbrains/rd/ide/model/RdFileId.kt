// Stand-in for the rd protocol model's RdFileId (generated in the host): a file shared with a client, by its path.
package com.jetbrains.rd.ide.model

data class RdFileId(val path: String)
