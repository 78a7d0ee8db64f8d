package com.intellij.ide.notifications.bridge;

import com.intellij.account.model.NotificationHolder;
import com.intellij.icons.AllIcons;
import com.intellij.ide.coroutines.AccountHandler;
import com.intellij.ide.coroutines.BundleHolder;
import com.intellij.ide.coroutines.ClientApplication;
import com.intellij.ide.account.BuildInfo;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManagerCore;
import com.intellij.ide.plugins.newui.PluginLogoApi;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.SystemInfo;
import com.intellij.ui.AppUIUtil;
import com.intellij.ui.DarculaColors;
import com.intellij.ui.GroupHeaderSeparator;
import com.intellij.ui.JBColor;
import com.intellij.ui.LayeredIcon;
import com.intellij.ui.components.JBBox;
import com.intellij.ui.popup.list.SelectablePanel;
import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.UIUtil;
import com.intellij.util.ui.accessibility.AccessibleContextUtil;

import com.jetbrains.codeWithMe.model.StringTable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

public final class PluginListRenderer implements ListCellRenderer {
  private final Map<String, Icon> iconCache = new HashMap<>();
  private final ClientContext controller;
  private boolean initialized;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  static {
    String[] decoded = new String[18];
    int count = 0;
    String data = "";
    int dataLength = ""
      .length();
    char chunkLength = '\u0004';
    int position = -1;
    readChunks:
    while (true) {
      int salt = 55;
      position++;
      String chunk = data.substring(position, position + chunkLength);
      int stage = -1;
      while (true) {
        int currentStage = stage;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int index = 0;
        int limit = charCount;
        char[] buffer = chars;
        int chunkSalt = salt;
        int finished;
        if (charCount <= 1) {
          finished = 0;
        }
        else {
          finished = 1;
        }
        while (true) {
          if (finished != 0) {
            if (limit <= index) {
              String value = new String(buffer).intern();
              switch (currentStage) {
                case 0:
                  decoded[count++] = value;
                  if ((position += chunkLength) < dataLength) {
                    chunkLength = data.charAt(position);
                    break;
                  }
                  encodedStrings = decoded;
                  decodedStrings = new String[18];
                  break readChunks;
                default:
                  decoded[count++] = value;
                  if ((position += chunkLength) < dataLength) {
                    chunkLength = data.charAt(position);
                    continue readChunks;
                  }
                  data = "";
                  dataLength = ""
                    .length();
                  chunkLength = '\u0011';
                  position = -1;
                  break;
              }
              salt = 80;
              position++;
              chunk = data.substring(position, position + chunkLength);
              stage = 0;
              break;
            }
            finished = 0;
            continue;
          }
          int mixSalt = chunkSalt;
          char[] target = buffer;
          int targetIndex = index;
          while (true) {
            char current = target[targetIndex];
            int mask;
            switch (index % 7) {
              case 0:
                mask = 19;
                break;
              case 1:
                mask = 88;
                break;
              case 2:
                mask = 43;
                break;
              case 3:
                mask = 77;
                break;
              case 4:
                mask = 121;
                break;
              case 5:
                mask = 33;
                break;
              default:
                mask = 72;
                break;
            }
            target[targetIndex] = (char)(current ^ (mixSalt ^ mask));
            index++;
            if (chunkSalt != 0) {
              finished = 1;
              break;
            }
            mixSalt = chunkSalt;
            target = buffer;
            targetIndex = chunkSalt;
          }
        }
      }
    }
  }

