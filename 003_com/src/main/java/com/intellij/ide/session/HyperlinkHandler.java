package com.intellij.ide.session;

import com.intellij.ide.BrowserUtil;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/** Opens the links of a consent panel's text in the browser. */
final class HyperlinkHandler implements HyperlinkListener {
  HyperlinkHandler(ConsentPanel panel, JEditorPane textView) {
  }

  @Override
  public void hyperlinkUpdate(HyperlinkEvent e) {
    if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED && e.getDescription() != null) {
      BrowserUtil.browse(e.getDescription());
    }
  }
}
