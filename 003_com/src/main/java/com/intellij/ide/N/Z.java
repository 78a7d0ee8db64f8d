package com.intellij.ide.N;

/** A licence entry of a paid plug-in; its data is read through the reflective table. */
public interface Z {
}
