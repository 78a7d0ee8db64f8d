/*
 * Builds and runs a settings page where the user edits the global Vagrant executable path and, for
 * the current project, the instance folder, provider and environment variables, with tabs listing
 * boxes and plugins. The constructor assembles the Swing tree in setupUI and then creates the box
 * and plugin managers; createComponent must run next, since it wires listeners and creates the
 * provider combo that setProvider and getProvider use. reset loads stored settings into the fields
 * and fills blanks by detection, isModified compares the fields with the stored values, and apply
 * writes them back. Editing the path resets both managers and disables the tabs, while the test
 * button lists boxes and plugins on a pooled thread and re-enables the tabs that got a result.
 */
package com.jetbrains.plugins.vagrant;

import com.intellij.DynamicBundle;
import com.intellij.execution.configuration.EnvironmentVariablesTextFieldWithBrowseButton;
import com.intellij.icons.AllIcons;
import com.intellij.ide.IdeBundle;
import com.intellij.openapi.actionSystem.ActionUpdateThread;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.fileChooser.FileChooserDescriptor;
import com.intellij.openapi.options.Configurable;
import com.intellij.openapi.options.SearchableConfigurable;
import com.intellij.openapi.project.DumbAwareAction;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.ComboBox;
import com.intellij.openapi.ui.ComponentWithBrowseButton;
import com.intellij.openapi.ui.TextComponentAccessor;
import com.intellij.openapi.ui.TextFieldWithBrowseButton;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.ui.MutableCollectionComboBoxModel;
import com.intellij.ui.ToolbarDecorator;
import com.intellij.ui.components.JBLabel;
import com.intellij.ui.components.JBTextField;
import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;
import com.intellij.util.Function;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.ui.UIUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.plaf.basic.BasicComboBoxEditor;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Configurable.NoScroll keeps the settings dialog from wrapping this page in a scroll pane, so the
 * tabbed lists size themselves.
 */
public class VagrantConfigurable implements SearchableConfigurable, Configurable.NoScroll {
  /**
   * Also returned by getId, so the help topic doubles as the configurable's id.
   */
  @NonNls public static final String HELP_TOPIC = "reference.settingsdialog.project.vagrant";

  @NotNull
  private final Project myProject;
  /**
   * The Swing fields up to myTestExecutableButton are assigned in setupUI, which the constructor
   * calls first, so they are non-null from then on.
   */
  private JPanel myMainPanel;
  private TextFieldWithBrowseButton myVagrantPathField;
  private TextFieldWithBrowseButton myInstanceFolderField;
  private JPanel myBoxesPanel;
  private JPanel myPluginsPanel;
  private JBLabel myErrorLabel;
  private JPanel myProviderPanel;
  private EnvironmentVariablesTextFieldWithBrowseButton myEnvsEditor;
  private JButton myTestExecutableButton;

  /**
   * Both managers are shared with the list panels in the tabs and with testVagrantExecutable; a
   * null from their listItems is treated as "Vagrant could not be run".
   */
  private final VagrantBoxManager myBoxManager;
  private final VagrantPluginManager myPluginManager;
  /**
   * Created in createComponent rather than setupUI, so it stays null until that method has run.
   */
  private ComboBox<String> myProviderField;

  /**
   * setupUI must come first because createComponent and the other methods rely on the fields it
   * assigns; the managers take only the project.
   */
  public VagrantConfigurable(@NotNull Project project) {
    myProject = project;
    setupUI();
    myBoxManager = new VagrantBoxManager(project);
    myPluginManager = new VagrantPluginManager(project);
  }

  @Override
  @NotNull
  public String getId() {
    return getHelpTopic();
  }

  @Override
  @Nls
  public String getDisplayName() {
    return IdeBundle.message("configurable.VagrantConfigurable.display.name");
  }

