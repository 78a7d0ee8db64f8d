/*
 * Wraps a BackendAsyncActionHost as a suspend function value, so each call with a lifetime and
 * ActionComponentRequest yields that host's BeControl.
 */
package com.jetbrains.rdserver.actions

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ide.model.ActionComponentRequest
import com.jetbrains.rd.util.lifetime.Lifetime

internal class BackendAsyncActionHostBindWithModelClosure5(private val host: BackendAsyncActionHost) :
    suspend (Lifetime, ActionComponentRequest) -> BeControl {
    override suspend operator fun invoke(lifetime: Lifetime, request: ActionComponentRequest): BeControl {
        // Holds no state of its own, so the result, suspension and any exception all come straight
        // from the host's getComponent.
        return host.getComponent(lifetime, request)
    }
}
