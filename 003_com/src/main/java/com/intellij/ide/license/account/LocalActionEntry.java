package com.intellij.ide.license.account;

import com.intellij.assets.model.AssetsListener;
import com.intellij.ide.account.ActionEntry;
import com.intellij.ide.account.BuildInfo;
import com.intellij.ide.account.FileAssetStore;
import com.intellij.ide.account.SerializationException;
import com.intellij.ide.license.LicenseSource;

import java.util.Date;

/** The local file store of a licence source: a {@link FileAssetStore} for the source's files. */
public final class LocalActionEntry implements ActionEntry {
  private final FileAssetStore store;

  public LocalActionEntry(long key, LicenseSource source, Date created, Date expiry, String label, String name, String location) {
    // One FileAssetStore is made here for each entry, and every method below hands straight on to
    // it.
    store = new FileAssetStore(key, source, created, expiry, label, name, location);
  }

  @Override
  public boolean exists2(long key) { return store.exists2(key); }

  @Override
  public boolean delete(long id, short salt) { return store.delete(id, salt); }

  /**
   * A failed save in the store passes through unchanged as SerializationException.
   */
  @Override
  public void save(AssetsListener listener, long key) throws SerializationException { store.save(listener, key); }

  /**
   * Returns whatever the store loads; this class keeps no cache.
   */
  @Override
  public BuildInfo loadRecord(long key) { return store.loadRecord(key); }

  @Override
  public AssetsListener readAsset(long key) { return store.readAsset(key); }
}
