package com.jetbrains.rdserver.permissions

import com.jetbrains.rd.platform.codeWithMe.permissions.PermissionsMode

/** What a guest may do: its permission mode, and the files hidden from it. */
data class PermissionModel(val mode: PermissionsMode, val excludedFiles: List<String> = emptyList())
