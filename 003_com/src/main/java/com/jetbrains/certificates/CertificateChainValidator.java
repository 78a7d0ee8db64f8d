package com.jetbrains.certificates;

import com.intellij.ide.coroutines.AccountHandler;
import com.jetbrains.html.escape.crypto.core.params.rsa.AuthContext;
import com.jetbrains.html.escape.Channel;
import com.jetbrains.html.escape.ResultHolder;
import com.jetbrains.codeWithMe.model.StringTable;

import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CRL;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidatorResult;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.PKIXBuilderParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509CertSelector;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

public class CertificateChainValidator {
  private final Channel channel;
  private static boolean enabled;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  // Decodes the encoded string table; the data is read in chunks whose length is stored before each chunk.
  static {
    String[] table = new String[8];
    int count = 0;
    String data = "";
    int dataLength = ""
        .length();
    char chunkLength = '\u0005';
    setEnabled(true);
    int position = -1;
    int seed = 27;
    boolean lastBlock = false;
    while (true) {
      position++;
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int key;
        switch (index % 7) {
          case 0: key = 33; break;
          case 1: key = 119; break;
          case 2: key = 74; break;
          case 3: key = 70; break;
          case 4: key = 17; break;
          case 5: key = 52; break;
          default: key = 58; break;
        }
        chars[index] = (char) (chars[index] ^ (seed ^ key));
        index++;
      } while (chars.length > index);
      table[count++] = new String(chars).intern();
      if ((position += chunkLength) < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      if (lastBlock) {
        break;
      }
      data = "";
      dataLength = ""
          .length();
      chunkLength = 'P';
      position = -1;
      seed = 87;
      lastBlock = true;
    }
    encodedStrings = table;
    decodedStrings = new String[8];
  }

  public CertificateChainValidator(Channel channel) {
    this.channel = channel;
  }

  // Reads the certificate stored in this validator's channel.
  @NotNull
  protected Object readCertificate(long l) throws Exception {
    final Object cfType = decodeString(617863980 + 29975, -617863980 - 31391, (int)l);
    final Method getInstance = StringTable.resolveMethod(6436075476297765993L, l);
    final Object certificateFactory = invoke(getInstance, null, cfType);
    final Object inputStreamField = StringTable.resolveField(6437035250209395499L, l).get(this);
    final byte[] encoded = (byte[]) StringTable.resolveField(6608410733298288813L, l).get(inputStreamField);
    final Method generateCertificate = StringTable.resolveMethod(6437387842225251525L, l);
    return (Certificate) invoke(generateCertificate, certificateFactory, new ByteArrayInputStream(encoded));
  }

