package com.intellij.ide.N.N;

import com.intellij.ide.notifications.bridge.AccountData;

/** A vendor account found by its session, made from the account it was found from; read through the reflective table. */
public final class r implements AccountData {
  public r(long key, AccountData account) {
  }
}
