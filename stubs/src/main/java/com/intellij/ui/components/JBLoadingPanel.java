// Stand-in for the host IDE's loading panel: a content panel that shows a loading state until loading stops.
package com.intellij.ui.components;

import com.intellij.openapi.Disposable;

import javax.swing.JPanel;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.LayoutManager;

public class JBLoadingPanel extends JPanel {
  private final JPanel myContentPanel;
  private boolean myLoading;

  public JBLoadingPanel(LayoutManager manager, Disposable parent) {
    super(new BorderLayout());
    myContentPanel = new JPanel(manager);
    super.add(myContentPanel, BorderLayout.CENTER);
  }

  public JPanel getContentPanel() {
    return myContentPanel;
  }

  public void startLoading() {
    // Only sets a flag here; the platform also shows a loading indicator over the content.
    myLoading = true;
  }

  public void stopLoading() {
    myLoading = false;
  }

  @Override
  public void add(Component comp, Object constraints) {
    myContentPanel.add(comp, constraints);
  }
}
