// Stand-in for the host IDE's non-blocking read action: the computation runs on the executor given to submit
// (unless it has expired by then), and its result is handed to the UI-thread callback, if one is set.
package com.intellij.openapi.application;

import com.intellij.openapi.project.Project;

import java.awt.EventQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

public final class NonBlockingReadAction<T> {
  private final Callable<? extends T> myComputation;
  private BooleanSupplier myExpired = () -> false;
  private Consumer<? super T> myUiCallback;

  NonBlockingReadAction(Callable<? extends T> computation) {
    myComputation = computation;
  }

  public NonBlockingReadAction<T> expireWhen(BooleanSupplier expired) {
    myExpired = expired;
    return this;
  }

  /** Documents are always committed here. */
  public NonBlockingReadAction<T> withDocumentsCommitted(Project project) {
    return this;
  }

  /**
   * The modality is ignored here; the platform runs the callback only under it.
   */
  public NonBlockingReadAction<T> finishOnUiThread(ModalityState modality, Consumer<? super T> uiCallback) {
    myUiCallback = uiCallback;
    return this;
  }

  public CompletableFuture<T> submit(Executor executor) {
    return CompletableFuture.supplyAsync(() -> {
      if (myExpired.getAsBoolean()) return null;
      try {
        T result = myComputation.call();
        if (myUiCallback != null && !myExpired.getAsBoolean()) EventQueue.invokeLater(() -> myUiCallback.accept(result));
        return result;
      }
      catch (Exception e) {
        throw new RuntimeException(e);
      }
    }, executor);
  }
}
