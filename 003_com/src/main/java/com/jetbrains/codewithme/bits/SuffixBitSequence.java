package com.jetbrains.codewithme.bits;

/** A bit sequence whose unused-bit count is kept in the last byte. */
class SuffixBitSequence extends StoredBitSequence {
  /**
   * With check set, a null data array throws NullPointerException.
   */
  SuffixBitSequence(byte[] data, long key, short keyPart, boolean check) {
    super(data, check);
  }
}
