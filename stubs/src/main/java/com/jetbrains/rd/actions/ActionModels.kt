// Stand-in for the host's conversion of an action's presentation to its protocol model.
package com.jetbrains.rd.actions

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.Presentation
import com.jetbrains.rd.ide.model.PresentationModel

fun toModel(presentation: Presentation, action: AnAction): PresentationModel =
  PresentationModel(presentation.text ?: action.templatePresentation.text, presentation.isEnabled, presentation.isVisible)
