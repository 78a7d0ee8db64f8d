/*
 * Builds and maintains a set of keyed properties on top of the AA base class. The constructor
 * creates an Ak helper from the client session, context and application, then runs an initializer.
 * G fills two or three link entries and a visibility flag, depending on V.A() and one further
 * check. C picks an item list, reports a flag, then loads the items through a session object under
 * a lock and registers a handler that later publishes either a result or an error. Nearly every
 * field read and call goes through StringTable lookups by numeric id and the current key, with
 * arguments packed into Object arrays and invoked reflectively. Display strings come from a
 * 13-entry table that the static initializer fills; a(int,int,int) decodes each entry on first use
 * and caches it in c.
 */
package com.intellij.ide.N.A.N;

import com.intellij.icons.AllIcons;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.function.BiConsumer;
import java.util.function.Function;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

/**
 * Final subclass of AA that also implements AV; it holds almost no logic of its own besides the
 * reflective call sequences below and the two string-table helpers.
 */
public final class AW extends AA implements AV {
    /**
     * Executor handed to the constructor; it is assigned once there and never reassigned.
     */
    @NotNull
    private final Executor u;
    /**
     * Declared to hold an Ak; the constructor builds an Ak of exactly this type and stores it
     * through a field looked up by id.
     */
    @NotNull
    private com.intellij.ide.N.A.Ak b;
    /**
     * Raw table entries produced by the static initializer, one per chunk; a(int,int,int) reads an
     * entry from here and decodes it.
     */
    private static final String[] a;
    /**
     * Decode cache parallel to a, also 13 slots; a null slot means that entry has not been decoded
     * yet.
     */
    private static final String[] c;

    // Unpacks the encoded string table; entries are decrypted lazily by a(int, int, int).
    static {
        // Collects one interned string per chunk; decodedCount is the next free slot, so more than
        // 13 chunks across both passes would overrun the array.
        String[] decoded = new String[13];
        int decodedCount = 0;
        String blob = "";
        int blobLength = ""
                .length();
        // The first chunk length is the literal 0x19, which is 25; every later length is read from
        // the single char that sits just before its chunk.
        char chunkLength = '\u0019';
        // Starts at -1 so the offset++ at the top of the loop puts the first chunk at index 0.
        int offset = -1;
        chunks: while (true) {
            // XOR seed for the first pass; the second pass switches to 83.
            int seed = 16;
            offset++;
            // Takes the next chunkLength chars as one encoded entry; offset now points at its
            // first char.
            String chunk = blob.substring(offset, offset + chunkLength);
            // Stage -1 routes finished chunks to the default branch (first pass); stage 0 routes
            // them to case 0 (second pass).
            int stage = -1;
            while (true) {
                int currentStage = stage;
                int stageCopy = stage;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int position = 0;
                int limit = charCount;
                char[] buffer = chars;
                int mask = seed;
                int finished;
                // A chunk of one char or fewer skips the end-of-chunk test and goes straight to
                // the XOR step for position 0.
                if (charCount <= 1) {
                    finished = 0;
                } else {
                    finished = 1;
                }
                while (true) {
                    // finished is set after each char is transformed, so every char triggers one
                    // trip through the end-of-chunk test before the next XOR.
                    if (finished != 0) {
                        int limitCopy = limit;
                        char[] bufferCopy = buffer;
                        int maskCopy = mask;
                        limit = limitCopy;
                        // Once position reaches the chunk length, every char has been transformed
                        // and the buffer is turned into an interned string.
                        if (limitCopy <= position) {
                            String value = new String(buffer).intern();
                            int remaining = limit;
                            switch (currentStage) {
                                case 0:
                                    // Second-pass entry: stored, then the offset moves past the
                                    // chunk to the next length char.
                                    decoded[decodedCount++] = value;
                                    // Worked example: the first chunk spans 0 to 24, so offset
                                    // becomes 25, the char at 25 gives the next length L, and the
                                    // offset++ at the loop head moves to 26 for a chunk of 26 to
                                    // 26+L.
                                    if ((offset += chunkLength) < blobLength) {
                                        chunkLength = blob.charAt(offset);
                                        break;
                                    }
                                    // The arrays are published only after the second pass runs out
                                    // of chunks, so a and c are assigned exactly once and the
                                    // outer loop ends.
                                    a = decoded;
                                    c = new String[13];
                                    break chunks;
                                default:
                                    // First-pass entry: stored the same way; if more chunks
                                    // remain, control jumps straight back to the outer loop for
                                    // the next one.
                                    decoded[decodedCount++] = value;
                                    if ((offset += chunkLength) < blobLength) {
                                        chunkLength = blob.charAt(offset);
                                        continue chunks;
                                    }
                                    // The first pass is exhausted, so the second source is loaded
                                    // and offset and chunk length are reset the same way as at the
                                    // start.
                                    blob = "";
                                    blobLength = ""
                                            .length();
                                    chunkLength = '\u0019';
                                    offset = -1;
                                    break;
                            }
                            // From here on the second pass uses seed 83 and stage 0, so its
                            // finished chunks go to case 0.
                            seed = 83;
                            offset++;
                            chunk = blob.substring(offset, offset + chunkLength);
                            stage = 0;
                            break;
                        }
                        finished = 0;
                        continue;
                    }
                    int maskValue = mask;
                    char[] target = buffer;
                    int index = position;
                    while (true) {
                        char[] targetChars = target;
                        int targetIndex = index;
                        int keyPart = maskValue;
                        char original = target[index];
                        int salt;
                        // The per-position salt repeats every 7 chars, so chars 0, 7, 14 and so on
                        // share one salt.
                        switch (position % 7) {
                            case 0:
                                salt = 101;
                                break;
                            case 1:
                                salt = 10;
                                break;
                            case 2:
                                salt = 65;
                                break;
                            case 3:
                                salt = 125;
                                break;
                            case 4:
                                salt = 51;
                                break;
                            case 5:
                                salt = 19;
                                break;
                            default:
                                salt = 92;
                                break;
                        }
                        // Each char is XORed with seed ^ salt; for example, the first char of a
                        // first-pass chunk uses 16 ^ 101 = 117.
                        targetChars[targetIndex] = (char) (original ^ (keyPart ^ salt));
                        position++;
                        // mask holds the seed, which is nonzero in both passes, so the loop leaves
                        // after each char and returns to the end-of-chunk test.
                        if (mask != 0) {
                            finished = 1;
                            break;
                        }
                        maskValue = mask;
                        target = buffer;
                        index = mask;
                    }
                }
            }
        }
    }

