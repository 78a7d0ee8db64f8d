package com.intellij.ide.remote;

import com.intellij.ide.coroutines.AccountHandler;
import com.intellij.ide.coroutines.ClientApplication;
import com.intellij.ide.notifications.bridge.Callback;
import com.intellij.ide.notifications.bridge.ClientContext;

/** Base of the licensing dialog's parts: the account, product, client and action context they work with. */
abstract class AbstractSubscriptionService {
  protected final AccountHandler accountHandler;
  protected final ClientApplication application;
  protected final ClientContext clientContext;
  protected final ActionContext actionContext;
  protected final Callback callback;

  protected AbstractSubscriptionService(long key, AccountHandler accountHandler, ClientApplication application,
                                        ClientContext clientContext, ActionContext actionContext, Callback callback) {
    this.accountHandler = accountHandler;
    this.application = application;
    this.clientContext = clientContext;
    this.actionContext = actionContext;
    this.callback = callback;
  }
}
