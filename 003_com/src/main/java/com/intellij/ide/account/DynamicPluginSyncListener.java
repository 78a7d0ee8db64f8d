/*
 * Gathers the ids of plugins that are loaded or unloaded at run time and, after a delay, hands a
 * snapshot of the gathered ids to an owning registry. Each plugin event maps the descriptor's id
 * through a static helper. The result goes to a method on this listener that asks a field object
 * for a delay. A second step then passes a Runnable for refreshPluginSet to a static scheduler,
 * unless boolean checks on field objects say not to. refreshPluginSet copies and empties a shared
 * set under its lock, then calls applyPluginChanges, which guards the update with a busy flag and
 * can hand the ids back for a later attempt. Most fields and methods are reached by reflection
 * through StringTable with a long key that each method derives from its caller's key by XOR with a
 * constant.
 */
package com.intellij.ide.account;

import com.intellij.ide.plugins.DynamicPluginListener;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.openapi.extensions.PluginId;
import com.jetbrains.codeWithMe.model.StringTable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;

/**
 * Collects plugin ids from dynamic plugin events and schedules their synchronization.
 * Fields and methods are reached through {@link StringTable} by numeric keys.
 */
public class DynamicPluginSyncListener implements DynamicPluginListener {
    /**
     * Holds the five strings built by the static block; decodeString reads an entry here by index
     * and runs a second decoding pass over it before use.
     */
    private static final String[] encodedStrings;
    /**
     * Lazily filled cache of decodeString results, one slot per entry of encodedStrings; a null
     * slot means that index has not been decoded yet.
     */
    private static final String[] decodedCache = new String[5];

    static {
        // Each decoded entry goes into the next slot, so the entries of both blocks together must
        // fit the five slots; a sixth entry would throw ArrayIndexOutOfBoundsException.
        final String[] data = new String[5];
        int index = 0;

        // Two blocks run, each with its own starting entry length and XOR key: 62 and 100 for the
        // first, 12 and 20 for the second, since '>' is 62 and '\f' is 12.
        for (int block = 0; block < 2; block++) {
            final String segment = "";
            final int segmentLength = segment.length();
            char currentChar = block == 0 ? '>' : '\f';
            final int key = block == 0 ? 100 : 20;
            // pos starts at -1 because the loop increments it before the first substring, so the
            // first entry begins at index 0.
            int pos = -1;

            // Each pass cuts one entry of currentChar characters and decodes it, then reads the
            // character right after the entry as the length of the next one; the block ends once
            // pos reaches the segment length.
            while (true) {
                pos++;
                final char[] s = segment.substring(pos, pos + currentChar).toCharArray();
                int i = 0;
                // the first character is decoded even for a one-character entry
                do {
                    int mask;
                    // The mask repeats every 7 positions, so position 9 uses the same mask as
                    // position 2, which is 81; the value applied is key ^ mask, so the same
                    // position yields a different value in each block.
                    switch (i % 7) {
                        case 0:
                            mask = 21;
                            break;
                        case 1:
                            mask = 72;
                            break;
                        case 2:
                            mask = 81;
                            break;
                        case 3:
                            mask = 81;
                            break;
                        case 4:
                            mask = 57;
                            break;
                        case 5:
                            mask = 114;
                            break;
                        default:
                            mask = 5;
                            break;
                    }
                    // XOR is its own inverse, so applying key ^ mask a second time would turn a
                    // decoded character back into its stored form.
                    s[i] = (char) (s[i] ^ (key ^ mask));
                    i++;
                } while (i < s.length);

                // Interning lets equal decoded entries share one String instance.
                data[index++] = new String(s).intern();
                // Skipping past the entry leaves pos on the length character of the next entry,
                // and the pos++ at the top of the loop then steps over that character.
                pos += currentChar;
                if (pos >= segmentLength) {
                    break;
                }
                currentChar = segment.charAt(pos);
            }
        }

        encodedStrings = data;
    }

    private final AtomicBoolean myDisposed;

    final FlagRegistry registry;
    private final AtomicBoolean loaded;

    /**
     * Filled in the constructor with whatever the resolved static helper returns for a new empty
     * HashSet.
     */
    private final Set<PluginId> pluginIds;

