package com.intellij.ide.N.A;

/** The agreement a licence agreement dialog shows; made and read through the reflective table. */
public interface D {
}
