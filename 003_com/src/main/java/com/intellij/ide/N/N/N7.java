package com.intellij.ide.N.N;

/** A node of the paid plug-ins' licence tree; read through the reflective table. */
public interface N7 {
}
