package com.jetbrains.thinclient.ui

import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.CopyOnWriteArrayList

private val displayChangeListeners = CopyOnWriteArrayList<() -> Unit>()

/** Calls [listener] after each change of the screens' configuration, while [lifetime] lasts. */
fun addDisplayChangeListener(lifetime: Lifetime, listener: () -> Unit) {
  // The listener is removed again when lifetime ends.
  displayChangeListeners.addUnique(lifetime, listener)
}

/** Tells the listeners that the screens' configuration has changed (the host calls this when it hears of it). */
fun fireDisplayChanged() {
  // The list is copy-on-write, so the loop sees a snapshot even if listeners change during it.
  displayChangeListeners.forEach { it() }
}
