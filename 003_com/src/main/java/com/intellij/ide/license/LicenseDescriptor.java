package com.intellij.ide.license;

/** The description of a licence kind a record is made for; read through the reflective table. */
public interface LicenseDescriptor {
}
