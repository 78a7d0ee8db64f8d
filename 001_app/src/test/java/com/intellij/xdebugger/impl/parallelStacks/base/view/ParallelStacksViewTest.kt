package com.intellij.xdebugger.impl.parallelStacks.base.view

import app.diagram.Arrows
import app.diagram.EditorState
import app.diagram.LineStyle
import app.diagram.NodeMover
import app.model.ModelNode
import app.model.NodeCursor
import app.model.NodeIterator
import java.awt.BasicStroke
import java.awt.Color
import java.awt.Graphics2D
import java.awt.image.BufferedImage
import javax.swing.JPanel
import javax.swing.border.LineBorder
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class ParallelStacksViewTest {
  private fun image(paint: (Graphics2D) -> Unit) = BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB).also {
    val g = it.createGraphics()
    g.color = Color.WHITE
    g.fillRect(0, 0, 40, 40)
    paint(g)
    g.dispose()
  }

  @Test
  fun `frame borders are rounded lines, 3 thick when active, whose outside corners take the background colour`() {
    val active = JBRoundedLineBorder.createActive()
    assertEquals(listOf(3f, 10f, 3), listOf(active.lineThickness, active.arcSize, active.thickness))
    assertEquals(listOf(1f, 1), JBRoundedLineBorder.createInactive().let { listOf(it.lineThickness, it.thickness) })
    val border = JBRoundedLineBorder(Color.BLUE, Color.GREEN, arcSize = 20f, lineThickness = 2f)
    val stroke = BasicStroke(7f)
    val picture = image { g ->
      g.stroke = stroke
      border.paintBorder(JPanel(), g, 0, 0, 40, 40)
      assertSame(stroke, g.stroke)
    }
    assertEquals(listOf(Color.GREEN.rgb, Color.BLUE.rgb, Color.WHITE.rgb), listOf(picture.getRGB(0, 0), picture.getRGB(20, 0), picture.getRGB(20, 20)))
    active.paintBorder(JPanel(), null, 0, 0, 40, 40)
  }

  @Test
  fun `a frameless panel paints its border over its children`() {
    fun framed(panel: JPanel) = image { g ->
      panel.border = LineBorder(Color.BLUE, 2)
      val child = JPanel().apply { background = Color.RED }
      panel.add(child)
      panel.setSize(40, 40)
      child.setBounds(0, 0, 40, 40)
      panel.paint(g)
    }
    assertEquals(Color.BLUE.rgb, framed(FramelessPanel()).getRGB(0, 20))
    assertEquals(Color.RED.rgb, framed(JPanel(java.awt.BorderLayout())).getRGB(0, 20))
  }

  @Test
  fun `copies of a no-sloppy edge realizer keep colour, style and arrows only, and invisible realizers draw nothing`() {
    val realizer = NoSloppyPolyLineEdgeRealizer().apply {
      lineColor = Color.RED
      lineStyle = LineStyle.create(4f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1f, null, 0f)
      arrows = Arrows.BOTH
      layout.addBend(5.0, 5.0)
    }
    val copy = realizer.createCopy(realizer)
    assertTrue(copy is NoSloppyPolyLineEdgeRealizer)
    assertEquals(listOf<Any>(Color.RED, realizer.lineStyle, Arrows.BOTH, 0), listOf(copy.lineColor, copy.lineStyle, copy.arrows, copy.layout.bendCount()))
    val plain = NoSloppyPolyLineEdgeRealizer()
    assertEquals(listOf<Any>(plain.lineColor, plain.arrows), realizer.createCopy(null).let { listOf(it.lineColor, it.arrows) })

    val node = InvisibleNodeRealizer().apply { setFrame(5.0, 5.0, 20.0, 20.0) }
    val blank = image { }
    assertTrue(sameImage(blank, image { node.paint(it); node.paintSloppy(it); InvisibleEdgeRealizer().paint(it) }))
    assertFalse(sameImage(blank, image { EditorState().apply { setFrame(5.0, 5.0, 20.0, 20.0) }.paint(it) }))
    val nodeCopy = node.createCopy(node)
    assertTrue(nodeCopy is InvisibleNodeRealizer && nodeCopy !== node)
    nodeCopy.setFrame(0.0, 0.0, 1.0, 1.0)
    assertEquals(5.0, node.x)
  }

  @Test
  fun `realizer lookups give a node's or edge's Parallel Stacks realizer or null, and cursors are walked once`() {
    val graph = NodeMover()
    val frame = graph.createNode(0.0, 0.0, 10.0, 10.0)
    val plain = graph.createNode(20.0, 0.0, 10.0, 10.0)
    val realizer = ParallelStacksNodeRealizer<String>()
    graph.setRealizer(frame, realizer)
    assertSame(realizer, graph.getParallelStacksRealizer(frame))
    assertSame(realizer, graph.getParallelStacksRealizerOf<String>(frame))
    assertNull(graph.getParallelStacksRealizer(plain))
    assertNull(graph.getParallelStacksRealizer(null as ModelNode?))
    val edge = graph.createEdge(frame, plain)
    assertNull(graph.getParallelStacksRealizer(edge))

    val iterator = NodeIterator(listOf(frame, plain))
    val nodes = iterator.asSequence()
    assertEquals(listOf(frame, plain), nodes.toList())
    assertThrows(IllegalStateException::class.java) { nodes.toList() }
    assertEquals(emptyList<ModelNode>(), iterator.asSequence().toList())
    val edges = NodeCursor(listOf(edge))
    assertEquals(listOf(edge), edges.asSequence().toList())
    assertEquals(emptyList<Any>(), edges.asSequence().toList())
  }

  private fun sameImage(a: BufferedImage, b: BufferedImage) =
    (0 until 40).all { x -> (0 until 40).all { y -> a.getRGB(x, y) == b.getRGB(x, y) } }
}
