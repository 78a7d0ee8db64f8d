package com.intellij.ide.notifications.bridge;

/** What the permissions dialog decided for the participants; read through the reflective table. */
interface PermissionDecision {
}
