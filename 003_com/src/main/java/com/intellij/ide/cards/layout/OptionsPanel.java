/*
 * Builds a settings panel with one checkbox per item. Each checkbox's state is read from a
 * RemoteChannel and written back to it when clicked, and a collapsible details section below is
 * opened and closed by an arrow toggle. The constructor hands the channel a consumer, through a
 * reflectively resolved method. Each call of that consumer clears the panel, rebuilds it through
 * populate, and asks the parent panel to revalidate and repaint. Most calls go through
 * StringTable, which packs arguments and resolves methods and fields from numeric ids plus a long
 * key. The expansion flag, arrowToggle and detailsPane are shared between populate, which creates
 * them, and updateExpansion, which reads them.
 */
package com.intellij.ide.cards.layout;

import com.intellij.icons.AllIcons;
import com.intellij.ide.notifications.bridge.ArrowToggle;
import com.intellij.ide.remote.NamedText;
import com.intellij.ide.remote.RemoteChannel;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.BrowserHyperlinkListener;
import com.intellij.ui.components.JBBox;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.JBUI;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JPanel;

import com.jetbrains.codeWithMe.model.StringTable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Rows are stacked top to bottom in a GridBagLayout, each added with GridBag.nextLine, so the
 * order of add calls is the visual order.
 */
class OptionsPanel extends JBPanel<OptionsPanel> {
  /**
   * Receives revalidate and repaint after every rebuild and expansion change, because this panel's
   * size changes with its rows.
   */
  final CodeWithMeSettingsPanel parentPanel;
  /**
   * Holds whether the details section is expanded, despite its name: it starts false (collapsed)
   * and updateExpansion flips it and shows or hides detailsPane from it.
   */
  private final @NotNull AtomicBoolean encryptedStrings = new AtomicBoolean(false);
  /**
   * Stays null until populate reaches the toggle step, so updateExpansion checks for null before
   * changing its icon.
   */
  private @Nullable ArrowToggle arrowToggle;
  /**
   * Assigned only on the path where every checkbox has been handled and the key is not negative;
   * it is created hidden and shown by updateExpansion.
   */
  private @Nullable JEditorPane detailsPane;

