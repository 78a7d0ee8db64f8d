package com.intellij.ide.N.N;

import com.intellij.ide.account.FlagRegistry;
import com.intellij.ide.plugins.DynamicPaidPluginsService;
import com.intellij.ide.plugins.PluginManagerCore;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.extensions.PluginId;
import com.intellij.openapi.ui.MessageDialogBuilder;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.platform.ide.bootstrap.StartupUtil;
import com.intellij.util.concurrency.AppExecutorUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.function.Predicate;

import kotlinx.coroutines.CompletableDeferred;

import org.jetbrains.annotations.NotNull;

// Members of this class are also read and invoked reflectively.
public class Nb extends N3 implements com.intellij.ide.notifications.bridge.ClientContext {
  /**
   * Set once from the constructor's name argument; NlsSafe marks it as text that needs no
   * localization.
   */
  @NlsSafe
  private final String h;
  /**
   * Item id passed to the constructor; final, so it never changes after construction.
   */
  private final com.intellij.ide.coroutines.ClientApplication D;
  /**
   * Settings passed to the constructor; a null argument makes the constructor call N(0), which
   * always throws, so a constructed instance never holds null here.
   */
  @NotNull
  private final com.intellij.ide.N.A.H n;
  /**
   * Details passed to the constructor, annotated as a detailed description for localization
   * checks; stored as given, null included.
   */
  private final com.intellij.ide.N.g p;
  /**
   * Id computed during construction by invoking a method on the outer object and then a method on
   * that result; unlike D it is not a constructor argument.
   */
  private final com.intellij.ide.coroutines.ClientApplication M;
  /**
   * Plain HashMap from ClientApplication to N9, empty at construction; a second put for an equal
   * id replaces the earlier state, so it holds at most one state per id.
   */
  private final Map<com.intellij.ide.coroutines.ClientApplication, N9> v = new HashMap<>();
  /**
   * Computed once in the constructor by passing text to a static method resolved for the
   * constructor's key; its Boolean result is unboxed into this field.
   */
  private final boolean w;
  /**
   * Mutable flag that defaults to false; no statement in this class assigns it by name.
   */
  private boolean o;
  /**
   * Enclosing T instance, assigned from the outer argument right after the settings check.
   */
  final T this$0;
  /**
   * First-stage strings produced by the static initializer, one per slot; decodeString applies the
   * second stage to turn a slot into text.
   */
  private static final String[] encodedStrings;
  /**
   * Second-stage cache with the same length as encodedStrings; a null slot means that slot has not
   * been decoded yet.
   */
  private static final String[] decodedStrings;

