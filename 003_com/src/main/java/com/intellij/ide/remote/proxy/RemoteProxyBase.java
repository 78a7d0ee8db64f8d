/*
 * Forwards calls from a remote-object proxy to helpers that are looked up at run time. Most
 * methods pass the call's id to StringTable to find a field and a Method, read the receiver from
 * this object or from a static field, invoke the method reflectively, and return its result. The
 * static SwitchMap array is shared by every instance and switches branches in currentActionEvent,
 * resolveTarget and throwFormatted. The static initializer fills encodedStrings before any method
 * runs, and decodeString turns those entries into cached strings on demand.
 */
package com.intellij.ide.remote.proxy;

import com.intellij.ide.fusproxy.EventGroup;
import com.intellij.ide.fusproxy.EventMeta;
import com.intellij.ide.notifications.bridge.Callback;
import com.intellij.ide.remote.GuestAccessModel;
import com.intellij.ide.remote.LicenseDialog;
import com.intellij.ide.remote.ListPresenter;
import com.intellij.ide.remote.Notifier;
import com.intellij.ide.remote.PanelModel;
import com.intellij.ide.remote.PanelModel2;
import com.intellij.ide.remote.ReadyFlag;
import com.intellij.ide.remote.ReflectiveFlipRunner;
import com.intellij.ide.remote.ReflectiveRunner;
import com.intellij.ide.remote.RemoteChannel;
import com.intellij.ide.remote.RemoteObject;
import com.intellij.ide.remote.RemoteSource;
import com.intellij.ide.remote.RemoteStub;
import com.intellij.ide.remote.Runner;
import com.intellij.ide.remote.StateHolder;
import com.jetbrains.codeWithMe.model.StringTable;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Abstract proxy over a target of type M that is itself a RemoteObject, so proxies can wrap other
 * RemoteObject values.
 */
public abstract class RemoteProxyBase<M extends RemoteObject> implements RemoteObject {
    /**
     * Wrapped object given to the constructor; it is final and visible to subclasses.
     */
    protected final M target;
    /**
     * Static and shared by every instance, and reset to null by the static initializer; while it
     * is null the methods that read it take their ordinary branches.
     */
    private static int[] SwitchMap;
    /**
     * Holds the four raw entries produced by the static initializer, which decodeString reads by
     * slot.
     */
    private static final String[] encodedStrings;
    /**
     * Cache of decoded strings, one slot per entry of encodedStrings, filled lazily by
     * decodeString.
     */
    private static final String[] decodedStrings;

    // Decodes the packed string tables; every chunk is preceded by its length.
    static {
        // Four slots hold the chunks of both packed tables together; count is the next free slot.
        String[] decoded = new String[4];
        int count = 0;
        // Clears the shared flag array before anything else, so the null-flag branches are the
        // default.
        setSwitchMap(null);
        String packed = "";
        int packedLength = "".length();
        // The first chunk's length comes from this char's numeric value; later lengths are read
        // from the packed text itself.
        char chunkLength = '*';
        // Starts at -1 because the loop increments pos before each chunk, which also steps over
        // the length char that precedes every chunk after the first.
        int pos = -1;
        // Salt for the first table; the second table switches to another salt.
        int salt = 74;
        boolean lastTable = false;
        while (true) {
            pos++;
            // Copies exactly chunkLength chars starting after the length marker.
            char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
            int j = 0;
            // The do-while transforms at least one char, so every chunk must be non-empty.
            do {
                int mix;
                // The XOR mask cycles through seven constants by position; for example, with salt
                // 74 the char at j = 8 uses mix 127 (8 % 7 = 1), so it is XORed with 74 ^ 127 =
                // 53.
                switch (j % 7) {
                    case 0:
                        mix = 104;
                        break;
                    case 1:
                        mix = 127;
                        break;
                    case 2:
                        mix = 5;
                        break;
                    case 3:
                        mix = 23;
                        break;
                    case 4:
                        mix = 110;
                        break;
                    case 5:
                        mix = 35;
                        break;
                    default:
                        mix = 64;
                        break;
                }
                chars[j] = (char) (chars[j] ^ (salt ^ mix));
                j++;
            } while (j < chars.length);
            // Interning makes equal decoded entries share one instance; the slot order follows the
            // chunk order.
            decoded[count++] = new String(chars).intern();
            // Moves past the chunk; if text remains, the char at the new position is the next
            // chunk's length and the loop skips over it.
            if ((pos += chunkLength) < packedLength) {
                chunkLength = packed.charAt(pos);
                continue;
            }
            // When the first table is exhausted, the second is loaded with its own salt and first
            // length; lastTable stops the loop after the second table.
            if (lastTable) {
                break;
            }
            packed = "";
            packedLength = "".length();
            chunkLength = '\t';
            pos = -1;
            salt = 85;
            lastTable = true;
        }
        // Entries from both tables end up in this one array, in the order they were decoded.
        encodedStrings = decoded;
        // Empty cache of the same size, so that decodeString's slot indexes line up with
        // encodedStrings.
        decodedStrings = new String[4];
    }

