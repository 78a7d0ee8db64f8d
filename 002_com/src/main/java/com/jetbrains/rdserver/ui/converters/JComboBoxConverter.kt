/*
 * Converts a Swing combo box into a backend UI model control, building an editable editor combo
 * box or a plain selectable one depending on the component's editable flag. Each item becomes a
 * model control by rendering it with the combo box's own cell renderer and converting the rendered
 * component. Selections made on the model side are written back to the Swing combo box between the
 * optional before and after hooks of TrackOptions. Component-side properties, validation state and
 * list changes are tracked for the given lifetime. The companion holds packed string constants
 * that decrypt unpacks on first use and caches per slot.
 */
package com.jetbrains.rdserver.ui.converters

import com.jetbrains.ide.model.uiautomation.BeComboBox
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeEditorComboBox
import com.jetbrains.ide.model.uiautomation.BeEmptyBorder
import com.jetbrains.ide.model.uiautomation.ValidationResult
import com.jetbrains.ide.model.uiautomation.ValidationStates
import com.jetbrains.ide.model.uiautomation.ValidationStyle
import com.jetbrains.rd.ui.bedsl.dsl.combobox
import com.jetbrains.rd.ui.bedsl.dsl.withBorder
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.utils.ComponentPropertiesTrackerUtil
import javax.swing.JComboBox
import javax.swing.JList

/**
 * Holds no instance state, so one instance can convert any number of combo boxes; each call gets
 * its component, options and lifetime as arguments.
 */
class JComboBoxConverter<T> : RdConverter<JComboBox<T>> {
  override fun convert(component: JComboBox<T>, trackOptions: TrackOptions, lifetime: Lifetime): BeControl {
    // The editable flag is read once here, so toggling it on the Swing side later does not switch
    // the kind of model control already built.
    val validatableComboBox = if (component.isEditable) getEditable(component, lifetime, trackOptions)
    else getNonEditable(component, lifetime, trackOptions)
    // Seeds the enabled state from the component as it is at conversion time.
    validatableComboBox.enabled.set(component.isEnabled)

    ComponentPropertiesTrackerUtil.trackComponentDefaultProperties(component, trackOptions, validatableComboBox, lifetime)

    // The named client property's value picks the validation state: one constant gives an error,
    // another a warning, and null resets to passed. Any other value matches no branch and leaves
    // the current result as it was.
    ComponentPropertiesTrackerUtil.trackComponentNamedProperty(component, decrypt(2028619289, 2028603048, -2028617966),
                                                               trackOptions, lifetime) { validationComponent ->
      if (validationComponent == decrypt(516407693, 516394311, -516409214)) validatableComboBox.validationResult.set(ValidationResult(ValidationStates.validationError))
      else if (validationComponent == decrypt(516407682, 516407120, -516409214)) validatableComboBox.validationResult.set(ValidationResult(ValidationStates.validationWarning))
      else if (validationComponent == null) validatableComboBox.validationResult.set(ValidationResult(ValidationStates.validationPassed))
    }
    // Only a Boolean true passes the equality check; null or any other value keeps the default
    // border.
    return if (component.getClientProperty(decrypt(2028619294, -2028602175, -2028617966)) == true) {
      validatableComboBox.withBorder(BeEmptyBorder())
    }
    else {
      validatableComboBox
    }
  }

  /**
   * Items come from the renderer, while the selected value is the converted editor component, so
   * text being typed is shown through that control.
   */
  private fun getEditable(component: JComboBox<T>, lifetime: Lifetime, trackOptions: TrackOptions): BeEditorComboBox {
    val items = convertEditableItems(component, trackOptions, lifetime)
    val itemEditor = component.editor.editorComponent

    val selectedValue = itemEditor.toBeModel(trackOptions, lifetime)
    return BeEditorComboBox(selectedValue).apply {
      values.addAll(items)
      validationStyle.set(ValidationStyle.Border)
      // Only the index flows back to Swing. Unlike the non-editable path, there is no
      // modelChangeTrack check and no redirection provider.
      selectedIndex.change.advise(lifetime) {
        trackOptions.beforeModelChange?.invoke()
        component.selectedIndex = it
        trackOptions.afterModelChange?.invoke()
      }
    }
  }

