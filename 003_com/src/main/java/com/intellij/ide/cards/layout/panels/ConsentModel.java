package com.intellij.ide.cards.layout.panels;

import com.intellij.ui.components.JBPanel;

import java.awt.CardLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.intellij.ide.notifications.bridge.Callback;
import com.intellij.ide.remote.AccessListener;
import com.intellij.ide.remote.ActionContext;
import com.intellij.ide.session.CardKind;

class ConsentModel<T extends JBPanel<?>> extends FeatureFlags<ActionContext> {
  @NotNull private final T cardPanel;
  @NotNull private final JComponent mainComponent;
  @Nullable private final JComponent altComponent;
  @Nullable private final Consumer<AccessListener<CardKind>> selectionListener;
  private final boolean showAltComponent;
  private static final String[] encryptedStrings;
  private static final String[] decryptedStrings;

  static {
    String[] table = new String[17];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    char chunkLength = '\n';
    int offset = -1;
    int seed = 29;
    boolean secondBlock = false;
    // Two blocks of length-prefixed chunks, each unmasked with its own seed.
    while (true) {
      offset++;
      table[count++] = unmaskChunk(data.substring(offset, offset + chunkLength), seed);
      offset += chunkLength;
      if (offset < dataLength) {
        chunkLength = data.charAt(offset);
        continue;
      }
      if (secondBlock) {
        break;
      }
      data = "";
      dataLength = "".length();
      chunkLength = '\u0006';
      offset = -1;
      seed = 7;
      secondBlock = true;
    }
    encryptedStrings = table;
    decryptedStrings = new String[17];
  }

  ConsentModel(@NotNull Callback callback,
               @NotNull ActionContext context,
               @NotNull T cardPanel,
               @NotNull JComponent mainComponent,
               @Nullable JComponent altComponent,
               @Nullable Consumer<AccessListener<CardKind>> selectionListener,
               boolean showAltComponent,
               long key) {
    super(context, key ^ 0x22794aee5a86L);
    this.cardPanel = cardPanel;
    this.mainComponent = mainComponent;
    this.altComponent = altComponent;
    this.selectionListener = selectionListener;
    this.showAltComponent = showAltComponent;
  }

  @NotNull
  JBPanel getCardPanel(long key) {
    return cardPanel;
  }

