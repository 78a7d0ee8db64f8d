package com.jetbrains.html.escape;

/** A value taken from a {@link LazyValue} pool; released, it goes back to the pool. */
public final class ValueLease<T> {
  private final LazyValue<T> pool;
  private final T value;

  ValueLease(LazyValue<T> pool, T value) {
    this.pool = pool;
    this.value = value;
  }

  /**
   * Use it only until release. After that the pool may hand the same value to another caller.
   */
  public T getValue(long key) { return value; }

  /**
   * Release once per lease: every call returns the value to the pool again.
   */
  public void release(long key) { pool.giveBack(value); }
}
