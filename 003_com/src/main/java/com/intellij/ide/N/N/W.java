package com.intellij.ide.N.N;

/** A licence session of the client. */
public class W {
}
