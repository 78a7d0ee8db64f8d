package com.jetbrains.thinclient.navbar

import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.codeWithMe.model.NavigationBarModel
import com.jetbrains.rd.ide.model.ActionTimestampSetModel
import kotlinx.coroutines.CoroutineScope

// Builds the chain of nav bar views for the leaf element; the flag is true when the backend reports no real element.
internal class ThinClientNavBarModelExtensionGetLeafElementImplClosure2(
    private val request: ThinClientNavBarRequest,
    private val navigationBarModel: NavigationBarModel,
    private val timestamp: ActionTimestampSetModel,
    private val session: ClientProjectSession
) : suspend (CoroutineScope) -> Pair<ThinClientNavBarView?, Boolean> {

    override suspend fun invoke(scope: CoroutineScope): Pair<ThinClientNavBarView?, Boolean> {
        request.await()
        val elements = navigationBarModel.getNavBarElements.startSuspending(timestamp)
        // a single element with a negative node id means there is nothing to show
        if (elements.singleOrNull()?.nodeId?.let { it < 0 } == true) return null to true
        var model: ThinClientNavBarView? = null
        for (i in elements.indices.reversed()) {
            model = ThinClientNavBarView.create(session.project, elements[i], model)
        }
        return model to false
    }
}