  @Override
  public JComponent createComponent() {
    // The first flag selects files and the second folders, so this chooser accepts files only, for
    // the executable.
    FileChooserDescriptor fileDescriptor = new FileChooserDescriptor(true, false, false, false, false, false)
      .withTitle(VagrantBundle.message("vagrant.select.executable"));
    myVagrantPathField.addActionListener(
      new ComponentWithBrowseButton.BrowseFolderActionListener<>(myVagrantPathField,
                                                                 null,
                                                                 fileDescriptor,
                                                                 TextComponentAccessor.TEXT_FIELD_WHOLE_TEXT));

    // Folders only, for the instance folder.
    FileChooserDescriptor folderDescriptor = new FileChooserDescriptor(false, true, false, false, false, false)
      .withTitle(VagrantBundle.message("vagrant.select.env.folder"));
    myInstanceFolderField.addActionListener(
      new ComponentWithBrowseButton.BrowseFolderActionListener<>(myInstanceFolderField,
                                                                 null,
                                                                 folderDescriptor,
                                                                 TextComponentAccessor.TEXT_FIELD_WHOLE_TEXT));

    // Replaces the grid layout set in setupUI so the list panel fills the tab.
    myBoxesPanel.setLayout(new BorderLayout());
    myBoxesPanel.add(new VagrantBoxPanel(myProject, myBoxManager), BorderLayout.CENTER);

    myPluginsPanel.setLayout(new BorderLayout());
    myPluginsPanel.add(new VagrantPluginsPanel(myProject, myPluginManager), BorderLayout.CENTER);

    // Any change to the path text, including setText calls from reset, goes through
    // vagrantPathUpdated, so a stale box or plugin list is never shown for a new path.
    myVagrantPathField.getTextField().getDocument().addDocumentListener(new DocumentListener() {
      @Override
      public void insertUpdate(DocumentEvent e) {
        vagrantPathUpdated();
      }

      @Override
      public void removeUpdate(DocumentEvent e) {
        vagrantPathUpdated();
      }

      @Override
      public void changedUpdate(DocumentEvent e) {
        vagrantPathUpdated();
      }
    });

    // Both tabs start disabled and are enabled only by a successful run of testVagrantExecutable.
    UIUtil.setEnabled(myBoxesPanel, false, true);
    UIUtil.setEnabled(myPluginsPanel, false, true);
    myTestExecutableButton.addActionListener(e -> testVagrantExecutable());

    // The combo is placed in the holder panel built by setupUI, again with a BorderLayout so it
    // fills the cell.
    myProviderPanel.setLayout(new BorderLayout());
    myProviderField = createProviderCombo();
    myProviderField.setToolTipText(VagrantBundle.message("vagrant.provider.tooltip"));
    myProviderPanel.add(myProviderField, BorderLayout.CENTER);

    return myMainPanel;
  }

  /**
   * Returns the choices for the provider combo: an empty entry first, then one provider per
   * installed plugin that VagrantProviders maps to one, with plugins mapping to null dropped. If
   * listItems returns null only the empty entry is returned; for example two plugins where only
   * the first maps to a provider give a list of the empty entry and that provider.
   */
  @NotNull
  private List<String> providersList() {
    List<VagrantPlugin> plugins = myPluginManager.listItems();
    // The leading empty string lets the user pick no provider, which isModified and equalsNullize
    // treat like a stored null.
    ArrayList<String> result = new ArrayList<>(List.of(""));
    if (plugins != null) {
      Function<VagrantPlugin, String> toProvider = plugin -> VagrantProviders.providerForPlugin(plugin.getName());
      result.addAll(ContainerUtil.mapNotNull(plugins, toProvider));
    }
    return result;
  }

