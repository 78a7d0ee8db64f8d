package com.intellij.ide.license;

import com.intellij.ide.coroutines.ClientApplication;

/** The product a licence is stored for. */
public interface LicenseSource extends ClientApplication {
}
