/*
 * Builds, for one client session, a patch that carries the initial text and caret state of a list
 * of editors, then schedules markup recovery for the affected documents and editors on the event
 * thread. getEditorStates opens an accumulating session on the client's patch engine, pushes
 * initial updates for each editor through document synchronizers and backend editor hosts, and
 * returns the built patch. If the call leaves behind a patch that was not active before it, the
 * function logs an error and closes sessions until none remain. Log and assertion texts come from
 * lookupString, which decodes entries of encodedStrings on first use and caches them in
 * decodedStrings.
 */
package com.jetbrains.rdserver.editors

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.fileLogger
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.util.application
import com.jetbrains.rd.ide.document.PatchEngineDocumentSynchronizer
import com.jetbrains.rd.ide.model.RdPatch
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.requests.PatchEngine
import com.jetbrains.rdserver.daemon.BackendMarkupHost
import com.jetbrains.rdserver.document.toSynchronizerOrNull
import com.jetbrains.rdserver.requests.getEngine

// Encoded string table: two length-prefixed blobs, each chunk masked with its own seed
private val encodedStrings: Array<String?> = arrayOfNulls<String>(17).also { table ->
  var count = 0
  // Each blob holds several chunks. The first chunk's length is given, and each later length is
  // read from the char just after the previous chunk. The count runs across both blobs, so slot
  // numbers follow chunk order, and lookupString depends on that order.
  for ((blob, firstLength, seed) in listOf(Triple("", 27, 19), Triple("", 13, 46))) {
    var index = 0
    var length = firstLength
    while (true) {
      val chars = blob.substring(index, index + length).toCharArray()
      for (position in chars.indices) {
        // The mask repeats every seven positions and is xor-combined with the blob's seed, so the
        // same char decodes differently at different positions.
        val mask = when (position % 7) { 0 -> 110; 1 -> 37; 2 -> 77; 3 -> 121; 4 -> 94; 5 -> 93; else -> 66 }
        chars[position] = (chars[position].code xor (seed xor mask)).toChar()
      }
      table[count++] = String(chars).intern()
      index += length
      // The loop stops once the index reaches the blob's end. Otherwise the char at the index is
      // the next chunk's length, and the index moves past it.
      if (index >= blob.length) break
      length = blob[index].code
      index++
    }
  }
}

// Strings decoded lazily on first use
private val decodedStrings = arrayOfNulls<String>(17)

private val LOG = logger<BackendEditorHost>()

/**
 * Suspending. Requires a non-empty editorIds, which is checked only when JVM assertions are
 * enabled. Any throwable is logged as a warning and rethrown.
 */
