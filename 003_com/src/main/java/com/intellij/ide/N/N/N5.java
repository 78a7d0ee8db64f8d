package com.intellij.ide.N.N;

/** The options a vendor-account sign-in is started with; only passed around here. */
public interface N5 {
}
