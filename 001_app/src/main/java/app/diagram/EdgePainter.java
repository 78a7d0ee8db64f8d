/*
 * Paints an edge realizer's path in fixed passes, and each pass is a protected hook that a
 * subclass can override. paintEdge adjusts the path, then draws the highlight, the base line, an
 * optional extra pass, auxiliary content, labels and bends. paintOutline draws a single selection
 * outline on the caller's graphics context. Paints and strokes come from the realizer or from
 * EdgeRealizer defaults, and a null paint skips the pass that needs it.
 */
package app.diagram;

import app.graph.ListCell;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

public class EdgePainter implements EdgeRenderer {

  /**
   * Returns a smoothed path when the realizer asks for one and otherwise the given path; the other
   * arguments are there for overrides.
   */
  protected GeneralPath adjustPath(EdgeRealizer er, EdgeLayout layout,
                                   GeneralPath path, PathContext context, boolean selection)
  {
    if (er.usesSmoothedPath()) {
      return PathUtils.smooth(path);
    }
    return path;
  }

  protected Paint getPaint(EdgeRealizer er, boolean lineIsSelected) {
    return er.getLinePaint();
  }

  protected Paint getHighlightPaint(EdgeRealizer er, boolean lineIsSelected) {
    return EdgeRealizer.getDefaultHighlightPaint();
  }

  protected Stroke getStroke(EdgeRealizer er, boolean lineIsSelected) {
    return er.getLineStroke();
  }

  protected Stroke getHighlightStroke(EdgeRealizer er,
                                      boolean lineIsSelected) {
    return EdgeRealizer.getDefaultHighlightStroke();
  }

  protected Stroke getSelectionStroke(EdgeRealizer er,
                                      boolean lineIsSelected) {
    return Strokes.SELECTION;
  }

  /**
   * Only a selected edge with a non-null highlight paint gets a highlight. When both strokes are
   * BasicStrokes, delta is the base width minus the highlight width, truncated to int. A base of 3
   * and a highlight of 1 give 2, so the highlight is drawn at width 7. A base of 1 and a highlight
   * of 3 give -2, so the highlight stroke itself is used. 1.5 minus 2 truncates to 0 and takes the
   * wider branch.
   */
  protected boolean paintHighlight(EdgeRealizer er, Graphics2D gr,
                                   boolean lineIsSelected)
  {
    Paint paint = getHighlightPaint(er, lineIsSelected);
    if (paint != null && lineIsSelected) {
      Stroke baseStroke = getStroke(er, true);
      Stroke strokeN = getHighlightStroke(er, lineIsSelected);
      if (baseStroke instanceof BasicStroke &&
          strokeN instanceof BasicStroke)
      {
        int delta = (int) (((BasicStroke) baseStroke).getLineWidth() -
          ((BasicStroke) strokeN).getLineWidth());
        if (delta >= 0) {
          float width =
            ((BasicStroke) baseStroke).getLineWidth() + 4.0f;
          gr.setStroke(new BasicStroke(width,
            BasicStroke.CAP_SQUARE, BasicStroke.JOIN_BEVEL));
          if (!EditorState.ENABLED) {
            gr.setPaint(paint);
            return true;
          }
        }
        gr.setStroke(strokeN);
        if (EditorState.ENABLED) {
          gr.setStroke(strokeN);
        }
      } else {
        gr.setStroke(strokeN);
      }
      gr.setPaint(paint);
      return true;
    }
    return false;
  }

  /**
   * A null paint means neither the base line nor paintBaseLine is drawn.
   */
  protected boolean paintBase(EdgeRealizer er, Graphics2D gr,
                              boolean lineIsSelected)
  {
    Paint paint = getPaint(er, lineIsSelected);
    if (paint != null) {
      gr.setStroke(getStroke(er, lineIsSelected));
      gr.setPaint(paint);
      return true;
    }
    return false;
  }

  protected boolean needsExtraPass(EdgeRealizer er, Graphics2D gr,
                                   boolean lineIsSelected)
  {
    return false;
  }

  public void paintEdge(EdgeRealizer context, EdgeLayout layout,
                        GeneralPath path, Graphics2D gr, boolean lineIsSelected)
  {
    // Every pass draws on gm, a copy of gr, so stroke and paint changes never reach the caller;
    // finally disposes the copy even if a pass throws.
    PathContext pi = ContextFactory.create(context, gr);
    final Graphics2D gm = (Graphics2D) gr.create();
    try {
      path = adjustPath(context, layout, path, pi, lineIsSelected);
      paintHighlightPass(context, layout, path, gm, lineIsSelected);
      paintExtra(context, layout, path, gm, lineIsSelected);
      // Auxiliary content is painted unless the hint is explicitly VALUE_OFF, so an unset hint
      // counts as on.
      if (hasRenderingHint(gm, /*selection*/false)) {
        paintAuxiliary(context, gm, lineIsSelected);
      }
      paintLabel(context, layout, path, gm, lineIsSelected);
      paintBends(context, layout, path, gm, lineIsSelected);
    } finally {
      gm.dispose();
    }
  }

  protected void paintHighlightPass(EdgeRealizer context, EdgeLayout layout,
                                    GeneralPath path, Graphics2D gr,
                                    boolean lineIsSelected)
  {
    // The highlight is drawn first, so the base line drawn after it lies on top.
    if (paintHighlight(context, gr, lineIsSelected)) {
      drawPath(context, gr, path, true);
    }
    if (paintBase(context, gr, lineIsSelected)) {
      drawPath(context, gr, path, false);
      paintBaseLine(context, layout, path, gr);
    }
  }

