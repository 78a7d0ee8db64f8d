/*
 * Implements AuthState by forwarding every call through reflection: methods and fields are found
 * by numeric id with StringTable.resolveMethod and StringTable.resolveField, and arguments are
 * packed with StringTable.packArgs. Most methods first invoke one resolved method on this to get a
 * target and then invoke a second resolved method on that target with the caller's arguments.
 * getVendor, getPrivacyNote, getDelegate and buildMessage instead read a resolved field and call
 * through it. The String-returning methods may then pass a small integer code to a static resolved
 * method when the result is null. The private lookupBundle walks a registry reached from a field,
 * decodeString fills a lazily built string cache for the static reportError, and every failure
 * leaves through rethrow.
 */
package com.intellij.ide.account;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

import com.intellij.account.data.NotificationHolder;
import com.intellij.ide.coroutines.AuthState;
import com.intellij.ide.coroutines.BundleHolder;
import com.intellij.ide.coroutines.ClientApplication;
import com.intellij.ide.coroutines.MessageResult;
import com.intellij.ide.notifications.bridge.ErrorDialogHandler;
import com.intellij.ide.notifications.bridge.FeatureFlags;
import com.jetbrains.codeWithMe.model.StringTable;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds two injected collaborators and no other instance state. Every interface method keys its
 * reflective lookups on the long argument it receives, so the same call with a different key can
 * resolve to different members.
 */
class ReflectiveMessageStub implements AuthState {
    /**
     * Set once in the constructor and never reassigned here. Any later read goes through a field
     * resolved by id, not through this name.
     */
    final ErrorDialogHandler defaultMessages;
    /**
     * Set once in the constructor. Code in this class reads fields only through
     * StringTable.resolveField, so any use of this reference depends on which field an id resolves
     * to.
     */
    final ConsentContentPanel owner;

    /**
     * Eleven masked strings unpacked by the static initializer. decodeString reads them by index,
     * and the second decoding pass turns them into readable text.
     */
    private static final String[] decodedStrings;
    /**
     * Same length as decodedStrings, so one index addresses both arrays. A null slot means that
     * string has not been decoded yet.
     */
    private static final String[] decodedCache;

    // Unpacks two tables of length-prefixed chunks, each masked with its own key
    static {
        // Both tables write into this one array through the shared counter, so the two tables
        // together must hold exactly eleven chunks or the store throws
        // ArrayIndexOutOfBoundsException.
        String[] strings = new String[11];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        // The first chunk's length comes from this character constant ('*' is 42). Each later
        // chunk's length is read from the packed text itself.
        int chunkLength = '*';
        // Starts at -1 because the loop increments before each substring. For later chunks, the
        // same increment steps past the length character that sits in front of the chunk.
        int position = -1;
        // Per-table key, XORed with the repeating seven-entry mask below. The second table swaps
        // in 40.
        int key = 70;
        boolean secondTable = false;
        while (true) {
            position++;
            char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                // The mask cycles every seven characters, so index 7 reuses index 0's mask. Each
                // position's effective XOR value is key ^ mask.
                switch (index % 7) {
                    case 0: mask = 81; break;
                    case 1: mask = 63; break;
                    case 2: mask = 41; break;
                    case 3: mask = 127; break;
                    case 4: mask = 117; break;
                    case 5: mask = 52; break;
                    default: mask = 110; break;
                }
                // Example: in the first table, position 0 uses 70 ^ 81 = 23 and position 1 uses 70
                // ^ 63 = 121, so a chunk's first two characters are XORed with 23 and 121.
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            // Interning makes repeated decoded values share one String instance.
            strings[count++] = new String(chars).intern();
            // After a chunk, position points at the next length character. If it is still inside
            // the packed text, that character becomes the next chunk length, and the loop's
            // increment moves past it.
            if ((position += chunkLength) < packedLength) {
                chunkLength = packed.charAt(position);
                continue;
            }
            // Reaching the end of the second table ends the loop. Reaching the end of the first
            // table falls through to reset the state for the second.
            if (secondTable) {
                break;
            }
            packed = "";
            packedLength = "".length();
            chunkLength = '\u0014';
            position = -1;
            key = 40;
            secondTable = true;
        }
        // Published only after both tables finish, so decodeString never sees a partly filled
        // array once class initialization is done.
        decodedStrings = strings;
        // Empty cache of equal length; decodeString fills one slot the first time that index is
        // asked for.
        decodedCache = new String[11];
    }

    /**
     * Stores the two collaborators as given, with no null check.
     */
    ReflectiveMessageStub(ConsentContentPanel owner, ErrorDialogHandler defaultMessages) {
        this.owner = owner;
        this.defaultMessages = defaultMessages;
    }

