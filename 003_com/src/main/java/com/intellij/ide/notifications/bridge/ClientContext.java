package com.intellij.ide.notifications.bridge;

/** The client a licensing view works for; only passed around here. */
public interface ClientContext {
}
