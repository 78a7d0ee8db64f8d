package com.intellij.ide.remote;

/** A view of the licensing dialog that is told when the account state changes; reached through the reflective table. */
public interface Notifier {
}
