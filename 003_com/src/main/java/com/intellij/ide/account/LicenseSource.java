package com.intellij.ide.account;

/** Where the licences of an account come from; only passed around and cast to here. */
public interface LicenseSource {
}
