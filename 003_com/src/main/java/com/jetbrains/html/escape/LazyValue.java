package com.jetbrains.html.escape;

import java.util.ArrayDeque;
import java.util.function.Supplier;

/** A small pool of values made on demand (at most {@code size} kept for reuse). */
public final class LazyValue<T> {
  /**
   * Caps only the number of idle values kept. Acquire makes new values beyond this cap without
   * limit.
   */
  private final int size;
  private final Supplier<T> creator;
  private final ArrayDeque<T> free = new ArrayDeque<>();

  public LazyValue(long key, int size, Supplier<T> creator) {
    this.size = size;
    this.creator = creator;
  }

  public synchronized ValueLease<T> acquire(long key) {
    // Push and poll both work on the head, so the value returned most recently is reused first.
    T value = free.poll();
    return new ValueLease<>(this, value != null ? value : creator.get());
  }

  synchronized void giveBack(T value) {
    // Once size values are idle, further returns are dropped. With a size of 0, nothing is ever
    // reused.
    if (free.size() < size) free.push(value);
  }
}
