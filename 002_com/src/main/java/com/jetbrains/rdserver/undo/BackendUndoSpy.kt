/*
 * Mirrors this backend project's command and undo activity to every remote client session as patch
 * items that the client's patch engine receives. commandStarted opens a patch session per client
 * and pushes a start descriptor. undoableActionAdded pushes one update per recorded action into
 * sessions that are already open. commandFinished pushes an update and a finish descriptor, then
 * closes the session. withSession walks the remote sessions and, unless it is starting one, only
 * reaches clients whose engine has a current session, so the callbacks are expected in start, add,
 * finish order. Session names and messages come from decodeString, which caches each decoded
 * string in arrays shared by all instances.
 */
package com.jetbrains.rdserver.undo

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.EDT
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.command.CommandProcessor
import com.intellij.openapi.command.UndoConfirmationPolicy
import com.intellij.openapi.command.impl.UndoSpy
import com.intellij.openapi.command.impl.UndoableActionType
import com.intellij.openapi.command.undo.DocumentReference
import com.intellij.openapi.command.undo.UndoManager
import com.intellij.openapi.command.undo.UndoableAction
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.actionSystem.DocCommandGroupId
import com.intellij.openapi.editor.actions.EditorActionUtil
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.fileEditor.TextEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.util.application
import com.jetbrains.rd.ide.model.RdCmdGroupId
import com.jetbrains.rd.ide.model.RdCmdItem
import com.jetbrains.rd.ide.model.RdDelGroupId
import com.jetbrains.rd.ide.model.RdDocGroupId
import com.jetbrains.rd.ide.model.RdEdtGroupId
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rd.ide.model.RdIntGroupId
import com.jetbrains.rd.ide.model.RdPatchCmdDescriptorFinish
import com.jetbrains.rd.ide.model.RdPatchCmdDescriptorStart
import com.jetbrains.rd.ide.model.RdPatchCmdDescriptorUpdate
import com.jetbrains.rd.ide.model.RdPatchItem
import com.jetbrains.rd.ide.model.RdPatchUndoableActionUpdate
import com.jetbrains.rd.ide.model.RdStringGroupId
import com.jetbrains.rd.ide.model.RdTrnspGroupId
import com.jetbrains.rd.ide.model.RdUndoGroupId
import com.jetbrains.rd.ide.requests.RdPatchEngine
import com.jetbrains.rd.platform.getOrCreateRdProjectId
import com.jetbrains.rdserver.editors.BackendEditorHost
import com.jetbrains.rdserver.requests.BackendPatchEngineHost
import com.jetbrains.rdserver.requests.getEngine
import com.jetbrains.rdserver.vfs.bind

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.jetbrains.annotations.ApiStatus

/**
 * Each callback first checks that the incoming project is the same project this spy holds, and
 * does nothing otherwise.
 */
@ApiStatus.Experimental
class BackendUndoSpy(private val project: Project) : UndoSpy {
  /**
   * Skipped while a backend-first undo or redo is running. The command name falls back to an empty
   * string, and a transparent group id is attached only when an undo-transparent action is in
   * progress.
   */
  override fun commandStarted(project: Project?, undoConfirmationPolicy: UndoConfirmationPolicy) {
    if (this.project == project && !isUndoRedoBackendFirstInProgress()) {
      val cmd = CommandProcessor.getInstance().currentCommandName ?: ""
      withStartSession(decodeString(-1735384605, -1735391925, 42204084014242L.toInt()) + cmd) { session: ClientAppSession ->
        val rdProjectId = project.getOrCreateRdProjectId()
        val groupId = if (CommandProcessor.getInstance().isUndoTransparentActionInProgress) {
          RdTrnspGroupId()
        } else null
        // This runs inside withStartSession's block, which executes before engine.startSession, so
        // the start item is pushed into the engine's change scope ahead of the new session
        // starting.
        pushChange(session, RdCmdItem(RdPatchCmdDescriptorStart(decodeString(323210643, 323221602, 74195236839642L.toInt()) + cmd, groupId, rdProjectId)))
      }
    }
  }

