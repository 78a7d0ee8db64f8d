package com.intellij.ide.N;

/** The client application (product) a licence session is for, as the licensing layer resolves it. */
public class X {
}
