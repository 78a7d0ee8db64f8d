/*
 * Builds an immutable LicenseInfo record from a LicenseDescriptor and also produces the
 * LicenseChecker used to classify licenses. The constructor reads parts of the descriptor through
 * methods that StringTable resolves from an id and a key. From them it derives the source,
 * timestamp, formatted date text, enabled flag, retention value and a LocalActionEntry placed in
 * the given directory, and stores each in a final field. The accessors that take a long key read
 * those fields back through StringTable.resolveField, so each caller must pass the key that lookup
 * expects. Strings come from a table built once in the class initializer and decoded lazily by
 * decode, which caches each result in decodedStrings. Throwables leave through rethrow, so checked
 * exceptions escape without being declared.
 */
package com.intellij.ide.license;

import com.intellij.alerts.model.NotificationHolder;
import com.intellij.ide.license.AccountHandler;
import com.intellij.ide.license.LicenseChecker;
import com.intellij.ide.license.LicenseInfo;
import com.intellij.ide.license.LicenseSource;
import com.intellij.ide.account.ActionEntry;
import com.intellij.ide.account.ApplicationCallback;
import com.intellij.ide.account.BuildInfo;
import com.intellij.ide.license.account.DatedNotification;
import com.intellij.ide.license.account.FlaggedLicense;
import com.intellij.ide.license.account.InvalidLicenseException;
import com.intellij.ide.license.account.LicenseKeyCode;
import com.intellij.ide.license.account.LicenseRejectedException;
import com.intellij.ide.license.account.LocalActionEntry;
import com.intellij.ide.license.account.NamedCallSupport;
import com.intellij.ide.account.RemoteCallSupport;
import com.intellij.ide.license.account.VerifiedLicense;
import com.jetbrains.codeWithMe.model.StringTable;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LicenseRecord implements LicenseInfo {
    /**
     * Result of the static call that combines two parts read from the descriptor; it is set once
     * in the constructor and returned by getSource.
     */
    private final LicenseSource source;
    /**
     * The descriptor's date. When handlers are registered and the descriptor gave none, it is the
     * construction time instead; without handlers it can stay null.
     */
    private final Date timestamp;
    /**
     * The descriptor's retention value, or the fallback computed when that value is zero. It is
     * forced to zero when no handlers are registered.
     */
    private final int retention;
    /**
     * Entry created at the end of the constructor. It holds the source, the timestamp and an
     * absolute file path under the constructor's directory.
     */
    private final ActionEntry store;
    /**
     * The descriptor's own date formatted with Locale.US, or an empty string when the descriptor
     * returned no date. A substituted current time is never formatted here.
     */
    private final String dateText;
    /**
     * Boolean read from the descriptor during construction; it is never changed afterwards.
     */
    private final boolean enabled;
    /**
     * Table of 14 encoded strings, filled once by the static initializer and indexed only by
     * decode.
     */
    private static final String[] encodedStrings;
    /**
     * Cache parallel to encodedStrings. An entry stays null until decode first produces that
     * string, and is reused after that.
     */
    private static final String[] decodedStrings;

    // Unpacks the encoded string table, read in chunks whose lengths are stored inline.
    static {
        // The array is sized for the chunks of both packed tables together; count keeps running
        // across the switch from the first table to the second.
        final String[] decoded = new String[14];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        // The first chunk length is the char value 8; every later length is read from the char
        // that follows the chunk before it.
        char chunkLength = '\b';
        // Starts at -1 because the loop increments before reading. The first chunk therefore
        // begins at 0, and on later passes the increment steps over the length char.
        int position = -1;
        // Together with the cycling mask this seed sets the XOR value for each char; the second
        // table uses 84 instead.
        int seed = 97;
        boolean secondTable = false;
        while (true) {
            position++;
            // Copies the current chunk so its chars can be changed in place before they become a
            // String.
            final char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                final int mask;
                // The mask repeats every seven chars. For index 0 in the first table the char is
                // XORed with 97 ^ 101, which is 4; in the second table it is 84 ^ 101, which is
                // 49.
                switch (index % 7) {
                    case 0: {
                        mask = 101;
                        break;
                    }
                    case 1: {
                        mask = 63;
                        break;
                    }
                    case 2: {
                        mask = 58;
                        break;
                    }
                    case 3: {
                        mask = 94;
                        break;
                    }
                    case 4: {
                        mask = 93;
                        break;
                    }
                    case 5: {
                        mask = 32;
                        break;
                    }
                    default: {
                        mask = 40;
                        break;
                    }
                }
                chars[index] = (char) (chars[index] ^ (seed ^ mask));
                index++;
            } while (index < chars.length);
            // Interning makes each decoded chunk the canonical String instance, so equal table
            // entries share one object.
            decoded[count++] = new String(chars).intern();
            // Moves past the chunk just read. If data remains, the char at the new position gives
            // the next chunk's length, and the loop's increment then skips that char.
            if ((position += chunkLength) < packedLength) {
                chunkLength = packed.charAt(position);
                continue;
            }
            // The loop stops only after the second table has been used up, so both tables always
            // land in the one array.
            if (secondTable) {
                break;
            }
            // Resets the read state for the second table: a new source, a first chunk length of 21
            // (char 0x15), position -1 again and seed 84.
            packed = "";
            packedLength = "".length();
            chunkLength = '\u0015';
            position = -1;
            seed = 84;
            secondTable = true;
        }
        // Only the encoded form is stored here; decodedStrings starts with 14 null entries and
        // fills as decode is called.
        encodedStrings = decoded;
        decodedStrings = new String[14];
    }

    /**
     * Takes the descriptor to read, a key from which every per-call key is derived, an optional
     * name passed on to the entry, and the directory that the entry's file path is resolved under.
     */
    public LicenseRecord(
            @NotNull final LicenseDescriptor record, final long key,
            @Nullable final String name,
            @NotNull final File directory) {
        try {
            // Each step gets its own key: the input key XORed with a fixed constant. Some keys are
            // then split into the upper bits (shifted right by 16) and the low 16 bits. For a key
            // of 0x123456789ABC the split gives 0x12345678 and 0x9ABC.
            final long firstPartKey = key ^ 0x1df9bbea583fL;
            final long firstPartHigh = firstPartKey >>> 16;
            // Shifting left by 48 and then logically right by 48 keeps only the low 16 bits with
            // no sign extension; the value is cast to short when it is packed.
            final int firstPartLow = (int) (firstPartKey << 48 >>> 48);
            final long secondPartKey = key ^ 0x74243da8fa0eL;
            final long sourceKey = key ^ 0x3c5b1612e176L;
            final long dateKey = key ^ 0x65f8d4533cd6L;
            final long dateHigh = dateKey >>> 16;
            final int dateLow = (int) (dateKey << 48 >>> 48);
            final long enabledKey = key ^ 0x5e68def78e7cL;
            final long retentionKey = key ^ 0x7c42a808805cL;
            final long fallbackKey = key ^ 0x75c9512f5692L;
            final long fileNameKey = key ^ 0x769b5391accaL;
            final long storeKey = key ^ 0xafcaf0328f3L;
            // Snapshot of the registered handlers. Whether it is null decides how the timestamp
            // and the retention are set below.
            final AccountHandler[] handlers = HandlerRegistry.getHandlers();
            // A null descriptor ends construction through fail(0), which throws
            // IllegalArgumentException before any field is set.
            if (record == null) {
                fail(0);
            }
            // A null directory also goes through fail with the IllegalArgumentException branch,
            // because only 2 and 3 select the other exception type.
            if (directory == null) {
                fail(1);
            }
            // The two halves of the derived key are passed separately; the resolved method
            // receives them as a long and a short.
            final Object[] firstPartArgs = StringTable.packArgs(firstPartHigh, (short) firstPartLow);
            final Method firstPartMethod = StringTable.resolveMethod(-7760288704061785305L, key);
            final Object firstPart;
            try {
                // Unwrapping InvocationTargetException rethrows the exception that the invoked
                // method itself threw, so callers see the real cause rather than the reflection
                // wrapper. Every reflective call in this class follows the same pattern.
                firstPart = firstPartMethod.invoke(record, firstPartArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            final Object[] secondPartArgs = StringTable.packArgs(secondPartKey);
            final Method secondPartMethod = StringTable.resolveMethod(-7960810147167502886L, key);
            final Object secondPart;
            try {
                secondPart = secondPartMethod.invoke(record, secondPartArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The two parts read from the descriptor and a derived key go to a static method,
            // invoked with a null receiver, which yields the LicenseSource.
            final Object[] sourceArgs = StringTable.packArgs(firstPart, sourceKey, secondPart);
            final Method sourceMethod = StringTable.resolveMethod(-7531179292762497254L, key);
            final LicenseSource licenseSource;
            try {
                licenseSource = (LicenseSource) sourceMethod.invoke(null, sourceArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            this.source = licenseSource;
            final Object[] dateArgs = StringTable.packArgs(dateHigh, (short) dateLow);
            final Method dateMethod = StringTable.resolveMethod(-7960735127891801276L, key);
            final Date date;
            try {
                // The date is read from the descriptor. Unlike the source, it is not checked for
                // null at this point.
                date = (Date) dateMethod.invoke(record, dateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Date effectiveDate = date;
            if (handlers != null) {
                // With handlers registered, a missing date becomes the current time, so the
                // timestamp is non-null; without handlers the date is kept as is, null included.
                effectiveDate = ((effectiveDate != null) ? date : new Date());
            }
            this.timestamp = effectiveDate;
            String formatted;
            // Formats the descriptor's own date rather than effectiveDate, so a substituted
            // current time leaves dateText empty.
            if (date != null) {
                // The pattern comes from the decoded string table. Locale.US keeps month and day
                // names the same regardless of the machine's default locale.
                formatted = new SimpleDateFormat(decode(-398059590 + -(char) -8538, 398059590 + (char) -22996, (int) key),
                        Locale.US).format(date);
            }
            else {
                formatted = "";
            }
            this.dateText = formatted;
            final Object[] enabledArgs = StringTable.packArgs(enabledKey);
            final Method enabledMethod = StringTable.resolveMethod(-7760812699877298305L, key);
            final boolean enabledValue;
            try {
                // The result is unboxed from Boolean. A null return would throw
                // NullPointerException, which the outer catch passes on through rethrow.
                enabledValue = (Boolean) enabledMethod.invoke(record, enabledArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            this.enabled = enabledValue;
            final Object[] retentionArgs = StringTable.packArgs(retentionKey);
            final Method retentionMethod = StringTable.resolveMethod(-7959528024394086936L, key);
            int retention;
            try {
                retention = (Integer) retentionMethod.invoke(record, retentionArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Retention is only taken from the descriptor when handlers are registered; otherwise
            // it is always zero.
            if (handlers != null) {
                if (retention == 0) {
                    // falls back to a value computed from the stored timestamp
                    try {
                        // Reads a field of this record reflectively, so the timestamp must already
                        // be assigned at this point. Moving that assignment below here would pass
                        // null to the fallback method.
                        final Object[] fallbackArgs = StringTable.packArgs(
                                StringTable.resolveField(-7959478521848500498L, key).get(this), fallbackKey);
                        final Method fallbackMethod = StringTable.resolveMethod(-7755673653122248707L, key);
                        try {
                            // Any failure of the fallback, including a failed field or method
                            // lookup, is swallowed by the catch below, and retention keeps the
                            // zero it already had.
                            retention = (Integer) fallbackMethod.invoke(null, fallbackArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Throwable ignored) {
                    }
                }
                this.retention = retention;
            } else {
                this.retention = 0;
            }
            // Reads the source field of this record, the same id and key that are cast to
            // LicenseSource below. It depends on this.source having been assigned earlier in the
            // constructor.
            final Object data = StringTable.resolveField(-7960895168887696630L, key).get(this);
            final Object[] fileNameArgs = StringTable.packArgs(fileNameKey);
            final Method fileNameMethod = StringTable.resolveMethod(-7769429681585065842L, key);
            final String path;
            try {
                // The string returned by the source object becomes the middle part of the entry's
                // file name.
                path = (String) fileNameMethod.invoke(data, fileNameArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The file name is built from a decoded prefix, that string and a decoded suffix, then
            // resolved under the directory and made absolute. The same absolute path is passed
            // twice to the entry.
            final String absolutePath = new File(directory,
                    decode(-398059590 + -(char) -8539, -398059590 + -(char) -15859, (int) key) + path
                    + decode(-398059590 + -(char) -8540, -398059590 + -(char) -22031, (int) key)).getAbsolutePath();
            // Source and timestamp are read back from this record's own fields, with the timestamp
            // given twice. The entry therefore gets the substituted current time when it was
            // applied, not the raw descriptor date.
            this.store = new LocalActionEntry(storeKey, (LicenseSource) StringTable.resolveField(-7960895168887696630L, key).get(this),
                    (Date) StringTable.resolveField(-7959478521848500498L, key).get(this),
                    (Date) StringTable.resolveField(-7959478521848500498L, key).get(this), name, absolutePath, absolutePath);
        }
        catch (Throwable t) {
            // Every failure, including ones from fail, reflection lookups or unboxing, leaves
            // unchecked through rethrow with its original type.
            throw rethrow(t);
        }
    }

    @Override
    public boolean isEnabled(final long key) {
        try {
            // Reads a boolean field of this record picked by the id combined with the caller's
            // key. A wrong key makes the lookup fail, and that failure is rethrown.
            return StringTable.resolveField(-7467372795036567299L, key).getBoolean(this);
        }
        catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public NotificationHolder createEntry(final String title, final long keyHigh,
                                          final short keyLow) {
        // Rebuilds one key from its two halves, the reverse of the split in the constructor. For
        // keyHigh 0x12345678 and keyLow (short) 0x9ABC, keyLow sign-extends when widened, the
        // shifts trim it to 0x9ABC, and the result is 0x123456789ABC.
        final long key = keyHigh << 16 | (long) keyLow << 48 >>> 48;
        final long nameKey = key ^ 0x257b8e66c251L;
        final long entryKey = key ^ 0x19b72e7fea85L;

        try
        {
            // Reads a field of this record and calls a method on it to get the name that goes into
            // the notification.
            final Object data = StringTable.resolveField(-63494713014731375L, key).get(this);
            final Object[] nameArgs = StringTable.packArgs(nameKey);
            final Method nameMethod = StringTable.resolveMethod(-381078366246560235L, key);
            final String sourceName;
            try {
                sourceName = (String) nameMethod.invoke(data, nameArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The same Date field is read twice and given to the notification in two positions,
            // with the derived entryKey between them.
            return new DatedNotification(title, sourceName,
                    (Date) StringTable.resolveField(-67250991880667019L, key).get(this),
                    entryKey, (Date) StringTable.resolveField(-67250991880667019L, key).get(this));
        }
        catch (Throwable t) {
            // Unlike the other methods, any failure here gives null instead of rethrowing. Callers
            // must handle a null result.
            return null;
        }
    }

    @Override
    public BuildInfo createRecord(final String id, final long stamp, final String product,
                                  final String code,
                                  final int number, final String owner, final
                                  String contact,
                                  final String organization, final long key) {
        // Passes every argument through in the order BuildInfo expects. The only change is the
        // caller's key, XORed with a constant and placed between number and owner.
        return new BuildInfo(id, stamp,
                product, code, number,
                key ^ 0x3ba9ea54db9dL, owner,
                contact, organization);
    }

    @Override
    public LicenseChecker createChecker() {
        // The returned checker gives true or false for some license types and throws for others.
        // The kind of license is decided only by instanceof tests, in the order flagged, verified
        // and then BuildInfo.
        return license -> {
            try {
                // The lambda uses this fixed key instead of a caller-supplied one; every lookup
                // key below is derived from it.
                final long key = 22848546774086L;
                final long flagKey = key ^ 0x2e6548765542L;
                final long flagHigh = flagKey >>> 16;
                final int flagLow = (int) (flagKey << 48 >>> 48);
                final long verifierKey = key ^ 0x588699c7bd9aL;
                final long nameKey = key ^ 0x586c93a8a52eL;
                final long verifyKey = key ^ 0x23066f69a529L;
                final long verifyHigh = verifyKey >>> 16;
                final int verifyLow = (int) (verifyKey << 48 >>> 48);
                final long dateKey = key ^ 0x4ed3db34554bL;
                final long expiredKey = key ^ 0x3cda0131fe4L;
                final long checkKey = key ^ 0xf42794d26bL;
                final long codeKey = key ^ 0x4911cbed7eeL;
                final long parsedKey = key ^ 0x114a70ac0f43L;
                final long sourceKey = key ^ 0x3d4bdcb69ed4L;
                final long digestKey = key ^ 0x71600fbbac8aL;
                final long digestHigh = digestKey >>> 16;
                final int digestLow = (int) (digestKey << 48 >>> 48);
                final AccountHandler[] handlers = HandlerRegistry.getHandlers();
                final boolean flagged = license instanceof FlaggedLicense;
                // Without registered handlers nothing is invoked: the result is just whether the
                // license is a FlaggedLicense.
                if (handlers == null) {
                    return flagged;
                }
                // This test comes before the VerifiedLicense test, so a license of both types
                // takes this path. A false flag makes the check return true, and a true flag
                // throws LicenseRejectedException.
                if (flagged) {
                    final Object[] flagArgs = StringTable.packArgs(flagHigh, (short) flagLow);
                    final Method flagMethod = StringTable.resolveMethod(-7079313466921906249L, key);
                    final boolean flag;
                    try {
                        flag = (Boolean) flagMethod.invoke(license, flagArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (!flag) {
                        return true;
                    }
                    throw new LicenseRejectedException();
                }
                if (license instanceof VerifiedLicense) {
                    final VerifiedLicense verified = (VerifiedLicense) license;
                    final Object[] verifierArgs = StringTable.packArgs(verifierKey);
                    final Method verifierMethod = StringTable.resolveMethod(-7120210356214278191L, key);
                    final Object verifier;
                    try {
                        // Gets a verifier object from the license. The same call is made again
                        // below before the second verification.
                        verifier = verifierMethod.invoke(verified, verifierArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // Reads a field of this record and asks it for a name. That name goes into the
                    // NamedCallSupport used for the first verification.
                    final Object data = StringTable.resolveField(-7466661478491596050L, key).get(this);
                    final Object[] nameArgs = StringTable.packArgs(nameKey);
                    final Method nameMethod = StringTable.resolveMethod(-7077021806405093014L, key);
                    final String sourceName;
                    try {
                        sourceName = (String) nameMethod.invoke(data, nameArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    final NamedCallSupport named = new NamedCallSupport(sourceName);
                    final Object[] verifyArgs = StringTable.packArgs(verifyHigh, (short) verifyLow, named);
                    final Method verifyMethod = StringTable.resolveMethod(-7121294867128876327L, key);
                    final Object verifyResult;
                    try {
                        verifyResult = verifyMethod.invoke(verifier, verifyArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // Boolean.TRUE.equals treats null, false and any non-Boolean result alike, so
                    // only an explicit true lets the check go on; anything else throws
                    // InvalidLicenseException with a decoded message.
                    if (!Boolean.TRUE.equals(verifyResult)) {
                        throw new InvalidLicenseException(decode(679204740 + 22895, 679204740 + 11184, (int) key));
                    }
                    final Object[] flagArgs = StringTable.packArgs(flagHigh, (short) flagLow);
                    final Method flagMethod = StringTable.resolveMethod(-7079313466921906249L, key);
                    final boolean flag;
                    try {
                        flag = (Boolean) flagMethod.invoke(license, flagArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // After a successful first verification, a false flag accepts the license at
                    // once. Only a flagged license goes on to the second verification.
                    if (!flag) {
                        return true;
                    }
                    final Object[] remoteVerifierArgs = StringTable.packArgs(verifierKey);
                    final Method remoteVerifierMethod = StringTable.resolveMethod(-7120210356214278191L, key);
                    final Object remoteVerifier;
                    try {
                        remoteVerifier = remoteVerifierMethod.invoke(verified, remoteVerifierArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    final RemoteCallSupport remoteCallSupport = new RemoteCallSupport();
                    final Object[] remoteArgs = StringTable.packArgs(verifyHigh, (short) verifyLow, remoteCallSupport);
                    final Method remoteMethod = StringTable.resolveMethod(-7121294867128876327L, key);
                    final Object remoteResult;
                    try {
                        remoteResult = remoteMethod.invoke(remoteVerifier, remoteArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // A true result from the second verification, which uses a fresh
                    // RemoteCallSupport, rejects the license.
                    if (Boolean.TRUE.equals(remoteResult)) {
                        throw new LicenseRejectedException();
                    }
                    final Object[] dateArgs = StringTable.packArgs(dateKey);
                    final Method dateMethod = StringTable.resolveMethod(-7121214669526764597L, key);
                    final Date date;
                    try {
                        date = (Date) dateMethod.invoke(license, dateArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // The last outcome for a verified license is an ApplicationCallback carrying
                    // the license's date. The verified path can therefore return true or throw,
                    // but never returns false.
                    throw new ApplicationCallback(expiredKey, date);
                }
                // A license that is neither flagged, verified nor a BuildInfo gives false without
                // any reflective call.
                if (!(license instanceof BuildInfo)) {
                    return false;
                }
                final BuildInfo buildInfo = (BuildInfo) license;
                final Object[] checkArgs = StringTable.packArgs(checkKey);
                final Method checkMethod = StringTable.resolveMethod(-7089607731947255863L, key);
                final boolean valid;
                try {
                    valid = (Boolean) checkMethod.invoke(buildInfo, checkArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // A BuildInfo that fails its own check gives false rather than throwing.
                if (!valid) {
                    return false;
                }
                final Object[] codeArgs = StringTable.packArgs(codeKey);
                final Method codeMethod = StringTable.resolveMethod(-7027899285172336934L, key);
                final String code;
                try {
                    code = (String) codeMethod.invoke(buildInfo, codeArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // The code string from the BuildInfo is wrapped in a LicenseKeyCode, and a string
                // extracted from that is compared with a digest below.
                final LicenseKeyCode keyCode = new LicenseKeyCode(code);
                final Object[] parsedArgs = StringTable.packArgs(parsedKey);
                final Method parsedMethod = StringTable.resolveMethod(-6947086915749475814L, key);
                final String parsed;
                try {
                    parsed = (String) parsedMethod.invoke(keyCode, parsedArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // A null result skips the digest comparison and goes straight to the
                // InvalidLicenseException at the end.
                if (parsed != null) {
                    final Object[] sourceArgs = StringTable.packArgs(sourceKey);
                    final Method sourceMethod = StringTable.resolveMethod(-7466572281622867321L, key);
                    final Object licenseSource;
                    try {
                        // Invokes a method of this record, then asks its result for a name. That
                        // name and the split digest key go to a static method that returns the
                        // digest.
                        licenseSource = sourceMethod.invoke(this, sourceArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    final Object[] nameArgs = StringTable.packArgs(nameKey);
                    final Method nameMethod = StringTable.resolveMethod(-7077021806405093014L, key);
                    final Object sourceName;
                    try {
                        sourceName = nameMethod.invoke(licenseSource, nameArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    final Object[] digestArgs = StringTable.packArgs(digestHigh, sourceName, (short) digestLow);
                    final Method digestMethod = StringTable.resolveMethod(-7058298099420724818L, key);
                    final String digest;
                    try {
                        digest = (String) digestMethod.invoke(null, digestArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // Only an exact match between the extracted string and the digest gives false.
                    // Any mismatch throws InvalidLicenseException with a decoded message.
                    if (parsed.equals(digest)) {
                        return false;
                    }
                }
                throw new InvalidLicenseException(decode(679204740 + 22896, 679204740 + (char) -25444, (int) key));
            } catch (Throwable t) {
                // Exceptions deliberately thrown above, such as LicenseRejectedException,
                // InvalidLicenseException and ApplicationCallback, leave the checker unchanged
                // through rethrow, as do failures inside invoked methods.
                throw rethrow(t);
            }
        };
    }

    @Override
    public ActionEntry getStore(final long key) {
        try {
            // Reads a field of this record picked by the id and the caller's key and casts it to
            // ActionEntry. A failed lookup or cast is rethrown.
            return (ActionEntry) StringTable.resolveField(8755876146925878202L, key).get(this);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public int getRetention(final long key) {
        try {
            // Reads an int field picked by the id and the key. A wrong key or a field of another
            // type makes the lookup fail, and that failure is rethrown.
            return StringTable.resolveField(6014298342254372340L, key).getInt(this);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    @NotNull
    public LicenseSource getSource(final long key) {
        try {
            try {
                final LicenseSource value = (LicenseSource) StringTable.resolveField(483340612219487290L, key).get(this);
                // With a positive key and a null field, a static method is called with the
                // argument 2 before returning. For keys of zero or below this step is skipped.
                if (key > 0L && value == null) {
                    final Object[] args = StringTable.packArgs(2);
                    final Method method = StringTable.resolveMethod(484873137102261190L, key);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                // The field value is returned as read unless the call above threw.
                return value;
            } catch (IllegalArgumentException e) {
                // unwrap hands back the same exception, so the outer catch rethrows the
                // IllegalArgumentException unchanged.
                throw unwrap(e);
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    @NotNull
    public Date getTimestamp(final long key) {
        try {
            try {
                final Date date = (Date) StringTable.resolveField(5221945870120040220L, key).get(this);
                // Same pattern as getSource: with a positive key and a null field, a static method
                // is called, here with the argument 3.
                if (key > 0L && date == null) {
                    final Object[] args = StringTable.packArgs(3);
                    final Method method = StringTable.resolveMethod(5222163865426412804L, key);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return date;
            } catch (IllegalArgumentException e) {
                throw unwrap(e);
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Always throws. Numbers 2 and 3 give IllegalStateException and every other number gives
     * IllegalArgumentException, with a message formatted from decoded strings.
     */
    private static void fail(final int number) {
        try {
            // Fixed key for decoding the message strings. The (int) casts below keep only its low
            // 32 bits.
            final long key = 2850644938757L;
            final AccountHandler[] handlers = HandlerRegistry.getHandlers();
            final String format;
            switch (number) {
                case 2:
                case 3: {
                    format = decode(1213314990 + (char) -15097, 1213314990 + (char) -23288, (int) key);
                    break;
                }
                default: {
                    format = decode(1213314990 + (char) -15096, -1213314990 + -(char) -32719, (int) key);
                    break;
                }
            }
            // With handlers registered, the argument array holds two entries for numbers 2 and 3
            // and three otherwise; without handlers its length is the number itself.
            int size = number;
            if (handlers != null) {
                switch (number) {
                    case 2:
                    case 3: {
                        size = 2;
                        break;
                    }
                    default: {
                        size = 3;
                        break;
                    }
                }
            }
            final Object[] array = new Object[size];
            try {
                // The first argument is only filled when handlers are registered, and number 1
                // gets its own string.
                if (handlers != null) {
                    switch (number) {
                        case 1: {
                            array[0] = decode(1213314990 + (char) -15091, -1213314990 - 31639, (int) key);
                            break;
                        }
                        case 2:
                        case 3: {
                            array[0] = decode(1213314990 + (char) -15092, 1213314990 + 21221, (int) key);
                            break;
                        }
                        default: {
                            array[0] = decode(1213314990 + (char) -15098, 1213314990 + 29195, (int) key);
                            break;
                        }
                    }
                }
                // without registered handlers each branch falls through to the next one
                switch (number) {
                    // With handlers registered only the matching case writes array[1]. For
                    // example, fail(1) takes default, sets array[1] and breaks.
                    default:
                        array[1] = decode(1213314990 + (char) -15093, -1213314990 - 30362, (int) key);
                        if (handlers != null) {
                            break;
                        }
                    case 2:
                        array[1] = decode(1213314990 + (char) -15094, 1213314990 + 21768, (int) key);
                        if (handlers != null) {
                            break;
                        }
                    case 3:
                        array[1] = decode(1213314990 + (char) -15087, -1213314990 + -(char) -22174, (int) key);
                }
                // The third argument exists only for the IllegalArgumentException numbers. For
                // fail(1) the array is then three decoded strings.
                switch (number) {
                    case 2:
                    case 3: {
                        break;
                    }
                    default: {
                        array[2] = decode(1213314990 + (char) -15088, 1213314990 + 23021, (int) key);
                        break;
                    }
                }
                // Formats the chosen pattern with the collected arguments. fail(2) with handlers
                // uses the second pattern and two arguments, then throws IllegalStateException.
                final String message = String.format(format, array);
                switch (number) {
                    case 2:
                    case 3:
                        throw new IllegalStateException(message);
                    default:
                        throw new IllegalArgumentException(message);
                }
            } catch (IllegalArgumentException e) {
                throw unwrap(e);
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Returns its argument unchanged; throwing the result rethrows the same exception object.
     */
    private static Throwable unwrap(final Throwable t) {
        return t;
    }

    /**
     * Returns the cached string for an index derived from the id and key, and decodes it on first
     * use. The id, key and constant must combine to an index below 14, the length of both tables.
     */
    private static String decode(final int id, final int seed, final int key) {
        // XORs the id, key and constant and keeps the low 16 bits. Callers pass different ids with
        // the same key to reach different table entries.
        final int index = (id ^ key ^ 0xffffacb6) & 0xffff;
        if (decodedStrings[index] == null) {
            final char[] chars = encodedStrings[index].toCharArray();
            final int offset;
            // The first encoded char's low byte picks an offset from a fixed 256-entry table. That
            // offset is subtracted when the two starting masks are set up.
            switch (chars[0] & 0xff) {
                case 0: {
                    offset = 62;
                    break;
                }
                case 1: {
                    offset = 252;
                    break;
                }
                case 2: {
                    offset = 181;
                    break;
                }
                case 3: {
                    offset = 196;
                    break;
                }
                case 4: {
                    offset = 54;
                    break;
                }
                case 5: {
                    offset = 208;
                    break;
                }
                case 6: {
                    offset = 239;
                    break;
                }
                case 7: {
                    offset = 59;
                    break;
                }
                case 8: {
                    offset = 151;
                    break;
                }
                case 9: {
                    offset = 97;
                    break;
                }
                case 10: {
                    offset = 88;
                    break;
                }
                case 11: {
                    offset = 22;
                    break;
                }
                case 12: {
                    offset = 147;
                    break;
                }
                case 13: {
                    offset = 31;
                    break;
                }
                case 14: {
                    offset = 112;
                    break;
                }
                case 15: {
                    offset = 177;
                    break;
                }
                case 16: {
                    offset = 158;
                    break;
                }
                case 17: {
                    offset = 156;
                    break;
                }
                case 18: {
                    offset = 235;
                    break;
                }
                case 19: {
                    offset = 82;
                    break;
                }
                case 20: {
                    offset = 84;
                    break;
                }
                case 21: {
                    offset = 17;
                    break;
                }
                case 22: {
                    offset = 37;
                    break;
                }
                case 23: {
                    offset = 35;
                    break;
                }
                case 24: {
                    offset = 3;
                    break;
                }
                case 25: {
                    offset = 225;
                    break;
                }
                case 26: {
                    offset = 108;
                    break;
                }
                case 27: {
                    offset = 138;
                    break;
                }
                case 28: {
                    offset = 40;
                    break;
                }
                case 29: {
                    offset = 28;
                    break;
                }
                case 30: {
                    offset = 11;
                    break;
                }
                case 31: {
                    offset = 170;
                    break;
                }
                case 32: {
                    offset = 45;
                    break;
                }
                case 33: {
                    offset = 210;
                    break;
                }
                case 34: {
                    offset = 102;
                    break;
                }
                case 35: {
                    offset = 92;
                    break;
                }
                case 36: {
                    offset = 232;
                    break;
                }
                case 37: {
                    offset = 224;
                    break;
                }
                case 38: {
                    offset = 218;
                    break;
                }
                case 39: {
                    offset = 60;
                    break;
                }
                case 40: {
                    offset = 179;
                    break;
                }
                case 41: {
                    offset = 202;
                    break;
                }
                case 42: {
                    offset = 55;
                    break;
                }
                case 43: {
                    offset = 30;
                    break;
                }
                case 44: {
                    offset = 81;
                    break;
                }
                case 45: {
                    offset = 186;
                    break;
                }
                case 46: {
                    offset = 131;
                    break;
                }
                case 47: {
                    offset = 132;
                    break;
                }
                case 48: {
                    offset = 205;
                    break;
                }
                case 49: {
                    offset = 124;
                    break;
                }
                case 50: {
                    offset = 85;
                    break;
                }
                case 51: {
                    offset = 222;
                    break;
                }
                case 52: {
                    offset = 175;
                    break;
                }
                case 53: {
                    offset = 162;
                    break;
                }
                case 54: {
                    offset = 219;
                    break;
                }
                case 55: {
                    offset = 130;
                    break;
                }
                case 56: {
                    offset = 247;
                    break;
                }
                case 57: {
                    offset = 236;
                    break;
                }
                case 58: {
                    offset = 76;
                    break;
                }
                case 59: {
                    offset = 61;
                    break;
                }
                case 60: {
                    offset = 185;
                    break;
                }
                case 61: {
                    offset = 104;
                    break;
                }
                case 62: {
                    offset = 5;
                    break;
                }
                case 63: {
                    offset = 171;
                    break;
                }
                case 64: {
                    offset = 48;
                    break;
                }
                case 65: {
                    offset = 207;
                    break;
                }
                case 66: {
                    offset = 238;
                    break;
                }
                case 67: {
                    offset = 38;
                    break;
                }
                case 68: {
                    offset = 144;
                    break;
                }
                case 69: {
                    offset = 173;
                    break;
                }
                case 70: {
                    offset = 79;
                    break;
                }
                case 71: {
                    offset = 206;
                    break;
                }
                case 72: {
                    offset = 93;
                    break;
                }
                case 73: {
                    offset = 51;
                    break;
                }
                case 74: {
                    offset = 14;
                    break;
                }
                case 75: {
                    offset = 157;
                    break;
                }
                case 76: {
                    offset = 77;
                    break;
                }
                case 77: {
                    offset = 96;
                    break;
                }
                case 78: {
                    offset = 152;
                    break;
                }
                case 79: {
                    offset = 248;
                    break;
                }
                case 80: {
                    offset = 197;
                    break;
                }
                case 81: {
                    offset = 231;
                    break;
                }
                case 82: {
                    offset = 66;
                    break;
                }
                case 83: {
                    offset = 90;
                    break;
                }
                case 84: {
                    offset = 121;
                    break;
                }
                case 85: {
                    offset = 226;
                    break;
                }
                case 86: {
                    offset = 201;
                    break;
                }
                case 87: {
                    offset = 168;
                    break;
                }
                case 88: {
                    offset = 63;
                    break;
                }
                case 89: {
                    offset = 128;
                    break;
                }
                case 90: {
                    offset = 110;
                    break;
                }
                case 91: {
                    offset = 184;
                    break;
                }
                case 92: {
                    offset = 142;
                    break;
                }
                case 93: {
                    offset = 73;
                    break;
                }
                case 94: {
                    offset = 253;
                    break;
                }
                case 95: {
                    offset = 46;
                    break;
                }
                case 96: {
                    offset = 87;
                    break;
                }
                case 97: {
                    offset = 230;
                    break;
                }
                case 98: {
                    offset = 86;
                    break;
                }
                case 99: {
                    offset = 169;
                    break;
                }
                case 100: {
                    offset = 15;
                    break;
                }
                case 101: {
                    offset = 164;
                    break;
                }
                case 102: {
                    offset = 134;
                    break;
                }
                case 103: {
                    offset = 58;
                    break;
                }
                case 104: {
                    offset = 4;
                    break;
                }
                case 105: {
                    offset = 154;
                    break;
                }
                case 106: {
                    offset = 242;
                    break;
                }
                case 107: {
                    offset = 12;
                    break;
                }
                case 108: {
                    offset = 129;
                    break;
                }
                case 109: {
                    offset = 119;
                    break;
                }
                case 110: {
                    offset = 199;
                    break;
                }
                case 111: {
                    offset = 109;
                    break;
                }
                case 112: {
                    offset = 193;
                    break;
                }
                case 113: {
                    offset = 115;
                    break;
                }
                case 114: {
                    offset = 18;
                    break;
                }
                case 115: {
                    offset = 195;
                    break;
                }
                case 116: {
                    offset = 188;
                    break;
                }
                case 117: {
                    offset = 99;
                    break;
                }
                case 118: {
                    offset = 159;
                    break;
                }
                case 119: {
                    offset = 149;
                    break;
                }
                case 120: {
                    offset = 233;
                    break;
                }
                case 121: {
                    offset = 189;
                    break;
                }
                case 122: {
                    offset = 148;
                    break;
                }
                case 123: {
                    offset = 167;
                    break;
                }
                case 124: {
                    offset = 34;
                    break;
                }
                case 125: {
                    offset = 6;
                    break;
                }
                case 126: {
                    offset = 113;
                    break;
                }
                case 127: {
                    offset = 19;
                    break;
                }
                case 128: {
                    offset = 57;
                    break;
                }
                case 129: {
                    offset = 100;
                    break;
                }
                case 130: {
                    offset = 214;
                    break;
                }
                case 131: {
                    offset = 190;
                    break;
                }
                case 132: {
                    offset = 67;
                    break;
                }
                case 133: {
                    offset = 136;
                    break;
                }
                case 134: {
                    offset = 20;
                    break;
                }
                case 135: {
                    offset = 44;
                    break;
                }
                case 136: {
                    offset = 42;
                    break;
                }
                case 137: {
                    offset = 10;
                    break;
                }
                case 138: {
                    offset = 194;
                    break;
                }
                case 139: {
                    offset = 127;
                    break;
                }
                case 140: {
                    offset = 25;
                    break;
                }
                case 141: {
                    offset = 143;
                    break;
                }
                case 142: {
                    offset = 255;
                    break;
                }
                case 143: {
                    offset = 155;
                    break;
                }
                case 144: {
                    offset = 125;
                    break;
                }
                case 145: {
                    offset = 198;
                    break;
                }
                case 146: {
                    offset = 36;
                    break;
                }
                case 147: {
                    offset = 203;
                    break;
                }
                case 148: {
                    offset = 120;
                    break;
                }
                case 149: {
                    offset = 64;
                    break;
                }
                case 150: {
                    offset = 106;
                    break;
                }
                case 151: {
                    offset = 33;
                    break;
                }
                case 152: {
                    offset = 192;
                    break;
                }
                case 153: {
                    offset = 211;
                    break;
                }
                case 154: {
                    offset = 75;
                    break;
                }
                case 155: {
                    offset = 89;
                    break;
                }
                case 156: {
                    offset = 139;
                    break;
                }
                case 157: {
                    offset = 21;
                    break;
                }
                case 158: {
                    offset = 153;
                    break;
                }
                case 159: {
                    offset = 165;
                    break;
                }
                case 160: {
                    offset = 126;
                    break;
                }
                case 161: {
                    offset = 180;
                    break;
                }
                case 162: {
                    offset = 0;
                    break;
                }
                case 163: {
                    offset = 39;
                    break;
                }
                case 164: {
                    offset = 227;
                    break;
                }
                case 165: {
                    offset = 23;
                    break;
                }
                case 166: {
                    offset = 26;
                    break;
                }
                case 167: {
                    offset = 56;
                    break;
                }
                case 168: {
                    offset = 212;
                    break;
                }
                case 169: {
                    offset = 65;
                    break;
                }
                case 170: {
                    offset = 241;
                    break;
                }
                case 171: {
                    offset = 9;
                    break;
                }
                case 172: {
                    offset = 118;
                    break;
                }
                case 173: {
                    offset = 105;
                    break;
                }
                case 174: {
                    offset = 209;
                    break;
                }
                case 175: {
                    offset = 41;
                    break;
                }
                case 176: {
                    offset = 220;
                    break;
                }
                case 177: {
                    offset = 213;
                    break;
                }
                case 178: {
                    offset = 111;
                    break;
                }
                case 179: {
                    offset = 244;
                    break;
                }
                case 180: {
                    offset = 200;
                    break;
                }
                case 181: {
                    offset = 254;
                    break;
                }
                case 182: {
                    offset = 27;
                    break;
                }
                case 183: {
                    offset = 163;
                    break;
                }
                case 184: {
                    offset = 223;
                    break;
                }
                case 185: {
                    offset = 13;
                    break;
                }
                case 186: {
                    offset = 24;
                    break;
                }
                case 187: {
                    offset = 183;
                    break;
                }
                case 188: {
                    offset = 70;
                    break;
                }
                case 189: {
                    offset = 114;
                    break;
                }
                case 190: {
                    offset = 122;
                    break;
                }
                case 191: {
                    offset = 71;
                    break;
                }
                case 192: {
                    offset = 49;
                    break;
                }
                case 193: {
                    offset = 16;
                    break;
                }
                case 194: {
                    offset = 107;
                    break;
                }
                case 195: {
                    offset = 215;
                    break;
                }
                case 196: {
                    offset = 8;
                    break;
                }
                case 197: {
                    offset = 47;
                    break;
                }
                case 198: {
                    offset = 182;
                    break;
                }
                case 199: {
                    offset = 74;
                    break;
                }
                case 200: {
                    offset = 172;
                    break;
                }
                case 201: {
                    offset = 237;
                    break;
                }
                case 202: {
                    offset = 135;
                    break;
                }
                case 203: {
                    offset = 50;
                    break;
                }
                case 204: {
                    offset = 52;
                    break;
                }
                case 205: {
                    offset = 117;
                    break;
                }
                case 206: {
                    offset = 7;
                    break;
                }
                case 207: {
                    offset = 217;
                    break;
                }
                case 208: {
                    offset = 95;
                    break;
                }
                case 209: {
                    offset = 123;
                    break;
                }
                case 210: {
                    offset = 101;
                    break;
                }
                case 211: {
                    offset = 72;
                    break;
                }
                case 212: {
                    offset = 2;
                    break;
                }
                case 213: {
                    offset = 146;
                    break;
                }
                case 214: {
                    offset = 29;
                    break;
                }
                case 215: {
                    offset = 249;
                    break;
                }
                case 216: {
                    offset = 43;
                    break;
                }
                case 217: {
                    offset = 245;
                    break;
                }
                case 218: {
                    offset = 234;
                    break;
                }
                case 219: {
                    offset = 191;
                    break;
                }
                case 220: {
                    offset = 160;
                    break;
                }
                case 221: {
                    offset = 178;
                    break;
                }
                case 222: {
                    offset = 133;
                    break;
                }
                case 223: {
                    offset = 141;
                    break;
                }
                case 224: {
                    offset = 116;
                    break;
                }
                case 225: {
                    offset = 94;
                    break;
                }
                case 226: {
                    offset = 68;
                    break;
                }
                case 227: {
                    offset = 103;
                    break;
                }
                case 228: {
                    offset = 161;
                    break;
                }
                case 229: {
                    offset = 69;
                    break;
                }
                case 230: {
                    offset = 229;
                    break;
                }
                case 231: {
                    offset = 150;
                    break;
                }
                case 232: {
                    offset = 166;
                    break;
                }
                case 233: {
                    offset = 98;
                    break;
                }
                case 234: {
                    offset = 240;
                    break;
                }
                case 235: {
                    offset = 140;
                    break;
                }
                case 236: {
                    offset = 80;
                    break;
                }
                case 237: {
                    offset = 53;
                    break;
                }
                case 238: {
                    offset = 1;
                    break;
                }
                case 239: {
                    offset = 137;
                    break;
                }
                case 240: {
                    offset = 228;
                    break;
                }
                case 241: {
                    offset = 204;
                    break;
                }
                case 242: {
                    offset = 174;
                    break;
                }
                case 243: {
                    offset = 221;
                    break;
                }
                case 244: {
                    offset = 250;
                    break;
                }
                case 245: {
                    offset = 91;
                    break;
                }
                case 246: {
                    offset = 187;
                    break;
                }
                case 247: {
                    offset = 78;
                    break;
                }
                case 248: {
                    offset = 216;
                    break;
                }
                case 249: {
                    offset = 176;
                    break;
                }
                case 250: {
                    offset = 243;
                    break;
                }
                case 251: {
                    offset = 145;
                    break;
                }
                case 252: {
                    offset = 83;
                    break;
                }
                case 253: {
                    offset = 246;
                    break;
                }
                case 254: {
                    offset = 32;
                    break;
                }
                // Only the value 255 reaches this default, because the switch value is masked to
                // 0..255 and every lower value has its own case.
                default: {
                    offset = 251;
                    break;
                }
            }
            // The two starting masks come from the low and the second byte of seed XOR key, each
            // minus the offset and wrapped into 0..255. For a low byte of 10 and an offset of 62,
            // 10 - 62 = -52, and adding 256 gives 204.
            final int mixed = seed ^ key;
            int evenMask = (mixed & 0xff) - offset;
            if (evenMask < 0) {
                evenMask += 256;
            }
            int oddMask = ((mixed & 0xffff) >>> 8) - offset;
            if (oddMask < 0) {
                oddMask += 256;
            }
            // Even and odd positions use separate masks. Each mask changes after every char it
            // decodes, so the string has to be decoded in order from its first char.
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenMask);
                    // Rotates the 8-bit mask right by 3 and mixes in the just-decoded char. For a
                    // mask of 1, (1 >>> 3 | 1 << 5) & 0xff is 32, which is then XORed with the
                    // decoded char.
                    evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[i]) & 0xff;
                }
                else {
                    chars[i] = (char) (chars[i] ^ oddMask);
                    oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[i]) & 0xff;
                }
            }
            // Interned and cached, so later calls with the same index return the same String
            // without decoding again.
            decodedStrings[index] = new String(chars).intern();
        }
        return decodedStrings[index];
    }

    /**
     * Throws any Throwable without the compiler requiring a throws clause. T is inferred as an
     * unchecked type at each call site and the cast is erased at runtime. The RuntimeException
     * return type lets callers write throw rethrow(t), although the method never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
