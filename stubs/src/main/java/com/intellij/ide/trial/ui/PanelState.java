// Stand-in for the host's state of a trial panel; a type only here.
package com.intellij.ide.trial.ui;

public interface PanelState {
}