  OptionsPanel(@NotNull CodeWithMeSettingsPanel parentPanel, RemoteChannel remoteChannel, long key) {
    super(new GridBagLayout());
    // Keys are split into a high part and a 16-bit low part for the reflective calls.
    long initKey = key ^ 0x40f92bc3b315L;
    // Example: an initKey of 0x123456789ABC gives a high part of 0x12345678 and a low part of
    // 0x9ABC.
    long initKeyHigh = initKey >>> 16;
    // Shifting left then unsigned right by 48 keeps only the low 16 bits, the same as masking with
    // 0xFFFF; the later cast to short may make the value negative, and updateExpansion shows how
    // the pair is put back together.
    int initKeyLow = (int) (initKey << 48 >>> 48);
    long refreshKey = key ^ 0x662d53772308L;
    long refreshKeyHigh = refreshKey >>> 16;
    int refreshKeyLow = (int) (refreshKey << 48 >>> 48);
    // The null check runs before parentPanel is stored; throwBadArgument throws
    // IllegalArgumentException, and argument number 0 picks its message variant.
    if (remoteChannel == null) {
      throwBadArgument(0);
    }
    this.parentPanel = parentPanel;
    try {
      // Invoked with a null receiver, so the resolved method must be static; it receives this
      // panel between the two key halves.
      Object[] initArgs = StringTable.packArgs(initKeyHigh, this, (short) initKeyLow);
      Method initMethod = StringTable.resolveMethod(2029733500308133325L, key);
      try {
        initMethod.invoke(null, initArgs);
      } catch (InvocationTargetException exception) {
        // Unwrapping the reflective wrapper lets the outer catch rethrow the callee's own
        // exception instead of InvocationTargetException.
        throw exception.getTargetException();
      }
      // Two static field values are read reflectively and passed along with a consumer that
      // rebuilds this panel through refresh each time the channel delivers a new item list and
      // flag.
      Object[] refresherArgs = StringTable.packArgs(refreshKeyHigh, (short) refreshKeyLow,
          StringTable.resolveField(2136118548701719545L, key).get(null),
          StringTable.resolveField(2136208144490336735L, key).get(null),
          (Consumer<Pair>) pair -> refresh(remoteChannel, pair));
      Method setRefresher = StringTable.resolveMethod(2030335182573723748L, key);
      try {
        // Invoked on remoteChannel itself, so this registration is an instance call on the
        // channel; the constructor ends once it returns.
        setRefresher.invoke(remoteChannel, refresherArgs);
        return;
      } catch (InvocationTargetException exception) {
        throw exception.getTargetException();
      }
    } catch (Throwable thrown) {
      // Checked exceptions from reflection or from the callees leave the constructor unchanged but
      // undeclared.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Adds this panel's rows: an optional leading panel, one checkbox per item, then a title row
   * with an arrow toggle and a details row. The sign of key and FeatureFlags.isFallback decide
   * which branches run. It only adds components, so callers clear the panel first, as refresh does
   * with removeAll.
   */
  private void populate(@NotNull RemoteChannel remoteChannel, List<NamedText> checkBoxes, boolean isIdleExpanded, long key) {
    try {
      // Each derived key is key XORed with its own constant; some are passed whole and others
      // split into a high part and a 16-bit low part.
      long panelKey = key ^ 0x52ee3439e292L;
      long attachKey = key ^ 0x30bddc8f00e4L;
      long attachKeyHigh = attachKey >>> 16;
      int attachKeyLow = (int) (attachKey << 48 >>> 48);
      long checkBoxKey = key ^ 0x532b11872e3eL;
      long valueKey = key ^ 0x132636310b42L;
      long valueKeyHigh = valueKey >>> 16;
      int valueKeyLow = (int) (valueKey << 48 >>> 48);
      long textKey = key ^ 0x77c2ad6e809aL;
      long paneKey = key ^ 0x4907158269fdL;
      long toggleKey = key ^ 0x1e1abc8042cfL;
      // When this flag is set, the leading panel and the empty-list step are skipped. The loop
      // then builds only the checkbox at firstIndex, without adding it, before jumping to the
      // title step.
      boolean alternate = FeatureFlags.isFallback();
      if (remoteChannel == null) {
        throwBadArgument(1);
      }
      // Rows default to the top-left anchor with horizontal fill and weightx 1, so every row
      // stretches across the panel width.
      GridBag bag = new GridBag().setDefaultAnchor(GridBagConstraints.NORTHWEST).setDefaultWeightX(1.0).setDefaultFill(GridBagConstraints.HORIZONTAL);

      // firstIndex first acts as a flag for adding the leading panel, then as a flag for an empty
      // list, and finally as the loop's start index.
      int firstIndex = isIdleExpanded ? 1 : 0;
      // The leading panel is added only for a non-negative key with the flag off; afterwards
      // firstIndex becomes 1 exactly when there are no items.
      if (key >= 0L && !alternate) {
        if (firstIndex != 0) {
          // The panel factory is invoked on an object read from a field of this panel; its result
          // gets a 20-pixel bottom inset to separate it from the rows below.
          Object owner = StringTable.resolveField(-2903466460099850817L, key).get(this);
          Object[] panelArgs = StringTable.packArgs(panelKey);
          Method createPanel = StringTable.resolveMethod(-2903665073083514569L, key);
          JPanel panel;
          try {
            panel = (JPanel) createPanel.invoke(owner, panelArgs);
          } catch (InvocationTargetException exception) {
            throw exception.getTargetException();
          }
          add(panel, bag.nextLine().insetBottom(20));
        }
        // Example: with isIdleExpanded true and an empty list, the leading panel is added and
        // firstIndex becomes 1, so the next block takes its early-return path.
        firstIndex = checkBoxes.isEmpty() ? 1 : 0;
      }

      // A nonzero firstIndex here ends populate early. A value read from the owner object is
      // passed to attach on the owner, and no checkboxes, title, toggle or details rows are built.
      if (!alternate) {
        if (firstIndex != 0) {
          // Both owner and source come from the same field of this panel; the attach argument is a
          // field read from that object.
          Object owner = StringTable.resolveField(-2903466460099850817L, key).get(this);
          Object source = StringTable.resolveField(-2903466460099850817L, key).get(this);
          Object[] attachArgs = StringTable.packArgs(StringTable.resolveField(-2903581092357361597L, key).get(source),
              attachKeyHigh, (short) attachKeyLow);
          Method attach = StringTable.resolveMethod(-2915584546830948036L, key);
          try {
            attach.invoke(owner, attachArgs);
            return;
          } catch (InvocationTargetException exception) {
            throw exception.getTargetException();
          }
        }
        // Resetting to zero makes the loop start at the first item.
        firstIndex = 0;
      }

      // Each pass handles one item and continues to the next. The loop ends by break, with
      // paneText and paneTextKey set for the title pane built after it.
      int index = firstIndex;
      Object paneText;
      long paneTextKey;
      while (true) {
        if (index < checkBoxes.size()) {
          NamedText checkBoxText = checkBoxes.get(index);
          Object[] textArgs = StringTable.packNoArgs();
          // Reads the checkbox label from the item through a no-argument method.
          Method readText = StringTable.resolveMethod(-2902843375530504792L, key);
          Object text;
          try {
            text = readText.invoke(checkBoxText, textArgs);
          } catch (InvocationTargetException exception) {
            throw exception.getTargetException();
          }
          Object[] checkBoxArgs = StringTable.packArgs(checkBoxKey, text);
          // Invoked statically to create the checkbox from checkBoxKey and the label.
          Method createCheckBox = StringTable.resolveMethod(-3013265455408643663L, key);
          JCheckBox created;
          try {
            created = (JCheckBox) createCheckBox.invoke(null, checkBoxArgs);
          } catch (InvocationTargetException exception) {
            throw exception.getTargetException();
          }
          JCheckBox checkBox = created;
          Object[] itemKeyArgs = StringTable.packNoArgs();
          // The item's key is read here to look up its stored value, and onItemToggled reads it
          // the same way to write the value back.
          Method readKey = StringTable.resolveMethod(-2911129333876377903L, key);
          Object itemKey;
          try {
            itemKey = readKey.invoke(checkBoxText, itemKeyArgs);
          } catch (InvocationTargetException exception) {
            throw exception.getTargetException();
          }
          Object[] valueArgs = StringTable.packArgs(valueKeyHigh, (short) valueKeyLow, itemKey);
          Method readValue = StringTable.resolveMethod(-2903228235684222143L, key);
          boolean selected;
          try {
            // The result is unboxed into a boolean, so a null returned by the channel would raise
            // NullPointerException.
            selected = (Boolean) readValue.invoke(remoteChannel, valueArgs);
          } catch (InvocationTargetException exception) {
            throw exception.getTargetException();
          }
          checkBox.setSelected(selected);
          // The listener captures the channel, item and checkbox, so each click writes the
          // checkbox's new state back for that item.
          checkBox.addActionListener(actionEvent -> onItemToggled(remoteChannel, checkBoxText, checkBox, actionEvent));
          // The row is advanced before deciding whether the checkbox is added, so the returned
          // constraints are what gets used.
          GridBag constraints = bag.nextLine();
          // With a negative key the loop stops after the first item, and those constraints are
          // passed on as the title pane text with paneKey.
          if (key < 0L) {
            paneText = constraints;
            paneTextKey = paneKey;
            break;
          }
          if (!alternate) {
            if (key > 0L) {
              GridBag placement = constraints;
              // Every row but the last gets a 4-pixel bottom inset. Example: with three items,
              // rows 0 and 1 get it and row 2 does not.
              if (index != checkBoxes.size() - 1) {
                placement = placement.insetBottom(4);
              }
              add(checkBox, placement);
            }
            // Only the first checkbox is passed to attach on the owner object, with the same
            // attach key as the empty-list path.
            if (index == 0) {
              Object owner = StringTable.resolveField(-2903466460099850817L, key).get(this);
              Object[] attachArgs = StringTable.packArgs(checkBox, attachKeyHigh, (short) attachKeyLow);
              Method attach = StringTable.resolveMethod(-2915584546830948036L, key);
              try {
                attach.invoke(owner, attachArgs);
              } catch (InvocationTargetException exception) {
                throw exception.getTargetException();
              }
            }
            index++;
            continue;
          }
        } else {
          // Reached once every item has been handled; with a negative key the loop exits here,
          // taking this panel as the text and textKey as the key.
          paneText = this;
          paneTextKey = textKey;
          if (key < 0L) {
            break;
          }
          // Builds the details text with a static message method, passing textKey, a string from
          // wrapIllegalArgumentText and an empty varargs array.
          Object[] detailsTextArgs = StringTable.packArgs(textKey,
              wrapIllegalArgumentText(-1717934490 - -22080, -1717934490 - -13950, (int) key), new Object[0]);
          Method message = StringTable.resolveMethod(-3032388343879052465L, key);
          Object detailsText;
          try {
            detailsText = message.invoke(null, detailsTextArgs);
          } catch (InvocationTargetException exception) {
            throw exception.getTargetException();
          }
          // The details pane is created with the standard label font.
          Object[] paneArgs = StringTable.packArgs(paneKey, detailsText, JBUI.Fonts.label());
          Method createPane = StringTable.resolveMethod(-2903133847280897185L, key);
          Object createdPane;
          try {
            createdPane = createPane.invoke(null, paneArgs);
          } catch (InvocationTargetException exception) {
            throw exception.getTargetException();
          }
          detailsPane = (JEditorPane) createdPane;
          // Links in the details pane open in the browser, and the pane starts hidden so the
          // section begins collapsed, matching the flag's initial false.
          detailsPane.addHyperlinkListener(new BrowserHyperlinkListener());
          detailsPane.setVisible(false);
          // Invokes a method with false on an object read from a field of this panel.
          Object resetTarget = StringTable.resolveField(-2902642338133989728L, key).get(this);
          Object[] resetArgs = StringTable.packArgs(false);
          Method reset = StringTable.resolveMethod(-3098208247592342109L, key);
          try {
            reset.invoke(resetTarget, resetArgs);
          } catch (InvocationTargetException exception) {
            throw exception.getTargetException();
          }
        }
        // Reached after the details pane is built, or directly from the loop when the fallback
        // flag is set; the title text comes from the same static message method.
        Object[] titleTextArgs = StringTable.packArgs(textKey,
            wrapIllegalArgumentText(-1717934490 - -22081, 1717934490 - (char) -26669, (int) key), new Object[0]);
        Method message = StringTable.resolveMethod(-3032388343879052465L, key);
        try {
          paneText = message.invoke(null, titleTextArgs);
        } catch (InvocationTargetException exception) {
          throw exception.getTargetException();
        }
        paneTextKey = paneKey;
        break;
      }

      // paneText and paneTextKey depend on which loop exit was taken; on the negative-key paths
      // they are not message text.
      Object[] titleArgs = StringTable.packArgs(paneTextKey, paneText, JBUI.Fonts.label());
      Method createTitle = StringTable.resolveMethod(-2903133847280897185L, key);
      JEditorPane createdTitle;
      try {
        createdTitle = (JEditorPane) createTitle.invoke(null, titleArgs);
      } catch (InvocationTargetException exception) {
        throw exception.getTargetException();
      }
      JEditorPane sharingTitle = createdTitle;
      // Title links go to a LinkHandler bound to this panel, and the small font sets the title
      // apart from the checkbox labels.
      sharingTitle.addHyperlinkListener(new LinkHandler(this));
      sharingTitle.setFont(JBUI.Fonts.smallFont());

      // The toggle starts with the right-pointing arrow to show the collapsed state, and its
      // callback is toggleDetails.
      Object[] toggleArgs = StringTable.packArgs(toggleKey, null, AllIcons.General.ArrowRight,
          (Runnable) this::toggleDetails);
      Method createToggle = StringTable.resolveMethod(-2903309929757520221L, key);
      Object toggle;
      try {
        toggle = createToggle.invoke(null, toggleArgs);
      } catch (InvocationTargetException exception) {
        throw exception.getTargetException();
      }
      arrowToggle = (ArrowToggle) toggle;
      // The arrow sits before the title in a single horizontal row.
      Box detailsTitle = JBBox.createHorizontalBox();
      detailsTitle.add(arrowToggle);
      detailsTitle.add(sharingTitle);

      // The title row gets a 15-pixel top gap and the details row a 10-pixel gap below it.
      add(detailsTitle, bag.nextLine().insetTop(15));
      add(detailsPane, bag.nextLine().insetTop(10));
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Rebuilds the full key from its parts. Example: keyHigh 0x12345678 and keyLow (short) 0x9ABC,
   * which is -25924, give -25924 << 48 >>> 48 = 0x9ABC and a key of 0x123456789ABC.
   */
  private void updateExpansion(long keyHigh, short keyLow) {
    long key = keyHigh << 16 | (long) keyLow << 48 >>> 48;
    boolean alternate = FeatureFlags.isFallback();
    // The flag is flipped only when the fallback flag is off; otherwise it is written back
    // unchanged.
    boolean expanded = encryptedStrings.get();
    if (!alternate) {
      expanded = !expanded;
    }
    encryptedStrings.set(expanded);

    // keyLow is a signed short, so low parts from 0x8000 to 0xFFFF count as negative and pass this
    // check along with zero.
    if (keyLow <= 0 && !alternate && detailsPane != null) {
      detailsPane.setVisible(encryptedStrings.get());
    }

    if (!alternate) {
      // For a positive key, the icon points down when expanded and right when collapsed, and the
      // revalidate target becomes parentPanel.
      Object revalidated = arrowToggle;
      if (key > 0L) {
        if (arrowToggle != null) {
          arrowToggle.setIcon(encryptedStrings.get() ? AllIcons.General.ArrowDown : AllIcons.General.ArrowRight);
        }
        revalidated = parentPanel;
      }
      ((CodeWithMeSettingsPanel) revalidated).revalidate();
    }

    // The parent is repainted on every call, including when the fallback flag is set.
    parentPanel.repaint();
  }

    /**
     * Runs when the arrow toggle is clicked. It splits a fixed key into the high and low parts
     * that updateExpansion expects.
     */
    private void toggleDetails() {
        long key = 68390450814318L;
        long expandKey = key ^ 0x4d95765673e8L;
        updateExpansion(expandKey >>> 16, (short) (int) (expandKey << 48 >>> 48));
    }

  /**
   * Writes one checkbox's current selection back to the channel. The item key is read from the
   * item the same way populate reads it, so the stored value and the displayed value share a key.
   */
  private static void onItemToggled(RemoteChannel remoteChannel, NamedText checkBoxText, JCheckBox checkBox, ActionEvent actionEvent) {
    try {
      long key = 61360371995313L;
      long storeKey = key ^ 0x5d595fc40482L;
      long storeKeyHigh = storeKey >>> 16;
      int storeKeyLow = (int) (storeKey << 48 >>> 48);
      Object[] itemKeyArgs = StringTable.packNoArgs();
      Method readKey = StringTable.resolveMethod(1270485129254662377L, key);
      Object itemKey;
      try {
        itemKey = readKey.invoke(checkBoxText, itemKeyArgs);
      } catch (InvocationTargetException exception) {
        throw exception.getTargetException();
      }
      // This store call orders its arguments differently from the read in populate: item key, high
      // key part, selection, then low key part.
      Object[] storeArgs = StringTable.packArgs(itemKey, storeKeyHigh, checkBox.isSelected(), (short) storeKeyLow);
      Method storeValue = StringTable.resolveMethod(1264987368118411640L, key);
      try {
        storeValue.invoke(remoteChannel, storeArgs);
        return;
      } catch (InvocationTargetException exception) {
        throw exception.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Called through the consumer registered in the constructor. The pair carries the item list and
   * the leading-panel flag.
   */
  private void refresh(RemoteChannel remoteChannel, Pair<List<NamedText>, Boolean> pair) {
    long key = 40552189093206L;
    long populateKey = key ^ 0x2f1a5349b1dfL;
    List<NamedText> checkBoxes = pair.first;
    Boolean isIdleExpanded = pair.second;
    // Clearing first matters because populate only appends, so a rebuild would otherwise duplicate
    // every row.
    removeAll();

    // Boolean.TRUE.equals treats a null second value as false.
    populate(remoteChannel, checkBoxes, Boolean.TRUE.equals(isIdleExpanded), populateKey);

    // After the rows are replaced, the parent must lay out again and repaint to show the new size
    // and content.
    parentPanel.revalidate();
    parentPanel.repaint();
  }

  /**
   * Builds an IllegalArgumentException message from a format string and three arguments, all taken
   * from wrapIllegalArgumentText.
   */
  private static void throwBadArgument(int argNo) {
    long key = 111130523031351L;
    boolean debug = FeatureFlags.isDebug();
    String fmt = wrapIllegalArgumentText(-1755813720 - -(char) -10638, 1755813720 - (char) -15262, (int) key);
    Object[] args = new Object[3];
    args[0] = wrapIllegalArgumentText(-1755813720 - -(char) -10637, -1755813720 - -(char) -3218, (int) key);
    args[1] = wrapIllegalArgumentText(-1755813720 - -(char) -10636, 1755813720 - (char) -14680, (int) key);
    // The third argument is set only when FeatureFlags.isDebug is true; argument number 1 and all
    // other numbers pick different texts, and otherwise the slot stays null.
    if (debug) {
      switch (argNo) {
        case 1:
          args[2] = wrapIllegalArgumentText(-1755813720 - -(char) -10634, -1755813720 - -(char) -14695, (int) key);
          break;
        default:
          args[2] = wrapIllegalArgumentText(-1755813720 - -(char) -10635, -1755682650 + -(char) -5822, (int) key);
      }
    }
    String msg = String.format(fmt, args);
    throw new IllegalArgumentException(msg);
  }



  /**
   * Returns its argument unchanged.
   */
  private static IllegalArgumentException wrapIllegalArgument(IllegalArgumentException param) {
    return param;
  }

  /**
   * Filled once by the static initializer with seven masked texts, which wrapIllegalArgumentText
   * reads.
   */
  private static final String[] encodedTexts;

  /**
   * A lazily filled cache with one slot per masked text; a null slot means that text has not been
   * unmasked yet.
   */
  private static final String[] decodedTexts;

  static {
    String[] strings = new String[7];
    int count = 0;
    String source = "";
    int sourceLength = source.length();
    // The first chunk has a fixed length. Each later chunk's length is read from the character
    // just after the previous chunk.
    int chunkLength = 61;
    int position = -1;
    int mask = 115;
    boolean secondPart = false;
    while (true) {
      // position starts at -1, so the first ++position reads from index 0. Later, ++position steps
      // past the length character. Example: a first chunk spans 0 to 61, the character at 61 gives
      // the next length, and the next chunk starts at 62.
      char[] buff = source.substring(++position, position + chunkLength).toCharArray();
      int pos = 0;
      do {
        int salt;
        // The salt cycles through seven values by position modulo 7 and is XORed with the block's
        // mask, and each character is XORed with the result.
        switch (pos % 7) {
          case 0:
            salt = 34;
            break;
          case 1:
            salt = 16;
            break;
          case 2:
            salt = 103;
            break;
          case 3:
            salt = 28;
            break;
          case 4:
            salt = 122;
            break;
          case 5:
            salt = 68;
            break;
          default:
            salt = 23;
            break;
        }
        buff[pos] = (char) (buff[pos] ^ (mask ^ salt));
        pos++;
      } while (pos < buff.length);
      strings[count++] = new String(buff).intern();
      // Moves past the chunk just read; if the source has more characters, the character there is
      // the next chunk length.
      if ((position += chunkLength) < sourceLength) {
        chunkLength = source.charAt(position);
        continue;
      }
      // Both blocks fill the same strings array, so count keeps increasing across them.
      if (secondPart) {
        break;
      }
      // The second block of texts uses its own chunk length and mask.
      secondPart = true;
      source = "";
      sourceLength = source.length();
      chunkLength = 6;
      position = -1;
      mask = 57;
    }
    // The cache array matches the text table's size, so both arrays share one index.
    encodedTexts = strings;
    decodedTexts = new String[7];
  }

  /**
   * Returns the text at an index derived from index and seed, unmasking it on first use and
   * caching it in decodedTexts.
   */
  private static String wrapIllegalArgumentText(int index, int pool, int seed) {
    // The table index is index XOR seed XOR a constant, cut to 16 bits.
    int idx = (index ^ seed ^ 26722) & 0xFFFF;
    if (decodedTexts[idx] == null) {
      char[] buff = encodedTexts[idx].toCharArray();
      int stage;
      // The low byte of the text's first character selects a stage value from the 256-entry table,
      // and pool XOR seed then supplies the starting keys.
      switch (buff[0] & 255) {
        case 0:
          stage = 111;
          break;
        case 1:
          stage = 35;
          break;
        case 2:
          stage = 223;
          break;
        case 3:
          stage = 212;
          break;
        case 4:
          stage = 228;
          break;
        case 5:
          stage = 165;
          break;
        case 6:
          stage = 174;
          break;
        case 7:
          stage = 98;
          break;
        case 8:
          stage = 113;
          break;
        case 9:
          stage = 88;
          break;
        case 10:
          stage = 234;
          break;
        case 11:
          stage = 162;
          break;
        case 12:
          stage = 239;
          break;
        case 13:
          stage = 252;
          break;
        case 14:
          stage = 160;
          break;
        case 15:
          stage = 81;
          break;
        case 16:
          stage = 202;
          break;
        case 17:
          stage = 195;
          break;
        case 18:
          stage = 14;
          break;
        case 19:
          stage = 53;
          break;
        case 20:
          stage = 30;
          break;
        case 21:
          stage = 253;
          break;
        case 22:
          stage = 102;
          break;
        case 23:
          stage = 108;
          break;
        case 24:
          stage = 176;
          break;
        case 25:
          stage = 2;
          break;
        case 26:
          stage = 86;
          break;
        case 27:
          stage = 13;
          break;
        case 28:
          stage = 38;
          break;
        case 29:
          stage = 238;
          break;
        case 30:
          stage = 64;
          break;
        case 31:
          stage = 197;
          break;
        case 32:
          stage = 42;
          break;
        case 33:
          stage = 28;
          break;
        case 34:
          stage = 12;
          break;
        case 35:
          stage = 112;
          break;
        case 36:
          stage = 56;
          break;
        case 37:
          stage = 232;
          break;
        case 38:
          stage = 27;
          break;
        case 39:
          stage = 16;
          break;
        case 40:
          stage = 168;
          break;
        case 41:
          stage = 134;
          break;
        case 42:
          stage = 142;
          break;
        case 43:
          stage = 85;
          break;
        case 44:
          stage = 82;
          break;
        case 45:
          stage = 11;
          break;
        case 46:
          stage = 147;
          break;
        case 47:
          stage = 76;
          break;
        case 48:
          stage = 216;
          break;
        case 49:
          stage = 236;
          break;
        case 50:
          stage = 182;
          break;
        case 51:
          stage = 121;
          break;
        case 52:
          stage = 70;
          break;
        case 53:
          stage = 157;
          break;
        case 54:
          stage = 248;
          break;
        case 55:
          stage = 69;
          break;
        case 56:
          stage = 57;
          break;
        case 57:
          stage = 194;
          break;
        case 58:
          stage = 65;
          break;
        case 59:
          stage = 148;
          break;
        case 60:
          stage = 87;
          break;
        case 61:
          stage = 181;
          break;
        case 62:
          stage = 172;
          break;
        case 63:
          stage = 225;
          break;
        case 64:
          stage = 100;
          break;
        case 65:
          stage = 37;
          break;
        case 66:
          stage = 132;
          break;
        case 67:
          stage = 191;
          break;
        case 68:
          stage = 255;
          break;
        case 69:
          stage = 171;
          break;
        case 70:
          stage = 144;
          break;
        case 71:
          stage = 1;
          break;
        case 72:
          stage = 33;
          break;
        case 73:
          stage = 21;
          break;
        case 74:
          stage = 199;
          break;
        case 75:
          stage = 34;
          break;
        case 76:
          stage = 75;
          break;
        case 77:
          stage = 3;
          break;
        case 78:
          stage = 90;
          break;
        case 79:
          stage = 240;
          break;
        case 80:
          stage = 231;
          break;
        case 81:
          stage = 29;
          break;
        case 82:
          stage = 47;
          break;
        case 83:
          stage = 97;
          break;
        case 84:
          stage = 103;
          break;
        case 85:
          stage = 40;
          break;
        case 86:
          stage = 50;
          break;
        case 87:
          stage = 110;
          break;
        case 88:
          stage = 99;
          break;
        case 89:
          stage = 83;
          break;
        case 90:
          stage = 177;
          break;
        case 91:
          stage = 230;
          break;
        case 92:
          stage = 135;
          break;
        case 93:
          stage = 74;
          break;
        case 94:
          stage = 77;
          break;
        case 95:
          stage = 198;
          break;
        case 96:
          stage = 186;
          break;
        case 97:
          stage = 161;
          break;
        case 98:
          stage = 207;
          break;
        case 99:
          stage = 126;
          break;
        case 100:
          stage = 209;
          break;
        case 101:
          stage = 208;
          break;
        case 102:
          stage = 152;
          break;
        case 103:
          stage = 193;
          break;
        case 104:
          stage = 114;
          break;
        case 105:
          stage = 122;
          break;
        case 106:
          stage = 78;
          break;
        case 107:
          stage = 106;
          break;
        case 108:
          stage = 130;
          break;
        case 109:
          stage = 59;
          break;
        case 110:
          stage = 8;
          break;
        case 111:
          stage = 52;
          break;
        case 112:
          stage = 251;
          break;
        case 113:
          stage = 178;
          break;
        case 114:
          stage = 19;
          break;
        case 115:
          stage = 10;
          break;
        case 116:
          stage = 167;
          break;
        case 117:
          stage = 233;
          break;
        case 118:
          stage = 141;
          break;
        case 119:
          stage = 254;
          break;
        case 120:
          stage = 0;
          break;
        case 121:
          stage = 45;
          break;
        case 122:
          stage = 71;
          break;
        case 123:
          stage = 188;
          break;
        case 124:
          stage = 55;
          break;
        case 125:
          stage = 128;
          break;
        case 126:
          stage = 127;
          break;
        case 127:
          stage = 190;
          break;
        case 128:
          stage = 158;
          break;
        case 129:
          stage = 80;
          break;
        case 130:
          stage = 243;
          break;
        case 131:
          stage = 89;
          break;
        case 132:
          stage = 173;
          break;
        case 133:
          stage = 9;
          break;
        case 134:
          stage = 166;
          break;
        case 135:
          stage = 143;
          break;
        case 136:
          stage = 120;
          break;
        case 137:
          stage = 46;
          break;
        case 138:
          stage = 227;
          break;
        case 139:
          stage = 150;
          break;
        case 140:
          stage = 79;
          break;
        case 141:
          stage = 247;
          break;
        case 142:
          stage = 5;
          break;
        case 143:
          stage = 15;
          break;
        case 144:
          stage = 118;
          break;
        case 145:
          stage = 95;
          break;
        case 146:
          stage = 169;
          break;
        case 147:
          stage = 237;
          break;
        case 148:
          stage = 205;
          break;
        case 149:
          stage = 31;
          break;
        case 150:
          stage = 136;
          break;
        case 151:
          stage = 189;
          break;
        case 152:
          stage = 219;
          break;
        case 153:
          stage = 18;
          break;
        case 154:
          stage = 215;
          break;
        case 155:
          stage = 92;
          break;
        case 156:
          stage = 170;
          break;
        case 157:
          stage = 104;
          break;
        case 158:
          stage = 204;
          break;
        case 159:
          stage = 6;
          break;
        case 160:
          stage = 93;
          break;
        case 161:
          stage = 214;
          break;
        case 162:
          stage = 226;
          break;
        case 163:
          stage = 66;
          break;
        case 164:
          stage = 218;
          break;
        case 165:
          stage = 217;
          break;
        case 166:
          stage = 201;
          break;
        case 167:
          stage = 84;
          break;
        case 168:
          stage = 32;
          break;
        case 169:
          stage = 210;
          break;
        case 170:
          stage = 73;
          break;
        case 171:
          stage = 17;
          break;
        case 172:
          stage = 138;
          break;
        case 173:
          stage = 44;
          break;
        case 174:
          stage = 39;
          break;
        case 175:
          stage = 61;
          break;
        case 176:
          stage = 151;
          break;
        case 177:
          stage = 125;
          break;
        case 178:
          stage = 131;
          break;
        case 179:
          stage = 109;
          break;
        case 180:
          stage = 229;
          break;
        case 181:
          stage = 180;
          break;
        case 182:
          stage = 246;
          break;
        case 183:
          stage = 145;
          break;
        case 184:
          stage = 241;
          break;
        case 185:
          stage = 137;
          break;
        case 186:
          stage = 94;
          break;
        case 187:
          stage = 63;
          break;
        case 188:
          stage = 58;
          break;
        case 189:
          stage = 43;
          break;
        case 190:
          stage = 115;
          break;
        case 191:
          stage = 51;
          break;
        case 192:
          stage = 153;
          break;
        case 193:
          stage = 20;
          break;
        case 194:
          stage = 96;
          break;
        case 195:
          stage = 179;
          break;
        case 196:
          stage = 23;
          break;
        case 197:
          stage = 105;
          break;
        case 198:
          stage = 129;
          break;
        case 199:
          stage = 192;
          break;
        case 200:
          stage = 119;
          break;
        case 201:
          stage = 196;
          break;
        case 202:
          stage = 244;
          break;
        case 203:
          stage = 36;
          break;
        case 204:
          stage = 156;
          break;
        case 205:
          stage = 67;
          break;
        case 206:
          stage = 140;
          break;
        case 207:
          stage = 24;
          break;
        case 208:
          stage = 133;
          break;
        case 209:
          stage = 25;
          break;
        case 210:
          stage = 26;
          break;
        case 211:
          stage = 206;
          break;
        case 212:
          stage = 124;
          break;
        case 213:
          stage = 164;
          break;
        case 214:
          stage = 41;
          break;
        case 215:
          stage = 250;
          break;
        case 216:
          stage = 235;
          break;
        case 217:
          stage = 159;
          break;
        case 218:
          stage = 139;
          break;
        case 219:
          stage = 117;
          break;
        case 220:
          stage = 4;
          break;
        case 221:
          stage = 184;
          break;
        case 222:
          stage = 211;
          break;
        case 223:
          stage = 187;
          break;
        case 224:
          stage = 242;
          break;
        case 225:
          stage = 22;
          break;
        case 226:
          stage = 146;
          break;
        case 227:
          stage = 123;
          break;
        case 228:
          stage = 163;
          break;
        case 229:
          stage = 72;
          break;
        case 230:
          stage = 213;
          break;
        case 231:
          stage = 249;
          break;
        case 232:
          stage = 155;
          break;
        case 233:
          stage = 48;
          break;
        case 234:
          stage = 185;
          break;
        case 235:
          stage = 222;
          break;
        case 236:
          stage = 54;
          break;
        case 237:
          stage = 101;
          break;
        case 238:
          stage = 60;
          break;
        case 239:
          stage = 221;
          break;
        case 240:
          stage = 62;
          break;
        case 241:
          stage = 116;
          break;
        case 242:
          stage = 91;
          break;
        case 243:
          stage = 200;
          break;
        case 244:
          stage = 203;
          break;
        case 245:
          stage = 107;
          break;
        case 246:
          stage = 224;
          break;
        case 247:
          stage = 245;
          break;
        case 248:
          stage = 220;
          break;
        case 249:
          stage = 183;
          break;
        case 250:
          stage = 154;
          break;
        case 251:
          stage = 68;
          break;
        case 252:
          stage = 149;
          break;
        case 253:
          stage = 175;
          break;
        case 254:
          stage = 7;
          break;
        default:
          stage = 49;
      }
      int mixed = pool ^ seed;
      // Subtraction wraps modulo 256. Example: a low byte of 10 with a stage of 20 gives -10,
      // which becomes 246.
      int low = (mixed & 0xff) - stage;
      if (low < 0) {
        low += 256;
      }
      // The high key uses bits 8 to 15 of pool XOR seed, with the same modulo-256 subtraction.
      int high = ((mixed & 0xFFFF) >>> 8) - stage;
      if (high < 0) {
        high += 256;
      }
      // Even positions use the low key and odd positions use the high key. After each character,
      // its key is rotated right by 3 within a byte and XORed with the character just produced, so
      // each output depends on the ones before it. Example: a key of 1 rotates to 32.
      for (int ik = 0; ik < buff.length; ik++) {
        if (ik % 2 == 0) {
          buff[ik] = (char) (buff[ik] ^ low);
          low = ((low >>> 3 | low << 5) ^ buff[ik]) & 0xff;
        } else {
          buff[ik] = (char) (buff[ik] ^ high);
          high = ((high >>> 3 | high << 5) ^ buff[ik]) & 0xff;
        }
      }
      // Cached and interned, so later calls with the same index return the same string without
      // repeating the work.
      decodedTexts[idx] = new String(buff).intern();
    }
    return decodedTexts[idx];
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // T is erased, so the cast does nothing at run time and the original throwable propagates. The
    // declared return type lets callers write throw sneakyThrow(thrown), so the compiler treats
    // the call as ending the method.
    throw (T) thrown;
  }

}
