package com.jetbrains.thinclient.navbar

import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.NavBarElementModel

/** One element of the frontend's navigation bar, linked to the element before it. */
class ThinClientNavBarView(val project: Project, val model: NavBarElementModel, val next: ThinClientNavBarView?) {
  companion object {
    /**
     * Same as the constructor. next is null where the chain ends.
     */
    fun create(project: Project, model: NavBarElementModel, next: ThinClientNavBarView?): ThinClientNavBarView =
      ThinClientNavBarView(project, model, next)
  }
}
