/*
 * Builds configuration exceptions from license-server responses, attaching a rejection key when
 * the response yields one. fromResponse uses the response message as the detail text and asks
 * getRejectionReason for a key. It returns a LicenseActivation holding that key, or a plain
 * ConfigurationException when there is none. A trial response's key is the name of the enum value
 * that a method resolved through StringTable returns. A license response's key is a table string,
 * produced when checkLicense's three-step reflective chain returns true. Each seed is XORed with a
 * fixed constant and split into a high part and a 16-bit low short before being passed on, and
 * strings come from a static table that is decoded lazily into a cache.
 */
package com.intellij.ide.account;

import com.intellij.ide.coroutines.ConfigurationException;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.text.StringUtil;
import com.jetbrains.codeWithMe.model.StringTable;
import com.jetbrains.ls.responses.AbstractResponse;
import com.jetbrains.ls.responses.ObtainLicenseResponse;
import com.jetbrains.ls.responses.ObtainTrialResponse;
import com.jetbrains.ls.responses.TrialRejectedReason;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A ConfigurationException that also carries a key string, created by fromResponse when a
 * rejection reason is found.
 */
public final class LicenseActivation extends ConfigurationException {
  /**
   * Set once in the constructor and never reassigned; holds either an enum constant name or a
   * decoded table string, depending on the response type.
   */
  @NotNull private final String key;

  public LicenseActivation(long seed,
                                   @NlsContexts.DetailedDescription @NotNull String message,
                                   @NlsContexts.DetailedDescription @Nullable String description,
                                   @NotNull String key) {
    // The seed is XORed with a constant and then split: x >>> 16 keeps the top 48 bits, and
    // (short)(x << 48 >>> 48) keeps only the bottom 16 bits. For example, x = 0x12345678 passes
    // 0x1234 and (short)0x5678.
    super((seed ^ 0x64209fba630eL) >>> 16, (short) ((seed ^ 0x64209fba630eL) << 48 >>> 48), message, description);
    this.key = key;
  }

  @NotNull
  public String getKey(long seed) {
    // Returns the key stored by the constructor unchanged; the result does not depend on the seed
    // argument.
    return key;
  }