  private fun getNonEditable(component: JComboBox<T>, lifetime: Lifetime, trackOptions: TrackOptions): BeComboBox {
    val items = convertNonEditableItems(component, trackOptions, lifetime)

    // Falls back in order. With 3 items and selectedIndex -1, getOrNull yields null, so items[0]
    // is used. With an empty model, null is rendered at index 0 in a throwaway JList to get a
    // placeholder control.
    val selectedValue = items.getOrNull(component.selectedIndex) ?: items.firstOrNull()
    ?: component.renderer.getListCellRendererComponent(JList(), null, 0, false, false).toBeModel(trackOptions, lifetime)
    // The callback gets the chosen item control and finds its position in the items list captured
    // here, so the index refers to the items as they were at conversion.
    val result = combobox(lifetime, items, selectedValue, "", {
      if (trackOptions.modelChangeTrack) {
        trackOptions.beforeModelChange?.invoke()
        // The provider may redirect the selection to another combo box
        val targetComponent = trackOptions.modelChangeComponentProvider?.invoke()
        // A provider result that is null or not a JComboBox falls back to the converted component.
        val comboBox = targetComponent as? JComboBox<*> ?: component
        comboBox.selectedIndex = items.indexOf(it)
        trackOptions.afterModelChange?.invoke()
      }
    }, { it })

    // The list listener is registered only while the lifetime is alive and is removed when it
    // ends, so the Swing model does not keep a listener for a dead model.
    if (trackOptions.componentChangeTrack) {
      val dataListener = JComboBoxConverterGetNonEditableDataListenerClosure(result, this, component, trackOptions, lifetime)
      lifetime.bracketIfAlive({
                                component.model.addListDataListener(dataListener)
                              }, {
                                component.model.removeListDataListener(dataListener)
                              })
    }

    return result
  }

  private fun <R> JComboBox<T>.convertItems(itemConverter: (T, Int) -> R): List<R> {
    // Walks model indexes 0 until size, so an empty model yields an empty list; the index is
    // passed on because renderers take it as an argument.
    return (0 until this.model.size).map { itemConverter(this.model.getElementAt(it), it) }
  }

  private fun convertEditableItems(component: JComboBox<T>,
                                   trackOptions: TrackOptions,
                                   lifetime: Lifetime): List<BeControl> = component.convertItems { item, index ->
    val itemRender = component.renderer
    // A fresh JList with selected and focus both false renders each item in its plain look; the
    // non-null assertion throws if the renderer returns null.
    val componentItem = itemRender.getListCellRendererComponent(JList(), item, index, false, false)!!
    // Items get new TrackOptions built from only the session and false, so the caller's hooks are
    // not passed to item controls.
    componentItem.toBeModel(
      TrackOptions(trackOptions.session, false),
      lifetime
    )
  }

  /**
   * Renders items the same way as convertEditableItems but is public rather than private.
   */
  fun convertNonEditableItems(component: JComboBox<T>,
                              trackOptions: TrackOptions,
                              lifetime: Lifetime): List<BeControl> = component.convertItems { item, index ->
    component.renderer.getListCellRendererComponent(JList(), item, index, false, false)!!
      .toBeModel(
        TrackOptions(trackOptions.session, false),
        lifetime
      )
  }