    /**
     * Derives three keys from the caller's key: one is passed to the base constructor, one goes to
     * the Ak helper, and one goes to the initializer call. Each is the key XORed with a fixed
     * constant. Any Throwable from these steps propagates unchanged.
     */
    public AW(@NotNull com.intellij.ide.N.H accountState, @NotNull long key,
            @NotNull com.intellij.ide.N.X clientApplication, @NotNull com.intellij.ide.N.A.C clientContext,
            @NotNull com.intellij.ide.N.o.q clientSession, @NotNull Executor executor,
            @NotNull com.intellij.ide.N.A.w callback) {
        // The base constructor receives its own derived key along with the account state,
        // application, context, session and callback, before any field of this class is set.
        super(key ^ 0x23b7087aa789L, accountState, clientApplication, clientContext, clientSession, callback);
        long sessionKey = key ^ 0x4c3b722ef929L;
        long actionsKey = key ^ 0x72b5ef8773d4L;
        try {
            // Stored first, so the executor is already in place when the initializer below runs.
            this.u = executor;
            // The helper is built from the same session, context and application that went to the
            // base constructor, together with its own derived key.
            com.intellij.ide.N.A.Ak session = new com.intellij.ide.N.A.Ak(clientSession, clientContext,
                    clientApplication, sessionKey);
            // fields and methods are resolved through the reflection table by key
            com.jetbrains.codeWithMe.model.StringTable.resolveField(3681071261442806087L, key).set(this, session);
            // The initializer runs only after the helper has been stored, so it can rely on that
            // field being set.
            Object[] initArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(actionsKey);
            Method initMethod = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(3680706256568937162L, key);
            try {
                initMethod.invoke(this, initArgs);
                return;
            } catch (InvocationTargetException invocationError) {
                // Unwraps the reflective wrapper so callers see the initializer's own exception
                // rather than InvocationTargetException.
                throw invocationError.getTargetException();
            }
        } catch (Throwable thrown) {
            // Any failure, checked or not, is rethrown as is through rethrow$ without wrapping.
            throw rethrow$(thrown);
        }
    }

