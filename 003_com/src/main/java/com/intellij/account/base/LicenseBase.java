package com.intellij.account.base;

import com.intellij.assets.model.AssetsListener;
import com.intellij.ide.account.ResultHolder;

import java.util.Date;

/** A licence: its name, key, dates, edition and kind, and its registration. */
public abstract class LicenseBase implements AssetsListener {
  public abstract String getName(long key);

  public abstract ResultHolder getSession(long key);

  public abstract String getKey(long key);

  public abstract Date getCreated(long key, short group);

  public abstract boolean isValidFlag(long key, short group);

  public abstract boolean register(long key, boolean admin);

  public abstract Date getExpiry(long key);

  public abstract String getEdition(long key);

  public abstract boolean isEnterprise(long key);

  public abstract boolean isCommunity(long key);

  public abstract boolean isTrial(long key);

  public abstract boolean isPremium(long key);

  public abstract boolean isLifetime(long key);

  public abstract boolean isOffline(long key);

  public abstract int getSeats(long key);

  public abstract Date getStartDate(long key);
}
