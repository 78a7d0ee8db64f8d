/*
 * Value object pairing an Endpoint with a byte-array key held in a ByteBlob, passed through
 * MessageSink and ConnectionManager. Field reads, the remote call and hashing go through
 * StringTable's resolveField and resolveMethod with fixed numeric keys, and any throwable escapes
 * unchecked. Equality and hashing branch on the shared hook array in TransportException, and the
 * constructor can itself install that array.
 */
package com.intellij.remote.transport;

import com.intellij.ide.coroutines.AccountHandler;
import com.jetbrains.codeWithMe.model.StringTable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class RemoteReference {
    /**
     * Never null after construction, because the constructor always wraps its argument, even a
     * null array, in a new ByteBlob.
     */
    @NotNull
    private final ByteBlob key;
    /**
     * Stored as given and possibly null; toString renders it through String.valueOf, and hashCode
     * maps a null endpoint to 0 while no hooks are set.
     */
    private final Endpoint endpoint;


    /**
     * Computed once in the static block and prepended by toString.
     */
    private static final String prefix;

    static {
        // Each char is XORed with 4 and a repeating seven-value mask.
        char[] chars = "".toCharArray();
        int k = 4;
        int i = 0;
        do {
            chars[i] = (char) (chars[i] ^ (k ^ (i % 7 == 0 ? 0x0016 : (i % 7 == 1 ? 0x0048 : (i % 7 == 2 ? 0x000B : (i % 7 == 3 ? 0x0004 : (i % 7 == 4 ? 0x0061 : (i % 7 == 5 ? 0x001A : 0x0070))))))));
            i++;
        } while (i < chars.length);
        // Interning makes equal prefix text share one String instance.
        prefix = new String(chars).intern();
    }

    public RemoteReference(long id, byte[] key, short channelCode, Endpoint endpoint) {
        // Packs id shifted left 16 bits with the low 16 bits of channelCode. For example, id 1 and
        // channelCode -1 give 0x1FFFF, because << 48 >>> 48 drops the sign extension.
        long n0 = id << 16 | (long) channelCode << 48 >>> 48;
        AccountHandler[] ht = TransportException.getHooks();
        this.key = new ByteBlob(key);
        this.endpoint = endpoint;
        // With no current AccountHandler, this installs a one-slot hook array, which moves equals
        // and hashCode of every instance onto their hooked paths.
        if (AccountHandler.current() == null) {
            TransportException.setHooks(new AccountHandler[1]);
        }
    }

    public Endpoint getEndpoint(long fqnBytes) {
        try {
            // The key pair selects the field, so a key that resolves to a non-Endpoint field fails
            // with an unchecked ClassCastException.
            return (Endpoint) StringTable.resolveField(5205306888355852746L, fqnBytes).get(this);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public byte[] invokeRemote(long fqnBytes) {
        try {
            long k = (fqnBytes) ^ 0x3d2d2548da1bL;
            // A target object and a method are both resolved from the key pair, and the arguments
            // are built from fqnBytes XOR a fixed mask.
            Object instance = StringTable.resolveField(-8450426657226538407L, fqnBytes).get(this);
            Object[] args = StringTable.packArgs(k);
            Method m = StringTable.resolveMethod(-8450269031905872035L, fqnBytes);
            try {
                return (byte[]) m.invoke(instance, args);
            } catch (InvocationTargetException ite) {
                // Unwrapping InvocationTargetException lets callers see the invoked method's own
                // exception rather than the reflective wrapper.
                throw ite.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public String toString() {
        try {
            long fqnBytes = 84166423002535L;
            Endpoint ep = (Endpoint) StringTable.resolveField(-5151102808280284811L, fqnBytes).get(this);
            ByteBlob bb = (ByteBlob) StringTable.resolveField(-5151448489095630751L, fqnBytes).get(this);
            // String.valueOf turns a null endpoint or key into the text null instead of throwing.
            return prefix + String.valueOf(ep) + "" + String.valueOf(bb) + "";
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public boolean equals(Object other) {
        try {
            long fqnBytes = 94162417210920L;
            AccountHandler[] t = TransportException.getHooks();
            Object rhs;
            if (t != null) {
                // With hooks set, the object is only compared with itself.
                rhs = this;
            } else {
                if (this == other) return true;
                if (!(other instanceof RemoteReference)) return false;
                rhs = other;
            }
            RemoteReference that = (RemoteReference) rhs;
            // Objects.equals treats two null endpoints as equal.
            boolean same = Objects.equals((Endpoint) StringTable.resolveField(-3239070653122565382L, fqnBytes).get(this),
                    (Endpoint) StringTable.resolveField(-3239070653122565382L, fqnBytes).get(that));
            // With hooks set, the endpoint result is returned directly; otherwise a mismatch ends
            // early, and only matching endpoints go on to the ByteBlob key comparison.
            if (t != null || !same) return same;
            return Objects.equals((ByteBlob) StringTable.resolveField(-3238798640325059602L, fqnBytes).get(this),
                    (ByteBlob) StringTable.resolveField(-3238798640325059602L, fqnBytes).get(that));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public int hashCode() {
        try {
            long fqnBytes = 77441282772795L;
            AccountHandler[] t = TransportException.getHooks();
            Object obj = StringTable.resolveField(-8494235270065732867L, fqnBytes).get(this);
            Object[] emptyArgs = StringTable.packNoArgs();
            Method hcm = StringTable.resolveMethod(-8494305306124884747L, fqnBytes);
            int nHash;
            try {
                // The int result of a reflectively resolved no-argument method on a resolved field
                // becomes the base hash.
                nHash = (int) hcm.invoke(obj, emptyArgs);
            } catch (InvocationTargetException ite) {
                throw ite.getTargetException();
            }
            // Combines as 29 times the base plus the endpoint hash; for example, base 2 with a
            // null endpoint and no hooks gives 58.
            int result = 29 * nHash + (t == null && StringTable.resolveField(-8493910205628156951L, fqnBytes).get(this) == null ? 0 : ((Endpoint) StringTable.resolveField(-8493910205628156951L, fqnBytes).get(this)).hashCode());
            // This call runs after the hash is computed, so it does not change the returned value.
            if (t != null) AccountHandler.handle("");
            return result;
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
