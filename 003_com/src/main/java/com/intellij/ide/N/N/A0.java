package com.intellij.ide.N.N;

/** Where the vendor-account session keeps its accounts; only passed around here. */
public interface A0 {
}
