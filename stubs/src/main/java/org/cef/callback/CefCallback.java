// Stand-in for JCEF's callback that lets a resource handler continue or cancel a request.
package org.cef.callback;

public interface CefCallback {
  void Continue();

  void cancel();
}
