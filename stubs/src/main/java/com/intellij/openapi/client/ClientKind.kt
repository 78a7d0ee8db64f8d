// Stand-in for the host's kinds of client sessions: the local one, remote ones (guests and controllers), or all.
package com.intellij.openapi.client

enum class ClientKind {
  LOCAL, REMOTE, GUEST, ALL;

  fun matches(clientId: com.intellij.codeWithMe.ClientId): Boolean = when (this) {
    LOCAL -> clientId == com.intellij.codeWithMe.ClientId.localId
    // GUEST matches every remote client here, controllers too, unlike the IDE, where controllers
    // are not guests.
    REMOTE, GUEST -> clientId != com.intellij.codeWithMe.ClientId.localId
    ALL -> true
  }
}
