package com.intellij.ide.account;

/** Where a value read from JSON goes; only passed around here. */
public interface ReflectContext {
}
