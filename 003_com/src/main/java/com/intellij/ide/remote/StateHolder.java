package com.intellij.ide.remote;

/** A licensing view part whose state can be reset. */
public interface StateHolder {
  void reset();
}