  @NotNull
  public final Object validateCertificatePath(final byte[] cert, final Collection additionalCertificates, final long l, final boolean forceCrls) throws Exception {
    long dapp1 = l ^ 0x6d68458443cL;
    long dhost1 = l ^ 0x644278d12c32L;
    long t = dhost1 >>> 16;
    int alias = (int)(dhost1 << 48 >>> 48);
    long dr1 = l ^ 0x5401bf34854cL;
    long dp1 = l ^ 0xb52dfd5e8ecL;
    long dlid1 = l ^ 0x744ddcd64f91L;
    long t1 = dlid1 >>> 16;
    int appName = (int)(dlid1 << 48 >>> 48);
    final Object cfType = decodeString(-1601413260 - 19190, 1601413260 + 398, (int)l);
    final Method getInstance = StringTable.resolveMethod(2120507530786148437L, l);
    final CertificateFactory certificateFactory = (CertificateFactory) invoke(getInstance, null, cfType);
    final Object inputStreamField = StringTable.resolveField(2119215899888998167L, l).get(this);
    final byte[] encoded = (byte[]) StringTable.resolveField(2303382930384948296L, l).get(inputStreamField);
    final Method generateCRLs = StringTable.resolveMethod(2120628918224752758L, l);
    final Collection crls = (Collection) invoke(generateCRLs, certificateFactory, new ByteArrayInputStream(encoded));
    final Method generateCertificate = StringTable.resolveMethod(2119564798367195385L, l);
    final Object certObject = invoke(generateCertificate, certificateFactory, new ByteArrayInputStream(cert));
    final X509Certificate cert2 = (X509Certificate) certObject;
    final Set certificateSet = new HashSet<>();
    certificateSet.add(cert2);
    boolean revoked = false;
    int errorCheck = 0;

    try {
      final Method getRootCertificates = StringTable.resolveMethod(2119244946376545500L, l);
      final X509Certificate rootCert = (X509Certificate) invoke(getRootCertificates, this, dapp1);

      final X509CertSelector selector = new X509CertSelector();
      final Method selectorInit = StringTable.resolveMethod(2119597747933249265L, l);
      invoke(selectorInit, selector, cert2);

      final PKIXBuilderParameters params = new PKIXBuilderParameters(Collections.singleton(new TrustAnchor(rootCert,
          null)), selector);
      final Method setRevocationEnabled = StringTable.resolveMethod(2119694522210248663L, l);
      invoke(setRevocationEnabled, params, false);
      if (!forceCrls) {
        final Method getDate = StringTable.resolveMethod(2119763667405644364L, l);
        final Object value = invoke(getDate, cert2);
        final Method setDate = StringTable.resolveMethod(2119816441366015549L, l);
        invoke(setDate, params, value);
      }

      for (Object certBytes : additionalCertificates) {
        final ByteArrayInputStream certin = new ByteArrayInputStream((byte[]) certBytes);
        final Method gCrt = StringTable.resolveMethod(2119564798367195385L, l);
        final Certificate crt = (Certificate) invoke(gCrt, certificateFactory, certin);
        certificateSet.add(crt);
      }

      final Object certStoreType = decodeString(-1601413260 - 19191, -1601413260 - 9211, (int)l);
      final Method getCertStore = StringTable.resolveMethod(2119301389699251649L, l);
      final Object certStore = invoke(getCertStore, null, certStoreType, new CollectionCertStoreParameters(certificateSet));
      final Method addCertStore = StringTable.resolveMethod(2119886586812818359L, l);
      invoke(addCertStore, params, certStore);

      final Object algo = decodeString(-1601413260 - 19192, 1601413260 + 1036, (int)l);
      final Method factoryGetInstance = StringTable.resolveMethod(2119411457757821677L, l);
      final Object builder = invoke(factoryGetInstance, null, algo);
      final Method build = StringTable.resolveMethod(2119972776469018874L, l);
      final Object buildResult = invoke(build, builder, params);
      final Method getCertPath = StringTable.resolveMethod(2120031597678484245L, l);
      final CertPath certPath = (CertPath) invoke(getCertPath, buildResult);
      if (certPath != null) {
        final Object validatorType = decodeString(-1601413260 - 19193, -1601413260 - 7381, (int)l);
        final Method gvt = StringTable.resolveMethod(2119442728086497208L, l);
        final Object vt = invoke(gvt, null, validatorType);
        final Method validate = StringTable.resolveMethod(2118945792196673599L, l);
        final CertPathValidatorResult res = (CertPathValidatorResult) invoke(validate, vt, certPath, params);
        revoked = res != null;

        final Method getCertificates = StringTable.resolveMethod(2119025065866976301L, l);
        final List certChain = (List) invoke(getCertificates, certPath);
        if (certChain != null && !certChain.isEmpty()) {

          final List fullCertChain = new ArrayList<>(certChain);
          fullCertChain.add(rootCert);

          // Each certificate's signature is checked with the key of the next one in the chain.
          X509Certificate lastCertificate = null;
          for (Object o : fullCertChain) {
            X509Certificate certificate = (X509Certificate) o;
            if (lastCertificate == null) {
              lastCertificate = certificate;
              continue;
            }

            final Method getPublicKey = StringTable.resolveMethod(2098926371673354121L, l);
            final PublicKey key = (PublicKey) invoke(getPublicKey, certificate);

            final Method getNames = StringTable.resolveMethod(2113894175563016790L, l);
            final String signatureName = (String) invoke(getNames, lastCertificate);
            final Method findProvider = StringTable.resolveMethod(2118704417435316651L, l);
            final Channel provider = (Channel) invoke(findProvider, null, t, signatureName, (short)alias);

            final boolean valid;
            if (provider != null && key instanceof RSAPublicKey) {
              final RSAPublicKey rsaKey = (RSAPublicKey) key;
              final Method getN = StringTable.resolveMethod(2118871967139623801L, l);
              final BigInteger n = (BigInteger) invoke(getN, rsaKey);
              final RSAPublicKey rsaKey2 = (RSAPublicKey) key;
              final Method getE = StringTable.resolveMethod(2118887783757591353L, l);
              final BigInteger e = (BigInteger) invoke(getE, rsaKey2);
              final AuthContext rsaParams = new AuthContext(false, n, dr1, e);
              final Method getTbs = StringTable.resolveMethod(2113965319240610854L, l);
              final byte[] decrypted = (byte[]) invoke(getTbs, lastCertificate);
              final Method getSignature = StringTable.resolveMethod(2114036739913975242L, l);
              final byte[] decoded = (byte[]) invoke(getSignature, lastCertificate);
              final Method verify = StringTable.resolveMethod(2117857152820797715L, l);
              valid = (Boolean) invoke(verify, null, dp1, provider, rsaParams, decrypted, decoded);
            }
            else {
              final Method signatureGetInstance = StringTable.resolveMethod(2082843634579129729L, l);
              final Signature sigObj = (Signature) invoke(signatureGetInstance, null, signatureName);
              final Method initVerify = StringTable.resolveMethod(2114111607037629787L, l);
              invoke(initVerify, sigObj, key);

              final Method getTbs = StringTable.resolveMethod(2113965319240610854L, l);
              final byte[] tbsCertificate = (byte[]) invoke(getTbs, lastCertificate);
              final Method update = StringTable.resolveMethod(2082118897510019023L, l);
              invoke(update, sigObj, tbsCertificate);

              final Method getSignature = StringTable.resolveMethod(2114036739913975242L, l);
              final byte[] signatureBytes = (byte[]) invoke(getSignature, lastCertificate);
              final Method verify = StringTable.resolveMethod(2082168065640800222L, l);
              valid = (Boolean) invoke(verify, sigObj, signatureBytes);
            }
            revoked = valid;
            if (!valid) {
              break;
            }

            if (key instanceof RSAPublicKey) {
              final RSAPublicKey rsaKey = (RSAPublicKey) key;
              final Method getExponent = StringTable.resolveMethod(2118887783757591353L, l);
              final Object exponent = invoke(getExponent, rsaKey);
              final RSAPublicKey rsaKey2 = (RSAPublicKey) key;
              final Method getModulus = StringTable.resolveMethod(2118871967139623801L, l);
              final Object modulus = invoke(getModulus, rsaKey2);
              final Method primeTest = StringTable.resolveMethod(2114204693664790918L, l);
              final Supplier test = (Supplier) invoke(primeTest, null, exponent, modulus);
              if (!(Boolean) test.get()) {
                revoked = false;
                errorCheck = 1;
                break;
              }
            }

            lastCertificate = certificate;
          }
        }
      }
    } catch (Exception e) {
      revoked = false;
      errorCheck = 2;
    }

    if (revoked) {
      for (Object crlObject : crls) {
        final CRL crl = (CRL) crlObject;
        for (Object cert3 : certificateSet) {
          final Method isRevoked = StringTable.resolveMethod(2119152104135955025L, l);
          final boolean revCheck = (Boolean) invoke(isRevoked, crl, (Certificate) cert3);
          if (revCheck) {
            throw new RevocationException(this, decodeString(-1601413260 - 19196, 1601413260 + 14035, (int)l));
          }
        }
      }

      final Method createResult = StringTable.resolveMethod(2050321191599130091L, l);
      final ResultHolder result = (ResultHolder) invoke(createResult, null, t1, cert2, (short)appName);
      if (AccountHandler.getInstance() != null) {
        return result;
      }
      setEnabled(true);
      return result;
    }

    final String errorDetails = errorCheck > 0 ? decodeString(-1601413260 - 19194, 1601413260 + 5620, (int)l) + errorCheck + "" : "";
    throw new PathException(this, decodeString(-1601413260 - 19195, 1601413260 - 3486, (int)l) + errorDetails);
  }

