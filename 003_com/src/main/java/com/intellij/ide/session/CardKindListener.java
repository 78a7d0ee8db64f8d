package com.intellij.ide.session;

/** Told which card of a consent view is shown. */
interface CardKindListener {
  void cardChanged(CardKind kind);
}
