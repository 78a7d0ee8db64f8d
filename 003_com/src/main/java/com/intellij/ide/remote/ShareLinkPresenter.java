/*
 * Builds and refreshes a set of link items and related slots held by this object, and sends a
 * request whose reply is written back into slots. The constructor gets a LinkService from the
 * given ServiceLocator and then runs a second method on itself. addLinkActions creates up to three
 * ExternalLinkItem values and boolean slots through one three-argument method on this. reset picks
 * a list of items, pushes a flag and a value into shared state, and under the ClientContext lock
 * sends the request and attaches a reply handler. Every member access goes through StringTable,
 * which maps a numeric id plus a long key to a Method or Field, and literal text comes from
 * decodeString, which lazily decodes a table unpacked in the static initializer.
 */
package com.intellij.ide.remote;

import com.intellij.client.protocol.Response;
import com.intellij.icons.AllIcons;
import com.intellij.ide.coroutines.AccountHandler;
import com.intellij.ide.coroutines.ClientApplication;
import com.intellij.ide.remote.actions.ActionContext;
import com.intellij.ide.notifications.bridge.Callback;
import com.intellij.ide.notifications.bridge.ClientContext;
import com.intellij.ide.remote.session.LinkService;
import com.intellij.ide.notifications.bridge.ServiceLocator;
import com.intellij.ide.remote.session.TextEntry;
import com.jetbrains.codeWithMe.model.StringTable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

/**
 * A subclass of AbstractSubscriptionService that also implements StateHolder. The only override
 * shown is reset, and all state other than the three fields below is reached through fields
 * resolved by id.
 */
final class ShareLinkPresenter extends AbstractSubscriptionService implements StateHolder {
  /**
   * Assigned first inside the constructor's try, before either reflective call runs.
   */
  @NotNull
  private final Executor executor;
  /**
   * Holds the result of the reflective call on the ServiceLocator, cast to LinkService. A wrong
   * return type would raise ClassCastException, which leaves through the outer catch unchanged.
   */
  @NotNull
  private final LinkService linkService;

  /**
   * Assigned after linkService and before the reflective call on this, so all three final fields
   * are set by the time that call runs.
   */
  @NotNull
  private final Consumer<Boolean> resultCallback;

