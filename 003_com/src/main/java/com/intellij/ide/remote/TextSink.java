package com.intellij.ide.remote;

/** Where a trial flow puts its texts; reached through the reflective table. */
interface TextSink {
}
