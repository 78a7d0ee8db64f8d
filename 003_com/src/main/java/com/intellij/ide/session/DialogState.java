package com.intellij.ide.session;

/** The state of a consent panel's dialog; only held here. */
interface DialogState {
}
