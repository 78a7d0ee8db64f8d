// Stand-in for the host's information on what kind of frontend the application is.
package com.intellij.frontend

import com.intellij.openapi.util.Key

object FrontendApplicationInfo {
  val frontendTypeDataKey: Key<FrontendType> = Key.create("frontendType")
}

/** The kind of frontend: a remote-development client (which may see scrambled session info) among others. */
sealed class FrontendType {
  data class RemoteDev(val isLuxSupported: Boolean) : FrontendType()
}
