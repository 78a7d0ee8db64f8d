// Stand-in for the host IDE's suspending read action: the block runs as the application's read action.
package com.intellij.openapi.application

import com.intellij.openapi.util.Computable

suspend fun <T> readAction(action: () -> T): T = ApplicationManager.getApplication().runReadAction(Computable { action() })
