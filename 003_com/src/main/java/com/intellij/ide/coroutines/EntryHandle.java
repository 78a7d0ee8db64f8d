package com.intellij.ide.coroutines;

/** A component of a client that is looked up by its kind; only checked and cast here. */
public interface EntryHandle {
}
