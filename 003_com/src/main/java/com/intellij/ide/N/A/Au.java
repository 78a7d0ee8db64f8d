/*
 * A modal dialog built on DialogWrapper whose title, panels, OK and cancel handling and close
 * sequence run through methods and fields that StringTable finds at run time from a numeric id and
 * a long key and that are then invoked reflectively. Each method first derives its own keys from a
 * fixed or passed key by XOR, shifts and masks, then chains several resolved calls, feeding one
 * call's result into the next. OK and accept both pass 0 to a method resolved on this dialog, and
 * cancel passes 1. Every reflective failure is unwrapped and rethrown unchecked through
 * sneakyThrow. Text constants come from two static arrays that decodeString fills lazily.
 */
package com.intellij.ide.N.A;

import com.intellij.ide.N.A.N.G;
import com.intellij.ide.notifications.bridge.ClientContext;
import com.intellij.ide.notifications.bridge.PresentationFormatter;
import com.intellij.ide.notifications.bridge.ResourceLookup;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.ui.components.JBBox;
import com.jetbrains.codeWithMe.model.StringTable;

import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.Border;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Au extends DialogWrapper {
  /**
   * Assigned once, in the four-argument constructor after the title is set; the rest of the class
   * reads instance state through StringTable.resolveField lookups rather than through these names.
   */
  private final G owner;
  private final ClientContext presenter;
  private final PresentationFormatter handler;

  /**
   * Derives two keys from one bridgeKey by XOR with different constants: one becomes the main
   * constructor's key, the other goes to the AN that becomes the handler.
   */
  Au(G owner, ClientContext presenter, long bridgeKey) {
    this(owner, bridgeKey ^ 0x7f06a7eac8aal, presenter,
         new AN(presenter, bridgeKey ^ 0x6e739c8216c4l));
  }

  Au(G owner, long bridgeKey, ClientContext presenter, PresentationFormatter handler) {
    // Passing true uses DialogWrapper's canBeParent form, so this dialog may act as parent to
    // dialogs opened from it.
    super(true);
    // Two keys are derived up front: lk10 for the lookup that supplies the title flag, lk11 for
    // the call that turns an encoded string into the title text.
    long lk10 = bridgeKey ^ 0x4ea9cb5fe0a1L;
    long lk11 = bridgeKey ^ 0x5f218a775e63L;
    try {
      Object[] sourceArgs = StringTable.packArgs(lk10);
      // A static resolved method gives the object whose Boolean method, invoked just below with no
      // arguments, chooses between the two title texts.
      Object source = StringTable.resolveMethod(794045678130726017L, bridgeKey).invoke(null, sourceArgs);
      Object[] flagArgs = StringTable.packNoArgs();
      boolean titleFlag = (Boolean) StringTable.resolveMethod(581929622629756949L, bridgeKey).invoke(source, flagArgs);
      // Both branches pass the same key and an empty varargs array; they differ only in the
      // encoded string index given to decodeString, so the flag selects the text and nothing else.
      Object[] titleArgs = titleFlag
          ? StringTable.packArgs(lk11, decodeString(-1098759810 - -(char) -1752, -1098759810 - -(char) -380, (int) bridgeKey), new Object[0])
          : StringTable.packArgs(lk11, decodeString(-1098759810 - -(char) -1751, 1098759810 - (char) -1569, (int) bridgeKey), new Object[0]);
      setTitle((String) StringTable.resolveMethod(798230311418990006L, bridgeKey).invoke(null, titleArgs));
      this.owner = owner;
      this.presenter = presenter;
      this.handler = handler;
      // Disabling the cancel action here, together with hiding its button in init, leaves the OK
      // path as the only visible way to close.
      getCancelAction().setEnabled(false);
      Object[] initArgs = StringTable.packNoArgs();
      // Runs last so that the final fields above are assigned before this resolved instance method
      // reads state through resolved fields.
      StringTable.resolveMethod(581981660673272044L, bridgeKey).invoke(this, initArgs);
    } catch (InvocationTargetException ex) {
      // The reflective call wraps the callee's exception in InvocationTargetException; rethrowing
      // the target lets callers see the real cause, and sneakyThrow lets a checked cause pass
      // without a throws clause.
      throw sneakyThrow(ex.getTargetException());
    } catch (Throwable ex) {
      throw sneakyThrow(ex);
    }
  }

  @Override
  protected void init() {
    // lk1 keeps the high bits of lk0 (lk0 >>> 16) and lk2 keeps only its low 16 bits (lk0 << 48
    // >>> 48), so one long is split into a long and a short argument; for example lk0 = 0x12345
    // gives lk1 = 0x1 and lk2 = 0x2345.
    long ik = 11294956187662l, lk0 = ik ^ 0x3da8e3e97d9al, lk1 = lk0 >>> 16, lk2 = lk0 << 48 >>> 48;
    try {
      // super.init must run first because it builds the button row; getButton below only finds the
      // cancel button once that row exists.
      super.init();
      Object target = StringTable.resolveField(-978232790288091096l, ik).get(this);
      // this::updateOkButtonText is handed to a method on an object held in an instance field, so
      // that object can call back with a Boolean whenever the OK text has to be recomputed.
      Object[] args = StringTable.packArgs(lk1, StringTable.resolveField(-979437134885718834l, ik).get(null), (short) lk2,
                          (Consumer<Boolean>) this::updateOkButtonText);
      StringTable.resolveMethod(-979985702276200862l, ik).invoke(target, args);
      getButton(getCancelAction()).setVisible(false);
    } catch (InvocationTargetException ex) {
      throw sneakyThrow(ex.getTargetException());
    } catch (Throwable ex) {
      throw sneakyThrow(ex);
    }
  }

  @Override
  public void show() {
    long ik = 24211993169686l, lk0 = ik ^ 0x151c145c940al, lk1 = lk0;
    try {
      // The call is made before super.show because, for a modal dialog, DialogWrapper.show does
      // not return until the dialog closes.
      Object[] args = StringTable.packArgs(lk1, StringTable.resolveField(-8254438882717963183l, ik).get(this));
      StringTable.resolveMethod(-8254883237082723667l, ik).invoke(null, args);
      super.show();
    } catch (InvocationTargetException ex) {
      throw sneakyThrow(ex.getTargetException());
    } catch (Throwable ex) {
      throw sneakyThrow(ex);
    }
  }

  @Nullable
  @Override
  protected Border createContentPaneBorder() {
    // A null border leaves the content pane without the default inset; createSouthPanel puts its
    // own default border on the button area.
    return null;
  }

  @Override
  public void doCancelAction() {
    // Replaces DialogWrapper's default cancel handling: super.doCancelAction is not called, so any
    // closing has to come from the resolved method, which receives 1 here where the OK path passes
    // 0.
    long ik = 36950464422179l, lk0 = ik ^ 0x659fd65c0861l, lk1 = lk0;
    try {
      Object[] args = StringTable.packArgs(lk1, 1);
      StringTable.resolveMethod(7154573940032199599l, ik).invoke(this, args);
    } catch (InvocationTargetException ex) {
      throw sneakyThrow(ex.getTargetException());
    } catch (Throwable ex) {
      throw sneakyThrow(ex);
    }
  }

  @Override
  protected void doOKAction() {
    // super.doOKAction is not called, so whether the dialog closes depends entirely on the
    // resolved method, which receives 0 here.
    long ik = 129554357854608l, lk0 = ik ^ 0x31d0dc68c8d2l, lk1 = lk0;
    try {
      Object[] args = StringTable.packArgs(lk1, 0);
      StringTable.resolveMethod(-6631142152169186532l, ik).invoke(this, args);
    } catch (InvocationTargetException ex) {
      throw sneakyThrow(ex.getTargetException());
    } catch (Throwable ex) {
      throw sneakyThrow(ex);
    }
  }

  @Override
  @NotNull
  protected JPanel createSouthPanel(@NotNull List<? extends JButton> buttons, @NotNull List<? extends JButton> buttons2, boolean including2) {
    long ik = 99107867633428l, lk0 = ik ^ 0x4a9e1428e774l, lk1 = ik ^ 0x749a4f9904a8l;
    try {
      // The lookup value is read once, up front; it decides only whether the loop below may go on,
      // not what is added.
      String s = ResourceLookup.value();
      // The superclass panel is built first so that it can be returned unchanged when the lookup
      // value is null.
      JPanel p = super.createSouthPanel(buttons, buttons2, including2);

      Box messageBox = JBBox.createHorizontalBox();
      Object[] messageArgs = StringTable.packArgs(lk0);
      // The first component of the row comes from a resolved method invoked on this dialog with
      // lk0, followed by a 20-pixel horizontal gap before any buttons.
      messageBox.add((JComponent) StringTable.resolveMethod(-6523667267447397441l, ik).invoke(this, messageArgs));
      messageBox.add(Box.createHorizontalStrut(20));

      Object[] iteratorArgs = StringTable.packNoArgs();
      // The iterator over buttons2 and its two step calls are all resolved methods; a false
      // Boolean from the first step call ends the loop.
      Iterator<?> it = (Iterator<?>) StringTable.resolveMethod(-6451934223747864097l, ik).invoke(buttons2, iteratorArgs);
      while (true) {
        Object[] hasNextArgs = StringTable.packNoArgs();
        if (!(Boolean) StringTable.resolveMethod(-6464765775785233832l, ik).invoke(it, hasNextArgs)) {
          break;
        }
        Object[] nextArgs = StringTable.packNoArgs();
        // without the lookup value the panel is returned as built by the superclass
        if (s == null) {
          // The null check sits inside the loop, so with an empty buttons2 the loop ends without
          // reaching it and the panel is rebuilt even when the lookup value is null.
          return p;
        }
        // Each element is cast to JButton and appended after the gap, so the buttons keep their
        // iteration order to the right of the first component.
        messageBox.add((JButton) StringTable.resolveMethod(-6464564714470204311l, ik).invoke(it, nextArgs));
      }

      // removeAll discards the layout the superclass built; the panel is then filled with a Z made
      // from a resolved G field and lk1, and with the button row, each under a layout constraint
      // produced by decodeString.
      p.removeAll();
      p.add(new Z((G) StringTable.resolveField(-6523800427625287886l, ik).get(this), lk1),
            decodeString(1497212610 + (char) -3842, 1497343680 - (char) -12036, (int) ik));
      p.add(messageBox, decodeString(1497212610 + (char) -3841, 1497343680 - (char) -3390, (int) ik));
      // Because createContentPaneBorder returns null, this default border is the only inset around
      // the rebuilt button area.
      p.setBorder(createDefaultBorder());
      return p;
    } catch (InvocationTargetException ex) {
      throw sneakyThrow(ex.getTargetException());
    } catch (Throwable ex) {
      throw sneakyThrow(ex);
    }
  }

  @Nullable
  @Override
  protected JComponent createCenterPanel() {
    long ik = 16606960468924l;
    try {
      // Three instance fields and a key derived from ik are packed as the arguments of a static
      // resolved method, and its result is cast to JPanel and used as the dialog's center.
      Object[] args = StringTable.packArgs(
          StringTable.resolveField(-4476970372199216230l, ik).get(this), StringTable.resolveField(-4478743456556637957l, ik).get(this),
          StringTable.resolveField(-4479762939276064141l, ik).get(this), ik ^ 0x32ff7682c9c2l);
      return (JPanel) StringTable.resolveMethod(-4479680751013283432l, ik).invoke(null, args);
    } catch (InvocationTargetException ex) {
      throw sneakyThrow(ex.getTargetException());
    } catch (Throwable ex) {
      throw sneakyThrow(ex);
    }
  }

  private JComponent createAgreementPanel(long bridgeKey) {
    // lk0 is split into a high part and a low 16-bit short as in init; lk3, lk4 and lk5 are
    // separate XOR-derived keys, one for each later call.
    long lk0 = bridgeKey ^ 0x1a51dc25eaf4l, lk1 = lk0 >>> 16, lk2 = lk0 << 48 >>> 48, lk3 = bridgeKey ^ 0x6ed1f5aa3d96l, lk4 = bridgeKey ^ 0x7efdb565806cl,
        lk5 = bridgeKey ^ 0x70fdb14434d0l;
    try {
      Object source = StringTable.resolveField(4756509898822551622l, bridgeKey).get(this);
      Object[] createArgs = StringTable.packArgs(lk1, StringTable.resolveField(4757801403864010660l, bridgeKey).get(null), (short) lk2);
      // A method on an instance-field object, given the split key and a static field, returns the
      // D that the next calls configure.
      D sl = (D) StringTable.resolveMethod(4757454676709801111l, bridgeKey).invoke(source, createArgs);
      // this::createAcceptCallback is passed as a Supplier, so a Runnable bound to this dialog is
      // obtained from it whenever the callee needs one.
      Object[] callbackArgs = StringTable.packArgs(lk3, StringTable.resolveField(4757868688476897707l, bridgeKey).get(null),
                                  (Supplier<Runnable>) this::createAcceptCallback);
      StringTable.resolveMethod(4757912818634486889l, bridgeKey).invoke(sl, callbackArgs);
      Object[] layoutArgs = StringTable.packArgs(sl, lk4);
      // A static resolved method builds the returned component from the D and lk4;
      // this::applyLocalSettings is then registered on it as a Runnable before it is returned.
      com.intellij.ide.N.A.A.h layout = (com.intellij.ide.N.A.A.h) StringTable.resolveMethod(4758043102310449153l, bridgeKey).invoke(null, layoutArgs);
      Object[] settingsArgs = StringTable.packArgs(lk5, (Runnable) this::applyLocalSettings);
      StringTable.resolveMethod(4758082297353998747l, bridgeKey).invoke(layout, settingsArgs);
      return layout;
    } catch (InvocationTargetException ex) {
      throw sneakyThrow(ex.getTargetException());
    } catch (Throwable ex) {
      throw sneakyThrow(ex);
    }
  }

  private void closeWithResult(long bridgeKey, int result) {
    // lk0 is split into high and low parts as in init; lk3 to lk7 are XOR-derived keys for the
    // confirmation, the check, the notify step, the reset and the final step.
    long lk0 = bridgeKey ^ 0x4ee87421c3d6l, lk1 = lk0 >>> 16, lk2 = lk0 << 48 >>> 48, lk3 = bridgeKey ^ 0x29d281872f21l,
        lk4 = bridgeKey ^ 0x14eb6801cdcal, lk5 = bridgeKey ^ 0x50b3a1424e33l, lk6 = bridgeKey ^ 0x67c29a7bff39l, lk7 = bridgeKey ^ 0x2d5f3fc199e5l;
    try {
      String s = ResourceLookup.value();
      // Notification is on by default and is turned off only on the non-null lookup path below.
      boolean notifyState = true;
      if (s != null) {
        Object state = StringTable.resolveField(7719398686860943716l, bridgeKey).get(this);
        Object[] stateArgs = StringTable.packArgs(lk1, StringTable.resolveField(7720323545716551042l, bridgeKey).get(null), (short) lk2);
        // The same resolved state method is called again further down with a different static
        // field; here a false result means the confirmation path is needed.
        if (!(Boolean) StringTable.resolveMethod(7721293378369541557l, bridgeKey).invoke(state, stateArgs)) {
          Object[] confirmArgs = StringTable.packArgs(StringTable.resolveField(7720864728301341189l, bridgeKey).get(this), lk3, getRootPane());
          // If the static confirmation call, given the client context field, lk3 and the root
          // pane, returns false, the method returns at once: the dialog stays open and nothing is
          // notified.
          if (!(Boolean) StringTable.resolveMethod(7720419244073481021l, bridgeKey).invoke(null, confirmArgs)) {
            return;
          }
          ClientContext c = (ClientContext) StringTable.resolveField(7720864728301341189l, bridgeKey).get(this);
          // The sign of bridgeKey picks the branch: below zero the dialog closes at once and skips
          // the final step; at zero notification is skipped but the final step and close still
          // run; above zero a resolved check on the client context decides.
          if (bridgeKey <= 0L) {
            notifyState = false;
            if (bridgeKey < 0L) {
              close(result);
              return;
            }
          } else {
            Object[] checkArgs = StringTable.packArgs(lk4);
            if (!(Boolean) StringTable.resolveMethod(7720969657031899152l, bridgeKey).invoke(c, checkArgs)) {
              // When the check fails, notification is skipped and a static reset call receives the
              // client context, lk6 and a static field, after which the final step and close still
              // run.
              notifyState = false;
              c = (ClientContext) StringTable.resolveField(7720864728301341189l, bridgeKey).get(this);
              Object[] resetArgs = StringTable.packArgs(c, lk6, StringTable.resolveField(7554354850949433203l, bridgeKey).get(null));
              StringTable.resolveMethod(7721369103813882304l, bridgeKey).invoke(null, resetArgs);
            }
          }
        }
      }
      // The notify call receives the client context, lk5, a static field and the value the state
      // method returns for a second static field, cast to h.
      if (notifyState) {
        Object context = StringTable.resolveField(7720864728301341189l, bridgeKey).get(this);
        Object scope = StringTable.resolveField(7554354850949433203l, bridgeKey).get(null);
        Object state = StringTable.resolveField(7719398686860943716l, bridgeKey).get(this);
        Object[] stateArgs = StringTable.packArgs(lk1, StringTable.resolveField(7720562267340456293l, bridgeKey).get(null), (short) lk2);
        Object value = StringTable.resolveMethod(7721293378369541557l, bridgeKey).invoke(state, stateArgs);
        Object[] notifyArgs = StringTable.packArgs(context, lk5, scope, (com.intellij.ide.N.p.h) value);
        StringTable.resolveMethod(7721157450646432224l, bridgeKey).invoke(null, notifyArgs);
      }
      // The final static call gets lk7 and the client context field, and close(result) runs only
      // after it returns without throwing.
      Object[] finishArgs = StringTable.packArgs(lk7, StringTable.resolveField(7720864728301341189l, bridgeKey).get(this));
      StringTable.resolveMethod(7721239265211867174l, bridgeKey).invoke(null, finishArgs);
      close(result);
    } catch (InvocationTargetException ex) {
      throw sneakyThrow(ex.getTargetException());
    } catch (Throwable ex) {
      throw sneakyThrow(ex);
    }
  }

  private void applyLocalSettings() {
    // Two longs are each split into high and low parts: lk0 into lk1 and lk2, and lk4 into lk5 and
    // lk6; lk3 stays whole.
    long ik = 137721966112947l, lk0 = ik ^ 0x785e2d041f30l, lk1 = lk0 >>> 16, lk2 = lk0 << 48 >>> 48, lk3 = ik ^ 0x42e0e464c0bal, lk4 = ik ^ 0x3d59025e66bl,
        lk5 = lk4 >>> 16, lk6 = lk4 << 48 >>> 48;
    try {
      Object[] instanceArgs = StringTable.packArgs(lk1, (short) lk2);
      // A static resolved method, given the split key lk1 and lk2, returns the object on which the
      // setting is applied below.
      Object service = StringTable.resolveMethod(3539993609166589449l, ik).invoke(null, instanceArgs);
      Object settingKey = StringTable.resolveField(3541884239984942722l, ik).get(null);
      Object[] valueArgs = StringTable.packArgs(lk3, StringTable.resolveField(3661964647331461269l, ik).get(this));
      // The value comes from a static call given lk3 and an instance field, so it reflects the
      // dialog's current state each time this Runnable runs.
      Object value = StringTable.resolveMethod(3663629899005080398l, ik).invoke(null, valueArgs);
      Object[] applyArgs = StringTable.packArgs(settingKey, value, lk5, (short) lk6);
      StringTable.resolveMethod(3663578966680208799l, ik).invoke(service, applyArgs);
    } catch (InvocationTargetException ex) {
      throw sneakyThrow(ex.getTargetException());
    } catch (Throwable ex) {
      throw sneakyThrow(ex);
    }
  }

  private Runnable createAcceptCallback() {
    // Each call returns a new Runnable bound to this dialog; nothing is stored.
    return this::acceptDialog;
  }

  private void acceptDialog() {
    long ik = 37505648102422l, lk0 = ik ^ 0x661893c76554l, lk1 = lk0;
    try {
      // Passes 0, the same result value the OK action passes, to a method resolved under a
      // different id.
      Object[] args = StringTable.packArgs(lk1, 0);
      StringTable.resolveMethod(1044593842746668698l, ik).invoke(this, args);
    } catch (InvocationTargetException ex) {
      throw sneakyThrow(ex.getTargetException());
    } catch (Throwable ex) {
      throw sneakyThrow(ex);
    }
  }

  private void updateOkButtonText(Boolean showResolveProblemsOption) {
    long ik = 83038219847412l, lk0 = ik ^ 0x1b6a5a8b627cl, lk1 = ik ^ 0x37bce36c92e7l,
        lk2 = ik ^ 0x660962617ca2l;
    try {
      String s = ResourceLookup.value();
      // Unboxing the Boolean means a null argument throws NullPointerException here, before any
      // resolved call is made.
      boolean useFixedText = showResolveProblemsOption;
      // The fixed text is chosen if the flag is true, or if the flag is false, the lookup value is
      // non-null and a resolved check on the client context returns true; in every other case the
      // text comes from the client context.
      if (s != null && !useFixedText) {
        ClientContext c = (ClientContext) StringTable.resolveField(-4282912175557433933l, ik).get(this);
        Object[] checkArgs = StringTable.packArgs(lk0);
        useFixedText = (Boolean) StringTable.resolveMethod(-4282805048892844122l, ik).invoke(c, checkArgs);
      }
      String text;
      if (useFixedText) {
        // The fixed text is produced by a static resolved call from a decoded string and an empty
        // varargs array.
        Object[] messageArgs = StringTable.packArgs(lk1, decodeString(-677894040 - -(char) -12866, 677894040 - (char) -31246, (int) ik), new Object[0]);
        text = (String) StringTable.resolveMethod(-4064627717401755342l, ik).invoke(null, messageArgs);
      } else {
        ClientContext c = (ClientContext) StringTable.resolveField(-4282912175557433933l, ik).get(this);
        Object[] textArgs = StringTable.packArgs(c, lk2);
        // Otherwise a static call given the client context and lk2 supplies the text.
        text = (String) StringTable.resolveMethod(-4280772816564264024l, ik).invoke(null, textArgs);
      }
      setOKButtonText(text);
    } catch (InvocationTargetException ex) {
      throw sneakyThrow(ex.getTargetException());
    } catch (Throwable ex) {
      throw sneakyThrow(ex);
    }
  }

    /**
     * encodedStrings holds the 13 pieces taken from the carriers; decodedStrings is a cache of the
     * same size that decodeString fills on first use.
     */
    private static final String[] encodedStrings;
    private static final String[] decodedStrings;
    static {
      String[] e_strings = new String[13];
      int e_inx = 0;
      String s = "";
      int c = s.length();
      char key = '!';
      int m_inx = -1;
      int seed = 100;
      boolean secondCarrier = false;
      // each piece is prefixed by its length; the first carrier is decoded with seed 100, the second with 40
      while (true) {
        // Each piece is preceded by a character that gives its length: pre-incrementing m_inx
        // skips that character, so with a length of 5 the piece takes the next five characters and
        // the following length sits just after them.
        m_inx++;
        String part = s.substring(m_inx, m_inx + key);
        // Decrypt the string piece
        char[] key_values = part.toCharArray();
        int off = 0;
        do {
          int mask;
          // The mask cycles through seven values by position and is XORed with the carrier's seed,
          // so positions 0 and 7 share a mask, as do 1 and 8.
          switch (off % 7) {
            case 0:
              mask = 17;
              break;
            case 1:
              mask = 56;
              break;
            case 2:
              mask = 13;
              break;
            case 3:
              mask = 121;
              break;
            case 4:
              mask = 59;
              break;
            case 5:
              mask = 94;
              break;
            default:
              mask = 117;
              break;
          }
          key_values[off] ^= seed ^ mask;
          off++;
        } while (off < key_values.length);
        // Interning means equal pieces share one String instance.
        e_strings[e_inx++] = new String(key_values).intern();
        // Moves m_inx onto the next length character; the loop reads it while it is still inside
        // the current carrier.
        m_inx += key;
        if (m_inx < c) {
          key = s.charAt(m_inx);
          continue;
        }
        // After the second carrier is finished the loop stops; after the first, the state below
        // switches to the second carrier.
        if (secondCarrier) {
          break;
        }
        s = "";
        c = s.length();
        // The second carrier restarts at position -1 with its own first length and seed, and
        // secondCarrier makes its end final.
        key = '\u0010';
        m_inx = -1;
        seed = 40;
        secondCarrier = true;
      }
      encodedStrings = e_strings;
      decodedStrings = new String[13];
    }
    private static String decodeString(int idx, int sl, int bridgeKey)
    {
      // The caller's index is mixed with the low 32 bits of the key and a constant, then masked to
      // 16 bits; the result must fall in 0..12 or the array access throws.
      idx = (idx ^ bridgeKey ^ 0x30d6) & 0xffff;
      // Each entry is decoded at most once; later calls with the same mixed index return the
      // cached string.
      if (decodedStrings[idx] == null)
      {
        char[] str = encodedStrings[idx].toCharArray();
        // The low byte of the first encoded character is replaced through a fixed 256-entry
        // substitution table, and the result offsets both starting keys.
        int vals = (str[0] & 255);

        switch (vals)
        {
          case 0:
            vals = 36;
            break;
          case 1:
            vals = 104;
            break;
          case 2:
            vals = 10;
            break;
          case 3:
            vals = 181;
            break;
          case 4:
            vals = 184;
            break;
          case 5:
            vals = 142;
            break;
          case 6:
            vals = 2;
            break;
          case 7:
            vals = 249;
            break;
          case 8:
            vals = 12;
            break;
          case 9:
            vals = 13;
            break;
          case 10:
            vals = 77;
            break;
          case 11:
            vals = 128;
            break;
          case 12:
            vals = 79;
            break;
          case 13:
            vals = 127;
            break;
          case 14:
            vals = 149;
            break;
          case 15:
            vals = 68;
            break;
          case 16:
            vals = 137;
            break;
          case 17:
            vals = 233;
            break;
          case 18:
            vals = 111;
            break;
          case 19:
            vals = 221;
            break;
          case 20:
            vals = 9;
            break;
          case 21:
            vals = 117;
            break;
          case 22:
            vals = 147;
            break;
          case 23:
            vals = 80;
            break;
          case 24:
            vals = 23;
            break;
          case 25:
            vals = 34;
            break;
          case 26:
            vals = 114;
            break;
          case 27:
            vals = 43;
            break;
          case 28:
            vals = 178;
            break;
          case 29:
            vals = 231;
            break;
          case 30:
            vals = 162;
            break;
          case 31:
            vals = 235;
            break;
          case 32:
            vals = 15;
            break;
          case 33:
            vals = 49;
            break;
          case 34:
            vals = 194;
            break;
          case 35:
            vals = 32;
            break;
          case 36:
            vals = 211;
            break;
          case 37:
            vals = 229;
            break;
          case 38:
            vals = 17;
            break;
          case 39:
            vals = 93;
            break;
          case 40:
            vals = 150;
            break;
          case 41:
            vals = 158;
            break;
          case 42:
            vals = 122;
            break;
          case 43:
            vals = 183;
            break;
          case 44:
            vals = 132;
            break;
          case 45:
            vals = 218;
            break;
          case 46:
            vals = 160;
            break;
          case 47:
            vals = 41;
            break;
          case 48:
            vals = 42;
            break;
          case 49:
            vals = 244;
            break;
          case 50:
            vals = 216;
            break;
          case 51:
            vals = 198;
            break;
          case 52:
            vals = 124;
            break;
          case 53:
            vals = 119;
            break;
          case 54:
            vals = 45;
            break;
          case 55:
            vals = 159;
            break;
          case 56:
            vals = 6;
            break;
          case 57:
            vals = 76;
            break;
          case 58:
            vals = 252;
            break;
          case 59:
            vals = 88;
            break;
          case 60:
            vals = 202;
            break;
          case 61:
            vals = 187;
            break;
          case 62:
            vals = 73;
            break;
          case 63:
            vals = 51;
            break;
          case 64:
            vals = 186;
            break;
          case 65:
            vals = 94;
            break;
          case 66:
            vals = 110;
            break;
          case 67:
            vals = 171;
            break;
          case 68:
            vals = 134;
            break;
          case 69:
            vals = 223;
            break;
          case 70:
            vals = 8;
            break;
          case 71:
            vals = 1;
            break;
          case 72:
            vals = 133;
            break;
          case 73:
            vals = 195;
            break;
          case 74:
            vals = 138;
            break;
          case 75:
            vals = 185;
            break;
          case 76:
            vals = 123;
            break;
          case 77:
            vals = 196;
            break;
          case 78:
            vals = 107;
            break;
          case 79:
            vals = 179;
            break;
          case 80:
            vals = 170;
            break;
          case 81:
            vals = 37;
            break;
          case 82:
            vals = 112;
            break;
          case 83:
            vals = 135;
            break;
          case 84:
            vals = 46;
            break;
          case 85:
            vals = 172;
            break;
          case 86:
            vals = 59;
            break;
          case 87:
            vals = 193;
            break;
          case 88:
            vals = 129;
            break;
          case 89:
            vals = 205;
            break;
          case 90:
            vals = 57;
            break;
          case 91:
            vals = 251;
            break;
          case 92:
            vals = 177;
            break;
          case 93:
            vals = 28;
            break;
          case 94:
            vals = 209;
            break;
          case 95:
            vals = 61;
            break;
          case 96:
            vals = 236;
            break;
          case 97:
            vals = 136;
            break;
          case 98:
            vals = 227;
            break;
          case 99:
            vals = 29;
            break;
          case 100:
            vals = 14;
            break;
          case 101:
            vals = 75;
            break;
          case 102:
            vals = 237;
            break;
          case 103:
            vals = 100;
            break;
          case 104:
            vals = 98;
            break;
          case 105:
            vals = 71;
            break;
          case 106:
            vals = 222;
            break;
          case 107:
            vals = 161;
            break;
          case 108:
            vals = 182;
            break;
          case 109:
            vals = 166;
            break;
          case 110:
            vals = 53;
            break;
          case 111:
            vals = 165;
            break;
          case 112:
            vals = 18;
            break;
          case 113:
            vals = 207;
            break;
          case 114:
            vals = 66;
            break;
          case 115:
            vals = 188;
            break;
          case 116:
            vals = 173;
            break;
          case 117:
            vals = 56;
            break;
          case 118:
            vals = 65;
            break;
          case 119:
            vals = 131;
            break;
          case 120:
            vals = 247;
            break;
          case 121:
            vals = 27;
            break;
          case 122:
            vals = 78;
            break;
          case 123:
            vals = 74;
            break;
          case 124:
            vals = 44;
            break;
          case 125:
            vals = 55;
            break;
          case 126:
            vals = 174;
            break;
          case 127:
            vals = 154;
            break;
          case 128:
            vals = 245;
            break;
          case 129:
            vals = 201;
            break;
          case 130:
            vals = 191;
            break;
          case 131:
            vals = 163;
            break;
          case 132:
            vals = 219;
            break;
          case 133:
            vals = 240;
            break;
          case 134:
            vals = 189;
            break;
          case 135:
            vals = 203;
            break;
          case 136:
            vals = 11;
            break;
          case 137:
            vals = 85;
            break;
          case 138:
            vals = 31;
            break;
          case 139:
            vals = 5;
            break;
          case 140:
            vals = 60;
            break;
          case 141:
            vals = 208;
            break;
          case 142:
            vals = 118;
            break;
          case 143:
            vals = 153;
            break;
          case 144:
            vals = 109;
            break;
          case 145:
            vals = 87;
            break;
          case 146:
            vals = 212;
            break;
          case 147:
            vals = 239;
            break;
          case 148:
            vals = 156;
            break;
          case 149:
            vals = 89;
            break;
          case 150:
            vals = 106;
            break;
          case 151:
            vals = 206;
            break;
          case 152:
            vals = 242;
            break;
          case 153:
            vals = 67;
            break;
          case 154:
            vals = 145;
            break;
          case 155:
            vals = 146;
            break;
          case 156:
            vals = 246;
            break;
          case 157:
            vals = 54;
            break;
          case 158:
            vals = 224;
            break;
          case 159:
            vals = 97;
            break;
          case 160:
            vals = 169;
            break;
          case 161:
            vals = 167;
            break;
          case 162:
            vals = 96;
            break;
          case 163:
            vals = 116;
            break;
          case 164:
            vals = 47;
            break;
          case 165:
            vals = 254;
            break;
          case 166:
            vals = 26;
            break;
          case 167:
            vals = 255;
            break;
          case 168:
            vals = 86;
            break;
          case 169:
            vals = 139;
            break;
          case 170:
            vals = 92;
            break;
          case 171:
            vals = 151;
            break;
          case 172:
            vals = 215;
            break;
          case 173:
            vals = 190;
            break;
          case 174:
            vals = 50;
            break;
          case 175:
            vals = 24;
            break;
          case 176:
            vals = 16;
            break;
          case 177:
            vals = 40;
            break;
          case 178:
            vals = 82;
            break;
          case 179:
            vals = 199;
            break;
          case 180:
            vals = 33;
            break;
          case 181:
            vals = 126;
            break;
          case 182:
            vals = 84;
            break;
          case 183:
            vals = 180;
            break;
          case 184:
            vals = 113;
            break;
          case 185:
            vals = 72;
            break;
          case 186:
            vals = 99;
            break;
          case 187:
            vals = 225;
            break;
          case 188:
            vals = 157;
            break;
          case 189:
            vals = 81;
            break;
          case 190:
            vals = 130;
            break;
          case 191:
            vals = 39;
            break;
          case 192:
            vals = 197;
            break;
          case 193:
            vals = 144;
            break;
          case 194:
            vals = 228;
            break;
          case 195:
            vals = 108;
            break;
          case 196:
            vals = 248;
            break;
          case 197:
            vals = 143;
            break;
          case 198:
            vals = 105;
            break;
          case 199:
            vals = 176;
            break;
          case 200:
            vals = 38;
            break;
          case 201:
            vals = 232;
            break;
          case 202:
            vals = 140;
            break;
          case 203:
            vals = 48;
            break;
          case 204:
            vals = 25;
            break;
          case 205:
            vals = 69;
            break;
          case 206:
            vals = 200;
            break;
          case 207:
            vals = 253;
            break;
          case 208:
            vals = 91;
            break;
          case 209:
            vals = 175;
            break;
          case 210:
            vals = 83;
            break;
          case 211:
            vals = 243;
            break;
          case 212:
            vals = 241;
            break;
          case 213:
            vals = 250;
            break;
          case 214:
            vals = 19;
            break;
          case 215:
            vals = 3;
            break;
          case 216:
            vals = 101;
            break;
          case 217:
            vals = 103;
            break;
          case 218:
            vals = 63;
            break;
          case 219:
            vals = 155;
            break;
          case 220:
            vals = 35;
            break;
          case 221:
            vals = 70;
            break;
          case 222:
            vals = 21;
            break;
          case 223:
            vals = 0;
            break;
          case 224:
            vals = 204;
            break;
          case 225:
            vals = 120;
            break;
          case 226:
            vals = 30;
            break;
          case 227:
            vals = 220;
            break;
          case 228:
            vals = 95;
            break;
          case 229:
            vals = 22;
            break;
          case 230:
            vals = 230;
            break;
          case 231:
            vals = 58;
            break;
          case 232:
            vals = 217;
            break;
          case 233:
            vals = 226;
            break;
          case 234:
            vals = 210;
            break;
          case 235:
            vals = 52;
            break;
          case 236:
            vals = 102;
            break;
          case 237:
            vals = 115;
            break;
          case 238:
            vals = 164;
            break;
          case 239:
            vals = 213;
            break;
          case 240:
            vals = 125;
            break;
          case 241:
            vals = 234;
            break;
          case 242:
            vals = 121;
            break;
          case 243:
            vals = 20;
            break;
          case 244:
            vals = 62;
            break;
          case 245:
            vals = 141;
            break;
          case 246:
            vals = 7;
            break;
          case 247:
            vals = 4;
            break;
          case 248:
            vals = 152;
            break;
          case 249:
            vals = 64;
            break;
          case 250:
            vals = 168;
            break;
          case 251:
            vals = 192;
            break;
          case 252:
            vals = 148;
            break;
          case 253:
            vals = 90;
            break;
          case 254:
            vals = 238;
            break;
          case 255:
            vals = 214;
            break;
        }

        // s1 and s2 come from the low and high bytes of sl XOR bridgeKey minus vals, wrapped into
        // 0..255; for example a low byte of 16 with vals of 20 gives -4, corrected to 252.
        int mixed = sl ^ bridgeKey;
        int s1 = (mixed & 0xff) - vals;
        if (s1 < 0) {
          s1 += 256;
        }
        int s2 = ((mixed & 0xffff) >>> 8) - vals;
        if (s2 < 0) {
          s2 += 256;
        }

        // Even positions use s1 and odd positions use s2; after each character, its key is rotated
        // left by 5 within 8 bits and XORed with the decoded character, so for example 0x81
        // rotates to 0x30. Each step depends on the one before, so decoding must run in order from
        // position 0.
        for (int i = 0, l = str.length; i < l; i++) {
          if ((i & 1) == 0) {
            str[i] ^= s1;
            s1 = ((s1 << 5 | s1 >>> 3) ^ str[i]) & 0xff;
          } else {
            str[i] ^= s2;
            s2 = ((s2 << 5 | s2 >>> 3) ^ str[i]) & 0xff;
          }
        }

        // Interned and cached, so repeated lookups of the same index return the same instance.
        decodedStrings[idx] = new String(str).intern();
      }

      return decodedStrings[idx];
    }

    /**
     * The unchecked cast to the type variable is erased, so any Throwable, checked or not, is
     * thrown without a throws clause; the declared return type lets callers write throw
     * sneakyThrow(...), although the method never returns normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
    }
}
