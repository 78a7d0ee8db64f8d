/*
 * Drives the consent prompts of a session through methods that StringTable resolves from an id and
 * a key, all called through invoke. The public entry points first form a working key, sometimes
 * from a long and a short together. They then derive argument keys from it by XOR and pack those
 * keys with their other arguments into one call. Several entry points make a first call to fetch a
 * value, such as a version name, a Consent or a static field, and feed it into a second call. The
 * asynchronous paths return a CompletableFuture, filled either by a supplier on the application
 * executor or by a callback registered on the Swing event thread. Strings come from a table that
 * the static initializer builds once and that lookupString decodes lazily into cache.
 */
package com.intellij.ide.session;

import com.intellij.ide.IdeBundle;
import com.intellij.ide.N.N.N5;
import com.intellij.ide.N.N.NL;
import com.intellij.ide.N.N.O;
import com.intellij.ide.N.N.x;
import com.intellij.ide.notifications.bridge.AccountData;
import com.intellij.ide.gdpr.Consent;
import com.intellij.ide.gdpr.ConsentOptions;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.platform.ide.bootstrap.SplashManagerKt;
import com.intellij.ui.JBColor;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.jetbrains.codeWithMe.model.StringTable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Shows the consent dialogs and starts the consent requests of a session.
 * Most calls are dispatched through {@link StringTable} by id and key.
 */
public final class ConsentFlow {
  /**
   * Holds the 15 entries built by the static initializer; only lookupString reads it, by index.
   */
  private static final String[] strings;
  /**
   * Holds each entry of strings after lookupString has decoded it, at the same index; null means
   * not yet decoded, and an index must be below 15 to fit both arrays.
   */
  private static final String[] cache;

  // Decodes the encoded string table in two passes with different masks.
  static {
    // Holds the chunks produced by both passes; count is the next free slot, so the two passes
    // together must yield at most 15 chunks.
    String[] table = new String[15];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    // Gives the length of the first chunk of this pass; each later length is read from the char
    // that follows the previous chunk.
    char chunkLength = '\u0012';
    // Starts at -1 because the loop increments pos before taking each substring, so the first
    // chunk begins at 0 and each later pos++ steps past the length char.
    int pos = -1;
    int mask = 16;
    // Set once the first data string is used up, so the loop runs over exactly two data strings
    // and then stops.
    boolean secondPart = false;
    while (true) {
      pos++;
      char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
      int index = 0;
      do {
        int charKey;
        // Picks one of seven values by position within the chunk and combines it with the mask of
        // the current pass; for example, index 8 gives 8 % 7 = 1 and charKey 90, so in the first
        // pass that char is XORed with 16 ^ 90 = 74.
        switch (index % 7) {
          case 0:
            charKey = 106;
            break;
          case 1:
            charKey = 90;
            break;
          case 2:
            charKey = 105;
            break;
          case 3:
            charKey = 6;
            break;
          case 4:
            charKey = 9;
            break;
          case 5:
            charKey = 31;
            break;
          default:
            charKey = 28;
            break;
        }
        chars[index] = (char) (chars[index] ^ (mask ^ charKey));
        index++;
      }
      while (index < chars.length);
      // Interning makes equal decoded strings share one instance.
      table[count++] = new String(chars).intern();
      pos += chunkLength;
      // A length char remains in this pass, so the next chunk's length is read from it and the
      // loop continues.
      if (pos < dataLength) {
        chunkLength = data.charAt(pos);
        continue;
      }
      // Once the second pass ends the loop stops; otherwise the state is reset for the second data
      // string, with its own first length of 20 and mask 85.
      if (secondPart) {
        break;
      }
      data = "";
      dataLength = "".length();
      chunkLength = '\u0014';
      pos = -1;
      mask = 85;
      secondPart = true;
    }
    // Both arrays are assigned only after both passes finish, and cache starts with every slot
    // null.
    strings = table;
    cache = new String[15];
  }

