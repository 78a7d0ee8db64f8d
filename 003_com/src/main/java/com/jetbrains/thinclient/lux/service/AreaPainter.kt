/*
 * Collects the screen regions covered by Be controls and Lux controls, in drawComponent's
 * coordinate space, and paints them as translucent overlays into g. A caller passes components one
 * at a time to handleComponent. It classifies each component by its own kind and by the kind of
 * its nearest control ancestor, then adds rectangles to or cuts them from the two Area fields.
 * Trees, tables and lists that have no control ancestor are also inspected through their cell
 * renderers. paint() then fills both areas and outlines Lux controls that sit inside Be controls;
 * since the shapes are never reset, it belongs after every handleComponent call.
 */
package com.jetbrains.thinclient.lux.service

import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.ui.JBColor
import com.intellij.util.containers.JBIterable
import com.intellij.util.ui.UIUtil
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ui.bindable.views.utils.BeControlsAccessibleJPanel
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import java.awt.Color
import java.awt.Component
import java.awt.Graphics2D
import java.awt.Rectangle
import java.awt.geom.Area
import java.awt.geom.GeneralPath
import javax.swing.JComponent
import javax.swing.JList
import javax.swing.JTable
import javax.swing.JTree
import javax.swing.ListCellRenderer
import javax.swing.SwingUtilities

/**
 * Every rectangle here is converted into drawComponent coordinates and filled into g without any
 * further transform, so g must use that same coordinate space.
 */
