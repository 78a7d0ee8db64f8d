/*
 * Holds a bit string as a byte array whose byte 0 counts the unused low bits of the final byte,
 * and gives it hex text, hashing, matching and conversion into two other BitSequence kinds. The
 * constructors check their inputs and fill the package-visible bits array, which the other methods
 * then read back through StringTable.resolveField instead of touching the field directly. Helper
 * work is done by methods looked up with StringTable.resolveMethod and run with Method.invoke;
 * each caller unwraps InvocationTargetException and passes any Throwable on unchecked through
 * sneakyThrow. Error messages come from decodeString, which reads the tables the static
 * initializer fills.
 */
package com.jetbrains.codewithme.bits;

import com.jetbrains.codeWithMe.model.StringTable;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * A bit sequence held in a byte array whose first byte gives the number of
 * unused low bits in the last byte; those unused bits are ignored when hashing
 * and comparing.
 */
public abstract
class PackedBitSequence
    extends BitSequence
    implements HexFormattable,
               Matchable
{
    /**
     * Sixteen upper-case hex digits indexed by nibble value, so index 10 gives 'A' and index 15
     * gives 'F'.
     */
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7',
                                              '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * Package-visible so same-package code can share the array; for a valid sequence byte 0 is the
     * unused-bit count and the data bytes follow it.
     */
    byte[] bits;

    /**
     * Builds the contents from the given bytes and the number of unused bits,
     * which must be 0 to 7 and 0 for empty data.
     */
    PackedBitSequence(byte[] bits,
                      long ub, ///< key
                      int b    ///< number of unused bits
                     )
    {
        try
        {
            // Derived key handed to the resolved builder along with the data, so the stored array
            // is whatever that method returns for these three arguments.
            final long key = ub ^ 0x32b234b601b5L;
            if (null == bits)
            {
                throw new NullPointerException(decodeString(1051836750 + 3034, 1051836750 + 185, (int) ub));
            }

            // Empty data can have no unused bits, so only a count of 0 is accepted here; for
            // example an empty array with b = 3 is rejected before the range check runs.
            if (bits.length == 0 && b != 0)
            {
                throw new IllegalArgumentException(decodeString(1051836750 + 3035, -1051836750 - 6557, (int) ub));
            }

            // A count above 7 would mean the last byte has no bits in use at all, so the valid
            // range is 0 to 7 inclusive.
            if (b > 7 || b < 0)
            {
                throw new IllegalArgumentException(decodeString(1051836750 + 3036, -1051836750 - 1364, (int) ub));
            }

            // The count is narrowed to a byte, which is exact because the checks above limit it to
            // 0 to 7.
            final Object[] args = StringTable.packArgs(bits, key, (byte) b);
            final Method method = StringTable.resolveMethod(-8034584133418763291L, ub);
            try
            {
                this.bits = (byte[]) method.invoke(null, args);
            }
            catch (InvocationTargetException x)
            {
                // Rethrows the exception the invoked method itself raised, so callers see that
                // exception rather than the reflection wrapper.
                throw x.getTargetException();
            }
        }
        catch (Throwable thrown)
        {
            // Any Throwable, checked or not, leaves the constructor unchanged in type through
            // sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Takes the contents as they are; when checking, the leading unused-bit
     * count is validated.
     */
    PackedBitSequence(byte[] raw_bits,
                      long ub, ///< key
                      boolean bb ///< whether to check the contents
                     )
    {
        // All three checks apply only when bb is true; with bb false the array is stored as given,
        // even if it is null or empty.
        if (bb && null == raw_bits)
        {
            throw new NullPointerException(decodeString(85457640 - 17354, 85457640 - 31377, (int) ub));
        }
        if (bb && raw_bits.length < 1)
        {
            throw new IllegalArgumentException(decodeString(85457640 - 17359, 85457640 - 9721, (int) ub));
        }
        // The unused-bit count is read unsigned from byte 0, so a stored 0xFF becomes 255 rather
        // than -1 and is then refused by the limit of 7 below.
        final int offset = bb ? ((int) raw_bits[0]) & 0xFF : 0;
        if (bb && offset > 0)
        {
            // A nonzero count needs at least one data byte after byte 0 for those unused bits to
            // belong to; for example {3} alone is rejected while {3, 0x80} passes.
            if (raw_bits.length < 2)
            {
                throw new IllegalArgumentException(decodeString(85457640 - 17360, 85457640 - 11810, (int) ub));
            }
            if (offset > 7)
            {
                throw new IllegalArgumentException(decodeString(85457640 - 17357, -85457640 - -24996, (int) ub));
            }
        }
        // The caller's array reference itself is kept, so later changes the caller makes to that
        // array show through this object.
        bits = raw_bits;
    }

    @Override
    public
    String toHexString(long t) throws IllegalAccessException
    {
        try
        {
            // Two keys are derived from t: ub is passed to the resolved method that produces the
            // bytes, and ex goes into the DecodeException should that step fail with an
            // IOException.
            final long ub = t ^ 0x3ea208b7fd0aL;
            final long ex = t ^ 0x602da18f7c60L;
            byte bytes[];
            try
            {
                final Object[] args = StringTable.packArgs(ub);
                final Method method = StringTable.resolveMethod(-8820978952436338068L, t);
                try
                {
                    bytes = (byte[]) method.invoke(this, args);
                }
                catch (InvocationTargetException x)
                {
                    throw x.getTargetException();
                }
            }
            catch (IOException x)
            {
                // The exception message is a decoded prefix followed by the IOException's own
                // message, and the IOException is kept as the cause.
                throw new DecodeException(decodeString(632805960 - 387, -632805960 - -7347, (int) t) + x.getMessage(),
                                          ex, x);
            }
            // Room for the leading '#' plus two hex characters per byte, so a 3-byte result needs
            // 7 characters.
            final StringBuffer hs = new StringBuffer(1+2*bytes.length);
            hs.append('#');
            for (int k=0; k!=bytes.length; ++k)
            {
                // The byte is sign-extended here, but the shifts and masks below keep only one
                // nibble each; for b = (byte) 0xA5 = -91, (b>>>4) & 0xF is 10 and b & 0xF is 5,
                // giving "A5".
                final int b = bytes[k];
                // The high nibble is written first and then the low nibble, using a char array
                // read from a static field located through StringTable.
                hs.append(((char[])StringTable.resolveField(-8820901671044699284L,
                                                              t).get(null))[(b>>>4) & 0xF]);
                hs.append(((char[])StringTable.resolveField(-8820901671044699284L,
                                                              t).get(null))[b & 0xF]);
            }
            return hs.toString();
        }
        catch (Throwable thrown)
        {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public
    String toString()
    {
        try
        {
            // Fixed key for this method, with the argument derived from it by XOR; the text
            // returned is exactly what the resolved method returns for this instance.
            final long ub = 84079292773401L;
            final Object[] args = StringTable.packArgs(ub ^ 0x414e19d774fdL);
            final Method method = StringTable.resolveMethod(-1050634689677213425L, ub);
            try
            {
                return (String) method.invoke(this, args);
            }
            catch (InvocationTargetException x)
            {
                throw x.getTargetException();
            }
        }
        catch (Throwable thrown)
        {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public
    int hashCode()
    {
        try
        {
            final long ub = 97604766731933L;
            final long nb = ub ^ 0x4bfd39ee6074L;
            // Arrays shorter than two bytes hold no data bytes, so they all hash to 1.
            if (((byte[]) StringTable.resolveField(859939993607555036L, ub).get(this)).length < 2)
            {
                return 1;
            }
            // Unused-bit count read unsigned from byte 0.
            final int bo = 255 & ((byte[]) StringTable.resolveField(859939993607555036L, ub).get(this))[0];
            final int last = ((byte[]) StringTable.resolveField(859939993607555036L, ub).get(this)).length - 1;
            // Shift binds tighter than &, so this is bits[last] & (0xFF << bo); with bo = 3 and a
            // last byte of 0xFF the mask is 0x7F8 and pb becomes 0xF8, clearing the three unused
            // low bits.
            final byte pb = (byte) (((byte[]) StringTable.resolveField(859939993607555036L, ub).get(this))[last]
                                    & 0xFF << bo);
            // Only indices 0 up to last are passed to the resolved hash method, which leaves the
            // final byte out; its masked form pb is mixed in afterwards.
            final Object[] args = StringTable.packArgs((byte[]) StringTable.resolveField(859939993607555036L,
                                                                                                ub).get(this),
                                                            nb,
                                                            0,
                                                            last);
            final Method method = StringTable.resolveMethod(860177103421795312L, ub);
            final int hash;
            try
            {
                hash = (Integer) method.invoke(null, args);
            }
            catch (InvocationTargetException x)
            {
                throw x.getTargetException();
            }
            // Evaluates as (hash * 257) ^ pb with pb sign-extended to int, so two sequences that
            // differ only in unused bits get the same value, matching what matches treats as
            // equal.
            return hash * 257 ^ pb;
        }
        catch (Throwable thrown)
        {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    BitSequence toNormalForm(long ph)
    {
        try
        {
            // The low 16 bits of the derived value become z and the remaining high bits become the
            // key for the new object; for nb = 0x12345, z is 0x2345 and the key is 0x1.
            final long nb = ph ^ 0x7438adb2f0d4L;
            byte[] data;
            short z;
            data = (byte[]) StringTable.resolveField(-4802220119739272856L, ph).get(this);

            z = (short)((nb<<48)>>>48);
            // The same array reference is passed on, with false for the last argument, so the
            // PrefixBitSequence shares storage with this object.
            PrefixBitSequence r = new PrefixBitSequence(data,
                                                        nb >>> 16,
                                                        z,
                                                        false);
            return r;
        }
        catch (Throwable thrown)
        {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    BitSequence toAlternateForm(long ph)
    {
        try
        {
            // Works the same way as toNormalForm but uses its own XOR constant and field id, and
            // builds a SuffixBitSequence instead.
            final long nb = ph ^ 0x392d273b0dcdL;
            short z;
            byte[] data;
            data = (byte[]) StringTable.resolveField(712451834923206096L, ph).get(this);
            z = (short)((nb<<48)>>>48);
            // The data array is handed over by reference, not copied, so both objects see the same
            // bytes.
            BitSequence r = new SuffixBitSequence(data,nb >>> 16,z,false);
            return r;
        }
        catch (Throwable thrown)
        {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    boolean matches(BitSequence bs,
                    long ph)
    {
        try
        {
            // Only another PackedBitSequence can match; any other BitSequence type, and null,
            // gives false.
            if (bs instanceof PackedBitSequence)
            {
                final byte[] thisb=(byte[])StringTable.resolveField(-3205301719136755785L,
                                                                      ph).get(this);
                final byte[] thatb=(byte[])StringTable.resolveField(-3205301719136755785L,
                                                                      ph).get((PackedBitSequence)bs);
                final int q = thisb.length;
                // Sequences of different array length never match.
                if (thatb.length != q) return false;
                // A one-byte array has only byte 0 and no data bytes, so two such arrays match no
                // matter what that byte holds.
                if (1 == q) return true;

                // Compares every byte except the last, byte 0 included, so both sides are known to
                // share the same unused-bit count before offs is read from this side alone.
                for (int k=0;
                     k!=(-1+q);
                     ++k)
                {
                    if (thisb[k] != thatb[k]) return false;
                }

                // the unused low bits of the last byte are not compared
                final int offs = ((int) thisb[0]) & 0xFF;
                // With offs = 2, last bytes 0xA5 and 0xA6 both mask to 0xA4 and so compare equal,
                // because only their unused low bits differ.
                final byte thisLast = (byte)(thisb[q-1] & (0xFF << offs));
                final byte thatLast = (byte)(thatb[q-1] & (0xFF << offs));
                return thisLast == thatLast;
            }
            return false;
        }
        catch (Throwable thrown)
        {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Holds the eight masked strings the static initializer produces; decodeString picks one by
     * index and unmasks it.
     */
    static private final java.lang.String[] encodedStrings;

    /**
     * Per-index cache of unmasked strings, the same length as encodedStrings; an entry stays null
     * until that string is first requested.
     */
    static
    private final java.lang.String[]decodedStrings;

    /**
     * Built once when the class loads, from the class itself, the number 3 and a key derived from
     * two constants.
     */
    static final Handle classHandle;
    static
    {
        final long ex = 0x53c9642bfc91L ^ 0x670f19d14a85L;
        final String[] strings = new String[8];
        int count = 0;
        String blob = "";
        int blobLength = "".length();
        // The first chunk length is 21; after each chunk the next length is read from the blob
        // character right after it.
        int chunkLength = '\u0015';
        // Starts at -1 because the loop increments pos before it takes each chunk.
        int pos = -1;
        int key = 101;
        boolean lastBlob = false;
        while (true)
        {
            ++pos;
            // Takes the next chunkLength characters as a fresh char array, so the masking below
            // leaves the blob untouched.
            final char[] chars = blob.substring(pos, pos + chunkLength).toCharArray();
            int k = 0;
            // each character is masked with the blob key and a seven-step pattern
            do
            {
                final int mask;
                switch (k % 7)
                {
                    case 0: mask = 38; break;
                    case 1: mask = 102; break;
                    case 2: mask = 103; break;
                    case 3: mask = 14; break;
                    case 4: mask = 59; break;
                    case 5: mask = 112; break;
                    default: mask = 37; break;
                }
                // Each character is XORed with the blob key combined with one of seven masks
                // picked by position mod 7; with key 101, position 0 uses 101 ^ 38 and position 7
                // uses the same value again.
                chars[k] = (char) (chars[k] ^ (key ^ mask));
                ++k;
            }
            while (k < chars.length);
            // Each string is interned and stored in order, so its position in this array is the
            // index decodeString looks up.
            strings[count++] = new String(chars).intern();
            // Moves pos past the chunk; when more blob remains, the character there gives the next
            // chunk length and the loop goes on with the same blob.
            if ((pos += chunkLength) < blobLength)
            {
                chunkLength = blob.charAt(pos);
                continue;
            }
            // The second pass ends the loop; after the first pass the state is reset with key 19
            // and a first chunk length of 48.
            if (lastBlob)
            {
                break;
            }
            blob = "";
            blobLength = "".length();
            chunkLength = '0';
            pos = -1;
            key = 19;
            lastBlob = true;
        }
        encodedStrings = strings;
        decodedStrings = new String[8];
        classHandle = new TypedHandle(PackedBitSequence.class,3, ex);
    }

    /**
     * The type parameter is erased, so the cast does no checking and the Throwable is thrown as
     * is; callers write throw sneakyThrow(x) so the compiler sees every path end.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }

    // Decrypts an embedded string on first use and caches it.
    private static
    java.lang.String decodeString(int id,int salt,int key){int delta=salt^key;
final int seed=0x5826^id;
// The cache index is the low 16 bits of (0x5826 ^ id) ^ key, so the same id and key always select
// the same slot.
int index=(seed^key)&0xFFFF;
// A cached result is returned without being decoded again, so each index is unmasked at most once.
if(null != decodedStrings[index]){return decodedStrings[index];}
final char[]s=((encodedStrings[index]).toCharArray());
int baseshift;
// The first character, read as an unsigned byte, picks a shift from the table below; values the
// table does not list use 11.
final int charset=s[0]&0xFF;
switch(charset)
{
case(0x00):baseshift=149;break;
case(0x01):baseshift=246;break;
case(0x02):baseshift=19;break;
case(0x03):baseshift=148;break;
case(0x04):baseshift=130;break;
case(0x06):baseshift=28;break;
case(0x05):baseshift=65;break;
case(0x07):baseshift=194;break;
case(0x08):baseshift=128;break;
case(0x09):baseshift=192;break;
case(0x0B):baseshift=20;break;
case(0x0A):baseshift=255;break;
case(0x0C):baseshift=31;break;
case(0x0D):baseshift=27;break;
case(0x0e):baseshift=22;break;
case(0x0f):baseshift=214;break;
case(0x10):baseshift=209;break;
case(0x11):baseshift=141;break;
case(0x12):baseshift=60;break;
case(0x13):baseshift=105;break;
case(0x14):baseshift=122;break;
case(0x15):baseshift=152;break;
case(0x16):baseshift=140;break;
case(0x17):baseshift=0;break;
case(0x18):baseshift=61;break;
case(0x19):baseshift=153;break;
case(0x1a):baseshift=94;break;
case(0x1b):baseshift=247;break;
case(0x1c):baseshift=80;break;
case(0x1d):baseshift=101;break;
case(0x1e):baseshift=72;break;
case(0x1f):baseshift=186;break;
case(0x20):baseshift=23;break;
case(0x21):baseshift=63;break;
case(0x22):baseshift=73;break;
case(0x23):baseshift=95;break;
case(0x24):baseshift=177;break;
case(0x25):baseshift=250;break;
case(0x26):baseshift=117;break;
case(0x27):baseshift=109;break;
case(0x28):baseshift=244;break;
case(0x29):baseshift=56;break;
case(0x2a):baseshift=5;break;
case(0x2b):baseshift=52;break;
case(0x2c):baseshift=71;break;
case(0x2d):baseshift=33;break;
case(0x2e):baseshift=93;break;
case(0x2f):baseshift=114;break;
case(0x30):baseshift=53;break;
case(0x31):baseshift=126;break;
case(0x32):baseshift=36;break;
case(0x33):baseshift=138;break;
case(0x34):baseshift=9;break;
case(0x35):baseshift=87;break;
case(0x36):baseshift=86;break;
case(0x37):baseshift=108;break;
case(0x38):baseshift=8;break;
case(0x39):baseshift=104;break;
case(0x3A):baseshift=232;break;
case(0x3B):baseshift=203;break;
case(0x3C):baseshift=219;break;
case(0x3D):baseshift=187;break;
case(0x3E):baseshift=160;break;
case(0x3F):baseshift=198;break;
case(0x40):baseshift=136;break;
case(0x41):baseshift=182;break;
case(0x42):baseshift=178;break;
case(0x43):baseshift=67;break;
case(0x44):baseshift=216;break;
case(0x45):baseshift=68;break;
case(0x46):baseshift=25;break;
case(0x47):baseshift=39;break;
case(0x48):baseshift=99;break;
case(0x49):baseshift=253;break;
case(0x4A):baseshift=88;break;
case(0x4B):baseshift=190;break;
case(0x4C):baseshift=124;break;
case(0x4D):baseshift=14;break;
case(0x4E):baseshift=139;break;
case(0x4F):baseshift=24;break;
case(0x50):baseshift=217;break;
case(0x51):baseshift=106;break;
case(0x52):baseshift=82;break;
case(0x53):baseshift=150;break;
case(0x54):baseshift=62;break;
case(0x55):baseshift=151;break;
case(0x56):baseshift=254;break;
case(0x57):baseshift=168;break;
case(0x58):baseshift=74;break;
case(0x59):baseshift=55;break;
case(0x5A):baseshift=156;break;
case(0x5B):baseshift=91;break;
case(0x5C):baseshift=51;break;
case(0x5D):baseshift=188;break;
case(0x5E):baseshift=202;break;
case(0x5F):baseshift=184;break;
case(0x60):baseshift=133;break;
case(0x61):baseshift=32;break;
case(0x62):baseshift=44;break;
case(0x63):baseshift=4;break;
case(0x64):baseshift=41;break;
case(0x65):baseshift=218;break;
case(0x66):baseshift=199;break;
case(0x67):baseshift=161;break;
case(0x68):baseshift=129;break;
case(0x69):baseshift=18;break;
case(0x6a):baseshift=97;break;
case(0x6b):baseshift=183;break;
case(0x6c):baseshift=59;break;
case(0x6d):baseshift=243;break;
case(0x6e):baseshift=166;break;
case(0x6f):baseshift=169;break;
case(0x70):baseshift=30;break;
case(0x71):baseshift=229;break;
case(0x72):baseshift=221;break;
case(0x73):baseshift=213;break;
case(0x74):baseshift=147;break;
case(0x75):baseshift=84;break;
case(0x76):baseshift=176;break;
case(0x77):baseshift=66;break;
case(0x78):baseshift=81;break;
case(0x79):baseshift=179;break;
case(0x7a):baseshift=69;break;
case(0x7b):baseshift=154;break;
case(0x7c):baseshift=48;break;
case(0x7d):baseshift=100;break;
case(0x7e):baseshift=125;break;
case(0x80):baseshift=3;break;
case(0x7f):baseshift=225;break;
case(0x81):baseshift=145;break;
case(0x82):baseshift=76;break;
case(0x83):baseshift=123;break;
case(0x84):baseshift=120;break;
case(0x85):baseshift=165;break;
case(0x86):baseshift=134;break;
case(0x87):baseshift=236;break;
case(0x88):baseshift=45;break;
case(0x89):baseshift=237;break;
case(0x8a):baseshift=207;break;
case(0x8b):baseshift=90;break;
case(0x8c):baseshift=195;break;
case(0x8d):baseshift=85;break;
case(0x8e):baseshift=157;break;
case(0x8f):baseshift=249;break;
case(0x90):baseshift=132;break;
case(0x91):baseshift=54;break;
case(0x92):baseshift=2;break;
case(0x93):baseshift=251;break;
case(0x94):baseshift=208;break;
case(0x95):baseshift=158;break;
case(0x96):baseshift=196;break;
case(0x97):baseshift=127;break;
case(0x98):baseshift=185;break;
case(0x99):baseshift=235;break;
case(0x9a):baseshift=181;break;
case(0x9b):baseshift=17;break;
case(0x9c):baseshift=171;break;
case(0x9d):baseshift=16;break;
case(0x9e):baseshift=142;break;
case(0x9f):baseshift=116;break;
case(0xA0):baseshift=58;break;
case(0xA1):baseshift=115;break;
case(0xa2):baseshift=47;break;
case(0xa3):baseshift=70;break;
case(0xa4):baseshift=113;break;
case(0xa5):baseshift=240;break;
case(0xa6):baseshift=204;break;
case(0xa7):baseshift=175;break;
case(0xa8):baseshift=164;break;
case(0xa9):baseshift=26;break;
case(0xaa):baseshift=78;break;
case(0xab):baseshift=118;break;
case(0xac):baseshift=226;break;
case(0xad):baseshift=170;break;
case(0xae):baseshift=75;break;
case(0xaf):baseshift=135;break;
case(0xB0):baseshift=191;break;
case(0xB1):baseshift=1;break;
case(0xB2):baseshift=215;break;
case(0xB3):baseshift=79;break;
case(0xB4):baseshift=180;break;
case(0xB5):baseshift=220;break;
case(0xB6):baseshift=37;break;
case(0xB7):baseshift=103;break;
case(0xB8):baseshift=10;break;
case(0xB9):baseshift=6;break;
case(0xBA):baseshift=112;break;
case(0xBB):baseshift=137;break;
case(0xBC):baseshift=121;break;
case(0xBD):baseshift=201;break;
case(0xBE):baseshift=228;break;
case(0xBF):baseshift=89;break;
case(0xC0):baseshift=197;break;
case(0xC1):baseshift=238;break;
case(0xc2):baseshift=210;break;
case(0xc3):baseshift=155;break;
case(0xc4):baseshift=102;break;
case(0xc5):baseshift=143;break;
case(0xc6):baseshift=98;break;
case(0xc7):baseshift=230;break;
case(0xc8):baseshift=57;break;
case(0xc9):baseshift=7;break;
case(0xca):baseshift=162;break;
case(0xcb):baseshift=227;break;
case(0xcc):baseshift=159;break;
case(0xcd):baseshift=242;break;
case(0xce):baseshift=49;break;
case(0xcf):baseshift=172;break;
case(0xd0):baseshift=146;break;
case(0xd1):baseshift=35;break;
case(0xd2):baseshift=167;break;
case(0xd3):baseshift=15;break;
case(0xd4):baseshift=193;break;
case(0xd5):baseshift=29;break;
case(0xd6):baseshift=12;break;
case(0xd7):baseshift=110;break;
case(0xd8):baseshift=21;break;
case(0xd9):baseshift=96;break;
case(0xda):baseshift=205;break;
case(0xdb):baseshift=245;break;
case(0xDC):baseshift=211;break;
case(0xdd):baseshift=111;break;
case(0xDE):baseshift=173;break;
case(0xdf):baseshift=241;break;
case(0xE0):baseshift=252;break;
case(0xe1):baseshift=107;break;
case(0xE2):baseshift=131;break;
case(0xE3):baseshift=77;break;
case(0xE4):baseshift=40;break;
case(0xe5):baseshift=83;break;
case(0xE6):baseshift=223;break;
case(0xE7):baseshift=248;break;
case(0xE8):baseshift=42;break;
case(0xE9):baseshift=239;break;
case(0xea):baseshift=92;break;
case(0xeb):baseshift=144;break;
case(0xeC):baseshift=234;break;
case(0xEd):baseshift=206;break;
case(0xee):baseshift=64;break;
case(0xEF):baseshift=212;break;
case(0xf0):baseshift=50;break;
case(0xF1):baseshift=231;break;
case(0xF2):baseshift=200;break;
case(0xF3):baseshift=13;break;
case(0xF4):baseshift=224;break;
case(0xf5):baseshift=34;break;
case(0xf6):baseshift=174;break;
case(0xf7):baseshift=119;break;
case(0xf8):baseshift=163;break;
case(0xf9):baseshift=43;break;
case(0xFA):baseshift=233;break;
case(0xfb):baseshift=222;break;
case(0xFc):baseshift=46;break;
case(0xFD):baseshift=189;break;
case(0xFe):baseshift=38;break;
default:baseshift=11;break;}
// Both running keys come from delta = salt ^ key minus the shift, wrapped into 0 to 255; for
// example a low byte of 10 with a shift of 20 gives 10 - 20 + 256 = 246.
final int bs=baseshift;int k=(delta&0xFF)-bs;if(k<0){k+=256;}
// The second key uses bits 8 to 15 of delta, wrapped into 0 to 255 the same way.
int q=((delta&0xFFFF)>>>8)-bs;if(q<0){q+=256;}
// Even positions use k and odd positions use q, so the two halves of the string are unmasked with
// separate running keys.
for(int h=0;
h<s.length;
++h){if(0==(0x1 &h)){s[h]^=(char)k;
// The next key mixes the just-unmasked character with the old key rotated left by 5 within eight
// bits, so each character depends on every earlier one at the same parity.
k=((s[h])^((k<<5)|(k>>>3)))&0xFF;}
else{s[h]^=(char)q;
q=((s[h])^((q<<5)|(q>>>3)))&0xFF;}
}
// The result is interned and stored in the cache slot before it is returned, so later calls with
// the same index get the same instance.
decodedStrings[index]=(new String(s)).intern();
return decodedStrings[index];}
}
