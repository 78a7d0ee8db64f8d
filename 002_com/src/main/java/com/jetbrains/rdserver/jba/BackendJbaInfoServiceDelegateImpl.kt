package com.jetbrains.rdserver.jba

import kotlinx.coroutines.CoroutineScope

/** The account service while a controlling client is connected: it goes to the client's account through [model]. */
internal class BackendJbaInfoServiceDelegateImpl(val scope: CoroutineScope, val model: BackendJbaInfoModelHost) : JbaInfoServiceDelegate
