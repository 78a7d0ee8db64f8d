package com.intellij.ide.cards.layout;

import com.intellij.account.model.NotificationHolder;
import com.intellij.ide.coroutines.AuthState;
import com.intellij.ide.coroutines.ClientApplication;
import com.intellij.ide.notifications.bridge.PresentationFormatter;
import com.intellij.ide.remote.AccessListener;
import com.intellij.ide.remote.SignalTarget;
import com.intellij.openapi.ui.MessageDialogBuilder;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;
import com.jetbrains.codeWithMe.model.StringTable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class ConfirmDialogPanel extends BaseBannerPanel<SignalTarget> {
  private final @NotNull PresentationFormatter host;
  private final @NotNull AuthState service;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  static {
    // Unpacks the length-prefixed string blocks that decodeString3 reads from
    String[] strings = new String[11];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    char chunkLength = '\r';
    int position = -1;
    int blockKey = 21;
    boolean lastBlock = false;
    while (true) {
      position++;
      char[] chars = packed.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 31;
            break;
          case 1:
            mask = 127;
            break;
          case 2:
            mask = 28;
            break;
          case 3:
            mask = 15;
            break;
          case 4:
            mask = 67;
            break;
          case 5:
            mask = 11;
            break;
          default:
            mask = 102;
            break;
        }
        chars[index] = (char)(chars[index] ^ (blockKey ^ mask));
        index++;
      }
      while (index < chars.length);
      strings[count++] = new String(chars).intern();
      if ((position += chunkLength) < packedLength) {
        chunkLength = packed.charAt(position);
        continue;
      }
      if (lastBlock) {
        break;
      }
      packed = "";
      packedLength = "".length();
      chunkLength = '\u0006';
      position = -1;
      blockKey = 33;
      lastBlock = true;
    }
    encodedStrings = strings;
    decodedStrings = new String[11];
  }

  ConfirmDialogPanel(
    @NotNull SignalTarget target,
    long traceId,
    @NotNull PresentationFormatter host
  ) {
    super(traceId ^ 0x332a02b0a033L, target);
    long providerKey = traceId ^ 0x41d8c2b025e1L;
    long serviceKey = traceId ^ 0xb57242fd171L;
    try {
      this.host = host;
      Object[] providerArgs = StringTable.packArgs(providerKey);
      Method providerMethod = StringTable.resolveMethod(-3583445664802717247L, traceId);
      Object provider;
      try {
        provider = providerMethod.invoke(null, providerArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] serviceArgs = StringTable.packArgs(serviceKey);
      Method serviceMethod = StringTable.resolveMethod(-3583371294777842586L, traceId);
      AuthState state;
      try {
        state = (AuthState)serviceMethod.invoke(provider, serviceArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      this.service = state;
    } catch (Throwable ex) {
      throw rethrow(ex);
    }
  }

  @Override
  @NotNull protected JPanel createContentPanel(long traceId) {
    try {
      long panelKey = traceId ^ 0x452591f2aee7L;
      long panelHigh = panelKey >>> 16;
      int panelLow = (int)(panelKey << 48 >>> 48);
      long listenKey = traceId ^ 0x7707bb516006L;
      long listenHigh = listenKey >>> 16;
      int listenLow = (int)(listenKey << 48 >>> 48);
      Object[] panelArgs = StringTable.packArgs(panelHigh, (short)panelLow);
      Method createPanel = StringTable.resolveMethod(-1222442852828213021L, traceId);
      JBPanel panel;
      try {
        panel = (JBPanel)createPanel.invoke(null, panelArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      // Each state change rebuilds the panel content
      SignalTarget accessTarget = (SignalTarget)StringTable.resolveField(-1221658377375287468L, traceId).get(this);
      Object[] accessArgs = StringTable.packArgs(listenHigh, StringTable.resolveField(-1161202036855607513L, traceId).get(null), (short)listenLow,
                                (Consumer<AccessListener>)access -> {
                                  try {
                                    long lambdaKey = 130815962506259L;
                                    long layoutKey = lambdaKey ^ 0x78d3beaf3705L;
                                    Object[] layoutArgs = StringTable.packArgs(layoutKey >>> 16, panel, (short)(int)(layoutKey << 48 >>> 48));
                                    Method relayout = StringTable.resolveMethod(-1735263170709886368L, lambdaKey);
                                    try {
                                      relayout.invoke(this, layoutArgs);
                                    } catch (InvocationTargetException ex) {
                                      throw ex.getTargetException();
                                    }
                                  } catch (Throwable ex) {
                                    throw rethrow(ex);
                                  }
                                });
      Method subscribeAccess = StringTable.resolveMethod(-1154559100703106050L, traceId);
      try {
        subscribeAccess.invoke(accessTarget, accessArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      SignalTarget applicationTarget = (SignalTarget)StringTable.resolveField(-1221658377375287468L, traceId).get(this);
      Object[] applicationArgs = StringTable.packArgs(listenHigh, StringTable.resolveField(-1159269507555159941L, traceId).get(null), (short)listenLow,
                                     (Consumer<ClientApplication>)application -> {
                                       try {
                                         long lambdaKey = 66256357696031L;
                                         long layoutKey = lambdaKey ^ 0x3268cafcf109L;
                                         Object[] layoutArgs = StringTable.packArgs(layoutKey >>> 16, panel, (short)(int)(layoutKey << 48 >>> 48));
                                         Method relayout = StringTable.resolveMethod(2443011398978448492L, lambdaKey);
                                         try {
                                           relayout.invoke(this, layoutArgs);
                                         } catch (InvocationTargetException ex) {
                                           throw ex.getTargetException();
                                         }
                                       } catch (Throwable ex) {
                                         throw rethrow(ex);
                                       }
                                     });
      Method subscribeApplication = StringTable.resolveMethod(-1154559100703106050L, traceId);
      try {
        subscribeApplication.invoke(applicationTarget, applicationArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      SignalTarget confirmTarget = (SignalTarget)StringTable.resolveField(-1221658377375287468L, traceId).get(this);
      Object[] confirmArgs = StringTable.packArgs(listenHigh, StringTable.resolveField(-1264606320101362997L, traceId).get(null), (short)listenLow,
                                 (Consumer<Boolean>)confirmed -> {
                                   try {
                                     long lambdaKey = 85749042076018L;
                                     long layoutKey = lambdaKey ^ 0x43d749678a64L;
                                     Object[] layoutArgs = StringTable.packArgs(layoutKey >>> 16, panel, (short)(int)(layoutKey << 48 >>> 48));
                                     Method relayout = StringTable.resolveMethod(6524062555244877569L, lambdaKey);
                                     try {
                                       relayout.invoke(this, layoutArgs);
                                     } catch (InvocationTargetException ex) {
                                       throw ex.getTargetException();
                                     }
                                   } catch (Throwable ex) {
                                     throw rethrow(ex);
                                   }
                                 });
      Method subscribeConfirm = StringTable.resolveMethod(-1154559100703106050L, traceId);
      try {
        subscribeConfirm.invoke(confirmTarget, confirmArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      return panel;
    } catch (Throwable ex) {
      throw rethrow(ex);
    }
  }

  private void layoutPanel(long traceId, @NotNull JPanel panel, short severity) {
    try {
      long key = traceId << 16 | (long)severity << 48 >>> 48;
      long readKey = key ^ 0x4c6d9657982L;
      long readHigh = readKey >>> 16;
      int readLow = (int)(readKey << 48 >>> 48);
      long holderKey = key ^ 0x477c122e356L;
      long builderKey = key ^ 0x166d8fea6901L;
      long sourceKey = key ^ 0x58efb41f5ac8L;
      long fontKey = key ^ 0x2332b1f16ffL;
      long fontHigh = fontKey >>> 16;
      int fontLow = (int)(fontKey << 48 >>> 48);
      long firstStepKey = key ^ 0x6cf17f9c5b91L;
      long secondStepKey = key ^ 0x14ee8c839525L;
      long buildKey = key ^ 0x583343a7820cL;
      long dismissLabelKey = key ^ 0x4816d8bcdcc2L;
      long buttonKey = key ^ 0x37ddacc81a09L;
      long confirmLabelKey = key ^ 0x3995f9e99f8dL;
      long confirmLabelHigh = confirmLabelKey >>> 16;
      int confirmLabelLow = (int)(confirmLabelKey << 48 >>> 48);
      boolean enabled = FeatureFlags.isEnabled();
      Object accessValue = panel;
      if (enabled) {
        SignalTarget accessTarget = (SignalTarget)StringTable.resolveField(-3346312041737664048L, key).get(this);
        Object[] accessArgs = StringTable.packArgs(readHigh, StringTable.resolveField(-3357756613133479517L, key).get(null), (short)readLow);
        Method readAccess = StringTable.resolveMethod(-3354124792997449759L, key);
        try {
          accessValue = readAccess.invoke(accessTarget, accessArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      AccessListener listener = (AccessListener)accessValue;
      SignalTarget applicationTarget = (SignalTarget)StringTable.resolveField(-3346312041737664048L, key).get(this);
      Object[] applicationArgs = StringTable.packArgs(readHigh, StringTable.resolveField(-3355959872820826369L, key).get(null), (short)readLow);
      Method readApplication = StringTable.resolveMethod(-3354124792997449759L, key);
      Object applicationValue;
      try {
        applicationValue = readApplication.invoke(applicationTarget, applicationArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      ClientApplication app = (ClientApplication)applicationValue;
      SignalTarget confirmTarget = (SignalTarget)StringTable.resolveField(-3346312041737664048L, key).get(this);
      Object[] confirmArgs = StringTable.packArgs(readHigh, StringTable.resolveField(-3389106602390598577L, key).get(null), (short)readLow);
      Method readConfirm = StringTable.resolveMethod(-3354124792997449759L, key);
      Object confirmValue;
      try {
        confirmValue = readConfirm.invoke(confirmTarget, confirmArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Boolean showConfirm = (Boolean)confirmValue;
      Object[] holderArgs = StringTable.packArgs(holderKey);
      Method readHolder = StringTable.resolveMethod(-3357713853186210924L, key);
      Object holderValue;
      try {
        holderValue = readHolder.invoke(listener, holderArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      NotificationHolder holder = (NotificationHolder)holderValue;
      if (enabled) {
        if (holder == null) {
          return;
        }
        panel.removeAll();
      }

      GroupLayout groupLayout = new GroupLayout(panel);
      panel.setLayout(groupLayout);
      GroupLayout.ParallelGroup leadingGroup = groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING);
      GroupLayout.SequentialGroup verticalGroup = groupLayout.createSequentialGroup();
      groupLayout.setHorizontalGroup(leadingGroup);
      groupLayout.setVerticalGroup(verticalGroup);
      CardContentBuilder builder =
        new CardContentBuilder((PresentationFormatter)StringTable.resolveField(-3395484648662939024L, key).get(this), builderKey);
      Object[] sourceArgs = StringTable.packArgs(sourceKey, app);
      Method withSource = StringTable.resolveMethod(-3452860597001787063L, key);
      Object sourceStep;
      try {
        sourceStep = withSource.invoke(builder, sourceArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] fontArgs = StringTable.packArgs(fontHigh, JBFont.regular().biggerOn(7.0F), (short)fontLow);
      Method withFont = StringTable.resolveMethod(-3395407211270654676L, key);
      Object fontStep;
      try {
        fontStep = withFont.invoke(sourceStep, fontArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] firstArgs = StringTable.packArgs(firstStepKey);
      Method firstStep = StringTable.resolveMethod(-3395331191357004201L, key);
      Object firstResult;
      try {
        firstResult = firstStep.invoke(fontStep, firstArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] secondArgs = StringTable.packArgs(secondStepKey);
      Method secondStep = StringTable.resolveMethod(-3395240385595594436L, key);
      Object secondResult;
      try {
        secondResult = secondStep.invoke(firstResult, secondArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object[] buildArgs = StringTable.packArgs(buildKey, holder, true);
      Method build = StringTable.resolveMethod(-3452965027992290343L, key);
      JComponent content;
      try {
        content = (JComponent)build.invoke(secondResult, buildArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      leadingGroup.addComponent(content);
      verticalGroup.addComponent(content).addGap(JBUI.scale(18));
      boolean showButtons = enabled;
      if (severity < 0) {
        if (!enabled) {
          return;
        }
        showButtons = showConfirm;
      }
      if (showButtons) {
        Object dismissTexts = StringTable.resolveField(-3394715221697992797L, key).get(this);
        Object[] dismissLabelArgs = StringTable.packArgs(dismissLabelKey, app);
        Method readDismissLabel = StringTable.resolveMethod(-3371746709032498756L, key);
        Object dismissLabel;
        try {
          dismissLabel = readDismissLabel.invoke(dismissTexts, dismissLabelArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        Object[] dismissButtonArgs = StringTable.packArgs(dismissLabel, buttonKey);
        Method createDismissButton = StringTable.resolveMethod(-3445621222994064286L, key);
        JButton dismissButton;
        try {
          dismissButton = (JButton)createDismissButton.invoke(this, dismissButtonArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        dismissButton.addActionListener(event -> {
          try {
            long listenerKey = 62899341261088L;
            long dismissKey = listenerKey ^ 0x1ae1b9662d5bL;
            long dismissHigh = dismissKey >>> 16;
            int dismissLow = (int)(dismissKey << 48 >>> 48);
            SignalTarget dismissTarget = (SignalTarget)StringTable.resolveField(8915356996265305062L, listenerKey).get(this);
            Object[] dismissArgs = StringTable.packArgs(dismissHigh, (short)dismissLow);
            Method dismiss = StringTable.resolveMethod(8851756683589871895L, listenerKey);
            try {
              dismiss.invoke(dismissTarget, dismissArgs);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          } catch (Throwable ex) {
            throw rethrow(ex);
          }
        });
        Object confirmTexts = StringTable.resolveField(-3394715221697992797L, key).get(this);
        Object[] confirmLabelArgs = StringTable.packArgs(app, confirmLabelHigh, (short)confirmLabelLow);
        Method readConfirmLabel = StringTable.resolveMethod(-3371613449660298221L, key);
        Object confirmLabel;
        try {
          confirmLabel = readConfirmLabel.invoke(confirmTexts, confirmLabelArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        Object[] confirmButtonArgs = StringTable.packArgs(confirmLabel, buttonKey);
        Method createConfirmButton = StringTable.resolveMethod(-3445621222994064286L, key);
        JButton confirmButton;
        try {
          confirmButton = (JButton)createConfirmButton.invoke(this, confirmButtonArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        confirmButton.addActionListener(event -> {
          try {
            long listenerKey = 51342358245307L;
            Object[] confirmationArgs = StringTable.packArgs(listenerKey ^ 0x53fb1a976addL, app);
            Method confirm = StringTable.resolveMethod(7801124380841115883L, listenerKey);
            try {
              confirm.invoke(this, confirmationArgs);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          } catch (Throwable ex) {
            throw rethrow(ex);
          }
        });
        leadingGroup.addGroup(
          groupLayout.createSequentialGroup()
            .addComponent(dismissButton)
            .addGap(JBUI.scale(16))
            .addComponent(confirmButton)
        );
        verticalGroup.addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(dismissButton).addComponent(confirmButton));
      }
      panel.revalidate();
      panel.repaint();
    } catch (Throwable ex) {
      throw rethrow(ex);
    }
  }

  private void showConfirmation(long traceId, @Nullable ClientApplication app) {
    try {
      long removeAnchor = 0x77a598a2aff2L ^ traceId;
      long removeHigh = removeAnchor >>> 16;
      int removeLow = (int)(removeAnchor << 48 >>> 48);
      long notifyAnchor = 0xc347e5767e5L ^ traceId;
      long dismissAnchor = 0x60cb846972L ^ traceId;
      long dismissHigh = dismissAnchor >>> 16;
      int dismissLow = (int)(dismissAnchor << 48 >>> 48);
      long titleAnchor = 0x6c9d1c8aad20L ^ traceId;
      long promptAnchor = 0x31b481ee8949L ^ traceId;
      long confirmAnchor = 0x4af6b82e49fdL ^ traceId;
      long confirmHigh = confirmAnchor >>> 16;
      int confirmLow = (int)(confirmAnchor << 48 >>> 48);
      long actionAnchor = 0x1703d655175L ^ traceId;
      long cancelAnchor = 0x2ca1508add4bL ^ traceId;
      long cancelHigh = cancelAnchor >>> 16;
      int cancelLow = (int)(cancelAnchor << 48 >>> 48);
      boolean useUnifiedAuth = FeatureFlags.isEnabled();
      SignalTarget titleTarget = (SignalTarget)StringTable.resolveField(576444870409494432L, traceId).get(this);
      Object[] applicationTitleArgs = StringTable.packArgs(removeHigh, StringTable.resolveField(575517045849284318L, traceId).get(null), (short)removeLow);
      Method readApplicationTitle = StringTable.resolveMethod(505443462909901201L, traceId);
      Object applicationTitleValue;
      try {
        applicationTitleValue = readApplicationTitle.invoke(titleTarget, applicationTitleArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      String applicationTitle = (String)applicationTitleValue;
      boolean hasApp = useUnifiedAuth;
      Object emailTexts = StringTable.resolveField(474002892950581715L, traceId).get(this);
      Object[] emailArgs = StringTable.packArgs(app, notifyAnchor);
      Method readEmail = StringTable.resolveMethod(473917356905768720L, traceId);
      String emailBody;
      try {
        emailBody = (String)readEmail.invoke(emailTexts, emailArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object messageTexts = StringTable.resolveField(474002892950581715L, traceId).get(this);
      Object[] messageArgs = StringTable.packArgs(dismissHigh, app, (short)dismissLow);
      Method readMessage = StringTable.resolveMethod(472959717767039632L, traceId);
      String messageBody;
      try {
        messageBody = (String)readMessage.invoke(messageTexts, messageArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object titleTexts = StringTable.resolveField(474002892950581715L, traceId).get(this);
      Object[] dialogTitleArgs = StringTable.packArgs(titleAnchor, app);
      Method readDialogTitle = StringTable.resolveMethod(524029408279031905L, traceId);
      String dialogTitle;
      try {
        dialogTitle = (String)readDialogTitle.invoke(titleTexts, dialogTitleArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      Object promptTexts = StringTable.resolveField(474002892950581715L, traceId).get(this);
      Object[] promptArgs = StringTable.packArgs(app, promptAnchor, applicationTitle);
      Method readPrompt = StringTable.resolveMethod(523057709725558298L, traceId);
      String prompt;
      try {
        prompt = (String)readPrompt.invoke(promptTexts, promptArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
      MessageDialogBuilder.YesNo dialogBuilder = MessageDialogBuilder.yesNo(dialogTitle, prompt);
      String yesText = emailBody;
      if (hasApp && yesText == null) {
        Object confirmTexts = StringTable.resolveField(474002892950581715L, traceId).get(this);
        Object[] confirmArgs = StringTable.packArgs(app, confirmHigh, (short)confirmLow);
        Method readConfirm = StringTable.resolveMethod(524084472721070691L, traceId);
        try {
          yesText = (String)readConfirm.invoke(confirmTexts, confirmArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      MessageDialogBuilder.YesNo withYes = dialogBuilder.yesText(yesText);
      String noText = messageBody;
      if (hasApp && noText == null) {
        Object[] cancelTextArgs = StringTable.packArgs(actionAnchor,
                                      decodeString3(-160560750 - -(char) -6376, -160560750 - -(char) -17903, (int)traceId),
                                      new Object[0]);
        Method readCancelText = StringTable.resolveMethod(289844925326295712L, traceId);
        try {
          noText = (String)readCancelText.invoke(null, cancelTextArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      MessageDialogBuilder.YesNo finalBuilder = withYes.noText(noText);
      if (traceId > 0L && finalBuilder.ask(this)) {
        SignalTarget actionTarget = (SignalTarget)StringTable.resolveField(576444870409494432L, traceId).get(this);
        Object[] actionArgs = StringTable.packArgs(cancelHigh, (short)cancelLow);
        Method runAction = StringTable.resolveMethod(472910475647909494L, traceId);
        try {
          runAction.invoke(actionTarget, actionArgs);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
    } catch (Throwable ex) {
      throw rethrow(ex);
    }
  }

  private static String decodeString3(int id, int seed, int salt) {
    int slot = (id ^ salt ^ 0xfffff5cc) & 0xffff;
    if (decodedStrings[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0: shift = 151; break;
        case 1: shift = 216; break;
        case 2: shift = 59; break;
        case 3: shift = 124; break;
        case 4: shift = 136; break;
        case 5: shift = 2; break;
        case 6: shift = 184; break;
        case 7: shift = 67; break;
        case 8: shift = 152; break;
        case 9: shift = 77; break;
        case 10: shift = 142; break;
        case 11: shift = 166; break;
        case 12: shift = 53; break;
        case 13: shift = 99; break;
        case 14: shift = 49; break;
        case 15: shift = 245; break;
        case 16: shift = 1; break;
        case 17: shift = 55; break;
        case 18: shift = 198; break;
        case 19: shift = 218; break;
        case 20: shift = 120; break;
        case 21: shift = 177; break;
        case 22: shift = 235; break;
        case 23: shift = 133; break;
        case 24: shift = 82; break;
        case 25: shift = 161; break;
        case 26: shift = 205; break;
        case 27: shift = 154; break;
        case 28: shift = 169; break;
        case 29: shift = 26; break;
        case 30: shift = 25; break;
        case 31: shift = 211; break;
        case 32: shift = 209; break;
        case 33: shift = 185; break;
        case 34: shift = 40; break;
        case 35: shift = 150; break;
        case 36: shift = 107; break;
        case 37: shift = 197; break;
        case 38: shift = 61; break;
        case 39: shift = 200; break;
        case 40: shift = 247; break;
        case 41: shift = 111; break;
        case 42: shift = 159; break;
        case 43: shift = 23; break;
        case 44: shift = 105; break;
        case 45: shift = 17; break;
        case 46: shift = 0; break;
        case 47: shift = 78; break;
        case 48: shift = 141; break;
        case 49: shift = 58; break;
        case 50: shift = 203; break;
        case 51: shift = 86; break;
        case 52: shift = 72; break;
        case 53: shift = 51; break;
        case 54: shift = 144; break;
        case 55: shift = 75; break;
        case 56: shift = 125; break;
        case 57: shift = 87; break;
        case 58: shift = 165; break;
        case 59: shift = 69; break;
        case 60: shift = 90; break;
        case 61: shift = 95; break;
        case 62: shift = 70; break;
        case 63: shift = 143; break;
        case 64: shift = 191; break;
        case 65: shift = 156; break;
        case 66: shift = 182; break;
        case 67: shift = 117; break;
        case 68: shift = 183; break;
        case 69: shift = 223; break;
        case 70: shift = 73; break;
        case 71: shift = 34; break;
        case 72: shift = 60; break;
        case 73: shift = 220; break;
        case 74: shift = 229; break;
        case 75: shift = 3; break;
        case 76: shift = 102; break;
        case 77: shift = 27; break;
        case 78: shift = 189; break;
        case 79: shift = 241; break;
        case 80: shift = 134; break;
        case 81: shift = 238; break;
        case 82: shift = 227; break;
        case 83: shift = 20; break;
        case 84: shift = 123; break;
        case 85: shift = 254; break;
        case 86: shift = 137; break;
        case 87: shift = 32; break;
        case 88: shift = 36; break;
        case 89: shift = 194; break;
        case 90: shift = 248; break;
        case 91: shift = 13; break;
        case 92: shift = 88; break;
        case 93: shift = 187; break;
        case 94: shift = 35; break;
        case 95: shift = 130; break;
        case 96: shift = 163; break;
        case 97: shift = 122; break;
        case 98: shift = 57; break;
        case 99: shift = 178; break;
        case 100: shift = 81; break;
        case 101: shift = 127; break;
        case 102: shift = 174; break;
        case 103: shift = 195; break;
        case 104: shift = 62; break;
        case 105: shift = 233; break;
        case 106: shift = 210; break;
        case 107: shift = 113; break;
        case 108: shift = 207; break;
        case 109: shift = 118; break;
        case 110: shift = 181; break;
        case 111: shift = 116; break;
        case 112: shift = 110; break;
        case 113: shift = 44; break;
        case 114: shift = 158; break;
        case 115: shift = 7; break;
        case 116: shift = 175; break;
        case 117: shift = 8; break;
        case 118: shift = 76; break;
        case 119: shift = 231; break;
        case 120: shift = 48; break;
        case 121: shift = 199; break;
        case 122: shift = 249; break;
        case 123: shift = 18; break;
        case 124: shift = 68; break;
        case 125: shift = 114; break;
        case 126: shift = 42; break;
        case 127: shift = 19; break;
        case 128: shift = 74; break;
        case 129: shift = 173; break;
        case 130: shift = 208; break;
        case 131: shift = 33; break;
        case 132: shift = 6; break;
        case 133: shift = 119; break;
        case 134: shift = 243; break;
        case 135: shift = 215; break;
        case 136: shift = 255; break;
        case 137: shift = 149; break;
        case 138: shift = 109; break;
        case 139: shift = 188; break;
        case 140: shift = 128; break;
        case 141: shift = 39; break;
        case 142: shift = 101; break;
        case 143: shift = 45; break;
        case 144: shift = 41; break;
        case 145: shift = 232; break;
        case 146: shift = 252; break;
        case 147: shift = 206; break;
        case 148: shift = 250; break;
        case 149: shift = 221; break;
        case 150: shift = 126; break;
        case 151: shift = 251; break;
        case 152: shift = 15; break;
        case 153: shift = 108; break;
        case 154: shift = 14; break;
        case 155: shift = 22; break;
        case 156: shift = 24; break;
        case 157: shift = 253; break;
        case 158: shift = 9; break;
        case 159: shift = 11; break;
        case 160: shift = 242; break;
        case 161: shift = 38; break;
        case 162: shift = 31; break;
        case 163: shift = 29; break;
        case 164: shift = 28; break;
        case 165: shift = 226; break;
        case 166: shift = 180; break;
        case 167: shift = 148; break;
        case 168: shift = 84; break;
        case 169: shift = 46; break;
        case 170: shift = 43; break;
        case 171: shift = 10; break;
        case 172: shift = 225; break;
        case 173: shift = 172; break;
        case 174: shift = 217; break;
        case 175: shift = 97; break;
        case 176: shift = 234; break;
        case 177: shift = 135; break;
        case 178: shift = 94; break;
        case 179: shift = 196; break;
        case 180: shift = 228; break;
        case 181: shift = 237; break;
        case 182: shift = 202; break;
        case 183: shift = 121; break;
        case 184: shift = 96; break;
        case 185: shift = 214; break;
        case 186: shift = 71; break;
        case 187: shift = 168; break;
        case 188: shift = 244; break;
        case 189: shift = 162; break;
        case 190: shift = 37; break;
        case 191: shift = 145; break;
        case 192: shift = 160; break;
        case 193: shift = 47; break;
        case 194: shift = 52; break;
        case 195: shift = 79; break;
        case 196: shift = 204; break;
        case 197: shift = 93; break;
        case 198: shift = 92; break;
        case 199: shift = 139; break;
        case 200: shift = 190; break;
        case 201: shift = 222; break;
        case 202: shift = 240; break;
        case 203: shift = 224; break;
        case 204: shift = 147; break;
        case 205: shift = 132; break;
        case 206: shift = 50; break;
        case 207: shift = 106; break;
        case 208: shift = 179; break;
        case 209: shift = 167; break;
        case 210: shift = 66; break;
        case 211: shift = 104; break;
        case 212: shift = 239; break;
        case 213: shift = 64; break;
        case 214: shift = 100; break;
        case 215: shift = 129; break;
        case 216: shift = 85; break;
        case 217: shift = 146; break;
        case 218: shift = 98; break;
        case 219: shift = 192; break;
        case 220: shift = 4; break;
        case 221: shift = 201; break;
        case 222: shift = 236; break;
        case 223: shift = 186; break;
        case 224: shift = 131; break;
        case 225: shift = 112; break;
        case 226: shift = 5; break;
        case 227: shift = 230; break;
        case 228: shift = 91; break;
        case 229: shift = 155; break;
        case 230: shift = 138; break;
        case 231: shift = 164; break;
        case 232: shift = 246; break;
        case 233: shift = 171; break;
        case 234: shift = 80; break;
        case 235: shift = 89; break;
        case 236: shift = 63; break;
        case 237: shift = 30; break;
        case 238: shift = 219; break;
        case 239: shift = 193; break;
        case 240: shift = 56; break;
        case 241: shift = 176; break;
        case 242: shift = 212; break;
        case 243: shift = 16; break;
        case 244: shift = 65; break;
        case 245: shift = 21; break;
        case 246: shift = 115; break;
        case 247: shift = 153; break;
        case 248: shift = 213; break;
        case 249: shift = 157; break;
        case 250: shift = 54; break;
        case 251: shift = 170; break;
        case 252: shift = 12; break;
        case 253: shift = 103; break;
        case 254: shift = 140; break;
        default: shift = 83; break;
      }
      int mix = seed ^ salt;
      int evenKey = (mix & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mix & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions each use their own rolling key
      for (int index = 0; index < chars.length; index++) {
        char c = chars[index];
        if (index % 2 == 0) {
          chars[index] = (char)(c ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 0xff;
        }
        else {
          chars[index] = (char)(c ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 0xff;
        }
      }
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T)thrown;
  }
}
