package com.intellij.ide.coroutines;

import com.intellij.account.data.NotificationHolder;
import com.intellij.ide.account.SerializationException;
import com.intellij.ide.notifications.bridge.FeatureFlags;

import java.util.List;

/** The licensing messages a product shows: error and report dialogs, their texts and links. */
public interface AuthState {
  void showError(long key, ClientApplication owner);

  /**
   * Shows the error for a licence that could not be written or read.
   */
  void showCauseError(ClientApplication app, long key, SerializationException exception);

  /**
   * Returns a raw list, so callers must cast its items themselves.
   */
  List buildReportItems(ClientApplication application, long key, NotificationHolder holder);

  /**
   * Gives the user's choice as a MessageResult, OK or CANCEL.
   */
  MessageResult showReportDialog(ClientApplication holder, boolean parentIsInternal, boolean withSendOption, long key);

  /**
   * Unlike showReportDialog, the key comes before withSendOption here, so mind the argument order.
   */
  boolean confirmDialog(ClientApplication holder, boolean parentIsInternal, long key, boolean withSendOption);

  void reportError(ClientApplication application, boolean parentIsInternal, long key, boolean customError);

  String getSubject(ClientApplication holder, long key, boolean withJBoxOption);

  String getBody(ClientApplication application, long key, boolean withLegalInfo);

  String getSignature(ClientApplication holder, long key, boolean withException);

  String getVendor(long key, ClientApplication application, boolean withException);

  String getPrivacyNote(ClientApplication application, long key, boolean withSignature);

  FeatureFlags getDelegate(long key);

  String getVersion(long key, ClientApplication holder);

  String getLink(ClientApplication application, long key, short salt);

  String getUrl(long key, ClientApplication application);

  String getSupportAddress(ClientApplication appName, long key, String version);

  String buildMessage(String text, long key, short salt);
}
