package com.intellij.ide.notifications.bridge;

/** The consent choices a collaboration consent dialog delegates to; made and read through the reflective table. */
interface ConsentModel {
}
