package com.intellij.ide.license.account;

import com.intellij.alerts.model.NotificationHolder;

import java.util.Date;

/** A licence notification with its title, source and dates. */
public final class DatedNotification implements NotificationHolder {
  private final String title;
  private final String source;
  private final Date created;
  private final Date updated;

  /**
   * The key sits between created and updated, so the two Date arguments are apart; mind the order.
   * Dates are kept by reference.
   */
  public DatedNotification(String title, String source, Date created, long key, Date updated) {
    this.title = title;
    this.source = source;
    this.created = created;
    this.updated = updated;
  }

  public String getTitle() { return title; }

  public String getSource() { return source; }

  public Date getCreated() { return created; }

  public Date getUpdated() { return updated; }
}
