// Stand-in for the host IDE's intention offered in the Alt+Enter menu, with its sub-options.
package com.intellij.codeInsight.intention.impl;

import com.intellij.codeInsight.intention.IntentionAction;
import com.intellij.openapi.actionSystem.ShortcutSet;

import java.util.List;

public class IntentionActionWithTextCaching {
  private final IntentionAction myAction;
  private final List<IntentionAction> myOptions;
  private final int myFixOffset;

  public IntentionActionWithTextCaching(IntentionAction action, List<IntentionAction> options, int fixOffset) {
    myAction = action;
    myOptions = options;
    myFixOffset = fixOffset;
  }

  public IntentionAction getAction() {
    return myAction;
  }

  public List<IntentionAction> getOptionActions() {
    return myOptions;
  }

  /** The offset of the problem this fix is for, or -1. */
  public int getFixOffset() {
    return myFixOffset;
  }

  /** The shortcut of the intention in the keymap (there is no keymap here). */
  public static ShortcutSet getShortcutSet(IntentionAction action) {
    return null;
  }
}
