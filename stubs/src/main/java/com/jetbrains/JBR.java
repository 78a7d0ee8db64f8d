// Stand-in for the vendor runtime's API: the font-metrics accessor, answered from the JDK's own font measuring.
package com.jetbrains;

import java.awt.Font;
import java.awt.font.FontRenderContext;

public final class JBR {
  private JBR() {
  }

  public static FontMetricsAccessor getFontMetricsAccessor() {
    return new FontMetricsAccessor();
  }

  public static final class FontMetricsAccessor {
    /** The metrics of [font] in [context]. */
    public Metrics getMetrics(Font font, FontRenderContext context) {
      return new Metrics(font, context);
    }

    /** The advance of [codePoint] in [metrics]. */
    public float codePointWidth(Metrics metrics, int codePoint) {
      return (float)metrics.font.getStringBounds(new String(Character.toChars(codePoint)), metrics.context).getWidth();
    }
  }

  public static final class Metrics {
    private final Font font;
    private final FontRenderContext context;

    Metrics(Font font, FontRenderContext context) {
      this.font = font;
      this.context = context;
    }
  }
}
