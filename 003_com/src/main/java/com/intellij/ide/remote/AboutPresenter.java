package com.intellij.ide.remote;

import com.intellij.account.data.NotificationHolder;
import com.intellij.ide.BrowserUtil;
import com.intellij.ide.coroutines.ClientApplication;
import com.intellij.ide.coroutines.ConfigurationException;
import com.intellij.ide.coroutines.EntryHandle;
import com.intellij.ide.client.SessionController;
import com.intellij.ide.client.UrlProvider;
import com.intellij.ide.account.CollabSession;
import com.intellij.ide.account.RootNode;
import com.intellij.ide.account.SessionKind;
import com.intellij.ide.account.SessionRequest2;
import com.intellij.ide.client.account.SessionResult;
import com.intellij.ide.N.N.N5;
import com.intellij.ide.N.N.NL;
import com.intellij.ide.notifications.bridge.AccountData;
import com.intellij.ide.notifications.bridge.ClientContext;
import com.intellij.ide.notifications.bridge.ItemSlot;
import com.intellij.ide.fusproxy.EventPayload;
import com.intellij.ide.fusproxy.ReflectiveEventLogger;
import com.intellij.ide.session.ActionContext;
import com.intellij.ide.session.CardKind;
import com.intellij.ide.session.SessionProxy;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.net.HttpConfigurable;
import com.jetbrains.codeWithMe.model.StringTable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AboutPresenter {
  private static final Logger LOG;

  private final List<Consumer<String>> listeners = new ArrayList<>();
  private final @NotNull ClientContext context;
  private final @NotNull ActionContext presenter;
  private final @NotNull ReflectiveEventLogger settings;
  private final @NotNull Runnable onComplete;
  private @Nullable ItemSlot state;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  // Builds the encoded string table: length-prefixed chunks, each XOR-masked by position.
  static {
    long key = 99254721470116L;
    String[] table = new String[20];
    int tableIndex = 0;
    String encoded = "";
    int encodedLength = "".length();
    char chunkLength = '\u0018';
    int position = -1;
    int xorKey = 123;
    boolean lastBlock = false;
    while (true) {
      position++;
      char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
      int charIndex = 0;
      do {
        int mask;
        switch (charIndex % 7) {
          case 0:
            mask = 118;
            break;
          case 1:
            mask = 14;
            break;
          case 2:
            mask = 119;
            break;
          case 3:
            mask = 96;
            break;
          case 4:
            mask = 88;
            break;
          case 5:
            mask = 91;
            break;
          default:
            mask = 26;
            break;
        }
        chars[charIndex] = (char) (chars[charIndex] ^ (xorKey ^ mask));
        charIndex++;
      } while (charIndex < chars.length);
      table[tableIndex++] = new String(chars).intern();
      position += chunkLength;
      if (position < encodedLength) {
        chunkLength = encoded.charAt(position);
        continue;
      }
      if (lastBlock) {
        break;
      }
      encoded = "";
      encodedLength = "".length();
      chunkLength = '\u000f';
      position = -1;
      xorKey = 100;
      lastBlock = true;
    }
    encodedStrings = table;
    decodedStrings = new String[20];
    LOG = Logger.getInstance(decryptString(1972734570 + 15974, 1972734570 + 25864, (int) key));
  }

  public AboutPresenter(@NotNull ClientContext context, @NotNull ReflectiveEventLogger settings, @NotNull Runnable onComplete, long key) {
    try {
      long loaderKey = key ^ 0x7f8222a9e072L;
      this.context = context;
      Object[] loaderArgs = StringTable.packArgs(loaderKey);
      Method loaderMethod = StringTable.resolveMethod(-6835226627311628524L, key);
      NL loader;
      try {
        loader = (NL) loaderMethod.invoke(context, loaderArgs);
      } catch (InvocationTargetException invocationError) {
        throw invocationError.getTargetException();
      }
      this.presenter = new SessionProxy(loader,
        (N5) StringTable.resolveField(-6833474093683580040L, key).get(null));
      this.onComplete = onComplete;
      this.settings = settings;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public @Nullable ItemSlot getState(long key) {
    try {
      return (ItemSlot) StringTable.resolveField(-7620599885260107653L, key).get(this);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NlsSafe
  public @NotNull String getFullApplicationName(long key, short keyPart) {
    return ApplicationInfoImpl.getShadowInstance().getFullApplicationName();
  }

  public @NotNull String getVersionName(long key) {
    return ApplicationInfoImpl.getShadowInstance().getVersionName();
  }

  public List createActions(long key) {
    try {
      long messageKey = key ^ 0x4e1a05b91892L;
      long nameKey = key ^ 0x643ceb0913adL;
      long clientKey = key ^ 0x6381b88c656dL;
      long settingsKey = key ^ 0x271765ab8559L;
      Object[] browseArgs = StringTable.packArgs(messageKey,
        decryptString(-827182770 - -(char) -22098, -827182770 - -(char) -16020, (int) key), new Object[0]);
      Method browseMethod = StringTable.resolveMethod(5612315295954389831L, key);
      String browseText;
      try {
        browseText = (String) browseMethod.invoke(null, browseArgs);
      } catch (InvocationTargetException invocationError) {
        throw invocationError.getTargetException();
      }
      AbstractAction openBrowse = new OpenBrowseAction(this, browseText);
      Object[] reportArgs = StringTable.packArgs(messageKey,
        decryptString(-827182770 - -(char) -22097, -827182770 - -(char) -29911, (int) key), new Object[0]);
      Method reportMethod = StringTable.resolveMethod(5612315295954389831L, key);
      String reportText;
      try {
        reportText = (String) reportMethod.invoke(null, reportArgs);
      } catch (InvocationTargetException invocationError) {
        throw invocationError.getTargetException();
      }
      ReportAction report = new ReportAction(this, reportText);
      boolean enabled = ReadyFlag.isReady();
      String settingsTemplate = decryptString(-827182770 - -(char) -22096, -827182770 - -(char) -25410, (int) key);
      Object[] settingsParams = new Object[1];
      Object[] nameArgs = StringTable.packArgs(nameKey);
      Method nameMethod = StringTable.resolveMethod(5699727819351509003L, key);
      String applicationName;
      try {
        applicationName = (String) nameMethod.invoke(this, nameArgs);
      } catch (InvocationTargetException invocationError) {
        throw invocationError.getTargetException();
      }
      settingsParams[0] = applicationName;
      Object[] settingsArgs = StringTable.packArgs(messageKey, settingsTemplate, settingsParams);
      Method settingsMethod = StringTable.resolveMethod(5612315295954389831L, key);
      String settingsText;
      try {
        settingsText = (String) settingsMethod.invoke(null, settingsArgs);
      } catch (InvocationTargetException invocationError) {
        throw invocationError.getTargetException();
      }
      AbstractAction openSettings = new OpenSettingsAction(this, settingsText);
      Object contextField = StringTable.resolveField(5699825999245423171L, key).get(this);
      Object[] clientArgs = StringTable.packArgs(clientKey);
      Method clientMethod = StringTable.resolveMethod(5617687981114020133L, key);
      ClientApplication clientApplication;
      try {
        clientApplication = (ClientApplication) clientMethod.invoke(contextField, clientArgs);
      } catch (InvocationTargetException invocationError) {
        throw invocationError.getTargetException();
      }
      if (enabled) {
        boolean settingsEnabled = false;
        if (clientApplication != null) {
          Object[] enabledArgs = StringTable.packArgs(settingsKey);
          Method enabledMethod = StringTable.resolveMethod(5646169838609200274L, key);
          try {
            settingsEnabled = (Boolean) enabledMethod.invoke(clientApplication, enabledArgs);
          } catch (InvocationTargetException invocationError) {
            throw invocationError.getTargetException();
          }
        }
        if (settingsEnabled) {
          openSettings.putValue(decryptString(-827182770 - -(char) -22095, 827182770 - 27865, (int) key), true);
          Object[] listArgs = StringTable.packArgs(new Action[]{openSettings, report});
          Method listMethod = StringTable.resolveMethod(5677066198831654645L, key);
          try {
            return (List) listMethod.invoke(null, listArgs);
          } catch (InvocationTargetException invocationError) {
            throw invocationError.getTargetException();
          }
        }
        openBrowse.putValue(decryptString(-827182770 - -(char) -22102, -827182770 - -27105, (int) key), true);
      }
      Action[] actions = new Action[2];
      actions[0] = openBrowse;
      actions[1] = report;
      Object[] listArgs = StringTable.packArgs(actions);
      Method listMethod = StringTable.resolveMethod(5677066198831654645L, key);
      try {
        return (List) listMethod.invoke(null, listArgs);
      } catch (InvocationTargetException invocationError) {
        throw invocationError.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void openInBrowser(long key) {
    try {
      long logKey = key ^ 0x3025b7efdf34L;
      long controllerKey = key ^ 0x5fc9a87127c8L;
      long providerKey = key ^ 0x15464eeed358L;
      long contextKey = key ^ 0x63da546ce4f5L;
      long urlKey = key ^ 0x226f54038c1fL;
      Object logger = StringTable.resolveField(-3565265473700775058L, key).get(this);
      Object[] logArgs = StringTable.packArgs(StringTable.resolveField(-3565405049618436212L, key).get(null),
        StringTable.resolveField(-3566008613414694959L, key).get(null), logKey);
      Method logMethod = StringTable.resolveMethod(-3565368566151313650L, key);
      try {
        logMethod.invoke(logger, logArgs);
      } catch (InvocationTargetException invocationError) {
        throw invocationError.getTargetException();
      }
      Object[] controllerArgs = StringTable.packArgs(controllerKey);
      Method controllerMethod = StringTable.resolveMethod(-3716572269887863832L, key);
      Object controller;
      try {
        controller = controllerMethod.invoke(null, controllerArgs);
      } catch (InvocationTargetException invocationError) {
        throw invocationError.getTargetException();
      }
      Object[] providerArgs = StringTable.packArgs(providerKey);
      Method providerMethod = StringTable.resolveMethod(-3716506688431430065L, key);
      UrlProvider provider;
      try {
        provider = (UrlProvider) providerMethod.invoke(controller, providerArgs);
      } catch (InvocationTargetException invocationError) {
        throw invocationError.getTargetException();
      }
      Object contextField = StringTable.resolveField(-3566329908392119333L, key).get(this);
      Object[] contextArgs = StringTable.packArgs(contextKey);
      Method contextMethod = StringTable.resolveMethod(-3716022542622207811L, key);
      Object contextValue;
      try {
        contextValue = contextMethod.invoke(contextField, contextArgs);
      } catch (InvocationTargetException invocationError) {
        throw invocationError.getTargetException();
      }
      Object[] urlArgs = StringTable.packArgs(contextValue, urlKey, false);
      Method urlMethod = StringTable.resolveMethod(-3716450994925408864L, key);
      String url;
      try {
        url = (String) urlMethod.invoke(provider, urlArgs);
      } catch (InvocationTargetException invocationError) {
        throw invocationError.getTargetException();
      }
      BrowserUtil.browse(url);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void openLink(Runnable beforeStart, long key, Runnable onFinished) {
    try {
      long resetKey = key ^ 0x4a3b1df9a2b9L;
      long runKey = key ^ 0x55a1c309c2abL;
      Object presenterField = StringTable.resolveField(-9142880411947305738L, key).get(this);
      Object[] resetArgs = StringTable.packArgs(resetKey);
      Method resetMethod = StringTable.resolveMethod(-9143262080351104964L, key);
      try {
        resetMethod.invoke(presenterField, resetArgs);
      } catch (InvocationTargetException invocationError) {
        throw invocationError.getTargetException();
      }
      beforeStart.run();
      Object[] asyncArgs = StringTable.packArgs((Callable<ServiceBinding>) () -> {
        try {
          long lambdaKey = 103347503196320L;
          Object[] loadArgs = StringTable.packArgs(lambdaKey ^ 0x67e1dc83b88bL);
          Method loadMethod = StringTable.resolveMethod(7727795905544571901L, lambdaKey);
          try {
            return (ServiceBinding) loadMethod.invoke(this, loadArgs);
          } catch (InvocationTargetException invocationError) {
            throw invocationError.getTargetException();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      }, (Consumer<ServiceBinding>) binding -> {
        try {
          long lambdaKey = 128533740337480L;
          long messageKey = lambdaKey ^ 0x8dfa31b6d5bL;
          long notifyKey = lambdaKey ^ 0x4028e03b820bL;
          long sessionKey = lambdaKey ^ 0x25441e2e10a4L;
          long attachKey = lambdaKey ^ 0x220f63d0fddcL;
          long feedbackKey = lambdaKey ^ 0x76eae99ee402L;
          long finishKey = lambdaKey ^ 0x78fd816aaa11L;
          boolean notReady = ReadyFlag.isNotReady();
          if (notReady) {
            return;
          }
          if ((NotificationHolder) StringTable.resolveField(4238617021909184479L, lambdaKey).get(binding) == null) {
            ((Logger) StringTable.resolveField(4238451821617162209L, lambdaKey).get(null))
              .error(decryptString(1745983470 - (char) -5956, 1745983470 - (char) -12480, (int) lambdaKey));
            Object[] messageArgs = StringTable.packArgs(messageKey,
              decryptString(1745983470 - (char) -5967, -1745983470 - -(char) -15504, (int) lambdaKey),
              new Object[0]);
            Method messageMethod = StringTable.resolveMethod(4047528539656306318L, lambdaKey);
            Object message;
            try {
              message = messageMethod.invoke(null, messageArgs);
            } catch (InvocationTargetException invocationError) {
              throw invocationError.getTargetException();
            }
            Object[] notifyArgs = StringTable.packArgs(message, notifyKey, StringTable.resolveField(4238344726949884025L, lambdaKey).get(null));
            Method notifyMethod = StringTable.resolveMethod(4238705163229194673L, lambdaKey);
            try {
              notifyMethod.invoke(this, notifyArgs);
              onFinished.run();
              return;
            } catch (InvocationTargetException invocationError) {
              throw invocationError.getTargetException();
            }
          }
          try {
            Object presenterTarget = StringTable.resolveField(4238062388327040906L, lambdaKey).get(this);
            Object presenterSource = StringTable.resolveField(4238062388327040906L, lambdaKey).get(this);
            Object[] sessionArgs = StringTable.packArgs(sessionKey);
            Method sessionMethod = StringTable.resolveMethod(4053045814974096620L, lambdaKey);
            Object session;
            try {
              session = sessionMethod.invoke(presenterSource, sessionArgs);
            } catch (InvocationTargetException invocationError) {
              throw invocationError.getTargetException();
            }
            Object[] attachArgs = StringTable.packArgs(session, StringTable.resolveField(4238828567369769902L, lambdaKey).get(binding), attachKey);
            Method attachMethod = StringTable.resolveMethod(4094201310715344357L, lambdaKey);
            try {
              attachMethod.invoke(presenterTarget, attachArgs);
            } catch (InvocationTargetException invocationError) {
              throw invocationError.getTargetException();
            }
            ((Runnable) StringTable.resolveField(4238783166772185150L, lambdaKey).get(this)).run();
            Object[] feedbackArgs = StringTable.packArgs(feedbackKey);
            Method feedbackMethod = StringTable.resolveMethod(4238986514281466967L, lambdaKey);
            try {
              feedbackMethod.invoke(this, feedbackArgs);
            } catch (InvocationTargetException invocationError) {
              throw invocationError.getTargetException();
            }
            Object presenterValue = StringTable.resolveField(4238062388327040906L, lambdaKey).get(this);
            Object[] finishArgs = StringTable.packArgs(false, finishKey);
            Method finishMethod = StringTable.resolveMethod(4238549979825005300L, lambdaKey);
            try {
              finishMethod.invoke(presenterValue, finishArgs);
              return;
            } catch (InvocationTargetException invocationError) {
              throw invocationError.getTargetException();
            }
          } catch (Exception failure) {
            ((Logger) StringTable.resolveField(4238451821617162209L, lambdaKey).get(null)).error(failure);
            Object[] notifyArgs = StringTable.packArgs(failure.getMessage(), notifyKey,
              StringTable.resolveField(4238344726949884025L, lambdaKey).get(null));
            Method notifyMethod = StringTable.resolveMethod(4238705163229194673L, lambdaKey);
            try {
              notifyMethod.invoke(this, notifyArgs);
            } catch (InvocationTargetException invocationError) {
              throw invocationError.getTargetException();
            }
          } finally {
            onFinished.run();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      }, (Consumer<Exception>) error -> {
        try {
          long lambdaKey = 138723564945287L;
          long detailKey = lambdaKey ^ 0x3542bf176f5L;
          long detailKeyHigh = detailKey >>> 16;
          int detailKeyLow = (int) (detailKey << 48 >>> 48);
          long notifyKey = lambdaKey ^ 0x4ae56f1bc4c4L;
          boolean notReady = ReadyFlag.isNotReady();
          ((Logger) StringTable.resolveField(8943317303659421998L, lambdaKey).get(null)).error(error);
          String message = error.getMessage();
          boolean missing;
          if (notReady) {
            missing = error instanceof ConfigurationException;
          } else {
            if (error instanceof ConfigurationException) {
              ConfigurationException configurationError = (ConfigurationException) error;
              Object[] detailArgs = StringTable.packArgs(detailKeyHigh, (short) detailKeyLow);
              Method detailMethod = StringTable.resolveMethod(9143102597862513664L, lambdaKey);
              String detail;
              try {
                detail = (String) detailMethod.invoke(configurationError, detailArgs);
              } catch (InvocationTargetException invocationError) {
                throw invocationError.getTargetException();
              }
              if (!StringUtil.isEmpty(detail)) {
                Object[] messageArgs = StringTable.packArgs(detailKeyHigh, (short) detailKeyLow);
                Method messageMethod = StringTable.resolveMethod(9143102597862513664L, lambdaKey);
                try {
                  message = (String) messageMethod.invoke(configurationError, messageArgs);
                } catch (InvocationTargetException invocationError) {
                  throw invocationError.getTargetException();
                }
              }
            }
            missing = error instanceof MissingDataException;
          }
          EventPayload payload;
          if (missing) {
            payload = (EventPayload) StringTable.resolveField(8942937322419623883L, lambdaKey).get(null);
          } else {
            payload = (EventPayload) StringTable.resolveField(8943773785872348854L, lambdaKey).get(null);
          }
          Object[] notifyArgs = StringTable.packArgs(message, notifyKey, payload);
          Method notifyMethod = StringTable.resolveMethod(8943565220723535742L, lambdaKey);
          try {
            notifyMethod.invoke(this, notifyArgs);
          } catch (InvocationTargetException invocationError) {
            throw invocationError.getTargetException();
          }
          onFinished.run();
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      }, runKey);
      Method asyncMethod = StringTable.resolveMethod(-9142503799596085154L, key);
      try {
        asyncMethod.invoke(null, asyncArgs);
      } catch (InvocationTargetException invocationError) {
        throw invocationError.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private void openFeedbackUrl(long key) {
    try {
      long controllerKey = key ^ 0x6fbd0bad379bL;
      long productKey = key ^ 0x8aa47470ec3L;
      long productIdKey = key ^ 0x6e9cdc328a14L;
      long clientKey = key ^ 0x53aef7b0f4a6L;
      long clientNameKey = key ^ 0x4ea73a5ae422L;
      long metadataKey = key ^ 0xda775f5926bL;
      long detailsKey = key ^ 0x3ee94580d353L;
      long detailsKeyHigh = detailsKey >>> 16;
      int detailsKeyLow = (int) (detailsKey << 48 >>> 48);
      long handlerKey = key ^ 0x2532ed32c30bL;
      long composerKey = key ^ 0x539a96ef3e87L;
      long urlKey = key ^ 0x7268a7db0a8bL;
      boolean enabled = ReadyFlag.isReady();
      Object[] controllerArgs = StringTable.packArgs(controllerKey);
      Method controllerMethod = StringTable.resolveMethod(-2576299493941554245L, key);
      SessionController controller;
      try {
        controller = (SessionController) controllerMethod.invoke(null, controllerArgs);
      } catch (InvocationTargetException invocationError) {
        throw invocationError.getTargetException();
      }
      Object[] productArgs = StringTable.packArgs(productKey);
      Method productMethod = StringTable.resolveMethod(-2555670490021933841L, key);
      Object product;
      try {
        product = productMethod.invoke(controller, productArgs);
      } catch (InvocationTargetException invocationError) {
        throw invocationError.getTargetException();
      }
      Object[] productIdArgs = StringTable.packArgs(productIdKey);
      Method productIdMethod = StringTable.resolveMethod(-2538405740050976093L, key);
      int productId;
      try {
        productId = (Integer) productIdMethod.invoke(product, productIdArgs);
      } catch (InvocationTargetException invocationError) {
        throw invocationError.getTargetException();
      }
      String productIdText = Integer.toString(productId);
      Object contextField = StringTable.resolveField(-2390591564520643704L, key).get(this);
      Object[] clientArgs = StringTable.packArgs(clientKey);
      Method clientMethod = StringTable.resolveMethod(-2576840347934736146L, key);
      ClientApplication clientApplication;
      try {
        clientApplication = (ClientApplication) clientMethod.invoke(contextField, clientArgs);
      } catch (InvocationTargetException invocationError) {
        throw invocationError.getTargetException();
      }
      Object clientValue = clientApplication;
      String clientName;
      if (key < 0L) {
        clientName = (String) clientValue;
      } else if (!enabled || clientValue != null) {
        Object[] clientNameArgs = StringTable.packArgs(clientNameKey);
        Method clientNameMethod = StringTable.resolveMethod(-2538542679445882778L, key);
        try {
          clientName = (String) clientNameMethod.invoke(clientValue, clientNameArgs);
        } catch (InvocationTargetException invocationError) {
          throw invocationError.getTargetException();
        }
      } else {
        clientName = null;
      }
      Object metadataField = StringTable.resolveField(-2390505432008300594L, key).get(this);
      Object[] metadataArgs = StringTable.packArgs(metadataKey);
      Method metadataMethod = StringTable.resolveMethod(-2581277028117888079L, key);
      Object metadata;
      try {
        metadata = metadataMethod.invoke(metadataField, metadataArgs);
      } catch (InvocationTargetException invocationError) {
        throw invocationError.getTargetException();
      }
      Object[] detailsArgs = StringTable.packArgs(detailsKeyHigh, (short) detailsKeyLow);
      Method detailsMethod = StringTable.resolveMethod(-2377811552058538148L, key);
      String details;
      try {
        details = (String) detailsMethod.invoke(metadata, detailsArgs);
      } catch (InvocationTargetException invocationError) {
        throw invocationError.getTargetException();
      }
      Object[] handlerArgs = StringTable.packArgs(handlerKey);
      Method handlerMethod = StringTable.resolveMethod(-2576234156200397284L, key);
      Object handler;
      try {
        handler = handlerMethod.invoke(controller, handlerArgs);
      } catch (InvocationTargetException invocationError) {
        throw invocationError.getTargetException();
      }
      Object[] composerArgs = StringTable.packArgs(composerKey);
      Method composerMethod = StringTable.resolveMethod(-2576124024866529957L, key);
      Object composer;
      try {
        composer = composerMethod.invoke(handler, composerArgs);
      } catch (InvocationTargetException invocationError) {
        throw invocationError.getTargetException();
      }
      Object[] urlArgs = StringTable.packArgs(clientName, productIdText, urlKey, details);
      Method urlMethod = StringTable.resolveMethod(-2532641875657937876L, key);
      String url;
      try {
        url = (String) urlMethod.invoke(composer, urlArgs);
      } catch (InvocationTargetException invocationError) {
        throw invocationError.getTargetException();
      }
      if (enabled && url == null) {
        return;
      }
      BrowserUtil.browse(url);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void configureHttp(long key, JComponent component, short keyPart) {
    try {
      long fullKey = key << 16 | (long) keyPart << 48 >>> 48;
      long logKey = fullKey ^ 0x3f2945eb4c3L;
      Object logger = StringTable.resolveField(-5141706331296969393L, fullKey).get(this);
      Object[] logArgs = StringTable.packArgs(StringTable.resolveField(-5141845945366308435L, fullKey).get(null), logKey);
      Method logMethod = StringTable.resolveMethod(-5141607242098552021L, fullKey);
      try {
        logMethod.invoke(logger, logArgs);
      } catch (InvocationTargetException invocationError) {
        throw invocationError.getTargetException();
      }
      HttpConfigurable.editConfigurable(component);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void addListener(long key, Consumer listener, short keyPart) {
    try {
      long fullKey = key << 16 | (long) keyPart << 48 >>> 48;
      Object listenerList = StringTable.resolveField(-9161397996841657610L, fullKey).get(this);
      Object[] addArgs = StringTable.packArgs(listener);
      Method addMethod = StringTable.resolveMethod(-9067176773982526734L, fullKey);
      try {
        addMethod.invoke(listenerList, addArgs);
      } catch (InvocationTargetException invocationError) {
        throw invocationError.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private ServiceBinding loadContext(long key) throws ConfigurationException {
    try {
      long kindKey = key ^ 0x62b2acfd51a6L;
      long sessionKey = key ^ 0x4d3d93e33498L;
      long sessionKeyHigh = sessionKey >>> 16;
      int sessionKeyLow = (int) (sessionKey << 48 >>> 48);
      long messageKey = key ^ 0x46269f408438L;
      long missingKey = key ^ 0x2664558ccb5cL;
      long accountKey = key ^ 0x35b4a0309f0aL;
      long requestKey = key ^ 0x3b22702e8286L;
      long saveKey = key ^ 0x48282084ca94L;
      long resultKey = key ^ 0x60207603bfc4L;
      long rootKey = key ^ 0x22d1bc786c29L;
      long currentKey = key ^ 0x5d45e5b8074bL;
      long includeKey = key ^ 0x1149fd1e1ad8L;
      boolean notReady = ReadyFlag.isNotReady();
      if (!notReady) {
        Object source = StringTable.resolveField(-3192471686842291537L, key).get(this);
        Object[] kindArgs = StringTable.packArgs(kindKey);
        Method kindMethod = StringTable.resolveMethod(-3340115836493513601L, key);
        CardKind kind;
        try {
          kind = (CardKind) kindMethod.invoke(source, kindArgs);
        } catch (InvocationTargetException invocationError) {
          throw invocationError.getTargetException();
        }
        if (kind == (CardKind) StringTable.resolveField(-3354273918637085945L, key).get(null)) {
          Object[] sessionArgs = StringTable.packArgs(sessionKeyHigh, StringTable.resolveField(-3191977154808729879L, key).get(this),
            (short) sessionKeyLow);
          Method sessionMethod = StringTable.resolveMethod(-3192415292327672453L, key);
          CollabSession session;
          try {
            session = (CollabSession) sessionMethod.invoke(null, sessionArgs);
          } catch (InvocationTargetException invocationError) {
            throw invocationError.getTargetException();
          }
          if (session == null) {
            Object[] messageArgs = StringTable.packArgs(messageKey,
              decryptString(1414245300 - 25953, -1414245300 - -(char) -27669, (int) key), new Object[0]);
            Method messageMethod = StringTable.resolveMethod(-3366164494326442003L, key);
            String message;
            try {
              message = (String) messageMethod.invoke(null, messageArgs);
            } catch (InvocationTargetException invocationError) {
              throw invocationError.getTargetException();
            }
            throw new MissingDataException(missingKey, message);
          }
          Object accountSource = StringTable.resolveField(-3192471686842291537L, key).get(this);
          Object[] accountArgs = StringTable.packArgs(accountKey);
          Method accountMethod = StringTable.resolveMethod(-3365228871507161392L, key);
          AccountData account;
          try {
            account = (AccountData) accountMethod.invoke(accountSource, accountArgs);
          } catch (InvocationTargetException invocationError) {
            throw invocationError.getTargetException();
          }
          SessionKind sessionKind = (SessionKind) StringTable.resolveField(-3340174672933507539L, key).get(null);
          Object[] eventsArgs = StringTable.packNoArgs();
          Method eventsMethod = StringTable.resolveMethod(-3339575709119341778L, key);
          List events;
          try {
            events = (List) eventsMethod.invoke(null, eventsArgs);
          } catch (InvocationTargetException invocationError) {
            throw invocationError.getTargetException();
          }
          Object[] saveArgs = StringTable.packArgs(saveKey, new SessionRequest2(account, sessionKind, events, requestKey));
          Method saveMethod = StringTable.resolveMethod(-3333291680525691874L, key);
          try {
            saveMethod.invoke(session, saveArgs);
          } catch (InvocationTargetException invocationError) {
            throw invocationError.getTargetException();
          }
          Object[] resultArgs = StringTable.packArgs(resultKey);
          Method resultMethod = StringTable.resolveMethod(-3339914791638843530L, key);
          SessionResult result;
          try {
            result = (SessionResult) resultMethod.invoke(session, resultArgs);
          } catch (InvocationTargetException invocationError) {
            throw invocationError.getTargetException();
          }
          return new ServiceBinding(session, result);
        }
      }
      Object[] rootArgs = StringTable.packArgs(StringTable.resolveField(-3191977154808729879L, key).get(this), rootKey);
      Method rootMethod = StringTable.resolveMethod(-3192333430543912264L, key);
      RootNode root;
      try {
        root = (RootNode) rootMethod.invoke(null, rootArgs);
      } catch (InvocationTargetException invocationError) {
        throw invocationError.getTargetException();
      }
      Object value = root;
      if (key >= 0L) {
        if (!notReady) {
          if (value == null) {
            Object[] messageArgs = StringTable.packArgs(messageKey,
              decryptString(1414245300 - 25956, 1414245300 - 28308, (int) key), new Object[0]);
            Method messageMethod = StringTable.resolveMethod(-3366164494326442003L, key);
            String message;
            try {
              message = (String) messageMethod.invoke(null, messageArgs);
            } catch (InvocationTargetException invocationError) {
              throw invocationError.getTargetException();
            }
            throw new MissingDataException(missingKey, message);
          }
          Object[] currentArgs = StringTable.packArgs(currentKey);
          Method currentMethod = StringTable.resolveMethod(-3334756469334963845L, key);
          Object current;
          try {
            current = currentMethod.invoke(root, currentArgs);
          } catch (InvocationTargetException invocationError) {
            throw invocationError.getTargetException();
          }
          Object[] includeArgs = StringTable.packArgs(includeKey, current);
          Method includeMethod = StringTable.resolveMethod(-3338835879723509066L, key);
          try {
            includeMethod.invoke(root, includeArgs);
          } catch (InvocationTargetException invocationError) {
            throw invocationError.getTargetException();
          }
          value = root;
        }
        Object[] holderArgs = StringTable.packNoArgs();
        Method holderMethod = StringTable.resolveMethod(-3340210350497625524L, key);
        try {
          value = holderMethod.invoke(value, holderArgs);
        } catch (InvocationTargetException invocationError) {
          throw invocationError.getTargetException();
        }
      }
      NotificationHolder holder = (NotificationHolder) value;
      return new ServiceBinding(root, holder);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private void notifyListeners(String message, long key, EventPayload payload) {
    try {
      long updateKey = key ^ 0x1a7e4ee6ea0bL;
      long updateKeyHigh = updateKey >>> 16;
      int updateKeyLow = (int) (updateKey << 48 >>> 48);
      Object stateField = StringTable.resolveField(-5125193930284937932L, key).get(this);
      Object[] updateArgs = StringTable.packArgs(payload, updateKeyHigh, (short) updateKeyLow);
      Method updateMethod = StringTable.resolveMethod(-5125839799222350940L, key);
      try {
        updateMethod.invoke(stateField, updateArgs);
      } catch (InvocationTargetException invocationError) {
        throw invocationError.getTargetException();
      }
      ((List) StringTable.resolveField(-5126446674671230223L, key).get(this))
        .forEach((Consumer<Consumer>) listener -> {
          try {
            long lambdaKey = 111962076339397L;
            Object[] acceptArgs = StringTable.packArgs(message);
            Method acceptMethod = StringTable.resolveMethod(-2500352808814407253L, lambdaKey);
            try {
              acceptMethod.invoke(listener, acceptArgs);
            } catch (InvocationTargetException invocationError) {
              throw invocationError.getTargetException();
            }
          } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
          }
        });
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static CollabSession findComponent(long key, ClientContext context, short keyPart) {
    try {
      long fullKey = key << 16 | (long) keyPart << 48 >>> 48;
      long kindKey = fullKey ^ 0x2680b196cd5fL;
      long entriesKey = fullKey ^ 0x16dcc391d83cL;
      long entriesKeyHigh = entriesKey >>> 16;
      int entriesKeyLow = (int) (entriesKey << 48 >>> 48);
      Object[] kindArgs = StringTable.packArgs(kindKey);
      Method kindMethod = StringTable.resolveMethod(-1890301876242286313L, fullKey);
      Object kind;
      try {
        kind = kindMethod.invoke(context, kindArgs);
      } catch (InvocationTargetException invocationError) {
        throw invocationError.getTargetException();
      }
      Object[] entriesArgs = StringTable.packArgs(entriesKeyHigh, (short) entriesKeyLow, kind);
      Method entriesMethod = StringTable.resolveMethod(-1878952838137236778L, fullKey);
      Object entries;
      try {
        entries = entriesMethod.invoke(context, entriesArgs);
      } catch (InvocationTargetException invocationError) {
        throw invocationError.getTargetException();
      }
      Object[] streamArgs = StringTable.packNoArgs();
      Method streamMethod = StringTable.resolveMethod(-1827149678737004468L, fullKey);
      Object stream;
      try {
        stream = streamMethod.invoke(entries, streamArgs);
      } catch (InvocationTargetException invocationError) {
        throw invocationError.getTargetException();
      }
      Object[] filterArgs = StringTable.packArgs((Predicate<EntryHandle>) entry -> entry instanceof CollabSession);
      Method filterMethod = StringTable.resolveMethod(-1827312214994348151L, fullKey);
      Object filtered;
      try {
        filtered = filterMethod.invoke(stream, filterArgs);
      } catch (InvocationTargetException invocationError) {
        throw invocationError.getTargetException();
      }
      Object[] mapArgs = StringTable.packArgs((Function<EntryHandle, CollabSession>) entry -> (CollabSession) entry);
      Method mapMethod = StringTable.resolveMethod(-1821411251543796956L, fullKey);
      Object mapped;
      try {
        mapped = mapMethod.invoke(filtered, mapArgs);
      } catch (InvocationTargetException invocationError) {
        throw invocationError.getTargetException();
      }
      Object[] firstArgs = StringTable.packNoArgs();
      Method firstMethod = StringTable.resolveMethod(-1789317603154175213L, fullKey);
      Object first;
      try {
        first = firstMethod.invoke(mapped, firstArgs);
      } catch (InvocationTargetException invocationError) {
        throw invocationError.getTargetException();
      }
      Object[] orElseArgs = StringTable.packArgs(null);
      Method orElseMethod = StringTable.resolveMethod(-1748409325030827213L, fullKey);
      Object session;
      try {
        session = orElseMethod.invoke(first, orElseArgs);
      } catch (InvocationTargetException invocationError) {
        throw invocationError.getTargetException();
      }
      return (CollabSession) session;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static RootNode findRoot(ClientContext context, long key) {
    try {
      long kindKey = key ^ 0x496c9e0d95eeL;
      long entriesKey = key ^ 0x7930ec0a808dL;
      long entriesKeyHigh = entriesKey >>> 16;
      int entriesKeyLow = (int) (entriesKey << 48 >>> 48);
      Object[] kindArgs = StringTable.packArgs(kindKey);
      Method kindMethod = StringTable.resolveMethod(-4794887086689115738L, key);
      Object kind;
      try {
        kind = kindMethod.invoke(context, kindArgs);
      } catch (InvocationTargetException invocationError) {
        throw invocationError.getTargetException();
      }
      Object[] entriesArgs = StringTable.packArgs(entriesKeyHigh, (short) entriesKeyLow, kind);
      Method entriesMethod = StringTable.resolveMethod(-4801415866362795417L, key);
      Object entries;
      try {
        entries = entriesMethod.invoke(context, entriesArgs);
      } catch (InvocationTargetException invocationError) {
        throw invocationError.getTargetException();
      }
      Object[] streamArgs = StringTable.packNoArgs();
      Method streamMethod = StringTable.resolveMethod(-4749671566333038339L, key);
      Object stream;
      try {
        stream = streamMethod.invoke(entries, streamArgs);
      } catch (InvocationTargetException invocationError) {
        throw invocationError.getTargetException();
      }
      Object[] filterArgs = StringTable.packArgs((Predicate<EntryHandle>) entry -> entry instanceof RootNode);
      Method filterMethod = StringTable.resolveMethod(-4749755176810918088L, key);
      Object filtered;
      try {
        filtered = filterMethod.invoke(stream, filterArgs);
      } catch (InvocationTargetException invocationError) {
        throw invocationError.getTargetException();
      }
      Object[] mapArgs = StringTable.packArgs((Function<EntryHandle, RootNode>) entry -> (RootNode) entry);
      Method mapMethod = StringTable.resolveMethod(-4753439516221617259L, key);
      Object mapped;
      try {
        mapped = mapMethod.invoke(filtered, mapArgs);
      } catch (InvocationTargetException invocationError) {
        throw invocationError.getTargetException();
      }
      Object[] firstArgs = StringTable.packNoArgs();
      Method firstMethod = StringTable.resolveMethod(-4640256884207582302L, key);
      Object first;
      try {
        first = firstMethod.invoke(mapped, firstArgs);
      } catch (InvocationTargetException invocationError) {
        throw invocationError.getTargetException();
      }
      Object[] orElseArgs = StringTable.packArgs(null);
      Method orElseMethod = StringTable.resolveMethod(-4680074441968467070L, key);
      Object root;
      try {
        root = orElseMethod.invoke(first, orElseArgs);
      } catch (InvocationTargetException invocationError) {
        throw invocationError.getTargetException();
      }
      return (RootNode) root;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static void runAsyncWithCallbacks(Callable callable, Consumer onSuccess, Consumer onError, long key) {
    try {
      Application application = ApplicationManager.getApplication();
      Object[] poolArgs = StringTable.packArgs((Runnable) () -> {
        try {
          long lambdaKey = 131267106549419L;
          try {
            Object[] callArgs = StringTable.packNoArgs();
            Method callMethod = StringTable.resolveMethod(-5965638458681759912L, lambdaKey);
            Object result;
            try {
              result = callMethod.invoke(callable, callArgs);
            } catch (InvocationTargetException invocationError) {
              throw invocationError.getTargetException();
            }
            SwingUtilities.invokeLater(() -> {
              try {
                long successKey = 22798960077247L;
                Object[] successArgs = StringTable.packArgs(result);
                Method successMethod = StringTable.resolveMethod(-6325719959232781103L, successKey);
                try {
                  successMethod.invoke(onSuccess, successArgs);
                } catch (InvocationTargetException invocationError) {
                  throw invocationError.getTargetException();
                }
              } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
              }
            });
          } catch (Exception failure) {
            SwingUtilities.invokeLater(() -> {
              try {
                long errorKey = 122841407316849L;
                Object[] errorArgs = StringTable.packArgs(failure);
                Method errorMethod = StringTable.resolveMethod(7131727306532072991L, errorKey);
                try {
                  errorMethod.invoke(onError, errorArgs);
                } catch (InvocationTargetException invocationError) {
                  throw invocationError.getTargetException();
                }
              } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
              }
            });
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      Method poolMethod = StringTable.resolveMethod(4797849303702342240L, key);
      try {
        poolMethod.invoke(application, poolArgs);
      } catch (InvocationTargetException invocationError) {
        throw invocationError.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Decodes a table entry lazily with a rolling two-byte key and caches the result.
  private static String decryptString(int index, int seed, int key) {
    int slot = (index ^ key ^ 0xffff967d) & 0xffff;
    if (decodedStrings[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0:
          shift = 218;
          break;
        case 1:
          shift = 112;
          break;
        case 2:
          shift = 51;
          break;
        case 3:
          shift = 223;
          break;
        case 4:
          shift = 4;
          break;
        case 5:
          shift = 15;
          break;
        case 6:
          shift = 5;
          break;
        case 7:
          shift = 126;
          break;
        case 8:
          shift = 64;
          break;
        case 9:
          shift = 128;
          break;
        case 10:
          shift = 203;
          break;
        case 11:
          shift = 172;
          break;
        case 12:
          shift = 154;
          break;
        case 13:
          shift = 229;
          break;
        case 14:
          shift = 175;
          break;
        case 15:
          shift = 61;
          break;
        case 16:
          shift = 184;
          break;
        case 17:
          shift = 139;
          break;
        case 18:
          shift = 239;
          break;
        case 19:
          shift = 137;
          break;
        case 20:
          shift = 16;
          break;
        case 21:
          shift = 14;
          break;
        case 22:
          shift = 170;
          break;
        case 23:
          shift = 186;
          break;
        case 24:
          shift = 7;
          break;
        case 25:
          shift = 248;
          break;
        case 26:
          shift = 201;
          break;
        case 27:
          shift = 114;
          break;
        case 28:
          shift = 230;
          break;
        case 29:
          shift = 254;
          break;
        case 30:
          shift = 164;
          break;
        case 31:
          shift = 107;
          break;
        case 32:
          shift = 202;
          break;
        case 33:
          shift = 142;
          break;
        case 34:
          shift = 208;
          break;
        case 35:
          shift = 210;
          break;
        case 36:
          shift = 162;
          break;
        case 37:
          shift = 198;
          break;
        case 38:
          shift = 255;
          break;
        case 39:
          shift = 65;
          break;
        case 40:
          shift = 3;
          break;
        case 41:
          shift = 155;
          break;
        case 42:
          shift = 145;
          break;
        case 43:
          shift = 163;
          break;
        case 44:
          shift = 12;
          break;
        case 45:
          shift = 19;
          break;
        case 46:
          shift = 181;
          break;
        case 47:
          shift = 149;
          break;
        case 48:
          shift = 116;
          break;
        case 49:
          shift = 200;
          break;
        case 50:
          shift = 62;
          break;
        case 51:
          shift = 55;
          break;
        case 52:
          shift = 194;
          break;
        case 53:
          shift = 197;
          break;
        case 54:
          shift = 246;
          break;
        case 55:
          shift = 99;
          break;
        case 56:
          shift = 130;
          break;
        case 57:
          shift = 115;
          break;
        case 58:
          shift = 195;
          break;
        case 59:
          shift = 92;
          break;
        case 60:
          shift = 117;
          break;
        case 61:
          shift = 241;
          break;
        case 62:
          shift = 23;
          break;
        case 63:
          shift = 18;
          break;
        case 64:
          shift = 183;
          break;
        case 65:
          shift = 240;
          break;
        case 66:
          shift = 68;
          break;
        case 67:
          shift = 50;
          break;
        case 68:
          shift = 227;
          break;
        case 69:
          shift = 113;
          break;
        case 70:
          shift = 111;
          break;
        case 71:
          shift = 82;
          break;
        case 72:
          shift = 141;
          break;
        case 73:
          shift = 66;
          break;
        case 74:
          shift = 192;
          break;
        case 75:
          shift = 199;
          break;
        case 76:
          shift = 161;
          break;
        case 77:
          shift = 94;
          break;
        case 78:
          shift = 71;
          break;
        case 79:
          shift = 95;
          break;
        case 80:
          shift = 88;
          break;
        case 81:
          shift = 24;
          break;
        case 82:
          shift = 25;
          break;
        case 83:
          shift = 109;
          break;
        case 84:
          shift = 38;
          break;
        case 85:
          shift = 13;
          break;
        case 86:
          shift = 138;
          break;
        case 87:
          shift = 67;
          break;
        case 88:
          shift = 150;
          break;
        case 89:
          shift = 40;
          break;
        case 90:
          shift = 91;
          break;
        case 91:
          shift = 97;
          break;
        case 92:
          shift = 221;
          break;
        case 93:
          shift = 174;
          break;
        case 94:
          shift = 196;
          break;
        case 95:
          shift = 157;
          break;
        case 96:
          shift = 76;
          break;
        case 97:
          shift = 98;
          break;
        case 98:
          shift = 249;
          break;
        case 99:
          shift = 193;
          break;
        case 100:
          shift = 143;
          break;
        case 101:
          shift = 228;
          break;
        case 102:
          shift = 148;
          break;
        case 103:
          shift = 151;
          break;
        case 104:
          shift = 189;
          break;
        case 105:
          shift = 90;
          break;
        case 106:
          shift = 89;
          break;
        case 107:
          shift = 122;
          break;
        case 108:
          shift = 30;
          break;
        case 109:
          shift = 37;
          break;
        case 110:
          shift = 160;
          break;
        case 111:
          shift = 6;
          break;
        case 112:
          shift = 238;
          break;
        case 113:
          shift = 205;
          break;
        case 114:
          shift = 152;
          break;
        case 115:
          shift = 103;
          break;
        case 116:
          shift = 144;
          break;
        case 117:
          shift = 11;
          break;
        case 118:
          shift = 9;
          break;
        case 119:
          shift = 224;
          break;
        case 120:
          shift = 96;
          break;
        case 121:
          shift = 52;
          break;
        case 122:
          shift = 35;
          break;
        case 123:
          shift = 81;
          break;
        case 124:
          shift = 236;
          break;
        case 125:
          shift = 231;
          break;
        case 126:
          shift = 140;
          break;
        case 127:
          shift = 104;
          break;
        case 128:
          shift = 188;
          break;
        case 129:
          shift = 180;
          break;
        case 130:
          shift = 171;
          break;
        case 131:
          shift = 31;
          break;
        case 132:
          shift = 87;
          break;
        case 133:
          shift = 252;
          break;
        case 134:
          shift = 245;
          break;
        case 135:
          shift = 77;
          break;
        case 136:
          shift = 44;
          break;
        case 137:
          shift = 121;
          break;
        case 138:
          shift = 176;
          break;
        case 139:
          shift = 182;
          break;
        case 140:
          shift = 244;
          break;
        case 141:
          shift = 209;
          break;
        case 142:
          shift = 222;
          break;
        case 143:
          shift = 73;
          break;
        case 144:
          shift = 232;
          break;
        case 145:
          shift = 47;
          break;
        case 146:
          shift = 124;
          break;
        case 147:
          shift = 85;
          break;
        case 148:
          shift = 173;
          break;
        case 149:
          shift = 212;
          break;
        case 150:
          shift = 43;
          break;
        case 151:
          shift = 234;
          break;
        case 152:
          shift = 1;
          break;
        case 153:
          shift = 27;
          break;
        case 154:
          shift = 211;
          break;
        case 155:
          shift = 70;
          break;
        case 156:
          shift = 26;
          break;
        case 157:
          shift = 214;
          break;
        case 158:
          shift = 56;
          break;
        case 159:
          shift = 131;
          break;
        case 160:
          shift = 169;
          break;
        case 161:
          shift = 72;
          break;
        case 162:
          shift = 22;
          break;
        case 163:
          shift = 33;
          break;
        case 164:
          shift = 190;
          break;
        case 165:
          shift = 217;
          break;
        case 166:
          shift = 168;
          break;
        case 167:
          shift = 118;
          break;
        case 168:
          shift = 123;
          break;
        case 169:
          shift = 28;
          break;
        case 170:
          shift = 220;
          break;
        case 171:
          shift = 41;
          break;
        case 172:
          shift = 57;
          break;
        case 173:
          shift = 146;
          break;
        case 174:
          shift = 101;
          break;
        case 175:
          shift = 32;
          break;
        case 176:
          shift = 46;
          break;
        case 177:
          shift = 49;
          break;
        case 178:
          shift = 207;
          break;
        case 179:
          shift = 237;
          break;
        case 180:
          shift = 75;
          break;
        case 181:
          shift = 125;
          break;
        case 182:
          shift = 59;
          break;
        case 183:
          shift = 226;
          break;
        case 184:
          shift = 53;
          break;
        case 185:
          shift = 86;
          break;
        case 186:
          shift = 105;
          break;
        case 187:
          shift = 100;
          break;
        case 188:
          shift = 58;
          break;
        case 189:
          shift = 235;
          break;
        case 190:
          shift = 251;
          break;
        case 191:
          shift = 243;
          break;
        case 192:
          shift = 129;
          break;
        case 193:
          shift = 215;
          break;
        case 194:
          shift = 213;
          break;
        case 195:
          shift = 2;
          break;
        case 196:
          shift = 225;
          break;
        case 197:
          shift = 134;
          break;
        case 198:
          shift = 0;
          break;
        case 199:
          shift = 233;
          break;
        case 200:
          shift = 78;
          break;
        case 201:
          shift = 253;
          break;
        case 202:
          shift = 165;
          break;
        case 203:
          shift = 110;
          break;
        case 204:
          shift = 120;
          break;
        case 205:
          shift = 93;
          break;
        case 206:
          shift = 219;
          break;
        case 207:
          shift = 166;
          break;
        case 208:
          shift = 39;
          break;
        case 209:
          shift = 54;
          break;
        case 210:
          shift = 206;
          break;
        case 211:
          shift = 178;
          break;
        case 212:
          shift = 79;
          break;
        case 213:
          shift = 80;
          break;
        case 214:
          shift = 156;
          break;
        case 215:
          shift = 45;
          break;
        case 216:
          shift = 106;
          break;
        case 217:
          shift = 191;
          break;
        case 218:
          shift = 10;
          break;
        case 219:
          shift = 242;
          break;
        case 220:
          shift = 177;
          break;
        case 221:
          shift = 247;
          break;
        case 222:
          shift = 132;
          break;
        case 223:
          shift = 83;
          break;
        case 224:
          shift = 63;
          break;
        case 225:
          shift = 29;
          break;
        case 226:
          shift = 187;
          break;
        case 227:
          shift = 102;
          break;
        case 228:
          shift = 20;
          break;
        case 229:
          shift = 21;
          break;
        case 230:
          shift = 136;
          break;
        case 231:
          shift = 42;
          break;
        case 232:
          shift = 179;
          break;
        case 233:
          shift = 147;
          break;
        case 234:
          shift = 135;
          break;
        case 235:
          shift = 36;
          break;
        case 236:
          shift = 60;
          break;
        case 237:
          shift = 69;
          break;
        case 238:
          shift = 159;
          break;
        case 239:
          shift = 153;
          break;
        case 240:
          shift = 84;
          break;
        case 241:
          shift = 34;
          break;
        case 242:
          shift = 158;
          break;
        case 243:
          shift = 48;
          break;
        case 244:
          shift = 127;
          break;
        case 245:
          shift = 17;
          break;
        case 246:
          shift = 108;
          break;
        case 247:
          shift = 250;
          break;
        case 248:
          shift = 8;
          break;
        case 249:
          shift = 119;
          break;
        case 250:
          shift = 204;
          break;
        case 251:
          shift = 133;
          break;
        case 252:
          shift = 167;
          break;
        case 253:
          shift = 216;
          break;
        case 254:
          shift = 185;
          break;
        default:
          shift = 74;
          break;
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
      for (int charIndex = 0; charIndex < chars.length; charIndex++) {
        char current = chars[charIndex];
        if (charIndex % 2 == 0) {
          chars[charIndex] = (char) (current ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[charIndex]) & 0xff;
        } else {
          chars[charIndex] = (char) (current ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[charIndex]) & 0xff;
        }
      }
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable exception) throws T {
    throw (T) exception;
  }
}
