// Stand-in for the host IDE's promise factory, over CompletableFuture.
package org.jetbrains.concurrency;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.function.Consumer;

public final class Promises {
  private Promises() {
  }

  public static <T> Promise<T> resolvedPromise(T value) {
    return new FuturePromise<>(CompletableFuture.completedFuture(value));
  }

  public static <T> Promise<T> rejectedPromise(Throwable error) {
    return new FuturePromise<>(CompletableFuture.failedFuture(error));
  }

  public static <T> Promise<T> cancelledPromise() {
    return rejectedPromise(new CancellationException("cancelled"));
  }

  private record FuturePromise<T>(CompletableFuture<T> future) implements Promise<T> {
    @Override
    public Promise<T> onSuccess(Consumer<? super T> handler) {
      // Returns a new promise, which fails if the handler throws; the host IDE's promise returns
      // itself.
      return new FuturePromise<>(future.thenApply(value -> {
        handler.accept(value);
        return value;
      }));
    }

    @Override
    public Promise<T> onError(Consumer<? super Throwable> handler) {
      future.whenComplete((value, error) -> {
        if (error != null) handler.accept(error instanceof CompletionException && error.getCause() != null ? error.getCause() : error);
      });
      return this;
    }
  }
}
