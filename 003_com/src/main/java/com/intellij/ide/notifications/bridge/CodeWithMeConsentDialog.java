/*
 * Builds an IDE-modal consent dialog whose center is a ConsentContentPanel, whose south area holds
 * an OK button, a link that opens the HTTP proxy settings and a message label, and whose cancel
 * button is disabled and hidden. Most field reads, field writes and method calls go through
 * handles that StringTable.resolveField and StringTable.resolveMethod look up from a long constant
 * plus a caller key, and the arguments are packed by StringTable.packArgs. Any
 * InvocationTargetException is unwrapped and every failure is rethrown unchecked through rethrow.
 * The constructor builds the panel and label, showDialog displays the window, and setAccepted,
 * setMessage and doOKAction change its state and report back to the ClientContext passed in.
 */
package com.intellij.ide.notifications.bridge;

import com.intellij.ide.coroutines.AccountHandler;
import com.intellij.ide.coroutines.ClientApplication;
import com.intellij.ide.notifications.events.CommonConsentEvents;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.util.Disposer;
import com.intellij.platform.ide.bootstrap.SplashManagerKt;
import com.intellij.ui.JBColor;
import com.intellij.ui.components.ActionLink;
import com.intellij.util.net.HttpConfigurable;
import com.intellij.util.ui.JBUI;
import com.jetbrains.codeWithMe.model.StringTable;

import java.awt.AWTEvent;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Implements ConsentDialogApi, so outside code reaches it through showDialog, setAccepted,
 * setMessage and getOkButton, each of which except getOkButton and setMessage's label lookup takes
 * a key that feeds the handle lookups.
 */
final class CodeWithMeConsentDialog extends DialogWrapper implements ConsentDialogApi {

  /**
   * Created once in the constructor, returned by createCenterPanel and registered with the
   * dialog's disposable, so it is disposed with the dialog.
   */
  private final ConsentContentPanel centerPanel;
  /**
   * Receives the final boolean result in the finally block of doOKAction.
   */
  private final ClientContext callback;
  /**
   * Gray text label that setMessage fills and createSouthAdditionalPanel shows next to the proxy
   * link.
   */
  private final JLabel messageLabel;

  private boolean accepted;
  private boolean confirmed;

  /**
   * Strings recovered by the static initializer, and read by decodeString by slot index.
   */
  private static final String[] encodedStrings;
  /**
   * Cache for decodeString with the same slots as encodedStrings: a slot is filled once on first
   * use and then returned as is.
   */
  private static final String[] decodedStrings;

