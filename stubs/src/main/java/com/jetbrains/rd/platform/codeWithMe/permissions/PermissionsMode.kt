// Stand-in for the host's preset permission modes of a guest.
package com.jetbrains.rd.platform.codeWithMe.permissions

enum class PermissionsMode {
  ReadOnly, EditFiles, FullAccess, Custom
}
