/*
 * Formats notification text for a NotificationHolder or ClientApplication: titles, descriptions,
 * labels, hints, tooltips and summaries. Each public method takes a key, either as one long or
 * split into a long high part and a short low 16 bits, derives per-call keys from it by XOR, and
 * asks StringTable to resolve the field or method to call and to pack its arguments. The targets
 * and their order are therefore fixed by the key at run time, not by this file. Fixed message
 * texts come from unwrap, which decodes entries of the static table built at class load and caches
 * them in decodedStrings. Several methods read ResourceLookup.value() once and branch on whether
 * it is null.
 */
package com.intellij.ide.N.A;

import com.intellij.account.model.NotificationHolder;
import com.intellij.ide.account.OwnerObject;
import com.intellij.ide.coroutines.ClientApplication;
import com.intellij.ide.N.N.NS;
import com.intellij.ide.notifications.account.DateQuery;
import com.intellij.ide.notifications.account.QueryProcessor;
import com.intellij.ide.notifications.bridge.ClientContext;
import com.intellij.ide.notifications.bridge.PresentationFormatter;
import com.intellij.ide.notifications.bridge.ResourceLookup;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.text.StringUtil;
import com.jetbrains.codeWithMe.model.StringTable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Instances hold only the context passed to the constructor; both string tables are static and
 * shared by every instance.
 */
public class AN implements PresentationFormatter {

  // Read through a reflective field lookup only.
  @NotNull
  private final ClientContext A;
  /**
   * Filled once by the static initializer. unwrap reads entries from it by slot and never writes
   * to it.
   */
  private static final String[] encodedStrings;
  /**
   * Lazily filled cache with the same length, 34, as encodedStrings. A null slot means that entry
   * has not been decoded yet. Once a slot is set, it is returned for every later call that maps to
   * it.
   */
  private static final String[] decodedStrings;

  // Fills the encoded string table that unwrap decodes on demand.
  static {
    // The table size of 34 must match decodedStrings, and it bounds every slot unwrap may compute.
    String[] decoded = new String[34];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    // segmentLength is the length of the segment about to be cut. After each segment, the char
    // that follows it in data gives the length of the next one.
    int segmentLength = '\u0018';
    // position starts at -1 because the loop increments it before each substring, so the first
    // segment begins at index 0.
    int position = -1;
    int xorKey = 8;
    boolean lastPart = false;
    while (true) {
      position++;
      // Cuts one segment. position + segmentLength must stay within data or substring throws.
      char[] chars = data.substring(position, position + segmentLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // Each char is XORed with xorKey ^ mask, where mask cycles through seven values by index,
        // so chars seven apart share a mask. For example, index 9 uses 9 % 7 = 2, mask 107, and
        // with xorKey 8 the combined value is 107 ^ 8 = 99.
        switch (index % 7) {
          case 0 -> mask = 2;
          case 1 -> mask = 97;
          case 2 -> mask = 107;
          case 3 -> mask = 101;
          case 4 -> mask = 97;
          case 5 -> mask = 21;
          default -> mask = 6;
        }
        chars[index] = (char) (chars[index] ^ (xorKey ^ mask));
        index++;
      } while (index < chars.length);
      // Segments are stored in the order they are cut, and count is the next free index.
      decoded[count++] = new String(chars).intern();
      // Moves past the segment so position points at the length char for the next one. While that
      // index is still inside data, the loop reads it and cuts again.
      position += segmentLength;
      if (position < dataLength) {
        segmentLength = data.charAt(position);
        continue;
      }
      // When data runs out, the first pass switches to a second source with a new starting length
      // and xorKey 64. The lastPart flag makes the end of that second pass leave the loop.
      if (lastPart) {
        break;
      }
      data = "";
      dataLength = "".length();
      segmentLength = '\f';
      position = -1;
      xorKey = 64;
      lastPart = true;
    }
    // decodedStrings starts with every slot null, so each entry is decoded on first use.
    encodedStrings = decoded;
    decodedStrings = new String[34];
  }

  public AN(@NotNull ClientContext delegate, long key) {
    A = delegate;
  }

