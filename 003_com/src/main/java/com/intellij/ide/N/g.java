package com.intellij.ide.N;

/** The description a paid plug-in's licence state shows; only passed around here. */
public interface g {
}