  override fun commandFinished(project: Project?, commandName: String?, commandGroupId: Any?, isTransparent: Boolean) {
    if (this.project == project && !isUndoRedoBackendFirstInProgress()) {
      // Unlike commandStarted, cmd is not defaulted here; a null name is appended as the text
      // "null" by string concatenation.
      val cmd = CommandProcessor.getInstance().currentCommandName
      withCloseSession(decodeString(-974061654, 974070395, 75682592805612L.toInt()) + cmd) { session: ClientAppSession ->
        pushChange(session, RdCmdItem(RdPatchCmdDescriptorUpdate(
          decodeString(-1326664922, -1326672789, 15789626433129L.toInt()) + commandName,
          getGroupId(session, commandGroupId, isTransparent), project.getOrCreateRdProjectId()
        )))
        // Pushed after the update descriptor and before withCloseSession calls
        // closeCurrentSession, because that helper runs the block first.
        pushChange(session, RdCmdItem(RdPatchCmdDescriptorFinish(project.getOrCreateRdProjectId())))
      }
    }
  }

  override fun undoableActionAdded(project: Project?, action: UndoableAction, type: UndoableActionType) {
    if (this.project == project && !isUndoRedoBackendFirstInProgress()) {
      withSession { session: ClientAppSession ->
        val files: List<RdFileId>? = action.affectedDocuments?.mapNotNull { getFileId(session, it) }?.toList()
        // only an empty list of affected files is skipped; a missing one is still sent
        if (files?.isEmpty() != true) {
          // For example, an action whose two documents both lack file ids yields an empty list and
          // sends nothing. An action with null affectedDocuments sends files = null.
          pushChange(
            session,
            RdCmdItem(RdPatchUndoableActionUpdate(type.toString(), files, action.isGlobal, project.getOrCreateRdProjectId()))
          )
        }
      }
    }
  }

  /**
   * Only runs when backend-first undo is supported and the undo manager is not handling a frontend
   * request. It reports the undo or redo as a start/finish pair carrying an RdUndoGroupId.
   */
  override fun undoRedoPerformed(project: Project?, editor: FileEditor?, isUndo: Boolean) {
    if (this.project == project && isBackendFirstUndoSupported()) {
      if (!undoManager().isFrontendRequestProcessing()) {
        val textEditor: TextEditor? = when {
          editor is TextEditor -> editor
          else -> null
        }

        // Null when the editor is not a TextEditor, or when the host has no control id for its
        // editor.
        val control = textEditor?.editor?.let { BackendEditorHost.getTextControlId(it) }

        // A non-null editor that cannot be mapped to a control stops the report. A null editor
        // proceeds with a null control.
        if (editor != null && control == null) {
          return
        }

        val projectId = project.getOrCreateRdProjectId()

        // Both items are pushed before startSession runs in that coroutine. Afterwards,
        // withCloseSession with an empty block closes each client's open session.
        withStartSession(decodeString(65665678, -65653179, 19984417183691L.toInt())) { session->
          pushChange(session, RdCmdItem(RdPatchCmdDescriptorStart("", RdUndoGroupId(control, isUndo), projectId)))
          pushChange(session, RdCmdItem(RdPatchCmdDescriptorFinish(projectId)))
        }

        withCloseSession(decodeString(65665679, -65656158, 19984417183691L.toInt())) {
        }
      }
    }
  }

  override fun commandMergerFlushed(project: Project?) {}

  private fun getFileId(session: ClientAppSession, docRef: DocumentReference): RdFileId? {
    return undoManager().getFileId(session, docRef)
  }
  
