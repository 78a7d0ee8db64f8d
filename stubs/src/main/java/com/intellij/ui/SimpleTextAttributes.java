// Stand-in for the host IDE's attributes of a text fragment (only named as a type by the parts).
package com.intellij.ui;

public class SimpleTextAttributes {
}