  /**
   * Reads a static field resolved by id and key and passes it, along with the loader and the
   * message, to the dispatched call; that call's result is discarded.
   */
  public static void runConsentAction(long key, short keyLow, NL accountDataLoader,
                                      @NotNull @NlsSafe String message) {
    try {
      // the key is split over the long and short parameters
      long fullKey = key << 16 | (long) keyLow << 48 >>> 48;
      // Derived from fullKey by XOR and passed first in the packed arguments, while fullKey itself
      // selects the method.
      long argKey = fullKey ^ 0x3de5e551e80L;
      invoke(null, 1563388376507029502L, fullKey, StringTable.packArgs(argKey, accountDataLoader,
        StringTable.resolveField(1563320002918581837L, fullKey).get(null), message));
    }
    catch (Throwable thrown) {
      // Any failure, checked or not, leaves unchanged and undeclared.
      throw sneakyThrow(thrown);
    }
  }

  public static void showConsentDialog(long key, short keyLow, @NotNull @NlsSafe String title) {
    try {
      long fullKey = key << 16 | (long) keyLow << 48 >>> 48;
      long consentKey = fullKey ^ 0x95afcc98d26L;
      long dialogKey = fullKey ^ 0x17aa68ad419bL;
      // Fetches a Consent through the first dispatched call; the result can be null.
      Consent consent = (Consent) invoke(null, 7991179573748236492L, fullKey, StringTable.packArgs(consentKey));
      Object dialog = consent;
      // The sign of keyLow picks the route: when it is non-negative, a null consent returns
      // without showing anything, and otherwise a second call builds the dialog from title,
      // consent and dialogKey. When keyLow is negative, the first result is used directly.
      if (keyLow >= 0) {
        if (dialog == null) {
          return;
        }
        dialog = invoke(null, 7991131493574254604L, fullKey, StringTable.packArgs(title, consent, dialogKey));
      }
      DialogWrapper wrapper = (DialogWrapper) dialog;
      // The splash is hidden before show(), which blocks until a modal DialogWrapper is closed.
      SplashManagerKt.hideSplash();
      wrapper.show();
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Fetches the version name first with no arguments, then passes it as the last packed argument
   * after argKey, loader and descriptor; the caller's key is used as is, without a short part.
   */
  public static void showActionConsent(NL accountDataLoader, ActionDescriptor actionDescriptor, long key) {
    try {
      long argKey = key ^ 0x531e13db8c43L;
      Object versionName = invoke(null, -8685466075474254982L, key, StringTable.packNoArgs());
      invoke(null, -8687138353211800259L, key, StringTable.packArgs(argKey, accountDataLoader, actionDescriptor, versionName));
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Gets the dialog from one dispatched call and shows it after hiding the splash; nothing is
   * returned, so the caller cannot reach the dialog.
   */
  public static void createConsentDialog(long key, NL accountDataLoader, ActionDescriptor actionDescriptor,
                                         @NotNull @NlsSafe String title) {
    try {
      long argKey = key ^ 0x3945cbe7a27fL;
      DialogWrapper wrapper = (DialogWrapper) invoke(null, 807215650836236867L, key,
        StringTable.packArgs(accountDataLoader, argKey, actionDescriptor, title));
      SplashManagerKt.hideSplash();
      wrapper.show();
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Follows the same two-step pattern as showActionConsent: the version name is fetched, then
   * passed last along with the observer, the isLogin flag, argKey and a username that may be null.
   */
  public static void showConsentMessage(Observer observer, long key, boolean isLogin, @Nullable String username) {
    try {
      long argKey = key ^ 0x47215b508f54L;
      Object versionName = invoke(null, 5476999578913826831L, key, StringTable.packNoArgs());
      invoke(null, 5478005317747427423L, key, StringTable.packArgs(observer, isLogin, argKey, username, versionName));
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Builds the dialog from the observer, a static field and the username before updating the
   * observer with the accepted flag and the title. The observer is therefore already updated when
   * show() runs, and this path does not hide the splash.
   */
  public static void notifyConsentAction(Observer observer, boolean isConsentAccepted, long key,
                                         @Nullable @NlsSafe String title, @NotNull @NlsSafe String username) {
    try {
      long dialogKey = key ^ 0x421a2ef3bb5bL;
      long updateKey = key ^ 0x67441f90ab86L;
      DialogWrapper wrapper = (DialogWrapper) invoke(null, -4372065170282691737L, key, StringTable.packArgs(observer, dialogKey,
        StringTable.resolveField(-4372850382019855692L, key).get(null), username));
      invoke(observer, -4372776977079421392L, key, StringTable.packArgs(isConsentAccepted, updateKey, title));
      wrapper.show();
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Starts a pending task on the loader and returns a future that a supplier fills on the
   * application executor pool.
   */
  public static CompletableFuture requestAccountTask(@Nullable String text, long key, NL accountDataLoader,
                                                     N5 sessionOptions, Map map) {
    try {
      long taskKey = key ^ 0x7d5a1c757a5fL;
      x pendingTask = (x) invoke(accountDataLoader, 3505296096052532096L, key,
        StringTable.packArgs(taskKey >>> 16, (short) (int) (taskKey << 48 >>> 48), text, sessionOptions, map));
      return (CompletableFuture) invoke(null, 3478782677345071991L, key, StringTable.packArgs((Supplier<O>) () -> {
        try {
          // Runs later on a pool thread with its own fixed key, not the caller's, and converts
          // failures there into unchecked throws that reach the future.
          return (O) invoke(pendingTask, 9062581328509138890L, 31370111057023L, StringTable.packNoArgs());
        }
        catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      }, AppExecutorUtil.getAppExecutorService()));
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static CompletableFuture requestConsentAsync(NL accountDataLoader, N5 sessionOptions,
                                                      @NotNull @NlsSafe String titleText, Map metrics, long key) {
    try {
      // Passes true and a null description where chainConsentFuture passes false and a
      // description, in the same argument order as invokeOnEventThread's parameters.
      long argKey = key ^ 0x600d783b6c85L;
      return (CompletableFuture) invoke(null, -675907530972436985L, key,
        StringTable.packArgs(accountDataLoader, sessionOptions, argKey, true, null, titleText, metrics));
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Returns its future at once; the future completes only when the registered CompletionCallback
   * is driven, and if the posted task throws on the event thread, this method never completes it.
   */
  private static CompletableFuture invokeOnEventThread(NL accountDataLoader, N5 sessionOptions,
                                                       long key, boolean localOnly, @Nullable @NlsSafe String description,
                                                       @NotNull @NlsSafe String title, Map metrics) {
    try {
      CompletableFuture future = new CompletableFuture<>();
      SwingUtilities.invokeLater(() -> {
        try {
          // Uses a fixed key inside the posted task, from which it derives three separate sub-keys
          // by XOR.
          long lambdaKey = 102836631907720L;
          long callbackKey = lambdaKey ^ 0x6cfc57ba8fefL;
          long registerKey = lambdaKey ^ 0x54ae99a7696bL;
          long showKey = lambdaKey ^ 0x7fc4b397ec8aL;
          // Wraps the loader and the options in one proxy, which receives the callback before the
          // show call, so the callback is in place before the prompt can report.
          SessionProxy sessionAccountDataLoader = new SessionProxy(accountDataLoader, sessionOptions);
          invoke(sessionAccountDataLoader, 3172804058581040427L, lambdaKey,
            StringTable.packArgs(registerKey, new CompletionCallback(future, callbackKey)));
          invoke(null, 3448614054313995137L, lambdaKey,
            StringTable.packArgs(sessionAccountDataLoader, localOnly, showKey, description, title));
        }
        catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      return future;
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NlsSafe
  private static String getVersionName3() {
    // Reads the version name from the shadow application info, not from a running application
    // instance.
    return ApplicationInfoImpl.getShadowInstance().getVersionName();
  }

  /**
   * Returns true when the task is null or when the value read from its account is null; otherwise
   * it returns the boolean from a call on the task with checkKey.
   */
  private static boolean checkConsentRequired(long key, O accountTask) {
    try {
      long checkKey = key ^ 0x287c1beb57b7L;
      boolean flag = CardKind.isMarked();
      Object value = accountTask;
      // When CardKind is marked, a null task returns true early, and otherwise the account is
      // fetched from the task. With a non-negative key, the account's value is then read for the
      // null check below.
      if (flag) {
        if (value == null) {
          return true;
        }
        value = invoke(accountTask, -5815860209717854700L, key, StringTable.packNoArgs());
      }
      if (key >= 0L) {
        if (flag) {
          if (value == null) {
            return true;
          }
          value = invoke(accountTask, -5815860209717854700L, key, StringTable.packNoArgs());
        }
        AccountData account = (AccountData) value;
        value = invoke(account, -6030587368009227275L, key, StringTable.packNoArgs());
      }
      String email = (String) value;
      if (email == null) {
        return true;
      }
      return (Boolean) invoke(accountTask, -5815939442497526285L, key, StringTable.packArgs(checkKey));
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Nullable
  static Consent findConsent(long key) {
    try {
      // Only the first list of the pair returned for the EAP feedback condition is searched.
      boolean flag = CardKind.isMarked();
      List first = (List) ConsentOptions.getInstance().getConsents(ConsentOptions.condEAPFeedbackConsent())
        .getFirst();
      Iterator iterator = (Iterator) invoke(first, -2237949762085982376L, key, StringTable.packNoArgs());
      Object value = iterator;
      if (key >= 0L) {
        if (!flag) {
          return (Consent) value;
        }
        value = invoke(iterator, -2247404743975193377L, key, StringTable.packNoArgs());
      }
      boolean hasNext = (Boolean) value;
      // An empty list yields null; otherwise only the first consent of the list is returned, and
      // any later ones are ignored.
      if (!hasNext) {
        return null;
      }
      return (Consent) invoke(iterator, -2247766628326843666L, key, StringTable.packNoArgs());
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static DialogWrapper openConsentDialog(NL accountDataLoader, long key, ActionDescriptor actionDescriptor,
                                                 @NotNull @NlsSafe String title) {
    try {
      long argKey = key ^ 0x5fe6db26d146L;
      // Wraps the loader in a SessionProxy whose options come from a static field resolved by id,
      // not from the caller.
      return (DialogWrapper) invoke(null, -6246967565958764166L, key, StringTable.packArgs(new SessionProxy(accountDataLoader,
        (N5) StringTable.resolveField(-6148440711490776175L, key).get(null)), argKey, actionDescriptor, title));
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static DialogWrapper createObserverDialog(Observer observer, long key, ActionDescriptor actionDescriptor,
                                                    @NotNull @NlsSafe String title) {
    try {
      long argKey = key ^ 0x3b1c15473e58L;
      // The supplier puts off building the ConsentDialog until the dispatched call asks for it,
      // and that dialog gets a constant key instead of the caller's.
      return (DialogWrapper) invoke(null, 8650669977825231077L, key, StringTable.packArgs(title,
        (Supplier<DialogWrapper>) () -> new ConsentDialog(0x74205da6e7edL ^ 0x1adde89c5869L, observer, actionDescriptor, title),
        argKey));
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static DialogWrapper createConsentWizard(@NotNull @NlsSafe String title, Consent consent, long key) {
    try {
      long argKey = key ^ 0xb1b7370692fL;
      return (DialogWrapper) invoke(null, 3421163989078349714L, key, StringTable.packArgs(title, (Supplier<DialogWrapper>) () -> {
        // Splits wizardKey into the long and short pair that the ConsentWizard constructor takes,
        // using the same shifts as the entry points.
        long wizardKey = 0x72ad2115c369L ^ 0x2fbf9cfb308bL;
        return new ConsentWizard(title, wizardKey >>> 16, (short) (int) (wizardKey << 48 >>> 48), consent);
      }, argKey));
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static DialogWrapper configureDialog(@NotNull @NlsSafe String title, @NotNull Supplier delegate, long key) {
    try {
      // When CardKind is not flagged, the dialog is obtained by calling the supplier through a
      // dispatched call. Otherwise the delegate object itself is used as the dialog.
      boolean flag = CardKind.isFlagged();
      Object dialog = delegate;
      if (!flag) {
        dialog = invoke(delegate, 5027708062180213485L, key, StringTable.packNoArgs());
      }
      DialogWrapper wrapper = (DialogWrapper) dialog;
      // Every dialog built here gets a fixed 600 by 500 size, the theme background on both panels,
      // no resizing, and a listener on window close.
      wrapper.setSize(600, 500);
      wrapper.getContentPanel().setBackground(JBColor.background());
      wrapper.getRootPane().setBackground(JBColor.background());
      wrapper.setResizable(false);
      // (char) -21628 is 43908, so the id is 214517682 and the seed is 214531297; the bundle
      // message then receives title as its only parameter.
      wrapper.setTitle(IdeBundle.message(lookupString(214561590 - (char) -21628, 214561590 - 30293, (int) key),
        new Object[]{title}));
      wrapper.getWindow().addWindowListener(new DialogCloseListener(wrapper));
      return wrapper;
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static O awaitAccountTask(x pendingTask) {
    try {
      long key = 110243068415631L;
      // Waits up to 30000 milliseconds (30 seconds) for the task's result through a dispatched
      // call that takes a timeout and a unit.
      return (O) invoke(pendingTask, -8080893794765028267L, key,
        StringTable.packArgs(30000L, TimeUnit.MILLISECONDS));
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static CompletionStage chainConsentFuture(NL accountDataLoader, N5 sessionOptions,
                                                    String text, Map map, O accountTask) {
    try {
      long key = 68939657638517L;
      long checkKey = key ^ 0x4f21ed575f6dL;
      long eventKey = key ^ 0x6cab8bd76a3eL;
      boolean flag = CardKind.isMarked();
      // Because of the short circuit, the check call runs only when CardKind is marked. When both
      // hold, the task's description feeds an event-thread prompt with localOnly false.
      if (flag && (Boolean) invoke(null, -1142286863179666777L, key, StringTable.packArgs(checkKey, accountTask))) {
        Object description = invoke(accountTask, -1142412482062282359L, key, StringTable.packNoArgs());
        return (CompletableFuture) invoke(null, -1142299086522916676L, key,
          StringTable.packArgs(accountDataLoader, sessionOptions, eventKey, false, description, text, map));
      }
      // In every other case, only the task is passed on, and the result of that call becomes the
      // returned stage.
      return (CompletableFuture) invoke(null, -1142451176958905084L, key, StringTable.packArgs(accountTask));
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Resolves the method by id and key and calls it, rethrowing what the target throws.
  private static Object invoke(Object target, long id, long key, Object[] args) throws Throwable {
    // Resolution happens outside the try, so a lookup failure propagates unchanged; a null target
    // suits static methods.
    Method method = StringTable.resolveMethod(id, key);
    try {
      return method.invoke(target, args);
    }
    catch (InvocationTargetException exception) {
      // Unwraps the reflection wrapper so that callers see the exception the target method itself
      // threw.
      throw exception.getTargetException();
    }
  }

  // Decodes an entry of the string table once and caches it.
  private static String lookupString(int id, int seed, int key) {
    // XORs the id with the key and a constant, keeping the low 16 bits; callers must pick ids that
    // land below 15 for this key.
    int index = (id ^ key ^ 0x3b3) & 0xffff;
    // Decodes each entry at most once; later calls return the cached string without any work.
    if (cache[index] == null) {
      char[] chars = strings[index].toCharArray();
      int shift;
      // The low byte of the first char selects one of 256 shift values, and default covers 255;
      // the shift is read before the loop changes chars[0].
      switch (chars[0] & 0xff) {
        case 0: shift = 9; break;
        case 1: shift = 209; break;
        case 2: shift = 136; break;
        case 3: shift = 63; break;
        case 4: shift = 172; break;
        case 5: shift = 149; break;
        case 6: shift = 246; break;
        case 7: shift = 222; break;
        case 8: shift = 119; break;
        case 9: shift = 239; break;
        case 10: shift = 4; break;
        case 11: shift = 139; break;
        case 12: shift = 127; break;
        case 13: shift = 26; break;
        case 14: shift = 8; break;
        case 15: shift = 199; break;
        case 16: shift = 71; break;
        case 17: shift = 183; break;
        case 18: shift = 7; break;
        case 19: shift = 205; break;
        case 20: shift = 70; break;
        case 21: shift = 157; break;
        case 22: shift = 160; break;
        case 23: shift = 100; break;
        case 24: shift = 171; break;
        case 25: shift = 155; break;
        case 26: shift = 128; break;
        case 27: shift = 213; break;
        case 28: shift = 102; break;
        case 29: shift = 87; break;
        case 30: shift = 224; break;
        case 31: shift = 38; break;
        case 32: shift = 5; break;
        case 33: shift = 118; break;
        case 34: shift = 188; break;
        case 35: shift = 22; break;
        case 36: shift = 175; break;
        case 37: shift = 204; break;
        case 38: shift = 92; break;
        case 39: shift = 151; break;
        case 40: shift = 115; break;
        case 41: shift = 130; break;
        case 42: shift = 45; break;
        case 43: shift = 79; break;
        case 44: shift = 44; break;
        case 45: shift = 116; break;
        case 46: shift = 201; break;
        case 47: shift = 80; break;
        case 48: shift = 197; break;
        case 49: shift = 81; break;
        case 50: shift = 56; break;
        case 51: shift = 214; break;
        case 52: shift = 217; break;
        case 53: shift = 134; break;
        case 54: shift = 180; break;
        case 55: shift = 58; break;
        case 56: shift = 53; break;
        case 57: shift = 54; break;
        case 58: shift = 148; break;
        case 59: shift = 18; break;
        case 60: shift = 218; break;
        case 61: shift = 103; break;
        case 62: shift = 186; break;
        case 63: shift = 153; break;
        case 64: shift = 10; break;
        case 65: shift = 16; break;
        case 66: shift = 20; break;
        case 67: shift = 133; break;
        case 68: shift = 86; break;
        case 69: shift = 211; break;
        case 70: shift = 6; break;
        case 71: shift = 121; break;
        case 72: shift = 21; break;
        case 73: shift = 109; break;
        case 74: shift = 14; break;
        case 75: shift = 184; break;
        case 76: shift = 25; break;
        case 77: shift = 122; break;
        case 78: shift = 228; break;
        case 79: shift = 189; break;
        case 80: shift = 88; break;
        case 81: shift = 137; break;
        case 82: shift = 2; break;
        case 83: shift = 47; break;
        case 84: shift = 195; break;
        case 85: shift = 89; break;
        case 86: shift = 233; break;
        case 87: shift = 124; break;
        case 88: shift = 223; break;
        case 89: shift = 193; break;
        case 90: shift = 17; break;
        case 91: shift = 83; break;
        case 92: shift = 132; break;
        case 93: shift = 12; break;
        case 94: shift = 140; break;
        case 95: shift = 142; break;
        case 96: shift = 19; break;
        case 97: shift = 138; break;
        case 98: shift = 150; break;
        case 99: shift = 57; break;
        case 100: shift = 96; break;
        case 101: shift = 129; break;
        case 102: shift = 161; break;
        case 103: shift = 3; break;
        case 104: shift = 123; break;
        case 105: shift = 74; break;
        case 106: shift = 120; break;
        case 107: shift = 244; break;
        case 108: shift = 248; break;
        case 109: shift = 104; break;
        case 110: shift = 190; break;
        case 111: shift = 34; break;
        case 112: shift = 207; break;
        case 113: shift = 179; break;
        case 114: shift = 185; break;
        case 115: shift = 240; break;
        case 116: shift = 229; break;
        case 117: shift = 61; break;
        case 118: shift = 147; break;
        case 119: shift = 65; break;
        case 120: shift = 11; break;
        case 121: shift = 231; break;
        case 122: shift = 107; break;
        case 123: shift = 60; break;
        case 124: shift = 43; break;
        case 125: shift = 131; break;
        case 126: shift = 206; break;
        case 127: shift = 202; break;
        case 128: shift = 198; break;
        case 129: shift = 37; break;
        case 130: shift = 59; break;
        case 131: shift = 177; break;
        case 132: shift = 145; break;
        case 133: shift = 13; break;
        case 134: shift = 64; break;
        case 135: shift = 203; break;
        case 136: shift = 237; break;
        case 137: shift = 55; break;
        case 138: shift = 46; break;
        case 139: shift = 176; break;
        case 140: shift = 27; break;
        case 141: shift = 238; break;
        case 142: shift = 163; break;
        case 143: shift = 235; break;
        case 144: shift = 220; break;
        case 145: shift = 245; break;
        case 146: shift = 30; break;
        case 147: shift = 73; break;
        case 148: shift = 253; break;
        case 149: shift = 0; break;
        case 150: shift = 99; break;
        case 151: shift = 28; break;
        case 152: shift = 90; break;
        case 153: shift = 178; break;
        case 154: shift = 33; break;
        case 155: shift = 66; break;
        case 156: shift = 77; break;
        case 157: shift = 216; break;
        case 158: shift = 182; break;
        case 159: shift = 158; break;
        case 160: shift = 49; break;
        case 161: shift = 40; break;
        case 162: shift = 168; break;
        case 163: shift = 69; break;
        case 164: shift = 50; break;
        case 165: shift = 24; break;
        case 166: shift = 247; break;
        case 167: shift = 29; break;
        case 168: shift = 181; break;
        case 169: shift = 242; break;
        case 170: shift = 105; break;
        case 171: shift = 111; break;
        case 172: shift = 106; break;
        case 173: shift = 35; break;
        case 174: shift = 230; break;
        case 175: shift = 243; break;
        case 176: shift = 36; break;
        case 177: shift = 51; break;
        case 178: shift = 232; break;
        case 179: shift = 174; break;
        case 180: shift = 135; break;
        case 181: shift = 167; break;
        case 182: shift = 94; break;
        case 183: shift = 144; break;
        case 184: shift = 113; break;
        case 185: shift = 154; break;
        case 186: shift = 254; break;
        case 187: shift = 114; break;
        case 188: shift = 192; break;
        case 189: shift = 152; break;
        case 190: shift = 210; break;
        case 191: shift = 110; break;
        case 192: shift = 173; break;
        case 193: shift = 68; break;
        case 194: shift = 162; break;
        case 195: shift = 215; break;
        case 196: shift = 72; break;
        case 197: shift = 227; break;
        case 198: shift = 78; break;
        case 199: shift = 41; break;
        case 200: shift = 39; break;
        case 201: shift = 15; break;
        case 202: shift = 226; break;
        case 203: shift = 159; break;
        case 204: shift = 23; break;
        case 205: shift = 95; break;
        case 206: shift = 42; break;
        case 207: shift = 32; break;
        case 208: shift = 251; break;
        case 209: shift = 170; break;
        case 210: shift = 212; break;
        case 211: shift = 91; break;
        case 212: shift = 76; break;
        case 213: shift = 234; break;
        case 214: shift = 143; break;
        case 215: shift = 169; break;
        case 216: shift = 31; break;
        case 217: shift = 208; break;
        case 218: shift = 196; break;
        case 219: shift = 141; break;
        case 220: shift = 67; break;
        case 221: shift = 225; break;
        case 222: shift = 250; break;
        case 223: shift = 166; break;
        case 224: shift = 165; break;
        case 225: shift = 255; break;
        case 226: shift = 75; break;
        case 227: shift = 236; break;
        case 228: shift = 93; break;
        case 229: shift = 52; break;
        case 230: shift = 108; break;
        case 231: shift = 97; break;
        case 232: shift = 85; break;
        case 233: shift = 187; break;
        case 234: shift = 82; break;
        case 235: shift = 219; break;
        case 236: shift = 126; break;
        case 237: shift = 252; break;
        case 238: shift = 146; break;
        case 239: shift = 48; break;
        case 240: shift = 164; break;
        case 241: shift = 125; break;
        case 242: shift = 98; break;
        case 243: shift = 191; break;
        case 244: shift = 112; break;
        case 245: shift = 249; break;
        case 246: shift = 200; break;
        case 247: shift = 194; break;
        case 248: shift = 156; break;
        case 249: shift = 1; break;
        case 250: shift = 117; break;
        case 251: shift = 241; break;
        case 252: shift = 84; break;
        case 253: shift = 62; break;
        case 254: shift = 101; break;
        default: shift = 221; break;
      }
      // The low byte of the mixed value seeds even positions and the next byte seeds odd ones,
      // each reduced by shift into 0..255; for example, 16 with shift 221 gives -205 + 256 = 51.
      int mixed = seed ^ key;
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // After each XOR, the key rotates its 8 bits right by 3 and mixes in the decoded char, so
      // each position depends on earlier ones of the same parity; for example, key 0x01 rotates to
      // 0x20.
      for (int position = 0; position < chars.length; position++) {
        if (position % 2 == 0) {
          chars[position] = (char) (chars[position] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
        }
        else {
          chars[position] = (char) (chars[position] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
        }
      }
      // Interning and storing the result means later lookups of this index return the same
      // instance.
      cache[index] = new String(chars).intern();
    }
    return cache[index];
  }

  // Throws a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased, so a checked Throwable escapes undeclared; returning
    // RuntimeException lets callers write throw sneakyThrow(...) to end a branch.
    throw (T) thrown;
  }
}
