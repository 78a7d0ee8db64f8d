package com.intellij.ide.N.N;

/** A licence that a paid plug-in's data is checked to be; only checked for and cast to here. */
public interface An {
}
