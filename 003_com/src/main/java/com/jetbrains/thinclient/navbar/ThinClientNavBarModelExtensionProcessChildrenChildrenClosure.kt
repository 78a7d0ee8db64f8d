/*
 * Wraps a suspending backend request for the child nav bar elements of one view, addressed by that
 * view's model node id, as a function value a coroutine can invoke.
 */
package com.jetbrains.thinclient.navbar

import com.jetbrains.codeWithMe.model.NavBarElementModel
import com.jetbrains.codeWithMe.model.navigationBarModel
import com.jetbrains.rdclient.client.frontendProjectSession
import com.jetbrains.rdclient.client.protocolModel
import kotlinx.coroutines.CoroutineScope

// Requests the children of the given nav bar element from the backend.
internal class ThinClientNavBarModelExtensionProcessChildrenChildrenClosure(
    private val psiElement: ThinClientNavBarView
) : suspend (CoroutineScope) -> List<NavBarElementModel> {

    override suspend fun invoke(scope: CoroutineScope): List<NavBarElementModel> {
        // The model is looked up through the view's own project on each call.
        val navigationBarModel = psiElement.project.frontendProjectSession.protocolModel.navigationBarModel
        // Suspends until the backend answers for this node id.
        return navigationBarModel.getChildren.startSuspending(psiElement.model.nodeId)
    }
}
