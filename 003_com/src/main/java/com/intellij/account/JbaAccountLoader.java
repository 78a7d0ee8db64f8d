package com.intellij.account;

import com.intellij.ide.notifications.bridge.AccountData;
import com.intellij.ide.account.ConverterContext;
import com.intellij.ide.account.AbstractEncodedAsset;
import com.intellij.ide.account.LicenseSource;
import com.intellij.ide.account.OwnerObject;
import com.intellij.ide.coroutines.AccountHandler;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.ui.JBAccountInfoService;
import com.intellij.util.containers.ContainerUtil;
import com.jetbrains.html.escape.ConfigProperty;
import com.jetbrains.codeWithMe.model.StringTable;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.time.Instant;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Converts account, license and service data into {@link JBAccountInfoService} types.
 * Most member calls are resolved at runtime through {@link StringTable}.
 */
public final class JbaAccountLoader {

  @Nullable
  public static JBAccountInfoService.JBAData fetchJbaData(@Nullable AccountData accountData, long objectID) {
    try {
      long secondFieldKey = objectID ^ 0x4e1c7ff71d0aL;
      long thirdFieldKey = objectID ^ 0x694087058ca9L;
      long thirdFieldHigh = thirdFieldKey >>> 16;
      int thirdFieldLow = (int) (thirdFieldKey << 48 >>> 48);
      long fourthFieldKey = objectID ^ 0x322b29bc03b7L;
      String token = getCurrentToken();
      if (token != null && accountData == null) {
        return null;
      }

      Object[] args = StringTable.packNoArgs();
      Method method = StringTable.resolveMethod(-8942133960126493603L, objectID);
      String firstField;
      try {
        firstField = (String) method.invoke(accountData, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (firstField == null) {
        return null;
      }

      args = StringTable.packArgs(secondFieldKey);
      method = StringTable.resolveMethod(-8947060760109161647L, objectID);
      String secondField;
      try {
        secondField = (String) method.invoke(accountData, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      args = StringTable.packArgs(thirdFieldHigh, (short) thirdFieldLow);
      method = StringTable.resolveMethod(-9152995234878170970L, objectID);
      String thirdField;
      try {
        thirdField = (String) method.invoke(accountData, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      args = StringTable.packArgs(fourthFieldKey);
      method = StringTable.resolveMethod(-8981990961880925093L, objectID);
      String fourthField;
      try {
        fourthField = (String) method.invoke(accountData, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      return new JBAccountInfoService.JBAData(firstField, secondField, thirdField, fourthField);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @NotNull
  public static JBAccountInfoService.LicenseListResult.LicenseList fetchLicenseList(@NotNull LicenseSource source, long objectID) {
    try {
      String token = getCurrentToken();
      Object loaded = source;
      if (objectID > 0L) {
        if (token != null && source == null) {
          Object[] args = StringTable.packArgs(0);
          Method method = StringTable.resolveMethod(-359751100799253145L, objectID);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] args = StringTable.packNoArgs();
        Method method = StringTable.resolveMethod(-173853410946547034L, objectID);
        try {
          loaded = method.invoke(source, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      List<?> encodedAssets = (List<?>) loaded;
      List<JBAccountInfoService.JbaLicense> licenses = ContainerUtil.map(encodedAssets, (encoded) -> toLicense((AbstractEncodedAsset) encoded));

      return new JBAccountInfoService.LicenseListResult.LicenseList(licenses);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @NotNull
  public static JBAccountInfoService.JbaLicense fetchLicense(@NotNull long objectID, @NotNull AbstractEncodedAsset encoded) {
    try {
      long licenseIdKey = objectID ^ 0x1ec2e5eb04a9L;
      long licenseIdHigh = licenseIdKey >>> 16;
      int licenseIdLow = (int) (licenseIdKey << 48 >>> 48);
      long productCodeKey = objectID ^ 0x65648b3a3f76L;
      long licenseKindKey = objectID ^ 0x598d356440d1L;
      long licenseeTypeKey = objectID ^ 0x5d0c2728cbeeL;
      long licensePackKey = objectID ^ 0x703ce08d51b7L;
      long accessLevelKey = objectID ^ 0x7f9d3b9a7fdL;
      long expirationKey = objectID ^ 0x5aebc326edafL;
      String token = getCurrentToken();
      Object[] args;
      Method method;
      if (token != null && encoded == null) {
        args = StringTable.packArgs(1);
        method = StringTable.resolveMethod(2345469905783348970L, objectID);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      args = StringTable.packArgs(licenseIdHigh, (short) licenseIdLow);
      method = StringTable.resolveMethod(2681112098166273133L, objectID);
      String licenseId;
      try {
        licenseId = (String) method.invoke(encoded, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      args = StringTable.packArgs(productCodeKey);
      method = StringTable.resolveMethod(2788577409568671662L, objectID);
      String productCode;
      try {
        productCode = (String) method.invoke(encoded, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      args = StringTable.packArgs(encoded, licenseKindKey);
      method = StringTable.resolveMethod(2345596415107800918L, objectID);
      JBAccountInfoService.LicenseKind licenseKind;
      try {
        licenseKind = (JBAccountInfoService.LicenseKind) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      args = StringTable.packArgs(encoded, licenseeTypeKey);
      method = StringTable.resolveMethod(2345638305908534141L, objectID);
      JBAccountInfoService.LicenseeType licenseeType;
      try {
        licenseeType = (JBAccountInfoService.LicenseeType) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      args = StringTable.packArgs(licensePackKey, encoded);
      method = StringTable.resolveMethod(2345721945931706456L, objectID);
      JBAccountInfoService.LicensePack licensePack;
      try {
        licensePack = (JBAccountInfoService.LicensePack) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      args = StringTable.packArgs(accessLevelKey);
      method = StringTable.resolveMethod(2722707401046164720L, objectID);
      String accessLevel;
      try {
        accessLevel = (String) method.invoke(encoded, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      args = StringTable.packArgs(expirationKey);
      method = StringTable.resolveMethod(2722505985651165999L, objectID);
      Date expirationTimeField;
      try {
        expirationTimeField = (Date) method.invoke(encoded, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Instant expirationTime = token == null || expirationTimeField != null ? expirationTimeField.toInstant() : Instant.MAX;
      JBAccountInfoService.JbaLicense license = new JBAccountInfoService.JbaLicense(licenseId, productCode, licenseKind, licenseeType, licensePack, accessLevel, expirationTime);

      String handlerToken = token;
      if (objectID >= 0L) {
        if (handlerToken != null) {
          return license;
        }
        handlerToken = "";
      }
      AccountHandler.register(handlerToken);
      return license;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @NotNull
  private static JBAccountInfoService.LicensePack toLicensePack(@NotNull long objectID, @NotNull AbstractEncodedAsset encoded) {
    try {
      long allProductsKey = objectID ^ 0x1090310566ebL;
      long allProductsHigh = allProductsKey >>> 16;
      int allProductsLow = (int) (allProductsKey << 48 >>> 48);
      long dotUltimateKey = objectID ^ 0x3aefc339e274L;
      long studentKey = objectID ^ 0x60f2ef30a13L;
      String token = getCurrentToken();
      Object[] args;
      Method method;
      if (token != null && encoded == null) {
        args = StringTable.packArgs(2);
        method = StringTable.resolveMethod(8159317800244514653L, objectID);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      args = StringTable.packArgs(allProductsHigh, (short) allProductsLow);
      method = StringTable.resolveMethod(8152999150165662913L, objectID);
      boolean matches;
      try {
        matches = (Boolean) method.invoke(encoded, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      JBAccountInfoService.LicensePack pack;
      if (objectID >= 0L && token != null && matches) {
        pack = JBAccountInfoService.LicensePack.ALL_PRODUCTS_PACK;
      }
      else {
        if (objectID >= 0L && token != null) {
          args = StringTable.packArgs(dotUltimateKey);
          method = StringTable.resolveMethod(8152965299068607889L, objectID);
          try {
            matches = (Boolean) method.invoke(encoded, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        if (token != null && matches) {
          pack = JBAccountInfoService.LicensePack.DOTULTIMATE;
        }
        else {
          if (token != null) {
            args = StringTable.packArgs(studentKey);
            method = StringTable.resolveMethod(8153193671716561555L, objectID);
            try {
              matches = (Boolean) method.invoke(encoded, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          if (matches && (objectID <= 0L || token != null)) {
            pack = JBAccountInfoService.LicensePack.STUDENT;
          }
          else {
            pack = JBAccountInfoService.LicensePack.NONE;
          }
        }
      }

      if (objectID >= 0L && pack == null) {
        args = StringTable.packArgs(3);
        method = StringTable.resolveMethod(8159317800244514653L, objectID);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return pack;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @NotNull
  private static JBAccountInfoService.LicenseeType toLicenseeType(@NotNull AbstractEncodedAsset encoded, long objectID) {
    try {
      long companyKey = objectID ^ 0x343031e3eee9L;
      long individualKey = objectID ^ 0x5733434918b2L;
      long individualAltKey = objectID ^ 0x7b5dfc0603b9L;
      long studentKey = objectID ^ 0x7130189f62c2L;
      long classroomKey = objectID ^ 0x4aef7c383257L;
      String token = getCurrentToken();
      Object[] args;
      Method method;
      if (token != null && encoded == null) {
        args = StringTable.packArgs(4);
        method = StringTable.resolveMethod(-1485460550312979196L, objectID);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      args = StringTable.packArgs(companyKey);
      method = StringTable.resolveMethod(-1478150876741445960L, objectID);
      boolean matches;
      try {
        matches = (Boolean) method.invoke(encoded, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      JBAccountInfoService.LicenseeType type;
      if (objectID >= 0L && token != null && matches) {
        type = JBAccountInfoService.LicenseeType.COMPANY;
      } else {
        if (objectID >= 0L && token != null) {
          args = StringTable.packArgs(individualKey);
          method = StringTable.resolveMethod(-1477918492440843156L, objectID);
          try {
            matches = (Boolean) method.invoke(encoded, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (!matches) {
            args = StringTable.packArgs(individualAltKey);
            method = StringTable.resolveMethod(-1477975044166757696L, objectID);
            try {
              matches = (Boolean) method.invoke(encoded, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        }
        if (objectID >= 0L && token != null && matches) {
          type = JBAccountInfoService.LicenseeType.INDIVIDUAL;
        }
        else {
          if (objectID >= 0L && token != null) {
            args = StringTable.packArgs(studentKey);
            method = StringTable.resolveMethod(-1477756199573482587L, objectID);
            try {
              matches = (Boolean) method.invoke(encoded, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          if (token != null && matches) {
            type = JBAccountInfoService.LicenseeType.STUDENT;
          }
          else {
            if (token != null) {
              args = StringTable.packArgs(classroomKey);
              method = StringTable.resolveMethod(-1477875643321633235L, objectID);
              try {
                matches = (Boolean) method.invoke(encoded, args);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            if (matches && (objectID <= 0L || token != null)) {
              type = JBAccountInfoService.LicenseeType.CLASSROOM;
            }
            else {
              type = JBAccountInfoService.LicenseeType.UNKNOWN;
            }
          }
        }
      }

      if (objectID >= 0L && type == null) {
        args = StringTable.packArgs(5);
        method = StringTable.resolveMethod(-1485460550312979196L, objectID);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return type;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @NotNull
  private static JBAccountInfoService.LicenseKind toLicenseKind(@NotNull AbstractEncodedAsset encoded, long objectID) {
    try {
      long ownerKey = objectID ^ 0x1533b4b145afL;
      long convertKey = objectID ^ 0x6eb3421f5d1cL;
      long convertHigh = convertKey >>> 16;
      int convertLow = (int) (convertKey << 48 >>> 48);
      String token = getCurrentToken();
      Object[] args;
      Method method;
      if (token != null && encoded == null) {
        args = StringTable.packArgs(6);
        method = StringTable.resolveMethod(6943866724356824635L, objectID);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      String ownerToStr;
      if (token != null && !(encoded instanceof OwnerObject)) {
        ownerToStr = "";
      } else {
        OwnerObject ownerObject = (OwnerObject) encoded;
        args = StringTable.packArgs(ownerKey);
        method = StringTable.resolveMethod(7285315473367674852L, objectID);
        Object owner;
        try {
          owner = method.invoke(ownerObject, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        args = StringTable.packArgs(convertHigh, (short) convertLow, new ConverterContext());
        method = StringTable.resolveMethod(7284952524468943596L, objectID);
        Object converted;
        try {
          converted = method.invoke(owner, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        ownerToStr = String.valueOf(converted);
      }

      boolean matches = ownerToStr.startsWith(decodeString(84540150 + (char) -7558, 84540150 + (char) -10691, (int) objectID));
      if (objectID >= 0L && token != null) {
        if (matches) {
          JBAccountInfoService.LicenseKind kind = JBAccountInfoService.LicenseKind.TRIAL;
          if (kind == null) {
            args = StringTable.packArgs(7);
            method = StringTable.resolveMethod(6943866724356824635L, objectID);
            try {
              method.invoke(null, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          return kind;
        }
        matches = ownerToStr.startsWith(decodeString(84540150 + (char) -7557, -84540150 + -(char) -26249, (int) objectID));
      }
      if (matches) {
        JBAccountInfoService.LicenseKind kind = JBAccountInfoService.LicenseKind.FREE;
        if (kind == null) {
          args = StringTable.packArgs(8);
          method = StringTable.resolveMethod(6943866724356824635L, objectID);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return kind;
      }

      JBAccountInfoService.LicenseKind kind = JBAccountInfoService.LicenseKind.STANDARD;
      if (objectID >= 0L && kind == null) {
        args = StringTable.packArgs(9);
        method = StringTable.resolveMethod(6943866724356824635L, objectID);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return kind;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @NotNull
  public static JBAccountInfoService.JbaServiceConfiguration fetchServiceConfiguration(long high, short low) throws IOException {
    try {
      long objectID = high << 16 | ((long) low << 48) >>> 48;
      long apiBaseUrlKey = objectID ^ 0x12d58d086e58L;
      long apiKeyKey = objectID ^ 0x4923db199a67L;
      long apiKeyHigh = apiKeyKey >>> 16;
      int apiKeyLow = (int) (apiKeyKey << 48 >>> 48);
      long ssoBaseUrlKey = objectID ^ 0x52a20985f7aL;
      long providerSourceKey = objectID ^ 0x4ffebe8b4f81L;
      long providersKey = objectID ^ 0x4aff3d4ee1f1L;

      Object[] args = StringTable.packArgs(apiBaseUrlKey);
      Method method = StringTable.resolveMethod(-5213860403546618476L, objectID);
      String apiBaseUrl;
      try {
        apiBaseUrl = (String) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      args = StringTable.packArgs(apiKeyHigh, (short) apiKeyLow);
      method = StringTable.resolveMethod(-5356913045427352883L, objectID);
      String apiKey;
      try {
        apiKey = (String) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      args = StringTable.packArgs(ssoBaseUrlKey);
      method = StringTable.resolveMethod(-5756252522539084931L, objectID);
      String ssoBaseUrl;
      try {
        ssoBaseUrl = (String) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      args = StringTable.packArgs(providerSourceKey);
      method = StringTable.resolveMethod(-5295646142738263897L, objectID);
      Object providerSource;
      try {
        providerSource = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      args = StringTable.packArgs(providersKey);
      method = StringTable.resolveMethod(-5255081225142426272L, objectID);
      List<?> providers;
      try {
        providers = (List<?>) method.invoke(providerSource, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      List<JBAccountInfoService.JbaOAuthProvider> oauthProviders = ContainerUtil.map(providers, (p) -> toOAuthProvider((ConfigProperty) p));
      return new JBAccountInfoService.JbaServiceConfiguration(apiBaseUrl, apiKey, ssoBaseUrl, oauthProviders);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @NotNull
  private static JBAccountInfoService.JbaOAuthProvider toOAuthProvider(@NotNull ConfigProperty properties) {
    try {
      long objectID = 137410169618724L;
      long idKey = objectID ^ 0x37a58804a2d7L;
      long idHigh = idKey >>> 16;
      int idLow = (int) (idKey << 48 >>> 48);
      long titleKey = objectID ^ 0x18fecd9acc61L;
      long titleHigh = titleKey >>> 16;
      int titleLow = (int) (titleKey << 48 >>> 48);
      long authorizationUrlKey = objectID ^ 0x5e1a6b8bd1b8L;
      long iconUrlKey = objectID ^ 0x5d28bd4073aeL;
      String token = getCurrentToken();
      Object[] args;
      Method method;
      if (token != null && properties == null) {
        args = StringTable.packArgs(10);
        method = StringTable.resolveMethod(4974987154437290860L, objectID);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      args = StringTable.packArgs(idHigh, (short) idLow);
      method = StringTable.resolveMethod(4646974414616530360L, objectID);
      String id;
      try {
        id = (String) method.invoke(properties, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      args = StringTable.packArgs(titleHigh, (short) titleLow);
      method = StringTable.resolveMethod(4805564337730961296L, objectID);
      String title;
      try {
        title = (String) method.invoke(properties, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      args = StringTable.packArgs(authorizationUrlKey);
      method = StringTable.resolveMethod(4805746502250665806L, objectID);
      String authorizationUrl;
      try {
        authorizationUrl = (String) method.invoke(properties, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      args = StringTable.packArgs(iconUrlKey);
      method = StringTable.resolveMethod(4805528197512764195L, objectID);
      String iconUrl;
      try {
        iconUrl = (String) method.invoke(properties, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      return new JBAccountInfoService.JbaOAuthProvider(id, title, authorizationUrl, iconUrl);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Nullable
  private static String readConfigValue(long key) {
    try {
      long r = key ^ 0x13a8f6b69b13L;
      try {
        Object[] args = StringTable.packArgs(r);
        Method method = StringTable.resolveMethod(-1190546673740667256L, key);
        try {
          return (String) method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      catch (IOException e) {
        return null;
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public static void notifyAuthStateChanged(@Nullable long object, @Nullable JBAccountInfoService.JBAData data, short Tag) {
    long objectID = object << 16 | ((long) Tag << 48) >>> 48;
    String token = getCurrentToken();
    Application application = ApplicationManager.getApplication();

    Object listener = application;
    if (token != null) {
      if (application == null) {
        return;
      }
      listener = application.getMessageBus().syncPublisher(JBAccountInfoService.AuthStateListener.TOPIC);
    }
    ((JBAccountInfoService.AuthStateListener) listener).authStateChanged(data);
  }

  @NotNull
  public static AccountHandler loadRequiredState(long high, short low) {
    try {
      long objectID = high << 16 | ((long) low << 48) >>> 48;
      long checkKey = objectID ^ 0x7c1f974492fdL;
      long checkHigh = checkKey >>> 16;
      int checkLow = (int) (checkKey << 48 >>> 48);
      long handlerKey = objectID ^ 0xf9c971c5d9cL;

      Object[] args = StringTable.packArgs(checkHigh, (short) checkLow);
      Method method = StringTable.resolveMethod(-5381217871568178121L, objectID);
      boolean ready;
      try {
        ready = (Boolean) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (!ready) {
        throw new IllegalStateException(decodeString(490726080 - (char) -11148, 490726080 - (char) -21248, (int) objectID));
      }

      args = StringTable.packArgs(handlerKey);
      method = StringTable.resolveMethod(-5316423068469872196L, objectID);
      AccountHandler accountManager;
      try {
        accountManager = (AccountHandler) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      if (high >= 0L && accountManager == null) {
        args = StringTable.packArgs(11);
        method = StringTable.resolveMethod(-5520381105586025211L, objectID);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return accountManager;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public static void validateIdentifier(@NotNull long object, @NotNull String id) {
    try {
      String token = getCurrentToken();

      if (token != null && id == null) {
        Object[] args = StringTable.packArgs(12);
        Method method = StringTable.resolveMethod(4764124096050412667L, object);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      char[] chars = id.toCharArray();
      int index = 0;
      while (index < chars.length) {
        char ch = chars[index];
        if (object > 0L && token != null) {
          if (ch != '_' && !Character.isLetterOrDigit(ch)) {
            throw new IllegalArgumentException(decodeString(1594728690 + 24129, -1594728690 - 3676, (int) object) + id);
          }
          index++;
        }
        if (token == null) {
          break;
        }
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static JBAccountInfoService.JbaLicense toLicense(AbstractEncodedAsset encoded) {
    try {
      long objectID = 73232954707860L;
      Object[] args = StringTable.packArgs(objectID ^ 0x42652fd16b36L, encoded);
      Method method = StringTable.resolveMethod(5451104158398978894L, objectID);
      try {
        return (JBAccountInfoService.JbaLicense) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static void throwFormattedError(int errorCode) {
    long objectID = 22353235382345L;
    String token = getCurrentToken();

    boolean stateError;
    switch (errorCode) {
      case 3:
      case 5:
      case 7:
      case 8:
      case 9:
      case 11:
        stateError = true;
        break;
      default:
        stateError = false;
        break;
    }

    String message = stateError ? decodeString(2069333160 + (char) -23385, 2069333160 + (char) -4396, (int) objectID) :
                     decodeString(2069333160 + (char) -23386, 2069333160 + (char) -28176, (int) objectID);
    int argumentsAmount;
    if (token == null) {
      argumentsAmount = errorCode;
    }
    else {
      argumentsAmount = stateError ? 2 : 3;
    }

    Object[] arguments = new Object[argumentsAmount];
    if (token != null) {
      switch (errorCode) {
        case 1:
        case 2:
        case 4:
        case 6:
          arguments[0] = decodeString(2069333160 + (char) -23387, -2069333160 + -(char) -1856, (int) objectID);
          break;
        case 3:
        case 5:
        case 7:
        case 8:
        case 9:
        case 11:
          arguments[0] = decodeString(2069333160 + (char) -23398, -2069333160 + -(char) -25599, (int) objectID);
          break;
        case 10:
          arguments[0] = decodeString(2069333160 + (char) -23397, 2069333160 + (char) -17312, (int) objectID);
          break;
        case 12:
          arguments[0] = decodeString(2069333160 + (char) -23400, -2069333160 + -(char) -15085, (int) objectID);
          break;
        default:
          arguments[0] = decodeString(2069333160 + (char) -23388, 2069333160 + (char) -14198, (int) objectID);
          break;
      }
    }

    // without a token each case falls through to the following ones
    switch (errorCode) {
      default:
        arguments[1] = decodeString(2069333160 + (char) -23399, 2069333160 + (char) -6866, (int) objectID);
        if (token != null) break;
      case 3:
        arguments[1] = decodeString(2069333160 + (char) -23394, -2069333160 + -(char) -7272, (int) objectID);
        if (token != null) break;
      case 5:
        arguments[1] = decodeString(2069333160 + (char) -23393, -2069333160 + -(char) -3259, (int) objectID);
        if (token != null) break;
      case 7:
      case 8:
      case 9:
        arguments[1] = decodeString(2069333160 + (char) -23396, -2069333160 + -(char) -26210, (int) objectID);
        if (token != null) break;
      case 11:
        arguments[1] = decodeString(2069333160 + (char) -23395, 2069333160 + (char) -10559, (int) objectID);
        break;
    }

    switch (errorCode) {
      default:
        arguments[2] = decodeString(2069333160 + (char) -23374, -2069333160 + -(char) -25982, (int) objectID);
        if (token != null) break;
      case 1:
        arguments[2] = decodeString(2069333160 + (char) -23373, 2069333160 + (char) -31884, (int) objectID);
        if (token != null) break;
      case 2:
        arguments[2] = decodeString(2069333160 + (char) -23376, -2069333160 + -(char) -14833, (int) objectID);
        if (token != null) break;
      case 3:
      case 5:
      case 7:
      case 8:
      case 9:
      case 11:
        if (token != null) break;
      case 4:
        arguments[2] = decodeString(2069333160 + (char) -23375, 2069333160 + (char) -32085, (int) objectID);
        if (token != null) break;
      case 6:
        arguments[2] = decodeString(2069333160 + (char) -23370, -2069333160 + -(char) -30702, (int) objectID);
        if (token != null) break;
      case 10:
        arguments[2] = decodeString(2069333160 + (char) -23369, 2069333160 + (char) -2823, (int) objectID);
        if (token != null) break;
      case 12:
        arguments[2] = decodeString(2069333160 + (char) -23372, -2069333160 + -(char) -27699, (int) objectID);
        break;
    }

    String format = String.format(message, arguments);
    if (stateError) {
      throw new IllegalStateException(format);
    }
    throw new IllegalArgumentException(format);
  }



    private static String currentToken;

    private static final String[] encodedStrings;

    private static final String[] decodedCache;

    static {
        String[] strings = new String[23];
        int count = 0;
        String blob = "";
        int length = "".length();
        setCurrentToken("");
        char chunkLength = '\u0006';
        int position = -1;
        int chunkKey = 78;
        boolean secondBlob = false;
        while (true) {
            position++;
            char[] chars = blob.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 19;
                        break;
                    case 1:
                        mask = 25;
                        break;
                    case 2:
                        mask = 71;
                        break;
                    case 3:
                        mask = 105;
                        break;
                    case 4:
                        mask = 111;
                        break;
                    case 5:
                        mask = 65;
                        break;
                    default:
                        mask = 92;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (chunkKey ^ mask));
                index++;
            } while (index < chars.length);
            strings[count++] = new String(chars).intern();
            if ((position += chunkLength) < length) {
                chunkLength = blob.charAt(position);
                continue;
            }
            if (secondBlob) {
                break;
            }
            blob = "";
            length = "".length();
            chunkLength = '\u001e';
            position = -1;
            chunkKey = 5;
            secondBlob = true;
        }
        encodedStrings = strings;
        decodedCache = new String[23];
    }

    public static void setCurrentToken(String token) {
        currentToken = token;
    }

    public static String getCurrentToken() {
        return currentToken;
    }

    private static String decodeString(int offset0, int offset1, int index) {
        int cacheIndex = (offset0 ^ index ^ 0xffffb903) & 0xffff;
        if (decodedCache[cacheIndex] == null) {
            char[] chars = encodedStrings[cacheIndex].toCharArray();
            int key = 0;
            switch (chars[0] & 255) {
                case 0:
                    key = 48;
                    break;
                case 1:
                    key = 53;
                    break;
                case 2:
                    key = 147;
                    break;
                case 3:
                    key = 190;
                    break;
                case 4:
                    key = 127;
                    break;
                case 5:
                    key = 248;
                    break;
                case 6:
                    key = 203;
                    break;
                case 7:
                    key = 198;
                    break;
                case 8:
                    key = 189;
                    break;
                case 9:
                    key = 174;
                    break;
                case 10:
                    key = 39;
                    break;
                case 11:
                    key = 226;
                    break;
                case 12:
                    key = 123;
                    break;
                case 13:
                    key = 103;
                    break;
                case 14:
                    key = 140;
                    break;
                case 15:
                    key = 178;
                    break;
                case 16:
                    key = 208;
                    break;
                case 17:
                    key = 96;
                    break;
                case 18:
                    key = 236;
                    break;
                case 19:
                    key = 42;
                    break;
                case 20:
                    key = 142;
                    break;
                case 21:
                    key = 155;
                    break;
                case 22:
                    key = 60;
                    break;
                case 23:
                    key = 134;
                    break;
                case 24:
                    key = 160;
                    break;
                case 25:
                    key = 243;
                    break;
                case 26:
                    key = 31;
                    break;
                case 27:
                    key = 161;
                    break;
                case 28:
                    key = 211;
                    break;
                case 29:
                    key = 213;
                    break;
                case 30:
                    key = 192;
                    break;
                case 31:
                    key = 136;
                    break;
                case 32:
                    key = 110;
                    break;
                case 33:
                    key = 237;
                    break;
                case 34:
                    key = 122;
                    break;
                case 35:
                    key = 144;
                    break;
                case 36:
                    key = 234;
                    break;
                case 37:
                    key = 91;
                    break;
                case 38:
                    key = 44;
                    break;
                case 39:
                    key = 5;
                    break;
                case 40:
                    key = 82;
                    break;
                case 41:
                    key = 14;
                    break;
                case 42:
                    key = 194;
                    break;
                case 43:
                    key = 156;
                    break;
                case 44:
                    key = 18;
                    break;
                case 45:
                    key = 225;
                    break;
                case 46:
                    key = 117;
                    break;
                case 47:
                    key = 245;
                    break;
                case 48:
                    key = 206;
                    break;
                case 49:
                    key = 69;
                    break;
                case 50:
                    key = 25;
                    break;
                case 51:
                    key = 67;
                    break;
                case 52:
                    key = 22;
                    break;
                case 53:
                    key = 78;
                    break;
                case 54:
                    key = 148;
                    break;
                case 55:
                    key = 214;
                    break;
                case 56:
                    key = 252;
                    break;
                case 57:
                    key = 240;
                    break;
                case 58:
                    key = 233;
                    break;
                case 59:
                    key = 45;
                    break;
                case 60:
                    key = 120;
                    break;
                case 61:
                    key = 43;
                    break;
                case 62:
                    key = 175;
                    break;
                case 63:
                    key = 19;
                    break;
                case 64:
                    key = 220;
                    break;
                case 65:
                    key = 54;
                    break;
                case 66:
                    key = 137;
                    break;
                case 67:
                    key = 34;
                    break;
                case 68:
                    key = 239;
                    break;
                case 69:
                    key = 197;
                    break;
                case 70:
                    key = 131;
                    break;
                case 71:
                    key = 246;
                    break;
                case 72:
                    key = 207;
                    break;
                case 73:
                    key = 47;
                    break;
                case 74:
                    key = 166;
                    break;
                case 75:
                    key = 35;
                    break;
                case 76:
                    key = 50;
                    break;
                case 77:
                    key = 99;
                    break;
                case 78:
                    key = 209;
                    break;
                case 79:
                    key = 26;
                    break;
                case 80:
                    key = 56;
                    break;
                case 81:
                    key = 33;
                    break;
                case 82:
                    key = 111;
                    break;
                case 83:
                    key = 0;
                    break;
                case 84:
                    key = 169;
                    break;
                case 85:
                    key = 141;
                    break;
                case 86:
                    key = 244;
                    break;
                case 87:
                    key = 154;
                    break;
                case 88:
                    key = 83;
                    break;
                case 89:
                    key = 92;
                    break;
                case 90:
                    key = 124;
                    break;
                case 91:
                    key = 171;
                    break;
                case 92:
                    key = 221;
                    break;
                case 93:
                    key = 228;
                    break;
                case 94:
                    key = 86;
                    break;
                case 95:
                    key = 1;
                    break;
                case 96:
                    key = 179;
                    break;
                case 97:
                    key = 10;
                    break;
                case 98:
                    key = 90;
                    break;
                case 99:
                    key = 97;
                    break;
                case 100:
                    key = 247;
                    break;
                case 101:
                    key = 196;
                    break;
                case 102:
                    key = 164;
                    break;
                case 103:
                    key = 36;
                    break;
                case 104:
                    key = 184;
                    break;
                case 105:
                    key = 150;
                    break;
                case 106:
                    key = 85;
                    break;
                case 107:
                    key = 205;
                    break;
                case 108:
                    key = 15;
                    break;
                case 109:
                    key = 143;
                    break;
                case 110:
                    key = 202;
                    break;
                case 111:
                    key = 121;
                    break;
                case 112:
                    key = 172;
                    break;
                case 113:
                    key = 126;
                    break;
                case 114:
                    key = 181;
                    break;
                case 115:
                    key = 51;
                    break;
                case 116:
                    key = 238;
                    break;
                case 117:
                    key = 109;
                    break;
                case 118:
                    key = 118;
                    break;
                case 119:
                    key = 170;
                    break;
                case 120:
                    key = 40;
                    break;
                case 121:
                    key = 62;
                    break;
                case 122:
                    key = 159;
                    break;
                case 123:
                    key = 20;
                    break;
                case 124:
                    key = 128;
                    break;
                case 125:
                    key = 24;
                    break;
                case 126:
                    key = 29;
                    break;
                case 127:
                    key = 41;
                    break;
                case 128:
                    key = 158;
                    break;
                case 129:
                    key = 232;
                    break;
                case 130:
                    key = 46;
                    break;
                case 131:
                    key = 173;
                    break;
                case 132:
                    key = 180;
                    break;
                case 133:
                    key = 185;
                    break;
                case 134:
                    key = 153;
                    break;
                case 135:
                    key = 72;
                    break;
                case 136:
                    key = 100;
                    break;
                case 137:
                    key = 9;
                    break;
                case 138:
                    key = 113;
                    break;
                case 139:
                    key = 114;
                    break;
                case 140:
                    key = 195;
                    break;
                case 141:
                    key = 81;
                    break;
                case 142:
                    key = 119;
                    break;
                case 143:
                    key = 104;
                    break;
                case 144:
                    key = 186;
                    break;
                case 145:
                    key = 11;
                    break;
                case 146:
                    key = 79;
                    break;
                case 147:
                    key = 8;
                    break;
                case 148:
                    key = 188;
                    break;
                case 149:
                    key = 27;
                    break;
                case 150:
                    key = 241;
                    break;
                case 151:
                    key = 58;
                    break;
                case 152:
                    key = 231;
                    break;
                case 153:
                    key = 95;
                    break;
                case 154:
                    key = 177;
                    break;
                case 155:
                    key = 70;
                    break;
                case 156:
                    key = 151;
                    break;
                case 157:
                    key = 61;
                    break;
                case 158:
                    key = 145;
                    break;
                case 159:
                    key = 250;
                    break;
                case 160:
                    key = 28;
                    break;
                case 161:
                    key = 30;
                    break;
                case 162:
                    key = 187;
                    break;
                case 163:
                    key = 101;
                    break;
                case 164:
                    key = 93;
                    break;
                case 165:
                    key = 125;
                    break;
                case 166:
                    key = 116;
                    break;
                case 167:
                    key = 102;
                    break;
                case 168:
                    key = 183;
                    break;
                case 169:
                    key = 176;
                    break;
                case 170:
                    key = 76;
                    break;
                case 171:
                    key = 133;
                    break;
                case 172:
                    key = 191;
                    break;
                case 173:
                    key = 3;
                    break;
                case 174:
                    key = 16;
                    break;
                case 175:
                    key = 84;
                    break;
                case 176:
                    key = 52;
                    break;
                case 177:
                    key = 215;
                    break;
                case 178:
                    key = 89;
                    break;
                case 179:
                    key = 66;
                    break;
                case 180:
                    key = 182;
                    break;
                case 181:
                    key = 230;
                    break;
                case 182:
                    key = 112;
                    break;
                case 183:
                    key = 224;
                    break;
                case 184:
                    key = 106;
                    break;
                case 185:
                    key = 2;
                    break;
                case 186:
                    key = 217;
                    break;
                case 187:
                    key = 17;
                    break;
                case 188:
                    key = 64;
                    break;
                case 189:
                    key = 87;
                    break;
                case 190:
                    key = 255;
                    break;
                case 191:
                    key = 200;
                    break;
                case 192:
                    key = 12;
                    break;
                case 193:
                    key = 138;
                    break;
                case 194:
                    key = 130;
                    break;
                case 195:
                    key = 235;
                    break;
                case 196:
                    key = 227;
                    break;
                case 197:
                    key = 253;
                    break;
                case 198:
                    key = 21;
                    break;
                case 199:
                    key = 68;
                    break;
                case 200:
                    key = 212;
                    break;
                case 201:
                    key = 132;
                    break;
                case 202:
                    key = 162;
                    break;
                case 203:
                    key = 7;
                    break;
                case 204:
                    key = 74;
                    break;
                case 205:
                    key = 168;
                    break;
                case 206:
                    key = 254;
                    break;
                case 207:
                    key = 94;
                    break;
                case 208:
                    key = 115;
                    break;
                case 209:
                    key = 135;
                    break;
                case 210:
                    key = 199;
                    break;
                case 211:
                    key = 6;
                    break;
                case 212:
                    key = 59;
                    break;
                case 213:
                    key = 63;
                    break;
                case 214:
                    key = 4;
                    break;
                case 215:
                    key = 219;
                    break;
                case 216:
                    key = 201;
                    break;
                case 217:
                    key = 251;
                    break;
                case 218:
                    key = 222;
                    break;
                case 219:
                    key = 149;
                    break;
                case 220:
                    key = 165;
                    break;
                case 221:
                    key = 193;
                    break;
                case 222:
                    key = 77;
                    break;
                case 223:
                    key = 55;
                    break;
                case 224:
                    key = 73;
                    break;
                case 225:
                    key = 146;
                    break;
                case 226:
                    key = 49;
                    break;
                case 227:
                    key = 216;
                    break;
                case 228:
                    key = 229;
                    break;
                case 229:
                    key = 107;
                    break;
                case 230:
                    key = 32;
                    break;
                case 231:
                    key = 157;
                    break;
                case 232:
                    key = 223;
                    break;
                case 233:
                    key = 139;
                    break;
                case 234:
                    key = 38;
                    break;
                case 235:
                    key = 163;
                    break;
                case 236:
                    key = 242;
                    break;
                case 237:
                    key = 37;
                    break;
                case 238:
                    key = 71;
                    break;
                case 239:
                    key = 210;
                    break;
                case 240:
                    key = 23;
                    break;
                case 241:
                    key = 152;
                    break;
                case 242:
                    key = 98;
                    break;
                case 243:
                    key = 75;
                    break;
                case 244:
                    key = 13;
                    break;
                case 245:
                    key = 80;
                    break;
                case 246:
                    key = 167;
                    break;
                case 247:
                    key = 249;
                    break;
                case 248:
                    key = 129;
                    break;
                case 249:
                    key = 218;
                    break;
                case 250:
                    key = 108;
                    break;
                case 251:
                    key = 57;
                    break;
                case 252:
                    key = 88;
                    break;
                case 253:
                    key = 65;
                    break;
                case 254:
                    key = 204;
                    break;
                default:
                    key = 105;
                    break;
            }

            int mixed = offset1 ^ index;
            int previous = (mixed & 255) - key;
            if (previous < 0) previous += 256;
            int foo = ((mixed & 65535) >>> 8) - key;
            if (foo < 0) foo += 256;
            for (int i = 0; i < chars.length; ++i) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ previous);
                    previous = ((previous << 5 | previous >>> 3) ^ chars[i]) & 255;
                } else {
                    chars[i] = (char) (chars[i] ^ foo);
                    foo = ((foo << 5 | foo >>> 3) ^ chars[i]) & 255;
                }
            }
            decodedCache[cacheIndex] = new String(chars).intern();
        }
        return decodedCache[cacheIndex];
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
