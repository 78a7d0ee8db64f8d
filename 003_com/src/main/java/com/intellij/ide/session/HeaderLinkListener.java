package com.intellij.ide.session;

import com.intellij.ui.components.ActionLink;

/** A listener of a consent panel's header link, registered through the reflective table; what it does on an event was not in the project. */
final class HeaderLinkListener {
  HeaderLinkListener(ConsentPanel panel, ActionLink link) {
  }
}
