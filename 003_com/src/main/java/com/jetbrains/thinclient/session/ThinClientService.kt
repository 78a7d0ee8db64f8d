package com.jetbrains.thinclient.session

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.application.impl.ApplicationInfoImpl
import com.intellij.platform.split.connection.N.N.A.D
import com.intellij.platform.split.connection.wire.client.storage.ConnectionHub
import com.jetbrains.rd.platform.util.idea.LifetimedService

import kotlin.jvm.JvmStatic

@Service(Service.Level.APP)
class ThinClientService : LifetimedService() {
    companion object {
        @JvmStatic
        fun getInstance(): ThinClientService = service()

        private val hub = ConnectionHub()

        /** The client's hub of connections. */
        @JvmStatic
        fun connectionHub(): ConnectionHub = hub
    }

    val stateHolder = D(serviceLifetime, true, false)

    /** The version of this client, which it tells its host when it reconnects. */
    fun clientVersion(): String = ApplicationInfoImpl.getShadowInstance().fullVersion
}