    /**
     * The key arrives split into a long and a short; both parts rebuild the single key that
     * resolves the helper producing the id set.
     */
    protected DynamicPluginSyncListener(FlagRegistry registry, long keyHigh, short keyLow) {
        try {
            // keyHigh fills bits 16 and up, and keyLow is masked to its unsigned 16 bits so a
            // negative short does not spread sign bits; for example, keyHigh 1 and keyLow -1 give
            // 0x1FFFF.
            long key = keyHigh << 16 | (long) keyLow << 48 >>> 48;
            this.registry = registry;
            myDisposed = new AtomicBoolean(false);
            loaded = new AtomicBoolean(false);
            // The set type and its thread safety come from the resolved static method, not from
            // the HashSet handed to it.
            Object[] args = StringTable.packArgs(new HashSet<PluginId>());
            Method method = StringTable.resolveMethod(-445936077178924490L, key);
            Set set;
            try {
                // Unwrapping InvocationTargetException rethrows the exception the target itself
                // threw, so callers see it rather than the reflection wrapper; every reflective
                // call in this class follows this pattern.
                set = (Set) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            pluginIds = set;
        } catch (Throwable undeclared) {
            // sneakyThrow lets a checked Throwable leave a constructor that declares none, and the
            // throw in front of it tells the compiler this path never completes normally.
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public void pluginLoaded(@NotNull IdeaPluginDescriptor pluginDescriptor) {
        try {
            // This method uses a fixed key and derives syncKey from it by XOR, so the callee
            // resolves its own members with a different key.
            long key = 85775783532538L;
            long syncKey = key ^ 0x71db2f0a9f4cL;
            // A null descriptor, despite @NotNull, is passed to a static helper with argument 0;
            // if that helper returns, the getPluginId call below still throws
            // NullPointerException.
            if (pluginDescriptor == null) {
                Object[] args = StringTable.packArgs(0);
                Method method = StringTable.resolveMethod(-7696237215276514243L, key);
                try {
                    method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // A static helper maps the plugin id into the collection handed on; its type is known
            // only at run time, hence Object.
            Object[] args = StringTable.packArgs(pluginDescriptor.getPluginId());
            Method method = StringTable.resolveMethod(-7654524661224942698L, key);
            Object ids;
            try {
                ids = method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The next step runs on this listener with a collection and a long, the same argument
            // shape as syncPlugins.
            Object[] syncArgs = StringTable.packArgs(ids, syncKey);
            Method syncMethod = StringTable.resolveMethod(-7695773672335262792L, key);
            try {
                syncMethod.invoke(this, syncArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public void pluginUnloaded(@NotNull IdeaPluginDescriptor pluginDescriptor, boolean isUpdate) {
        try {
            // Follows the same steps as pluginLoaded with its own keys; isUpdate is not read, so
            // an unload that is part of an update takes the same path as any other unload.
            long key = 130623931249817L;
            long syncKey = key ^ 0x491555147c2fL;
            // The helper for a null descriptor gets 1 here, where pluginLoaded passes 0.
            if (pluginDescriptor == null) {
                Object[] args = StringTable.packArgs(1);
                Method method = StringTable.resolveMethod(8525949376350365534L, key);
                try {
                    method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Object[] args = StringTable.packArgs(pluginDescriptor.getPluginId());
            Method method = StringTable.resolveMethod(8549682219590267125L, key);
            Object ids;
            try {
                ids = method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] syncArgs = StringTable.packArgs(ids, syncKey);
            Method syncMethod = StringTable.resolveMethod(8525356219898648795L, key);
            try {
                syncMethod.invoke(this, syncArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Takes the ids from one event plus the key its caller derived, asks an object held in a field
     * of this listener for a delay, and forwards both.
     */
    void syncPlugins(Set<PluginId> pluginIds, long key) {
        try {
            long scheduleKey = key ^ 0x3fa26092dbf3L;
            Object target = StringTable.resolveField(756518502341838186L, key).get(this);
            Object[] args = StringTable.packArgs(pluginIds);
            Method method = StringTable.resolveMethod(755835675066929656L, key);
            long delay;
            try {
                // The returned Long is unboxed, so a null return would throw NullPointerException
                // here.
                delay = (Long) method.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Forwards the ids, the delay and a freshly derived key to a method on this listener
            // with the same argument shape as scheduleSync.
            Object[] scheduleArgs = StringTable.packArgs(pluginIds, delay, scheduleKey);
            Method scheduleMethod = StringTable.resolveMethod(789828894355162532L, key);
            try {
                scheduleMethod.invoke(this, scheduleArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    void scheduleSync(Set<PluginId> pluginIds, long delay, long key) {
        try {
            long refreshKey = key ^ 0x669a9eb3c7f5L;
            // controlFlags chooses the path. When it returns null, a false first result ends the
            // method, and a true one is replaced by the result of calling the flag object with
            // true.
            int[] flags = FlagRegistry.controlFlags();
            boolean result;
            Object target = StringTable.resolveField(-3346934930988525639L, key).get(this);
            Object[] args = StringTable.packArgs(pluginIds);
            Method method = StringTable.resolveMethod(-3346868206897266545L, key);
            try {
                // The ids are passed to an object held in a field, and its Boolean answer decides
                // what follows.
                result = (Boolean) method.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // With flags null, suppose the first call returns true. If the flag call then returns
            // false, the refresh below is queued; if it returns true, nothing is queued.
            if (flags == null) {
                if (!result) {
                    return;
                }
                Object flag = StringTable.resolveField(-3346750504898375554L, key).get(this);
                Object[] flagArgs = StringTable.packArgs(true);
                Method flagMethod = StringTable.resolveMethod(-3243606863636826076L, key);
                try {
                    result = (Boolean) flagMethod.invoke(flag, flagArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // schedule a refresh only if none is pending yet
            if (!result) {
                // The Runnable captures this listener, so the queued refresh keeps it reachable
                // until it runs; the delay is the one the caller passed in.
                Object[] scheduleArgs = StringTable.packArgs(delay, refreshKey, (Runnable) this::refreshPluginSet);
                Method scheduleMethod = StringTable.resolveMethod(-3376165706900703788L, key);
                try {
                    scheduleMethod.invoke(null, scheduleArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * The key arrives split, as refreshPluginSet passes it. The signs of the parts also choose
     * branches: a positive keyHigh allows the session check and the final requeue, a negative
     * keyHigh keeps the busy flag set, and a keyLow at or below zero allows a requeue when an
     * exception escapes.
     */
    private void applyPluginChanges(long keyHigh, Set<PluginId> newPluginIds, short keyLow) {
        try {
            // This is the same rebuild as in the constructor. For example, the parts 0x1234 and
            // (short) 0x5678 give 0x12345678.
            long key = keyHigh << 16 | (long) keyLow << 48 >>> 48;
            long readyKey = key ^ 0x3333b325a8d3L;
            long changeKey = key ^ 0x71a9d7cd5240L;
            long scheduleKey = key ^ 0x418577c18274L;
            int[] flags = FlagRegistry.controlFlags();
            boolean empty;
            // A no-argument call on the new set returns the Boolean that ends the method when true
            // on the path where controlFlags returns null.
            Object[] emptyArgs = StringTable.packNoArgs();
            Method emptyMethod = StringTable.resolveMethod(-8427228968351903627L, key);
            try {
                empty = (Boolean) emptyMethod.invoke(newPluginIds, emptyArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (flags == null) {
                if (empty) {
                    return;
                }
                empty = false;
            }
            // reschedule starts equal to empty, which is always false when the flags == null path
            // reaches this point.
            boolean reschedule = empty;
            try {
                Object busyFlag = StringTable.resolveField(-8643618076368483429L, key).get(this);
                Object[] busyArgs = StringTable.packArgs(true);
                // The flag held in a field is called with true, and its Boolean answer is kept as
                // busy for the check below.
                Method busyMethod = StringTable.resolveMethod(-8396087834884496989L, key);
                boolean busy;
                try {
                    busy = (Boolean) busyMethod.invoke(busyFlag, busyArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // When controlFlags is non-null this branch runs whatever busy is, and reschedule
                // copies busy.
                if (flags != null || busy) {
                    // another update is running; try again later
                    reschedule = busy;
                } else {
                    boolean keepBusy = false;
                    try {
                        Object[] readyArgs = StringTable.packArgs(readyKey);
                        Method readyMethod = StringTable.resolveMethod(-8643714757579360917L, key);
                        boolean ready;
                        try {
                            // A static readiness check with its own derived key runs next; a false
                            // answer keeps the ids for a later attempt.
                            ready = (Boolean) readyMethod.invoke(null, readyArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (!ready) {
                            reschedule = true;
                        } else {
                            FlagRegistry owner = (FlagRegistry) StringTable.resolveField(-8643551088402168034L, key).get(this);
                            // Only a positive keyHigh reaches the session check; zero skips it and
                            // still releases the busy flag below.
                            if (keyHigh > 0L) {
                                Object session = StringTable.resolveField(-8589395937686460616L, key).get(owner);
                                Object[] stateArgs = StringTable.packNoArgs();
                                Method stateMethod = StringTable.resolveMethod(-8396910717478422304L, key);
                                Object state;
                                try {
                                    state = stateMethod.invoke(session, stateArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                // The session's state is compared by identity with a constant read
                                // from a static field; any other state defers the update.
                                if (state != (SessionState) StringTable.resolveField(-8588486328516626692L, key).get(null)) {
                                    reschedule = true;
                                } else {
                                    // The owner field is read again, and the ids go with a derived
                                    // key to a method on that owner.
                                    owner = (FlagRegistry) StringTable.resolveField(-8643551088402168034L, key).get(this);
                                    Object[] changeArgs = StringTable.packArgs(changeKey, newPluginIds);
                                    Method changeMethod = StringTable.resolveMethod(-8644563658759366472L, key);
                                    try {
                                        changeMethod.invoke(owner, changeArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                }
                            } else if (keyHigh < 0L) {
                                // With a negative keyHigh the release below is skipped, so the
                                // busy flag stays set after this run.
                                keepBusy = true;
                            }
                        }
                    } catch (Throwable t) {
                        // On any failure the busy flag is reset to false before rethrowing, so a
                        // failed update does not leave it set.
                        Object flag = StringTable.resolveField(-8643618076368483429L, key).get(this);
                        Object[] resetArgs = StringTable.packArgs(false);
                        Method resetMethod = StringTable.resolveMethod(-8409485331629804568L, key);
                        try {
                            resetMethod.invoke(flag, resetArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        throw t;
                    }
                    // This is the normal release of the busy flag, skipped only when keepBusy was
                    // set.
                    if (!keepBusy) {
                        Object flag = StringTable.resolveField(-8643618076368483429L, key).get(this);
                        Object[] resetArgs = StringTable.packArgs(false);
                        Method resetMethod = StringTable.resolveMethod(-8409485331629804568L, key);
                        try {
                            resetMethod.invoke(flag, resetArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                }
            } catch (Throwable t) {
                // If the guarded block fails, the ids are handed back when keyLow is at most zero
                // and a requeue was already wanted. The original exception then propagates.
                if (keyLow <= 0 && reschedule) {
                    Object[] scheduleArgs = StringTable.packArgs(newPluginIds, scheduleKey);
                    Method scheduleMethod = StringTable.resolveMethod(-8643763656893651328L, key);
                    try {
                        scheduleMethod.invoke(this, scheduleArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                throw t;
            }
            // This is the normal requeue: the ids go back through a method on this listener that
            // takes a set and a long, the same shape as the sync step of the plugin events.
            if (keyHigh > 0L && reschedule) {
                Object[] scheduleArgs = StringTable.packArgs(newPluginIds, scheduleKey);
                Method scheduleMethod = StringTable.resolveMethod(-8643763656893651328L, key);
                try {
                    scheduleMethod.invoke(this, scheduleArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    private void refreshPluginSet() {
        try {
            // applyKey is split into an unsigned high part and a low 16-bit part, which
            // applyPluginChanges joins again. The high part comes from >>>, so it is never
            // negative on this path.
            long key = 21942004219455L;
            long applyKey = key ^ 0x6da9a68d74fdL;
            long applyKeyHigh = applyKey >>> 16;
            int applyKeyLow = (int) (applyKey << 48 >>> 48);
            // A flag held in a field is set with false before the snapshot, the same call shape
            // applyPluginChanges uses to release its busy flag.
            Object flag = StringTable.resolveField(-218451333224432380L, key).get(this);
            Object[] args = StringTable.packArgs(false);
            Method method = StringTable.resolveMethod(-20569608388507883L, key);
            try {
                method.invoke(flag, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            HashSet<PluginId> newPluginSet;
            // take a snapshot of the collected ids and clear them
            synchronized ((Set) StringTable.resolveField(-218600609252951357L, key).get(this)) {
                // The copy and the clear happen under one lock on the same set, so a writer
                // holding that lock cannot add an id between them. The copy is a new HashSet that
                // later steps use without the lock.
                newPluginSet = new HashSet<>((Set<PluginId>) StringTable.resolveField(-218600609252951357L, key).get(this));
                Object currentPluginIds = StringTable.resolveField(-218600609252951357L, key).get(this);
                Object[] clearArgs = StringTable.packNoArgs();
                Method clearMethod = StringTable.resolveMethod(-219154828273399127L, key);
                try {
                    clearMethod.invoke(currentPluginIds, clearArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // The high part goes first and the low part, cast back to short, goes last, matching
            // the parameter order of applyPluginChanges.
            Object[] applyArgs = StringTable.packArgs(applyKeyHigh, newPluginSet, (short) applyKeyLow);
            Method applyMethod = StringTable.resolveMethod(-219075386555882202L, key);
            try {
                applyMethod.invoke(this, applyArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Builds a message from decoded strings with String.format and always ends by throwing
     * IllegalArgumentException; messageId 1 picks one third argument and any other value picks the
     * other.
     */
    private static void throwFormattedError(int messageId) {
        final long ss = 17657771755963L;
        int[] flags = FlagRegistry.controlFlags();

        // The index and key arguments are constant expressions. A cast of a negative int to char
        // wraps to 65536 minus its size, so (char) -1198 is 64338.
        String format = decodeString(-1161280200 - -(char) -1198, -1161149130 + -(char) -1949, (int) ss);
        Object[] args = new Object[3];
        args[0] = decodeString(-1161280200 - -(char) -1197, -1161280200 - -(char) -450, (int) ss);
        args[1] = decodeString(-1161280200 - -(char) -1200, 1161149130 + (char) -945, (int) ss);
        // When controlFlags returns non-null no case runs and args[2] stays null.
        if (flags == null) {
            switch (messageId) {
                case 1:
                    args[2] = decodeString(-1161280200 - -(char) -1194, 1161149130 + (char) -669, (int) ss);
                    break;
                default:
                    args[2] = decodeString(-1161280200 - -(char) -1199, -1161149130 + -(char) -2238, (int) ss);
                    break;
            }
        }

        final String message = String.format(format, args);
        throw new IllegalArgumentException(message);
    }

    /**
     * Returns the string for an index derived from iv and ss, decoding a slot only while it is
     * still null and caching the result.
     */
    private static String decodeString(int iv, int key, int ss) {
        // Only the low 16 bits of iv ^ ss ^ the constant form the index, so it must land in 0 to 4
        // to fit both arrays.
        final int idx = (iv ^ ss ^ 0xffffc931) & 0xffff;

        if (decodedCache[idx] == null) {
            final char[] s = encodedStrings[idx].toCharArray();
            int shift;
            // Only the low byte of the first stored character picks shift, so the switch covers 0
            // to 255, and 255 falls to the default case.
            switch (s[0] & 0xff) {
                case 0: shift = 43; break;
                case 1: shift = 136; break;
                case 2: shift = 165; break;
                case 3: shift = 152; break;
                case 4: shift = 18; break;
                case 5: shift = 237; break;
                case 6: shift = 227; break;
                case 7: shift = 98; break;
                case 8: shift = 123; break;
                case 9: shift = 126; break;
                case 10: shift = 113; break;
                case 11: shift = 39; break;
                case 12: shift = 44; break;
                case 13: shift = 51; break;
                case 14: shift = 236; break;
                case 15: shift = 94; break;
                case 16: shift = 135; break;
                case 17: shift = 213; break;
                case 18: shift = 231; break;
                case 19: shift = 178; break;
                case 20: shift = 172; break;
                case 21: shift = 232; break;
                case 22: shift = 41; break;
                case 23: shift = 78; break;
                case 24: shift = 46; break;
                case 25: shift = 155; break;
                case 26: shift = 160; break;
                case 27: shift = 156; break;
                case 28: shift = 190; break;
                case 29: shift = 218; break;
                case 30: shift = 206; break;
                case 31: shift = 246; break;
                case 32: shift = 251; break;
                case 33: shift = 143; break;
                case 34: shift = 186; break;
                case 35: shift = 91; break;
                case 36: shift = 228; break;
                case 37: shift = 10; break;
                case 38: shift = 142; break;
                case 39: shift = 141; break;
                case 40: shift = 205; break;
                case 41: shift = 72; break;
                case 42: shift = 133; break;
                case 43: shift = 30; break;
                case 44: shift = 184; break;
                case 45: shift = 40; break;
                case 46: shift = 88; break;
                case 47: shift = 207; break;
                case 48: shift = 200; break;
                case 49: shift = 202; break;
                case 50: shift = 219; break;
                case 51: shift = 217; break;
                case 52: shift = 28; break;
                case 53: shift = 174; break;
                case 54: shift = 180; break;
                case 55: shift = 168; break;
                case 56: shift = 69; break;
                case 57: shift = 233; break;
                case 58: shift = 35; break;
                case 59: shift = 4; break;
                case 60: shift = 64; break;
                case 61: shift = 16; break;
                case 62: shift = 212; break;
                case 63: shift = 169; break;
                case 64: shift = 70; break;
                case 65: shift = 58; break;
                case 66: shift = 253; break;
                case 67: shift = 157; break;
                case 68: shift = 49; break;
                case 69: shift = 162; break;
                case 70: shift = 23; break;
                case 71: shift = 83; break;
                case 72: shift = 241; break;
                case 73: shift = 128; break;
                case 74: shift = 167; break;
                case 75: shift = 103; break;
                case 76: shift = 112; break;
                case 77: shift = 100; break;
                case 78: shift = 148; break;
                case 79: shift = 38; break;
                case 80: shift = 77; break;
                case 81: shift = 248; break;
                case 82: shift = 124; break;
                case 83: shift = 115; break;
                case 84: shift = 65; break;
                case 85: shift = 54; break;
                case 86: shift = 193; break;
                case 87: shift = 175; break;
                case 88: shift = 130; break;
                case 89: shift = 187; break;
                case 90: shift = 68; break;
                case 91: shift = 108; break;
                case 92: shift = 99; break;
                case 93: shift = 209; break;
                case 94: shift = 195; break;
                case 95: shift = 26; break;
                case 96: shift = 159; break;
                case 97: shift = 15; break;
                case 98: shift = 137; break;
                case 99: shift = 32; break;
                case 100: shift = 191; break;
                case 101: shift = 211; break;
                case 102: shift = 154; break;
                case 103: shift = 247; break;
                case 104: shift = 117; break;
                case 105: shift = 67; break;
                case 106: shift = 199; break;
                case 107: shift = 19; break;
                case 108: shift = 3; break;
                case 109: shift = 176; break;
                case 110: shift = 116; break;
                case 111: shift = 194; break;
                case 112: shift = 138; break;
                case 113: shift = 249; break;
                case 114: shift = 76; break;
                case 115: shift = 71; break;
                case 116: shift = 188; break;
                case 117: shift = 45; break;
                case 118: shift = 33; break;
                case 119: shift = 60; break;
                case 120: shift = 238; break;
                case 121: shift = 230; break;
                case 122: shift = 62; break;
                case 123: shift = 27; break;
                case 124: shift = 150; break;
                case 125: shift = 214; break;
                case 126: shift = 197; break;
                case 127: shift = 244; break;
                case 128: shift = 66; break;
                case 129: shift = 114; break;
                case 130: shift = 254; break;
                case 131: shift = 87; break;
                case 132: shift = 82; break;
                case 133: shift = 7; break;
                case 134: shift = 50; break;
                case 135: shift = 101; break;
                case 136: shift = 173; break;
                case 137: shift = 149; break;
                case 138: shift = 242; break;
                case 139: shift = 204; break;
                case 140: shift = 102; break;
                case 141: shift = 2; break;
                case 142: shift = 163; break;
                case 143: shift = 17; break;
                case 144: shift = 121; break;
                case 145: shift = 153; break;
                case 146: shift = 147; break;
                case 147: shift = 239; break;
                case 148: shift = 25; break;
                case 149: shift = 192; break;
                case 150: shift = 5; break;
                case 151: shift = 61; break;
                case 152: shift = 1; break;
                case 153: shift = 42; break;
                case 154: shift = 6; break;
                case 155: shift = 198; break;
                case 156: shift = 140; break;
                case 157: shift = 24; break;
                case 158: shift = 161; break;
                case 159: shift = 170; break;
                case 160: shift = 229; break;
                case 161: shift = 181; break;
                case 162: shift = 226; break;
                case 163: shift = 182; break;
                case 164: shift = 34; break;
                case 165: shift = 151; break;
                case 166: shift = 183; break;
                case 167: shift = 85; break;
                case 168: shift = 52; break;
                case 169: shift = 240; break;
                case 170: shift = 92; break;
                case 171: shift = 95; break;
                case 172: shift = 177; break;
                case 173: shift = 104; break;
                case 174: shift = 106; break;
                case 175: shift = 105; break;
                case 176: shift = 171; break;
                case 177: shift = 210; break;
                case 178: shift = 139; break;
                case 179: shift = 93; break;
                case 180: shift = 134; break;
                case 181: shift = 235; break;
                case 182: shift = 215; break;
                case 183: shift = 144; break;
                case 184: shift = 47; break;
                case 185: shift = 111; break;
                case 186: shift = 179; break;
                case 187: shift = 164; break;
                case 188: shift = 63; break;
                case 189: shift = 22; break;
                case 190: shift = 129; break;
                case 191: shift = 48; break;
                case 192: shift = 196; break;
                case 193: shift = 225; break;
                case 194: shift = 57; break;
                case 195: shift = 14; break;
                case 196: shift = 13; break;
                case 197: shift = 189; break;
                case 198: shift = 75; break;
                case 199: shift = 252; break;
                case 200: shift = 118; break;
                case 201: shift = 243; break;
                case 202: shift = 55; break;
                case 203: shift = 201; break;
                case 204: shift = 208; break;
                case 205: shift = 86; break;
                case 206: shift = 122; break;
                case 207: shift = 109; break;
                case 208: shift = 36; break;
                case 209: shift = 53; break;
                case 210: shift = 216; break;
                case 211: shift = 146; break;
                case 212: shift = 29; break;
                case 213: shift = 223; break;
                case 214: shift = 221; break;
                case 215: shift = 107; break;
                case 216: shift = 97; break;
                case 217: shift = 120; break;
                case 218: shift = 11; break;
                case 219: shift = 158; break;
                case 220: shift = 203; break;
                case 221: shift = 145; break;
                case 222: shift = 31; break;
                case 223: shift = 119; break;
                case 224: shift = 234; break;
                case 225: shift = 56; break;
                case 226: shift = 222; break;
                case 227: shift = 245; break;
                case 228: shift = 84; break;
                case 229: shift = 80; break;
                case 230: shift = 166; break;
                case 231: shift = 255; break;
                case 232: shift = 79; break;
                case 233: shift = 131; break;
                case 234: shift = 59; break;
                case 235: shift = 185; break;
                case 236: shift = 250; break;
                case 237: shift = 0; break;
                case 238: shift = 8; break;
                case 239: shift = 9; break;
                case 240: shift = 81; break;
                case 241: shift = 20; break;
                case 242: shift = 132; break;
                case 243: shift = 21; break;
                case 244: shift = 37; break;
                case 245: shift = 96; break;
                case 246: shift = 12; break;
                case 247: shift = 73; break;
                case 248: shift = 125; break;
                case 249: shift = 89; break;
                case 250: shift = 74; break;
                case 251: shift = 224; break;
                case 252: shift = 127; break;
                case 253: shift = 90; break;
                case 254: shift = 220; break;
                default: shift = 110; break;
            }

            // mixed folds ss into key. k1 starts from its low byte and k2 from the next byte, each
            // minus shift and wrapped into 0 to 255; for example, a low byte of 10 with shift 43
            // gives k1 = 10 - 43 + 256 = 223.
            final int mixed = key ^ ss;
            int k1 = (mixed & 0xff) - shift;
            if (k1 < 0) k1 += 256;
            int k2 = ((mixed & 0xffff) >>> 8) - shift;
            if (k2 < 0) k2 += 256;

            // Even positions use k1 and odd positions use k2. After each character its key is
            // rotated right by 3 within 8 bits and XORed with the decoded character, so each
            // output depends on all earlier characters of the same parity.
            for (int i = 0; i < s.length; i++) {
                if ((i % 2) == 0) {
                    s[i] = (char) (s[i] ^ k1);
                    // For example, k1 = 223 (11011111) rotated right by 3 gives 11111011, which is
                    // 251, before the XOR.
                    k1 = ((k1 >>> 3 | k1 << 5) ^ s[i]) & 0xff;
                } else {
                    s[i] = (char) (s[i] ^ k2);
                    k2 = ((k2 >>> 3 | k2 << 5) ^ s[i]) & 0xff;
                }
            }
            // The decoded string is interned and stored, so later calls with the same index return
            // it without decoding again.
            decodedCache[idx] = new String(s).intern();
        }
        return decodedCache[idx];
    }

    /**
     * The unchecked cast to T is erased, so the Throwable is thrown as is without needing a
     * declaration. The RuntimeException return type is never produced; it only lets callers write
     * throw in front of the call.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
