package com.jetbrains.rdserver.jba

import com.intellij.ui.JBAccountInfoService

/**
 * Closed set of [JBAccountInfoService] delegates used on the backend.
 */
sealed interface JbaInfoServiceDelegate : JBAccountInfoService
