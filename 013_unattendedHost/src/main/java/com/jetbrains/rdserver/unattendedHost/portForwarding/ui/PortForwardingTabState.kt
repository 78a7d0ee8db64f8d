/*
 * Holds the observable state of a port-forwarding tab: flags for saving, remoteness, unsaved
 * changes and input errors, the selected port, and three reactive lists that split ports by
 * subclass into reverse, direct and exposed entries. Ports are routed into the list matching their
 * runtime type, and every change to any of the three lists rebuilds allForwardedPorts as their
 * concatenation in that fixed order. Index-based removal walks the same order, so an index into
 * allForwardedPorts maps back to the owning list. A companion object decodes the text of the error
 * message thrown for a port of an unrecognised type.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedDirectPortUiData
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedExposedPortUiData
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedPortUiData
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedReversePortUiData

/**
 * As a data class, equality, hashCode and copy cover only the constructor properties, and copy
 * reuses the same Property and ViewableList references rather than new ones.
 */
data class PortForwardingTabState(
  var isSaving: Boolean = false,
  val hasPorts: Property<Boolean> = Property(false),
  val selectedPort: Property<ForwardedPortUiData?> = Property(null),
  val reverseForwardPorts: ViewableList<ForwardedPortUiData> = ViewableList(),
  val directForwardPorts: ViewableList<ForwardedPortUiData> = ViewableList(),
  val exposedPorts: ViewableList<ForwardedPortUiData> = ViewableList(),
  val allForwardedPorts: ViewableList<ForwardedPortUiData> = ViewableList(),
  val isRemote: Property<Boolean> = Property(false),
  val hasUnsavedChanges: OptProperty<Boolean> = OptProperty(false),
  var hasNoInputErrors: Property<Boolean> = Property(true)
) {

  /**
   * The order here (reverse, direct, exposed) must match the order used in
   * updateAllForwardedPortsList, because removeForwardedPortAt relies on both agreeing.
   */
  private val allListsForForwardedPorts: List<ViewableList<ForwardedPortUiData>> = listOf(reverseForwardPorts, directForwardPorts, exposedPorts)

  init {
    for (list in allListsForForwardedPorts) {
      // Subscribed with Lifetime.eternal, so these handlers stay attached for as long as the lists
      // exist; any add, remove or clear on a source list triggers a full rebuild.
      list.advise(Lifetime.eternal) { updateAllForwardedPortsList() }
    }
  }
  /**
   * Returns the live lists, so mutating them directly still keeps allForwardedPorts in sync
   * through the subscriptions above.
   */
  fun getAllListsForForwardedPorts() = allListsForForwardedPorts

  /**
   * Treats index as a position in the concatenated lists; for example, with sizes 2, 3 and 1,
   * index 4 skips the first list (4 - 2 = 2) and removes element 2 of the direct list.
   */
  fun removeForwardedPortAt(index: Int): ForwardedPortUiData? {
    var localIndex = index
    for (list in allListsForForwardedPorts) {
      if (localIndex < list.size) {
        return list.removeAt(localIndex)
      }
      localIndex -= list.size
    }

    // Reached only when index is at or beyond the combined size of all three lists.
    return null
  }

  fun addForwardedPort(portData: ForwardedPortUiData) {
    findTargetForwardedPortsList(portData).add(portData)
  }

  /**
   * Each element is added separately, so the combined list is rebuilt once per port rather than
   * once per batch.
   */
  fun addForwardedPorts(portsData: List<ForwardedPortUiData>) {
    for (portData in portsData) {
      addForwardedPort(portData)
    }
  }

  /**
   * Removal uses the list's element equality, so only the list matching the port's runtime type is
   * searched.
   */
  fun removeForwardedPort(portData: ForwardedPortUiData) {
    findTargetForwardedPortsList(portData).remove(portData)
  }

  /**
   * The first matching branch wins, so a type that matched more than one check would go to the
   * earliest list listed; any other subclass throws IllegalStateException with the type's simple
   * name appended to the decoded message.
   */
  private fun findTargetForwardedPortsList(portUiData: ForwardedPortUiData): ViewableList<ForwardedPortUiData> {
    return when (portUiData) {
      is ForwardedReversePortUiData -> reverseForwardPorts
      is ForwardedExposedPortUiData -> exposedPorts
      is ForwardedDirectPortUiData -> directForwardPorts

      else -> error(decryptString(169997790 - 7964, -169997790 - -29497, 69368186771100L.toInt()) + portUiData::class.java.simpleName)
    }
  }

  /**
   * Rebuilds from scratch instead of applying the single change, which keeps the combined order
   * exact at the cost of firing clear and add events on allForwardedPorts for every source change.
   */
  private fun updateAllForwardedPortsList() {
    allForwardedPorts.clear()
    allForwardedPorts.addAll(reverseForwardPorts)
    allForwardedPorts.addAll(directForwardPorts)
    allForwardedPorts.addAll(exposedPorts)
  }

  companion object {
    /**
     * Raw table entries produced by the init block, indexed by the slot that decryptString
     * computes.
     */
    private val encryptedStrings: Array<String?>
    /**
     * Per-slot cache filled on first use, so each entry is decoded at most once.
     */
    private val decryptedStrings: Array<String?>

    // Unpacks the encoded string table: two data blocks of length-prefixed chunks, each chunk XOR-masked
    init {
      val strings = arrayOfNulls<String>(34)
      var count = 0
      var data = ""
      var dataLength = data.length
      var chunkLength = 8
      var position = -1
      var key = 71
      var secondBlock = false
      // Each pass reads one chunk, unmasks it and stores it; the character right after a chunk
      // gives the next chunk's length, and the loop switches to the second block with new starting
      // values once the first is used up.
      while (true) {
        position++
        val chars = data.substring(position, position + chunkLength).toCharArray()
        var index = 0
        do {
          // The mask cycles through seven values by position within the chunk and is combined with
          // the block's key before the XOR.
          val mask = when (index % 7) {
            0 -> 68
            1 -> 55
            2 -> 54
            3 -> 18
            4 -> 2
            5 -> 97
            else -> 40
          }
          chars[index] = (chars[index].code xor (key xor mask)).toChar()
          index++
        } while (index < chars.size)
        strings[count++] = String(chars).intern()
        position += chunkLength
        if (position < dataLength) {
          chunkLength = data[position].code
          continue
        }
        if (secondBlock) {
          break
        }
        secondBlock = true
        data = ""
        dataLength = data.length
        chunkLength = 19
        position = -1
        key = 65
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(34)
    }

    // Decodes an entry of the string table lazily and caches the result
    private fun decryptString(id: Int, seed: Int, salt: Int): String {
      val slot = (id xor salt xor 0x4053) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // Only the low byte of the first character selects an entry in this table; values not
        // listed fall back to the else branch.
        val offset = when (chars[0].code and 0xff) {
          0 -> 246
          1 -> 89
          2 -> 16
          3 -> 148
          4 -> 240
          5 -> 1
          6 -> 67
          7 -> 138
          8 -> 107
          9 -> 195
          10 -> 151
          11 -> 221
          12 -> 97
          13 -> 238
          14 -> 112
          15 -> 186
          16 -> 62
          17 -> 209
          18 -> 219
          19 -> 216
          20 -> 173
          21 -> 42
          22 -> 165
          23 -> 38
          24 -> 244
          25 -> 123
          26 -> 136
          27 -> 79
          28 -> 41
          29 -> 18
          30 -> 36
          31 -> 142
          32 -> 69
          33 -> 108
          34 -> 162
          35 -> 106
          36 -> 10
          37 -> 95
          38 -> 81
          39 -> 122
          40 -> 77
          41 -> 75
          42 -> 4
          43 -> 159
          44 -> 99
          45 -> 0
          46 -> 6
          47 -> 211
          48 -> 254
          49 -> 200
          50 -> 166
          51 -> 114
          52 -> 174
          53 -> 127
          54 -> 78
          55 -> 68
          56 -> 83
          57 -> 109
          58 -> 120
          59 -> 125
          60 -> 198
          61 -> 222
          62 -> 202
          63 -> 208
          64 -> 131
          65 -> 227
          66 -> 182
          67 -> 40
          68 -> 7
          69 -> 196
          70 -> 104
          71 -> 183
          72 -> 73
          73 -> 80
          74 -> 232
          75 -> 149
          76 -> 53
          77 -> 154
          78 -> 171
          79 -> 206
          80 -> 180
          81 -> 82
          82 -> 179
          83 -> 210
          84 -> 34
          85 -> 205
          86 -> 133
          87 -> 49
          88 -> 228
          89 -> 103
          90 -> 204
          91 -> 134
          92 -> 203
          93 -> 24
          94 -> 181
          95 -> 100
          96 -> 233
          97 -> 12
          98 -> 28
          99 -> 55
          100 -> 27
          101 -> 248
          102 -> 189
          103 -> 17
          104 -> 243
          105 -> 160
          106 -> 215
          107 -> 156
          108 -> 170
          109 -> 94
          110 -> 245
          111 -> 52
          112 -> 13
          113 -> 255
          114 -> 252
          115 -> 2
          116 -> 194
          117 -> 5
          118 -> 84
          119 -> 251
          120 -> 218
          121 -> 76
          122 -> 90
          123 -> 207
          124 -> 192
          125 -> 8
          126 -> 178
          127 -> 177
          128 -> 164
          129 -> 169
          130 -> 188
          131 -> 231
          132 -> 163
          133 -> 184
          134 -> 48
          135 -> 139
          136 -> 168
          137 -> 247
          138 -> 226
          139 -> 121
          140 -> 92
          141 -> 150
          142 -> 153
          143 -> 213
          144 -> 242
          145 -> 60
          146 -> 45
          147 -> 3
          148 -> 23
          149 -> 30
          150 -> 230
          151 -> 129
          152 -> 224
          153 -> 46
          154 -> 135
          155 -> 61
          156 -> 237
          157 -> 59
          158 -> 117
          159 -> 239
          160 -> 111
          161 -> 249
          162 -> 91
          163 -> 140
          164 -> 199
          165 -> 214
          166 -> 176
          167 -> 20
          168 -> 220
          169 -> 110
          170 -> 130
          171 -> 98
          172 -> 137
          173 -> 63
          174 -> 56
          175 -> 193
          176 -> 74
          177 -> 87
          178 -> 217
          179 -> 141
          180 -> 50
          181 -> 47
          182 -> 235
          183 -> 185
          184 -> 253
          185 -> 88
          186 -> 22
          187 -> 37
          188 -> 145
          189 -> 190
          190 -> 25
          191 -> 212
          192 -> 119
          193 -> 35
          194 -> 14
          195 -> 65
          196 -> 158
          197 -> 93
          198 -> 64
          199 -> 126
          200 -> 44
          201 -> 102
          202 -> 9
          203 -> 29
          204 -> 172
          205 -> 124
          206 -> 15
          207 -> 234
          208 -> 187
          209 -> 143
          210 -> 115
          211 -> 236
          212 -> 155
          213 -> 39
          214 -> 85
          215 -> 147
          216 -> 152
          217 -> 225
          218 -> 167
          219 -> 223
          220 -> 144
          221 -> 116
          222 -> 128
          223 -> 241
          224 -> 54
          225 -> 19
          226 -> 86
          227 -> 161
          228 -> 31
          229 -> 32
          230 -> 70
          231 -> 58
          232 -> 101
          233 -> 113
          234 -> 132
          235 -> 118
          236 -> 11
          237 -> 51
          238 -> 105
          239 -> 72
          240 -> 66
          241 -> 146
          242 -> 21
          243 -> 191
          244 -> 197
          245 -> 250
          246 -> 43
          247 -> 71
          248 -> 96
          249 -> 33
          250 -> 175
          251 -> 26
          252 -> 157
          253 -> 201
          254 -> 229
          else -> 57
        }
        val mixed = seed xor salt
        // Subtraction can go negative and is wrapped into 0..255; for example, a low byte of 10
        // with offset 20 gives -10 + 256 = 246.
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate rolling keys, so each half of the string depends on
        // the characters decoded before it in that half.
        for (index in chars.indices) {
          if (index % 2 == 0) {
            chars[index] = (chars[index].code xor evenKey).toChar()
            // The key is rotated right by 3 within a byte and then XORed with the just-decoded
            // character; for example, key 1 rotates to 32 before the XOR.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[index].code) and 0xff
          } else {
            chars[index] = (chars[index].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[index].code) and 0xff
          }
        }
        // Interning means repeated lookups of the same slot return the same String instance.
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }
}