  /**
   * When key is positive, reads a field of this object resolved from the key and invokes a method
   * resolved from the same key on that field's value, with application as its only argument. The
   * String it returns is the title.
   */
  @Override
  @NlsSafe
  @NotNull
  public String formatTitle(@NotNull long key, @NotNull ClientApplication application) {
    try {
      Object result = application;
      if (key > 0L) {
        Object delegate = StringTable.resolveField(3934746227862227513L, key).get(this);
        Object[] args = StringTable.packArgs(application);
        Method method = StringTable.resolveMethod(3780811986213756560L, key);
        try {
          result = method.invoke(delegate, args);
        } catch (InvocationTargetException ex) {
          // Reflection wraps anything the target throws. Unwrapping it lets callers see the
          // original exception instead of the wrapper, and the same step repeats after every
          // reflective call below.
          throw ex.getTargetException();
        }
      }
      return (String) result;
    } catch (Throwable thrown) {
      // sneakyThrow passes checked throwables on unchanged, including unwrapped ones and
      // reflective failures such as IllegalAccessException, without declaring them.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Splits a derived key into high and low parts. It passes them, with application, to a method
   * resolved on a field of this object and returns that method's String, which may be null.
   */
  @Override
  @Nullable
  public String formatDescription(@NotNull long key, @NotNull ClientApplication application) {
    try {
      // For example, callKey 0x123456789ABC gives callKeyHigh 0x12345678 and callKeyLow 0x9ABC.
      // The short cast turns that low part into -25924, and receivers such as N rebuild the full
      // value by masking it back to 16 bits.
      long callKey = key ^ 0x7d6965011685L;
      long callKeyHigh = callKey >>> 16;
      int callKeyLow = (int) (callKey << 48 >>> 48);
      Object delegate = StringTable.resolveField(-4017691645736274788L, key).get(this);
      Object[] args = StringTable.packArgs(callKeyHigh, (short) callKeyLow, application);
      Method method = StringTable.resolveMethod(-4017512934114842309L, key);
      try {
        return (String) method.invoke(delegate, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Runs up to three boolean checks and returns one of two table messages, or null. Without a
   * token, the first check alone decides between the second message and null. With a token, a
   * match in the first or second check returns the first message; otherwise the third check
   * decides between the second message and null.
   */
  @Override
  @Nullable
  public String formatLabel(@NotNull long key, @NotNull NotificationHolder holder) {
    try {
      long enabledKey = key ^ 0x2400f3fbfdd4L;
      long enabledKeyHigh = enabledKey >>> 16;
      int enabledKeyLow = (int) (enabledKey << 48 >>> 48);
      long allowedKey = key ^ 0x789e243860faL;
      long allowedKeyHigh = allowedKey >>> 16;
      int allowedKeyLow = (int) (allowedKey << 48 >>> 48);
      long messageKey = key ^ 0x3b2094e744beL;
      long selectableKey = key ^ 0x71d2732c644fL;
      long selectableKeyHigh = selectableKey >>> 16;
      int selectableKeyLow = (int) (selectableKey << 48 >>> 48);
      // The token is read once so every branch in this call sees the same value.
      String token = ResourceLookup.value();
      // The first check always runs, given the holder and the split enabledKey.
      Object[] args = StringTable.packArgs(holder, enabledKeyHigh, (short) enabledKeyLow);
      Method method = StringTable.resolveMethod(1380928433385165716L, key);
      boolean matched;
      try {
        matched = (Boolean) method.invoke(this, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // The second check is only a fallback: it needs a non-negative key, a present token and a
      // failed first check.
      if (key >= 0L && token != null && !matched) {
        Object[] allowedArgs = StringTable.packArgs(allowedKeyHigh, (short) allowedKeyLow, holder);
        Method allowedMethod = StringTable.resolveMethod(1381192006614672800L, key);
        try {
          matched = (Boolean) allowedMethod.invoke(this, allowedArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      if (token != null) {
        if (matched) {
          Object[] messageArgs = StringTable.packArgs(messageKey,
                  unwrap(-1609408530 - -(char) -23290, 1609408530 - (char) -11086, (int) key), new Object[0]);
          Method messageMethod = StringTable.resolveMethod(1283110536900515691L, key);
          try {
            // Invoked statically, with a null receiver, passing the derived messageKey, the table
            // pattern and an empty parameter array. Its String is returned as the label.
            return (String) messageMethod.invoke(null, messageArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        // Reached only with a token and no match so far. This third result alone decides the
        // outcome below.
        Object[] selectableArgs = StringTable.packArgs(selectableKeyHigh, (short) selectableKeyLow, holder);
        Method selectableMethod = StringTable.resolveMethod(1381118162636499262L, key);
        try {
          matched = (Boolean) selectableMethod.invoke(this, selectableArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      // Also reached without a token, in which case matched still holds the first check's answer.
      if (matched) {
        Object[] messageArgs = StringTable.packArgs(messageKey,
                unwrap(-1609408530 - -(char) -23289, -1609277460 + -(char) -6174, (int) key), new Object[0]);
        Method messageMethod = StringTable.resolveMethod(1283110536900515691L, key);
        try {
          return (String) messageMethod.invoke(null, messageArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      // Returned when no check matched.
      return null;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Rebuilds the full key from its parts, derives a call key and asks the holder for a boolean
   * through a method resolved from the full key. A null result would throw NullPointerException
   * when unboxed for the return.
   */
  protected boolean N(@NotNull NotificationHolder holder, long keyHigh, short keyLow) {
    try {
      // The << 48 >>> 48 step keeps only the low 16 bits of keyLow, so a negative short does not
      // fill the upper bits with ones. Without it, keyLow -25924 would sign-extend and overwrite
      // keyHigh in the OR.
      long fullKey = keyHigh << 16 | (long) keyLow << 48 >>> 48;
      long callKey = fullKey ^ 0x4fdaa3ce60f7L;
      Object[] args = StringTable.packArgs(callKey);
      Method method = StringTable.resolveMethod(-1209545878018869449L, fullKey);
      try {
        return (Boolean) method.invoke(holder, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Works like N but with a different XOR constant and resolved method. Its parameters come in
   * high, low, holder order.
   */
  protected boolean o(@NotNull long keyHigh, short keyLow, @NotNull NotificationHolder holder) {
    try {
      long fullKey = keyHigh << 16 | (long) keyLow << 48 >>> 48;
      long callKey = fullKey ^ 0x192990949ca2L;
      Object[] args = StringTable.packArgs(callKey);
      Method method = StringTable.resolveMethod(8221538589619884566L, fullKey);
      try {
        return (Boolean) method.invoke(holder, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Asks the owner for a values object, then looks up a result for a new NS request using the
   * split lookup key.
   */
  protected boolean A_3(@NotNull long keyHigh, short keyLow, @NotNull NotificationHolder holder) {
    try {
      long fullKey = keyHigh << 16 | (long) keyLow << 48 >>> 48;
      long valuesKey = fullKey ^ 0x7a8a9d7b553eL;
      long lookupKey = fullKey ^ 0x10a6bd54d8dL;
      long lookupKeyHigh = lookupKey >>> 16;
      int lookupKeyLow = (int) (lookupKey << 48 >>> 48);
      String token = ResourceLookup.value();
      // With a token present, a holder that is not an OwnerObject yields false before any lookup.
      if (token != null && !(holder instanceof OwnerObject)) {
        return false;
      }
      OwnerObject owner = (OwnerObject) holder;
      Object[] args = StringTable.packArgs(valuesKey);
      Method method = StringTable.resolveMethod(8470088287547473781L, fullKey);
      Object values;
      try {
        values = method.invoke(owner, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // Each call builds a fresh NS request object.
      NS request = new NS();
      Object[] lookupArgs = StringTable.packArgs(lookupKeyHigh, (short) lookupKeyLow, request);
      Method lookupMethod = StringTable.resolveMethod(8469078474697763453L, fullKey);
      Object value;
      try {
        value = lookupMethod.invoke(values, lookupArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // Boolean.TRUE.equals gives false for null or non-Boolean results, so only a lookup
      // answering exactly true passes.
      return Boolean.TRUE.equals(value);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Builds a details string and an enabled flag, then returns one of two table messages, either
   * raw or formatted with details as its single parameter.
   */
  @Override
  @NlsSafe
  @NotNull
  public String formatIndexedLabel(@NotNull long keyHigh, short keyLow, @NotNull NotificationHolder holder) {
    try {
      long fullKey = keyHigh << 16 | (long) keyLow << 48 >>> 48;
      long valuesKey = fullKey ^ 0x7c5b5229d024L;
      long lookupKey = fullKey ^ 0x7dba487c897L;
      long lookupKeyHigh = lookupKey >>> 16;
      int lookupKeyLow = (int) (lookupKey << 48 >>> 48);
      long nameKey = fullKey ^ 0x371c004572a7L;
      long enabledKey = fullKey ^ 0x29c6fa1c78f5L;
      long formatKey = fullKey ^ 0x4c232899a5ebL;
      String token = ResourceLookup.value();
      String details;
      Object enabled = token;
      boolean askDelegate = true;
      // The detail branch needs a non-negative high key, a present token and an OwnerObject
      // holder. Every other case falls to the name lookup in the else branch.
      if (keyHigh >= 0L && token != null && holder instanceof OwnerObject) {
        OwnerObject owner = (OwnerObject) holder;
        Object[] args = StringTable.packArgs(valuesKey);
        Method method = StringTable.resolveMethod(-1111884732701590929L, fullKey);
        QueryProcessor values;
        try {
          values = (QueryProcessor) method.invoke(owner, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        // The first lookup passes an AF request to the QueryProcessor.
        Object[] firstArgs = StringTable.packArgs(lookupKeyHigh, (short) lookupKeyLow, new com.intellij.ide.N.N.AF());
        Method firstMethod = StringTable.resolveMethod(-1111772481047826585L, fullKey);
        Object firstValue;
        try {
          firstValue = firstMethod.invoke(values, firstArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        // String.valueOf turns a null result into the text null. first is therefore empty only
        // when the lookup result's own text is empty.
        String first = String.valueOf(firstValue);
        com.intellij.ide.N.N.c request = new com.intellij.ide.N.N.c();
        // Uses the same resolved method and key on the same QueryProcessor as the first lookup,
        // differing only in the c request object.
        Object[] secondArgs = StringTable.packArgs(lookupKeyHigh, (short) lookupKeyLow, request);
        Method secondMethod = StringTable.resolveMethod(-1111772481047826585L, fullKey);
        Object secondValue;
        try {
          secondValue = secondMethod.invoke(values, secondArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        String second = String.valueOf(secondValue);
        // For example, first A and second B give details of B followed by the table string and
        // then A. An empty first gives just B.
        String suffix = StringUtil.isEmpty(first)
                        ? ""
                        : unwrap(476963730 + 529, -476963730 - 1262, (int) fullKey) + first;
        details = second + suffix;
        // A zero high key keeps the details but skips the delegate call below.
        askDelegate = keyHigh > 0L;
      } else {
        Object value = holder;
        // A negative high key skips the name lookup on the holder.
        if (keyHigh >= 0L) {
          Object[] args = StringTable.packArgs(nameKey);
          Method method = StringTable.resolveMethod(-1111598484050161238L, fullKey);
          try {
            value = method.invoke(holder, args);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        details = (String) value;
      }
      // The delegate is a field of this object resolved from fullKey. It receives the holder and
      // enabledKey, and its result becomes the enabled flag.
      if (askDelegate) {
        Object delegate = StringTable.resolveField(-977270814709281070L, fullKey).get(this);
        Object[] args = StringTable.packArgs(holder, enabledKey);
        Method method = StringTable.resolveMethod(-977154871271946029L, fullKey);
        try {
          enabled = method.invoke(delegate, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      if ((Boolean) enabled) {
        String message = unwrap(476963730 + 528, -476963730 - -11507, (int) fullKey);
        // When enabled, a non-negative low key or a missing token returns the message unformatted.
        if (keyLow >= 0 || token == null) {
          return message;
        }
        Object[] params = new Object[1];
        params[0] = details;
        // Formatting is a static call with formatKey, the message as pattern and details as its
        // only parameter.
        Object[] formatArgs = StringTable.packArgs(formatKey, message, params);
        Method formatMethod = StringTable.resolveMethod(-1109027627848763842L, fullKey);
        try {
          return (String) formatMethod.invoke(null, formatArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      // When not enabled, a different message is used. It is returned raw when the high key is not
      // positive or there is no token; otherwise it is formatted with the same details.
      String message = unwrap(476963730 + 531, -476963730 - -24426, (int) fullKey);
      if (keyHigh <= 0L || token == null) {
        return message;
      }
      Object[] params = new Object[1];
      params[0] = details;
      Object[] formatArgs = StringTable.packArgs(formatKey, message, params);
      Method formatMethod = StringTable.resolveMethod(-1109027627848763842L, fullKey);
      try {
        return (String) formatMethod.invoke(null, formatArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Fetches start and end dates for the holder through two resolved methods of this object and
   * picks a comparison target. It returns one of two table messages based on the comparison, or
   * null when a needed date is missing.
   */
  @Override
  @NlsSafe
  @Nullable
  public String formatHint(@NotNull long key, @NotNull NotificationHolder holder) {
    try {
      long startKey = key ^ 0xe7ef144a802L;
      long endKey = key ^ 0x680cfa94edeeL;
      long messageKey = key ^ 0x33ba386eca75L;
      String token = ResourceLookup.value();
      Object[] args = StringTable.packArgs(holder, startKey);
      Method method = StringTable.resolveMethod(-7070461757112996816L, key);
      Date startDate;
      try {
        startDate = (Date) method.invoke(this, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] endArgs = StringTable.packArgs(holder, endKey);
      Method endMethod = StringTable.resolveMethod(-7070235701888147859L, key);
      Date endDate;
      try {
        endDate = (Date) endMethod.invoke(this, endArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // With a token and a positive key, a null start or a null end returns null; otherwise the
      // current time is compared with end. With a token and a non-positive key, only a null start
      // returns null, and the current time is again the target. Without a token, the start date
      // itself is compared with end.
      Object target = startDate;
      if (key > 0L && token != null) {
        if (startDate == null) {
          return null;
        }
        target = endDate;
      }
      if (token != null) {
        if (target == null) {
          return null;
        }
        target = new Date();
      }
      // The comparison method is resolved from key and invoked on target with endDate as its only
      // argument. A true answer picks the first message.
      Object[] compareArgs = StringTable.packArgs(endDate);
      Method compareMethod = StringTable.resolveMethod(-6985111936572230017L, key);
      Object comparison;
      try {
        comparison = compareMethod.invoke(target, compareArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      if ((Boolean) comparison) {
        Object[] messageArgs = StringTable.packArgs(messageKey,
                unwrap(211415910 + (char) -26924, -211415910 + -(char) -19300, (int) key),
                new Object[]{});
        Method messageMethod = StringTable.resolveMethod(-6988022400981034592L, key);
        try {
          return (String) messageMethod.invoke(null, messageArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      // A false comparison picks the other table entry, passed through the same static message
      // method.
      Object[] messageArgs = StringTable.packArgs(messageKey,
              unwrap(211415910 + (char) -26925, 211415910 + (char) -16729, (int) key),
              new Object[]{});
      Method messageMethod = StringTable.resolveMethod(-6988022400981034592L, key);
      try {
        return (String) messageMethod.invoke(null, messageArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Asks the holder for a date through a method resolved from key, passing a derived key. Whatever
   * date it returns, including null, is the result.
   */
  @Nullable
  protected Date A(@NotNull NotificationHolder holder, long key) {
    try {
      long callKey = key ^ 0x1be9f169ff69L;
      Object[] args = StringTable.packArgs(callKey);
      Method method = StringTable.resolveMethod(3967119071254927849L, key);
      try {
        return (Date) method.invoke(holder, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Reads a QueryProcessor and a name from the owner. It then looks up a date by passing a
   * DateQuery built from that name and requestKey, together with the split lookup key.
   */
  @Nullable
  protected Date N(@NotNull NotificationHolder holder, long key) {
    try {
      long valuesKey = key ^ 0x6bceb84a5254L;
      long nameKey = key ^ 0x6684ee59501eL;
      long requestKey = key ^ 0x6c4fbf40ec6fL;
      long lookupKey = key ^ 0x104e4ee44ae7L;
      long lookupKeyHigh = lookupKey >>> 16;
      int lookupKeyLow = (int) (lookupKey << 48 >>> 48);
      String token = ResourceLookup.value();
      // With a token, a holder that is not an OwnerObject gives null at once.
      if (token != null && !(holder instanceof OwnerObject)) {
        return null;
      }
      OwnerObject owner = (OwnerObject) holder;
      Object[] args = StringTable.packArgs(valuesKey);
      Method method = StringTable.resolveMethod(8278140788014561311L, key);
      QueryProcessor values;
      try {
        values = (QueryProcessor) method.invoke(owner, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] nameArgs = StringTable.packArgs(nameKey);
      Method nameMethod = StringTable.resolveMethod(8278344310047122114L, key);
      String name;
      try {
        name = (String) nameMethod.invoke(owner, nameArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] lookupArgs = StringTable.packArgs(lookupKeyHigh, (short) lookupKeyLow, new DateQuery(name, requestKey));
      Method lookupMethod = StringTable.resolveMethod(8278222239387970839L, key);
      Object value;
      try {
        value = lookupMethod.invoke(values, lookupArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // The lookup result is cast to Date, and a null result passes through as null.
      return (Date) value;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Makes one resolved call on the holder with a derived key. The String it returns, including
   * null, is the tooltip.
   */
  @Override
  @NlsSafe
  @Nullable
  public String formatTooltip(@NotNull long key, @NotNull NotificationHolder holder) {
    try {
      long callKey = key ^ 0x277ccc19506L;
      Object[] args = StringTable.packArgs(callKey);
      Method method = StringTable.resolveMethod(-7410358626304977685L, key);
      try {
        return (String) method.invoke(holder, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Optionally looks up a value for the holder, then either returns that intermediate result or a
   * formatted table message, depending on the high key and the token.
   */
  @Override
  @NlsSafe
  @Nullable
  public String formatIndexedTooltip(@NotNull long keyHigh, short keyLow, @NotNull NotificationHolder holder) {
    try {
      long fullKey = keyHigh << 16 | (long) keyLow << 48 >>> 48;
      long valuesKey = fullKey ^ 0x4b1d7763294fL;
      long lookupKey = fullKey ^ 0x309d81cd31fcL;
      long lookupKeyHigh = lookupKey >>> 16;
      int lookupKeyLow = (int) (lookupKey << 48 >>> 48);
      long messageKey = fullKey ^ 0x7b650dd35c80L;
      String token = ResourceLookup.value();
      String result = null;
      // The lookup runs when there is no token or when the holder is an OwnerObject.
      if (token == null || holder instanceof OwnerObject) {
        OwnerObject owner = (OwnerObject) holder;
        Object[] args = StringTable.packArgs(valuesKey);
        Method method = StringTable.resolveMethod(719166349853508356L, fullKey);
        QueryProcessor values;
        try {
          values = (QueryProcessor) method.invoke(owner, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        Object[] lookupArgs = StringTable.packArgs(lookupKeyHigh, (short) lookupKeyLow, new com.intellij.ide.N.N.i());
        Method lookupMethod = StringTable.resolveMethod(718613962834056716L, fullKey);
        Object value;
        try {
          value = lookupMethod.invoke(values, lookupArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        String text = token != null && value == null ? null : value.toString();
        // A negative low key makes result the token itself. Otherwise result is the looked-up text
        // only when a token is present, and it stays null without one.
        if (keyLow < 0) {
          result = token;
        } else if (token != null) {
          result = text;
        }
      }
      // For a non-positive high key, result is returned as is, possibly null.
      if (keyHigh <= 0L) {
        return result;
      }
      // With a token, a null result returns null. Otherwise a table message is formatted with no
      // parameters, so result only decides whether that message is returned.
      if (token != null && result == null) {
        return null;
      }
      Object[] messageArgs = StringTable.packArgs(messageKey,
              unwrap(958908120 - (char) -22005, -958908120 - -(char) -26183, (int) fullKey),
              new Object[]{});
      Method messageMethod = StringTable.resolveMethod(716290566810242901L, fullKey);
      try {
        return (String) messageMethod.invoke(null, messageArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * For a positive key, a check method on this object decides whether to continue. If it passes,
   * the method gets an instance from a static resolved method, a service from that instance and a
   * text from the service for the application with a false flag, then returns a formatted table
   * message. Otherwise it returns null.
   */
  @Override
  @Nullable
  public String formatSummary(@NotNull long key, @NotNull NotificationHolder holder, @NotNull ClientApplication application) {
    try {
      long checkKey = key ^ 0x26ed320ec4cbL;
      long checkKeyHigh = checkKey >>> 16;
      int checkKeyLow = (int) (checkKey << 48 >>> 48);
      long instanceKey = key ^ 0x74dbc3f95e4dL;
      long serviceKey = key ^ 0x3e542566aaddL;
      long textKey = key ^ 0x97d3f8bf59aL;
      long messageKey = key ^ 0x655382d1e08fL;
      Object enabled = application;
      if (key > 0L) {
        Object[] args = StringTable.packArgs(checkKeyHigh, (short) checkKeyLow, holder);
        Method method = StringTable.resolveMethod(-5252423408761257583L, key);
        try {
          enabled = method.invoke(this, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      if ((Boolean) enabled) {
        // The instance, service and text calls must run in this order, since each receiver is the
        // previous call's result.
        Object[] instanceArgs = StringTable.packArgs(instanceKey);
        Method instanceMethod = StringTable.resolveMethod(-5338667557374379411L, key);
        Object instance;
        try {
          instance = instanceMethod.invoke(null, instanceArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        Object[] serviceArgs = StringTable.packArgs(serviceKey);
        Method serviceMethod = StringTable.resolveMethod(-5338599775805235254L, key);
        Object service;
        try {
          service = serviceMethod.invoke(instance, serviceArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        Object[] textArgs = StringTable.packArgs(application, textKey, false);
        Method textMethod = StringTable.resolveMethod(-5338550543254383579L, key);
        String text;
        try {
          text = (String) textMethod.invoke(service, textArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        Object[] messageArgs = StringTable.packArgs(messageKey,
                unwrap(-1239004710 + -(char) -22259, 1239004710 + (char) -27159, (int) key),
                new Object[]{});
        Method messageMethod = StringTable.resolveMethod(-5332305599001349286L, key);
        try {
          return (String) messageMethod.invoke(null, messageArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      // Returned when the check answers false.
      return null;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Decodes one entry of the string table and caches it.
  private static String unwrap(int offset, int key, int metaKey) {
    // The slot comes from offset, metaKey and a fixed constant, kept to 16 bits. It must land in 0
    // to 33 or the array access throws. Later calls that map to the same slot get the cached
    // string whatever key they pass.
    int slot = (offset ^ metaKey ^ 0x1459) & 0xffff;
    if (decodedStrings[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      int shift;
      // The low byte of the first encoded char picks a shift from a fixed table covering every
      // byte value.
      switch (chars[0] & 0xff) {
        case 0 -> shift = 186;
        case 1 -> shift = 165;
        case 2 -> shift = 174;
        case 3 -> shift = 41;
        case 4 -> shift = 99;
        case 5 -> shift = 131;
        case 6 -> shift = 100;
        case 7 -> shift = 6;
        case 8 -> shift = 27;
        case 9 -> shift = 114;
        case 10 -> shift = 214;
        case 11 -> shift = 207;
        case 12 -> shift = 113;
        case 13 -> shift = 91;
        case 14 -> shift = 213;
        case 15 -> shift = 19;
        case 16 -> shift = 140;
        case 17 -> shift = 245;
        case 18 -> shift = 197;
        case 19 -> shift = 166;
        case 20 -> shift = 226;
        case 21 -> shift = 75;
        case 22 -> shift = 159;
        case 23 -> shift = 127;
        case 24 -> shift = 34;
        case 25 -> shift = 149;
        case 26 -> shift = 154;
        case 27 -> shift = 192;
        case 28 -> shift = 203;
        case 29 -> shift = 231;
        case 30 -> shift = 98;
        case 31 -> shift = 158;
        case 32 -> shift = 253;
        case 33 -> shift = 0;
        case 34 -> shift = 96;
        case 35 -> shift = 78;
        case 36 -> shift = 89;
        case 37 -> shift = 179;
        case 38 -> shift = 169;
        case 39 -> shift = 148;
        case 40 -> shift = 55;
        case 41 -> shift = 119;
        case 42 -> shift = 86;
        case 43 -> shift = 77;
        case 44 -> shift = 220;
        case 45 -> shift = 252;
        case 46 -> shift = 124;
        case 47 -> shift = 103;
        case 48 -> shift = 18;
        case 49 -> shift = 23;
        case 50 -> shift = 28;
        case 51 -> shift = 47;
        case 52 -> shift = 222;
        case 53 -> shift = 228;
        case 54 -> shift = 52;
        case 55 -> shift = 234;
        case 56 -> shift = 112;
        case 57 -> shift = 144;
        case 58 -> shift = 44;
        case 59 -> shift = 93;
        case 60 -> shift = 194;
        case 61 -> shift = 177;
        case 62 -> shift = 49;
        case 63 -> shift = 122;
        case 64 -> shift = 244;
        case 65 -> shift = 90;
        case 66 -> shift = 185;
        case 67 -> shift = 61;
        case 68 -> shift = 125;
        case 69 -> shift = 58;
        case 70 -> shift = 223;
        case 71 -> shift = 2;
        case 72 -> shift = 200;
        case 73 -> shift = 237;
        case 74 -> shift = 193;
        case 75 -> shift = 37;
        case 76 -> shift = 108;
        case 77 -> shift = 240;
        case 78 -> shift = 145;
        case 79 -> shift = 105;
        case 80 -> shift = 191;
        case 81 -> shift = 94;
        case 82 -> shift = 251;
        case 83 -> shift = 26;
        case 84 -> shift = 236;
        case 85 -> shift = 128;
        case 86 -> shift = 50;
        case 87 -> shift = 57;
        case 88 -> shift = 208;
        case 89 -> shift = 160;
        case 90 -> shift = 25;
        case 91 -> shift = 10;
        case 92 -> shift = 146;
        case 93 -> shift = 87;
        case 94 -> shift = 35;
        case 95 -> shift = 205;
        case 96 -> shift = 255;
        case 97 -> shift = 80;
        case 98 -> shift = 233;
        case 99 -> shift = 202;
        case 100 -> shift = 178;
        case 101 -> shift = 219;
        case 102 -> shift = 212;
        case 103 -> shift = 30;
        case 104 -> shift = 8;
        case 105 -> shift = 232;
        case 106 -> shift = 110;
        case 107 -> shift = 136;
        case 108 -> shift = 117;
        case 109 -> shift = 92;
        case 110 -> shift = 250;
        case 111 -> shift = 67;
        case 112 -> shift = 190;
        case 113 -> shift = 12;
        case 114 -> shift = 83;
        case 115 -> shift = 123;
        case 116 -> shift = 60;
        case 117 -> shift = 183;
        case 118 -> shift = 176;
        case 119 -> shift = 199;
        case 120 -> shift = 155;
        case 121 -> shift = 38;
        case 122 -> shift = 247;
        case 123 -> shift = 104;
        case 124 -> shift = 196;
        case 125 -> shift = 152;
        case 126 -> shift = 65;
        case 127 -> shift = 161;
        case 128 -> shift = 141;
        case 129 -> shift = 243;
        case 130 -> shift = 217;
        case 131 -> shift = 7;
        case 132 -> shift = 142;
        case 133 -> shift = 135;
        case 134 -> shift = 150;
        case 135 -> shift = 130;
        case 136 -> shift = 31;
        case 137 -> shift = 126;
        case 138 -> shift = 184;
        case 139 -> shift = 48;
        case 140 -> shift = 1;
        case 141 -> shift = 137;
        case 142 -> shift = 97;
        case 143 -> shift = 157;
        case 144 -> shift = 17;
        case 145 -> shift = 102;
        case 146 -> shift = 68;
        case 147 -> shift = 71;
        case 148 -> shift = 182;
        case 149 -> shift = 242;
        case 150 -> shift = 32;
        case 151 -> shift = 120;
        case 152 -> shift = 248;
        case 153 -> shift = 224;
        case 154 -> shift = 101;
        case 155 -> shift = 79;
        case 156 -> shift = 235;
        case 157 -> shift = 29;
        case 158 -> shift = 14;
        case 159 -> shift = 211;
        case 160 -> shift = 156;
        case 161 -> shift = 106;
        case 162 -> shift = 198;
        case 163 -> shift = 170;
        case 164 -> shift = 84;
        case 165 -> shift = 133;
        case 166 -> shift = 189;
        case 167 -> shift = 181;
        case 168 -> shift = 39;
        case 169 -> shift = 73;
        case 170 -> shift = 20;
        case 171 -> shift = 45;
        case 172 -> shift = 167;
        case 173 -> shift = 172;
        case 174 -> shift = 95;
        case 175 -> shift = 230;
        case 176 -> shift = 22;
        case 177 -> shift = 56;
        case 178 -> shift = 215;
        case 179 -> shift = 9;
        case 180 -> shift = 118;
        case 181 -> shift = 82;
        case 182 -> shift = 88;
        case 183 -> shift = 246;
        case 184 -> shift = 53;
        case 185 -> shift = 115;
        case 186 -> shift = 238;
        case 187 -> shift = 36;
        case 188 -> shift = 168;
        case 189 -> shift = 151;
        case 190 -> shift = 201;
        case 191 -> shift = 3;
        case 192 -> shift = 69;
        case 193 -> shift = 225;
        case 194 -> shift = 210;
        case 195 -> shift = 153;
        case 196 -> shift = 195;
        case 197 -> shift = 187;
        case 198 -> shift = 216;
        case 199 -> shift = 218;
        case 200 -> shift = 229;
        case 201 -> shift = 180;
        case 202 -> shift = 175;
        case 203 -> shift = 40;
        case 204 -> shift = 129;
        case 205 -> shift = 43;
        case 206 -> shift = 46;
        case 207 -> shift = 109;
        case 208 -> shift = 221;
        case 209 -> shift = 51;
        case 210 -> shift = 74;
        case 211 -> shift = 249;
        case 212 -> shift = 16;
        case 213 -> shift = 116;
        case 214 -> shift = 164;
        case 215 -> shift = 173;
        case 216 -> shift = 15;
        case 217 -> shift = 209;
        case 218 -> shift = 121;
        case 219 -> shift = 5;
        case 220 -> shift = 72;
        case 221 -> shift = 33;
        case 222 -> shift = 70;
        case 223 -> shift = 4;
        case 224 -> shift = 64;
        case 225 -> shift = 254;
        case 226 -> shift = 162;
        case 227 -> shift = 54;
        case 228 -> shift = 107;
        case 229 -> shift = 227;
        case 230 -> shift = 66;
        case 231 -> shift = 147;
        case 232 -> shift = 24;
        case 233 -> shift = 241;
        case 234 -> shift = 206;
        case 235 -> shift = 138;
        case 236 -> shift = 21;
        case 237 -> shift = 204;
        case 238 -> shift = 171;
        case 239 -> shift = 59;
        case 240 -> shift = 139;
        case 241 -> shift = 239;
        case 242 -> shift = 143;
        case 243 -> shift = 42;
        case 244 -> shift = 163;
        case 245 -> shift = 132;
        case 246 -> shift = 11;
        case 247 -> shift = 111;
        case 248 -> shift = 134;
        case 249 -> shift = 188;
        case 250 -> shift = 81;
        case 251 -> shift = 76;
        case 252 -> shift = 63;
        case 253 -> shift = 62;
        case 254 -> shift = 85;
        default -> shift = 13;
      }
      // key and metaKey are combined. The low byte seeds even positions and the next byte seeds
      // odd positions, each minus shift and wrapped into 0 to 255. For example, a low byte of 16
      // with shift 100 gives 16 - 100 = -84, plus 256, which is 172.
      int mixed = key ^ metaKey;
      int currentKey = (mixed & 0xff) - shift;
      if (currentKey < 0) {
        currentKey += 256;
      }
      int extraKey = ((mixed & 0xffff) >>> 8) - shift;
      if (extraKey < 0) {
        extraKey += 256;
      }
      // Each char is XORed with its lane's key. That key then becomes its own 8-bit right rotation
      // by three XOR the decoded char. For example, key 1 rotates to 32, and with decoded char 65
      // becomes 97.
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ currentKey);
          currentKey = ((currentKey >>> 3 | currentKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (chars[i] ^ extraKey);
          extraKey = ((extraKey >>> 3 | extraKey << 5) ^ chars[i]) & 0xff;
        }
      }
      // The decoded text is interned and cached before it is returned.
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The unchecked cast to T is erased, so any throwable, checked or not, leaves here unchanged.
    // The RuntimeException return type lets callers write throw sneakyThrow(...), so the compiler
    // sees the path end.
    throw (T) thrown;
  }
}
