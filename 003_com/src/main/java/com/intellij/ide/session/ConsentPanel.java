package com.intellij.ide.session;

import com.intellij.icons.AllIcons;
import com.intellij.ide.BrowserUtil;
import com.intellij.ide.IdeBundle;
import com.intellij.ide.gdpr.Consent;
import com.intellij.ide.coroutines.AccountHandler;
import com.intellij.ide.notifications.bridge.ConsentSwitch;
import com.intellij.internal.statistic.eventLog.events.FusInputEvent;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.AnimatedIcon;
import com.intellij.ui.AppUIUtil;
import com.intellij.ui.JBColor;
import com.intellij.ui.SeparatorWithText;
import com.intellij.ui.components.ActionLink;
import com.intellij.ui.components.JBBox;
import com.intellij.ui.components.JBTextField;
import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.Alarm;
import com.intellij.util.SVGLoader;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.concurrency.EdtExecutorService;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.JBDimension;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.UIUtil;
import com.jetbrains.codeWithMe.model.StringTable;
import com.jetbrains.html.escape.ConfigProperty;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.accessibility.AccessibleContext;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ConsentPanel extends JPanel implements Disposable {
  private static final Logger LOG;
  private final ActionContext provider;
  private ActionProvider controller;
  private DialogState dialogState;
  private final String title;
  private final Runnable closeCallback;
  @Nullable
  private final ConsentController consentHandler;
  private static final String[] ENCRYPTED_STRINGS;
  private static final String[] DECRYPTED_STRINGS;

  // Unpacks the encoded string table; every chunk is preceded by its length.
  static {
    String[] strings = new String[39];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    char chunkLength = '\r';
    int position = -1;
    int seed = 22;
    boolean lastPart = false;
    while (true) {
      position++;
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 117;
            break;
          case 1:
            mask = 78;
            break;
          case 2:
            mask = 26;
            break;
          case 3:
            mask = 19;
            break;
          case 4:
            mask = 52;
            break;
          case 5:
            mask = 44;
            break;
          default:
            mask = 70;
            break;
        }
        chars[index] = (char)(chars[index] ^ (seed ^ mask));
        index++;
      }
      while (index < chars.length);
      strings[count++] = new String(chars).intern();
      position += chunkLength;
      if (position < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      if (lastPart) {
        break;
      }
      data = "";
      dataLength = "".length();
      chunkLength = '\u0006';
      position = -1;
      seed = 77;
      lastPart = true;
    }
    ENCRYPTED_STRINGS = strings;
    DECRYPTED_STRINGS = new String[39];
    LOG = Logger.getInstance(ConsentPanel.class);
  }

  public ConsentPanel(@NotNull ActionContext provider,
                      @NotNull Runnable closeCallback,
                      long key,
                      @NotNull @NlsSafe ActionDescriptor dialogResult,
                      @NotNull @NlsSafe String title) {
    long consentKey = key ^ 0x1de112cdf3abL;
    long handlerKey = key ^ 0x2c40c2676e4bL;
    long listenerKey = key ^ 0x5a66e45d56dbL;
    long contentKey = key ^ 0x39fbd1bb736bL;
    boolean marked = CardKind.isMarked();
    try {
      this.title = title;
      this.provider = provider;
      this.closeCallback = closeCallback;
      Object descriptor = dialogResult;
      Consent consent;
      if (key > 0L && descriptor == (ActionDescriptor)StringTable.resolveField(1273096378573488959L, key).get(null)) {
        consent = null;
      }
      else {
        if (key > 0L) {
          Object[] consentArgs = StringTable.packArgs(consentKey);
          Method consentMethod = StringTable.resolveMethod(1183122616657608257L, key);
          try {
            descriptor = consentMethod.invoke(null, consentArgs);
          }
          catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        consent = (Consent)descriptor;
      }
      ConsentController handler;
      try {
        handler = consent != null ? new ConsentController(handlerKey, consent) : null;
      }
      catch (IllegalArgumentException ex) {
        throw unwrap(ex);
      }
      try {
        this.consentHandler = handler;
        Object eventTarget = StringTable.resolveField(1275934377896231091L, key).get(this);
        Object[] eventArgs = StringTable.packArgs(listenerKey, new ConsentEvents(this));
        Method eventMethod = StringTable.resolveMethod(1420919438065648283L, key);
        try {
          eventMethod.invoke(eventTarget, eventArgs);
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        Object[] contentArgs = StringTable.packArgs(dialogResult, contentKey);
        Method contentMethod = StringTable.resolveMethod(1273007231168758753L, key);
        try {
          contentMethod.invoke(this, contentArgs);
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        setBackground(JBColor.background());
        Object[] callbackArgs = StringTable.packArgs(listenerKey, new ConsentCallback(this));
        Method callbackMethod = StringTable.resolveMethod(1420919438065648283L, key);
        try {
          callbackMethod.invoke(provider, callbackArgs);
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        if (AccountHandler.getCurrent() != null) {
          return;
        }
      }
      catch (IllegalArgumentException ex) {
        throw unwrap(ex);
      }
      CardKind.setMarked(!marked);
    }
    catch (Throwable ex) {
      throw sneakyThrow(ex);
    }
  }

  @Override
  public void dispose() {
    try {
      long key = 20296070760801L;
      long checkKeyBase = key ^ 0x208994bc7e9bL;
      long checkKey = checkKeyBase >>> 16;
      int checkKeyLow = (int)(checkKeyBase << 48 >>> 48);
      long stopKey = key ^ 0x630aa58f2034L;
      long disposeKey = key ^ 0x630aa58f2034L;
      boolean marked = CardKind.isMarked();
      boolean running;
      try {
        Object[] checkArgs = StringTable.packArgs(checkKey, (short)checkKeyLow,
                                                   StringTable.resolveField(-8435482465241157478L, key).get(this));
        Method checkMethod = StringTable.resolveMethod(-8436064320365842247L, key);
        try {
          running = (Boolean)checkMethod.invoke(null, checkArgs);
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        if (marked) {
          if (running) {
            Object task = StringTable.resolveField(-8435482465241157478L, key).get(this);
            Object[] stopArgs = StringTable.packArgs(stopKey);
            Method stopMethod = StringTable.resolveMethod(-8435429171388963331L, key);
            try {
              stopMethod.invoke(task, stopArgs);
            }
            catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          }
          ActionProvider checked = (ActionProvider)StringTable.resolveField(-8435952048359117306L, key).get(this);
          Object[] activeArgs = StringTable.packArgs(checkKey, (short)checkKeyLow, checked);
          Method activeMethod = StringTable.resolveMethod(-8436064320365842247L, key);
          try {
            running = (Boolean)activeMethod.invoke(null, activeArgs);
          }
          catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        if (!running) {
          return;
        }
      }
      catch (IllegalArgumentException ex) {
        throw unwrap(ex);
      }
      ActionProvider current = (ActionProvider)StringTable.resolveField(-8435952048359117306L, key).get(this);
      Object[] disposeArgs = StringTable.packArgs(disposeKey);
      Method disposeMethod = StringTable.resolveMethod(-8433767791353124603L, key);
      try {
        disposeMethod.invoke(current, disposeArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    }
    catch (Throwable ex) {
      throw sneakyThrow(ex);
    }
  }

  private void buildContent(ActionDescriptor dialogResult, long key) {
    try {
      long headerKeyBase = key ^ 0x240b715a7dccL;
      long headerKey = headerKeyBase >>> 16;
      int headerKeyLow = (int)(headerKeyBase << 48 >>> 48);
      long titleKey = key ^ 0x1dce215ad320L;
      long stateKeyBase = key ^ 0xff35ddbdd57L;
      long stateKey = stateKeyBase >>> 16;
      int stateKeyLow = (int)(stateKeyBase << 48 >>> 48);
      long centerKey = key ^ 0x6af4749fb09dL;
      long footerKey = key ^ 0x32f049948babL;
      long optionsKeyBase = key ^ 0x1eb3fb1768bdL;
      long optionsKey = optionsKeyBase >>> 16;
      int optionsKeyLow = (int)(optionsKeyBase << 48 >>> 48);
      long cardKey = key ^ 0x52ca744b96cfL;
      long listenerKey = key ^ 0x639d35e625b0L;
      setLayout(new GridBagLayout());
      GridBagConstraints gbc = new GridBagConstraints();
      gbc.gridx = 0;
      gbc.gridy = 0;
      gbc.fill = 0;
      gbc.anchor = 10;
      gbc.weightx = 1.0;
      gbc.insets = JBInsets.emptyInsets();
      gbc.fill = 2;
      Object[] headerArgs = StringTable.packArgs(headerKey, (short)headerKeyLow);
      Method headerMethod = StringTable.resolveMethod(7123602067123286076L, key);
      JComponent headerPanel;
      try {
        headerPanel = (JComponent)headerMethod.invoke(this, headerArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      add(headerPanel, gbc);
      gbc.fill = 0;
      Icon appIcon = AppUIUtil.loadApplicationIcon(ScaleContext.create(), 48);
      Icon checkedIcon = AllIcons.General.SuccessLogin;
      boolean marked = CardKind.isMarked();
      JLabel iconLabel = new JLabel();
      try {
        if (marked) {
          if (appIcon != null) {
            gbc.gridy++;
            gbc.insets = JBUI.insetsBottom(24);
            iconLabel.setIcon(appIcon);
            add(iconLabel, gbc);
          }
          gbc.gridy++;
          gbc.insets = JBInsets.emptyInsets();
        }
      }
      catch (IllegalArgumentException ex) {
        throw unwrap(ex);
      }
      Object[] titleArgs = StringTable.packArgs(StringTable.resolveField(7123838575233004999L, key).get(this), titleKey);
      Method titleMethod = StringTable.resolveMethod(7123691285495679829L, key);
      String titleText;
      try {
        titleText = (String)titleMethod.invoke(dialogResult, titleArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      String defaultTitle = titleText;
      JLabel dialogLabel = new JLabel(defaultTitle);
      dialogLabel.setFont(JBFont.h1());
      add(dialogLabel, gbc);
      Object stateSource = StringTable.resolveField(7124200335573103576L, key).get(this);
      Object[] stateArgs = StringTable.packArgs(stateKey, (short)stateKeyLow, (CardKindListener)state -> {
        try {
          long id = 135790045733883L;
          Icon targetIcon;
          try {
            targetIcon = state == (CardKind)StringTable.resolveField(-6727401222648424233L, id).get(null)
                         ? checkedIcon : appIcon;
          }
          catch (IllegalArgumentException ex) {
            throw unwrap(ex);
          }
          String updatedText;
          try {
            iconLabel.setIcon(targetIcon);
            updatedText = state == (CardKind)StringTable.resolveField(-6727401222648424233L, id).get(null)
                          ? IdeBundle.message(decrypt(-359656080 + -(char)-19754, -359656080 + -(char)-17855, (int)id),
                                              new Object[]{(String)StringTable.resolveField(-6884626945403308177L, id).get(this)})
                          : defaultTitle;
          }
          catch (IllegalArgumentException ex) {
            throw unwrap(ex);
          }
          dialogLabel.setText(updatedText);
        }
        catch (Throwable ex) {
          throw sneakyThrow(ex);
        }
      });
      Method stateMethod = StringTable.resolveMethod(6928054406668249263L, key);
      try {
        stateMethod.invoke(stateSource, stateArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] centerArgs = StringTable.packArgs(centerKey);
      Method centerMethod = StringTable.resolveMethod(7123735375385683515L, key);
      JComponent centerPanel;
      try {
        centerPanel = (JComponent)centerMethod.invoke(this, centerArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] footerArgs = StringTable.packArgs(footerKey);
      Method footerMethod = StringTable.resolveMethod(7116629444789318089L, key);
      JComponent footerPanel;
      try {
        footerPanel = (JComponent)footerMethod.invoke(this, footerArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] optionsArgs = StringTable.packArgs(optionsKey, (short)optionsKeyLow);
      Method optionsMethod = StringTable.resolveMethod(7116558998863492364L, key);
      JComponent optionsPanel;
      try {
        optionsPanel = (JComponent)optionsMethod.invoke(this, optionsArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      CardLayout layout = new CardLayout();
      JPanel contentPanel = new JPanel(layout);
      boolean addLayoutListener;
      try {
        contentPanel.setOpaque(false);
        contentPanel.add(((CardKind)StringTable.resolveField(6918856793747784352L, key).get(null)).name(), centerPanel);
        contentPanel.add(((CardKind)StringTable.resolveField(6920740765720697471L, key).get(null)).name(), footerPanel);
        contentPanel.add(decrypt(-682350420 - -30590, 682350420 - 30524, (int)key), optionsPanel);
        Object[] cardArgs = StringTable.packArgs(StringTable.resolveField(7124200335573103576L, key).get(this), cardKey);
        Method cardMethod = StringTable.resolveMethod(7116747306143941440L, key);
        String cardName;
        try {
          cardName = (String)cardMethod.invoke(dialogResult, cardArgs);
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        layout.show(contentPanel, cardName);
        addLayoutListener = !marked;
        if (key > 0L && marked) {
          if (dialogResult != (ActionDescriptor)StringTable.resolveField(7134206803085155045L, key).get(null)) {
            addLayoutListener = true;
          }
          else {
            Object defaultTarget = StringTable.resolveField(7124200335573103576L, key).get(this);
            Object[] defaultArgs = StringTable.packArgs(listenerKey, new DefaultCardListener(this));
            Method defaultMethod = StringTable.resolveMethod(6976963440231494128L, key);
            try {
              defaultMethod.invoke(defaultTarget, defaultArgs);
            }
            catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          }
        }
      }
      catch (IllegalArgumentException ex) {
        throw unwrap(ex);
      }
      if (addLayoutListener) {
        ConsentLayoutListener layoutListener = new ConsentLayoutListener(this, layout, contentPanel);
        Object registerTarget = StringTable.resolveField(7124200335573103576L, key).get(this);
        Object[] registerArgs = StringTable.packArgs(listenerKey, layoutListener);
        Method registerMethod = StringTable.resolveMethod(6976963440231494128L, key);
        try {
          registerMethod.invoke(registerTarget, registerArgs);
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        Object observeTarget = StringTable.resolveField(7124200335573103576L, key).get(this);
        Object[] observeArgs = StringTable.packArgs(stateKey, (short)stateKeyLow, layoutListener);
        Method observeMethod = StringTable.resolveMethod(6928054406668249263L, key);
        try {
          observeMethod.invoke(observeTarget, observeArgs);
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      gbc.gridy++;
      gbc.fill = 1;
      gbc.weighty = 1.0;
      add(contentPanel, gbc);
    }
    catch (Throwable ex) {
      throw sneakyThrow(ex);
    }
  }

  private JComponent createHeaderPanel(long key, short keyLow) {
    try {
      long fullKey = key << 16 | (long)keyLow << 48 >>> 48;
      long listenerKey = fullKey ^ 0x479644bc587cL;
      JBBox box = JBBox.createHorizontalBox();
      box.setMinimumSize(new Dimension(0, 75));
      box.setPreferredSize(new Dimension(0, 75));
      box.setOpaque(false);
      ActionLink link = new ActionLink(IdeBundle.message(decrypt(-1509008910 - -(char)-31755, -1509008910 - -24996,
                                                                 (int)fullKey), new Object[0]), event -> {
        try {
          long id = 135366587437796L;
          long checkKeyBase = id ^ 0x49e165f1251eL;
          long checkKey = checkKeyBase >>> 16;
          int checkKeyLow = (int)(checkKeyBase << 48 >>> 48);
          long actionKey = id ^ 0xa6254c27bb1L;
          boolean marked = CardKind.isMarked();
          ActionProvider current = (ActionProvider)StringTable.resolveField(-3357412466964417149L, id).get(this);
          if (marked) {
            try {
              Object[] checkArgs = StringTable.packArgs(checkKey, (short)checkKeyLow, current);
              Method checkMethod = StringTable.resolveMethod(-3357295694230426820L, id);
              boolean running;
              try {
                running = (Boolean)checkMethod.invoke(null, checkArgs);
              }
              catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
              if (!running) {
                return;
              }
              current = (ActionProvider)StringTable.resolveField(-3357412466964417149L, id).get(this);
            }
            catch (IllegalArgumentException ex) {
              throw unwrap(ex);
            }
          }
          Object[] actionArgs = StringTable.packArgs(actionKey);
          Method actionMethod = StringTable.resolveMethod(-3355087678595304832L, id);
          try {
            actionMethod.invoke(current, actionArgs);
          }
          catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        catch (Throwable ex) {
          throw sneakyThrow(ex);
        }
      });
      link.setVisible(false);
      link.setBorder(JBUI.Borders.empty(12));
      link.setAlignmentX(0.0F);
      link.setAlignmentY(0.0F);
      Object linkTarget = StringTable.resolveField(2238881096846003732L, fullKey).get(this);
      Object[] linkArgs = StringTable.packArgs(listenerKey, new HeaderLinkListener(this, link));
      Method linkMethod = StringTable.resolveMethod(2098399541848493116L, fullKey);
      try {
        linkMethod.invoke(linkTarget, linkArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      box.add(link);
      return box;
    }
    catch (Throwable ex) {
      throw sneakyThrow(ex);
    }
  }

  private JComponent createCenterPanel(long key) {
    try {
      long buttonKey = key ^ 0x6904b4fe689dL;
      long switchKey = key ^ 0x75018be3d2a6L;
      JPanel centerPanel = new JPanel(new GridBagLayout());
      int markedFlag = CardKind.isMarked() ? 1 : 0;
      centerPanel.setOpaque(false);
      GridBagConstraints gbc = new GridBagConstraints();
      gbc.gridx = 0;
      gbc.gridy = 0;
      gbc.fill = 0;
      gbc.anchor = 10;
      gbc.weightx = 1.0;
      gbc.insets = JBUI.insetsTop(22);
      int messageIndex = markedFlag;
      boolean handlerAdded = false;
      try {
        JPanel strutTarget = this;
        if (markedFlag != 0) {
          if ((ConsentController)StringTable.resolveField(-1627691402977896950L, key).get(strutTarget) != null) {
            centerPanel.add((ConsentController)StringTable.resolveField(-1627691402977896950L, key).get(this), gbc);
            handlerAdded = true;
          }
          else {
            strutTarget = centerPanel;
          }
        }
        if (!handlerAdded) {
          strutTarget.add(Box.createVerticalStrut(40), gbc);
        }
      }
      catch (IllegalArgumentException ex) {
        throw unwrap(ex);
      }
      if (!handlerAdded || key >= 0L) {
        gbc.gridy++;
        messageIndex = -1631559360 - 13757;
        gbc.insets = JBUI.insetsTop(26);
      }
      Object[] buttonArgs = StringTable.packArgs(IdeBundle.message(decrypt(messageIndex, 1631559360 - 6506, (int)key),
                                                                    new Object[0]), (ActionListener)event -> {
        try {
          long id = 13396927482346L;
          long acceptKeyBase = id ^ 0x5b7bce138f89L;
          Object[] acceptArgs = StringTable.packArgs(acceptKeyBase >>> 16, (short)(int)(acceptKeyBase << 48 >>> 48));
          Method acceptMethod = StringTable.resolveMethod(-8467693970153445098L, id);
          try {
            acceptMethod.invoke(this, acceptArgs);
          }
          catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        catch (Throwable ex) {
          throw sneakyThrow(ex);
        }
      }, buttonKey);
      Method buttonMethod = StringTable.resolveMethod(-1627859425483360668L, key);
      JButton actionButton;
      try {
        actionButton = (JButton)buttonMethod.invoke(null, buttonArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      actionButton.setPreferredSize(new JBDimension(121, 38));
      actionButton.setMinimumSize(new JBDimension(121, 38));
      centerPanel.add(actionButton, gbc);
      gbc.gridy++;
      gbc.weighty = 1.0;
      gbc.insets = JBInsets.emptyInsets();
      centerPanel.add(Box.createGlue(), gbc);
      gbc.gridy++;
      gbc.weighty = 0.0;
      gbc.anchor = 17;
      gbc.insets = JBUI.insets(0, 20, 20, 0);
      ConsentSwitch consentSwitch =
        new ConsentSwitch((ActionContext)StringTable.resolveField(-1624378321215604621L, key).get(this), switchKey);
      consentSwitch.setOpaque(false);
      centerPanel.add(consentSwitch, gbc);
      return centerPanel;
    }
    catch (Throwable ex) {
      throw sneakyThrow(ex);
    }
  }

  void onAccept(long key, short keyLow) {
    try {
      long fullKey = key << 16 | (long)keyLow << 48 >>> 48;
      long acceptKey = fullKey ^ 0x3c149c01c4dfL;
      boolean marked = CardKind.isMarked();
      try {
        if (marked && (ConsentController)StringTable.resolveField(428484467577682577L, fullKey).get(this) != null) {
          Object handler = StringTable.resolveField(428484467577682577L, fullKey).get(this);
          Object[] acceptArgs = StringTable.packArgs(acceptKey);
          Method acceptMethod = StringTable.resolveMethod(428244602751103489L, fullKey);
          try {
            acceptMethod.invoke(handler, acceptArgs);
          }
          catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
      }
      catch (IllegalArgumentException ex) {
        throw unwrap(ex);
      }
      ((Runnable)StringTable.resolveField(428192182092252309L, fullKey).get(this)).run();
    }
    catch (Throwable ex) {
      throw sneakyThrow(ex);
    }
  }

  private JComponent createInputPanel(long key, short keyLow) {
    try {
      long fullKey = key << 16 | (long)keyLow << 48 >>> 48;
      long buttonKey = fullKey ^ 0x4547067d8b8bL;
      long listenerKey = fullKey ^ 0x7d2ecef14d0dL;
      JPanel inputPanel = new JPanel(new GridBagLayout());
      inputPanel.setOpaque(false);
      GridBag bag = new GridBag().setDefaultAnchor(10).setDefaultFill(1).setDefaultWeightX(1.0)
        .setDefaultInsets(JBInsets.emptyInsets());
      JEditorPane consentTextView = new JEditorPane();
      consentTextView.setEditable(false);
      consentTextView.setContentType(decrypt(742642620 - 2856, -742642620 - -1736, (int)fullKey));
      consentTextView.setOpaque(false);
      consentTextView.addHyperlinkListener(new HyperlinkHandler(this, consentTextView));
      consentTextView.setAlignmentX(0.5F);
      JBTextField customActionInput = new JBTextField();
      Object[] setupArgs = StringTable.packArgs(customActionInput);
      Method setupMethod = StringTable.resolveMethod(756389544713452850L, fullKey);
      try {
        setupMethod.invoke(null, setupArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      customActionInput.setAlignmentX(0.5F);
      customActionInput.getEmptyText()
        .setText(IdeBundle.message(decrypt(742642620 - 2857, 742642620 + 3662, (int)fullKey), new Object[0]));
      customActionInput.setOpaque(false);
      customActionInput.addKeyListener(new KeyInputListener(this, customActionInput));
      customActionInput.getDocument().addDocumentListener(new DocumentChangeListener(this, customActionInput));
      Object[] buttonArgs = StringTable.packArgs(IdeBundle.message(decrypt(742642620 - 2858, 742642620 + 7627,
                                                                            (int)fullKey), new Object[0]), (ActionListener)event -> {
        try {
          long id = 137364105884295L;
          Object[] submitArgs = StringTable.packArgs(customActionInput, id ^ 0x7a1a0c3e249eL);
          Method submitMethod = StringTable.resolveMethod(8147320561080176877L, id);
          try {
            submitMethod.invoke(this, submitArgs);
          }
          catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        catch (Throwable ex) {
          throw sneakyThrow(ex);
        }
      }, buttonKey);
      Method buttonMethod = StringTable.resolveMethod(756184971408381298L, fullKey);
      JButton submitActionButton;
      try {
        submitActionButton = (JButton)buttonMethod.invoke(null, buttonArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      submitActionButton.setPreferredSize(new JBDimension(121, 38));
      submitActionButton.setMinimumSize(new JBDimension(121, 38));
      Object formTarget = StringTable.resolveField(748477999419677541L, fullKey).get(this);
      Object[] formArgs = StringTable.packArgs(listenerKey,
                                                new ConsentFormListener(this, consentTextView, customActionInput, submitActionButton));
      Method formMethod = StringTable.resolveMethod(607486751869884749L, fullKey);
      try {
        formMethod.invoke(formTarget, formArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object fieldTarget = StringTable.resolveField(748477999419677541L, fullKey).get(this);
      Object[] fieldArgs = StringTable.packArgs(listenerKey, new FieldListener(this, customActionInput));
      Method fieldMethod = StringTable.resolveMethod(607486751869884749L, fullKey);
      try {
        fieldMethod.invoke(fieldTarget, fieldArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      inputPanel.add(consentTextView, bag.nextLine().next().insets(20, 120, 0, 120));
      inputPanel.add(customActionInput, bag.nextLine().next().insets(22, 150, 0, 150));
      inputPanel.add(submitActionButton, bag.nextLine().next().insetTop(25).fillCellNone().weightx(0.0));
      inputPanel.add(Box.createVerticalGlue(), bag.nextLine().next().weighty(1.0));
      return inputPanel;
    }
    catch (Throwable ex) {
      throw sneakyThrow(ex);
    }
  }

  private void submitText(JTextComponent customActionInput, long key) {
    try {
      long checkKeyBase = key ^ 0x34088628a1e3L;
      long checkKey = checkKeyBase >>> 16;
      int checkKeyLow = (int)(checkKeyBase << 48 >>> 48);
      long hintKey = key ^ 0x2fa4b83be7beL;
      long submitKey = key ^ 0x6962860dc420L;
      long serviceKeyBase = key ^ 0x3eb5758799aL;
      long serviceKey = serviceKeyBase >>> 16;
      int serviceKeyLow = (int)(serviceKeyBase << 48 >>> 48);
      long closeKey = key ^ 0x776c23c8e36eL;
      boolean marked = CardKind.isMarked();
      ActionProvider current = (ActionProvider)StringTable.resolveField(6166957103006593406L, key).get(this);
      if (marked) {
        try {
          Object[] checkArgs = StringTable.packArgs(checkKey, (short)checkKeyLow, current);
          Method checkMethod = StringTable.resolveMethod(6166836035443224513L, key);
          boolean running;
          try {
            running = (Boolean)checkMethod.invoke(null, checkArgs);
          }
          catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          if (!running) {
            Object[] hintArgs = StringTable.packArgs(customActionInput,
                                                      IdeBundle.message(decrypt(1635622530 - 1820, -1635622530 - 16280, (int)key), new Object[0]),
                                                      hintKey);
            Method hintMethod = StringTable.resolveMethod(6167028355804990064L, key);
            try {
              hintMethod.invoke(null, hintArgs);
            }
            catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            return;
          }
        }
        catch (IllegalArgumentException ex) {
          throw unwrap(ex);
        }
        current = (ActionProvider)StringTable.resolveField(6166957103006593406L, key).get(this);
      }
      Object[] submitArgs = StringTable.packArgs(submitKey, customActionInput.getText().trim());
      Method submitMethod = StringTable.resolveMethod(6167114906465935544L, key);
      try {
        submitMethod.invoke(current, submitArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] serviceArgs = StringTable.packArgs(serviceKey, (short)serviceKeyLow);
      Method serviceMethod = StringTable.resolveMethod(6308116856609400995L, key);
      Object service;
      try {
        service = serviceMethod.invoke(null, serviceArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] closeArgs = StringTable.packArgs(closeKey);
      Method closeMethod = StringTable.resolveMethod(6166561935969621234L, key);
      try {
        closeMethod.invoke(service, closeArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    }
    catch (Throwable ex) {
      throw sneakyThrow(ex);
    }
  }

  private static void setAccessibleLabel(JComponent component, @Nls @Nullable String label, long key) {
    try {
      boolean flagged = CardKind.isFlagged();
      String propertyKey;
      String value;
      try {
        propertyKey = decrypt(-649713990 - -18975, 649713990 - 10451, (int)key);
        value = label;
        if (!flagged) {
          value = value != null ? decrypt(-649713990 - -18972, -649713990 - -7794, (int)key) : null;
        }
      }
      catch (IllegalArgumentException ex) {
        throw unwrap(ex);
      }
      component.putClientProperty(propertyKey, value);
      component.putClientProperty(decrypt(-649713990 - -18973, -649713990 - -17713, (int)key), label);
    }
    catch (Throwable ex) {
      throw sneakyThrow(ex);
    }
  }

  private JComponent createFooterPanel(long key) {
    try {
      long statusKey = key ^ 0x24d722bc5348L;
      long retryKey = key ^ 0x9694179952dL;
      JPanel footerPanel = new JPanel(new GridBagLayout());
      footerPanel.setOpaque(false);
      GridBag bag = new GridBag().setDefaultAnchor(10).setDefaultFill(0).setDefaultWeightX(0, 1.0)
        .setDefaultWeightX(1, 0.0).setDefaultWeightX(2, 1.0).setDefaultWeightY(0.0);
      Object[] statusArgs = StringTable.packArgs(statusKey);
      Method statusMethod = StringTable.resolveMethod(-3296372930819987351L, key);
      JComponent statusPanel;
      try {
        statusPanel = (JComponent)statusMethod.invoke(this, statusArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      JLabel hintLabel = new JLabel(IdeBundle.message(decrypt(-1547019210 - -(char)-19321, -1547019210 - -(char)-22734,
                                                              (int)key), new Object[0]));
      hintLabel.setForeground((Color)StringTable.resolveField(-3296426996300975601L, key).get(null));
      ActionLink openLink = new ActionLink(IdeBundle.message(decrypt(-1547019210 - -(char)-19322,
                                                                     1547019210 - (char)-10830, (int)key), new Object[0]), event -> {
        try {
          long id = 30211923095297L;
          ExecutorService executor = AppExecutorUtil.getAppExecutorService();
          Object[] executeArgs = StringTable.packArgs((Runnable)() -> {
            try {
              long urlId = 113732420742832L;
              long urlKeyBase = urlId ^ 0x64d2c85680e5L;
              long urlKey = urlKeyBase >>> 16;
              int urlKeyLow = (int)(urlKeyBase << 48 >>> 48);
              try {
                Object[] urlArgs = StringTable.packArgs(urlKey, (short)urlKeyLow);
                Method urlMethod = StringTable.resolveMethod(-5824766173481627569L, urlId);
                String url;
                try {
                  url = (String)urlMethod.invoke(null, urlArgs);
                }
                catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
                BrowserUtil.browse(url);
              }
              catch (IOException ex) {
                ((Logger)StringTable.resolveField(-5970364072842714399L, urlId).get(null))
                  .error(decrypt(-1686739830 - -2900, -1686739830 - 10474, (int)urlId), ex);
              }
            }
            catch (Throwable ex) {
              throw sneakyThrow(ex);
            }
          });
          Method executeMethod = StringTable.resolveMethod(-5885066270283035635L, id);
          try {
            executeMethod.invoke(executor, executeArgs);
          }
          catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        catch (Throwable ex) {
          throw sneakyThrow(ex);
        }
      });
      ActionLink staticLink = new ActionLink(IdeBundle.message(decrypt(-1547019210 - -(char)-19323,
                                                                       1547019210 - (char)-21870, (int)key), new Object[0]),
                                             event -> BrowserUtil.browse(decrypt(1460644080 + (char)-1197, 1460775150 - (char)-1722,
                                                                                 (int)57078654657836L)));
      JLabel loadingLabel = new JLabel(IdeBundle.message(decrypt(-1547019210 - -(char)-19324, 1546888140 + (char)-7596,
                                                                 (int)key), new Object[0]), AnimatedIcon.Default.INSTANCE, 10);
      ActionLink retryLink = new ActionLink(IdeBundle.message(decrypt(-1547019210 - -(char)-19325,
                                                                      1546888140 + (char)-1804, (int)key), new Object[0]), event -> {
        try {
          long id = 116942894616159L;
          long checkKeyBase = id ^ 0x58a7fb1bb9a5L;
          long checkKey = checkKeyBase >>> 16;
          int checkKeyLow = (int)(checkKeyBase << 48 >>> 48);
          long stopKey = id ^ 0x1b24ca28e70aL;
          long serviceKeyBase = id ^ 0x6f442a6b61dcL;
          long serviceKey = serviceKeyBase >>> 16;
          int serviceKeyLow = (int)(serviceKeyBase << 48 >>> 48);
          long resetKeyBase = id ^ 0x1b99d5692d8cL;
          long resetKey = resetKeyBase >>> 16;
          int resetKeyLow = (int)(resetKeyBase << 48 >>> 48);
          long reloadKey = id ^ 0x2f5ccb5c24dbL;
          boolean marked = CardKind.isMarked();
          if (marked) {
            try {
              Object[] checkArgs = StringTable.packArgs(checkKey, (short)checkKeyLow,
                                                         StringTable.resolveField(5607365585506957220L, id).get(this));
              Method checkMethod = StringTable.resolveMethod(5607944828749412231L, id);
              boolean running;
              try {
                running = (Boolean)checkMethod.invoke(null, checkArgs);
              }
              catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
              if (running) {
                Object task = StringTable.resolveField(5607365585506957220L, id).get(this);
                Object[] stopArgs = StringTable.packArgs(stopKey);
                Method stopMethod = StringTable.resolveMethod(5607313532363432643L, id);
                try {
                  stopMethod.invoke(task, stopArgs);
                }
                catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
              }
            }
            catch (IllegalArgumentException ex) {
              throw unwrap(ex);
            }
            Object[] serviceArgs = StringTable.packArgs(serviceKey, (short)serviceKeyLow);
            Method serviceMethod = StringTable.resolveMethod(5750114261303587045L, id);
            Object service;
            try {
              service = serviceMethod.invoke(null, serviceArgs);
            }
            catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            Object[] resetArgs = StringTable.packArgs(resetKey, (short)resetKeyLow);
            Method resetMethod = StringTable.resolveMethod(5749170829593660987L, id);
            try {
              resetMethod.invoke(service, resetArgs);
            }
            catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          }
          Object reloadTarget = StringTable.resolveField(5607613319014227156L, id).get(this);
          Object[] reloadArgs = StringTable.packArgs(true, reloadKey, null);
          Method reloadMethod = StringTable.resolveMethod(5480193109560146285L, id);
          try {
            reloadMethod.invoke(reloadTarget, reloadArgs);
          }
          catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        catch (Throwable ex) {
          throw sneakyThrow(ex);
        }
      });
      JBBox retryBox = JBBox.createHorizontalBox();
      retryBox.add(loadingLabel);
      retryBox.add(Box.createHorizontalStrut(5));
      retryBox.add(retryLink);
      retryBox.setVisible(false);
      Object retryTarget = StringTable.resolveField(-3295697585753160891L, key).get(this);
      Object[] retryArgs = StringTable.packArgs(retryKey, new RetryBoxListener(this, retryBox));
      Method retryMethod = StringTable.resolveMethod(-3436723991535091347L, key);
      try {
        retryMethod.invoke(retryTarget, retryArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      JBBox linksContainer = JBBox.createHorizontalBox();
      linksContainer.add(hintLabel);
      linksContainer.add(Box.createHorizontalStrut(5));
      linksContainer.add(openLink);
      linksContainer.setBorder(JBUI.Borders.empty());
      footerPanel.add(Box.createHorizontalGlue(), bag.nextLine().next());
      footerPanel.add(statusPanel, bag.next().insets(JBUI.insetsTop(32)));
      footerPanel.add(Box.createHorizontalGlue(), bag.next());
      footerPanel.add(linksContainer, bag.nextLine().next().coverLine(3).insetTop(22));
      footerPanel.add(retryBox, bag.nextLine().next().coverLine(3).insetTop(25));
      footerPanel.add(Box.createVerticalGlue(), bag.nextLine().next().coverLine(3).weighty(1.0));
      footerPanel.add(staticLink, bag.nextLine().next().coverLine(3).insetBottom(16));
      return footerPanel;
    }
    catch (Throwable ex) {
      throw sneakyThrow(ex);
    }
  }

  private static boolean isRunning(long key, short keyLow, ConsentTask task) {
    try {
      long fullKey = key << 16 | (long)keyLow << 48 >>> 48;
      long stateKey = fullKey ^ 0x5d3cb97d9a90L;
      boolean flagged = CardKind.isFlagged();
      boolean result;
      try {
        if (!flagged && task == null) {
          return false;
        }
        Object[] stateArgs = StringTable.packArgs(stateKey);
        Method stateMethod = StringTable.resolveMethod(-675395651137284349L, fullKey);
        try {
          result = (Boolean)stateMethod.invoke(task, stateArgs);
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        if (flagged) {
          return result;
        }
      }
      catch (IllegalArgumentException ex) {
        throw unwrap(ex);
      }
      return !result;
    }
    catch (Throwable ex) {
      throw sneakyThrow(ex);
    }
  }

  @NotNull
  private JComponent createOptionsPanel(long key) {
    try {
      long clickKey = key ^ 0x15d7ab4900e3L;
      long loadKeyBase = key ^ 0x338831334efbL;
      long loadKey = loadKeyBase >>> 16;
      int loadKeyLow = (int)(loadKeyBase << 48 >>> 48);
      JPanel optionsPanel = new JPanel(new GridBagLayout());
      optionsPanel.setOpaque(false);
      optionsPanel.setBorder(JBUI.Borders.empty());
      GridBag bag = new GridBag().setDefaultWeightX(1.0).setDefaultFill(2).setDefaultPaddingX(0)
        .setDefaultInsets(JBUI.emptyInsets());
      Object[] buttonArgs = StringTable.packArgs(IdeBundle.message(decrypt(-2122940790 - -(char)-15002,
                                                                            -2122940790 - -(char)-31691, (int)key), new Object[0]), (ActionListener)event -> {
        try {
          long id = 20453832932299L;
          long providerKeyBase = id ^ 0x15d2ba5a5bd5L;
          Object[] clickArgs = StringTable.packArgs(null, event, providerKeyBase >>> 16,
                                                     (short)(int)(providerKeyBase << 48 >>> 48));
          Method clickMethod = StringTable.resolveMethod(4061931344933286014L, id);
          try {
            clickMethod.invoke(this, clickArgs);
          }
          catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        catch (Throwable ex) {
          throw sneakyThrow(ex);
        }
      }, clickKey);
      Method buttonMethod = StringTable.resolveMethod(-9144890369224368614L, key);
      JButton loginButton;
      try {
        loginButton = (JButton)buttonMethod.invoke(null, buttonArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      try {
        loginButton.setPreferredSize(new JBDimension(230, 38));
        loginButton.setMinimumSize(new JBDimension(230, 38));
        optionsPanel.add(loginButton, bag.nextLine().next());
        Object[] loadArgs = StringTable.packArgs(loadKey, (Consumer<List>)providers -> {
          try {
            long listId = 108895676640499L;
            long separatorKey = listId ^ 0x1b10f8340c9aL;
            long boxKey = listId ^ 0x61d1707b9a30L;
            Object[] emptyArgs = StringTable.packNoArgs();
            Method emptyMethod = StringTable.resolveMethod(-5931803404626441590L, listId);
            boolean empty;
            try {
              empty = (Boolean)emptyMethod.invoke(providers, emptyArgs);
            }
            catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            if (!empty) {
              Object[] separatorArgs = StringTable.packArgs(separatorKey);
              Method separatorMethod = StringTable.resolveMethod(-5802626063655293513L, listId);
              JComponent separator;
              try {
                separator = (JComponent)separatorMethod.invoke(null, separatorArgs);
              }
              catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
              optionsPanel.add(separator, bag.nextLine().next().insets(5, 0, 5, 0));
              Object[] boxArgs = StringTable.packArgs(boxKey);
              Method boxMethod = StringTable.resolveMethod(-5802736351126562775L, listId);
              JBBox createdBox;
              try {
                createdBox = (JBBox)boxMethod.invoke(null, boxArgs);
              }
              catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
              JBBox providersBox = createdBox;
              providers.forEach((Consumer<Pair>)pair -> {
                try {
                  long pairId = 136355118326079L;
                  long providerButtonKey = pairId ^ 0x6e12d896e412L;
                  boolean marked = CardKind.isMarked();
                  try {
                    if (!marked) {
                      return;
                    }
                    if (providersBox.getComponentCount() > 0) {
                      providersBox.add(Box.createHorizontalGlue());
                    }
                  }
                  catch (IllegalArgumentException ex) {
                    throw unwrap(ex);
                  }
                  Object[] providerArgs = StringTable.packArgs((ConfigProperty)pair.first,
                                                                (Image)pair.second, providerButtonKey);
                  Method providerMethod = StringTable.resolveMethod(2497620007394573951L, pairId);
                  JComponent providerButton;
                  try {
                    providerButton = (JComponent)providerMethod.invoke(this, providerArgs);
                  }
                  catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                  }
                  providersBox.add(providerButton);
                }
                catch (Throwable ex) {
                  throw sneakyThrow(ex);
                }
              });
              optionsPanel.add(providersBox, bag.nextLine().next());
              revalidate();
            }
          }
          catch (Throwable ex) {
            throw sneakyThrow(ex);
          }
        }, (short)loadKeyLow);
        Method loadMethod = StringTable.resolveMethod(-9144639522049567119L, key);
        try {
          loadMethod.invoke(this, loadArgs);
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        return optionsPanel;
      }
      catch (IllegalArgumentException ex) {
        throw unwrap(ex);
      }
    }
    catch (Throwable ex) {
      throw sneakyThrow(ex);
    }
  }

  @NotNull
  private static JBBox createBox(long key) {
    ProviderBox box = new ProviderBox(0);
    return box;
  }

  private JComponent createProviderButton(ConfigProperty property, Image image, long key) {
    try {
      long nameKeyBase = key ^ 0x7616ff314868L;
      long nameKey = nameKeyBase >>> 16;
      int nameKeyLow = (int)(nameKeyBase << 48 >>> 48);
      JButton button = new ProviderButton(this);
      Icon icon;
      try {
        AccessibleContext accessibleContext = button.getAccessibleContext();
        Object[] nameArgs = StringTable.packArgs(nameKey, (short)nameKeyLow);
        Method nameMethod = StringTable.resolveMethod(-4127085451442472039L, key);
        String accessibleName;
        try {
          accessibleName = (String)nameMethod.invoke(property, nameArgs);
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        accessibleContext.setAccessibleName(accessibleName);
        icon = image != null ? new ImageIcon(image) : AllIcons.General.NotificationWarning;
      }
      catch (IllegalArgumentException ex) {
        throw unwrap(ex);
      }
      button.setIcon(icon);
      button.setOpaque(false);
      button.setCursor(Cursor.getPredefinedCursor(12));
      button.setContentAreaFilled(false);
      button.addActionListener(event -> {
        try {
          long id = 19743048437884L;
          long clickKeyBase = id ^ 0x16bc344bf062L;
          Object[] clickArgs = StringTable.packArgs(property, event, clickKeyBase >>> 16,
                                                     (short)(int)(clickKeyBase << 48 >>> 48));
          Method clickMethod = StringTable.resolveMethod(-7788445148369364023L, id);
          try {
            clickMethod.invoke(this, clickArgs);
          }
          catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        catch (Throwable ex) {
          throw sneakyThrow(ex);
        }
      });
      Dimension preferredSize = button.getPreferredSize();
      preferredSize.width = 30;
      button.setPreferredSize(preferredSize);
      return button;
    }
    catch (Throwable ex) {
      throw sneakyThrow(ex);
    }
  }

  private void loadProviders(long key, Consumer consumer, short keyLow) {
    try {
      long fullKey = key << 16 | (long)keyLow << 48 >>> 48;
      long requestKey = fullKey ^ 0x1022fb8c990fL;
      Object source = StringTable.resolveField(-3463193489437810954L, fullKey).get(this);
      Object[] requestArgs = StringTable.packArgs(requestKey);
      Method requestMethod = StringTable.resolveMethod(-3463822992094242923L, fullKey);
      Object request;
      try {
        request = requestMethod.invoke(source, requestArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] timeoutArgs = StringTable.packArgs(5000L, TimeUnit.MILLISECONDS);
      Method timeoutMethod = StringTable.resolveMethod(-3463691466255453755L, fullKey);
      Object withTimeout;
      try {
        withTimeout = timeoutMethod.invoke(request, timeoutArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] fallbackArgs = StringTable.packArgs((Function<Throwable, List>)error -> {
        try {
          long fallbackId = 29596021452830L;
          Object[] emptyArgs = StringTable.packNoArgs();
          Method emptyMethod = StringTable.resolveMethod(8183692960316504859L, fallbackId);
          try {
            return (List)emptyMethod.invoke(null, emptyArgs);
          }
          catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        }
        catch (Throwable ex) {
          throw sneakyThrow(ex);
        }
      });
      Method fallbackMethod = StringTable.resolveMethod(-3463676256638018899L, fullKey);
      Object withFallback;
      try {
        withFallback = fallbackMethod.invoke(withTimeout, fallbackArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] mapArgs = StringTable.packArgs((Function<List, List>)list -> ContainerUtil.map(list,
                                                                                          item -> toIconPair((ConfigProperty)item)), AppExecutorUtil.getAppExecutorService());
      Method mapMethod = StringTable.resolveMethod(-3463619085766041321L, fullKey);
      Object mapped;
      try {
        mapped = mapMethod.invoke(withFallback, mapArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] consumeArgs = StringTable.packArgs(consumer, EdtExecutorService.getInstance());
      Method consumeMethod = StringTable.resolveMethod(-3598272367740153607L, fullKey);
      try {
        consumeMethod.invoke(mapped, consumeArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    }
    catch (Throwable ex) {
      throw sneakyThrow(ex);
    }
  }

  private static Image loadProviderIcon(long key, ConfigProperty property) {
    try {
      long darkKey = key ^ 0x2c1476c0196fL;
      long lightKey = key ^ 0x2f26a00bbb79L;
      int flaggedFlag = CardKind.isFlagged() ? 1 : 0;
      boolean underDarcula = UIUtil.isUnderDarcula();
      String iconSource;
      if (underDarcula) {
        Object[] darkArgs = StringTable.packArgs(darkKey);
        Method darkMethod = StringTable.resolveMethod(2914351585987359202L, key);
        try {
          iconSource = (String)darkMethod.invoke(property, darkArgs);
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      else {
        Object[] lightArgs = StringTable.packArgs(lightKey);
        Method lightMethod = StringTable.resolveMethod(2913830915546971535L, key);
        try {
          iconSource = (String)lightMethod.invoke(property, lightArgs);
        }
        catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      try {
        String svgText = iconSource;
        int textIndex = flaggedFlag;
        boolean fromText = false;
        if (key >= 0L) {
          if (textIndex != 0) {
            fromText = true;
          }
          else {
            textIndex = 2015856600 - (char)-25268;
          }
        }
        if (!fromText && svgText.equals(decrypt(textIndex, -2015725530 + -(char)-860, (int)key))) {
          svgText = decrypt(2015856600 - (char)-25269, -2015856600 - -(char)-19977, (int)key);
          fromText = true;
        }
        if (!fromText) {
          return SVGLoader.load(new URL(iconSource), 1.0F);
        }
        return SVGLoader.load(new ByteArrayInputStream(svgText.getBytes(StandardCharsets.UTF_8)), 1.0F);
      }
      catch (IOException ex) {
        ((Logger)StringTable.resolveField(2913946846921762740L, key).get(null))
          .warn(decrypt(2015856600 - (char)-25270, -2015856600 - -(char)-9480, (int)key) + iconSource, ex);
      }
      catch (Exception ex) {
        ((Logger)StringTable.resolveField(2913946846921762740L, key).get(null))
          .error(decrypt(2015856600 - (char)-25271, 2015856600 - (char)-8607, (int)key), ex);
      }
      return null;
    }
    catch (Throwable ex) {
      throw sneakyThrow(ex);
    }
  }

  private void onProviderClicked(ConfigProperty property, ActionEvent event, long key, short keyLow) {
    try {
      long fullKey = key << 16 | (long)keyLow << 48 >>> 48;
      long selectKey = fullKey ^ 0x74c133bf8b47L;
      long idKeyBase = fullKey ^ 0x4c14397583edL;
      long idKey = idKeyBase >>> 16;
      int idKeyLow = (int)(idKeyBase << 48 >>> 48);
      long usageKeyBase = fullKey ^ 0x25734f24f9dL;
      long usageKey = usageKeyBase >>> 16;
      int usageKeyLow = (int)(usageKeyBase << 48 >>> 48);
      long logKey = fullKey ^ 0x6e87e3811cb7L;
      boolean flagged = CardKind.isFlagged();
      Object selectTarget = StringTable.resolveField(7175170481137300117L, fullKey).get(this);
      Object[] selectArgs = StringTable.packArgs(selectKey, property);
      Method selectMethod = StringTable.resolveMethod(7028654619218873124L, fullKey);
      try {
        selectMethod.invoke(selectTarget, selectArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      String providerId;
      try {
        Object value = property;
        if (key >= 0L && !flagged && value == null) {
          providerId = decrypt(47709480 - 23477, 47709480 - 1754, (int)fullKey);
        }
        else {
          if (key >= 0L) {
            Object[] idArgs = StringTable.packArgs(idKey, (short)idKeyLow);
            Method idMethod = StringTable.resolveMethod(7009612208669535362L, fullKey);
            try {
              value = idMethod.invoke(property, idArgs);
            }
            catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          }
          providerId = (String)value;
        }
      }
      catch (IllegalArgumentException ex) {
        throw unwrap(ex);
      }
      Object[] usageArgs = StringTable.packArgs(usageKey, (short)usageKeyLow);
      Method usageMethod = StringTable.resolveMethod(7029537821546340004L, fullKey);
      Object usageTarget;
      try {
        usageTarget = usageMethod.invoke(null, usageArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] logArgs = StringTable.packArgs(logKey,
                                               StringTable.resolveField(7175250970878708833L, fullKey).get(null),
                                               StringTable.resolveField(7175340855641117008L, fullKey).get(null), providerId,
                                               FusInputEvent.from(event));
      Method logMethod = StringTable.resolveMethod(7028755152050195475L, fullKey);
      try {
        logMethod.invoke(usageTarget, logArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    }
    catch (Throwable ex) {
      throw sneakyThrow(ex);
    }
  }

  @NotNull
  private static JComponent createSeparator(long key) {
    try {
      SeparatorWithText separator = new SeparatorWithText();
      boolean flagged = CardKind.isFlagged();
      separator.setCaption(IdeBundle.message(decrypt(1205057580 + (char)-22311, 1205057580 + 24826, (int)key), new Object[0]));
      try {
        if (key <= 0L) {
          return separator;
        }
        if (!flagged) {
          separator.setCaptionCentered(true);
          separator.setFont(JBFont.regular());
          return separator;
        }
      }
      catch (IllegalArgumentException ex) {
        throw unwrap(ex);
      }
      Object[] flagArgs = StringTable.packArgs(1);
      Method flagMethod = StringTable.resolveMethod(-6631363381394146425L, key);
      try {
        flagMethod.invoke(null, flagArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      return separator;
    }
    catch (Throwable ex) {
      throw sneakyThrow(ex);
    }
  }

  private void showPopup(@NotNull @Nls String text, @NotNull long key, short keyLow, @NotNull JComponent component) {
    try {
      long fullKey = key << 16 | (long)keyLow << 48 >>> 48;
      JPanel panel = new JPanel();
      panel.add(new JLabel(text));
      panel.setBackground(JBColor.background());
      panel.setBorder(JBUI.Borders.customLine(JBColor.gray));
      Object[] popupArgs = StringTable.packArgs(component, panel);
      Method popupMethod = StringTable.resolveMethod(-2878601952850080434L, fullKey);
      Popup popup;
      try {
        popup = (Popup)popupMethod.invoke(null, popupArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Popup shownPopup = popup;
      shownPopup.show();
      new Alarm(this).addRequest(() -> shownPopup.hide(), 3000);
    }
    catch (Throwable ex) {
      throw sneakyThrow(ex);
    }
  }

  // Places the popup centered above the owner component.
  private static Popup createPopup(JComponent owner, JComponent content) {
    Dimension preferredSize = content.getPreferredSize();
    int x = owner.getSize().width / 2 - preferredSize.width / 2;
    int y = -preferredSize.height - 5;
    Point point = new Point(x, y);
    SwingUtilities.convertPointToScreen(point, owner);
    return PopupFactory.getSharedInstance().getPopup(owner, content, point.x, point.y);
  }

  private static Pair toIconPair(ConfigProperty property) {
    try {
      long id = 85599877893525L;
      Object[] iconArgs = StringTable.packArgs(id ^ 0x401fc189a670L, property);
      Method iconMethod = StringTable.resolveMethod(-8214349747952167683L, id);
      Image image;
      try {
        image = (Image)iconMethod.invoke(null, iconArgs);
      }
      catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      return new Pair(property, image);
    }
    catch (Throwable ex) {
      throw sneakyThrow(ex);
    }
  }

  private static Exception unwrap(Exception ex) {
    return ex;
  }

  // Decrypts an entry of the string table on first use and caches it.
  private static String decrypt(int index, int seed, int key) {
    int slot = (index ^ key ^ 0xffffc179) & 0xffff;
    if (DECRYPTED_STRINGS[slot] == null) {
      char[] chars = ENCRYPTED_STRINGS[slot].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0: shift = 0; break;
        case 1: shift = 93; break;
        case 2: shift = 185; break;
        case 3: shift = 80; break;
        case 4: shift = 43; break;
        case 5: shift = 197; break;
        case 6: shift = 34; break;
        case 7: shift = 220; break;
        case 8: shift = 149; break;
        case 9: shift = 6; break;
        case 10: shift = 205; break;
        case 11: shift = 109; break;
        case 12: shift = 231; break;
        case 13: shift = 100; break;
        case 14: shift = 218; break;
        case 15: shift = 2; break;
        case 16: shift = 85; break;
        case 17: shift = 121; break;
        case 18: shift = 69; break;
        case 19: shift = 143; break;
        case 20: shift = 216; break;
        case 21: shift = 155; break;
        case 22: shift = 1; break;
        case 23: shift = 212; break;
        case 24: shift = 152; break;
        case 25: shift = 40; break;
        case 26: shift = 137; break;
        case 27: shift = 84; break;
        case 28: shift = 128; break;
        case 29: shift = 79; break;
        case 30: shift = 12; break;
        case 31: shift = 55; break;
        case 32: shift = 174; break;
        case 33: shift = 22; break;
        case 34: shift = 160; break;
        case 35: shift = 241; break;
        case 36: shift = 127; break;
        case 37: shift = 163; break;
        case 38: shift = 181; break;
        case 39: shift = 49; break;
        case 40: shift = 186; break;
        case 41: shift = 142; break;
        case 42: shift = 189; break;
        case 43: shift = 223; break;
        case 44: shift = 234; break;
        case 45: shift = 125; break;
        case 46: shift = 176; break;
        case 47: shift = 9; break;
        case 48: shift = 194; break;
        case 49: shift = 8; break;
        case 50: shift = 62; break;
        case 51: shift = 144; break;
        case 52: shift = 140; break;
        case 53: shift = 187; break;
        case 54: shift = 96; break;
        case 55: shift = 230; break;
        case 56: shift = 39; break;
        case 57: shift = 179; break;
        case 58: shift = 148; break;
        case 59: shift = 108; break;
        case 60: shift = 138; break;
        case 61: shift = 95; break;
        case 62: shift = 14; break;
        case 63: shift = 63; break;
        case 64: shift = 122; break;
        case 65: shift = 120; break;
        case 66: shift = 129; break;
        case 67: shift = 112; break;
        case 68: shift = 159; break;
        case 69: shift = 172; break;
        case 70: shift = 202; break;
        case 71: shift = 195; break;
        case 72: shift = 51; break;
        case 73: shift = 154; break;
        case 74: shift = 165; break;
        case 75: shift = 72; break;
        case 76: shift = 13; break;
        case 77: shift = 82; break;
        case 78: shift = 33; break;
        case 79: shift = 64; break;
        case 80: shift = 60; break;
        case 81: shift = 32; break;
        case 82: shift = 153; break;
        case 83: shift = 116; break;
        case 84: shift = 240; break;
        case 85: shift = 23; break;
        case 86: shift = 87; break;
        case 87: shift = 135; break;
        case 88: shift = 210; break;
        case 89: shift = 73; break;
        case 90: shift = 184; break;
        case 91: shift = 67; break;
        case 92: shift = 207; break;
        case 93: shift = 123; break;
        case 94: shift = 151; break;
        case 95: shift = 19; break;
        case 96: shift = 30; break;
        case 97: shift = 83; break;
        case 98: shift = 4; break;
        case 99: shift = 71; break;
        case 100: shift = 58; break;
        case 101: shift = 117; break;
        case 102: shift = 245; break;
        case 103: shift = 118; break;
        case 104: shift = 111; break;
        case 105: shift = 162; break;
        case 106: shift = 134; break;
        case 107: shift = 235; break;
        case 108: shift = 158; break;
        case 109: shift = 29; break;
        case 110: shift = 31; break;
        case 111: shift = 99; break;
        case 112: shift = 227; break;
        case 113: shift = 10; break;
        case 114: shift = 147; break;
        case 115: shift = 61; break;
        case 116: shift = 18; break;
        case 117: shift = 139; break;
        case 118: shift = 106; break;
        case 119: shift = 44; break;
        case 120: shift = 168; break;
        case 121: shift = 222; break;
        case 122: shift = 167; break;
        case 123: shift = 200; break;
        case 124: shift = 47; break;
        case 125: shift = 182; break;
        case 126: shift = 45; break;
        case 127: shift = 38; break;
        case 128: shift = 192; break;
        case 129: shift = 88; break;
        case 130: shift = 169; break;
        case 131: shift = 224; break;
        case 132: shift = 48; break;
        case 133: shift = 90; break;
        case 134: shift = 11; break;
        case 135: shift = 244; break;
        case 136: shift = 254; break;
        case 137: shift = 236; break;
        case 138: shift = 190; break;
        case 139: shift = 81; break;
        case 140: shift = 74; break;
        case 141: shift = 238; break;
        case 142: shift = 124; break;
        case 143: shift = 183; break;
        case 144: shift = 188; break;
        case 145: shift = 201; break;
        case 146: shift = 203; break;
        case 147: shift = 180; break;
        case 148: shift = 255; break;
        case 149: shift = 228; break;
        case 150: shift = 132; break;
        case 151: shift = 211; break;
        case 152: shift = 103; break;
        case 153: shift = 214; break;
        case 154: shift = 16; break;
        case 155: shift = 56; break;
        case 156: shift = 196; break;
        case 157: shift = 250; break;
        case 158: shift = 242; break;
        case 159: shift = 36; break;
        case 160: shift = 217; break;
        case 161: shift = 42; break;
        case 162: shift = 252; break;
        case 163: shift = 253; break;
        case 164: shift = 247; break;
        case 165: shift = 246; break;
        case 166: shift = 27; break;
        case 167: shift = 89; break;
        case 168: shift = 232; break;
        case 169: shift = 225; break;
        case 170: shift = 25; break;
        case 171: shift = 24; break;
        case 172: shift = 119; break;
        case 173: shift = 105; break;
        case 174: shift = 46; break;
        case 175: shift = 77; break;
        case 176: shift = 54; break;
        case 177: shift = 145; break;
        case 178: shift = 178; break;
        case 179: shift = 26; break;
        case 180: shift = 97; break;
        case 181: shift = 53; break;
        case 182: shift = 156; break;
        case 183: shift = 251; break;
        case 184: shift = 157; break;
        case 185: shift = 209; break;
        case 186: shift = 208; break;
        case 187: shift = 50; break;
        case 188: shift = 131; break;
        case 189: shift = 221; break;
        case 190: shift = 98; break;
        case 191: shift = 37; break;
        case 192: shift = 41; break;
        case 193: shift = 164; break;
        case 194: shift = 86; break;
        case 195: shift = 130; break;
        case 196: shift = 76; break;
        case 197: shift = 52; break;
        case 198: shift = 57; break;
        case 199: shift = 150; break;
        case 200: shift = 75; break;
        case 201: shift = 66; break;
        case 202: shift = 215; break;
        case 203: shift = 7; break;
        case 204: shift = 146; break;
        case 205: shift = 243; break;
        case 206: shift = 115; break;
        case 207: shift = 171; break;
        case 208: shift = 107; break;
        case 209: shift = 237; break;
        case 210: shift = 199; break;
        case 211: shift = 177; break;
        case 212: shift = 101; break;
        case 213: shift = 35; break;
        case 214: shift = 198; break;
        case 215: shift = 233; break;
        case 216: shift = 94; break;
        case 217: shift = 28; break;
        case 218: shift = 68; break;
        case 219: shift = 20; break;
        case 220: shift = 15; break;
        case 221: shift = 239; break;
        case 222: shift = 136; break;
        case 223: shift = 92; break;
        case 224: shift = 170; break;
        case 225: shift = 65; break;
        case 226: shift = 78; break;
        case 227: shift = 70; break;
        case 228: shift = 175; break;
        case 229: shift = 193; break;
        case 230: shift = 173; break;
        case 231: shift = 219; break;
        case 232: shift = 21; break;
        case 233: shift = 141; break;
        case 234: shift = 59; break;
        case 235: shift = 3; break;
        case 236: shift = 102; break;
        case 237: shift = 104; break;
        case 238: shift = 133; break;
        case 239: shift = 166; break;
        case 240: shift = 114; break;
        case 241: shift = 113; break;
        case 242: shift = 161; break;
        case 243: shift = 5; break;
        case 244: shift = 17; break;
        case 245: shift = 206; break;
        case 246: shift = 248; break;
        case 247: shift = 204; break;
        case 248: shift = 213; break;
        case 249: shift = 249; break;
        case 250: shift = 226; break;
        case 251: shift = 110; break;
        case 252: shift = 191; break;
        case 253: shift = 126; break;
        case 254: shift = 91; break;
        default: shift = 229; break;
      }
      int mixed = seed ^ key;
      int low = (mixed & 0xff) - shift;
      if (low < 0) {
        low += 256;
      }
      int high = ((mixed & 0xffff) >>> 8) - shift;
      if (high < 0) {
        high += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        char c = chars[i];
        if (i % 2 == 0) {
          chars[i] = (char)(c ^ low);
          low = ((low >>> 3 | low << 5) ^ chars[i]) & 0xff;
        }
        else {
          chars[i] = (char)(c ^ high);
          high = ((high >>> 3 | high << 5) ^ chars[i]) & 0xff;
        }
      }
      DECRYPTED_STRINGS[slot] = new String(chars).intern();
    }
    return DECRYPTED_STRINGS[slot];
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
    throw (T)t;
  }
}
