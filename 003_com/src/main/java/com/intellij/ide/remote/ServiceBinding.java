package com.intellij.ide.remote;

import com.intellij.account.data.NotificationHolder;
import com.intellij.ide.account.CollabSession;
import com.intellij.ide.account.RootNode;
import com.intellij.ide.client.account.SessionResult;

/** What an about view loaded: the component it reports for and that component's state. */
final class ServiceBinding {
  private final Object service;
  private final Object state;

  ServiceBinding(CollabSession session, SessionResult result) {
    service = session;
    state = result;
  }

  ServiceBinding(RootNode root, NotificationHolder holder) {
    service = root;
    state = holder;
  }
}
