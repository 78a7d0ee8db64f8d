package com.intellij.ide.N.N;

/** The outcome of a vendor-account sign-in or profile request; made and read through the reflective table. */
public interface x {
}
