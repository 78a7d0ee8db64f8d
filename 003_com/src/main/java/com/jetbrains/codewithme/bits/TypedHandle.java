package com.jetbrains.codewithme.bits;

/** A handle on a class of bit sequences with its tag. */
class TypedHandle extends Handle {
  private final Class<?> type;
  private final int tag;

  TypedHandle(Class<?> type, int tag, long key) {
    this.type = type;
    // The tag is kept next to the class, but type() returns only the class.
    this.tag = tag;
  }

  @Override
  Class<?> type() {
    return type;
  }
}