    /**
     * Stores the wrapped object; no lookups happen until a method is called.
     */
    protected RemoteProxyBase(M target) {
        this.target = target;
    }

    /**
     * Reads a field, found by a fixed constant and the child id, from this proxy and returns it as
     * a RemoteObject. Any failure, including a wrong cast, is rethrown unchecked through
     * sneakyThrow.
     */
    public RemoteObject getChild(long child) {
        try {
            return (RemoteObject) StringTable.resolveField(7750425942769126009L, child).get(this);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Nullable
    protected ActionEvent currentActionEvent(long id, short index) {
        // Packs id into the upper bits and index into the low 16 bits; for example, id 3 and index
        // -1 give (3 << 16) | 0xFFFF = 0x3FFFF, and the top 16 bits of id are shifted out.
        long key = id << 16 | (long) index << 48 >>> 48;
        int[] flags = getSwitchMap();
        // EventQueue.getCurrentEvent gives the event being dispatched on the event dispatch
        // thread, and null on other threads.
        AWTEvent event = EventQueue.getCurrentEvent();
        // While the shared flags are null, anything other than an ActionEvent, including null,
        // yields null. When the flags are set, the current event is returned cast to ActionEvent.
        if (flags == null && !(event instanceof ActionEvent)) {
            return null;
        }
        return (ActionEvent) event;
    }

    @Override
    @NotNull
    public Callback getModel(long id) {
        try {
            // XOR with zero leaves the id unchanged, so the helper receives the caller's id as
            // given.
            long key = id ^ 0L;
            Object receiver = StringTable.resolveField(-2024296258033532386L, id).get(this);
            Object[] args = StringTable.packArgs(key);
            Method method = StringTable.resolveMethod(-1977878443157849718L, id);
            Callback result;
            try {
                result = (Callback) method.invoke(receiver, args);
            } catch (InvocationTargetException ex) {
                // Unwraps the reflective wrapper so that the caller sees the helper's own
                // exception, which the outer catch then rethrows unchecked.
                throw ex.getTargetException();
            }
            // For a non-negative id a null result triggers a second static helper, called with 0;
            // the null is still returned afterwards.
            if (id >= 0L && result == null) {
                Object[] args2 = StringTable.packArgs(0);
                Method method2 = StringTable.resolveMethod(-2050020968847325407L, id);
                try {
                    method2.invoke(null, args2);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            }
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NotNull
    protected EventGroup findValue(long id, short fid) {
        try {
            // Same packing as in currentActionEvent: id shifted left by 16, with fid's 16 bits in
            // the low end.
            long key = id << 16 | (long) fid << 48 >>> 48;
            // The helper receives the packed key XORed with a fixed constant, not the packed key
            // itself.
            long innerKey = key ^ 0x6a6a714f2b07L;
            // A static int array that maps a Callback's ordinal to a case number.
            int[] ordinals = (int[]) StringTable.resolveField(-3995834631963626533L, key).get(null);
            Object[] args = StringTable.packArgs(innerKey);
            Method method = StringTable.resolveMethod(-3996911732552511677L, key);
            Callback callback;
            try {
                callback = (Callback) method.invoke(this, args);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            EventGroup group;
            // Ordinals mapped to 1 or 2 select the two static fields; any other mapping throws
            // IncompatibleClassChangeError, and an ordinal beyond the array throws
            // ArrayIndexOutOfBoundsException.
            switch (ordinals[callback.ordinal()]) {
                case 1:
                    group = (EventGroup) StringTable.resolveField(-3466049970633773329L, key).get(null);
                    break;
                case 2:
                    group = (EventGroup) StringTable.resolveField(-3607879321371434421L, key).get(null);
                    break;
                default:
                    throw new IncompatibleClassChangeError();
            }
            // When fid is negative and the chosen field holds null, a static helper is called with
            // 1 before the null is returned.
            if (fid < 0 && group == null) {
                Object[] args2 = StringTable.packArgs(1);
                Method method2 = StringTable.resolveMethod(-3995899445503857626L, key);
                try {
                    method2.invoke(null, args2);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            }
            return group;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Nullable
    public EventMeta lookupFactory(long id) {
        try {
            Object[] args = StringTable.packArgs(StringTable.resolveField(-6838380236294782737L, id).get(this), id ^ 0x376f201873c7L);
            Method method = StringTable.resolveMethod(-6839403154756184909L, id);
            try {
                return (EventMeta) method.invoke(null, args);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Nullable
    protected static EventMeta resolveTarget(@Nullable RemoteObject object, long id) {
        try {
            // After the XOR, mask keeps the upper 48 bits and index the low 16 bits; both are
            // passed to the later method call.
            long mixed = id ^ 0x2aab51177cdfL;
            long mask = mixed >>> 16;
            int index = (int) (mixed << 48 >>> 48);
            // Unchanged id, passed to the final static resolver.
            long code = id ^ 0L;
            int[] flags = getSwitchMap();
            boolean matched = object instanceof ReflectiveRunner;
            // With the flags set, every stage is skipped, so only the ReflectiveRunner test
            // survives and it leads straight to the last block below.
            if (flags == null) {
                if (matched) {
                    return (EventMeta) StringTable.resolveField(-3267517138460406661L, id).get(null);
                }
                matched = object instanceof LicenseDialog;
            }
            // Stages guarded by id > 0 are skipped for zero and negative ids, and their matched
            // value carries over. For example, with id 0 a LicenseDialog match reaches the id >= 0
            // stage and returns the field tested next for GuestAccessModel.
            if (id > 0L && flags == null) {
                if (matched) {
                    return (EventMeta) StringTable.resolveField(-2937094660380591447L, id).get(null);
                }
                matched = object instanceof GuestAccessModel;
            }
            if (id >= 0L && flags == null) {
                if (matched) {
                    return (EventMeta) StringTable.resolveField(-2936925212159188050L, id).get(null);
                }
                // For a positive id, this and the next stage return the same static field for
                // GuestAccessModel and RemoteSource.
                matched = object instanceof RemoteSource;
            }
            if (id > 0L && flags == null) {
                if (matched) {
                    return (EventMeta) StringTable.resolveField(-2936925212159188050L, id).get(null);
                }
                matched = object instanceof StateHolder;
            }
            if (id > 0L && flags == null) {
                if (matched) {
                    return (EventMeta) StringTable.resolveField(-3267572899158698490L, id).get(null);
                }
                matched = object instanceof RemoteChannel;
            }
            if (id > 0L && flags == null) {
                if (matched) {
                    return (EventMeta) StringTable.resolveField(-2937045275149346681L, id).get(null);
                }
                matched = object instanceof ReflectiveFlipRunner;
            }
            if (id > 0L && flags == null) {
                if (matched) {
                    return (EventMeta) StringTable.resolveField(-3267497761913546288L, id).get(null);
                }
                matched = object instanceof RemoteStub;
            }
            // The RemoteStub and PanelModel stages share one static field as well.
            if (id > 0L && flags == null) {
                if (matched) {
                    return (EventMeta) StringTable.resolveField(-3039670055980362621L, id).get(null);
                }
                matched = object instanceof PanelModel;
            }
            if (id >= 0L && flags == null) {
                if (matched) {
                    return (EventMeta) StringTable.resolveField(-3039670055980362621L, id).get(null);
                }
                matched = object instanceof PanelModel2;
            }
            // Instead of returning a static field, this stage calls a method on the object with
            // mask, a static field and the short index, then passes the RemoteObject result and
            // the id to a static resolver.
            if (id > 0L && flags == null) {
                if (matched) {
                    Object[] args = StringTable.packArgs(mask, StringTable.resolveField(-3114150765486747231L, id).get(null), (short) index);
                    Method method = StringTable.resolveMethod(-3157323333570368836L, id);
                    Object resolved;
                    try {
                        resolved = method.invoke(object, args);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    Object[] targetArgs = StringTable.packArgs((RemoteObject) resolved, code);
                    Method resolver = StringTable.resolveMethod(-3255336727634892940L, id);
                    try {
                        return (EventMeta) resolver.invoke(null, targetArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                }
                matched = object instanceof ListPresenter;
            }
            // The ListPresenter stage runs whenever the flags are null, whatever the id's sign,
            // and uses its own static field in the same two-call pattern.
            if (flags == null) {
                if (matched) {
                    Object[] args = StringTable.packArgs(mask, StringTable.resolveField(-3064527207206661284L, id).get(null), (short) index);
                    Method method = StringTable.resolveMethod(-3157323333570368836L, id);
                    Object resolved;
                    try {
                        resolved = method.invoke(object, args);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    Object[] targetArgs = StringTable.packArgs((RemoteObject) resolved, code);
                    Method resolver = StringTable.resolveMethod(-3255336727634892940L, id);
                    try {
                        return (EventMeta) resolver.invoke(null, targetArgs);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                }
                // Zero and negative ids end here by returning the object itself cast to EventMeta,
                // so for them the Notifier test below is never reached.
                if (id <= 0L) {
                    return (EventMeta) (Object) object;
                }
                matched = object instanceof Notifier;
            }
            // Reached for a positive id with the flags null, or for any id with the flags set; an
            // object that matches none of the types gives null.
            if (!matched) {
                return null;
            }
            // Same two-call pattern as above, using the field tied to the last tested type.
            Object[] args = StringTable.packArgs(mask, StringTable.resolveField(-3108150101934593171L, id).get(null), (short) index);
            Method method = StringTable.resolveMethod(-3157323333570368836L, id);
            Object resolved;
            try {
                resolved = method.invoke(object, args);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] targetArgs = StringTable.packArgs((RemoteObject) resolved, code);
            Method resolver = StringTable.resolveMethod(-3255336727634892940L, id);
            try {
                return (EventMeta) resolver.invoke(null, targetArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void notifyListeners(ReadyFlag fid, long id, Object value) {
        try {
            long key = id ^ 0L;
            Object receiver = StringTable.resolveField(5794455333575192988L, id).get(this);
            Object[] args = StringTable.packArgs(fid, key, value);
            Method method = StringTable.resolveMethod(6239442646089695499L, id);
            try {
                method.invoke(receiver, args);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public Object readValue(long index, ReadyFlag fid, short kid) {
        try {
            long key = index << 16 | (long) kid << 48 >>> 48;
            long mixed = key ^ 0L;
            // The unsigned shift drops the sign, so a negative index does not survive: index -1
            // comes back as 0x0000FFFFFFFFFFFF.
            long high = mixed >>> 16;
            int low = (int) (mixed << 48 >>> 48);
            Object receiver = StringTable.resolveField(-5908392116847505417L, key).get(this);
            Object[] args = StringTable.packArgs(high, fid, (short) low);
            Method method = StringTable.resolveMethod(-6273015638102698397L, key);
            try {
                return method.invoke(receiver, args);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public Runner bindFunction(ReadyFlag fromId, ReadyFlag toId, long mapper, Function map) {
        try {
            long key = mapper ^ 0L;
            Object receiver = StringTable.resolveField(1873812886644636663L, mapper).get(this);
            Object[] args = StringTable.packArgs(fromId, toId, key, map);
            Method method = StringTable.resolveMethod(1902279492128251194L, mapper);
            try {
                return (Runner) method.invoke(receiver, args);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public Runner bindBiFunction(ReadyFlag firstId, ReadyFlag secondId, long combiner, ReadyFlag cid, BiFunction combine) {
        try {
            long key = combiner ^ 0L;
            Object receiver = StringTable.resolveField(4340101943278214605L, combiner).get(this);
            Object[] args = StringTable.packArgs(firstId, secondId, key, cid, combine);
            Method method = StringTable.resolveMethod(4349531488812864593L, combiner);
            try {
                return (Runner) method.invoke(receiver, args);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public Runner addListener(long id, ReadyFlag cid, short tid, Consumer action) {
        try {
            long key = id << 16 | (long) tid << 48 >>> 48;
            long mixed = key ^ 0L;
            long high = mixed >>> 16;
            int low = (int) (mixed << 48 >>> 48);
            Object receiver = StringTable.resolveField(-8574552777511589641L, key).get(this);
            Object[] args = StringTable.packArgs(high, cid, (short) low, action);
            Method method = StringTable.resolveMethod(-8071477910819243016L, key);
            try {
                return (Runner) method.invoke(receiver, args);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public Runner addPairListener(long id, short tid, ReadyFlag acc, ReadyFlag cid, Consumer action) {
        try {
            long key = id << 16 | (long) tid << 48 >>> 48;
            long mixed = key ^ 0L;
            long high = mixed >>> 16;
            int low = (int) (mixed << 48 >>> 48);
            Object receiver = StringTable.resolveField(4119515673240377565L, key).get(this);
            Object[] args = StringTable.packArgs(high, (short) low, acc, cid, action);
            Method method = StringTable.resolveMethod(4550136707051144044L, key);
            try {
                return (Runner) method.invoke(receiver, args);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Always ends by throwing IllegalStateException; its message is a decoded format string filled
     * with two decoded arguments.
     */
    private static void throwFormatted(int code) {
        long key = 31190304311029L;
        int[] flags = getSwitchMap();
        // The arithmetic sums are slot selectors for decodeString, each combined with the
        // truncated key.
        String format = decodeString(251785470 + 21438, 251785470 + 24007, (int) key);
        Object[] args = new Object[2];
        args[0] = decodeString(251785470 + 21439, -251785470 - 32635, (int) key);
        // The second argument is chosen only while the shared flags are null: code 1 picks one
        // entry and every other code another. With the flags set it stays null.
        if (flags == null) {
            switch (code) {
                case 1:
                    args[1] = decodeString(251785470 + 21441, 251785470 + 8186, (int) key);
                    break;
                default:
                    args[1] = decodeString(251785470 + 21440, 251785470 + 27137, (int) key);
                    break;
            }
        }
        String message = String.format(format, args);
        throw new IllegalStateException(message);
    }

    /**
     * Replaces the shared flag array for every instance, which changes the branches taken by the
     * methods that read it.
     */
    public static void setSwitchMap(int[] flags) {
        SwitchMap = flags;
    }

    public static int[] getSwitchMap() {
        return SwitchMap;
    }

    /**
     * Returns its argument unchanged.
     */
    private static IllegalStateException passThrough(IllegalStateException exception) {
        return exception;
    }

    private static String decodeString(int index, int flag, int id) {
        // The slot must come out between 0 and 3, because both tables have four entries; any other
        // value throws ArrayIndexOutOfBoundsException.
        int slot = (index ^ id ^ 0x249) & 0xffff;
        // Decoding runs once per slot, and later calls return the cached string.
        if (decodedStrings[slot] == null) {
            char[] chars = encodedStrings[slot].toCharArray();
            int shift;
            // The starting shift is taken from a 256-entry table indexed by the low byte of the
            // first raw char, before any char is changed.
            switch (chars[0] & 0xff) {
                case 0: shift = 11; break;
                case 1: shift = 214; break;
                case 2: shift = 57; break;
                case 3: shift = 40; break;
                case 4: shift = 90; break;
                case 5: shift = 225; break;
                case 6: shift = 46; break;
                case 7: shift = 19; break;
                case 8: shift = 238; break;
                case 9: shift = 230; break;
                case 10: shift = 210; break;
                case 11: shift = 103; break;
                case 12: shift = 158; break;
                case 13: shift = 254; break;
                case 14: shift = 27; break;
                case 15: shift = 25; break;
                case 16: shift = 222; break;
                case 17: shift = 205; break;
                case 18: shift = 59; break;
                case 19: shift = 186; break;
                case 20: shift = 194; break;
                case 21: shift = 163; break;
                case 22: shift = 119; break;
                case 23: shift = 241; break;
                case 24: shift = 55; break;
                case 25: shift = 117; break;
                case 26: shift = 53; break;
                case 27: shift = 96; break;
                case 28: shift = 227; break;
                case 29: shift = 135; break;
                case 30: shift = 6; break;
                case 31: shift = 101; break;
                case 32: shift = 20; break;
                case 33: shift = 7; break;
                case 34: shift = 251; break;
                case 35: shift = 203; break;
                case 36: shift = 159; break;
                case 37: shift = 37; break;
                case 38: shift = 183; break;
                case 39: shift = 3; break;
                case 40: shift = 161; break;
                case 41: shift = 143; break;
                case 42: shift = 112; break;
                case 43: shift = 198; break;
                case 44: shift = 236; break;
                case 45: shift = 141; break;
                case 46: shift = 157; break;
                case 47: shift = 56; break;
                case 48: shift = 86; break;
                case 49: shift = 64; break;
                case 50: shift = 200; break;
                case 51: shift = 247; break;
                case 52: shift = 110; break;
                case 53: shift = 245; break;
                case 54: shift = 93; break;
                case 55: shift = 167; break;
                case 56: shift = 132; break;
                case 57: shift = 240; break;
                case 58: shift = 246; break;
                case 59: shift = 85; break;
                case 60: shift = 134; break;
                case 61: shift = 185; break;
                case 62: shift = 166; break;
                case 63: shift = 49; break;
                case 64: shift = 153; break;
                case 65: shift = 255; break;
                case 66: shift = 152; break;
                case 67: shift = 129; break;
                case 68: shift = 232; break;
                case 69: shift = 102; break;
                case 70: shift = 72; break;
                case 71: shift = 39; break;
                case 72: shift = 120; break;
                case 73: shift = 30; break;
                case 74: shift = 133; break;
                case 75: shift = 14; break;
                case 76: shift = 164; break;
                case 77: shift = 179; break;
                case 78: shift = 65; break;
                case 79: shift = 223; break;
                case 80: shift = 249; break;
                case 81: shift = 31; break;
                case 82: shift = 174; break;
                case 83: shift = 127; break;
                case 84: shift = 234; break;
                case 85: shift = 137; break;
                case 86: shift = 197; break;
                case 87: shift = 172; break;
                case 88: shift = 211; break;
                case 89: shift = 207; break;
                case 90: shift = 189; break;
                case 91: shift = 224; break;
                case 92: shift = 130; break;
                case 93: shift = 125; break;
                case 94: shift = 0; break;
                case 95: shift = 44; break;
                case 96: shift = 219; break;
                case 97: shift = 190; break;
                case 98: shift = 18; break;
                case 99: shift = 229; break;
                case 100: shift = 182; break;
                case 101: shift = 181; break;
                case 102: shift = 149; break;
                case 103: shift = 212; break;
                case 104: shift = 97; break;
                case 105: shift = 195; break;
                case 106: shift = 75; break;
                case 107: shift = 188; break;
                case 108: shift = 36; break;
                case 109: shift = 42; break;
                case 110: shift = 92; break;
                case 111: shift = 50; break;
                case 112: shift = 80; break;
                case 113: shift = 51; break;
                case 114: shift = 250; break;
                case 115: shift = 81; break;
                case 116: shift = 145; break;
                case 117: shift = 175; break;
                case 118: shift = 193; break;
                case 119: shift = 192; break;
                case 120: shift = 54; break;
                case 121: shift = 2; break;
                case 122: shift = 128; break;
                case 123: shift = 154; break;
                case 124: shift = 142; break;
                case 125: shift = 78; break;
                case 126: shift = 131; break;
                case 127: shift = 87; break;
                case 128: shift = 147; break;
                case 129: shift = 61; break;
                case 130: shift = 66; break;
                case 131: shift = 180; break;
                case 132: shift = 199; break;
                case 133: shift = 21; break;
                case 134: shift = 8; break;
                case 135: shift = 191; break;
                case 136: shift = 32; break;
                case 137: shift = 94; break;
                case 138: shift = 235; break;
                case 139: shift = 28; break;
                case 140: shift = 213; break;
                case 141: shift = 22; break;
                case 142: shift = 77; break;
                case 143: shift = 160; break;
                case 144: shift = 126; break;
                case 145: shift = 228; break;
                case 146: shift = 252; break;
                case 147: shift = 74; break;
                case 148: shift = 89; break;
                case 149: shift = 138; break;
                case 150: shift = 216; break;
                case 151: shift = 69; break;
                case 152: shift = 98; break;
                case 153: shift = 136; break;
                case 154: shift = 38; break;
                case 155: shift = 79; break;
                case 156: shift = 15; break;
                case 157: shift = 148; break;
                case 158: shift = 58; break;
                case 159: shift = 43; break;
                case 160: shift = 116; break;
                case 161: shift = 146; break;
                case 162: shift = 155; break;
                case 163: shift = 121; break;
                case 164: shift = 171; break;
                case 165: shift = 35; break;
                case 166: shift = 17; break;
                case 167: shift = 201; break;
                case 168: shift = 118; break;
                case 169: shift = 237; break;
                case 170: shift = 140; break;
                case 171: shift = 60; break;
                case 172: shift = 111; break;
                case 173: shift = 226; break;
                case 174: shift = 1; break;
                case 175: shift = 196; break;
                case 176: shift = 208; break;
                case 177: shift = 184; break;
                case 178: shift = 231; break;
                case 179: shift = 217; break;
                case 180: shift = 70; break;
                case 181: shift = 12; break;
                case 182: shift = 169; break;
                case 183: shift = 76; break;
                case 184: shift = 123; break;
                case 185: shift = 99; break;
                case 186: shift = 68; break;
                case 187: shift = 45; break;
                case 188: shift = 156; break;
                case 189: shift = 91; break;
                case 190: shift = 108; break;
                case 191: shift = 105; break;
                case 192: shift = 168; break;
                case 193: shift = 100; break;
                case 194: shift = 144; break;
                case 195: shift = 244; break;
                case 196: shift = 67; break;
                case 197: shift = 107; break;
                case 198: shift = 24; break;
                case 199: shift = 83; break;
                case 200: shift = 239; break;
                case 201: shift = 23; break;
                case 202: shift = 124; break;
                case 203: shift = 71; break;
                case 204: shift = 88; break;
                case 205: shift = 113; break;
                case 206: shift = 115; break;
                case 207: shift = 221; break;
                case 208: shift = 242; break;
                case 209: shift = 62; break;
                case 210: shift = 162; break;
                case 211: shift = 52; break;
                case 212: shift = 202; break;
                case 213: shift = 173; break;
                case 214: shift = 82; break;
                case 215: shift = 215; break;
                case 216: shift = 16; break;
                case 217: shift = 10; break;
                case 218: shift = 177; break;
                case 219: shift = 41; break;
                case 220: shift = 63; break;
                case 221: shift = 139; break;
                case 222: shift = 218; break;
                case 223: shift = 150; break;
                case 224: shift = 26; break;
                case 225: shift = 9; break;
                case 226: shift = 187; break;
                case 227: shift = 13; break;
                case 228: shift = 29; break;
                case 229: shift = 176; break;
                case 230: shift = 106; break;
                case 231: shift = 48; break;
                case 232: shift = 165; break;
                case 233: shift = 233; break;
                case 234: shift = 73; break;
                case 235: shift = 206; break;
                case 236: shift = 178; break;
                case 237: shift = 84; break;
                case 238: shift = 47; break;
                case 239: shift = 104; break;
                case 240: shift = 34; break;
                case 241: shift = 95; break;
                case 242: shift = 204; break;
                case 243: shift = 33; break;
                case 244: shift = 109; break;
                case 245: shift = 243; break;
                case 246: shift = 114; break;
                case 247: shift = 122; break;
                case 248: shift = 151; break;
                case 249: shift = 253; break;
                case 250: shift = 248; break;
                case 251: shift = 170; break;
                case 252: shift = 5; break;
                case 253: shift = 220; break;
                case 254: shift = 4; break;
                default: shift = 209; break;
            }
            // The seed's low byte feeds the key for even positions and its second byte the key for
            // odd positions, each reduced by the shift and wrapped into 0..255. For example, 10 -
            // 25 = -15, which becomes 241.
            int seed = flag ^ id;
            int even = (seed & 0xff) - shift;
            if (even < 0) {
                even += 256;
            }
            int odd = ((seed & 0xffff) >>> 8) - shift;
            if (odd < 0) {
                odd += 256;
            }
            // even and odd positions use separate rolling keys fed by the decoded chars
            for (int pos = 0; pos < chars.length; pos++) {
                if (pos % 2 == 0) {
                    // The key is only 8 bits wide, so any upper byte of a 16-bit char passes
                    // through unchanged.
                    chars[pos] = (char) (chars[pos] ^ even);
                    // Rotates the 8-bit key right by 3 and mixes in the decoded char, so each
                    // output char depends on every earlier char of the same parity. For example, a
                    // key of 1 rotates to 32 before the XOR.
                    even = ((even >>> 3 | even << 5) ^ chars[pos]) & 0xff;
                } else {
                    chars[pos] = (char) (chars[pos] ^ odd);
                    odd = ((odd >>> 3 | odd << 5) ^ chars[pos]) & 0xff;
                }
            }
            // Interned and stored, so repeated calls for this slot return the same instance.
            decodedStrings[slot] = new String(chars).intern();
        }
        return decodedStrings[slot];
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so it cannot fail and the original throwable
        // propagates as is. The method never returns, which lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