  // Unpacks the encoded string table.
  static {
    // Thirteen slots, matching the decodedStrings array allocated when unpacking ends; count is
    // the index of the next slot to fill.
    String[] table = new String[13];
    int count = 0;
    String packed = "";
    int packedLength = ""
        .length();
    // Length of the first chunk; after that, each chunk's length is read from the packed character
    // that follows the previous chunk.
    char chunkLength = ')';
    // Starts at -1 because position is incremented before the first substring, so the first chunk
    // begins at index 0.
    int position = -1;
    chunks: while (true) {
      // Seed for the first packed segment; the second segment switches to 65.
      int seed = 109;
      position++;
      // A chunk is chunkLength characters taken right after the current position.
      String chunk = packed.substring(position, position + chunkLength);
      int phase = -1;
      while (true) {
        int currentPhase = phase;
        int previousPhase = phase;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int index = 0;
        int remaining = charCount;
        char[] buffer = chars;
        int seedCopy = seed;
        int pending;
        // Chooses whether the loop starts with the end-of-chunk test or with the XOR step; a chunk
        // of two or more characters runs the test first, a shorter one goes straight to XOR.
        if (charCount <= 1) {
          pending = 0;
        } else {
          pending = 1;
        }
        while (true) {
          if (pending != 0) {
            int remainingCopy = remaining;
            char[] bufferCopy = buffer;
            int seedValue = seedCopy;
            remaining = remainingCopy;
            // Once index has reached the chunk length every character has been XORed exactly once
            // and the chunk is complete.
            if (remainingCopy <= index) {
              // Interned so that equal texts share one String instance.
              String decoded = new String(buffer).intern();
              int remainingValue = remaining;
              // phase is -1 while reading the first segment and 0 for the second, so the default
              // branch handles the first segment and case 0 finishes unpacking.
              switch (currentPhase) {
                case 0:
                  table[count++] = decoded;
                  // Steps past the chunk; if input remains, the character at the new position
                  // gives the next chunk's length.
                  if ((position += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(position);
                    break;
                  }
                  // The table is published only after the last chunk, together with an empty
                  // decode cache of the same size, so decodeString never sees a partly filled
                  // table.
                  encodedStrings = table;
                  decodedStrings = new String[13];
                  break chunks;
                default:
                  table[count++] = decoded;
                  if ((position += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(position);
                    continue chunks;
                  }
                  // First segment done: switch to the second packed segment, with chunk length 26
                  // and the position reset to -1 so it again starts at index 0.
                  packed = "";
                  packedLength = ""
                      .length();
                  chunkLength = '\u001a';
                  position = -1;
                  break;
              }
              // Seed for the second segment, paired with phase 0 so the next completed chunks take
              // the case 0 branch.
              seed = 65;
              position++;
              chunk = packed.substring(position, position + chunkLength);
              phase = 0;
              break;
            }
            pending = 0;
            continue;
          }
          int keyValue = seedCopy;
          char[] target = buffer;
          int targetIndex = index;
          while (true) {
            char[] current = target;
            int currentIndex = targetIndex;
            int currentKey = keyValue;
            char ch = target[targetIndex];
            // The mask cycles through seven values by index % 7, so characters 0 and 7 of a chunk
            // share a mask; it is XORed with the seed before being applied.
            int mask = switch (index % 7) {
              case 0 -> 38;
              case 1 -> 43;
              case 2 -> 12;
              case 3 -> 41;
              case 4 -> 20;
              case 5 -> 80;
              default -> 104;
            };
            // XOR with k = seed ^ mask; applying the same k twice restores a character, since (c ^
            // k) ^ k == c. For example, seed 109 (0x6D) with mask 38 (0x26) at index 0 gives k =
            // 0x4B, and a character 0x48 becomes 0x03.
            current[currentIndex] = (char) (ch ^ (currentKey ^ mask));
            index++;
            // seed is never zero here (109 or 65), so after each character control returns to the
            // end-of-chunk test instead of looping on the same character.
            if (seedCopy != 0) {
              pending = 1;
              break;
            }
            keyValue = seedCopy;
            target = buffer;
            targetIndex = seedCopy;
          }
        }
      }
    }
  }

  /**
   * Validates settings, stores the arguments, derives M from the outer object, and copies each N9
   * found in a collection on the outer object into a map field of this, keyed by the id each state
   * reports.
   */
  public Nb(T outer, String name, @NotNull com.intellij.ide.coroutines.ClientApplication itemId, com.intellij.ide.N.A.H settings,
      @NlsContexts.DetailedDescription com.intellij.ide.N.g details, long key, String text) {
    // super receives null instead of text when A reports true for text under the derived key; the
    // same derived key is computed again on the next line for use in the body.
    super(outer, A(text, key ^ 0x3794a56ad12eL) ? null : text);
    long textKey = key ^ 0x3794a56ad12eL;
    long outerKey = key ^ 0x5c633ebaa574L;
    long primaryKey = key ^ 0x5dfaffddccacL;
    long entryKey = key ^ 0x43c463d754b8L;
    // flags steers control flow across the class: a null array runs the full set of checks, a
    // non-null one usually takes an early exit.
    int[] flags = FlagRegistry.getControlFlags();
    // Fails fast: N(0) never returns normally (with null flags it throws IllegalArgumentException
    // for code 0), so no field is assigned when settings is null.
    if (settings == null) {
      N(0);
    }
    this$0 = outer;
    try {
      // Static call on text decides w; the result is cast to Boolean and unboxed, so a null return
      // would throw NullPointerException.
      Object[] enabledArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(text, textKey);
      Method enabledCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(-8809373815425671470L, key);
      boolean enabled;
      try {
        enabled = (Boolean) enabledCall.invoke(null, enabledArgs);
      } catch (InvocationTargetException e) {
        // Unwraps the reflection wrapper so the caller sees the exception the target method itself
        // threw; the same pattern follows every invoke in this class.
        throw e.getTargetException();
      }
      w = enabled;
      this.h = name;
      D = itemId;
      this.n = settings;
      this.p = details;
      // Two-step chain: a method on the outer object returns an object, and a method on that
      // object returns the id stored in M.
      Object[] outerArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(outerKey);
      Method outerCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(-8810943035008383161L, key);
      Object outerResult;
      try {
        outerResult = outerCall.invoke(outer, outerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] primaryArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(primaryKey);
      Method primaryCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(-8774422890940089282L, key);
      com.intellij.ide.coroutines.ClientApplication primaryId;
      try {
        primaryId = (com.intellij.ide.coroutines.ClientApplication) primaryCall.invoke(outerResult, primaryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      M = primaryId;
      // Reads a field of the outer object by id; its iterator supplies the states copied below.
      Object states = com.jetbrains.codeWithMe.model.StringTable.resolveField(-8781353707180263752L, key).get(outer);
      Object[] iteratorArgs = com.jetbrains.codeWithMe.model.StringTable.packNoArgs();
      Method iteratorCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(-8746201125207635658L, key);
      Iterator iterator;
      try {
        iterator = (Iterator) iteratorCall.invoke(states, iteratorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Each pass resolves hasNext and next anew and returns from the constructor once hasNext is
      // false; with non-null flags the do-while ends after one element.
      do {
        Object[] hasNextArgs = com.jetbrains.codeWithMe.model.StringTable.packNoArgs();
        Method hasNextCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(-8745452072263626063L, key);
        boolean hasNext;
        try {
          hasNext = (Boolean) hasNextCall.invoke(iterator, hasNextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (!hasNext) {
          return;
        }
        Object[] nextArgs = com.jetbrains.codeWithMe.model.StringTable.packNoArgs();
        Method nextCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(-8745954402037613440L, key);
        Object next;
        try {
          next = nextCall.invoke(iterator, nextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Each element must be an N9, or the cast throws ClassCastException and the constructor
        // fails.
        N9 state = (N9) next;
        Object[] stateIdArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(entryKey);
        Method stateIdCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(-8780325864534474049L, key);
        com.intellij.ide.coroutines.ClientApplication stateId;
        try {
          // Each state's own id, read with the entry key, becomes its key in the map field read on
          // the next line.
          stateId = (com.intellij.ide.coroutines.ClientApplication) stateIdCall.invoke(state, stateIdArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        com.intellij.ide.coroutines.ClientApplication stateKey = stateId;
        Object stateMap = com.jetbrains.codeWithMe.model.StringTable.resolveField(-8810927668404984026L, key).get(this);
        // Key and value are packed in that order for the two-argument call on the map object.
        Object[] putArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(stateKey, state);
        Method putCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(-8767170195466664480L, key);
        try {
          putCall.invoke(stateMap, putArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } while (flags == null);
    } catch (Throwable thrown) {
      // Any Throwable, checked or not, leaves through rethrow without being wrapped.
      throw rethrow(thrown);
    }
  }

  /**
   * Asks a static method for a yes or no on text together with a decoded literal; the constructor
   * uses the answer to pass null instead of text to super.
   */
  private static boolean A(String text, long key) {
    try {
      // (int) key keeps the low 32 bits; decodeString uses their low 16 bits to choose the slot
      // and mixes the rest into the character keys, so the key must match the one the caller
      // derived.
      Object[] args = com.jetbrains.codeWithMe.model.StringTable.packArgs(
          decodeString(1592107290 + (char) -29871, 1592107290 + 24792, (int) key), text);
      Method call = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(6287984631568863539L, key);
      try {
        // The result is cast to Boolean and unboxed, so a null return would throw
        // NullPointerException.
        return (Boolean) call.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * With a positive key and null flags, returns true only when the check on the current state's
   * status succeeds and that state's entry is an E; it returns false at once when there is no
   * current state.
   */
  private boolean o(long key) {
    try {
      // stateKey is split for a callee taking (long, short): 0x1234ABCD, for example, gives high
      // 0x1234 and low 0xABCD, passed as the short -21555.
      long stateKey = key ^ 0xb9a913e9b98L;
      long stateKeyHigh = stateKey >>> 16;
      int stateKeyLow = (int) (stateKey << 48 >>> 48);
      long entryKey = key ^ 0x2e0ff5f0b50bL;
      long idKey = key ^ 0x19737b365cf7L;
      long statusKey = key ^ 0x2db28eef4a92L;
      long checkKey = key ^ 0x1b7371a516f2L;
      int[] flags = FlagRegistry.getControlFlags();
      // Reads the outer object by field id; the current state is requested from it rather than
      // from this.
      Object outer = com.jetbrains.codeWithMe.model.StringTable.resolveField(-3545231559638704151L, key).get(this);
      Object[] stateArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(stateKeyHigh, (short) stateKeyLow);
      Method stateCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(-3566674014243802259L, key);
      N9 state;
      int[] flagsCopy;
      try {
        state = (N9) stateCall.invoke(outer, stateArgs);
        flagsCopy = flags;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object value;
      InvocationTargetException failure;
      entryResolved: {
        try {
          value = state;
          // A non-positive key bypasses the null check and the entry lookup below.
          if (key <= 0L) {
            break entryResolved;
          }
          if (flagsCopy == null) {
            // No current state means no status to check, so the answer is false.
            if (value == null) {
              return false;
            }
            value = state;
          }
        } catch (IllegalArgumentException e) {
          throw passThrough(e);
        }
        // The state's entry is fetched with the entry key and must be a Z.
        Object[] entryArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(entryKey);
        Method entryCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(-3643516750462690928L, key);
        Object receiver = value;
        try {
          value = entryCall.invoke(receiver, entryArgs);
        } catch (InvocationTargetException e) {
          failure = e;
          throw failure.getTargetException();
        }
      }
      com.intellij.ide.N.Z entry;
      try {
        if (false) {
          throw (InvocationTargetException) null;
        }
        entry = (com.intellij.ide.N.Z) value;
      } catch (InvocationTargetException e) {
        failure = e;
        throw failure.getTargetException();
      }
      A4 status;
      statusResolved: {
        useDefault: {
          InvocationTargetException callFailure;
          IllegalArgumentException argFailure;
          callFailed: {
            Object entryValue;
            dataReady: {
              try {
                entryValue = entry;
                if (key <= 0L) {
                  break dataReady;
                }
                if (flagsCopy == null) {
                  // An entry that is null falls back to the default status read from a static
                  // field.
                  if (entryValue == null) {
                    break useDefault;
                  }
                  entryValue = entry;
                }
              } catch (IllegalArgumentException e) {
                throw passThrough(e);
              }
              try {
                Object[] dataArgs = com.jetbrains.codeWithMe.model.StringTable.packNoArgs();
                Method dataCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(-3614797966450865849L, key);
                Object receiver = entryValue;
                try {
                  entryValue = dataCall.invoke(receiver, dataArgs);
                } catch (InvocationTargetException e) {
                  callFailure = e;
                  break callFailed;
                }
              } catch (IllegalArgumentException e) {
                argFailure = e;
                throw passThrough(argFailure);
              }
            }
            try {
              com.intellij.account.model.NotificationHolder data;
              try {
                if (false) {
                  throw (InvocationTargetException) null;
                }
                data = (com.intellij.account.model.NotificationHolder) entryValue;
              } catch (InvocationTargetException e) {
                callFailure = e;
                break callFailed;
              }
              // data is the entry's NotificationHolder; only when it is present is the status
              // computed from the outer object.
              if (data != null) {
                Object outerRef = com.jetbrains.codeWithMe.model.StringTable.resolveField(-3545231559638704151L, key).get(this);
                Object[] idArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(idKey);
                Method idCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(-3647281909692652756L, key);
                Object stateId;
                try {
                  stateId = idCall.invoke(state, idArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] statusArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(stateId, statusKey, entry);
                Method statusCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(-3551700216686724403L, key);
                try {
                  // The status comes from the outer object, given the state's id, the status key
                  // and the entry.
                  status = (A4) statusCall.invoke(outerRef, statusArgs);
                  break statusResolved;
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              break useDefault;
            } catch (IllegalArgumentException e) {
              argFailure = e;
              throw passThrough(argFailure);
            }
          }
          try {
            throw callFailure.getTargetException();
          } catch (IllegalArgumentException e) {
            argFailure = e;
          }
          throw passThrough(argFailure);
        }
        // Default status read from a static field, used when the entry or its data is null.
        status = (A4) com.jetbrains.codeWithMe.model.StringTable.resolveField(-3648340532447471580L, key).get(null);
      }
      A4 currentStatus = status;
      boolean result;
      int[] flagsCheck;
      IllegalArgumentException resultFailure;
      checked: {
        decided: {
          IllegalArgumentException inner;
          try {
            Object[] checkArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(checkKey);
            Method checkCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(-3649291642351841312L, key);
            try {
              // The status's boolean check decides the first half of the answer.
              result = (Boolean) checkCall.invoke(currentStatus, checkArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            flagsCheck = flagsCopy;
            if (key <= 0L) {
              break checked;
            }
            if (flagsCheck != null) {
              break decided;
            }
            // A failed status check returns false right away, before the E test.
            if (!result) {
              result = false;
              return result;
            }
          } catch (IllegalArgumentException e) {
            try {
              throw passThrough(e);
            } catch (IllegalArgumentException rethrown) {
              inner = rethrown;
              throw passThrough(inner);
            }
          }
          try {
            // Second condition: the entry itself must be an instance of E.
            result = entry instanceof E;
            break decided;
          } catch (IllegalArgumentException e) {
            inner = e;
          }
          throw passThrough(inner);
        }
        try {
          flagsCheck = flagsCopy;
        } catch (IllegalArgumentException e) {
          resultFailure = e;
          throw passThrough(resultFailure);
        }
      }
      try {
        // With non-null flags the raw result is returned; otherwise the result maps to false or
        // true.
        if (flagsCheck != null) {
          return result;
        }
        if (!result) {
          result = false;
          return result;
        }
        return true;
      } catch (IllegalArgumentException e) {
        resultFailure = e;
      }
      throw passThrough(resultFailure);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Returns true without asking when a check method on this reports false, after clearing a
   * boolean field. Otherwise it shows a Yes/No dialog, stores the answer in that same field and
   * returns it.
   */
  @Override
  public boolean A_6(long key) {
    try {
      long checkKey = key ^ 0x46ca035f347bL;
      long textKey = key ^ 0x4008fa49ace0L;
      int[] flags = FlagRegistry.getControlFlags();
      boolean result;
      confirmation: {
        IllegalArgumentException failure;
        try {
          // The check is a method on this that takes checkKey.
          Object[] checkArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(checkKey);
          Method checkCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(-379605163445107118L, key);
          try {
            result = (Boolean) checkCall.invoke(this, checkArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // With non-null flags the check result is returned and no dialog appears.
          if (flags != null) {
            return result;
          }
          if (!result) {
            break confirmation;
          }
        } catch (IllegalArgumentException e) {
          try {
            throw passThrough(e);
          } catch (IllegalArgumentException inner) {
            failure = inner;
            throw passThrough(failure);
          }
        }
        try {
          // All four dialog texts come from the same static method id, each given textKey, a
          // decoded literal and an empty argument array; only the literal differs between title,
          // message, yes label and no label.
          Object[] titleArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(textKey,
              decodeString(-826396350 + -(char) -20744, 826396350 + (char) -28809, (int) key), new Object[0]);
          Method titleCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(-463592498184650955L, key);
          String title;
          try {
            title = (String) titleCall.invoke(null, titleArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] messageArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(textKey,
              decodeString(-826396350 + -(char) -20743, 826396350 + (char) -25099, (int) key), new Object[0]);
          Method messageCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(-463592498184650955L, key);
          String message;
          try {
            message = (String) messageCall.invoke(null, messageArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // MessageDialogBuilder.yesNo takes the title and message; the Yes and No labels are set
          // on the builder before asking.
          MessageDialogBuilder.YesNo dialog = MessageDialogBuilder.yesNo(title, message);
          Object[] yesArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(textKey,
              decodeString(-826396350 + -(char) -20742, 826396350 + 14468, (int) key), new Object[0]);
          Method yesCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(-463592498184650955L, key);
          String yesText;
          try {
            yesText = (String) yesCall.invoke(null, yesArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          MessageDialogBuilder.YesNo withYes = dialog.yesText(yesText);
          Object[] noArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(textKey,
              decodeString(-826396350 + -(char) -20749, -826396350 + -(char) -26974, (int) key), new Object[0]);
          Method noCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(-463592498184650955L, key);
          String noText;
          try {
            noText = (String) noCall.invoke(null, noArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // guessWindowAndAsk picks a parent window, shows the modal dialog and returns true when
          // the user chooses the Yes button.
          boolean confirmed = withYes.noText(noText).guessWindowAndAsk();
          // The answer is stored before it is returned, so later reads of the field see the same
          // choice.
          com.jetbrains.codeWithMe.model.StringTable.resolveField(-379499281831322190L, key).setBoolean(this, confirmed);
          return confirmed;
        } catch (IllegalArgumentException e) {
          failure = e;
        }
        throw passThrough(failure);
      }
      // Check failed: the field is cleared and the method reports true without asking.
      com.jetbrains.codeWithMe.model.StringTable.resolveField(-379499281831322190L, key).setBoolean(this, false);
      result = true;
      return result;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Invokes a static method with a split key, but only while a boolean field of this is true;
   * otherwise it does nothing.
   */
  @Override
  public void A_7(long key) {
    try {
      long callKey = key ^ 0x4c754d4f6766L;
      // Splits callKey into its upper bits and low 16 bits for a callee that takes (long, short).
      long callKeyHigh = callKey >>> 16;
      int callKeyLow = (int) (callKey << 48 >>> 48);
      try {
        if (com.jetbrains.codeWithMe.model.StringTable.resolveField(6511246750346198357L, key).getBoolean(this)) {
          Object[] args = com.jetbrains.codeWithMe.model.StringTable.packArgs(callKeyHigh, (short) callKeyLow);
          Method call = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(6507962740950238339L, key);
          try {
            call.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return;
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * The answer comes entirely from a static method given the key XORed with a constant; the result
   * is unboxed, so a null return would throw.
   */
  @Override
  public boolean N_3(long key) {
    try {
      Object[] args = com.jetbrains.codeWithMe.model.StringTable.packArgs(key ^ 0x3ddd92b12e2L);
      Method call = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(-6426667532729463929L, key);
      try {
        return (Boolean) call.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Returns a stored ClientApplication field when it is non-null; otherwise it returns whatever a
   * method on this yields for a derived fallback key.
   */
  @Override
  public com.intellij.ide.coroutines.ClientApplication N(long key) {
    try {
      long fallbackKey = key ^ 0x55ee74ee3d6dL;
      int[] flags = FlagRegistry.getControlFlags();
      com.intellij.ide.coroutines.ClientApplication stored = (com.intellij.ide.coroutines.ClientApplication) com.jetbrains.codeWithMe.model.StringTable.resolveField(1642079194891120124L, key)
          .get(this);
      int[] flagsCopy = flags;
      com.intellij.ide.coroutines.ClientApplication result;
      try {
        result = stored;
        // With non-null flags the field is returned as it is, null included.
        if (flagsCopy != null) {
          return result;
        }
        if (result != null) {
          return stored;
        }
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
      Object[] args = com.jetbrains.codeWithMe.model.StringTable.packArgs(fallbackKey);
      Method call = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(1640487672207048378L, key);
      try {
        result = (com.intellij.ide.coroutines.ClientApplication) call.invoke(this, args);
        return result;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Returns the settings field, first invoking a static method with the argument 1 when that field
   * is null.
   */
  @Override
  @NotNull
  public com.intellij.ide.N.A.H A(long keyHigh, short keyLow) {
    try {
      // Rejoins the key: (long) keyLow sign-extends, so << 48 >>> 48 keeps only its 16 bits;
      // keyHigh 0x1234 with keyLow (short) 0xABCD gives 0x1234ABCD.
      long key = keyHigh << 16 | (long) keyLow << 48 >>> 48;
      try {
        com.intellij.ide.N.A.H settings = (com.intellij.ide.N.A.H) com.jetbrains.codeWithMe.model.StringTable.resolveField(
            -2663556925880413938L, key).get(this);
        // Null settings: a static method is invoked with argument 1 before the field value is
        // returned.
        if (settings == null) {
          Object[] args = com.jetbrains.codeWithMe.model.StringTable.packArgs(1);
          Method call = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(-2664318809390368059L, key);
          try {
            call.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return settings;
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Plain read of a ClientApplication field of this, located by field id and key.
   */
  @Override
  public com.intellij.ide.coroutines.ClientApplication A_8(long key) {
    try {
      return (com.intellij.ide.coroutines.ClientApplication) com.jetbrains.codeWithMe.model.StringTable.resolveField(3144954997605975288L, key).get(this);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Reads a field of this, calls a no-argument method on it, and hands the result to a static
   * method that produces the returned Collection.
   */
  @Override
  public Collection A_9(long key) {
    try {
      Object states = com.jetbrains.codeWithMe.model.StringTable.resolveField(5598867263740686124L, key).get(this);
      Object[] contentArgs = com.jetbrains.codeWithMe.model.StringTable.packNoArgs();
      Method contentCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(5622467329319051022L, key);
      Object content;
      try {
        content = contentCall.invoke(states, contentArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] wrapArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(content);
      Method wrapCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(5622718742939356590L, key);
      try {
        return (Collection) wrapCall.invoke(null, wrapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Builds a W for an item. The primary item is served by a method on an object read from a field
   * of this; any other item is looked up in a states object and yields null when absent, or else a
   * new W built from its entry and a flag read from its data.
   */
  @Override
  public com.intellij.ide.N.W A(long key, com.intellij.ide.coroutines.ClientApplication itemId) {
    try {
      long primaryKey = key ^ 0x4c333e72d7cL;
      long defaultKey = key ^ 0x334a7f102619L;
      long entryKey = key ^ 0x19582347d13L;
      long dataKey = key ^ 0x6c7e0e9c9adaL;
      long dataKeyHigh = dataKey >>> 16;
      int dataKeyLow = (int) (dataKey << 48 >>> 48);
      long flagKey = key ^ 0x3139736b1f4eL;
      long resultKey = key ^ 0xc5c01aff4bbL;
      int[] flags = FlagRegistry.getControlFlags();
      Object found;
      lookedUp: {
        notPrimary: {
          IllegalArgumentException failure;
          try {
            // found holds itemId until the lookup replaces it with the state.
            found = itemId;
            if (flags != null) {
              break lookedUp;
            }
            Object[] args = com.jetbrains.codeWithMe.model.StringTable.packArgs(primaryKey);
            Method call = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(492440428390903467L, key);
            com.intellij.ide.coroutines.ClientApplication primaryId;
            try {
              primaryId = (com.intellij.ide.coroutines.ClientApplication) call.invoke(this, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // itemId must not be null, because equals is called on it.
            if (!found.equals(primaryId)) {
              break notPrimary;
            }
          } catch (IllegalArgumentException e) {
            try {
              throw passThrough(e);
            } catch (IllegalArgumentException inner) {
              failure = inner;
              throw passThrough(failure);
            }
          }
          try {
            Object primary = com.jetbrains.codeWithMe.model.StringTable.resolveField(492265874472818673L, key).get(this);
            Object[] args = com.jetbrains.codeWithMe.model.StringTable.packArgs(defaultKey);
            Method call = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(492109332858864682L, key);
            try {
              return (com.intellij.ide.N.W) call.invoke(primary, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (IllegalArgumentException e) {
            failure = e;
          }
          throw passThrough(failure);
        }
        // Non-primary item: the states object is queried with itemId itself as the argument.
        Object states = com.jetbrains.codeWithMe.model.StringTable.resolveField(492058797450585163L, key).get(this);
        Object[] args = com.jetbrains.codeWithMe.model.StringTable.packArgs(itemId);
        Method call = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(369869301305604879L, key);
        try {
          found = call.invoke(states, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      N9 state = (N9) found;
      try {
        // An absent state gives null rather than an exception.
        if (state != null) {
          Object[] entryArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(entryKey);
          Method entryCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(393941047467086216L, key);
          com.intellij.ide.N.Z entry;
          try {
            entry = (com.intellij.ide.N.Z) entryCall.invoke(state, entryArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] dataArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(dataKeyHigh, (short) dataKeyLow);
          Method dataCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(396017187125609535L, key);
          Object data;
          try {
            data = dataCall.invoke(state, dataArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] flagArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(flagKey);
          Method flagCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(395862284018499149L, key);
          boolean flag;
          try {
            flag = (Boolean) flagCall.invoke(data, flagArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The W receives itemId, the entry, resultKey, a constant true and the flag read from
          // the state's data.
          return new com.intellij.ide.N.W(itemId, entry, resultKey, true, flag);
        }
        return null;
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * With null flags and a non-negative keyLow, returns false for the primary item and for an item
   * with no state; otherwise it returns the Boolean from a method on the item's state.
   */
  @Override
  public boolean A(long keyHigh, short keyLow, com.intellij.ide.coroutines.ClientApplication itemId) {
    try {
      long key = keyHigh << 16 | (long) keyLow << 48 >>> 48;
      long primaryKey = key ^ 0x40b524b0c99L;
      long enabledKey = key ^ 0x3d5c6544616dL;
      int[] flags = FlagRegistry.getControlFlags();
      Object found;
      lookedUp: {
        notPrimary: {
          IllegalArgumentException failure;
          try {
            found = itemId;
            if (flags != null) {
              break lookedUp;
            }
            Object[] args = com.jetbrains.codeWithMe.model.StringTable.packArgs(primaryKey);
            Method call = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(2823896868594634574L, key);
            com.intellij.ide.coroutines.ClientApplication primaryId;
            try {
              primaryId = (com.intellij.ide.coroutines.ClientApplication) call.invoke(this, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (!found.equals(primaryId)) {
              break notPrimary;
            }
          } catch (IllegalArgumentException e) {
            try {
              throw passThrough(e);
            } catch (IllegalArgumentException inner) {
              failure = inner;
              throw passThrough(failure);
            }
          }
          try {
            // The primary item answers false without any lookup.
            return false;
          } catch (IllegalArgumentException e) {
            failure = e;
          }
          throw passThrough(failure);
        }
        Object states = com.jetbrains.codeWithMe.model.StringTable.resolveField(2824078122122069422L, key).get(this);
        Object[] args = com.jetbrains.codeWithMe.model.StringTable.packArgs(itemId);
        Method call = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(2650098876274989802L, key);
        try {
          found = call.invoke(states, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      N9 state = (N9) found;
      InvocationTargetException callFailure;
      IllegalArgumentException argFailure;
      failed: {
        Object value;
        boolean enabled;
        valueReady: {
          try {
            value = state;
            // A negative keyLow skips the null check and calls the state method directly.
            if (keyLow < 0) {
              break valueReady;
            }
            if (flags == null) {
              if (value == null) {
                enabled = false;
                return enabled;
              }
              value = state;
            }
          } catch (IllegalArgumentException e) {
            throw passThrough(e);
          }
          try {
            Object[] args = com.jetbrains.codeWithMe.model.StringTable.packArgs(enabledKey);
            Method call = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(2637854731512133876L, key);
            Object receiver = value;
            try {
              value = call.invoke(receiver, args);
            } catch (InvocationTargetException e) {
              callFailure = e;
              break failed;
            }
          } catch (IllegalArgumentException e) {
            argFailure = e;
            throw passThrough(argFailure);
          }
        }
        try {
          try {
            if (false) {
              throw (InvocationTargetException) null;
            }
            // The value is cast to Boolean and unboxed; a null value would throw
            // NullPointerException.
            enabled = (Boolean) value;
          } catch (InvocationTargetException e) {
            callFailure = e;
            break failed;
          }
          if (flags != null) {
            return enabled;
          }
          if (!enabled) {
            enabled = false;
            return enabled;
          }
          return true;
        } catch (IllegalArgumentException e) {
          argFailure = e;
          throw passThrough(argFailure);
        }
      }
      try {
        throw callFailure.getTargetException();
      } catch (IllegalArgumentException e) {
        argFailure = e;
      }
      throw passThrough(argFailure);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Returns an item's entries. For the primary item the N7 comes from a field of an object read
   * from a field of this, otherwise from the states lookup; a missing node yields the List from a
   * static no-argument method, and a present node supplies the collection through a method of its
   * own.
   */
  @Override
  @NotNull
  public Collection A_10(long keyHigh, short keyLow, com.intellij.ide.coroutines.ClientApplication itemId) {
    try {
      long key = keyHigh << 16 | (long) keyLow << 48 >>> 48;
      long primaryKey = key ^ 0x305c72071563L;
      long entriesKey = key ^ 0x1dce1ecd5e18L;
      int[] flags = FlagRegistry.getControlFlags();
      N7 node;
      nodeResolved: {
        Object found;
        lookedUp: {
          notPrimary: {
            IllegalArgumentException failure;
            try {
              found = itemId;
              if (flags != null) {
                break lookedUp;
              }
              Object[] args = com.jetbrains.codeWithMe.model.StringTable.packArgs(primaryKey);
              Method call = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(4524511697081718452L, key);
              com.intellij.ide.coroutines.ClientApplication primaryId;
              try {
                primaryId = (com.intellij.ide.coroutines.ClientApplication) call.invoke(this, args);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (!found.equals(primaryId)) {
                break notPrimary;
              }
            } catch (IllegalArgumentException e) {
              try {
                throw passThrough(e);
              } catch (IllegalArgumentException inner) {
                failure = inner;
                throw passThrough(failure);
              }
            }
            try {
              Object primary = com.jetbrains.codeWithMe.model.StringTable.resolveField(4524945181696323566L, key).get(this);
              node = (N7) com.jetbrains.codeWithMe.model.StringTable.resolveField(4517771703924416088L, key).get(primary);
              break nodeResolved;
            } catch (IllegalArgumentException e) {
              failure = e;
            }
            throw passThrough(failure);
          }
          Object states = com.jetbrains.codeWithMe.model.StringTable.resolveField(4524728125325958228L, key).get(this);
          Object[] args = com.jetbrains.codeWithMe.model.StringTable.packArgs(itemId);
          Method call = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(4412752153719096080L, key);
          try {
            found = call.invoke(states, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        node = (N7) found;
      }
      N7 current = node;
      Collection entries;
      entriesResolved: {
        Object value;
        InvocationTargetException callFailure;
        valueReady: {
          hasNode: {
            try {
              value = current;
              if (keyLow < 0) {
                break valueReady;
              }
              if (flags != null) {
                break hasNode;
              }
              if (value != null) {
                value = current;
                break hasNode;
              }
            } catch (IllegalArgumentException e) {
              throw passThrough(e);
            }
            Object[] args = com.jetbrains.codeWithMe.model.StringTable.packNoArgs();
            Method call = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(4396404353126758282L, key);
            try {
              entries = (List) call.invoke(null, args);
              break entriesResolved;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          Object[] args = com.jetbrains.codeWithMe.model.StringTable.packArgs(entriesKey);
          Method call = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(4420806422493158038L, key);
          Object receiver = value;
          try {
            value = call.invoke(receiver, args);
          } catch (InvocationTargetException e) {
            callFailure = e;
            throw callFailure.getTargetException();
          }
        }
        try {
          if (false) {
            throw (InvocationTargetException) null;
          }
          entries = (Collection) value;
          break entriesResolved;
        } catch (InvocationTargetException e) {
          callFailure = e;
        }
        throw callFailure.getTargetException();
      }
      try {
        // A null collection with a non-negative keyHigh triggers a static call with argument 2
        // before returning, because the method is annotated NotNull.
        if (keyHigh >= 0L && entries == null) {
          Object[] args = com.jetbrains.codeWithMe.model.StringTable.packArgs(2);
          Method call = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(4524158722734022410L, key);
          try {
            call.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return entries;
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Processes an entry for an item and, with a positive key, returns the W from a method on this
   * that takes resultKey and itemId, on every path that does not throw. Before that call,
   * depending on the node, the entry type and several checks, it may reset a context object,
   * compute a status, record history, update the node and refresh the context.
   */
  @Override
  public com.intellij.ide.N.W A(com.intellij.ide.coroutines.ClientApplication itemId, com.intellij.ide.N.Z entry, long key) {
    try {
      long primaryKey = key ^ 0x74b7dfeed78L;
      long readyKey = key ^ 0x183594e200d5L;
      long idKey = key ^ 0x1a42b014fdfcL;
      long buildDateKey = key ^ 0x71f94a9d8041L;
      long resetKey = key ^ 0x57254c1f636bL;
      long nodeIdKey = key ^ 0x356142eb54ebL;
      long statusKey = key ^ 0x1a0b732428eL;
      long fallbackStatusKey = key ^ 0x1670c8281c49L;
      long statusCheckKey = key ^ 0x376148781eeeL;
      long recordKey = key ^ 0x37896f21078dL;
      long entryUpdateKey = key ^ 0x38d56439a20fL;
      long refreshKey = key ^ 0x296f851ef5aL;
      long refreshKeyHigh = refreshKey >>> 16;
      int refreshKeyLow = (int) (refreshKey << 48 >>> 48);
      long resultKey = key ^ 0x3884e19c004L;
      int[] flags = FlagRegistry.getControlFlags();
      Object[] primaryArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(primaryKey);
      Method primaryCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(-4120375304913015121L, key);
      com.intellij.ide.coroutines.ClientApplication primaryId;
      try {
        primaryId = (com.intellij.ide.coroutines.ClientApplication) primaryCall.invoke(this, primaryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // isPrimary decides both which node is used and whether history may be recorded.
      boolean isPrimary = itemId.equals(primaryId);
      Object states = com.jetbrains.codeWithMe.model.StringTable.resolveField(-4120750405355559857L, key).get(this);
      Object[] lookupArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(itemId);
      Method lookupCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(-4240691402570351861L, key);
      Object found;
      try {
        found = lookupCall.invoke(states, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      N9 state = (N9) found;
      int[] flagsCopy = flags;
      N7 node;
      nodeResolved: {
        useState: {
          try {
            try {
              // Node choice: a primary item with no state of its own uses the N7 held by the
              // context object; every other case uses the state, which may be null.
              if (state != null || !isPrimary) {
                break useState;
              }
            } catch (IllegalArgumentException e) {
              throw passThrough(e);
            }
            Object context = com.jetbrains.codeWithMe.model.StringTable.resolveField(-4120544361276106763L, key).get(this);
            node = (N7) com.jetbrains.codeWithMe.model.StringTable.resolveField(-4131649709729110461L, key).get(context);
            break nodeResolved;
          } catch (IllegalArgumentException e) {
            throw passThrough(e);
          }
        }
        node = state;
      }
      N7 activeNode = node;
      Object target;
      InvocationTargetException callFailure;
      resultReady: {
        delegate: {
          finish: {
            boolean matches;
            decided: {
              IllegalArgumentException resetFailure;
              IllegalArgumentException lastFailure;
              resetFailed: {
                IllegalArgumentException buildFailure;
                buildFailed: {
                  IllegalArgumentException afterIdFailure;
                  afterIdFailed: {
                    IllegalArgumentException idFailure;
                    idFailed: {
                      IllegalArgumentException afterReadyFailure;
                      afterReadyFailed: {
                        IllegalArgumentException readyFailure;
                        readyFailed: {
                          IllegalArgumentException matchFailure;
                          matchFailed: {
                            IllegalArgumentException guardFailure;
                            guardFailed: {
                              try {
                                // No node at all: go straight to the final call.
                                if (key >= 0L && activeNode == null) {
                                  break finish;
                                }
                                // An entry of type t takes the check-and-reset branch; any other
                                // entry goes on to the status computation with matches set to
                                // isPrimary.
                                matches = entry instanceof t;
                                if (key <= 0L || flagsCopy != null || key <= 0L) {
                                  break decided;
                                }
                              } catch (IllegalArgumentException e) {
                                try {
                                  throw passThrough(e);
                                } catch (IllegalArgumentException inner) {
                                  guardFailure = inner;
                                  break guardFailed;
                                }
                              }
                              notMatched: {
                                try {
                                  try {
                                    // A non-t entry leaves this branch here; matches becomes
                                    // isPrimary further down.
                                    if (!matches) {
                                      break notMatched;
                                    }
                                  } catch (IllegalArgumentException e) {
                                    guardFailure = e;
                                    break guardFailed;
                                  }
                                  target = this;
                                  if (flagsCopy != null) {
                                    break delegate;
                                  }
                                } catch (IllegalArgumentException e) {
                                  matchFailure = e;
                                  break matchFailed;
                                }
                                try {
                                  try {
                                    Object context = com.jetbrains.codeWithMe.model.StringTable.resolveField(-4120544361276106763L,
                                        key).get(target);
                                    Object[] readyArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(readyKey);
                                    Method readyCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(-4242812382787468588L,
                                        key);
                                    boolean ready;
                                    try {
                                      // First gate: the context must report ready, otherwise go to
                                      // the final call.
                                      ready = (Boolean) readyCall.invoke(context, readyArgs);
                                    } catch (InvocationTargetException e) {
                                      throw e.getTargetException();
                                    }
                                    if (!ready) {
                                      break finish;
                                    }
                                  } catch (IllegalArgumentException e) {
                                    readyFailure = e;
                                    break readyFailed;
                                  }
                                  target = this;
                                  if (flagsCopy != null) {
                                    break delegate;
                                  }
                                } catch (IllegalArgumentException e) {
                                  afterReadyFailure = e;
                                  break afterReadyFailed;
                                }
                                try {
                                  try {
                                    Object context = com.jetbrains.codeWithMe.model.StringTable.resolveField(-4120544361276106763L,
                                        key).get(target);
                                    Object[] idArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(idKey);
                                    Method idCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(-4243767405157047880L,
                                        key);
                                    Object id;
                                    try {
                                      // Second gate: the context must recognise the id read from
                                      // itemId.
                                      id = idCall.invoke(itemId, idArgs);
                                    } catch (InvocationTargetException e) {
                                      throw e.getTargetException();
                                    }
                                    Object[] knownArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(id);
                                    Method knownCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(-4130644685065210875L,
                                        key);
                                    boolean known;
                                    try {
                                      known = (Boolean) knownCall.invoke(context, knownArgs);
                                    } catch (InvocationTargetException e) {
                                      throw e.getTargetException();
                                    }
                                    if (!known) {
                                      break finish;
                                    }
                                  } catch (IllegalArgumentException e) {
                                    idFailure = e;
                                    break idFailed;
                                  }
                                  target = this;
                                  if (key < 0L) {
                                    break resultReady;
                                  }
                                  if (flagsCopy != null) {
                                    break delegate;
                                  }
                                } catch (IllegalArgumentException e) {
                                  afterIdFailure = e;
                                  break afterIdFailed;
                                }
                                try {
                                  try {
                                    Object context = com.jetbrains.codeWithMe.model.StringTable.resolveField(-4120544361276106763L,
                                        key).get(target);
                                    // Third gate: the context validates the node against the IDE
                                    // build time, taken from ApplicationInfoImpl's shadow instance
                                    // and wrapped in a Date.
                                    Object[] buildArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(activeNode,
                                        new Date(ApplicationInfoImpl.getShadowInstance()
                                        .getBuildTime().toInstant()
                                        .toEpochMilli()), buildDateKey);
                                    Method buildCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(-4130297638269745449L,
                                        key);
                                    boolean valid;
                                    try {
                                      valid = (Boolean) buildCall.invoke(context, buildArgs);
                                    } catch (InvocationTargetException e) {
                                      throw e.getTargetException();
                                    }
                                    if (!valid) {
                                      break finish;
                                    }
                                  } catch (IllegalArgumentException e) {
                                    buildFailure = e;
                                    break buildFailed;
                                  }
                                  Object context = com.jetbrains.codeWithMe.model.StringTable.resolveField(-4120544361276106763L,
                                      key).get(this);
                                  Object[] resetArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(resetKey);
                                  Method resetCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(-4217437023948068758L,
                                      key);
                                  try {
                                    // All three gates passed: the context is reset and, with null
                                    // flags, control goes to the final call without computing a
                                    // status.
                                    resetCall.invoke(context, resetArgs);
                                  } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                  }
                                  if (flagsCopy == null) {
                                    break finish;
                                  }
                                } catch (IllegalArgumentException e) {
                                  resetFailure = e;
                                  break resetFailed;
                                }
                              }
                              try {
                                // Reached only for entries that are not t.
                                matches = isPrimary;
                                break decided;
                              } catch (IllegalArgumentException e) {
                                lastFailure = e;
                                throw passThrough(lastFailure);
                              }
                            }
                            try {
                              throw passThrough(guardFailure);
                            } catch (IllegalArgumentException e) {
                              matchFailure = e;
                            }
                          }
                          try {
                            throw passThrough(matchFailure);
                          } catch (IllegalArgumentException e) {
                            readyFailure = e;
                          }
                        }
                        try {
                          throw passThrough(readyFailure);
                        } catch (IllegalArgumentException e) {
                          afterReadyFailure = e;
                        }
                      }
                      try {
                        throw passThrough(afterReadyFailure);
                      } catch (IllegalArgumentException e) {
                        idFailure = e;
                      }
                    }
                    try {
                      throw passThrough(idFailure);
                    } catch (IllegalArgumentException e) {
                      afterIdFailure = e;
                    }
                  }
                  try {
                    throw passThrough(afterIdFailure);
                  } catch (IllegalArgumentException e) {
                    buildFailure = e;
                  }
                }
                try {
                  throw passThrough(buildFailure);
                } catch (IllegalArgumentException e) {
                  resetFailure = e;
                }
              }
              try {
                throw passThrough(resetFailure);
              } catch (IllegalArgumentException e) {
                lastFailure = e;
              }
              throw passThrough(lastFailure);
            }
            A4 status;
            statusResolved: {
              try {
                // Primary item: the status comes from the context, given the node's id, the status
                // key and the entry.
                if (matches) {
                  Object context = com.jetbrains.codeWithMe.model.StringTable.resolveField(-4120544361276106763L, key).get(this);
                  Object[] nodeIdArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(nodeIdKey);
                  Method nodeIdCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(-4215812906965357776L, key);
                  Object nodeId;
                  try {
                    nodeId = nodeIdCall.invoke(activeNode, nodeIdArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object[] statusArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(nodeId, statusKey, entry);
                  Method statusCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(-4131490351289945391L, key);
                  try {
                    status = (A4) statusCall.invoke(context, statusArgs);
                    break statusResolved;
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                }
              } catch (IllegalArgumentException e) {
                throw passThrough(e);
              }
              Object context = com.jetbrains.codeWithMe.model.StringTable.resolveField(-4120544361276106763L, key).get(this);
              // Other items: the status comes from a different context method, given the state, a
              // key, the entry and a null fourth argument.
              Object[] statusArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(state, fallbackStatusKey, entry, null);
              Method statusCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(-4216748208274801804L, key);
              try {
                status = (A4) statusCall.invoke(context, statusArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            A4 currentStatus = status;
            Object[] checkArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(statusCheckKey);
            Method checkCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(-4231359980356499460L, key);
            boolean statusFlag;
            try {
              // Only a status whose check returns true leads to the record, update, refresh and
              // reset steps; otherwise control goes straight to the final call.
              statusFlag = (Boolean) checkCall.invoke(currentStatus, checkArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (statusFlag) {
              Object[] dataArgs = com.jetbrains.codeWithMe.model.StringTable.packNoArgs();
              Method dataCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(-4194675940087217829L, key);
              com.intellij.account.model.NotificationHolder data;
              try {
                // data is read before the branches because the history record needs it.
                data = (com.intellij.account.model.NotificationHolder) dataCall.invoke(entry, dataArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              refreshed: {
                entryUpdated: {
                  recorded: {
                    IllegalArgumentException checkFailure;
                    IllegalArgumentException lastCheckFailure;
                    checkFailed: {
                      IllegalArgumentException guardCheckFailure;
                      guardCheckFailed: {
                        try {
                          if (key < 0L) {
                            break finish;
                          }
                          if (flagsCopy != null) {
                            break refreshed;
                          }
                          // Non-primary items skip the history record but still update the node,
                          // refresh and reset.
                          if (!isPrimary) {
                            break recorded;
                          }
                        } catch (IllegalArgumentException e) {
                          try {
                            throw passThrough(e);
                          } catch (IllegalArgumentException inner) {
                            guardCheckFailure = inner;
                            break guardCheckFailed;
                          }
                        }
                        try {
                          try {
                            if (key <= 0L) {
                              break entryUpdated;
                            }
                            // History is recorded only when the status is the very instance held
                            // in a static field; the comparison is by reference.
                            if (currentStatus != (A4) com.jetbrains.codeWithMe.model.StringTable.resolveField(-4217952038707303879L,
                                key).get(null)) {
                              break recorded;
                            }
                          } catch (IllegalArgumentException e) {
                            guardCheckFailure = e;
                            break guardCheckFailed;
                          }
                          if (key <= 0L) {
                            break entryUpdated;
                          }
                          // Without data there is nothing to record; the update still runs.
                          if (data == null) {
                            break recorded;
                          }
                        } catch (IllegalArgumentException e) {
                          checkFailure = e;
                          break checkFailed;
                        }
                        try {
                          Object context = com.jetbrains.codeWithMe.model.StringTable.resolveField(-4120544361276106763L,
                              key).get(this);
                          Object history = com.jetbrains.codeWithMe.model.StringTable.resolveField(-4218489329895056642L,
                              key).get(context);
                          Object[] idArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(idKey);
                          Method idCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(-4243767405157047880L,
                              key);
                          Object id;
                          try {
                            id = idCall.invoke(itemId, idArgs);
                          } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                          }
                          // The record receives the item's id, a key, the data and the current
                          // time as a new Date.
                          Object[] recordArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(id, recordKey, data,
                              new Date());
                          Method recordCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(-4225890053812773577L,
                              key);
                          try {
                            recordCall.invoke(history, recordArgs);
                            break recorded;
                          } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                          }
                        } catch (IllegalArgumentException e) {
                          lastCheckFailure = e;
                          throw passThrough(lastCheckFailure);
                        }
                      }
                      try {
                        throw passThrough(guardCheckFailure);
                      } catch (IllegalArgumentException e) {
                        checkFailure = e;
                      }
                    }
                    try {
                      throw passThrough(checkFailure);
                    } catch (IllegalArgumentException e) {
                      lastCheckFailure = e;
                    }
                    throw passThrough(lastCheckFailure);
                  }
                  // The node is updated with the entry and true, whether or not history was
                  // recorded.
                  Object[] updateArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(entry, true, entryUpdateKey);
                  Method updateCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(-4232485003670400689L, key);
                  try {
                    updateCall.invoke(activeNode, updateArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                }
                Object context = com.jetbrains.codeWithMe.model.StringTable.resolveField(-4120544361276106763L, key).get(this);
                // The context refresh receives true, the split refresh key and null.
                Object[] refreshArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(true, refreshKeyHigh, (short) refreshKeyLow,
                    null);
                Method refreshCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(-4218702745643912787L, key);
                try {
                  refreshCall.invoke(context, refreshArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              Object context = com.jetbrains.codeWithMe.model.StringTable.resolveField(-4120544361276106763L, key).get(this);
              Object[] resetArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(resetKey);
              Method resetCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(-4217437023948068758L, key);
              try {
                // The reset runs after every refresh on this path; it is the same call the t
                // branch makes.
                resetCall.invoke(context, resetArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
          }
          target = this;
        }
        Object[] resultArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(resultKey, itemId);
        Method resultCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(-4119986780755702229L, key);
        Object receiver = target;
        try {
          target = resultCall.invoke(receiver, resultArgs);
        } catch (InvocationTargetException e) {
          callFailure = e;
          throw callFailure.getTargetException();
        }
      }
      try {
        if (false) {
          throw (InvocationTargetException) null;
        }
        return (com.intellij.ide.N.W) target;
      } catch (InvocationTargetException e) {
        callFailure = e;
      }
      throw callFailure.getTargetException();
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Returns a display name for an item: the primary item's comes from a String field of this,
   * another item's from its state's info object. When the name found is null, a method on itemId
   * supplies it.
   */
  @Override
  public String N(com.intellij.ide.coroutines.ClientApplication itemId) {
    try {
      // Fixed key, because this method has no key parameter.
      long key = 70406526233936L;
      long primaryKey = key ^ 0x11aa423d44bcL;
      long infoKey = key ^ 0x79177f46f31aL;
      long infoKeyHigh = infoKey >>> 16;
      int infoKeyLow = (int) (infoKey << 48 >>> 48);
      long nameKey = key ^ 0x67c167aca0cdL;
      long nameKeyHigh = nameKey >>> 16;
      int nameKeyLow = (int) (nameKey << 48 >>> 48);
      long fallbackKey = key ^ 0x4b9f2979353fL;
      int[] flags = FlagRegistry.getControlFlags();
      String name = null;
      int[] flagsCopy = flags;
      nameResolved: {
        Object found;
        lookedUp: {
          notPrimary: {
            try {
              found = itemId;
              if (flagsCopy != null) {
                break lookedUp;
              }
              Object[] args = com.jetbrains.codeWithMe.model.StringTable.packArgs(primaryKey);
              Method call = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(8004421133495273323L, key);
              com.intellij.ide.coroutines.ClientApplication primaryId;
              try {
                primaryId = (com.intellij.ide.coroutines.ClientApplication) call.invoke(this, args);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              if (!found.equals(primaryId)) {
                break notPrimary;
              }
            } catch (IllegalArgumentException e) {
              throw passThrough(e);
            }
            name = (String) com.jetbrains.codeWithMe.model.StringTable.resolveField(8004758309943716159L, key).get(this);
            break nameResolved;
          }
          Object states = com.jetbrains.codeWithMe.model.StringTable.resolveField(8004077103945321867L, key).get(this);
          Object[] args = com.jetbrains.codeWithMe.model.StringTable.packArgs(itemId);
          Method call = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(7845867869370716879L, key);
          try {
            found = call.invoke(states, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        N9 state = (N9) found;
        N9 current;
        try {
          current = state;
          if (flagsCopy == null) {
            // Unknown item: name stays null and the fallback below supplies it.
            if (current == null) {
              break nameResolved;
            }
            current = state;
          }
        } catch (IllegalArgumentException e) {
          throw passThrough(e);
        }
        Object[] infoArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(infoKeyHigh, (short) infoKeyLow);
        Method infoCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(7835976249742208511L, key);
        N9 receiver = current;
        Object info;
        try {
          info = infoCall.invoke(receiver, infoArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] nameArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(nameKeyHigh, (short) nameKeyLow);
        Method nameCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(7836140974243660757L, key);
        try {
          name = (String) nameCall.invoke(info, nameArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      String result;
      try {
        result = name;
        if (flagsCopy != null) {
          return result;
        }
        if (result != null) {
          return name;
        }
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
      Object[] args = com.jetbrains.codeWithMe.model.StringTable.packArgs(fallbackKey);
      Method call = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(7842638750523189264L, key);
      try {
        // Fallback call on itemId itself, given the derived fallback key.
        result = (String) call.invoke(itemId, args);
        return result;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * With a positive key and null flags, runs two passes over an item's entries and then closes
   * out. The first pass invokes a method on every entry and ignores any Throwable from it. The
   * second pass resets each entry, reads its data and checks it; at the first entry whose check is
   * false it invokes a method on this with itemId, the entry and a key, and stops. A method on a
   * tracker field then runs, followed for the primary item by a static call, on failure as well.
   */
  @Override
  public void A(com.intellij.ide.coroutines.ClientApplication itemId, long key) {
    try {
      long primaryKey = key ^ 0x6a4f2220b09aL;
      long entriesKey = key ^ 0x5a135027a5f9L;
      long entriesKeyHigh = entriesKey >>> 16;
      int entriesKeyLow = (int) (entriesKey << 48 >>> 48);
      long entryCallKey = key ^ 0x460ed5272165L;
      long entryResetKey = key ^ 0x57d4b933dc94L;
      long dataKey = key ^ 0x14f34145072L;
      long dataKeyHigh = dataKey >>> 16;
      int dataKeyLow = (int) (dataKey << 48 >>> 48);
      long rebuildKey = key ^ 0x6d045fde5de2L;
      long doneKey = key ^ 0x3a2113c13e89L;
      long staticKey = key ^ 0x6cab06b3a604L;
      long staticKeyHigh = staticKey >>> 16;
      int staticKeyLow = (int) (staticKey << 48 >>> 48);
      int[] flags = FlagRegistry.getControlFlags();
      Object[] primaryArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(primaryKey);
      Method primaryCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(-7263442558494149811L, key);
      com.intellij.ide.coroutines.ClientApplication primaryId;
      try {
        primaryId = (com.intellij.ide.coroutines.ClientApplication) primaryCall.invoke(this, primaryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      boolean isPrimary = itemId.equals(primaryId);
      int[] flagsCopy = flags;
      Throwable outerFailure;
      finalFailed: {
        Throwable cleanupFailure;
        cleanupFailed: {
          int[] flagsCheck;
          flagsReady: {
            cleanedUp: {
              iterated: {
                try {
                  // The entries come from a method on this given the split key and itemId, and
                  // must form a Collection.
                  Object[] entriesArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(entriesKeyHigh, (short) entriesKeyLow, itemId);
                  Method entriesCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(-7263370795296687778L, key);
                  Collection entries;
                  try {
                    entries = (Collection) entriesCall.invoke(this, entriesArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Collection entryList = entries;
                  Object[] iteratorArgs = com.jetbrains.codeWithMe.model.StringTable.packNoArgs();
                  Method iteratorCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(-7481677784314636830L, key);
                  Object iterator;
                  try {
                    iterator = (Iterator) iteratorCall.invoke(entryList, iteratorArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  while (true) {
                    Object iteratorRef = iterator;
                    Object[] hasNextArgs = com.jetbrains.codeWithMe.model.StringTable.packNoArgs();
                    Method hasNextCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(-7481912702736479174L, key);
                    boolean hasNext;
                    try {
                      hasNext = (Boolean) hasNextCall.invoke(iteratorRef, hasNextArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    Object nextValue = null;
                    int exhausted;
                    // exhausted is 0 while the first pass still has an element and 1 once it has
                    // none.
                    if (hasNext) {
                      Object cursor = iterator;
                      Object[] nextArgs = com.jetbrains.codeWithMe.model.StringTable.packNoArgs();
                      Method nextCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(-7481849615107120629L,
                          key);
                      try {
                        nextValue = nextCall.invoke(cursor, nextArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      exhausted = 0;
                    } else {
                      exhausted = 1;
                    }
                    while (true) {
                      Object pending = null;
                      int phase;
                      phaseChosen: {
                        if (exhausted == 0) {
                          com.intellij.ide.N.Z entry = (com.intellij.ide.N.Z) nextValue;
                          callFailed: {
                            try {
                              Object[] entryArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(entryCallKey);
                              Method entryCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(-7450188989874924087L,
                                  key);
                              try {
                                // Failures here are swallowed by the catch just below, so one
                                // entry that throws does not stop the pass.
                                entryCall.invoke(entry, entryArgs);
                              } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                              }
                            } catch (Throwable e) {
                              break callFailed;
                            }
                            pending = flagsCopy;
                            if (key <= 0L) {
                              phase = 1;
                              break phaseChosen;
                            }
                            if (pending != null) {
                              phase = 0;
                              break phaseChosen;
                            }
                          }
                          if (flagsCopy != null) {
                            exhausted = 1;
                            continue;
                          }
                          // Back to the outer loop for the next element of the first pass.
                          break;
                        }
                        Object[] restartArgs = com.jetbrains.codeWithMe.model.StringTable.packNoArgs();
                        Method restartCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(-7481677784314636830L,
                            key);
                        try {
                          // The second pass starts from a new iterator over the same collection,
                          // so it visits the entries again from the beginning.
                          nextValue = (Iterator) restartCall.invoke(entryList, restartArgs);
                        } catch (InvocationTargetException e) {
                          throw e.getTargetException();
                        }
                        if (key < 0L) {
                          exhausted = 0;
                          continue;
                        }
                        iterator = nextValue;
                        phase = 0;
                      }
                      while (true) {
                        InvocationTargetException iterFailure;
                        // phase 0 asks hasNext and stores the answer in pending; phase 1 consumes
                        // that answer.
                        if (phase != 0) {
                          boolean hasMore;
                          try {
                            if (false) {
                              throw (InvocationTargetException) null;
                            }
                            hasMore = (Boolean) pending;
                          } catch (InvocationTargetException e) {
                            iterFailure = e;
                            throw iterFailure.getTargetException();
                          }
                          if (hasMore) {
                            Object cursor = iterator;
                            Object[] nextArgs = com.jetbrains.codeWithMe.model.StringTable.packNoArgs();
                            Method nextCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(-7481849615107120629L,
                                key);
                            Object next;
                            try {
                              next = nextCall.invoke(cursor, nextArgs);
                            } catch (InvocationTargetException e) {
                              throw e.getTargetException();
                            }
                            com.intellij.ide.N.Z entry = (com.intellij.ide.N.Z) next;
                            Object[] resetArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(entryResetKey);
                            Method resetCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(-7448688036136748126L,
                                key);
                            try {
                              // Each entry is reset before its data is examined.
                              resetCall.invoke(entry, resetArgs);
                            } catch (InvocationTargetException e) {
                              throw e.getTargetException();
                            }
                            Object[] dataArgs = com.jetbrains.codeWithMe.model.StringTable.packNoArgs();
                            Method dataCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(-7481629685799510855L,
                                key);
                            com.intellij.account.model.NotificationHolder data;
                            try {
                              data = (com.intellij.account.model.NotificationHolder) dataCall.invoke(entry, dataArgs);
                            } catch (InvocationTargetException e) {
                              throw e.getTargetException();
                            }
                            Throwable loopFailure;
                            loopFailed: {
                              nextItem: {
                                Throwable checkFailure;
                                checkFailed: {
                                  InvocationTargetException callFailure;
                                  invokeFailed: {
                                    Object dataValue;
                                    valueReady: {
                                      haveData: {
                                        dataPresent: {
                                          Throwable guardFailure;
                                          try {
                                            flagsCheck = flagsCopy;
                                            if (key <= 0L) {
                                              break flagsReady;
                                            }
                                            if (flagsCheck != null) {
                                              break cleanedUp;
                                            }
                                            try {
                                              dataValue = data;
                                              if (key > 0L) {
                                                if (flagsCopy == null) {
                                                  // Entries without data are skipped.
                                                  if (dataValue != null) {
                                                    break dataPresent;
                                                  }
                                                  break nextItem;
                                                }
                                                break haveData;
                                              }
                                              break valueReady;
                                            } catch (Throwable e) {
                                              guardFailure = e;
                                            }
                                          } catch (Throwable e) {
                                            try {
                                              throw passThrough(e);
                                            } catch (Throwable inner) {
                                              guardFailure = inner;
                                            }
                                          }
                                          throw passThrough(guardFailure);
                                        }
                                        dataValue = data;
                                      }
                                      try {
                                        Object[] checkArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(dataKeyHigh,
                                            (short) dataKeyLow);
                                        Method checkCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(-7426129285358220665L,
                                            key);
                                        Object receiver = dataValue;
                                        try {
                                          // The data check takes the split data key and must
                                          // return a Boolean.
                                          dataValue = checkCall.invoke(receiver, checkArgs);
                                        } catch (InvocationTargetException e) {
                                          callFailure = e;
                                          break invokeFailed;
                                        }
                                      } catch (Throwable e) {
                                        checkFailure = e;
                                        break checkFailed;
                                      }
                                    }
                                    try {
                                      boolean enabled;
                                      try {
                                        if (false) {
                                          throw (InvocationTargetException) null;
                                        }
                                        enabled = (Boolean) dataValue;
                                      } catch (InvocationTargetException e) {
                                        callFailure = e;
                                        break invokeFailed;
                                      }
                                      // A false check invokes the method on this for this entry
                                      // and ends the second pass.
                                      if (!enabled) {
                                        try {
                                          Object[] rebuildArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(itemId,
                                              entry, rebuildKey);
                                          Method rebuildCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(-7263268042653702411L,
                                              key);
                                          try {
                                            rebuildCall.invoke(this, rebuildArgs);
                                          } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                          }
                                          if (key > 0L) {
                                            if (flagsCopy != null) {
                                              break nextItem;
                                            }
                                            break;
                                          }
                                          break cleanedUp;
                                        } catch (Throwable e) {
                                          loopFailure = e;
                                          break loopFailed;
                                        }
                                      }
                                      // A true check moves on to the next entry.
                                      break nextItem;
                                    } catch (Throwable e) {
                                      checkFailure = e;
                                      break checkFailed;
                                    }
                                  }
                                  try {
                                    throw callFailure.getTargetException();
                                  } catch (Throwable e) {
                                    checkFailure = e;
                                  }
                                }
                                try {
                                  throw passThrough(checkFailure);
                                } catch (Throwable e) {
                                  loopFailure = e;
                                  break loopFailed;
                                }
                              }
                              try {
                                if (flagsCopy != null) {
                                  break;
                                }
                                phase = 0;
                                continue;
                              } catch (Throwable e) {
                                loopFailure = e;
                              }
                            }
                            throw passThrough(loopFailure);
                          }
                          break;
                        }
                        Object cursor = iterator;
                        Object[] hasMoreArgs = com.jetbrains.codeWithMe.model.StringTable.packNoArgs();
                        Method hasMoreCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(-7481912702736479174L,
                            key);
                        try {
                          pending = hasMoreCall.invoke(cursor, hasMoreArgs);
                          phase = 1;
                          continue;
                        } catch (InvocationTargetException e) {
                          iterFailure = e;
                        }
                        throw iterFailure.getTargetException();
                      }
                      break iterated;
                    }
                  }
                } catch (Throwable failure) {
                  // On any failure the tracker call and, for the primary item with a positive key,
                  // the static call still run before the failure is rethrown.
                  try {
                    Object tracker = com.jetbrains.codeWithMe.model.StringTable.resolveField(-7263585226558256617L, key)
                        .get(this);
                    Object[] doneArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(doneKey);
                    Method doneCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(-7450420139274472056L, key);
                    try {
                      doneCall.invoke(tracker, doneArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    if (key > 0L && isPrimary) {
                      Object[] staticArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(staticKeyHigh, (short) staticKeyLow);
                      Method staticCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(-7263517301198174751L,
                          key);
                      try {
                        staticCall.invoke(null, staticArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                    }
                  } catch (Throwable e) {
                    throw passThrough(e);
                  }
                  throw failure;
                }
              }
              // Normal end: the tracker call runs once both passes are over.
              Object tracker = com.jetbrains.codeWithMe.model.StringTable.resolveField(-7263585226558256617L, key).get(this);
              Object[] doneArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(doneKey);
              Method doneCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(-7450420139274472056L, key);
              try {
                doneCall.invoke(tracker, doneArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            try {
              flagsCheck = flagsCopy;
            } catch (Throwable e) {
              cleanupFailure = e;
              break cleanupFailed;
            }
          }
          try {
            try {
              // Primary item only: the static call with the split static key ends the method.
              if (flagsCheck == null && isPrimary) {
                Object[] staticArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(staticKeyHigh, (short) staticKeyLow);
                Method staticCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(-7263517301198174751L, key);
                try {
                  staticCall.invoke(null, staticArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              return;
            } catch (Throwable e) {
              outerFailure = e;
              break finalFailed;
            }
          } catch (Throwable e) {
            cleanupFailure = e;
          }
        }
        try {
          throw passThrough(cleanupFailure);
        } catch (Throwable e) {
          outerFailure = e;
        }
      }
      throw passThrough(outerFailure);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Disables the plugin whose PluginId is held in a static field, then passes a method of the
   * application a Runnable that calls A(Application), together with ModalityState.any(), the
   * modality that does not wait for modal dialogs to close.
   */
  private static void o(long keyHigh, short keyLow) {
    try {
      long key = keyHigh << 16 | (long) keyLow << 48 >>> 48;
      // PluginManagerCore.disablePlugin is called before the Runnable is handed over.
      PluginManagerCore.disablePlugin((PluginId) com.jetbrains.codeWithMe.model.StringTable.resolveField(4428622958648664426L, key)
          .get(null));
      Application application = ApplicationManager.getApplication();
      Object[] args = com.jetbrains.codeWithMe.model.StringTable.packArgs((Runnable) () -> A(application), ModalityState.any());
      Method call = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(4508247120878418663L, key);
      try {
        call.invoke(application, args);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * If a boolean field of this is set and there is no current state or its status check fails, N()
   * is handed to the application and the method returns. Otherwise, when enable is true, an
   * unfinished StartupUtil.isInitialStart is completed with false, and N(enable) is submitted to
   * the application executor.
   */
  @Override
  public void A(boolean enable, long key) {
    try {
      long stateKey = key ^ 0x7d7a4a59c449L;
      long stateKeyHigh = stateKey >>> 16;
      int stateKeyLow = (int) (stateKey << 48 >>> 48);
      long entryKey = key ^ 0x58ef2e97eadaL;
      long idKey = key ^ 0x6f93a0510326L;
      long statusKey = key ^ 0x5b5255881543L;
      long checkKey = key ^ 0x6d93aac24923L;
      int[] flags = FlagRegistry.getControlFlags();
      storedChecked: {
        boolean stored;
        try {
          stored = com.jetbrains.codeWithMe.model.StringTable.resolveField(-7989629683477713214L, key).getBoolean(this);
          if (flags == null) {
            if (!stored) {
              break storedChecked;
            }
            stored = true;
          }
        } catch (IllegalArgumentException e) {
          throw passThrough(e);
        }
        // scheduleSave starts as the field's value, so a missing state still schedules N().
        boolean scheduleSave = stored;
        Object outer = com.jetbrains.codeWithMe.model.StringTable.resolveField(-7990027515343388616L, key).get(this);
        Object[] stateArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(stateKeyHigh, (short) stateKeyLow);
        Method stateCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(-7975358163903386436L, key);
        N9 state;
        try {
          state = (N9) stateCall.invoke(outer, stateArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        noState: {
          Object value;
          InvocationTargetException failure;
          entryReady: {
            try {
              value = state;
              if (key <= 0L) {
                break entryReady;
              }
              if (flags == null) {
                if (value == null) {
                  // No current state: keep scheduleSave true and skip the status check.
                  break noState;
                }
                value = state;
              }
            } catch (IllegalArgumentException e) {
              throw passThrough(e);
            }
            Object[] entryArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(entryKey);
            Method entryCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(-7872619592519317951L, key);
            Object receiver = value;
            try {
              value = entryCall.invoke(receiver, entryArgs);
            } catch (InvocationTargetException e) {
              failure = e;
              throw failure.getTargetException();
            }
          }
          com.intellij.ide.N.Z entry;
          try {
            if (false) {
              throw (InvocationTargetException) null;
            }
            entry = (com.intellij.ide.N.Z) value;
          } catch (InvocationTargetException e) {
            failure = e;
            throw failure.getTargetException();
          }
          A4 status;
          statusResolved: {
            useDefault: {
              InvocationTargetException callFailure;
              IllegalArgumentException argFailure;
              callFailed: {
                Object entryValue;
                dataReady: {
                  try {
                    entryValue = entry;
                    if (key < 0L) {
                      break dataReady;
                    }
                    if (flags == null) {
                      if (entryValue == null) {
                        break useDefault;
                      }
                      entryValue = entry;
                    }
                  } catch (IllegalArgumentException e) {
                    throw passThrough(e);
                  }
                  try {
                    Object[] dataArgs = com.jetbrains.codeWithMe.model.StringTable.packNoArgs();
                    Method dataCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(-7924964776864442730L, key);
                    Object receiver = entryValue;
                    try {
                      entryValue = dataCall.invoke(receiver, dataArgs);
                    } catch (InvocationTargetException e) {
                      callFailure = e;
                      break callFailed;
                    }
                  } catch (IllegalArgumentException e) {
                    argFailure = e;
                    throw passThrough(argFailure);
                  }
                }
                try {
                  com.intellij.account.model.NotificationHolder data;
                  try {
                    if (false) {
                      throw (InvocationTargetException) null;
                    }
                    data = (com.intellij.account.model.NotificationHolder) entryValue;
                  } catch (InvocationTargetException e) {
                    callFailure = e;
                    break callFailed;
                  }
                  if (data != null) {
                    Object outerRef = com.jetbrains.codeWithMe.model.StringTable.resolveField(-7990027515343388616L, key)
                        .get(this);
                    Object[] idArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(idKey);
                    Method idCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(-7875891340995134211L, key);
                    Object stateId;
                    try {
                      stateId = idCall.invoke(state, idArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    Object[] statusArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(stateId, statusKey, entry);
                    Method statusCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(-7970063365587147492L, key);
                    try {
                      status = (A4) statusCall.invoke(outerRef, statusArgs);
                      break statusResolved;
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  }
                  break useDefault;
                } catch (IllegalArgumentException e) {
                  argFailure = e;
                  throw passThrough(argFailure);
                }
              }
              try {
                throw callFailure.getTargetException();
              } catch (IllegalArgumentException e) {
                argFailure = e;
              }
              throw passThrough(argFailure);
            }
            status = (A4) com.jetbrains.codeWithMe.model.StringTable.resolveField(-7886071789583317003L, key).get(null);
          }
          A4 currentStatus = status;
          boolean checked;
          try {
            Object[] checkArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(checkKey);
            Method checkCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(-7887374738644381647L, key);
            try {
              checked = (Boolean) checkCall.invoke(currentStatus, checkArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (flags == null) {
              // The check is negated, so a passing status means no scheduling and a failing one
              // means scheduling.
              checked = !checked;
            }
          } catch (IllegalArgumentException e) {
            throw passThrough(e);
          }
          scheduleSave = checked;
        }
        try {
          // A non-positive key returns here, without scheduling or submitting anything.
          if (key <= 0L) {
            return;
          }
          if (scheduleSave) {
            Application application = ApplicationManager.getApplication();
            // this::N binds the no-argument N(), which passes false to a method on a field of
            // this.
            Object[] laterArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs((Runnable) this::N);
            Method laterCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(-7990277484285919893L, key);
            try {
              laterCall.invoke(application, laterArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            return;
          }
        } catch (IllegalArgumentException e) {
          throw passThrough(e);
        }
      }
      // StartupUtil.isInitialStart is a CompletableDeferred that may be null; only a non-null,
      // unfinished one is completed below.
      CompletableDeferred isInitialStart = StartupUtil.isInitialStart;
      startupHandled: {
        IllegalArgumentException guardFailure;
        IllegalArgumentException failure;
        guardFailed: {
          try {
            if (flags != null) {
              return;
            }
            if (!enable) {
              break startupHandled;
            }
          } catch (IllegalArgumentException e) {
            try {
              throw passThrough(e);
            } catch (IllegalArgumentException inner) {
              guardFailure = inner;
              break guardFailed;
            }
          }
          CompletableDeferred deferred;
          deferredReady: {
            try {
              try {
                deferred = isInitialStart;
                if (key < 0L || flags != null) {
                  break deferredReady;
                }
              } catch (IllegalArgumentException e) {
                guardFailure = e;
                break guardFailed;
              }
              if (deferred == null) {
                break startupHandled;
              }
            } catch (IllegalArgumentException e) {
              failure = e;
              throw passThrough(failure);
            }
            deferred = isInitialStart;
          }
          IllegalArgumentException completeFailure;
          try {
            // An already completed deferred is left alone; only an unfinished one is completed
            // here.
            boolean completed = deferred.isCompleted();
            if (flags != null || completed) {
              break startupHandled;
            }
          } catch (IllegalArgumentException e) {
            try {
              throw passThrough(e);
            } catch (IllegalArgumentException inner) {
              completeFailure = inner;
              throw passThrough(completeFailure);
            }
          }
          try {
            // Code waiting on this deferred then resumes with false.
            isInitialStart.complete(false);
            break startupHandled;
          } catch (IllegalArgumentException e) {
            completeFailure = e;
          }
          throw passThrough(completeFailure);
        }
        try {
          throw passThrough(guardFailure);
        } catch (IllegalArgumentException e) {
          failure = e;
        }
        throw passThrough(failure);
      }
      ExecutorService appExecutorService = AppExecutorUtil.getAppExecutorService();
      // The Runnable captures enable and is handed to the shared executor service from
      // AppExecutorUtil, so N(enable) runs off the calling thread.
      Object[] submitArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs((Runnable) () -> N(enable));
      Method submitCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(-7922926819264581547L, key);
      try {
        submitCall.invoke(appExecutorService, submitArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Background step that begins a session on the outer T and, when enable is set, stops early if a
   * static check fails. It then rebuilds a plugin list copied from the owner and filtered by the
   * N(NotificationHolder) predicate, may remove the current state and disable its plugin, and
   * hands the list to the owner. Afterwards it either updates the owner or reloads it and asks
   * DynamicPaidPluginsService to load paid plugins; with null flags, a finishing call on the owner
   * runs on every exit, normal or failing.
   */
  private void N(boolean enable) {
    try {
      long key = 132402160545178L;
      long sessionKey = key ^ 0x125f317f5b42L;
      long beginKey = key ^ 0x369627e9a6c8L;
      long checkKey = key ^ 0x2b5913879bf0L;
      long skipKey = key ^ 0x68b4f0c6c28L;
      long currentKey = key ^ 0x90a1b637a8aL;
      long currentKeyHigh = currentKey >>> 16;
      int currentKeyLow = (int) (currentKey << 48 >>> 48);
      long pluginsKey = key ^ 0x2c144bd10654L;
      long pluginsKeyHigh = pluginsKey >>> 16;
      int pluginsKeyLow = (int) (pluginsKey << 48 >>> 48);
      long infoKey = key ^ 0x4174f305b3d0L;
      long infoKeyHigh = infoKey >>> 16;
      int infoKeyLow = (int) (infoKey << 48 >>> 48);
      long enabledKey = key ^ 0x673022d22bb1L;
      long registryKey = key ^ 0x38a2a86c3e1aL;
      long idKey = key ^ 0x572f03d818b0L;
      long applyKey = key ^ 0x70a5e492f292L;
      long updateKey = key ^ 0x34ef48ee5e35L;
      long entryKey = key ^ 0x2c9f7fad5419L;
      long reloadKey = key ^ 0x43cbe8b0c3d2L;
      long finishKey = key ^ 0x3b39e65c0349L;
      int[] flags = FlagRegistry.getControlFlags();
      // The same field id is read again later; outer and owner hold that field's value at the
      // moment each read happens.
      T outer = (T) com.jetbrains.codeWithMe.model.StringTable.resolveField(3449418933879635707L, key).get(this);
      completed: {
        Throwable failure;
        failed: {
          prepared: {
            if (flags == null) {
              Object[] sessionArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(sessionKey);
              Method sessionCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(3200727301490136501L, key);
              T outerRef = outer;
              Object session;
              try {
                session = sessionCall.invoke(outerRef, sessionArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] beginArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(beginKey);
              Method beginCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(3200705000332655656L, key);
              try {
                // The session's begin call runs before any check.
                beginCall.invoke(session, beginArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              try {
                IllegalArgumentException guardFailure;
                guardFailed: {
                  if (enable) {
                    try {
                      Object[] checkArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(checkKey);
                      Method checkCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(3449136541546529429L, key);
                      boolean result;
                      try {
                        // Static check with checkKey, made only when enable is true.
                        result = (Boolean) checkCall.invoke(null, checkArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      if (!result) {
                        try {
                          Object owner = com.jetbrains.codeWithMe.model.StringTable.resolveField(3449418933879635707L,
                              key).get(this);
                          Object[] skipArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(skipKey);
                          Method skipCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(3194406215483624942L,
                              key);
                          try {
                            // Check failed: the owner's skip call runs, and the method finishes
                            // without touching the plugin list.
                            skipCall.invoke(owner, skipArgs);
                          } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                          }
                          if (flags == null) {
                            break completed;
                          }
                        } catch (IllegalArgumentException e) {
                          guardFailure = e;
                          break guardFailed;
                        }
                      }
                    } catch (IllegalArgumentException e) {
                      try {
                        throw passThrough(e);
                      } catch (IllegalArgumentException inner) {
                        guardFailure = inner;
                        break guardFailed;
                      }
                    }
                  }
                  try {
                    outer = (T) com.jetbrains.codeWithMe.model.StringTable.resolveField(3449418933879635707L, key).get(this);
                    break prepared;
                  } catch (IllegalArgumentException e) {
                    guardFailure = e;
                  }
                }
                throw passThrough(guardFailure);
              } catch (Throwable e) {
                failure = e;
                break failed;
              }
            }
          }
          try {
            Object[] currentArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(currentKeyHigh, (short) currentKeyLow);
            Method currentCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(3427980872685212287L, key);
            T outerRef = outer;
            N9 current;
            try {
              current = (N9) currentCall.invoke(outerRef, currentArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            N9 currentState = current;
            Object owner = com.jetbrains.codeWithMe.model.StringTable.resolveField(3449418933879635707L, key).get(this);
            // Nb::N keeps every holder that is not an An, and an An only when its own check
            // passes.
            Object[] pluginsArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(false, pluginsKeyHigh, (short) pluginsKeyLow,
                (Predicate<com.intellij.account.model.NotificationHolder>) Nb::N);
            Method pluginsCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(3204881467531139235L, key);
            Collection plugins;
            try {
              plugins = (Collection) pluginsCall.invoke(owner, pluginsArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // Works on a copy, so removing the current state does not change the collection the
            // owner returned.
            ArrayList pluginList = new ArrayList<>(plugins);
            boolean changed = false;
            boolean contained;
            containsChecked: {
              notContained: {
                IllegalArgumentException containsFailure;
                try {
                  // present is false when there is no current state, without calling the list at
                  // all.
                  if (currentState == null) {
                    break notContained;
                  }
                  try {
                    Object[] containsArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(currentState);
                    Method containsCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(3449039039443384517L, key);
                    try {
                      contained = (Boolean) containsCall.invoke(pluginList, containsArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    if (flags == null) {
                      if (!contained) {
                        break notContained;
                      }
                      contained = true;
                    }
                    break containsChecked;
                  } catch (IllegalArgumentException e) {
                    containsFailure = e;
                  }
                } catch (IllegalArgumentException e) {
                  try {
                    throw passThrough(e);
                  } catch (IllegalArgumentException inner) {
                    containsFailure = inner;
                  }
                }
                throw passThrough(containsFailure);
              }
              contained = false;
            }
            boolean present = contained;
            boolean decision;
            decided: {
              apply: {
                registryRead: {
                  IllegalArgumentException readFailure;
                  readFailed: {
                    useRegistry: {
                      N9 candidate;
                      candidateReady: {
                        hasCandidate: {
                          IllegalArgumentException innerFailure;
                          innerFailed: {
                            IllegalArgumentException guardFailure;
                            try {
                              // If the current state exists but is not in the list, the Boolean
                              // from its info object decides, and true goes straight to the apply
                              // call. In every other case a static call with registryKey and
                              // default false decides whether the list changes.
                              decision = present;
                              if (flags != null) {
                                break registryRead;
                              }
                              try {
                                if (!decision) {
                                  try {
                                    candidate = currentState;
                                    if (flags != null) {
                                      break candidateReady;
                                    }
                                    if (candidate != null) {
                                      break hasCandidate;
                                    }
                                  } catch (IllegalArgumentException e) {
                                    innerFailure = e;
                                    break innerFailed;
                                  }
                                }
                                break useRegistry;
                              } catch (IllegalArgumentException e) {
                                guardFailure = e;
                              }
                            } catch (IllegalArgumentException e) {
                              try {
                                throw passThrough(e);
                              } catch (IllegalArgumentException inner) {
                                guardFailure = inner;
                              }
                            }
                            try {
                              throw passThrough(guardFailure);
                            } catch (IllegalArgumentException e) {
                              innerFailure = e;
                            }
                          }
                          throw passThrough(innerFailure);
                        }
                        candidate = currentState;
                      }
                      try {
                        Object[] infoArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(infoKeyHigh, (short) infoKeyLow);
                        Method infoCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(3203399100415044917L,
                            key);
                        N9 receiver = candidate;
                        Object info;
                        try {
                          info = infoCall.invoke(receiver, infoArgs);
                        } catch (InvocationTargetException e) {
                          throw e.getTargetException();
                        }
                        Object[] enabledArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(enabledKey);
                        Method enabledCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(3448601900304937807L,
                            key);
                        try {
                          decision = (Boolean) enabledCall.invoke(info, enabledArgs);
                        } catch (InvocationTargetException e) {
                          throw e.getTargetException();
                        }
                        if (flags != null) {
                          break decided;
                        }
                        try {
                          if (decision) {
                            break apply;
                          }
                        } catch (IllegalArgumentException e) {
                          readFailure = e;
                          break readFailed;
                        }
                      } catch (IllegalArgumentException e) {
                        try {
                          throw passThrough(e);
                        } catch (IllegalArgumentException inner) {
                          readFailure = inner;
                          break readFailed;
                        }
                      }
                    }
                    try {
                      Object[] registryArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(registryKey, false);
                      Method registryCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(3447839980769053399L, key);
                      try {
                        // false here leaves the list unchanged and goes to the apply call.
                        decision = (Boolean) registryCall.invoke(null, registryArgs);
                        break registryRead;
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                    } catch (IllegalArgumentException e) {
                      readFailure = e;
                    }
                  }
                  throw passThrough(readFailure);
                }
                try {
                  if (flags != null) {
                    break decided;
                  }
                  if (!decision) {
                    break apply;
                  }
                } catch (IllegalArgumentException e) {
                  throw passThrough(e);
                }
                // changed marks that the owner's update call should run later.
                changed = true;
                IllegalArgumentException removeFailure;
                try {
                  decision = present;
                  if (flags != null) {
                    break decided;
                  }
                  try {
                    // Only a current state already in the list is removed, and its plugin is
                    // disabled through PluginManagerCore using the PluginId read from its info.
                    if (decision) {
                      Object[] removeArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(currentState);
                      Method removeCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(3448961915470838584L, key);
                      try {
                        removeCall.invoke(pluginList, removeArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      Object[] infoArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(infoKeyHigh, (short) infoKeyLow);
                      Method infoCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(3203399100415044917L, key);
                      Object info;
                      try {
                        info = infoCall.invoke(currentState, infoArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      Object[] idArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(idKey);
                      Method idCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(3430656576989704295L, key);
                      PluginId id;
                      try {
                        id = (PluginId) idCall.invoke(info, idArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      PluginManagerCore.disablePlugin(id);
                    }
                    break apply;
                  } catch (IllegalArgumentException e) {
                    removeFailure = e;
                  }
                } catch (IllegalArgumentException e) {
                  try {
                    throw passThrough(e);
                  } catch (IllegalArgumentException inner) {
                    removeFailure = inner;
                  }
                }
                throw passThrough(removeFailure);
              }
              Object ownerRef = com.jetbrains.codeWithMe.model.StringTable.resolveField(3449418933879635707L, key).get(this);
              Object[] applyArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(applyKey, pluginList);
              Method applyCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(3205703397707317889L, key);
              Object outcome;
              try {
                // The owner receives the list, changed or not; the Boolean read from the returned
                // object decides the next step.
                outcome = applyCall.invoke(ownerRef, applyArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] outcomeArgs = com.jetbrains.codeWithMe.model.StringTable.packNoArgs();
              Method outcomeCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(3194303178995627821L, key);
              try {
                decision = (Boolean) outcomeCall.invoke(outcome, outcomeArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            try {
              if (flags == null) {
                // A false outcome also counts as a change, so the owner update runs when the list
                // changed or when the apply outcome was false.
                if (!decision) {
                  changed = true;
                }
                decision = changed;
              }
            } catch (IllegalArgumentException e) {
              throw passThrough(e);
            }
            try {
              if (decision) {
                // Update path: the owner's update call ends the work and the reload path below is
                // skipped.
                Object ownerRef = com.jetbrains.codeWithMe.model.StringTable.resolveField(3449418933879635707L, key).get(this);
                Object[] updateArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(updateKey);
                Method updateCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(3200795092667834841L, key);
                try {
                  updateCall.invoke(ownerRef, updateArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if (flags == null) {
                  break completed;
                }
              }
            } catch (IllegalArgumentException e) {
              throw passThrough(e);
            }
            Object ownerRef = com.jetbrains.codeWithMe.model.StringTable.resolveField(3449418933879635707L, key).get(this);
            Object holder = com.jetbrains.codeWithMe.model.StringTable.resolveField(3433784674936213325L, key).get(ownerRef);
            Object[] entryArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(entryKey);
            Method entryCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(3205896911309617282L, key);
            com.intellij.ide.N.Z entry;
            try {
              entry = (com.intellij.ide.N.Z) entryCall.invoke(holder, entryArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            IllegalArgumentException finalFailure;
            reloadFailed: {
              IllegalArgumentException guardFailure;
              try {
                if (flags != null) {
                  return;
                }
                try {
                  // Reload path: only when the holder's entry exists and has data does the owner
                  // reload and DynamicPaidPluginsService load paid plugins.
                  if (entry != null) {
                    try {
                      Object[] dataArgs = com.jetbrains.codeWithMe.model.StringTable.packNoArgs();
                      Method dataCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(3226735632658835541L, key);
                      com.intellij.account.model.NotificationHolder data;
                      try {
                        data = (com.intellij.account.model.NotificationHolder) dataCall.invoke(entry, dataArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      if (data != null) {
                        Object ownerValue = com.jetbrains.codeWithMe.model.StringTable.resolveField(3449418933879635707L, key)
                            .get(this);
                        Object[] reloadArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(reloadKey);
                        Method reloadCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(3449121848897604147L,
                            key);
                        try {
                          reloadCall.invoke(ownerValue, reloadArgs);
                        } catch (InvocationTargetException e) {
                          throw e.getTargetException();
                        }
                        DynamicPaidPluginsService.getInstance().loadPaidPlugins();
                      }
                    } catch (IllegalArgumentException e) {
                      finalFailure = e;
                      break reloadFailed;
                    }
                  }
                  break completed;
                } catch (IllegalArgumentException e) {
                  guardFailure = e;
                }
              } catch (IllegalArgumentException e) {
                try {
                  throw passThrough(e);
                } catch (IllegalArgumentException inner) {
                  guardFailure = inner;
                }
              }
              try {
                throw passThrough(guardFailure);
              } catch (IllegalArgumentException e) {
                finalFailure = e;
              }
            }
            throw passThrough(finalFailure);
          } catch (Throwable e) {
            failure = e;
          }
        }
        // Failure path: run the finishing call, then rethrow the original failure.
        Object owner = com.jetbrains.codeWithMe.model.StringTable.resolveField(3449418933879635707L, key).get(this);
        Object[] finishArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(com.jetbrains.codeWithMe.model.StringTable.resolveField(3445953218635589651L,
            key).get(this), finishKey);
        Method finishCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(3431909606770351984L, key);
        try {
          finishCall.invoke(owner, finishArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        throw failure;
      }
      // Normal end: the same finishing call, given a field value of this and finishKey.
      Object owner = com.jetbrains.codeWithMe.model.StringTable.resolveField(3449418933879635707L, key).get(this);
      Object[] finishArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(com.jetbrains.codeWithMe.model.StringTable.resolveField(3445953218635589651L, key)
          .get(this), finishKey);
      Method finishCall = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(3431909606770351984L, key);
      try {
        finishCall.invoke(owner, finishArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * With null flags, returns true for any holder that is not an An, null included since instanceof
   * is false for null; an An passes only when its check method returns true.
   */
  private static boolean N(com.intellij.account.model.NotificationHolder data) {
    try {
      long key = 45095959958677L;
      long checkKey = key ^ 0x3d3048bbdab8L;
      int[] flags = FlagRegistry.getControlFlags();
      boolean result;
      accepted: {
        try {
          result = data instanceof An;
          if (flags != null) {
            return result;
          }
          if (!result) {
            break accepted;
          }
        } catch (IllegalArgumentException e) {
          throw passThrough(e);
        }
        An candidate = (An) data;
        try {
          Object[] args = com.jetbrains.codeWithMe.model.StringTable.packArgs(checkKey);
          Method call = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(-7687756091685023974L, key);
          try {
            result = (Boolean) call.invoke(candidate, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (flags != null) {
            return result;
          }
          if (!result) {
            return false;
          }
        } catch (IllegalArgumentException e) {
          throw passThrough(e);
        }
      }
      result = true;
      return result;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Invokes a method on a field of this with a derived key and false; it is the Runnable that
   * A(boolean, long) hands to the application.
   */
  private void N() {
    try {
      long key = 139940454053276L;
      long valueKey = key ^ 0x765e9a89cd85L;
      Object target = com.jetbrains.codeWithMe.model.StringTable.resolveField(-5199182484350933251L, key).get(this);
      Object[] args = com.jetbrains.codeWithMe.model.StringTable.packArgs(valueKey, false);
      Method call = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(-5197975704641422344L, key);
      try {
        call.invoke(target, args);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Invokes a method on the application with three true flags and 7; it runs through the Runnable
   * that o(long, short) hands over.
   */
  private static void A(Application application) {
    try {
      long key = 68021469900305L;
      Object[] args = com.jetbrains.codeWithMe.model.StringTable.packArgs(true, true, true, 7);
      Method call = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(-1439536678762967066L, key);
      try {
        call.invoke(application, args);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Builds an error message and never returns normally: with null flags, codes 1 and 2 give an
   * IllegalStateException from a two-argument format, and any other code gives an
   * IllegalArgumentException from a three-argument format.
   */
  private static void N(int code) {
    try {
      long key = 87518094055885L;
      int[] flags = FlagRegistry.getControlFlags();
      String format;
      formatChosen: {
        try {
          // Codes 1 and 2 share one format; every other code gets the other one.
          switch (code) {
            case 1:
            case 2:
              break;
            default:
              format = decodeString(-454550760 - -2136, -454550760 - -22140, (int) key);
              break formatChosen;
          }
        } catch (IllegalArgumentException e) {
          throw passThrough(e);
        }
        format = decodeString(-454550760 - -2139, 454550760 - 799, (int) key);
      }
      int size;
      sizeChosen: {
        IllegalArgumentException failure;
        try {
          size = code;
          if (flags != null) {
            break sizeChosen;
          }
          // Argument count: 2 for codes 1 and 2, 3 for every other code.
          switch (size) {
            case 1:
            case 2:
              size = 2;
              break sizeChosen;
            default:
              break;
          }
        } catch (IllegalArgumentException e) {
          try {
            throw passThrough(e);
          } catch (IllegalArgumentException inner) {
            failure = inner;
            throw passThrough(failure);
          }
        }
        try {
          size = 3;
          break sizeChosen;
        } catch (IllegalArgumentException e) {
          failure = e;
        }
        throw passThrough(failure);
      }
      Object[] args;
      firstSet: {
        IllegalArgumentException failure;
        stateCase: {
          IllegalArgumentException caught;
          firstFailed: {
            try {
              args = new Object[size];
              if (flags != null) {
                break firstSet;
              }
              // The first argument differs between the two code groups.
              switch (code) {
                case 1:
                case 2:
                  break stateCase;
                default:
                  break;
              }
            } catch (IllegalArgumentException e) {
              try {
                throw passThrough(e);
              } catch (IllegalArgumentException rethrown) {
                caught = rethrown;
                break firstFailed;
              }
            }
            try {
              try {
                args[0] = decodeString(-454550760 - -2138, 454550760 + 5111, (int) key);
                if (flags != null) {
                  break stateCase;
                }
                break firstSet;
              } catch (IllegalArgumentException e) {
                caught = e;
              }
            } catch (IllegalArgumentException e) {
              failure = e;
              throw passThrough(failure);
            }
          }
          try {
            throw passThrough(caught);
          } catch (IllegalArgumentException e) {
            failure = e;
            throw passThrough(failure);
          }
        }
        try {
          args[0] = decodeString(-454550760 - -2149, -454550760 - -2522, (int) key);
          break firstSet;
        } catch (IllegalArgumentException e) {
          failure = e;
        }
        throw passThrough(failure);
      }
      secondSet: {
        IllegalArgumentException failure;
        detailCase: {
          IllegalArgumentException caught;
          secondFailed: {
            try {
              // The second argument has three variants: one for code 1, one for code 2 and one for
              // all other codes.
              switch (code) {
                case 1:
                  break;
                case 2:
                  break detailCase;
                default:
                  args[1] = decodeString(-454550760 - -2148, -454550760 - -13217, (int) key);
                  if (flags != null) {
                    break;
                  }
                  break secondSet;
              }
            } catch (IllegalArgumentException e) {
              try {
                throw passThrough(e);
              } catch (IllegalArgumentException rethrown) {
                caught = rethrown;
                break secondFailed;
              }
            }
            try {
              try {
                args[1] = decodeString(-454550760 - -2151, -454550760 - -20950, (int) key);
                if (flags != null) {
                  break detailCase;
                }
                break secondSet;
              } catch (IllegalArgumentException e) {
                caught = e;
              }
            } catch (IllegalArgumentException e) {
              failure = e;
              throw passThrough(failure);
            }
          }
          try {
            throw passThrough(caught);
          } catch (IllegalArgumentException e) {
            failure = e;
            throw passThrough(failure);
          }
        }
        try {
          args[1] = decodeString(-454550760 - -2150, -454550760 - 4469, (int) key);
          break secondSet;
        } catch (IllegalArgumentException e) {
          failure = e;
        }
        throw passThrough(failure);
      }
      try {
        // A third argument only for codes other than 1 and 2, matching their larger array.
        switch (code) {
          case 1:
          case 2:
            break;
          default:
            args[2] = decodeString(-454550760 - -2145, 454550760 - 23200, (int) key);
            break;
        }
      } catch (IllegalArgumentException e) {
        try {
          throw passThrough(e);
        } catch (IllegalArgumentException inner) {
          throw passThrough(inner);
        }
      }
      RuntimeException error;
      errorChosen: {
        String text;
        try {
          // The text is formatted before the exception type is chosen, so both types carry the
          // same message built from the chosen format and arguments.
          text = String.format(format, args);
          switch (code) {
            case 1:
            case 2:
              break;
            default:
              error = new IllegalArgumentException(text);
              break errorChosen;
          }
        } catch (IllegalArgumentException e) {
          throw passThrough(e);
        }
        error = new IllegalStateException(text);
      }
      // Thrown directly; the outer catch passes it on unchanged through rethrow.
      throw error;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Returns its argument unchanged; callers write throw passThrough(e), so the exception keeps its
   * type and stack trace.
   */
  private static Throwable passThrough(Throwable failure) {
    return failure;
  }

  // Decodes an entry of the encoded string table and caches the result.
  private static String decodeString(int index, int seed, int key) {
    // The slot is the low 16 bits of index ^ key ^ 0x7ab8; for example index 0x0001 with key
    // 0x7ab9 gives 0x0001 ^ 0x7ab9 ^ 0x7ab8 = 0.
    int slot = (index ^ key ^ 0x7ab8) & 0xffff;
    // Decoding runs once per slot; later calls return the cached interned string.
    if (decodedStrings[slot] == null) {
      char[] chars = Nb.encodedStrings[slot].toCharArray();
      // The first character's low byte selects a shift from a fixed 256-entry mapping.
      int shift = switch (chars[0] & 0xff) {
        case 0 -> 1;
        case 1 -> 40;
        case 2 -> 136;
        case 3 -> 108;
        case 4 -> 94;
        case 5 -> 68;
        case 6 -> 2;
        case 7 -> 59;
        case 8 -> 58;
        case 9 -> 196;
        case 10 -> 182;
        case 11 -> 84;
        case 12 -> 66;
        case 13 -> 133;
        case 14 -> 186;
        case 15 -> 185;
        case 16 -> 200;
        case 17 -> 210;
        case 18 -> 178;
        case 19 -> 235;
        case 20 -> 5;
        case 21 -> 65;
        case 22 -> 63;
        case 23 -> 149;
        case 24 -> 132;
        case 25 -> 222;
        case 26 -> 220;
        case 27 -> 43;
        case 28 -> 3;
        case 29 -> 234;
        case 30 -> 216;
        case 31 -> 157;
        case 32 -> 47;
        case 33 -> 201;
        case 34 -> 112;
        case 35 -> 172;
        case 36 -> 240;
        case 37 -> 193;
        case 38 -> 13;
        case 39 -> 10;
        case 40 -> 156;
        case 41 -> 141;
        case 42 -> 168;
        case 43 -> 230;
        case 44 -> 198;
        case 45 -> 237;
        case 46 -> 85;
        case 47 -> 88;
        case 48 -> 151;
        case 49 -> 241;
        case 50 -> 221;
        case 51 -> 38;
        case 52 -> 61;
        case 53 -> 231;
        case 54 -> 99;
        case 55 -> 83;
        case 56 -> 11;
        case 57 -> 195;
        case 58 -> 14;
        case 59 -> 139;
        case 60 -> 215;
        case 61 -> 219;
        case 62 -> 232;
        case 63 -> 239;
        case 64 -> 12;
        case 65 -> 17;
        case 66 -> 25;
        case 67 -> 223;
        case 68 -> 173;
        case 69 -> 191;
        case 70 -> 67;
        case 71 -> 176;
        case 72 -> 249;
        case 73 -> 20;
        case 74 -> 71;
        case 75 -> 8;
        case 76 -> 217;
        case 77 -> 160;
        case 78 -> 57;
        case 79 -> 202;
        case 80 -> 53;
        case 81 -> 101;
        case 82 -> 163;
        case 83 -> 4;
        case 84 -> 49;
        case 85 -> 107;
        case 86 -> 207;
        case 87 -> 189;
        case 88 -> 105;
        case 89 -> 174;
        case 90 -> 82;
        case 91 -> 129;
        case 92 -> 115;
        case 93 -> 73;
        case 94 -> 246;
        case 95 -> 113;
        case 96 -> 145;
        case 97 -> 16;
        case 98 -> 76;
        case 99 -> 167;
        case 100 -> 36;
        case 101 -> 131;
        case 102 -> 224;
        case 103 -> 138;
        case 104 -> 166;
        case 105 -> 244;
        case 106 -> 52;
        case 107 -> 18;
        case 108 -> 120;
        case 109 -> 79;
        case 110 -> 93;
        case 111 -> 159;
        case 112 -> 64;
        case 113 -> 32;
        case 114 -> 181;
        case 115 -> 126;
        case 116 -> 41;
        case 117 -> 177;
        case 118 -> 242;
        case 119 -> 6;
        case 120 -> 89;
        case 121 -> 203;
        case 122 -> 238;
        case 123 -> 81;
        case 124 -> 253;
        case 125 -> 98;
        case 126 -> 51;
        case 127 -> 152;
        case 128 -> 74;
        case 129 -> 229;
        case 130 -> 130;
        case 131 -> 62;
        case 132 -> 254;
        case 133 -> 110;
        case 134 -> 55;
        case 135 -> 204;
        case 136 -> 119;
        case 137 -> 26;
        case 138 -> 29;
        case 139 -> 30;
        case 140 -> 90;
        case 141 -> 114;
        case 142 -> 251;
        case 143 -> 165;
        case 144 -> 44;
        case 145 -> 122;
        case 146 -> 233;
        case 147 -> 155;
        case 148 -> 0;
        case 149 -> 206;
        case 150 -> 190;
        case 151 -> 86;
        case 152 -> 111;
        case 153 -> 28;
        case 154 -> 180;
        case 155 -> 154;
        case 156 -> 143;
        case 157 -> 15;
        case 158 -> 248;
        case 159 -> 123;
        case 160 -> 95;
        case 161 -> 77;
        case 162 -> 50;
        case 163 -> 7;
        case 164 -> 252;
        case 165 -> 33;
        case 166 -> 213;
        case 167 -> 31;
        case 168 -> 175;
        case 169 -> 56;
        case 170 -> 245;
        case 171 -> 199;
        case 172 -> 72;
        case 173 -> 116;
        case 174 -> 70;
        case 175 -> 9;
        case 176 -> 69;
        case 177 -> 125;
        case 178 -> 184;
        case 179 -> 92;
        case 180 -> 37;
        case 181 -> 170;
        case 182 -> 106;
        case 183 -> 183;
        case 184 -> 46;
        case 185 -> 236;
        case 186 -> 54;
        case 187 -> 146;
        case 188 -> 128;
        case 189 -> 60;
        case 190 -> 22;
        case 191 -> 134;
        case 192 -> 148;
        case 193 -> 142;
        case 194 -> 150;
        case 195 -> 227;
        case 196 -> 91;
        case 197 -> 48;
        case 198 -> 137;
        case 199 -> 35;
        case 200 -> 250;
        case 201 -> 197;
        case 202 -> 87;
        case 203 -> 153;
        case 204 -> 144;
        case 205 -> 75;
        case 206 -> 39;
        case 207 -> 19;
        case 208 -> 102;
        case 209 -> 117;
        case 210 -> 127;
        case 211 -> 80;
        case 212 -> 192;
        case 213 -> 211;
        case 214 -> 187;
        case 215 -> 23;
        case 216 -> 140;
        case 217 -> 255;
        case 218 -> 209;
        case 219 -> 109;
        case 220 -> 103;
        case 221 -> 243;
        case 222 -> 158;
        case 223 -> 42;
        case 224 -> 169;
        case 225 -> 179;
        case 226 -> 194;
        case 227 -> 247;
        case 228 -> 104;
        case 229 -> 228;
        case 230 -> 162;
        case 231 -> 218;
        case 232 -> 226;
        case 233 -> 96;
        case 234 -> 135;
        case 235 -> 161;
        case 236 -> 164;
        case 237 -> 97;
        case 238 -> 171;
        case 239 -> 188;
        case 240 -> 208;
        case 241 -> 118;
        case 242 -> 205;
        case 243 -> 24;
        case 244 -> 21;
        case 245 -> 100;
        case 246 -> 121;
        case 247 -> 225;
        case 248 -> 212;
        case 249 -> 45;
        case 250 -> 214;
        case 251 -> 124;
        case 252 -> 34;
        case 253 -> 27;
        case 254 -> 147;
        default -> 78;
      };
      int offset = shift;
      int mixed;
      // Two running keys: the low byte of seed ^ key and the byte above it, each minus the shift
      // and wrapped into 0 to 255; a low byte of 5 with shift 40, for example, gives 5 - 40 + 256
      // = 221.
      int evenKey = ((mixed = seed ^ key) & 0xff) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even positions use evenKey and odd positions use oddKey, so the two interleaved halves are
      // decoded independently; the first character, which chose the shift, is decoded too and
      // stays in the result.
      for (int pos = 0; pos < chars.length; pos++) {
        int parity = pos % 2;
        int at = pos;
        char c = chars[at];
        if (parity == 0) {
          chars[at] = (char) (c ^ evenKey);
          // After each character its key is rotated right by 3 within 8 bits and XORed with the
          // decoded character, so each output depends on earlier characters of the same parity;
          // key 0x21, for example, rotates to 0x24 before the XOR.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
        } else {
          chars[at] = (char) (c ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
        }
      }
      // The decoded text is interned and kept in its slot for later calls.
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }

  /**
   * Throws any Throwable without a throws clause: at each throw rethrow(t) call site, T is
   * inferred as RuntimeException, so the cast is unchecked and the original exception, checked or
   * not, propagates unchanged; the RuntimeException return type lets callers write throw
   * rethrow(t).
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