  private static void deliverPlugins(Consumer consumer, long key) {
    try {
      String token = AccountHandler.getToken();
      IllegalStateException failure;
      asyncLoad:
      {
        String tokenCopy;
        finalCheck:
        {
          delivered:
          {
            IllegalStateException error;
            try {
              tokenCopy = token;
              if (key < 0L) {
                break finalCheck;
              }
              if (tokenCopy == null) {
                break delivered;
              }
              if (!PluginManagerCore.arePluginsInitialized()) {
                break asyncLoad;
              }
            }
            catch (IllegalStateException caught) {
              try {
                throw unchanged(caught);
              }
              catch (IllegalStateException inner) {
                error = inner;
                throw unchanged(error);
              }
            }
            try {
              Object[] pluginArgs = StringTable.packArgs(PluginManagerCore.getPlugins());
              Method convert = StringTable.resolveMethod(7393381881771249319L, key);
              Object plugins;
              try {
                plugins = convert.invoke(null, pluginArgs);
              }
              catch (InvocationTargetException caught) {
                throw caught.getTargetException();
              }
              Object[] acceptArgs = StringTable.packArgs(plugins);
              Method accept = StringTable.resolveMethod(7303375894142724541L, key);
              try {
                accept.invoke(consumer, acceptArgs);
                break delivered;
              }
              catch (InvocationTargetException caught) {
                throw caught.getTargetException();
              }
            }
            catch (IllegalStateException caught) {
              error = caught;
            }
            throw unchanged(error);
          }
          try {
            tokenCopy = token;
          }
          catch (IllegalStateException error) {
            failure = error;
            throw unchanged(failure);
          }
        }
        try {
          if (key <= 0L || tokenCopy != null) {
            return;
          }
        }
        catch (IllegalStateException error) {
          failure = error;
          throw unchanged(failure);
        }
      }
      try {
        CompletableFuture enabledPluginRawList = PluginManagerCore.INSTANCE.getEnabledPluginRawList();
        Object[] callbackArgs = StringTable.packArgs(consumer,
                                                      (Executor)runnable -> SwingUtilities.invokeLater(runnable));
        Method subscribe = StringTable.resolveMethod(7403380553581082711L, key);
        try {
          subscribe.invoke(enabledPluginRawList, callbackArgs);
          return;
        }
        catch (InvocationTargetException error) {
          throw error.getTargetException();
        }
      }
      catch (IllegalStateException error) {
        failure = error;
      }
      throw unchanged(failure);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public PluginListRenderer(long key, ClientContext controller, short keySuffix) {
    try {
      long fullKey = key << 16 | (long)keySuffix << 48 >>> 48;
      long loaderKey = fullKey ^ 0x2f9eaccf6564L;
      StringTable.resolveField(278151602883749835L, fullKey).setBoolean(this, true);
      Object[] loaderArgs = StringTable.packArgs((Consumer<List>)descriptors -> {
        try {
          long lambdaKey = 17997136522683L;
          String token = AccountHandler.getToken();
          Object[] iteratorArgs = StringTable.packNoArgs();
          Method iteratorGetter = StringTable.resolveMethod(-1379954726539238544L, lambdaKey);
          Iterator iterator;
          String tokenCopy;
          try {
            iterator = (Iterator)iteratorGetter.invoke(descriptors, iteratorArgs);
            tokenCopy = token;
          }
          catch (InvocationTargetException failure) {
            throw failure.getTargetException();
          }
          do {
            Object[] hasNextArgs = StringTable.packNoArgs();
            Method hasNext = StringTable.resolveMethod(-1375915956233783049L, lambdaKey);
            boolean flag;
            try {
              flag = (Boolean)hasNext.invoke(iterator, hasNextArgs);
            }
            catch (InvocationTargetException failure) {
              throw failure.getTargetException();
            }
            if (!flag) {
              return;
            }
            Object[] nextArgs = StringTable.packNoArgs();
            Method next = StringTable.resolveMethod(-1376400706714872122L, lambdaKey);
            Object element;
            try {
              element = next.invoke(iterator, nextArgs);
            }
            catch (InvocationTargetException failure) {
              throw failure.getTargetException();
            }
            IdeaPluginDescriptor descriptor = (IdeaPluginDescriptor)element;
            IdeaPluginDescriptor candidate;
            resolved:
            {
              IllegalStateException error;
              try {
                candidate = descriptor;
                if (tokenCopy == null) {
                  break resolved;
                }
                if (candidate.getProductCode() == null) {
                  continue;
                }
              }
              catch (IllegalStateException caught) {
                try {
                  throw unchanged(caught);
                }
                catch (IllegalStateException inner) {
                  error = inner;
                  throw unchanged(error);
                }
              }
              try {
                candidate = descriptor;
                break resolved;
              }
              catch (IllegalStateException caught) {
                error = caught;
              }
              throw unchanged(error);
            }
            Icon icon = PluginLogoApi.getIcon(candidate, 40, 40, null);
            Object cache = StringTable.resolveField(-1165896840335894339L, lambdaKey).get(this);
            Object[] putArgs = StringTable.packArgs(descriptor.getProductCode(), icon);
            Method put = StringTable.resolveMethod(-1435826675652743258L, lambdaKey);
            try {
              put.invoke(cache, putArgs);
            }
            catch (InvocationTargetException failure) {
              throw failure.getTargetException();
            }
          }
          while (tokenCopy != null);
        }
        catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      }, loaderKey);
      Method loader = StringTable.resolveMethod(277810759521782336L, fullKey);
      try {
        loader.invoke(null, loaderArgs);
      }
      catch (InvocationTargetException failure) {
        throw failure.getTargetException();
      }
      this.controller = controller;
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void setInitialized(long key, boolean initialized) {
    try {
      StringTable.resolveField(-7931064748555373064L, key).setBoolean(this, initialized);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public Component buildCellComponent(JList list, ClientApplication item, long key, int index, boolean isSelected, boolean cellHasFocus) {
    try {
      long stateKey = key ^ 0x6934b1d6dcd9L;
      long licenseKey = key ^ 0x7e964f3f397fL;
      long itemCheckKey = key ^ 0x10957d170021L;
      long itemCheckHigh = itemCheckKey >>> 16;
      int itemCheckLow = (int)(itemCheckKey << 48 >>> 48);
      long licenseFlagKey = key ^ 0x6f79405114dL;
      long licenseFlagHigh = licenseFlagKey >>> 16;
      int licenseFlagLow = (int)(licenseFlagKey << 48 >>> 48);
      long iconKey = key ^ 0x1c31468cafa5L;
      long iconKeyHigh = iconKey >>> 16;
      int iconKeyLow = (int)(iconKey << 48 >>> 48);
      long titleKey = key ^ 0x3d62a40006c7L;
      long statusKey = key ^ 0xc482b2122b9L;
      long accentKey = key ^ 0x7f546a5faacfL;
      long currentItemKey = key ^ 0x6a2e8b062ab1L;
      long messageKey = key ^ 0x406c3f048c5aL;
      long headerKey = key ^ 0x502f23a6db8eL;

      var listPanel = new JPanel(new BorderLayout());
      String token = AccountHandler.getToken();
      listPanel.setOpaque(false);
      Color color = UIUtil.getListForeground(isSelected, true);
      String currentToken = token;
      Object controllerValue = StringTable.resolveField(-2728474573918904875L, key).get(this);
      Object[] stateArgs = StringTable.packArgs(stateKey, item);
      Method stateGetter = StringTable.resolveMethod(-2755199978573936711L, key);
      BundleHolder state;
      try {
        state = (BundleHolder)stateGetter.invoke(controllerValue, stateArgs);
      }
      catch (InvocationTargetException failure) {
        throw failure.getTargetException();
      }
      NotificationHolder license;
      licenseResolved:
      {
        Object value;
        InvocationTargetException failure;
        licenseCast:
        {
          licenseFetch:
          {
            stateNotNull:
            {
              IllegalStateException error;
              try {
                value = state;
                if (key <= 0L) {
                  break licenseCast;
                }
                if (currentToken == null) {
                  break licenseFetch;
                }
                if (value != null) {
                  break stateNotNull;
                }
              }
              catch (IllegalStateException caught) {
                try {
                  throw unchanged(caught);
                }
                catch (IllegalStateException inner) {
                  error = inner;
                  throw unchanged(error);
                }
              }
              try {
                license = null;
                break licenseResolved;
              }
              catch (IllegalStateException caught) {
                error = caught;
              }
              throw unchanged(error);
            }
            value = state;
          }
          Object[] callArgs = StringTable.packArgs(licenseKey);
          Method call = StringTable.resolveMethod(-2754747985930796590L, key);
          Object receiver = value;
          try {
            value = call.invoke(receiver, callArgs);
          }
          catch (InvocationTargetException error) {
            failure = error;
            throw failure.getTargetException();
          }
        }
        try {
          if (false) {
            throw (InvocationTargetException)null;
          }
          license = (NotificationHolder)value;
          break licenseResolved;
        }
        catch (InvocationTargetException error) {
          failure = error;
        }
        throw failure.getTargetException();
      }
      NotificationHolder currentLicense = license;
      boolean disabled;
      disabledResolved:
      {
        notDisabled:
        {
          InvocationTargetException failure;
          IllegalStateException error;
          invocationFailed:
          {
            Object value;
            castFlag:
            {
              readFlag:
              {
                IllegalStateException caught;
                try {
                  Object[] callArgs = StringTable.packArgs(itemCheckHigh, item, (short)itemCheckLow);
                  Method call = StringTable.resolveMethod(-2715199187638787804L, key);
                  boolean flag;
                  try {
                    flag = (Boolean)call.invoke(null, callArgs);
                  }
                  catch (InvocationTargetException inner) {
                    throw inner.getTargetException();
                  }
                  if (flag) {
                    break notDisabled;
                  }
                  value = currentLicense;
                  if (key < 0L) {
                    break castFlag;
                  }
                  if (currentToken == null) {
                    break readFlag;
                  }
                }
                catch (IllegalStateException inner) {
                  try {
                    throw unchanged(inner);
                  }
                  catch (IllegalStateException nested) {
                    caught = nested;
                    throw unchanged(caught);
                  }
                }
                try {
                  if (value == null) {
                    disabled = true;
                    break disabledResolved;
                  }
                  value = currentLicense;
                  break readFlag;
                }
                catch (IllegalStateException inner) {
                  caught = inner;
                }
                throw unchanged(caught);
              }
              try {
                Object[] callArgs = StringTable.packArgs(licenseFlagHigh, (short)licenseFlagLow);
                Method call = StringTable.resolveMethod(-2752243106559013960L, key);
                Object receiver = value;
                try {
                  value = call.invoke(receiver, callArgs);
                }
                catch (InvocationTargetException caught) {
                  failure = caught;
                  break invocationFailed;
                }
              }
              catch (IllegalStateException caught) {
                error = caught;
                throw unchanged(error);
              }
            }
            try {
              try {
                if (false) {
                  throw (InvocationTargetException)null;
                }
                disabled = (Boolean)value;
              }
              catch (InvocationTargetException caught) {
                failure = caught;
                break invocationFailed;
              }
              if (currentToken != null) {
                if (!disabled) {
                  break notDisabled;
                }
                disabled = true;
              }
              break disabledResolved;
            }
            catch (IllegalStateException caught) {
              error = caught;
              throw unchanged(error);
            }
          }
          try {
            throw failure.getTargetException();
          }
          catch (IllegalStateException caught) {
            error = caught;
          }
          throw unchanged(error);
        }
        disabled = false;
      }
      Object[] callArgs = StringTable.packArgs(item, disabled, iconKeyHigh, (short)iconKeyLow);
      Method call = StringTable.resolveMethod(-2728374109538036275L, key);
      Icon icon;
      try {
        icon = (Icon)call.invoke(this, callArgs);
      }
      catch (InvocationTargetException failure) {
        throw failure.getTargetException();
      }
      var itemIcon = new JLabel(icon);
      itemIcon.setBorder(JBUI.Borders.empty(6, 10));
      listPanel.add(itemIcon, decode(200274960 + (char)-26103, -200274960 + -(char)-22608, (int)key));

      var nameWithSubText = new JBBox(BoxLayout.Y_AXIS);
      nameWithSubText.add(Box.createVerticalGlue());
      nameWithSubText.setBorder(JBUI.Borders.emptyRight(10));
      Object[] titleArgs = StringTable.packArgs(item, titleKey);
      Method titleGetter = StringTable.resolveMethod(-2727740753919817994L, key);
      String titleText;
      try {
        titleText = (String)titleGetter.invoke(this, titleArgs);
      }
      catch (InvocationTargetException failure) {
        throw failure.getTargetException();
      }
      var title = new JLabel(titleText);
      title.setFont(title.getFont().deriveFont(13.0f).deriveFont(Font.BOLD));
      title.setForeground(color);

      nameWithSubText.add(title);
      nameWithSubText.add(Box.createVerticalStrut(JBUI.scale(3)));
      Object[] statusArgs = StringTable.packArgs(item, statusKey);
      Method statusGetter = StringTable.resolveMethod(-2727693577140433103L, key);
      String text;
      try {
        text = (String)statusGetter.invoke(this, statusArgs);
      }
      catch (InvocationTargetException failure) {
        throw failure.getTargetException();
      }
      var desc = new JLabel(text);
      Color statusColor;
      colorResolved:
      {
        useForeground:
        {
          InvocationTargetException failure;
          IllegalStateException error;
          colorInvocationFailed:
          {
            Object value;
            colorFlagCast:
            {
              try {
                value = currentLicense;
                if (key <= 0L) {
                  break colorFlagCast;
                }
                if (currentToken != null) {
                  if (value == null) {
                    break useForeground;
                  }
                  value = currentLicense;
                }
              }
              catch (IllegalStateException caught) {
                throw unchanged(caught);
              }
              try {
                Object[] extraArgs = StringTable.packArgs(licenseFlagHigh, (short)licenseFlagLow);
                Method extraCall = StringTable.resolveMethod(-2752243106559013960L, key);
                Object receiver = value;
                try {
                  value = extraCall.invoke(receiver, extraArgs);
                }
                catch (InvocationTargetException caught) {
                  failure = caught;
                  break colorInvocationFailed;
                }
              }
              catch (IllegalStateException caught) {
                error = caught;
                throw unchanged(error);
              }
            }
            int flag;
            try {
              try {
                if (false) {
                  throw (InvocationTargetException)null;
                }
                flag = ((Boolean)value).booleanValue() ? 1 : 0;
              }
              catch (InvocationTargetException caught) {
                failure = caught;
                break colorInvocationFailed;
              }
              if (currentToken != null) {
                if (flag == 0) {
                  break useForeground;
                }
                flag = isSelected ? 1 : 0;
              }
            }
            catch (IllegalStateException caught) {
              error = caught;
              throw unchanged(error);
            }
            try {
              if (flag != 0) {
                Object[] extraArgs = StringTable.packNoArgs();
                Method extraCall = StringTable.resolveMethod(-2727626736397540923L, key);
                try {
                  statusColor = (JBColor)extraCall.invoke(null, extraArgs);
                  break colorResolved;
                }
                catch (InvocationTargetException caught) {
                  throw caught.getTargetException();
                }
              }
            }
            catch (IllegalStateException caught) {
              throw unchanged(caught);
            }
            Object[] extraArgs = StringTable.packArgs(accentKey);
            Method extraCall = StringTable.resolveMethod(-2727498652317596588L, key);
            try {
              statusColor = (JBColor)extraCall.invoke(null, extraArgs);
              break colorResolved;
            }
            catch (InvocationTargetException caught) {
              throw caught.getTargetException();
            }
          }
          try {
            throw failure.getTargetException();
          }
          catch (IllegalStateException caught) {
            error = caught;
          }
          throw unchanged(error);
        }
        statusColor = color;
      }
      Color finalColor = statusColor;
      boxAdded:
      {
        fontAdjusted:
        {
          try {
            desc.setForeground(finalColor);
            if (currentToken == null) {
              break boxAdded;
            }
            if (SystemInfo.isWindows) {
              break fontAdjusted;
            }
          }
          catch (IllegalStateException failure) {
            throw unchanged(failure);
          }
          var font = desc.getFont();
          desc.setFont(font.deriveFont(font.getSize() - 1f));
        }
        nameWithSubText.add(desc);
        nameWithSubText.add(Box.createVerticalGlue());

        listPanel.add(nameWithSubText, decode(200274960 + (char)-26104, 200274960 + (char)-10675, (int)key));
      }

      var wrappedPanel = SelectablePanel.wrap(listPanel);
      IllegalStateException failure;
      IllegalStateException error;
      insetsFailed:
      {
        int verticalInset;
        String tokenCheck;
        tokenChecked:
        {
          flagFromSelection:
          {
            opacityApplied:
            {
              IllegalStateException caught;
              try {
                verticalInset = StringTable.resolveField(-2728481503870599627L, key).getBoolean(this) ? 1 : 0;
                tokenCheck = currentToken;
                if (key <= 0L) {
                  break tokenChecked;
                }
                if (tokenCheck == null) {
                  break flagFromSelection;
                }
                if (verticalInset != 0) {
                  break opacityApplied;
                }
              }
              catch (IllegalStateException inner) {
                try {
                  throw unchanged(inner);
                }
                catch (IllegalStateException nested) {
                  caught = nested;
                  throw unchanged(caught);
                }
              }
              try {
                wrappedPanel.setOpaque(false);
                break opacityApplied;
              }
              catch (IllegalStateException inner) {
                caught = inner;
              }
              throw unchanged(caught);
            }
            verticalInset = isSelected ? 1 : 0;
          }
          try {
            tokenCheck = currentToken;
          }
          catch (IllegalStateException caught) {
            failure = caught;
            break insetsFailed;
          }
        }
        selectionApplied:
        {
          selectionColorSet:
          {
            try {
              if (tokenCheck == null) {
                break selectionApplied;
              }
              if (verticalInset == 0) {
                break selectionColorSet;
              }
            }
            catch (IllegalStateException caught) {
              failure = caught;
              break insetsFailed;
            }
            try {
              wrappedPanel.setSelectionColor(UIUtil.getListBackground(isSelected, true));
            }
            catch (IllegalStateException caught) {
              error = caught;
              throw unchanged(error);
            }
          }
          wrappedPanel.setBackground(UIUtil.getListBackground());
          wrappedPanel.setSelectionArc(JBUI.CurrentTheme.Popup.Selection.ARC.get());
          verticalInset = 0;
        }
        JBInsets insets = JBUI.insets(verticalInset, JBUI.CurrentTheme.Popup.Selection.LEFT_RIGHT_INSET.get());
        wrappedPanel.setSelectionInsets(insets);
        wrappedPanel.setBorder(JBUI.Borders.empty(insets));
        Component result = wrappedPanel;
        Component returned;
        String nextToken;
        IllegalStateException caught;
        tokenRestore:
        {
          opacityFinal:
          {
            int flag;
            groupHandled:
            {
              headerDone:
              {
                IllegalStateException inner;
                IllegalStateException nested;
                groupFailure:
                {
                  IllegalStateException outerFailure;
                  groupFailureOuter:
                  {
                    String tokenCopy;
                    groupCheck:
                    {
                      currentItemRead:
                      {
                        currentItemAgain:
                        {
                          IllegalStateException sectionFailure;
                          IllegalStateException previousFailure;
                          lookupFailed:
                          {
                            IllegalStateException currentFailure;
                            currentFailed:
                            {
                              try {
                                Object[] extraArgs = StringTable.packArgs(item, currentItemKey);
                                Method extraCall = StringTable.resolveMethod(-2728591452007930323L, key);
                                try {
                                  flag = ((Boolean)extraCall.invoke(this, extraArgs)).booleanValue() ? 1 : 0;
                                }
                                catch (InvocationTargetException checkFailure) {
                                  throw checkFailure.getTargetException();
                                }
                                if (currentToken == null) {
                                  break currentItemRead;
                                }
                                if (flag == 0) {
                                  break currentItemAgain;
                                }
                              }
                              catch (IllegalStateException checkFailure) {
                                try {
                                  throw unchanged(checkFailure);
                                }
                                catch (IllegalStateException lookupFailure) {
                                  currentFailure = lookupFailure;
                                  break currentFailed;
                                }
                              }
                              startGroup:
                              {
                                IllegalStateException checkFailure;
                                previousChecked:
                                {
                                  previousSkipped:
                                  {
                                    try {
                                      try {
                                        flag = index;
                                        tokenCopy = currentToken;
                                        if (key <= 0L) {
                                          break previousChecked;
                                        }
                                        if (tokenCopy == null) {
                                          break previousSkipped;
                                        }
                                      }
                                      catch (IllegalStateException lookupFailure) {
                                        currentFailure = lookupFailure;
                                        break currentFailed;
                                      }
                                      if (flag == 0) {
                                        break startGroup;
                                      }
                                    }
                                    catch (IllegalStateException lookupFailure) {
                                      sectionFailure = lookupFailure;
                                      break lookupFailed;
                                    }
                                    try {
                                      Object[] extraArgs = StringTable.packArgs((ClientApplication)list.getModel()
                                        .getElementAt(index - 1), currentItemKey);
                                      Method extraCall = StringTable.resolveMethod(-2728591452007930323L, key);
                                      try {
                                        flag = ((Boolean)extraCall.invoke(this, extraArgs)).booleanValue() ? 1 : 0;
                                      }
                                      catch (InvocationTargetException lookupFailure) {
                                        throw lookupFailure.getTargetException();
                                      }
                                    }
                                    catch (IllegalStateException lookupFailure) {
                                      previousFailure = lookupFailure;
                                      throw unchanged(previousFailure);
                                    }
                                  }
                                  try {
                                    tokenCopy = currentToken;
                                  }
                                  catch (IllegalStateException lookupFailure) {
                                    checkFailure = lookupFailure;
                                    throw unchanged(checkFailure);
                                  }
                                }
                                try {
                                  if (key >= 0L) {
                                    if (tokenCopy != null) {
                                      if (flag == 0) {
                                        break startGroup;
                                      }
                                      break currentItemAgain;
                                    }
                                    break currentItemRead;
                                  }
                                  break groupCheck;
                                }
                                catch (IllegalStateException lookupFailure) {
                                  checkFailure = lookupFailure;
                                }
                                throw unchanged(checkFailure);
                              }
                              Object[] extraArgs = StringTable.packArgs(messageKey,
                                                                         decode(200274960 + (char)-26101,
                                                                                200274960 + (char)-10553, (int)key), new Object[0]);
                              Method extraCall = StringTable.resolveMethod(-2798145558757777521L, key);
                              Object value;
                              try {
                                value = extraCall.invoke(null, extraArgs);
                              }
                              catch (InvocationTargetException checkFailure) {
                                throw checkFailure.getTargetException();
                              }
                              Object[] headerArgs = StringTable.packArgs(list, headerKey, wrappedPanel, value, false);
                              Method headerFactory = StringTable.resolveMethod(-2728021255619354484L, key);
                              try {
                                result = (JPanel)headerFactory.invoke(this, headerArgs);
                                break headerDone;
                              }
                              catch (InvocationTargetException checkFailure) {
                                throw checkFailure.getTargetException();
                              }
                            }
                            try {
                              throw unchanged(currentFailure);
                            }
                            catch (IllegalStateException checkFailure) {
                              sectionFailure = checkFailure;
                            }
                          }
                          try {
                            throw unchanged(sectionFailure);
                          }
                          catch (IllegalStateException currentFailure) {
                            previousFailure = currentFailure;
                          }
                          throw unchanged(previousFailure);
                        }
                        Object[] extraArgs = StringTable.packArgs(item, currentItemKey);
                        Method extraCall = StringTable.resolveMethod(-2728591452007930323L, key);
                        try {
                          flag = ((Boolean)extraCall.invoke(this, extraArgs)).booleanValue() ? 1 : 0;
                        }
                        catch (InvocationTargetException sectionFailure) {
                          throw sectionFailure.getTargetException();
                        }
                      }
                      try {
                        tokenCopy = currentToken;
                      }
                      catch (IllegalStateException sectionFailure) {
                        outerFailure = sectionFailure;
                        break groupFailureOuter;
                      }
                    }
                    try {
                      if (tokenCopy == null) {
                        break groupHandled;
                      }
                      if (flag != 0) {
                        break headerDone;
                      }
                    }
                    catch (IllegalStateException sectionFailure) {
                      outerFailure = sectionFailure;
                      break groupFailureOuter;
                    }
                    try {
                      try {
                        flag = index;
                        if (key <= 0L || currentToken == null) {
                          break groupHandled;
                        }
                      }
                      catch (IllegalStateException sectionFailure) {
                        inner = sectionFailure;
                        break groupFailure;
                      }
                      if (flag != 0) {
                        break headerDone;
                      }
                    }
                    catch (IllegalStateException sectionFailure) {
                      nested = sectionFailure;
                      throw unchanged(nested);
                    }
                    Object[] extraArgs = StringTable.packArgs(messageKey,
                                                               decode(200274960 + (char)-26102, 200274960 + (char)-17071, (int)key),
                                                               new Object[0]);
                    Method extraCall = StringTable.resolveMethod(-2798145558757777521L, key);
                    Object value;
                    try {
                      value = extraCall.invoke(null, extraArgs);
                    }
                    catch (InvocationTargetException sectionFailure) {
                      throw sectionFailure.getTargetException();
                    }
                    Object[] headerArgs = StringTable.packArgs(list, headerKey, wrappedPanel, value, true);
                    Method headerFactory = StringTable.resolveMethod(-2728021255619354484L, key);
                    try {
                      result = (JPanel)headerFactory.invoke(this, headerArgs);
                      break headerDone;
                    }
                    catch (InvocationTargetException sectionFailure) {
                      throw sectionFailure.getTargetException();
                    }
                  }
                  try {
                    throw unchanged(outerFailure);
                  }
                  catch (IllegalStateException sectionFailure) {
                    inner = sectionFailure;
                  }
                }
                try {
                  throw unchanged(inner);
                }
                catch (IllegalStateException outerFailure) {
                  nested = outerFailure;
                }
                throw unchanged(nested);
              }
              try {
                returned = result;
                nextToken = currentToken;
                if (key < 0L) {
                  break tokenRestore;
                }
                if (nextToken == null) {
                  break opacityFinal;
                }
                ((JPanel)returned).getAccessibleContext()
                  .setAccessibleName(AccessibleContextUtil.combineAccessibleStrings(title.getText(),
                                                                                    decode(200274960 + (char)-26099, 200274960 + (char)-17590, (int)key),
                                                                                    desc.getText()));
                flag = StringTable.resolveField(-2728481503870599627L, key)
                         .getBoolean(this) ? 1 : 0;
              }
              catch (IllegalStateException inner) {
                throw unchanged(inner);
              }
            }
            try {
              if (flag == 0) {
                ((JPanel)result).setOpaque(false);
              }
            }
            catch (IllegalStateException inner) {
              throw unchanged(inner);
            }
            returned = result;
          }
          try {
            nextToken = AccountHandler.getToken();
          }
          catch (IllegalStateException inner) {
            caught = inner;
            throw unchanged(caught);
          }
        }
        try {
          if (key > 0L) {
            if (nextToken != null) {
              return returned;
            }
            nextToken = "";
          }
          AccountHandler.setToken(nextToken);
          return returned;
        }
        catch (IllegalStateException inner) {
          caught = inner;
        }
        throw unchanged(caught);
      }
      try {
        throw unchanged(failure);
      }
      catch (IllegalStateException caught) {
        error = caught;
      }
      throw unchanged(error);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Nls
  private String getGroupName(ClientApplication item, long key) {
    try {
      long messageKey = key ^ 0x7d0e9b048a9dL;
      try {
        if (item == (ClientApplication)StringTable.resolveField(-2533702838907596009L, key).get(null)) {
          Object[] messageArgs = StringTable.packArgs(messageKey,
                                                       decode(-1343205360 - -14539, 1343205360 - (char)-26631, (int)key), new Object[0]);
          Method message = StringTable.resolveMethod(-2310979849685575352L, key);
          try {
            return (String)message.invoke(null, messageArgs);
          }
          catch (InvocationTargetException failure) {
            throw failure.getTargetException();
          }
        }
      }
      catch (IllegalStateException failure) {
        throw unchanged(failure);
      }
      Object controllerValue = StringTable.resolveField(-2529404825567700206L, key).get(this);
      Object[] nameArgs = StringTable.packArgs(item);
      Method nameGetter = StringTable.resolveMethod(-2313413344108825331L, key);
      try {
        return (String)nameGetter.invoke(controllerValue, nameArgs);
      }
      catch (InvocationTargetException failure) {
        throw failure.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  private JPanel createGroupHeaderPanel(JList list, long key, @Nls SelectablePanel item, @Nls String text, boolean separatorOnTop) {
    try {
      var wrappedPanel = new JBBox(SwingConstants.HORIZONTAL);
      wrappedPanel.setOpaque(StringTable.resolveField(120520391746086331L, key).getBoolean(this));
      wrappedPanel.setBackground(list.getBackground());
      //createSeparator
      var panel = new GroupHeaderSeparator(new JBInsets(0, 20, 8, 0));
      panel.setCaption(text);
      panel.setHideLine(separatorOnTop);
      panel.setCaptionCentered(false);
      wrappedPanel.add(panel);
      JPanel mainPanel = new HeaderWrapperPanel(this, new BorderLayout());
      try {
        mainPanel.add(item, decode(676714410 + 32231, -676714410 - 18272, (int)key));
        mainPanel.add(wrappedPanel, decode(676714410 + 32230, -676714410 - 18228, (int)key));
        return mainPanel;
      }
      catch (IllegalStateException failure) {
        throw unchanged(failure);
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private boolean isCurrentItem(ClientApplication item, long key) {
    try {
      long selectionKey = key ^ 0x7d90937db14L;
      String token = AccountHandler.getToken();
      try {
        Object controllerValue = StringTable.resolveField(-1111288521351039132L, key).get(this);
        Object[] selectionArgs = StringTable.packArgs(selectionKey);
        Method selectionGetter = StringTable.resolveMethod(-896377761638912164L, key);
        ClientApplication current;
        try {
          current = (ClientApplication)selectionGetter.invoke(controllerValue, selectionArgs);
        }
        catch (InvocationTargetException failure) {
          throw failure.getTargetException();
        }
        boolean matches = item.equals(current);
        if (token != null) {
          matches = !matches;
        }
        return matches;
      }
      catch (IllegalStateException failure) {
        throw unchanged(failure);
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NlsContexts.Label
  private String getStatusText(ClientApplication item, long key) {
    try {
      long itemCheckKey = key ^ 0x1cdd56362298L;
      long itemCheckHigh = itemCheckKey >>> 16;
      int itemCheckLow = (int)(itemCheckKey << 48 >>> 48);
      long stateKey = key ^ 0x657c9af7fe60L;
      long licenseKey = key ^ 0x72de641e1bc6L;
      long currentItemKey = key ^ 0x6666a0270808L;
      long messageKey = key ^ 0x4c241425aee3L;
      long licenseFlagKey = key ^ 0xabfbf2433f4L;
      long licenseFlagHigh = licenseFlagKey >>> 16;
      int licenseFlagLow = (int)(licenseFlagKey << 48 >>> 48);
      long dateKey = key ^ 0x6a092c6633fdL;
      String token = AccountHandler.getToken();
      ClientApplication candidate;
      itemResolved:
      {
        itemLoaded:
        {
          IllegalStateException failure;
          try {
            candidate = item;
            if (token == null) {
              break itemResolved;
            }
            if (candidate != (ClientApplication)StringTable.resolveField(-529089823908907159L, key)
              .get(null)) {
              break itemLoaded;
            }
          }
          catch (IllegalStateException error) {
            try {
              throw unchanged(error);
            }
            catch (IllegalStateException caught) {
              failure = caught;
              throw unchanged(failure);
            }
          }
          try {
            return " ";
          }
          catch (IllegalStateException error) {
            failure = error;
          }
          throw unchanged(failure);
        }
        candidate = item;
      }
      ClientApplication checkedItem = candidate;
      try {
        Object[] checkArgs = StringTable.packArgs(itemCheckHigh, checkedItem, (short)itemCheckLow);
        Method check = StringTable.resolveMethod(-510981599324716131L, key);
        boolean flag;
        try {
          flag = (Boolean)check.invoke(null, checkArgs);
        }
        catch (InvocationTargetException failure) {
          throw failure.getTargetException();
        }
        if (flag) {
          return " ";
        }
      }
      catch (IllegalStateException failure) {
        throw unchanged(failure);
      }
      Object controllerValue = StringTable.resolveField(-532675326325424276L, key).get(this);
      Object[] stateArgs = StringTable.packArgs(stateKey, item);
      Method stateGetter = StringTable.resolveMethod(-325775950588484352L, key);
      BundleHolder state;
      try {
        state = (BundleHolder)stateGetter.invoke(controllerValue, stateArgs);
      }
      catch (InvocationTargetException failure) {
        throw failure.getTargetException();
      }
      NotificationHolder license;
      licenseResolved:
      {
        Object value;
        InvocationTargetException failure;
        licenseCast:
        {
          licenseFetch:
          {
            stateNotNull:
            {
              IllegalStateException error;
              try {
                value = state;
                if (key <= 0L) {
                  break licenseCast;
                }
                if (token == null) {
                  break licenseFetch;
                }
                if (value != null) {
                  break stateNotNull;
                }
              }
              catch (IllegalStateException caught) {
                try {
                  throw unchanged(caught);
                }
                catch (IllegalStateException inner) {
                  error = inner;
                  throw unchanged(error);
                }
              }
              try {
                license = null;
                break licenseResolved;
              }
              catch (IllegalStateException caught) {
                error = caught;
              }
              throw unchanged(error);
            }
            value = state;
          }
          Object[] callArgs = StringTable.packArgs(licenseKey);
          Method call = StringTable.resolveMethod(-325342168501820565L, key);
          Object receiver = value;
          try {
            value = call.invoke(receiver, callArgs);
          }
          catch (InvocationTargetException error) {
            failure = error;
            throw failure.getTargetException();
          }
        }
        try {
          if (false) {
            throw (InvocationTargetException)null;
          }
          license = (NotificationHolder)value;
          break licenseResolved;
        }
        catch (InvocationTargetException error) {
          failure = error;
        }
        throw failure.getTargetException();
      }
      NotificationHolder currentLicense = license;
      Object value;
      InvocationTargetException failure;
      dateFetched:
      {
        IllegalStateException error;
        IllegalStateException caught;
        dateFailure:
        {
          String tokenCopy;
          flagCheck:
          {
            licenseReload:
            {
              licensePresent:
              {
                IllegalStateException inner;
                IllegalStateException nested;
                noLicenseFailure:
                {
                  try {
                    value = currentLicense;
                    tokenCopy = token;
                    if (key <= 0L) {
                      break flagCheck;
                    }
                    if (tokenCopy == null) {
                      break licenseReload;
                    }
                    if (value != null) {
                      break licensePresent;
                    }
                  }
                  catch (IllegalStateException outerFailure) {
                    try {
                      throw unchanged(outerFailure);
                    }
                    catch (IllegalStateException sectionFailure) {
                      inner = sectionFailure;
                      break noLicenseFailure;
                    }
                  }
                  notCurrent:
                  {
                    try {
                      try {
                        Object[] callArgs = StringTable.packArgs(item, currentItemKey);
                        Method call = StringTable.resolveMethod(-532809247884884844L, key);
                        boolean flag;
                        try {
                          flag = (Boolean)call.invoke(this, callArgs);
                        }
                        catch (InvocationTargetException outerFailure) {
                          throw outerFailure.getTargetException();
                        }
                        if (!flag) {
                          break notCurrent;
                        }
                      }
                      catch (IllegalStateException outerFailure) {
                        inner = outerFailure;
                        break noLicenseFailure;
                      }
                      Object[] callArgs = StringTable.packArgs(messageKey,
                                                                decode(550625070 - 12934, -550625070 - -7974, (int)key), new Object[0]);
                      Method call = StringTable.resolveMethod(-318645922852045514L, key);
                      try {
                        return (String)call.invoke(null, callArgs);
                      }
                      catch (InvocationTargetException outerFailure) {
                        throw outerFailure.getTargetException();
                      }
                    }
                    catch (IllegalStateException outerFailure) {
                      nested = outerFailure;
                      throw unchanged(nested);
                    }
                  }
                  Object[] callArgs = StringTable.packArgs(messageKey,
                                                            decode(550625070 - 12933, -550625070 - -9315, (int)key), new Object[0]);
                  Method call = StringTable.resolveMethod(-318645922852045514L, key);
                  try {
                    return (String)call.invoke(null, callArgs);
                  }
                  catch (InvocationTargetException outerFailure) {
                    throw outerFailure.getTargetException();
                  }
                }
                try {
                  throw unchanged(inner);
                }
                catch (IllegalStateException outerFailure) {
                  nested = outerFailure;
                }
                throw unchanged(nested);
              }
              value = currentLicense;
            }
            try {
              if (key < 0L) {
                break dateFetched;
              }
              tokenCopy = token;
            }
            catch (IllegalStateException inner) {
              error = inner;
              break dateFailure;
            }
          }
          readDate:
          {
            flagClear:
            {
              try {
                if (tokenCopy == null) {
                  break readDate;
                }
                Object[] callArgs = StringTable.packArgs(licenseFlagHigh, (short)licenseFlagLow);
                Method call = StringTable.resolveMethod(-326760346684921599L, key);
                Object receiver = value;
                boolean flag;
                try {
                  flag = (Boolean)call.invoke(receiver, callArgs);
                }
                catch (InvocationTargetException inner) {
                  throw inner.getTargetException();
                }
                if (!flag) {
                  break flagClear;
                }
              }
              catch (IllegalStateException inner) {
                error = inner;
                break dateFailure;
              }
              try {
                Object[] callArgs = StringTable.packArgs(messageKey,
                                                          decode(550625070 - 12932, 550625070 - 1768, (int)key), new Object[0]);
                Method call = StringTable.resolveMethod(-318645922852045514L, key);
                try {
                  return (String)call.invoke(null, callArgs);
                }
                catch (InvocationTargetException inner) {
                  throw inner.getTargetException();
                }
              }
              catch (IllegalStateException inner) {
                caught = inner;
                throw unchanged(caught);
              }
            }
            value = currentLicense;
          }
          Object[] callArgs = StringTable.packArgs(dateKey);
          Method call = StringTable.resolveMethod(-316808718855694979L, key);
          Object receiver = value;
          try {
            value = call.invoke(receiver, callArgs);
            break dateFetched;
          }
          catch (InvocationTargetException inner) {
            failure = inner;
            throw failure.getTargetException();
          }
        }
        try {
          throw unchanged(error);
        }
        catch (IllegalStateException inner) {
          caught = inner;
        }
        throw unchanged(caught);
      }
      Date date;
      try {
        if (false) {
          throw (InvocationTargetException)null;
        }
        date = (Date)value;
      }
      catch (InvocationTargetException error) {
        failure = error;
        throw failure.getTargetException();
      }
      InvocationTargetException error;
      IllegalStateException caught;
      messageFailure:
      {
        Object receiver;
        messageCast:
        {
          validMessage:
          {
            Object result;
            InvocationTargetException inner;
            statusCast:
            {
              try {
                receiver = date;
                if (key < 0L) {
                  break messageCast;
                }
                if (receiver == null) {
                  break validMessage;
                }
                result = currentLicense;
                if (key < 0L) {
                  break statusCast;
                }
                if (result instanceof BuildInfo) {
                  break validMessage;
                }
              }
              catch (IllegalStateException nested) {
                try {
                  throw unchanged(nested);
                }
                catch (IllegalStateException outerFailure) {
                  caught = outerFailure;
                  throw unchanged(caught);
                }
              }
              Object[] callArgs = StringTable.packArgs(messageKey,
                                                        decode(550625070 - 12930, -550625070 - -16368, (int)key),
                                                        new Object[]{});
              Method call = StringTable.resolveMethod(-318645922852045514L, key);
              try {
                result = call.invoke(null, callArgs);
              }
              catch (InvocationTargetException nested) {
                inner = nested;
                throw inner.getTargetException();
              }
            }
            try {
              if (false) {
                throw (InvocationTargetException)null;
              }
              return (String)result;
            }
            catch (InvocationTargetException nested) {
              inner = nested;
            }
            throw inner.getTargetException();
          }
          try {
            Object[] callArgs = StringTable.packArgs(messageKey,
                                                      decode(550625070 - 12931, 550625070 + 614, (int)key), new Object[0]);
            Method call = StringTable.resolveMethod(-318645922852045514L, key);
            try {
              receiver = call.invoke(null, callArgs);
            }
            catch (InvocationTargetException inner) {
              error = inner;
              break messageFailure;
            }
          }
          catch (IllegalStateException inner) {
            caught = inner;
            throw unchanged(caught);
          }
        }
        try {
          try {
            if (false) {
              throw (InvocationTargetException)null;
            }
            return (String)receiver;
          }
          catch (InvocationTargetException inner) {
            error = inner;
          }
        }
        catch (IllegalStateException inner) {
          caught = inner;
          throw unchanged(caught);
        }
      }
      try {
        throw error.getTargetException();
      }
      catch (IllegalStateException inner) {
        caught = inner;
      }
      throw unchanged(caught);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private Icon getItemIcon(ClientApplication item, boolean allDisabled, long key, short keySuffix) {
    try {
      long fullKey = key << 16 | (long)keySuffix << 48 >>> 48;
      long iconCheckKey = fullKey ^ 0x761fcd8a8514L;
      long productCodeKey = fullKey ^ 0x6ccf09574e84L;
      String token = AccountHandler.getToken();
      Icon icon;
      iconResolved:
      {
        Object value;
        iconFromCache:
        {
          iconLookup:
          {
            IllegalStateException failure;
            try {
              value = this;
              if (token == null) {
                break iconFromCache;
              }
              Object[] checkArgs = StringTable.packArgs(item, iconCheckKey);
              Method check = StringTable.resolveMethod(8468742807034186120L, fullKey);
              Object receiver = value;
              boolean flag;
              try {
                flag = (Boolean)check.invoke(receiver, checkArgs);
              }
              catch (InvocationTargetException error) {
                throw error.getTargetException();
              }
              if (!flag) {
                break iconLookup;
              }
            }
            catch (IllegalStateException error) {
              try {
                throw unchanged(error);
              }
              catch (IllegalStateException caught) {
                failure = caught;
                throw unchanged(failure);
              }
            }
            try {
              Object cache = StringTable.resolveField(8468692794474939114L, fullKey).get(this);
              Object[] codeArgs = StringTable.packArgs(productCodeKey);
              Method codeGetter = StringTable.resolveMethod(8530779260971389632L, fullKey);
              Object productCode;
              try {
                productCode = codeGetter.invoke(item, codeArgs);
              }
              catch (InvocationTargetException error) {
                throw error.getTargetException();
              }
              Object[] lookupArgs = StringTable.packArgs(productCode);
              Method lookup = StringTable.resolveMethod(8529394582163425395L, fullKey);
              try {
                value = lookup.invoke(cache, lookupArgs);
                break iconFromCache;
              }
              catch (InvocationTargetException error) {
                throw error.getTargetException();
              }
            }
            catch (IllegalStateException error) {
              failure = error;
            }
            throw unchanged(failure);
          }
          icon = AppUIUtil.loadApplicationIcon(ScaleContext.create(), 40);
          break iconResolved;
        }
        icon = (Icon)value;
      }
      Object current = icon;
      if (keySuffix >= 0 && item
                            == (ClientApplication)StringTable.resolveField(8481505027990436469L, fullKey).get(null)) {
        current = AllIcons.Plugins.PluginLogo;
      }
      iconPresent:
      {
        Object candidate;
        iconFallback:
        {
          try {
            candidate = current;
            if (token == null) {
              break iconFallback;
            }
            if (candidate != null) {
              break iconPresent;
            }
          }
          catch (IllegalStateException failure) {
            throw unchanged(failure);
          }
          candidate = AllIcons.Plugins.PluginLogo;
        }
        current = candidate;
      }
      if (allDisabled) {
        var plugin_icon = new LayeredIcon(2);
        plugin_icon.setIcon((Icon)current, 0, 0);
        plugin_icon.setIcon(AllIcons.Plugins.Disabled, 1, 6);
        current = plugin_icon;
      }
      return (Icon)current;
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @NotNull
  private static JBColor getAccentColor(long key) {
    try {
      try {
        var color = JBColor.namedColor(decode(1638899280 - 31093, 1638899280 - (char)-26373, (int)key),
                                       new JBColor(new Color(13050413), DarculaColors.RED));
        return color;
      }
      catch (IllegalStateException failure) {
        throw unchanged(failure);
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static JBColor getPinkColor() {
    return JBColor.PINK;
  }

  @Override
  public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
    try {
      long key = 26891456482284L;
      Object[] cellArgs = StringTable.packArgs(list, (ClientApplication)value, key ^ 0x24202c46d3a5L, index, isSelected,
                                                cellHasFocus);
      Method builder = StringTable.resolveMethod(700039315576325555L, key);
      try {
        return (Component)builder.invoke(this, cellArgs);
      }
      catch (InvocationTargetException failure) {
        throw failure.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static IllegalStateException unchanged(IllegalStateException error) {
    return error;
  }

  private static String decode(int index, int salt, int key) {
    int slot = (index ^ key ^ 0x5650) & 0xffff;
    if (decodedStrings[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0: shift = 226; break;
        case 1: shift = 204; break;
        case 2: shift = 73; break;
        case 3: shift = 234; break;
        case 4: shift = 155; break;
        case 5: shift = 201; break;
        case 6: shift = 169; break;
        case 7: shift = 145; break;
        case 8: shift = 4; break;
        case 9: shift = 172; break;
        case 10: shift = 153; break;
        case 11: shift = 36; break;
        case 12: shift = 162; break;
        case 13: shift = 24; break;
        case 14: shift = 161; break;
        case 15: shift = 90; break;
        case 16: shift = 144; break;
        case 17: shift = 57; break;
        case 18: shift = 75; break;
        case 19: shift = 67; break;
        case 20: shift = 103; break;
        case 21: shift = 92; break;
        case 22: shift = 120; break;
        case 23: shift = 242; break;
        case 24: shift = 181; break;
        case 25: shift = 46; break;
        case 26: shift = 154; break;
        case 27: shift = 122; break;
        case 28: shift = 138; break;
        case 29: shift = 184; break;
        case 30: shift = 187; break;
        case 31: shift = 149; break;
        case 32: shift = 101; break;
        case 33: shift = 11; break;
        case 34: shift = 136; break;
        case 35: shift = 123; break;
        case 36: shift = 135; break;
        case 37: shift = 247; break;
        case 38: shift = 224; break;
        case 39: shift = 173; break;
        case 40: shift = 35; break;
        case 41: shift = 6; break;
        case 42: shift = 171; break;
        case 43: shift = 69; break;
        case 44: shift = 194; break;
        case 45: shift = 177; break;
        case 46: shift = 48; break;
        case 47: shift = 65; break;
        case 48: shift = 104; break;
        case 49: shift = 62; break;
        case 50: shift = 152; break;
        case 51: shift = 84; break;
        case 52: shift = 196; break;
        case 53: shift = 52; break;
        case 54: shift = 140; break;
        case 55: shift = 206; break;
        case 56: shift = 251; break;
        case 57: shift = 133; break;
        case 58: shift = 107; break;
        case 59: shift = 245; break;
        case 60: shift = 239; break;
        case 61: shift = 26; break;
        case 62: shift = 121; break;
        case 63: shift = 252; break;
        case 64: shift = 141; break;
        case 65: shift = 165; break;
        case 66: shift = 0; break;
        case 67: shift = 41; break;
        case 68: shift = 142; break;
        case 69: shift = 208; break;
        case 70: shift = 166; break;
        case 71: shift = 86; break;
        case 72: shift = 91; break;
        case 73: shift = 203; break;
        case 74: shift = 8; break;
        case 75: shift = 127; break;
        case 76: shift = 81; break;
        case 77: shift = 29; break;
        case 78: shift = 100; break;
        case 79: shift = 178; break;
        case 80: shift = 116; break;
        case 81: shift = 64; break;
        case 82: shift = 10; break;
        case 83: shift = 5; break;
        case 84: shift = 47; break;
        case 85: shift = 56; break;
        case 86: shift = 45; break;
        case 87: shift = 167; break;
        case 88: shift = 126; break;
        case 89: shift = 30; break;
        case 90: shift = 85; break;
        case 91: shift = 139; break;
        case 92: shift = 228; break;
        case 93: shift = 231; break;
        case 94: shift = 150; break;
        case 95: shift = 217; break;
        case 96: shift = 233; break;
        case 97: shift = 130; break;
        case 98: shift = 198; break;
        case 99: shift = 1; break;
        case 100: shift = 182; break;
        case 101: shift = 200; break;
        case 102: shift = 215; break;
        case 103: shift = 249; break;
        case 104: shift = 80; break;
        case 105: shift = 197; break;
        case 106: shift = 148; break;
        case 107: shift = 99; break;
        case 108: shift = 132; break;
        case 109: shift = 221; break;
        case 110: shift = 105; break;
        case 111: shift = 131; break;
        case 112: shift = 109; break;
        case 113: shift = 180; break;
        case 114: shift = 110; break;
        case 115: shift = 44; break;
        case 116: shift = 74; break;
        case 117: shift = 34; break;
        case 118: shift = 147; break;
        case 119: shift = 49; break;
        case 120: shift = 59; break;
        case 121: shift = 96; break;
        case 122: shift = 207; break;
        case 123: shift = 236; break;
        case 124: shift = 18; break;
        case 125: shift = 222; break;
        case 126: shift = 205; break;
        case 127: shift = 88; break;
        case 128: shift = 117; break;
        case 129: shift = 137; break;
        case 130: shift = 66; break;
        case 131: shift = 250; break;
        case 132: shift = 193; break;
        case 133: shift = 2; break;
        case 134: shift = 20; break;
        case 135: shift = 210; break;
        case 136: shift = 214; break;
        case 137: shift = 25; break;
        case 138: shift = 156; break;
        case 139: shift = 7; break;
        case 140: shift = 124; break;
        case 141: shift = 114; break;
        case 142: shift = 94; break;
        case 143: shift = 160; break;
        case 144: shift = 51; break;
        case 145: shift = 192; break;
        case 146: shift = 243; break;
        case 147: shift = 179; break;
        case 148: shift = 82; break;
        case 149: shift = 60; break;
        case 150: shift = 28; break;
        case 151: shift = 254; break;
        case 152: shift = 174; break;
        case 153: shift = 125; break;
        case 154: shift = 244; break;
        case 155: shift = 55; break;
        case 156: shift = 176; break;
        case 157: shift = 119; break;
        case 158: shift = 78; break;
        case 159: shift = 164; break;
        case 160: shift = 159; break;
        case 161: shift = 255; break;
        case 162: shift = 238; break;
        case 163: shift = 27; break;
        case 164: shift = 157; break;
        case 165: shift = 112; break;
        case 166: shift = 38; break;
        case 167: shift = 219; break;
        case 168: shift = 143; break;
        case 169: shift = 13; break;
        case 170: shift = 22; break;
        case 171: shift = 33; break;
        case 172: shift = 199; break;
        case 173: shift = 68; break;
        case 174: shift = 98; break;
        case 175: shift = 70; break;
        case 176: shift = 241; break;
        case 177: shift = 218; break;
        case 178: shift = 134; break;
        case 179: shift = 32; break;
        case 180: shift = 189; break;
        case 181: shift = 23; break;
        case 182: shift = 14; break;
        case 183: shift = 87; break;
        case 184: shift = 12; break;
        case 185: shift = 89; break;
        case 186: shift = 63; break;
        case 187: shift = 146; break;
        case 188: shift = 106; break;
        case 189: shift = 163; break;
        case 190: shift = 209; break;
        case 191: shift = 43; break;
        case 192: shift = 225; break;
        case 193: shift = 223; break;
        case 194: shift = 42; break;
        case 195: shift = 50; break;
        case 196: shift = 158; break;
        case 197: shift = 37; break;
        case 198: shift = 185; break;
        case 199: shift = 229; break;
        case 200: shift = 15; break;
        case 201: shift = 17; break;
        case 202: shift = 168; break;
        case 203: shift = 188; break;
        case 204: shift = 202; break;
        case 205: shift = 40; break;
        case 206: shift = 19; break;
        case 207: shift = 151; break;
        case 208: shift = 71; break;
        case 209: shift = 61; break;
        case 210: shift = 111; break;
        case 211: shift = 113; break;
        case 212: shift = 175; break;
        case 213: shift = 248; break;
        case 214: shift = 79; break;
        case 215: shift = 230; break;
        case 216: shift = 39; break;
        case 217: shift = 227; break;
        case 218: shift = 216; break;
        case 219: shift = 9; break;
        case 220: shift = 220; break;
        case 221: shift = 72; break;
        case 222: shift = 170; break;
        case 223: shift = 115; break;
        case 224: shift = 93; break;
        case 225: shift = 240; break;
        case 226: shift = 16; break;
        case 227: shift = 211; break;
        case 228: shift = 237; break;
        case 229: shift = 195; break;
        case 230: shift = 21; break;
        case 231: shift = 97; break;
        case 232: shift = 129; break;
        case 233: shift = 191; break;
        case 234: shift = 83; break;
        case 235: shift = 54; break;
        case 236: shift = 183; break;
        case 237: shift = 108; break;
        case 238: shift = 253; break;
        case 239: shift = 232; break;
        case 240: shift = 190; break;
        case 241: shift = 95; break;
        case 242: shift = 77; break;
        case 243: shift = 235; break;
        case 244: shift = 246; break;
        case 245: shift = 31; break;
        case 246: shift = 58; break;
        case 247: shift = 102; break;
        case 248: shift = 186; break;
        case 249: shift = 128; break;
        case 250: shift = 118; break;
        case 251: shift = 212; break;
        case 252: shift = 53; break;
        case 253: shift = 3; break;
        case 254: shift = 213; break;
        default: shift = 76; break;
      }
      int mixed;
      int evenKey = ((mixed = salt ^ key) & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int position = 0; position < chars.length; position++) {
        int parity = position % 2;
        char ch = chars[position];
        if (parity == 0) {
          chars[position] = (char)(ch ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
        }
        else {
          chars[position] = (char)(ch ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
        }
      }
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }

  // Rethrows a checked throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T)thrown;
  }
}
