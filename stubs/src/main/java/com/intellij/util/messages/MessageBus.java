// Stand-in for the host's message bus: a publisher of a topic calls every handler subscribed to it, at once.
package com.intellij.util.messages;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MessageBus {
  private final Map<Topic<?>, List<Object>> handlers = new ConcurrentHashMap<>();

  public MessageBusConnection connect() {
    return new MessageBusConnection() {
      private final List<Runnable> removals = new ArrayList<>();

      @Override
      public <L> void subscribe(Topic<L> topic, L handler) {
        List<Object> list = handlers.computeIfAbsent(topic, t -> new CopyOnWriteArrayList<>());
        list.add(handler);
        removals.add(() -> list.remove(handler));
      }

      @Override
      public void disconnect() {
        removals.forEach(Runnable::run);
        removals.clear();
      }
    };
  }

  /** A connection that is disconnected when [parent] is disposed. */
  public MessageBusConnection connect(com.intellij.openapi.Disposable parent) {
    MessageBusConnection connection = connect();
    com.intellij.openapi.util.Disposer.register(parent, connection::disconnect);
    return connection;
  }

  public <L> L syncPublisher(Topic<L> topic) {
    Class<L> listenerClass = topic.getListenerClass();
    Object proxy = Proxy.newProxyInstance(listenerClass.getClassLoader(), new Class<?>[]{listenerClass}, (p, method, args) -> {
      if (method.getDeclaringClass() == Object.class) return method.invoke(this, args);
      for (Object handler : handlers.getOrDefault(topic, List.of())) {
        method.invoke(handler, args);
      }
      return null;
    });
    return listenerClass.cast(proxy);
  }
}
