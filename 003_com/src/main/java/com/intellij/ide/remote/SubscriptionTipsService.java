/*
 * Builds tip entries for an application and context, keeps a boolean per tip title, and serves a
 * listing request asynchronously. Nearly every call and field access goes through StringTable: an
 * id plus a long key yields a Method or Field, arguments are packed into an Object[],
 * InvocationTargetException is unwrapped, and any Throwable leaves through uncheck. Keys come from
 * XORing a given key with constants. They are passed whole, or split into a 48-bit high long and a
 * 16-bit low short that the receiver rejoins. Text comes from a 22-slot table decoded lazily.
 */
package com.intellij.ide.remote;

import com.intellij.ide.coroutines.AccountHandler;
import com.intellij.ide.coroutines.ClientApplication;
import com.intellij.ide.notifications.bridge.Callback;
import com.intellij.ide.notifications.bridge.ClientContext;
import com.intellij.ide.notifications.bridge.ClientSessionProxy;
import com.intellij.ide.fusproxy.Event;
import com.intellij.ide.remote.model.ActionContext;
import com.intellij.ide.remote.model.SessionCardKind;
import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.shared.protocol.ListResult;
import com.jetbrains.codeWithMe.model.StringTable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.Executor;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;

/**
 * One instance serves one application and context. By the time the constructor returns, it has
 * already run its tip-building call, a seeding pass over the tips and a state refresh, so a new
 * instance is fully populated.
 */
public final class SubscriptionTipsService extends AbstractSubscriptionService implements SubscriptionTipsProvider {
  /**
   * Assigned at the end of the static initializer, after the raw string table is built.
   */
  private static final Logger LOG;

  @NotNull
  private final Executor executor;

  @NotNull
  private ClientSessionProxy state;

  /**
   * Insertion-ordered, so iteration follows the order in which titles were first put. A later put
   * for the same title replaces the value but keeps its position.
   */
  private final Map<String, Boolean> flags = new LinkedHashMap<>();
  /**
   * Holds whatever list the tip-building reflective call in the constructor returned.
   */
  private final List<NamedText> tips;
  /**
   * Result of a static reflective call made with the application, the context and a split key.
   */
  private final boolean tipsAvailable;

  @NotNull
  private final ApplicationInfoEx appInfo;
  /**
   * True only when the object the context reports for the derived key equals the application
   * passed in.
   */
  private final boolean matchesOwner;
  /**
   * Unboxed result of a reflective call on the context that takes the application; it is fixed for
   * the life of the instance.
   */
  private final boolean enabled;

  /**
   * Raw chunks from the static initializer, indexed by the slot that decode computes. Decoding
   * works on a char copy, so these entries are never changed.
   */
  private static final String[] encodedStrings;
  /**
   * Cache parallel to encodedStrings. A null slot means not yet decoded; once filled, a slot is
   * returned unchanged on every later call.
   */
  private static final String[] decodedStrings;

