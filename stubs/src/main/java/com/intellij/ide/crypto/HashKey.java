// Stand-in for the host IDE's key-derivation helper used by classes with encrypted string tables. It derives no
// key: the tables' data is not in the project, so such a class fails when it loads whatever key it is given.
package com.intellij.ide.crypto;

public final class HashKey {
  private HashKey() {
  }

  public static HashKey pairOf(long first, long second, Object salt) {
    return new HashKey();
  }

  public long advance(long steps) {
    return 0L;
  }
}
