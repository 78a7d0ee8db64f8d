// Stand-in for the host's suggestion to forward a port the backend saw opened.
package com.jetbrains.rd.platform.codeWithMe.portForwarding

interface Suggestion {
  val suggestedHostPort: Int
}
