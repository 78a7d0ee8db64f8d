package com.intellij.ide.notifications.bridge;

/** A participant's row in the collaboration permissions dialog; made and read through the reflective table. */
interface PermissionRow {
}
