// Stand-in for the host's Kotlin function giving the application.
@file:JvmName("ApplicationFunctions")
package com.intellij.util

import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationManager

fun getApplication(): Application = ApplicationManager.getApplication()