  companion object {
    /**
     * Holds the masked chunks split out of the packed data, one per slot.
     */
    private val encodedStrings: Array<String?>
    /**
     * Starts all null; decrypt fills a slot the first time that slot is asked for.
     */
    private val decodedStrings: Array<String?>

    init {
      // Both unpack calls share these 11 slots: the first starts at slot 0 and returns the next
      // free index, which the second uses as its start.
      val strings = arrayOfNulls<String>(11)
      val count = unpackStrings("", 9, 43, strings, 0)
      unpackStrings("", 2, 118, strings, count)
      encodedStrings = strings
      decodedStrings = arrayOfNulls(11)
    }

    // Splits length-prefixed chunks out of the packed data and unmasks each one
    private fun unpackStrings(data: String, firstLength: Int, xorBase: Int, target: Array<String?>, start: Int): Int {
      var count = start
      var length = firstLength
      // Starts at -1 because the loop increments first. That step also skips each length char, so
      // with a first length of 9 the chunk is chars 0..8, char 9 holds the next length, and the
      // next chunk starts at 10.
      var position = -1
      while (true) {
        position++
        val chars = data.substring(position, position + length).toCharArray()
        var index = 0
        do {
          // The mask repeats every 7 chars and is combined with xorBase; xor undoes itself, so
          // applying the same mask restores the chars.
          val mask = when (index % 7) {
            0 -> 5
            1 -> 114
            2 -> 75
            3 -> 83
            4 -> 87
            5 -> 5
            else -> 63
          }
          chars[index] = (chars[index].code xor (xorBase xor mask)).toChar()
          index++
        } while (index < chars.size)
        target[count++] = String(chars).intern()
        position += length
        // Returns the index just past the last filled slot once the data is used up.
        if (position >= length(data)) return count
        length = data[position].code
      }
    }

    private fun length(data: String): Int = data.length

    // Decodes a packed string constant on first use and caches it
    private fun decrypt(index: Int, seed: Int, key: Int): String {
      // Keeps only the low 16 bits of the mixed arguments, so the same triple always reaches the
      // same cache slot.
      val slot = (index xor key xor 0xfffff908.toInt()) and 0xffff
      decodedStrings[slot]?.let { return it }
      val chars = encodedStrings[slot]!!.toCharArray()
      // The low byte of the first encoded char selects a shift from this table; 255 falls to the
      // else branch.
      val shift = when (chars[0].code and 0xff) {
        0 -> 196; 1 -> 114; 2 -> 49; 3 -> 19; 4 -> 207; 5 -> 14; 6 -> 126; 7 -> 112; 8 -> 27; 9 -> 231
        10 -> 173; 11 -> 247; 12 -> 141; 13 -> 236; 14 -> 203; 15 -> 189; 16 -> 11; 17 -> 138; 18 -> 154; 19 -> 12
        20 -> 140; 21 -> 198; 22 -> 113; 23 -> 192; 24 -> 190; 25 -> 125; 26 -> 251; 27 -> 99; 28 -> 80; 29 -> 39
        30 -> 160; 31 -> 105; 32 -> 241; 33 -> 63; 34 -> 91; 35 -> 214; 36 -> 7; 37 -> 223; 38 -> 56; 39 -> 146
        40 -> 51; 41 -> 195; 42 -> 197; 43 -> 54; 44 -> 108; 45 -> 182; 46 -> 88; 47 -> 124; 48 -> 92; 49 -> 87
        50 -> 162; 51 -> 22; 52 -> 169; 53 -> 174; 54 -> 53; 55 -> 248; 56 -> 240; 57 -> 131; 58 -> 199; 59 -> 194
        60 -> 122; 61 -> 133; 62 -> 144; 63 -> 242; 64 -> 254; 65 -> 100; 66 -> 145; 67 -> 227; 68 -> 9; 69 -> 132
        70 -> 31; 71 -> 77; 72 -> 55; 73 -> 163; 74 -> 171; 75 -> 221; 76 -> 253; 77 -> 176; 78 -> 43; 79 -> 137
        80 -> 78; 81 -> 18; 82 -> 142; 83 -> 225; 84 -> 151; 85 -> 36; 86 -> 118; 87 -> 40; 88 -> 15; 89 -> 34
        90 -> 228; 91 -> 13; 92 -> 143; 93 -> 179; 94 -> 239; 95 -> 70; 96 -> 48; 97 -> 152; 98 -> 45; 99 -> 50
        100 -> 6; 101 -> 25; 102 -> 1; 103 -> 86; 104 -> 208; 105 -> 26; 106 -> 215; 107 -> 158; 108 -> 193; 109 -> 167
        110 -> 184; 111 -> 224; 112 -> 153; 113 -> 17; 114 -> 44; 115 -> 127; 116 -> 76; 117 -> 35; 118 -> 180; 119 -> 116
        120 -> 102; 121 -> 101; 122 -> 94; 123 -> 217; 124 -> 96; 125 -> 205; 126 -> 110; 127 -> 62; 128 -> 42; 129 -> 107
        130 -> 170; 131 -> 229; 132 -> 74; 133 -> 139; 134 -> 79; 135 -> 109; 136 -> 222; 137 -> 237; 138 -> 115; 139 -> 123
        140 -> 148; 141 -> 85; 142 -> 159; 143 -> 244; 144 -> 20; 145 -> 73; 146 -> 65; 147 -> 128; 148 -> 255; 149 -> 81
        150 -> 8; 151 -> 106; 152 -> 98; 153 -> 61; 154 -> 219; 155 -> 60; 156 -> 104; 157 -> 250; 158 -> 95; 159 -> 5
        160 -> 29; 161 -> 93; 162 -> 209; 163 -> 206; 164 -> 191; 165 -> 202; 166 -> 3; 167 -> 164; 168 -> 233; 169 -> 24
        170 -> 230; 171 -> 52; 172 -> 38; 173 -> 111; 174 -> 177; 175 -> 67; 176 -> 66; 177 -> 181; 178 -> 33; 179 -> 119
        180 -> 161; 181 -> 243; 182 -> 46; 183 -> 37; 184 -> 200; 185 -> 201; 186 -> 64; 187 -> 0; 188 -> 59; 189 -> 68
        190 -> 134; 191 -> 28; 192 -> 32; 193 -> 47; 194 -> 235; 195 -> 69; 196 -> 23; 197 -> 90; 198 -> 41; 199 -> 175
        200 -> 226; 201 -> 57; 202 -> 147; 203 -> 83; 204 -> 212; 205 -> 149; 206 -> 252; 207 -> 82; 208 -> 71; 209 -> 172
        210 -> 120; 211 -> 166; 212 -> 103; 213 -> 72; 214 -> 97; 215 -> 234; 216 -> 220; 217 -> 188; 218 -> 245; 219 -> 216
        220 -> 187; 221 -> 232; 222 -> 186; 223 -> 135; 224 -> 249; 225 -> 4; 226 -> 117; 227 -> 2; 228 -> 178; 229 -> 246
        230 -> 129; 231 -> 238; 232 -> 75; 233 -> 185; 234 -> 210; 235 -> 218; 236 -> 16; 237 -> 155; 238 -> 121; 239 -> 204
        240 -> 157; 241 -> 89; 242 -> 21; 243 -> 136; 244 -> 130; 245 -> 156; 246 -> 168; 247 -> 165; 248 -> 10; 249 -> 211
        250 -> 30; 251 -> 183; 252 -> 58; 253 -> 84; 254 -> 213
        else -> 150
      }
      val mixed = seed xor key
      // Each lane key is a byte of seed xor key minus the shift, wrapped into 0..255. For example,
      // a low byte of 10 with shift 14 gives -4, then 252.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions use separate rolling keys. After each char, its key is rotated
      // right by 3 within 8 bits and mixed with that char, so each output depends on the earlier
      // ones in its lane.
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      val result = String(chars).intern()
      // Caching the interned result lets later calls for this slot return early without decoding
      // again.
      decodedStrings[slot] = result
      return result
    }
  }
}
