package com.intellij.ide.remote.model;

/** Where the licensing dialog's views are registered; reached through the reflective table. */
public interface ViewRegistry {
}
