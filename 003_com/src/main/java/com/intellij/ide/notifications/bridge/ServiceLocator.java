package com.intellij.ide.notifications.bridge;

/** Finds the services a licensing view needs; reached through the reflective table. */
public interface ServiceLocator {
}
