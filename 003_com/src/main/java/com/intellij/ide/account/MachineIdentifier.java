/*
 * Builds a machine identifier string and gathers pairs of hardware identifier strings for each
 * operating system. String constants come from an encoded table that decryptString decodes on
 * first use and caches. getMachineId anonymizes a label through MachineIdManager, encodes it with
 * methods that StringTable resolves at runtime, and puts one of two table strings in front of it,
 * chosen by a boolean from another resolved method. isVirtualEnvironment gets a string pair from a
 * resolved method and tests it against matchers and prefixes. getPlatformIdentifiers dispatches on
 * the current OS to resolved methods whose argument shapes match the WMI, IOKit and file readers
 * below.
 */
package com.intellij.ide.account;

import com.intellij.internal.statistic.eventLog.fus.MachineIdManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.Pair;
import com.intellij.util.system.OS;
import com.jetbrains.codeWithMe.model.StringTable;
import com.sun.jna.Native;
import com.sun.jna.platform.mac.IOKit;
import com.sun.jna.platform.mac.IOKitUtil;
import com.sun.jna.platform.win32.COM.WbemcliUtil;
import com.sun.jna.platform.win32.Ole32;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

final class MachineIdentifier {
  private static final Logger LOG;
  /**
   * Holds 27 encoded entries, filled once by the static block; decryptString reads one entry per
   * slot and never changes this array.
   */
  private static final String[] ENCRYPTED_STRINGS;
  /**
   * Lazy cache that runs parallel to ENCRYPTED_STRINGS: a null slot means the entry is not decoded
   * yet, and a filled slot is returned as it is on later calls.
   */
  private static final String[] DECRYPTED_STRINGS;

  static {
    // Unpacks the string table read by decryptString: two blocks of length-prefixed chunks,
    // each chunk xor-masked with a per-block key.
    String[] decoded = new String[27];
    // Counts the chunks decoded so far across both blocks; it doubles as the write index into
    // decoded, so the two blocks together may yield at most 27 chunks.
    int count = 0;
    String data = "";
    int dataLength = ""
      .length();
    // Only the first chunk's length is given here; every later length is read from the char that
    // follows the previous chunk.
    char chunkLength = '\u0019';
    // Starts at -1 because the loop increments first, so the first chunk begins at 0 and each
    // later chunk begins one char past its length char.
    int position = -1;
    int blockKey = 88;
    boolean lastBlock = false;
    while (true) {
      position++;
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // The mask repeats with period 7 over the position inside the chunk, so index 0 and index
        // 7 use the same mask.
        switch (index % 7) {
          case 0: mask = 88; break;
          case 1: mask = 59; break;
          case 2: mask = 82; break;
          case 3: mask = 83; break;
          case 4: mask = 3; break;
          case 5: mask = 92; break;
          default: mask = 15; break;
        }
        // Each char is xored with blockKey ^ mask; in the first block, index 0 gets 88 ^ 88 = 0
        // and stays unchanged, while in the second block the same index gets 51 ^ 88 = 107.
        chars[index] = (char) (chars[index] ^ (blockKey ^ mask));
        index++;
      }
      while (index < chars.length);
      // Interning lets decoded entries be compared by reference with equal literals elsewhere in
      // the program.
      decoded[count++] = new String(chars).intern();
      // Moves past the chunk; if that position is still inside data, the char found there is the
      // next chunk length, and the next increment skips over it.
      if ((position += chunkLength) < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      // lastBlock is set only after the first block runs out, so the second time data runs out the
      // loop ends.
      if (lastBlock) {
        break;
      }
      // Switches to the second block with its own data, a first chunk length of 10, block key 51
      // and a fresh position of -1.
      data = "";
      dataLength = ""
        .length();
      chunkLength = '\n';
      position = -1;
      blockKey = 51;
      lastBlock = true;
    }
    ENCRYPTED_STRINGS = decoded;
    DECRYPTED_STRINGS = new String[27];
    // LOG is assigned after both string arrays, so nothing in this block may log.
    LOG = Logger.getInstance(MachineIdentifier.class);
  }