  /**
   * The combo's model is built from the list held here, and the popup listener clears and refills
   * that same list each time the dropdown is about to open, so the choices follow the current
   * plugin list without a refresh step elsewhere.
   */
  @NotNull
  private ComboBox<String> createProviderCombo() {
    List<String> providers = new ArrayList<>();
    ComboBox<String> combo = new ComboBox<>(new MutableCollectionComboBoxModel<>(providers));
    combo.addPopupMenuListener(new PopupMenuListener() {
      @Override
      public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
        // Runs on the UI thread, just before the popup is shown.
        providers.clear();
        providers.addAll(providersList());
      }

      @Override
      public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
      }

      @Override
      public void popupMenuCanceled(PopupMenuEvent e) {
      }
    });
    // Editable so a provider not in the list can be typed; the value is read and written through
    // the editor, not the selected item.
    combo.setEditable(true);
    combo.setEditor(new BasicComboBoxEditor() {
      @Override
      protected JTextField createEditorComponent() {
        // The empty text appears only while the editor is blank, telling the user that the default
        // provider applies.
        JBTextField editor = new JBTextField();
        editor.getEmptyText().setText(VagrantBundle.message("vagrant.provider.combobox.default"));
        //noinspection UseDPIAwareBorders
        editor.setBorder(null);
        return editor;
      }
    });
    return combo;
  }

  /**
   * Clears any error and resets both managers so lists fetched for the old path are dropped, then
   * disables both tabs until the path is tested again. invokeAndWaitIfNeeded runs this on the UI
   * thread and waits when called from elsewhere.
   */
  private void vagrantPathUpdated() {
    UIUtil.invokeAndWaitIfNeeded(() -> {
      clearError();
      myBoxManager.reset();
      myPluginManager.reset();

      UIUtil.setEnabled(myBoxesPanel, false, true);
      UIUtil.setEnabled(myPluginsPanel, false, true);
    });
  }


  /**
   * Hands the current path to both managers on the UI thread, then lists boxes and plugins on a
   * pooled thread so the dialog stays responsive while Vagrant runs. The results are applied back
   * on the UI thread: the error depends only on the box list, while each tab is enabled only when
   * its own list is non-null, so plugins can fail with no error shown.
   */
  private void testVagrantExecutable() {
    myBoxManager.setVagrantPath(myVagrantPathField.getText());
    myPluginManager.setVagrantPath(myVagrantPathField.getText());

    ApplicationManager.getApplication().executeOnPooledThread(() -> {
      List<VagrantBox> boxes = myBoxManager.listItems();
      List<VagrantPlugin> plugins = myPluginManager.listItems();
      UIUtil.invokeAndWaitIfNeeded(() -> {
        // A null box list is the failure signal; an empty list counts as success and clears the
        // error.
        if (boxes == null) {
          showError(VagrantBundle.message("vagrant.error.cannot.run.vagrant.executable"));
        }
        else {
          clearError();
        }
        UIUtil.setEnabled(myBoxesPanel, boxes != null, true);
        UIUtil.setEnabled(myPluginsPanel, plugins != null, true);
      });
    });
  }

  /**
   * Makes the label visible as well as setting text, since clearError only hides it.
   */
  private void showError(@NlsContexts.Label String s) {
    myErrorLabel.setVisible(true);
    myErrorLabel.setText(s);
  }


  /**
   * Leaves the old text in place; the next showError overwrites it.
   */
  private void clearError() {
    myErrorLabel.setVisible(false);
  }

  /**
   * The path is compared with plain equals, so an empty field and a null stored path count as
   * different, while instance folder and provider go through equalsNullize where empty and null
   * are equal. Environment variables are compared as maps.
   */
  @Override
  public boolean isModified() {
    VagrantProjectSettings vagrantProjectSettings = VagrantProjectSettings.getInstance(myProject);
    VagrantSettings vagrantSettings = VagrantSettings.getInstance();
    return
      !getVagrantPath().equals(vagrantSettings.getVagrantExecutable()) ||
      !equalsNullize(getInstanceFolder(), vagrantProjectSettings.getInstanceFolder()) ||
      !equalsNullize(getProvider(), vagrantProjectSettings.getProvider()) ||
      !myEnvsEditor.getEnvs().equals(vagrantProjectSettings.getEnvs());
  }

  @NotNull
  private String getVagrantPath() {
    return myVagrantPathField.getText();
  }

  /**
   * The path goes to the application-wide settings, and the other three values go to this
   * project's settings.
   */
  @Override
  public void apply() {
    VagrantProjectSettings vagrantProjectSettings = VagrantProjectSettings.getInstance(myProject);
    VagrantSettings vagrantSettings = VagrantSettings.getInstance();
    vagrantSettings.setVagrantExecutable(getVagrantPath());
    vagrantProjectSettings.setInstanceFolder(getInstanceFolder());
    vagrantProjectSettings.setProvider(getProvider());
    // A new HashMap is stored, so the settings do not hold the map instance returned by the
    // editor.
    vagrantProjectSettings.setEnvs(new HashMap<>(myEnvsEditor.getEnvs()));
  }

  @NotNull
  private String getInstanceFolder() {
    return myInstanceFolderField.getText();
  }

  /**
   * Loads stored values first, then replaces a blank path or folder with a detected one. Setting
   * the path text fires the document listener, so reset also resets the managers and disables the
   * tabs.
   */
  @Override
  public void reset() {
    VagrantProjectSettings vagrantProjectSettings = VagrantProjectSettings.getInstance(myProject);
    VagrantSettings vagrantSettings = VagrantSettings.getInstance();
    String vagrantPath = vagrantSettings.getVagrantExecutable();
    setVagrantPath(vagrantPath);
    String instanceFolder = vagrantProjectSettings.getInstanceFolder();
    setInstanceFolder(instanceFolder);
    String provider = vagrantProjectSettings.getProvider();
    setProvider(provider);
    // Copied so the editor does not share the map instance held by the settings.
    myEnvsEditor.setEnvs(new HashMap<>(vagrantProjectSettings.getEnvs()));

    // The detected path is written even if detection yields null or empty, leaving the field
    // blank.
    if (StringUtil.isEmpty(vagrantPath)) {
      vagrantPath = VagrantService.getInstance().detectVagrantExecutable();
      setVagrantPath(vagrantPath);
    }
    // A detected folder is written only when non-null; for example a stored empty folder with
    // nothing detected leaves the field empty.
    if (StringUtil.isEmpty(instanceFolder)) {
      instanceFolder = VagrantManager.getInstance(myProject).detectInstanceInCurrentProject();
      if (instanceFolder != null) {
        setInstanceFolder(instanceFolder);
      }
    }
  }

  private void setVagrantPath(String valueToUse) {
    myVagrantPathField.setText(valueToUse);
  }

  @NotNull
  @Override
  public String getHelpTopic() {
    return HELP_TOPIC;
  }

  public void setInstanceFolder(String instanceFolder) {
    myInstanceFolderField.setText(instanceFolder);
  }

  /**
   * Writes the editor item rather than selecting an entry, so a stored provider is shown even
   * though the combo's list is empty until its popup first opens.
   */
  public void setProvider(@NlsSafe String provider) {
    myProviderField.getEditor().setItem(provider);
  }

  @Nullable
  public String getProvider() {
    // May return an empty string or null for no provider; callers compare through equalsNullize.
    return (String) myProviderField.getEditor().getItem();
  }

  /**
   * nullize turns an empty string into null before comparing, so an empty string and null are
   * equal while any two non-empty strings must match exactly.
   */
  private static boolean equalsNullize(@Nullable String s1, @Nullable String s2) {
    return StringUtil.equals(StringUtil.nullize(s1), StringUtil.nullize(s2));
  }

  /**
   * Supplies the titles, column headers and placeholder texts for the box list; the list behaviour
   * comes from VagrantItemListPanel, which reads items from the box manager passed as its model.
   */
  private static class VagrantBoxPanel extends VagrantItemListPanel<VagrantBox> {

    VagrantBoxPanel(@NotNull Project project, @NotNull VagrantItemsModel<VagrantBox> model) {
      super(project, model);
      // Called after super so the subclass is fully constructed before the panel is set up.
      initPanel();
    }

    @Override
    protected String deleteConfirmationTitle() {
      return VagrantBundle.message("vagrant.box.delete.title");
    }

    @Override
    protected String deleteConfirmation(VagrantBox item) {
      return VagrantBundle.message("vagrant.box.delete.text", item.getName());
    }

    @Override
    protected String secondColumn() {
      return VagrantBundle.message("vagrant.box.type");
    }

    @Override
    protected String firstColumn() {
      return VagrantBundle.message("vagrant.box.name");
    }

    @NotNull
    @Nls
    @Override
    protected String uninitializedListText() {
      return VagrantBundle.message("vagrant.box.uninitialized.list");
    }

    @Override
    protected String emptyListText() {
      return VagrantBundle.message("vagrant.box.empty.list");
    }
  }

  /**
   * Same as the box panel but for plugins, with two extra toolbar actions that act on the selected
   * plugin.
   */
  private static class VagrantPluginsPanel extends VagrantItemListPanel<VagrantPlugin> {
    /**
     * Holds the manager with its concrete type for the attachLicense and update calls made by the
     * extra actions.
     */
    private final VagrantPluginManager myPluginManager;

    VagrantPluginsPanel(@NotNull Project project, @NotNull VagrantPluginManager model) {
      super(project, model);
      // Assigned before initPanel so the field is already set whatever initPanel calls.
      myPluginManager = model;
      initPanel();
    }

    @Override
    protected String deleteConfirmationTitle() {
      return VagrantBundle.message("vagrant.plugins.delete.title");
    }

    @Override
    protected String deleteConfirmation(VagrantPlugin item) {
      return VagrantBundle.message("vagrant.plugins.delete.text", item.getName());
    }

    @Override
    protected String firstColumn() {
      return VagrantBundle.message("vagrant.plugins.name");
    }

    @Override
    protected String secondColumn() {
      return VagrantBundle.message("vagrant.plugins.version");
    }

    @NotNull
    @Nls
    @Override
    protected String uninitializedListText() {
      return VagrantBundle.message("vagrant.plugins.uninitialized.list");
    }

    @Override
    protected String emptyListText() {
      return VagrantBundle.message("vagrant.plugins.empty");
    }

    /**
     * Keeps the base toolbar and appends the update and attach-license actions.
     */
    @Override
    protected ToolbarDecorator createToolbarDecorator() {
      return super.createToolbarDecorator()
        .addExtraAction(new UpdateAction())
        .addExtraAction(new AddLicenseAction());
    }

    /**
     * Enabled only while a plugin is selected; actionPerformed checks the selection again because
     * it can be empty by the time the action runs.
     */
    private final class AddLicenseAction extends DumbAwareAction {

      AddLicenseAction() {
        super(VagrantBundle.message("vagrant.attach.license"), null, AllIcons.Actions.Annotate);
      }

      @Override
      public void update(@NotNull AnActionEvent e) {
        e.getPresentation().setEnabled(getSelectedItem() != null);
      }

      @Override
      public void actionPerformed(@NotNull AnActionEvent e) {
        VagrantPlugin plugin = getSelectedItem();
        if (plugin != null) {
          myPluginManager.attachLicense(plugin);
        }
      }

      @NotNull
      @Override
      public ActionUpdateThread getActionUpdateThread() {
        // Makes the platform call update on the UI thread, where the list selection is read.
        return ActionUpdateThread.EDT;
      }
    }

    /**
     * Updates the selected plugin through the plugin manager; its enabling rule and null check
     * mirror AddLicenseAction.
     */
    private final class UpdateAction extends DumbAwareAction {

      UpdateAction() {
        super(VagrantBundle.message("vagrant.action.update"), null, AllIcons.Javaee.UpdateRunningApplication);
      }

      @Override
      public void update(@NotNull AnActionEvent e) {
        e.getPresentation().setEnabled(getSelectedItem() != null);
      }

      @Override
      public void actionPerformed(@NotNull AnActionEvent e) {
        VagrantPlugin plugin = getSelectedItem();
        if (plugin != null) {
          myPluginManager.update(plugin);
        }
      }

      @NotNull
      @Override
      public ActionUpdateThread getActionUpdateThread() {
        return ActionUpdateThread.EDT;
      }
    }
  }

  /**
   * Returns the same root panel that createComponent returns, built in setupUI.
   */
  public JComponent $$$getRootComponent$$$() {
    return myMainPanel;
  }

  /**
   * Sets the label text; the first '&' followed by another character marks the mnemonic, "&&" is kept as is.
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
        // An '&' consumes the next character; the first non-'&' one becomes the mnemonic. For
        // example "Te&st" gives "Test" with mnemonic 's' at index 2, "A&&B" gives "A&B" with none,
        // and a trailing "&" is dropped by the break.
        if (!haveMnemonic && text.charAt(i) != '&') {
          haveMnemonic = true;
          mnemonic = text.charAt(i);
          // The index points into the stripped text, since result holds only the characters kept
          // so far.
          mnemonicIndex = result.length();
        }
      }
      result.append(text.charAt(i));
    }
    component.setText(result.toString());
    if (haveMnemonic) {
      // The label only displays the mnemonic; which component it activates is set elsewhere, if at
      // all.
      component.setDisplayedMnemonic(mnemonic);
      component.setDisplayedMnemonicIndex(mnemonicIndex);
    }
  }

  /**
   * Sets the button text; the first '&' followed by another character marks the mnemonic, "&&" is kept as is.
   */
  private void loadButtonText(AbstractButton component, String text) {
    StringBuffer result = new StringBuffer();
    boolean haveMnemonic = false;
    char mnemonic = '\0';
    int mnemonicIndex = -1;
    for (int i = 0; i < text.length(); i++) {
      if (text.charAt(i) == '&') {
        i++;
        if (i == text.length()) break;
        // Same scanning rule as loadLabelText; for example "&Test" gives "Test" with mnemonic 'T'
        // at index 0.
        if (!haveMnemonic && text.charAt(i) != '&') {
          haveMnemonic = true;
          mnemonic = text.charAt(i);
          mnemonicIndex = result.length();
        }
      }
      result.append(text.charAt(i));
    }
    component.setText(result.toString());
    if (haveMnemonic) {
      // On a button setMnemonic makes the key press the button, not just underline it.
      component.setMnemonic(mnemonic);
      component.setDisplayedMnemonicIndex(mnemonicIndex);
    }
  }

  /**
   * Builds the component tree: the main panel's grid rows hold the settings fields, the error row,
   * the tabs, and a spacer in the last row that takes spare height. Label and tab texts are read
   * from the messages/VagrantBundle resource bundle.
   */
  private void setupUI() {
    myMainPanel = new JPanel();
    myMainPanel.setLayout(new GridLayoutManager(4, 2, new Insets(0, 0, 0, 0), -1, -1, false, false));
    final Spacer spacer1 = new Spacer();
    myMainPanel.add(spacer1, new GridConstraints(3, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_VERTICAL, 1,
                                                 GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW,
                                                 null, null, null));
    final JPanel panel1 = new JPanel();
    // Column 0 holds labels, column 1 the fields, and column 2 the test button in row 0; the
    // folder, provider and environment rows span columns 1 and 2 so they line up with the path
    // field plus button.
    panel1.setLayout(new GridLayoutManager(4, 3, new Insets(0, 0, 0, 0), -1, -1, false, false));
    // Spans both main columns, with a minimum width of 400.
    myMainPanel.add(panel1, new GridConstraints(0, 0, 1, 2, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH,
                                                GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW,
                                                GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW,
                                                new Dimension(400, -1), null, null));
    // Created here but added to the error row further down.
    myErrorLabel = new JBLabel();
    myErrorLabel.setForeground(new Color(-65536));
    final JBLabel jBLabel1 = new JBLabel();
    loadLabelText(jBLabel1, DynamicBundle.getBundle("messages/VagrantBundle", VagrantConfigurable.class)
      .getString("vagrant.settings.executable"));
    panel1.add(jBLabel1, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE,
                                             GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null,
                                             null, null));
    final JBLabel jBLabel2 = new JBLabel();
    loadLabelText(jBLabel2, DynamicBundle.getBundle("messages/VagrantBundle", VagrantConfigurable.class)
      .getString("vagrant.settings.instance.folder"));
    panel1.add(jBLabel2, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE,
                                             GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null,
                                             null, null));
    myVagrantPathField = new TextFieldWithBrowseButton();
    myVagrantPathField.setToolTipText(DynamicBundle.getBundle("messages/VagrantBundle", VagrantConfigurable.class)
                                        .getString("vagrant.settings.executable.tooltip"));
    panel1.add(myVagrantPathField, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL,
                                                       GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW,
                                                       GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    myInstanceFolderField = new TextFieldWithBrowseButton();
    myInstanceFolderField
      .setToolTipText(DynamicBundle.getBundle("messages/VagrantBundle", VagrantConfigurable.class)
                        .getString("vagrant.settings.instance.folder.tooltip"));
    // Spans two columns so its right edge matches the test button's.
    panel1.add(myInstanceFolderField, new GridConstraints(1, 1, 1, 2, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL,
                                                          GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW,
                                                          GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    final JBLabel jBLabel3 = new JBLabel();
    loadLabelText(jBLabel3, DynamicBundle.getBundle("messages/VagrantBundle", VagrantConfigurable.class)
      .getString("vagrant.settings.provider"));
    panel1.add(jBLabel3, new GridConstraints(2, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE,
                                             GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null,
                                             null, null));
    // Left empty here; createComponent swaps its layout and adds the provider combo.
    myProviderPanel = new JPanel();
    myProviderPanel.setLayout(new GridLayoutManager(1, 1, new Insets(0, 0, 0, 0), -1, -1, false, false));
    myProviderPanel.setToolTipText("");
    panel1.add(myProviderPanel, new GridConstraints(2, 1, 1, 2, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH,
                                                    GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW,
                                                    GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW,
                                                    null, null, null));
    final JBLabel jBLabel4 = new JBLabel();
    loadLabelText(jBLabel4, DynamicBundle.getBundle("messages/VagrantBundle", VagrantConfigurable.class)
      .getString("vagrant.settings.env.vars"));
    panel1.add(jBLabel4, new GridConstraints(3, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE,
                                             GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null,
                                             null, null));
    myEnvsEditor = new EnvironmentVariablesTextFieldWithBrowseButton();
    // The editor's pass-parent-variables flag starts off.
    myEnvsEditor.setPassParentEnvs(false);
    panel1.add(myEnvsEditor, new GridConstraints(3, 1, 1, 2, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL,
                                                 GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW,
                                                 GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW,
                                                 null, null, null));
    myTestExecutableButton = new JButton();
    loadButtonText(myTestExecutableButton, DynamicBundle.getBundle("messages/VagrantBundle", VagrantConfigurable.class)
      .getString("vagrant.settings.test.executable"));
    panel1.add(myTestExecutableButton, new GridConstraints(0, 2, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL,
                                                           GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW,
                                                           GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    // The error row: the error label on the left and a spacer that absorbs the remaining width.
    final JPanel panel2 = new JPanel();
    panel2.setLayout(new GridLayoutManager(1, 2, new Insets(0, 0, 0, 0), -1, -1, false, false));
    myMainPanel.add(panel2, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH,
                                                GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW,
                                                GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW,
                                                null, null, null));
    panel2.add(myErrorLabel, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_NONE,
                                                 GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null,
                                                 null));
    final Spacer spacer2 = new Spacer();
    panel2.add(spacer2, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL,
                                            GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, 1,
                                            null, null, null));
    final JTabbedPane tabbedPane1 = new JTabbedPane();
    // Preferred size 200 by 200 for the boxes and plugins tabs.
    myMainPanel.add(tabbedPane1, new GridConstraints(2, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH,
                                                     GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW,
                                                     GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW,
                                                     null, new Dimension(200, 200), null));
    // These two tab panels get a grid layout here that createComponent replaces with a
    // BorderLayout before adding the list panels.
    myBoxesPanel = new JPanel();
    myBoxesPanel.setLayout(new GridLayoutManager(1, 1, new Insets(0, 0, 0, 0), -1, -1, false, false));
    tabbedPane1.addTab(DynamicBundle.getBundle("messages/VagrantBundle", VagrantConfigurable.class)
                         .getString("vagrant.settings.tab.boxes"), null, myBoxesPanel, null);
    myPluginsPanel = new JPanel();
    myPluginsPanel.setLayout(new GridLayoutManager(1, 1, new Insets(0, 0, 0, 0), -1, -1, false, false));
    tabbedPane1.addTab(DynamicBundle.getBundle("messages/VagrantBundle", VagrantConfigurable.class)
                         .getString("vagrant.settings.tab.plugins"), null, myPluginsPanel, null);
  }
}