  @Override
  void buildLayout(long key) {
    long registrationKey = key ^ 0x196af77aa77eL;
    long registrationHigh = registrationKey >>> 16;
    int registrationLow = (int) (registrationKey << 48 >>> 48);
    CardLayout cardLayout = new CardLayout();
    setLayout(cardLayout);

    add(CardKind.MAIN.name(), cardPanel);
    if (showAltComponent) {
      if (mainComponent != cardPanel) {
        add(CardKind.ALTERNATIVE.name(), mainComponent);
      }
      if (altComponent != null) {
        add(decryptString(-615897930 - 8030, -615897930 - -19882, (int) key), altComponent);
      }
    }

    // Switches the visible card whenever the context reports a new state.
    Consumer<AccessListener<CardKind>> stateListener = state -> {
      long lambdaKey = 100175090173966L;
      long checkKey = lambdaKey ^ 0xedeb86ee171L;
      long valueKey = lambdaKey ^ 0x51465dde784eL;
      try {
        Method isUnresolved = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(5367319307732775944L, lambdaKey);
        boolean unresolved;
        try {
          unresolved = (Boolean) isUnresolved.invoke(state, com.jetbrains.codeWithMe.model.StringTable.packArgs(checkKey));
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
        if (unresolved) {
          if (altComponent != null) {
            showCard(this, cardLayout, decryptString(-727045290 - -15463, 727045290 - 4796, (int) lambdaKey),
                altComponent, showAltComponent);
          } else {
            showCard(this, cardLayout, CardKind.MAIN.name(), cardPanel, showAltComponent);
          }
        } else {
          Method getValue = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(5368101896576899212L, lambdaKey);
          CardKind kind;
          try {
            kind = (CardKind) getValue.invoke(state, com.jetbrains.codeWithMe.model.StringTable.packArgs(valueKey));
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          if (kind != null) {
            switch (kind) {
              case MAIN:
                showCard(this, cardLayout, CardKind.MAIN.name(), cardPanel, showAltComponent);
                break;
              case ALTERNATIVE:
                if (mainComponent != cardPanel) {
                  showCard(this, cardLayout, CardKind.ALTERNATIVE.name(), mainComponent, showAltComponent);
                } else {
                  showCard(this, cardLayout, CardKind.MAIN.name(), cardPanel, showAltComponent);
                }
                break;
              default:
                break;
            }
          }
        }
        if (selectionListener == null) {
          return;
        }
        selectionListener.accept(state);
      } catch (Throwable thrown) {
        throw sneakyThrow(thrown);
      }
    };

    try {
      ActionContext context =
          (ActionContext) com.jetbrains.codeWithMe.model.StringTable.resolveField(2914851783484485676L, key).get(this);
      Object[] arguments = com.jetbrains.codeWithMe.model.StringTable.packArgs(registrationHigh,
          com.jetbrains.codeWithMe.model.StringTable.resolveField(2924294133945566921L, key).get(null), (short) registrationLow,
          stateListener);
      Method register = com.jetbrains.codeWithMe.model.StringTable.resolveMethod(2918966909071154310L, key);
      try {
        register.invoke(context, arguments);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Either flips the card layout or replaces the container's content with the given component.
  private static void showCard(@NotNull JComponent container, @NotNull CardLayout layout, @NotNull String name,
                               @NotNull JComponent component, boolean switchCards) {
    if (switchCards) {
      layout.show(container, name);
      return;
    }
    container.removeAll();
    container.add(name, component);
    container.revalidate();
    container.repaint();
  }

  private static String unmaskChunk(String chunk, int seed) {
    char[] chars = chunk.toCharArray();
    int position = 0;
    do {
      int mask;
      switch (position % 7) {
        case 0: mask = 112; break;
        case 1: mask = 67; break;
        case 2: mask = 69; break;
        case 3: mask = 41; break;
        case 4: mask = 30; break;
        case 5: mask = 101; break;
        default: mask = 73; break;
      }
      chars[position] = (char) (chars[position] ^ (seed ^ mask));
      position++;
    } while (position < chars.length);
    return new String(chars).intern();
  }

  private static String decryptString(int index, int seed, int key) {
    int slot = (index ^ key ^ 0x2fb2) & 0xffff;
    if (decryptedStrings[slot] == null) {
      char[] chars = encryptedStrings[slot].toCharArray();
      int mask;
      switch (chars[0] & 0xff) {
        case 0: mask = 141; break;
        case 1: mask = 233; break;
        case 2: mask = 101; break;
        case 3: mask = 156; break;
        case 4: mask = 94; break;
        case 5: mask = 194; break;
        case 6: mask = 180; break;
        case 7: mask = 145; break;
        case 8: mask = 16; break;
        case 9: mask = 241; break;
        case 10: mask = 146; break;
        case 11: mask = 223; break;
        case 12: mask = 164; break;
        case 13: mask = 21; break;
        case 14: mask = 35; break;
        case 15: mask = 176; break;
        case 16: mask = 136; break;
        case 17: mask = 220; break;
        case 18: mask = 196; break;
        case 19: mask = 1; break;
        case 20: mask = 215; break;
        case 21: mask = 127; break;
        case 22: mask = 254; break;
        case 23: mask = 162; break;
        case 24: mask = 172; break;
        case 25: mask = 178; break;
        case 26: mask = 201; break;
        case 27: mask = 34; break;
        case 28: mask = 63; break;
        case 29: mask = 126; break;
        case 30: mask = 89; break;
        case 31: mask = 8; break;
        case 32: mask = 108; break;
        case 33: mask = 125; break;
        case 34: mask = 225; break;
        case 35: mask = 224; break;
        case 36: mask = 130; break;
        case 37: mask = 167; break;
        case 38: mask = 60; break;
        case 39: mask = 138; break;
        case 40: mask = 173; break;
        case 41: mask = 189; break;
        case 42: mask = 171; break;
        case 43: mask = 200; break;
        case 44: mask = 11; break;
        case 45: mask = 143; break;
        case 46: mask = 13; break;
        case 47: mask = 165; break;
        case 48: mask = 250; break;
        case 49: mask = 3; break;
        case 50: mask = 181; break;
        case 51: mask = 232; break;
        case 52: mask = 119; break;
        case 53: mask = 9; break;
        case 54: mask = 142; break;
        case 55: mask = 239; break;
        case 56: mask = 23; break;
        case 57: mask = 65; break;
        case 58: mask = 27; break;
        case 59: mask = 22; break;
        case 60: mask = 158; break;
        case 61: mask = 213; break;
        case 62: mask = 129; break;
        case 63: mask = 184; break;
        case 64: mask = 39; break;
        case 65: mask = 10; break;
        case 66: mask = 40; break;
        case 67: mask = 212; break;
        case 68: mask = 140; break;
        case 69: mask = 79; break;
        case 70: mask = 98; break;
        case 71: mask = 122; break;
        case 72: mask = 55; break;
        case 73: mask = 59; break;
        case 74: mask = 72; break;
        case 75: mask = 112; break;
        case 76: mask = 144; break;
        case 77: mask = 104; break;
        case 78: mask = 41; break;
        case 79: mask = 47; break;
        case 80: mask = 182; break;
        case 81: mask = 221; break;
        case 82: mask = 31; break;
        case 83: mask = 56; break;
        case 84: mask = 197; break;
        case 85: mask = 135; break;
        case 86: mask = 153; break;
        case 87: mask = 4; break;
        case 88: mask = 246; break;
        case 89: mask = 174; break;
        case 90: mask = 53; break;
        case 91: mask = 70; break;
        case 92: mask = 61; break;
        case 93: mask = 195; break;
        case 94: mask = 169; break;
        case 95: mask = 15; break;
        case 96: mask = 131; break;
        case 97: mask = 75; break;
        case 98: mask = 208; break;
        case 99: mask = 91; break;
        case 100: mask = 73; break;
        case 101: mask = 204; break;
        case 102: mask = 74; break;
        case 103: mask = 107; break;
        case 104: mask = 46; break;
        case 105: mask = 68; break;
        case 106: mask = 100; break;
        case 107: mask = 44; break;
        case 108: mask = 80; break;
        case 109: mask = 124; break;
        case 110: mask = 51; break;
        case 111: mask = 114; break;
        case 112: mask = 170; break;
        case 113: mask = 71; break;
        case 114: mask = 7; break;
        case 115: mask = 52; break;
        case 116: mask = 64; break;
        case 117: mask = 17; break;
        case 118: mask = 190; break;
        case 119: mask = 84; break;
        case 120: mask = 62; break;
        case 121: mask = 12; break;
        case 122: mask = 133; break;
        case 123: mask = 36; break;
        case 124: mask = 230; break;
        case 125: mask = 177; break;
        case 126: mask = 123; break;
        case 127: mask = 214; break;
        case 128: mask = 155; break;
        case 129: mask = 0; break;
        case 130: mask = 188; break;
        case 131: mask = 147; break;
        case 132: mask = 45; break;
        case 133: mask = 106; break;
        case 134: mask = 113; break;
        case 135: mask = 154; break;
        case 136: mask = 96; break;
        case 137: mask = 203; break;
        case 138: mask = 117; break;
        case 139: mask = 38; break;
        case 140: mask = 166; break;
        case 141: mask = 87; break;
        case 142: mask = 116; break;
        case 143: mask = 105; break;
        case 144: mask = 115; break;
        case 145: mask = 217; break;
        case 146: mask = 247; break;
        case 147: mask = 218; break;
        case 148: mask = 86; break;
        case 149: mask = 187; break;
        case 150: mask = 148; break;
        case 151: mask = 151; break;
        case 152: mask = 42; break;
        case 153: mask = 245; break;
        case 154: mask = 237; break;
        case 155: mask = 185; break;
        case 156: mask = 168; break;
        case 157: mask = 150; break;
        case 158: mask = 227; break;
        case 159: mask = 132; break;
        case 160: mask = 228; break;
        case 161: mask = 54; break;
        case 162: mask = 219; break;
        case 163: mask = 238; break;
        case 164: mask = 24; break;
        case 165: mask = 193; break;
        case 166: mask = 205; break;
        case 167: mask = 121; break;
        case 168: mask = 29; break;
        case 169: mask = 229; break;
        case 170: mask = 251; break;
        case 171: mask = 191; break;
        case 172: mask = 199; break;
        case 173: mask = 198; break;
        case 174: mask = 202; break;
        case 175: mask = 243; break;
        case 176: mask = 33; break;
        case 177: mask = 102; break;
        case 178: mask = 211; break;
        case 179: mask = 244; break;
        case 180: mask = 183; break;
        case 181: mask = 161; break;
        case 182: mask = 66; break;
        case 183: mask = 32; break;
        case 184: mask = 149; break;
        case 185: mask = 20; break;
        case 186: mask = 159; break;
        case 187: mask = 2; break;
        case 188: mask = 85; break;
        case 189: mask = 6; break;
        case 190: mask = 152; break;
        case 191: mask = 95; break;
        case 192: mask = 192; break;
        case 193: mask = 163; break;
        case 194: mask = 255; break;
        case 195: mask = 37; break;
        case 196: mask = 235; break;
        case 197: mask = 234; break;
        case 198: mask = 231; break;
        case 199: mask = 76; break;
        case 200: mask = 226; break;
        case 201: mask = 14; break;
        case 202: mask = 139; break;
        case 203: mask = 209; break;
        case 204: mask = 120; break;
        case 205: mask = 206; break;
        case 206: mask = 242; break;
        case 207: mask = 216; break;
        case 208: mask = 90; break;
        case 209: mask = 92; break;
        case 210: mask = 50; break;
        case 211: mask = 128; break;
        case 212: mask = 48; break;
        case 213: mask = 248; break;
        case 214: mask = 186; break;
        case 215: mask = 253; break;
        case 216: mask = 160; break;
        case 217: mask = 5; break;
        case 218: mask = 43; break;
        case 219: mask = 157; break;
        case 220: mask = 252; break;
        case 221: mask = 88; break;
        case 222: mask = 110; break;
        case 223: mask = 77; break;
        case 224: mask = 26; break;
        case 225: mask = 82; break;
        case 226: mask = 25; break;
        case 227: mask = 207; break;
        case 228: mask = 30; break;
        case 229: mask = 99; break;
        case 230: mask = 210; break;
        case 231: mask = 103; break;
        case 232: mask = 249; break;
        case 233: mask = 175; break;
        case 234: mask = 118; break;
        case 235: mask = 137; break;
        case 236: mask = 57; break;
        case 237: mask = 19; break;
        case 238: mask = 111; break;
        case 239: mask = 109; break;
        case 240: mask = 58; break;
        case 241: mask = 49; break;
        case 242: mask = 18; break;
        case 243: mask = 83; break;
        case 244: mask = 28; break;
        case 245: mask = 67; break;
        case 246: mask = 222; break;
        case 247: mask = 93; break;
        case 248: mask = 81; break;
        case 249: mask = 69; break;
        case 250: mask = 236; break;
        case 251: mask = 134; break;
        case 252: mask = 97; break;
        case 253: mask = 179; break;
        case 254: mask = 240; break;
        default: mask = 78; break;
      }
      int mixed = seed ^ key;
      int evenMask = (mixed & 0xff) - mask;
      if (evenMask < 0) {
        evenMask += 256;
      }
      int oddMask = ((mixed & 0xffff) >>> 8) - mask;
      if (oddMask < 0) {
        oddMask += 256;
      }
      for (int position = 0; position < chars.length; position++) {
        if (position % 2 == 0) {
          chars[position] = (char) (chars[position] ^ evenMask);
          evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[position]) & 0xff;
        } else {
          chars[position] = (char) (chars[position] ^ oddMask);
          oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[position]) & 0xff;
        }
      }
      decryptedStrings[slot] = new String(chars).intern();
    }
    return decryptedStrings[slot];
  }

  @SuppressWarnings("unchecked")
  private static <X extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws X {
    throw (X) thrown;
  }
}
