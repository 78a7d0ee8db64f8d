package com.intellij.ide.remote;

/** A change of a licensing dialog part's state that a trial flow listens to; only passed around here. */
interface StateEvent {
}
