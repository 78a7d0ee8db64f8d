// Stand-in for the host's HTTP proxy settings: the settings dialog is not shown here, so nothing is changed.
package com.intellij.util.net;

import javax.swing.JComponent;

public class HttpConfigurable {
  public static boolean editConfigurable(JComponent parent) {
    return false;
  }
}
