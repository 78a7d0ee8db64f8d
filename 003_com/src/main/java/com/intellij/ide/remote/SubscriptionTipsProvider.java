package com.intellij.ide.remote;

import java.util.concurrent.CompletionStage;

/** Offers subscription tips: lists them, registers the user's choices and tells whether a tip is allowed. */
public interface SubscriptionTipsProvider {
  CompletionStage<Void> listEntries();

  void register(String title, long keyHigh, boolean allowed, short keyLow);

  boolean isAllowed(long keyHigh, short keyLow, String title);

  boolean isClosed(long key);
}
