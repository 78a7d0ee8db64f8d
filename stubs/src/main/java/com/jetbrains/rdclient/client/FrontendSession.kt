// Stand-in for the frontend's look-up of the application's client session (null before a client session is registered).
package com.jetbrains.rdclient.client

import com.intellij.openapi.application.Application
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientSessionsUtil

fun Application.getFrontendSessionOrNull(): ClientAppSession? = ClientSessionsUtil.getCurrentSessionOrNull(this)
