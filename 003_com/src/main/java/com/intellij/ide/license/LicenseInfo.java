package com.intellij.ide.license;

import com.intellij.alerts.model.NotificationHolder;
import com.intellij.ide.account.ActionEntry;
import com.intellij.ide.account.BuildInfo;

import java.util.Date;

/** A kind of licence as the IDE keeps it: its store, checker, records and notifications. */
public interface LicenseInfo {
  boolean isEnabled(long key);

  NotificationHolder createEntry(String title, long keyHigh, short keyLow);

  /**
   * Takes the key last, unlike the BuildInfo constructor, which takes it between number and owner.
   */
  BuildInfo createRecord(String id, long stamp, String product, String code, int number, String owner, String contact,
                         String organization, long key);

  LicenseChecker createChecker();

  ActionEntry getStore(long key);

  /**
   * The retention is a plain int; this interface fixes no unit for it.
   */
  int getRetention(long key);

  LicenseSource getSource(long key);

  Date getTimestamp(long key);
}
