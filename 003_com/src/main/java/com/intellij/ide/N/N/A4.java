package com.intellij.ide.N.N;

/** The status of a paid plug-in's licence; its values are read through the reflective table. */
public interface A4 {
}
