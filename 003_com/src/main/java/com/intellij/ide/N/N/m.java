package com.intellij.ide.N.N;

/** The client's bridge to the licensing layer, which opens and resets licence sessions. */
public class m {
}
