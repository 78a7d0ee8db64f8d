// Stand-in for the host IDE's text attributes (colours and font style of a range of text).
package com.intellij.openapi.editor.markup;

import java.awt.Color;

public record TextAttributes(Color foregroundColor, Color backgroundColor, int fontType) {
}