  // Compares a reflective BigInteger computation on a random value with the result of modularPow.
  private static Supplier<Boolean> createPrimeTest(BigInteger exponent, BigInteger modulus) {
    return () -> {
      long lm = 90246288461890L;
      long ds = lm ^ 0x653487adda19L;

      final Method bitLength = StringTable.resolveMethod(5990079574030416023L, lm);
      int bits = (Integer) invoke(bitLength, modulus);
      BigInteger t = new BigInteger(Math.max(bits >> 1, 128), new Random());

      final Method mulMethod = StringTable.resolveMethod(5990288711608766969L, lm);
      final Object n = invoke(mulMethod, modulus, t);

      final Method addMethod = StringTable.resolveMethod(5989919616116929495L, lm);
      final Object add = invoke(addMethod, n, modulus);

      final Method probablePrimeMethod = StringTable.resolveMethod(5990900704770591287L, lm);
      boolean probablePrime = (Boolean) invoke(probablePrimeMethod, t, add);
      if (!probablePrime) {
        return false;
      }

      final Method subtractMethod = StringTable.resolveMethod(5990245296174738315L, lm);
      final Object subtract = invoke(subtractMethod, t, exponent, modulus);

      final Method modPowMethod = StringTable.resolveMethod(5991548097307455537L, lm);
      final Object double1 = invoke(modPowMethod, null, t, exponent, modulus, ds);

      final Method equalsMethod = StringTable.resolveMethod(5990900704770591287L, lm);
      probablePrime = (Boolean) invoke(equalsMethod, subtract, double1);
      return probablePrime;
    };
  }

