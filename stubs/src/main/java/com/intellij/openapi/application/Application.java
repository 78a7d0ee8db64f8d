// Stand-in for the host IDE's application.
package com.intellij.openapi.application;

import com.intellij.openapi.components.ComponentManager;
import com.intellij.openapi.util.Computable;
import com.intellij.util.messages.MessageBus;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

public interface Application extends ComponentManager, com.intellij.openapi.util.UserDataHolder {
  void invokeLater(Runnable runnable);

  void invokeAndWait(Runnable runnable);

  default void invokeAndWait(Runnable runnable, ModalityState modalityState) {
    invokeAndWait(runnable);
  }

  boolean isDispatchThread();

  Future<?> executeOnPooledThread(Runnable runnable);

  <T> T runReadAction(Computable<T> computation);

  void runWriteAction(Runnable runnable);

  boolean isHeadlessEnvironment();

  MessageBus getMessageBus();

  /** Asks the application to exit (or restart); the stand-in application records the request and keeps running. */
  void exit(boolean force, boolean exitConfirmed, boolean restart);

  default void exit() {
    exit(false, false, false);
  }

  /** Internal mode (internal actions shown): on when the IDE runs with -Didea.is.internal=true. */
  default boolean isInternal() {
    return Boolean.getBoolean("idea.is.internal");
  }

  /** Adds a listener of write actions (told before each runs). */
  void addApplicationListener(ApplicationListener listener, com.intellij.openapi.Disposable parent);
}
