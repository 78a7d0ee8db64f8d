package com.intellij.ide.N.N;

/** A paid plug-in's licence state as the manager keeps it: a node of its licence tree; read through the reflective table. */
public interface N9 extends N7 {
}
