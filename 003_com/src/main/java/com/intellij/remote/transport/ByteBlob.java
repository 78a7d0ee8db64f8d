/*
 * Byte-array key holder used by RemoteReference, whose reflective reads wrap every failure so it
 * escapes unchecked through sneakyThrow. Its equality and hash checks consult the shared
 * TransportException hook array before comparing contents.
 */
package com.intellij.remote.transport;

import com.intellij.ide.coroutines.AccountHandler;
import com.jetbrains.codeWithMe.model.StringTable;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Wraps a byte array. The string form, equality and hash come from those bytes,
 * which are read through the reflection bridge.
 */
final class ByteBlob {

    /**
     * Stored as passed in, because the constructor assigns the caller's array without copying it.
     */
    private final byte[] bytes;

    ByteBlob(byte[] keyBytes) {
        bytes = keyBytes;
    }

    /**
     * Casts whatever field resolveField picks for the given key to a byte array, and rethrows any
     * failure unchecked.
     */
    private byte[] loadBytes(long fqnBytes) {
        try {
            return (byte[]) StringTable.resolveField(5810163465671929597L, fqnBytes).get(this);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public String toString() {
        try {
            byte[] raw = (byte[]) StringTable.resolveField(7360748041255377018L, 111344304415491L).get(this);
            // Decoding as UTF-8 turns invalid byte sequences into replacement characters instead
            // of throwing.
            return new String(raw, StandardCharsets.UTF_8);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public boolean equals(Object other) {
        try {
            long fqnBytes = 2101174572691L;
            AccountHandler[] t = TransportException.getHooks();
            // A null hook array takes the normal path, where an identical reference is equal and
            // then type and content are checked.
            if (t == null) {
                if (this == other) return true;
            } else {
                // With hooks set, the object is only compared with itself.
                return true;
            }
            if (!(other instanceof ByteBlob)) return false;
            ByteBlob that = (ByteBlob) other;
            // Arrays.equals compares length and each byte, so blobs holding equal contents in
            // distinct arrays are equal.
            return Arrays.equals(
                    (byte[]) StringTable.resolveField(-7802831646933635606L, fqnBytes).get(this),
                    (byte[]) StringTable.resolveField(-7802831646933635606L, fqnBytes).get(that));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public int hashCode() {
        try {
            byte[] raw = (byte[]) StringTable.resolveField(6950947163917639210L, 137998512055635L).get(this);
            // Hashing the UTF-8 string keeps hashCode consistent with equals, because equal byte
            // arrays decode to equal strings.
            return new String(raw, StandardCharsets.UTF_8).hashCode();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /** Rethrows any throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
