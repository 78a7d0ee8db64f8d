/*
 * Builds an immutable account record from a list of DOM nodes, reading four required text values
 * and an optional list of configuration properties from child elements whose tag names match
 * strings decoded at run time. The caller passes a 64-bit key split into a long and a short; parse
 * recombines it, uses it to pick tag names and error messages through decode, and derives further
 * keys it passes along when it invokes methods fetched from StringTable. The getters take a key
 * too and read the instance's state through a field handle from StringTable instead of naming a
 * field. decode and its cache depend on the static initializer having filled the strings table
 * before any call.
 */
package com.jetbrains.html.escape;

import com.jetbrains.codeWithMe.model.StringTable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Instances are built only through parse, since the constructor is private; every field is final
 * and the property list is wrapped read-only.
 */
public class RemoteAccount {
  private final String name;

  private final String version;

  private final String source;

  private final String target;

  private final List<ConfigProperty> entries;


  /**
   * Wraps entries in a read-only view rather than copying it, so a later change made through the
   * caller's reference would still show through this object.
   */
  private RemoteAccount(String name, String version, String source, String target, List<ConfigProperty> entries) {
    this.name = name;
    this.version = version;
    this.source = source;
    this.target = target;
    this.entries = Collections.unmodifiableList(entries);
  }

  /**
   * Collects one ConfigProperty per child element whose tag matches a decoded name and whose
   * enable flag allows it; non-element nodes such as text and comments are skipped. The key
   * arrives split the same way parse receives its own, and is rebuilt before use.
   */
  private static List<ConfigProperty> readEntries(long keyHigh, short keyLow, NodeList nodes) {
    // Rebuilds the key as keyHigh shifted up 16 bits, ORed with the low 16 bits of keyLow; the
    // shift pair on keyLow drops its sign extension. For example keyHigh = 1 and keyLow = -1 give
    // 0x10000 | 0xFFFF = 0x1FFFF. Only the low 32 bits are passed on to decode.
    long key = keyHigh << 16 | (long) keyLow << 48 >>> 48;
    List<ConfigProperty> entries = new ArrayList<>();

    for (int index = 0; index < nodes.getLength(); index++) {
      Node node = nodes.item(index);
      // DOM child lists mix element, text and comment nodes, so the cast below is made only after
      // this check.
      if (!(node instanceof Element)) continue;
      Element element = (Element) node;
      if (!decode(-1804309620 - -(char) -25079, 1804309620 - (char) -3022, (int) key)
          .equalsIgnoreCase(element.getTagName())) continue;

      String enabled = element.getAttribute(decode(-1804309620 - -(char) -25080, 1804178550 + (char) -398, (int) key));
      // a missing or empty flag counts as enabled, any value other than "true" skips the element
      if (enabled != null && !enabled.isEmpty() && !Boolean.parseBoolean(enabled)) continue;

      // Both the name and the value attribute must be present for an entry to be added.
      String name = element.getAttribute(decode(-1804309620 - -(char) -25077, -1804309620 - -(char) -11655, (int) key));
      String value = element.getAttribute(decode(-1804309620 - -(char) -25078, -1804309620 - -(char) -14834, (int) key));
      if (name == null || value == null) continue;

      // The constructor receives name, two further attributes, then value, in that order; swapping
      // the decode calls would store attributes in the wrong slots. Boolean.parseBoolean ignores
      // case, so an enable flag such as "TRUE" also keeps the element.
      entries.add(new ConfigProperty(name,
          element.getAttribute(decode(-1804309620 - -(char) -25083, 1804309620 - (char) -25809, (int) key)),
          element.getAttribute(decode(-1804309620 - -(char) -25084, -1804309620 - -(char) -7315, (int) key)),
          value));
    }

    return entries;
  }

