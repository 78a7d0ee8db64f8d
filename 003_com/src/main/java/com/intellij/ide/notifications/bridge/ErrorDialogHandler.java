/*
 * Implements AuthState by showing error, confirmation and report dialogs and by building the
 * subjects, bodies, links and report lines that go with them. Almost every method first XORs its
 * key argument, or a fixed local constant, with other constants to get per-call keys. It then
 * reaches fields and methods through StringTable.resolveField and StringTable.resolveMethod by
 * numeric id and calls them through invoke(). Display texts come from decrypt(), which decodes
 * entries of the table built by the static initializer on first use and caches them. The
 * constructor stores its FeatureFlags through a resolved field, several methods read an instance
 * field the same way before calling methods on it, and in several methods whether
 * ResourceLookup.value() is null picks between alternative branches.
 */
package com.intellij.ide.notifications.bridge;

import com.intellij.account.data.NotificationHolder;
import com.intellij.ide.BrowserUtil;
import com.intellij.ide.coroutines.AuthState;
import com.intellij.ide.coroutines.ClientApplication;
import com.intellij.ide.coroutines.MessageResult;
import com.intellij.ide.account.BuildInfo;
import com.intellij.ide.notifications.account.DateQuery;
import com.intellij.ide.notifications.account.FlagQuery;
import com.intellij.ide.account.OwnerObject;
import com.intellij.ide.notifications.account.QueryProcessor;
import com.intellij.ide.account.SerializationException;
import com.intellij.internal.statistic.eventLog.events.EventId2;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.ui.EdtInvocationManager;
import com.jetbrains.codeWithMe.model.StringTable;

import java.awt.Frame;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.JOptionPane;

/**
 * Each AuthState callback takes a long key that is never used directly as data; it only feeds the
 * XOR-derived keys, the id decoding in decrypt() and the field and method resolution.
 */
public class ErrorDialogHandler implements AuthState {

  /**
   * This is the only instance field declared here, yet no code in this class names it; the
   * constructor and the other methods reach instance state only through StringTable.resolveField,
   * so renaming or moving it has to stay in line with whatever those ids resolve to.
   */
  protected FeatureFlags delegate;
  /**
   * Holds 48 still-encoded entries filled once by the static initializer; decrypt() reads an entry
   * only when its cache slot is still empty.
   */
  private static final String[] packedStrings;
  /**
   * Parallel to packedStrings, with the same length of 48; a slot stays null until decrypt()
   * decodes that entry and stores the interned result, so each entry is decoded at most once per
   * slot and later calls return the stored string.
   */
  private static final String[] stringCache;

  // Unpacks the string table; single entries are decoded on demand by decrypt().
  static {
    // Slots are filled in order through count, so the combined sources must hold at most 48 chunks
    // or the store throws ArrayIndexOutOfBoundsException.
    String[] table = new String[48];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    // The source is read as length-prefixed chunks: this first length is given here as the char
    // '<' (60), and each later length is the char stored just before its chunk.
    char chunkLength = '<';
    // Starting at -1 lets the pre-increment in substring land on 0 for the first chunk; after
    // that, the increment skips past the length char that precedes each later chunk.
    int offset = -1;
    // Each char is XORed with mask ^ salt, where salt cycles with the position; for example, with
    // mask 50 the char at index 8 uses salt 124 (8 % 7 is 1), so it is XORed with 50 ^ 124, which
    // is 78.
    int mask = 50;
    // Two sources are unpacked one after the other into the same table; this flag records that the
    // second one has started, so running out of data then ends the loop instead of switching
    // again.
    boolean secondPart = false;
    while (true) {
      // Java evaluates ++offset before offset + chunkLength, so both bounds use the incremented
      // offset: the first chunk is [0, 60), and if the char at 60 is n, the next chunk is [61, 61
      // + n).
      String chunk = packed.substring(++offset, offset + chunkLength);
      char[] chars = chunk.toCharArray();
      int index = 0;
      // A do-while touches chars[0] before any length check, so every chunk must have at least one
      // char or the XOR throws.
      do {
        int salt;
        switch (index % 7) {
          case 0:
            salt = 45;
            break;
          case 1:
            salt = 124;
            break;
          case 2:
            salt = 17;
            break;
          case 3:
            salt = 81;
            break;
          case 4:
            salt = 69;
            break;
          case 5:
            salt = 98;
            break;
          default:
            salt = 35;
            break;
        }
        // XOR with the same value reverses itself, so this one step both encodes and decodes; the
        // salt cycle restarts at 0 for every chunk because index does.
        chars[index] = (char) (chars[index] ^ (mask ^ salt));
        index++;
      }
      while (index < chars.length);
      // Interning makes equal entries share one String instance.
      table[count++] = new String(chars).intern();
      // Moves offset onto the length char that follows the chunk just read; if that position is
      // still inside the source, its char sets the next chunk length and the loop continues with
      // the same source and mask.
      if ((offset += chunkLength) < packedLength) {
        chunkLength = packed.charAt(offset);
        continue;
      }
      if (secondPart) {
        break;
      }
      secondPart = true;
      packed = "";
      packedLength = "".length();
      chunkLength = '\u001c';
      offset = -1;
      mask = 32;
    }
    // The cache is sized to match the table so that any index valid for packedStrings is valid for
    // stringCache.
    packedStrings = table;
    stringCache = new String[48];
  }

  /**
   * Stores delegate through the Field that StringTable resolves from a fixed id and the key, not
   * by plain assignment. Any failure, including a reflective access error, is thrown on unchecked
   * through rethrow, so the constructor declares no exceptions.
   */
  public ErrorDialogHandler(long key, FeatureFlags delegate) {
    try {
      StringTable.resolveField(491264679246389090L, key).set(this, delegate);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public void showError(long key, ClientApplication owner) {
    // The outer catch is empty, so any throwable that comes out of invokeAndWaitIfNeeded,
    // including a reflective failure rethrown inside the block, ends the call quietly and the
    // caller cannot tell whether a dialog was shown.
    try {
      // invokeAndWaitIfNeeded runs the block directly when already on the event thread and
      // otherwise blocks until the event thread has run it, so showError returns only after the
      // modal dialog is closed.
      EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
        try {
          // The derived keys here come from a fixed local constant rather than from the method's
          // key argument, so the texts shown do not depend on the caller's key.
          long localKey = 61078281740713L;
          long textKey = localKey ^ 0x4bb5d1bd35baL;
          Frame rootFrame = JOptionPane.getRootFrame();
          // Message and title come from the same resolved static method, called with textKey, a
          // decoded id and an empty argument array; the two decrypt ids differ by exactly one,
          // which selects neighbouring table entries only when the XOR in decrypt() does not carry
          // across bits.
          String message = (String) invoke(
            StringTable.packArgs(textKey, decrypt(-448259400 - -(char) -4633, -448128330 + -(char) -5257, (int) localKey), new Object[0]),
            StringTable.resolveMethod(6974658180439500399L, localKey), null);
          String title = (String) invoke(
            StringTable.packArgs(textKey, decrypt(-448259400 - -(char) -4634, 448259400 - (char) -5047, (int) localKey), new Object[0]),
            StringTable.resolveMethod(6974658180439500399L, localKey), null);
          // The dialog is parented to JOptionPane's shared root frame rather than to a project
          // window and uses the standard error icon.
          Messages.showMessageDialog(rootFrame, message, title, Messages.getErrorIcon());
        }
        catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });
    }
    catch (Throwable throwable) {
    }
  }

