// Stand-in for the host IDE's latch of heavy processes (indexing, syncing, ...) that pause background work.
package com.intellij.util.io.storage;

public final class HeavyProcessLatch {
  public enum Type {Indexing, Syncing, Processing}

  private HeavyProcessLatch() {
  }
}
