package com.jetbrains.codeWithMe.model;

public class StringTable {

    private static final Object[] encryptedStrings;
    private static final String[] names;

    // Lazily XOR-decodes the table entry selected by the combined key and caches it; returns its index.
    private static int decodeEntry(long req, long currentThreadSeed) {
        // The seed is copied into bits 48 and up and also kept in the low bits, so it alters both
        // the index field and the key fields of req.
        long h = req ^ ((currentThreadSeed << 48) | currentThreadSeed);
        // The unsigned shift keeps the top 18 bits, so the index is never negative.
        int i = (int) (h >>> 46);
        String string = names[i];
        // An already decoded entry is returned without decoding it again.
        if (string != null) {
            return i;
        }
        Object encrypted = encryptedStrings[i];
        // Entries that are not strings are left as they are, and their names slot stays null.
        if (!(encrypted instanceof String)) {
            return i;
        }

        // Bits 42 to 47 select one of 64 base keys, from case 0 through the default.
        long m = (h >>> 42) & 63;
        int baseKey;
        switch ((int) m) {
            case 0: baseKey = 54; break;
            case 1: baseKey = 52; break;
            case 2: baseKey = 7; break;
            case 3: baseKey = 6; break;
            case 4: baseKey = 14; break;
            case 5: baseKey = 0; break;
            case 6: baseKey = 9; break;
            case 7: baseKey = 47; break;
            case 8: baseKey = 20; break;
            case 9: baseKey = 28; break;
            case 10: baseKey = 57; break;
            case 11: baseKey = 8; break;
            case 12: baseKey = 32; break;
            case 13: baseKey = 49; break;
            case 14: baseKey = 10; break;
            case 15: baseKey = 43; break;
            case 16: baseKey = 63; break;
            case 17: baseKey = 48; break;
            case 18: baseKey = 56; break;
            case 19: baseKey = 19; break;
            case 20: baseKey = 35; break;
            case 21: baseKey = 18; break;
            case 22: baseKey = 50; break;
            case 23: baseKey = 42; break;
            case 24: baseKey = 12; break;
            case 25: baseKey = 27; break;
            case 26: baseKey = 1; break;
            case 27: baseKey = 36; break;
            case 28: baseKey = 60; break;
            case 29: baseKey = 38; break;
            case 30: baseKey = 13; break;
            case 31: baseKey = 53; break;
            case 32: baseKey = 55; break;
            case 33: baseKey = 17; break;
            case 34: baseKey = 5; break;
            case 35: baseKey = 44; break;
            case 36: baseKey = 37; break;
            case 37: baseKey = 41; break;
            case 38: baseKey = 46; break;
            case 39: baseKey = 58; break;
            case 40: baseKey = 59; break;
            case 41: baseKey = 30; break;
            case 42: baseKey = 40; break;
            case 43: baseKey = 45; break;
            case 44: baseKey = 16; break;
            case 45: baseKey = 11; break;
            case 46: baseKey = 23; break;
            case 47: baseKey = 21; break;
            case 48: baseKey = 3; break;
            case 49: baseKey = 31; break;
            case 50: baseKey = 62; break;
            case 51: baseKey = 29; break;
            case 52: baseKey = 39; break;
            case 53: baseKey = 33; break;
            case 54: baseKey = 4; break;
            case 55: baseKey = 2; break;
            case 56: baseKey = 51; break;
            case 57: baseKey = 22; break;
            case 58: baseKey = 26; break;
            case 59: baseKey = 34; break;
            case 60: baseKey = 24; break;
            case 61: baseKey = 61; break;
            case 62: baseKey = 15; break;
            default: baseKey = 25; break;
        }

        // Key is >= 0
        int keysLen = 6;
        int[] keys = new int[keysLen];
        int keyMask = 127;
        for (int j = 0; j < keysLen; j++) {
            int keyIndex = j;
            int keyShift = 7 * (keysLen - 1 - keyIndex);
            // Six 7-bit fields are read from bits 35 down to 0. For j = 0 the shift is 35, and for
            // j = 5 it is 0.
            int xorKey = (int) (h >>> keyShift) & keyMask;
            int key = xorKey - baseKey;
            // Subtracting can go below zero, so 128 is added to keep the key in 0..127. For
            // example, 3 - 10 = -7 becomes 121.
            if (key < 0) {
                key += keyMask + 1;
            }
            keys[j] = key;
        }

        char[] chars = ((String) encrypted).toCharArray();
        for (int k = 0; k < chars.length; k++) {
            // The six keys repeat in a cycle over the characters.
            int key = keys[k % keys.length];
            // A zero key ends decoding at that character, so every later character is left exactly
            // as stored, not just the ones keyed by zero.
            if (key == 0) {
                break;
            }
            chars[k] = (char) (chars[k] ^ key);
        }

        string = new String(chars);
        // The result is cached, so later calls for this index return at the null check.
        names[i] = string;

        return i;
    }

}
