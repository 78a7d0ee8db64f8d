// Stand-in for the rd protocol model's FileTransmissionRequest (generated in the host): a file to be sent between
// backend and client, by name and id.
package com.jetbrains.rd.ide.model

import java.util.UUID

data class FileTransmissionRequest(val name: String, val uuid: UUID)
