/*
 * Keeps the latest value published for each ReadyFlag and pushes changes to the listeners
 * registered for that flag. It also builds derived values, pairs and computed results, on top of
 * those listeners. A value enters through notifyListeners, which stores it in subscriptions and
 * then calls each listener for that flag. A listener added later is handed the stored value at
 * once. The bind methods chain flags together: a listener on one flag computes a result and
 * publishes it to another flag through notifyListeners. A static string table backs the exception
 * messages raised when the wrapped model is null.
 */
package com.intellij.ide.remote;

import com.intellij.ide.notifications.bridge.Callback;
import com.intellij.openapi.util.Pair;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;

/**
 * Implements RemoteObject over a non-null Callback model plus two per-flag maps; the long key and
 * short keyPart arguments of the interface methods do not select which flag or value is used.
 */
public class ReflectiveModelProxy implements RemoteObject {
  /**
   * Set once in the constructor, which throws before assignment when the argument is null, so
   * every later reader sees a non-null model.
   */
  @NotNull
  private final Callback model;

  /**
   * Listeners per flag; each list is a CopyOnWriteArrayList, so a listener removed while
   * notifyListeners iterates does not disturb that pass, which walks a snapshot.
   */
  private final Map<ReadyFlag<?>, List<Consumer<?>>> listeners = new HashMap<>();
  /**
   * Last value stored per flag, wrapped in a ValueBox so a flag whose stored value is null still
   * differs from a flag never set (get returns null for both, but the replay in addListener only
   * happens for the second case).
   */
  private final Map<ReadyFlag<?>, ValueBox<?>> subscriptions = new HashMap<>();

  /**
   * Assigned in the static block to a fresh int[4] of zeros and exposed through setDecodeKeys and
   * getDecodeKeys.
   */
  private static int[] decodeKeys;
  /**
   * Seven entries, filled by the static block, read only by decryptString.
   */
  private static final String[] encryptedStrings;
  /**
   * Cache of decoded entries, index-aligned with encryptedStrings; a null slot means not yet
   * decoded.
   */
  private static final String[] decryptedStrings;

  // Builds the table of encoded strings read by decryptString
  static {
    // Both parts of the table together fill these seven slots; count advances once per chunk.
    String[] decoded = new String[7];
    int[] keys = new int[4];
    int count = 0;
    setDecodeKeys(keys);
    String data = "";
    int dataLength = "".length();
    // A char used as a number: the length of the first chunk; later lengths are read from the data
    // itself.
    char chunkLength = '>';
    // Starts at -1 because the loop increments first, so the first chunk begins at offset 0; after
    // each chunk the increment steps past the stored length char.
    int position = -1;
    int xorKey = 7;
    boolean lastPart = false;

    while (true) {
      position++;
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // The mask repeats every seven chars, and each char is XORed with xorKey ^ mask, so the
        // same char at different offsets gets a different result.
        switch (index % 7) {
          case 0:
            mask = 40;
            break;
          case 1:
            mask = 40;
            break;
          case 2:
            mask = 88;
            break;
          case 3:
            mask = 47;
            break;
          case 4:
            mask = 27;
            break;
          case 5:
            mask = 29;
            break;
          default:
            mask = 8;
            break;
        }
        chars[index] = (char) (chars[index] ^ (xorKey ^ mask));
        index++;
      } while (index < chars.length);

      // Interned so equal decoded strings share one instance.
      decoded[count++] = new String(chars).intern();
      // each chunk is followed by the length of the next one
      if ((position += chunkLength) < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      // The second part has been consumed too, so the table is complete.
      if (lastPart) {
        break;
      }
      // the second part of the table has its own data and key
      lastPart = true;
      // Resets data, length, first chunk length, position and XOR key so the same loop decodes the
      // second part into the following slots.
      data = "";
      dataLength = "".length();
      chunkLength = '\t';
      position = -1;
      xorKey = 91;
    }

    encryptedStrings = decoded;
    // Decoded text is produced lazily by decryptString, so this starts all null.
    decryptedStrings = new String[7];
  }

