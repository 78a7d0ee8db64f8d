package com.intellij.ide.remote;

/** An account the licensing dialog lists; read through the reflective table. */
public interface AccountEntry {
}
