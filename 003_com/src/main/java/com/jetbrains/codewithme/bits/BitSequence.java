package com.jetbrains.codewithme.bits;

/** A sequence of bits held in bytes, which can be brought to a normal or an alternate form and compared. */
abstract class BitSequence {
  /**
   * A sequence already in normal form may return itself, as StoredBitSequence does.
   */
  abstract BitSequence toNormalForm(long key);

  abstract BitSequence toAlternateForm(long key);

  /**
   * StoredBitSequence answers false for a null other and for another class.
   */
  abstract boolean matches(BitSequence other, long key);
}
