// Stand-in for the host's direction of a forwarded port: from the backend to the client (DIRECT) or back (REVERSED).
package com.jetbrains.rd.platform.codeWithMe.portForwarding

enum class PortDirectionType {
  DIRECT,
  REVERSED
}