  /**
   * Scans the nodes once, assigning each recognised element's value to its slot; if a tag appears
   * twice, the later element wins. The four text values are required, while the entries list stays
   * empty when no matching element is present. Every failure, including checked exceptions thrown
   * by reflected methods, leaves through rethrow without being wrapped.
   */
  public static RemoteAccount parse(NodeList nodes, long keyHigh, short keyLow) throws Exception {
    try {
      // Same recombination as in readEntries: upper bits from keyHigh, low 16 bits from keyLow.
      long key = keyHigh << 16 | (long) keyLow << 48 >>> 48;
      // The per-element text key and the key for the property list are both derived from the
      // caller's key by XOR with fixed constants, so a wrong input key changes every derived key
      // as well.
      long textKey = key ^ 0x14867246c5eL;
      long entriesKey = key ^ 0x1e57355da656L;
      // Splits entriesKey back into the long/short form the callee expects: the top 48 bits
      // shifted down, and the low 16 bits. Shifting the first part left 16 and ORing in the second
      // rebuilds entriesKey exactly.
      long entriesKeyHigh = entriesKey >>> 16;
      int entriesKeyLow = (int) (entriesKey << 48 >>> 48);

      String name = null, version = null, source = null, target = null;
      List entries = new ArrayList();

      for (int index = 0; index < nodes.getLength(); index++) {
        Node node = nodes.item(index);
        if (!(node instanceof Element)) continue;
        Element element = (Element) node;
        String tagName = element.getTagName();

        // Tag names are compared ignoring case. The four text branches share the same method
        // handle and argument shape and differ only in the tag they match and the slot they fill.
        if (decode(-1591189800 - -20717, 1591189800 - (char) -31432, (int) key).equalsIgnoreCase(tagName)) {
          // Arguments are packed from the element and the text key, and the resolved method is
          // called as a static method, since the receiver passed to invoke is null.
          Object[] arguments = StringTable.packArgs(element, textKey);
          Method method = StringTable.resolveMethod(-8078181503684841676L, key);
          try {
            name = (String) method.invoke(null, arguments);
          } catch (InvocationTargetException e) {
            // Unwraps the reflection wrapper so the callee's own exception propagates, rather than
            // an InvocationTargetException.
            throw e.getTargetException();
          }
        } else if (decode(-1591189800 - -20716, 1591189800 - 29811, (int) key).equalsIgnoreCase(tagName)) {
          Object[] arguments = StringTable.packArgs(element, textKey);
          Method method = StringTable.resolveMethod(-8078181503684841676L, key);
          try {
            version = (String) method.invoke(null, arguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } else if (decode(-1591189800 - -20723, -1591189800 - -9322, (int) key).equalsIgnoreCase(tagName)) {
          Object[] arguments = StringTable.packArgs(element, textKey);
          Method method = StringTable.resolveMethod(-8078181503684841676L, key);
          try {
            source = (String) method.invoke(null, arguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } else if (decode(-1591189800 - -20722, 1591189800 - 25275, (int) key).equalsIgnoreCase(tagName)) {
          Object[] arguments = StringTable.packArgs(element, textKey);
          Method method = StringTable.resolveMethod(-8078181503684841676L, key);
          try {
            target = (String) method.invoke(null, arguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } else if (decode(-1591189800 - -20721, -1591189800 - -17314, (int) key).equalsIgnoreCase(tagName)) {
          // The property list is built from the element's children using the split entries key,
          // through a different method handle from the text branches.
          Object[] arguments = StringTable.packArgs(entriesKeyHigh, (short) entriesKeyLow,
              element.getChildNodes());
          Method method = StringTable.resolveMethod(-8078098979320601575L, key);
          try {
            entries = (List) method.invoke(null, arguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }

      // Checks run in the order name, version, source, target, so when several values are missing
      // only the first missing one is reported; each message is a decoded string.
      if (name == null) {
        throw new Exception(decode(-1591189800 - -20720, -1591189800 - -31026, (int) key));
      }
      if (version == null) {
        throw new Exception(decode(-1591189800 - -20727, -1591189800 - -32198, (int) key));
      }
      if (source == null) {
        throw new Exception(decode(-1591189800 - -20726, 1591189800 - (char) -26876, (int) key));
      }
      if (target == null) {
        throw new Exception(decode(-1591189800 - -20725, 1591189800 - 30103, (int) key));
      }

      return new RemoteAccount(name, version, source, target, entries);
    } catch (Throwable thrown) {
      // The catch also takes the Exceptions thrown just above and passes them on unchanged.
      throw rethrow(thrown);
    }
  }

  /**
   * Returns the trimmed value of the element's first child node, or null when the element has no
   * children or that child has no node value. Only the first child is read, so text split across
   * several child nodes is cut short. The key parameter does not affect the result.
   */
  private static String readText(Element element, long key) {
    Node firstChild = element.getFirstChild();
    String text = firstChild == null ? null : firstChild.getNodeValue();
    return text != null ? text.trim() : null;
  }

  /**
   * Each getter reads a field of this instance through the handle StringTable returns for a fixed
   * id and the caller's key; any reflection failure is rethrown unchanged rather than wrapped.
   */
  public String getVersion(long x) {
    try {
      return (String) StringTable.resolveField(2292655104925672789L, x).get(this);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public String getTarget(long x) {
    try {
      return (String) StringTable.resolveField(2481575567854649687L, x).get(this);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public String getName(long x) {
    try {
      return (String) StringTable.resolveField(-7126491617147785247L, x).get(this);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public String getSource(long x) {
    try {
      return (String) StringTable.resolveField(3642810893687540881L, x).get(this);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public List getEntries(long x) {
    try {
      return (List) StringTable.resolveField(5811116056947586789L, x).get(this);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Returns the string in table slot (key ^ hash ^ 9539) & 0xffff, decoding it on first use and
   * caching the interned result, so later calls with the same slot skip the work. key selects the
   * slot; key2 together with hash supplies the decoding seeds.
   */
  private static String decode(final int key, final int key2, final int hash) {
    final int i = (key ^ hash ^ 9539) & 0xffff;
    if (cache[i] == null) {
      final char[] data = strings[i].toCharArray();
      int seeds;
      // The low byte of the stored string's first char selects seed1 from a fixed table of 256
      // entries.
      switch (data[0] & 0xff) {
        case 0: seeds = 9; break;
        case 1: seeds = 74; break;
        case 2: seeds = 27; break;
        case 3: seeds = 82; break;
        case 4: seeds = 24; break;
        case 5: seeds = 63; break;
        case 6: seeds = 125; break;
        case 7: seeds = 143; break;
        case 8: seeds = 139; break;
        case 9: seeds = 14; break;
        case 10: seeds = 172; break;
        case 11: seeds = 29; break;
        case 12: seeds = 30; break;
        case 13: seeds = 198; break;
        case 14: seeds = 255; break;
        case 15: seeds = 144; break;
        case 16: seeds = 177; break;
        case 17: seeds = 176; break;
        case 18: seeds = 123; break;
        case 19: seeds = 215; break;
        case 20: seeds = 242; break;
        case 21: seeds = 154; break;
        case 22: seeds = 145; break;
        case 23: seeds = 107; break;
        case 24: seeds = 170; break;
        case 25: seeds = 244; break;
        case 26: seeds = 111; break;
        case 27: seeds = 141; break;
        case 28: seeds = 51; break;
        case 29: seeds = 84; break;
        case 30: seeds = 185; break;
        case 31: seeds = 129; break;
        case 32: seeds = 127; break;
        case 33: seeds = 168; break;
        case 34: seeds = 110; break;
        case 35: seeds = 88; break;
        case 36: seeds = 87; break;
        case 37: seeds = 126; break;
        case 38: seeds = 187; break;
        case 39: seeds = 166; break;
        case 40: seeds = 81; break;
        case 41: seeds = 153; break;
        case 42: seeds = 21; break;
        case 43: seeds = 97; break;
        case 44: seeds = 57; break;
        case 45: seeds = 251; break;
        case 46: seeds = 39; break;
        case 47: seeds = 38; break;
        case 48: seeds = 20; break;
        case 49: seeds = 71; break;
        case 50: seeds = 64; break;
        case 51: seeds = 212; break;
        case 52: seeds = 33; break;
        case 53: seeds = 239; break;
        case 54: seeds = 158; break;
        case 55: seeds = 213; break;
        case 56: seeds = 197; break;
        case 57: seeds = 233; break;
        case 58: seeds = 6; break;
        case 59: seeds = 254; break;
        case 60: seeds = 89; break;
        case 61: seeds = 12; break;
        case 62: seeds = 32; break;
        case 63: seeds = 192; break;
        case 64: seeds = 96; break;
        case 65: seeds = 209; break;
        case 66: seeds = 250; break;
        case 67: seeds = 50; break;
        case 68: seeds = 184; break;
        case 69: seeds = 36; break;
        case 70: seeds = 174; break;
        case 71: seeds = 4; break;
        case 72: seeds = 103; break;
        case 73: seeds = 208; break;
        case 74: seeds = 135; break;
        case 75: seeds = 7; break;
        case 76: seeds = 121; break;
        case 77: seeds = 157; break;
        case 78: seeds = 17; break;
        case 79: seeds = 245; break;
        case 80: seeds = 147; break;
        case 81: seeds = 115; break;
        case 82: seeds = 186; break;
        case 83: seeds = 72; break;
        case 84: seeds = 85; break;
        case 85: seeds = 47; break;
        case 86: seeds = 210; break;
        case 87: seeds = 18; break;
        case 88: seeds = 16; break;
        case 89: seeds = 180; break;
        case 90: seeds = 22; break;
        case 91: seeds = 230; break;
        case 92: seeds = 93; break;
        case 93: seeds = 160; break;
        case 94: seeds = 108; break;
        case 95: seeds = 200; break;
        case 96: seeds = 34; break;
        case 97: seeds = 112; break;
        case 98: seeds = 43; break;
        case 99: seeds = 48; break;
        case 100: seeds = 134; break;
        case 101: seeds = 106; break;
        case 102: seeds = 91; break;
        case 103: seeds = 13; break;
        case 104: seeds = 59; break;
        case 105: seeds = 73; break;
        case 106: seeds = 151; break;
        case 107: seeds = 70; break;
        case 108: seeds = 152; break;
        case 109: seeds = 60; break;
        case 110: seeds = 169; break;
        case 111: seeds = 204; break;
        case 112: seeds = 61; break;
        case 113: seeds = 42; break;
        case 114: seeds = 224; break;
        case 115: seeds = 231; break;
        case 116: seeds = 122; break;
        case 117: seeds = 191; break;
        case 118: seeds = 55; break;
        case 119: seeds = 190; break;
        case 120: seeds = 8; break;
        case 121: seeds = 194; break;
        case 122: seeds = 45; break;
        case 123: seeds = 235; break;
        case 124: seeds = 173; break;
        case 125: seeds = 11; break;
        case 126: seeds = 175; break;
        case 127: seeds = 62; break;
        case 128: seeds = 40; break;
        case 129: seeds = 90; break;
        case 130: seeds = 52; break;
        case 131: seeds = 131; break;
        case 132: seeds = 77; break;
        case 133: seeds = 243; break;
        case 134: seeds = 146; break;
        case 135: seeds = 49; break;
        case 136: seeds = 248; break;
        case 137: seeds = 75; break;
        case 138: seeds = 161; break;
        case 139: seeds = 155; break;
        case 140: seeds = 181; break;
        case 141: seeds = 219; break;
        case 142: seeds = 69; break;
        case 143: seeds = 193; break;
        case 144: seeds = 149; break;
        case 145: seeds = 95; break;
        case 146: seeds = 199; break;
        case 147: seeds = 234; break;
        case 148: seeds = 227; break;
        case 149: seeds = 249; break;
        case 150: seeds = 211; break;
        case 151: seeds = 179; break;
        case 152: seeds = 247; break;
        case 153: seeds = 136; break;
        case 154: seeds = 28; break;
        case 155: seeds = 183; break;
        case 156: seeds = 19; break;
        case 157: seeds = 25; break;
        case 158: seeds = 0; break;
        case 159: seeds = 102; break;
        case 160: seeds = 132; break;
        case 161: seeds = 116; break;
        case 162: seeds = 205; break;
        case 163: seeds = 163; break;
        case 164: seeds = 94; break;
        case 165: seeds = 41; break;
        case 166: seeds = 5; break;
        case 167: seeds = 237; break;
        case 168: seeds = 2; break;
        case 169: seeds = 201; break;
        case 170: seeds = 167; break;
        case 171: seeds = 3; break;
        case 172: seeds = 109; break;
        case 173: seeds = 78; break;
        case 174: seeds = 76; break;
        case 175: seeds = 202; break;
        case 176: seeds = 229; break;
        case 177: seeds = 23; break;
        case 178: seeds = 83; break;
        case 179: seeds = 66; break;
        case 180: seeds = 54; break;
        case 181: seeds = 137; break;
        case 182: seeds = 65; break;
        case 183: seeds = 203; break;
        case 184: seeds = 246; break;
        case 185: seeds = 117; break;
        case 186: seeds = 118; break;
        case 187: seeds = 217; break;
        case 188: seeds = 128; break;
        case 189: seeds = 92; break;
        case 190: seeds = 44; break;
        case 191: seeds = 35; break;
        case 192: seeds = 10; break;
        case 193: seeds = 228; break;
        case 194: seeds = 156; break;
        case 195: seeds = 225; break;
        case 196: seeds = 218; break;
        case 197: seeds = 216; break;
        case 198: seeds = 120; break;
        case 199: seeds = 79; break;
        case 200: seeds = 252; break;
        case 201: seeds = 232; break;
        case 202: seeds = 178; break;
        case 203: seeds = 222; break;
        case 204: seeds = 86; break;
        case 205: seeds = 138; break;
        case 206: seeds = 15; break;
        case 207: seeds = 189; break;
        case 208: seeds = 220; break;
        case 209: seeds = 214; break;
        case 210: seeds = 196; break;
        case 211: seeds = 206; break;
        case 212: seeds = 101; break;
        case 213: seeds = 164; break;
        case 214: seeds = 53; break;
        case 215: seeds = 58; break;
        case 216: seeds = 159; break;
        case 217: seeds = 148; break;
        case 218: seeds = 119; break;
        case 219: seeds = 140; break;
        case 220: seeds = 100; break;
        case 221: seeds = 188; break;
        case 222: seeds = 165; break;
        case 223: seeds = 104; break;
        case 224: seeds = 26; break;
        case 225: seeds = 253; break;
        case 226: seeds = 171; break;
        case 227: seeds = 1; break;
        case 228: seeds = 133; break;
        case 229: seeds = 98; break;
        case 230: seeds = 56; break;
        case 231: seeds = 80; break;
        case 232: seeds = 105; break;
        case 233: seeds = 37; break;
        case 234: seeds = 130; break;
        case 235: seeds = 236; break;
        case 236: seeds = 207; break;
        case 237: seeds = 150; break;
        case 238: seeds = 114; break;
        case 239: seeds = 221; break;
        case 240: seeds = 67; break;
        case 241: seeds = 195; break;
        case 242: seeds = 124; break;
        case 243: seeds = 240; break;
        case 244: seeds = 162; break;
        case 245: seeds = 223; break;
        case 246: seeds = 241; break;
        case 247: seeds = 182; break;
        case 248: seeds = 31; break;
        case 249: seeds = 113; break;
        case 250: seeds = 142; break;
        case 251: seeds = 99; break;
        case 252: seeds = 238; break;
        case 253: seeds = 68; break;
        case 254: seeds = 226; break;
        default: seeds = 46;
      }
      // seed2 is the low byte of key2 ^ hash minus seed1, and off is the second byte minus seed1,
      // each wrapped into 0..255. For example key2 ^ hash = 0x1234 with seed1 = 9 gives seed2 =
      // 0x34 - 9 = 43 and off = 0x12 - 9 = 9; with seed1 = 74, seed2 = 52 - 74 = -22, wrapped to
      // 234.
      int seed1 = seeds, seed2 = ((seeds = key2 ^ hash) & 0xff) - seed1;
      if (seed2 < 0) seed2 += 256;
      int off = ((seeds & 0xffff) >>> 8) - seed1;
      if (off < 0) off += 256;
      // Even positions are XORed with seed2 and odd ones with off. After each step that seed is
      // rotated right 3 bits within a byte and XORed with the char just decoded, so each char's
      // result depends on every earlier char in the same stream.
      for (int pos = 0; pos < data.length; pos++) {
        if (pos % 2 == 0) {
          data[pos] ^= seed2;
          seed2 = ((seed2 >>> 3 | seed2 << 5) ^ data[pos]) & 0xff;
        } else {
          data[pos] ^= off;
          off = ((off >>> 3 | off << 5) ^ data[pos]) & 0xff;
        }
      }
      cache[i] = new String(data).intern();
    }
    return cache[i];
  }

  /**
   * strings holds the encoded entries filled by the static initializer, and cache holds their
   * decoded forms at the same indexes; both arrays have 15 slots.
   */
  private static final String[] strings;
  private static final String[] cache;

  // Decodes the length-prefixed string table; each chunk is followed by the length of the next one.
  static {
    String input = "";
    String[] result = new String[15];
    // chunk is the length of the chunk being read, and index points at the char that holds that
    // length, which is why the first read starts at index + 1 after the increment.
    int count = 0, end = input.length(), chunk = 8, index = -1, seed = 32;
    boolean last = false;
    while (true) {
      index++;
      final char[] data = input.substring(index, index + chunk).toCharArray();
      int pos = 0;
      do {
        // Each char is XORed with the part's seed and with a key byte chosen by position modulo 7,
        // so the pattern repeats every seven chars.
        data[pos] ^= seed ^ switch (pos % 7) {
          case 0: yield 0x24;
          case 1: yield 0x6a;
          case 2: yield 0x5a;
          case 3: yield 0x48;
          case 4: yield 0x30;
          case 5: yield 0x7f;
          default: yield 0x75;
        };
        pos++;
      } while (pos < data.length);
      result[count++] = new String(data).intern();
      // After a chunk, the char that follows it gives the next chunk's length; once the end of the
      // input is reached the loop switches to the second part, or stops if that part is already
      // done.
      if ((index += chunk) < end) {
        chunk = input.charAt(index);
        continue;
      }
      if (last) break;
      // the second part starts with its own first chunk length and seed
      input = "";
      end = input.length();
      chunk = 37;
      index = -1;
      seed = 105;
      last = true;
    }
    strings = result;
    cache = new String[15];
  }

  /**
   * The generic cast is erased at run time, so any Throwable, checked or not, is thrown as it is
   * without wrapping. The RuntimeException return type lets callers write throw rethrow(...), so
   * the compiler treats that path as ending there; the method never actually returns.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