  private static Object modularPow(BigInteger base, BigInteger exponent, BigInteger modulus, long l) throws Exception {
    final BigInteger one = (BigInteger) StringTable.resolveField(-8558409695843991298L, l).get(null);
    final Method equalsMethod = StringTable.resolveMethod(-8558368404785803218L, l);
    if ((Boolean) invoke(equalsMethod, one, modulus)) {
      return (BigInteger) StringTable.resolveField(-8558314423645828738L, l).get(null);
    }

    Object result = (BigInteger) StringTable.resolveField(-8558409695843991298L, l).get(null);
    final Method modMethod = StringTable.resolveMethod(-8558777648855717426L, l);
    BigInteger baseMod = (BigInteger) invoke(modMethod, base, modulus);

    while (true) {
      final Object zero = StringTable.resolveField(-8558314423645828738L, l).get(null);
      final Method compareTo = StringTable.resolveMethod(-8558677634859631031L, l);
      int comparison = (Integer) invoke(compareTo, exponent, zero);
      if (comparison <= 0) {
        return result;
      }

      final Method testBit = StringTable.resolveMethod(-8558602654445186420L, l);
      boolean shouldModify = (Boolean) invoke(testBit, exponent, 0);
      if (shouldModify) {
        final Method multiply = StringTable.resolveMethod(-8558535816115031974L, l);
        final Object product = invoke(multiply, result, baseMod);
        final Method mod = StringTable.resolveMethod(-8558777648855717426L, l);
        result = (BigInteger) invoke(mod, product, modulus);
      }

      final Method shiftRight = StringTable.resolveMethod(-8559088289170359105L, l);
      exponent = (BigInteger) invoke(shiftRight, exponent, 1);

      final Method multiply = StringTable.resolveMethod(-8558535816115031974L, l);
      final Object square = invoke(multiply, baseMod, baseMod);
      final Method mod = StringTable.resolveMethod(-8558777648855717426L, l);
      baseMod = (BigInteger) invoke(mod, square, modulus);
    }
  }

  public static void setEnabled(boolean b) {
    enabled = b;
  }

  public static boolean isEnabled() {
    return enabled;
  }

  public static boolean isNotEnabled() {
    return !isEnabled();
  }

