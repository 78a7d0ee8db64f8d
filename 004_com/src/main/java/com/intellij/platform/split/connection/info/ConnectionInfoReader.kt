/*
 * Decodes one ConnectionInfo from a DataInput by reading id, host, user, token, an int-coded date,
 * port and secure flag, in that fixed order.
 */
package com.intellij.platform.split.connection.info

import java.io.DataInput
import java.util.Date

object ConnectionInfoReader {
    fun read(input: DataInput): ConnectionInfo {
        val id = input.readInt()
        val host = input.readUTF()
        val user = input.readUTF()
        val token = input.readUTF()
        val date: Date = DateCodec.read(input.readInt())
        val port = input.readInt()
        val secure = input.readBoolean()
        // The constructor takes id last, unlike the stream order.
        return ConnectionInfo(host, user, token, date, port, secure, id)
    }
}
