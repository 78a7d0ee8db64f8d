// Stand-in for the host IDE's module context of project-view elements: a project here has no modules.
package com.intellij.ide.projectView.impl

import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project

fun moduleContext(project: Project, element: Any?): Module? = null

fun moduleContexts(project: Project, elements: Array<Any>): List<Module> = emptyList()
