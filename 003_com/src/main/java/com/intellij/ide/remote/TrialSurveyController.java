/*
 * Wires a trial-survey controller together and serves its entry points. At construction it checks
 * every collaborator, then registers event consumers on itself, on a panel model and on each
 * account source. Later it serves actions such as showing the survey, opening the license dialog
 * and pushing refreshed text to a sink. Nearly every call goes through StringTable, which resolves
 * a Method or Field from a numeric id and a long key. That key is built by packing a key with a
 * 16-bit salt and XOR-ing a constant into it. Each reflective call unwraps
 * InvocationTargetException, and rethrow lets any Throwable leave unchecked. Branches depend on
 * FeatureFlags primary and secondary values, and the constructor may flip the primary flag when no
 * current AccountHandler exists.
 */
package com.intellij.ide.remote;

import com.intellij.platform.experiment.ab.temporary.ShowTrialSurveyOption;
import com.intellij.util.containers.ContainerUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.Executor;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Supplier;

import com.intellij.account.model.NotificationHolder;
import com.intellij.ide.coroutines.AccountHandler;
import com.intellij.ide.coroutines.AuthState;
import com.intellij.ide.coroutines.ClientApplication;
import com.intellij.ide.notifications.bridge.Callback;
import com.intellij.ide.notifications.bridge.ClientContext;
import com.intellij.ide.notifications.bridge.ClientSessionProxy;
import com.intellij.ide.trial.flow.FlowUpdate;
import com.intellij.ide.trial.result.SurveyOutcome;
import com.intellij.ide.remote.model.ActionContext;
import com.intellij.ide.trial.ui.PanelState;
import com.jetbrains.codeWithMe.model.StringTable;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

/**
 * Implements the RemoteTaskResult entry points on top of AbstractSubscriptionService. The static
 * collectMatchingItems turns a source list into action items whose runnables and supplier call
 * showTrialSurvey, flushMatchingItems, flushSurveyItems, handleCompletedItems or refreshState on a
 * RemoteTaskResult, so these instance methods are what those items run. Every final instance field
 * is assigned in the constructor, except the queue, which is created empty at its declaration.
 */
class TrialSurveyController extends AbstractSubscriptionService implements RemoteTaskResult {
   /**
    * Set to a fresh empty ArrayList in the constructor, after the tracker is built and before any
    * listener is registered.
    */
   private final List<AccountSource> items;
   @NotNull
   private final TextSink context;
   @NotNull
   private final Executor executor;
   @NotNull
   private final Deque<AccountSource> queue = new ArrayDeque<>();
   @NotNull
   private final ClientSessionProxy tracker;
   /**
    * Holds the 31 strings produced once by the static initializer. It is read only through the
    * slot index that decodeString computes.
    */
   private static final String[] encodedStrings;
   /**
    * Lazily filled cache parallel to encodedStrings. A slot stays null until decodeString first
    * decodes it, and the length of 31 bounds every valid slot index to 0 through 30.
    */
   private static final String[] decodedStrings;

   // Builds the encoded string table; entries are decoded lazily by decodeString.
   static {
      // Receives one entry per chunk across both passes, so together the two packed inputs may
      // produce at most 31 chunks before count runs past the array.
      String[] decoded = new String[31];
      int count = 0;
      String packed = "";
      int packedLength = "".length();
      // Gives the length of the first chunk only. Every later length is read from the character
      // that follows the previous chunk.
      char chunkLength = '\u001b';
      // Starts at -1 because the substring call pre-increments it, so the first chunk starts at
      // index 0. With a length of 27, the chunk covers [0, 27); offset then becomes 27, where the
      // next length character sits, and the next ++offset skips it to start at 28.
      int offset = -1;
      // Combined with the position mask in the XOR below. The second pass changes it to 32.
      int salt = 46;
      // Marks whether the loop is on its second packed input. The loop ends only after the second
      // input is used up.
      boolean secondTable = false;
      while (true) {
         String chunk = packed.substring(++offset, offset + chunkLength);
         char[] chars = chunk.toCharArray();
         int position = 0;
         do {
            int mask;
            // The mask repeats every 7 positions, so positions 0 and 7 of a chunk use the same
            // mask value.
            switch (position % 7) {
               case 0:
                  mask = 32;
                  break;
               case 1:
                  mask = 109;
                  break;
               case 2:
                  mask = 106;
                  break;
               case 3:
                  mask = 121;
                  break;
               case 4:
                  mask = 69;
                  break;
               case 5:
                  mask = 99;
                  break;
               default:
                  mask = 16;
                  break;
            }
            // XOR with salt ^ mask undoes an XOR done with the same values. For example, salt 46
            // at position 0 uses 46 ^ 32 = 14, so each such character is XOR-ed with 14.
            chars[position] = (char) (chars[position] ^ (salt ^ mask));
            position++;
         } while (position < chars.length);
         // Interning makes equal decoded entries share one String instance.
         decoded[count++] = new String(chars).intern();
         // Advances past the chunk to the next length character. If that position is still inside
         // the input, the character there becomes the next chunk length.
         if ((offset += chunkLength) < packedLength) {
            chunkLength = packed.charAt(offset);
            continue;
         }
         // The first input is exhausted at this point. Only a finished second pass leaves the
         // loop; otherwise the state is reset for the second input below.
         if (secondTable) {
            break;
         }
         // Second pass setup: a new input, a chunk length of 13, offset back to -1 and salt 32.
         // The count keeps running, so these entries follow the first pass's entries in the same
         // array.
         packed = "";
         packedLength = "".length();
         chunkLength = '\r';
         offset = -1;
         salt = 32;
         secondTable = true;
      }
      // Publishes the raw table. The cache array is created with the same length, so a slot index
      // is valid in both.
      encodedStrings = decoded;
      decodedStrings = new String[31];
   }

