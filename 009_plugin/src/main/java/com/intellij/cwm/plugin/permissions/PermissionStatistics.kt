package com.intellij.cwm.plugin.permissions

import com.jetbrains.rdserver.permissions.PermissionModel

/** What the usage statistics record of a guest's permissions: the mode's name, or "none". */
fun PermissionModel?.toStatisticsData(): String = this?.mode?.name ?: "none"