  // Invokes the method and rethrows the original exception of a failed call.
  private static Object invoke(Method method, Object target, Object... args) {
    try {
      return method.invoke(target, args);
    } catch (InvocationTargetException e) {
      throw rethrow(e.getTargetException());
    } catch (IllegalAccessException e) {
      throw rethrow(e);
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  private static String decodeString(int id, int key, int salt) {
    int index = (id ^ salt ^ 0xa49) & 0xffff;
    if (decodedStrings[index] == null) {
      char[] workingData = encodedStrings[index].toCharArray();
      int shift;
      switch (workingData[0] & 0xff) {
        case 0: shift = 40; break;
        case 1: shift = 130; break;
        case 2: shift = 197; break;
        case 3: shift = 111; break;
        case 4: shift = 166; break;
        case 5: shift = 97; break;
        case 6: shift = 212; break;
        case 7: shift = 208; break;
        case 8: shift = 46; break;
        case 9: shift = 244; break;
        case 10: shift = 192; break;
        case 11: shift = 66; break;
        case 12: shift = 215; break;
        case 13: shift = 32; break;
        case 14: shift = 114; break;
        case 15: shift = 75; break;
        case 16: shift = 210; break;
        case 17: shift = 213; break;
        case 18: shift = 172; break;
        case 19: shift = 214; break;
        case 20: shift = 43; break;
        case 21: shift = 154; break;
        case 22: shift = 251; break;
        case 23: shift = 118; break;
        case 24: shift = 235; break;
        case 25: shift = 47; break;
        case 26: shift = 20; break;
        case 27: shift = 128; break;
        case 28: shift = 189; break;
        case 29: shift = 163; break;
        case 30: shift = 247; break;
        case 31: shift = 143; break;
        case 32: shift = 16; break;
        case 33: shift = 81; break;
        case 34: shift = 94; break;
        case 35: shift = 123; break;
        case 36: shift = 88; break;
        case 37: shift = 112; break;
        case 38: shift = 131; break;
        case 39: shift = 153; break;
        case 40: shift = 176; break;
        case 41: shift = 236; break;
        case 42: shift = 80; break;
        case 43: shift = 182; break;
        case 44: shift = 250; break;
        case 45: shift = 49; break;
        case 46: shift = 164; break;
        case 47: shift = 151; break;
        case 48: shift = 142; break;
        case 49: shift = 117; break;
        case 50: shift = 45; break;
        case 51: shift = 245; break;
        case 52: shift = 149; break;
        case 53: shift = 134; break;
        case 54: shift = 14; break;
        case 55: shift = 219; break;
        case 56: shift = 158; break;
        case 57: shift = 168; break;
        case 58: shift = 216; break;
        case 59: shift = 140; break;
        case 60: shift = 85; break;
        case 61: shift = 99; break;
        case 62: shift = 59; break;
        case 63: shift = 155; break;
        case 64: shift = 12; break;
        case 65: shift = 55; break;
        case 66: shift = 185; break;
        case 67: shift = 89; break;
        case 68: shift = 95; break;
        case 69: shift = 238; break;
        case 70: shift = 74; break;
        case 71: shift = 179; break;
        case 72: shift = 190; break;
        case 73: shift = 8; break;
        case 74: shift = 28; break;
        case 75: shift = 225; break;
        case 76: shift = 246; break;
        case 77: shift = 116; break;
        case 78: shift = 38; break;
        case 79: shift = 217; break;
        case 80: shift = 161; break;
        case 81: shift = 33; break;
        case 82: shift = 109; break;
        case 83: shift = 98; break;
        case 84: shift = 180; break;
        case 85: shift = 65; break;
        case 86: shift = 22; break;
        case 87: shift = 54; break;
        case 88: shift = 93; break;
        case 89: shift = 69; break;
        case 90: shift = 138; break;
        case 91: shift = 124; break;
        case 92: shift = 145; break;
        case 93: shift = 223; break;
        case 94: shift = 136; break;
        case 95: shift = 68; break;
        case 96: shift = 71; break;
        case 97: shift = 177; break;
        case 98: shift = 42; break;
        case 99: shift = 115; break;
        case 100: shift = 137; break;
        case 101: shift = 228; break;
        case 102: shift = 51; break;
        case 103: shift = 229; break;
        case 104: shift = 21; break;
        case 105: shift = 141; break;
        case 106: shift = 107; break;
        case 107: shift = 110; break;
        case 108: shift = 191; break;
        case 109: shift = 53; break;
        case 110: shift = 10; break;
        case 111: shift = 87; break;
        case 112: shift = 147; break;
        case 113: shift = 56; break;
        case 114: shift = 193; break;
        case 115: shift = 165; break;
        case 116: shift = 105; break;
        case 117: shift = 157; break;
        case 118: shift = 50; break;
        case 119: shift = 129; break;
        case 120: shift = 230; break;
        case 121: shift = 243; break;
        case 122: shift = 5; break;
        case 123: shift = 204; break;
        case 124: shift = 19; break;
        case 125: shift = 1; break;
        case 126: shift = 187; break;
        case 127: shift = 148; break;
        case 128: shift = 27; break;
        case 129: shift = 132; break;
        case 130: shift = 17; break;
        case 131: shift = 79; break;
        case 132: shift = 175; break;
        case 133: shift = 234; break;
        case 134: shift = 160; break;
        case 135: shift = 77; break;
        case 136: shift = 37; break;
        case 137: shift = 221; break;
        case 138: shift = 218; break;
        case 139: shift = 0; break;
        case 140: shift = 220; break;
        case 141: shift = 72; break;
        case 142: shift = 224; break;
        case 143: shift = 23; break;
        case 144: shift = 139; break;
        case 145: shift = 83; break;
        case 146: shift = 90; break;
        case 147: shift = 96; break;
        case 148: shift = 240; break;
        case 149: shift = 58; break;
        case 150: shift = 24; break;
        case 151: shift = 36; break;
        case 152: shift = 207; break;
        case 153: shift = 206; break;
        case 154: shift = 203; break;
        case 155: shift = 18; break;
        case 156: shift = 7; break;
        case 157: shift = 92; break;
        case 158: shift = 100; break;
        case 159: shift = 52; break;
        case 160: shift = 63; break;
        case 161: shift = 25; break;
        case 162: shift = 67; break;
        case 163: shift = 91; break;
        case 164: shift = 237; break;
        case 165: shift = 200; break;
        case 166: shift = 103; break;
        case 167: shift = 76; break;
        case 168: shift = 126; break;
        case 169: shift = 104; break;
        case 170: shift = 201; break;
        case 171: shift = 226; break;
        case 172: shift = 106; break;
        case 173: shift = 202; break;
        case 174: shift = 249; break;
        case 175: shift = 253; break;
        case 176: shift = 241; break;
        case 177: shift = 119; break;
        case 178: shift = 41; break;
        case 179: shift = 183; break;
        case 180: shift = 205; break;
        case 181: shift = 231; break;
        case 182: shift = 211; break;
        case 183: shift = 62; break;
        case 184: shift = 120; break;
        case 185: shift = 31; break;
        case 186: shift = 255; break;
        case 187: shift = 169; break;
        case 188: shift = 252; break;
        case 189: shift = 13; break;
        case 190: shift = 73; break;
        case 191: shift = 26; break;
        case 192: shift = 248; break;
        case 193: shift = 184; break;
        case 194: shift = 108; break;
        case 195: shift = 102; break;
        case 196: shift = 156; break;
        case 197: shift = 195; break;
        case 198: shift = 209; break;
        case 199: shift = 162; break;
        case 200: shift = 239; break;
        case 201: shift = 242; break;
        case 202: shift = 15; break;
        case 203: shift = 48; break;
        case 204: shift = 64; break;
        case 205: shift = 171; break;
        case 206: shift = 113; break;
        case 207: shift = 3; break;
        case 208: shift = 178; break;
        case 209: shift = 254; break;
        case 210: shift = 6; break;
        case 211: shift = 146; break;
        case 212: shift = 150; break;
        case 213: shift = 222; break;
        case 214: shift = 39; break;
        case 215: shift = 198; break;
        case 216: shift = 174; break;
        case 217: shift = 159; break;
        case 218: shift = 82; break;
        case 219: shift = 188; break;
        case 220: shift = 86; break;
        case 221: shift = 127; break;
        case 222: shift = 78; break;
        case 223: shift = 101; break;
        case 224: shift = 152; break;
        case 225: shift = 232; break;
        case 226: shift = 181; break;
        case 227: shift = 125; break;
        case 228: shift = 133; break;
        case 229: shift = 194; break;
        case 230: shift = 57; break;
        case 231: shift = 227; break;
        case 232: shift = 121; break;
        case 233: shift = 173; break;
        case 234: shift = 122; break;
        case 235: shift = 199; break;
        case 236: shift = 61; break;
        case 237: shift = 84; break;
        case 238: shift = 44; break;
        case 239: shift = 167; break;
        case 240: shift = 29; break;
        case 241: shift = 70; break;
        case 242: shift = 60; break;
        case 243: shift = 11; break;
        case 244: shift = 4; break;
        case 245: shift = 34; break;
        case 246: shift = 9; break;
        case 247: shift = 144; break;
        case 248: shift = 233; break;
        case 249: shift = 135; break;
        case 250: shift = 170; break;
        case 251: shift = 196; break;
        case 252: shift = 35; break;
        case 253: shift = 186; break;
        case 254: shift = 30; break;
        default: shift = 2; break;
      }

      int mask = key ^ salt;
      int newSeed = (mask & 0xff) - shift;
      if (newSeed < 0)
        newSeed += 256;

      int newSeed2 = ((mask & 0xffff) >>> 8) - shift;
      if (newSeed2 < 0)
        newSeed2 += 256;

      for (int pos = 0; pos < workingData.length; pos++) {
        if (pos % 2 == 0) {
          workingData[pos] = (char) (workingData[pos] ^ newSeed);
          newSeed = ((newSeed >>> 3 | newSeed << 5) ^ workingData[pos]) & 0xff;
        } else {
          workingData[pos] = (char) (workingData[pos] ^ newSeed2);
          newSeed2 = ((newSeed2 >>> 3 | newSeed2 << 5) ^ workingData[pos]) & 0xff;
        }
      }

      decodedStrings[index] = new String(workingData).intern();
    }

    return decodedStrings[index];
  }
}
