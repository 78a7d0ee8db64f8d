// Stand-in for the host IDE's disposable object: an owner whose dispose ends what it owns.
package com.intellij.openapi;

public interface Disposable {
  void dispose();
}
