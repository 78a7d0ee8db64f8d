package com.intellij.ide.license.account;

/** A licence kind the licence checker treats apart (VerifiedLicense); read through the reflective table. */
public interface VerifiedLicense {
}