  /**
   * Transparency wins over everything else. Otherwise the editor's edit and delete constants are
   * matched by identity, then by type. For example, "fmt" gives RdStringGroupId("fmt"), 5 gives
   * RdIntGroupId(5), and any unlisted type gives null.
   */
  private fun getGroupId(session: ClientAppSession, commandGroupId: Any?, transparent: Boolean): RdCmdGroupId? {
    if (transparent) {
      return RdTrnspGroupId()
    }

    return when {
      commandGroupId === EditorActionUtil.EDIT_COMMAND_GROUP -> RdEdtGroupId()
      commandGroupId === EditorActionUtil.DELETE_COMMAND_GROUP -> RdDelGroupId()
      commandGroupId is DocCommandGroupId -> {
        null // document command groups are not mapped to a group id
      }
      commandGroupId is String -> RdStringGroupId(commandGroupId)
      commandGroupId is Int -> RdIntGroupId(commandGroupId)
      commandGroupId is Document -> {
        getDocumentGroupId(session, commandGroupId)
      }
      else -> null
    }
  }

  /**
   * Returns null when the document has no backing VirtualFile or the file cannot be bound to this
   * session.
   */
  private fun getDocumentGroupId(session: ClientAppSession, document: Document): RdDocGroupId? {
    val file: VirtualFile = FileDocumentManager.getInstance().getFile(document) ?: return null
    return file.bind(session)?.let { docId -> RdDocGroupId(docId) }
  }

  /**
   * Launches on the session's patch-engine scope with the EDT dispatcher and client id context.
   * CoroutineStart.UNDISPATCHED makes the coroutine start executing immediately in the caller
   * until its first suspension, instead of being queued. The message joins a prefix, the name and
   * the session's client id.
   */
  private fun withStartSession(name: String, block: (ClientAppSession) -> Unit) = withSession(true) { session ->
    val message = decodeString(1182743988, 1182731090, 97138092577017L.toInt()) + name +
                  decodeString(1182743989, -1182742771, 97138092577017L.toInt()) + session.clientId
    BackendPatchEngineHost.getInstance(session).scope.launch(
      Dispatchers.EDT + ClientId.coroutineContext(), CoroutineStart.UNDISPATCHED
    ) {
      block(session)
      val engine = session.getEngine()
      engine.startSession(RdPatchCmdDescriptorStart(message, null, null))
    }
  }

  /**
   * Runs synchronously and only for sessions that already have an engine session. block pushes its
   * items first, then the session is closed with a message naming the command and client id.
   */
  private fun withCloseSession(name: String, block: (ClientAppSession) -> Unit) = withSession { session ->
    block(session)
    val engine = session.getEngine()
    engine.closeCurrentSession(decodeString(1541711337, -1541714991, 50855166019770L.toInt()) + name +
                               decodeString(1541711336, 1541701817, 50855166019770L.toInt()) + session.clientId)
  }

  /**
   * Visits every REMOTE client session of the application. With isStart false, a session is
   * skipped unless its engine, cast to RdPatchEngine, has a non-null currentSession. The cast
   * throws if getEngine returns another engine type.
   */
  private fun withSession(isStart: Boolean = false, block: (ClientAppSession) -> Unit) {
    ClientSessionsUtil.forEachSession(application, ClientKind.REMOTE) { session ->
      if (isStart || (session.getEngine() as RdPatchEngine).currentSession != null) {
        block(session)
      }
    }
  }

  private fun pushChange(session: ClientAppSession, step: RdPatchItem) {
    session.getEngine().currentChangeScope.pushChange(step)
  }

  private fun isBackendFirstUndoSupported(): Boolean = false

  /**
   * Throws ClassCastException if the project's UndoManager is not a BackendUndoManager.
   */
  private fun undoManager(): BackendUndoManager = UndoManager.getInstance(project) as BackendUndoManager

  /**
   * True only when backend-first undo is supported and the undo manager is currently undoing or
   * redoing.
   */
  private fun isUndoRedoBackendFirstInProgress() =
    isBackendFirstUndoSupported() && (undoManager().isUndoInProgress || undoManager().isRedoInProgress)