private suspend fun getEditorStates(clientSession: ClientAppSession, editorIds: List<TextControlId>): RdPatch {
  // Long.toInt keeps the low 32 bits. This one key is shared by every lookup in this function.
  val stringKey = 96901546755312L.toInt()
  assert(editorIds.isNotEmpty()) { lookupString(1505389035, 1505363429, stringKey) }
  LOG.warn("${lookupString(1505389034, 1505365938, stringKey)}${clientSession.clientId}${lookupString(1505389033, -1505375837, stringKey)}$editorIds")
  val patch = try {
    val backendHost = BackendEditorHost.getInstance(clientSession)
    val patchEngine = clientSession.getEngine()
    val sessionName = lookupString(1505389032, 1505390155, stringKey)
    patchEngine.softAssertThereIsNoActivePatch(lookupString(1505389039, 1505386046, stringKey))
    // This is read after the soft assertion, so cleanup can tell a patch this call left open from
    // one that was already active.
    val hadActivePatch = patchEngine.hasActivePatch

    fun closeActiveIfNeeded(errors: Boolean) {
      // Returns without closing anything if a patch was already active before the call, since it
      // belongs to someone else, or if nothing is active now.
      if (hadActivePatch || !patchEngine.hasActivePatch) return
      val prefix: String
      val message: String
      if (errors) {
        prefix = lookupString(1505389026, 1505362978, stringKey)
        message = lookupString(1505389025, 1505390710, stringKey)
      } else {
        prefix = lookupString(1505389036, 1505379875, stringKey)
        message = lookupString(1505389027, -1505367313, stringKey)
      }
      logger<PatchEngine>().error(prefix)
      // Repeats until hasActivePatch is false, so every session still open is closed, each with
      // the message followed by the session name.
      while (patchEngine.hasActivePatch) {
        patchEngine.closeCurrentSession(message + sessionName)
      }
    }

    val editorsPatch = try {
      // use closes the accumulating session when the block ends, whether it returns or throws.
      patchEngine.openAccumulatingSession(false, sessionName).use { accumulatingSession ->
        val localLOG = fileLogger()

        fun sendInitialUpdates() {
          accumulatingSession.session.changeScope
          for (editorId in editorIds) {
            val documentId = editorId.documentId
            // An editor whose document has no synchronizer is skipped entirely, including its
            // caret state.
            val synchronizer = documentId.toSynchronizerOrNull(clientSession) ?: continue
            // Only a PatchEngineDocumentSynchronizer sends initial text. Other synchronizers still
            // fall through to the caret step.
            if (synchronizer is PatchEngineDocumentSynchronizer) synchronizer.sendInitialTextChange()

            // We don't need to send anything if there is no backend editor opened
            val editorHost = backendHost.tryGetSynchronizer(editorId) ?: continue
            editorHost.sendInitialCaretState()
          }
        }

        // A throwable from the loop stops the remaining editors. It is logged to the file logger
        // rather than propagated, so the patch still gets built from whatever was accumulated.
        runCatching { sendInitialUpdates() }
          .getOrLogException(localLOG)
        accumulatingSession.session.buildPatchAndClear()
      }
    } catch (t: Throwable) {
      // On failure, cleanup uses the error-path texts before rethrowing. The also block runs the
      // same check on the normal path.
      closeActiveIfNeeded(true)
      throw t
    }.also { closeActiveIfNeeded(false) } // no error situation, assert all closed

    // Recover markup state of the affected documents and editors later on the EDT
    application.invokeLater {
      // This runs after the patch has been returned. The session may have been disposed in
      // between, and in that case nothing is recovered.
      if (clientSession.isDisposed) return@invokeLater
      // The sets deduplicate documents and editors shared by several editor ids, so each
      // contributor recovers only once.
      val documentSet = HashSet<Document>()
      val editorSet = HashSet<Editor>()
      for (editorId in editorIds) {
        val documentId = editorId.documentId
        val synchronizer = documentId.toSynchronizerOrNull(clientSession) ?: continue
        documentSet += synchronizer.document

        // We don't need to send anything if there is no backend editor opened
        val editorHost = backendHost.tryGetSynchronizer(editorId) ?: continue
        editorSet += editorHost.editor
      }
      val backendMarkupHost = BackendMarkupHost.getInstance(clientSession)

      for (document in documentSet) {
        // Contributors for a document are looked up per project of the session, and null
        // contributors are skipped.
        for (projectSession in clientSession.projectSessions) {
          backendMarkupHost.getContributor(document, projectSession.project)?.recoverMarkupState()
        }
      }

      for (editor in editorSet) {
        (backendMarkupHost.getContributor(editor) ?: continue).recoverMarkupState()
      }
    }
    // The patch is the value of the outer try.
    editorsPatch
  }
  catch (t: Throwable) {
    LOG.warn(lookupString(1505389031, -1505366291, stringKey))
    throw t
  }
  // Reached only on success. The failure warning above is logged before the rethrow.
  LOG.warn(lookupString(1505389024, -1505377735, stringKey))
  return patch
}

/**
 * Slot is the id xored with the key and a constant, keeping the low 16 bits. It must land inside
 * the 17-entry tables. A cached string is returned directly. Otherwise the first char's low byte
 * picks an offset from a 256-entry table.
 */