  /**
   * The key argument is not used here; a null model goes to throwFormatted(0), which never returns
   * normally.
   */
  public ReflectiveModelProxy(@NotNull Callback model, long key) {
    if (model == null) {
      throwFormatted(0);
    }
    this.model = model;
  }

  @Override
  public @NotNull Callback getModel(long key) {
    // The constructor already rejected null, so the check does not fire for an instance built
    // through it, and the stored model is returned.
    if (key > 0L && model == null) {
      throwFormatted(1);
    }

    return model;
  }

  @Override
  public Runner addListener(long key, ReadyFlag flag, short keyPart, Consumer listener) {
    // Creates the list on the first listener for a flag; later calls add to the same list, and
    // adding one listener twice yields two entries that are both called.
    List<Consumer<?>> listeners = this.listeners.computeIfAbsent(flag, (flag1) -> {
      return new CopyOnWriteArrayList<>();
    });
    listeners.add(listener);
    ValueBox<?> subscription = this.subscriptions.get(flag);
    // Replays the stored value to the new listener right away, so a subscriber sees the current
    // state without waiting for the next change. A flag never published has no ValueBox and
    // triggers no call. Internal callers pass a key built with an unsigned shift, which is never
    // negative, so for them only the stored value matters.
    if (key >= 0L && subscription != null) {
      listener.accept(subscription.get2());
    }

    // List.remove drops the first equal entry only; a listener added twice needs both of its
    // Runners run to be fully removed.
    return () -> {
      listeners.remove(listener);
    };
  }

  @Override
  public Runner addPairListener(long key, short keyPart, ReadyFlag flag1, ReadyFlag flag2, Consumer listener) {
    // Packs key into the upper bits and keyPart's 16 bits into the low ones. Example: key 1,
    // keyPart -1 gives (-1L << 48 >>> 48) = 0xFFFF, and 1 << 16 | 0xFFFF = 0x1FFFF.
    long combinedKey = key << 16 | (long) keyPart << 48 >>> 48;
    long derivedKey = combinedKey ^ 0x64007ab0b02aL;
    // The unsigned shift clears the top 16 bits, so listenerKey is never negative and addListener
    // always replays a stored value.
    long listenerKey = derivedKey >>> 16;
    int listenerKeyPart = (int) (derivedKey << 48 >>> 48);
    // Fires on a flag1 change and pairs the new value with flag2's current value, which is null if
    // flag2 was never published.
    Consumer<Object> lls = (first) -> {
      long seed = 44932529242754L;
      long valueKey = seed ^ 0x22313a426816L;
      listener.accept(new Pair(first, this.readValue(valueKey >>> 16, flag2, (short) (int) (valueKey << 48 >>> 48))));
    };
    // Mirror of lls: a flag2 change is paired with flag1's current value on the left.
    Consumer<Object> rls = (second) -> {
      long seed = 46178822074157L;
      long valueKey = seed ^ 0x2313497a85b9L;
      listener.accept(new Pair(this.readValue(valueKey >>> 16, flag1, (short) (int) (valueKey << 48 >>> 48)), second));
    };
    // Both registrations replay stored values, so if both flags already hold values the listener
    // is called twice here, once per side.
    Runner l1 = this.addListener(listenerKey, flag1, (short) listenerKeyPart, lls);
    Runner l2 = this.addListener(listenerKey, flag2, (short) listenerKeyPart, rls);
    // The combined Runner detaches both halves; without running both, one side would keep calling
    // the listener.
    return () -> {
      l1.run();
      l2.run();
    };
  }

