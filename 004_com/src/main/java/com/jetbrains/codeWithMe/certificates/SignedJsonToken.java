package com.jetbrains.codeWithMe.certificates;

import java.nio.charset.StandardCharsets;
import java.security.cert.Certificate;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SignedJsonToken {
  private static final String EMPTY = "";
  private static final String[] encryptedStrings;
  private static final String[] decryptedStrings;

  // unpacks the string table that decryptString reads from
  static {
    String[] decoded = new String[24];
    int count = 0;
    String data = "";
    int dataLength = data.length();
    char segmentLength = '\u0015';
    int position = -1;
    int seed = 94;
    boolean secondBlock = false;
    while (true) {
      position++;
      char[] chars = data.substring(position, position + segmentLength).toCharArray();
      for (int i = 0; i < chars.length; i++) {
        int mask;
        switch (i % 7) {
          case 0: mask = 116;
            break;
          case 1: mask = 82;
            break;
          case 2: mask = 14;
            break;
          case 3: mask = 19;
            break;
          case 4: mask = 67;
            break;
          case 5: mask = 82;
            break;
          default: mask = 10;
        }
        chars[i] = (char) (chars[i] ^ (seed ^ mask));
      }
      decoded[count++] = new String(chars).intern();
      if ((position += segmentLength) < dataLength) {
        segmentLength = data.charAt(position);
        continue;
      }
      if (secondBlock) {
        break;
      }
      data = "";
      dataLength = data.length();
      segmentLength = '\u000b';
      position = -1;
      seed = 79;
      secondBlock = true;
    }
    encryptedStrings = decoded;
    decryptedStrings = new String[24];
  }

  private static final @NotNull CertificateChainValidator defaultKeys = CertificateChainValidator.defaultValidator();
  private static final @NotNull CertificateChainValidator signingKeys = CertificateChainValidator.signingValidator();

  //region extractors
  private static final Function<Map<String, JsonElement>, String> idExtractor = stringExtractor(decryptString(1156299540 - (char) -7626, 1156168470 + (char) -9995, (int) 119530096087368L));
  private static final Function<Map<String, JsonElement>, String> subjectExtractor = stringExtractor(decryptString(1156299540 - (char) -7627, 1156299540 - (char) -4184, (int) 119530096087368L));
  private static final Function<Map<String, JsonElement>, String> issuerExtractor = stringExtractor(decryptString(1156299540 - (char) -7612, 1156299540 - (char) -17012, (int) 119530096087368L));
  private static final Function<Map<String, JsonElement>, String> audienceExtractor = stringExtractor(decryptString(1156299540 - (char) -7613, -1156299540 - -(char) -13061, (int) 119530096087368L));
  private static final Function<Map<String, JsonElement>, String> nameExtractor = stringExtractor(decryptString(1156299540 - (char) -7614, 1156168470 + (char) -9254, (int) 119530096087368L));
  private static final Function<Map<String, JsonElement>, Boolean> activeExtractor = booleanExtractor(decryptString(1156299540 - (char) -7615, 1156299540 - (char) -10782, (int) 119530096087368L));
  private static final Function<Map<String, JsonElement>, String> emailExtractor = stringExtractor(decryptString(1156299540 - (char) -7616, 1156299540 - (char) -17269, (int) 119530096087368L));
  private static final Function<Map<String, JsonElement>, String> sessionExtractor = stringExtractor(decryptString(1156299540 - (char) -7617, 1156168470 + (char) -13978, (int) 119530096087368L));
  private static final Function<Map<String, JsonElement>, Integer> countExtractor = intExtractor(decryptString(1156299540 - (char) -7618, -1156168470 + -(char) -8710, (int) 119530096087368L));
  private static final Function<Map<String, JsonElement>, Boolean> flagExtractor = booleanExtractor(decryptString(1156299540 - (char) -7619, -1156168470 + -(char) -13845, (int) 119530096087368L));
  private static final Function<Map<String, JsonElement>, String> tokenExtractor = stringExtractor(decryptString(1156299540 - (char) -7605, 1156168470 + (char) -9659, (int) 119530096087368L));
  private static final Function<Map<String, JsonElement>, LocalDate> issuedDateExtractor = dateExtractor(decryptString(1156299540 - (char) -7606, 1156299540 - (char) -781, (int) 119530096087368L));
  private static final Function<Map<String, JsonElement>, LocalDate> expiryDateExtractor = dateExtractor(decryptString(1156299540 - (char) -7607, -1156299540 - -(char) -12514, (int) 119530096087368L));
  private static final Function<Map<String, JsonElement>, Boolean> enabledExtractor = booleanExtractor(decryptString(1156299540 - (char) -7608, 1156299540 - (char) -16571, (int) 119530096087368L));
  private static final Function<Map<String, JsonElement>, Map<String, JsonElement>> payloadExtractor = mappedExtractor(decryptString(1156299540 - (char) -7609, 1156168470 + (char) -1834, (int) 119530096087368L), element -> element instanceof JsonObject ? (JsonObject)element : Collections.emptyMap());
  private static final Function<Map<String, JsonElement>, String> typeExtractor = stringExtractor(decryptString(1156299540 - (char) -7624, 1156168470 + (char) -653, (int) 119530096087368L));
  private static final Function<Map<String, JsonElement>, String> scopeExtractor = stringExtractor(decryptString(1156299540 - (char) -7610, 1156168470 + (char) -11802, (int) 119530096087368L));
  private static final Function<Map<String, JsonElement>, Iterable<Map<String, JsonElement>>> entriesExtractor = iterableExtractor(decryptString(1156299540 - (char) -7604, 1156299540 - (char) -1069, (int) 119530096087368L));
  private static final Function<Map<String, JsonElement>, String> nestedValueExtractor = stringExtractor(decryptString(1156299540 - (char) -7611, 1156299540 - (char) -2157, (int) 119530096087368L));
  //endregion

  private final String myToken;
  private final Map<String, JsonElement> myPayload;

  public SignedJsonToken(@NotNull String token) throws Exception {
    this(token, false);
  }

  public SignedJsonToken(@NotNull String token, boolean isTest) throws Exception {
    myToken = token;
    String[] strings = token.split(EMPTY);
    if (strings.length != 4) throw new CertValidationException(decryptString(1392356610 - (char) -17393, 1392225540 + (char) -8890, (int) 96002501310819L));
    JsonElement jsonElement = Json.Default.parseToJsonElement(decrypt(strings[1], strings[2], strings[3], isTest));
    if (!(jsonElement instanceof JsonObject)) throw new CertValidationException(decryptString(1392356610 - (char) -17392, -1392356610 - -(char) -17079, (int) 96002501310819L));
    myPayload = (JsonObject) jsonElement;
    // the header part has to match the signed payload
    if (!strings[0].equals(getId())) throw new CertValidationException(decryptString(1392356610 - (char) -17391, -1392225540 + -(char) -4026, (int) 96002501310819L));
  }

  //region public api
  public static @Nullable SignedJsonToken findFirstMatch(@Nullable String token, @NotNull Iterable<String> keys) {
    try {
      if (token == null) return null;
      HashSet<String> keySet = new HashSet<>();
      keys.forEach(keySet::add);
      if (keySet.isEmpty()) return null;

      SignedJsonToken signedCert = new SignedJsonToken(token);
      for (String certificate : signedCert.getEntries())
        if (keySet.contains(certificate))
          return signedCert;
    }
    catch (Exception ignore) {
    }
    return null;
  }

  public String getToken() {
    return this.myToken;
  }

  public @Nullable String getId() {
    return idExtractor.apply(this.myPayload);
  }

  public @Nullable String getEmail() {
    return emailExtractor.apply(myPayload);
  }

  public @Nullable String getSessionId() {
    return sessionExtractor.apply(myPayload);
  }

  public @Nullable String getPhone() {
    return tokenExtractor.apply(myPayload);
  }

  public @Nullable String getIssuer() {
    return issuerExtractor.apply(myPayload);
  }

  public @Nullable String getSubject() {
    return subjectExtractor.apply(myPayload);
  }

  public boolean isActive() {
    return Boolean.TRUE.equals(activeExtractor.apply(this.myPayload));
  }

  public boolean isEnabled() {
    return Boolean.TRUE.equals(enabledExtractor.apply(this.myPayload));
  }

  public @Nullable String getAudience() {
    return audienceExtractor.apply(myPayload);
  }

  public @Nullable String getName() {
    return nameExtractor.apply(myPayload);
  }

  public int getCount() {
    Integer i = countExtractor.apply(myPayload);
    return i != null ? i : 0;
  }

  public @NotNull Iterable<String> getEntries() {
    return StreamSupport.stream(entriesExtractor.apply(myPayload).spliterator(), false).map(idExtractor).filter(Objects::nonNull).collect(Collectors.toList());
  }

  public @Nullable LocalDate getIssuedDate(@NotNull String key) {
    return issuedDateExtractor.apply(findEntry(key));
  }

  public @Nullable LocalDate getExpiryDate(@NotNull String key) {
    return expiryDateExtractor.apply(findEntry(key));
  }

  public boolean hasFlag(@NotNull String key) {
    return Boolean.TRUE.equals(flagExtractor.apply(findEntry(key)));
  }

  public boolean isExpired(@NotNull String key) {
    Map<String, JsonElement> entry = findEntry(key);
    if (entry.isEmpty()) return true;
    LocalDate expiryDate = expiryDateExtractor.apply(entry);
    if (expiryDate == null) return false;
    LocalDate currentDate = LocalDate.now();
    return expiryDate.isBefore(currentDate) && expiryDate.plusDays(1 + getCount()).isBefore(currentDate);
  }

  public int getInt(@NotNull String key) {
    try {
      String firstEntry = getValue(key, decryptString(-1904184960 - -(char) -6777, 1904184960 - (char) -8528, (int) 107887674351252L));
      return firstEntry != null ? Integer.parseInt(firstEntry) : -1;
    } catch (NumberFormatException ignore) {
      return -1;
    }
  }

  public @Nullable Boolean getBoolean(@NotNull String key) {
    Map<String, JsonElement> entry = findEntry(key);
    Map<String, JsonElement> payload = payloadExtractor.apply(entry);
    String firstEntry = nestedValueExtractor.apply(payload);
    return firstEntry != null ? Boolean.parseBoolean(firstEntry) : null;
  }

  public @Nullable String getNestedValue(@NotNull String key) {
    Map<String, JsonElement> payload = payloadExtractor.apply(findEntry(key));
    return nestedValueExtractor.apply(payload);
  }

  public @Nullable String getValue(@NotNull String key, @Nullable String defaultValue) {
    Function<Map<String, JsonElement>, String> valueExtractor = decryptString(-1790940480 - -(char) -9510, -1790940480 - -(char) -17649, (int) 53676710382606L).equals(defaultValue) ? nestedValueExtractor : stringExtractor(defaultValue);
    Map<String, JsonElement> shiftedExtractor = findEntry(key);
    return valueExtractor.apply(payloadExtractor.apply(shiftedExtractor));
  }
  //endregion

  private @NotNull Map<String, JsonElement> findEntry(@NotNull String entry) {
    Iterator<Map<String, JsonElement>> cert = entriesExtractor.apply(myPayload).iterator();
    while (cert.hasNext()) {
      Map<String, JsonElement> certificate = cert.next();
      if (entry.equals(idExtractor.apply(certificate))) return certificate;
    }
    return Collections.emptyMap();
  }

  private static @NotNull String decrypt(@NotNull String payload, @NotNull String signature, @NotNull String key, boolean isJB) throws Exception {
    var digestHolder = new MessageDigestHolder();
    CertificateChainValidator validator = isJB ? defaultKeys : signingKeys;
    // look up the certificate of the signing key
    Certificate certificate = validator.getKey(CryptoUtil.decode(key), Collections.emptySet(), false).getCertificate();
    var masterKey = certificate.getPublicKey();
    // verify the signature over the payload
    digestHolder.update(masterKey);
    var payloadValue = CryptoUtil.decode(payload);
    digestHolder.update(payloadValue, 0, payloadValue.length);
    var signatureValue = CryptoUtil.decode(signature);
    if (digestHolder.verify(signatureValue)) return new String(payloadValue, StandardCharsets.UTF_8);
    throw new CertValidationException(decryptString(551542560 - (char) -30456, 551542560 - (char) -20464, (int) 129257592283021L));
  }

  private static @NotNull Function<Map<String, JsonElement>, Integer> intExtractor(@NotNull String id) {
    return mappedExtractor(id, elementById -> {
      if (elementById instanceof JsonPrimitive) {
        JsonPrimitive primitive = (JsonPrimitive)elementById;
        if (!primitive.isString()) {
          try {
            return Integer.parseInt(primitive.getContent());
          } catch (NumberFormatException ignore) {
            return null;
          }
        }
      }
      return null;
    });
  }

  private static @NotNull Function<Map<String, JsonElement>, String> stringExtractor(@NotNull String fieldName) {
    return mappedExtractor(fieldName, element -> {
      if (element instanceof JsonPrimitive) {
        JsonPrimitive primitive = (JsonPrimitive)element;
        if (primitive.isString()) {
          return primitive.getContent();
        }
      }
      return null;
    });
  }

  private static @NotNull Function<Map<String, JsonElement>, Boolean> booleanExtractor(@NotNull String fieldName) {
    return mappedExtractor(fieldName, element -> {
      if (element instanceof JsonPrimitive) {
        JsonPrimitive primitive = (JsonPrimitive)element;
        if (!primitive.isString()) {
          return Boolean.parseBoolean(primitive.getContent());
        }
      }
      return null;
    });
  }

  private static @NotNull Function<Map<String, JsonElement>, LocalDate> dateExtractor(@NotNull String fieldName) {
    return mappedExtractor(fieldName, element -> {
      if (element instanceof JsonPrimitive) {
        JsonPrimitive primitive = (JsonPrimitive)element;
        if (primitive.isString()) {
          return parseDate(primitive.getContent());
        }
      }
      return null;
    });
  }

  public static @Nullable LocalDate parseDate(@NotNull String str) {
    try {
      return LocalDate.parse(str);
    }
    catch (DateTimeParseException ignore) { }
    return null;
  }

  private static @NotNull Function<Map<String, JsonElement>, Iterable<Map<String, JsonElement>>> iterableExtractor(@NotNull String fieldName) {
    return mappedExtractor(fieldName, element -> {
      return element instanceof JsonArray ?
             ((JsonArray)element).stream()
               .map(elementInArray -> elementInArray instanceof JsonObject ? (Map<String, JsonElement>) elementInArray : null)
               .collect(Collectors.toList())
               .stream().filter(Objects::nonNull)
               .collect(Collectors.toCollection(LinkedList::new)) :
             Collections.emptyList();
    });
  }

  private static <T> @NotNull Function<Map<String, JsonElement>, T> mappedExtractor(@NotNull String fieldId, @NotNull Function<JsonElement, T> convertFrom) {
    return jsonObject -> convertFrom.apply(jsonObject.get(fieldId));
  }

  private static String decryptString(int index, int seed, int key) {
    final int slot = (index ^ key ^ 2448) & 0xFFFF;
    if (decryptedStrings[slot] == null) {
      char[] chars = encryptedStrings[slot].toCharArray();
      int shift;
      switch (chars[0] & 0xFF) {
        case 0: shift = 208;
            break;
        case 1: shift = 231;
            break;
        case 2: shift = 73;
            break;
        case 3: shift = 195;
            break;
        case 4: shift = 24;
            break;
        case 5: shift = 223;
            break;
        case 6: shift = 15;
            break;
        case 7: shift = 105;
            break;
        case 8: shift = 56;
            break;
        case 9: shift = 190;
            break;
        case 10: shift = 42;
            break;
        case 11: shift = 1;
            break;
        case 12: shift = 118;
            break;
        case 13: shift = 178;
            break;
        case 14: shift = 154;
            break;
        case 15: shift = 215;
            break;
        case 16: shift = 19;
            break;
        case 17: shift = 144;
            break;
        case 18: shift = 7;
            break;
        case 19: shift = 246;
            break;
        case 20: shift = 10;
            break;
        case 21: shift = 31;
            break;
        case 22: shift = 38;
            break;
        case 23: shift = 162;
            break;
        case 24: shift = 255;
            break;
        case 25: shift = 0;
            break;
        case 26: shift = 199;
            break;
        case 27: shift = 167;
            break;
        case 28: shift = 165;
            break;
        case 29: shift = 63;
            break;
        case 30: shift = 106;
            break;
        case 31: shift = 33;
            break;
        case 32: shift = 146;
            break;
        case 33: shift = 109;
            break;
        case 34: shift = 221;
            break;
        case 35: shift = 8;
            break;
        case 36: shift = 90;
            break;
        case 37: shift = 181;
            break;
        case 38: shift = 196;
            break;
        case 39: shift = 140;
            break;
        case 40: shift = 143;
            break;
        case 41: shift = 92;
            break;
        case 42: shift = 226;
            break;
        case 43: shift = 138;
            break;
        case 44: shift = 209;
            break;
        case 45: shift = 55;
            break;
        case 46: shift = 16;
            break;
        case 47: shift = 168;
            break;
        case 48: shift = 101;
            break;
        case 49: shift = 247;
            break;
        case 50: shift = 129;
            break;
        case 51: shift = 156;
            break;
        case 52: shift = 204;
            break;
        case 53: shift = 36;
            break;
        case 54: shift = 166;
            break;
        case 55: shift = 116;
            break;
        case 56: shift = 158;
            break;
        case 57: shift = 84;
            break;
        case 58: shift = 22;
            break;
        case 59: shift = 125;
            break;
        case 60: shift = 193;
            break;
        case 61: shift = 171;
            break;
        case 62: shift = 185;
            break;
        case 63: shift = 164;
            break;
        case 64: shift = 254;
            break;
        case 65: shift = 220;
            break;
        case 66: shift = 155;
            break;
        case 67: shift = 251;
            break;
        case 68: shift = 71;
            break;
        case 69: shift = 113;
            break;
        case 70: shift = 147;
            break;
        case 71: shift = 107;
            break;
        case 72: shift = 117;
            break;
        case 73: shift = 58;
            break;
        case 74: shift = 180;
            break;
        case 75: shift = 114;
            break;
        case 76: shift = 76;
            break;
        case 77: shift = 5;
            break;
        case 78: shift = 197;
            break;
        case 79: shift = 222;
            break;
        case 80: shift = 37;
            break;
        case 81: shift = 202;
            break;
        case 82: shift = 88;
            break;
        case 83: shift = 80;
            break;
        case 84: shift = 87;
            break;
        case 85: shift = 64;
            break;
        case 86: shift = 27;
            break;
        case 87: shift = 86;
            break;
        case 88: shift = 120;
            break;
        case 89: shift = 62;
            break;
        case 90: shift = 207;
            break;
        case 91: shift = 85;
            break;
        case 92: shift = 23;
            break;
        case 93: shift = 74;
            break;
        case 94: shift = 191;
            break;
        case 95: shift = 233;
            break;
        case 96: shift = 95;
            break;
        case 97: shift = 65;
            break;
        case 98: shift = 21;
            break;
        case 99: shift = 176;
            break;
        case 100: shift = 184;
            break;
        case 101: shift = 250;
            break;
        case 102: shift = 229;
            break;
        case 103: shift = 50;
            break;
        case 104: shift = 177;
            break;
        case 105: shift = 9;
            break;
        case 106: shift = 187;
            break;
        case 107: shift = 51;
            break;
        case 108: shift = 54;
            break;
        case 109: shift = 245;
            break;
        case 110: shift = 81;
            break;
        case 111: shift = 235;
            break;
        case 112: shift = 70;
            break;
        case 113: shift = 149;
            break;
        case 114: shift = 131;
            break;
        case 115: shift = 174;
            break;
        case 116: shift = 110;
            break;
        case 117: shift = 100;
            break;
        case 118: shift = 97;
            break;
        case 119: shift = 59;
            break;
        case 120: shift = 230;
            break;
        case 121: shift = 34;
            break;
        case 122: shift = 25;
            break;
        case 123: shift = 126;
            break;
        case 124: shift = 236;
            break;
        case 125: shift = 194;
            break;
        case 126: shift = 173;
            break;
        case 127: shift = 135;
            break;
        case 128: shift = 17;
            break;
        case 129: shift = 210;
            break;
        case 130: shift = 211;
            break;
        case 131: shift = 242;
            break;
        case 132: shift = 163;
            break;
        case 133: shift = 141;
            break;
        case 134: shift = 206;
            break;
        case 135: shift = 11;
            break;
        case 136: shift = 121;
            break;
        case 137: shift = 20;
            break;
        case 138: shift = 52;
            break;
        case 139: shift = 136;
            break;
        case 140: shift = 75;
            break;
        case 141: shift = 30;
            break;
        case 142: shift = 137;
            break;
        case 143: shift = 82;
            break;
        case 144: shift = 2;
            break;
        case 145: shift = 227;
            break;
        case 146: shift = 160;
            break;
        case 147: shift = 175;
            break;
        case 148: shift = 61;
            break;
        case 149: shift = 239;
            break;
        case 150: shift = 3;
            break;
        case 151: shift = 103;
            break;
        case 152: shift = 152;
            break;
        case 153: shift = 72;
            break;
        case 154: shift = 238;
            break;
        case 155: shift = 123;
            break;
        case 156: shift = 182;
            break;
        case 157: shift = 93;
            break;
        case 158: shift = 188;
            break;
        case 159: shift = 83;
            break;
        case 160: shift = 108;
            break;
        case 161: shift = 183;
            break;
        case 162: shift = 161;
            break;
        case 163: shift = 179;
            break;
        case 164: shift = 98;
            break;
        case 165: shift = 12;
            break;
        case 166: shift = 240;
            break;
        case 167: shift = 89;
            break;
        case 168: shift = 67;
            break;
        case 169: shift = 253;
            break;
        case 170: shift = 249;
            break;
        case 171: shift = 241;
            break;
        case 172: shift = 216;
            break;
        case 173: shift = 91;
            break;
        case 174: shift = 130;
            break;
        case 175: shift = 128;
            break;
        case 176: shift = 39;
            break;
        case 177: shift = 18;
            break;
        case 178: shift = 127;
            break;
        case 179: shift = 102;
            break;
        case 180: shift = 244;
            break;
        case 181: shift = 48;
            break;
        case 182: shift = 151;
            break;
        case 183: shift = 225;
            break;
        case 184: shift = 169;
            break;
        case 185: shift = 4;
            break;
        case 186: shift = 60;
            break;
        case 187: shift = 78;
            break;
        case 188: shift = 200;
            break;
        case 189: shift = 134;
            break;
        case 190: shift = 205;
            break;
        case 191: shift = 13;
            break;
        case 192: shift = 232;
            break;
        case 193: shift = 228;
            break;
        case 194: shift = 243;
            break;
        case 195: shift = 29;
            break;
        case 196: shift = 186;
            break;
        case 197: shift = 46;
            break;
        case 198: shift = 96;
            break;
        case 199: shift = 57;
            break;
        case 200: shift = 214;
            break;
        case 201: shift = 219;
            break;
        case 202: shift = 203;
            break;
        case 203: shift = 94;
            break;
        case 204: shift = 43;
            break;
        case 205: shift = 28;
            break;
        case 206: shift = 47;
            break;
        case 207: shift = 79;
            break;
        case 208: shift = 237;
            break;
        case 209: shift = 218;
            break;
        case 210: shift = 213;
            break;
        case 211: shift = 132;
            break;
        case 212: shift = 212;
            break;
        case 213: shift = 133;
            break;
        case 214: shift = 217;
            break;
        case 215: shift = 157;
            break;
        case 216: shift = 6;
            break;
        case 217: shift = 41;
            break;
        case 218: shift = 104;
            break;
        case 219: shift = 53;
            break;
        case 220: shift = 66;
            break;
        case 221: shift = 248;
            break;
        case 222: shift = 153;
            break;
        case 223: shift = 119;
            break;
        case 224: shift = 49;
            break;
        case 225: shift = 142;
            break;
        case 226: shift = 201;
            break;
        case 227: shift = 45;
            break;
        case 228: shift = 115;
            break;
        case 229: shift = 40;
            break;
        case 230: shift = 189;
            break;
        case 231: shift = 198;
            break;
        case 232: shift = 148;
            break;
        case 233: shift = 111;
            break;
        case 234: shift = 122;
            break;
        case 235: shift = 234;
            break;
        case 236: shift = 145;
            break;
        case 237: shift = 159;
            break;
        case 238: shift = 124;
            break;
        case 239: shift = 170;
            break;
        case 240: shift = 44;
            break;
        case 241: shift = 14;
            break;
        case 242: shift = 26;
            break;
        case 243: shift = 35;
            break;
        case 244: shift = 252;
            break;
        case 245: shift = 224;
            break;
        case 246: shift = 112;
            break;
        case 247: shift = 192;
            break;
        case 248: shift = 172;
            break;
        case 249: shift = 77;
            break;
        case 250: shift = 32;
            break;
        case 251: shift = 150;
            break;
        case 252: shift = 69;
            break;
        case 253: shift = 99;
            break;
        case 254: shift = 139;
            break;
        default: shift = 68;
      }
      int mixed = seed ^ key;
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int pos = 0; pos < chars.length; pos++) {
        if ((pos % 2) == 0) {
          chars[pos] = (char) (chars[pos] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 255;
        }
        else {
          chars[pos] = (char) (chars[pos] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 255;
        }
      }
      decryptedStrings[slot] = (new String(chars)).intern();
    }
    return decryptedStrings[slot];
  }
}
