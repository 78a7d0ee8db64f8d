// Stand-in for the host's protocol model of a test-robot event sent to the client.
package com.jetbrains.rd.ide.model

data class LxRobotEvent(val kind: String, val data: String)
