package com.intellij.ide.account;

/** The owner of a licensing message proxy, holding the registry its messages are looked up in; only passed around here. */
public interface ConsentContentPanel {
}