   /**
    * The key and salt parameters are combined into one seed below rather than used directly. The
    * list and executor are validated before use, and IllegalAccessException can come from the
    * Field reads.
    */
   TrialSurveyController(@NotNull long key, @NotNull AccountHandler handler, @NotNull ClientApplication application,
         @NotNull short salt, @NotNull ClientContext clientContext, @NotNull ActionContext actionContext,
         @NotNull TextSink textSink, @NotNull PanelModel panel, @NotNull List sources, @NotNull Executor executor)
         throws IllegalAccessException {
      // Passes the superclass a key of seed XOR a constant, plus a Callback read from a static
      // field (get(null)). It repeats the packing arithmetic inline because nothing can run before
      // super.
      super((key << 16 | (long) salt << 48 >>> 48) ^ 0x3407eab20fc9L, handler, application, clientContext, actionContext,
            (Callback) StringTable.resolveField(-7335435281057779812L, key << 16 | (long) salt << 48 >>> 48).get(null));
      // Packs the two inputs into one long: the key shifted left 16 bits, OR the salt's low 16
      // bits. The expression (long) salt << 48 >>> 48 sign-extends the short and then keeps only
      // its low 16 bits. So key 3 with salt -1 gives 0x30000 | 0xFFFF = 0x3FFFF; without the mask,
      // a negative salt would set every upper bit.
      long seed = key << 16 | (long) salt << 48 >>> 48;
      // Each derived key is the seed XOR its own constant, so one seed yields a distinct key for
      // each resolved call.
      long superKey = seed ^ 0x3407eab20fc9L;
      long requireKey = seed ^ 0x13b3572cebf4L;
      long trackerKey = seed ^ 0x5b8b90e65169L;
      long listenPacked = seed ^ 0x3a08a65e1527L;
      // Splits a packed value back into a key (the bits above 16) and a salt (the low 16 bits),
      // the reverse of the packing above. The salt is later narrowed to short, so 0xFFFF becomes
      // -1 again.
      long listenKey = listenPacked >>> 16;
      int listenSalt = (int) (listenPacked << 48 >>> 48);
      // Uses the same XOR constant as listenPacked, so subscribeKey and subscribeSalt hold the
      // same values as listenKey and listenSalt.
      long subscribePacked = seed ^ 0x3a08a65e1527L;
      long subscribeKey = subscribePacked >>> 16;
      int subscribeSalt = (int) (subscribePacked << 48 >>> 48);
      long applicationPacked = seed ^ 0x68e080d4c5a2L;
      long applicationKey = applicationPacked >>> 16;
      int applicationSalt = (int) (applicationPacked << 48 >>> 48);
      long resetKey = seed ^ 0x21c99256cc4cL;
      long lookupPacked = seed ^ 0x7091b5d3227L;
      long lookupKey = lookupPacked >>> 16;
      int lookupSalt = (int) (lookupPacked << 48 >>> 48);
      long holderKey = seed ^ 0x7b8031aa8f3L;
      // Snapshot of the primary flag. Every branch in this constructor uses this snapshot,
      // including the final flip, even if the flag changes during construction.
      boolean primary = FeatureFlags.isPrimaryEnabled();
      // Each null parameter maps to a fixed index in throwFormattedError, from 0 for the handler
      // to 7 for the executor. The checks run in declaration order, so the first null parameter
      // decides the message.
      if (handler == null) {
         throwFormattedError(0);
      }
      if (application == null) {
         throwFormattedError(1);
      }
      if (clientContext == null) {
         throwFormattedError(2);
      }
      if (actionContext == null) {
         throwFormattedError(3);
      }
      if (textSink == null) {
         throwFormattedError(4);
      }
      if (panel == null) {
         throwFormattedError(5);
      }
      if (sources == null) {
         throwFormattedError(6);
      }
      if (executor == null) {
         throwFormattedError(7);
      }
      try {
         // Fields are assigned before the first reflective call, so a failure later in
         // construction still leaves them set on the partly built instance.
         context = textSink;
         this.executor = executor;
         // packArgs bundles the source list and a derived key into the argument array for a static
         // method resolved by id. If that method throws, construction stops before the tracker and
         // listeners exist.
         Object[] args = StringTable.packArgs(sources, requireKey);
         Method method = StringTable.resolveMethod(-7335783178094293429L, seed);
         try {
            // A null receiver means the resolved method is static.
            method.invoke(null, args);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }
         // The tracker is built only after the source list has passed the first resolved call. Its
         // key is the seed XOR a constant used nowhere else.
         tracker = new ClientSessionProxy(actionContext, clientContext, application, trackerKey);
         items = new ArrayList<>();
         // Builds the arguments for registering a StateEvent consumer, namely the listen key, a
         // static field value and the listen salt as a short. Each event is forwarded to a
         // resolved method on the panel.
         args = StringTable.packArgs(listenKey, StringTable.resolveField(-7335301344432819294L, seed).get(null),
               (short) listenSalt, (Consumer<StateEvent>) event -> {
            try {
               // Lambda bodies derive their keys from a fixed seed, not the constructor's, so they
               // resolve the same members whatever key and salt built the instance.
               long lambdaSeed = 78914143588711L;
               Object[] callArgs = StringTable.packArgs(StringTable.resolveField(1434269396451424886L, lambdaSeed).get(null),
                     lambdaSeed ^ 0x6be9b9474598L, event);
               Method callMethod = StringTable.resolveMethod(1373210784936412307L, lambdaSeed);
               try {
                  callMethod.invoke(panel, callArgs);
               } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
               }
            } catch (Throwable thrown) {
               // Converts any failure inside the consumer, checked or not, into an unchecked
               // throw, because Consumer.accept cannot declare checked exceptions.
               throw rethrow(thrown);
            }
         });
         // The registration method is invoked on this, so the panel-forwarding consumer is
         // attached to this controller's own subscriptions.
         method = StringTable.resolveMethod(-7406359854610798602L, seed);
         try {
            method.invoke(this, args);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }
         // A second StateEvent consumer forwards events to a resolved method on this. It is
         // registered on the panel below, which is the reverse direction of the previous
         // registration.
         args = StringTable.packArgs(subscribeKey, StringTable.resolveField(-7335301344432819294L, seed).get(null),
               (short) subscribeSalt, (Consumer<StateEvent>) event -> {
            try {
               long lambdaSeed = 90667187139321L;
               Object[] callArgs = StringTable.packArgs(StringTable.resolveField(8104678161846311400L, lambdaSeed).get(null),
                     lambdaSeed ^ 0x7e5a01432606L, event);
               Method callMethod = StringTable.resolveMethod(8327520400453254415L, lambdaSeed);
               try {
                  callMethod.invoke(this, callArgs);
               } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
               }
            } catch (Throwable thrown) {
               throw rethrow(thrown);
            }
         });
         method = StringTable.resolveMethod(-7288122091383361825L, seed);
         try {
            method.invoke(panel, args);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }
         // Reads the tracker through a reflectively resolved instance field instead of the field
         // directly. It then hands that object the panel, and in the next step the whole source
         // list.
         Object trackerField = StringTable.resolveField(-7335700858479351784L, seed).get(this);
         args = StringTable.packArgs(panel);
         method = StringTable.resolveMethod(-7359500752301491963L, seed);
         try {
            method.invoke(trackerField, args);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }
         // The field is read again rather than reusing the earlier value, so the second call gets
         // whatever that field holds after the first call returns.
         trackerField = StringTable.resolveField(-7335700858479351784L, seed).get(this);
         args = StringTable.packArgs(sources);
         method = StringTable.resolveMethod(-7307694506870775109L, seed);
         try {
            method.invoke(trackerField, args);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }
         // Calls a resolved method on this with the application key, the application and the
         // application salt narrowed to short. This is the same argument shape that
         // initializeProperties takes.
         args = StringTable.packArgs(applicationKey, application, (short) applicationSalt);
         method = StringTable.resolveMethod(-7335618432443132304L, seed);
         try {
            method.invoke(this, args);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }
         // The iterator itself comes from a no-argument resolved call on the source list, and
         // hasNext and next are resolved the same way on each pass.
         args = StringTable.packNoArgs();
         method = StringTable.resolveMethod(-7362972218990356872L, seed);
         Iterator iterator;
         try {
            iterator = (Iterator) method.invoke(sources, args);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }
         // Attaches listeners to each source in turn. How far the loop runs depends on the primary
         // snapshot and the sign of salt, as the branch at the end of the body shows.
         while (true) {
            args = StringTable.packNoArgs();
            method = StringTable.resolveMethod(-7354415568291115521L, seed);
            boolean hasNext;
            try {
               hasNext = (Boolean) method.invoke(iterator, args);
            } catch (InvocationTargetException ex) {
               throw ex.getTargetException();
            }
            if (hasNext) {
               args = StringTable.packNoArgs();
               method = StringTable.resolveMethod(-7354915430614785074L, seed);
               Object next;
               try {
                  next = method.invoke(iterator, args);
               } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
               }
               // Every element is cast to AccountSource, so a list holding another type fails here
               // with ClassCastException.
               AccountSource source = (AccountSource) next;
               // First step for each source: a resolved method on the source receives a static
               // field value, the reset key and false.
               args = StringTable.packArgs(StringTable.resolveField(-7335356222862849281L, seed).get(null), resetKey,
                     Boolean.valueOf(false));
               method = StringTable.resolveMethod(-7288277962870272697L, seed);
               try {
                  method.invoke(source, args);
               } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
               }
               // Registers a ListenerKey consumer on the source that forwards the selected key to
               // a resolved method on this.
               args = StringTable.packArgs(subscribeKey, StringTable.resolveField(-7294747375488361978L, seed).get(null),
                     (short) subscribeSalt, (Consumer<ListenerKey>) selectedKey -> {
                  try {
                     long lambdaSeed = 54695619024271L;
                     Object[] callArgs = StringTable.packArgs(StringTable.resolveField(6341039353553377082L, lambdaSeed).get(null),
                           lambdaSeed ^ 0x1d92c8c90170L, selectedKey);
                     Method callMethod = StringTable.resolveMethod(6117903038052014713L, lambdaSeed);
                     try {
                        callMethod.invoke(this, callArgs);
                     } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                     }
                  } catch (Throwable thrown) {
                     throw rethrow(thrown);
                  }
               });
               method = StringTable.resolveMethod(-7288122091383361825L, seed);
               try {
                  method.invoke(source, args);
               } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
               }
               // Registers a Boolean consumer on the same source. Its values also go to a resolved
               // method on this.
               args = StringTable.packArgs(subscribeKey, StringTable.resolveField(-7335356222862849281L, seed).get(null),
                     (short) subscribeSalt, (Consumer<Boolean>) flagValue -> {
                  try {
                     long lambdaSeed = 132723034653837L;
                     Object[] callArgs = StringTable.packArgs(StringTable.resolveField(-8787119696211863871L, lambdaSeed).get(null),
                           lambdaSeed ^ 0x5499e56dd072L, flagValue);
                     Method callMethod = StringTable.resolveMethod(-8798519176135488645L, lambdaSeed);
                     try {
                        callMethod.invoke(this, callArgs);
                     } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                     }
                  } catch (Throwable thrown) {
                     throw rethrow(thrown);
                  }
               });
               method = StringTable.resolveMethod(-7288122091383361825L, seed);
               try {
                  method.invoke(source, args);
               } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
               }
               // Registers a StateEvent consumer on the source through the same registration
               // method used for the other source consumers.
               args = StringTable.packArgs(subscribeKey, StringTable.resolveField(-7335301344432819294L, seed).get(null),
                     (short) subscribeSalt, (Consumer<StateEvent>) event -> {
                  try {
                     long lambdaSeed = 604881421859L;
                     Object[] callArgs = StringTable.packArgs(StringTable.resolveField(334334151953116466L, lambdaSeed).get(null),
                           lambdaSeed ^ 0x2ca0cd8652dcL, event);
                     Method callMethod = StringTable.resolveMethod(525541630826039765L, lambdaSeed);
                     try {
                        callMethod.invoke(this, callArgs);
                     } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                     }
                  } catch (Throwable thrown) {
                     throw rethrow(thrown);
                  }
               });
               method = StringTable.resolveMethod(-7288122091383361825L, seed);
               try {
                  method.invoke(source, args);
               } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
               }
               // Registers a SurveyOutcome consumer, the last of the four consumers attached to
               // each source.
               args = StringTable.packArgs(subscribeKey, StringTable.resolveField(-7289714145348276076L, seed).get(null),
                     (short) subscribeSalt, (Consumer<SurveyOutcome>) outcome -> {
                  try {
                     long lambdaSeed = 5364601445599L;
                     Object[] callArgs = StringTable.packArgs(StringTable.resolveField(-2397688926381312776L, lambdaSeed).get(null),
                           lambdaSeed ^ 0x28cd13118820L, outcome);
                     Method callMethod = StringTable.resolveMethod(-2470473735870147799L, lambdaSeed);
                     try {
                        callMethod.invoke(this, callArgs);
                     } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                     }
                  } catch (Throwable thrown) {
                     throw rethrow(thrown);
                  }
               });
               method = StringTable.resolveMethod(-7288122091383361825L, seed);
               try {
                  method.invoke(source, args);
               } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
               }
               // With primary set, control goes back to the top of the loop for the next source.
               // With primary clear, a negative salt leaves the loop at once and skips the
               // flow-update listener. A non-negative salt falls through to register that listener
               // and then leaves, so only the first source receives its consumers.
               boolean proceed = primary;
               if (salt < 0) {
                  if (!proceed) {
                     break;
                  }
                  proceed = primary;
               }
               if (proceed) {
                  continue;
               }
            }
            // Reached once the iterator is exhausted, or after the first source when primary is
            // clear and salt is non-negative. The break after registration ends the loop, so this
            // FlowUpdate consumer is registered at most once.
            args = StringTable.packArgs(listenKey, StringTable.resolveField(-7290194801615202441L, seed).get(null),
                  (short) listenSalt, (Consumer<FlowUpdate>) update -> {
               try {
                  long lambdaSeed = 85352137437166L;
                  long updateKey = lambdaSeed ^ 0x33cc2f695218L;
                  long dispatchKey = lambdaSeed ^ 0x618c8fed7b11L;
                  Object[] callArgs = StringTable.packArgs(updateKey,
                        StringTable.resolveField(3272417466329571864L, lambdaSeed).get(null),
                        (Supplier<Callback>) () -> {
                     try {
                        return (Callback) StringTable.resolveField(-5023697639603253273L, 136350208276680L).get(null);
                     } catch (Throwable thrown) {
                        throw rethrow(thrown);
                     }
                  });
                  Method callMethod = StringTable.resolveMethod(3281397473523735527L, lambdaSeed);
                  try {
                     // Each update is first called with the update key, a static field value and
                     // the supplier, then passed to the panel, then passed to every source in
                     // order.
                     callMethod.invoke(update, callArgs);
                  } catch (InvocationTargetException ex) {
                     throw ex.getTargetException();
                  }
                  callArgs = StringTable.packArgs(StringTable.resolveField(3281231005149044778L, lambdaSeed).get(null),
                        dispatchKey, update);
                  callMethod = StringTable.resolveMethod(3280755281477564954L, lambdaSeed);
                  try {
                     callMethod.invoke(panel, callArgs);
                  } catch (InvocationTargetException ex) {
                     throw ex.getTargetException();
                  }
                  // Walks the list captured at construction, so sources added to that list later
                  // still receive updates, and an empty list skips this step.
                  sources.forEach((Consumer<AccountSource>) element -> {
                     try {
                        long innerSeed = 77835203299193L;
                        Object[] itemArgs = StringTable.packArgs(StringTable.resolveField(-4242868740941035331L, innerSeed).get(null),
                              innerSeed ^ 0x6ae6739c9386L, update);
                        Method itemMethod = StringTable.resolveMethod(-4246719758750903667L, innerSeed);
                        try {
                           itemMethod.invoke(element, itemArgs);
                        } catch (InvocationTargetException ex) {
                           throw ex.getTargetException();
                        }
                     } catch (Throwable thrown) {
                        throw rethrow(thrown);
                     }
                  });
               } catch (Throwable thrown) {
                  throw rethrow(thrown);
               }
            });
            // Attached to this through the same registration method as the first StateEvent
            // consumer, using the listen key and salt.
            method = StringTable.resolveMethod(-7406359854610798602L, seed);
            try {
               method.invoke(this, args);
            } catch (InvocationTargetException ex) {
               throw ex.getTargetException();
            }
            break;
         }
         // Resolves a value on this from the lookup key, a static field value and the lookup salt,
         // then casts it to ListenerKey.
         args = StringTable.packArgs(lookupKey, StringTable.resolveField(-7294747375488361978L, seed).get(null),
               (short) lookupSalt);
         method = StringTable.resolveMethod(-7404313103184634566L, seed);
         Object found;
         try {
            found = method.invoke(this, args);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }
         ListenerKey listenerKey = (ListenerKey) found;
         Object value = listenerKey;
         NotificationHolder initialHolder;
         // Picks the holder to compare against later. With primary clear, the looked-up value
         // itself is cast to NotificationHolder. With primary set, a null value gives null, and
         // otherwise a resolved call on it produces the holder.
         if (!primary) {
            initialHolder = (NotificationHolder) value;
         } else if (value == null) {
            initialHolder = null;
         } else {
            args = StringTable.packArgs(holderKey);
            method = StringTable.resolveMethod(-7295265398682433487L, seed);
            try {
               value = method.invoke(listenerKey, args);
            } catch (InvocationTargetException ex) {
               throw ex.getTargetException();
            }
            initialHolder = (NotificationHolder) value;
         }
         // Registers a consumer for later ListenerKey changes. It compares each new holder with
         // initialHolder, which stays fixed from construction onward.
         args = StringTable.packArgs(listenKey, StringTable.resolveField(-7294747375488361978L, seed).get(null),
               (short) listenSalt, (Consumer<ListenerKey>) changedKey -> {
            try {
               long lambdaSeed = 76417285945518L;
               long currentPacked = lambdaSeed ^ 0x4f6cd81d523aL;
               long currentKey = currentPacked >>> 16;
               int currentSalt = (int) (currentPacked << 48 >>> 48);
               long emptyKey = lambdaSeed ^ 0x104525ea51d1L;
               long resolveKey = lambdaSeed ^ 0x4fddc05ac8eeL;
               long markKey = lambdaSeed ^ 0x69ac5116ac51L;
               // The secondary flag is read on every event, so changing it takes effect for the
               // next change notification.
               boolean secondary = FeatureFlags.isSecondaryEnabled();
               Object[] callArgs = StringTable.packArgs(currentKey,
                     StringTable.resolveField(-419620197302993084L, lambdaSeed).get(null), (short) currentSalt);
               Method callMethod = StringTable.resolveMethod(-494322751412585177L, lambdaSeed);
               Object result;
               try {
                  result = callMethod.invoke(this, callArgs);
               } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
               }
               // Obtains the currently selected source through a resolved call on this. The result
               // is only type-tested below, so null simply fails both instanceof checks.
               AccountSource currentSource = (AccountSource) result;
               Object resolved = changedKey;
               NotificationHolder currentHolder;
               // Works out the current holder. With secondary clear, a null key gives null. With
               // secondary set, the key is cast directly. Otherwise a resolved emptiness test
               // gives null when empty, and a second resolved call supplies the holder when it is
               // not.
               if (!secondary && resolved == null) {
                  currentHolder = null;
               } else if (secondary) {
                  currentHolder = (NotificationHolder) resolved;
               } else {
                  callArgs = StringTable.packArgs(emptyKey);
                  callMethod = StringTable.resolveMethod(-370259567843130200L, lambdaSeed);
                  boolean empty;
                  try {
                     empty = (Boolean) callMethod.invoke(resolved, callArgs);
                  } catch (InvocationTargetException ex) {
                     throw ex.getTargetException();
                  }
                  if (empty) {
                     currentHolder = null;
                  } else {
                     callArgs = StringTable.packArgs(resolveKey);
                     callMethod = StringTable.resolveMethod(-369494591854499796L, lambdaSeed);
                     try {
                        resolved = callMethod.invoke(changedKey, callArgs);
                     } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                     }
                     currentHolder = (NotificationHolder) resolved;
                  }
               }
               // Filters on the current source's type. With secondary set, only a LicenseDialog
               // passes. With secondary clear, a LicenseDialog or a PanelModel passes, and any
               // other type ends the handler.
               boolean matches = currentSource instanceof LicenseDialog;
               if (secondary || !matches) {
                  if (!secondary) {
                     matches = currentSource instanceof PanelModel;
                  }
                  if (!matches) {
                     return;
                  }
               }
               // With secondary clear, a null holder ends the handler, so only a non-null holder
               // can trigger the mark below.
               if (!secondary && currentHolder == null) {
                  return;
               }
               // Reference comparison: the mark is set to true only when the holder object differs
               // from the one captured at construction, even if the two compare equal by value.
               if (currentHolder != initialHolder) {
                  callArgs = StringTable.packArgs(StringTable.resolveField(-419155801533355294L, lambdaSeed).get(null),
                        markKey, Boolean.valueOf(true));
                  callMethod = StringTable.resolveMethod(-448569576888715432L, lambdaSeed);
                  try {
                     callMethod.invoke(this, callArgs);
                  } catch (InvocationTargetException ex) {
                     throw ex.getTargetException();
                  }
               }
            } catch (Throwable thrown) {
               throw rethrow(thrown);
            }
         });
         method = StringTable.resolveMethod(-7406359854610798602L, seed);
         try {
            method.invoke(this, args);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }
         // Leaves the flag unchanged when a current AccountHandler exists. Otherwise it stores the
         // inverse of the snapshot taken at the start, which affects every later reader of the
         // primary flag.
         if (AccountHandler.current() != null) {
            return;
         }
         FeatureFlags.setPrimaryEnabled(!primary);
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   /**
    * Checks the list against type rules that depend on the sign of key and the primary flag. It
    * throws when a rule fails and returns nothing otherwise.
    */
   private static void requireMatchingItem(List sources, long key) {
      try {
         // Read once; every check below uses this snapshot.
         boolean primary = FeatureFlags.isPrimaryEnabled();
         Object[] args = StringTable.packNoArgs();
         Method method = StringTable.resolveMethod(8222021954686948670L, key);
         boolean matched;
         try {
            // The starting value comes from a no-argument boolean method resolved on the list
            // itself.
            matched = (Boolean) method.invoke(sources, args);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }
         boolean verify = true;
         // With primary set and key 5, the resolved result must be false, else
         // IllegalArgumentException. The list must then contain a ReflectiveRunner and also a
         // LicenseDialog, else IllegalStateException. With key 0, only the ReflectiveRunner check
         // applies. With a negative key, the resolved result must be true and a LicenseDialog must
         // be present.
         if (key >= 0L) {
            if (primary) {
               if (matched) {
                  throw new IllegalArgumentException(decodeString(-582868290 - -5180, -582868290 - -13914, (int) key));
               }
               matched = ContainerUtil.exists(sources, item -> item instanceof ReflectiveRunner);
            }
            // Only a strictly positive key keeps the second check enabled. Zero turns it off and
            // falls straight through to the final test on matched.
            verify = key > 0L;
         }
         // Skipped entirely when primary is clear. In that case only the final test applies, and
         // it rests on the resolved boolean alone.
         if (verify && primary) {
            if (!matched) {
               throw new IllegalStateException(decodeString(-582868290 - -5181, 582868290 - 19374, (int) key));
            }
            matched = ContainerUtil.exists(sources, item -> item instanceof LicenseDialog);
         }
         // The final gate: whatever matched holds after the branches above must be true.
         if (!matched) {
            throw new IllegalStateException(decodeString(-582868290 - -5178, 582868290 - 22429, (int) key));
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   /**
    * Sets three properties on this through the same resolved setter, each call taking a static
    * field value, one shared property key and a value.
    */
   private void initializeProperties(long key, ClientApplication application, short salt) {
      try {
         // Same packing as in the constructor: the key in the upper bits, the salt's low 16 bits
         // below.
         long seed = key << 16 | (long) salt << 48 >>> 48;
         long propertyKey = seed ^ 0x4929128209eeL;
         // The first property receives false.
         Object[] args = StringTable.packArgs(StringTable.resolveField(6886562939220512605L, seed).get(null), propertyKey,
               Boolean.valueOf(false));
         Method method = StringTable.resolveMethod(6663494416379187943L, seed);
         try {
            method.invoke(this, args);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }
         // The second property receives the application passed in.
         args = StringTable.packArgs(StringTable.resolveField(6875403893893767416L, seed).get(null), propertyKey,
               application);
         method = StringTable.resolveMethod(6663494416379187943L, seed);
         try {
            method.invoke(this, args);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }
         // The third receives the first PanelModel in a list field of this. ContainerUtil.find
         // returns null when none is present, so the property may be set to null.
         args = StringTable.packArgs(StringTable.resolveField(6886590016457825019L, seed).get(null), propertyKey,
               (AccountSource) ContainerUtil.find((List) StringTable.resolveField(6886058874401172922L, seed).get(this),
                     item -> item instanceof PanelModel));
         method = StringTable.resolveMethod(6663494416379187943L, seed);
         try {
            method.invoke(this, args);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   /**
    * Records the current source on a deque held by this before storing the new source. When the
    * queue is not in the state checked below, it may first register a Runnable that calls a
    * resolved method on this with a key and salt unpacked from a fixed seed.
    */
   private void callStoredCallback(@NotNull long key, short salt, @NotNull AccountSource source) {
      try {
         long seed = key << 16 | (long) salt << 48 >>> 48;
         long callbackKey = seed ^ 0x462a964e93bL;
         long currentPacked = seed ^ 0x22a2206f1750L;
         long currentKey = currentPacked >>> 16;
         int currentSalt = (int) (currentPacked << 48 >>> 48);
         boolean secondary = FeatureFlags.isSecondaryEnabled();
         Object[] args;
         Method method;
         // A null source only triggers a resolved static call with the value 8, which matches case
         // 8 of throwFormattedError's switches. Nothing here returns early, so execution continues
         // if that call returns normally.
         if (source == null) {
            args = StringTable.packArgs(8);
            method = StringTable.resolveMethod(-4664028749290357099L, seed);
            try {
               method.invoke(null, args);
            } catch (InvocationTargetException ex) {
               throw ex.getTargetException();
            }
         }
         // Reads the deque through a resolved instance field.
         Object state = (Deque) StringTable.resolveField(-4665057538958470240L, seed).get(this);
         // With secondary set and a negative salt, this whole block is skipped and the deque is
         // used as read.
         if (salt >= 0 || !secondary) {
            // For a negative salt, the deque is replaced by the Boolean result of a resolved
            // no-argument call on it, and that Boolean drives the test below.
            if (salt < 0) {
               args = StringTable.packNoArgs();
               method = StringTable.resolveMethod(-4664960780785552712L, seed);
               try {
                  state = method.invoke(state, args);
               } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
               }
            }
            // When true, registers a Runnable through a resolved method on this. It is keyed by a
            // static field value and the callback key.
            if ((Boolean) state) {
               args = StringTable.packArgs(StringTable.resolveField(-4664906789572027575L, seed).get(null), callbackKey,
                     (Runnable) () -> {
                  try {
                     long lambdaSeed = 77892647775501L;
                     long restorePacked = lambdaSeed ^ 0x66726c1ed310L;
                     Object[] callArgs = StringTable.packArgs(restorePacked >>> 16,
                           (short) (int) (restorePacked << 48 >>> 48));
                     Method callMethod = StringTable.resolveMethod(-1185950501027081068L, lambdaSeed);
                     try {
                        callMethod.invoke(this, callArgs);
                     } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                     }
                  } catch (Throwable thrown) {
                     throw rethrow(thrown);
                  }
               });
               method = StringTable.resolveMethod(-4851448177046162894L, seed);
               try {
                  method.invoke(this, args);
               } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
               }
            }
            // Re-reads the deque, because state may now hold a Boolean instead of the deque.
            state = (Deque) StringTable.resolveField(-4665057538958470240L, seed).get(this);
         }
         // Fetches the current source from this, using a key and salt unpacked from the seed.
         args = StringTable.packArgs(currentKey, StringTable.resolveField(-4663661678316045778L, seed).get(null),
               (short) currentSalt);
         method = StringTable.resolveMethod(-4879159962684950451L, seed);
         Object current;
         try {
            current = method.invoke(this, args);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }
         // Passes that current source to a single-argument resolved method on the deque, so the
         // previous value is kept on the deque before the new source replaces it.
         args = StringTable.packArgs((AccountSource) current);
         method = StringTable.resolveMethod(-4664822692542583975L, seed);
         try {
            method.invoke(state, args);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }
         // Finally registers the new source through the same resolved method used for the
         // Runnable, keyed this time by a different static field value.
         args = StringTable.packArgs(StringTable.resolveField(-4663661678316045778L, seed).get(null), callbackKey, source);
         method = StringTable.resolveMethod(-4851448177046162894L, seed);
         try {
            method.invoke(this, args);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   /**
    * Takes a value from a history object held by this and hands it back to a resolved method on
    * this. It may then clear a second entry by passing null.
    */
   private void restorePrevious(long key, short salt) {
      try {
         long seed = key << 16 | (long) salt << 48 >>> 48;
         long selectKey = seed ^ 0xc89bfbf6ae2L;
         boolean secondary = FeatureFlags.isSecondaryEnabled();
         // The selection key is static (read with get(null)), while the history is read from this
         // instance.
         Object selection = StringTable.resolveField(4368017210850228727L, seed).get(null);
         Object history = StringTable.resolveField(4367200853023838329L, seed).get(this);
         Object[] args = StringTable.packNoArgs();
         Method method = StringTable.resolveMethod(4366888602308894807L, seed);
         Object previous;
         try {
            // The value taken from the history is passed on as an AccountSource, so a
            // non-AccountSource value fails the cast.
            previous = method.invoke(history, args);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }
         args = StringTable.packArgs(selection, selectKey, (AccountSource) previous);
         method = StringTable.resolveMethod(4572624207278109163L, seed);
         try {
            method.invoke(this, args);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }
         // A salt of zero or below stops after restoring the previous value; only a positive salt
         // goes on to the null update below.
         if (salt <= 0) {
            return;
         }
         // With secondary clear, the history is read again and tested with a resolved boolean
         // call. A false result returns without the null update, while a set secondary flag skips
         // this test.
         if (!secondary) {
            Object remaining = StringTable.resolveField(4367200853023838329L, seed).get(this);
            args = StringTable.packNoArgs();
            method = StringTable.resolveMethod(4367280019097940321L, seed);
            boolean ready;
            try {
               ready = (Boolean) method.invoke(remaining, args);
            } catch (InvocationTargetException ex) {
               throw ex.getTargetException();
            }
            if (!ready) {
               return;
            }
         }
         // Passes null for a second static key through the same resolved method and selection key,
         // after the previous value has been applied.
         args = StringTable.packArgs(StringTable.resolveField(4367333949703968912L, seed).get(null), selectKey, null);
         method = StringTable.resolveMethod(4572624207278109163L, seed);
         try {
            method.invoke(this, args);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Override
   public CompletionStage<Void> showTrialSurvey() {
      try {
         // Fixed seed: every member this method resolves depends only on this constant, not on any
         // constructor input.
         long seed = 12308980607897L;
         long stateKey = seed ^ 0x6c364b0d4ce4L;
         long channelKey = seed ^ 0x271df052ff66L;
         long lookupPacked = seed ^ 0x1dd7959010dL;
         long lookupKey = lookupPacked >>> 16;
         int lookupSalt = (int) (lookupPacked << 48 >>> 48);
         long statusKey = seed ^ 0x16c611e9bd9L;
         long pendingKey = seed ^ 0x45138a0441fL;
         long completedKey = seed ^ 0x40028a39a566L;
         // Snapshot of primary used to choose the branches below. The completion handler reads the
         // flag again when it runs.
         boolean primary = FeatureFlags.isPrimaryEnabled();
         Object[] args;
         Method method;
         Object status;
         // The labelled block lets a clear primary flag exit with the status already read from
         // this. Falling off the end instead reads the status from the looked-up ListenerKey.
         resolveStatus:
         {
            // When the option is off, the first lookup is skipped and status comes only from the
            // ListenerKey path.
            if (ShowTrialSurveyOption.isTrialSurveyEnabled()) {
               args = StringTable.packArgs(stateKey);
               method = StringTable.resolveMethod(-6261537129063625618L, seed);
               try {
                  status = (Callback) method.invoke(this, args);
               } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
               }
               if (!primary) {
                  break resolveStatus;
               }
               // Identity comparison with a static Callback value. On a match, the first
               // RemoteChannel in a list field of this (or null if none) is stored under the
               // channel key before the early return.
               if (status == (Callback) StringTable.resolveField(-6261891693991502666L, seed).get(null)) {
                  RemoteChannel channel = (RemoteChannel) ContainerUtil.find(
                        (List) StringTable.resolveField(-6262153873020200142L, seed).get(this),
                        item -> item instanceof RemoteChannel);
                  args = StringTable.packArgs(StringTable.resolveField(-6261556993217483661L, seed).get(null), channelKey,
                        channel);
                  method = StringTable.resolveMethod(-6129096825639771025L, seed);
                  try {
                     method.invoke(this, args);
                  } catch (InvocationTargetException ex) {
                     throw ex.getTargetException();
                  }
                  args = StringTable.packArgs(null);
                  method = StringTable.resolveMethod(-6212426275835581208L, seed);
                  try {
                     return (CompletableFuture) method.invoke(null, args);
                  } catch (InvocationTargetException ex) {
                     throw ex.getTargetException();
                  }
               }
            }
            // Resolves a ListenerKey on this and asks it for the status through a resolved call
            // that takes the status key.
            args = StringTable.packArgs(lookupKey, StringTable.resolveField(-6204258572093290566L, seed).get(null),
                  (short) lookupSalt);
            method = StringTable.resolveMethod(-6191149168083538416L, seed);
            Object found;
            try {
               found = method.invoke(this, args);
            } catch (InvocationTargetException ex) {
               throw ex.getTargetException();
            }
            ListenerKey listenerKey = (ListenerKey) found;
            args = StringTable.packArgs(statusKey);
            method = StringTable.resolveMethod(-6203704011425449189L, seed);
            try {
               status = method.invoke(listenerKey, args);
            } catch (InvocationTargetException ex) {
               throw ex.getTargetException();
            }
         }
         // pending is true only when status is the very same object as a static PanelState value.
         // This flag picks both the stage and the reported outcome below.
         boolean pending = status == (PanelState) StringTable.resolveField(-6142619024542330699L, seed).get(null);
         // With primary set, a marker value and the result of a resolved static call are stored on
         // this under the channel key before any stage is chosen.
         if (primary) {
            Object marker = StringTable.resolveField(-6203181557972621012L, seed).get(null);
            args = StringTable.packNoArgs();
            method = StringTable.resolveMethod(-6205760920221459853L, seed);
            Object current;
            try {
               current = method.invoke(null, args);
            } catch (InvocationTargetException ex) {
               throw ex.getTargetException();
            }
            args = StringTable.packArgs(marker, channelKey, current);
            method = StringTable.resolveMethod(-6129096825639771025L, seed);
            try {
               method.invoke(this, args);
            } catch (InvocationTargetException ex) {
               throw ex.getTargetException();
            }
         }
         CompletableFuture future;
         // Both branches call a method on the same stages object, read from a field of this. A
         // pending status with primary set passes the pending key plus a freshly fetched value;
         // every other case passes only the completed key.
         if (primary && pending) {
            Object stages = StringTable.resolveField(-6261476013607669021L, seed).get(this);
            args = StringTable.packNoArgs();
            method = StringTable.resolveMethod(-6190970952143773540L, seed);
            Object current;
            try {
               current = method.invoke(null, args);
            } catch (InvocationTargetException ex) {
               throw ex.getTargetException();
            }
            args = StringTable.packArgs(pendingKey, current);
            method = StringTable.resolveMethod(-6260805267129014620L, seed);
            try {
               future = (CompletableFuture) method.invoke(stages, args);
            } catch (InvocationTargetException ex) {
               throw ex.getTargetException();
            }
         } else {
            Object stages = StringTable.resolveField(-6261476013607669021L, seed).get(this);
            args = StringTable.packArgs(completedKey);
            method = StringTable.resolveMethod(-6260734555527736144L, seed);
            try {
               future = (CompletableFuture) method.invoke(stages, args);
            } catch (InvocationTargetException ex) {
               throw ex.getTargetException();
            }
         }
         // The completion handler gets the holder result or the error. The second argument packed
         // with it is read from an instance field.
         args = StringTable.packArgs((BiFunction<NotificationHolder, Throwable, Void>) (holder, error) -> {
            try {
               long lambdaSeed = 124724814579344L;
               long outcomePacked = lambdaSeed ^ 0x74f98cd2f148L;
               long outcomeKey = outcomePacked >>> 16;
               int outcomeSalt = (int) (outcomePacked << 48 >>> 48);
               long reportKey = lambdaSeed ^ 0x5d43da7cd26fL;
               long closePacked = lambdaSeed ^ 0x570575979d8L;
               long closeKey = closePacked >>> 16;
               int closeSalt = (int) (closePacked << 48 >>> 48);
               long failureKey = lambdaSeed ^ 0x603777ca1086L;
               // Read when the stage completes, not when showTrialSurvey is called, so a flag
               // flipped in between changes how the result is reported.
               boolean enabled = FeatureFlags.isPrimaryEnabled();
               Object[] callArgs;
               Method callMethod;
               if (enabled) {
                  // Success path: records a SurveyOutcome chosen by pending, reports a payload
                  // built from the holder, then calls a close step with a null argument and the
                  // close key and salt. It then returns without reaching the failure report.
                  if (error == null) {
                     SurveyOutcome outcome;
                     if (pending) {
                        outcome = (SurveyOutcome) StringTable.resolveField(-8868412727455548610L, lambdaSeed).get(null);
                     } else {
                        outcome = (SurveyOutcome) StringTable.resolveField(-8928849080682656268L, lambdaSeed).get(null);
                     }
                     callArgs = StringTable.packArgs(outcomeKey, (short) outcomeSalt, outcome);
                     callMethod = StringTable.resolveMethod(-8868729782148337193L, lambdaSeed);
                     try {
                        callMethod.invoke(this, callArgs);
                     } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                     }
                     Object report = StringTable.resolveField(-8871909421066255323L, lambdaSeed).get(null);
                     callArgs = StringTable.packArgs(holder);
                     callMethod = StringTable.resolveMethod(-8871436050634030632L, lambdaSeed);
                     Object payload;
                     try {
                        payload = callMethod.invoke(null, callArgs);
                     } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                     }
                     callArgs = StringTable.packArgs(report, reportKey, payload);
                     callMethod = StringTable.resolveMethod(-8649047948171523738L, lambdaSeed);
                     try {
                        callMethod.invoke(this, callArgs);
                     } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                     }
                     callArgs = StringTable.packArgs(StringTable.resolveField(-8869762927081690962L, lambdaSeed).get(null),
                           null, closeKey, (short) closeSalt);
                     callMethod = StringTable.resolveMethod(-8868595931272942859L, lambdaSeed);
                     try {
                        callMethod.invoke(this, callArgs);
                     } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                     }
                     return null;
                  }
                  // With primary set and an error present, a payload built from null is reported
                  // first. Control then falls through to the failure report below, so the error
                  // path produces two reports.
                  Object report = StringTable.resolveField(-8871909421066255323L, lambdaSeed).get(null);
                  callArgs = StringTable.packArgs(null);
                  callMethod = StringTable.resolveMethod(-8871436050634030632L, lambdaSeed);
                  Object payload;
                  try {
                     payload = callMethod.invoke(null, callArgs);
                  } catch (InvocationTargetException ex) {
                     throw ex.getTargetException();
                  }
                  callArgs = StringTable.packArgs(report, reportKey, payload);
                  callMethod = StringTable.resolveMethod(-8649047948171523738L, lambdaSeed);
                  try {
                     callMethod.invoke(this, callArgs);
                  } catch (InvocationTargetException ex) {
                     throw ex.getTargetException();
                  }
               }
               // Reached with any error when primary is set, or with any result when primary is
               // clear. It reports a payload built from the failure key and the error, which may
               // be null.
               Object report = StringTable.resolveField(-8869762927081690962L, lambdaSeed).get(null);
               callArgs = StringTable.packArgs(failureKey, error);
               callMethod = StringTable.resolveMethod(-8868845331236569814L, lambdaSeed);
               Object payload;
               try {
                  payload = callMethod.invoke(null, callArgs);
               } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
               }
               callArgs = StringTable.packArgs(report, reportKey, payload);
               callMethod = StringTable.resolveMethod(-8649047948171523738L, lambdaSeed);
               try {
                  callMethod.invoke(this, callArgs);
               } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
               }
               return null;
            } catch (Throwable thrown) {
               throw rethrow(thrown);
            }
         }, StringTable.resolveField(-6260672795230629854L, seed).get(this));
         method = StringTable.resolveMethod(-6205853874292759193L, seed);
         try {
            // The returned stage is the one produced by attaching the handler to the chosen
            // future, so callers observe the handler's completion rather than the raw stage.
            return (CompletableFuture) method.invoke(future, args);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Override
   public void flushMatchingItems() {
      try {
         long seed = 6336387785160L;
         long stepPacked = seed ^ 0x2d8dff781c0cL;
         long stepKey = stepPacked >>> 16;
         int stepSalt = (int) (stepPacked << 48 >>> 48);
         // ContainerUtil.find yields null when no ReflectiveRunner is present, and that null is
         // what the static call receives.
         Object[] args = StringTable.packArgs((AccountSource) ContainerUtil.find(
               (List) StringTable.resolveField(-6680717545973657245L, seed).get(this),
               item -> item instanceof ReflectiveRunner),
               decodeString(1311093210 - (char) -12956, -1310962140 + -(char) -7892, (int) seed));
         Method method = StringTable.resolveMethod(-6679563657877215483L, seed);
         Object required;
         try {
            required = method.invoke(null, args);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }
         // Forwards the returned source to a resolved method on this, with a key and salt unpacked
         // from the fixed seed.
         args = StringTable.packArgs(stepKey, (short) stepSalt, (AccountSource) required);
         method = StringTable.resolveMethod(-6679507746539638166L, seed);
         try {
            method.invoke(this, args);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Override
   public void flushSurveyItems() {
      try {
         long seed = 113256424381428L;
         long stepPacked = seed ^ 0x4f4f21ad2630L;
         long stepKey = stepPacked >>> 16;
         int stepSalt = (int) (stepPacked << 48 >>> 48);
         Object[] args = StringTable.packArgs((AccountSource) ContainerUtil.find(
               (List) StringTable.resolveField(-7388946787994670241L, seed).get(this),
               item -> item instanceof ReflectiveFlipRunner),
               decodeString(-1863160050 + -(char) -28479, -1863160050 + -(char) -11466, (int) seed));
         Method method = StringTable.resolveMethod(-7390109034096124615L, seed);
         Object required;
         try {
            required = method.invoke(null, args);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }
         // The step key and salt come from XOR-ing this method's own constant into the seed, so
         // they differ from those of the other flush method.
         args = StringTable.packArgs(stepKey, (short) stepSalt, (AccountSource) required);
         method = StringTable.resolveMethod(-7389846397373265834L, seed);
         try {
            method.invoke(this, args);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Override
   public void handleCompletedItems() {
      try {
         long seed = 6661107689859L;
         long stepPacked = seed ^ 0x2e4059a99447L;
         long stepKey = stepPacked >>> 16;
         int stepSalt = (int) (stepPacked << 48 >>> 48);
         Object[] args = StringTable.packArgs((AccountSource) ContainerUtil.find(
               (List) StringTable.resolveField(3099128571563923752L, seed).get(this),
               item -> item instanceof SessionListener),
               decodeString(-386525430 + -(char) -21809, 386525430 + (char) -10610, (int) seed));
         Method method = StringTable.resolveMethod(3100288485430341454L, seed);
         Object required;
         try {
            required = method.invoke(null, args);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }
         args = StringTable.packArgs(stepKey, (short) stepSalt, (AccountSource) required);
         method = StringTable.resolveMethod(3100337835150506529L, seed);
         try {
            method.invoke(this, args);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Override
   public void dispatchItems(long key) {
      try {
         long stepPacked = key ^ 0x1d553b8715a2L;
         long stepKey = stepPacked >>> 16;
         int stepSalt = (int) (stepPacked << 48 >>> 48);
         // Selects the first DeferredSource. The string passed with it is also decoded with the
         // caller's key truncated to int.
         Object[] args = StringTable.packArgs((AccountSource) ContainerUtil.find(
               (List) StringTable.resolveField(-6131824540483168051L, key).get(this),
               item -> item instanceof DeferredSource),
               decodeString(-1965263580 + -(char) -30905, 1965263580 + (char) -16904, (int) key));
         Method method = StringTable.resolveMethod(-6132956120586539349L, key);
         Object required;
         try {
            required = method.invoke(null, args);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }
         args = StringTable.packArgs(stepKey, (short) stepSalt, (AccountSource) required);
         method = StringTable.resolveMethod(-6132865024857211964L, key);
         try {
            method.invoke(this, args);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Override
   public void refreshState() {
      try {
         long seed = 139420259266662L;
         long stateKey = seed ^ 0x59f3dc442e27L;
         long appPacked = seed ^ 0x7421de349af2L;
         long appKey = appPacked >>> 16;
         int appSalt = (int) (appPacked << 48 >>> 48);
         long formatKey = seed ^ 0x65c8184f8c70L;
         // Both the sink and the state source are read from instance fields through resolved
         // fields.
         Object sink = StringTable.resolveField(3666668671727978954L, seed).get(this);
         Object source = StringTable.resolveField(3608720764506745281L, seed).get(this);
         Object[] args = StringTable.packArgs(stateKey);
         Method method = StringTable.resolveMethod(3536201391255362352L, seed);
         Object state;
         try {
            // The state comes from a resolved call on the source keyed by the state key.
            state = method.invoke(source, args);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }
         args = StringTable.packArgs(appKey, StringTable.resolveField(3611126733737905551L, seed).get(null),
               (short) appSalt);
         method = StringTable.resolveMethod(3597227518953879023L, seed);
         Object application;
         try {
            application = method.invoke(this, args);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }
         // The format call takes the application, the format key and false, and its result goes
         // unchanged to the sink.
         args = StringTable.packArgs((ClientApplication) application, formatKey, false);
         method = StringTable.resolveMethod(3622188991121648281L, seed);
         Object text;
         try {
            text = method.invoke(state, args);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }
         args = StringTable.packArgs(text);
         method = StringTable.resolveMethod(3666850426452864128L, seed);
         try {
            method.invoke(sink, args);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Override
   public void openLicenseDialog(long key) {
      try {
         long notifyPacked = key ^ 0x3b4257a4cad4L;
         long notifyKey = notifyPacked >>> 16;
         int notifySalt = (int) (notifyPacked << 48 >>> 48);
         long statePacked = key ^ 0x19e077cbdd84L;
         long stateKey = statePacked >>> 16;
         int stateSalt = (int) (statePacked << 48 >>> 48);
         long statusKey = key ^ 0x19516f8c4750L;
         long openKey = key ^ 0xfe38223fa09L;
         boolean primary = FeatureFlags.isPrimaryEnabled();
         // The dialog found (or null) passes through a resolved static call with a decoded string.
         // The returned object is what is notified and opened afterwards.
         Object[] args = StringTable.packArgs((LicenseDialog) ContainerUtil.find(
               (List) StringTable.resolveField(8471627167079958459L, key).get(this),
               item -> item instanceof LicenseDialog), decodeString(-419948280 - -6562, 419948280 - 610, (int) key));
         Method method = StringTable.resolveMethod(8472813452111540701L, key);
         Object required;
         try {
            required = method.invoke(null, args);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }
         LicenseDialog dialog = (LicenseDialog) required;
         // Notifies this of the dialog before any status check, so the notification happens even
         // when the dialog is not opened.
         args = StringTable.packArgs(notifyKey, (short) notifySalt, dialog);
         method = StringTable.resolveMethod(8472829833663227058L, key);
         try {
            method.invoke(this, args);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }
         // A key of zero or below stops after that notification and never opens the dialog.
         if (key <= 0L) {
            return;
         }
         // With primary clear, the status check is skipped and the dialog is opened whatever its
         // state.
         if (primary) {
            args = StringTable.packArgs(stateKey, StringTable.resolveField(8462003726753192755L, key).get(null),
                  (short) stateSalt);
            method = StringTable.resolveMethod(8463913393070328807L, key);
            Object state;
            try {
               state = method.invoke(dialog, args);
            } catch (InvocationTargetException ex) {
               throw ex.getTargetException();
            }
            ListenerKey listenerKey = (ListenerKey) state;
            args = StringTable.packArgs(statusKey);
            method = StringTable.resolveMethod(8458072554605848466L, key);
            Object status;
            try {
               status = method.invoke(listenerKey, args);
            } catch (InvocationTargetException ex) {
               throw ex.getTargetException();
            }
            // Identity comparison: any status object other than the fixed PanelState value returns
            // without opening.
            if (status != (PanelState) StringTable.resolveField(8523080676269607996L, key).get(null)) {
               return;
            }
         }
         args = StringTable.packArgs(openKey);
         method = StringTable.resolveMethod(8472906977955442419L, key);
         try {
            method.invoke(dialog, args);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Override
   public void readTrackedValue(long key) {
      try {
         long stateKey = key ^ 0x48ab84575b4bL;
         long appPacked = key ^ 0x65798627ef9eL;
         long appKey = appPacked >>> 16;
         int appSalt = (int) (appPacked << 48 >>> 48);
         long formatKey = key ^ 0x7f829eba040cL;
         Object source = StringTable.resolveField(5150096186678664365L, key).get(this);
         Object[] args = StringTable.packArgs(stateKey);
         Method method = StringTable.resolveMethod(4935678243745820252L, key);
         AuthState state;
         try {
            // A state object that is not an AuthState fails this cast before anything reaches the
            // sink.
            state = (AuthState) method.invoke(source, args);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }
         args = StringTable.packArgs(appKey, StringTable.resolveField(5147999176902981859L, key).get(null),
               (short) appSalt);
         method = StringTable.resolveMethod(4938190423392911491L, key);
         Object application;
         try {
            application = method.invoke(this, args);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }
         args = StringTable.packArgs((ClientApplication) application, formatKey, false);
         method = StringTable.resolveMethod(4935908286905673139L, key);
         String text;
         try {
            text = (String) method.invoke(state, args);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }
         // The sink is read only after the text is built, so a failure while formatting leaves the
         // sink untouched.
         Object sink = StringTable.resolveField(5156215727911681190L, key).get(this);
         args = StringTable.packArgs(text);
         method = StringTable.resolveMethod(5156432803640187372L, key);
         try {
            method.invoke(sink, args);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   /**
    * Builds the list of action items for the sources, one per recognised source type. Depending on
    * the key and primary flag, it may end with a refresh action.
    */
   static List collectMatchingItems(@NotNull RemoteTaskResult task, long key, List sources) {
      try {
         long titleKey = key ^ 0xf256a71aba4L;
         long namePacked = key ^ 0x2a3bc74db3f5L;
         long nameKey = namePacked >>> 16;
         int nameSalt = (int) (namePacked << 48 >>> 48);
         long actionKey = key ^ 0xc849d40b79fL;
         boolean primary = FeatureFlags.isPrimaryEnabled();
         Object[] args;
         Method method;
         // A null task triggers a resolved static call with 9, matching case 9 of
         // throwFormattedError's switches.
         if (task == null) {
            args = StringTable.packArgs(9);
            method = StringTable.resolveMethod(-201164711871382298L, key);
            try {
               method.invoke(null, args);
            } catch (InvocationTargetException ex) {
               throw ex.getTargetException();
            }
         }
         // Raw ArrayList that collects the actions. hasCompleted records whether the
         // completed-items action was added.
         ArrayList result = new ArrayList<>();
         boolean hasCompleted = false;
         args = StringTable.packNoArgs();
         method = StringTable.resolveMethod(-84150852504653444L, key);
         Iterator iterator;
         try {
            iterator = (Iterator) method.invoke(sources, args);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }
         boolean matched;
         while (true) {
            args = StringTable.packNoArgs();
            method = StringTable.resolveMethod(-77791579967018245L, key);
            boolean hasNext;
            try {
               hasNext = (Boolean) method.invoke(iterator, args);
            } catch (InvocationTargetException ex) {
               throw ex.getTargetException();
            }
            // On exhaustion, a negative key returns the list as built. Otherwise matched takes
            // hasCompleted, so the refresh action after the loop is added only when no
            // completed-items action was built.
            if (!hasNext) {
               if (key < 0L) {
                  return result;
               }
               matched = hasCompleted;
               break;
            }
            args = StringTable.packNoArgs();
            method = StringTable.resolveMethod(-78133926639319862L, key);
            Object next;
            try {
               next = method.invoke(iterator, args);
            } catch (InvocationTargetException ex) {
               throw ex.getTargetException();
            }
            AccountSource source = (AccountSource) next;
            // matched is reused for each type test in turn, and what it holds when the loop ends
            // decides the refresh action.
            matched = source instanceof RemoteChannel;
            // A negative key, or a clear primary flag, leaves after the first element with matched
            // telling whether that element was a RemoteChannel; no action is built for it. With
            // primary clear the empty list is then returned. With primary set, the refresh action
            // is appended unless that element was a RemoteChannel.
            if (key < 0L || !primary) {
               break;
            }
            // A RemoteChannel yields a supplier action whose title and description are resolved
            // from decoded strings with an empty argument array. The supplier calls
            // task.showTrialSurvey only when run, so building the list does not start the survey.
            if (matched) {
               args = StringTable.packArgs(titleKey, decodeString(1585815930 + 6280, -1585815930 - 14825, (int) key),
                     new Object[0]);
               method = StringTable.resolveMethod(-84246531622635407L, key);
               Object title;
               try {
                  title = method.invoke(null, args);
               } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
               }
               args = StringTable.packArgs(titleKey, decodeString(1585815930 + 6281, 1585815930 + 20775, (int) key),
                     new Object[0]);
               method = StringTable.resolveMethod(-84246531622635407L, key);
               Object description;
               try {
                  description = method.invoke(null, args);
               } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
               }
               // The task is passed to a resolved static call before each action is built.
               args = StringTable.packArgs(task);
               method = StringTable.resolveMethod(-200824858753171375L, key);
               try {
                  method.invoke(null, args);
               } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
               }
               // The title, description and supplier have the argument shape that
               // createSupplierAction takes.
               args = StringTable.packArgs(title, description,
                     (Supplier<CompletionStage>) () -> task.showTrialSurvey());
               method = StringTable.resolveMethod(-201231105392688308L, key);
               Object action;
               try {
                  action = method.invoke(null, args);
               } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
               }
               args = StringTable.packArgs(action);
               method = StringTable.resolveMethod(-82837244520292863L, key);
               try {
                  method.invoke(result, args);
               } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
               }
            }
            // A source can match several tests in one pass, since each instanceof test runs
            // independently of the earlier ones.
            matched = source instanceof ReflectiveRunner;
            if (matched) {
               ReflectiveRunner runner = (ReflectiveRunner) source;
               // A runner supplies its own action name through a resolved call with the name key
               // and salt.
               args = StringTable.packArgs(nameKey, (short) nameSalt);
               method = StringTable.resolveMethod(-200976482762498634L, key);
               Object name;
               try {
                  name = method.invoke(runner, args);
               } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
               }
               args = StringTable.packArgs(task);
               method = StringTable.resolveMethod(-200824858753171375L, key);
               try {
                  method.invoke(null, args);
               } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
               }
               // The name, runnable and action key have the argument shape that
               // createRunnableAction takes. The runnable defers the flush to
               // task.flushMatchingItems.
               args = StringTable.packArgs(name, (Runnable) () -> task.flushMatchingItems(), actionKey);
               method = StringTable.resolveMethod(-201100285173920343L, key);
               Object action;
               try {
                  action = method.invoke(null, args);
               } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
               }
               args = StringTable.packArgs(action);
               method = StringTable.resolveMethod(-82837244520292863L, key);
               try {
                  method.invoke(result, args);
               } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
               }
            }
            // Only a positive key builds the flip-runner action and then retests matched against
            // SessionListener. With key 0, matched keeps the ReflectiveFlipRunner result, so the
            // block below builds the completed-items action for a flip runner instead.
            matched = source instanceof ReflectiveFlipRunner;
            if (key > 0L) {
               if (matched) {
                  args = StringTable.packArgs(titleKey, decodeString(1585815930 + 6278, -1585815930 - -5746, (int) key),
                        new Object[0]);
                  method = StringTable.resolveMethod(-84246531622635407L, key);
                  Object title;
                  try {
                     title = method.invoke(null, args);
                  } catch (InvocationTargetException ex) {
                     throw ex.getTargetException();
                  }
                  args = StringTable.packArgs(task);
                  method = StringTable.resolveMethod(-200824858753171375L, key);
                  try {
                     method.invoke(null, args);
                  } catch (InvocationTargetException ex) {
                     throw ex.getTargetException();
                  }
                  args = StringTable.packArgs(title, (Runnable) () -> task.flushSurveyItems(), actionKey);
                  method = StringTable.resolveMethod(-201100285173920343L, key);
                  Object action;
                  try {
                     action = method.invoke(null, args);
                  } catch (InvocationTargetException ex) {
                     throw ex.getTargetException();
                  }
                  args = StringTable.packArgs(action);
                  method = StringTable.resolveMethod(-82837244520292863L, key);
                  try {
                     method.invoke(result, args);
                  } catch (InvocationTargetException ex) {
                     throw ex.getTargetException();
                  }
               }
               matched = source instanceof SessionListener;
            }
            // Adds an action that runs task.handleCompletedItems and sets hasCompleted. When the
            // list is exhausted, a true hasCompleted suppresses the refresh action.
            if (matched) {
               args = StringTable.packArgs(titleKey, decodeString(1585815930 + 6279, 1585815930 - 157, (int) key),
                     new Object[0]);
               method = StringTable.resolveMethod(-84246531622635407L, key);
               Object title;
               try {
                  title = method.invoke(null, args);
               } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
               }
               args = StringTable.packArgs(task);
               method = StringTable.resolveMethod(-200824858753171375L, key);
               try {
                  method.invoke(null, args);
               } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
               }
               args = StringTable.packArgs(title, (Runnable) () -> task.handleCompletedItems(), actionKey);
               method = StringTable.resolveMethod(-201100285173920343L, key);
               Object action;
               try {
                  action = method.invoke(null, args);
               } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
               }
               args = StringTable.packArgs(action);
               method = StringTable.resolveMethod(-82837244520292863L, key);
               try {
                  method.invoke(result, args);
               } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
               }
               hasCompleted = true;
            }
         }
         // With key 1, primary set and sources [ReflectiveRunner], one runner action is built and
         // hasCompleted stays false, so the refresh action is appended, giving two items. Sources
         // [RemoteChannel, SessionListener] give the survey and completed actions and skip the
         // refresh.
         if (!primary || matched) {
            return result;
         }
         args = StringTable.packArgs(titleKey, decodeString(1585815930 + 6284, 1585815930 + 16182, (int) key),
               new Object[0]);
         method = StringTable.resolveMethod(-84246531622635407L, key);
         Object title;
         try {
            title = method.invoke(null, args);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }
         args = StringTable.packArgs(task);
         method = StringTable.resolveMethod(-200824858753171375L, key);
         try {
            method.invoke(null, args);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }
         // The title and runnable have the argument shape that createNamedAction takes. The
         // runnable calls task.refreshState when run.
         args = StringTable.packArgs(title, (Runnable) () -> task.refreshState());
         method = StringTable.resolveMethod(-201455411646547403L, key);
         Object action;
         try {
            action = method.invoke(null, args);
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }
         args = StringTable.packArgs(action);
         method = StringTable.resolveMethod(-82837244520292863L, key);
         try {
            ((Boolean) method.invoke(result, args)).booleanValue();
            return result;
         } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   /**
    * Wraps the supplier, title and description in a SupplierAction. This factory checks none of
    * its arguments.
    */
   private static ActionItem createSupplierAction(String title, String description,
         Supplier<CompletionStage<Void>> supplier) {
      return new SupplierAction(supplier, title, description);
   }

   /**
    * Builds a RunnableAction. Whether the null checks run depends on the sign of key.
    */
   private static ActionItem createRunnableAction(@NotNull String title, @NotNull Runnable runnable, long key) {
      try {
         // A null title is checked only for a strictly positive key, and a null runnable only for
         // a key of zero or more. For a negative key both checks are skipped.
         if (key > 0L && title == null) {
            Object[] args = StringTable.packArgs(10);
            Method method = StringTable.resolveMethod(5380215261063236473L, key);
            try {
               method.invoke(null, args);
            } catch (InvocationTargetException ex) {
               throw ex.getTargetException();
            }
         }
         if (key >= 0L && runnable == null) {
            Object[] args = StringTable.packArgs(11);
            Method method = StringTable.resolveMethod(5380215261063236473L, key);
            try {
               method.invoke(null, args);
            } catch (InvocationTargetException ex) {
               throw ex.getTargetException();
            }
         }
         // The constructor takes the runnable first and the title second, the reverse of this
         // method's parameter order.
         return new RunnableAction(runnable, title);
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   /**
    * Wraps the runnable and title in a NamedAction without any checks.
    */
   private static ActionItem createNamedAction(@Nls String title, Runnable runnable) {
      return new NamedAction(runnable, title);
   }

   /**
    * Builds a formatted message for a numbered failure and throws it as IllegalArgumentException.
    */
   private static void throwFormattedError(int index) {
      long seed = 82986219292632L;
      // When secondary is set, neither switch runs, so args[0] and args[2] stay null and only
      // args[1] is filled.
      boolean secondary = FeatureFlags.isSecondaryEnabled();
      // The format pattern and every argument string come from decodeString with the same fixed
      // seed.
      String pattern = decodeString(-1138867230 - -(char) -16762, -1138867230 - -(char) -804, (int) seed);
      Object[] args = new Object[3];
      if (!secondary) {
         // Index 0 has no case of its own, so it shares the default entry with any index above 11.
         switch (index) {
            case 1:
               args[0] = decodeString(-1138867230 - -(char) -16760, 1138867230 - (char) -12834, (int) seed);
               break;
            case 2:
               args[0] = decodeString(-1138867230 - -(char) -16749, -1138736160 + -(char) -13134, (int) seed);
               break;
            case 3:
               args[0] = decodeString(-1138867230 - -(char) -16750, 1138867230 - (char) -12403, (int) seed);
               break;
            case 4:
               args[0] = decodeString(-1138867230 - -(char) -16747, -1138867230 - -(char) -6887, (int) seed);
               break;
            case 5:
               args[0] = decodeString(-1138867230 - -(char) -16748, 1138736160 + (char) -10281, (int) seed);
               break;
            case 6:
               args[0] = decodeString(-1138867230 - -(char) -16753, -1138867230 - -(char) -380, (int) seed);
               break;
            case 7:
               args[0] = decodeString(-1138867230 - -(char) -16754, -1138736160 + -(char) -8939, (int) seed);
               break;
            case 8:
               args[0] = decodeString(-1138867230 - -(char) -16751, 1138867230 - (char) -15138, (int) seed);
               break;
            case 9:
               args[0] = decodeString(-1138867230 - -(char) -16752, -1138867230 - -(char) -11073, (int) seed);
               break;
            case 10:
               args[0] = decodeString(-1138867230 - -(char) -16741, 1138736160 + (char) -13549, (int) seed);
               break;
            case 11:
               args[0] = decodeString(-1138867230 - -(char) -16742, -1138736160 + -(char) -3070, (int) seed);
               break;
            default:
               args[0] = decodeString(-1138867230 - -(char) -16759, 1138736160 + (char) -6941, (int) seed);
               break;
         }
      }
      // Filled the same way for every index, whatever the secondary flag holds.
      args[1] = decodeString(-1138867230 - -(char) -16739, -1138736160 + -(char) -11237, (int) seed);
      if (!secondary) {
         // Indices 10 and 11 share one third argument, indices 8 and 9 each have their own, and
         // every other index uses the default.
         switch (index) {
            case 8:
               args[2] = decodeString(-1138867230 - -(char) -16745, 1138736160 + (char) -8300, (int) seed);
               break;
            case 9:
               args[2] = decodeString(-1138867230 - -(char) -16746, 1138867230 - (char) -1449, (int) seed);
               break;
            case 10:
            case 11:
               args[2] = decodeString(-1138867230 - -(char) -16743, 1138867230 - (char) -13112, (int) seed);
               break;
            default:
               args[2] = decodeString(-1138867230 - -(char) -16740, 1138736160 + (char) -8530, (int) seed);
               break;
         }
      }
      // The three arguments are matched against the decoded pattern in order.
      String message = String.format(pattern, args);
      throw new IllegalArgumentException(message);
   }

   // Decodes an entry of the encoded string table once and caches the result.
   private static String decodeString(int slotKey, int cipherKey, int seed) {
      // The slot mixes slotKey, the caller's seed and a constant, keeping the low 16 bits. For
      // example, a mix of 0x12345 keeps 0x2345. Because both arrays have 31 entries, callers must
      // pass values whose mix falls in 0 to 30.
      int slot = (slotKey ^ seed ^ 0x45bd) & 0xffff;
      // Decoding happens only on the first request for a slot. After that, the cached string is
      // returned whatever cipherKey and seed a later caller passes.
      if (decodedStrings[slot] == null) {
         char[] chars = encodedStrings[slot].toCharArray();
         int shift;
         // The starting shift is chosen by the low 8 bits of the first encoded character from a
         // 256-entry table; the default covers 255.
         switch (chars[0] & 0xff) {
            case 0: shift = 177; break;
            case 1: shift = 227; break;
            case 2: shift = 191; break;
            case 3: shift = 14; break;
            case 4: shift = 144; break;
            case 5: shift = 212; break;
            case 6: shift = 26; break;
            case 7: shift = 169; break;
            case 8: shift = 255; break;
            case 9: shift = 210; break;
            case 10: shift = 124; break;
            case 11: shift = 211; break;
            case 12: shift = 10; break;
            case 13: shift = 155; break;
            case 14: shift = 56; break;
            case 15: shift = 152; break;
            case 16: shift = 70; break;
            case 17: shift = 34; break;
            case 18: shift = 175; break;
            case 19: shift = 148; break;
            case 20: shift = 6; break;
            case 21: shift = 147; break;
            case 22: shift = 65; break;
            case 23: shift = 182; break;
            case 24: shift = 153; break;
            case 25: shift = 230; break;
            case 26: shift = 102; break;
            case 27: shift = 142; break;
            case 28: shift = 55; break;
            case 29: shift = 204; break;
            case 30: shift = 23; break;
            case 31: shift = 101; break;
            case 32: shift = 173; break;
            case 33: shift = 114; break;
            case 34: shift = 33; break;
            case 35: shift = 229; break;
            case 36: shift = 2; break;
            case 37: shift = 110; break;
            case 38: shift = 231; break;
            case 39: shift = 190; break;
            case 40: shift = 123; break;
            case 41: shift = 112; break;
            case 42: shift = 31; break;
            case 43: shift = 30; break;
            case 44: shift = 163; break;
            case 45: shift = 128; break;
            case 46: shift = 120; break;
            case 47: shift = 134; break;
            case 48: shift = 66; break;
            case 49: shift = 188; break;
            case 50: shift = 18; break;
            case 51: shift = 162; break;
            case 52: shift = 138; break;
            case 53: shift = 116; break;
            case 54: shift = 105; break;
            case 55: shift = 42; break;
            case 56: shift = 92; break;
            case 57: shift = 63; break;
            case 58: shift = 106; break;
            case 59: shift = 81; break;
            case 60: shift = 79; break;
            case 61: shift = 96; break;
            case 62: shift = 11; break;
            case 63: shift = 171; break;
            case 64: shift = 244; break;
            case 65: shift = 57; break;
            case 66: shift = 45; break;
            case 67: shift = 241; break;
            case 68: shift = 117; break;
            case 69: shift = 218; break;
            case 70: shift = 176; break;
            case 71: shift = 165; break;
            case 72: shift = 107; break;
            case 73: shift = 184; break;
            case 74: shift = 37; break;
            case 75: shift = 240; break;
            case 76: shift = 249; break;
            case 77: shift = 161; break;
            case 78: shift = 87; break;
            case 79: shift = 59; break;
            case 80: shift = 93; break;
            case 81: shift = 12; break;
            case 82: shift = 61; break;
            case 83: shift = 16; break;
            case 84: shift = 208; break;
            case 85: shift = 235; break;
            case 86: shift = 24; break;
            case 87: shift = 4; break;
            case 88: shift = 198; break;
            case 89: shift = 47; break;
            case 90: shift = 220; break;
            case 91: shift = 119; break;
            case 92: shift = 122; break;
            case 93: shift = 156; break;
            case 94: shift = 224; break;
            case 95: shift = 131; break;
            case 96: shift = 197; break;
            case 97: shift = 213; break;
            case 98: shift = 232; break;
            case 99: shift = 68; break;
            case 100: shift = 54; break;
            case 101: shift = 44; break;
            case 102: shift = 168; break;
            case 103: shift = 252; break;
            case 104: shift = 146; break;
            case 105: shift = 53; break;
            case 106: shift = 36; break;
            case 107: shift = 201; break;
            case 108: shift = 67; break;
            case 109: shift = 242; break;
            case 110: shift = 40; break;
            case 111: shift = 130; break;
            case 112: shift = 254; break;
            case 113: shift = 99; break;
            case 114: shift = 49; break;
            case 115: shift = 129; break;
            case 116: shift = 246; break;
            case 117: shift = 113; break;
            case 118: shift = 214; break;
            case 119: shift = 46; break;
            case 120: shift = 109; break;
            case 121: shift = 206; break;
            case 122: shift = 32; break;
            case 123: shift = 41; break;
            case 124: shift = 84; break;
            case 125: shift = 216; break;
            case 126: shift = 140; break;
            case 127: shift = 179; break;
            case 128: shift = 139; break;
            case 129: shift = 3; break;
            case 130: shift = 118; break;
            case 131: shift = 195; break;
            case 132: shift = 51; break;
            case 133: shift = 172; break;
            case 134: shift = 111; break;
            case 135: shift = 77; break;
            case 136: shift = 237; break;
            case 137: shift = 15; break;
            case 138: shift = 108; break;
            case 139: shift = 160; break;
            case 140: shift = 183; break;
            case 141: shift = 135; break;
            case 142: shift = 9; break;
            case 143: shift = 203; break;
            case 144: shift = 132; break;
            case 145: shift = 29; break;
            case 146: shift = 189; break;
            case 147: shift = 221; break;
            case 148: shift = 158; break;
            case 149: shift = 226; break;
            case 150: shift = 248; break;
            case 151: shift = 149; break;
            case 152: shift = 215; break;
            case 153: shift = 28; break;
            case 154: shift = 60; break;
            case 155: shift = 228; break;
            case 156: shift = 20; break;
            case 157: shift = 50; break;
            case 158: shift = 85; break;
            case 159: shift = 233; break;
            case 160: shift = 39; break;
            case 161: shift = 35; break;
            case 162: shift = 154; break;
            case 163: shift = 19; break;
            case 164: shift = 245; break;
            case 165: shift = 103; break;
            case 166: shift = 97; break;
            case 167: shift = 209; break;
            case 168: shift = 52; break;
            case 169: shift = 73; break;
            case 170: shift = 25; break;
            case 171: shift = 94; break;
            case 172: shift = 164; break;
            case 173: shift = 74; break;
            case 174: shift = 217; break;
            case 175: shift = 205; break;
            case 176: shift = 187; break;
            case 177: shift = 239; break;
            case 178: shift = 78; break;
            case 179: shift = 90; break;
            case 180: shift = 166; break;
            case 181: shift = 219; break;
            case 182: shift = 22; break;
            case 183: shift = 100; break;
            case 184: shift = 17; break;
            case 185: shift = 115; break;
            case 186: shift = 167; break;
            case 187: shift = 83; break;
            case 188: shift = 225; break;
            case 189: shift = 186; break;
            case 190: shift = 8; break;
            case 191: shift = 5; break;
            case 192: shift = 0; break;
            case 193: shift = 247; break;
            case 194: shift = 127; break;
            case 195: shift = 199; break;
            case 196: shift = 121; break;
            case 197: shift = 196; break;
            case 198: shift = 133; break;
            case 199: shift = 151; break;
            case 200: shift = 222; break;
            case 201: shift = 72; break;
            case 202: shift = 80; break;
            case 203: shift = 126; break;
            case 204: shift = 141; break;
            case 205: shift = 185; break;
            case 206: shift = 137; break;
            case 207: shift = 136; break;
            case 208: shift = 64; break;
            case 209: shift = 7; break;
            case 210: shift = 104; break;
            case 211: shift = 86; break;
            case 212: shift = 71; break;
            case 213: shift = 207; break;
            case 214: shift = 202; break;
            case 215: shift = 223; break;
            case 216: shift = 170; break;
            case 217: shift = 181; break;
            case 218: shift = 178; break;
            case 219: shift = 193; break;
            case 220: shift = 236; break;
            case 221: shift = 89; break;
            case 222: shift = 125; break;
            case 223: shift = 48; break;
            case 224: shift = 180; break;
            case 225: shift = 88; break;
            case 226: shift = 159; break;
            case 227: shift = 27; break;
            case 228: shift = 43; break;
            case 229: shift = 58; break;
            case 230: shift = 192; break;
            case 231: shift = 98; break;
            case 232: shift = 91; break;
            case 233: shift = 1; break;
            case 234: shift = 174; break;
            case 235: shift = 69; break;
            case 236: shift = 21; break;
            case 237: shift = 194; break;
            case 238: shift = 95; break;
            case 239: shift = 76; break;
            case 240: shift = 145; break;
            case 241: shift = 251; break;
            case 242: shift = 143; break;
            case 243: shift = 150; break;
            case 244: shift = 62; break;
            case 245: shift = 243; break;
            case 246: shift = 238; break;
            case 247: shift = 250; break;
            case 248: shift = 82; break;
            case 249: shift = 253; break;
            case 250: shift = 157; break;
            case 251: shift = 13; break;
            case 252: shift = 38; break;
            case 253: shift = 75; break;
            case 254: shift = 234; break;
            default: shift = 200; break;
         }
         int mixed;
         // The even-position key is the low byte of cipherKey ^ seed minus the shift, wrapped into
         // 0 to 255. A low byte of 16 with a shift of 200 gives 16 - 200 = -184, plus 256 = 72.
         int even = ((mixed = cipherKey ^ seed) & 0xff) - shift;
         if (even < 0) {
            even += 256;
         }
         // The odd-position key uses bits 8 to 15 of the same mix, minus the same shift and
         // wrapped the same way.
         int odd = ((mixed & 0xffff) >>> 8) - shift;
         if (odd < 0) {
            odd += 256;
         }
         for (int index = 0; index < chars.length; index++) {
            char value = chars[index];
            // Even and odd positions use independent rolling keys, so each half of the string only
            // affects its own key stream.
            if (index % 2 == 0) {
               chars[index] = (char) (value ^ even);
               // The key is rotated right by 3 within 8 bits and then XOR-ed with the character
               // just decoded, so each output character depends on every earlier one at the same
               // parity. A key of 1 rotates to 32, and after a decoded 65 it becomes 32 ^ 65 = 97.
               even = ((even >>> 3 | even << 5) ^ chars[index]) & 0xff;
            } else {
               chars[index] = (char) (value ^ odd);
               odd = ((odd >>> 3 | odd << 5) ^ chars[index]) & 0xff;
            }
         }
         // Stored interned, so every caller of this slot receives the same String instance.
         decodedStrings[slot] = new String(chars).intern();
      }
      return decodedStrings[slot];
   }

   /**
    * The generic type is inferred as RuntimeException at each call site, so the compiler does not
    * require callers to catch or declare the checked exceptions passed through here.
    */
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast is unchecked and erased, so the original Throwable leaves unchanged. Callers
      // write throw rethrow(x) so the compiler treats the statement as ending the method, since no
      // value is ever returned.
      throw (T) thrown;
   }
}
