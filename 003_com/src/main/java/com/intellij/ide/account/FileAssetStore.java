package com.intellij.ide.account;

import com.intellij.assets.model.AssetsListener;
import com.intellij.ide.coroutines.ClientApplication;
import com.intellij.ide.coroutines.ConfigurationException;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.util.text.StringUtilRt;
import com.intellij.util.EnvironmentUtil;
import com.jetbrains.codeWithMe.model.StringTable;
import com.jetbrains.ls.responses.EncodedAsset;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.StringTokenizer;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FileAssetStore implements ActionEntry {
  private static final Logger LOG;

  private final @NotNull ClientApplication context;
  private final Date createdDate;
  private final Date expiryDate;
  private final String label;

  private final String name;
  private final String location;

  // Encoded string table and the lazily decoded strings
  private static final String[] ENCODED_STRINGS;
  private static final String[] DECODED_STRINGS;

  static {
    long key = 89110615715006L;
    String[] strings = new String[20];
    int count = unpackSegment("", '\u0004', 28, strings, 0);
    unpackSegment("", '\u0017', 71, strings, count);
    ENCODED_STRINGS = strings;
    DECODED_STRINGS = new String[20];
    LOG = Logger.getInstance(decode(-1365749400 - 8642, 1365749400 + 20008, (int) key));
  }

  public FileAssetStore(
    @NotNull long key,
    @NotNull ClientApplication context,
    Date createdDate,
    final @Nullable Date expiryDate,
    final @Nullable @NonNls String label,
    final @NonNls String name,
    final @NonNls String location) {

    this.context = context;
    this.name = name;
    this.location = location;
    this.createdDate = createdDate;
    this.expiryDate = expiryDate;
    this.label = label;
  }

  @Override
  public boolean exists2(long key) {
    try {
      return new File((String) StringTable.resolveField(-9022767041617760048L, key).get(this)).exists();
    }
    catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @Override
  public boolean delete(long id, short salt) {
    try {
      final var path = (String) StringTable.resolveField(2464809175950217260L, id << 16 | (long) salt << 48 >>> 48).get(this);
      return FileUtil.delete(new File(path));
    }
    catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @Override
  public void save(final AssetsListener listener, final long key) throws SerializationException {
    try {
      long nameKey = key ^ 0x25c32aa9985dL;
      long writeKey = key ^ 0x71db801ed0a4L;
      long serializeKey = key ^ 0x4dd90d456224L;
      long ownerKey = key ^ 0x394d553c4088L;
      int[] guard = FlowGuard.state();
      try {
        try (final OutputStream outputStream = new BufferedOutputStream(new FileOutputStream((String) StringTable.resolveField(-696778512073292724L, key).get(this)))) {
          outputStream.write(255);
          outputStream.write(255);
          boolean matches = listener instanceof BuildInfo;
          if (guard == null) {
            if (matches) {
              final String signature = (String) invokeBridged(-628181011146914779L, key, listener, StringTable.packArgs(nameKey));
              invokeBridged(-696525429711482122L, key, null,
                            StringTable.packArgs(outputStream, decode(956417790 + (char) -4241, -956548860 - -(char) -9701, (int) key) + signature, writeKey));
              return;
            }
            matches = listener instanceof AbstractEncodedAsset;
          }
          if (key >= 0L && guard == null) {
            if (matches) {
              invokeBridged(-696525429711482122L, key, null,
                            StringTable.packArgs(outputStream, decode(956417790 + (char) -4242, -956417790 + -(char) -7611, (int) key), writeKey));
              final Object encoder = invokeBridged(-694110498585447954L, key, null, StringTable.packNoArgs());
              final byte[] data = (byte[]) invokeBridged(-696601888651198691L, key, null, StringTable.packArgs((AbstractEncodedAsset) listener, serializeKey));
              final Object encoded = invokeBridged(-696696172873452094L, key, encoder, StringTable.packArgs(data));
              invokeBridged(-696525429711482122L, key, null, StringTable.packArgs(outputStream, encoded, writeKey));
              return;
            }
            matches = listener instanceof OwnerObject;
          }
          if (matches) {
            invokeBridged(-696525429711482122L, key, null,
                          StringTable.packArgs(outputStream, decode(956417790 + (char) -4239, 956417790 + (char) -10873, (int) key), writeKey));
            final Object owner = invokeBridged(-854421325190918252L, key, listener, StringTable.packArgs(ownerKey));
            invokeBridged(-696525429711482122L, key, null, StringTable.packArgs(outputStream, owner, writeKey));
          }
        }
      }
      catch (Throwable e) {
        final Logger logger = (Logger) StringTable.resolveField(-696146569597068655L, key).get(null);
        final String message = e.getMessage();
        logger.info(decode(956417790 + (char) -4240, -956548860 - -(char) -3178, (int) key) + message);
        throw new StoreException(this, e);
      }
    }
    catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  private static byte[] serializeStored(final AbstractEncodedAsset asset, long key) throws IOException {
    try {
      long nameKey = key ^ 0x5ebe70ec8c8aL;
      long certificateKey = key ^ 0x298035e2c60aL;
      long assetKey = key ^ 0x4f9dc541fe15L;
      long assetId = assetKey >>> 16;
      int assetSalt = (int) (assetKey << 48 >>> 48);
      final ByteArrayOutputStream outputArray = new ByteArrayOutputStream();
      int[] guard = FlowGuard.state();
      try (final DataOutputStream dataOutputStream = new DataOutputStream(outputArray)) {
        dataOutputStream.writeUTF((String) invokeBridged(-7687855962785074094L, key, asset, StringTable.packArgs(nameKey)));
        final String publicCertificate = (String) invokeBridged(-7687788687479186586L, key, asset, StringTable.packArgs(certificateKey));
        dataOutputStream.writeUTF(guard == null && publicCertificate == null ? "" : publicCertificate);
        final Object encodedAsset = invokeBridged(-7687725074100557506L, key, asset, StringTable.packArgs(assetId, (short) assetSalt));
        final String text = (String) invokeBridged(-7750236133972513844L, key, encodedAsset, StringTable.packNoArgs());
        dataOutputStream.writeUTF(guard == null && text == null ? "" : text);
      }
      return outputArray.toByteArray();
    }
    catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @Nullable
  private AssetsListener restore(String stored, long id, short salt) {
    try {
      long key = id << 16 | (long) salt << 48 >>> 48;
      long assetKey = key ^ 0x32f9464d676bL;
      long assetId = assetKey >>> 16;
      int assetSalt = (int) (assetKey << 48 >>> 48);
      long licenseKey = key ^ 0x68c541b660b0L;
      int[] guard = FlowGuard.state();
      boolean startsWith = stored.startsWith(decode(1334292600 + 25340, -1334292600 - 25095, (int) key));
      if (guard == null) {
        if (startsWith) {
          return (AbstractEncodedAsset) invokeBridged(6005446913463921425L, key, this,
                                                      StringTable.packArgs(stored.substring(decode(1334292600 + 25340, -1334292600 - 25095, (int) key).length()),
                                                                            assetId, (short) assetSalt,
                                                                            StringTable.resolveField(6005304884132775666L, key).get(this),
                                                                            StringTable.resolveField(6005401063802858484L, key).get(this)));
        }
        startsWith = stored.startsWith(decode(1334292600 + 25341, 1334292600 + (char) -31961, (int) key));
      }
      if (startsWith) {
        return (SignedLicense) invokeBridged(6005516321326242496L, key, this,
                                             StringTable.packArgs(stored.substring(decode(1334292600 + 25341, 1334292600 + (char) -31961, (int) key).length()),
                                                                   StringTable.resolveField(6005304884132775666L, key).get(this),
                                                                   StringTable.resolveField(6005401063802858484L, key).get(this), licenseKey));
      }
      return null;
    }
    catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  // Characters are stored as little-endian byte pairs
  private static void writeString(OutputStream stream, String text, long key) throws IOException {
    int[] guard = FlowGuard.state();
    int index = 0;
    while (index < text.length()) {
      final char ch = text.charAt(index);
      final byte low = (byte) (ch & 0xff);
      final byte high = (byte) (ch >> 8 & 0xff);
      stream.write(low);
      stream.write(high);
      index++;
      if (guard != null) {
        break;
      }
    }
  }

  @Override
  @Nullable
  public AssetsListener readAsset(final long key) {
    try {
      long readKey = key ^ 0xe6abe87e62aL;
      long readId = readKey >>> 16;
      int readSalt = (int) (readKey << 48 >>> 48);
      long restoreKey = key ^ 0x2ae618864eb1L;
      long restoreId = restoreKey >>> 16;
      int restoreSalt = (int) (restoreKey << 48 >>> 48);
      try {
        final Object content = invokeBridged(2160441207676413778L, key, this, StringTable.packArgs(readId, (short) readSalt));
        return (AssetsListener) invokeBridged(2159971932183988809L, key, this, StringTable.packArgs(content, restoreId, (short) restoreSalt));
      }
      catch (FileNotFoundException ignored) {
      }
      catch (Throwable e) {
        ((Logger) StringTable.resolveField(2160238010556461373L, key).get(null)).info(e.getMessage());
      }
      return null;
    }
    catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @Nullable
  @Override
  public BuildInfo loadRecord(long key) {
    try {
      long readKey = key ^ 0x5d8f0e1dae6fL;
      long readId = readKey >>> 16;
      int readSalt = (int) (readKey << 48 >>> 48);
      long parseKey = key ^ 0x64366736ca5bL;
      long pathKey = key ^ 0x556efa345141L;
      long fileKey = key ^ 0x664bb830f8dbL;
      int[] guard = FlowGuard.state();
      try {
        final Object content = invokeBridged(6178444120134086423L, key, this, StringTable.packArgs(readId, (short) readSalt));
        return (BuildInfo) invokeBridged(6178596285927865586L, key, null, StringTable.packArgs(content, parseKey));
      }
      catch (IOException e) {
        String path = (String) invokeBridged(6178222995388559289L, key, null,
                                             StringTable.packArgs(pathKey, StringTable.resolveField(6178526209419401692L, key).get(this)));
        Object result = path;
        if (guard == null) {
          if (result == null) {
            path = (String) invokeBridged(6178222995388559289L, key, null,
                                          StringTable.packArgs(pathKey, EnvironmentUtil.getValue(decode(-409724820 - 746, -409724820 - -7176, (int) key))));
            result = path;
            if (key < 0L) {
              return (BuildInfo) result;
            }
            if (result == null) {
              final Object fallback = invokeBridged(6270086533705467491L, key, null,
                                                    StringTable.packArgs(decode(-409724820 - 745, -409724820 - -24242, (int) key), null));
              path = (String) invokeBridged(6178222995388559289L, key, null, StringTable.packArgs(pathKey, fallback));
            }
          }
          result = path;
        }
        result = invokeBridged(6178156653953580120L, key, null, StringTable.packArgs(fileKey, result));
        return (BuildInfo) result;
      }
      catch (Throwable e) {
        return null;
      }
    }
    catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  private static String normalizePath(long key, final String location) {
    int[] guard = FlowGuard.state();
    String processedLocation = location;
    if (guard == null) {
      if (processedLocation == null) {
        return null;
      }
      processedLocation = location.strip();
    }
    if (guard != null) {
      return processedLocation;
    }
    if (StringUtilRt.startsWithIgnoreCase(processedLocation, decode(497017440 + 25197, -497017440 - 22989, (int) key))) {
      return processedLocation;
    }
    if (StringUtilRt.startsWithIgnoreCase(processedLocation, decode(497017440 + 25196, 497017440 + 17787, (int) key))) {
      return processedLocation;
    }
    return null;
  }

  @Nullable
  private static BuildInfo parseHeader(String colonPath, long key) {
    try {
      long parseKey = key ^ 0x27ddf063280L;
      int[] guard = FlowGuard.state();
      final var tokenizer = new StringTokenizer(colonPath, decode(-2136834210 - -24695, -2136834210 - -24151, (int) key));
      if (guard == null) {
        final boolean hasMoreTokens = (Boolean) invokeBridged(-6919493056653495113L, key, tokenizer, StringTable.packNoArgs());
        if (!hasMoreTokens) {
          return null;
        }
      }
      String line1 = (String) invokeBridged(-6919374466784793827L, key, tokenizer, StringTable.packNoArgs());
      if (key >= 0L && guard == null && line1 == null) {
        return null;
      }
      int start = -2136834210 - -24694;
      if (key >= 0L) {
        String prefix = decode(start, 2136834210 - 19075, (int) key);
        if (guard == null) {
          if (!line1.startsWith(prefix)) {
            return null;
          }
          prefix = decode(-2136834210 - -24694, 2136834210 - 19075, (int) key);
        }
        start = prefix.length();
      }
      return (BuildInfo) invokeBridged(-6924745637000333821L, key, null, StringTable.packArgs(parseKey, line1.substring(start)));
    }
    catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  // Reads little-endian character pairs following a two-byte marker
  private String readString(long id, short salt) throws IOException {
    try {
      long key = id << 16 | (long) salt << 48 >>> 48;
      int[] guard = FlowGuard.state();
      try (InputStream input = new BufferedInputStream(new FileInputStream((String) StringTable.resolveField(-302431820804492378L, key).get(this)))) {
        input.read();
        input.read();
        final StringBuilder sb = new StringBuilder();
        while (true) {
          final int low = input.read();
          if (low == -1) {
            break;
          }
          final int high = input.read();
          if (salt < 0 && guard == null) {
            if (high == -1) {
              break;
            }
            sb.append((char) ((high << 8) + low));
          }
          if (guard != null) {
            break;
          }
        }
        return sb.toString();
      }
    }
    catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  private SignedLicense createRecord(final String name, Date startDate, Date endDate, long key) {
    try {
      long certificateKey = key ^ 0x7104a1509bfL;
      long recordKey = key ^ 0x3bdcea0c216bL;
      long detailKey = key ^ 0x36c43d0039a5L;
      long detailId = detailKey >>> 16;
      int detailSalt = (int) (detailKey << 48 >>> 48);
      int[] guard = FlowGuard.state();
      try {
        final Object source = StringTable.resolveField(3745734549682625606L, key).get(this);
        final String publicCertificate = (String) invokeBridged(3555593372275725819L, key, source, StringTable.packArgs(certificateKey));
        return new SignedLicense(name, publicCertificate, startDate, recordKey, endDate);
      }
      catch (ConfigurationException e) {
        final String detail = (String) invokeBridged(3581178429581202256L, key, e, StringTable.packArgs(detailId, (short) detailSalt));
        final StringBuilder message = new StringBuilder(e.getMessage());
        if (guard != null) {
          return null;
        }
        Object logger = detail;
        if (key >= 0L) {
          if (detail != null) {
            message.append(decode(238940610 + (char) -32246, 238940610 + 14085, (int) key)).append(detail);
          }
          logger = StringTable.resolveField(3745859254057410364L, key).get(null);
        }
        ((Logger) logger).info(message.toString());
        return null;
      }
    }
    catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  private AbstractEncodedAsset deserialize(final String encoded,
                                           long id, short salt,
                                           Date startDate, Date endDate) {
    try {
      long key = id << 16 | (long) salt << 48 >>> 48;
      long createKey = key ^ 0x1d2f5ed4a8bdL;
      long detailKey = key ^ 0x6cf83afb3e7eL;
      long detailId = detailKey >>> 16;
      int detailSalt = (int) (detailKey << 48 >>> 48);
      int[] guard = FlowGuard.state();
      try {
        final Object decoder = invokeBridged(3881363236807688025L, key, null, StringTable.packNoArgs());
        final byte[] data = (byte[]) invokeBridged(3756334633894407605L, key, decoder, StringTable.packArgs(encoded));
        try (DataInputStream dataInputStream = new DataInputStream(new ByteArrayInputStream(data))) {
          final String certificate = dataInputStream.readUTF();
          final String associatedKey = dataInputStream.readUTF();
          final String text = dataInputStream.readUTF();
          return (AbstractEncodedAsset) invokeBridged(3876639639617447923L, key, null,
                                                      StringTable.packArgs(associatedKey, certificate,
                                                                            StringTable.resolveField(3756247856638761885L, key).get(this),
                                                                            startDate, endDate, new EncodedAsset(text), createKey));
        }
      }
      catch (ConfigurationException e) {
        final String error = (String) invokeBridged(3920872701585101963L, key, e, StringTable.packArgs(detailId, (short) detailSalt));
        final StringBuilder messageBuilder = new StringBuilder(e.getMessage());
        if (guard != null) {
          return null;
        }
        Object logger = error;
        if (id > 0L) {
          if (error != null) {
            messageBuilder.append(decode(163968570 - (char) -32220, 163968570 - (char) -12399, (int) key)).append(error);
          }
          logger = StringTable.resolveField(3756192412906068199L, key).get(null);
        }
        ((Logger) logger).info(messageBuilder.toString());
      }
      catch (Throwable e) {
        ((Logger) StringTable.resolveField(3756192412906068199L, key).get(null))
          .info(decode(163968570 - (char) -32219, 163968570 - (char) -27960, (int) key));
      }
      return null;
    }
    catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  // Invokes a method resolved through StringTable, unwrapping the target's exception
  private static Object invokeBridged(long id, long key, Object target, Object[] arguments) throws Throwable {
    final Method method = StringTable.resolveMethod(id, key);
    try {
      return method.invoke(target, arguments);
    }
    catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  // Splits a segment into length-prefixed chunks and unmasks each of them
  private static int unpackSegment(String data, char firstLength, int key, String[] target, int count) {
    int length = firstLength;
    int position = -1;
    while (true) {
      position++;
      final char[] chars = data.substring(position, position + length).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 42;
            break;
          case 1:
            mask = 52;
            break;
          case 2:
            mask = 111;
            break;
          case 3:
            mask = 20;
            break;
          case 4:
            mask = 116;
            break;
          case 5:
            mask = 79;
            break;
          default:
            mask = 125;
            break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      }
      while (index < chars.length);
      target[count++] = new String(chars).intern();
      position += length;
      if (position >= data.length()) {
        return count;
      }
      length = data.charAt(position);
    }
  }

  private static String decode(int id, int salt, int key) {
    final int index = (id ^ key ^ 0x4317) & 0xffff;
    if (DECODED_STRINGS[index] == null) {
      final char[] chars = ENCODED_STRINGS[index].toCharArray();
      final int offset = substitution(chars[0] & 0xff);
      final int mixed = salt ^ key;
      int evenKey = (mixed & 0xff) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        }
        else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      DECODED_STRINGS[index] = new String(chars).intern();
    }
    return DECODED_STRINGS[index];
  }

  private static int substitution(int value) {
    switch (value) {
      case 0: return 211;
      case 1: return 187;
      case 2: return 77;
      case 3: return 93;
      case 4: return 209;
      case 5: return 250;
      case 6: return 167;
      case 7: return 254;
      case 8: return 97;
      case 9: return 38;
      case 10: return 118;
      case 11: return 169;
      case 12: return 221;
      case 13: return 195;
      case 14: return 226;
      case 15: return 41;
      case 16: return 91;
      case 17: return 24;
      case 18: return 29;
      case 19: return 237;
      case 20: return 15;
      case 21: return 185;
      case 22: return 212;
      case 23: return 84;
      case 24: return 224;
      case 25: return 151;
      case 26: return 104;
      case 27: return 16;
      case 28: return 130;
      case 29: return 236;
      case 30: return 49;
      case 31: return 235;
      case 32: return 139;
      case 33: return 17;
      case 34: return 1;
      case 35: return 52;
      case 36: return 30;
      case 37: return 7;
      case 38: return 21;
      case 39: return 132;
      case 40: return 232;
      case 41: return 200;
      case 42: return 155;
      case 43: return 153;
      case 44: return 218;
      case 45: return 168;
      case 46: return 44;
      case 47: return 148;
      case 48: return 245;
      case 49: return 180;
      case 50: return 69;
      case 51: return 131;
      case 52: return 28;
      case 53: return 36;
      case 54: return 205;
      case 55: return 3;
      case 56: return 2;
      case 57: return 117;
      case 58: return 252;
      case 59: return 128;
      case 60: return 159;
      case 61: return 174;
      case 62: return 176;
      case 63: return 216;
      case 64: return 48;
      case 65: return 222;
      case 66: return 207;
      case 67: return 138;
      case 68: return 135;
      case 69: return 243;
      case 70: return 8;
      case 71: return 82;
      case 72: return 22;
      case 73: return 20;
      case 74: return 75;
      case 75: return 172;
      case 76: return 133;
      case 77: return 14;
      case 78: return 166;
      case 79: return 114;
      case 80: return 115;
      case 81: return 116;
      case 82: return 12;
      case 83: return 171;
      case 84: return 33;
      case 85: return 96;
      case 86: return 19;
      case 87: return 103;
      case 88: return 201;
      case 89: return 92;
      case 90: return 157;
      case 91: return 40;
      case 92: return 125;
      case 93: return 179;
      case 94: return 23;
      case 95: return 220;
      case 96: return 39;
      case 97: return 194;
      case 98: return 90;
      case 99: return 46;
      case 100: return 45;
      case 101: return 85;
      case 102: return 119;
      case 103: return 27;
      case 104: return 55;
      case 105: return 51;
      case 106: return 140;
      case 107: return 173;
      case 108: return 59;
      case 109: return 227;
      case 110: return 68;
      case 111: return 239;
      case 112: return 189;
      case 113: return 58;
      case 114: return 9;
      case 115: return 170;
      case 116: return 244;
      case 117: return 230;
      case 118: return 145;
      case 119: return 188;
      case 120: return 105;
      case 121: return 94;
      case 122: return 223;
      case 123: return 123;
      case 124: return 186;
      case 125: return 150;
      case 126: return 203;
      case 127: return 110;
      case 128: return 149;
      case 129: return 126;
      case 130: return 72;
      case 131: return 242;
      case 132: return 182;
      case 133: return 61;
      case 134: return 53;
      case 135: return 65;
      case 136: return 134;
      case 137: return 47;
      case 138: return 233;
      case 139: return 251;
      case 140: return 175;
      case 141: return 255;
      case 142: return 89;
      case 143: return 78;
      case 144: return 71;
      case 145: return 199;
      case 146: return 181;
      case 147: return 0;
      case 148: return 80;
      case 149: return 113;
      case 150: return 129;
      case 151: return 165;
      case 152: return 197;
      case 153: return 31;
      case 154: return 42;
      case 155: return 178;
      case 156: return 73;
      case 157: return 122;
      case 158: return 102;
      case 159: return 141;
      case 160: return 192;
      case 161: return 63;
      case 162: return 109;
      case 163: return 198;
      case 164: return 247;
      case 165: return 18;
      case 166: return 219;
      case 167: return 34;
      case 168: return 81;
      case 169: return 152;
      case 170: return 143;
      case 171: return 101;
      case 172: return 162;
      case 173: return 37;
      case 174: return 120;
      case 175: return 76;
      case 176: return 228;
      case 177: return 163;
      case 178: return 98;
      case 179: return 191;
      case 180: return 202;
      case 181: return 231;
      case 182: return 70;
      case 183: return 177;
      case 184: return 57;
      case 185: return 11;
      case 186: return 154;
      case 187: return 67;
      case 188: return 4;
      case 189: return 124;
      case 190: return 204;
      case 191: return 99;
      case 192: return 190;
      case 193: return 193;
      case 194: return 248;
      case 195: return 183;
      case 196: return 106;
      case 197: return 56;
      case 198: return 158;
      case 199: return 66;
      case 200: return 83;
      case 201: return 10;
      case 202: return 164;
      case 203: return 214;
      case 204: return 79;
      case 205: return 26;
      case 206: return 43;
      case 207: return 60;
      case 208: return 142;
      case 209: return 74;
      case 210: return 50;
      case 211: return 137;
      case 212: return 184;
      case 213: return 121;
      case 214: return 249;
      case 215: return 86;
      case 216: return 144;
      case 217: return 112;
      case 218: return 87;
      case 219: return 111;
      case 220: return 206;
      case 221: return 217;
      case 222: return 156;
      case 223: return 160;
      case 224: return 229;
      case 225: return 100;
      case 226: return 62;
      case 227: return 210;
      case 228: return 13;
      case 229: return 64;
      case 230: return 196;
      case 231: return 240;
      case 232: return 161;
      case 233: return 146;
      case 234: return 54;
      case 235: return 253;
      case 236: return 208;
      case 237: return 107;
      case 238: return 5;
      case 239: return 246;
      case 240: return 6;
      case 241: return 234;
      case 242: return 95;
      case 243: return 35;
      case 244: return 25;
      case 245: return 213;
      case 246: return 241;
      case 247: return 147;
      case 248: return 88;
      case 249: return 215;
      case 250: return 32;
      case 251: return 238;
      case 252: return 127;
      case 253: return 108;
      case 254: return 136;
      default: return 225;
    }
  }

  private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
    throw (T) thrown;
  }
}
