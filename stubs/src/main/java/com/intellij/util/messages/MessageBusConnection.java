// Stand-in for the host's message bus connection: the handlers one subscriber added, removed together.
package com.intellij.util.messages;

public interface MessageBusConnection {
  <L> void subscribe(Topic<L> topic, L handler);

  void disconnect();
}
