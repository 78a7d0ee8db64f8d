package com.intellij.ide.session;

/** The actions of a consent panel; reached through the reflective table. */
interface ActionProvider {
}
