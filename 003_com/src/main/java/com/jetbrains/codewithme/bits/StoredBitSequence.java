package com.jetbrains.codewithme.bits;

import java.util.Arrays;

/** A bit sequence kept as its bytes, already in both forms; it matches a sequence of its own kind with the same bytes. */
abstract class StoredBitSequence extends BitSequence {
  /**
   * The caller's array is kept, not copied, so changing that array changes this sequence.
   */
  private final byte[] data;

  StoredBitSequence(byte[] data, boolean check) {
    // Without check, a null array is accepted. Two such sequences of one class then match, because
    // Arrays.equals treats two nulls as equal.
    if (check && data == null) throw new NullPointerException();
    this.data = data;
  }

  @Override
  BitSequence toNormalForm(long key) {
    // The bytes are already kept in both forms, so there is nothing to convert.
    return this;
  }

  @Override
  BitSequence toAlternateForm(long key) {
    return this;
  }

  @Override
  boolean matches(BitSequence other, long key) {
    // The class must be exactly the same, so a prefix and a suffix sequence with equal bytes never
    // match.
    return other != null && other.getClass() == getClass() && Arrays.equals(data, ((StoredBitSequence)other).data);
  }
}