  @Override
  public void notifyListeners(ReadyFlag flag, long key, Object value) {
    // The check runs before the store below; when it reports not ready, the equality test is
    // skipped.
    boolean notReady = ReadyFlag.isNotReady();
    // The new box replaces the old one before any comparison, so the latest value is always
    // recorded and later listeners get it replayed even when nobody is notified now.
    ValueBox<?> previous = this.subscriptions.put(flag, new ValueBox(value));
    Object targets;
    if (notReady) {
      targets = previous;
    } else {
      // an unchanged value does not notify anyone
      if (previous != null && Objects.equals(previous.get2(), value)) {
        return;
      }
      // A flag with no listeners yields the empty list, so publishing to it only stores the value.
      targets = this.listeners.getOrDefault(flag, Collections.emptyList());
    }

    ((List<Consumer>) targets).forEach((consumer) -> {
      consumer.accept(value);
    });
  }

  @Override
  public Object readValue(long key, ReadyFlag flag, short keyPart) {
    // Looks up the flag only; a missing entry and a stored null both come back as null.
    return Optional.ofNullable((ValueBox) this.subscriptions.get(flag)).map(ValueBox::get2).orElse(null);
  }

  @Override
  public Runner bindFunction(ReadyFlag flag1, ReadyFlag flag2, long key, Function function) {
    // Same key transform as addPairListener; the shift keeps the key non-negative, so binding
    // replays flag2's current value and computes flag1 at once if flag2 is set.
    long listenerKey = key ^ 0xf49b8959300L;
    return this.addListener(listenerKey >>> 16, flag2, (short) (int) (listenerKey << 48 >>> 48), (Consumer<Object>) (value) -> {
      long seed = 110581518249323L;
      long notifyKey = seed ^ 0x48bedc257994L;
      // The function's result goes through notifyListeners, so flag1's listeners hear of it only
      // when it differs from flag1's stored value.
      Object r = function.apply(value);
      this.notifyListeners(flag1, notifyKey, r);
    });
  }

  @Override
  public Runner bindBiFunction(ReadyFlag flag1, ReadyFlag flag2, long key, ReadyFlag flag3, BiFunction function) {
    // Sets up flag1 = function(flag2, flag3), recomputed whenever either input changes.
    long derivedKey = key ^ 0x32153e81b53aL;
    long listenerKey = derivedKey >>> 16;
    int listenerKeyPart = (int) (derivedKey << 48 >>> 48);
    Consumer lhs = (first) -> {
      long seed = 126542459359164L;
      long valueKey = seed ^ 0x79fa67656528L;
      long valueKeyHigh = valueKey >>> 16;
      int valueKeyPart = (int) (valueKey << 48 >>> 48);
      long notifyKey = seed ^ 0x5f3aee6e9b43L;
      // The other operand comes from the stored flag3 value and may be null if flag3 was never
      // published; the function must accept that.
      Object second = this.readValue(valueKeyHigh, flag3, (short) valueKeyPart);
      Object r = function.apply(first, second);
      this.notifyListeners(flag1, notifyKey, r);
    };
    Consumer rhs = (second) -> {
      long seed = 59025132565411L;
      long valueKey = seed ^ 0x3f424d3c9937L;
      long valueKeyHigh = valueKey >>> 16;
      int valueKeyPart = (int) (valueKey << 48 >>> 48);
      long notifyKey = seed ^ 0x1982c437675cL;
      // Left operand read from flag2's stored value, null if it was never set.
      Object first = this.readValue(valueKeyHigh, flag2, (short) valueKeyPart);
      Object r = function.apply(first, second);
      this.notifyListeners(flag1, notifyKey, r);
    };
    // Each registration replays its flag's stored value, so existing inputs produce a result
    // during this call.
    Runner ll = this.addListener(listenerKey, flag2, (short) listenerKeyPart, lhs);
    Runner rl = this.addListener(listenerKey, flag3, (short) listenerKeyPart, rhs);
    return () -> {
      ll.run();
      rl.run();
    };
  }

