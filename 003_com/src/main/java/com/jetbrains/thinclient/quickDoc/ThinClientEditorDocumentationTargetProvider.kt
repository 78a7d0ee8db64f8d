package com.jetbrains.thinclient.quickDoc

import com.intellij.openapi.project.Project
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.SequentialLifetimes

/** Gives the documentation targets of a project's editors; each new quick-doc request ends the previous one. */
class ThinClientEditorDocumentationTargetProvider(val project: Project) {
  private val lifetimes = SequentialLifetimes(LifetimeDefinition())

  /**
   * Each read ends the lifetime handed out before it, so reading this twice ends the first
   * lifetime.
   */
  val nextLifetime: Lifetime get() = lifetimes.next()
}
