package com.intellij.ide.cards.layout;

import com.intellij.ide.BrowserUtil;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/** Opens the links of an options card's title in the browser. */
final class LinkHandler implements HyperlinkListener {
  private final OptionsPanel panel;

  LinkHandler(OptionsPanel panel) {
    this.panel = panel;
  }

  @Override
  public void hyperlinkUpdate(HyperlinkEvent e) {
    // Only clicks count, not hovers; a link with no description is ignored, because browse needs a
    // target.
    if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED && e.getDescription() != null) {
      BrowserUtil.browse(e.getDescription());
    }
  }
}