  /**
   * The long key is the root of every derived key: each one is the key XORed with a fixed
   * constant, so one caller-supplied value drives the super key, the member lookups and the packed
   * arguments. Changing one constant changes only the key derived from it.
   */
  ShareLinkPresenter(@NotNull AccountHandler accountHandler,
                     @NotNull ClientApplication application,
                     @NotNull ClientContext clientContext,
                     @NotNull ActionContext actionContext,
                     @NotNull Executor executor,
                     @NotNull ServiceLocator serviceLocator,
                     @NotNull Consumer<Boolean> resultCallback,
                     @NotNull Callback errorCallback,
                     long key) {

    // super must be the first statement, so the super key is computed inline in the call rather
    // than in a local.
    super(key ^ 0xc5dfa2ca8a9L,
          accountHandler, application, clientContext, actionContext, errorCallback);
    long serviceKey = key ^ 0x12293cbc2d94L;
    long initKey = key ^ 0x2c905b95c587L;
    // One try wraps the whole body so any Throwable, checked or not, leaves through sneakyThrow
    // without a throws clause. The final fields still count as definitely assigned because the
    // catch always throws.
    try {
      this.executor = executor;
      // Members are resolved at run time from hashed ids.
      Object[] callArgs = StringTable.packArgs(serviceKey, actionContext, clientContext, application);
      // The lookup uses the raw key while the packed arguments carry serviceKey. The receiver
      // passed to invoke is the ServiceLocator, so the resolved member is an instance method of
      // the locator's type.
      Method method = StringTable.resolveMethod(4440761692783996188L, key);
      LinkService service;
      try {
        service = (LinkService) method.invoke(serviceLocator, callArgs);
      } catch (InvocationTargetException e) {
        // Method.invoke wraps anything the callee throws in InvocationTargetException. Rethrowing
        // the target keeps the callee's own exception type and message, and the outer catch then
        // passes it on unchanged. Every reflective call in this class repeats this pattern.
        throw e.getTargetException();
      }
      this.linkService = service;
      this.resultCallback = resultCallback;
      // The second call goes to this object with only initKey and runs after all fields are set.
      // The order matters because it runs while the constructor is still in progress.
      callArgs = StringTable.packArgs(initKey);
      method = StringTable.resolveMethod(4338784653002282141L, key);
      try {
        method.invoke(this, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      // sneakyThrow never returns normally, but writing throw before it tells the compiler that
      // this path ends here.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Fills link slots through one three-argument method on this, each call given a static slot
   * field, valueKey and a value. messageKey, itemKey and valueKey are shared by all three links.
   * The flow is: the first link and its boolean slot set to false; a text built from each entry's
   * primary text; the second link and its boolean slot set to false; the third slot cleared; an
   * optional enabling step that may return early; and finally the third link, built from the
   * entries' secondary texts.
   */
  private void addLinkActions(long key) {
    try {
      long messageKey = key ^ 0x6516f591ae47L;
      long itemKey = key ^ 0x25ebd5edbd73L;
      long valueKey = key ^ 0x3503d95daeabL;
      long entriesKey = key ^ 0x271572d56b10L;
      long checkKey = key ^ 0x4c3c0a5c0d40L;
      // Read once at the start. Only the branch near the end uses it, through showMore.
      boolean active = FeatureFlags.isActive();
      // A static field read that serves as the slot for the first link.
      Object firstLinkSlot = StringTable.resolveField(-452904514117876020L, key).get(null);
      // Each link text comes from a static method called with messageKey, a decoded literal and an
      // empty Object array. The same method is used for all three texts, with a different literal
      // each time.
      Object[] callArgs = StringTable.packArgs(messageKey,
                                              decodeString(1050263910 + 21834, -1050263910 - 24247, (int) key),
                                              new Object[0]);
      Method method = StringTable.resolveMethod(-344569307684733550L, key);
      String firstLinkText;
      try {
        firstLinkText = (String) method.invoke(null, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The first ExternalLinkItem gets the text above, the external-link arrow icon, a second
      // decoded literal as its third value, and itemKey.
      callArgs = StringTable.packArgs(firstLinkSlot, valueKey,
                                     new ExternalLinkItem(firstLinkText, AllIcons.Ide.External_link_arrow,
                                                          decodeString(1050263910 + 21835, -1050263910 - 24044,
                                                                       (int) key),
                                                          itemKey));
      method = StringTable.resolveMethod(-343398409777236574L, key);
      try {
        method.invoke(this, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Writes false into a boolean slot that is separate from the one the enabling step sets
      // later. Nothing in this method changes this slot again.
      callArgs = StringTable.packArgs(StringTable.resolveField(-452858146484735739L, key).get(null), valueKey,
                                     Boolean.valueOf(false));
      method = StringTable.resolveMethod(-343398409777236574L, key);
      try {
        method.invoke(this, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Reads an instance field and calls a method on it with entriesKey. The result is passed to
      // a static method, and that result to a call taking TextEntry::getPrimaryText, which maps
      // each entry to its primary text.
      Object entries = StringTable.resolveField(-565828431041231505L, key).get(this);
      callArgs = StringTable.packArgs(entriesKey);
      method = StringTable.resolveMethod(-452766394622280613L, key);
      Object entryList;
      try {
        entryList = method.invoke(entries, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      callArgs = StringTable.packArgs(entryList);
      method = StringTable.resolveMethod(-302210150934820584L, key);
      Object entryStream;
      try {
        entryStream = method.invoke(null, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      callArgs = StringTable.packArgs((Function<TextEntry, String>) TextEntry::getPrimaryText);
      method = StringTable.resolveMethod(-302160751969845218L, key);
      Object texts;
      try {
        texts = method.invoke(entryStream, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The last call in the chain takes one String argument, and its result is cast to String,
      // giving a single text for the whole entry list.
      callArgs = StringTable.packArgs("");
      method = StringTable.resolveMethod(-478779080536455724L, key);
      Object joined;
      try {
        joined = method.invoke(texts, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String primaryText = (String) joined;
      // showMore starts as the feature flag and may be replaced by the static check below.
      boolean showMore = active;
      // Only IllegalArgumentException is caught here. Field.get and Method.invoke throw it for a
      // receiver or argument of the wrong type, and unwrapError hands back the same object, so it
      // propagates unchanged through the outer catch.
      try {
        Object secondLinkSlot = StringTable.resolveField(-452725574676634699L, key).get(null);
        callArgs = StringTable.packArgs(messageKey,
                                       decodeString(1050263910 + 21836, 1050263910 + (char) -31297, (int) key),
                                       new Object[0]);
        method = StringTable.resolveMethod(-344569307684733550L, key);
        String secondLinkText;
        try {
          secondLinkText = (String) method.invoke(null, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The second link carries the combined primary text as its third value instead of a
        // literal.
        callArgs = StringTable.packArgs(secondLinkSlot, valueKey,
                                       new ExternalLinkItem(secondLinkText, AllIcons.Ide.External_link_arrow,
                                                            primaryText, itemKey));
        method = StringTable.resolveMethod(-343398409777236574L, key);
        try {
          method.invoke(this, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // This slot is first set to false so that it holds a defined value even when the method
        // returns early below.
        callArgs = StringTable.packArgs(StringTable.resolveField(-452612503018319653L, key).get(null), valueKey,
                                       Boolean.valueOf(false));
        method = StringTable.resolveMethod(-343398409777236574L, key);
        try {
          method.invoke(this, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Clears the third link's slot to null. It is filled only at the very end, so an early
        // return leaves it null.
        callArgs = StringTable.packArgs(StringTable.resolveField(-454841354309572447L, key).get(null), valueKey, null);
        method = StringTable.resolveMethod(-343398409777236574L, key);
        try {
          method.invoke(this, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // With a positive key and the flag set, the check and the enabling step are skipped.
        if (key <= 0L || !showMore) {
          // With a positive key and the flag clear, the static check decides. With a key of zero
          // or less, the flag alone decides and no check runs. Whichever value results, false
          // returns at once and true sets the slot to true. For key -5 with the flag set, the slot
          // becomes true without the check.
          if (key > 0L) {
            callArgs = StringTable.packArgs(checkKey);
            method = StringTable.resolveMethod(-301452665579711799L, key);
            try {
              showMore = (Boolean) method.invoke(null, callArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          // Returning here skips the third link entirely, so its slot stays null.
          if (!showMore) {
            return;
          }
          // Overwrites the false written earlier for the same slot field.
          callArgs = StringTable.packArgs(StringTable.resolveField(-452612503018319653L, key).get(null), valueKey,
                                         Boolean.valueOf(true));
          method = StringTable.resolveMethod(-343398409777236574L, key);
          try {
            method.invoke(this, callArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException illegalargumentexception) {
        throw unwrapError(illegalargumentexception);
      }
      // Reached when the enabling step sets true or is skipped. The slot read here is the same one
      // cleared to null above.
      Object thirdLinkSlot = StringTable.resolveField(-454841354309572447L, key).get(null);
      callArgs = StringTable.packArgs(messageKey,
                                     decodeString(1050263910 + 21837, -1050263910 + -(char) -17318, (int) key),
                                     new Object[0]);
      method = StringTable.resolveMethod(-344569307684733550L, key);
      String thirdLinkText;
      try {
        thirdLinkText = (String) method.invoke(null, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Icon icon = AllIcons.Ide.External_link_arrow;
      // The entries field is read again rather than reused, so the third link sees its current
      // value. The chain matches the first one but maps TextEntry::getSecondaryText.
      entries = StringTable.resolveField(-565828431041231505L, key).get(this);
      callArgs = StringTable.packArgs(entriesKey);
      method = StringTable.resolveMethod(-452766394622280613L, key);
      try {
        entryList = method.invoke(entries, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      callArgs = StringTable.packArgs(entryList);
      method = StringTable.resolveMethod(-302210150934820584L, key);
      try {
        entryStream = method.invoke(null, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      callArgs = StringTable.packArgs((Function<TextEntry, String>) TextEntry::getSecondaryText);
      method = StringTable.resolveMethod(-302160751969845218L, key);
      try {
        texts = method.invoke(entryStream, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      callArgs = StringTable.packArgs("");
      method = StringTable.resolveMethod(-478779080536455724L, key);
      try {
        joined = method.invoke(texts, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The third link's third value is the combined secondary text.
      callArgs = StringTable.packArgs(thirdLinkSlot, valueKey,
                                     new ExternalLinkItem(thirdLinkText, icon, (String) joined, itemKey));
      method = StringTable.resolveMethod(-343398409777236574L, key);
      try {
        method.invoke(this, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Uses a fixed key instead of a parameter, so its derived keys and lookups are identical on
   * every call. The order is: choose the item list, push a flag into a state object, store a
   * value, then send the request and attach the reply handler under the ClientContext lock. A
   * failure before the lock is taken leaves the request unsent.
   */
  @Override
  public void reset() {
    try {
      long key = 114017057747680L;
      long modeKey = key ^ 0x6d5e3b0a1874L;
      // The derived key is split in two: modeHigh keeps bits 16 to 63 and modeLow the low 16 bits.
      // For 0x123456789ABC, modeHigh is 0x12345678 and modeLow is 0x9ABC, which the short cast
      // below turns into -25924.
      long modeHigh = modeKey >>> 16;
      int modeLow = (int) (modeKey << 48 >>> 48);
      long valueKey = key ^ 0x4b9eb201e61fL;
      long requestKey = key ^ 0x64c67863a541L;
      List items;
      Object[] callArgs;
      Method method;
      try {
        // The call on this takes the high part, a static field and the low part as a short. Its
        // result is cast to Boolean and decides how the list is obtained.
        callArgs = StringTable.packArgs(modeHigh, StringTable.resolveField(-5691598339557099087L, key).get(null),
                                       (short) modeLow);
        method = StringTable.resolveMethod(-5517487742784637079L, key);
        Object matches;
        try {
          matches = method.invoke(this, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // If true, the list comes from a static method given a decoded literal. If false, it comes
        // from a static method with no arguments. Either result is stored as a raw List without
        // checking its element type.
        if ((Boolean) matches) {
          callArgs = StringTable.packArgs(decodeString(1439017530 + (char) -19514, 1439017530 + (char) -25230,
                                                      (int) key));
          method = StringTable.resolveMethod(-5521091950051957505L, key);
          try {
            items = (List) method.invoke(null, callArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } else {
          callArgs = StringTable.packNoArgs();
          method = StringTable.resolveMethod(-5517986811036141083L, key);
          try {
            items = (List) method.invoke(null, callArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException illegalargumentexception) {
        throw unwrapError(illegalargumentexception);
      }
      // The state object is read from an instance field before the flag is computed. The flag
      // comes from the same method that made the choice above, but with a different static field,
      // and is passed to one method on the state object.
      Object state = StringTable.resolveField(-5691376170142580130L, key).get(this);
      callArgs = StringTable.packArgs(modeHigh, StringTable.resolveField(-5691562778210527121L, key).get(null),
                                     (short) modeLow);
      method = StringTable.resolveMethod(-5517487742784637079L, key);
      Object flagValue;
      try {
        flagValue = method.invoke(this, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      callArgs = StringTable.packArgs((Boolean) flagValue);
      method = StringTable.resolveMethod(-5518611344048783474L, key);
      try {
        method.invoke(state, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // A value from a static no-argument method is stored through a three-argument method on
      // this, with a static slot and valueKey. This is the same argument shape as the slot writes
      // in addLinkActions.
      Object slot = StringTable.resolveField(-5723877496058105771L, key).get(null);
      callArgs = StringTable.packNoArgs();
      method = StringTable.resolveMethod(-5721302356312603894L, key);
      Object value;
      try {
        value = method.invoke(null, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      callArgs = StringTable.packArgs(slot, valueKey, value);
      method = StringTable.resolveMethod(-5510015148953731818L, key);
      try {
        method.invoke(this, callArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Locks on the ClientContext held in a field of this; a null there would throw
      // NullPointerException. The lock covers only sending the request and registering the
      // handler. The handler body takes no lock of its own.
      synchronized ((ClientContext) StringTable.resolveField(-5723590691244421669L, key).get(this)) {
        Object requester = StringTable.resolveField(-5691207040128920588L, key).get(this);
        // The request goes to an object read from another field of this, with requestKey and the
        // list chosen above. The call returns the object the handler is attached to.
        callArgs = StringTable.packArgs(requestKey, items);
        method = StringTable.resolveMethod(-5691245376486087113L, key);
        Object pending;
        try {
          pending = method.invoke(requester, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Inside the lambda, this still refers to the enclosing instance, so the calls on this
        // reach the same object. The outcomes are: with the flag set and no error, a status call,
        // the converted response stored, a clear call, another slot set to true, then return; with
        // the flag set and an error, a converted null is stored and then the error step runs; with
        // the flag clear, only the error step runs, even when error is null.
        callArgs = StringTable.packArgs((BiConsumer<Response, Throwable>) (response, error) -> {
          try {
            long resultKey = 126415902076960L;
            long statusKey = resultKey ^ 0x776f307987f8L;
            // Uses the same 48/16-bit split as reset, once for statusKey and once for clearKey.
            long statusHigh = statusKey >>> 16;
            int statusLow = (int) (statusKey << 48 >>> 48);
            long resultValueKey = resultKey ^ 0x5ed566d7a4dfL;
            long clearKey = resultKey ^ 0x6e6ebf20f68L;
            long clearHigh = clearKey >>> 16;
            int clearLow = (int) (clearKey << 48 >>> 48);
            long errorKey = resultKey ^ 0x63a1cb616636L;
            // Read when the handler runs rather than when reset runs.
            boolean enabled = FeatureFlags.isEnabled();
            Object[] resultArgs;
            Method resultMethod;
            try {
              if (enabled) {
                if (error == null) {
                  resultArgs = StringTable.packArgs(statusHigh, (short) statusLow,
                                                   StringTable.resolveField(-982609306201485938L, resultKey).get(null));
                  resultMethod = StringTable.resolveMethod(-982925089178286233L, resultKey);
                  try {
                    resultMethod.invoke(this, resultArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  // The response is passed to a static method, and its result is stored at
                  // responseSlot with resultValueKey.
                  Object responseSlot = StringTable.resolveField(-986104744222330219L, resultKey).get(null);
                  resultArgs = StringTable.packArgs(response);
                  resultMethod = StringTable.resolveMethod(-985636872536049816L, resultKey);
                  Object converted;
                  try {
                    converted = resultMethod.invoke(null, resultArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  resultArgs = StringTable.packArgs(responseSlot, resultValueKey, converted);
                  resultMethod = StringTable.resolveMethod(-1060479920498458666L, resultKey);
                  try {
                    resultMethod.invoke(this, resultArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  // This call takes a static field, null, and the two parts of clearKey.
                  resultArgs = StringTable.packArgs(StringTable.resolveField(-983959509314134498L, resultKey).get(null),
                                                   null, clearHigh, (short) clearLow);
                  resultMethod = StringTable.resolveMethod(-982794707292971963L, resultKey);
                  try {
                    resultMethod.invoke(this, resultArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  // A different slot is then set to true.
                  resultArgs = StringTable.packArgs(StringTable.resolveField(-963511394801655188L, resultKey).get(null),
                                                   resultValueKey, Boolean.valueOf(true));
                  resultMethod = StringTable.resolveMethod(-1060479920498458666L, resultKey);
                  try {
                    resultMethod.invoke(this, resultArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  // Inside this branch enabled is already true, so a successful reply returns here
                  // and never reaches the error step.
                  if (enabled) {
                    return;
                  }
                }
                // Reached only with the flag set and a non-null error: a converted null is stored
                // where a response would go.
                Object responseSlot = StringTable.resolveField(-986104744222330219L, resultKey).get(null);
                resultArgs = StringTable.packArgs(null);
                resultMethod = StringTable.resolveMethod(-985636872536049816L, resultKey);
                Object converted;
                try {
                  converted = resultMethod.invoke(null, resultArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                resultArgs = StringTable.packArgs(responseSlot, resultValueKey, converted);
                resultMethod = StringTable.resolveMethod(-1060479920498458666L, resultKey);
                try {
                  resultMethod.invoke(this, resultArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
            } catch (IllegalArgumentException illegalargumentexception) {
              throw unwrapError(illegalargumentexception);
            }
            // The error step passes the Throwable, which is null when the flag is clear and no
            // error occurred, to a static method with errorKey. The result is stored at the same
            // slot field that the success path passes to its clear call.
            Object errorSlot = StringTable.resolveField(-983959509314134498L, resultKey).get(null);
            resultArgs = StringTable.packArgs(errorKey, error);
            resultMethod = StringTable.resolveMethod(-983038438185350246L, resultKey);
            Object errorValue;
            try {
              errorValue = resultMethod.invoke(null, resultArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            resultArgs = StringTable.packArgs(errorSlot, resultValueKey, errorValue);
            resultMethod = StringTable.resolveMethod(-1060479920498458666L, resultKey);
            try {
              resultMethod.invoke(this, resultArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable thrown) {
            // BiConsumer cannot declare checked exceptions, so sneakyThrow lets them leave the
            // handler anyway. What happens to them then depends on the code that calls the
            // handler.
            throw sneakyThrow(thrown);
          }
        }, StringTable.resolveField(-5691050559774763417L, key).get(this));
        method = StringTable.resolveMethod(-5721129355856016723L, key);
        try {
          method.invoke(pending, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Returns its argument unchanged, so the catch blocks that call it rethrow the very
   * IllegalArgumentException they caught.
   */
  private static IllegalArgumentException unwrapError(IllegalArgumentException illegalargumentexception) {
    return illegalargumentexception;
  }

  // Decodes an entry of the string table on first use and caches it.
  private static String decodeString(int index, int seed, int key) {
    // The slot is the low 16 bits of index XOR key XOR a fixed mask. stringTable and stringCache
    // share that slot, and a cached entry is returned without decoding again. Callers pass the key
    // cast to int, which keeps its low 32 bits. Char casts in the callers wrap around: (char)
    // -31297 is 34239, so that seed is 1050263910 plus 34239.
    int keyHash = (0xffffece4 ^ (index ^ key)) & 0xffff;
    if (stringCache[keyHash] == null) {
      // toCharArray returns a fresh copy, so decoding in place leaves stringTable unchanged. An
      // empty entry would make chars[0] throw.
      char[] chars = stringTable[keyHash].toCharArray();
      int shiftIndex;
      // The low byte of the first character picks a fixed offset. All 256 values are covered: 0 to
      // 254 by the cases and 255 by the default.
      switch (chars[0] & 0xff) {
        case 0:
          shiftIndex = 233;
          break;
        case 1:
          shiftIndex = 165;
          break;
        case 2:
          shiftIndex = 74;
          break;
        case 3:
          shiftIndex = 203;
          break;
        case 4:
          shiftIndex = 34;
          break;
        case 5:
          shiftIndex = 190;
          break;
        case 6:
          shiftIndex = 106;
          break;
        case 7:
          shiftIndex = 9;
          break;
        case 8:
          shiftIndex = 61;
          break;
        case 9:
          shiftIndex = 171;
          break;
        case 10:
          shiftIndex = 243;
          break;
        case 11:
          shiftIndex = 100;
          break;
        case 12:
          shiftIndex = 227;
          break;
        case 13:
          shiftIndex = 28;
          break;
        case 14:
          shiftIndex = 138;
          break;
        case 15:
          shiftIndex = 116;
          break;
        case 16:
          shiftIndex = 216;
          break;
        case 17:
          shiftIndex = 60;
          break;
        case 18:
          shiftIndex = 59;
          break;
        case 19:
          shiftIndex = 147;
          break;
        case 20:
          shiftIndex = 85;
          break;
        case 21:
          shiftIndex = 248;
          break;
        case 22:
          shiftIndex = 17;
          break;
        case 23:
          shiftIndex = 214;
          break;
        case 24:
          shiftIndex = 148;
          break;
        case 25:
          shiftIndex = 140;
          break;
        case 26:
          shiftIndex = 169;
          break;
        case 27:
          shiftIndex = 129;
          break;
        case 28:
          shiftIndex = 69;
          break;
        case 29:
          shiftIndex = 150;
          break;
        case 30:
          shiftIndex = 242;
          break;
        case 31:
          shiftIndex = 125;
          break;
        case 32:
          shiftIndex = 45;
          break;
        case 33:
          shiftIndex = 30;
          break;
        case 34:
          shiftIndex = 176;
          break;
        case 35:
          shiftIndex = 164;
          break;
        case 36:
          shiftIndex = 4;
          break;
        case 37:
          shiftIndex = 204;
          break;
        case 38:
          shiftIndex = 247;
          break;
        case 39:
          shiftIndex = 38;
          break;
        case 40:
          shiftIndex = 18;
          break;
        case 41:
          shiftIndex = 49;
          break;
        case 42:
          shiftIndex = 144;
          break;
        case 43:
          shiftIndex = 86;
          break;
        case 44:
          shiftIndex = 189;
          break;
        case 45:
          shiftIndex = 240;
          break;
        case 46:
          shiftIndex = 46;
          break;
        case 47:
          shiftIndex = 31;
          break;
        case 48:
          shiftIndex = 130;
          break;
        case 49:
          shiftIndex = 65;
          break;
        case 50:
          shiftIndex = 81;
          break;
        case 51:
          shiftIndex = 94;
          break;
        case 52:
          shiftIndex = 128;
          break;
        case 53:
          shiftIndex = 224;
          break;
        case 54:
          shiftIndex = 192;
          break;
        case 55:
          shiftIndex = 71;
          break;
        case 56:
          shiftIndex = 193;
          break;
        case 57:
          shiftIndex = 172;
          break;
        case 58:
          shiftIndex = 200;
          break;
        case 59:
          shiftIndex = 32;
          break;
        case 60:
          shiftIndex = 170;
          break;
        case 61:
          shiftIndex = 98;
          break;
        case 62:
          shiftIndex = 12;
          break;
        case 63:
          shiftIndex = 14;
          break;
        case 64:
          shiftIndex = 205;
          break;
        case 65:
          shiftIndex = 201;
          break;
        case 66:
          shiftIndex = 246;
          break;
        case 67:
          shiftIndex = 223;
          break;
        case 68:
          shiftIndex = 159;
          break;
        case 69:
          shiftIndex = 154;
          break;
        case 70:
          shiftIndex = 78;
          break;
        case 71:
          shiftIndex = 11;
          break;
        case 72:
          shiftIndex = 50;
          break;
        case 73:
          shiftIndex = 137;
          break;
        case 74:
          shiftIndex = 93;
          break;
        case 75:
          shiftIndex = 75;
          break;
        case 76:
          shiftIndex = 91;
          break;
        case 77:
          shiftIndex = 70;
          break;
        case 78:
          shiftIndex = 43;
          break;
        case 79:
          shiftIndex = 208;
          break;
        case 80:
          shiftIndex = 109;
          break;
        case 81:
          shiftIndex = 83;
          break;
        case 82:
          shiftIndex = 10;
          break;
        case 83:
          shiftIndex = 51;
          break;
        case 84:
          shiftIndex = 135;
          break;
        case 85:
          shiftIndex = 67;
          break;
        case 86:
          shiftIndex = 23;
          break;
        case 87:
          shiftIndex = 222;
          break;
        case 88:
          shiftIndex = 194;
          break;
        case 89:
          shiftIndex = 136;
          break;
        case 90:
          shiftIndex = 199;
          break;
        case 91:
          shiftIndex = 184;
          break;
        case 92:
          shiftIndex = 207;
          break;
        case 93:
          shiftIndex = 211;
          break;
        case 94:
          shiftIndex = 20;
          break;
        case 95:
          shiftIndex = 92;
          break;
        case 96:
          shiftIndex = 103;
          break;
        case 97:
          shiftIndex = 232;
          break;
        case 98:
          shiftIndex = 101;
          break;
        case 99:
          shiftIndex = 76;
          break;
        case 100:
          shiftIndex = 236;
          break;
        case 101:
          shiftIndex = 79;
          break;
        case 102:
          shiftIndex = 206;
          break;
        case 103:
          shiftIndex = 187;
          break;
        case 104:
          shiftIndex = 27;
          break;
        case 105:
          shiftIndex = 0;
          break;
        case 106:
          shiftIndex = 198;
          break;
        case 107:
          shiftIndex = 104;
          break;
        case 108:
          shiftIndex = 108;
          break;
        case 109:
          shiftIndex = 16;
          break;
        case 110:
          shiftIndex = 105;
          break;
        case 111:
          shiftIndex = 249;
          break;
        case 112:
          shiftIndex = 237;
          break;
        case 113:
          shiftIndex = 141;
          break;
        case 114:
          shiftIndex = 241;
          break;
        case 115:
          shiftIndex = 36;
          break;
        case 116:
          shiftIndex = 254;
          break;
        case 117:
          shiftIndex = 24;
          break;
        case 118:
          shiftIndex = 230;
          break;
        case 119:
          shiftIndex = 33;
          break;
        case 120:
          shiftIndex = 152;
          break;
        case 121:
          shiftIndex = 123;
          break;
        case 122:
          shiftIndex = 142;
          break;
        case 123:
          shiftIndex = 22;
          break;
        case 124:
          shiftIndex = 180;
          break;
        case 125:
          shiftIndex = 77;
          break;
        case 126:
          shiftIndex = 56;
          break;
        case 127:
          shiftIndex = 122;
          break;
        case 128:
          shiftIndex = 84;
          break;
        case 129:
          shiftIndex = 158;
          break;
        case 130:
          shiftIndex = 157;
          break;
        case 131:
          shiftIndex = 88;
          break;
        case 132:
          shiftIndex = 163;
          break;
        case 133:
          shiftIndex = 115;
          break;
        case 134:
          shiftIndex = 89;
          break;
        case 135:
          shiftIndex = 151;
          break;
        case 136:
          shiftIndex = 245;
          break;
        case 137:
          shiftIndex = 174;
          break;
        case 138:
          shiftIndex = 13;
          break;
        case 139:
          shiftIndex = 213;
          break;
        case 140:
          shiftIndex = 221;
          break;
        case 141:
          shiftIndex = 55;
          break;
        case 142:
          shiftIndex = 124;
          break;
        case 143:
          shiftIndex = 97;
          break;
        case 144:
          shiftIndex = 175;
          break;
        case 145:
          shiftIndex = 58;
          break;
        case 146:
          shiftIndex = 156;
          break;
        case 147:
          shiftIndex = 183;
          break;
        case 148:
          shiftIndex = 228;
          break;
        case 149:
          shiftIndex = 195;
          break;
        case 150:
          shiftIndex = 226;
          break;
        case 151:
          shiftIndex = 217;
          break;
        case 152:
          shiftIndex = 238;
          break;
        case 153:
          shiftIndex = 3;
          break;
        case 154:
          shiftIndex = 102;
          break;
        case 155:
          shiftIndex = 132;
          break;
        case 156:
          shiftIndex = 6;
          break;
        case 157:
          shiftIndex = 210;
          break;
        case 158:
          shiftIndex = 235;
          break;
        case 159:
          shiftIndex = 111;
          break;
        case 160:
          shiftIndex = 215;
          break;
        case 161:
          shiftIndex = 37;
          break;
        case 162:
          shiftIndex = 41;
          break;
        case 163:
          shiftIndex = 110;
          break;
        case 164:
          shiftIndex = 178;
          break;
        case 165:
          shiftIndex = 167;
          break;
        case 166:
          shiftIndex = 182;
          break;
        case 167:
          shiftIndex = 133;
          break;
        case 168:
          shiftIndex = 21;
          break;
        case 169:
          shiftIndex = 229;
          break;
        case 170:
          shiftIndex = 168;
          break;
        case 171:
          shiftIndex = 120;
          break;
        case 172:
          shiftIndex = 25;
          break;
        case 173:
          shiftIndex = 179;
          break;
        case 174:
          shiftIndex = 146;
          break;
        case 175:
          shiftIndex = 40;
          break;
        case 176:
          shiftIndex = 53;
          break;
        case 177:
          shiftIndex = 44;
          break;
        case 178:
          shiftIndex = 121;
          break;
        case 179:
          shiftIndex = 80;
          break;
        case 180:
          shiftIndex = 153;
          break;
        case 181:
          shiftIndex = 202;
          break;
        case 182:
          shiftIndex = 162;
          break;
        case 183:
          shiftIndex = 145;
          break;
        case 184:
          shiftIndex = 47;
          break;
        case 185:
          shiftIndex = 95;
          break;
        case 186:
          shiftIndex = 188;
          break;
        case 187:
          shiftIndex = 143;
          break;
        case 188:
          shiftIndex = 72;
          break;
        case 189:
          shiftIndex = 82;
          break;
        case 190:
          shiftIndex = 149;
          break;
        case 191:
          shiftIndex = 177;
          break;
        case 192:
          shiftIndex = 225;
          break;
        case 193:
          shiftIndex = 35;
          break;
        case 194:
          shiftIndex = 251;
          break;
        case 195:
          shiftIndex = 64;
          break;
        case 196:
          shiftIndex = 181;
          break;
        case 197:
          shiftIndex = 220;
          break;
        case 198:
          shiftIndex = 186;
          break;
        case 199:
          shiftIndex = 52;
          break;
        case 200:
          shiftIndex = 1;
          break;
        case 201:
          shiftIndex = 99;
          break;
        case 202:
          shiftIndex = 134;
          break;
        case 203:
          shiftIndex = 255;
          break;
        case 204:
          shiftIndex = 57;
          break;
        case 205:
          shiftIndex = 218;
          break;
        case 206:
          shiftIndex = 62;
          break;
        case 207:
          shiftIndex = 15;
          break;
        case 208:
          shiftIndex = 131;
          break;
        case 209:
          shiftIndex = 250;
          break;
        case 210:
          shiftIndex = 239;
          break;
        case 211:
          shiftIndex = 155;
          break;
        case 212:
          shiftIndex = 119;
          break;
        case 213:
          shiftIndex = 127;
          break;
        case 214:
          shiftIndex = 63;
          break;
        case 215:
          shiftIndex = 66;
          break;
        case 216:
          shiftIndex = 234;
          break;
        case 217:
          shiftIndex = 90;
          break;
        case 218:
          shiftIndex = 87;
          break;
        case 219:
          shiftIndex = 173;
          break;
        case 220:
          shiftIndex = 160;
          break;
        case 221:
          shiftIndex = 68;
          break;
        case 222:
          shiftIndex = 107;
          break;
        case 223:
          shiftIndex = 8;
          break;
        case 224:
          shiftIndex = 5;
          break;
        case 225:
          shiftIndex = 42;
          break;
        case 226:
          shiftIndex = 112;
          break;
        case 227:
          shiftIndex = 212;
          break;
        case 228:
          shiftIndex = 126;
          break;
        case 229:
          shiftIndex = 26;
          break;
        case 230:
          shiftIndex = 48;
          break;
        case 231:
          shiftIndex = 253;
          break;
        case 232:
          shiftIndex = 54;
          break;
        case 233:
          shiftIndex = 73;
          break;
        case 234:
          shiftIndex = 113;
          break;
        case 235:
          shiftIndex = 244;
          break;
        case 236:
          shiftIndex = 166;
          break;
        case 237:
          shiftIndex = 231;
          break;
        case 238:
          shiftIndex = 117;
          break;
        case 239:
          shiftIndex = 161;
          break;
        case 240:
          shiftIndex = 196;
          break;
        case 241:
          shiftIndex = 2;
          break;
        case 242:
          shiftIndex = 39;
          break;
        case 243:
          shiftIndex = 19;
          break;
        case 244:
          shiftIndex = 96;
          break;
        case 245:
          shiftIndex = 191;
          break;
        case 246:
          shiftIndex = 252;
          break;
        case 247:
          shiftIndex = 114;
          break;
        case 248:
          shiftIndex = 197;
          break;
        case 249:
          shiftIndex = 209;
          break;
        case 250:
          shiftIndex = 29;
          break;
        case 251:
          shiftIndex = 219;
          break;
        case 252:
          shiftIndex = 118;
          break;
        case 253:
          shiftIndex = 139;
          break;
        case 254:
          shiftIndex = 185;
          break;
        default:
          shiftIndex = 7;
          break;
      }

      int shiftCount = shiftIndex;
      // Two 8-bit keys come from seed XOR key, one from its low byte and one from its second byte.
      // Each is reduced by the offset and wrapped into 0 to 255. For a low byte of 16 and an
      // offset of 40, 16 minus 40 is -24, which becomes 232.
      int mixedKey = seed ^ key;
      int evenKey = (mixedKey & 0xff) - shiftCount;
      if (evenKey < 0) {
        evenKey = evenKey + 256;
      }
      int oddKey = ((mixedKey & 0xffff) >>> 8) - shiftCount;
      if (oddKey < 0) {
        oddKey = oddKey + 256;
      }
      // Even positions use one key and odd positions the other. After each character, its key
      // becomes the decoded character XOR the old key rotated right by 3 within 8 bits, masked to
      // 8 bits. Each step therefore depends on the one before, so characters must be decoded in
      // order from the start.
      for (int position = 0; position < chars.length; position++) {
        int parity = position % 2;
        char original = chars[position];
        if (parity == 0) {
          chars[position] = (char) (original ^ evenKey);
          evenKey = (chars[position] ^ ((evenKey >>> 3) | (evenKey << 5))) & 0xff;
        } else {
          chars[position] = (char) (original ^ oddKey);
          oddKey = (chars[position] ^ ((oddKey >>> 3) | (oddKey << 5))) & 0xff;
        }
      }

      // The result is interned before caching, so later lookups of the slot return the same String
      // instance.
      stringCache[keyHash] = new String(chars).intern();
    }
    return stringCache[keyHash];
  }

  /**
   * Filled once by the static initializer below and read only by decodeString.
   */
  private static final String[] stringTable;

  // Unpacks the string table from two encoded segments, each entry prefixed by its length.
  static {
    // The table has 16 slots, filled in the order the chunks are read.
    String[] decoded = new String[16];
    int stringIndex = 0;

    String encodedData = "";

    int textSegmentLength = "".length();
    // currentCharacter is used as a number: the length of the next chunk. characterPosition starts
    // at -1 because each pass pre-increments it past the length character.
    char currentCharacter = '2';
    int characterPosition = -1;
    int xorKey = 40;
    boolean secondSegment = false;

    while (true) {
      // Each chunk starts just after its length character and runs for currentCharacter
      // characters.
      String chunk = encodedData.substring(++characterPosition, characterPosition + currentCharacter);
      char[] chars = chunk.toCharArray();
      int currentIndex = 0;

      do {
        int mode;
        // Each character is XORed with the segment's key combined with one of seven constants,
        // chosen in a cycle by position. Positions 0, 7 and 14 therefore share a constant.
        switch (currentIndex % 7) {
          case 0:
            mode = 98;
            break;
          case 1:
            mode = 105;
            break;
          case 2:
            mode = 11;
            break;
          case 3:
            mode = 126;
            break;
          case 4:
            mode = 103;
            break;
          case 5:
            mode = 85;
            break;
          default:
            mode = 96;
            break;
        }

        chars[currentIndex] = (char) ((chars[currentIndex]) ^ (xorKey ^ mode));
        currentIndex++;
      } while (currentIndex < chars.length);

      decoded[stringIndex++] = new String(chars).intern();

      // After each chunk, the position moves to the next length character. When a segment is used
      // up, the first time switches to the second segment with its own starting length, key and
      // position, and the second time ends the loop.
      if ((characterPosition += currentCharacter) < textSegmentLength) {
        currentCharacter = encodedData.charAt(characterPosition);
      } else if (!secondSegment) {
        encodedData = "";
        textSegmentLength = "".length();
        currentCharacter = '\u0019';
        characterPosition = -1;
        xorKey = 124;
        secondSegment = true;
      } else {
        break;
      }
    }

    // stringCache is assigned here although it is declared below, which Java allows for a plain
    // assignment in a static initializer. It gets the same 16 slots as the table, all null until
    // decodeString fills them.
    stringTable = decoded;
    stringCache = new String[16];
  }

  /**
   * Holds each decoded string once; null means that slot has not been decoded yet.
   */
  private final static String[] stringCache;

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // Erasure makes the cast to T a no-op, and callers let T be inferred as RuntimeException, so a
    // checked Throwable leaves without a throws clause. The method never returns; its
    // RuntimeException return type only lets callers write throw before the call.
    throw (T) thrown;
  }
}
