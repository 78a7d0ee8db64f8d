package com.intellij.ide.session;

import java.util.concurrent.CompletableFuture;

/** Completes a consent request's future when its sign-in ends; registered through the reflective table. */
final class CompletionCallback {
  CompletionCallback(CompletableFuture future, long key) {
  }
}