    @Override
    public MessageResult showReportDialog(ClientApplication target, boolean deliver, boolean forceShow, long seed) {
        try {
            // Derived key for the first call. Example: with seed 0 it equals the constant itself,
            // and a different seed changes every bit the constant does not cover.
            long xorParam = seed ^ 0x6f9ec408460dL;
            // XOR with zero leaves seed unchanged, so the second call receives the caller's seed
            // as is.
            long dispatchKey = seed ^ 0L;
            Object[] args = StringTable.packArgs(xorParam, target, deliver);
            // The method id is fixed, and the seed is passed along so the resolution can depend on
            // the caller's key.
            Method dispatchMethod = StringTable.resolveMethod(9200689759664336686L, seed);

            Object dispatched;
            try {
                // Invoked with this as the receiver, so the resolved method must be declared on
                // this class or a supertype; otherwise Method.invoke throws
                // IllegalArgumentException, which reaches rethrow.
                dispatched = dispatchMethod.invoke(this, args);
            } catch (InvocationTargetException e) {
                // Unwrapping makes the caller see the exception the resolved method threw rather
                // than the reflection wrapper.
                throw e.getTargetException();
            }

            // The second call's arguments are in a different order from the first call's and carry
            // the unmodified seed last, so the resolved method's parameter order must match this
            // packing exactly.
            Object[] invokeArgs = StringTable.packArgs(target, deliver, forceShow, dispatchKey);
            Method invokeMethod = StringTable.resolveMethod(8964953193789326185L, seed);

            try {
                // The cast fails with ClassCastException if the resolved method returns another
                // type. A null result passes through unchanged.
                return (MessageResult)invokeMethod.invoke(dispatched, invokeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable e) {
            // Any Throwable, checked or not, leaves unchanged through rethrow. Writing throw in
            // front only tells the compiler this path ends.
            throw rethrow(e);
        }
    }

    @Override
    public boolean confirmDialog(ClientApplication requester, boolean active, long context, boolean force) {
        try {
            // A different constant from the other methods, so each interface method derives its
            // own first-call key from the same kind of input.
            long xorParam = context ^ 0xe77d395e14cL;
            long dispatchKey = context ^ 0L;
            Object[] args = StringTable.packArgs(xorParam, requester, active);
            Method dispatchMethod = StringTable.resolveMethod(-2815300073301194641L, context);

            Object dispatched;
            try {
                dispatched = dispatchMethod.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            Object[] invokeArgs = StringTable.packArgs(requester, active, dispatchKey, force);
            Method invokeMethod = StringTable.resolveMethod(-2658039353099892670L, context);

            try {
                // Unboxing a null result from the resolved method would throw
                // NullPointerException, which rethrow passes on.
                return (Boolean)invokeMethod.invoke(dispatched, invokeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public void reportError(ClientApplication requester, boolean active, long context, boolean force) {
        try {
            long xorParam = context ^ 0xbd976149c2aL;
            long dispatchKey = context ^ 0L;
            Object[] args = StringTable.packArgs(xorParam, requester, active);
            Method dispatchMethod = StringTable.resolveMethod(-6518944167672859383L, context);

            Object dispatched;
            try {
                dispatched = dispatchMethod.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            Object[] invokeArgs = StringTable.packArgs(requester, active, dispatchKey, force);
            Method invokeMethod = StringTable.resolveMethod(-6450359700231186299L, context);

            try {
                invokeMethod.invoke(dispatched, invokeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public void showError(long context, ClientApplication client) {
        try {
            long xorParam = context ^ 0x46ee11336e3cL;
            long dispatchKey = context ^ 0L;
            // The client is packed before the derived key in this method, the reverse of
            // showReportDialog's first call.
            Object[] args = StringTable.packArgs(client, xorParam);
            Method dispatchMethod = StringTable.resolveMethod(3422670726566311822L, context);

            Object dispatched;
            try {
                dispatched = dispatchMethod.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            Object[] invokeArgs = StringTable.packArgs(dispatchKey, client);
            Method invokeMethod = StringTable.resolveMethod(3222856346607134224L, context);

            try {
                invokeMethod.invoke(dispatched, invokeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public void showCauseError(ClientApplication client, long context, SerializationException listener) {
        try {
            long xorParam = context ^ 0x3a021711c63bL;
            long dispatchKey = context ^ 0L;
            Object[] args = StringTable.packArgs(client, xorParam);
            Method dispatchMethod = StringTable.resolveMethod(-8684989535572041847L, context);

            Object dispatched;
            try {
                dispatched = dispatchMethod.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            Object[] invokeArgs = StringTable.packArgs(client, dispatchKey, listener);
            Method invokeMethod = StringTable.resolveMethod(-8700941730744366726L, context);

            try {
                invokeMethod.invoke(dispatched, invokeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public List buildReportItems(ClientApplication client, long context, NotificationHolder holder) {
        try {
            long xorParam = context ^ 0x4142c7a66d0cL;
            long dispatchKey = context ^ 0L;
            Object[] args = StringTable.packArgs(client, xorParam);
            Method dispatchMethod = StringTable.resolveMethod(3192985377493873854L, context);

            Object dispatched;
            try {
                dispatched = dispatchMethod.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            Object[] invokeArgs = StringTable.packArgs(client, dispatchKey, holder);
            Method invokeMethod = StringTable.resolveMethod(3424372082575060041L, context);

            try {
                return (List)invokeMethod.invoke(dispatched, invokeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public String getSubject(ClientApplication client, long context, boolean translate) {
        try {
            long xorParam = context ^ 0x201caea31198L;
            long dispatchKey = context ^ 0L;
            Object[] args = StringTable.packArgs(client, xorParam);
            Method dispatchMethod = StringTable.resolveMethod(5826428762460031018L, context);

            Object dispatched;
            try {
                dispatched = dispatchMethod.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            Object[] invokeArgs = StringTable.packArgs(client, dispatchKey, translate);
            Method invokeMethod = StringTable.resolveMethod(5988696765996068369L, context);

            try {
                return (String)invokeMethod.invoke(dispatched, invokeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public String getBody(ClientApplication client, long context, boolean translate) {
        try {
            long xorParam = context ^ 0x6efc0e7d7a86L;
            long dispatchKey = context ^ 0L;
            Object[] args = StringTable.packArgs(xorParam, client, translate);
            Method dispatchMethod = StringTable.resolveMethod(4838110595539063717L, context);

            Object dispatched;
            try {
                dispatched = dispatchMethod.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            Object[] invokeArgs = StringTable.packArgs(client, dispatchKey, translate);
            Method invokeMethod = StringTable.resolveMethod(4644233683959636415L, context);

            try {
                return (String)invokeMethod.invoke(dispatched, invokeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public String getSignature(ClientApplication client, long context, boolean translate) {
        try {
            long xorParam = context ^ 0x65eed09b8796L;
            long dispatchKey = context ^ 0L;
            Object[] args = StringTable.packArgs(xorParam, client, translate);
            Method dispatchMethod = StringTable.resolveMethod(-4741057963101376843L, context);

            Object dispatched;
            try {
                dispatched = dispatchMethod.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            Object[] invokeArgs = StringTable.packArgs(client, dispatchKey, translate);
            Method invokeMethod = StringTable.resolveMethod(-4740886906170153239L, context);

            try {
                return (String)invokeMethod.invoke(dispatched, invokeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public String getVendor(long id, ClientApplication client, boolean translate) {
        try {
            // Equals id, since XOR with zero is a no-op.
            long xorParam = id ^ 0L;
            // Field.get on this requires the resolved field to belong to this class. If the field
            // holds null and the method is an instance method, Method.invoke throws
            // NullPointerException.
            Object dispatched = StringTable.resolveField(-9099021371357209810L, id).get(this);
            Object[] args = StringTable.packArgs(xorParam, client, translate);
            Method dispatchMethod = StringTable.resolveMethod(-9098258412493336995L, id);

            try {
                return (String)dispatchMethod.invoke(dispatched, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public String getPrivacyNote(ClientApplication client, long id, boolean translate) {
        try {
            long xorParam = id ^ 0L;
            Object dispatched = StringTable.resolveField(6821218040178869310L, id).get(this);
            Object[] args = StringTable.packArgs(client, xorParam, translate);
            Method dispatchMethod = StringTable.resolveMethod(6822001022582069174L, id);

            try {
                return (String)dispatchMethod.invoke(dispatched, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public FeatureFlags getDelegate(long id) {
        try {
            long xorParam = id ^ 0L;
            Object dispatched = StringTable.resolveField(-2167181182808769669L, id).get(this);
            Object[] args = StringTable.packArgs(xorParam);
            Method dispatchMethod = StringTable.resolveMethod(-2168014451737042812L, id);

            try {
                return (FeatureFlags)dispatchMethod.invoke(dispatched, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    @NotNull
    public String getVersion(@Nullable long key, @Nullable ClientApplication context) {
        try {
            // Derived key for the first call, packed after the context.
            long xorParam = key ^ 0x7982c3f44cb5L;
            long dispatchKey = key ^ 0L;

            Object[] strategyArgs;
            Method strategyMethod;
            Object strategy;
            try {
                strategyArgs = StringTable.packArgs(context, xorParam);
                strategyMethod = StringTable.resolveMethod(1006268130896106759L, key);

                try {
                    // The first call runs on this and returns the object that the second call is
                    // made on.
                    strategy = strategyMethod.invoke(this, strategyArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }

                strategyArgs = StringTable.packArgs(dispatchKey, context);
                strategyMethod = StringTable.resolveMethod(1006394184098796926L, key);

                String result;
                try {
                    result = (String)strategyMethod.invoke(strategy, strategyArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }

                // The guard runs only for non-negative keys. With key -1 a null result is returned
                // as is; with key 0 or above it triggers the static call with code 0.
                if (key >= 0L && result == null) {
                    strategyArgs = StringTable.packArgs(0);
                    strategyMethod = StringTable.resolveMethod(1006319514318301757L, key);

                    try {
                        // The null receiver means the resolved method must be static; an instance
                        // method would make Method.invoke throw NullPointerException.
                        strategyMethod.invoke((Object)null, strategyArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }

                return result;
            } catch (IllegalStateException e) {
                // wrapIllegalState returns its argument unchanged, so this rethrows the same
                // IllegalStateException, and the outer catch then hands it to rethrow.
                throw wrapIllegalState(e);
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    @NotNull
    public String getLink(@Nullable ClientApplication target, long key, short flags) {
        try {
            // Shifts key up 16 bits and places the low 16 bits of flags below it. Example: key 3,
            // flags 5 gives 3 << 16 | 5 = 196613; flags -1 contributes 65535.
            long xorParam = key << 16 | (long)flags << 48 >>> 48;
            // First-call key derived from the combined value, not from key alone.
            long dispatchKey = xorParam ^ 0x801e2a10ffaL;
            long fullKey = xorParam ^ 0L;
            // Recovers the key by an unsigned shift. Example: 196613 >>> 16 = 3. This round trip
            // holds only for 0 <= key < 2^48; key -1 comes back as 281474976710655.
            long extendedKey = fullKey >>> 16;
            // Recovers the low 16 bits of flags. Example: 196613 gives 5, and flags -1 gives
            // 65535, which the short cast below turns back into -1.
            int extendedFlags = (int)(fullKey << 48 >>> 48);

            Object[] strategyArgs;
            Method strategyMethod;
            Object strategy;
            try {
                strategyArgs = StringTable.packArgs(target, dispatchKey);
                // Method resolution here is keyed by the combined value, so changing either key or
                // flags can change which member is resolved.
                strategyMethod = StringTable.resolveMethod(5672716988645807688L, xorParam);

                try {
                    strategy = strategyMethod.invoke(this, strategyArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }

                strategyArgs = StringTable.packArgs(target, extendedKey, (short)extendedFlags);
                strategyMethod = StringTable.resolveMethod(5672467330407863198L, xorParam);

                String result;
                try {
                    result = (String)strategyMethod.invoke(strategy, strategyArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }

                // The guard tests the original flags. With flags -1 a null result is returned
                // untouched; with flags 0 or more, code 1 is passed to the static method.
                if (flags >= 0 && result == null) {
                    strategyArgs = StringTable.packArgs(1);
                    strategyMethod = StringTable.resolveMethod(5672384641402218866L, xorParam);

                    try {
                        strategyMethod.invoke((Object)null, strategyArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }

                return result;
            } catch (IllegalStateException e) {
                throw wrapIllegalState(e);
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    @NotNull
    public String getUrl(@Nullable long duration, @Nullable ClientApplication unit) {
        try {
            long xorParam = duration ^ 0x2e6a4605eb27L;
            long dispatchKey = duration ^ 0L;

            Object[] strategyArgs;
            Method strategyMethod;
            Object strategy;
            try {
                strategyArgs = StringTable.packArgs(unit, xorParam);
                strategyMethod = StringTable.resolveMethod(-6168616060751023467L, duration);

                try {
                    strategy = strategyMethod.invoke(this, strategyArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }

                strategyArgs = StringTable.packArgs(dispatchKey, unit);
                strategyMethod = StringTable.resolveMethod(-6168289482951959231L, duration);

                String result;
                try {
                    result = (String)strategyMethod.invoke(strategy, strategyArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }

                // Strictly positive: duration 0 or any negative duration returns a null result
                // without the static call with code 2.
                if (duration > 0L && result == null) {
                    strategyArgs = StringTable.packArgs(2);
                    strategyMethod = StringTable.resolveMethod(-6168385933829878353L, duration);

                    try {
                        strategyMethod.invoke((Object)null, strategyArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }

                return result;
            } catch (IllegalStateException e) {
                throw wrapIllegalState(e);
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    @NotNull
    public String getSupportAddress(@Nullable ClientApplication target, @NotNull long key, @NotNull String text) {
        try {
            long xorParam = key ^ 0x7343db61cf4eL;
            long dispatchKey = key ^ 0L;
            // Non-null control flags make the method skip the lookup and return the caller's text.
            int[] flags = FlagRegistry.getControlFlags();

            String result;
            lookup: {
                try {
                    // Seeds result with the caller's text, so the early exit returns text itself,
                    // which is then still checked by the null guard after the block.
                    result = text;
                    if (flags != null) {
                        break lookup;
                    }

                    // On the forwarding path, a null text triggers the static call with code 3
                    // before anything is resolved for dispatch.
                    if (result == null) {
                        Object[] errorArgs = StringTable.packArgs(3);
                        Method errorMethod = StringTable.resolveMethod(-8211152264364430906L, key);

                        try {
                            errorMethod.invoke((Object)null, errorArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                } catch (IllegalStateException e) {
                    throw wrapIllegalState(e);
                }

                Object[] args = StringTable.packArgs(target, xorParam);
                Method dispatchMethod = StringTable.resolveMethod(-8210641247605467396L, key);

                Object dispatched;
                try {
                    dispatched = dispatchMethod.invoke(this, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }

                // The second call receives the original text, not a value derived from it.
                Object[] invokeArgs = StringTable.packArgs(target, dispatchKey, text);
                Method invokeMethod = StringTable.resolveMethod(-8211338087954501805L, key);

                try {
                    result = (String)invokeMethod.invoke(dispatched, invokeArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }

            try {
                // Runs on both paths. With key 0 or more and a null result, the same static method
                // is called with code 4, so code 3 and code 4 share one resolved target.
                if (key >= 0L && result == null) {
                    Object[] errorArgs = StringTable.packArgs(4);
                    Method errorMethod = StringTable.resolveMethod(-8211152264364430906L, key);

                    try {
                        errorMethod.invoke((Object)null, errorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }

                return result;
            } catch (IllegalStateException e) {
                throw wrapIllegalState(e);
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    @NotNull
    public String buildMessage(String text, long key, short flags) {
        try {
            // Same packing as getLink. Example: key 7, flags 2 gives 7 << 16 | 2 = 458754, which
            // splits back into 7 and 2 below.
            long combinedKey = key << 16 | (long)flags << 48 >>> 48;
            long fullKey = combinedKey ^ 0L;
            long extendedKey = fullKey >>> 16;
            int extendedFlags = (int)(fullKey << 48 >>> 48);

            try {
                // Both the field and the method are resolved with the combined value, so both
                // depend on key and flags together.
                Object dispatched = StringTable.resolveField(8972554446592091667L, combinedKey).get(this);
                Object[] args = StringTable.packArgs(text, extendedKey, (short)extendedFlags);
                Method dispatchMethod = StringTable.resolveMethod(8971225858091065664L, combinedKey);

                String result;
                try {
                    result = (String)dispatchMethod.invoke(dispatched, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }

                // Strictly positive flags are needed: flags 0 returns a null result unchanged, and
                // flags 1 with a null result sends code 5 to the static method.
                if (flags > 0 && result == null) {
                    args = StringTable.packArgs(5);
                    dispatchMethod = StringTable.resolveMethod(8972990592035593036L, combinedKey);

                    try {
                        dispatchMethod.invoke((Object)null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }

                return result;
            } catch (IllegalStateException e) {
                throw wrapIllegalState(e);
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Runs a resolved lookup with searchChildren false, then repeats it with true only when the
     * first result matches a reference value. The seed decides whether that comparison happens at
     * all.
     */
    private AuthState findBundle(ClientApplication client, long seed) {
        try {
            // Derived key passed as the first argument of both lookups, so both use the same key.
            long lookupKey = seed ^ 0x4155d4cd78e1L;
            // Taken once before the lookups; non-null flags change which branch runs below.
            int[] flags = FlagRegistry.getControlFlags();
            // The (long, client, boolean) packing matches a three-parameter lookup. This first
            // pass passes false.
            Object[] lookupArgs = StringTable.packArgs(lookupKey, client, false);
            Method lookupMethod = StringTable.resolveMethod(4702677605845356994L, seed);

            AuthState bundle;
            int[] flagsCopy;
            try {
                bundle = (AuthState)lookupMethod.invoke(this, lookupArgs);
                flagsCopy = flags;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // A result equal to the stored reference is looked up again with the nested search
            try {
                Object reference = flagsCopy;
                // With a non-negative seed and non-null flags, the first result is returned
                // without any second pass.
                if (seed >= 0L) {
                    if (reference != null) {
                        return bundle;
                    }

                    // Loaded only for a non-negative seed. For a negative seed, the comparison
                    // below uses the flags reference instead.
                    reference = StringTable.resolveField(4701984626087107543L, seed).get(this);
                }

                // Identity comparison: only the very same instance counts as a match, and an equal
                // but distinct object returns immediately.
                if (bundle != (ErrorDialogHandler)reference) {
                    return bundle;
                }
            } catch (IllegalStateException e) {
                throw wrapIllegalState(e);
            }

            // Second pass with the same key and client but searchChildren true. Its result is
            // returned whatever it is, including the reference value again.
            lookupArgs = StringTable.packArgs(lookupKey, client, true);
            lookupMethod = StringTable.resolveMethod(4702677605845356994L, seed);

            try {
                bundle = (AuthState)lookupMethod.invoke(this, lookupArgs);
                return bundle;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Scans registry entries for one whose holder's client equals the given client and returns
     * that entry's state. A null client, or reaching the end of the entries with a non-negative
     * seed, returns a fallback field value.
     */
    private AuthState lookupBundle(long seed, ClientApplication client, boolean searchChildren) {
        try {
            // Each derived key is passed into one resolved accessor (children, client, state,
            // primary). All four are fixed per seed, so the whole scan uses one set of keys.
            long childrenKey = seed ^ 0x23162051af09L;
            long clientKey = seed ^ 0x1959838270d1L;
            long stateKey = seed ^ 0x59d5149025c1L;
            long primaryKey = seed ^ 0x18c042e51909L;
            // Read once; several branches below test it for null to decide between continuing the
            // scan and leaving a loop.
            int[] flags = FlagRegistry.getControlFlags();

            try {
                // Handled before the registry is touched, so client.equals below is never reached
                // with a null client.
                if (client == null) {
                    return (ErrorDialogHandler)StringTable.resolveField(4152757901507191606L, seed).get(this);
                }
            } catch (IllegalStateException e) {
                throw wrapIllegalState(e);
            }

            // The registry is reached in two hops: a field of this, then a field of that object. A
            // null at the first hop makes the second Field.get throw NullPointerException.
            Object ownerObject = StringTable.resolveField(4153016482262880899L, seed).get(this);
            Object registry = StringTable.resolveField(4151479592882493836L, seed).get(ownerObject);
            Object[] entriesArgs = StringTable.packNoArgs();
            Method entriesMethod = StringTable.resolveMethod(4151637174075605311L, seed);

            Object entries;
            try {
                // A no-argument resolved method gives the collection of entries, and a second
                // no-argument one gives its Iterator.
                entries = entriesMethod.invoke(registry, entriesArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            Object[] iteratorArgs = StringTable.packNoArgs();
            Method iteratorMethod = StringTable.resolveMethod(4241819892972271380L, seed);

            Iterator entryIterator;
            try {
                entryIterator = (Iterator)iteratorMethod.invoke(entries, iteratorArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // One pass of this loop per registry entry. Control returns here after a candidate
            // fails to match.
            nextEntry:
            while (true) {
                Object[] hasNextArgs = StringTable.packNoArgs();
                Method hasNextMethod = StringTable.resolveMethod(4241455231241187020L, seed);

                boolean condition;
                try {
                    // The same resolved ids serve as hasNext and next for both this iterator and
                    // the child iterator below.
                    condition = (Boolean)hasNextMethod.invoke(entryIterator, hasNextArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }

                takeEntry:
                while (true) {
                    Object entry = null;
                    boolean exhausted;
                    // A false hasNext marks the scan as finished instead of reading an entry, and
                    // the branch below then returns the fallback.
                    if (condition) {
                        Object[] nextArgs = StringTable.packNoArgs();
                        Method nextMethod = StringTable.resolveMethod(4241656840289976573L, seed);

                        try {
                            entry = nextMethod.invoke(entryIterator, nextArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }

                        exhausted = false;
                    } else {
                        exhausted = true;
                    }

                    checkEntry:
                    while (true) {
                        // With the entries used up and a seed of 0 or more, the fallback from the
                        // same field as the null-client case is returned. A negative seed instead
                        // clears the mark and loops.
                        if (exhausted) {
                            entry = (ErrorDialogHandler)StringTable.resolveField(4152757901507191606L, seed).get(this);
                            if (seed >= 0L) {
                                return (AuthState)entry;
                            }

                            exhausted = false;
                            continue;
                        }

                        // Each entry must be a FlagRegistry or the cast throws ClassCastException.
                        // condition is reset to searchChildren for every candidate.
                        FlagRegistry candidate = (FlagRegistry)entry;
                        condition = searchChildren;

                        retry:
                        while (true) {
                            Object element = null;
                            afterScan: {
                                scanDone: {
                                    compare: {
                                        direct: {
                                            // With seed above 0 and null flags, searchChildren
                                            // chooses the route: false skips to the primary-holder
                                            // check, true scans the children. A seed of 0 or less,
                                            // or non-null flags, jumps past both checks.
                                            if (seed <= 0L || flags != null) {
                                                break compare;
                                            }

                                            if (!condition) {
                                                break direct;
                                            }

                                            // Search the candidate's children for one bound to the client
                                            Object[] childrenArgs = StringTable.packArgs(childrenKey);
                                            Method childrenMethod = StringTable.resolveMethod(4199894010213880090L, seed);

                                            Iterable children;
                                            try {
                                                // The children are taken from the candidate with the
                                                // children key. The cast requires an Iterable, and
                                                // iterator() is then called on it directly.
                                                children = (Iterable)childrenMethod.invoke(candidate, childrenArgs);
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }

                                            Iterator childIterator = children.iterator();

                                            scan:
                                            while (true) {
                                                Object[] childHasNextArgs = StringTable.packNoArgs();
                                                Method childHasNextMethod = StringTable.resolveMethod(4241455231241187020L, seed);

                                                boolean hasMore;
                                                try {
                                                    hasMore = (Boolean)childHasNextMethod.invoke(childIterator, childHasNextArgs);
                                                } catch (InvocationTargetException e) {
                                                    throw e.getTargetException();
                                                }

                                                boolean childrenExhausted;
                                                if (hasMore) {
                                                    Object[] childNextArgs = StringTable.packNoArgs();
                                                    Method childNextMethod = StringTable.resolveMethod(4241656840289976573L, seed);

                                                    try {
                                                        element = childNextMethod.invoke(childIterator, childNextArgs);
                                                    } catch (InvocationTargetException e) {
                                                        throw e.getTargetException();
                                                    }

                                                    childrenExhausted = false;
                                                } else {
                                                    childrenExhausted = true;
                                                }

                                                while (true) {
                                                    // On the main path (seed above 0, null flags),
                                                    // running out of children leaves through scanDone,
                                                    // which skips the primary check and moves to the
                                                    // next entry, so the child route never falls back to
                                                    // the primary holder.
                                                    if (childrenExhausted) {
                                                        element = flags;
                                                        if (seed >= 0L) {
                                                            if (seed > 0L) {
                                                                if (element != null) {
                                                                    break scan;
                                                                }

                                                                break scanDone;
                                                            }

                                                            break afterScan;
                                                        }

                                                        childrenExhausted = false;
                                                        continue;
                                                    }

                                                    // Each child must be a BundleHolder. Its client
                                                    // comes from the resolved accessor called with the
                                                    // client key.
                                                    BundleHolder holder = (BundleHolder)element;
                                                    Object[] holderArgs = StringTable.packArgs(clientKey);
                                                    Method holderMethod = StringTable.resolveMethod(4199528028317548611L, seed);

                                                    ClientApplication holderClient;
                                                    try {
                                                        holderClient = (ClientApplication)holderMethod.invoke(holder, holderArgs);
                                                    } catch (InvocationTargetException e) {
                                                        throw e.getTargetException();
                                                    }

                                                    // Equality follows client.equals, so a distinct but
                                                    // equal client object matches, and a null holder
                                                    // client simply does not match.
                                                    condition = client.equals(holderClient);
                                                    if (flags != null) {
                                                        continue takeEntry;
                                                    }

                                                    if (seed <= 0L) {
                                                        continue retry;
                                                    }

                                                    // The first matching child wins: the candidate's
                                                    // state is fetched with the state key and returned,
                                                    // and later children and entries are not looked at.
                                                    if (condition) {
                                                        Object[] stateArgs = StringTable.packArgs(stateKey);
                                                        Method stateMethod = StringTable.resolveMethod(4248332922493374678L, seed);

                                                        try {
                                                            return (AuthState)stateMethod.invoke(candidate, stateArgs);
                                                        } catch (InvocationTargetException e) {
                                                            throw e.getTargetException();
                                                        }
                                                    }

                                                    // A non-matching child with null flags leaves this
                                                    // inner loop so the scan moves on to the next child.
                                                    if (flags == null) {
                                                        break;
                                                    }

                                                    childrenExhausted = true;
                                                }
                                            }
                                        }

                                        // Reached when searchChildren is false, or when the child
                                        // scan leaves early because flags are non-null. Only the
                                        // candidate's single primary holder is compared.
                                        Object[] primaryArgs = StringTable.packArgs(primaryKey);
                                        Method primaryMethod = StringTable.resolveMethod(4199553411994382883L, seed);

                                        Object primary;
                                        try {
                                            primary = primaryMethod.invoke(candidate, primaryArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }

                                        Object[] primaryClientArgs = StringTable.packArgs(clientKey);
                                        Method primaryClientMethod = StringTable.resolveMethod(4199528028317548611L, seed);

                                        ClientApplication primaryClient;
                                        try {
                                            primaryClient = (ClientApplication)primaryClientMethod.invoke(primary, primaryClientArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }

                                        // condition now records whether the primary holder's
                                        // client equals the requested client, and the check below
                                        // acts on it.
                                        condition = client.equals(primaryClient);
                                    }

                                    // Also reached straight from the compare jump, where condition
                                    // still holds searchChildren. In that case the state is
                                    // returned without any client comparison.
                                    if (condition) {
                                        Object[] stateArgs = StringTable.packArgs(stateKey);
                                        Method stateMethod = StringTable.resolveMethod(4248332922493374678L, seed);

                                        try {
                                            return (AuthState)stateMethod.invoke(candidate, stateArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                    }
                                }

                                // Falling through without a match sets element from flags, so null
                                // flags continue with the next entry and non-null flags mark the
                                // scan as finished.
                                element = flags;
                            }

                            // A non-null element sends control back to the exhausted branch, which
                            // returns the fallback when the seed is non-negative.
                            if (element != null) {
                                exhausted = true;
                                continue checkEntry;
                            }

                            continue nextEntry;
                        }
                    }
                }
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Builds a formatted message from decoded strings and throws it. Code 3 throws
     * IllegalArgumentException, and every other code throws IllegalStateException.
     */
    private static void reportError(int errorCode) {
        // Only the low 32 bits survive the int casts below, so that truncated value is the key
        // every decodeString call here receives.
        long key = 17449813124257L;
        int[] flags = FlagRegistry.getControlFlags();

        String format;
        // Code 3 picks its own format string; every other code shares one.
        switch (errorCode) {
            case 3:
                format = decodeString(638989953, -639008482, (int)key);
                break;
            default:
                format = decodeString(638989952, -638988288, (int)key);
        }

        // With null flags, code 3 gets three format arguments and any other code gets two,
        // matching the slots filled below.
        int argumentCount;
        if (flags != null) {
            argumentCount = errorCode;
        } else if (errorCode == 3) {
            argumentCount = 3;
        } else {
            argumentCount = 2;
        }

        Object[] arguments = new Object[argumentCount];
        // The first argument depends only on whether the code is 3, and it is filled only when the
        // flags are null.
        if (flags == null) {
            switch (errorCode) {
                case 3:
                    arguments[0] = decodeString(638989955, -638991197, (int)key);
                    break;
                default:
                    arguments[0] = decodeString(638989954, -639002440, (int)key);
            }
        }

        // The control flags make each case fall through to the next one
        switch (errorCode) {
            // With null flags, exactly one case runs and fills the second argument for that code.
            // Example: code 4 reads the string for its own case and stops.
            default:
                arguments[1] = decodeString(638989956, -638999129, (int)key);
                if (flags == null) {
                    break;
                }
            case 1:
                arguments[1] = decodeString(638989957, -638984646, (int)key);
                if (flags == null) {
                    break;
                }
            case 2:
                arguments[1] = decodeString(638989958, 638977204, (int)key);
                if (flags == null) {
                    break;
                }
            case 3:
                arguments[1] = decodeString(638989959, -638983701, (int)key);
                if (flags == null) {
                    break;
                }
            case 4:
                arguments[1] = decodeString(638989960, -639007692, (int)key);
                if (flags == null) {
                    break;
                }
            case 5:
                arguments[1] = decodeString(638989961, 638980157, (int)key);
        }

        // Only code 3 (or non-null flags) needs the third slot, which matches the three-element
        // array built for code 3.
        if (errorCode == 3 || flags != null) {
            arguments[2] = decodeString(638989962, 638987667, (int)key);
        }

        // String.format throws an IllegalFormatException if the format asks for more arguments
        // than the array holds, and that exception would replace the intended one.
        String message = String.format(format, arguments);
        RuntimeException error;
        // Example: code 5 with null flags produces a two-argument message thrown as
        // IllegalStateException; code 3 produces a three-argument message thrown as
        // IllegalArgumentException.
        switch (errorCode) {
            case 3:
                error = new IllegalArgumentException(message);
                break;
            default:
                error = new IllegalStateException(message);
        }

        throw error;
    }

    /**
     * Returns the exception unchanged. Catch blocks pass IllegalStateException through it, so the
     * stack trace and message are kept.
     */
    private static IllegalStateException wrapIllegalState(IllegalStateException exception) {
        return exception;
    }

    /**
     * Decodes one string from decodedStrings the first time its index is asked for, then serves it
     * from decodedCache on later calls.
     */
    private static String decodeString(int encodedIndex, int encodedSeed, int key) {
        // The index is masked to 16 bits, and the result must be below 11 to address both arrays;
        // a larger value throws ArrayIndexOutOfBoundsException.
        int index = (encodedIndex ^ key ^ 0xFFFF9221) & '\uffff';
        // A null slot means not yet decoded. Once stored, later calls with the same arguments skip
        // the work and return the same interned instance.
        if (decodedCache[index] == null) {
            char[] chars = decodedStrings[index].toCharArray();
            int offset;

            // The low byte of the first masked character picks an offset from this 256-entry
            // table, so the first character sets both starting keys.
            switch (chars[0] & 0xFF) {
                case 0:   offset = 187; break;
                case 1:   offset = 42;  break;
                case 2:   offset = 250; break;
                case 3:   offset = 217; break;
                case 4:   offset = 1;   break;
                case 5:   offset = 253; break;
                case 6:   offset = 191; break;
                case 7:   offset = 11;  break;
                case 8:   offset = 114; break;
                case 9:   offset = 29;  break;
                case 10:  offset = 92;  break;
                case 11:  offset = 73;  break;
                case 12:  offset = 113; break;
                case 13:  offset = 51;  break;
                case 14:  offset = 230; break;
                case 15:  offset = 205; break;
                case 16:  offset = 161; break;
                case 17:  offset = 46;  break;
                case 18:  offset = 72;  break;
                case 19:  offset = 28;  break;
                case 20:  offset = 248; break;
                case 21:  offset = 96;  break;
                case 22:  offset = 209; break;
                case 23:  offset = 204; break;
                case 24:  offset = 210; break;
                case 25:  offset = 232; break;
                case 26:  offset = 100; break;
                case 27:  offset = 25;  break;
                case 28:  offset = 179; break;
                case 29:  offset = 95;  break;
                case 30:  offset = 79;  break;
                case 31:  offset = 212; break;
                case 32:  offset = 61;  break;
                case 33:  offset = 197; break;
                case 34:  offset = 76;  break;
                case 35:  offset = 190; break;
                case 36:  offset = 101; break;
                case 37:  offset = 93;  break;
                case 38:  offset = 43;  break;
                case 39:  offset = 127; break;
                case 40:  offset = 121; break;
                case 41:  offset = 22;  break;
                case 42:  offset = 133; break;
                case 43:  offset = 178; break;
                case 44:  offset = 157; break;
                case 45:  offset = 246; break;
                case 46:  offset = 111; break;
                case 47:  offset = 102; break;
                case 48:  offset = 234; break;
                case 49:  offset = 164; break;
                case 50:  offset = 110; break;
                case 51:  offset = 44;  break;
                case 52:  offset = 206; break;
                case 53:  offset = 41;  break;
                case 54:  offset = 223; break;
                case 55:  offset = 99;  break;
                case 56:  offset = 236; break;
                case 57:  offset = 155; break;
                case 58:  offset = 130; break;
                case 59:  offset = 143; break;
                case 60:  offset = 124; break;
                case 61:  offset = 137; break;
                case 62:  offset = 23;  break;
                case 63:  offset = 222; break;
                case 64:  offset = 220; break;
                case 65:  offset = 243; break;
                case 66:  offset = 254; break;
                case 67:  offset = 224; break;
                case 68:  offset = 97;  break;
                case 69:  offset = 19;  break;
                case 70:  offset = 196; break;
                case 71:  offset = 38;  break;
                case 72:  offset = 194; break;
                case 73:  offset = 185; break;
                case 74:  offset = 12;  break;
                case 75:  offset = 252; break;
                case 76:  offset = 48;  break;
                case 77:  offset = 219; break;
                case 78:  offset = 112; break;
                case 79:  offset = 162; break;
                case 80:  offset = 228; break;
                case 81:  offset = 226; break;
                case 82:  offset = 105; break;
                case 83:  offset = 104; break;
                case 84:  offset = 180; break;
                case 85:  offset = 69;  break;
                case 86:  offset = 233; break;
                case 87:  offset = 229; break;
                case 88:  offset = 203; break;
                case 89:  offset = 131; break;
                case 90:  offset = 10;  break;
                case 91:  offset = 249; break;
                case 92:  offset = 87;  break;
                case 93:  offset = 78;  break;
                case 94:  offset = 182; break;
                case 95:  offset = 24;  break;
                case 96:  offset = 115; break;
                case 97:  offset = 241; break;
                case 98:  offset = 5;   break;
                case 99:  offset = 168; break;
                case 100: offset = 245; break;
                case 101: offset = 82;  break;
                case 102: offset = 163; break;
                case 103: offset = 170; break;
                case 104: offset = 169; break;
                case 105: offset = 67;  break;
                case 106: offset = 107; break;
                case 107: offset = 81;  break;
                case 108: offset = 18;  break;
                case 109: offset = 117; break;
                case 110: offset = 141; break;
                case 111: offset = 167; break;
                case 112: offset = 159; break;
                case 113: offset = 53;  break;
                case 114: offset = 136; break;
                case 115: offset = 20;  break;
                case 116: offset = 118; break;
                case 117: offset = 242; break;
                case 118: offset = 216; break;
                case 119: offset = 142; break;
                case 120: offset = 35;  break;
                case 121: offset = 175; break;
                case 122: offset = 31;  break;
                case 123: offset = 40;  break;
                case 124: offset = 208; break;
                case 125: offset = 244; break;
                case 126: offset = 177; break;
                case 127: offset = 134; break;
                case 128: offset = 75;  break;
                case 129: offset = 129; break;
                case 130: offset = 183; break;
                case 131: offset = 63;  break;
                case 132: offset = 174; break;
                case 133: offset = 85;  break;
                case 134: offset = 59;  break;
                case 135: offset = 166; break;
                case 136: offset = 255; break;
                case 137: offset = 172; break;
                case 138: offset = 103; break;
                case 139: offset = 181; break;
                case 140: offset = 37;  break;
                case 141: offset = 240; break;
                case 142: offset = 71;  break;
                case 143: offset = 140; break;
                case 144: offset = 116; break;
                case 145: offset = 165; break;
                case 146: offset = 98;  break;
                case 147: offset = 201; break;
                case 148: offset = 109; break;
                case 149: offset = 17;  break;
                case 150: offset = 54;  break;
                case 151: offset = 70;  break;
                case 152: offset = 160; break;
                case 153: offset = 153; break;
                case 154: offset = 199; break;
                case 155: offset = 152; break;
                case 156: offset = 77;  break;
                case 157: offset = 235; break;
                case 158: offset = 106; break;
                case 159: offset = 202; break;
                case 160: offset = 50;  break;
                case 161: offset = 86;  break;
                case 162: offset = 119; break;
                case 163: offset = 186; break;
                case 164: offset = 125; break;
                case 165: offset = 239; break;
                case 166: offset = 60;  break;
                case 167: offset = 89;  break;
                case 168: offset = 91;  break;
                case 169: offset = 36;  break;
                case 170: offset = 4;   break;
                case 171: offset = 65;  break;
                case 172: offset = 55;  break;
                case 173: offset = 156; break;
                case 174: offset = 144; break;
                case 175: offset = 188; break;
                case 176: offset = 184; break;
                case 177: offset = 173; break;
                case 178: offset = 147; break;
                case 179: offset = 52;  break;
                case 180: offset = 13;  break;
                case 181: offset = 15;  break;
                case 182: offset = 200; break;
                case 183: offset = 198; break;
                case 184: offset = 171; break;
                case 185: offset = 135; break;
                case 186: offset = 26;  break;
                case 187: offset = 120; break;
                case 188: offset = 123; break;
                case 189: offset = 189; break;
                case 190: offset = 45;  break;
                case 191: offset = 3;   break;
                case 192: offset = 21;  break;
                case 193: offset = 62;  break;
                case 194: offset = 33;  break;
                case 195: offset = 215; break;
                case 196: offset = 16;  break;
                case 197: offset = 225; break;
                case 198: offset = 227; break;
                case 199: offset = 251; break;
                case 200: offset = 195; break;
                case 201: offset = 231; break;
                case 202: offset = 132; break;
                case 203: offset = 176; break;
                case 204: offset = 68;  break;
                case 205: offset = 192; break;
                case 206: offset = 146; break;
                case 207: offset = 2;   break;
                case 208: offset = 238; break;
                case 209: offset = 122; break;
                case 210: offset = 0;   break;
                case 211: offset = 32;  break;
                case 212: offset = 30;  break;
                case 213: offset = 247; break;
                case 214: offset = 237; break;
                case 215: offset = 154; break;
                case 216: offset = 6;   break;
                case 217: offset = 39;  break;
                case 218: offset = 126; break;
                case 219: offset = 74;  break;
                case 220: offset = 207; break;
                case 221: offset = 83;  break;
                case 222: offset = 66;  break;
                case 223: offset = 58;  break;
                case 224: offset = 57;  break;
                case 225: offset = 64;  break;
                case 226: offset = 84;  break;
                case 227: offset = 213; break;
                case 228: offset = 214; break;
                case 229: offset = 211; break;
                case 230: offset = 148; break;
                case 231: offset = 108; break;
                case 232: offset = 27;  break;
                case 233: offset = 193; break;
                case 234: offset = 90;  break;
                case 235: offset = 145; break;
                case 236: offset = 150; break;
                case 237: offset = 49;  break;
                case 238: offset = 94;  break;
                case 239: offset = 158; break;
                case 240: offset = 218; break;
                case 241: offset = 139; break;
                case 242: offset = 34;  break;
                case 243: offset = 56;  break;
                case 244: offset = 7;   break;
                case 245: offset = 9;   break;
                case 246: offset = 138; break;
                case 247: offset = 88;  break;
                case 248: offset = 47;  break;
                case 249: offset = 221; break;
                case 250: offset = 149; break;
                case 251: offset = 8;   break;
                case 252: offset = 80;  break;
                case 253: offset = 151; break;
                case 254: offset = 128; break;
                default:  offset = 14;  break;
            }

            // Combines the caller's two ints. Its low byte feeds the even-position key and bits 8
            // to 15 feed the odd-position key.
            int seed = encodedSeed ^ key;
            // Subtracts the offset and wraps into 0 to 255. Example: low byte 10 and offset 42
            // give -32, which becomes 224.
            int evenKey = (seed & 0xFF) - offset;
            if (evenKey < 0) evenKey += 256;

            // The same wrap applies to the second byte. Example: second byte 200 and offset 42
            // give 158 with no wrap needed.
            int oddKey = ((seed & 0xFFFF) >>> 8) - offset;
            if (oddKey < 0) oddKey += 256;

            // Even and odd positions use separate rolling keys fed by the decoded characters
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenKey);
                    // (k >>> 3 | k << 5) & 0xFF rotates an 8-bit key right by 3, then XORs in the
                    // decoded character. Example: 224 rotates to 28, so a decoded 'A' (65) makes
                    // the next even key 28 ^ 65 = 93.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xFF;
                } else {
                    chars[i] = (char) (chars[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xFF;
                }
            }

            // Interned before caching, so equal decoded strings share one instance across indexes.
            decodedCache[index] = new String(chars).intern();
        }

        return decodedCache[index];
    }

    /**
     * T is inferred as RuntimeException at each call site, so the unchecked cast lets checked
     * exceptions leave methods that declare none. The declared return value is never produced.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
