/*
 * Holds fourteen UUIDs in public static fields, filled once during class initialization. The
 * static block derives a 64-bit value and turns it into an 8-byte DES key. It then decrypts two
 * embedded strings chunk by chunk, decodes each chunk with decodeUtf8 into an interned string, and
 * parses the results in order into uuid0 through uuid13. Any failure is rethrown unchecked, so
 * class initialization fails.
 */
package com.jetbrains.uuids;

import com.intellij.ide.crypto.HashKey;

import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class UuidRegistry {
  /**
   * Assigned in the static block, one field per decrypted string in index order; not final, so
   * other code can reassign them.
   */
  public static UUID uuid0;

  public static UUID uuid1;

  public static UUID uuid2;

  public static UUID uuid3;

  public static UUID uuid4;

  public static UUID uuid5;

  public static UUID uuid6;

  public static UUID uuid7;

  public static UUID uuid8;

  public static UUID uuid9;

  public static UUID uuid10;

  public static UUID uuid11;

  public static UUID uuid12;

  public static UUID uuid13;

  static { 
    try {
      long key = HashKey.pairOf( -711426880960126051L, 5894384977107415277L, null ).advance( 7757284859619L ) ^ 0x42eadcf315a9L;
      if (getKey() != null){
        setKey("");
      }
      final Cipher cipher;
      cipher = Cipher.getInstance( "DES/CBC/PKCS5Padding" ); 
      final SecretKeyFactory skf = SecretKeyFactory.getInstance( "DES" );
      final byte[] key_bytes = new byte[8];
      // Splits the long big-endian: byte i holds bits 63-8i down to 56-8i, so 0x0102030405060708L
      // gives bytes 01 through 08.
      key_bytes[0] = (byte)(key >>> 56);
      for (int i = 1; i < 8; ++i){
        key_bytes[i] = (byte)((key << i*8) >>> 56);
      }
      cipher.init(Cipher.DECRYPT_MODE, skf.generateSecret(new DESKeySpec(key_bytes)), new IvParameterSpec(new byte[8]));
      // Fourteen slots, one per UUID field; decrypting more chunks than that throws
      // ArrayIndexOutOfBoundsException.
      String[] _strings = new String[14];
      int _filled = 0;

      // each encrypted chunk is followed by the length of the next one
      String string1 = "";
      for(int i = -1, len$ = string1.length(), step=40; ; step = string1.charAt(i))
      {
        // ++i skips the length character; on the first pass it turns -1 into 0, so the first chunk
        // is characters 0 to 39. ISO-8859-1 maps each char below 256 to one byte of equal value.
        _strings[_filled++] = decodeUtf8(cipher.doFinal(string1.substring(++i, i + step).getBytes("ISO-8859-1"))).intern();
        if ((i += step) >= len$) break;
      }

      String string2 = "";
      for(int i = -1, len$ = string2.length(), step=40; ; step = string2.charAt(i))
      {
        _strings[_filled++] = decodeUtf8(cipher.doFinal(string2.substring(++i, i + step).getBytes("ISO-8859-1"))).intern();
        if ((i += step) >= len$) break;
      }

      // UUID.fromString throws IllegalArgumentException if a decrypted string is not in UUID form.
      uuid0 = UUID.fromString(_strings[0]);
      uuid1 = UUID.fromString(_strings[1]);
      uuid2 = UUID.fromString(_strings[2]);
      uuid3 = UUID.fromString(_strings[3]);
      uuid4 = UUID.fromString(_strings[4]);
      uuid5 = UUID.fromString(_strings[5]);
      uuid6 = UUID.fromString(_strings[6]);
      uuid7 = UUID.fromString(_strings[7]);
      uuid8 = UUID.fromString(_strings[8]);
      uuid9 = UUID.fromString(_strings[9]);
      uuid10 = UUID.fromString(_strings[10]);
      uuid11 = UUID.fromString(_strings[11]);
      uuid12 = UUID.fromString(_strings[12]);
      uuid13 = UUID.fromString(_strings[13]);
    } catch(Throwable _t) {
    // Non-Error throwables from a static block reach callers wrapped in
    // ExceptionInInitializerError.
    throw rethrow(_t);}
  }

  public static void setKey(String key) {
    UuidRegistry.key = key;
  }

  public static String getKey() {
    return UuidRegistry.key;
  }

  private static String key;

  /**
   * Handles one-, two- and three-byte sequences; bytes below 0xC0 map straight to chars. A
   * three-byte lead with fewer than two bytes after it is dropped. Each char consumes at least one
   * byte, so the array length is enough.
   */
  private static String decodeUtf8(byte[] _bytes){
    int _i = 0;
    final char[] _chars = new char[_bytes.length];
    for(int _c = 0, _len = _bytes.length; _c < _len; ++_c){
      int _b = 0xFF & (int)_bytes[_c];
      // For C3 A9: (0x03 << 6) | 0x29 gives 0xE9.
      if(_b < 0xC0) _chars[_i++] = (char)_b;
      else if(_b < 0xE0) _chars[_i++] = (char)((char)((char)(_b & 0x1F) << 6) | (char)((char)_bytes[++_c] & (char)0x3F));
      else if(_c < _len - 2) _chars[_i++] = (char)((char)((char)(_b & 0xF) << 12) | (char)((char)((char)_bytes[++_c] & (char)0x3F) << 6) | (char)((char)_bytes[++_c] & (char)0x3F));
    }
    return new String(_chars, 0, _i);
  }

  /**
   * The unchecked cast lets a checked Throwable escape undeclared; returning RuntimeException lets
   * callers write throw rethrow(t).
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
    throw (T)t;
  }

}
