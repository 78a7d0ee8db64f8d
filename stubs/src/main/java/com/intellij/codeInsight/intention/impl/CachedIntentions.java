// Stand-in for the host IDE's intentions and fixes offered at the caret, by kind.
package com.intellij.codeInsight.intention.impl;

import com.intellij.openapi.util.Iconable;

import javax.swing.Icon;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class CachedIntentions {
  private final Set<IntentionActionWithTextCaching> myErrorFixes = new LinkedHashSet<>();
  private final Set<IntentionActionWithTextCaching> myInspectionFixes = new LinkedHashSet<>();
  private final Set<IntentionActionWithTextCaching> myIntentions = new LinkedHashSet<>();
  private final Set<IntentionActionWithTextCaching> myGutters = new LinkedHashSet<>();
  private final Set<IntentionActionWithTextCaching> myNotifications = new LinkedHashSet<>();

  public Set<IntentionActionWithTextCaching> getErrorFixes() {
    return myErrorFixes;
  }

  public Set<IntentionActionWithTextCaching> getInspectionFixes() {
    return myInspectionFixes;
  }

  public Set<IntentionActionWithTextCaching> getIntentions() {
    return myIntentions;
  }

  public Set<IntentionActionWithTextCaching> getGutters() {
    return myGutters;
  }

  public Set<IntentionActionWithTextCaching> getNotifications() {
    return myNotifications;
  }

  /** All offered items: the fixes first, then intentions, gutter actions and notifications. */
  public List<IntentionActionWithTextCaching> getAllActions() {
    List<IntentionActionWithTextCaching> all = new ArrayList<>(myErrorFixes);
    all.addAll(myInspectionFixes);
    all.addAll(myIntentions);
    all.addAll(myGutters);
    all.addAll(myNotifications);
    return all;
  }

  public Icon getIcon(IntentionActionWithTextCaching value) {
    return value.getAction() instanceof Iconable iconable ? iconable.getIcon(0) : null;
  }
}
