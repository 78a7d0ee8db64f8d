package com.intellij.ide.N.A;

/** The settings of a paid plug-in's licence; only passed around here. */
public interface H {
}
