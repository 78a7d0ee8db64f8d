package com.intellij.ide.N;

import com.intellij.ide.coroutines.ClientApplication;

/** The licence entry found for a paid plug-in; read through the reflective table. */
public final class W {
  /**
   * Made for a product with its entry, whether it was found, and one further flag.
   */
  public W(ClientApplication item, Z entry, long key, boolean found, boolean flag) {
  }
}
