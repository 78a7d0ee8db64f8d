/*
 * Converts a NewItemSimplePopupPanel into a BeControl by walking its Swing tree depth-first,
 * converting every JComponent with toBeModel and picking the first BeTextBox and first BeTreeGrid
 * from the results. Which of these it returns depends on whether each is present and how many
 * children the grid has. Enter and double-click both call the panel's applyAction, and Up/Down on
 * the text box move the grid selection. The companion rebuilds a small string table in its init
 * block, and decode reads and caches entries from it; decode supplies the message key for the
 * fallback label.
 */
package com.jetbrains.rdserver.ui.converters.custom

import com.intellij.ide.ui.newItemPopup.NewItemSimplePopupPanel
import com.intellij.openapi.actionSystem.CommonShortcuts
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeScrollSettings
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.ide.model.uiautomation.BeTreeGrid
import com.jetbrains.ide.model.uiautomation.BeTreeGridLine
import com.jetbrains.ide.model.uiautomation.ValidationStyle
import com.jetbrains.rd.platform.util.TreeTraverse
import com.jetbrains.rd.ui.bedsl.withCustomShortcut
import com.jetbrains.rd.ui.bedsl.withDoubleClick
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.ui.bedsl.dsl.verticalGrid
import com.jetbrains.rd.ui.bedsl.extensions.descendants
import com.jetbrains.rd.ui.bedsl.extensions.descendantsOfType
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.ui.converters.RdConverter
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel

import javax.swing.JComponent

class NewItemSimplePopupPanelConverter : RdConverter<NewItemSimplePopupPanel> {

    override fun convert(component: NewItemSimplePopupPanel, trackOptions: TrackOptions, lifetime: Lifetime): BeControl {
        // Each component's whole converted subtree is flattened in. The result is a lazy Sequence,
        // so each filterIsInstance search below walks and converts the tree again, stopping at its
        // first match.
        val beElements = TreeTraverse.descendantsDfs(component) { container: JComponent -> container.components.filterIsInstance<JComponent>().asSequence() }
            .map { it.toBeModel(trackOptions, lifetime).descendants() }
            .flatten()

        val textBox = beElements.filterIsInstance<BeTextBox>().firstOrNull()?.apply {
            // validationStyle is nullable, so the style is set only when the text box exposes that
            // property.
            this.validationStyle?.set(ValidationStyle.InnerBorder)
        }

        val gridView = beElements.filterIsInstance<BeTreeGrid>().firstOrNull()

        // Pressing Enter in the text box fires the panel's applyAction with a null argument. With
        // no text box, the wrapper is null and no shortcut is attached.
        val textBoxBehaviorWrapper = textBox?.withCustomShortcut(lifetime, CommonShortcuts.ENTER, true) {
            component.applyAction.consume(null)
        }

        // A missing grid, or one with zero or one children under fakeRoot, shows only the text
        // box, falling back to a label if there is no text box. For example, one child returns the
        // wrapped text box, and two children go on to the combined layout.
        if (gridView == null || gridView.fakeRoot.children.isEmpty() || gridView.fakeRoot.children.size == 1) {
            val beElementToDisplay = if (textBoxBehaviorWrapper != null) {
                textBoxBehaviorWrapper
            } else {
                label(SplitBackendBundle.message(decode(-331082820 + 58086, 331082820 - 52055, 105897044704522L.toInt())))
            }
            return beElementToDisplay
        }

        // A grid with two or more children but no text box is returned as is, without the
        // double-click handler.
        if (textBoxBehaviorWrapper == null) return gridView

        gridView.configuration.autoScroll.set(BeScrollSettings.AUTOSCROLL_TO_SELECTION)

        // The lines are captured once, so lines added to the grid later are not reached by the
        // arrow shortcuts.
        val lines = gridView.descendantsOfType<BeTreeGridLine>().toList()
        textBoxBehaviorWrapper
            .withCustomShortcut(lifetime, CommonShortcuts.getMoveUp(), true) {
                val currentPos = lines.indexOfFirst { it.isSelected.value }
                if (currentPos >= 0) {
                    lines[currentPos].isSelected.value = false
                    lines[if (currentPos == 0) lines.size - 1 else currentPos - 1].isSelected.value = true
                }
            }
            .withCustomShortcut(lifetime, CommonShortcuts.getMoveDown(), true) {
                val currentPos = lines.indexOfFirst { it.isSelected.value }
                if (currentPos >= 0) {
                    lines[currentPos].isSelected.value = false
                    lines[if (currentPos == lines.size - 1) 0 else currentPos + 1].isSelected.value = true
                }
            }

        val listBehaviorWrapper = gridView.withDoubleClick(lifetime) {
            component.applyAction.consume(null)
        }

        // The text box sits in the first row and the grid in the second.
        val textboxWithGrid = verticalGrid {
            row { textBoxBehaviorWrapper }
            row { listBehaviorWrapper }
        }
        return textboxWithGrid
    }