  @NlsContexts.DetailedDescription
  @Nullable
  public String describe(long seed) {
    try {
      // The derived seed is split into its high 48 bits and low 16 bits, the same way the
      // constructor splits its seed, and both are packed as call arguments.
      long methodSeed = seed ^ 0x154e45c3c77dL;
      Object[] args = StringTable.packArgs(methodSeed >>> 16, (short) (methodSeed << 48 >>> 48));
      // Looks up a method by a fixed numeric id through StringTable and invokes it on this
      // instance; the return value is cast to String, so the resolved method must return a String
      // or null.
      Method method = StringTable.resolveMethod(-3500768861446640248L, seed);
      try {
        return (String) method.invoke(this, args);
      }
      catch (InvocationTargetException e) {
        // Unwraps the reflection wrapper, so the caller sees the exception thrown by the invoked
        // method itself.
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      // rethrow passes any throwable on unchanged, including checked ones this method does not
      // declare; writing it as a throw statement satisfies the compiler's need for a return or
      // throw on this path.
      throw rethrow(t);
    }
  }

  @NotNull
  public static ConfigurationException fromResponse(long seed,
                                                              @NlsContexts.DetailedDescription @NotNull String message,
                                                              @NotNull AbstractResponse response) {
    // Three independent seeds are derived by XOR with different constants, so the reason lookup,
    // the LicenseActivation and the plain exception each get their own value.
    long reasonSeed = seed ^ 0x7011bb3fb157L;
    long activationSeed = seed ^ 0x1ebe43d9cd84L;
    long exceptionSeed = seed ^ 0x7a9edc63ae8aL;
    String validationDescription = response.getMessage();
    // A null, empty or whitespace-only response message becomes a null description; for example, "
    // " gives null, while "expired" is kept.
    String description = StringUtil.isEmptyOrSpaces(validationDescription) ? null : response.getMessage();
    // Only a non-null key leads to a LicenseActivation; a null key means the response carried no
    // recognised rejection.
    String rejectionReason = getRejectionReason(response, reasonSeed);
    if (rejectionReason != null) {
      // Callers can test for LicenseActivation and call getKey to tell a keyed rejection apart
      // from a generic failure.
      return new LicenseActivation(activationSeed, message, description, rejectionReason);
    }

    // Fallback when no key was found: the same message and description, with the exception seed
    // split into high and low parts as in the constructor.
    return new ConfigurationException(exceptionSeed >>> 16, (short) (exceptionSeed << 48 >>> 48), message, description);
  }

  @Nullable
  private static String getRejectionReason(@NotNull AbstractResponse response, long seed) {
    try {
      // This derived seed is used only in the license-response branch below.
      long checkSeed = seed ^ 0xcd33710299dL;
      // Trial responses take a separate path: a no-argument method resolved by id is invoked on
      // the response, and its result is cast to TrialRejectedReason.
      if (response instanceof ObtainTrialResponse) {
        Object[] args = StringTable.packNoArgs();
        Method method = StringTable.resolveMethod(7928345728099038946L, seed);
        TrialRejectedReason reason;
        try {
          reason = (TrialRejectedReason) method.invoke(response, args);
        }
        catch (InvocationTargetException e) {
          // Unwraps the reflection wrapper, so the invoked method's own exception reaches the
          // outer catch and is rethrown unchanged.
          throw e.getTargetException();
        }
        // The enum constant's name becomes the key; a null reason yields null, so fromResponse
        // builds a plain ConfigurationException instead.
        return reason != null ? reason.name() : null;
      }

      // Any response that is neither a trial nor a license response gets no key.
      if (!(response instanceof ObtainLicenseResponse)) {
        return null;
      }

      // The seed is split into high 48 bits and low 16 bits here, and checkLicense reassembles it.
      var isRejected = checkLicense(checkSeed >>> 16, (short) (checkSeed << 48 >>> 48), (ObtainLicenseResponse)response);

      // On a positive check the key is the table entry picked by the two constant expressions and
      // the low 32 bits of the seed; otherwise there is no key.
      return isRejected ? decodeString(2095416090 - 10074, 2095416090 - 22907, (int) seed) : null;
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private static boolean checkLicense(long seedHigh, short seedLow, ObtainLicenseResponse response) {
    try {
      // Reassembles the 64-bit seed from its two parts. The short is widened and masked by << 48
      // >>> 48, so its sign does not spread; for example, seedLow = -1 contributes 0xFFFF rather
      // than all ones.
      long seed = seedHigh << 16 | (long) seedLow << 48 >>> 48;
      try {
        // Step one: a static method resolved by id is invoked with a null target and a single
        // decoded table string as its argument. It produces an object used as the receiver of step
        // two.
        Object[] factoryArgs = StringTable.packArgs(decodeString(1274393610 - 16814, -1274393610 - -21339, (int) seed));
        Method factoryMethod = StringTable.resolveMethod(5153584358544771968L, seed);
        Object evaluator;
        try {
          // A null target is valid for reflective calls only when the resolved method is static.
          evaluator = factoryMethod.invoke(null, factoryArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Step two: the response message is passed to a method invoked on the object from step
        // one.
        Object[] messageArgs = StringTable.packArgs(response.getMessage());
        Method messageMethod = StringTable.resolveMethod(4700751782608759257L, seed);
        Object evaluation;
        try {
          evaluation = messageMethod.invoke(evaluator, messageArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Step three: a no-argument method is invoked on the result of step two, and its Boolean
        // result is unboxed into the return value.
        Object[] resultArgs = StringTable.packNoArgs();
        Method resultMethod = StringTable.resolveMethod(4700658141306105774L, seed);
        try {
          // If the invoked method returns null, unboxing throws NullPointerException, which the
          // catch below handles like any other failure.
          return (Boolean) resultMethod.invoke(evaluation, resultArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      catch (Throwable e) {
        ((Logger) StringTable.resolveField(4825301149054159832L, seed).get(null)).error(e);
        // Any failure in the three steps, including exceptions thrown by the invoked methods, is
        // logged as an error through a Logger read from a static field resolved by id. The check
        // then reports false, so no rejection key is produced.
        return false;
      }
    }
    catch (Throwable t) {
      // Catches failures outside the inner block, such as in resolving the logger field, and
      // rethrows them unchanged.
      throw rethrow(t);
    }
  }

  // Throws the given throwable unchanged, checked or not.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is erased at runtime, so it never throws ClassCastException; the
    // RuntimeException return type exists only so callers can write throw rethrow(t).
    throw (T) thrown;
  }

  /**
   * Filled once by the static initializer with the 13 unpacked entries; decodeString reads from it
   * by index.
   */
  private static final String[] encodedStrings;
  /**
   * Lazily filled cache, parallel to encodedStrings; a null slot means that entry has not yet been
   * decoded.
   */
  private static final String[] decodedStrings;
  // Unpacks the string table: each segment is a sequence of chunks, every chunk after the first prefixed by its length.
  static {
    // Thirteen slots in total across both segments; stringsIndex counts the entries written so
    // far.
    final String[] strings = new String[13];
    int stringsIndex = 0;
    String d = "";
    int length = d.length();
    // Only the first chunk of a segment has a fixed length; each later chunk's length is read from
    // the character just before it.
    int chunkLength = 30;
    // Starts at -1 because the loop increments before reading, so the first chunk begins at index
    // 0; after a chunk, this same increment steps past the length character.
    int position = -1;
    int segmentKey = 94;
    boolean lastSegment = false;
    while (true) {
      position++;
      char[] realChunk = d.substring(position, position + chunkLength).toCharArray();
      // Each character is XORed with segmentKey ^ mask, with the mask cycling by index modulo 7.
      // For example, index 8 gives 8 % 7 = 1, mask 42, and with segmentKey 94 the XOR value is 94
      // ^ 42 = 116.
      for (int i = 0; i < realChunk.length; i++) {
        int mask;
        switch (i % 7) {
          case 0:
            mask = 89;
            break;
          case 1:
            mask = 42;
            break;
          case 2:
            mask = 75;
            break;
          case 3:
            mask = 26;
            break;
          case 4:
            mask = 10;
            break;
          case 5:
            mask = 76;
            break;
          default:
            mask = 76;
        }
        realChunk[i] ^= segmentKey ^ mask;
      }
      // Each unpacked chunk becomes one table entry, interned so equal strings share one instance.
      strings[stringsIndex++] = (new String(realChunk)).intern();
      position += chunkLength;
      // After a chunk, position points at the next length character, if one exists; its char value
      // becomes the next chunk's length.
      if (position < length) {
        chunkLength = d.charAt(position);
        continue;
      }
      // There are exactly two segments; the flag is set on switching to the second one, so the
      // loop ends once that segment is used up.
      if (lastSegment) {
        break;
      }
      // The second segment has its own first-chunk length (17), restarts at position -1 and uses a
      // different segment key (8).
      d = "";
      length = d.length();
      chunkLength = 17;
      position = -1;
      segmentKey = 8;
      lastSegment = true;
    }

    encodedStrings = strings;
    // The cache starts empty and has the same size as the table, so every valid index has a slot
    // in both arrays.
    decodedStrings = new String[13];
  }

  // Decodes and caches the table entry selected by the given keys.
  private static String decodeString(final int gi, final int hi, final int id) {
    // The index is the XOR of gi, id and a constant, masked to 16 bits; callers must pass values
    // that land in 0..12, or the array access throws.
    final int index = ((gi ^ id) ^ 0x3157) & 65535;
    // Each entry is decoded at most once; later calls with the same index return the cached
    // string.
    if (decodedStrings[index] == null) {
      final char[] chars = encodedStrings[index].toCharArray();
      // The low byte of the entry's first character selects a starting value from the table in the
      // switch below.
      final int first = chars[0] & 255;
      int rolling;
      // Every low byte from 0 to 254 has its own case, and the default covers 255, so rolling is
      // always assigned.
      switch(first) {
        case 0:
          rolling = 146;
          break;
        case 1:
          rolling = 229;
          break;
        case 2:
          rolling = 224;
          break;
        case 3:
          rolling = 149;
          break;
        case 4:
          rolling = 119;
          break;
        case 5:
          rolling = 89;
          break;
        case 6:
          rolling = 178;
          break;
        case 7:
          rolling = 138;
          break;
        case 8:
          rolling = 19;
          break;
        case 9:
          rolling = 248;
          break;
        case 10:
          rolling = 210;
          break;
        case 11:
          rolling = 106;
          break;
        case 12:
          rolling = 76;
          break;
        case 13:
          rolling = 254;
          break;
        case 14:
          rolling = 11;
          break;
        case 15:
          rolling = 139;
          break;
        case 16:
          rolling = 244;
          break;
        case 17:
          rolling = 247;
          break;
        case 18:
          rolling = 10;
          break;
        case 19:
          rolling = 177;
          break;
        case 20:
          rolling = 219;
          break;
        case 21:
          rolling = 137;
          break;
        case 22:
          rolling = 45;
          break;
        case 23:
          rolling = 95;
          break;
        case 24:
          rolling = 38;
          break;
        case 25:
          rolling = 75;
          break;
        case 26:
          rolling = 199;
          break;
        case 27:
          rolling = 170;
          break;
        case 28:
          rolling = 150;
          break;
        case 29:
          rolling = 246;
          break;
        case 30:
          rolling = 188;
          break;
        case 31:
          rolling = 63;
          break;
        case 32:
          rolling = 214;
          break;
        case 33:
          rolling = 197;
          break;
        case 34:
          rolling = 124;
          break;
        case 35:
          rolling = 252;
          break;
        case 36:
          rolling = 13;
          break;
        case 37:
          rolling = 243;
          break;
        case 38:
          rolling = 226;
          break;
        case 39:
          rolling = 205;
          break;
        case 40:
          rolling = 83;
          break;
        case 41:
          rolling = 0;
          break;
        case 42:
          rolling = 193;
          break;
        case 43:
          rolling = 207;
          break;
        case 44:
          rolling = 98;
          break;
        case 45:
          rolling = 64;
          break;
        case 46:
          rolling = 239;
          break;
        case 47:
          rolling = 80;
          break;
        case 48:
          rolling = 99;
          break;
        case 49:
          rolling = 131;
          break;
        case 50:
          rolling = 132;
          break;
        case 51:
          rolling = 151;
          break;
        case 52:
          rolling = 166;
          break;
        case 53:
          rolling = 111;
          break;
        case 54:
          rolling = 101;
          break;
        case 55:
          rolling = 127;
          break;
        case 56:
          rolling = 158;
          break;
        case 57:
          rolling = 148;
          break;
        case 58:
          rolling = 114;
          break;
        case 59:
          rolling = 88;
          break;
        case 60:
          rolling = 195;
          break;
        case 61:
          rolling = 213;
          break;
        case 62:
          rolling = 160;
          break;
        case 63:
          rolling = 212;
          break;
        case 64:
          rolling = 82;
          break;
        case 65:
          rolling = 40;
          break;
        case 66:
          rolling = 9;
          break;
        case 67:
          rolling = 157;
          break;
        case 68:
          rolling = 196;
          break;
        case 69:
          rolling = 163;
          break;
        case 70:
          rolling = 255;
          break;
        case 71:
          rolling = 34;
          break;
        case 72:
          rolling = 242;
          break;
        case 73:
          rolling = 153;
          break;
        case 74:
          rolling = 181;
          break;
        case 75:
          rolling = 41;
          break;
        case 76:
          rolling = 62;
          break;
        case 77:
          rolling = 50;
          break;
        case 78:
          rolling = 135;
          break;
        case 79:
          rolling = 61;
          break;
        case 80:
          rolling = 233;
          break;
        case 81:
          rolling = 235;
          break;
        case 82:
          rolling = 32;
          break;
        case 83:
          rolling = 73;
          break;
        case 84:
          rolling = 237;
          break;
        case 85:
          rolling = 227;
          break;
        case 86:
          rolling = 87;
          break;
        case 87:
          rolling = 107;
          break;
        case 88:
          rolling = 14;
          break;
        case 89:
          rolling = 211;
          break;
        case 90:
          rolling = 154;
          break;
        case 91:
          rolling = 234;
          break;
        case 92:
          rolling = 85;
          break;
        case 93:
          rolling = 55;
          break;
        case 94:
          rolling = 24;
          break;
        case 95:
          rolling = 162;
          break;
        case 96:
          rolling = 31;
          break;
        case 97:
          rolling = 198;
          break;
        case 98:
          rolling = 249;
          break;
        case 99:
          rolling = 72;
          break;
        case 100:
          rolling = 2;
          break;
        case 101:
          rolling = 27;
          break;
        case 102:
          rolling = 42;
          break;
        case 103:
          rolling = 140;
          break;
        case 104:
          rolling = 65;
          break;
        case 105:
          rolling = 115;
          break;
        case 106:
          rolling = 221;
          break;
        case 107:
          rolling = 36;
          break;
        case 108:
          rolling = 159;
          break;
        case 109:
          rolling = 176;
          break;
        case 110:
          rolling = 48;
          break;
        case 111:
          rolling = 220;
          break;
        case 112:
          rolling = 104;
          break;
        case 113:
          rolling = 57;
          break;
        case 114:
          rolling = 155;
          break;
        case 115:
          rolling = 245;
          break;
        case 116:
          rolling = 53;
          break;
        case 117:
          rolling = 35;
          break;
        case 118:
          rolling = 84;
          break;
        case 119:
          rolling = 4;
          break;
        case 120:
          rolling = 121;
          break;
        case 121:
          rolling = 218;
          break;
        case 122:
          rolling = 191;
          break;
        case 123:
          rolling = 194;
          break;
        case 124:
          rolling = 232;
          break;
        case 125:
          rolling = 142;
          break;
        case 126:
          rolling = 66;
          break;
        case 127:
          rolling = 168;
          break;
        case 128:
          rolling = 230;
          break;
        case 129:
          rolling = 125;
          break;
        case 130:
          rolling = 110;
          break;
        case 131:
          rolling = 161;
          break;
        case 132:
          rolling = 152;
          break;
        case 133:
          rolling = 43;
          break;
        case 134:
          rolling = 44;
          break;
        case 135:
          rolling = 112;
          break;
        case 136:
          rolling = 56;
          break;
        case 137:
          rolling = 134;
          break;
        case 138:
          rolling = 179;
          break;
        case 139:
          rolling = 30;
          break;
        case 140:
          rolling = 49;
          break;
        case 141:
          rolling = 67;
          break;
        case 142:
          rolling = 103;
          break;
        case 143:
          rolling = 77;
          break;
        case 144:
          rolling = 118;
          break;
        case 145:
          rolling = 216;
          break;
        case 146:
          rolling = 203;
          break;
        case 147:
          rolling = 79;
          break;
        case 148:
          rolling = 18;
          break;
        case 149:
          rolling = 97;
          break;
        case 150:
          rolling = 91;
          break;
        case 151:
          rolling = 173;
          break;
        case 152:
          rolling = 33;
          break;
        case 153:
          rolling = 23;
          break;
        case 154:
          rolling = 184;
          break;
        case 155:
          rolling = 130;
          break;
        case 156:
          rolling = 15;
          break;
        case 157:
          rolling = 228;
          break;
        case 158:
          rolling = 78;
          break;
        case 159:
          rolling = 74;
          break;
        case 160:
          rolling = 175;
          break;
        case 161:
          rolling = 231;
          break;
        case 162:
          rolling = 68;
          break;
        case 163:
          rolling = 60;
          break;
        case 164:
          rolling = 71;
          break;
        case 165:
          rolling = 201;
          break;
        case 166:
          rolling = 109;
          break;
        case 167:
          rolling = 116;
          break;
        case 168:
          rolling = 147;
          break;
        case 169:
          rolling = 165;
          break;
        case 170:
          rolling = 182;
          break;
        case 171:
          rolling = 123;
          break;
        case 172:
          rolling = 16;
          break;
        case 173:
          rolling = 90;
          break;
        case 174:
          rolling = 59;
          break;
        case 175:
          rolling = 128;
          break;
        case 176:
          rolling = 225;
          break;
        case 177:
          rolling = 86;
          break;
        case 178:
          rolling = 1;
          break;
        case 179:
          rolling = 58;
          break;
        case 180:
          rolling = 240;
          break;
        case 181:
          rolling = 169;
          break;
        case 182:
          rolling = 208;
          break;
        case 183:
          rolling = 129;
          break;
        case 184:
          rolling = 186;
          break;
        case 185:
          rolling = 190;
          break;
        case 186:
          rolling = 46;
          break;
        case 187:
          rolling = 100;
          break;
        case 188:
          rolling = 174;
          break;
        case 189:
          rolling = 8;
          break;
        case 190:
          rolling = 105;
          break;
        case 191:
          rolling = 172;
          break;
        case 192:
          rolling = 29;
          break;
        case 193:
          rolling = 209;
          break;
        case 194:
          rolling = 102;
          break;
        case 195:
          rolling = 47;
          break;
        case 196:
          rolling = 144;
          break;
        case 197:
          rolling = 96;
          break;
        case 198:
          rolling = 187;
          break;
        case 199:
          rolling = 167;
          break;
        case 200:
          rolling = 3;
          break;
        case 201:
          rolling = 21;
          break;
        case 202:
          rolling = 189;
          break;
        case 203:
          rolling = 17;
          break;
        case 204:
          rolling = 253;
          break;
        case 205:
          rolling = 69;
          break;
        case 206:
          rolling = 206;
          break;
        case 207:
          rolling = 26;
          break;
        case 208:
          rolling = 250;
          break;
        case 209:
          rolling = 113;
          break;
        case 210:
          rolling = 20;
          break;
        case 211:
          rolling = 120;
          break;
        case 212:
          rolling = 12;
          break;
        case 213:
          rolling = 70;
          break;
        case 214:
          rolling = 37;
          break;
        case 215:
          rolling = 39;
          break;
        case 216:
          rolling = 22;
          break;
        case 217:
          rolling = 93;
          break;
        case 218:
          rolling = 222;
          break;
        case 219:
          rolling = 28;
          break;
        case 220:
          rolling = 145;
          break;
        case 221:
          rolling = 171;
          break;
        case 222:
          rolling = 5;
          break;
        case 223:
          rolling = 251;
          break;
        case 224:
          rolling = 122;
          break;
        case 225:
          rolling = 223;
          break;
        case 226:
          rolling = 200;
          break;
        case 227:
          rolling = 94;
          break;
        case 228:
          rolling = 236;
          break;
        case 229:
          rolling = 202;
          break;
        case 230:
          rolling = 156;
          break;
        case 231:
          rolling = 126;
          break;
        case 232:
          rolling = 108;
          break;
        case 233:
          rolling = 136;
          break;
        case 234:
          rolling = 215;
          break;
        case 235:
          rolling = 81;
          break;
        case 236:
          rolling = 217;
          break;
        case 237:
          rolling = 141;
          break;
        case 238:
          rolling = 54;
          break;
        case 239:
          rolling = 6;
          break;
        case 240:
          rolling = 25;
          break;
        case 241:
          rolling = 180;
          break;
        case 242:
          rolling = 164;
          break;
        case 243:
          rolling = 92;
          break;
        case 244:
          rolling = 52;
          break;
        case 245:
          rolling = 51;
          break;
        case 246:
          rolling = 185;
          break;
        case 247:
          rolling = 143;
          break;
        case 248:
          rolling = 238;
          break;
        case 249:
          rolling = 183;
          break;
        case 250:
          rolling = 192;
          break;
        case 251:
          rolling = 241;
          break;
        case 252:
          rolling = 133;
          break;
        case 253:
          rolling = 204;
          break;
        case 254:
          rolling = 117;
          break;
        default:
          rolling = 7;
          break;
      }
      int rolling1 = rolling;
      // The starting keys come from the low byte and the second byte of hi ^ id, each reduced by
      // rolling and wrapped into 0..255. For example, a byte of 10 with rolling 20 gives 10 - 20 +
      // 256 = 246.
      int mixed = (hi ^ id);
      int high = (mixed & 255) - rolling1;
      if (high < 0) high += 256;
      int low = ((mixed & 65535) >>> 8) - rolling1;
      if (low < 0) low += 256;
      // Even positions use one key and odd positions the other. After each XOR, the key is rotated
      // right by 3 within 8 bits and XORed with the character just decoded, so characters must be
      // processed in order from index 0. For example, a key of 0x01 rotates to 0x20.
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          // The compound XOR narrows the int result back to char, so only the character's bits are
          // changed.
          chars[i] ^= high;
          high = (((high >>> 3) | (high << 5)) ^ chars[i]) & 255;
        }
        else {
          chars[i] ^= low;
          low = (((low >>> 3) | (low << 5)) ^ chars[i]) & 255;
        }
      }
      // The decoded result is interned and stored, so the first call for an index pays the cost
      // and later calls reuse it.
      decodedStrings[index] = (new String(chars)).intern();
    }
    return decodedStrings[index];
  }
}