  protected void paintExtra(EdgeRealizer context, EdgeLayout layout,
                            GeneralPath path, Graphics2D gr, boolean lineIsSelected)
  {
    if (needsExtraPass(context, gr, lineIsSelected)) {
      drawPath(context, gr, path, lineIsSelected);
    }
  }

  protected void drawPath(EdgeRealizer context, Graphics2D gr,
                          GeneralPath path, boolean lineIsSelected)
  {
    gr.draw(path);
  }

  protected void paintAuxiliary(EdgeRealizer context, Graphics2D gr,
                                boolean lineIsSelected)
  {
    context.paintAuxiliary(gr);
  }

  protected void paintLabel(EdgeRealizer context, EdgeLayout layout,
                            GeneralPath path, Graphics2D gr, boolean lineIsSelected)
  {
    context.paintLabels(gr);
  }

  protected void paintHighlightedBends(EdgeRealizer context,
                                       EdgeLayout layout,
                                       GeneralPath path, Graphics2D gm)
  {
    context.paintHighlightedBends(gm);
  }

  protected void paintBends(EdgeRealizer context, EdgeLayout layout,
                            GeneralPath path, Graphics2D gr, boolean lineIsSelected)
  {
    // Highlighted bends come first, and the regular bends are then drawn over them.
    if (lineIsSelected) {
      paintHighlightedBends(context, layout, path, gr);
    }
    context.paintBends(gr);
  }

  protected void paintBaseLine(EdgeRealizer context, EdgeLayout layout,
                               GeneralPath path, Graphics2D gr)
  {
    context.paintBaseLine(gr);
  }

  public void paintOutline(EdgeRealizer context, EdgeLayout layout,
                           GeneralPath path, Graphics2D gr, boolean lineIsSelected)
  {
    boolean controlPass = EditorState.ENABLED;
    Paint paint = gr.getPaint();
    Stroke stroke = gr.getStroke();
    // Uses the highlight paint for a selected edge and the base paint otherwise; a null paint ends
    // the method before the stroke changes.
    if (lineIsSelected) {
      Paint highlightPaint = getHighlightPaint(context, lineIsSelected);
      if (highlightPaint == null) {
        return;
      }
      gr.setPaint(highlightPaint);
      if (controlPass) {
        return;
      }
    } else {
      Paint basePaint = getPaint(context, lineIsSelected);
      if (basePaint == null) {
        return;
      }
      gr.setPaint(basePaint);
      if (controlPass) {
        return;
      }
    }
    gr.setStroke(getSelectionStroke(context, lineIsSelected));
    // With antialiasing, straight integer segments run from the source anchor through each bend to
    // the target anchor, and the path is not used. Bends at (10,0) and (10,20) after a source
    // anchor at (0,0) give (0,0)-(10,0), then (10,0)-(10,20), then a line to the target anchor.
    // With no bends there is one line.
    if (RenderHints.isAntialiased(gr)) {
      EditorState dh = context.getSourceState();
      double tx = context.getSourceAnchor().getX(dh);
      double ty = context.getSourceAnchor().getY(dh);
      for (ListCell cursor = layout.firstCell(); ; cursor = cursor.next()) {
        if (cursor != null) {
          Bend m = (Bend) cursor.getValue();
          final double x = m.getX();
          final double y = m.getY();
          gr.drawLine((int) tx, (int) ty, (int) x, (int) y);
          tx = x;
          ty = y;
          if (controlPass) {
            break;
          }
          continue;
        }
        dh = context.getTargetState();
        gr.drawLine((int) tx, (int) ty,
          (int) context.getTargetAnchor().getX(dh),
          (int) context.getTargetAnchor().getY(dh));
        break;
      }
    } else {
      final boolean sqn = context.getSourceEndStyle() != EndStyle.NONE;
      final boolean tqn = context.getTargetEndStyle() != EndStyle.NONE;
      if (sqn || tqn) {
        // The source point starts the path, append with connect set joins it to the path's first
        // point, and lineTo extends the path to the target point.
        final GeneralPath cutPath =
          new GeneralPath(path.getWindingRule());
        if (sqn) {
          Point2D ap = context.getSourcePoint();
          cutPath.moveTo((float) ap.getX(), (float) ap.getY());
        }
        cutPath.append(path, sqn);
        if (tqn) {
          Point2D ep = context.getTargetPoint();
          cutPath.lineTo((float) ep.getX(), (float) ep.getY());
        }
        gr.draw(cutPath);
        if (controlPass) {
          gr.draw(path);
        }
      } else {
        gr.draw(path);
      }
    }
    // Restores the paint and stroke saved on entry before auxiliary painting.
    gr.setStroke(stroke);
    gr.setPaint(paint);
    if (hasRenderingHint(gr, /*selection*/true)) {
      paintAuxiliary(context, gr, lineIsSelected);
    }
  }

  /**
   * With selection true only VALUE_ON counts; otherwise anything but VALUE_OFF counts, including a
   * missing hint, so paintOutline skips auxiliary content by default.
   */
  static boolean hasRenderingHint(Graphics2D gr, boolean selection) {
    final Object hint = gr.getRenderingHint(RenderHints.HINT_KEY);
    if (selection) {
      return RenderHints.VALUE_ON.equals(hint);
    }
    return !RenderHints.VALUE_OFF.equals(hint);
  }

}
