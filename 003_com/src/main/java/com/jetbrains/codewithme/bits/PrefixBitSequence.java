package com.jetbrains.codewithme.bits;

/** A bit sequence whose unused-bit count is kept in the first byte. */
class PrefixBitSequence extends StoredBitSequence {
  /**
   * With check set, a null data array throws NullPointerException.
   */
  PrefixBitSequence(byte[] data, long key, short keyPart, boolean check) {
    super(data, check);
  }
}
