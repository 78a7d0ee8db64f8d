package com.intellij.ide.N.p;

/** The state a licence agreement dialog reports when it closes; only passed around here. */
public interface h {
}
