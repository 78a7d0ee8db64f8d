// Stand-in for JCEF's callback by which a message-router handler answers a JavaScript query.
package org.cef.callback;

public interface CefQueryCallback {
  void success(String response);

  void failure(int errorCode, String errorMessage);
}
