package com.intellij.ide.account;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Random;
import java.util.function.Function;

import com.intellij.ide.coroutines.ConfigurationException;
import com.jetbrains.codeWithMe.model.StringTable;
import org.jetbrains.annotations.NotNull;

public final class SignedLicense extends com.intellij.account.base.LicenseBase implements OwnerObject {
   @NotNull
   private final String licenseName;
   @NotNull
   private final String licenseKey;
   @NotNull
   private final Date startDate;
   @NotNull
   private final Date expiryDate;
   private final ResultHolder session;
   private static final String[] decodedStrings;
   private static final String[] decodedCache;

   public SignedLicense(
      @NotNull String licenseName, @NotNull String licenseKey, @NotNull Date expiry, long key, Date start
   ) throws ConfigurationException {
      // every key handed to the reflection bridge is derived from the caller's key
      long holderKey = key ^ 0x152f0adb2b40L;
      long queryKey = key ^ 0x47a65cd828d3L;
      long queryHigh = queryKey >>> 16;
      int queryLow = (int)(queryKey << 48 >>> 48);
      long rejectKey = key ^ 0x60316bbdb733L;
      long parseKey = key ^ 0x6d3c66a07b03L;
      long parseHigh = parseKey >>> 16;
      int parseLow = (int)(parseKey << 48 >>> 48);
      long markerKey = key ^ 0x6c608d57d03dL;
      long signatureKey = key ^ 0x5e836386d597L;
      long certificateKey = key ^ 0x41eddbe4729eL;
      long certificateHigh = certificateKey >>> 16;
      int certificateLow = (int)(certificateKey << 48 >>> 48);
      long verifyKey = key ^ 0x41dd2353ced3L;
      int[] flags = Flags.current();

      try {
         this.licenseName = licenseName;
         this.licenseKey = licenseKey;
         this.expiryDate = expiry;
         this.startDate = start;

         Object[] seedArgs = StringTable.packNoArgs();
         Method seedMethod = StringTable.resolveMethod(1156659346549658275L, key);
         long seed;
         try {
            seed = (Long)seedMethod.invoke(null, seedArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         Random random = new Random(seed);
         Object[] coinArgs = StringTable.packNoArgs();
         Method coinMethod = StringTable.resolveMethod(1334098509909506006L, key);
         boolean randomFlag;
         try {
            randomFlag = (Boolean)coinMethod.invoke(random, coinArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         // on a random subset of instances the name is also checked through a proxied function
         boolean rejected = randomFlag;
         if (key >= 0L && flags == null && rejected) {
            Boolean expected = Boolean.TRUE;
            Object[] proxyArgs = StringTable.packArgs(null, new Class[]{},
               StringTable.resolveField(1368061070705808104L, key).get(null));
            Method proxyMethod = StringTable.resolveMethod(1398843446732812257L, key);
            Object proxy;
            try {
               proxy = proxyMethod.invoke(null, proxyArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }

            Function function = (Function)Function.class.cast(proxy);
            Object[] applyArgs = StringTable.packArgs(licenseName);
            Method applyMethod = StringTable.resolveMethod(1174101762020067598L, key);
            Object applied;
            try {
               applied = applyMethod.invoke(function, applyArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }

            ResultHolder proxied = new ResultHolder(applied, holderKey);
            Object[] queryArgs = StringTable.packArgs(queryHigh, (short)queryLow, new ValueMapper());
            Method queryMethod = StringTable.resolveMethod(1213281035207905059L, key);
            Object answer;
            try {
               answer = queryMethod.invoke(proxied, queryArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }

            rejected = expected.equals(answer);
         }

         if (rejected) {
            throw new ConfigurationException(rejectKey, "");
         }

         ResultHolder holder = new ResultHolder(licenseName, holderKey);
         ValueMapper mapper = new ValueMapper();
         Object[] mapperArgs = StringTable.packArgs(queryHigh, (short)queryLow, mapper);
         Method mapperMethod = StringTable.resolveMethod(1213281035207905059L, key);
         Object value;
         try {
            value = mapperMethod.invoke(holder, mapperArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         if (flags == null) {
            if (value != Boolean.TRUE) {
               throw new ConfigurationException(rejectKey, "");
            }

            Object[] readerArgs = StringTable.packArgs(queryHigh, (short)queryLow, new ValueReader());
            Method readerMethod = StringTable.resolveMethod(1213281035207905059L, key);
            try {
               value = readerMethod.invoke(holder, readerArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
         }

         Object[] parseArgs = StringTable.packArgs(parseHigh, String.valueOf(value), (short)parseLow);
         Method parseMethod = StringTable.resolveMethod(1368005389939853982L, key);
         Object parsed;
         try {
            parsed = parseMethod.invoke(null, parseArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         Object[] markerArgs = StringTable.packArgs(parsed, markerKey);
         Method markerMethod = StringTable.resolveMethod(1368244083110002832L, key);
         char marker;
         try {
            marker = (Character)markerMethod.invoke(null, markerArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         int check = "".charAt(0);
         if (key > 0L && flags == null) {
            if (check != marker) {
               // an unexpected marker requires a valid signed payload
               int confirmed = "".charAt(0);
               if (confirmed != marker) {
                  throw new ConfigurationException(rejectKey, "");
               }

               Boolean expected = Boolean.TRUE;
               Object[] remoteArgs = StringTable.packArgs(queryHigh, (short)queryLow, new RemoteCallSupport());
               Method remoteMethod = StringTable.resolveMethod(1213281035207905059L, key);
               Object remote;
               try {
                  remote = remoteMethod.invoke(holder, remoteArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }

               if (!expected.equals(remote)) {
                  throw new ConfigurationException(rejectKey, "");
               }

               Object[] converterArgs = StringTable.packArgs(queryHigh, (short)queryLow, new ConverterContext());
               Method converterMethod = StringTable.resolveMethod(1213281035207905059L, key);
               Object payloadValue;
               try {
                  payloadValue = converterMethod.invoke(holder, converterArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }

               String payload = String.valueOf(payloadValue);
               if (!payload.startsWith(decodeString(466478130 - 23412, -466478130 - 3858, (int)key))) {
                  throw new ConfigurationException(rejectKey, "");
               }

               int end = payload.indexOf(58, decodeString(466478130 - 23411, 466478130 - 2432, (int)key).length());
               if (end <= decodeString(466478130 - 23411, 466478130 - 2432, (int)key).length()) {
                  throw new ConfigurationException(rejectKey, "");
               }

               Object[] decoderArgs = StringTable.packNoArgs();
               Method decoderMethod = StringTable.resolveMethod(1368164212435796845L, key);
               Object decoder;
               try {
                  decoder = decoderMethod.invoke(null, decoderArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }

               Object[] decodeArgs = StringTable.packArgs(
                  payload.substring(decodeString(466478130 - 23411, 466478130 - 2432, (int)key).length(), end)
                     .getBytes(StandardCharsets.UTF_8)
               );
               Method decodeMethod = StringTable.resolveMethod(1153349731801185463L, key);
               byte[] signed;
               try {
                  signed = (byte[])decodeMethod.invoke(decoder, decodeArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }

               LicenseSignature signature = new LicenseSignature(signatureKey, this, signed);
               Object[] certificateArgs = StringTable.packArgs(certificateHigh, (short)certificateLow);
               Method certificateMethod = StringTable.resolveMethod(1368368387007983322L, key);
               String certificate;
               try {
                  certificate = (String)certificateMethod.invoke(null, certificateArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }

               Object[] verifyArgs = StringTable.packArgs(signature, verifyKey, certificate.getBytes(StandardCharsets.UTF_8));
               Method verifyMethod = StringTable.resolveMethod(1368291240463392412L, key);
               boolean valid;
               try {
                  valid = (Boolean)verifyMethod.invoke(null, verifyArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }

               if (key >= 0L && !valid) {
                  throw new ConfigurationException(rejectKey, "");
               }
            }

            check = randomFlag ? 1 : 0;
         }

         if (flags != null || check == 0) {
            if (flags == null) {
               Boolean expected = Boolean.TRUE;
               Object[] proxyArgs = StringTable.packArgs(null, new Class[]{},
                  StringTable.resolveField(1368061070705808104L, key).get(null));
               Method proxyMethod = StringTable.resolveMethod(1398843446732812257L, key);
               Object proxy;
               try {
                  proxy = proxyMethod.invoke(null, proxyArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }

               Function function = (Function)Function.class.cast(proxy);
               Object[] applyArgs = StringTable.packArgs(licenseName);
               Method applyMethod = StringTable.resolveMethod(1174101762020067598L, key);
               Object applied;
               try {
                  applied = applyMethod.invoke(function, applyArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }

               ResultHolder proxied = new ResultHolder(applied, holderKey);
               Object[] queryArgs = StringTable.packArgs(queryHigh, (short)queryLow, new ValueMapper());
               Method queryMethod = StringTable.resolveMethod(1213281035207905059L, key);
               Object answer;
               try {
                  answer = queryMethod.invoke(proxied, queryArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }

               check = expected.equals(answer) ? 1 : 0;
            }

            if (check != 0) {
               throw new ConfigurationException(rejectKey, "");
            }
         }

         this.session = holder;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public @NotNull String getName(long key) {
      try {
         return (String)StringTable.resolveField(-5282314771779540249L, key).get(this);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public @NotNull ResultHolder getSession(long key) {
      try {
         return (ResultHolder)StringTable.resolveField(2494388495985318569L, key).get(this);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public @NotNull String getKey(long key) {
      try {
         return (String)StringTable.resolveField(2366019476753059838L, key).get(this);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public @NotNull Date getCreated(long key, short group) {
      try {
         long combined = key << 16 | (long)group << 48 >>> 48;
         return (Date)StringTable.resolveField(-215130597382915752L, combined).get(this);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public boolean isValidFlag(long key, short group) {
      try {
         long combined = key << 16 | (long)group << 48 >>> 48;
         Object[] flagArgs = StringTable.packArgs(combined ^ 0x7250f61b50a0L, true);
         Method flagMethod = StringTable.resolveMethod(-3870886523258257316L, combined);
         try {
            return (Boolean)flagMethod.invoke(this, flagArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public boolean register(long key, boolean admin) {
      try {
         long nameKey = key ^ 0x9f971b9ba32L;
         long recordKey = key ^ 0x37c204b4d821L;
         long recordHigh = recordKey >>> 16;
         int recordLow = (int)(recordKey << 48 >>> 48);
         long storeKey = key ^ 0x7f33d104a0cbL;
         long storeHigh = storeKey >>> 16;
         int storeLow = (int)(storeKey << 48 >>> 48);
         int[] flags = Flags.current();
         Boolean expected = Boolean.TRUE;
         Object store = StringTable.resolveField(-7285173090648317231L, key).get(this);
         Object[] nameArgs = StringTable.packArgs(nameKey);
         Method nameMethod = StringTable.resolveMethod(-7285052112392340197L, key);
         String name;
         try {
            name = (String)nameMethod.invoke(this, nameArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         LicenseRecord request = new LicenseRecord(recordHigh, (short)recordLow, name,
            (Date)StringTable.resolveField(-7285241313882333506L, key).get(this),
            (Date)StringTable.resolveField(-7285066389116888888L, key).get(this), admin);
         Object[] storeArgs = StringTable.packArgs(storeHigh, (short)storeLow, request);
         Method storeMethod = StringTable.resolveMethod(-7435926521575536837L, key);
         Object result;
         try {
            result = storeMethod.invoke(store, storeArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         boolean flag = expected.equals(result);
         if (flags == null) {
            flag = !flag;
         }

         return flag;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public Date getExpiry(long key) {
      try {
         long nameKey = key ^ 0x1b1f14e0ea9bL;
         long parserKey = key ^ 0x6d051fa894ceL;
         long queryKey = key ^ 0x6dd5b45df062L;
         long queryHigh = queryKey >>> 16;
         int queryLow = (int)(queryKey << 48 >>> 48);
         Object holder = StringTable.resolveField(-3869490061842746760L, key).get(this);
         Object[] nameArgs = StringTable.packArgs(nameKey);
         Method nameMethod = StringTable.resolveMethod(-3868775329053250126L, key);
         String name;
         try {
            name = (String)nameMethod.invoke(this, nameArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         Object[] queryArgs = StringTable.packArgs(queryHigh, (short)queryLow, new DateParser(parserKey, name));
         Method queryMethod = StringTable.resolveMethod(-4006133426665236590L, key);
         Object result;
         try {
            result = queryMethod.invoke(holder, queryArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         return (Date)result;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public String getEdition(long key) {
      try {
         Object[] editionArgs = StringTable.packArgs(key ^ 0x481dd96962f2L);
         Method editionMethod = StringTable.resolveMethod(-9215712670793045184L, key);
         try {
            return (String)editionMethod.invoke(this, editionArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // reached through the reflection bridge by the edition checks below
   private char readMarker(long key) {
      try {
         long holderKey = key ^ 0x7cf77cd3f09L;
         long readerKey = key ^ 0x7c4f816327baL;
         long readerHigh = readerKey >>> 16;
         int readerLow = (int)(readerKey << 48 >>> 48);
         long parseKey = key ^ 0x56d5bb1b746aL;
         long parseHigh = parseKey >>> 16;
         int parseLow = (int)(parseKey << 48 >>> 48);
         long markerKey = key ^ 0x23dbd3713058L;
         long markerHigh = markerKey >>> 16;
         int markerLow = (int)(markerKey << 48 >>> 48);
         Object[] holderArgs = StringTable.packArgs(holderKey);
         Method holderMethod = StringTable.resolveMethod(2148501882442019197L, key);
         Object holder;
         try {
            holder = holderMethod.invoke(this, holderArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         Object[] readerArgs = StringTable.packArgs(readerHigh, (short)readerLow, new ValueReader());
         Method readerMethod = StringTable.resolveMethod(2287629897632448586L, key);
         Object value;
         try {
            value = readerMethod.invoke(holder, readerArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         Object[] parseArgs = StringTable.packArgs(parseHigh, String.valueOf(value), (short)parseLow);
         Method parseMethod = StringTable.resolveMethod(2131638923818190327L, key);
         Object parsed;
         try {
            parsed = parseMethod.invoke(null, parseArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         Object[] markerArgs = StringTable.packArgs(markerHigh, (short)markerLow, parsed);
         Method markerMethod = StringTable.resolveMethod(2132402399966415126L, key);
         try {
            return (Character)markerMethod.invoke(null, markerArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public boolean isEnterprise(long key) {
      try {
         long markerKey = key ^ 0x674dc9af935bL;
         int[] flags = Flags.current();
         Object[] markerArgs = StringTable.packArgs(markerKey);
         Method markerMethod = StringTable.resolveMethod(-8157616341515948992L, key);
         char marker;
         try {
            marker = (Character)markerMethod.invoke(this, markerArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         if (flags == null) {
            marker = marker == 'E' ? '\u0001' : '\0';
         }

         return (marker & 1) != 0;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public boolean isCommunity(long key) {
      try {
         long markerKey = key ^ 0x6d202d36f220L;
         int[] flags = Flags.current();
         Object[] markerArgs = StringTable.packArgs(markerKey);
         Method markerMethod = StringTable.resolveMethod(-1175059873224962757L, key);
         char marker;
         try {
            marker = (Character)markerMethod.invoke(this, markerArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         if (flags == null) {
            marker = marker == 'F' ? '\u0001' : '\0';
         }

         return (marker & 1) != 0;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public boolean isTrial(long key) {
      try {
         long checkKey = key ^ 0x38c3e73b35e1L;
         long checkHigh = checkKey >>> 16;
         int checkLow = (int)(checkKey << 48 >>> 48);
         Boolean result = Boolean.TRUE;
         Object holder = StringTable.resolveField(1139298951121582075L, key).get(this);
         Object[] checkArgs = StringTable.packArgs(checkHigh, (short)checkLow, new FlagChecker());
         Method checkMethod = StringTable.resolveMethod(1000942377032618513L, key);
         Object answer;
         try {
            answer = checkMethod.invoke(holder, checkArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         return result.equals(answer);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public boolean isPremium(long key) {
      try {
         long markerKey = key ^ 0x414e9279e92bL;
         int[] flags = Flags.current();
         Object[] markerArgs = StringTable.packArgs(markerKey);
         Method markerMethod = StringTable.resolveMethod(-812207951521294800L, key);
         char marker;
         try {
            marker = (Character)markerMethod.invoke(this, markerArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         if (flags == null) {
            marker = marker == 'P' ? '\u0001' : '\0';
         }

         return (marker & 1) != 0;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public boolean isLifetime(long key) {
      try {
         long markerKey = key ^ 0x5c92ad08c3ceL;
         int[] flags = Flags.current();
         Object[] markerArgs = StringTable.packArgs(markerKey);
         Method markerMethod = StringTable.resolveMethod(-2423102660633527083L, key);
         char marker;
         try {
            marker = (Character)markerMethod.invoke(this, markerArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         if (flags == null) {
            marker = marker == 'L' ? '\u0001' : '\0';
         }

         return (marker & 1) != 0;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public boolean isOffline(long key) {
      try {
         long markerKey = key ^ 0x2862f6eaf728L;
         int[] flags = Flags.current();
         Object[] markerArgs = StringTable.packArgs(markerKey);
         Method markerMethod = StringTable.resolveMethod(-1533163378644596685L, key);
         char marker;
         try {
            marker = (Character)markerMethod.invoke(this, markerArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         if (flags == null) {
            marker = marker == 'O' ? '\u0001' : '\0';
         }

         return (marker & 1) != 0;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public int getSeats(long key) {
      return 0;
   }

   @Override
   public Date getStartDate(long key) {
      try {
         long readerKey = key ^ 0x3a2596c3475L;
         long readerHigh = readerKey >>> 16;
         int readerLow = (int)(readerKey << 48 >>> 48);
         long dateKey = key ^ 0x72e5e296675eL;
         int[] flags = Flags.current();
         Object holder = StringTable.resolveField(1034597825541092975L, key).get(this);
         Object[] readerArgs = StringTable.packArgs(readerHigh, (short)readerLow, new ValueReader());
         Method readerMethod = StringTable.resolveMethod(896274223515636613L, key);
         Object value;
         try {
            value = readerMethod.invoke(holder, readerArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         Object[] parseArgs = StringTable.packArgs(String.valueOf(value), dateKey);
         Method parseMethod = StringTable.resolveMethod(1033841339110641557L, key);
         Date date;
         try {
            date = (Date)parseMethod.invoke(null, parseArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }

         if (flags != null) {
            return date;
         }

         return date != null ? date : new Date();
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   private static Exception unwrap(Exception exception) {
      return exception;
   }

   // decodes an entry of the string table on first use and caches it
   private static String decodeString(int seed, int base, int key) {
      int nb = (seed ^ key ^ 0xffff9902) & 0xffff;
      if (decodedCache[nb] == null) {
         char[] chars = decodedStrings[nb].toCharArray();
         int xb;
         switch (chars[0] & 255) {
            case 0:
               xb = 37;
               break;
            case 1:
               xb = 116;
               break;
            case 2:
               xb = 232;
               break;
            case 3:
               xb = 124;
               break;
            case 4:
               xb = 75;
               break;
            case 5:
               xb = 160;
               break;
            case 6:
               xb = 239;
               break;
            case 7:
               xb = 35;
               break;
            case 8:
               xb = 139;
               break;
            case 9:
               xb = 60;
               break;
            case 10:
               xb = 110;
               break;
            case 11:
               xb = 59;
               break;
            case 12:
               xb = 156;
               break;
            case 13:
               xb = 16;
               break;
            case 14:
               xb = 184;
               break;
            case 15:
               xb = 93;
               break;
            case 16:
               xb = 128;
               break;
            case 17:
               xb = 231;
               break;
            case 18:
               xb = 182;
               break;
            case 19:
               xb = 117;
               break;
            case 20:
               xb = 234;
               break;
            case 21:
               xb = 111;
               break;
            case 22:
               xb = 254;
               break;
            case 23:
               xb = 101;
               break;
            case 24:
               xb = 53;
               break;
            case 25:
               xb = 177;
               break;
            case 26:
               xb = 106;
               break;
            case 27:
               xb = 46;
               break;
            case 28:
               xb = 22;
               break;
            case 29:
               xb = 7;
               break;
            case 30:
               xb = 17;
               break;
            case 31:
               xb = 229;
               break;
            case 32:
               xb = 76;
               break;
            case 33:
               xb = 50;
               break;
            case 34:
               xb = 186;
               break;
            case 35:
               xb = 162;
               break;
            case 36:
               xb = 43;
               break;
            case 37:
               xb = 170;
               break;
            case 38:
               xb = 4;
               break;
            case 39:
               xb = 71;
               break;
            case 40:
               xb = 138;
               break;
            case 41:
               xb = 191;
               break;
            case 42:
               xb = 62;
               break;
            case 43:
               xb = 196;
               break;
            case 44:
               xb = 92;
               break;
            case 45:
               xb = 14;
               break;
            case 46:
               xb = 105;
               break;
            case 47:
               xb = 228;
               break;
            case 48:
               xb = 13;
               break;
            case 49:
               xb = 123;
               break;
            case 50:
               xb = 98;
               break;
            case 51:
               xb = 154;
               break;
            case 52:
               xb = 146;
               break;
            case 53:
               xb = 168;
               break;
            case 54:
               xb = 157;
               break;
            case 55:
               xb = 204;
               break;
            case 56:
               xb = 238;
               break;
            case 57:
               xb = 199;
               break;
            case 58:
               xb = 187;
               break;
            case 59:
               xb = 66;
               break;
            case 60:
               xb = 200;
               break;
            case 61:
               xb = 122;
               break;
            case 62:
               xb = 209;
               break;
            case 63:
               xb = 27;
               break;
            case 64:
               xb = 68;
               break;
            case 65:
               xb = 38;
               break;
            case 66:
               xb = 119;
               break;
            case 67:
               xb = 153;
               break;
            case 68:
               xb = 173;
               break;
            case 69:
               xb = 97;
               break;
            case 70:
               xb = 86;
               break;
            case 71:
               xb = 193;
               break;
            case 72:
               xb = 180;
               break;
            case 73:
               xb = 30;
               break;
            case 74:
               xb = 208;
               break;
            case 75:
               xb = 41;
               break;
            case 76:
               xb = 82;
               break;
            case 77:
               xb = 10;
               break;
            case 78:
               xb = 140;
               break;
            case 79:
               xb = 221;
               break;
            case 80:
               xb = 89;
               break;
            case 81:
               xb = 222;
               break;
            case 82:
               xb = 39;
               break;
            case 83:
               xb = 32;
               break;
            case 84:
               xb = 24;
               break;
            case 85:
               xb = 141;
               break;
            case 86:
               xb = 1;
               break;
            case 87:
               xb = 207;
               break;
            case 88:
               xb = 172;
               break;
            case 89:
               xb = 15;
               break;
            case 90:
               xb = 90;
               break;
            case 91:
               xb = 96;
               break;
            case 92:
               xb = 164;
               break;
            case 93:
               xb = 55;
               break;
            case 94:
               xb = 95;
               break;
            case 95:
               xb = 145;
               break;
            case 96:
               xb = 20;
               break;
            case 97:
               xb = 23;
               break;
            case 98:
               xb = 112;
               break;
            case 99:
               xb = 85;
               break;
            case 100:
               xb = 137;
               break;
            case 101:
               xb = 195;
               break;
            case 102:
               xb = 67;
               break;
            case 103:
               xb = 40;
               break;
            case 104:
               xb = 12;
               break;
            case 105:
               xb = 251;
               break;
            case 106:
               xb = 243;
               break;
            case 107:
               xb = 99;
               break;
            case 108:
               xb = 233;
               break;
            case 109:
               xb = 21;
               break;
            case 110:
               xb = 255;
               break;
            case 111:
               xb = 210;
               break;
            case 112:
               xb = 72;
               break;
            case 113:
               xb = 94;
               break;
            case 114:
               xb = 250;
               break;
            case 115:
               xb = 151;
               break;
            case 116:
               xb = 174;
               break;
            case 117:
               xb = 108;
               break;
            case 118:
               xb = 175;
               break;
            case 119:
               xb = 102;
               break;
            case 120:
               xb = 245;
               break;
            case 121:
               xb = 242;
               break;
            case 122:
               xb = 252;
               break;
            case 123:
               xb = 74;
               break;
            case 124:
               xb = 203;
               break;
            case 125:
               xb = 247;
               break;
            case 126:
               xb = 134;
               break;
            case 127:
               xb = 161;
               break;
            case 128:
               xb = 202;
               break;
            case 129:
               xb = 136;
               break;
            case 130:
               xb = 253;
               break;
            case 131:
               xb = 2;
               break;
            case 132:
               xb = 130;
               break;
            case 133:
               xb = 47;
               break;
            case 134:
               xb = 213;
               break;
            case 135:
               xb = 25;
               break;
            case 136:
               xb = 114;
               break;
            case 137:
               xb = 28;
               break;
            case 138:
               xb = 223;
               break;
            case 139:
               xb = 227;
               break;
            case 140:
               xb = 48;
               break;
            case 141:
               xb = 237;
               break;
            case 142:
               xb = 120;
               break;
            case 143:
               xb = 64;
               break;
            case 144:
               xb = 219;
               break;
            case 145:
               xb = 63;
               break;
            case 146:
               xb = 11;
               break;
            case 147:
               xb = 81;
               break;
            case 148:
               xb = 0;
               break;
            case 149:
               xb = 211;
               break;
            case 150:
               xb = 69;
               break;
            case 151:
               xb = 144;
               break;
            case 152:
               xb = 246;
               break;
            case 153:
               xb = 132;
               break;
            case 154:
               xb = 150;
               break;
            case 155:
               xb = 36;
               break;
            case 156:
               xb = 248;
               break;
            case 157:
               xb = 52;
               break;
            case 158:
               xb = 56;
               break;
            case 159:
               xb = 109;
               break;
            case 160:
               xb = 155;
               break;
            case 161:
               xb = 91;
               break;
            case 162:
               xb = 244;
               break;
            case 163:
               xb = 230;
               break;
            case 164:
               xb = 26;
               break;
            case 165:
               xb = 158;
               break;
            case 166:
               xb = 220;
               break;
            case 167:
               xb = 212;
               break;
            case 168:
               xb = 77;
               break;
            case 169:
               xb = 54;
               break;
            case 170:
               xb = 44;
               break;
            case 171:
               xb = 79;
               break;
            case 172:
               xb = 183;
               break;
            case 173:
               xb = 249;
               break;
            case 174:
               xb = 167;
               break;
            case 175:
               xb = 126;
               break;
            case 176:
               xb = 73;
               break;
            case 177:
               xb = 103;
               break;
            case 178:
               xb = 226;
               break;
            case 179:
               xb = 235;
               break;
            case 180:
               xb = 104;
               break;
            case 181:
               xb = 216;
               break;
            case 182:
               xb = 9;
               break;
            case 183:
               xb = 31;
               break;
            case 184:
               xb = 147;
               break;
            case 185:
               xb = 163;
               break;
            case 186:
               xb = 83;
               break;
            case 187:
               xb = 152;
               break;
            case 188:
               xb = 205;
               break;
            case 189:
               xb = 65;
               break;
            case 190:
               xb = 3;
               break;
            case 191:
               xb = 185;
               break;
            case 192:
               xb = 131;
               break;
            case 193:
               xb = 179;
               break;
            case 194:
               xb = 206;
               break;
            case 195:
               xb = 218;
               break;
            case 196:
               xb = 42;
               break;
            case 197:
               xb = 113;
               break;
            case 198:
               xb = 61;
               break;
            case 199:
               xb = 241;
               break;
            case 200:
               xb = 87;
               break;
            case 201:
               xb = 169;
               break;
            case 202:
               xb = 142;
               break;
            case 203:
               xb = 5;
               break;
            case 204:
               xb = 125;
               break;
            case 205:
               xb = 198;
               break;
            case 206:
               xb = 166;
               break;
            case 207:
               xb = 6;
               break;
            case 208:
               xb = 18;
               break;
            case 209:
               xb = 178;
               break;
            case 210:
               xb = 236;
               break;
            case 211:
               xb = 225;
               break;
            case 212:
               xb = 34;
               break;
            case 213:
               xb = 143;
               break;
            case 214:
               xb = 118;
               break;
            case 215:
               xb = 176;
               break;
            case 216:
               xb = 49;
               break;
            case 217:
               xb = 165;
               break;
            case 218:
               xb = 188;
               break;
            case 219:
               xb = 192;
               break;
            case 220:
               xb = 189;
               break;
            case 221:
               xb = 115;
               break;
            case 222:
               xb = 33;
               break;
            case 223:
               xb = 45;
               break;
            case 224:
               xb = 58;
               break;
            case 225:
               xb = 190;
               break;
            case 226:
               xb = 129;
               break;
            case 227:
               xb = 217;
               break;
            case 228:
               xb = 201;
               break;
            case 229:
               xb = 121;
               break;
            case 230:
               xb = 19;
               break;
            case 231:
               xb = 194;
               break;
            case 232:
               xb = 8;
               break;
            case 233:
               xb = 78;
               break;
            case 234:
               xb = 57;
               break;
            case 235:
               xb = 171;
               break;
            case 236:
               xb = 148;
               break;
            case 237:
               xb = 70;
               break;
            case 238:
               xb = 181;
               break;
            case 239:
               xb = 197;
               break;
            case 240:
               xb = 135;
               break;
            case 241:
               xb = 127;
               break;
            case 242:
               xb = 80;
               break;
            case 243:
               xb = 88;
               break;
            case 244:
               xb = 159;
               break;
            case 245:
               xb = 224;
               break;
            case 246:
               xb = 84;
               break;
            case 247:
               xb = 149;
               break;
            case 248:
               xb = 215;
               break;
            case 249:
               xb = 240;
               break;
            case 250:
               xb = 133;
               break;
            case 251:
               xb = 29;
               break;
            case 252:
               xb = 107;
               break;
            case 253:
               xb = 51;
               break;
            case 254:
               xb = 100;
               break;
            default:
               xb = 214;
         }

         int wSeed = base ^ key;
         int[] wha = new int[]{wSeed & 255, (wSeed & '\uffff') >>> 8};
         wSeed = wha[0] - xb;
         if (wSeed < 0) {
            wSeed += 256;
         }

         int wSeed2 = wha[1] - xb;
         if (wSeed2 < 0) {
            wSeed2 += 256;
         }

         for (int index = 0; index < chars.length; index++) {
            if (index % 2 == 0) {
               chars[index] = (char)(chars[index] ^ wSeed);
               wSeed = ((wSeed >>> 3 | wSeed << 5) ^ chars[index]) & 0xFF;
            } else {
               chars[index] = (char)(chars[index] ^ wSeed2);
               wSeed2 = ((wSeed2 >>> 3 | wSeed2 << 5) ^ chars[index]) & 0xFF;
            }
         }

         decodedCache[nb] = new String(chars).intern();
      }

      return decodedCache[nb];
   }

   // rethrows any throwable without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }

   // the string table is stored as two encoded parts made of length-prefixed chunks
   static {
      String[] strings = new String[14];
      int count = 0;
      String encoded = "";
      int encodedLength = "".length();
      char chunkLength = '\u0006';
      int position = -1;
      int mask = 43;
      boolean secondPart = false;

      while (true) {
         position++;
         char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
         int index = 0;
         do {
            int salt = switch (index % 7) {
               case 1 -> '7';
               case 2 -> 'R';
               case 3 -> 'L';
               case 4 -> 18;
               case 5 -> 'p';
               case 6 -> '%';
               default -> 127;
            };
            chars[index] = (char)(chars[index] ^ (mask ^ salt));
            index++;
         } while (index < chars.length);

         strings[count++] = new String(chars).intern();
         if ((position += chunkLength) < encodedLength) {
            chunkLength = encoded.charAt(position);
            continue;
         }

         if (secondPart) {
            break;
         }

         encoded = "";
         encodedLength = "".length();
         chunkLength = '\u0015';
         position = -1;
         mask = 64;
         secondPart = true;
      }

      decodedStrings = strings;
      decodedCache = new String[14];
   }
}