  // Reports a null argument (type 0) or a null return value (type 1)
  private static void throwFormatted(int type) {
    // Truncated to int and passed as the seed to every decryptString call below, together with a
    // per-entry id and salt.
    long fileName = 45510584360942L;
    boolean notReady = ReadyFlag.isNotReady();
    String formatted;
    // Type 1 takes the format used for a null result from getModel; any other type takes the one
    // used for a null constructor argument.
    switch (type) {
      case 1:
        formatted = decryptString(-1110949320 - -(char) -16830, 1110949320 - (char) -12955, (int) fileName);
        break;
      default:
        formatted = decryptString(-1110949320 - -(char) -16829, -1110949320 - -(char) -7735, (int) fileName);
        break;
    }

    // When ready, the message has two arguments for type 1 and three otherwise, matching the
    // params filled below.
    int length;
    if (notReady) {
      length = type;
    } else {
      switch (type) {
        case 1:
          length = 2;
          break;
        default:
          length = 3;
          break;
      }
    }

    // The first slot is filled only in the ready state; the others are set by the switches that
    // follow.
    Object[] params = new Object[length];
    if (!notReady) {
      switch (type) {
        case 1:
          params[0] = decryptString(-1110949320 - -(char) -16832, 1110949320 - (char) -117, (int) fileName);
          break;
        default:
          params[0] = decryptString(-1110949320 - -(char) -16831, -1110949320 - -(char) -12934, (int) fileName);
          break;
      }
    }

    // Type 1 always uses one entry for the second argument; the default case picks another, then
    // switches to the type 1 entry when not ready.
    switch (type) {
      case 1:
        params[1] = decryptString(-1110949320 - -(char) -16826, -1110818250 + -(char) -14703, (int) fileName);
        break;
      default:
        params[1] = decryptString(-1110949320 - -(char) -16825, 1110949320 - (char) -8940, (int) fileName);
        if (notReady) {
          params[1] = decryptString(-1110949320 - -(char) -16826, -1110818250 + -(char) -14703, (int) fileName);
        }
        break;
    }

    switch (type) {
      case 1:
        break;
      default:
        params[2] = decryptString(-1110949320 - -(char) -16827, -1110949320 - -(char) -11141, (int) fileName);
        break;
    }

    // IllegalStateException for a bad return value, IllegalArgumentException for a bad argument,
    // both built with String.format over the chosen table entries.
    RuntimeException throwable;
    switch (type) {
      case 1:
        throwable = new IllegalStateException(String.format(formatted, params));
        break;
      default:
        throwable = new IllegalArgumentException(String.format(formatted, params));
        break;
    }

    throw throwable;
  }

  /**
   * Replaces the shared static array; the static block calls this with a new zeroed int[4].
   */
  public static void setDecodeKeys(int[] keys) {
    decodeKeys = keys;
  }

  public static int[] getDecodeKeys() {
    return decodeKeys;
  }

