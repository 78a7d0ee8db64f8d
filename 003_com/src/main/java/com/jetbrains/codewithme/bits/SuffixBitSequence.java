package com.jetbrains.codewithme.bits;

import java.util.Arrays;

/** A bit sequence whose unused-bit count is kept in the last byte. */
class SuffixBitSequence extends BitSequence {
  private final byte[] data;

  SuffixBitSequence(byte[] data, long key, short keyPart, boolean check) {
    if (check && data == null) throw new NullPointerException();
    this.data = data;
  }

  @Override
  BitSequence toNormalForm(long key) {
    return this;
  }

  @Override
  BitSequence toAlternateForm(long key) {
    return this;
  }

  @Override
  boolean matches(BitSequence other, long key) {
    return other instanceof SuffixBitSequence && Arrays.equals(data, ((SuffixBitSequence)other).data);
  }
}
