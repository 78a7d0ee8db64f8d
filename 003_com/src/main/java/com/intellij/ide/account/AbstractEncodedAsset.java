package com.intellij.ide.account;

/** A licence asset as stored or received in encoded form; its parts are read through the reflective table. */
public abstract class AbstractEncodedAsset {
  protected AbstractEncodedAsset() {
  }
}
