package com.intellij.ide.session;

import com.intellij.ide.N.N.N5;
import com.intellij.ide.N.N.NL;

/** The context a consent view works in: the vendor-account session and the options it signs in with. */
public final class SessionProxy implements ActionContext {
  public SessionProxy(NL loader, N5 options) {
  }
}