    /**
     * Resets and refills a group of properties. It first sets one flag false, then builds two
     * links whose target comes from the session through V::A. It sets a visibility property false
     * and clears a third slot to null. If V.A() was true (and, for a non-negative key, a further
     * static check also passes), it sets the visibility property true and fills the third slot
     * with a link whose target uses V::o. Every property write goes through the same setter id
     * with setterKey as its second argument.
     */
    private void G(long key) {
        try {
            long setterKey = key ^ 0x44cc9f1917d8L;
            long sessionKey = key ^ 0x56da3491d263L;
            long messageKey = key ^ 0x14d9b3d51734L;
            long linkKey = key ^ 0x542493a90400L;
            long checkKey = key ^ 0x3df34c18b433L;
            // The first write resets a static property to false through the shared setter, before
            // any link is built.
            Object[] resetArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(com.jetbrains.codeWithMe.model.StringTable.resolveField(4666531645148650889L, key)
                    .get(null), setterKey, Boolean.valueOf(false));
            Method resetSetter = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(4778162217118829777L, key);
            try {
                resetSetter.invoke(this, resetArgs);
            } catch (InvocationTargetException invocationError) {
                throw invocationError.getTargetException();
            }
            // V.A() is read once up front; the visibility decision further down uses this captured
            // value, not a fresh read.
            boolean enabled = V.A();
            // Reads the instance field that the third link later reads again, then calls its
            // getter with sessionKey.
            Object session = com.jetbrains.codeWithMe.model.StringTable.resolveField(4708152519174143004L, key).get(this);
            Object[] sessionArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(sessionKey);
            Method sessionGetter = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(4666857947132413224L, key);
            Object sessionValue;
            try {
                sessionValue = sessionGetter.invoke(session, sessionArgs);
            } catch (InvocationTargetException invocationError) {
                throw invocationError.getTargetException();
            }
            // The session value is passed to a static wrapper, the wrapper is mapped through V::A,
            // and the mapped object is called with an empty string. The String it returns becomes
            // the target shared by the first two links.
            Object[] wrapArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(sessionValue);
            Method wrapMethod = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(4809040346778955883L, key);
            Object wrapped;
            try {
                wrapped = wrapMethod.invoke(null, wrapArgs);
            } catch (InvocationTargetException invocationError) {
                throw invocationError.getTargetException();
            }
            Object[] mapArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs((Function<com.intellij.ide.N.A.V, String>) com.intellij.ide.N.A.V::A);
            Method mapMethod = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(4809267892455569773L, key);
            Object mapped;
            try {
                mapped = mapMethod.invoke(wrapped, mapArgs);
            } catch (InvocationTargetException invocationError) {
                throw invocationError.getTargetException();
            }
            Object[] fallbackArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs("");
            Method fallbackMethod = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(4623078306520513703L, key);
            Object fallbackResult;
            try {
                fallbackResult = fallbackMethod.invoke(mapped, fallbackArgs);
            } catch (InvocationTargetException invocationError) {
                throw invocationError.getTargetException();
            }
            String url = (String) fallbackResult;
            Object firstProperty = com.jetbrains.codeWithMe.model.StringTable.resolveField(4666502738973252934L, key).get(null);
            // The text comes from a static call with messageKey, a decoded table string and an
            // empty parameter array. In the id argument, (char) -20942 is 65536 - 20942 = 44594,
            // so the id is 2027915040 - 44594.
            Object[] firstTextArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(messageKey,
                    a(2027915040 - (char) -20942, -2027915040 - -(char) -4068, (int) key), new Object[0]);
            Method firstMessageMethod = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(4775128168639382753L, key);
            String firstText;
            try {
                firstText = (String) firstMessageMethod.invoke(null, firstTextArgs);
            } catch (InvocationTargetException invocationError) {
                throw invocationError.getTargetException();
            }
            // Each link is an AF holding the text, the external-link arrow icon, the target string
            // and linkKey.
            Object[] firstLinkArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(firstProperty, setterKey,
                    new AF(firstText, AllIcons.Ide.External_link_arrow, url, linkKey));
            Method firstLinkSetter = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(4778162217118829777L, key);
            try {
                firstLinkSetter.invoke(this, firstLinkArgs);
            } catch (InvocationTargetException invocationError) {
                throw invocationError.getTargetException();
            }
            // The second link repeats the first one's steps with a different static property and
            // table entry, and it reuses the same target string.
            Object secondProperty = com.jetbrains.codeWithMe.model.StringTable.resolveField(4666088230111108423L, key).get(null);
            Object[] secondTextArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(messageKey,
                    a(2027915040 - (char) -20943, 2027915040 - (char) -29028, (int) key), new Object[0]);
            Method secondMessageMethod = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(4775128168639382753L, key);
            String secondText;
            try {
                secondText = (String) secondMessageMethod.invoke(null, secondTextArgs);
            } catch (InvocationTargetException invocationError) {
                throw invocationError.getTargetException();
            }
            Object[] secondLinkArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(secondProperty, setterKey,
                    new AF(secondText, AllIcons.Ide.External_link_arrow, url, linkKey));
            Method secondLinkSetter = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(4778162217118829777L, key);
            try {
                secondLinkSetter.invoke(this, secondLinkArgs);
            } catch (InvocationTargetException invocationError) {
                throw invocationError.getTargetException();
            }
            // The visibility property starts false; it is switched to true further down only if
            // the checks pass.
            Object[] hiddenArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(com.jetbrains.codeWithMe.model.StringTable.resolveField(4666021473866692589L,
                    key).get(null), setterKey, Boolean.valueOf(false));
            Method hiddenSetter = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(4778162217118829777L, key);
            boolean enabledCopy;
            try {
                hiddenSetter.invoke(this, hiddenArgs);
                enabledCopy = enabled;
            } catch (InvocationTargetException invocationError) {
                throw invocationError.getTargetException();
            }
            // Normal completion of this labelled block leads to the third link. An early return
            // leaves the visibility property false and the third slot null.
            checkBlock: {
                IllegalArgumentException failure;
                try {
                    // The third slot is cleared to null before the decision, so a stale link from
                    // an earlier call does not survive when the checks fail. The same field id
                    // receives the third link later.
                    Object[] clearArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(com.jetbrains.codeWithMe.model.StringTable.resolveField(4666263127772830042L,
                            key).get(null), setterKey, null);
                    Method clearSetter = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(4778162217118829777L, key);
                    try {
                        clearSetter.invoke(this, clearArgs);
                    } catch (InvocationTargetException invocationError) {
                        throw invocationError.getTargetException();
                    }
                    boolean shown = enabledCopy;
                    // For a non-negative key, a true captured flag is further filtered by a static
                    // check. For a negative key that check is skipped and the captured flag
                    // decides alone. In either case, a false captured flag returns early.
                    if (key >= 0L) {
                        if (!shown) {
                            break checkBlock;
                        }
                        Object[] checkArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(checkKey);
                        Method checkMethod = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(4801531727203953594L, key);
                        try {
                            shown = (Boolean) checkMethod.invoke(null, checkArgs);
                        } catch (InvocationTargetException invocationError) {
                            throw invocationError.getTargetException();
                        }
                    }
                    // Reached only for a negative key, so a false flag returns here with the
                    // visibility property still false.
                    if (!shown) {
                        return;
                    }
                } catch (IllegalArgumentException caught) {
                    try {
                        throw c(caught);
                    } catch (IllegalArgumentException rethrown) {
                        failure = rethrown;
                        throw c(failure);
                    }
                }
                try {
                    // Reached only when the checks passed; it sets the same visibility property
                    // that was set to false earlier.
                    Object[] showArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(com.jetbrains.codeWithMe.model.StringTable.resolveField(4666021473866692589L,
                            key).get(null), setterKey, Boolean.valueOf(true));
                    Method showSetter = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(4778162217118829777L, key);
                    try {
                        showSetter.invoke(this, showArgs);
                        break checkBlock;
                    } catch (InvocationTargetException invocationError) {
                        throw invocationError.getTargetException();
                    }
                } catch (IllegalArgumentException caught) {
                    failure = caught;
                }
                // Reached only if setting the property to true threw an IllegalArgumentException;
                // that same exception is rethrown.
                throw c(failure);
            }
            // The third link re-reads the session field and recomputes its target, using V::o
            // instead of V::A, with the same empty-string fallback call.
            Object thirdProperty = com.jetbrains.codeWithMe.model.StringTable.resolveField(4666263127772830042L, key).get(null);
            Object[] thirdTextArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(messageKey,
                    a(2027915040 - (char) -20940, 2027915040 - (char) -1871, (int) key), new Object[0]);
            Method thirdMessageMethod = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(4775128168639382753L, key);
            String thirdText;
            try {
                thirdText = (String) thirdMessageMethod.invoke(null, thirdTextArgs);
            } catch (InvocationTargetException invocationError) {
                throw invocationError.getTargetException();
            }
            Icon icon = AllIcons.Ide.External_link_arrow;
            Object currentSession = com.jetbrains.codeWithMe.model.StringTable.resolveField(4708152519174143004L, key).get(this);
            Object[] currentSessionArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(sessionKey);
            Method currentSessionGetter = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(4666857947132413224L, key);
            Object currentSessionValue;
            try {
                currentSessionValue = currentSessionGetter.invoke(currentSession, currentSessionArgs);
            } catch (InvocationTargetException invocationError) {
                throw invocationError.getTargetException();
            }
            Object[] thirdWrapArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(currentSessionValue);
            Method thirdWrapMethod = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(4809040346778955883L, key);
            Object thirdWrapped;
            try {
                thirdWrapped = thirdWrapMethod.invoke(null, thirdWrapArgs);
            } catch (InvocationTargetException invocationError) {
                throw invocationError.getTargetException();
            }
            Object[] thirdMapArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs((Function<com.intellij.ide.N.A.V, String>) com.intellij.ide.N.A.V::o);
            Method thirdMapMethod = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(4809267892455569773L, key);
            Object thirdMapped;
            try {
                thirdMapped = thirdMapMethod.invoke(thirdWrapped, thirdMapArgs);
            } catch (InvocationTargetException invocationError) {
                throw invocationError.getTargetException();
            }
            Object[] thirdFallbackArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs("");
            Method thirdFallbackMethod = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(4623078306520513703L, key);
            Object thirdUrl;
            try {
                thirdUrl = thirdFallbackMethod.invoke(thirdMapped, thirdFallbackArgs);
            } catch (InvocationTargetException invocationError) {
                throw invocationError.getTargetException();
            }
            // Storing the third link into the slot cleared earlier is the method's final step.
            Object[] thirdLinkArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(thirdProperty, setterKey,
                    new AF(thirdText, icon, (String) thirdUrl, linkKey));
            Method thirdLinkSetter = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(4778162217118829777L, key);
            try {
                thirdLinkSetter.invoke(this, thirdLinkArgs);
                return;
            } catch (InvocationTargetException invocationError) {
                throw invocationError.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Loads items asynchronously under a lock. The list comes from a factory given a table string
     * when the first flag check is true, and from a no-argument factory otherwise. A second flag
     * result is reported and a state property is set before the load starts. The load runs on a
     * session field while holding a lock on a context field, and the handler attached to the
     * returned object publishes the outcome.
     */
    @Override
    public void C() {
        try {
            // Fixed key for this method; each derived key is this value XORed with a constant.
            long key = 69736427228482L;
            long packedKey = key ^ 0x358057caa7d6L;
            // The packed value is split in two: the upper 48 bits (>>> 16) form checkKey, and the
            // low 16 bits (<< 48 >>> 48) form checkSalt, passed as a short. For example,
            // 0x100020003 0004 splits into 0x100020003 and 0x0004.
            long checkKey = packedKey >>> 16;
            int checkSalt = (int) (packedKey << 48 >>> 48);
            long reportKey = key ^ 0xeaecc9d9011L;
            long stateKey = key ^ 0x1340dec159bdL;
            long loadKey = key ^ 0x3c1814a31ae3L;
            List items;
            itemsBlock: {
                try {
                    // Calls the flag check on this instance with the key, a static field and the
                    // salt; its Boolean result picks which factory supplies the list.
                    Object[] flagArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(checkKey,
                            com.jetbrains.codeWithMe.model.StringTable.resolveField(1055969055316120556L, key).get(null), (short) checkSalt);
                    Method flagCheck = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(923144461137955019L, key);
                    Object flagged;
                    try {
                        flagged = flagCheck.invoke(this, flagArgs);
                    } catch (InvocationTargetException invocationError) {
                        throw invocationError.getTargetException();
                    }
                    if ((Boolean) flagged) {
                        Object[] itemsArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(a(956679930 + (char) -12402,
                                956679930 + (char) -2738, (int) key));
                        Method itemsFactory = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(919715921380170589L, key);
                        try {
                            // Leaving the labelled block here skips the no-argument factory, so
                            // items is assigned exactly once on either path.
                            items = (List) itemsFactory.invoke(null, itemsArgs);
                            break itemsBlock;
                        } catch (InvocationTargetException invocationError) {
                            throw invocationError.getTargetException();
                        }
                    }
                } catch (IllegalArgumentException caught) {
                    throw c(caught);
                }
                // Fallback when the first flag is false: the list comes from a factory that takes
                // no arguments.
                Object[] emptyArgs = com.jetbrains.codeWithMe.model.StringTable.packNoArgs();
                Method emptyFactory = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(922803502435452487L, key);
                try {
                    items = (List) emptyFactory.invoke(null, emptyArgs);
                } catch (InvocationTargetException invocationError) {
                    throw invocationError.getTargetException();
                }
            }
            List loadedItems = items;
            // A second check, with a different static field but the same key and salt, feeds the
            // report call that follows; it does not change the items.
            Object[] secondFlagArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(checkKey,
                    com.jetbrains.codeWithMe.model.StringTable.resolveField(1055071855942269320L, key).get(null), (short) checkSalt);
            Method secondFlagCheck = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(923144461137955019L, key);
            Object secondFlagged;
            try {
                secondFlagged = secondFlagCheck.invoke(this, secondFlagArgs);
            } catch (InvocationTargetException invocationError) {
                throw invocationError.getTargetException();
            }
            Object[] reportArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(reportKey, (Boolean) secondFlagged);
            Method reportMethod = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(926936685569865132L, key);
            try {
                reportMethod.invoke(null, reportArgs);
            } catch (InvocationTargetException invocationError) {
                throw invocationError.getTargetException();
            }
            // Sets a static state property to a value from a no-argument static call; this happens
            // before the lock is taken and the load starts.
            Object stateProperty = com.jetbrains.codeWithMe.model.StringTable.resolveField(1095196457110736887L, key).get(null);
            Object[] stateValueArgs = com.jetbrains.codeWithMe.model.StringTable.packNoArgs();
            Method stateValueMethod = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(1097612838767262888L, key);
            Object stateValue;
            try {
                stateValue = stateValueMethod.invoke(null, stateValueArgs);
            } catch (InvocationTargetException invocationError) {
                throw invocationError.getTargetException();
            }
            Object[] stateArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(stateProperty, stateKey, stateValue);
            Method stateSetter = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(876555633075667636L, key);
            try {
                stateSetter.invoke(this, stateArgs);
            } catch (InvocationTargetException invocationError) {
                throw invocationError.getTargetException();
            }
            // The lock is held only while the load is started and the handler is registered; the
            // handler itself runs later, outside this block.
            synchronized ((com.intellij.ide.N.A.C) com.jetbrains.codeWithMe.model.StringTable.resolveField(1095465739397395065L, key).get(this)) {
                Object session = com.jetbrains.codeWithMe.model.StringTable.resolveField(1055232054925307126L, key).get(this);
                // The load receives loadKey and the list chosen earlier, and it returns the object
                // the handler is attached to.
                Object[] loadArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(loadKey, loadedItems);
                Method loadMethod = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(1055806751929457045L, key);
                Object pending;
                try {
                    pending = loadMethod.invoke(session, loadArgs);
                } catch (InvocationTargetException invocationError) {
                    throw invocationError.getTargetException();
                }
                // Completion handler: publishes the loaded result, or the error when loading failed.
                Object[] callbackArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs((BiConsumer<com.intellij.A.p.N, Throwable>) (result, error) -> {
                    // Runs once the load finishes, with either a result or an error. On success it
                    // calls a progress method, stores the converted result and resets the error
                    // property to null. When an error is present it stores a converted null result
                    // and then a converted error. When V.A() is false it goes straight to storing
                    // the error value, even if error is null.
                    try {
                        // Separate fixed key; progressKey and resetKey are each split into a
                        // 48-bit part and a 16-bit salt, the same way checkKey is in the enclosing
                        // method.
                        long callbackKey = 2111247729954L;
                        long packedProgressKey = callbackKey ^ 0x47ddebdb2faL;
                        long progressKey = packedProgressKey >>> 16;
                        int progressSalt = (int) (packedProgressKey << 48 >>> 48);
                        long propertyKey = callbackKey ^ 0x2dc7881391ddL;
                        long packedResetKey = callbackKey ^ 0x75f405363a6aL;
                        long resetKey = packedResetKey >>> 16;
                        int resetSalt = (int) (packedResetKey << 48 >>> 48);
                        long errorKey = callbackKey ^ 0x10b325a55334L;
                        // V.A() is read when the handler runs, not when it is registered, so its
                        // value at completion time decides which path is taken.
                        boolean active = V.A();
                        failedBlock: {
                            IllegalArgumentException fault;
                            emptyBlock: {
                                IllegalArgumentException pendingFault;
                                rethrowBlock: {
                                    try {
                                        // An inactive state jumps past both the success and the
                                        // empty-result paths, straight to publishing the error.
                                        if (!active) {
                                            break failedBlock;
                                        }
                                        // A non-null error goes to the path that stores a
                                        // null-derived result before the error is published.
                                        if (error != null) {
                                            break emptyBlock;
                                        }
                                    } catch (IllegalArgumentException caught) {
                                        try {
                                            throw c(caught);
                                        } catch (IllegalArgumentException rethrown) {
                                            pendingFault = rethrown;
                                            break rethrowBlock;
                                        }
                                    }
                                    try {
                                        try {
                                            // Success path, first step: the progress call on this
                                            // instance gets progressKey, its salt and a static
                                            // field.
                                            Object[] progressArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(progressKey, (short) progressSalt,
                                                    com.jetbrains.codeWithMe.model.StringTable.resolveField(-4080435980994463604L, callbackKey)
                                                    .get(null));
                                            Method progressMethod = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(-4082088907406986651L,
                                                    callbackKey);
                                            try {
                                                progressMethod.invoke(this, progressArgs);
                                            } catch (InvocationTargetException invocationError) {
                                                throw invocationError.getTargetException();
                                            }
                                            Object resultProperty = com.jetbrains.codeWithMe.model.StringTable.resolveField(-4083966722354657385L, callbackKey)
                                                    .get(null);
                                            // The raw result goes through a static converter
                                            // before it is stored; the error path feeds null
                                            // through the same converter.
                                            Object[] resultArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(result);
                                            Method resultConverter = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(-4084725905057774998L,
                                                    callbackKey);
                                            Object resultValue;
                                            try {
                                                resultValue = resultConverter.invoke(null, resultArgs);
                                            } catch (InvocationTargetException invocationError) {
                                                throw invocationError.getTargetException();
                                            }
                                            Object[] resultSetterArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(resultProperty, propertyKey, resultValue);
                                            Method resultSetter = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(-4302599884906362156L,
                                                    callbackKey);
                                            try {
                                                resultSetter.invoke(this, resultSetterArgs);
                                            } catch (InvocationTargetException invocationError) {
                                                throw invocationError.getTargetException();
                                            }
                                            // On success the error property is reset, with null as
                                            // its value argument; the error path later writes to
                                            // this same field id.
                                            Object[] resetArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(com.jetbrains.codeWithMe.model.StringTable.resolveField(-4081891730982261988L,
                                                    callbackKey).get(null), null, resetKey, (short) resetSalt);
                                            Method resetMethod = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(-4080795103907600057L,
                                                    callbackKey);
                                            try {
                                                resetMethod.invoke(this, resetArgs);
                                            } catch (InvocationTargetException invocationError) {
                                                throw invocationError.getTargetException();
                                            }
                                            // active was already true to reach this point, so this
                                            // check passes and the handler returns without
                                            // touching the error path.
                                            if (!active) {
                                                break emptyBlock;
                                            }
                                            return;
                                        } catch (IllegalArgumentException caught) {
                                            pendingFault = caught;
                                        }
                                    } catch (IllegalArgumentException caught) {
                                        fault = caught;
                                        throw c(fault);
                                    }
                                }
                                // Reached only through rethrowBlock; the earlier
                                // IllegalArgumentException is rethrown unchanged through c.
                                try {
                                    throw c(pendingFault);
                                } catch (IllegalArgumentException caught) {
                                    fault = caught;
                                    throw c(fault);
                                }
                            }
                            try {
                                // Error-present path: the result property is overwritten with the
                                // converted null, so a stale success value is not left behind.
                                Object resultProperty = com.jetbrains.codeWithMe.model.StringTable.resolveField(-4083966722354657385L, callbackKey).get(null);
                                Object[] emptyResultArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(null);
                                Method emptyResultConverter = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(-4084725905057774998L, callbackKey);
                                Object emptyResultValue;
                                try {
                                    emptyResultValue = emptyResultConverter.invoke(null, emptyResultArgs);
                                } catch (InvocationTargetException invocationError) {
                                    throw invocationError.getTargetException();
                                }
                                Object[] emptyResultSetterArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(resultProperty, propertyKey, emptyResultValue);
                                Method emptyResultSetter = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(-4302599884906362156L, callbackKey);
                                try {
                                    emptyResultSetter.invoke(this, emptyResultSetterArgs);
                                    // Leaving failedBlock here moves on to publishing the error,
                                    // so both the error-present and inactive paths end at the same
                                    // code.
                                    break failedBlock;
                                } catch (InvocationTargetException invocationError) {
                                    throw invocationError.getTargetException();
                                }
                            } catch (IllegalArgumentException caught) {
                                fault = caught;
                            }
                            throw c(fault);
                        }
                        Object errorProperty = com.jetbrains.codeWithMe.model.StringTable.resolveField(-4081891730982261988L, callbackKey).get(null);
                        // The error converter gets errorKey and the error, which is null when this
                        // point is reached because V.A() was false.
                        Object[] errorArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(errorKey, error);
                        Method errorConverter = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(-4081958163750027624L, callbackKey);
                        Object errorValue;
                        try {
                            errorValue = errorConverter.invoke(null, errorArgs);
                        } catch (InvocationTargetException invocationError) {
                            throw invocationError.getTargetException();
                        }
                        Object[] errorSetterArgs = com.jetbrains.codeWithMe.model.StringTable.packArgs(errorProperty, propertyKey, errorValue);
                        Method errorSetter = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(-4302599884906362156L, callbackKey);
                        try {
                            errorSetter.invoke(this, errorSetterArgs);
                            return;
                        } catch (InvocationTargetException invocationError) {
                            throw invocationError.getTargetException();
                        }
                    } catch (Throwable thrown) {
                        throw rethrow$(thrown);
                    }
                }, com.jetbrains.codeWithMe.model.StringTable.resolveField(1055317199602244191L, key).get(this));
                Method callbackMethod = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(1096679250572096783L, key);
                try {
                    // Registration happens inside the lock, right after the load starts, and the
                    // result of the registration call is ignored.
                    callbackMethod.invoke(pending, callbackArgs);
                } catch (InvocationTargetException invocationError) {
                    throw invocationError.getTargetException();
                }
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Identity helper: it returns the same exception it receives, so throw c(x) rethrows x itself.
     */
    private static IllegalArgumentException c(IllegalArgumentException exception) {
        return exception;
    }

    // Decrypts the table entry selected by the arguments and caches it.
    private static String a(int id, int salt, int key) {
        // Maps the three arguments to a table slot: (id ^ key ^ 0xffff9bc9) & 0xffff. The result
        // must land inside the 13 slots of a and c, otherwise the lookup throws. The salt and key
        // also seed the decoding keys below.
        int index = (id ^ key ^ 0xffff9bc9) & 0xffff;
        // Decoding runs once per slot; later calls with the same slot return the cached string.
        if (AW.c[index] == null) {
            char[] chars = a[index].toCharArray();
            int shift;
            // The starting offset is chosen by the low byte of the entry's first char through a
            // fixed 256-way mapping; the default case covers 255. An empty entry would fail here
            // before any decoding.
            switch (chars[0] & 0xff) {
                case 0:
                    shift = 184;
                    break;
                case 1:
                    shift = 248;
                    break;
                case 2:
                    shift = 121;
                    break;
                case 3:
                    shift = 34;
                    break;
                case 4:
                    shift = 165;
                    break;
                case 5:
                    shift = 126;
                    break;
                case 6:
                    shift = 254;
                    break;
                case 7:
                    shift = 244;
                    break;
                case 8:
                    shift = 197;
                    break;
                case 9:
                    shift = 213;
                    break;
                case 10:
                    shift = 117;
                    break;
                case 11:
                    shift = 108;
                    break;
                case 12:
                    shift = 224;
                    break;
                case 13:
                    shift = 234;
                    break;
                case 14:
                    shift = 83;
                    break;
                case 15:
                    shift = 30;
                    break;
                case 16:
                    shift = 185;
                    break;
                case 17:
                    shift = 45;
                    break;
                case 18:
                    shift = 149;
                    break;
                case 19:
                    shift = 72;
                    break;
                case 20:
                    shift = 89;
                    break;
                case 21:
                    shift = 192;
                    break;
                case 22:
                    shift = 111;
                    break;
                case 23:
                    shift = 109;
                    break;
                case 24:
                    shift = 142;
                    break;
                case 25:
                    shift = 157;
                    break;
                case 26:
                    shift = 119;
                    break;
                case 27:
                    shift = 138;
                    break;
                case 28:
                    shift = 58;
                    break;
                case 29:
                    shift = 114;
                    break;
                case 30:
                    shift = 74;
                    break;
                case 31:
                    shift = 35;
                    break;
                case 32:
                    shift = 73;
                    break;
                case 33:
                    shift = 183;
                    break;
                case 34:
                    shift = 63;
                    break;
                case 35:
                    shift = 225;
                    break;
                case 36:
                    shift = 87;
                    break;
                case 37:
                    shift = 243;
                    break;
                case 38:
                    shift = 226;
                    break;
                case 39:
                    shift = 134;
                    break;
                case 40:
                    shift = 128;
                    break;
                case 41:
                    shift = 64;
                    break;
                case 42:
                    shift = 86;
                    break;
                case 43:
                    shift = 4;
                    break;
                case 44:
                    shift = 235;
                    break;
                case 45:
                    shift = 236;
                    break;
                case 46:
                    shift = 107;
                    break;
                case 47:
                    shift = 99;
                    break;
                case 48:
                    shift = 61;
                    break;
                case 49:
                    shift = 26;
                    break;
                case 50:
                    shift = 199;
                    break;
                case 51:
                    shift = 219;
                    break;
                case 52:
                    shift = 144;
                    break;
                case 53:
                    shift = 42;
                    break;
                case 54:
                    shift = 129;
                    break;
                case 55:
                    shift = 238;
                    break;
                case 56:
                    shift = 116;
                    break;
                case 57:
                    shift = 106;
                    break;
                case 58:
                    shift = 2;
                    break;
                case 59:
                    shift = 65;
                    break;
                case 60:
                    shift = 127;
                    break;
                case 61:
                    shift = 186;
                    break;
                case 62:
                    shift = 202;
                    break;
                case 63:
                    shift = 120;
                    break;
                case 64:
                    shift = 215;
                    break;
                case 65:
                    shift = 5;
                    break;
                case 66:
                    shift = 154;
                    break;
                case 67:
                    shift = 132;
                    break;
                case 68:
                    shift = 55;
                    break;
                case 69:
                    shift = 145;
                    break;
                case 70:
                    shift = 176;
                    break;
                case 71:
                    shift = 166;
                    break;
                case 72:
                    shift = 253;
                    break;
                case 73:
                    shift = 69;
                    break;
                case 74:
                    shift = 43;
                    break;
                case 75:
                    shift = 1;
                    break;
                case 76:
                    shift = 32;
                    break;
                case 77:
                    shift = 188;
                    break;
                case 78:
                    shift = 102;
                    break;
                case 79:
                    shift = 49;
                    break;
                case 80:
                    shift = 104;
                    break;
                case 81:
                    shift = 57;
                    break;
                case 82:
                    shift = 152;
                    break;
                case 83:
                    shift = 178;
                    break;
                case 84:
                    shift = 20;
                    break;
                case 85:
                    shift = 214;
                    break;
                case 86:
                    shift = 90;
                    break;
                case 87:
                    shift = 19;
                    break;
                case 88:
                    shift = 17;
                    break;
                case 89:
                    shift = 13;
                    break;
                case 90:
                    shift = 249;
                    break;
                case 91:
                    shift = 239;
                    break;
                case 92:
                    shift = 131;
                    break;
                case 93:
                    shift = 101;
                    break;
                case 94:
                    shift = 88;
                    break;
                case 95:
                    shift = 251;
                    break;
                case 96:
                    shift = 207;
                    break;
                case 97:
                    shift = 223;
                    break;
                case 98:
                    shift = 181;
                    break;
                case 99:
                    shift = 133;
                    break;
                case 100:
                    shift = 137;
                    break;
                case 101:
                    shift = 247;
                    break;
                case 102:
                    shift = 95;
                    break;
                case 103:
                    shift = 228;
                    break;
                case 104:
                    shift = 37;
                    break;
                case 105:
                    shift = 15;
                    break;
                case 106:
                    shift = 180;
                    break;
                case 107:
                    shift = 229;
                    break;
                case 108:
                    shift = 170;
                    break;
                case 109:
                    shift = 100;
                    break;
                case 110:
                    shift = 218;
                    break;
                case 111:
                    shift = 160;
                    break;
                case 112:
                    shift = 122;
                    break;
                case 113:
                    shift = 179;
                    break;
                case 114:
                    shift = 237;
                    break;
                case 115:
                    shift = 25;
                    break;
                case 116:
                    shift = 198;
                    break;
                case 117:
                    shift = 146;
                    break;
                case 118:
                    shift = 56;
                    break;
                case 119:
                    shift = 52;
                    break;
                case 120:
                    shift = 174;
                    break;
                case 121:
                    shift = 216;
                    break;
                case 122:
                    shift = 222;
                    break;
                case 123:
                    shift = 33;
                    break;
                case 124:
                    shift = 53;
                    break;
                case 125:
                    shift = 136;
                    break;
                case 126:
                    shift = 177;
                    break;
                case 127:
                    shift = 200;
                    break;
                case 128:
                    shift = 187;
                    break;
                case 129:
                    shift = 250;
                    break;
                case 130:
                    shift = 159;
                    break;
                case 131:
                    shift = 54;
                    break;
                case 132:
                    shift = 50;
                    break;
                case 133:
                    shift = 195;
                    break;
                case 134:
                    shift = 125;
                    break;
                case 135:
                    shift = 203;
                    break;
                case 136:
                    shift = 10;
                    break;
                case 137:
                    shift = 3;
                    break;
                case 138:
                    shift = 232;
                    break;
                case 139:
                    shift = 208;
                    break;
                case 140:
                    shift = 78;
                    break;
                case 141:
                    shift = 9;
                    break;
                case 142:
                    shift = 66;
                    break;
                case 143:
                    shift = 82;
                    break;
                case 144:
                    shift = 71;
                    break;
                case 145:
                    shift = 172;
                    break;
                case 146:
                    shift = 162;
                    break;
                case 147:
                    shift = 40;
                    break;
                case 148:
                    shift = 212;
                    break;
                case 149:
                    shift = 201;
                    break;
                case 150:
                    shift = 0;
                    break;
                case 151:
                    shift = 115;
                    break;
                case 152:
                    shift = 46;
                    break;
                case 153:
                    shift = 6;
                    break;
                case 154:
                    shift = 210;
                    break;
                case 155:
                    shift = 164;
                    break;
                case 156:
                    shift = 193;
                    break;
                case 157:
                    shift = 171;
                    break;
                case 158:
                    shift = 173;
                    break;
                case 159:
                    shift = 123;
                    break;
                case 160:
                    shift = 12;
                    break;
                case 161:
                    shift = 21;
                    break;
                case 162:
                    shift = 230;
                    break;
                case 163:
                    shift = 77;
                    break;
                case 164:
                    shift = 135;
                    break;
                case 165:
                    shift = 38;
                    break;
                case 166:
                    shift = 60;
                    break;
                case 167:
                    shift = 59;
                    break;
                case 168:
                    shift = 92;
                    break;
                case 169:
                    shift = 97;
                    break;
                case 170:
                    shift = 62;
                    break;
                case 171:
                    shift = 220;
                    break;
                case 172:
                    shift = 48;
                    break;
                case 173:
                    shift = 85;
                    break;
                case 174:
                    shift = 227;
                    break;
                case 175:
                    shift = 241;
                    break;
                case 176:
                    shift = 70;
                    break;
                case 177:
                    shift = 150;
                    break;
                case 178:
                    shift = 39;
                    break;
                case 179:
                    shift = 75;
                    break;
                case 180:
                    shift = 110;
                    break;
                case 181:
                    shift = 93;
                    break;
                case 182:
                    shift = 205;
                    break;
                case 183:
                    shift = 67;
                    break;
                case 184:
                    shift = 103;
                    break;
                case 185:
                    shift = 169;
                    break;
                case 186:
                    shift = 168;
                    break;
                case 187:
                    shift = 105;
                    break;
                case 188:
                    shift = 81;
                    break;
                case 189:
                    shift = 23;
                    break;
                case 190:
                    shift = 80;
                    break;
                case 191:
                    shift = 143;
                    break;
                case 192:
                    shift = 217;
                    break;
                case 193:
                    shift = 245;
                    break;
                case 194:
                    shift = 231;
                    break;
                case 195:
                    shift = 158;
                    break;
                case 196:
                    shift = 147;
                    break;
                case 197:
                    shift = 29;
                    break;
                case 198:
                    shift = 246;
                    break;
                case 199:
                    shift = 36;
                    break;
                case 200:
                    shift = 98;
                    break;
                case 201:
                    shift = 96;
                    break;
                case 202:
                    shift = 76;
                    break;
                case 203:
                    shift = 41;
                    break;
                case 204:
                    shift = 139;
                    break;
                case 205:
                    shift = 194;
                    break;
                case 206:
                    shift = 175;
                    break;
                case 207:
                    shift = 206;
                    break;
                case 208:
                    shift = 11;
                    break;
                case 209:
                    shift = 155;
                    break;
                case 210:
                    shift = 8;
                    break;
                case 211:
                    shift = 130;
                    break;
                case 212:
                    shift = 196;
                    break;
                case 213:
                    shift = 209;
                    break;
                case 214:
                    shift = 68;
                    break;
                case 215:
                    shift = 161;
                    break;
                case 216:
                    shift = 141;
                    break;
                case 217:
                    shift = 189;
                    break;
                case 218:
                    shift = 28;
                    break;
                case 219:
                    shift = 190;
                    break;
                case 220:
                    shift = 91;
                    break;
                case 221:
                    shift = 16;
                    break;
                case 222:
                    shift = 167;
                    break;
                case 223:
                    shift = 124;
                    break;
                case 224:
                    shift = 204;
                    break;
                case 225:
                    shift = 94;
                    break;
                case 226:
                    shift = 140;
                    break;
                case 227:
                    shift = 182;
                    break;
                case 228:
                    shift = 113;
                    break;
                case 229:
                    shift = 31;
                    break;
                case 230:
                    shift = 22;
                    break;
                case 231:
                    shift = 255;
                    break;
                case 232:
                    shift = 51;
                    break;
                case 233:
                    shift = 84;
                    break;
                case 234:
                    shift = 79;
                    break;
                case 235:
                    shift = 112;
                    break;
                case 236:
                    shift = 148;
                    break;
                case 237:
                    shift = 7;
                    break;
                case 238:
                    shift = 118;
                    break;
                case 239:
                    shift = 156;
                    break;
                case 240:
                    shift = 47;
                    break;
                case 241:
                    shift = 191;
                    break;
                case 242:
                    shift = 44;
                    break;
                case 243:
                    shift = 252;
                    break;
                case 244:
                    shift = 151;
                    break;
                case 245:
                    shift = 211;
                    break;
                case 246:
                    shift = 233;
                    break;
                case 247:
                    shift = 240;
                    break;
                case 248:
                    shift = 163;
                    break;
                case 249:
                    shift = 14;
                    break;
                case 250:
                    shift = 24;
                    break;
                case 251:
                    shift = 242;
                    break;
                case 252:
                    shift = 221;
                    break;
                case 253:
                    shift = 18;
                    break;
                case 254:
                    shift = 27;
                    break;
                default:
                    shift = 153;
                    break;
            }
            int offset = shift;
            int mixed;
            // The even-position key is the low byte of salt ^ key minus the offset, wrapped into 0
            // to 255. For example, 0x34 - 0x40 = -12, which becomes 244.
            int evenKey = ((mixed = salt ^ key) & 0xff) - offset;
            if (evenKey < 0) {
                evenKey += 256;
            }
            // The odd-position key comes from bits 8 to 15 of the same mixed value and wraps the
            // same way. For example, 0x12 - 0x40 = -46, which becomes 210.
            int oddKey = ((mixed & 0xffff) >>> 8) - offset;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions use independent running keys, and each key depends on the
            // chars already produced at its own parity.
            for (int position = 0; position < chars.length; position++) {
                int parity = position % 2;
                int slot = position;
                char current = chars[slot];
                if (parity == 0) {
                    chars[slot] = (char) (current ^ evenKey);
                    // After each char is decoded, its key is rotated right by 3 within 8 bits and
                    // XORed with the decoded char. For example, 1 rotates to 32 before the XOR.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[slot] = (char) (current ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
                }
            }
            // The decoded text is interned and cached in the slot, so repeated lookups return the
            // same String instance.
            AW.c[index] = new String(chars).intern();
        }
        return AW.c[index];
    }

    /**
     * Rethrows any Throwable, checked or not, without wrapping, because the cast to T is erased at
     * runtime. It never returns normally; the RuntimeException return type only lets callers write
     * throw rethrow$(t) so the compiler sees the path end.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
