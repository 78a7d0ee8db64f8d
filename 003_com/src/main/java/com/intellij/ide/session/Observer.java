package com.intellij.ide.session;

/** Watches a consent dialog and is told its outcome; reached through the reflective table. */
public interface Observer {
}
