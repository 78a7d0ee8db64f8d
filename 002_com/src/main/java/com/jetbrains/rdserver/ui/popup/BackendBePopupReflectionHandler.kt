package com.jetbrains.rdserver.ui.popup

import com.jetbrains.rd.ide.model.BeAbstractPopup

/** Hears of a host popup that is shown to a client as a copy of itself (the original stays the host's). */
interface BackendBePopupReflectionHandler {
  /**
   * [model] is the client's copy; [popup] is the host's original.
   */
  fun reflectedPopupWasShown(popup: BackendBeAbstractPopup, model: BeAbstractPopup)
}