  // Builds the encoded string table from two blobs of length-prefixed chunks.
  static {
    // Holds one interned string per chunk. Reading more than 22 chunks in total would throw
    // ArrayIndexOutOfBoundsException.
    String[] decoded = new String[22];
    int count = 0;
    String blob = "";
    int blobLength = "".length();
    // Length of the first chunk of the current blob; the lengths of later chunks are read from the
    // blob itself.
    int chunkLength = '5';
    // Starts one before the blob because the loop increments pos before each read, and that
    // increment also steps over the length char that precedes every chunk after the first.
    // Example: with a first length of 3 and a length char of 2 at index 3, the reads cover indices
    // 0 to 2 and then 4 to 5.
    int pos = -1;
    // Per-blob base value that is combined with a position mask to form each char's XOR value.
    int key = 104;
    boolean lastBlob = false;
    while (true) {
      pos++;
      char[] chars = blob.substring(pos, pos + chunkLength).toCharArray();
      int index = 0;
      // The do-while touches chars[0] before testing the length, so a zero-length chunk would
      // throw instead of producing an empty string.
      do {
        int mask;
        // The mask cycles with period 7 over the char's index within the chunk, so index 9 uses
        // the same mask as index 2. Because the XOR value is key ^ mask, the same char decodes
        // differently in the two blobs.
        switch (index % 7) {
          case 0:
            mask = 89; break;
          case 1:
            mask = 108; break;
          case 2:
            mask = 14; break;
          case 3:
            mask = 79; break;
          case 4:
            mask = 81; break;
          case 5:
            mask = 72; break;
          default:
            mask = 87;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      // Interning makes equal decoded chunks share one String instance.
      decoded[count++] = new String(chars).intern();
      // Moves past the chunk. If data remains, the char at the new position is the length of the
      // next chunk.
      if ((pos += chunkLength) < blobLength) {
        chunkLength = blob.charAt(pos);
        continue;
      }
      // The second time a blob runs out, the loop ends; the first time, it falls through to switch
      // blobs.
      if (lastBlob) {
        break;
      }
      // Resets every cursor for the second blob, with its own first-chunk length and base key, and
      // marks it as the last.
      blob = "";
      blobLength = "".length();
      chunkLength = '\u0015';
      pos = -1;
      key = 26;
      lastBlob = true;
    }
    // Only the raw table is built here. decodedStrings starts with every slot null and decode
    // fills it on demand.
    encodedStrings = decoded;
    decodedStrings = new String[22];
    LOG = Logger.getInstance(SubscriptionTipsService.class);
  }

  /**
   * Every sub-key is derived from key by XOR with its own constant, so one key value determines
   * all lookups and nested calls made during construction.
   */
  public SubscriptionTipsService(@NotNull AccountHandler accountHandler,
                                 @NotNull ClientApplication application,
                                 @NotNull ClientContext ctx,
                                 @NotNull long key,
                                 @NotNull ActionContext actionCtx,
                                 @NotNull Executor executor,
                                 @NotNull ApplicationInfoEx applicationInfo,
                                 @NotNull Callback callback) {
    // super must run first, so the parent's key is derived inline from the raw key before any
    // other work.
    super(key ^ 0xf973b73f8fL, accountHandler, application, ctx, actionCtx, callback);
    // keys passed on as (high, low) pairs are split into the upper 48 and the lower 16 bits
    long ownerKey = key ^ 0x68b99aaa8119L;
    long enabledKey = key ^ 0x6cb2c8e18d80L;
    // Example: if enabledKey is 0x0000123456789ABC, the high part is 0x12345678 and the low part
    // is 0x9ABC. Cast to short, that low part is negative, but receivers mask it back with << 48
    // >>> 48, so no bits are lost.
    long enabledKeyHigh = enabledKey >>> 16;
    int enabledKeyLow = (int) (enabledKey << 48 >>> 48);
    long proxyKey = key ^ 0x6f7509e3612fL;
    long tipsKey = key ^ 0x2032d69ccbeeL;
    long tipsKeyHigh = tipsKey >>> 16;
    int tipsKeyLow = (int) (tipsKey << 48 >>> 48);
    long availableKey = key ^ 0x351845e17052L;
    long availableKeyHigh = availableKey >>> 16;
    int availableKeyLow = (int) (availableKey << 48 >>> 48);
    long refreshKey = key ^ 0x35c1d3d0c950L;
    // All reflective steps share one try, so any failure, checked or not, leaves the constructor
    // unchanged through uncheck.
    try {
      Object[] ownerArgs = StringTable.packArgs(ownerKey);
      // Invokes the method resolved for this id and key on ctx with ownerKey. Rethrowing
      // getTargetException lets the callee's own exception reach the caller instead of the
      // reflection wrapper; every invoke below repeats this pattern.
      Method ownerMethod = StringTable.resolveMethod(-6232416407285484207L, key);
      ClientApplication owner;
      try {
        owner = (ClientApplication) ownerMethod.invoke(ctx, ownerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // equals is called on the non-null application, so a null owner yields false rather than an
      // exception.
      this.matchesOwner = application.equals(owner);
      Object[] enabledArgs = StringTable.packArgs(enabledKeyHigh, (short) enabledKeyLow, application);
      Method enabledMethod = StringTable.resolveMethod(-6183593702206278128L, key);
      boolean applicationEnabled;
      try {
        // Casting to Boolean and assigning to a boolean unboxes the value, so a null result would
        // throw NullPointerException.
        applicationEnabled = (Boolean) enabledMethod.invoke(ctx, enabledArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.enabled = applicationEnabled;
      this.executor = executor;
      // The proxy gets its own derived key and is stored through a resolved Field rather than by
      // direct assignment.
      ClientSessionProxy proxy = new ClientSessionProxy(actionCtx, ctx, application, proxyKey);
      StringTable.resolveField(-6059822654812694183L, key).set(this, proxy);
      this.appInfo = applicationInfo;
      // The argument order (long high, application, short low, ctx) matches the parameters of
      // buildTips.
      Object[] tipsArgs = StringTable.packArgs(tipsKeyHigh, application, (short) tipsKeyLow, ctx);
      Method tipsMethod = StringTable.resolveMethod(-6060000586607610641L, key);
      List tipList;
      try {
        // Invoked on this after executor, the proxy field and appInfo are assigned, so a callee
        // reading them sees set values.
        tipList = (List) tipsMethod.invoke(this, tipsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Once the list is stored, each element of the list read back from a resolved field goes
      // through a lambda. The lambda takes the element's no-arg result and passes it, with Boolean
      // false, to a two-argument method on another field's object, so every tip is first paired
      // with false.
      this.tips = tipList;
      ((List) StringTable.resolveField(-6059661873867768293L, key).get(this))
        .forEach((Consumer<NamedText>) tip -> {
          try {
            long tipKey = 12898576948030L;
            Object flagMap = StringTable.resolveField(-2869262242269635638L, tipKey).get(this);
            Object[] titleArgs = StringTable.packNoArgs();
            Method titleMethod = StringTable.resolveMethod(-2869189835437491866L, tipKey);
            Object title;
            try {
              title = titleMethod.invoke(tip, titleArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] putArgs = StringTable.packArgs(title, Boolean.valueOf(false));
            Method putMethod = StringTable.resolveMethod(-2695421026266441437L, tipKey);
            try {
              putMethod.invoke(flagMap, putArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable thrown) {
            // Consumer.accept cannot throw checked exceptions, so uncheck lets any Throwable
            // escape forEach and then the constructor.
            throw uncheck(thrown);
          }
        });
      Object[] availableArgs = StringTable.packArgs(application, ctx, availableKeyHigh, (short) availableKeyLow);
      Method availableMethod = StringTable.resolveMethod(-6229317974211957784L, key);
      boolean available;
      try {
        // A null target means the resolved method is static; the arguments put the application and
        // ctx before the split key.
        available = (Boolean) availableMethod.invoke(null, availableArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.tipsAvailable = available;
      Object[] refreshArgs = StringTable.packArgs(refreshKey);
      // Runs last, after every final field has been assigned, with one whole key; this matches the
      // refreshState(long) signature.
      Method refreshMethod = StringTable.resolveMethod(-6059906974149308833L, key);
      try {
        refreshMethod.invoke(this, refreshArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw uncheck(thrown);
    }
  }

  /**
   * Publishes three named values through the same method id. Each call passes a static name
   * object, stateKey and a value. The caller passes one whole key, not a split pair.
   */
  private void refreshState(long key) {
    try {
      long stateKey = key ^ 0x20f6d883355aL;
      // Read once, so all three values are computed against the same flag state.
      boolean flag = FeatureFlags.isFlagSet();
      Object primaryName = StringTable.resolveField(7112940394592163050L, key).get(null);
      // The first value comes from a static call applied to the content of an instance field.
      Object[] primaryValueArgs = StringTable.packArgs(StringTable.resolveField(7113422830799353675L, key)
        .get(this));
      Method primaryValueMethod = StringTable.resolveMethod(7140989818319763088L, key);
      Object primaryValue;
      try {
        primaryValue = primaryValueMethod.invoke(null, primaryValueArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] primaryArgs = StringTable.packArgs(primaryName, stateKey, primaryValue);
      Method primaryMethod = StringTable.resolveMethod(6975254497158606419L, key);
      try {
        primaryMethod.invoke(this, primaryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Worked values: with the flag off, a true field gives 30 and a false field gives null; with
      // the flag on, the value is 1 or 0 directly.
      FeatureFlags intervalName = (FeatureFlags) StringTable.resolveField(7135752157338150804L, key).get(null);
      // Uses the same field id as the availability read below, so both values come from one
      // boolean.
      int enabledValue = StringTable.resolveField(7112341456589716583L, key).getBoolean(this) ? 1 : 0;
      Integer interval;
      if (flag) {
        interval = enabledValue;
      } else {
        interval = enabledValue != 0 ? Integer.valueOf(30) : null;
      }
      Object[] intervalArgs = StringTable.packArgs(intervalName, stateKey, interval);
      Method intervalMethod = StringTable.resolveMethod(6975254497158606419L, key);
      try {
        intervalMethod.invoke(this, intervalArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      FeatureFlags availableName = (FeatureFlags) StringTable.resolveField(7112992403151711948L, key).get(null);
      boolean available = StringTable.resolveField(7112341456589716583L, key).getBoolean(this);
      // With the flag off, a false first field falls back to a second field; with the flag on, the
      // first field alone decides. Example: flag off, first field false, second field true
      // publishes true.
      if (!flag && !available) {
        available = StringTable.resolveField(7112437101226530833L, key).getBoolean(this);
      }
      Object[] availableArgs = StringTable.packArgs(availableName, stateKey, Boolean.valueOf(available));
      Method availableMethod = StringTable.resolveMethod(6975254497158606419L, key);
      try {
        availableMethod.invoke(this, availableArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw uncheck(thrown);
    }
  }

  /**
   * Validates a listener key, collects the titles whose value is true, publishes a state value,
   * then sends one of two requests. It returns the future produced by attaching a handler to that
   * request.
   */
  @Override
  public CompletionStage<Void> listEntries() {
    try {
      // Fixed key local to this method; every sub-key below is this key XORed with a constant.
      long key = 64958158654191L;
      long lookupKey = key ^ 0x31f8aecb607bL;
      long lookupKeyHigh = lookupKey >>> 16;
      int lookupKeyLow = (int) (lookupKey << 48 >>> 48);
      long rejectKey = key ^ 0x6ed1533c6390L;
      long stateKey = key ^ 0x173827c09e10L;
      long kindKey = key ^ 0x3149b68cfaafL;
      long allowedListKey = key ^ 0x70275dabc410L;
      long titlesListKey = key ^ 0x3474ef322569L;
      Object[] lookupArgs = StringTable.packArgs(lookupKeyHigh,
        StringTable.resolveField(-3994627351560886580L, key).get(null), (short) lookupKeyLow);
      Method lookupMethod = StringTable.resolveMethod(-3791276037497778330L, key);
      Object lookupResult;
      try {
        // Invoked on this with a split key placed around a static field value; the result is cast
        // to ListenerKey.
        lookupResult = lookupMethod.invoke(this, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ListenerKey listenerKey = (ListenerKey) lookupResult;
      Object[] rejectArgs = StringTable.packArgs(rejectKey);
      Method rejectMethod = StringTable.resolveMethod(-3990773699089041687L, key);
      boolean rejected;
      try {
        rejected = (Boolean) rejectMethod.invoke(listenerKey, rejectArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // A true answer logs through a Logger held in a static field and then throws, so no request
      // is sent and no future is returned.
      if (rejected) {
        String message = decode(-1073201160 + -(char) -10124, -1073201160 + -(char) -3838, (int) key);
        ((Logger) StringTable.resolveField(-3891859119578763887L, key).get(null)).error(message);
        throw new IllegalStateException(message);
      }

      // From here to allowedTitles, a stream pipeline runs reflectively over the entries of a
      // field's map. Entries are filtered by value, mapped to a String and collected into a list.
      Object flagMap = StringTable.resolveField(-3891279822622307813L, key).get(this);
      Object[] entrySetArgs = StringTable.packNoArgs();
      Method entrySetMethod = StringTable.resolveMethod(-3798281950828867842L, key);
      Object entrySet;
      try {
        entrySet = entrySetMethod.invoke(flagMap, entrySetArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] streamArgs = StringTable.packNoArgs();
      Method streamMethod = StringTable.resolveMethod(-3992145496352801038L, key);
      Object entryStream;
      try {
        entryStream = streamMethod.invoke(entrySet, streamArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The predicate returns the entry's no-arg result unboxed, so a null value throws
      // NullPointerException instead of being skipped.
      Object[] filterArgs = StringTable.packArgs((Predicate<Map.Entry>) entry -> {
        try {
          long entryKey = 67265675710918L;
          Object[] valueArgs = StringTable.packNoArgs();
          Method valueMethod = StringTable.resolveMethod(-3431597732109140938L, entryKey);
          Object value;
          try {
            value = valueMethod.invoke(entry, valueArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return (Boolean) value;
        } catch (Throwable thrown) {
          throw uncheck(thrown);
        }
      });
      Method filterMethod = StringTable.resolveMethod(-3965321551675868715L, key);
      Object filteredStream;
      try {
        filteredStream = filterMethod.invoke(entryStream, filterArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Maps each kept entry to the String that a no-arg call on it returns. Example: if the
      // filter sees a→true, b→false, c→true, the collected list holds a and c.
      Object[] mapArgs = StringTable.packArgs((Function<Map.Entry, String>) entry -> {
        try {
          long entryKey = 136813576070825L;
          Object[] titleArgs = StringTable.packNoArgs();
          Method titleMethod = StringTable.resolveMethod(2810762315872691918L, entryKey);
          Object title;
          try {
            title = titleMethod.invoke(entry, titleArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return (String) title;
        } catch (Throwable thrown) {
          throw uncheck(thrown);
        }
      });
      Method mapMethod = StringTable.resolveMethod(-3970696938894246536L, key);
      Object titleStream;
      try {
        titleStream = mapMethod.invoke(filteredStream, mapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] collectArgs = StringTable.packNoArgs();
      Method collectMethod = StringTable.resolveMethod(-3965693512553671550L, key);
      List allowedTitles;
      try {
        allowedTitles = (List) collectMethod.invoke(titleStream, collectArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Publishes a state value from a static no-arg call before deciding which request to send.
      Object stateName = StringTable.resolveField(-3990207854436169638L, key).get(null);
      Object[] stateValueArgs = StringTable.packNoArgs();
      Method stateValueMethod = StringTable.resolveMethod(-3992857272351933691L, key);
      Object stateValue;
      try {
        stateValue = stateValueMethod.invoke(null, stateValueArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] stateArgs = StringTable.packArgs(stateName, stateKey, stateValue);
      Method stateMethod = StringTable.resolveMethod(-3781015099258043111L, key);
      try {
        stateMethod.invoke(this, stateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] kindArgs = StringTable.packArgs(kindKey);
      Method kindMethod = StringTable.resolveMethod(-3990694821109720467L, key);
      Object kind;
      try {
        kind = kindMethod.invoke(listenerKey, kindArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Reference comparison with a static SessionCardKind field, so only that exact instance
      // counts as allowed.
      boolean allowed = kind == (SessionCardKind) StringTable.resolveField(-3767007957075547876L, key).get(null);

      CompletableFuture future;
      // Sending the request and attaching the handler both happen while holding the lock on a
      // context object read from a field. The handler body runs when the request future completes,
      // which need not be inside this block.
      synchronized ((ClientContext) StringTable.resolveField(-3990501317253155372L, key).get(this)) {
        CompletableFuture listFuture;
        // The allowed branch sends only its key; the other branch also sends the titles computed
        // above, so those titles matter only when allowed is false.
        if (allowed) {
          Object sender = StringTable.resolveField(-3891904569846449341L, key).get(this);
          Object[] sendArgs = StringTable.packArgs(allowedListKey);
          Method sendMethod = StringTable.resolveMethod(-4005011569622387258L, key);
          try {
            listFuture = (CompletableFuture) sendMethod.invoke(sender, sendArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } else {
          Object sender = StringTable.resolveField(-3891904569846449341L, key).get(this);
          Object[] sendArgs = StringTable.packArgs(titlesListKey, allowedTitles);
          Method sendMethod = StringTable.resolveMethod(-4005082283505416238L, key);
          try {
            listFuture = (CompletableFuture) sendMethod.invoke(sender, sendArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // The handler's path depends on the flag as read when the handler runs, not when the
        // request was sent.
        Object[] handleArgs = StringTable.packArgs((BiFunction<ListResult, Throwable, Void>) (result, error) -> {
          try {
            long handlerKey = 417420893929L;
            long eventKey = handlerKey ^ 0x5f77eaf2931L;
            long eventKeyHigh = eventKey >>> 16;
            int eventKeyLow = (int) (eventKey << 48 >>> 48);
            long resultKey = handlerKey ^ 0x2c4d28010a16L;
            long clearKey = handlerKey ^ 0x747ea524a1a1L;
            long clearKeyHigh = clearKey >>> 16;
            int clearKeyLow = (int) (clearKey << 48 >>> 48);
            long failureKey = handlerKey ^ 0x113985b7c8ffL;
            boolean flag = FeatureFlags.isFlagSet();

            // With the flag off and no error, the handler records an event, stores the converted
            // result, calls a clearing method and returns. With the flag off and an error, it
            // stores the conversion of null and then falls through to store the error. With the
            // flag on, it goes straight to the error store, even when error is null.
            if (!flag) {
              if (error == null) {
                Event event;
                // allowed is captured from the enclosing method, so the event chosen matches the
                // request that was actually sent.
                if (allowed) {
                  event = (Event) StringTable.resolveField(6660588688795997581L, handlerKey).get(null);
                } else {
                  event = (Event) StringTable.resolveField(6671063130506306375L, handlerKey).get(null);
                }
                Object[] eventArgs = StringTable.packArgs(eventKeyHigh, (short) eventKeyLow, event);
                Method eventMethod = StringTable.resolveMethod(6670535073208674734L, handlerKey);
                try {
                  eventMethod.invoke(this, eventArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object resultName = StringTable.resolveField(6672597891830930524L, handlerKey).get(null);
                Object[] convertArgs = StringTable.packArgs(result);
                Method convertMethod = StringTable.resolveMethod(6672965638750771617L, handlerKey);
                Object converted;
                try {
                  converted = convertMethod.invoke(null, convertArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] storeArgs = StringTable.packArgs(resultName, resultKey, converted);
                Method storeMethod = StringTable.resolveMethod(6881809991340626207L, handlerKey);
                try {
                  storeMethod.invoke(this, storeArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] clearArgs = StringTable.packArgs(StringTable.resolveField(6670170326176903383L,
                  handlerKey).get(null), null, clearKeyHigh, (short) clearKeyLow);
                // The clearing call passes the same static value later used as the error name,
                // with null in place of an error, plus a split key.
                Method clearMethod = StringTable.resolveMethod(6671269157645693580L, handlerKey);
                try {
                  clearMethod.invoke(this, clearArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                return null;
              }

              // On failure, the result slot is written with the conversion of null before the
              // error itself is stored.
              Object resultName = StringTable.resolveField(6672597891830930524L, handlerKey).get(null);
              Object[] convertArgs = StringTable.packArgs(null);
              Method convertMethod = StringTable.resolveMethod(6672965638750771617L, handlerKey);
              Object converted;
              try {
                converted = convertMethod.invoke(null, convertArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] storeArgs = StringTable.packArgs(resultName, resultKey, converted);
              Method storeMethod = StringTable.resolveMethod(6881809991340626207L, handlerKey);
              try {
                storeMethod.invoke(this, storeArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }

            // Reached on failure with the flag off, and on every completion with the flag on. The
            // error value is stored under resultKey, the same key used for results.
            Object errorName = StringTable.resolveField(6670170326176903383L, handlerKey).get(null);
            Object[] errorArgs = StringTable.packArgs(failureKey, error);
            Method errorMethod = StringTable.resolveMethod(6670667948245312851L, handlerKey);
            Object errorValue;
            try {
              errorValue = errorMethod.invoke(null, errorArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] storeArgs = StringTable.packArgs(errorName, resultKey, errorValue);
            Method storeMethod = StringTable.resolveMethod(6881809991340626207L, handlerKey);
            try {
              storeMethod.invoke(this, storeArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // The handler always returns null; any exception inside it goes out through uncheck.
            return null;
          } catch (Throwable thrown) {
            throw uncheck(thrown);
          }
        }, StringTable.resolveField(-3891789985807126101L, key).get(this));
        Method handleMethod = StringTable.resolveMethod(-3992915037267295215L, key);
        try {
          // The future returned to the caller is the one this call produces, not listFuture
          // itself.
          future = (CompletableFuture) handleMethod.invoke(listFuture, handleArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return future;
    } catch (Throwable thrown) {
      throw uncheck(thrown);
    }
  }

  /**
   * Calls a two-argument method on a field's object with the title and the boxed allowed flag; a
   * repeated title is passed again with its new flag.
   */
  @Override
  public void register(String title, long keyHigh, boolean allowed, short keyLow) {
    try {
      // Example: keyHigh 0x1234 and keyLow (short) 0xABCD give key 0x1234ABCD. The << 48 >>> 48
      // mask keeps the negative short from filling the upper bits with ones.
      long key = keyHigh << 16 | (long) keyLow << 48 >>> 48;
      Object flagMap = StringTable.resolveField(1523118401124439751L, key).get(this);
      Object[] putArgs = StringTable.packArgs(title, Boolean.valueOf(allowed));
      Method putMethod = StringTable.resolveMethod(1700832301118968878L, key);
      try {
        putMethod.invoke(flagMap, putArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw uncheck(thrown);
    }
  }

  @Override
  public boolean isAllowed(long keyHigh, short keyLow, String title) {
    try {
      long key = keyHigh << 16 | (long) keyLow << 48 >>> 48;
      Boolean expected = Boolean.TRUE;
      Object flagMap = StringTable.resolveField(-2532353022455914689L, key).get(this);
      Object[] getArgs = StringTable.packArgs(title);
      Method getMethod = StringTable.resolveMethod(-2415821009494368172L, key);
      Object value;
      try {
        value = getMethod.invoke(flagMap, getArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Boolean.TRUE.equals returns false for null, so a title that was never registered reads as
      // not allowed, the same as one stored as false.
      return expected.equals(value);
    } catch (Throwable thrown) {
      throw uncheck(thrown);
    }
  }

  /**
   * Takes one whole key, unlike register and isAllowed, which take split keys.
   */
  @Override
  public boolean isClosed(long key) {
    try {
      return StringTable.resolveField(7339875104524902434L, key).getBoolean(this);
    } catch (Throwable thrown) {
      throw uncheck(thrown);
    }
  }

  /**
   * Builds two NamedText tips and returns one of four results. These are a default list, a
   * combined list from both tips, the form id cast to List, or a fresh ArrayList holding the
   * second tip, preceded by the first when subscription tips are available.
   */
  @NotNull
  private List buildTips(@NotNull long keyHigh,
                         @NotNull ClientApplication application,
                         short keyLow,
                         @NotNull ClientContext ctx) {
    try {
      // Rejoins the split key. keyLow keeps its sign as a short, and several branches below test
      // that sign.
      long key = keyHigh << 16 | (long) keyLow << 48 >>> 48;
      long formatKey = key ^ 0x6510f1033708L;
      // Read once; it gates both the branch logic below and whether the final list receives any
      // tips.
      boolean mode = FeatureFlags.isModeSet();

      // The title and format strings come from the decoded table. The format is given a
      // one-element value array holding a string that the context returns for the application.
      String firstTitle = decode(973719030 - (char) -2171, 973587960 + (char) -6000, (int) key);
      String firstFormat = decode(973719030 - (char) -2172, 973587960 + (char) -15891, (int) key);
      Object[] firstValues = new Object[1];
      Object[] ownerArgs = StringTable.packArgs(application);
      Method ownerMethod = StringTable.resolveMethod(7093172490045294744L, key);
      String ownerText;
      try {
        ownerText = (String) ownerMethod.invoke(ctx, ownerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      firstValues[0] = ownerText;
      Object[] firstArgs = StringTable.packArgs(formatKey, firstFormat, firstValues);
      Method firstFormatMethod = StringTable.resolveMethod(7095658760221254877L, key);
      String firstText;
      try {
        firstText = (String) firstFormatMethod.invoke(null, firstArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      NamedText firstTip = new NamedText(firstTitle, firstText);

      // The second tip formats its text with an empty value array.
      String secondTitle = decode(973719030 - (char) -2173, 973719030 - (char) -9705, (int) key);
      Object[] secondArgs = StringTable.packArgs(formatKey,
        decode(973719030 - (char) -2174, -973587960 + -(char) -4586, (int) key), new Object[0]);
      Method secondFormatMethod = StringTable.resolveMethod(7095658760221254877L, key);
      String secondText;
      try {
        secondText = (String) secondFormatMethod.invoke(null, secondArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      NamedText secondTip = new NamedText(secondTitle, secondText);

      // target starts as this and is replaced by an ApplicationInfoEx read from a field only when
      // skipCombined ends up true.
      Object target = this;
      resolve: {
        // skipCombined first holds field A, read on this line. With mode off, false returns the
        // combined list and true moves on. With mode on and A true, a negative keyLow jumps to the
        // form-id step; otherwise A is re-read and, if still true, moves on.
        boolean skipCombined = StringTable.resolveField(6920353862999899865L, key).getBoolean(this);
        check: {
          reload: {
            if (!mode) {
              break check;
            }
            if (skipCombined) {
              break reload;
            }
            // With mode on and A false, field B is read. A keyLow of zero or below lets B decide
            // alone, and false gives the combined list. A positive keyLow with B true re-reads A,
            // which is false, so the combined list is returned. With B false, the default list is
            // returned.
            skipCombined = StringTable.resolveField(6920456130475236015L, key).getBoolean(this);
            if (keyLow <= 0) {
              break check;
            }
            if (skipCombined) {
              break reload;
            }
            Object[] defaultArgs = StringTable.packNoArgs();
            Method defaultMethod = StringTable.resolveMethod(7104237786280536094L, key);
            List defaults;
            try {
              defaults = (List) defaultMethod.invoke(null, defaultArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            return defaults;
          }
          // Reached only through the break reload jumps. A negative keyLow here leaves target as
          // this and skips the combined-list check.
          if (keyLow < 0) {
            break resolve;
          }
          skipCombined = StringTable.resolveField(6920353862999899865L, key).getBoolean(target);
        }
        // Static call with both tips; its list is returned as is.
        if (!skipCombined) {
          Object[] combinedArgs = StringTable.packArgs(firstTip, secondTip);
          Method combinedMethod = StringTable.resolveMethod(6920870784689886687L, key);
          List combined;
          try {
            combined = (List) combinedMethod.invoke(null, combinedArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return combined;
        }
        // Reached when skipCombined is true; the same field also supplies subscriptionTips below.
        target = StringTable.resolveField(6920602871499898013L, key).get(this);
      }

      Object formId = ((ApplicationInfoEx) target).getSubscriptionFormId();
      // A null form id with a non-negative keyLow is replaced by the default list; a negative
      // keyLow returns formId cast to List.
      if (keyLow < 0 || formId == null) {
        if (keyLow >= 0) {
          Object[] defaultArgs = StringTable.packNoArgs();
          Method defaultMethod = StringTable.resolveMethod(7104237786280536094L, key);
          try {
            formId = defaultMethod.invoke(null, defaultArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return (List) formId;
      }

      ArrayList list = new ArrayList<>();
      boolean subscriptionTips = ((ApplicationInfoEx) StringTable.resolveField(6920602871499898013L, key)
        .get(this)).areSubscriptionTipsAvailable();
      // From the constructor, keyHigh comes from an unsigned shift and is non-negative, so for
      // that caller this test reduces to mode. Example: mode on with subscriptionTips false gives
      // a list holding only the second tip; mode off gives an empty list.
      if (keyHigh >= 0L && mode) {
        if (subscriptionTips) {
          Object[] addArgs = StringTable.packArgs(firstTip);
          Method addMethod = StringTable.resolveMethod(7094816217675891373L, key);
          try {
            addMethod.invoke(list, addArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] addArgs = StringTable.packArgs(secondTip);
        Method addMethod = StringTable.resolveMethod(7094816217675891373L, key);
        try {
          addMethod.invoke(list, addArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return list;
    } catch (Throwable thrown) {
      throw uncheck(thrown);
    }
  }

  // Returns an entry of the string table, decoding and caching it on first use.
  private static String decode(int offset, int code, int tag) {
    // The slot is the low 16 bits of offset, tag and a constant XORed together, and it must fall
    // in 0 to 21 or the array access throws. Callers pass the int cast of their key as tag, so the
    // same offset lands in a different slot under a different key.
    int slot = (offset ^ tag ^ 0xffffad6b) & 0xffff;

    // Each slot is decoded once; later calls return the cached string.
    if (decodedStrings[slot] == null) {
      char[] str = encodedStrings[slot].toCharArray();
      int keesh;

      // The low byte of the encoded first char selects keesh from a fixed 256-way table, and that
      // first char is then decoded like the rest.
      switch (str[0] & 0xff) {
        case 0:
          keesh = 41; break;
        case 1:
          keesh = 245; break;
        case 2:
          keesh = 169; break;
        case 3:
          keesh = 7; break;
        case 4:
          keesh = 214; break;
        case 5:
          keesh = 152; break;
        case 6:
          keesh = 234; break;
        case 7:
          keesh = 147; break;
        case 8:
          keesh = 93; break;
        case 9:
          keesh = 215; break;
        case 10:
          keesh = 18; break;
        case 11:
          keesh = 57; break;
        case 12:
          keesh = 62; break;
        case 13:
          keesh = 148; break;
        case 14:
          keesh = 203; break;
        case 15:
          keesh = 68; break;
        case 16:
          keesh = 16; break;
        case 17:
          keesh = 15; break;
        case 18:
          keesh = 184; break;
        case 19:
          keesh = 160; break;
        case 20:
          keesh = 176; break;
        case 21:
          keesh = 75; break;
        case 22:
          keesh = 199; break;
        case 23:
          keesh = 196; break;
        case 24:
          keesh = 132; break;
        case 25:
          keesh = 155; break;
        case 26:
          keesh = 251; break;
        case 27:
          keesh = 140; break;
        case 28:
          keesh = 130; break;
        case 29:
          keesh = 166; break;
        case 30:
          keesh = 101; break;
        case 31:
          keesh = 225; break;
        case 32:
          keesh = 90; break;
        case 33:
          keesh = 56; break;
        case 34:
          keesh = 249; break;
        case 35:
          keesh = 195; break;
        case 36:
          keesh = 170; break;
        case 37:
          keesh = 113; break;
        case 38:
          keesh = 141; break;
        case 39:
          keesh = 111; break;
        case 40:
          keesh = 149; break;
        case 41:
          keesh = 112; break;
        case 42:
          keesh = 129; break;
        case 43:
          keesh = 72; break;
        case 44:
          keesh = 13; break;
        case 45:
          keesh = 53; break;
        case 46:
          keesh = 85; break;
        case 47:
          keesh = 211; break;
        case 48:
          keesh = 65; break;
        case 49:
          keesh = 223; break;
        case 50:
          keesh = 109; break;
        case 51:
          keesh = 27; break;
        case 52:
          keesh = 163; break;
        case 53:
          keesh = 110; break;
        case 54:
          keesh = 14; break;
        case 55:
          keesh = 124; break;
        case 56:
          keesh = 79; break;
        case 57:
          keesh = 45; break;
        case 58:
          keesh = 121; break;
        case 59:
          keesh = 3; break;
        case 60:
          keesh = 217; break;
        case 61:
          keesh = 11; break;
        case 62:
          keesh = 139; break;
        case 63:
          keesh = 134; break;
        case 64:
          keesh = 82; break;
        case 65:
          keesh = 52; break;
        case 66:
          keesh = 188; break;
        case 67:
          keesh = 122; break;
        case 68:
          keesh = 59; break;
        case 69:
          keesh = 216; break;
        case 70:
          keesh = 37; break;
        case 71:
          keesh = 172; break;
        case 72:
          keesh = 125; break;
        case 73:
          keesh = 222; break;
        case 74:
          keesh = 235; break;
        case 75:
          keesh = 119; break;
        case 76:
          keesh = 252; break;
        case 77:
          keesh = 254; break;
        case 78:
          keesh = 241; break;
        case 79:
          keesh = 189; break;
        case 80:
          keesh = 87; break;
        case 81:
          keesh = 98; break;
        case 82:
          keesh = 123; break;
        case 83:
          keesh = 137; break;
        case 84:
          keesh = 69; break;
        case 85:
          keesh = 67; break;
        case 86:
          keesh = 94; break;
        case 87:
          keesh = 34; break;
        case 88:
          keesh = 218; break;
        case 89:
          keesh = 197; break;
        case 90:
          keesh = 118; break;
        case 91:
          keesh = 88; break;
        case 92:
          keesh = 228; break;
        case 93:
          keesh = 158; break;
        case 94:
          keesh = 162; break;
        case 95:
          keesh = 231; break;
        case 96:
          keesh = 71; break;
        case 97:
          keesh = 248; break;
        case 98:
          keesh = 10; break;
        case 99:
          keesh = 186; break;
        case 100:
          keesh = 114; break;
        case 101:
          keesh = 42; break;
        case 102:
          keesh = 246; break;
        case 103:
          keesh = 179; break;
        case 104:
          keesh = 193; break;
        case 105:
          keesh = 66; break;
        case 106:
          keesh = 4; break;
        case 107:
          keesh = 232; break;
        case 108:
          keesh = 126; break;
        case 109:
          keesh = 92; break;
        case 110:
          keesh = 204; break;
        case 111:
          keesh = 128; break;
        case 112:
          keesh = 157; break;
        case 113:
          keesh = 244; break;
        case 114:
          keesh = 25; break;
        case 115:
          keesh = 200; break;
        case 116:
          keesh = 131; break;
        case 117:
          keesh = 151; break;
        case 118:
          keesh = 36; break;
        case 119:
          keesh = 61; break;
        case 120:
          keesh = 164; break;
        case 121:
          keesh = 21; break;
        case 122:
          keesh = 230; break;
        case 123:
          keesh = 156; break;
        case 124:
          keesh = 80; break;
        case 125:
          keesh = 28; break;
        case 126:
          keesh = 194; break;
        case 127:
          keesh = 127; break;
        case 128:
          keesh = 198; break;
        case 129:
          keesh = 173; break;
        case 130:
          keesh = 5; break;
        case 131:
          keesh = 12; break;
        case 132:
          keesh = 104; break;
        case 133:
          keesh = 91; break;
        case 134:
          keesh = 51; break;
        case 135:
          keesh = 1; break;
        case 136:
          keesh = 2; break;
        case 137:
          keesh = 106; break;
        case 138:
          keesh = 0; break;
        case 139:
          keesh = 144; break;
        case 140:
          keesh = 102; break;
        case 141:
          keesh = 99; break;
        case 142:
          keesh = 250; break;
        case 143:
          keesh = 192; break;
        case 144:
          keesh = 26; break;
        case 145:
          keesh = 202; break;
        case 146:
          keesh = 108; break;
        case 147:
          keesh = 50; break;
        case 148:
          keesh = 206; break;
        case 149:
          keesh = 60; break;
        case 150:
          keesh = 242; break;
        case 151:
          keesh = 9; break;
        case 152:
          keesh = 237; break;
        case 153:
          keesh = 100; break;
        case 154:
          keesh = 115; break;
        case 155:
          keesh = 64; break;
        case 156:
          keesh = 253; break;
        case 157:
          keesh = 24; break;
        case 158:
          keesh = 201; break;
        case 159:
          keesh = 191; break;
        case 160:
          keesh = 135; break;
        case 161:
          keesh = 58; break;
        case 162:
          keesh = 133; break;
        case 163:
          keesh = 181; break;
        case 164:
          keesh = 205; break;
        case 165:
          keesh = 43; break;
        case 166:
          keesh = 143; break;
        case 167:
          keesh = 78; break;
        case 168:
          keesh = 167; break;
        case 169:
          keesh = 17; break;
        case 170:
          keesh = 107; break;
        case 171:
          keesh = 146; break;
        case 172:
          keesh = 47; break;
        case 173:
          keesh = 240; break;
        case 174:
          keesh = 229; break;
        case 175:
          keesh = 6; break;
        case 176:
          keesh = 171; break;
        case 177:
          keesh = 154; break;
        case 178:
          keesh = 81; break;
        case 179:
          keesh = 83; break;
        case 180:
          keesh = 207; break;
        case 181:
          keesh = 136; break;
        case 182:
          keesh = 19; break;
        case 183:
          keesh = 233; break;
        case 184:
          keesh = 23; break;
        case 185:
          keesh = 44; break;
        case 186:
          keesh = 220; break;
        case 187:
          keesh = 30; break;
        case 188:
          keesh = 243; break;
        case 189:
          keesh = 74; break;
        case 190:
          keesh = 84; break;
        case 191:
          keesh = 178; break;
        case 192:
          keesh = 183; break;
        case 193:
          keesh = 40; break;
        case 194:
          keesh = 97; break;
        case 195:
          keesh = 32; break;
        case 196:
          keesh = 63; break;
        case 197:
          keesh = 35; break;
        case 198:
          keesh = 95; break;
        case 199:
          keesh = 116; break;
        case 200:
          keesh = 150; break;
        case 201:
          keesh = 208; break;
        case 202:
          keesh = 219; break;
        case 203:
          keesh = 138; break;
        case 204:
          keesh = 77; break;
        case 205:
          keesh = 103; break;
        case 206:
          keesh = 20; break;
        case 207:
          keesh = 31; break;
        case 208:
          keesh = 213; break;
        case 209:
          keesh = 22; break;
        case 210:
          keesh = 86; break;
        case 211:
          keesh = 54; break;
        case 212:
          keesh = 46; break;
        case 213:
          keesh = 168; break;
        case 214:
          keesh = 153; break;
        case 215:
          keesh = 239; break;
        case 216:
          keesh = 236; break;
        case 217:
          keesh = 33; break;
        case 218:
          keesh = 70; break;
        case 219:
          keesh = 224; break;
        case 220:
          keesh = 221; break;
        case 221:
          keesh = 8; break;
        case 222:
          keesh = 117; break;
        case 223:
          keesh = 182; break;
        case 224:
          keesh = 190; break;
        case 225:
          keesh = 185; break;
        case 226:
          keesh = 238; break;
        case 227:
          keesh = 49; break;
        case 228:
          keesh = 180; break;
        case 229:
          keesh = 105; break;
        case 230:
          keesh = 159; break;
        case 231:
          keesh = 73; break;
        case 232:
          keesh = 38; break;
        case 233:
          keesh = 161; break;
        case 234:
          keesh = 187; break;
        case 235:
          keesh = 177; break;
        case 236:
          keesh = 142; break;
        case 237:
          keesh = 96; break;
        case 238:
          keesh = 89; break;
        case 239:
          keesh = 145; break;
        case 240:
          keesh = 226; break;
        case 241:
          keesh = 210; break;
        case 242:
          keesh = 76; break;
        case 243:
          keesh = 212; break;
        case 244:
          keesh = 120; break;
        case 245:
          keesh = 174; break;
        case 246:
          keesh = 227; break;
        case 247:
          keesh = 29; break;
        case 248:
          keesh = 39; break;
        case 249:
          keesh = 175; break;
        case 250:
          keesh = 55; break;
        case 251:
          keesh = 48; break;
        case 252:
          keesh = 209; break;
        case 253:
          keesh = 255; break;
        case 254:
          keesh = 247; break;
        default:
          keesh = 165;
      }

      // x and y are the low byte and the second byte of code ^ tag, each reduced by keesh modulo
      // 256. Example: a low byte of 5 with keesh 9 gives 5 - 9 = -4, corrected to 252.
      int mixed = code ^ tag;
      int x = (mixed & 0xff) - keesh;
      if (x < 0) x = x + 256;
      int y = ((mixed & 0xffff) >>> 8) - keesh;
      if (y < 0) y = y + 256;

      // Even positions use x and odd positions use y. After each char, its register is rotated
      // right by 3 within 8 bits and XORed with the decoded char, so each char depends on the
      // earlier chars of the same parity. Example: rotating 0x01 gives 0x20.
      for (int idx = 0; idx < str.length; idx++) {
        if ((idx % 2) == 0) {
          str[idx] = (char) (str[idx] ^ x);
          x = ((x >>> 3 | x << 5) ^ str[idx]) & 0xff;
        } else {
          str[idx] = (char) (str[idx] ^ y);
          y = ((y >>> 3 | y << 5) ^ str[idx]) & 0xff;
        }
      }

      // Interned and stored, so repeat lookups of one slot return the same instance.
      decodedStrings[slot] = new String(str).intern();
    }

    return decodedStrings[slot];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException uncheck(Throwable thrown) throws T {
    // T is inferred as RuntimeException at each call site and the cast is erased, so checked
    // exceptions pass through unwrapped. The return type lets callers write throw uncheck(...) so
    // the compiler sees the branch end, though the method always throws.
    throw (T) thrown;
  }
}
