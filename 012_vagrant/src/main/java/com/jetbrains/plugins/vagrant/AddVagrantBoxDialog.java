/*
 * Modal dialog that asks for a box name and a download URL, rejecting names already in the given
 * box list. The constructor builds the Swing components with $$$setupUI$$$ before calling init(),
 * because init() builds the dialog from createCenterPanel, which returns myMainPanel. doValidate
 * checks the fields, and after the user confirms, the caller reads the values through getName and
 * getUrl. loadLabelText sets the label texts from the resource bundle and turns an '&' marker into
 * a mnemonic.
 */
package com.jetbrains.plugins.vagrant;

import com.intellij.DynamicBundle;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.ui.ValidationInfo;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.ui.components.JBLabel;
import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;

import java.awt.Dimension;
import java.awt.Insets;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.jetbrains.annotations.Nullable;

public class AddVagrantBoxDialog extends DialogWrapper {
  private JPanel myMainPanel;
  private JTextField myName;
  private JTextField myUrl;

  /**
   * A null list means the listing failed; then the duplicate check is skipped and no defaults are
   * filled in.
   */
  @Nullable // null means error
  private final List<? extends VagrantBox> myVagrantBoxes;

  protected AddVagrantBoxDialog(@Nullable Project project, @Nullable List<? extends VagrantBox> vagrantBoxes) {
    super(project);
    $$$setupUI$$$();
    setTitle(VagrantBundle.message("vagrant.add.box.dialog.title"));
    myVagrantBoxes = vagrantBoxes;
    // Sample values are filled in only when the list is known to be empty, not when it is null.
    if (myVagrantBoxes != null && myVagrantBoxes.isEmpty()) {
      initByDefault();
    }
    init();
  }

  /**
   * Prefills a sample box name and its download URL for users who have no boxes yet.
   */
  private void initByDefault() {
    myName.setText("lucid32");
    myUrl.setText("http://files.vagrantup.com/lucid32.box");
  }

  @Override
  public JComponent getPreferredFocusedComponent() {
    return myUrl;
  }

  @Override
  protected JComponent createCenterPanel() {
    return myMainPanel;
  }

  @Override
  protected ValidationInfo doValidate() {
    // Checks run in order (empty name, duplicate name, empty URL) and the first failure is
    // returned, attached to its field. The name is trimmed before both checks, so " box1 " clashes
    // with an existing "box1"; the comparison is case-sensitive.
    if (StringUtil.isEmpty(getName())) {
      return new ValidationInfo(VagrantBundle.message("vagrant.validation.specify.box.name"), myName);
    }
    if (myVagrantBoxes != null) {
      for (VagrantBox box : myVagrantBoxes) {
        if (getName().equals(box.getName())) {
          return new ValidationInfo(VagrantBundle.message("vagrant.validation.box.with.name.exists", getName()), myName);
        }
      }
    }
    if (StringUtil.isEmpty(getUrl())) {
      return new ValidationInfo(VagrantBundle.message("vagrant.validation.specify.box.url"), myUrl);
    }
    return null;
  }

  public String getName() {
    return myName.getText().trim();
  }

  public String getUrl() {
    return myUrl.getText();
  }

  /**
   * @noinspection ALL
   */
  private void $$$setupUI$$$() {
    // Outer 2x2 grid: the field panel spans row 0 with a minimum width of 400, and a spacer in row
    // 1 takes the extra vertical space.
    myMainPanel = new JPanel();
    myMainPanel.setLayout(new GridLayoutManager(2, 2, new Insets(0, 0, 0, 0), -1, -1));
    final JPanel panel1 = new JPanel();
    // Inner 2x4 grid: labels sit in column 0 (the name label spans columns 0 to 2) and the text
    // fields in column 3, each with a preferred width of 150.
    panel1.setLayout(new GridLayoutManager(2, 4, new Insets(0, 0, 0, 0), -1, -1));
    myMainPanel.add(panel1, new GridConstraints(0, 0, 1, 2, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW,
                                                GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, new Dimension(400, -1), null, null, 0, false));
    final JBLabel label1 = new JBLabel();
    // The label text comes from the same bundle that VagrantBundle loads, and may contain an '&'
    // mnemonic marker.
    String text1 = DynamicBundle.getBundle("messages/VagrantBundle", AddVagrantBoxDialog.class).getString("vagrant.add.box.name");
    loadLabelText(label1, text1);
    panel1.add(label1, new GridConstraints(0, 0, 1, 3, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
    final JBLabel label2 = new JBLabel();
    String text2 = DynamicBundle.getBundle("messages/VagrantBundle", AddVagrantBoxDialog.class).getString("vagrant.add.box.url");
    loadLabelText(label2, text2);
    panel1.add(label2, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null,
                                           0, false));
    myName = new JTextField();
    panel1.add(myName, new GridConstraints(0, 3, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED,
                                           null, new Dimension(150, -1), null, 0, false));
    myUrl = new JTextField();
    panel1.add(myUrl, new GridConstraints(1, 3, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED,
                                          null, new Dimension(150, -1), null, 0, false));
    final Spacer spacer1 = new Spacer();
    myMainPanel.add(spacer1, new GridConstraints(1, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_VERTICAL, GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, null, null, null, 0, false));
  }

  /**
   * @noinspection ALL
   */
  public JComponent $$$getRootComponent$$$() {
    return myMainPanel;
  }

  /**
   * Strips '&' markers and uses the character after the first single '&' as the mnemonic. For
   * example, "&Name:" becomes "Name:" with mnemonic 'N' at index 0, "A&&B" becomes "A&B" with no
   * mnemonic, and a trailing '&' is dropped.
   */
  private void loadLabelText(JLabel component, String text) {
    StringBuffer result = new StringBuffer();
    boolean haveMnemonic = false;
    char mnemonic = '\0';
    int mnemonicIndex = -1;
    for (int i = 0; i < text.length(); i++) {
      if (text.charAt(i) == '&') {
        i++;
        if (i == text.length()) break;
        if (!haveMnemonic && text.charAt(i) != '&') {
          haveMnemonic = true;
          mnemonic = text.charAt(i);
          // The index points into the stripped text, not into the raw text with its markers.
          mnemonicIndex = result.length();
        }
      }
      result.append(text.charAt(i));
    }
    component.setText(result.toString());
    if (haveMnemonic) {
      component.setDisplayedMnemonic(mnemonic);
      component.setDisplayedMnemonicIndex(mnemonicIndex);
    }
  }
}
