/*
 * Walks the project view tree, finding each node's parent id by looking it up in the model's
 * items; an unknown id gives null.
 */
package com.jetbrains.thinclient.projectView

import com.jetbrains.codeWithMe.model.RdProjectViewAsyncPane
import com.jetbrains.thinclient.toolWindow.GenericTreeVisitor

class ThinClientTreeVisitor(
    model: RdProjectViewAsyncPane,
    id: Int
) : GenericTreeVisitor(id = id, parentOf = {
    model.items[it]?.parentId
})
