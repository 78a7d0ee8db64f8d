// Stand-in for the host IDE's component with a browse button beside it.
package com.intellij.openapi.ui;

import com.intellij.openapi.fileChooser.FileChooser;
import com.intellij.openapi.fileChooser.FileChooserDescriptor;
import com.intellij.openapi.project.Project;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class ComponentWithBrowseButton<Comp extends JComponent> extends JPanel {
  private final Comp myComponent;
  private final JButton myBrowseButton = new JButton("...");

  public ComponentWithBrowseButton(Comp component, ActionListener browseActionListener) {
    super(new BorderLayout());
    myComponent = component;
    add(component, BorderLayout.CENTER);
    add(myBrowseButton, BorderLayout.EAST);
    if (browseActionListener != null) myBrowseButton.addActionListener(browseActionListener);
  }

  public Comp getChildComponent() {
    return myComponent;
  }

  public void addActionListener(ActionListener listener) {
    myBrowseButton.addActionListener(listener);
  }

  /** Lets the user choose a file and puts its path into the component. */
  public static class BrowseFolderActionListener<T extends JComponent> implements ActionListener {
    private final ComponentWithBrowseButton<T> myTextComponent;
    private final Project myProject;
    private final FileChooserDescriptor myDescriptor;
    private final TextComponentAccessor<? super T> myAccessor;

    public BrowseFolderActionListener(ComponentWithBrowseButton<T> textField, Project project, FileChooserDescriptor descriptor,
                                      TextComponentAccessor<? super T> accessor) {
      myTextComponent = textField;
      myProject = project;
      myDescriptor = descriptor;
      myAccessor = accessor;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      // No file is preselected here; the host starts from the path in the field.
      FileChooser.chooseFiles(myDescriptor, myProject, null,
                              files -> myAccessor.setText(myTextComponent.getChildComponent(), files.get(0).getPath()));
    }
  }
}
