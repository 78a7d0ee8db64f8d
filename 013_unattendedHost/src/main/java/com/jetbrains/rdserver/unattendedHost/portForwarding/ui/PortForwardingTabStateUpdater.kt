/*
 * Keeps the port forwarding tab's UI model in step with per-client port events. Each listener
 * callback first drops non-user TCP ports, then finds the matching UI entry with
 * findForwardedPortUiDataForPort. That lookup picks the reverse, exposed or direct list of the
 * shared PortForwardingTabState and matches entries by target port number; the callback then adds,
 * removes or updates that entry. New entries are built by ForwardPortUiDataFactory under the
 * lifetime passed to the constructor. Log messages come from a companion that unpacks a fixed
 * table of stored strings once and decodes each on first use, caching it by slot.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.logger
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PerClientPortListener
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortState
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.portForwarding.utils.ForwardedPortUtil
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardPortUiDataFactory
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedPortUiData
import javax.swing.Icon

/**
 * Holds no port list of its own: every callback reads and writes the shared state, and the
 * lifetime is handed only to entries this class creates.
 */
class PortForwardingTabStateUpdater(private val lifetime: Lifetime, private val state: PortForwardingTabState) : PerClientPortListener {

  override fun portAdded(session: ClientAppSession, port: ForwardedPort) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return
    // While the state is saving, add events are ignored, so an add raised during a save creates no
    // row; removal has no such guard.
    if (state.isSaving) return
    val forwardedPortUi = findForwardedPortUiDataForPort(port)
    // An entry with the same target port in the same list means the port is already shown, so a
    // repeated add event leaves the list unchanged.
    if (forwardedPortUi != null) return
    state.addForwardedPort(ForwardPortUiDataFactory.createUiDataFromForwardedPort(lifetime, port))
  }

  override fun portRemoved(session: ClientAppSession, port: ForwardedPort) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return
    val forwardedPortUi = findForwardedPortUiDataForPort(port)
    // A removal with no matching entry changes nothing and is only logged.
    if (forwardedPortUi != null) state.removeForwardedPort(forwardedPortUi)
    else logger.info(decodeString(-378923370 - 17696, 378923370 + 25217, 89291991135058L.toInt()))
  }

  override fun nameChanged(session: ClientAppSession, port: ForwardedPort, oldName: String?, newName: String?) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return
    val uiData = findForwardedPortUiDataForPort(port) ?: return
    // A null new name clears the field to an empty string; when the property itself is null,
    // nothing is set.
    uiData.nameProperty?.set(newName ?: "")
  }

  override fun descriptionChanged(session: ClientAppSession, port: ForwardedPort, oldDescription: String?, newDescription: String?) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return
    val uiData = findForwardedPortUiDataForPort(port) ?: return
    uiData.descriptionProperty?.set(newDescription ?: "")
  }

  override fun iconChanged(session: ClientAppSession, port: ForwardedPort, oldIcon: Icon?, newIcon: Icon?) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return
    // A null icon is ignored rather than cleared, so the previous icon stays shown.
    if (newIcon == null) return
    val uiData = findForwardedPortUiDataForPort(port) ?: return
    uiData.statusProperty?.icon?.set(newIcon)
  }

  override fun tooltipChanged(session: ClientAppSession, port: ForwardedPort, oldTooltip: String?, newTooltip: String?) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return
    val uiData = findForwardedPortUiDataForPort(port) ?: return
    // Unlike name and description, a null tooltip is passed through as null.
    uiData.tooltipProperty?.set(newTooltip)
  }

  override fun becameReadOnly(session: ClientAppSession, port: ForwardedPort, reason: String?) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return
    val forwardedPortData = findForwardedPortUiDataForPort(port)
    if (forwardedPortData == null) {
      logger.info(decodeString(-1722784080 + 13305, -1722784080 + 35902, 75937594013836L.toInt()))
      return
    }
    // The entry becomes read-only and its tooltip shows the reason, which may be null.
    forwardedPortData.isReadOnlyProperty.set(true)
    forwardedPortData.tooltipProperty.set(reason)
  }

  override fun exposedUrlChanged(session: ClientAppSession, port: ForwardedPort, newUrl: String) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return
    val uiData = findForwardedPortUiDataForPort(port) ?: return
    // The exposed URL is written into the entry's local-port value field.
    uiData.localPortValueProperty?.set(newUrl)
  }

  override fun stateChanged(session: ClientAppSession, port: ForwardedPort, newState: ServerSocketPortState) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return
    // A port with no entry is skipped without logging, unlike removal and read-only events.
    findForwardedPortUiDataForPort(port)?.updateStateDependentData(newState)
  }

  private fun findForwardedPortUiDataForPort(port: ForwardedPort): ForwardedPortUiData? {
    val matchingForwardedPortDataList: List<ForwardedPortUiData>
    // The per-client reversed check runs first, then exposed, so a configuration matching both is
    // searched only among reverse ports; anything else is treated as direct.
    if (port.configuration.isPerClientReversedForwardedPort()) {
      matchingForwardedPortDataList = state.reverseForwardPorts
    }
    else if (port.configuration.isExposedPort()) {
      matchingForwardedPortDataList = state.exposedPorts
    }
    else {
      matchingForwardedPortDataList = state.directForwardPorts
    }
    var ret: ForwardedPortUiData? = null
    for (uiData: ForwardedPortUiData in matchingForwardedPortDataList) {
      val forwardedPortInfoInUi: ForwardedPort? = uiData.forwardedPortProperty.value
      var matchingPortNumbers = false
      if (forwardedPortInfoInUi != null) {
        matchingPortNumbers = forwardedPortInfoInUi.targetPortNumber == port.targetPortNumber
      }
      val localPortFromUiData = uiData.remotePortValueProperty.value.toIntOrNull()
      val localPortsMatch = localPortFromUiData != null && localPortFromUiData == port.targetPortNumber
      // An entry matches if its stored port has the same target port number, or if its remote port
      // text parses to that number. For example, the text "8080" matches a port with target 8080
      // even when forwardedPortProperty is null, while "80a" parses to null and cannot match. The
      // first match in list order wins.
      if (matchingPortNumbers || localPortsMatch) {
        ret = uiData
        break
      }
    }
    // Logged on every lookup, including misses, where both name and port print as null.
    logger.info(decodeString(-239595960 + 54476, 239595960 - 37753, 119262412308796L.toInt()) + ret?.name +
                decodeString(-239595960 + 54477, -239595960 + 46424, 119262412308796L.toInt()) + ret?.forwardedPortProperty?.value)
    return ret
  }

  companion object {
    /**
     * Filled once when the companion initializes; decodeString reads from it by slot.
     */
    private val encodedStrings: Array<String?> = readEncodedStrings()
    /**
     * Decoded text by slot, parallel to encodedStrings, so a later call for the same slot returns
     * the cached string without decoding again.
     */
    private val decodedStrings = arrayOfNulls<String>(13)
    private val logger = logger<Companion>()

    // Strings are stored as length-prefixed segments; each segment is masked with its chunk's base value and a 7-step cycle
    private fun readEncodedStrings(): Array<String?> {
      val result = arrayOfNulls<String>(13)
      var count = 0
      // Each triple gives a chunk's data, the length of its first segment and its base value;
      // segments from both chunks fill result in order, sharing one counter.
      for ((data, firstLength, base) in listOf(Triple("", 8, 26), Triple("", 13, 96))) {
        var length = firstLength
        var start = 0
        while (true) {
          val chars = data.substring(start, start + length).toCharArray()
          for (j in chars.indices) {
            val mask = when (j % 7) {
              0 -> 114; 1 -> 88; 2 -> 96; 3 -> 23; 4 -> 88; 5 -> 52; else -> 33
            }
            chars[j] = (chars[j].code xor (base xor mask)).toChar()
          }
          result[count++] = String(chars).intern()
          start += length
          if (start >= data.length) break
          // After the first segment, each segment's length is the code of the single character
          // before it, which is skipped before the segment is read.
          length = data[start].code
          start++
        }
      }
      return result
    }

    // Decodes the stored string selected by the given keys and caches the result
    private fun decodeString(index: Int, key: Int, seed: Int): String {
      // The slot comes from index and seed together, cut to 16 bits; it has to fall within the 13
      // entries of both arrays.
      val slot = (index xor seed xor 0x6222) and 0xffff
      decodedStrings[slot]?.let { return it }
      val chars = encodedStrings[slot]!!.toCharArray()
      // Only the low byte of the first stored character selects the shift.
      val shift = when (chars[0].code and 0xff) {
        0 -> 86; 1 -> 4; 2 -> 18; 3 -> 195; 4 -> 130; 5 -> 171; 6 -> 154; 7 -> 51
        8 -> 89; 9 -> 175; 10 -> 131; 11 -> 206; 12 -> 168; 13 -> 123; 14 -> 32; 15 -> 148
        16 -> 64; 17 -> 53; 18 -> 235; 19 -> 114; 20 -> 11; 21 -> 84; 22 -> 41; 23 -> 1
        24 -> 45; 25 -> 8; 26 -> 213; 27 -> 209; 28 -> 230; 29 -> 135; 30 -> 26; 31 -> 62
        32 -> 52; 33 -> 68; 34 -> 138; 35 -> 44; 36 -> 42; 37 -> 124; 38 -> 145; 39 -> 218
        40 -> 184; 41 -> 40; 42 -> 243; 43 -> 223; 44 -> 233; 45 -> 189; 46 -> 66; 47 -> 142
        48 -> 181; 49 -> 63; 50 -> 121; 51 -> 165; 52 -> 208; 53 -> 247; 54 -> 81; 55 -> 87
        56 -> 225; 57 -> 137; 58 -> 183; 59 -> 205; 60 -> 97; 61 -> 60; 62 -> 28; 63 -> 187
        64 -> 248; 65 -> 27; 66 -> 67; 67 -> 156; 68 -> 185; 69 -> 152; 70 -> 106; 71 -> 110
        72 -> 59; 73 -> 101; 74 -> 155; 75 -> 204; 76 -> 250; 77 -> 169; 78 -> 100; 79 -> 167
        80 -> 22; 81 -> 136; 82 -> 20; 83 -> 99; 84 -> 21; 85 -> 217; 86 -> 65; 87 -> 234
        88 -> 128; 89 -> 162; 90 -> 13; 91 -> 78; 92 -> 239; 93 -> 74; 94 -> 83; 95 -> 55
        96 -> 191; 97 -> 173; 98 -> 71; 99 -> 241; 100 -> 61; 101 -> 48; 102 -> 227; 103 -> 102
        104 -> 143; 105 -> 240; 106 -> 19; 107 -> 73; 108 -> 140; 109 -> 153; 110 -> 226; 111 -> 211
        112 -> 202; 113 -> 236; 114 -> 92; 115 -> 216; 116 -> 37; 117 -> 249; 118 -> 144; 119 -> 36
        120 -> 125; 121 -> 251; 122 -> 141; 123 -> 126; 124 -> 118; 125 -> 46; 126 -> 182; 127 -> 72
        128 -> 224; 129 -> 129; 130 -> 17; 131 -> 80; 132 -> 232; 133 -> 96; 134 -> 246; 135 -> 9
        136 -> 151; 137 -> 238; 138 -> 214; 139 -> 95; 140 -> 111; 141 -> 23; 142 -> 0; 143 -> 194
        144 -> 159; 145 -> 79; 146 -> 157; 147 -> 163; 148 -> 24; 149 -> 93; 150 -> 203; 151 -> 139
        152 -> 119; 153 -> 170; 154 -> 5; 155 -> 34; 156 -> 198; 157 -> 200; 158 -> 133; 159 -> 75
        160 -> 33; 161 -> 108; 162 -> 98; 163 -> 245; 164 -> 228; 165 -> 43; 166 -> 10; 167 -> 201
        168 -> 188; 169 -> 104; 170 -> 252; 171 -> 56; 172 -> 212; 173 -> 180; 174 -> 116; 175 -> 174
        176 -> 49; 177 -> 186; 178 -> 82; 179 -> 94; 180 -> 210; 181 -> 207; 182 -> 160; 183 -> 6
        184 -> 3; 185 -> 47; 186 -> 146; 187 -> 237; 188 -> 149; 189 -> 90; 190 -> 197; 191 -> 254
        192 -> 30; 193 -> 77; 194 -> 158; 195 -> 178; 196 -> 193; 197 -> 39; 198 -> 164; 199 -> 31
        200 -> 35; 201 -> 58; 202 -> 127; 203 -> 120; 204 -> 147; 205 -> 112; 206 -> 91; 207 -> 25
        208 -> 109; 209 -> 215; 210 -> 76; 211 -> 177; 212 -> 2; 213 -> 161; 214 -> 70; 215 -> 229
        216 -> 69; 217 -> 115; 218 -> 221; 219 -> 113; 220 -> 172; 221 -> 105; 222 -> 199; 223 -> 16
        224 -> 103; 225 -> 176; 226 -> 7; 227 -> 244; 228 -> 220; 229 -> 107; 230 -> 192; 231 -> 219
        232 -> 122; 233 -> 117; 234 -> 15; 235 -> 179; 236 -> 29; 237 -> 222; 238 -> 242; 239 -> 50
        240 -> 54; 241 -> 132; 242 -> 253; 243 -> 38; 244 -> 166; 245 -> 255; 246 -> 134; 247 -> 190
        248 -> 14; 249 -> 12; 250 -> 57; 251 -> 231; 252 -> 88; 253 -> 150; 254 -> 85
        else -> 196
      }
      val mixed = key xor seed
      // Even positions start from the low byte of key xor seed and odd positions from the next
      // byte, each minus the shift and wrapped into 0..255; for example, a low byte of 10 with a
      // shift of 30 gives -20, which becomes 236.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // The next even key is the current key rotated right by 3 within 8 bits, then xored with
          // the character just decoded, so decoding must run in order from the start; for key 1,
          // ushr 3 gives 0 and shl 5 gives 32, so the rotation yields 32.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          // Odd positions keep their own rolling key, updated the same way from odd characters
          // only.
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      val decoded = String(chars).intern()
      decodedStrings[slot] = decoded
      return decoded
    }
  }
}
