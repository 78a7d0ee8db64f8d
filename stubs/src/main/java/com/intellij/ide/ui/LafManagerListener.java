// Stand-in for the host IDE's listener of a change of the look and feel.
package com.intellij.ide.ui;

@FunctionalInterface
public interface LafManagerListener {
  com.intellij.util.messages.Topic<LafManagerListener> TOPIC = new com.intellij.util.messages.Topic<>(LafManagerListener.class);

  void lookAndFeelChanged(Object source);
}
