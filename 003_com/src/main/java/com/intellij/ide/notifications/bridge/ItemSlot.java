package com.intellij.ide.notifications.bridge;

/** The state an about view shows; read through the reflective table. */
public interface ItemSlot {
}
