package com.intellij.ide.remote;

/** A part of the licensing dialog that a trial flow steps through; read through the reflective table. */
interface AccountSource {
}
