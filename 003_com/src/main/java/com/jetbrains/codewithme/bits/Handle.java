package com.jetbrains.codewithme.bits;

/** A handle on a class of bit sequences. */
abstract class Handle {
  /**
   * The class of bit sequence that this handle stands for.
   */
  abstract Class<?> type();
}
