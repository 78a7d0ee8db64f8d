/*
 * Supplies ten public string constants, filled once in a static initializer by unpacking masked
 * text, and keeps one static boolean flag that the ProductData constructor may toggle and the
 * LicenseData constructor checks. The initializer runs two unpack passes in sequence into one
 * ten-slot array, then copies each slot into its constant by position.
 */
package com.jetbrains.ls.data;

import com.intellij.A.M.A.A;

public class ProductDataProperties {
  public static final String TRIAL;
  @Deprecated
  public static final String USERS;
  public static final String ASSET_DATA_ID;
  public static final String CURRENT_USERS;
  public static final String UPCOMING_USERS;
  public static final String UPCOMING_USERS_DATE;
  public static final String QODANA_PLAN;
  public static final String QODANA_CUSTOMER_CODE;
  public static final String QODANA_CUSTOMER_COUNTRY;
  public static final String QODANA_LICENSEE_EMAIL;

  /**
   * Starts false, so isStateFlagClear returns true until a ProductData constructor flips it.
   */
  private static boolean stateFlag = false;

  static {
    String[] values = new String[10];
    // The returned count is the next free slot, so the second pass appends after the first instead
    // of overwriting it; each pass has its own first-entry length and key.
    int count = unpack("", 5, 41, values, 0);
    unpack("", 19, 103, values, count);
    TRIAL = values[0];
    USERS = values[1];
    ASSET_DATA_ID = values[2];
    CURRENT_USERS = values[3];
    UPCOMING_USERS = values[4];
    UPCOMING_USERS_DATE = values[5];
    QODANA_PLAN = values[6];
    QODANA_CUSTOMER_CODE = values[7];
    QODANA_CUSTOMER_COUNTRY = values[8];
    QODANA_LICENSEE_EMAIL = values[9];
  }

  // Splits a run of length-prefixed masked entries and stores each unmasked entry.
  private static int unpack(String packed, int firstLength, int key, String[] target, int count) {
    // Only the first entry's length comes from a parameter; each later length is the single
    // character right after the previous entry, read as a number, and the loop returns once the
    // index reaches the end of the packed text.
    int length = firstLength;
    int index = 0;
    while (true) {
      target[count++] = decode(packed.substring(index, index + length), key);
      index += length;
      if (index >= packed.length()) {
        return count;
      }
      length = packed.charAt(index);
      index++;
    }
  }

  /**
   * Uses the same rotating seven-mask XOR as LicenseData but with its own masks, each further
   * XORed with the caller's key, so one mask table serves passes with different keys.
   */
  private static String decode(String masked, int key) {
    char[] chars = masked.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int mask;
      switch (i % 7) {
        case 0:
          mask = 68;
          break;
        case 1:
          mask = 93;
          break;
        case 2:
          mask = 95;
          break;
        case 3:
          mask = 86;
          break;
        case 4:
          mask = 3;
          break;
        case 5:
          mask = 42;
          break;
        default:
          mask = 67;
          break;
      }
      chars[i] = (char)(chars[i] ^ (key ^ mask));
    }
    return new String(chars).intern();
  }

  public static void setStateFlag(boolean b) {
    stateFlag = b;
  }
  public static boolean getStateFlag() {
    return stateFlag;
  }

  /**
   * Returns the negation of the flag; the surrounding try only rethrows an A unchanged through
   * asException.
   */
  public static boolean isStateFlagClear() {
    boolean flag = getStateFlag();
    try {
      if (!flag) {
        return true;
      }
      return false;
    }
    catch (A exception) {
      throw asException(exception);
    }
  }

  private static A asException(A exception) {
    return exception;
  }
}