  /**
   * State here is shared by all BackendUndoSpy instances, so a string decoded once is reused
   * everywhere.
   */
  companion object {
    // Strings are stored encoded and decoded lazily on first use.
    private val encryptedStrings: Array<String?>
    private val decodedStrings: Array<String?>
    private val BACKEND_COMMAND_PREFIX: String

    // Fills up to 20 slots by reading data in chunks. Each character is xored with mask xor a
    // shift chosen by its index mod 7. After each chunk, the character at the new position
    // supplies the next chunk's length. A second pass with a new mask and initial length follows,
    // and the loop stops after that pass.
    init {
      val strings = arrayOfNulls<String>(20)
      var count = 0
      var data = ""
      var dataLength = data.length
      var chunkLength = 7
      var position = -1
      var mask = 21
      var secondBlock = false
      while (true) {
        position++
        val chunk = data.substring(position, position + chunkLength).toCharArray()
        for (j in chunk.indices) {
          val shift = when (j % 7) {
            0 -> 3
            1 -> 58
            2 -> 32
            3 -> 47
            4 -> 63
            5 -> 112
            else -> 23
          }
          chunk[j] = (chunk[j].code xor (mask xor shift)).toChar()
        }
        strings[count++] = String(chunk).intern()
        position += chunkLength
        if (position < dataLength) {
          chunkLength = data[position].code
          continue
        }
        if (secondBlock) {
          break
        }
        data = ""
        dataLength = data.length
        chunkLength = 'P'.code
        position = -1
        mask = 37
        secondBlock = true
      }
      encryptedStrings = strings
      decodedStrings = arrayOfNulls(20)
      // Decoded only after both arrays are assigned, since decodeString reads them.
      BACKEND_COMMAND_PREFIX = decodeString(2122683511, -2122683254, 134022331775271L.toInt())
    }

    // The slot is the low 16 bits of index xor seed xor a constant, and must fall within 0..19.
    // The offset is looked up from the first encoded character's low byte. Two masks come from the
    // low and second bytes of key xor seed minus that offset, wrapped into 0..255: a low byte of
    // 10 with offset 25 gives -15 + 256 = 241. Even and odd positions each use their own rolling
    // mask. The result is interned and cached in its slot.
    private fun decodeString(index: Int, key: Int, seed: Int): String {
      val slot = (index xor seed xor 0xffffad43.toInt()) and 0xffff
      if (decodedStrings[slot] == null) {
        // Throws NullPointerException if the slot was never filled by the init block.
        val chars = encryptedStrings[slot]!!.toCharArray()
        val offset = when (chars[0].code and 0xff) {
          0 -> 25; 1 -> 181; 2 -> 77; 3 -> 213; 4 -> 26; 5 -> 39; 6 -> 135; 7 -> 9; 8 -> 80; 9 -> 146
          10 -> 136; 11 -> 11; 12 -> 115; 13 -> 129; 14 -> 239; 15 -> 88; 16 -> 221; 17 -> 227; 18 -> 187; 19 -> 58
          20 -> 37; 21 -> 72; 22 -> 161; 23 -> 30; 24 -> 127; 25 -> 103; 26 -> 41; 27 -> 20; 28 -> 163; 29 -> 185
          30 -> 203; 31 -> 42; 32 -> 108; 33 -> 230; 34 -> 168; 35 -> 100; 36 -> 245; 37 -> 107; 38 -> 246; 39 -> 229
          40 -> 214; 41 -> 233; 42 -> 209; 43 -> 137; 44 -> 4; 45 -> 225; 46 -> 51; 47 -> 241; 48 -> 111; 49 -> 215
          50 -> 205; 51 -> 110; 52 -> 65; 53 -> 90; 54 -> 180; 55 -> 57; 56 -> 247; 57 -> 18; 58 -> 159; 59 -> 124
          60 -> 232; 61 -> 222; 62 -> 75; 63 -> 134; 64 -> 228; 65 -> 172; 66 -> 220; 67 -> 119; 68 -> 194; 69 -> 78
          70 -> 189; 71 -> 152; 72 -> 147; 73 -> 49; 74 -> 128; 75 -> 94; 76 -> 204; 77 -> 112; 78 -> 202; 79 -> 12
          80 -> 150; 81 -> 179; 82 -> 0; 83 -> 235; 84 -> 252; 85 -> 126; 86 -> 53; 87 -> 173; 88 -> 56; 89 -> 50
          90 -> 240; 91 -> 156; 92 -> 139; 93 -> 118; 94 -> 193; 95 -> 253; 96 -> 98; 97 -> 165; 98 -> 13; 99 -> 69
          100 -> 162; 101 -> 1; 102 -> 36; 103 -> 66; 104 -> 82; 105 -> 254; 106 -> 255; 107 -> 32; 108 -> 35; 109 -> 182
          110 -> 92; 111 -> 21; 112 -> 122; 113 -> 195; 114 -> 101; 115 -> 62; 116 -> 47; 117 -> 104; 118 -> 138; 119 -> 121
          120 -> 237; 121 -> 23; 122 -> 153; 123 -> 120; 124 -> 192; 125 -> 19; 126 -> 61; 127 -> 64; 128 -> 3; 129 -> 251
          130 -> 70; 131 -> 44; 132 -> 97; 133 -> 248; 134 -> 191; 135 -> 167; 136 -> 27; 137 -> 8; 138 -> 67; 139 -> 223
          140 -> 93; 141 -> 63; 142 -> 29; 143 -> 242; 144 -> 102; 145 -> 158; 146 -> 24; 147 -> 140; 148 -> 125; 149 -> 177
          150 -> 130; 151 -> 196; 152 -> 144; 153 -> 68; 154 -> 83; 155 -> 84; 156 -> 54; 157 -> 201; 158 -> 87; 159 -> 157
          160 -> 211; 161 -> 105; 162 -> 183; 163 -> 33; 164 -> 15; 165 -> 34; 166 -> 133; 167 -> 95; 168 -> 175; 169 -> 154
          170 -> 170; 171 -> 218; 172 -> 190; 173 -> 231; 174 -> 96; 175 -> 131; 176 -> 208; 177 -> 236; 178 -> 224; 179 -> 166
          180 -> 155; 181 -> 199; 182 -> 207; 183 -> 43; 184 -> 31; 185 -> 149; 186 -> 148; 187 -> 123; 188 -> 244; 189 -> 5
          190 -> 226; 191 -> 114; 192 -> 48; 193 -> 249; 194 -> 171; 195 -> 99; 196 -> 117; 197 -> 200; 198 -> 219; 199 -> 210
          200 -> 206; 201 -> 10; 202 -> 217; 203 -> 17; 204 -> 197; 205 -> 45; 206 -> 243; 207 -> 238; 208 -> 142; 209 -> 188
          210 -> 6; 211 -> 169; 212 -> 212; 213 -> 116; 214 -> 86; 215 -> 7; 216 -> 85; 217 -> 164; 218 -> 186; 219 -> 74
          220 -> 89; 221 -> 60; 222 -> 141; 223 -> 160; 224 -> 40; 225 -> 184; 226 -> 106; 227 -> 176; 228 -> 38; 229 -> 2
          230 -> 174; 231 -> 178; 232 -> 109; 233 -> 216; 234 -> 14; 235 -> 59; 236 -> 55; 237 -> 81; 238 -> 143; 239 -> 234
          240 -> 113; 241 -> 132; 242 -> 73; 243 -> 151; 244 -> 250; 245 -> 52; 246 -> 71; 247 -> 76; 248 -> 79; 249 -> 46
          250 -> 28; 251 -> 91; 252 -> 22; 253 -> 198; 254 -> 16
          else -> 145
        }
        val mixed = key xor seed
        var evenMask = (mixed and 0xff) - offset
        if (evenMask < 0) {
          evenMask += 256
        }
        var oddMask = ((mixed and 0xffff) ushr 8) - offset
        if (oddMask < 0) {
          oddMask += 256
        }
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenMask).toChar()
            // (m ushr 3) or (m shl 5), masked to 0xff, rotates the byte right by 3, so 0x01
            // becomes 0x20. Xoring in the just-decoded character makes each mask depend on the
            // previous plaintext at the same parity.
            evenMask = (((evenMask ushr 3) or (evenMask shl 5)) xor chars[j].code) and 0xff
          } else {
            chars[j] = (chars[j].code xor oddMask).toChar()
            oddMask = (((oddMask ushr 3) or (oddMask shl 5)) xor chars[j].code) and 0xff
          }
        }
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}
