package com.intellij.ide.notifications.bridge;

import com.intellij.ide.coroutines.ClientApplication;
import com.intellij.ide.remote.model.ActionContext;

/** The state of one subscription-tips session: its context, client and product. */
public final class ClientSessionProxy {
  private final ActionContext actionContext;
  private final ClientContext clientContext;
  private final ClientApplication application;

  public ClientSessionProxy(ActionContext actionContext, ClientContext clientContext, ClientApplication application, long key) {
    this.actionContext = actionContext;
    this.clientContext = clientContext;
    this.application = application;
  }
}
