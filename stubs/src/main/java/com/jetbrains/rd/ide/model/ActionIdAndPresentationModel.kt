// Stand-in for the rd protocol model's ActionIdAndPresentationModel (generated in the host): an action's presentation by id.
package com.jetbrains.rd.ide.model

data class ActionIdAndPresentationModel(val id: String, val presentation: PresentationModel)