  @Override
  public void showCauseError(ClientApplication app, long key, SerializationException exception) {
    // Unlike showError, there is no outer catch around this call, so whatever
    // invokeAndWaitIfNeeded lets through from the block reaches the caller.
    EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
      try {
        long localKey = 57338912172520L;
        long textKey = localKey ^ 0x481f7589bdfbL;
        String detailedMessage = ResourceLookup.value();
        // exception must be non-null; getCause() on null throws NullPointerException before any
        // dialog is built.
        Throwable cause = exception.getCause();

        // The cause's message is picked only when ResourceLookup.value() is null and a cause
        // exists; in every other case, including a null lookup with no cause, the exception's own
        // message is used.
        String message = (detailedMessage == null && cause != null)
                         ? cause.getMessage()
                         : exception.getMessage();
        Frame rootFrame = JOptionPane.getRootFrame();
        // Dialog text and title are fetched the same way as in showError but through a different
        // resolved method id, each with its own decoded text id.
        String text = (String) invoke(
          StringTable.packArgs(textKey, decrypt(1098759810 - 15782, 1098759810 - 6512, (int) localKey), new Object[]{}),
          StringTable.resolveMethod(-1689987838442279378L, localKey), null);
        String title = (String) invoke(
          StringTable.packArgs(textKey, decrypt(1098759810 - 15781, -1098759810 - 14255, (int) localKey), new Object[0]),
          StringTable.resolveMethod(-1689987838442279378L, localKey), null);
        Messages.showMessageDialog(rootFrame, text, title, Messages.getErrorIcon());
      }
      catch (Throwable thrown) {
        throw rethrow(thrown);
      }
    });
  }

  @Override
  public List buildReportItems(ClientApplication application, long key, NotificationHolder holder) {
    try {
      // Keys that end in Packed carry two values: the upper 48 bits become a long key and the low
      // 16 bits a salt. For example, 0x123456789ABC splits into key 0x12345678 and salt 0x9ABC,
      // which becomes the negative short -25924 when cast.
      long processorKey = key ^ 0x32bddafc0fb1L;
      long codeKey = key ^ 0x3257d0931705L;
      long datePacked = key ^ 0x1a4dc0f1d02fL;
      // The unsigned shift drops the salt bits without sign extension, so the key keeps only the
      // upper 48 bits.
      long dateKey = datePacked >>> 16;
      // Shifting left then unsigned right by 48 clears everything except the low 16 bits, which
      // become the salt.
      int dateSalt = (int) (datePacked << 48 >>> 48);
      long queryPacked = key ^ 0x7615aa205192L;
      long queryKey = queryPacked >>> 16;
      int querySalt = (int) (queryPacked << 48 >>> 48);
      long processPacked = key ^ 0x493d2c521702L;
      long processKey = processPacked >>> 16;
      int processSalt = (int) (processPacked << 48 >>> 48);
      long messageKey = key ^ 0x2c5a04c7a7eL;
      long createdKey = key ^ 0x24e8980fe760L;
      long dateQueryKey = key ^ 0x353cddf6b18aL;
      long textKey = key ^ 0x3ac7838e2329L;
      long firstFlagKey = key ^ 0x69e00039f376L;
      long secondFlagKey = key ^ 0x1d105bdbc790L;
      long thirdFlagKey = key ^ 0x743c3f48d993L;
      // Whether this is null picks between the two ways of building the report: the first block
      // runs only when it is non-null and the holder is not an OwnerObject; otherwise the
      // OwnerObject path below runs.
      String detailedMessage = ResourceLookup.value();
      ArrayList<String> items = new ArrayList<>();

      // This path builds one combined text instead of separate items and returns it already
      // converted to a List.
      if (detailedMessage != null && !(holder instanceof OwnerObject)) {
        StringBuilder text = new StringBuilder();
        // The creation date is fetched from the holder through a resolved method; a null result
        // skips the date-based lines and tries the third flag instead.
        Date created = (Date) invoke(StringTable.packArgs(createdKey), StringTable.resolveMethod(3388737475742908896L, key), holder);
        Object value;
        if (key <= 0L) {
          value = holder;
        }
        else {
          // With a date present, at most one line is appended: the first flag wins over the
          // second, each picks a variant by whether the holder is a BuildInfo, and if neither flag
          // holds only a non-BuildInfo holder gets the dated text; a BuildInfo with neither flag
          // appends nothing.
          if (created != null) {
            boolean notBuild = !(holder instanceof BuildInfo);
            String pattern = decrypt(-1799853240 - 9170, 1799853240 + 23812, (int) key);
            Object[] patternArgs = new Object[1];
            // The date is turned into text by a static method resolved by id and called with the
            // date alone, and the result fills the single placeholder argument of the decoded
            // pattern.
            patternArgs[0] = (String) invoke(StringTable.packArgs(created), StringTable.resolveMethod(3307224030733267901L, key), null);
            // The formatted text is built before the flags are checked but is appended only in the
            // final no-flag branch.
            String datedText = (String) invoke(StringTable.packArgs(messageKey, pattern, patternArgs),
                                               StringTable.resolveMethod(3390858508641446315L, key), null);
            boolean firstFlag = (Boolean) invoke(StringTable.packArgs(firstFlagKey), StringTable.resolveMethod(3180222926730942935L, key), holder);
            if (firstFlag) {
              String line;
              if (notBuild) {
                line = (String) invoke(
                  StringTable.packArgs(messageKey, decrypt(-1799853240 - 9175, 1799853240 + 6931, (int) key), new Object[]{}),
                  StringTable.resolveMethod(3390858508641446315L, key), null);
              }
              else {
                line = (String) invoke(
                  StringTable.packArgs(messageKey, decrypt(-1799853240 - 9176, 1799853240 + 7187, (int) key), new Object[0]),
                  StringTable.resolveMethod(3390858508641446315L, key), null);
              }
              text.append(line);
            }
            else if ((Boolean) invoke(StringTable.packArgs(secondFlagKey), StringTable.resolveMethod(3180154264015074427L, key), holder)) {
              String line;
              if (notBuild) {
                line = (String) invoke(
                  StringTable.packArgs(messageKey, decrypt(-1799853240 - 9173, 1799853240 + 5545, (int) key), new Object[]{}),
                  StringTable.resolveMethod(3390858508641446315L, key), null);
              }
              else {
                line = (String) invoke(
                  StringTable.packArgs(messageKey, decrypt(-1799853240 - 9174, -1799853240 - 6137, (int) key), new Object[0]),
                  StringTable.resolveMethod(3390858508641446315L, key), null);
              }
              text.append(line);
            }
            else if (notBuild) {
              text.append(datedText);
            }
          }
          else if ((Boolean) invoke(StringTable.packArgs(thirdFlagKey), StringTable.resolveMethod(3179576654661500094L, key), holder)) {
            String line = (String) invoke(
              StringTable.packArgs(messageKey, decrypt(-1799853240 - 9163, 1799853240 + 27162, (int) key), new Object[0]),
              StringTable.resolveMethod(3390858508641446315L, key), null);
            text.append(line);
          }
          // The holder's detail text is fetched in this branch whatever the flags gave, so details
          // are looked up even when nothing was appended above.
          value = invoke(StringTable.packArgs(textKey), StringTable.resolveMethod(3388438268807258820L, key), holder);
        }
        String details = (String) value;
        // Null or empty details leave the text as built; otherwise a decoded separator goes
        // between existing text and the details, so a holder with no date lines gets the details
        // alone without a leading separator.
        if (details != null && !details.isEmpty()) {
          boolean hadContent = !text.isEmpty();
          if (key >= 0L) {
            if (hadContent) {
              text.append(decrypt(-1799853240 - 9164, 1799853240 + 12513, (int) key));
            }
            if (key > 0L) {
              text.append(details);
            }
          }
          if (hadContent) {
            if (key < 0L) {
              return (List) (Object) details;
            }
            if (!details.endsWith("")) {
              text.append("");
            }
          }
        }
        Object joined = text.toString();
        // The joined text goes to a static method resolved by id, whose result is the List
        // returned to the caller.
        return (List) invoke(StringTable.packArgs(joined), StringTable.resolveMethod(3453202435179542642L, key), null);
      }

      // Reaching this point with a non-null lookup means the holder is an OwnerObject; with a null
      // lookup the holder must still be one, since the cast otherwise throws ClassCastException,
      // which rethrow passes on.
      OwnerObject owner = (OwnerObject) holder;
      // The same processor object serves both the flag query and the date query below.
      QueryProcessor processor = (QueryProcessor) invoke(StringTable.packArgs(processorKey), StringTable.resolveMethod(3387978352725976570L, key), owner);
      Boolean expected = Boolean.TRUE;
      String applicationValue = (String) invoke(StringTable.packArgs(codeKey), StringTable.resolveMethod(3450377520371485505L, key), application);
      short queryShort = (short) querySalt;
      // The start date is fetched with the key and short salt split from datePacked, in that order
      // of arguments.
      Date start = (Date) invoke(StringTable.packArgs(dateKey, (short) dateSalt), StringTable.resolveMethod(3432445687659820466L, key), owner);
      FlagQuery query = new FlagQuery(queryKey, queryShort, applicationValue, start);
      // Both queries go through the same resolved processor method and differ only in the query
      // object passed.
      Object matched = invoke(StringTable.packArgs(processKey, (short) processSalt, query), StringTable.resolveMethod(3388816020058878194L, key), processor);
      // expected.equals(matched) treats a null or non-Boolean result as no match instead of
      // throwing; the notice is added only when the lookup is non-null as well.
      if (detailedMessage != null && expected.equals(matched)) {
        Object notice = invoke(
          StringTable.packArgs(messageKey, decrypt(-1799853240 - 9171, -1799853240 - -1537, (int) key), new Object[0]),
          StringTable.resolveMethod(3390858508641446315L, key), null);
        ((Boolean) invoke(StringTable.packArgs(notice), StringTable.resolveMethod(3387760353928531931L, key), items)).booleanValue();
      }

      Date created = (Date) invoke(StringTable.packArgs(createdKey), StringTable.resolveMethod(3388737475742908896L, key), holder);
      String applicationValue2 = (String) invoke(StringTable.packArgs(codeKey), StringTable.resolveMethod(3450377520371485505L, key), application);
      // The expiry date comes from a DateQuery built from a freshly fetched application value and
      // dateQueryKey.
      Date expiry = (Date) invoke(StringTable.packArgs(processKey, (short) processSalt, new DateQuery(applicationValue2, dateQueryKey)),
                                  StringTable.resolveMethod(3388816020058878194L, key), processor);
      String details;
      if (key < 0L) {
        details = (String) (Object) expiry;
      }
      else {
        // With a positive key and a non-null lookup the creation date is the value checked;
        // otherwise the expiry date is checked against itself. Either way, both it and the expiry
        // must be non-null before a status line is added.
        Date checked = key > 0L && detailedMessage != null ? created : expiry;
        if (expiry != null && checked != null) {
          Date now = new Date();
          // A method resolved by id is invoked on the current time with the expiry as its
          // argument, and its Boolean result picks which of two decoded status lines is added.
          boolean passed = (Boolean) invoke(StringTable.packArgs(expiry), StringTable.resolveMethod(3388066793542633076L, key), now);
          String status;
          if (passed) {
            status = (String) invoke(
              StringTable.packArgs(messageKey, decrypt(-1799853240 - 9172, 1799853240 + 4101, (int) key), new Object[]{}),
              StringTable.resolveMethod(3390858508641446315L, key), null);
          }
          else {
            status = (String) invoke(
              StringTable.packArgs(messageKey, decrypt(-1799853240 - 9169, 1799853240 + 66, (int) key), new Object[]{}),
              StringTable.resolveMethod(3390858508641446315L, key), null);
          }
          invoke(StringTable.packArgs(status), StringTable.resolveMethod(3387760353928531931L, key), items);
        }
        // The holder's detail text is fetched once more for this path; it becomes the last item
        // added below.
        details = (String) invoke(StringTable.packArgs(textKey), StringTable.resolveMethod(3388438268807258820L, key), holder);
      }

      if (key < 0L) {
        return (List) (Object) details;
      }
      // StringUtil.isEmpty treats null and an empty string alike, so a holder without details adds
      // no final item.
      if (!StringUtil.isEmpty(details)) {
        String line = detailedMessage != null && details.endsWith("") ? details : details + "";
        invoke(StringTable.packArgs(line), StringTable.resolveMethod(3387760353928531931L, key), items);
      }
      // The collected items are passed to a static method resolved by id, and its result is the
      // list returned; items can hold zero to three entries: the notice, the status line and the
      // details.
      return (List) invoke(StringTable.packArgs(items), StringTable.resolveMethod(3229527617705228632L, key), null);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public MessageResult showReportDialog(ClientApplication holder,
                                        boolean parentIsInternal,
                                        boolean withSendOption,
                                        long key) {
    try {
      // These three keys select what the subject is built from: the application-derived value in
      // the internal case, or the fallback method otherwise.
      long applicationKey = key ^ 0x5dde07f044e5L;
      long subjectKey = key ^ 0x4766a2ae1ee0L;
      long fallbackKey = key ^ 0x5a3c858fa1d7L;
      // A one-element array gives the lambda a writable slot, since captured locals must be
      // effectively final. It starts at -1 so that a dialog that never ran, or failed quietly,
      // leaves a value that does not open the browser.
      int[] exitCode = {-1};
      String subject;
      // The subject is computed before the dialog opens: an internal parent gets a value built
      // from the application and subjectKey by a method on the resolved instance field, and any
      // other parent gets a fallback from a different method on the same field.
      if (parentIsInternal) {
        Object flags = StringTable.resolveField(9080412476956288951L, key).get(this);
        Object value = invoke(StringTable.packArgs(applicationKey), StringTable.resolveMethod(8935805332972574881L, key), holder);
        subject = (String) invoke(StringTable.packArgs(value, subjectKey), StringTable.resolveMethod(9080469199166096118L, key), flags);
      }
      else {
        Object flags = StringTable.resolveField(9080412476956288951L, key).get(this);
        subject = (String) invoke(StringTable.packArgs(fallbackKey), StringTable.resolveMethod(9080545805117262928L, key), flags);
      }

      try {
        EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
          try {
            // As in showError, the keys inside the dialog block come from a fixed constant instead
            // of the key argument.
            long localKey = 127283063919989L;
            long nameKey = localKey ^ 0x5b4ff3c0ea3aL;
            long textKey = localKey ^ 0xffa513bc166L;
            long dialogKey = localKey ^ 0xfd119eba53dL;
            String lookup = ResourceLookup.value();
            String appName = (String) invoke(StringTable.packArgs(holder, nameKey, parentIsInternal),
                                             StringTable.resolveMethod(-7566974574094731682L, localKey), null);
            String titleId;
            // Four cases pick the title: lookup non-null and internal parent picks one of two ids
            // by withSendOption; otherwise a null lookup picks by parentIsInternal and a non-null
            // lookup by withSendOption. For example, lookup null and internal true gives the first
            // shared id, as does lookup non-null, internal false and withSendOption true.
            if (lookup != null && parentIsInternal) {
              titleId = withSendOption
                        ? decrypt(1708104240 + 25155, 1708104240 + 20880, (int) localKey)
                        : decrypt(1708104240 + 25154, -1708104240 - -1726, (int) localKey);
            }
            else if (lookup == null ? parentIsInternal : withSendOption) {
              titleId = decrypt(1708104240 + 25117, 1708104240 + 25151, (int) localKey);
            }
            else {
              titleId = decrypt(1708104240 + 25116, 1708104240 + 4404, (int) localKey);
            }
            String title = (String) invoke(StringTable.packArgs(textKey, titleId, new Object[]{}),
                                           StringTable.resolveMethod(-7775831001764687181L, localKey), null);
            // The send-option text stays only when withSendOption is true and the lookup is
            // non-null; in every other case the second assignment replaces it, so message is never
            // left null.
            String message = null;
            if (withSendOption) {
              message = (String) invoke(
                StringTable.packArgs(textKey, decrypt(1708104240 + 25108, 1708104240 + 23563, (int) localKey), new Object[]{}),
                StringTable.resolveMethod(-7775831001764687181L, localKey), null);
            }
            if (!withSendOption || lookup == null) {
              message = (String) invoke(
                StringTable.packArgs(textKey, decrypt(1708104240 + 25111, 1708104240 + 1139, (int) localKey), new Object[]{}),
                StringTable.resolveMethod(-7775831001764687181L, localKey), null);
            }
            String[] options = new String[2];
            options[0] = (String) invoke(
              StringTable.packArgs(textKey, decrypt(1708104240 + 25110, 1708104240 + 5035, (int) localKey), new Object[0]),
              StringTable.resolveMethod(-7775831001764687181L, localKey), null);
            options[1] = (String) invoke(
              StringTable.packArgs(textKey, decrypt(1708104240 + 25112, -1708104240 - 1883, (int) localKey), new Object[0]),
              StringTable.resolveMethod(-7775831001764687181L, localKey), null);

            // Option 0 is the default button; dialogKey is passed along with the texts, the shared
            // root frame and the error icon.
            ErrorReportDialog dialog = new ErrorReportDialog(JOptionPane.getRootFrame(),
                                                             message,
                                                             dialogKey,
                                                             title,
                                                             options,
                                                             0,
                                                             Messages.getErrorIcon());
            ((EventId2) StringTable.resolveField(-7566327820744066515L, localKey).get(null)).log(parentIsInternal, withSendOption);
            // A no-argument method resolved by id runs on the dialog, and the exit code is read
            // only after it returns.
            invoke(StringTable.packNoArgs(), StringTable.resolveMethod(-7566070849123728632L, localKey), dialog);
            exitCode[0] = dialog.getExitCode();
          }
          catch (Throwable thrown) {
            throw rethrow(thrown);
          }
        });
      }
      catch (Throwable throwable) {
      }

      int result = exitCode[0];
      // The subject computed earlier is opened in the browser only for a positive key and an exit
      // code of exactly 1; -1 from a failed or skipped dialog does nothing.
      if (key > 0L && result == 1) {
        BrowserUtil.browse(subject);
      }
      // The return value does not depend on the dialog outcome: it is always the static field
      // resolved from this id and the key.
      return (MessageResult) StringTable.resolveField(9081497313928052054L, key).get(null);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public boolean confirmDialog(ClientApplication holder,
                               boolean parentIsInternal,
                               long key,
                               boolean withSendOption) {
    try {
      // Read once outside the dialog block; it later decides whether the answer is inverted,
      // independently of the lookup taken inside the block.
      String afterBody = ResourceLookup.value();
      // A Ref carries the dialog answer out of the lambda; it stays empty when no dialog is shown
      // or the block fails.
      Ref<Integer> result = new Ref<>();

      try {
        EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
          try {
            long localKey = 76751120201215L;
            long nameKey = localKey ^ 0x6d42954e0ab0L;
            long textKey = localKey ^ 0x39f737b521ecL;
            long applicationKey = localKey ^ 0x965476a4c97L;
            // Split like the packed keys in buildReportItems: upper 48 bits as linkKey and low 16
            // bits as linkSalt, passed together when the link is built.
            long linkPacked = localKey ^ 0x8c02c3eeceeL;
            long linkKey = linkPacked >>> 16;
            int linkSalt = (int) (linkPacked << 48 >>> 48);
            String lookup = ResourceLookup.value();
            String appName = (String) invoke(StringTable.packArgs(holder, nameKey, parentIsInternal),
                                             StringTable.resolveMethod(8536153879105328852L, localKey), null);
            String titleId;
            // Same four-way title choice as in showReportDialog, with its own set of decoded ids.
            if (lookup != null && parentIsInternal) {
              titleId = withSendOption
                        ? decrypt(54656190 - (char) -8251, 54656190 - (char) -3724, (int) localKey)
                        : decrypt(54656190 - (char) -8250, -54656190 - -(char) -30526, (int) localKey);
            }
            else if (lookup == null ? parentIsInternal : withSendOption) {
              titleId = decrypt(54656190 - (char) -8201, 54656190 - (char) -8231, (int) localKey);
            }
            else {
              titleId = decrypt(54656190 - (char) -8200, 54656190 - (char) -20272, (int) localKey);
            }
            String title = (String) invoke(StringTable.packArgs(textKey, titleId, new Object[]{}),
                                           StringTable.resolveMethod(8402737151981548089L, localKey), null);
            // The message id depends only on withSendOption, unlike the title.
            String messageId = withSendOption
                               ? decrypt(54656190 - (char) -8199, 54656190 - (char) -22394, (int) localKey)
                               : decrypt(54656190 - (char) -8198, -54656190 - -(char) -16947, (int) localKey);
            String message = (String) invoke(StringTable.packArgs(textKey, messageId, new Object[]{}),
                                             StringTable.resolveMethod(8402737151981548089L, localKey), null);

            // Three flows follow. Lookup non-null with an internal parent shows a three-option
            // dialog, opens the link only on answer 1 and then returns. Lookup null with an
            // internal parent opens the link and then shows the two-option dialog. Lookup null
            // with any other parent returns with no dialog, and lookup non-null with a
            // non-internal parent goes straight to the two-option dialog.
            if (lookup == null || parentIsInternal) {
              if (lookup != null) {
                Frame parentFrame = JOptionPane.getRootFrame();
                String[] options = new String[3];
                options[0] = (String) invoke(
                  StringTable.packArgs(textKey, decrypt(54656190 - (char) -8197, -54656190 - -(char) -20414, (int) localKey), new Object[0]),
                  StringTable.resolveMethod(8402737151981548089L, localKey), null);
                options[1] = (String) invoke(
                  StringTable.packArgs(textKey, decrypt(54656190 - (char) -8196, -54656190 - -(char) -17475, (int) localKey), new Object[0]),
                  StringTable.resolveMethod(8402737151981548089L, localKey), null);
                options[2] = (String) invoke(
                  StringTable.packArgs(textKey, decrypt(54656190 - (char) -8195, 54656190 - (char) -23885, (int) localKey), new Object[0]),
                  StringTable.resolveMethod(8402737151981548089L, localKey), null);
                result.set(Messages.showDialog(parentFrame, message, title, options, 0, Messages.getErrorIcon()));
                // Any answer other than 1 ends the block with that answer kept in result, so the
                // link is not opened.
                if (result.get() != 1) {
                  return;
                }
              }
              else if (!parentIsInternal) {
                return;
              }
              // The link is built by a method on the resolved instance field from an
              // application-derived value plus the split link key and salt.
              Object flags = StringTable.resolveField(8536097773535834053L, localKey).get(this);
              Object value = invoke(StringTable.packArgs(applicationKey), StringTable.resolveMethod(8390222738006282451L, localKey), holder);
              String info = (String) invoke(StringTable.packArgs(linkKey, (short) linkSalt, value),
                                            StringTable.resolveMethod(8535816084722499566L, localKey), flags);
              BrowserUtil.browse(info);
              // After the link has opened, a non-null lookup ends the block here, so the answer
              // from the three-option dialog stays the final result.
              if (lookup != null) {
                return;
              }
            }

            Frame frame2 = JOptionPane.getRootFrame();
            String[] options = new String[2];
            options[0] = (String) invoke(
              StringTable.packArgs(textKey, decrypt(54656190 - (char) -8194, -54656190 - -(char) -21742, (int) localKey), new Object[0]),
              StringTable.resolveMethod(8402737151981548089L, localKey), null);
            options[1] = (String) invoke(
              StringTable.packArgs(textKey, decrypt(54656190 - (char) -8209, 54656190 - (char) -22936, (int) localKey), new Object[0]),
              StringTable.resolveMethod(8402737151981548089L, localKey), null);
            result.set(Messages.showDialog(frame2, message, title, options, 0, Messages.getErrorIcon()));
          }
          catch (Throwable thrown) {
            throw rethrow(thrown);
          }
        });
      }
      catch (Throwable throwable) {
      }

      // An empty Ref, from an early return before any dialog or a swallowed failure, counts as
      // answer 0.
      int answer = result.get() == null ? 0 : result.get();
      if (afterBody != null) {
        // A non-null afterBody inverts the answer: 0 becomes 1 and any other value becomes 0.
        answer = answer == 0 ? 1 : 0;
      }
      // Only the lowest bit decides the result: answer 1 or 3 gives true and 0 or 2 gives false;
      // with afterBody non-null, a raw 0 becomes 1 and so gives true.
      return (answer & 1) != 0;
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public void reportError(ClientApplication application,
                          boolean parentIsInternal,
                          long key,
                          boolean customError) {
    // Unlike the other dialog methods, this one shows its dialog on the calling thread without
    // invokeAndWaitIfNeeded.
    try {
      long nameKey = key ^ 0x5dbe67c8d8e5L;
      long textKey = key ^ 0x90bc533f3b9L;
      long applicationKey = key ^ 0x3999b5ec9ec2L;
      long linkKey = key ^ 0x232110b2c4c7L;
      long fallbackKey = key ^ 0x3e7b37937bf0L;
      String lookup = ResourceLookup.value();
      String appName = (String) invoke(StringTable.packArgs(application, nameKey, parentIsInternal),
                                       StringTable.resolveMethod(-6619251009516239743L, key), null);

      String titleId;
      // For a positive key, a non-null lookup with an internal parent picks the title by
      // customError; otherwise the flag below falls back to customError when the lookup is
      // non-null and to parentIsInternal when it is null.
      if (key > 0L && lookup != null && parentIsInternal) {
        titleId = customError
                  ? decrypt(-238547400 - 16256, -238547400 + -(char) -29950, (int) key)
                  : decrypt(-238547400 - 16255, 238547400 + 28842, (int) key);
      }
      else {
        // The non-positive key branch passes 0 or 1 straight to decrypt() as the id, so the table
        // index then comes from that value XORed with the key.
        boolean flag = key > 0L && lookup != null ? customError : parentIsInternal;
        if (key > 0L) {
          titleId = flag
                    ? decrypt(-238547400 - 16250, -238547400 - 8227, (int) key)
                    : decrypt(-238547400 - 16249, -238547400 - 23949, (int) key);
        }
        else {
          titleId = decrypt(flag ? 1 : 0, -238547400 - 23949, (int) key);
        }
      }
      String title = (String) invoke(StringTable.packArgs(textKey, titleId, new Object[]{}),
                                     StringTable.resolveMethod(-6428408980098211732L, key), null);

      String messageId;
      // The message id follows the same scheme as the title, except the first test uses key >= 0
      // instead of key > 0.
      if (key >= 0L && lookup != null && parentIsInternal) {
        if (key > 0L) {
          messageId = customError
                      ? decrypt(-238547400 - 16252, 238547400 + 5217, (int) key)
                      : decrypt(-238547400 - 16251, -238547400 - 12491, (int) key);
        }
        else {
          messageId = decrypt(customError ? 1 : 0, -238547400 - 12491, (int) key);
        }
      }
      else {
        boolean flag = key >= 0L && lookup != null ? customError : parentIsInternal;
        if (key > 0L) {
          messageId = flag
                      ? decrypt(-238547400 - 16278, 238547400 + 24302, (int) key)
                      : decrypt(-238547400 - 16277, 238547400 + 16814, (int) key);
        }
        else {
          messageId = decrypt(flag ? 1 : 0, 238547400 + 16814, (int) key);
        }
      }
      String message = (String) invoke(StringTable.packArgs(textKey, messageId, new Object[]{}),
                                       StringTable.resolveMethod(-6428408980098211732L, key), null);

      // Starting at 1 means that if building or showing the dialog throws, the swallowed failure
      // acts like an answer of 1.
      int result = 1;

      try {
        Frame rootFrame = JOptionPane.getRootFrame();
        String[] options = new String[2];
        options[0] = (String) invoke(
          StringTable.packArgs(textKey, decrypt(-238547400 - 16280, 238547400 + (char) -32512, (int) key), new Object[0]),
          StringTable.resolveMethod(-6428408980098211732L, key), null);
        options[1] = (String) invoke(
          StringTable.packArgs(textKey, decrypt(-238547400 - 16279, -238547400 - 24234, (int) key), new Object[0]),
          StringTable.resolveMethod(-6428408980098211732L, key), null);
        result = Messages.showDialog(rootFrame, message, title, options, 0, Messages.getErrorIcon());
      }
      catch (Throwable throwable) {
      }

      int choice = result;
      // With a non-negative key and a non-null lookup, any answer except 0 ends the method without
      // opening a link, and answer 0 is replaced by 1 for an internal parent or 0 otherwise.
      // Without a lookup, the raw answer decides: for example, answer 1 or a failed dialog builds
      // the application-specific link.
      if (key >= 0L && lookup != null) {
        if (choice != 0) {
          return;
        }
        choice = parentIsInternal ? 1 : 0;
      }
      String link;
      // A non-zero choice builds the link from an application-derived value and linkKey; zero uses
      // the fallback method of the same resolved instance field.
      if (choice != 0) {
        Object flags = StringTable.resolveField(-6619307053966033520L, key).get(this);
        Object value = invoke(StringTable.packArgs(applicationKey), StringTable.resolveMethod(-6474698672737893754L, key), application);
        link = (String) invoke(StringTable.packArgs(value, linkKey), StringTable.resolveMethod(-6619399851916977967L, key), flags);
      }
      else {
        Object flags = StringTable.resolveField(-6619307053966033520L, key).get(this);
        link = (String) invoke(StringTable.packArgs(fallbackKey), StringTable.resolveMethod(-6619183096284490121L, key), flags);
      }
      BrowserUtil.browse(link);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public String getSubject(ClientApplication holder, long key, boolean withJBoxOption) {
    try {
      long nameKey = key ^ 0x372e6bb22db6L;
      long textKey = key ^ 0x639bc94906eaL;
      // With the option set, the decoded pattern gets one argument, a name from a static method
      // resolved by id and called with the holder, nameKey and false; without it, a plain decoded
      // text is returned.
      if (withJBoxOption) {
        String pattern = decrypt(-37879230 + -(char) -14771, -37879230 + -(char) -22561, (int) key);
        Object[] patternArgs = new Object[1];
        patternArgs[0] = (String) invoke(StringTable.packArgs(holder, nameKey, false),
                                         StringTable.resolveMethod(5868428732374020562L, key), null);
        return (String) invoke(StringTable.packArgs(textKey, pattern, patternArgs),
                               StringTable.resolveMethod(6024372124878787903L, key), null);
      }
      return (String) invoke(
        StringTable.packArgs(textKey, decrypt(-37879230 + -(char) -14770, -37879230 + -(char) -20893, (int) key), new Object[0]),
        StringTable.resolveMethod(6024372124878787903L, key), null);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Used through reflection.
  private static String formatDate(Date date) {
    // The style argument 1 is DateFormat.LONG, and the fixed English locale keeps the output the
    // same whatever the default locale is; a new formatter is created per call.
    return DateFormat.getDateInstance(1, Locale.ENGLISH).format(date);
  }

  @Override
  public String getBody(ClientApplication application, long key, boolean withLegalInfo) {
    try {
      long applicationKey = key ^ 0x5cbccd85786eL;
      long bodyKey = key ^ 0x460468db226bL;
      long fallbackKey = key ^ 0x5b5e4ffa9d5cL;
      // Mirrors the subject choice in showReportDialog: with legal info, a method on the resolved
      // instance field combines an application-derived value with bodyKey; without it, a different
      // method on the same field gives a fallback body.
      if (withLegalInfo) {
        Object flags = StringTable.resolveField(4796081176873016124L, key).get(this);
        Object value = invoke(StringTable.packArgs(applicationKey), StringTable.resolveMethod(4650348119885227050L, key), application);
        return (String) invoke(StringTable.packArgs(value, bodyKey), StringTable.resolveMethod(4796139825371479677L, key), flags);
      }
      Object flags = StringTable.resolveField(4796081176873016124L, key).get(this);
      return (String) invoke(StringTable.packArgs(fallbackKey), StringTable.resolveMethod(4796216154095399131L, key), flags);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public String getSignature(ClientApplication holder, long key, boolean withException) {
    try {
      long valueKey = key ^ 0x7457a9ec2746L;
      long signatureKey = key ^ 0x2f067d9cbd2fL;
      // Returns null for withException before any field or method is resolved, so that case cannot
      // fail reflectively.
      if (withException) return null;
      Object flags = StringTable.resolveField(-4638969876766857684L, key).get(this);
      // The value passed on is obtained by invoking a resolved method on this handler itself
      // rather than on the application.
      Object value = invoke(StringTable.packArgs(valueKey), StringTable.resolveMethod(-4639522396584444117L, key), this);
      return (String) invoke(StringTable.packArgs(value, signatureKey), StringTable.resolveMethod(-4639414793302703193L, key), flags);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  protected String getHeader(long key) {
    // No try block is needed because decrypt() throws nothing checked; the returned entry depends
    // only on the key, and a key whose low bits give a table index of 48 or more makes decrypt()
    // throw.
    return decrypt(-22806180 - -(char) -3838, -22806180 - -(char) -15236, (int) key);
  }

  @Override
  public String getVendor(long key, ClientApplication application, boolean withException) {
    try {
      // The result depends only on key, which is both XORed into the text key and used to decode
      // the id and resolve the static method.
      return (String) invoke(
        StringTable.packArgs(key ^ 0x45d8ea3fd78bL, decrypt(-557047500 - 13981, 557047500 + (char) -31296, (int) key), new Object[0]),
        StringTable.resolveMethod(-9008333107562249122L, key), null);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public String getPrivacyNote(ClientApplication application, long key, boolean withSignature) {
    try {
      // Built the same way as getVendor, with its own constant, text id and method id.
      return (String) invoke(
        StringTable.packArgs(key ^ 0x58375af6089bL, decrypt(1845596670 + (char) -23670, 1845596670 + 28643, (int) key), new Object[0]),
        StringTable.resolveMethod(6767754841685318478L, key), null);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public FeatureFlags getDelegate(long key) {
    try {
      // Reads an instance field of this through the Field resolved from a fixed id and the key,
      // and casts it to FeatureFlags, so a field of another type makes the cast throw.
      return (FeatureFlags) StringTable.resolveField(-2286601650011063817L, key).get(this);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Used through reflection.
  private static String getProductName(ClientApplication holder, long key, boolean withDialogTitle) {
    try {
      long nameKey = key ^ 0x231b748a2720L;
      String value = ResourceLookup.value();
      String productName;

      // The name comes either from a method on the holder or from the IDE's full product name in
      // ApplicationNamesInfo.
      if (withDialogTitle) {
        productName = (String) invoke(StringTable.packArgs(nameKey), StringTable.resolveMethod(9136060782299511311L, key), holder);
      }
      else {
        productName = ApplicationNamesInfo.getInstance().getFullProductName();
      }

      // A null name is replaced only when the lookup is non-null: the holder's method is then
      // asked, even if it was the one that just returned null. With a null lookup, the first
      // result is returned as is, null included.
      if (value == null || productName != null) {
        return productName;
      }
      else {
        productName = (String) invoke(StringTable.packArgs(nameKey), StringTable.resolveMethod(9136060782299511311L, key), holder);
        return productName;
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public String getVersion(long key, ClientApplication holder) {
    try {
      // Same construction as getVendor, with its own XOR constant, text id and method id.
      return (String) invoke(
        StringTable.packArgs(key ^ 0x3a05a41e5bc7L, decrypt(-1863684330 - 2113, -1863684330 - 26138, (int) key), new Object[0]),
        StringTable.resolveMethod(1060464779241261074L, key), null);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public String getLink(ClientApplication application, long key, short salt) {
    try {
      // Rebuilds a 64-bit key from the caller's key and short salt: salt is sign-extended to long,
      // and shifting it left then unsigned right by 48 keeps its 16 bits. For example, key
      // 0x12345678 with salt (short) 0x9ABC gives 0x123456789ABC, the inverse of the split used in
      // buildReportItems.
      long combined = key << 16 | (long) salt << 48 >>> 48;
      // The rebuilt key, not the original one, drives the text key, the id decoding and the method
      // resolution.
      return (String) invoke(
        StringTable.packArgs(combined ^ 0x4b86854b1888L,
                              decrypt(-1312928190 - -(char) -10409, -1312797120 + -(char) -6859, (int) combined), new Object[0]),
        StringTable.resolveMethod(5618511677472918365L, combined), null);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public String getUrl(long key, ClientApplication application) {
    try {
      // Same single-text construction as getVendor, keyed only by key.
      return (String) invoke(
        StringTable.packArgs(key ^ 0x6ded21effc55L, decrypt(354151140 - 10655, -354151140 - -24293, (int) key), new Object[0]),
        StringTable.resolveMethod(-6258366371062829184L, key), null);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public String getSupportAddress(ClientApplication appName, long key, String version) {
    try {
      // Same single-text construction as getVendor; the result depends only on key.
      return (String) invoke(
        StringTable.packArgs(key ^ 0x30c4bc8bd83cL, decrypt(-2004846720 + -(char) -28075, 2004846720 + (char) -23526, (int) key), new Object[]{}),
        StringTable.resolveMethod(-8265075257146569751L, key), null);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public String buildMessage(String text, long key, short salt) {
    try {
      // Rebuilds the 64-bit key from key and salt exactly as getLink does, and uses it for every
      // later step.
      long combined = key << 16 | (long) salt << 48 >>> 48;
      return (String) invoke(
        StringTable.packArgs(combined ^ 0x672692562ab6L, decrypt(-1499309730 - 16830, -1499309730 - 11640, (int) combined), new Object[]{}),
        StringTable.resolveMethod(9207286431539886435L, combined), null);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Calls a reflectively resolved method and rethrows what its body threw.
  private static Object invoke(Object[] arguments, Method method, Object target) throws Throwable {
    try {
      // A null target is used throughout for static methods; the arguments array is spread over
      // the method's parameters.
      return method.invoke(target, arguments);
    }
    catch (InvocationTargetException e) {
      // Unwrapping the InvocationTargetException lets callers see the exception the invoked body
      // threw; other reflective failures, such as IllegalAccessException or
      // IllegalArgumentException, leave as they are.
      throw e.getTargetException();
    }
  }

  // Decodes one entry of the string table on first use and caches it.
  private static String decrypt(int id, int seed, int key) {
    // Only the low 16 bits of id ^ key ^ 0x6918 form the index, so the result must fall below 48
    // or the array access throws; different id and key pairs that give the same index share one
    // cache slot.
    int index = (id ^ key ^ 0x6918) & 0xffff;
    // The cache is keyed only by index, so seed and key affect the result only on the first call
    // for a slot; later calls return the stored string whatever seed they pass.
    if (stringCache[index] == null) {
      char[] chars = packedStrings[index].toCharArray();
      int shift;
      // The first char of the stored entry, masked to its low byte, picks a shift from a fixed
      // 256-way table; that char is decoded in the loop below like all the others.
      switch (chars[0] & 0xff) {
        case 0: shift = 125; break;
        case 1: shift = 72; break;
        case 2: shift = 112; break;
        case 3: shift = 89; break;
        case 4: shift = 9; break;
        case 5: shift = 6; break;
        case 6: shift = 207; break;
        case 7: shift = 108; break;
        case 8: shift = 174; break;
        case 9: shift = 238; break;
        case 10: shift = 140; break;
        case 11: shift = 56; break;
        case 12: shift = 166; break;
        case 13: shift = 249; break;
        case 14: shift = 209; break;
        case 15: shift = 227; break;
        case 16: shift = 13; break;
        case 17: shift = 196; break;
        case 18: shift = 191; break;
        case 19: shift = 220; break;
        case 20: shift = 8; break;
        case 21: shift = 162; break;
        case 22: shift = 187; break;
        case 23: shift = 224; break;
        case 24: shift = 170; break;
        case 25: shift = 98; break;
        case 26: shift = 101; break;
        case 27: shift = 71; break;
        case 28: shift = 195; break;
        case 29: shift = 206; break;
        case 30: shift = 90; break;
        case 31: shift = 212; break;
        case 32: shift = 239; break;
        case 33: shift = 192; break;
        case 34: shift = 208; break;
        case 35: shift = 215; break;
        case 36: shift = 104; break;
        case 37: shift = 202; break;
        case 38: shift = 67; break;
        case 39: shift = 120; break;
        case 40: shift = 186; break;
        case 41: shift = 86; break;
        case 42: shift = 157; break;
        case 43: shift = 158; break;
        case 44: shift = 228; break;
        case 45: shift = 150; break;
        case 46: shift = 29; break;
        case 47: shift = 198; break;
        case 48: shift = 197; break;
        case 49: shift = 85; break;
        case 50: shift = 32; break;
        case 51: shift = 190; break;
        case 52: shift = 184; break;
        case 53: shift = 210; break;
        case 54: shift = 4; break;
        case 55: shift = 105; break;
        case 56: shift = 38; break;
        case 57: shift = 77; break;
        case 58: shift = 118; break;
        case 59: shift = 234; break;
        case 60: shift = 25; break;
        case 61: shift = 250; break;
        case 62: shift = 43; break;
        case 63: shift = 17; break;
        case 64: shift = 80; break;
        case 65: shift = 49; break;
        case 66: shift = 10; break;
        case 67: shift = 222; break;
        case 68: shift = 62; break;
        case 69: shift = 36; break;
        case 70: shift = 30; break;
        case 71: shift = 244; break;
        case 72: shift = 63; break;
        case 73: shift = 154; break;
        case 74: shift = 92; break;
        case 75: shift = 110; break;
        case 76: shift = 201; break;
        case 77: shift = 60; break;
        case 78: shift = 103; break;
        case 79: shift = 34; break;
        case 80: shift = 95; break;
        case 81: shift = 99; break;
        case 82: shift = 127; break;
        case 83: shift = 142; break;
        case 84: shift = 79; break;
        case 85: shift = 143; break;
        case 86: shift = 182; break;
        case 87: shift = 83; break;
        case 88: shift = 40; break;
        case 89: shift = 254; break;
        case 90: shift = 163; break;
        case 91: shift = 87; break;
        case 92: shift = 214; break;
        case 93: shift = 96; break;
        case 94: shift = 114; break;
        case 95: shift = 148; break;
        case 96: shift = 237; break;
        case 97: shift = 37; break;
        case 98: shift = 122; break;
        case 99: shift = 168; break;
        case 100: shift = 194; break;
        case 101: shift = 128; break;
        case 102: shift = 27; break;
        case 103: shift = 73; break;
        case 104: shift = 7; break;
        case 105: shift = 251; break;
        case 106: shift = 59; break;
        case 107: shift = 247; break;
        case 108: shift = 64; break;
        case 109: shift = 242; break;
        case 110: shift = 219; break;
        case 111: shift = 173; break;
        case 112: shift = 132; break;
        case 113: shift = 81; break;
        case 114: shift = 240; break;
        case 115: shift = 57; break;
        case 116: shift = 68; break;
        case 117: shift = 255; break;
        case 118: shift = 178; break;
        case 119: shift = 21; break;
        case 120: shift = 137; break;
        case 121: shift = 50; break;
        case 122: shift = 189; break;
        case 123: shift = 11; break;
        case 124: shift = 155; break;
        case 125: shift = 106; break;
        case 126: shift = 2; break;
        case 127: shift = 153; break;
        case 128: shift = 66; break;
        case 129: shift = 54; break;
        case 130: shift = 226; break;
        case 131: shift = 82; break;
        case 132: shift = 149; break;
        case 133: shift = 16; break;
        case 134: shift = 230; break;
        case 135: shift = 46; break;
        case 136: shift = 126; break;
        case 137: shift = 93; break;
        case 138: shift = 61; break;
        case 139: shift = 161; break;
        case 140: shift = 252; break;
        case 141: shift = 134; break;
        case 142: shift = 139; break;
        case 143: shift = 88; break;
        case 144: shift = 172; break;
        case 145: shift = 133; break;
        case 146: shift = 169; break;
        case 147: shift = 78; break;
        case 148: shift = 159; break;
        case 149: shift = 12; break;
        case 150: shift = 151; break;
        case 151: shift = 205; break;
        case 152: shift = 236; break;
        case 153: shift = 180; break;
        case 154: shift = 246; break;
        case 155: shift = 0; break;
        case 156: shift = 1; break;
        case 157: shift = 65; break;
        case 158: shift = 115; break;
        case 159: shift = 171; break;
        case 160: shift = 145; break;
        case 161: shift = 129; break;
        case 162: shift = 199; break;
        case 163: shift = 130; break;
        case 164: shift = 175; break;
        case 165: shift = 185; break;
        case 166: shift = 117; break;
        case 167: shift = 141; break;
        case 168: shift = 70; break;
        case 169: shift = 116; break;
        case 170: shift = 167; break;
        case 171: shift = 156; break;
        case 172: shift = 94; break;
        case 173: shift = 58; break;
        case 174: shift = 245; break;
        case 175: shift = 24; break;
        case 176: shift = 102; break;
        case 177: shift = 243; break;
        case 178: shift = 253; break;
        case 179: shift = 176; break;
        case 180: shift = 221; break;
        case 181: shift = 113; break;
        case 182: shift = 203; break;
        case 183: shift = 19; break;
        case 184: shift = 22; break;
        case 185: shift = 52; break;
        case 186: shift = 5; break;
        case 187: shift = 218; break;
        case 188: shift = 23; break;
        case 189: shift = 213; break;
        case 190: shift = 200; break;
        case 191: shift = 75; break;
        case 192: shift = 152; break;
        case 193: shift = 109; break;
        case 194: shift = 35; break;
        case 195: shift = 193; break;
        case 196: shift = 188; break;
        case 197: shift = 97; break;
        case 198: shift = 69; break;
        case 199: shift = 28; break;
        case 200: shift = 232; break;
        case 201: shift = 160; break;
        case 202: shift = 48; break;
        case 203: shift = 121; break;
        case 204: shift = 146; break;
        case 205: shift = 100; break;
        case 206: shift = 18; break;
        case 207: shift = 223; break;
        case 208: shift = 216; break;
        case 209: shift = 233; break;
        case 210: shift = 135; break;
        case 211: shift = 107; break;
        case 212: shift = 179; break;
        case 213: shift = 138; break;
        case 214: shift = 217; break;
        case 215: shift = 31; break;
        case 216: shift = 111; break;
        case 217: shift = 248; break;
        case 218: shift = 144; break;
        case 219: shift = 229; break;
        case 220: shift = 177; break;
        case 221: shift = 15; break;
        case 222: shift = 33; break;
        case 223: shift = 231; break;
        case 224: shift = 14; break;
        case 225: shift = 91; break;
        case 226: shift = 74; break;
        case 227: shift = 84; break;
        case 228: shift = 45; break;
        case 229: shift = 53; break;
        case 230: shift = 131; break;
        case 231: shift = 181; break;
        case 232: shift = 39; break;
        case 233: shift = 136; break;
        case 234: shift = 55; break;
        case 235: shift = 20; break;
        case 236: shift = 3; break;
        case 237: shift = 124; break;
        case 238: shift = 119; break;
        case 239: shift = 204; break;
        case 240: shift = 42; break;
        case 241: shift = 165; break;
        case 242: shift = 47; break;
        case 243: shift = 123; break;
        case 244: shift = 51; break;
        case 245: shift = 235; break;
        case 246: shift = 225; break;
        case 247: shift = 164; break;
        case 248: shift = 41; break;
        case 249: shift = 183; break;
        case 250: shift = 241; break;
        case 251: shift = 26; break;
        case 252: shift = 76; break;
        case 253: shift = 147; break;
        case 254: shift = 44; break;
        default: shift = 211; break;
      }
      // The two starting keys come from the low two bytes of seed ^ key, each lowered by the shift
      // and wrapped into 0 to 255. For example, low bits 0x1234 with shift 32 give even 0x34 - 32
      // = 20 and odd 0x12 - 32 = -14, wrapped to 242.
      int mixed = seed ^ key;
      int even = (mixed & 0xff) - shift;
      if (even < 0) {
        even += 256;
      }
      int odd = ((mixed & 0xffff) >>> 8) - shift;
      if (odd < 0) {
        odd += 256;
      }
      // Even and odd positions each use their own running key. After each char, the key is rotated
      // right by 3 within 8 bits and XORed with the decoded char; for example, key 20 rotates to
      // 130. Each position therefore depends on all earlier decoded chars of the same parity, so
      // an entry can only be decoded from its start.
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ even);
          even = ((even >>> 3 | even << 5) ^ chars[i]) & 0xff;
        }
        else {
          chars[i] = (char) (chars[i] ^ odd);
          odd = ((odd >>> 3 | odd << 5) ^ chars[i]) & 0xff;
        }
      }
      // Interning makes a decoded string the same instance as any equal string constant, and
      // storing it here is what keeps later calls from decoding again.
      stringCache[index] = new String(chars).intern();
    }
    return stringCache[index];
  }

  // Throws any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast is erased, so call sites infer T as RuntimeException and can rethrow checked
    // exceptions without declaring them; the method never returns, and the return type only lets
    // callers write throw rethrow(x) so that the path ends there.
    throw (T) thrown;
  }
}
