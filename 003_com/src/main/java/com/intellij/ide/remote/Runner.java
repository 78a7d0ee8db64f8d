package com.intellij.ide.remote;

/** Undoes a subscription when run. */
@FunctionalInterface
public interface Runner {
  void run();
}
