package com.intellij.ide.license;

import com.intellij.assets.model.AssetsListener;

/** Checks a stored licence: true if it must be disregarded; a refused licence throws. */
@FunctionalInterface
public interface LicenseChecker {
  /**
   * False means the licence is kept; a refused licence throws rather than returning.
   */
  boolean check(AssetsListener license);
}
