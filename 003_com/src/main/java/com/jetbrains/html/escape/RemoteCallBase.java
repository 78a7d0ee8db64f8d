package com.jetbrains.html.escape;

/** Base of the clients that call a licence server over HTTP. */
public abstract class RemoteCallBase {
  /**
   * Protected, so only subclasses create instances.
   */
  protected RemoteCallBase() {
  }
}
