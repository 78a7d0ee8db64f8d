package com.jetbrains.rdserver.jba

import com.intellij.openapi.client.ClientAppSession
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the no-controller delegate when there is no session, otherwise a delegate
 * bound to a child coroutine scope and the session's model host.
 */
internal class BackendJbaInfoServiceImplDelegateStateClosure :
    suspend (FlowCollector<JbaInfoServiceDelegate>, ClientAppSession?) -> Unit {

    override suspend fun invoke(collector: FlowCollector<JbaInfoServiceDelegate>, session: ClientAppSession?) {
        when (session) {
            null -> collector.emit(NoControllerServiceImplDelegate)
            else -> coroutineScope {
                val model = BackendJbaInfoModelHost.getInstance(session)
                collector.emit(BackendJbaInfoServiceDelegateImpl(this, model))
            }
        }
    }
}
