// Stand-in for JCEF's browser (an embedded Chromium page): its id.
package org.cef.browser;

public interface CefBrowser {
  int getIdentifier();
}
