package com.intellij.ide.account;

import com.intellij.assets.model.AssetsListener;

/** Where a licence is stored: whether it is there, saving, deleting and reading the stored record. */
public interface ActionEntry {
  boolean exists2(long key);

  boolean delete(long id, short salt);

  /**
   * A failed write is a SerializationException, such as a StoreException naming this store.
   */
  void save(AssetsListener listener, long key) throws SerializationException;

  BuildInfo loadRecord(long key);

  AssetsListener readAsset(long key);
}
