package com.intellij.ide.account;

import com.intellij.ide.notifications.bridge.AccountData;

import java.util.List;

/** A feedback request made for a collaboration session: the account, the kind of session and its events. */
public final class SessionRequest2 {
  private final AccountData account;
  private final SessionKind kind;
  /**
   * A raw list kept as given; the types of its elements are not checked here.
   */
  private final List events;

  public SessionRequest2(AccountData account, SessionKind kind, List events, long key) {
    this.account = account;
    this.kind = kind;
    this.events = events;
  }
}
