package com.intellij.ide.N.A.N;

/** The context a card's switch panel is made in (its target seen as such); only passed around here. */
public interface r {
}