    companion object {
        // Start key for each string, picked by the string's first char
        private val KEY_TABLE = intArrayOf(
            136, 192, 138, 194, 241, 165, 118, 190, 107, 153,
            245, 130, 221, 79, 33, 74, 5, 231, 32, 56,
            126, 177, 218, 39, 195, 59, 22, 208, 142, 111,
            54, 88, 157, 29, 182, 24, 139, 16, 253, 202,
            145, 220, 163, 106, 172, 149, 178, 70, 73, 211,
            64, 11, 234, 147, 17, 198, 78, 129, 188, 14,
            224, 143, 141, 48, 210, 87, 226, 199, 242, 51,
            104, 53, 176, 214, 158, 101, 164, 27, 67, 237,
            60, 115, 119, 255, 84, 38, 236, 168, 137, 95,
            62, 193, 215, 244, 213, 162, 23, 41, 1, 212,
            252, 8, 43, 247, 94, 37, 92, 160, 63, 185,
            75, 161, 201, 250, 228, 112, 35, 230, 31, 239,
            13, 26, 117, 197, 248, 219, 77, 133, 173, 243,
            15, 103, 181, 44, 183, 113, 124, 200, 7, 151,
            12, 120, 100, 121, 156, 254, 246, 4, 66, 125,
            128, 55, 189, 0, 203, 240, 52, 47, 28, 222,
            144, 207, 76, 134, 131, 196, 169, 58, 122, 65,
            167, 86, 96, 97, 251, 235, 127, 155, 19, 72,
            175, 36, 99, 229, 83, 184, 105, 110, 152, 91,
            80, 34, 108, 49, 223, 81, 186, 216, 116, 166,
            204, 85, 42, 57, 150, 187, 135, 132, 6, 9,
            171, 30, 18, 98, 82, 232, 89, 93, 140, 249,
            20, 148, 180, 209, 233, 206, 225, 217, 174, 191,
            40, 3, 71, 45, 61, 68, 50, 205, 69, 114,
            146, 179, 238, 227, 25, 154, 90, 123, 102, 159,
            46, 170, 21, 109, 2, 10
        )

        // Per-position mask used when unpacking the string blobs
        private val CHUNK_MASK = intArrayOf(69, 8, 4, 59, 80, 13, 33)

        /**
         * Both arrays have 11 slots. The index computed in decode must fall in 0..10, and
         * decodedStrings caches decode results by that index.
         */
        private val encryptedStrings = arrayOfNulls<String>(11)
        private val decodedStrings = arrayOfNulls<String>(11)

        init {
            // The second unpack starts filling at the index the first one returned, so its strings
            // follow the first blob's strings.
            val next = unpack("", 9, 81, 0)
            unpack("", 2, 57, next)
        }

        // Splits a blob of length-prefixed chunks into encryptedStrings, returning the next free index
        private fun unpack(blob: String, firstLength: Int, key: Int, start: Int): Int {
            var index = start
            var length = firstLength
            var pos = -1
            while (true) {
                // The increment skips the length character that precedes every chunk after the
                // first. On the first pass it moves pos from -1 to 0.
                pos++
                val chars = blob.substring(pos, pos + length).toCharArray()
                for (j in chars.indices) {
                    // Each character is XORed with the blob key combined with CHUNK_MASK by
                    // position modulo 7.
                    chars[j] = (chars[j].code xor (key xor CHUNK_MASK[j % 7])).toChar()
                }
                encryptedStrings[index++] = String(chars).intern()
                pos += length
                if (pos >= blob.length) return index
                // The character right after a chunk gives the next chunk's length.
                length = blob[pos].code
            }
        }

        // Decodes one of the packed strings and caches the result
        private fun decode(id: Int, seed: Int, salt: Int): String {
            // Only the low 16 bits are kept and used as the array index, and the same index is
            // shared by both arrays.
            val index = (id xor salt xor 0xffff8bac.toInt()) and 0xffff
            decodedStrings[index]?.let { return it }
            val chars = encryptedStrings[index]!!.toCharArray()
            // KEY_TABLE has 256 entries, so the low byte of the first character always indexes
            // inside it.
            val start = KEY_TABLE[chars[0].code and 0xff]
            val mixed = seed xor salt
            // Negative differences wrap into 0..255. For example, a low byte of 10 with start 20
            // gives -10, which becomes 246.
            var evenKey = (mixed and 0xff) - start
            if (evenKey < 0) evenKey += 256
            var oddKey = ((mixed and 0xffff) ushr 8) - start
            if (oddKey < 0) oddKey += 256
            for (j in chars.indices) {
                if (j % 2 == 0) {
                    chars[j] = (chars[j].code xor evenKey).toChar()
                    // The key is rotated right by 3 within 8 bits and XORed with the just-decoded
                    // character. For example, key 1 becomes 32 before the XOR, so each output
                    // depends on the previous characters at the same parity.
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
                } else {
                    chars[j] = (chars[j].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
                }
            }
            val result = String(chars).intern()
            // Caching means later calls for the same index return the stored string without
            // decoding again.
            decodedStrings[index] = result
            return result
        }
    }

}