private class AreaPainter(
  val drawComponent: Component,
  val g: Graphics2D,
) {
  /**
   * Union of regions owned by Be controls, in drawComponent coordinates. Lux controls nested
   * inside a Be control, and plain components inside a Lux control, are cut out of it.
   */
  private val beControlShape = Area()
  /**
   * Union of regions owned by Lux controls. Be controls nested inside a Lux control, and plain
   * components inside a Lux control, are cut out of it.
   */
  private val luxControlShape = Area()
  /**
   * Rectangle outlines of Lux controls found inside a Be control; paint() strokes them with an
   * opaque form of the Lux color.
   */
  private val beControlLine = GeneralPath()

  /**
   * Subtractions only remove area already gathered, so a cut made for a child holds only if its
   * ancestor was added earlier. Callers therefore need to pass ancestors before descendants, as a
   * pre-order walk does.
   */
  fun handleComponent(component: JComponent, parents: JBIterable<Component>) {
    // The first element of parents is skipped, so the ancestor search starts after it.
    val skiping = parents.skip(1)

    // Nearest remaining element that is a Lux or Be control, or null when there is none. Both
    // checks below return false for null, so such a component counts as having no control
    // ancestor.
    val firstVisibleParent = skiping
      .find { isLuxControl(it) || isBeControl(it) }

    val isBeControl = isBeControl(component)
    val isLuxControl = isLuxControl(component)

    val isParentBeControl = isBeControl(firstVisibleParent)
    val isParentLuxControl = isLuxControl(firstVisibleParent)


    // A control of the same kind as its nearest control ancestor adds nothing; its area is left to
    // that ancestor's own handling.
    if (isBeControl && isParentBeControl) return
    if (isLuxControl && isParentLuxControl) return

    if (isBeControl) {
      val bounds = component.visibleBounds(drawComponent)
      beControlShape.add(Area(bounds))

      // A Be control inside a Lux control is carved out of the Lux fill, so that spot gets only
      // the Be color.
      if (isParentLuxControl) {
        luxControlShape.subtract(Area(bounds))
      }
      return
    }

    if (isLuxControl) {
      val bounds = component.visibleBounds(drawComponent)
      luxControlShape.add(Area(bounds))

      // Example: a 100x40 Lux panel inside a Be panel is removed from the Be fill and its outline
      // is recorded. It ends up as a Lux-colored hole with a solid border.
      if (isParentBeControl) {
        beControlLine.append(bounds, false)
        beControlShape.subtract(Area(bounds))
      }
      return
    }

    // A plain component whose nearest control ancestor is a Lux control is cut from both fills, so
    // it shows no overlay.
    if (isParentLuxControl) {
      val bounds = component.visibleBounds(drawComponent)
      luxControlShape.subtract(Area(bounds))
      beControlShape.subtract(Area(bounds))
      return
    }

    // Only components with no control ancestor reach the renderer check. Plain components inside a
    // Be control are already covered by that control's fill.
    if (!isParentBeControl) {
      handleRenderersIfNeeded(component)
    }
  }

  /**
   * A boolean registry flag chooses the precision. When it is false, only the first row is
   * rendered (for a table, the first row's cells), and the whole component is classified from it.
   * When it is true, every row is rendered and the controls inside each one are located.
   */
  fun handleRenderersIfNeeded(component: JComponent) {
    val preciseHighlighting = Registry.get(decodeString(-798478440 - 27153, -798478440 - 24263, 38752691401927L.toInt())).asBoolean()

    if (component is JTree) {
      val rows = component.rowCount
      for (i in 0 until rows) {
        val value = component.getPathForRow(i).lastPathComponent
        // The renderer is asked for an unselected, collapsed leaf row without focus. Its bounds
        // are then set to the row's rectangle, which the precise path needs for layout and
        // placement.
        val rendererComponent = component.cellRenderer
          .getTreeCellRendererComponent(component, value, false, false, true, i, false)
        rendererComponent.bounds = component.getRowBounds(i)
        handleRenderer(component, rendererComponent, value, preciseHighlighting)
        // Returning here means a tree of 50 rows is judged by row 0 alone when the flag is off.
        if (!preciseHighlighting) return
      }
      return
    }
    if (component is JTable) {
      val rows = component.rowCount
      for (i in 0 until rows) {
        val columns = component.columnCount
        // All columns of a row are rendered before the flag is checked, so a 10x4 table still
        // renders 4 cells when the flag is off.
        for (j in 0 until columns) {
          val value = component.getValueAt(i, j)
          val cellRenderer = component.getCellRenderer(i, j)
          val rendererComponent = cellRenderer
            .getTableCellRendererComponent(component, value, false, false, i, j)
          rendererComponent.bounds = component.getCellRect(i, j, false)
          handleRenderer(component, rendererComponent, value, preciseHighlighting)
        }
        if (!preciseHighlighting) return
      }
      return
    }
    // Any component that is not a tree, table or list falls through all three checks and adds
    // nothing.
    if (component is JList<*>) {
      val size = component.model.size
      for (i in 0 until size) {
        val value = component.model.getElementAt(i)
        @Suppress("UNCHECKED_CAST")
        val cellRenderer = component.cellRenderer as ListCellRenderer<Any?>
        val rendererComponent = cellRenderer.getListCellRendererComponent(component, value, i, false, false)
        rendererComponent.bounds = component.getCellBounds(i, i)
        handleRenderer(component, rendererComponent, value, preciseHighlighting)
        if (!preciseHighlighting) break
      }
      return
    }
  }

  /**
   * In precise mode, each visible control inside the renderer is added at its own location.
   * Otherwise, or when the row's value is itself a BeControl, the whole visible area of the owning
   * component is assigned to a single kind.
   */
  fun handleRenderer(component: JComponent, rendererComponent: Component, nodeValue: Any?, preciseHighlighting: Boolean) {
    // Visible Lux and Be controls within the renderer's component tree, in pre-order. The sequence
    // is built lazily and used by both branches.
    val children: JBIterable<Component> = UIUtil.uiTraverser(rendererComponent)
      .preOrderDfsTraversal()
      .filter { it.isVisible }
      .filter { isLuxControl(it) || isBeControl(it) }
    if (preciseHighlighting && !isBeControlData(nodeValue)) {
      // Layout is forced after the caller has set the renderer's bounds, so the child bounds read
      // below reflect that size.
      UIUtil.layoutRecursively(rendererComponent)
      val intersection = rendererComponent.bounds.intersection(component.visibleRect)
      // A row outside the component's visible rectangle contributes nothing.
      if (intersection.isEmpty) return
      // now we're going inside of this structure and capture LC and BC locations
      children.asSequence()
        .forEach { child ->
          val isBeControl = isBeControl(child)
          // The Be check runs first, so a component matching both checks is counted as Be.
          val shape = when {
            isBeControl -> beControlShape
            isLuxControl(child) -> luxControlShape
            else -> return@forEach
          }

          // The child's rectangle is converted into the renderer's space and clipped to the
          // renderer's size, so any part hanging outside the cell is dropped.
          val childLocationOnGraphics = SwingUtilities.convertRectangle(child, child.bounds, rendererComponent)
            .intersection(Rectangle(0, 0, rendererComponent.width, rendererComponent.height))
          if (childLocationOnGraphics.isEmpty)
            return@forEach
          // The renderer's x and y hold the row or cell position the caller set, so adding them
          // moves the rectangle into the owning component's space. For example, a clipped
          // (5,2,20,10) in a renderer placed at (0,40) becomes (5,42,20,10).
          childLocationOnGraphics.x += rendererComponent.x
          childLocationOnGraphics.y += rendererComponent.y
          // The final conversion puts the rectangle into drawComponent coordinates, the same space
          // handleComponent uses.
          val childComponentBounds = SwingUtilities.convertRectangle(component, childLocationOnGraphics, drawComponent)

          val childArea = Area(childComponentBounds)
          shape.add(childArea)
        }
    }
    else {
      // This branch paints the owning component's whole visible area, not just this row's.
      val bounds = component.visibleBounds(drawComponent)
      // isBeControl and isLuxControl both return false for null, so a renderer with no matching
      // child adds nothing unless the value is a BeControl.
      val firstChildComponent = children.first()
      //1. Check if the first child is a BeControl or the value itself is BeControl data
      if (isBeControl(firstChildComponent) || isBeControlData(nodeValue)) {
        beControlShape.add(Area(bounds))
        //2. Check if the first child is a LuxControl
      }
      else if (isLuxControl(firstChildComponent)) {
        luxControlShape.add(Area(bounds))
      }
    }
  }

  /**
   * visibleRect is in the component's own coordinates. Converting it keeps all shapes in one space
   * so they can be united and subtracted.
   */
  private fun JComponent.visibleBounds(drawComponent: Component): Rectangle {
    return SwingUtilities.convertRectangle(
      this,
      visibleRect,
      drawComponent
    )
  }

  /**
   * Colors and their alpha values come from pairs of registry entries. Lux is filled before Be, so
   * Be is drawn on top where the two shapes overlap.
   */
  fun paint() {
    val beControlColor = getColor(
      Registry.get(decodeString(1719376260 - 602, 1719376260 + 5437, 114033101104743L.toInt())),
      Registry.get(decodeString(1719376260 - 603, -1719376260 - -5720, 114033101104743L.toInt()))
    )
    val luxControlColor = getColor(
      Registry.get(decodeString(1719376260 - 604, -1719376260 - 4062, 114033101104743L.toInt())),
      Registry.get(decodeString(1719376260 - 597, 1719376260 + 21693, 114033101104743L.toInt()))
    )
    if (!luxControlShape.isEmpty) {
      g.color = luxControlColor
      g.fill(luxControlShape)
    }
    if (!beControlShape.isEmpty) {
      g.color = beControlColor
      g.fill(beControlShape)
    }
    // Outlines of nested Lux controls are stroked with the Lux color at full alpha. The path is
    // stroked even when it is empty.
    g.color = UIUtil.toAlpha(luxControlColor, 255)
    g.draw(beControlLine)
  }

  private fun isBeControl(component: Component?): Boolean {
    // A component counts as a Be control if it carries a particular client property or is a
    // BeControlsAccessibleJPanel. Null and non-Swing components fail the property check.
    if (component is JComponent && component.getClientProperty(decodeString(881970030 + 24090, 881970030 + 16640, 31826589669569L.toInt())) != null) return true
    return component is BeControlsAccessibleJPanel
  }


  private fun isLuxControl(component: Component?): Boolean {
    // Only LuxFrontendPanel instances count; null returns false.
    return component is LuxFrontendPanel
  }

  private fun isBeControlData(data: Any?): Boolean {
    return data is BeControl
  }

  /**
   * JBColor.MAGENTA is passed as the fallback color, and the alpha comes from the integer entry.
   */
  private fun getColor(color: RegistryValue, alpha: RegistryValue): Color {
    return UIUtil.toAlpha(color.asColor(JBColor.MAGENTA)!!, alpha.asInteger())
  }

  private companion object {
    /**
     * Encoded entries, one per slot, filled by the init block.
     */
    private val stringTable: Array<String?>
    /**
     * Decoded strings, filled on first use by decodeString.
     */
    private val stringCache: Array<String?>

    // Unpacks the encoded string table: two blocks, each entry after the first one prefixed with its length
    init {
      val table = arrayOfNulls<String>(15)
      var count = 0
      var packed = ""
      var packedLength = packed.length
      var entryLength = 13
      var offset = -1
      var blockKey = 55
      var lastBlock = false
      while (true) {
        offset++
        val chars = packed.substring(offset, offset + entryLength).toCharArray()
        var index = 0
        do {
          val charKey = when (index % 7) {
            0 -> 52
            1 -> 7
            2 -> 42
            3 -> 79
            4 -> 44
            5 -> 110
            else -> 9
          }
          chars[index] = (chars[index].code xor (blockKey xor charKey)).toChar()
          index++
        } while (index < chars.size)
        table[count++] = String(chars).intern()
        offset += entryLength
        if (offset < packedLength) {
          entryLength = packed[offset].code
          continue
        }
        if (lastBlock) break
        packed = ""
        packedLength = packed.length
        entryLength = 17
        offset = -1
        blockKey = 64
        lastBlock = true
      }
      stringTable = table
      stringCache = arrayOfNulls(15)
    }

    // Decodes an entry of the string table once and caches the result
    private fun decodeString(slotKey: Int, mixKey: Int, salt: Int): String {
      // slotKey, salt and a fixed mask are xored and cut to 16 bits to choose the slot. The same
      // arguments always reach the same slot and the same cached string.
      val slot = (slotKey xor salt xor 0x7144) and 0xffff
      if (stringCache[slot] == null) {
        val chars = stringTable[slot]!!.toCharArray()
        // The first character of the entry selects a shift from a 256-case table; a masked code of
        // 255 falls to the else value.
        val shift = when (chars[0].code and 0xff) {
          0 -> 226
          1 -> 162
          2 -> 70
          3 -> 136
          4 -> 133
          5 -> 223
          6 -> 128
          7 -> 7
          8 -> 125
          9 -> 139
          10 -> 248
          11 -> 3
          12 -> 82
          13 -> 209
          14 -> 5
          15 -> 91
          16 -> 74
          17 -> 169
          18 -> 221
          19 -> 78
          20 -> 1
          21 -> 107
          22 -> 200
          23 -> 27
          24 -> 231
          25 -> 86
          26 -> 211
          27 -> 217
          28 -> 25
          29 -> 187
          30 -> 148
          31 -> 40
          32 -> 242
          33 -> 234
          34 -> 58
          35 -> 212
          36 -> 130
          37 -> 54
          38 -> 172
          39 -> 159
          40 -> 48
          41 -> 110
          42 -> 240
          43 -> 210
          44 -> 253
          45 -> 175
          46 -> 147
          47 -> 201
          48 -> 97
          49 -> 227
          50 -> 50
          51 -> 142
          52 -> 146
          53 -> 191
          54 -> 215
          55 -> 9
          56 -> 63
          57 -> 115
          58 -> 93
          59 -> 111
          60 -> 120
          61 -> 56
          62 -> 66
          63 -> 124
          64 -> 29
          65 -> 252
          66 -> 189
          67 -> 112
          68 -> 171
          69 -> 83
          70 -> 250
          71 -> 72
          72 -> 208
          73 -> 177
          74 -> 37
          75 -> 138
          76 -> 108
          77 -> 92
          78 -> 55
          79 -> 26
          80 -> 181
          81 -> 122
          82 -> 102
          83 -> 249
          84 -> 182
          85 -> 14
          86 -> 190
          87 -> 46
          88 -> 123
          89 -> 154
          90 -> 52
          91 -> 144
          92 -> 167
          93 -> 114
          94 -> 141
          95 -> 79
          96 -> 153
          97 -> 101
          98 -> 49
          99 -> 197
          100 -> 68
          101 -> 119
          102 -> 244
          103 -> 180
          104 -> 149
          105 -> 2
          106 -> 161
          107 -> 15
          108 -> 17
          109 -> 105
          110 -> 143
          111 -> 81
          112 -> 186
          113 -> 94
          114 -> 224
          115 -> 38
          116 -> 145
          117 -> 174
          118 -> 69
          119 -> 239
          120 -> 213
          121 -> 166
          122 -> 67
          123 -> 4
          124 -> 183
          125 -> 84
          126 -> 198
          127 -> 131
          128 -> 229
          129 -> 158
          130 -> 151
          131 -> 202
          132 -> 57
          133 -> 163
          134 -> 179
          135 -> 194
          136 -> 90
          137 -> 53
          138 -> 193
          139 -> 99
          140 -> 100
          141 -> 118
          142 -> 41
          143 -> 206
          144 -> 103
          145 -> 113
          146 -> 254
          147 -> 65
          148 -> 106
          149 -> 230
          150 -> 132
          151 -> 150
          152 -> 8
          153 -> 205
          154 -> 255
          155 -> 77
          156 -> 195
          157 -> 95
          158 -> 80
          159 -> 47
          160 -> 140
          161 -> 204
          162 -> 219
          163 -> 39
          164 -> 243
          165 -> 157
          166 -> 44
          167 -> 170
          168 -> 61
          169 -> 199
          170 -> 220
          171 -> 247
          172 -> 129
          173 -> 31
          174 -> 71
          175 -> 222
          176 -> 28
          177 -> 35
          178 -> 225
          179 -> 134
          180 -> 235
          181 -> 117
          182 -> 36
          183 -> 89
          184 -> 23
          185 -> 85
          186 -> 216
          187 -> 127
          188 -> 245
          189 -> 98
          190 -> 76
          191 -> 88
          192 -> 233
          193 -> 207
          194 -> 184
          195 -> 11
          196 -> 165
          197 -> 155
          198 -> 73
          199 -> 238
          200 -> 16
          201 -> 13
          202 -> 10
          203 -> 24
          204 -> 0
          205 -> 246
          206 -> 62
          207 -> 168
          208 -> 251
          209 -> 75
          210 -> 51
          211 -> 188
          212 -> 104
          213 -> 135
          214 -> 164
          215 -> 152
          216 -> 196
          217 -> 30
          218 -> 178
          219 -> 64
          220 -> 34
          221 -> 126
          222 -> 176
          223 -> 109
          224 -> 232
          225 -> 45
          226 -> 137
          227 -> 22
          228 -> 20
          229 -> 156
          230 -> 43
          231 -> 96
          232 -> 173
          233 -> 32
          234 -> 6
          235 -> 214
          236 -> 19
          237 -> 116
          238 -> 60
          239 -> 237
          240 -> 121
          241 -> 21
          242 -> 241
          243 -> 87
          244 -> 236
          245 -> 160
          246 -> 228
          247 -> 192
          248 -> 18
          249 -> 59
          250 -> 203
          251 -> 218
          252 -> 33
          253 -> 185
          254 -> 12
          else -> 42
        }
        val mixed = mixKey xor salt
        // Both starting keys are one byte of mixKey xor salt minus the shift, wrapped into 0..255.
        // For example, a low byte of 50 with a shift of 200 gives 50 - 200 + 256 = 106.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate running keys. After each character, its key is
        // rotated right by 3 within a byte and xored with the character just produced, so each
        // output depends on the earlier ones of the same parity.
        for (index in chars.indices) {
          if (index % 2 == 0) {
            chars[index] = (chars[index].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[index].code) and 0xff
          }
          else {
            chars[index] = (chars[index].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[index].code) and 0xff
          }
        }
        // The result is interned and cached, so later calls for this slot skip decoding.
        stringCache[slot] = String(chars).intern()
      }
      return stringCache[slot]!!
    }
  }
}
