package com.jetbrains.thinclient.link

import java.net.URI

/** What a client's connection flow starts with: the client's name and the link. */
data class ConnectionFlowArguments(val clientName: String, val uri: URI)

/** The kind of flow a link connection is, for the statistics. */
const val remDevLinkFlowType: String = "link"
