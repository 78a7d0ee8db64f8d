/*
 * Streams a JSON byte array through a Jackson JsonParser and reports objects, arrays and scalar
 * values to a JsonHandler. The work is split into readObject, readFields, readValue and readArray,
 * and each caller packs argument lists that match the signature of the step it hands off to. Each
 * hand-off here is reflective: a method is fetched with StringTable.resolveMethod from a constant
 * id and the current key, its arguments are built with StringTable.packArgs, and it is invoked
 * with any InvocationTargetException unwrapped to its cause. Keys are passed down at each step,
 * and new keys are made by XOR with constants or by splitting a long into a high part and a 16-bit
 * short. Handler callbacks return booleans that decide whether a container is entered or skipped,
 * and a false answer on exit or on a scalar throws JsonSkipSignal, which parse catches so that it
 * can stop early and still return the handler.
 */
package com.intellij.ide.account;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.jetbrains.codeWithMe.model.StringTable;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.jetbrains.annotations.ApiStatus;

/**
 * Streams JSON into a {@link JsonHandler}. The single parsing steps are dispatched through
 * methods that are resolved reflectively from the passed keys.
 */
@ApiStatus.Internal
public final class ReflectiveJsonReader {
    /**
     * Masked string table, filled once by the static initializer from length-prefixed chunks;
     * decodeString reads entries from it by index and never writes to it.
     */
    private static final String[] encodedStrings;
    /**
     * Lazy cache with the same length as encodedStrings; a null slot means that entry has not been
     * decoded yet, and once filled, the interned string is returned to every later call that maps
     * to the same index.
     */
    private static final String[] decodedStrings;

    /**
     * Combines key and salt into one 64-bit read key, packs the bytes and context with a key
     * derived from it, invokes the resolved static method and returns whatever that method
     * returns.
     */
    public static Object read(long key, byte[] bytes, short salt, ReflectContext context) throws Throwable {
        // The salt supplies the low 16 bits and key is shifted above them, which drops key's top
        // 16 bits; the shift pair on the salt removes its sign extension, so key 0x1 with salt -1
        // gives 0x1FFFF rather than a value with all bits set.
        long readKey = key << 16 | (long) salt << 48 >>> 48;
        // The trailing null fills a fourth argument slot; the key passed on is the read key XORed
        // with a nonzero constant, so it always differs from the key used for resolution below.
        Object[] args = StringTable.packArgs(bytes, context, readKey ^ 0x398145d32dbfL, null);
        Method method = StringTable.resolveMethod(-6590930595168482140L, readKey);
        try {
            // The target is static, so the receiver is null; the packed array must match the
            // resolved method's parameter count and types, or invoke throws
            // IllegalArgumentException.
            return method.invoke(null, args);
        } catch (InvocationTargetException invocationTargetException) {
            // Unwrapping gives callers the exception that the target itself threw rather than the
            // reflection wrapper, which is why these methods declare Throwable; every invoke below
            // follows the same pattern.
            throw invocationTargetException.getTargetException();
        }
    }

    /**
     * Wraps name, context and a derived key in a StringArgHolder, passes that holder with the
     * bytes to the resolved method, then reads a reflectively resolved field from the object that
     * call returns and returns it as a String.
     */
    public static Object readString(byte[] bytes, ReflectContext context, long key, String name) throws Throwable {
        // holderKey and argKey use different XOR constants, so the holder and the call's own
        // arguments each get a distinct key.
        long holderKey = key ^ 0x12458d0ad9fbL;
        long argKey = key ^ 0x1eb578fc8132L;
        // argKey is split into its upper 48 bits and its low 16 bits as a short, which reverses
        // the key-and-salt packing in read and parse; an argKey of 0x1FFFF passes 0x1 and (short)
        // -1.
        Object[] args = StringTable.packArgs(argKey >>> 16, (short) (int) (argKey << 48 >>> 48), bytes,
                new StringArgHolder(name, context, holderKey));
        // Resolution uses the raw key, not argKey, so the id and key pair here is independent of
        // the key values packed into args.
        Method method = StringTable.resolveMethod(-8206872936545557666L, key);
        Object result;
        try {
            result = method.invoke(null, args);
        } catch (InvocationTargetException invocationTargetException) {
            throw invocationTargetException.getTargetException();
        }
        // The returned object must be a StringArgHolder or this cast throws ClassCastException;
        // the field is read from that returned object, not from the local holder passed in.
        StringArgHolder holder = (StringArgHolder) result;
        // A non-String field value fails the cast with ClassCastException; a null value passes the
        // cast and is returned as null.
        return (String) StringTable.resolveField(-8206935943475683686L, key).get(holder);
    }