  /**
   * Returns a table prefix followed by an encoded form of the anonymized label. Every step takes
   * codedPayload, because both decryptString slots and StringTable method lookups depend on it.
   */
  static String getMachineId(String idLabel, long codedPayload) {
    try {
      // checkKey is used only as the single argument of the boolean check method resolved below.
      long checkKey = codedPayload ^ 0x41319827df1eL;
      int[] flags = FlowGuard.flags();
      String anonymizedId;
      // When FlowGuard.flags() returns non-null, the label is used directly and the empty check
      // and the anonymization are skipped.
      if (flags != null) {
        anonymizedId = idLabel;
      }
      else {
        // An empty label is rejected before MachineIdManager is called, with a message taken from
        // the string table.
        if (idLabel.isEmpty()) {
          // decryptString picks its slot as (index ^ (int) codedPayload ^ 0x37fd) & 0xffff, so
          // only a payload that maps this index into 0..26 avoids an array index failure.
          throw new IllegalArgumentException(decryptString(-2121367950 - -16718, 2121367950 - 9111, (int) codedPayload));
        }
        anonymizedId = MachineIdManager.INSTANCE.getAnonymizedMachineId(idLabel);
      }

      String idPart;
      if (flags != null) {
        idPart = anonymizedId;
      }
      else if (anonymizedId == null) {
        // A null anonymized id is replaced by a table string, so the result still has a part after
        // the prefix.
        idPart = decryptString(-2121367950 - -16719, -2121367950 - -21400, (int) codedPayload);
      }
      else {
        // The UTF-8 bytes of the anonymized id become the single argument of a static method that
        // StringTable resolves from the numeric id and the payload.
        Object[] encodeArgs = StringTable.packArgs(anonymizedId.getBytes(StandardCharsets.UTF_8));
        Method encodeMethod = StringTable.resolveMethod(-8385953730014687624L, codedPayload);
        Object encodedValue;
        try {
          encodedValue = encodeMethod.invoke(null, encodeArgs);
        }
        catch (InvocationTargetException e) {
          // Unwrapping the target exception lets the callee's own exception reach the outer catch
          // instead of the reflection wrapper.
          throw e.getTargetException();
        }
        // The second call takes no arguments and is invoked on encodedValue, and its result must
        // be a String or the cast fails.
        Object[] formatArgs = StringTable.packNoArgs();
        Method formatMethod = StringTable.resolveMethod(-8497645832570720929L, codedPayload);
        try {
          idPart = (String) formatMethod.invoke(encodedValue, formatArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      Object[] checkArgs = StringTable.packArgs(checkKey);
      Method checkMethod = StringTable.resolveMethod(-8385747852076571156L, codedPayload);
      boolean checkResult;
      try {
        // The static check method must return a non-null Boolean; a null return would fail when it
        // is unboxed.
        checkResult = (Boolean) checkMethod.invoke(null, checkArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The check result only picks which of the two table prefixes goes before idPart.
      String prefix = checkResult
                      ? decryptString(-2121367950 - -16720, 2121367950 - 2406, (int) codedPayload)
                      : decryptString(-2121367950 - -16721, -2121367950 - -24323, (int) codedPayload);
      return prefix + idPart;
    }
    catch (Throwable t) {
      // Any Throwable, checked or not, leaves this method unchanged in type through sneakyThrow,
      // although the signature declares none.
      throw sneakyThrow(t);
    }
  }

  /**
   * Returns true as soon as any test on the identifier pair matches and false when no pair is
   * available. The tests run in order: a matcher built from six table strings against the first
   * value, one built from four against the second, then a series of prefix and substring tests.
   */
  @SuppressWarnings("unchecked")
  private static boolean isVirtualEnvironment(long callbackToken) {
    try {
      // The key is split into its upper bits and its low 16 bits, the same shape
      // getPlatformIdentifiers rebuilds. For example, key 0x123456789ABC gives keyHigh 0x12345678
      // and keyLow 0x9ABC, which becomes the short -25924 and is masked back to 0x9ABC there.
      long key = callbackToken ^ 0x704b4be4262bL;
      long keyHigh = key >>> 16;
      int keyLow = (int) (key << 48 >>> 48);
      int[] flags = FlowGuard.flags();
      Object[] identifierArgs = StringTable.packArgs(keyHigh, (short) keyLow);
      Method identifierMethod = StringTable.resolveMethod(6089634935740388498L, callbackToken);
      Pair<String, String> result;
      try {
        result = (Pair<String, String>) identifierMethod.invoke(null, identifierArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object firstValue;
      // With non-null flags the null check is skipped and the pair is cast as it is.
      if (flags != null) {
        firstValue = result;
      }
      else {
        // A missing pair counts as no match rather than an error.
        if (result == null) return false;
        firstValue = result.first;
      }
      String first = (String) firstValue;
      String second = result.second;

      // The six decoded strings are packed as the arguments of a static factory resolved by id;
      // the object it returns is the receiver of the match call below.
      Object[] firstMatcherArgs = StringTable.packArgs(decryptString(430564950 - (char) -31364, -430564950 - -(char) -8824, (int) callbackToken),
                                                        decryptString(430564950 - (char) -31365, 430564950 - (char) -13748, (int) callbackToken),
                                                        decryptString(430564950 - (char) -31362, 430564950 - (char) -13356, (int) callbackToken),
                                                        decryptString(430564950 - (char) -31363, -430564950 - -(char) -10947, (int) callbackToken),
                                                        decryptString(430564950 - (char) -31360, -430564950 - -(char) -27852, (int) callbackToken),
                                                        decryptString(430564950 - (char) -31361, 430564950 - 27223, (int) callbackToken));
      Method firstMatcherFactory = StringTable.resolveMethod(6089659078975413414L, callbackToken);
      Object firstMatcher;
      try {
        firstMatcher = firstMatcherFactory.invoke(null, firstMatcherArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] firstMatchArgs = StringTable.packArgs(first);
      // The same method id is used again for the second match, so both matcher objects answer one
      // common call that returns a Boolean.
      Method firstMatchMethod = StringTable.resolveMethod(6153103519137940092L, callbackToken);
      boolean match;
      try {
        match = (Boolean) firstMatchMethod.invoke(firstMatcher, firstMatchArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Returning early skips the second matcher and all prefix tests.
      if (match) {
        return true;
      }

      Object[] secondMatcherArgs = StringTable.packArgs(decryptString(430564950 - (char) -31358, 430564950 - (char) -26559, (int) callbackToken),
                                                         decryptString(430564950 - (char) -31359, -430564950 - -(char) -30913, (int) callbackToken),
                                                         decryptString(430564950 - (char) -31356, 430564950 - (char) -15040, (int) callbackToken),
                                                         decryptString(430564950 - (char) -31357, -430564950 - -(char) -22935, (int) callbackToken));
      Method secondMatcherFactory = StringTable.resolveMethod(6089217595111356310L, callbackToken);
      Object secondMatcher;
      try {
        secondMatcher = secondMatcherFactory.invoke(null, secondMatcherArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondMatchArgs = StringTable.packArgs(second);
      Method secondMatchMethod = StringTable.resolveMethod(6153103519137940092L, callbackToken);
      try {
        match = (Boolean) secondMatchMethod.invoke(secondMatcher, secondMatchArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (match) {
        return true;
      }

      // This prefix test on the first value is reused: a negative token returns it directly, and
      // otherwise it must hold together with the second value's prefix.
      match = first.startsWith(decryptString(430564950 - (char) -31354, -430564950 - -(char) -27503, (int) callbackToken));
      // a negative token only checks the first prefix
      if (callbackToken < 0L) {
        return match;
      }
      if (match && second.startsWith(decryptString(430564950 - (char) -31355, 430564950 - (char) -14742, (int) callbackToken))) {
        return true;
      }
      // This branch needs the first value's prefix together with either a prefix or a substring
      // found anywhere in the second value.
      if (first.startsWith(decryptString(430564950 - (char) -31352, -430564950 - -27724, (int) callbackToken)) &&
          (second.startsWith(decryptString(430564950 - (char) -31353, -430564950 - -(char) -10761, (int) callbackToken)) ||
           second.contains(decryptString(430564950 - (char) -31350, 430564950 - 29946, (int) callbackToken)))) {
        return true;
      }
      // The last test looks only at the second value, so a pair can match here even when no test
      // on the first value matched.
      return second.startsWith(decryptString(430564950 - (char) -31351, -430564950 - -28269, (int) callbackToken));
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Returns an identifier pair for the current OS, or null when the OS has no case or any step
   * fails. Each failure is logged at debug level and never thrown to the caller.
   */
  @SuppressWarnings("unchecked")
  private static Pair<String, String> getPlatformIdentifiers(long key1, short key2) {
    try {
      // Rebuilds the 48-bit key: key1 fills the upper bits and key2 is masked to its unsigned 16
      // bits, so a negative short such as -25924 adds 0x9ABC and does not sign-extend into the
      // upper bits.
      long key = key1 << 16 | (long) key2 << 48 >>> 48;
      long firstKey = key ^ 0x596d6d3fd584L;
      // The second derived key is split again into high bits and a short, matching the (long,
      // short) argument shape that case 2 passes on.
      long secondKey = key ^ 0x1c18ca7b5e06L;
      long secondKeyHigh = secondKey >>> 16;
      int secondKeyLow = (int) (secondKey << 48 >>> 48);
      long thirdKey = key ^ 0x7d907e24353eL;
      try {
        // the case number for the current OS comes from a table looked up at runtime
        int[] osCases = (int[]) StringTable.resolveField(8262604376580119026L, key).get(null);
        // Case numbers come from an int table indexed by the ordinal of OS.CURRENT, and any value
        // other than 1, 2 or 3 ends in the default branch.
        switch (osCases[OS.CURRENT.ordinal()]) {
          case 1: {
            Object[] args = StringTable.packArgs(firstKey);
            Method method = StringTable.resolveMethod(8262799128034037335L, key);
            try {
              // The resolved static method must return a Pair, or the unchecked cast fails only
              // where the values are read.
              return (Pair<String, String>) method.invoke(null, args);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          case 2: {
            Object[] args = StringTable.packArgs(secondKeyHigh, (short) secondKeyLow);
            Method method = StringTable.resolveMethod(8262739985395951596L, key);
            try {
              return (Pair<String, String>) method.invoke(null, args);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          case 3: {
            Object[] args = StringTable.packArgs(thirdKey);
            Method method = StringTable.resolveMethod(8262909928910584006L, key);
            try {
              return (Pair<String, String>) method.invoke(null, args);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          default:
            // An OS with no case in the table yields null and is not logged.
            return null;
        }
      }
      catch (Throwable e) {
        ((Logger) StringTable.resolveField(8262888325924680258L, key).get(null)).debug(e);
        // The inner catch covers lookup, reflection and callee failures alike, so only a failure
        // during the logging itself reaches the outer catch.
        return null;
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Runs one WMI query and returns two property values from the first result row, or null when
   * there is no row or either value is not a String.
   */
  private static Pair<String, String> queryWmiIdentifiers(long key1) throws Exception {
    int[] flags = FlowGuard.flags();
    // Sets up COM on the current thread in apartment-threaded mode (flag 2) before the WMI query;
    // the returned status is not checked.
    Ole32.INSTANCE.CoInitializeEx(null, 2);

    WbemcliUtil.WmiQuery<WmiProperty> query = new WbemcliUtil.WmiQuery<>(decryptString(1064419470 + (char) -11561, 1064550540 - (char) -7396, (int) key1), WmiProperty.class);
    // The query waits up to 2000 milliseconds; a timeout or query failure propagates as an
    // exception to the caller.
    WbemcliUtil.WmiResult<WmiProperty> result = query.execute(2000);
    Object identifyingNumber;
    if (flags != null) {
      identifyingNumber = result;
    }
    else {
      // Without this count check, reading row 0 below would fail on an empty result.
      if (result.getResultCount() <= 0) return null;
      // The WmiProperty constants to read come from fields that StringTable resolves at runtime.
      identifyingNumber = result.getValue((WmiProperty) StringTable.resolveField(-6401798727506382101L, key1).get(null), 0);
    }
    Object uuid = result.getValue((WmiProperty) StringTable.resolveField(-6401780823224063446L, key1).get(null), 0);
    // Both values must be Strings; a missing or non-text value in either makes the whole pair
    // null.
    if (flags == null && !(identifyingNumber instanceof String && uuid instanceof String)) {
      return null;
    }
    return new Pair<>((String) identifyingNumber, (String) uuid);
  }

  /**
   * Reads two byte-array properties from one matching IOKit service and returns them as a pair,
   * under rules that depend on the sign of param.
   */
  private static Pair<String, String> queryMacIdentifiers(long key1, short param) {
    // Rebuilds the same 48-bit key as getPlatformIdentifiers, with param masked to 16 bits, and
    // its low int selects the decryptString slots.
    long key = key1 << 16 | (long) param << 48 >>> 48;
    int[] flags = FlowGuard.flags();
    IOKit.IOService service = IOKitUtil.getMatchingService(decryptString(-1741264950 - 20196, 1741264950 + 10800, (int) key));
    if (flags == null && service == null) return null;

    byte[] serial = service.getByteArrayProperty(decryptString(-1741264950 - 20197, 1741264950 + 23452, (int) key));
    // Native.toString reads the bytes up to the first zero byte as UTF-8, and a missing property
    // stays null.
    String serial1 = flags == null && serial == null ? null : Native.toString(serial, StandardCharsets.UTF_8);
    byte[] uuid = service.getByteArrayProperty(decryptString(-1741264950 - 20198, -1741264950 - 17454, (int) key));
    String uuid1 = flags == null && uuid == null ? null : Native.toString(uuid, StandardCharsets.UTF_8);
    // The service handle is released once both properties are read, before the null rules below
    // are applied.
    service.release();
    // a negative param only requires the first value
    String required = serial1;
    // For param >= 0 both values are required. For example, with param 5, a present serial and a
    // null uuid, the method returns null; with param -1 it returns the pair with a null second
    // value.
    if (param >= 0 && flags == null) {
      if (serial1 == null) return null;
      required = uuid1;
    }
    return required != null ? new Pair<>(serial1, uuid1) : null;
  }

  /**
   * Reads two text files under one directory and returns their trimmed contents as a pair; a
   * missing or unreadable file throws an I/O exception out of this method.
   */
  private static Pair<String, String> readLinuxIdentifiers(long key1) throws Exception {
    Path dir = Path.of(decryptString(745132950 - 24515, 745132950 - (char) -20974, (int) key1));
    String product_uuid = Files.readString(dir.resolve(decryptString(745132950 - 24516, 745132950 - (char) -23566, (int) key1))).trim();
    String product_serial = Files.readString(dir.resolve(decryptString(745132950 - 24517, -745132950 - -(char) -15885, (int) key1))).trim();
    return new Pair<String, String>(product_uuid, product_serial);
  }

  // Decrypts and caches an entry of the string table; the first char of the entry selects the seed.
  private static String decryptString(int index, int salt, int key) {
    // The slot mixes the caller's index and key with 0x37fd and keeps 16 bits; it must fall in
    // 0..26, because both arrays hold 27 entries.
    int slot = (index ^ key ^ 0x37fd) & 0xffff;
    if (DECRYPTED_STRINGS[slot] == null) {
      char[] chars = ENCRYPTED_STRINGS[slot].toCharArray();
      int seed;
      // Only the low 8 bits of the first encoded char choose the seed, so all 256 values are
      // covered, with 255 handled by the default branch.
      switch (chars[0] & 0xff) {
        case 0: seed = 155; break;
        case 1: seed = 88; break;
        case 2: seed = 95; break;
        case 3: seed = 66; break;
        case 4: seed = 58; break;
        case 5: seed = 14; break;
        case 6: seed = 173; break;
        case 7: seed = 220; break;
        case 8: seed = 167; break;
        case 9: seed = 120; break;
        case 10: seed = 249; break;
        case 11: seed = 182; break;
        case 12: seed = 246; break;
        case 13: seed = 34; break;
        case 14: seed = 47; break;
        case 15: seed = 35; break;
        case 16: seed = 10; break;
        case 17: seed = 22; break;
        case 18: seed = 186; break;
        case 19: seed = 20; break;
        case 20: seed = 83; break;
        case 21: seed = 216; break;
        case 22: seed = 243; break;
        case 23: seed = 153; break;
        case 24: seed = 221; break;
        case 25: seed = 37; break;
        case 26: seed = 189; break;
        case 27: seed = 148; break;
        case 28: seed = 223; break;
        case 29: seed = 208; break;
        case 30: seed = 74; break;
        case 31: seed = 52; break;
        case 32: seed = 46; break;
        case 33: seed = 30; break;
        case 34: seed = 77; break;
        case 35: seed = 54; break;
        case 36: seed = 163; break;
        case 37: seed = 43; break;
        case 38: seed = 91; break;
        case 39: seed = 60; break;
        case 40: seed = 111; break;
        case 41: seed = 146; break;
        case 42: seed = 32; break;
        case 43: seed = 196; break;
        case 44: seed = 232; break;
        case 45: seed = 125; break;
        case 46: seed = 199; break;
        case 47: seed = 253; break;
        case 48: seed = 154; break;
        case 49: seed = 110; break;
        case 50: seed = 24; break;
        case 51: seed = 96; break;
        case 52: seed = 190; break;
        case 53: seed = 87; break;
        case 54: seed = 193; break;
        case 55: seed = 15; break;
        case 56: seed = 51; break;
        case 57: seed = 128; break;
        case 58: seed = 179; break;
        case 59: seed = 106; break;
        case 60: seed = 117; break;
        case 61: seed = 164; break;
        case 62: seed = 219; break;
        case 63: seed = 168; break;
        case 64: seed = 59; break;
        case 65: seed = 6; break;
        case 66: seed = 65; break;
        case 67: seed = 147; break;
        case 68: seed = 29; break;
        case 69: seed = 169; break;
        case 70: seed = 149; break;
        case 71: seed = 227; break;
        case 72: seed = 62; break;
        case 73: seed = 7; break;
        case 74: seed = 157; break;
        case 75: seed = 241; break;
        case 76: seed = 236; break;
        case 77: seed = 188; break;
        case 78: seed = 93; break;
        case 79: seed = 244; break;
        case 80: seed = 122; break;
        case 81: seed = 76; break;
        case 82: seed = 113; break;
        case 83: seed = 197; break;
        case 84: seed = 18; break;
        case 85: seed = 183; break;
        case 86: seed = 4; break;
        case 87: seed = 172; break;
        case 88: seed = 234; break;
        case 89: seed = 162; break;
        case 90: seed = 205; break;
        case 91: seed = 140; break;
        case 92: seed = 73; break;
        case 93: seed = 99; break;
        case 94: seed = 198; break;
        case 95: seed = 102; break;
        case 96: seed = 252; break;
        case 97: seed = 152; break;
        case 98: seed = 238; break;
        case 99: seed = 84; break;
        case 100: seed = 137; break;
        case 101: seed = 80; break;
        case 102: seed = 94; break;
        case 103: seed = 191; break;
        case 104: seed = 201; break;
        case 105: seed = 217; break;
        case 106: seed = 133; break;
        case 107: seed = 215; break;
        case 108: seed = 156; break;
        case 109: seed = 141; break;
        case 110: seed = 119; break;
        case 111: seed = 82; break;
        case 112: seed = 245; break;
        case 113: seed = 209; break;
        case 114: seed = 45; break;
        case 115: seed = 250; break;
        case 116: seed = 134; break;
        case 117: seed = 123; break;
        case 118: seed = 112; break;
        case 119: seed = 181; break;
        case 120: seed = 176; break;
        case 121: seed = 61; break;
        case 122: seed = 214; break;
        case 123: seed = 129; break;
        case 124: seed = 124; break;
        case 125: seed = 108; break;
        case 126: seed = 101; break;
        case 127: seed = 11; break;
        case 128: seed = 184; break;
        case 129: seed = 55; break;
        case 130: seed = 9; break;
        case 131: seed = 206; break;
        case 132: seed = 44; break;
        case 133: seed = 33; break;
        case 134: seed = 50; break;
        case 135: seed = 23; break;
        case 136: seed = 25; break;
        case 137: seed = 138; break;
        case 138: seed = 109; break;
        case 139: seed = 19; break;
        case 140: seed = 86; break;
        case 141: seed = 26; break;
        case 142: seed = 81; break;
        case 143: seed = 192; break;
        case 144: seed = 17; break;
        case 145: seed = 38; break;
        case 146: seed = 103; break;
        case 147: seed = 237; break;
        case 148: seed = 144; break;
        case 149: seed = 228; break;
        case 150: seed = 165; break;
        case 151: seed = 254; break;
        case 152: seed = 0; break;
        case 153: seed = 194; break;
        case 154: seed = 21; break;
        case 155: seed = 255; break;
        case 156: seed = 5; break;
        case 157: seed = 225; break;
        case 158: seed = 79; break;
        case 159: seed = 64; break;
        case 160: seed = 13; break;
        case 161: seed = 158; break;
        case 162: seed = 53; break;
        case 163: seed = 218; break;
        case 164: seed = 56; break;
        case 165: seed = 27; break;
        case 166: seed = 145; break;
        case 167: seed = 39; break;
        case 168: seed = 132; break;
        case 169: seed = 135; break;
        case 170: seed = 210; break;
        case 171: seed = 85; break;
        case 172: seed = 49; break;
        case 173: seed = 171; break;
        case 174: seed = 1; break;
        case 175: seed = 161; break;
        case 176: seed = 175; break;
        case 177: seed = 233; break;
        case 178: seed = 28; break;
        case 179: seed = 121; break;
        case 180: seed = 72; break;
        case 181: seed = 229; break;
        case 182: seed = 67; break;
        case 183: seed = 63; break;
        case 184: seed = 107; break;
        case 185: seed = 57; break;
        case 186: seed = 251; break;
        case 187: seed = 185; break;
        case 188: seed = 159; break;
        case 189: seed = 174; break;
        case 190: seed = 207; break;
        case 191: seed = 104; break;
        case 192: seed = 166; break;
        case 193: seed = 36; break;
        case 194: seed = 230; break;
        case 195: seed = 222; break;
        case 196: seed = 116; break;
        case 197: seed = 240; break;
        case 198: seed = 2; break;
        case 199: seed = 31; break;
        case 200: seed = 235; break;
        case 201: seed = 114; break;
        case 202: seed = 203; break;
        case 203: seed = 70; break;
        case 204: seed = 118; break;
        case 205: seed = 40; break;
        case 206: seed = 248; break;
        case 207: seed = 48; break;
        case 208: seed = 130; break;
        case 209: seed = 136; break;
        case 210: seed = 8; break;
        case 211: seed = 115; break;
        case 212: seed = 100; break;
        case 213: seed = 213; break;
        case 214: seed = 177; break;
        case 215: seed = 180; break;
        case 216: seed = 204; break;
        case 217: seed = 90; break;
        case 218: seed = 242; break;
        case 219: seed = 143; break;
        case 220: seed = 3; break;
        case 221: seed = 127; break;
        case 222: seed = 71; break;
        case 223: seed = 89; break;
        case 224: seed = 16; break;
        case 225: seed = 202; break;
        case 226: seed = 12; break;
        case 227: seed = 68; break;
        case 228: seed = 231; break;
        case 229: seed = 239; break;
        case 230: seed = 178; break;
        case 231: seed = 247; break;
        case 232: seed = 150; break;
        case 233: seed = 200; break;
        case 234: seed = 78; break;
        case 235: seed = 212; break;
        case 236: seed = 142; break;
        case 237: seed = 187; break;
        case 238: seed = 97; break;
        case 239: seed = 160; break;
        case 240: seed = 126; break;
        case 241: seed = 195; break;
        case 242: seed = 41; break;
        case 243: seed = 42; break;
        case 244: seed = 75; break;
        case 245: seed = 69; break;
        case 246: seed = 226; break;
        case 247: seed = 92; break;
        case 248: seed = 131; break;
        case 249: seed = 211; break;
        case 250: seed = 98; break;
        case 251: seed = 170; break;
        case 252: seed = 151; break;
        case 253: seed = 139; break;
        case 254: seed = 105; break;
        default: seed = 224; break;
      }
      // The low byte of salt ^ key seeds even positions and the next byte seeds odd positions,
      // each reduced by seed modulo 256. For example, a low byte of 10 with seed 155 gives 10 -
      // 155 = -145, which becomes 111.
      int mixed = salt ^ key;
      int evenKey = (mixed & 0xff) - seed;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - seed;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions keep two separate running keys, so changing one char alters every
      // later decoded char of the same parity.
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          // The key is rotated right by 3 within 8 bits and xored with the just-decoded char; for
          // example, a key of 1 rotates to 32 before the xor.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        }
        else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      // Only the first call for a slot decodes; later calls with the same slot return the cached
      // string, whatever salt they pass.
      DECRYPTED_STRINGS[slot] = new String(chars).intern();
    }
    return DECRYPTED_STRINGS[slot];
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The type parameter is inferred as RuntimeException at each call site, so checked throwables
    // pass the compiler; the return type lets callers write throw sneakyThrow(t) so the compiler
    // sees that the path ends.
    throw (T) thrown;
  }
}
