package com.intellij.ide.N.A.N;

/** The owner a licence agreement dialog is shown for; only passed around here. */
public interface G {
}
