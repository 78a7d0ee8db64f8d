package com.intellij.ide.N.N;

/** A vendor-account sign-in session over a profile request; made and started through the reflective table. */
public final class NM<T> {
  /**
   * Made with the profile request the sign-in runs over, a key and a handler.
   */
  public NM(T request, long key, Object handler) {
  }
}