    /**
     * Follows the same pattern as readString, but the holder carries the varargs contexts and the
     * first context; the holder returned by the first call then becomes the receiver of a second,
     * instance-method call, whose result is returned.
     */
    public static Object readAll(long key, byte[] bytes, ReflectContext context, ReflectContext... contexts) throws Throwable {
        long holderKey = key ^ 0x5713d077333dL;
        long argKey = key ^ 0x10a7c232d2cdL;
        long argHigh = argKey >>> 16;
        int argLow = (int) (argKey << 48 >>> 48);
        // resultKey is computed before the first call but is used only by the second one.
        long resultKey = key ^ 0x1d5d9ebdb13L;
        // The varargs array is passed to the ArgsArrayHolder constructor as it is; when a caller
        // gives no extra contexts it is an empty array, not null.
        Object[] args = StringTable.packArgs(argHigh, (short) argLow, bytes, new ArgsArrayHolder(contexts, holderKey, context));
        Method method = StringTable.resolveMethod(-2457739881470676831L, key);
        Object result;
        try {
            result = method.invoke(null, args);
        } catch (InvocationTargetException invocationTargetException) {
            throw invocationTargetException.getTargetException();
        }
        // The first call must return an ArgsArrayHolder, or this cast throws ClassCastException
        // before the second call is resolved.
        ArgsArrayHolder holder = (ArgsArrayHolder) result;

        // Only resultKey is packed, so the resolved instance method takes a single argument.
        Object[] resultArgs = StringTable.packArgs(resultKey);
        Method resultMethod = StringTable.resolveMethod(-2457591447945439553L, key);
        try {
            // Unlike the earlier calls, this invoke has the holder as its receiver, so the
            // resolved method must be an instance method of the holder's class.
            return resultMethod.invoke(holder, resultArgs);
        } catch (InvocationTargetException invocationTargetException) {
            throw invocationTargetException.getTargetException();
        }
    }

