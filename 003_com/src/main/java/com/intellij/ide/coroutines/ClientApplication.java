package com.intellij.ide.coroutines;

/** A product the licensing dialogs show (a client application); only passed around and cast to here. */
public interface ClientApplication {
}