  static {
    // Holds the recovered strings in order; count is the next free index.
    String[] decoded = new String[8];
    int count = 0;
    String blob = "";
    int blobLength = "".length();
    char chunkLength = '\f';
    // Starts at -1 because the loop adds one before each read, so the first chunk begins at index
    // 0.
    int offset = -1;
    int key = 16;
    boolean secondBlob = false;
    // Walks two blobs in turn, reading a run of chunkLength characters, recovering it, then
    // reading the next chunk length from the character that follows the run.
    while (true) {
      offset++;
      String chunk = blob.substring(offset, offset + chunkLength);
      char[] chars = chunk.toCharArray();
      int index = 0;
      do {
        int mask;
        // The mask cycles with period 7 over the character index and is mixed with the blob's key
        // before the XOR, so the same character decodes differently at different positions.
        switch (index % 7) {
          case 0: mask = 114; break;
          case 1: mask = 111; break;
          case 2: mask = 75; break;
          case 3: mask = 8; break;
          case 4: mask = 114; break;
          case 5: mask = 65; break;
          default: mask = 127; break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      decoded[count++] = new String(chars).intern();
      offset += chunkLength;
      // A length character after the run means another chunk follows in the same blob.
      if (offset < blobLength) {
        chunkLength = blob.charAt(offset);
        continue;
      }
      // After the second blob is done the loop ends; otherwise the state below switches to the
      // second blob with its own first chunk length and key.
      if (secondBlob) {
        break;
      }
      blob = "";
      blobLength = "".length();
      chunkLength = '\u0012';
      offset = -1;
      key = 5;
      secondBlob = true;
    }
    encodedStrings = decoded;
    decodedStrings = new String[8];
  }

  // Members are resolved at runtime through the reflection table by numeric key.
  CodeWithMeConsentDialog(ClientContext callback, long key) {
    // No parent project, the window may parent other dialogs, and it is modal for the whole IDE.
    super(null, true, DialogWrapper.IdeModalityType.IDE);
    // The panel key is split into its high part and its low 16 bits, so it can travel as a long
    // plus a short. For 0x123456789ABC the high part is 0x12345678 and the low part is 0x9ABC, and
    // setAccepted joins them back.
    long panelKey = key ^ 0x71de123c8493L;
    long panelKeyHigh = panelKey >>> 16;
    int panelKeyLow = (int) (panelKey << 48 >>> 48);
    long messageKey = key ^ 0x23d5cba31bd1L;
    long labelKey = key ^ 0x72761a8ef2cbL;
    try {
      // The branches below change depending on whether this returns null.
      String token = AccountHandler.current();
      // Two boolean fields found by handle are set to true and false before any text is chosen,
      // because the OK text branch reads the first of them.
      StringTable.resolveField(5484022390112930161L, key).setBoolean(this, true);
      StringTable.resolveField(5484234787578369290L, key).setBoolean(this, false);
      messageLabel = new JLabel();
      ((JLabel) StringTable.resolveField(5484158977453314943L, key).get(this)).setForeground(JBColor.GRAY);
      this.callback = callback;
      // The panel gets this dialog and the split panel key, and can use them to call setAccepted
      // later.
      centerPanel = new ConsentContentPanel(callback, panelKeyHigh, this, (short) panelKeyLow);
      ((ConsentContentPanel) StringTable.resolveField(5483268479355950083L, key).get(this))
          .setBorder(JBUI.Borders.customLine(JBColor.border(), 0, 0, 1, 0));
      String okText;
      // With a non-null token and the first flag set, the OK text comes from a static method
      // applied to a decoded string. Otherwise it comes from another static method applied to a
      // field value of this dialog.
      if (token != null && StringTable.resolveField(5484022390112930161L, key).getBoolean(this)) {
        Object[] args = StringTable.packArgs(messageKey,
            decodeString(-11009880 + -(char) -2176, -11009880 + -(char) -18108, (int) key), new Object[0]);
        Method method = StringTable.resolveMethod(5665984394226059268L, key);
        try {
          okText = (String) method.invoke(null, args);
        }
        catch (InvocationTargetException exception) {
          throw exception.getTargetException();
        }
      }
      else {
        Object[] args = StringTable.packArgs(labelKey,
            StringTable.resolveField(5483195778952179576L, key).get(this));
        Method method = StringTable.resolveMethod(5483408236918238089L, key);
        try {
          okText = (String) method.invoke(null, args);
        }
        catch (InvocationTargetException exception) {
          throw exception.getTargetException();
        }
      }
      setOKButtonText(okText);
      // Cancel is disabled before init and its button is hidden after it, because getButton only
      // finds a button once init has created the buttons.
      getCancelAction().setEnabled(false);
      init();
      getButton(getCancelAction()).setVisible(false);
      // Ties the center panel's disposal to the dialog's disposable, so closing the dialog also
      // releases the panel.
      Disposer.register(getDisposable(),
          (ConsentContentPanel) StringTable.resolveField(5483268479355950083L, key).get(this));
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Builds the south-panel link. Its text comes from a static method applied to a decoded string,
   * and clicking it runs openProxySettings.
   */
  private JComponent createLinkComponent(long key) {
    try {
      Object[] args = StringTable.packArgs(key ^ 0x691b7b0603e0L,
          decodeString(1341239310 + 24842, -1341239310 + -(char) -22992, (int) key), new Object[0]);
      Method method = StringTable.resolveMethod(6237718613665861685L, key);
      String text;
      try {
        text = (String) method.invoke(null, args);
      }
      catch (InvocationTargetException exception) {
        throw exception.getTargetException();
      }
      return new ActionLink(text, this::openProxySettings);
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Calls a method on the panel field with the client application and returns its result as a
   * ConsentModel, so the model is built by the panel and not by the dialog.
   */
  ConsentModel createDelegate(long key, ClientApplication clientApplication) {
    try {
      long argsKey = key ^ 0x2a18f25a2a7eL;
      Object panel = StringTable.resolveField(4335980809766167607L, key).get(this);
      Object[] args = StringTable.packArgs(argsKey, clientApplication);
      Method method = StringTable.resolveMethod(4335356911891827241L, key);
      try {
        return (ConsentModel) method.invoke(panel, args);
      }
      catch (InvocationTargetException exception) {
        throw exception.getTargetException();
      }
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  @Override
  @Nullable
  public JComponent getPreferredFocusedComponent() {
    // Asks the panel field for a component. With a null token that component is returned even if
    // it is null. Otherwise a null result falls back to the default focus component.
    try {
      long key = 91585821534190L;
      long argsKey = key ^ 0x2b6454a86f84L;
      String token = AccountHandler.current();
      Object panel = StringTable.resolveField(-2002845064957051857L, key).get(this);
      Object[] args = StringTable.packArgs(argsKey);
      Method method = StringTable.resolveMethod(-2003518905118106797L, key);
      JComponent jComponent;
      try {
        jComponent = (JComponent) method.invoke(panel, args);
      }
      catch (InvocationTargetException exception) {
        throw exception.getTargetException();
      }
      if (token == null) {
        return jComponent;
      }
      return jComponent != null ? jComponent : super.getPreferredFocusedComponent();
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  @Override
  protected JComponent createCenterPanel() {
    try {
      // Returns the panel the constructor created, so the dialog and the disposer hold the same
      // instance.
      return (ConsentContentPanel) StringTable.resolveField(-2334703153100683390L, 91910156835907L).get(this);
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  @Override
  @Nullable
  protected Border createContentPaneBorder() {
    // Returning null leaves the content pane without the default border, so the center panel's
    // bottom line and the south panel's own border are the only separators.
    return null;
  }

  @Override
  protected JComponent createSouthPanel() {
    JComponent jComponent = super.createSouthPanel();
    // The south panel gets the default border, since createContentPaneBorder supplies none.
    jComponent.setBorder(createDefaultBorder());
    return jComponent;
  }

  @Override
  protected void createDefaultActions() {
    super.createDefaultActions();
    // Called during init, after the base actions exist, and turns off automatic size adjustment.
    setAutoAdjustable(false);
  }

  @Override
  @NotNull
  protected ActionListener createCancelAction() {
    // Routes the cancel listener through onAction, which calls a reflected no-argument method on
    // this dialog instead of closing it directly.
    return this::onAction;
  }

  @Override
  public void doCancelAction(AWTEvent aWTEvent) {
    try {
      long key = 110632379084925L;
      String token = AccountHandler.current();
      // With a null token a cancel request, including the window close button, does nothing and
      // the dialog stays open.
      if (token == null) {
        return;
      }
      // 201 is WindowEvent.WINDOW_CLOSING
      if (aWTEvent instanceof WindowEvent && aWTEvent.getID() == 201) {
        // A window close is handled by a reflected no-argument method and returns early, so the
        // base cancel runs only for other events.
        Object[] args = StringTable.packNoArgs();
        Method method = StringTable.resolveMethod(-891265130231190924L, key);
        try {
          method.invoke(this, args);
          return;
        }
        catch (InvocationTargetException exception) {
          throw exception.getTargetException();
        }
      }
      super.doCancelAction(aWTEvent);
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  @Override
  public void doCancelAction() {
    try {
      long key = 98890779748582L;
      // Replaces the base behaviour entirely: the reflected no-argument method is the only thing
      // run, and super.doCancelAction is not called here.
      Object[] args = StringTable.packNoArgs();
      Method method = StringTable.resolveMethod(7726675544582599407L, key);
      try {
        method.invoke(this, args);
      }
      catch (InvocationTargetException exception) {
        throw exception.getTargetException();
      }
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  @Override
  protected void doOKAction() {
    try {
      long key = 26047594757121L;
      long contentKey = key ^ 0x12b8a69d8e9cL;
      long eventsKey = key ^ 0x12af647bd382L;
      long eventsKeyHigh = eventsKey >>> 16;
      int eventsKeyLow = (int) (eventsKey << 48 >>> 48);
      long primaryNotifyKey = key ^ 0x307e9f1db70L;
      long fallbackNotifyKey = key ^ 0x3476d2c86a7aL;
      long callbackKey = key ^ 0x7ab3facb8fccL;
      long eventsArgsKey = key ^ 0x4aab3d391f5fL;
      long resultKey = key ^ 0x1babbb246f58L;
      String token = AccountHandler.current();
      // When the flag is false and a token is present, a static method checks the content pane and
      // its Boolean result decides whether to go on.
      boolean proceed = StringTable.resolveField(-11152266110240078L, key).getBoolean(this);
      if (token != null && !proceed) {
        Object[] args = StringTable.packArgs(contentKey, getContentPane());
        Method method = StringTable.resolveMethod(-10133462158854572L, key);
        try {
          proceed = (Boolean) method.invoke(null, args);
        }
        catch (InvocationTargetException exception) {
          throw exception.getTargetException();
        }
      }
      // This return happens before the try, so the finally block does not run and the callback
      // gets no result for a rejected click.
      if (!proceed) {
        return;
      }
      try {
        // The split events key gives a CommonConsentEvents instance, which is used after both
        // notifications.
        Object[] args = StringTable.packArgs(eventsKeyHigh, (short) eventsKeyLow);
        Method method = StringTable.resolveMethod(-174796373844507973L, key);
        CommonConsentEvents commonConsentEvents;
        try {
          commonConsentEvents = (CommonConsentEvents) method.invoke(null, args);
        }
        catch (InvocationTargetException exception) {
          throw exception.getTargetException();
        }
        // With a token and the flag set, the four-argument notify form with a trailing null is
        // used. Otherwise the three-argument form is used. Both pass the callback field and a
        // static field value.
        if (token != null && StringTable.resolveField(-11152266110240078L, key).getBoolean(this)) {
          Object[] notifyArgs = StringTable.packArgs(StringTable.resolveField(-10289375092204357L, key).get(this),
              primaryNotifyKey, StringTable.resolveField(-174191220038004176L, key).get(null), null);
          Method notifyMethod = StringTable.resolveMethod(-115865991147701085L, key);
          try {
            notifyMethod.invoke(null, notifyArgs);
          }
          catch (InvocationTargetException exception) {
            throw exception.getTargetException();
          }
        }
        else {
          Object[] notifyArgs = StringTable.packArgs(StringTable.resolveField(-10289375092204357L, key).get(this),
              fallbackNotifyKey, StringTable.resolveField(-174191220038004176L, key).get(null));
          Method notifyMethod = StringTable.resolveMethod(-115822562986744701L, key);
          try {
            notifyMethod.invoke(null, notifyArgs);
          }
          catch (InvocationTargetException exception) {
            throw exception.getTargetException();
          }
        }
        // After the notification a static method gets the callback field. Then the events object
        // is called, and only then does super.doOKAction close the dialog.
        Object[] callbackArgs = StringTable.packArgs(callbackKey,
            StringTable.resolveField(-10289375092204357L, key).get(this));
        Method callbackMethod = StringTable.resolveMethod(-10660033071886491L, key);
        try {
          callbackMethod.invoke(null, callbackArgs);
        }
        catch (InvocationTargetException exception) {
          throw exception.getTargetException();
        }
        Object[] eventsArgs = StringTable.packArgs(eventsArgsKey);
        Method eventsMethod = StringTable.resolveMethod(-150146560801786134L, key);
        try {
          eventsMethod.invoke(commonConsentEvents, eventsArgs);
        }
        catch (InvocationTargetException exception) {
          throw exception.getTargetException();
        }
        super.doOKAction();
      }
      finally {
        ClientContext consentCallback = (ClientContext) StringTable.resolveField(-10289375092204357L, key).get(this);
        boolean result = StringTable.resolveField(-11152266110240078L, key).getBoolean(this);
        // The reported value is the flag as stored when the token is null, and its inverse when a
        // token is present.
        if (token != null) {
          result = !result;
        }
        Object[] args = StringTable.packArgs(result, resultKey);
        Method method = StringTable.resolveMethod(-28365296326957123L, key);
        try {
          method.invoke(consentCallback, args);
        }
        catch (InvocationTargetException exception) {
          throw exception.getTargetException();
        }
      }
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  @Override
  public void showDialog(long key) {
    try {
      long argsKey = key ^ 0x666fbcc09f35L;
      // The splash window is dealt with before show so the modal dialog is not left behind it.
      SplashManagerKt.hideSplashBeforeShow(getWindow());
      // A static method gets one field of this dialog before the window appears; show then blocks
      // until the modal dialog closes.
      Object[] args = StringTable.packArgs(argsKey,
          StringTable.resolveField(3727344814600409306L, key).get(this));
      Method method = StringTable.resolveMethod(3728097470119027216L, key);
      try {
        method.invoke(null, args);
      }
      catch (InvocationTargetException exception) {
        throw exception.getTargetException();
      }
      show();
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  @Override
  public void setAccepted(long key, short keyPart, boolean accepted) {
    try {
      // Joins a high part and a short into one key. The short is masked to its low 16 bits so a
      // negative short cannot spread sign bits: key 0x12345678 with keyPart (short) 0x9ABC gives
      // 0x123456789ABC.
      long fullKey = key << 16 | (long) keyPart << 48 >>> 48;
      long argsKey = fullKey ^ 0x329f23584bbdL;
      String token = AccountHandler.current();
      // The flag is always stored first; with a null token nothing else happens, so the OK text is
      // not refreshed.
      StringTable.resolveField(1066514116475095975L, fullKey).setBoolean(this, accepted);
      if (token == null) {
        return;
      }
      // A rejection also sets a second flag to true, and an acceptance leaves it as it was, so
      // once set it stays set here.
      if (!accepted) {
        StringTable.resolveField(1066728337171978204L, fullKey).setBoolean(this, true);
      }
      // A reflected method on this dialog is then called with the joined key, which lets the OK
      // button text follow the new state.
      Object[] args = StringTable.packArgs(argsKey);
      Method method = StringTable.resolveMethod(1067121589687676851L, fullKey);
      try {
        method.invoke(this, args);
      }
      catch (InvocationTargetException exception) {
        throw exception.getTargetException();
      }
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Picks the OK button text from the same two sources the constructor uses, with one more choice
   * between two decoded strings.
   */
  private void updateOkButtonText(long key) {
    try {
      long argsKey = key ^ 0x3cf43a7312baL;
      long labelArgsKey = key ^ 0x6d57eb5efba0L;
      String token = AccountHandler.current();
      String buttonText;
      if (token != null && StringTable.resolveField(5003559036766404634L, key).getBoolean(this)) {
        Object text = this;
        // A negative key skips the lookup, and text stays equal to this dialog. The cast below
        // then fails, and rethrow passes on the resulting exception.
        if (key >= 0L) {
          Object[] args;
          // The second flag picks which of the two decoded strings is passed to the static
          // formatting method.
          if (StringTable.resolveField(5003768954978753633L, key).getBoolean(this)) {
            args = StringTable.packArgs(argsKey,
                decodeString(243790200 - (char) -3785, -243790200 - -(char) -7776, (int) key), new Object[0]);
          }
          else {
            args = StringTable.packArgs(argsKey,
                decodeString(243790200 - (char) -3784, 243790200 - (char) -28936, (int) key), new Object[0]);
          }
          Method method = StringTable.resolveMethod(5173089957586157935L, key);
          try {
            text = method.invoke(null, args);
          }
          catch (InvocationTargetException exception) {
            throw exception.getTargetException();
          }
        }
        buttonText = (String) text;
      }
      else {
        // Without a token or with the first flag cleared, the text comes from a static method
        // applied to a field of this dialog.
        Object[] args = StringTable.packArgs(labelArgsKey,
            StringTable.resolveField(5004386094868702739L, key).get(this));
        Method method = StringTable.resolveMethod(5004596072440816354L, key);
        try {
          buttonText = (String) method.invoke(null, args);
        }
        catch (InvocationTargetException exception) {
          throw exception.getTargetException();
        }
      }
      setOKButtonText(buttonText);
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  @Override
  public void setMessage(@Nullable long key, @Nullable String string) {
    try {
      String token = AccountHandler.current();
      JLabel label = (JLabel) StringTable.resolveField(2575665384745254106L, key).get(this);
      String string2 = string;
      // With a token a null message becomes the empty string; without one the value goes to the
      // label unchanged.
      if (token != null) {
        string2 = string2 == null ? "" : string;
      }
      label.setText(string2);
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  @Override
  public JButton getOkButton() {
    // Looks up the button from the OK action, so it returns null if called before init has built
    // the buttons.
    return getButton(getOKAction());
  }

  @NotNull
  protected JPanel createSouthAdditionalPanel() {
    try {
      long key = 33147745261972L;
      long linkKey = key ^ 0xb0780668e67L;
      String token = AccountHandler.current();
      // FlowLayout keeps the link, the spacing and the label on one row.
      JPanel jPanel = new JPanel(new FlowLayout());
      // The link comes from a reflected method on this dialog, the path that createLinkComponent's
      // signature fits.
      Object[] args = StringTable.packArgs(linkKey);
      Method method = StringTable.resolveMethod(-2715689181085061047L, key);
      JComponent jComponent;
      try {
        jComponent = (JComponent) method.invoke(this, args);
      }
      catch (InvocationTargetException exception) {
        throw exception.getTargetException();
      }
      jPanel.add(jComponent);
      // With a null token a static method is called with 20 and the panel is returned holding only
      // the link, so the message label is not shown.
      if (token == null) {
        Object[] reportArgs = StringTable.packArgs(20);
        Method reportMethod = StringTable.resolveMethod(-2715788886672066472L, key);
        try {
          reportMethod.invoke(null, reportArgs);
          return jPanel;
        }
        catch (InvocationTargetException exception) {
          throw exception.getTargetException();
        }
      }
      // A 20-pixel strut separates the link from the message label.
      jPanel.add(Box.createHorizontalStrut(20));
      jPanel.add((JLabel) StringTable.resolveField(-2716264029489445591L, key).get(this));
      return jPanel;
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Handles the cancel listener set up by createCancelAction; the event itself is not used.
   */
  private void onAction(ActionEvent actionEvent) {
    try {
      long key = 114409925935093L;
      Object[] args = StringTable.packNoArgs();
      Method method = StringTable.resolveMethod(8946853137641711100L, key);
      try {
        method.invoke(this, args);
      }
      catch (InvocationTargetException exception) {
        throw exception.getTargetException();
      }
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  private void openProxySettings(ActionEvent actionEvent) {
    try {
      long key = 97446772702361L;
      // This key is split into high part and short in the same way as the constructor's panel key,
      // for a static method that returns the target object.
      long settingsKey = key ^ 0x5dbf519f531aL;
      long settingsKeyHigh = settingsKey >>> 16;
      int settingsKeyLow = (int) (settingsKey << 48 >>> 48);
      long logKey = key ^ 0x358f40057362L;
      Object[] args = StringTable.packArgs(settingsKeyHigh, (short) settingsKeyLow);
      Method method = StringTable.resolveMethod(9010208136780071459L, key);
      Object target;
      try {
        target = method.invoke(null, args);
      }
      catch (InvocationTargetException exception) {
        throw exception.getTargetException();
      }
      // The target gets a static field value and a second derived key; only after that does the
      // proxy settings editor open over the content panel.
      Object[] logArgs = StringTable.packArgs(StringTable.resolveField(9010973956194177704L, key).get(null), logKey);
      Method logMethod = StringTable.resolveMethod(9152547037168276618L, key);
      try {
        logMethod.invoke(target, logArgs);
      }
      catch (InvocationTargetException exception) {
        throw exception.getTargetException();
      }
      // Opens the IDE's HTTP proxy settings editor with the dialog's content panel as parent.
      HttpConfigurable.editConfigurable(getContentPanel());
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Returns the string in one slot, recovering it on the first call and reading the cache
   * afterwards. The slot is the low 16 bits of id ^ classKey ^ 0x46ea, so callers must pass an id
   * that leads to a filled slot for their class key.
   */
  private static String decodeString(int id, int seed, int classKey) {
    int slot = (id ^ classKey ^ 0x46ea) & 0xffff;
    if (decodedStrings[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      int shift;
      // The low byte of the first stored character selects a shift from this table, and the shift
      // offsets both running keys below.
      switch (chars[0] & 0xff) {
        case 0: shift = 139; break;
        case 1: shift = 169; break;
        case 2: shift = 105; break;
        case 3: shift = 253; break;
        case 4: shift = 59; break;
        case 5: shift = 38; break;
        case 6: shift = 219; break;
        case 7: shift = 101; break;
        case 8: shift = 123; break;
        case 9: shift = 68; break;
        case 10: shift = 191; break;
        case 11: shift = 24; break;
        case 12: shift = 111; break;
        case 13: shift = 164; break;
        case 14: shift = 186; break;
        case 15: shift = 58; break;
        case 16: shift = 212; break;
        case 17: shift = 192; break;
        case 18: shift = 86; break;
        case 19: shift = 47; break;
        case 20: shift = 231; break;
        case 21: shift = 248; break;
        case 22: shift = 96; break;
        case 23: shift = 249; break;
        case 24: shift = 239; break;
        case 25: shift = 3; break;
        case 26: shift = 90; break;
        case 27: shift = 1; break;
        case 28: shift = 213; break;
        case 29: shift = 246; break;
        case 30: shift = 182; break;
        case 31: shift = 100; break;
        case 32: shift = 154; break;
        case 33: shift = 120; break;
        case 34: shift = 26; break;
        case 35: shift = 32; break;
        case 36: shift = 250; break;
        case 37: shift = 69; break;
        case 38: shift = 113; break;
        case 39: shift = 39; break;
        case 40: shift = 195; break;
        case 41: shift = 150; break;
        case 42: shift = 197; break;
        case 43: shift = 18; break;
        case 44: shift = 229; break;
        case 45: shift = 20; break;
        case 46: shift = 226; break;
        case 47: shift = 114; break;
        case 48: shift = 160; break;
        case 49: shift = 5; break;
        case 50: shift = 156; break;
        case 51: shift = 179; break;
        case 52: shift = 247; break;
        case 53: shift = 145; break;
        case 54: shift = 112; break;
        case 55: shift = 22; break;
        case 56: shift = 116; break;
        case 57: shift = 135; break;
        case 58: shift = 209; break;
        case 59: shift = 61; break;
        case 60: shift = 11; break;
        case 61: shift = 6; break;
        case 62: shift = 166; break;
        case 63: shift = 49; break;
        case 64: shift = 55; break;
        case 65: shift = 30; break;
        case 66: shift = 172; break;
        case 67: shift = 130; break;
        case 68: shift = 223; break;
        case 69: shift = 208; break;
        case 70: shift = 4; break;
        case 71: shift = 214; break;
        case 72: shift = 215; break;
        case 73: shift = 128; break;
        case 74: shift = 210; break;
        case 75: shift = 8; break;
        case 76: shift = 138; break;
        case 77: shift = 151; break;
        case 78: shift = 79; break;
        case 79: shift = 200; break;
        case 80: shift = 57; break;
        case 81: shift = 62; break;
        case 82: shift = 196; break;
        case 83: shift = 17; break;
        case 84: shift = 254; break;
        case 85: shift = 158; break;
        case 86: shift = 132; break;
        case 87: shift = 118; break;
        case 88: shift = 159; break;
        case 89: shift = 109; break;
        case 90: shift = 78; break;
        case 91: shift = 141; break;
        case 92: shift = 242; break;
        case 93: shift = 237; break;
        case 94: shift = 71; break;
        case 95: shift = 63; break;
        case 96: shift = 178; break;
        case 97: shift = 238; break;
        case 98: shift = 91; break;
        case 99: shift = 50; break;
        case 100: shift = 148; break;
        case 101: shift = 51; break;
        case 102: shift = 88; break;
        case 103: shift = 83; break;
        case 104: shift = 230; break;
        case 105: shift = 92; break;
        case 106: shift = 161; break;
        case 107: shift = 54; break;
        case 108: shift = 27; break;
        case 109: shift = 0; break;
        case 110: shift = 122; break;
        case 111: shift = 152; break;
        case 112: shift = 115; break;
        case 113: shift = 23; break;
        case 114: shift = 124; break;
        case 115: shift = 127; break;
        case 116: shift = 35; break;
        case 117: shift = 66; break;
        case 118: shift = 143; break;
        case 119: shift = 119; break;
        case 120: shift = 222; break;
        case 121: shift = 108; break;
        case 122: shift = 41; break;
        case 123: shift = 245; break;
        case 124: shift = 28; break;
        case 125: shift = 211; break;
        case 126: shift = 40; break;
        case 127: shift = 204; break;
        case 128: shift = 234; break;
        case 129: shift = 53; break;
        case 130: shift = 165; break;
        case 131: shift = 70; break;
        case 132: shift = 2; break;
        case 133: shift = 180; break;
        case 134: shift = 98; break;
        case 135: shift = 194; break;
        case 136: shift = 190; break;
        case 137: shift = 185; break;
        case 138: shift = 75; break;
        case 139: shift = 189; break;
        case 140: shift = 31; break;
        case 141: shift = 207; break;
        case 142: shift = 103; break;
        case 143: shift = 225; break;
        case 144: shift = 81; break;
        case 145: shift = 199; break;
        case 146: shift = 235; break;
        case 147: shift = 45; break;
        case 148: shift = 244; break;
        case 149: shift = 82; break;
        case 150: shift = 34; break;
        case 151: shift = 168; break;
        case 152: shift = 216; break;
        case 153: shift = 173; break;
        case 154: shift = 42; break;
        case 155: shift = 89; break;
        case 156: shift = 12; break;
        case 157: shift = 167; break;
        case 158: shift = 126; break;
        case 159: shift = 87; break;
        case 160: shift = 217; break;
        case 161: shift = 175; break;
        case 162: shift = 147; break;
        case 163: shift = 19; break;
        case 164: shift = 205; break;
        case 165: shift = 74; break;
        case 166: shift = 37; break;
        case 167: shift = 125; break;
        case 168: shift = 187; break;
        case 169: shift = 80; break;
        case 170: shift = 201; break;
        case 171: shift = 14; break;
        case 172: shift = 15; break;
        case 173: shift = 202; break;
        case 174: shift = 241; break;
        case 175: shift = 13; break;
        case 176: shift = 232; break;
        case 177: shift = 162; break;
        case 178: shift = 64; break;
        case 179: shift = 170; break;
        case 180: shift = 7; break;
        case 181: shift = 76; break;
        case 182: shift = 104; break;
        case 183: shift = 21; break;
        case 184: shift = 157; break;
        case 185: shift = 72; break;
        case 186: shift = 48; break;
        case 187: shift = 102; break;
        case 188: shift = 133; break;
        case 189: shift = 224; break;
        case 190: shift = 203; break;
        case 191: shift = 188; break;
        case 192: shift = 43; break;
        case 193: shift = 99; break;
        case 194: shift = 84; break;
        case 195: shift = 136; break;
        case 196: shift = 220; break;
        case 197: shift = 107; break;
        case 198: shift = 9; break;
        case 199: shift = 60; break;
        case 200: shift = 171; break;
        case 201: shift = 144; break;
        case 202: shift = 77; break;
        case 203: shift = 236; break;
        case 204: shift = 233; break;
        case 205: shift = 52; break;
        case 206: shift = 240; break;
        case 207: shift = 228; break;
        case 208: shift = 65; break;
        case 209: shift = 93; break;
        case 210: shift = 106; break;
        case 211: shift = 193; break;
        case 212: shift = 142; break;
        case 213: shift = 183; break;
        case 214: shift = 252; break;
        case 215: shift = 227; break;
        case 216: shift = 121; break;
        case 217: shift = 29; break;
        case 218: shift = 198; break;
        case 219: shift = 73; break;
        case 220: shift = 25; break;
        case 221: shift = 243; break;
        case 222: shift = 155; break;
        case 223: shift = 184; break;
        case 224: shift = 149; break;
        case 225: shift = 163; break;
        case 226: shift = 97; break;
        case 227: shift = 56; break;
        case 228: shift = 153; break;
        case 229: shift = 10; break;
        case 230: shift = 137; break;
        case 231: shift = 85; break;
        case 232: shift = 218; break;
        case 233: shift = 46; break;
        case 234: shift = 134; break;
        case 235: shift = 117; break;
        case 236: shift = 44; break;
        case 237: shift = 110; break;
        case 238: shift = 206; break;
        case 239: shift = 16; break;
        case 240: shift = 33; break;
        case 241: shift = 95; break;
        case 242: shift = 36; break;
        case 243: shift = 146; break;
        case 244: shift = 251; break;
        case 245: shift = 221; break;
        case 246: shift = 176; break;
        case 247: shift = 129; break;
        case 248: shift = 131; break;
        case 249: shift = 174; break;
        case 250: shift = 255; break;
        case 251: shift = 140; break;
        case 252: shift = 181; break;
        case 253: shift = 177; break;
        case 254: shift = 67; break;
        default: shift = 94; break;
      }
      // The low byte of seed ^ classKey seeds the key for even positions and the next byte seeds
      // the key for odd positions, each minus the shift and wrapped into 0..255. For example, a
      // low byte of 10 with a shift of 20 gives -10, which wraps to 246.
      int mixed = seed ^ classKey;
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Each running key XORs its character, then rotates right by 3 within 8 bits and mixes in
      // the character just recovered. For example, a key of 0x01 becomes 0x20 before the mix, so
      // every output depends on all earlier characters with the same parity.
      for (int index = 0; index < chars.length; index++) {
        char c = chars[index];
        if (index % 2 == 0) {
          chars[index] = (char) (c ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 0xff;
        }
        else {
          chars[index] = (char) (c ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 0xff;
        }
      }
      // Interned and cached, so later calls for the same slot return the same instance without
      // work.
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
    throw (T) throwable;
  }
}
