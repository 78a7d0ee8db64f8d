package com.intellij.ide.account;

public class NameHolder {
  private final String value;

  public NameHolder(String value) {this.value = value;}

  public String getValue(long key, short keySuffix) {
    // Shifting the suffix left then unsigned-right by 48 keeps only its low 16 bits, so -1 adds
    // 0xFFFF, not sign bits.
    try {
      // the field is read through a handle resolved from the combined key
      return (String)com.jetbrains.codeWithMe.model.StringTable.resolveField(-5431588128633487412L, key << 16 | (long)keySuffix << 48 >>> 48)
        .get(this);
    }
    catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  // rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T)thrown;
  }
}
