// Stand-in for the host IDE's editor document: its text.
package com.intellij.openapi.editor;

public interface Document {
  CharSequence getCharsSequence();
}