private fun lookupString(id: Int, salt: Int, key: Int): String {
  val slot = (id xor key xor 0xffffad1b.toInt()) and 0xffff
  decodedStrings[slot]?.let { return it }
  val chars = encodedStrings[slot]!!.toCharArray()
  val offset = when (chars[0].code and 0xff) {
    0 -> 233; 1 -> 0; 2 -> 155; 3 -> 30; 4 -> 242; 5 -> 224; 6 -> 236; 7 -> 147; 8 -> 103; 9 -> 245
    10 -> 170; 11 -> 247; 12 -> 132; 13 -> 20; 14 -> 127; 15 -> 188; 16 -> 94; 17 -> 250; 18 -> 194; 19 -> 51
    20 -> 157; 21 -> 152; 22 -> 193; 23 -> 165; 24 -> 216; 25 -> 210; 26 -> 244; 27 -> 22; 28 -> 68; 29 -> 96
    30 -> 186; 31 -> 254; 32 -> 113; 33 -> 239; 34 -> 17; 35 -> 104; 36 -> 71; 37 -> 212; 38 -> 25; 39 -> 173
    40 -> 167; 41 -> 110; 42 -> 35; 43 -> 79; 44 -> 196; 45 -> 48; 46 -> 176; 47 -> 62; 48 -> 199; 49 -> 227
    50 -> 13; 51 -> 101; 52 -> 229; 53 -> 246; 54 -> 136; 55 -> 95; 56 -> 145; 57 -> 107; 58 -> 177; 59 -> 142
    60 -> 85; 61 -> 115; 62 -> 37; 63 -> 226; 64 -> 65; 65 -> 125; 66 -> 208; 67 -> 53; 68 -> 81; 69 -> 3
    70 -> 215; 71 -> 122; 72 -> 27; 73 -> 57; 74 -> 106; 75 -> 123; 76 -> 108; 77 -> 63; 78 -> 92; 79 -> 168
    80 -> 144; 81 -> 100; 82 -> 78; 83 -> 99; 84 -> 249; 85 -> 89; 86 -> 240; 87 -> 169; 88 -> 16; 89 -> 206
    90 -> 232; 91 -> 56; 92 -> 87; 93 -> 80; 94 -> 221; 95 -> 207; 96 -> 190; 97 -> 141; 98 -> 119; 99 -> 235
    100 -> 14; 101 -> 86; 102 -> 180; 103 -> 252; 104 -> 43; 105 -> 150; 106 -> 191; 107 -> 93; 108 -> 52; 109 -> 243
    110 -> 223; 111 -> 24; 112 -> 29; 113 -> 130; 114 -> 214; 115 -> 171; 116 -> 178; 117 -> 133; 118 -> 98; 119 -> 204
    120 -> 7; 121 -> 185; 122 -> 33; 123 -> 50; 124 -> 160; 125 -> 36; 126 -> 200; 127 -> 134; 128 -> 179; 129 -> 41
    130 -> 21; 131 -> 164; 132 -> 10; 133 -> 211; 134 -> 156; 135 -> 59; 136 -> 84; 137 -> 174; 138 -> 222; 139 -> 237
    140 -> 217; 141 -> 187; 142 -> 32; 143 -> 209; 144 -> 105; 145 -> 91; 146 -> 117; 147 -> 6; 148 -> 46; 149 -> 75
    150 -> 213; 151 -> 12; 152 -> 137; 153 -> 251; 154 -> 248; 155 -> 58; 156 -> 2; 157 -> 182; 158 -> 23; 159 -> 161
    160 -> 140; 161 -> 67; 162 -> 49; 163 -> 1; 164 -> 234; 165 -> 128; 166 -> 18; 167 -> 15; 168 -> 205; 169 -> 54
    170 -> 220; 171 -> 77; 172 -> 44; 173 -> 102; 174 -> 202; 175 -> 154; 176 -> 70; 177 -> 121; 178 -> 124; 179 -> 166
    180 -> 19; 181 -> 183; 182 -> 201; 183 -> 231; 184 -> 195; 185 -> 88; 186 -> 109; 187 -> 228; 188 -> 55; 189 -> 143
    190 -> 69; 191 -> 45; 192 -> 5; 193 -> 4; 194 -> 184; 195 -> 139; 196 -> 112; 197 -> 203; 198 -> 111; 199 -> 192
    200 -> 72; 201 -> 135; 202 -> 253; 203 -> 219; 204 -> 11; 205 -> 131; 206 -> 74; 207 -> 66; 208 -> 148; 209 -> 175
    210 -> 162; 211 -> 181; 212 -> 8; 213 -> 42; 214 -> 40; 215 -> 116; 216 -> 241; 217 -> 151; 218 -> 64; 219 -> 120
    220 -> 61; 221 -> 189; 222 -> 163; 223 -> 90; 224 -> 218; 225 -> 138; 226 -> 76; 227 -> 118; 228 -> 28; 229 -> 34
    230 -> 198; 231 -> 225; 232 -> 47; 233 -> 26; 234 -> 238; 235 -> 60; 236 -> 114; 237 -> 129; 238 -> 197; 239 -> 73
    240 -> 83; 241 -> 158; 242 -> 153; 243 -> 255; 244 -> 9; 245 -> 159; 246 -> 230; 247 -> 172; 248 -> 146; 249 -> 38
    250 -> 97; 251 -> 82; 252 -> 126; 253 -> 149; 254 -> 31
    else -> 39
  }
  // The two starting masks come from the low byte and the second byte of salt xor key, each
  // reduced by the offset and wrapped into 0..255.
  val mixed = salt xor key
  var evenMask = (mixed and 0xff) - offset
  if (evenMask < 0) evenMask += 256
  var oddMask = ((mixed and 0xffff) ushr 8) - offset
  if (oddMask < 0) oddMask += 256
  for (position in chars.indices) {
    if (position % 2 == 0) {
      chars[position] = (chars[position].code xor evenMask).toChar()
      // The mask rotates right by 3 within 8 bits, then takes in the decoded char, so each char
      // depends on all earlier chars of the same parity. For example, a mask of 1 rotates to 32
      // before the xor.
      evenMask = (((evenMask ushr 3) or (evenMask shl 5)) xor chars[position].code) and 0xff
    } else {
      chars[position] = (chars[position].code xor oddMask).toChar()
      oddMask = (((oddMask ushr 3) or (oddMask shl 5)) xor chars[position].code) and 0xff
    }
  }
  // The decoded text is interned and stored in its slot, so later calls with the same slot skip
  // decoding.
  return String(chars).intern().also { decodedStrings[slot] = it }
}
