package com.intellij.ide.N.N;

/** The data a vendor-account sign-in answers with, from which the account is read; only passed around here. */
public interface O {
}
