// Stand-in for the host IDE's key-derivation helper used by classes with encrypted string tables. The derivation and
// the tables' data are not in the project, so it derives no key: asking for one says so, and such a class fails
// when it loads.
package com.intellij.ide.crypto;

public final class HashKey {
  private HashKey() {
  }

  public static HashKey pairOf(long first, long second, Object salt) {
    throw new IllegalStateException("the key derivation of the encrypted string tables is not in the project");
  }

  public long advance(long steps) {
    throw new IllegalStateException("the key derivation of the encrypted string tables is not in the project");
  }
}
