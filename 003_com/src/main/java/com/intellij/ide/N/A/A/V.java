package com.intellij.ide.N.A.A;

/** A view a card's switch panel shows; its members are reached through the reflective table. */
public interface V {
}