  // Decodes an entry of the string table once and caches it
  private static String decryptString(int id, int salt, int seed) {
    // XORs id, seed and a constant and keeps the low 16 bits to pick a slot in the seven-entry
    // table.
    int index = (id ^ seed ^ 0xffffdf95) & 0xffff;
    if (decryptedStrings[index] == null) {
      char[] chars = encryptedStrings[index].toCharArray();
      int base;
      // The low byte of the still-encoded first char picks a base value from a 256-way table; the
      // first char is read before the loop below decodes it.
      switch (chars[0] & 0xff) {
        case 0:
          base = 238;
          break;
        case 1:
          base = 112;
          break;
        case 2:
          base = 21;
          break;
        case 3:
          base = 175;
          break;
        case 4:
          base = 205;
          break;
        case 5:
          base = 23;
          break;
        case 6:
          base = 6;
          break;
        case 7:
          base = 222;
          break;
        case 8:
          base = 235;
          break;
        case 9:
          base = 243;
          break;
        case 10:
          base = 193;
          break;
        case 11:
          base = 31;
          break;
        case 12:
          base = 13;
          break;
        case 13:
          base = 34;
          break;
        case 14:
          base = 70;
          break;
        case 15:
          base = 73;
          break;
        case 16:
          base = 95;
          break;
        case 17:
          base = 165;
          break;
        case 18:
          base = 213;
          break;
        case 19:
          base = 244;
          break;
        case 20:
          base = 128;
          break;
        case 21:
          base = 242;
          break;
        case 22:
          base = 11;
          break;
        case 23:
          base = 157;
          break;
        case 24:
          base = 47;
          break;
        case 25:
          base = 129;
          break;
        case 26:
          base = 33;
          break;
        case 27:
          base = 138;
          break;
        case 28:
          base = 247;
          break;
        case 29:
          base = 187;
          break;
        case 30:
          base = 217;
          break;
        case 31:
          base = 173;
          break;
        case 32:
          base = 245;
          break;
        case 33:
          base = 76;
          break;
        case 34:
          base = 12;
          break;
        case 35:
          base = 127;
          break;
        case 36:
          base = 93;
          break;
        case 37:
          base = 154;
          break;
        case 38:
          base = 75;
          break;
        case 39:
          base = 61;
          break;
        case 40:
          base = 207;
          break;
        case 41:
          base = 239;
          break;
        case 42:
          base = 195;
          break;
        case 43:
          base = 10;
          break;
        case 44:
          base = 178;
          break;
        case 45:
          base = 86;
          break;
        case 46:
          base = 44;
          break;
        case 47:
          base = 147;
          break;
        case 48:
          base = 170;
          break;
        case 49:
          base = 107;
          break;
        case 50:
          base = 134;
          break;
        case 51:
          base = 22;
          break;
        case 52:
          base = 152;
          break;
        case 53:
          base = 181;
          break;
        case 54:
          base = 233;
          break;
        case 55:
          base = 118;
          break;
        case 56:
          base = 253;
          break;
        case 57:
          base = 110;
          break;
        case 58:
          base = 46;
          break;
        case 59:
          base = 184;
          break;
        case 60:
          base = 28;
          break;
        case 61:
          base = 210;
          break;
        case 62:
          base = 81;
          break;
        case 63:
          base = 109;
          break;
        case 64:
          base = 194;
          break;
        case 65:
          base = 136;
          break;
        case 66:
          base = 114;
          break;
        case 67:
          base = 150;
          break;
        case 68:
          base = 155;
          break;
        case 69:
          base = 52;
          break;
        case 70:
          base = 0;
          break;
        case 71:
          base = 64;
          break;
        case 72:
          base = 206;
          break;
        case 73:
          base = 96;
          break;
        case 74:
          base = 162;
          break;
        case 75:
          base = 237;
          break;
        case 76:
          base = 255;
          break;
        case 77:
          base = 17;
          break;
        case 78:
          base = 50;
          break;
        case 79:
          base = 254;
          break;
        case 80:
          base = 54;
          break;
        case 81:
          base = 182;
          break;
        case 82:
          base = 156;
          break;
        case 83:
          base = 174;
          break;
        case 84:
          base = 183;
          break;
        case 85:
          base = 179;
          break;
        case 86:
          base = 216;
          break;
        case 87:
          base = 180;
          break;
        case 88:
          base = 88;
          break;
        case 89:
          base = 236;
          break;
        case 90:
          base = 115;
          break;
        case 91:
          base = 45;
          break;
        case 92:
          base = 148;
          break;
        case 93:
          base = 72;
          break;
        case 94:
          base = 29;
          break;
        case 95:
          base = 218;
          break;
        case 96:
          base = 189;
          break;
        case 97:
          base = 160;
          break;
        case 98:
          base = 139;
          break;
        case 99:
          base = 91;
          break;
        case 100:
          base = 63;
          break;
        case 101:
          base = 41;
          break;
        case 102:
          base = 246;
          break;
        case 103:
          base = 104;
          break;
        case 104:
          base = 9;
          break;
        case 105:
          base = 223;
          break;
        case 106:
          base = 79;
          break;
        case 107:
          base = 62;
          break;
        case 108:
          base = 94;
          break;
        case 109:
          base = 135;
          break;
        case 110:
          base = 87;
          break;
        case 111:
          base = 126;
          break;
        case 112:
          base = 15;
          break;
        case 113:
          base = 58;
          break;
        case 114:
          base = 212;
          break;
        case 115:
          base = 40;
          break;
        case 116:
          base = 103;
          break;
        case 117:
          base = 102;
          break;
        case 118:
          base = 111;
          break;
        case 119:
          base = 185;
          break;
        case 120:
          base = 123;
          break;
        case 121:
          base = 19;
          break;
        case 122:
          base = 230;
          break;
        case 123:
          base = 159;
          break;
        case 124:
          base = 25;
          break;
        case 125:
          base = 113;
          break;
        case 126:
          base = 125;
          break;
        case 127:
          base = 201;
          break;
        case 128:
          base = 24;
          break;
        case 129:
          base = 168;
          break;
        case 130:
          base = 83;
          break;
        case 131:
          base = 26;
          break;
        case 132:
          base = 214;
          break;
        case 133:
          base = 57;
          break;
        case 134:
          base = 240;
          break;
        case 135:
          base = 60;
          break;
        case 136:
          base = 1;
          break;
        case 137:
          base = 2;
          break;
        case 138:
          base = 198;
          break;
        case 139:
          base = 199;
          break;
        case 140:
          base = 197;
          break;
        case 141:
          base = 7;
          break;
        case 142:
          base = 38;
          break;
        case 143:
          base = 78;
          break;
        case 144:
          base = 224;
          break;
        case 145:
          base = 145;
          break;
        case 146:
          base = 59;
          break;
        case 147:
          base = 142;
          break;
        case 148:
          base = 48;
          break;
        case 149:
          base = 89;
          break;
        case 150:
          base = 130;
          break;
        case 151:
          base = 53;
          break;
        case 152:
          base = 232;
          break;
        case 153:
          base = 164;
          break;
        case 154:
          base = 249;
          break;
        case 155:
          base = 27;
          break;
        case 156:
          base = 132;
          break;
        case 157:
          base = 196;
          break;
        case 158:
          base = 82;
          break;
        case 159:
          base = 221;
          break;
        case 160:
          base = 149;
          break;
        case 161:
          base = 208;
          break;
        case 162:
          base = 131;
          break;
        case 163:
          base = 225;
          break;
        case 164:
          base = 167;
          break;
        case 165:
          base = 137;
          break;
        case 166:
          base = 122;
          break;
        case 167:
          base = 158;
          break;
        case 168:
          base = 67;
          break;
        case 169:
          base = 153;
          break;
        case 170:
          base = 56;
          break;
        case 171:
          base = 97;
          break;
        case 172:
          base = 14;
          break;
        case 173:
          base = 163;
          break;
        case 174:
          base = 200;
          break;
        case 175:
          base = 220;
          break;
        case 176:
          base = 101;
          break;
        case 177:
          base = 71;
          break;
        case 178:
          base = 8;
          break;
        case 179:
          base = 49;
          break;
        case 180:
          base = 241;
          break;
        case 181:
          base = 141;
          break;
        case 182:
          base = 4;
          break;
        case 183:
          base = 106;
          break;
        case 184:
          base = 219;
          break;
        case 185:
          base = 229;
          break;
        case 186:
          base = 204;
          break;
        case 187:
          base = 68;
          break;
        case 188:
          base = 3;
          break;
        case 189:
          base = 77;
          break;
        case 190:
          base = 120;
          break;
        case 191:
          base = 85;
          break;
        case 192:
          base = 51;
          break;
        case 193:
          base = 100;
          break;
        case 194:
          base = 177;
          break;
        case 195:
          base = 69;
          break;
        case 196:
          base = 143;
          break;
        case 197:
          base = 65;
          break;
        case 198:
          base = 92;
          break;
        case 199:
          base = 161;
          break;
        case 200:
          base = 74;
          break;
        case 201:
          base = 176;
          break;
        case 202:
          base = 30;
          break;
        case 203:
          base = 252;
          break;
        case 204:
          base = 84;
          break;
        case 205:
          base = 121;
          break;
        case 206:
          base = 211;
          break;
        case 207:
          base = 227;
          break;
        case 208:
          base = 226;
          break;
        case 209:
          base = 80;
          break;
        case 210:
          base = 37;
          break;
        case 211:
          base = 20;
          break;
        case 212:
          base = 90;
          break;
        case 213:
          base = 215;
          break;
        case 214:
          base = 251;
          break;
        case 215:
          base = 55;
          break;
        case 216:
          base = 209;
          break;
        case 217:
          base = 140;
          break;
        case 218:
          base = 166;
          break;
        case 219:
          base = 171;
          break;
        case 220:
          base = 99;
          break;
        case 221:
          base = 188;
          break;
        case 222:
          base = 39;
          break;
        case 223:
          base = 186;
          break;
        case 224:
          base = 119;
          break;
        case 225:
          base = 105;
          break;
        case 226:
          base = 248;
          break;
        case 227:
          base = 228;
          break;
        case 228:
          base = 133;
          break;
        case 229:
          base = 108;
          break;
        case 230:
          base = 116;
          break;
        case 231:
          base = 35;
          break;
        case 232:
          base = 18;
          break;
        case 233:
          base = 5;
          break;
        case 234:
          base = 172;
          break;
        case 235:
          base = 66;
          break;
        case 236:
          base = 124;
          break;
        case 237:
          base = 234;
          break;
        case 238:
          base = 16;
          break;
        case 239:
          base = 144;
          break;
        case 240:
          base = 231;
          break;
        case 241:
          base = 146;
          break;
        case 242:
          base = 190;
          break;
        case 243:
          base = 169;
          break;
        case 244:
          base = 202;
          break;
        case 245:
          base = 117;
          break;
        case 246:
          base = 36;
          break;
        case 247:
          base = 32;
          break;
        case 248:
          base = 98;
          break;
        case 249:
          base = 191;
          break;
        case 250:
          base = 203;
          break;
        case 251:
          base = 192;
          break;
        case 252:
          base = 250;
          break;
        case 253:
          base = 42;
          break;
        case 254:
          base = 43;
          break;
        default:
          base = 151;
          break;
      }

      // Only the low 16 bits of salt ^ seed are used: the low byte feeds evenKey, the next byte
      // feeds oddKey.
      int mixed = salt ^ seed;
      // Subtraction with wrap into 0..255. Example: low byte 10 and base 238 give 10 - 238 = -228,
      // plus 256 = 28.
      int evenKey = (mixed & 0xff) - base;
      if (evenKey < 0) {
        evenKey += 256;
      }

      int oddKey = ((mixed & 0xffff) >>> 8) - base;
      if (oddKey < 0) {
        oddKey += 256;
      }

      // Even and odd positions use separate running keys, so neighbouring chars are decoded
      // independently of each other.
      for (int position = 0; position < chars.length; position++) {
        char c = chars[position];
        if (position % 2 == 0) {
          chars[position] = (char) (c ^ evenKey);
          // Rotates the 8-bit key right by 3, then mixes in the char just decoded. Example: key 1
          // rotates to 32; with decoded char 'A' (65), 32 ^ 65 = 97 is the next even key. Each
          // later char therefore depends on all earlier chars at the same parity.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
        } else {
          chars[position] = (char) (c ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
        }
      }

      // Cached, so each slot is decoded at most once and later calls with the same index return
      // the same interned string.
      decryptedStrings[index] = new String(chars).intern();
    }

    return decryptedStrings[index];
  }
}
