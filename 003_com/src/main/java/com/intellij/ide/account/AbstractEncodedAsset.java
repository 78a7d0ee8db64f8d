package com.intellij.ide.account;

import com.intellij.assets.model.AssetsListener;

/** A licence asset as stored or received in encoded form; its parts are read through the reflective table. */
public abstract class AbstractEncodedAsset implements AssetsListener {
  protected AbstractEncodedAsset() {
  }
}
