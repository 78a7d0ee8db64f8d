// Stand-in for the host IDE's application holder: one application, whose services are made on first request.
package com.intellij.openapi.application;

import com.intellij.openapi.components.ServiceContainer;
import com.intellij.openapi.util.Computable;
import com.intellij.util.messages.MessageBus;

import java.awt.EventQueue;
import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class ApplicationManager {
  private static final Application application = new com.intellij.openapi.application.impl.ApplicationImpl() {
    private final ServiceContainer services = new ServiceContainer("applicationService");
    private final MessageBus messageBus = new MessageBus();
    private final List<ApplicationListener> listeners = new CopyOnWriteArrayList<>();
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
      Thread t = new Thread(r, "ApplicationPool");
      t.setDaemon(true);
      return t;
    });

    @Override
    public <T> T getService(Class<T> serviceClass) {
      return services.getService(serviceClass);
    }

    @Override
    public void invokeLater(Runnable runnable) {
      EventQueue.invokeLater(runnable);
    }

    @Override
    public void invokeAndWait(Runnable runnable) {
      if (EventQueue.isDispatchThread()) {
        runnable.run();
        return;
      }
      try {
        EventQueue.invokeAndWait(runnable);
      }
      catch (InterruptedException | InvocationTargetException e) {
        throw new RuntimeException(e);
      }
    }

    @Override
    public boolean isDispatchThread() {
      return EventQueue.isDispatchThread();
    }

    @Override
    public Future<?> executeOnPooledThread(Runnable runnable) {
      return pool.submit(runnable);
    }

    @Override
    public <T> T runReadAction(Computable<T> computation) {
      return computation.compute();
    }

    @Override
    public void runWriteAction(Runnable runnable) {
      for (ApplicationListener listener : listeners) listener.writeActionStarted(runnable);
      runnable.run();
    }

    @Override
    public void addApplicationListener(ApplicationListener listener, com.intellij.openapi.Disposable parent) {
      listeners.add(listener);
    }

    @Override
    public boolean isHeadlessEnvironment() {
      return true;
    }

    @Override
    public void exit(boolean force, boolean exitConfirmed, boolean restart) {
      exitRequests.add(restart ? "restart" : "exit");
    }

    @Override
    public MessageBus getMessageBus() {
      return messageBus;
    }
  };

  /** The exit and restart requests made so far ("exit" or "restart"), in order: the stand-in does not stop the JVM. */
  public static final java.util.List<String> exitRequests = new java.util.concurrent.CopyOnWriteArrayList<>();

  private ApplicationManager() {
  }

  public static Application getApplication() {
    return application;
  }
}
