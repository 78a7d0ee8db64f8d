package com.jetbrains.thinclient.session

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.platform.split.connection.N.N.A.D
import com.jetbrains.rd.platform.util.idea.LifetimedService

import kotlin.jvm.JvmStatic

@Service(Service.Level.APP)
class ThinClientService : LifetimedService() {
    companion object {
        @JvmStatic
        fun getInstance(): ThinClientService = service()
    }

    val stateHolder = D(serviceLifetime, true, false)
}
