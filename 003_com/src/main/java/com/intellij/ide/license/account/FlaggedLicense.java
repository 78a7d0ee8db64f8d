package com.intellij.ide.license.account;

/** A licence kind the licence checker treats apart (FlaggedLicense); read through the reflective table. */
public interface FlaggedLicense {
}
