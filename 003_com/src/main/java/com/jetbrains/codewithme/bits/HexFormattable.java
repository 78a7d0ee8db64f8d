package com.jetbrains.codewithme.bits;

/** Something that can be written as a hexadecimal string. */
public interface HexFormattable {
  /**
   * The checked IllegalAccessException must be handled by every caller.
   */
  String toHexString(long key) throws IllegalAccessException;
}