    /**
     * Creates a Jackson parser over bytes, moves to the first token and, if there is one, invokes
     * the resolved top-level reader; the parser is closed on the normal path and on the failing
     * path, and the handler passed in is returned.
     */
    public static JsonHandler parse(long key, short salt, byte[] bytes, JsonHandler handler) throws Throwable {
        // Uses the same key-and-salt packing as read; objectKey, derived from it, is the key the
        // top-level reader receives.
        long readKey = key << 16 | (long) salt << 48 >>> 48;
        long objectKey = readKey ^ 0x468e24eddf31L;
        // A non-null result from Flags.current() skips the reader call entirely, so the parser is
        // only created and closed.
        int[] flags = Flags.current();
        try {
            // The parser reads the whole array; malformed JSON surfaces as Jackson's exceptions
            // from nextToken or from later reads inside the resolved reader.
            JsonParser parser = new JsonFactory().createParser(bytes);
            try {
                // nextToken returns null when the input holds no token at all, for example only
                // whitespace, so the handler is returned without any callback.
                if (flags == null && parser.nextToken() != null) {
                    // A null name marks the root container; the argument order (String, long,
                    // JsonParser, JsonHandler) matches readObject.
                    Object[] args = StringTable.packArgs(null, objectKey, parser, handler);
                    Method method = StringTable.resolveMethod(1092553743497207040L, readKey);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException invocationTargetException) {
                        throw invocationTargetException.getTargetException();
                    }
                }
            } catch (Throwable throwable) {
                // On failure the parser is closed only when salt is non-negative; a failure while
                // closing is added as suppressed, so the original throwable is the one that
                // propagates.
                if (salt >= 0 && (flags != null || parser != null)) {
                    try {
                        parser.close();
                    } catch (Throwable closeFailure) {
                        throwable.addSuppressed(closeFailure);
                    }
                }
                throw throwable;
            }
            // This condition holds whenever parser is non-null, which createParser's result is on
            // this path, so a successful read always closes the parser.
            if (flags != null || parser != null) {
                parser.close();
            }
        } catch (JsonSkipSignal jsonSkipSignal) {
        }
        // A JsonSkipSignal thrown inside the try, even after the inner catch has closed the
        // parser, is swallowed here; a handler that stops early through it still gets itself back
        // as the result.
        return handler;
    }

    /**
     * Expects the parser on START_OBJECT, asks the handler whether to enter the object, reads its
     * fields or skips them, then requires END_OBJECT, calls the exit callback and moves past the
     * object so the caller sees the token after it.
     */
    private static void readObject(String name, long key, JsonParser parser, JsonHandler handler) throws IOException {
        try {
            // One key is derived per outgoing call: enter callback, fields reader, exit callback
            // and token reporting, each with its own XOR constant.
            long enterKey = key ^ 0x98ff689c797L;
            long fieldsKey = key ^ 0x1a0cfc9b9e18L;
            long exitKey = key ^ 0x57f0bfde779aL;
            long tokenKey = key ^ 0x55344b78ff9aL;
            int[] flags = Flags.current();
            JsonToken token = parser.currentToken();
            // A non-null flags array, or any other starting token such as START_ARRAY, sends the
            // token to the reporting method and returns without touching the handler; the shape
            // (JsonToken, long) matches unexpectedToken.
            if (flags != null || token != JsonToken.START_OBJECT) {
                Object[] args = StringTable.packArgs(token, tokenKey);
                Method method = StringTable.resolveMethod(-3393880222485336383L, key);
                try {
                    method.invoke(null, args);
                } catch (InvocationTargetException invocationTargetException) {
                    throw invocationTargetException.getTargetException();
                }
                return;
            }
            Object[] enterArgs = StringTable.packArgs(name, enterKey);
            Method enterMethod = StringTable.resolveMethod(-3393532675867421423L, key);
            boolean entered;
            try {
                // The enter callback is an instance call on handler, and its result is unboxed to
                // boolean, so a null return throws NullPointerException.
                entered = (Boolean) enterMethod.invoke(handler, enterArgs);
            } catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getTargetException();
            }
            if (entered) {
                // Advancing past START_OBJECT leaves the parser on the first FIELD_NAME, or on
                // END_OBJECT for an empty object, which is where readFields starts.
                parser.nextToken();
                // The shape (long, JsonParser, JsonHandler) matches readFields.
                Object[] fieldsArgs = StringTable.packArgs(fieldsKey, parser, handler);
                Method fieldsMethod = StringTable.resolveMethod(-3393991619567211753L, key);
                try {
                    fieldsMethod.invoke(null, fieldsArgs);
                } catch (InvocationTargetException invocationTargetException) {
                    throw invocationTargetException.getTargetException();
                }
            } else {
                // skipChildren leaves the parser on the matching END_OBJECT, so a declined object
                // still passes the end check below and the exit callback is still called for it.
                parser.skipChildren();
            }
            token = parser.currentToken();
            // A negative key returns here, leaving the parser on the closing token with no exit
            // callback and no advance.
            if (key < 0L) {
                return;
            }
            // Any token other than END_OBJECT after the fields, for example END_ARRAY, goes to the
            // same reporting method as a wrong start token.
            if (token != JsonToken.END_OBJECT) {
                Object[] args = StringTable.packArgs(token, tokenKey);
                Method method = StringTable.resolveMethod(-3393880222485336383L, key);
                try {
                    method.invoke(null, args);
                } catch (InvocationTargetException invocationTargetException) {
                    throw invocationTargetException.getTargetException();
                }
                return;
            }
            Object[] exitArgs = StringTable.packArgs(name, exitKey);
            Method exitMethod = StringTable.resolveMethod(-3393892243910619127L, key);
            boolean exited;
            try {
                // The exit callback gets the same name as the enter callback; a false answer
                // throws JsonSkipSignal, which parse catches.
                exited = (Boolean) exitMethod.invoke(handler, exitArgs);
            } catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getTargetException();
            }
            if (!exited) {
                throw new JsonSkipSignal();
            }
            // Moving past END_OBJECT lets the caller's loop continue with the next sibling;
            // without it, readFields would take this END_OBJECT as the end of the enclosing
            // object.
            parser.nextToken();
        } catch (Throwable throwable) {
            // rethrow throws the original throwable unchanged, so checked exceptions from
            // reflection or from the handler leave this method despite its IOException-only
            // signature.
            throw rethrow(throwable);
        }
    }

    /**
     * Walks an object's members, starting on a FIELD_NAME or on the closing token; for each field
     * it reads the name, steps onto the value and invokes the value reader, which must leave the
     * parser on the token after the value or the loop would see the same value again.
     */
    private static void readFields(long key, JsonParser parser, JsonHandler handler) throws IOException {
        try {
            long valueKey = key ^ 0x3cb0b3b14a9L;
            long tokenKey = key ^ 0x4f38b7e36182L;
            int[] flags = Flags.current();
            do {
                JsonToken token = parser.currentToken();
                if (token == JsonToken.FIELD_NAME) {
                    // On a FIELD_NAME token, getCurrentName returns that field's name.
                    String fieldName = parser.getCurrentName();
                    // Stepping onto the value's first token gives readValue the current token its
                    // dispatch checks.
                    parser.nextToken();
                    // The shape (String, JsonParser, JsonHandler, long) matches readValue.
                    Object[] args = StringTable.packArgs(fieldName, parser, handler, valueKey);
                    Method method = StringTable.resolveMethod(5692237761704560098L, key);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException invocationTargetException) {
                        throw invocationTargetException.getTargetException();
                    }
                } else {
                    // Because && binds tighter than ||, the loop ends at END_OBJECT when flags is
                    // null, and at END_ARRAY only when flags is null and key is non-negative.
                    if (token == JsonToken.END_OBJECT && flags == null
                            || key >= 0L && flags == null && token == JsonToken.END_ARRAY) {
                        return;
                    }
                    // Any other token reaching here is passed to the reporting method, with the
                    // shape (JsonToken, long) that matches unexpectedToken.
                    Object[] args = StringTable.packArgs(token, tokenKey);
                    Method method = StringTable.resolveMethod(5692156199346254041L, key);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException invocationTargetException) {
                        throw invocationTargetException.getTargetException();
                    }
                }
            } while (flags == null);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Dispatches on the current token: scalars go to a handler callback with the name and text,
     * object and array starts go to the resolved container readers, and anything else becomes a
     * message built from decoded text and the token name; name is the field name, or null for
     * array elements, which readArray passes.
     */
    private static void readValue(String name, JsonParser parser, JsonHandler handler, long key) throws IOException {
        try {
            // valueMix is split into a high long and a low 16-bit short, which are packed for the
            // scalar callback.
            long valueMix = key ^ 0x50553f1e16d7L;
            long valueHigh = valueMix >>> 16;
            int valueLow = (int) (valueMix << 48 >>> 48);
            long objectKey = key ^ 0x19c7f7a08ab1L;
            long arrayKey = key ^ 0x7fb344e871a1L;
            int[] flags = Flags.current();
            JsonToken token = parser.currentToken();
            // isScalarValue is true for Jackson's string, number, boolean, null and embedded value
            // tokens; the text from getText is passed, so numbers and booleans reach the handler
            // as their literal text.
            if (flags == null && token.isScalarValue()) {
                Object[] args = StringTable.packArgs(name, valueHigh, (short) valueLow, parser.getText());
                Method method = StringTable.resolveMethod(6509452973062411966L, key);
                boolean accepted;
                try {
                    // The scalar callback gets (name, high, low, text); a false answer throws
                    // JsonSkipSignal, and a null answer throws NullPointerException when it is
                    // unboxed.
                    accepted = (Boolean) method.invoke(handler, args);
                } catch (InvocationTargetException invocationTargetException) {
                    throw invocationTargetException.getTargetException();
                }
                if (!accepted) {
                    throw new JsonSkipSignal();
                }
                // Advancing past the scalar leaves the parser on the next FIELD_NAME, array
                // element or closing token for the caller's loop.
                parser.nextToken();
                return;
            }
            // expected stays START_OBJECT unless key is positive and flags is null, and on that
            // path it becomes START_ARRAY once an object start has been ruled out; on other paths
            // a START_OBJECT token is sent to the branch below.
            JsonToken expected = JsonToken.START_OBJECT;
            if (key > 0L && flags == null) {
                if (token == JsonToken.START_OBJECT) {
                    // The shape matches readObject, and passing the name on means that the
                    // object's enter and exit callbacks see the field name.
                    Object[] args = StringTable.packArgs(name, objectKey, parser, handler);
                    Method method = StringTable.resolveMethod(6532990909747939456L, key);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException invocationTargetException) {
                        throw invocationTargetException.getTargetException();
                    }
                    return;
                }
                expected = JsonToken.START_ARRAY;
            }
            // The shape (long, String, JsonParser, JsonHandler) matches readArray; arrayKey uses
            // the same XOR constant as readArray's valueKey, so a key that goes through both comes
            // back unchanged, since K ^ C ^ C equals K.
            if (token == expected) {
                Object[] args = StringTable.packArgs(arrayKey, name, parser, handler);
                Method method = StringTable.resolveMethod(6509519413335656498L, key);
                try {
                    method.invoke(null, args);
                } catch (InvocationTargetException invocationTargetException) {
                    throw invocationTargetException.getTargetException();
                }
                // With a non-null flags array, control falls through to the message call even
                // after this branch has run.
                if (flags == null) {
                    return;
                }
            }
            // Tokens reaching here, such as END_OBJECT or a container start that does not match
            // expected, are named by their enum constant name, for example END_ARRAY.
            String tokenName = token.name();
            // The single String argument is the text decodeString returns for two constant int
            // expressions and the low 32 bits of key, followed by the token name; that shape
            // matches fail(String).
            Object[] args = StringTable.packArgs(decodeString(-1233892980 + -(char) -6525, -1233892980 + -(char) -695,
                    (int) key) + tokenName);
            Method method = StringTable.resolveMethod(6509586363858447032L, key);
            try {
                method.invoke(null, args);
            } catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getTargetException();
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Requires START_ARRAY, asks the handler whether to enter, reads each element with a null name
     * until END_ARRAY or skips the contents, then requires END_ARRAY, calls the end callback and
     * moves past the array.
     */
    private static void readArray(long key, String name, JsonParser parser, JsonHandler handler) throws IOException {
        try {
            // startMix and endMix are each split into a high long and a low 16-bit short for the
            // start and end callbacks.
            long startMix = key ^ 0x3e2eae77b02aL;
            long startHigh = startMix >>> 16;
            int startLow = (int) (startMix << 48 >>> 48);
            // This is the same constant as readValue's arrayKey, so the elements are read with the
            // key that readValue held before its XOR.
            long valueKey = key ^ 0x7fb344e871a1L;
            long endMix = key ^ 0x7be6b08ca10dL;
            long endHigh = endMix >>> 16;
            int endLow = (int) (endMix << 48 >>> 48);
            long tokenKey = key ^ 0x3340f830048aL;
            int[] flags = Flags.current();
            JsonToken token = parser.currentToken();
            // As in readObject, a non-null flags array or a wrong start token is reported and the
            // method returns without touching the handler.
            if (flags != null || token != JsonToken.START_ARRAY) {
                Object[] args = StringTable.packArgs(token, tokenKey);
                Method method = StringTable.resolveMethod(3167971862785381841L, key);
                try {
                    method.invoke(null, args);
                } catch (InvocationTargetException invocationTargetException) {
                    throw invocationTargetException.getTargetException();
                }
                return;
            }
            // The argument order here is (high, name, low), while the end callback below uses
            // (name, high, low), so the two resolved callbacks take the name in different
            // positions.
            Object[] startArgs = StringTable.packArgs(startHigh, name, (short) startLow);
            Method startMethod = StringTable.resolveMethod(3167512855522626547L, key);
            boolean entered;
            try {
                // A null answer from the start callback throws NullPointerException when it is
                // unboxed; false skips the whole array.
                entered = (Boolean) startMethod.invoke(handler, startArgs);
            } catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getTargetException();
            }
            if (entered) {
                parser.nextToken();
                // Each element read must move the parser forward, ending on the next element or on
                // END_ARRAY, or this loop would invoke the reader on the same token again.
                while (parser.currentToken() != JsonToken.END_ARRAY) {
                    // The null first argument is the element's name; the shape matches readValue.
                    Object[] args = StringTable.packArgs(null, parser, handler, valueKey);
                    Method method = StringTable.resolveMethod(3167886984717033706L, key);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException invocationTargetException) {
                        throw invocationTargetException.getTargetException();
                    }
                }
            } else {
                // skipChildren leaves the parser on the matching END_ARRAY, so a declined array
                // still reaches the end callback.
                parser.skipChildren();
            }
            token = parser.currentToken();
            // A zero or negative key returns here, while readObject returns early only for
            // negative keys.
            if (key <= 0L) {
                return;
            }
            if (token != JsonToken.END_ARRAY) {
                Object[] args = StringTable.packArgs(token, tokenKey);
                Method method = StringTable.resolveMethod(3167971862785381841L, key);
                try {
                    method.invoke(null, args);
                } catch (InvocationTargetException invocationTargetException) {
                    throw invocationTargetException.getTargetException();
                }
                return;
            }
            // The end callback receives the same name as the start callback; a false answer throws
            // JsonSkipSignal.
            Object[] endArgs = StringTable.packArgs(name, endHigh, (short) endLow);
            Method endMethod = StringTable.resolveMethod(3167449237650170980L, key);
            boolean exited;
            try {
                exited = (Boolean) endMethod.invoke(handler, endArgs);
            } catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getTargetException();
            }
            if (!exited) {
                throw new JsonSkipSignal();
            }
            // Moving past END_ARRAY lets the enclosing loop carry on with the next sibling rather
            // than seeing this array's end.
            parser.nextToken();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Builds a message from decoded text and the token's enum name and passes it to the resolved
     * method; a null token throws NullPointerException at token.name(), and rethrow passes that on
     * unchanged.
     */
    private static void unexpectedToken(JsonToken token, long key) throws IOException {
        try {
            String tokenName = token.name();
            // Both int arguments are constant expressions, so the decoded text depends only on the
            // low 32 bits of key, which also selects the table index.
            Object[] args = StringTable.packArgs(decodeString(179041620 - (char) -8399, 179041620 - 31879, (int) key) + tokenName);
            Method method = StringTable.resolveMethod(3422171378371665811L, key);
            try {
                method.invoke(null, args);
            } catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getTargetException();
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Always throws a StreamException carrying message; its single String parameter matches the
     * argument that readValue and unexpectedToken pack.
     */
    private static void fail(String message) throws IOException {
        throw new StreamException(message);
    }

    /**
     * Returns its argument unchanged, without throwing or wrapping it.
     */
    private static Throwable propagate(Throwable throwable) {
        return throwable;
    }

    /**
     * Maps id and key to a table index and, on first use, unmasks that entry with two rolling
     * 8-bit keys derived from mask, key and a seed chosen by the entry's first character; the
     * index must fall inside the two-slot tables, or an ArrayIndexOutOfBoundsException is thrown.
     */
    private static String decodeString(int id, int mask, int key) {
        // The index is the low 16 bits of id XOR key XOR 0x3ddf; id 0x3ddf with key 1 gives index
        // 1.
        int index = (id ^ key ^ 0x3ddf) & 0xFFFF;
        if (decodedStrings[index] == null) {
            // toCharArray returns a new array, so unmasking it in place leaves encodedStrings
            // unchanged.
            char[] chars = encodedStrings[index].toCharArray();
            int seed;
            // The seed is chosen by the low byte of the still-masked first character, and each
            // byte value from 0 to 254 has its own case.
            switch (chars[0] & 0xFF) {
                case 0: {
                    seed = 142;
                    break;
                }
                case 1: {
                    seed = 236;
                    break;
                }
                case 2: {
                    seed = 3;
                    break;
                }
                case 3: {
                    seed = 60;
                    break;
                }
                case 4: {
                    seed = 158;
                    break;
                }
                case 5: {
                    seed = 80;
                    break;
                }
                case 6: {
                    seed = 87;
                    break;
                }
                case 7: {
                    seed = 227;
                    break;
                }
                case 8: {
                    seed = 209;
                    break;
                }
                case 9: {
                    seed = 131;
                    break;
                }
                case 10: {
                    seed = 119;
                    break;
                }
                case 11: {
                    seed = 177;
                    break;
                }
                case 12: {
                    seed = 82;
                    break;
                }
                case 13: {
                    seed = 229;
                    break;
                }
                case 14: {
                    seed = 0;
                    break;
                }
                case 15: {
                    seed = 98;
                    break;
                }
                case 16: {
                    seed = 223;
                    break;
                }
                case 17: {
                    seed = 99;
                    break;
                }
                case 18: {
                    seed = 13;
                    break;
                }
                case 19: {
                    seed = 101;
                    break;
                }
                case 20: {
                    seed = 244;
                    break;
                }
                case 21: {
                    seed = 16;
                    break;
                }
                case 22: {
                    seed = 11;
                    break;
                }
                case 23: {
                    seed = 194;
                    break;
                }
                case 24: {
                    seed = 215;
                    break;
                }
                case 25: {
                    seed = 42;
                    break;
                }
                case 26: {
                    seed = 166;
                    break;
                }
                case 27: {
                    seed = 14;
                    break;
                }
                case 28: {
                    seed = 125;
                    break;
                }
                case 29: {
                    seed = 153;
                    break;
                }
                case 30: {
                    seed = 197;
                    break;
                }
                case 31: {
                    seed = 240;
                    break;
                }
                case 32: {
                    seed = 134;
                    break;
                }
                case 33: {
                    seed = 40;
                    break;
                }
                case 34: {
                    seed = 221;
                    break;
                }
                case 35: {
                    seed = 132;
                    break;
                }
                case 36: {
                    seed = 34;
                    break;
                }
                case 37: {
                    seed = 180;
                    break;
                }
                case 38: {
                    seed = 212;
                    break;
                }
                case 39: {
                    seed = 176;
                    break;
                }
                case 40: {
                    seed = 17;
                    break;
                }
                case 41: {
                    seed = 189;
                    break;
                }
                case 42: {
                    seed = 12;
                    break;
                }
                case 43: {
                    seed = 84;
                    break;
                }
                case 44: {
                    seed = 28;
                    break;
                }
                case 45: {
                    seed = 241;
                    break;
                }
                case 46: {
                    seed = 95;
                    break;
                }
                case 47: {
                    seed = 184;
                    break;
                }
                case 48: {
                    seed = 165;
                    break;
                }
                case 49: {
                    seed = 18;
                    break;
                }
                case 50: {
                    seed = 150;
                    break;
                }
                case 51: {
                    seed = 243;
                    break;
                }
                case 52: {
                    seed = 116;
                    break;
                }
                case 53: {
                    seed = 226;
                    break;
                }
                case 54: {
                    seed = 85;
                    break;
                }
                case 55: {
                    seed = 246;
                    break;
                }
                case 56: {
                    seed = 245;
                    break;
                }
                case 57: {
                    seed = 69;
                    break;
                }
                case 58: {
                    seed = 61;
                    break;
                }
                case 59: {
                    seed = 91;
                    break;
                }
                case 60: {
                    seed = 88;
                    break;
                }
                case 61: {
                    seed = 233;
                    break;
                }
                case 62: {
                    seed = 27;
                    break;
                }
                case 63: {
                    seed = 188;
                    break;
                }
                case 64: {
                    seed = 231;
                    break;
                }
                case 65: {
                    seed = 54;
                    break;
                }
                case 66: {
                    seed = 185;
                    break;
                }
                case 67: {
                    seed = 73;
                    break;
                }
                case 68: {
                    seed = 49;
                    break;
                }
                case 69: {
                    seed = 71;
                    break;
                }
                case 70: {
                    seed = 44;
                    break;
                }
                case 71: {
                    seed = 206;
                    break;
                }
                case 72: {
                    seed = 1;
                    break;
                }
                case 73: {
                    seed = 239;
                    break;
                }
                case 74: {
                    seed = 77;
                    break;
                }
                case 75: {
                    seed = 66;
                    break;
                }
                case 76: {
                    seed = 118;
                    break;
                }
                case 77: {
                    seed = 163;
                    break;
                }
                case 78: {
                    seed = 181;
                    break;
                }
                case 79: {
                    seed = 10;
                    break;
                }
                case 80: {
                    seed = 202;
                    break;
                }
                case 81: {
                    seed = 192;
                    break;
                }
                case 82: {
                    seed = 251;
                    break;
                }
                case 83: {
                    seed = 2;
                    break;
                }
                case 84: {
                    seed = 8;
                    break;
                }
                case 85: {
                    seed = 31;
                    break;
                }
                case 86: {
                    seed = 30;
                    break;
                }
                case 87: {
                    seed = 7;
                    break;
                }
                case 88: {
                    seed = 164;
                    break;
                }
                case 89: {
                    seed = 58;
                    break;
                }
                case 90: {
                    seed = 111;
                    break;
                }
                case 91: {
                    seed = 178;
                    break;
                }
                case 92: {
                    seed = 76;
                    break;
                }
                case 93: {
                    seed = 250;
                    break;
                }
                case 94: {
                    seed = 56;
                    break;
                }
                case 95: {
                    seed = 20;
                    break;
                }
                case 96: {
                    seed = 89;
                    break;
                }
                case 97: {
                    seed = 254;
                    break;
                }
                case 98: {
                    seed = 208;
                    break;
                }
                case 99: {
                    seed = 92;
                    break;
                }
                case 100: {
                    seed = 107;
                    break;
                }
                case 101: {
                    seed = 23;
                    break;
                }
                case 102: {
                    seed = 64;
                    break;
                }
                case 103: {
                    seed = 252;
                    break;
                }
                case 104: {
                    seed = 47;
                    break;
                }
                case 105: {
                    seed = 179;
                    break;
                }
                case 106: {
                    seed = 139;
                    break;
                }
                case 107: {
                    seed = 112;
                    break;
                }
                case 108: {
                    seed = 242;
                    break;
                }
                case 109: {
                    seed = 59;
                    break;
                }
                case 110: {
                    seed = 126;
                    break;
                }
                case 111: {
                    seed = 183;
                    break;
                }
                case 112: {
                    seed = 199;
                    break;
                }
                case 113: {
                    seed = 187;
                    break;
                }
                case 114: {
                    seed = 32;
                    break;
                }
                case 115: {
                    seed = 43;
                    break;
                }
                case 116: {
                    seed = 36;
                    break;
                }
                case 117: {
                    seed = 121;
                    break;
                }
                case 118: {
                    seed = 5;
                    break;
                }
                case 119: {
                    seed = 114;
                    break;
                }
                case 120: {
                    seed = 247;
                    break;
                }
                case 121: {
                    seed = 38;
                    break;
                }
                case 122: {
                    seed = 90;
                    break;
                }
                case 123: {
                    seed = 70;
                    break;
                }
                case 124: {
                    seed = 22;
                    break;
                }
                case 125: {
                    seed = 218;
                    break;
                }
                case 126: {
                    seed = 234;
                    break;
                }
                case 127: {
                    seed = 170;
                    break;
                }
                case 128: {
                    seed = 172;
                    break;
                }
                case 129: {
                    seed = 196;
                    break;
                }
                case 130: {
                    seed = 57;
                    break;
                }
                case 131: {
                    seed = 140;
                    break;
                }
                case 132: {
                    seed = 154;
                    break;
                }
                case 133: {
                    seed = 193;
                    break;
                }
                case 134: {
                    seed = 15;
                    break;
                }
                case 135: {
                    seed = 94;
                    break;
                }
                case 136: {
                    seed = 137;
                    break;
                }
                case 137: {
                    seed = 113;
                    break;
                }
                case 138: {
                    seed = 253;
                    break;
                }
                case 139: {
                    seed = 222;
                    break;
                }
                case 140: {
                    seed = 147;
                    break;
                }
                case 141: {
                    seed = 145;
                    break;
                }
                case 142: {
                    seed = 161;
                    break;
                }
                case 143: {
                    seed = 216;
                    break;
                }
                case 144: {
                    seed = 213;
                    break;
                }
                case 145: {
                    seed = 171;
                    break;
                }
                case 146: {
                    seed = 237;
                    break;
                }
                case 147: {
                    seed = 175;
                    break;
                }
                case 148: {
                    seed = 75;
                    break;
                }
                case 149: {
                    seed = 225;
                    break;
                }
                case 150: {
                    seed = 157;
                    break;
                }
                case 151: {
                    seed = 173;
                    break;
                }
                case 152: {
                    seed = 33;
                    break;
                }
                case 153: {
                    seed = 108;
                    break;
                }
                case 154: {
                    seed = 72;
                    break;
                }
                case 155: {
                    seed = 25;
                    break;
                }
                case 156: {
                    seed = 148;
                    break;
                }
                case 157: {
                    seed = 46;
                    break;
                }
                case 158: {
                    seed = 160;
                    break;
                }
                case 159: {
                    seed = 122;
                    break;
                }
                case 160: {
                    seed = 151;
                    break;
                }
                case 161: {
                    seed = 141;
                    break;
                }
                case 162: {
                    seed = 130;
                    break;
                }
                case 163: {
                    seed = 67;
                    break;
                }
                case 164: {
                    seed = 255;
                    break;
                }
                case 165: {
                    seed = 248;
                    break;
                }
                case 166: {
                    seed = 190;
                    break;
                }
                case 167: {
                    seed = 152;
                    break;
                }
                case 168: {
                    seed = 55;
                    break;
                }
                case 169: {
                    seed = 144;
                    break;
                }
                case 170: {
                    seed = 182;
                    break;
                }
                case 171: {
                    seed = 156;
                    break;
                }
                case 172: {
                    seed = 96;
                    break;
                }
                case 173: {
                    seed = 186;
                    break;
                }
                case 174: {
                    seed = 105;
                    break;
                }
                case 175: {
                    seed = 19;
                    break;
                }
                case 176: {
                    seed = 214;
                    break;
                }
                case 177: {
                    seed = 174;
                    break;
                }
                case 178: {
                    seed = 9;
                    break;
                }
                case 179: {
                    seed = 220;
                    break;
                }
                case 180: {
                    seed = 133;
                    break;
                }
                case 181: {
                    seed = 162;
                    break;
                }
                case 182: {
                    seed = 41;
                    break;
                }
                case 183: {
                    seed = 106;
                    break;
                }
                case 184: {
                    seed = 238;
                    break;
                }
                case 185: {
                    seed = 120;
                    break;
                }
                case 186: {
                    seed = 50;
                    break;
                }
                case 187: {
                    seed = 86;
                    break;
                }
                case 188: {
                    seed = 191;
                    break;
                }
                case 189: {
                    seed = 102;
                    break;
                }
                case 190: {
                    seed = 115;
                    break;
                }
                case 191: {
                    seed = 168;
                    break;
                }
                case 192: {
                    seed = 129;
                    break;
                }
                case 193: {
                    seed = 205;
                    break;
                }
                case 194: {
                    seed = 65;
                    break;
                }
                case 195: {
                    seed = 159;
                    break;
                }
                case 196: {
                    seed = 249;
                    break;
                }
                case 197: {
                    seed = 93;
                    break;
                }
                case 198: {
                    seed = 51;
                    break;
                }
                case 199: {
                    seed = 169;
                    break;
                }
                case 200: {
                    seed = 6;
                    break;
                }
                case 201: {
                    seed = 230;
                    break;
                }
                case 202: {
                    seed = 201;
                    break;
                }
                case 203: {
                    seed = 45;
                    break;
                }
                case 204: {
                    seed = 24;
                    break;
                }
                case 205: {
                    seed = 68;
                    break;
                }
                case 206: {
                    seed = 207;
                    break;
                }
                case 207: {
                    seed = 195;
                    break;
                }
                case 208: {
                    seed = 37;
                    break;
                }
                case 209: {
                    seed = 26;
                    break;
                }
                case 210: {
                    seed = 210;
                    break;
                }
                case 211: {
                    seed = 198;
                    break;
                }
                case 212: {
                    seed = 39;
                    break;
                }
                case 213: {
                    seed = 79;
                    break;
                }
                case 214: {
                    seed = 78;
                    break;
                }
                case 215: {
                    seed = 62;
                    break;
                }
                case 216: {
                    seed = 219;
                    break;
                }
                case 217: {
                    seed = 228;
                    break;
                }
                case 218: {
                    seed = 63;
                    break;
                }
                case 219: {
                    seed = 217;
                    break;
                }
                case 220: {
                    seed = 53;
                    break;
                }
                case 221: {
                    seed = 48;
                    break;
                }
                case 222: {
                    seed = 143;
                    break;
                }
                case 223: {
                    seed = 109;
                    break;
                }
                case 224: {
                    seed = 124;
                    break;
                }
                case 225: {
                    seed = 232;
                    break;
                }
                case 226: {
                    seed = 127;
                    break;
                }
                case 227: {
                    seed = 235;
                    break;
                }
                case 228: {
                    seed = 4;
                    break;
                }
                case 229: {
                    seed = 21;
                    break;
                }
                case 230: {
                    seed = 138;
                    break;
                }
                case 231: {
                    seed = 100;
                    break;
                }
                case 232: {
                    seed = 200;
                    break;
                }
                case 233: {
                    seed = 135;
                    break;
                }
                case 234: {
                    seed = 146;
                    break;
                }
                case 235: {
                    seed = 224;
                    break;
                }
                case 236: {
                    seed = 103;
                    break;
                }
                case 237: {
                    seed = 204;
                    break;
                }
                case 238: {
                    seed = 117;
                    break;
                }
                case 239: {
                    seed = 128;
                    break;
                }
                case 240: {
                    seed = 81;
                    break;
                }
                case 241: {
                    seed = 123;
                    break;
                }
                case 242: {
                    seed = 155;
                    break;
                }
                case 243: {
                    seed = 110;
                    break;
                }
                case 244: {
                    seed = 167;
                    break;
                }
                case 245: {
                    seed = 83;
                    break;
                }
                case 246: {
                    seed = 35;
                    break;
                }
                case 247: {
                    seed = 203;
                    break;
                }
                case 248: {
                    seed = 149;
                    break;
                }
                case 249: {
                    seed = 104;
                    break;
                }
                case 250: {
                    seed = 74;
                    break;
                }
                case 251: {
                    seed = 29;
                    break;
                }
                case 252: {
                    seed = 136;
                    break;
                }
                case 253: {
                    seed = 97;
                    break;
                }
                case 254: {
                    seed = 211;
                    break;
                }
                // Byte value 255 is the only value not matched by a case above.
                default: {
                    seed = 52;
                    break;
                }
            }
            // Only the low 16 bits of mask XOR key are used below, one byte for each position
            // parity.
            int mixed = mask ^ key;
            // The low byte minus the seed is wrapped into 0 to 255; mixed 0x1234 with seed 60
            // gives 0x34 - 60 = -8, which becomes 248.
            int evenKey = (mixed & 0xFF) - seed;
            if (evenKey < 0) {
                evenKey += 256;
            }
            // The second byte is wrapped in the same way; for mixed 0x1234 with seed 60, 0x12 - 60
            // = -42 becomes 214.
            int oddKey = ((mixed & 0xFFFF) >>> 8) - seed;
            if (oddKey < 0) {
                oddKey += 256;
            }
            int position = 0;
            while (position < chars.length) {
                // Even positions use evenKey and odd positions use oddKey, so two independent key
                // streams interleave across the string.
                if (position % 2 == 0) {
                    chars[position] = (char) (chars[position] ^ evenKey);
                    // After the XOR, the key is rotated right by 3 within 8 bits and mixed with
                    // the character just unmasked, so each output depends on all earlier
                    // characters of the same parity; 248 rotates to 31 before that XOR.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xFF;
                } else {
                    // The odd stream updates the same way, from its own previous key and the
                    // character just unmasked at that odd position.
                    chars[position] = (char) (chars[position] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xFF;
                }
                ++position;
            }
            // The interned result is stored, so later calls with the same index return it without
            // unmasking again.
            decodedStrings[index] = new String(chars).intern();
        }
        return decodedStrings[index];
    }

    /**
     * The cast to T is erased at run time, so no ClassCastException occurs and the original
     * throwable, checked or not, is thrown unchanged; the RuntimeException return type lets
     * callers write throw rethrow(t), though the method never returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // The table holds exactly two entries, one per chunk; a third chunk would overflow this
        // array.
        String[] strings = new String[2];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        // The first chunk's length is fixed at 17, and each later length is read from the
        // character that precedes its chunk.
        char chunkLength = '\u0011';
        // Starting at -1 makes the increment at the top of the loop give 0 for the first chunk and
        // step over the length character for each later chunk.
        int offset = -1;
        while (true) {
            ++offset;
            // Each chunk is the chunkLength characters starting at offset, copied into a new array
            // before unmasking.
            char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
            int position = 0;
            // chunks of at most one character are unmasked before the length is checked
            boolean unmaskFirst = chars.length <= 1;
            while (unmaskFirst || position < chars.length) {
                unmaskFirst = false;
                int mask;
                // The mask cycles with period seven over the position within the chunk, and the
                // value applied is 25 XOR that mask.
                switch (position % 7) {
                    case 0: {
                        mask = 69;
                        break;
                    }
                    case 1: {
                        mask = 2;
                        break;
                    }
                    case 2: {
                        mask = 103;
                        break;
                    }
                    case 3: {
                        mask = 119;
                        break;
                    }
                    case 4: {
                        mask = 88;
                        break;
                    }
                    case 5: {
                        mask = 105;
                        break;
                    }
                    default: {
                        mask = 54;
                        break;
                    }
                }
                // The same XOR applied twice restores a character, since XOR is its own inverse.
                chars[position] = (char) (chars[position] ^ (25 ^ mask));
                position++;
            }
            // Chunks are stored in the order they appear, so a chunk's table index is its position
            // in the packed string.
            strings[count++] = new String(chars).intern();
            // offset moves onto the next length character, and the loop stops once it reaches or
            // passes the end of the packed string.
            if ((offset += chunkLength) >= packedLength) {
                break;
            }
            // The length character is used as its unsigned value, from 0 to 65535, as the size of
            // the next chunk.
            chunkLength = packed.charAt(offset);
        }
        // The unmasked table is published; the cache gets the same length with every slot null, so
        // each entry is decoded on its first request.
        encodedStrings = strings;
        decodedStrings = new String[2];
    }
}
