/*
 * Handles frontend undo requests on the backend side. An undo/redo request is run against the
 * request's file editor. Then the backend's undo and redo stack sizes are compared with the sizes
 * the frontend sent, and one RdStackSizeItem per entry is pushed into the change scope. A size
 * mismatch, or an undo/redo that is not available, builds an error message. That message is
 * logged, and the stacks may be cleared. Two atomic flags track state: one spans the caller's
 * whole frontend request, and the other spans only the undo/redo call itself.
 */
package com.jetbrains.rdserver.undo

import com.intellij.ide.impl.UndoRemoteBehaviorService
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.command.impl.UndoSpy
import com.intellij.openapi.command.undo.DocumentReference
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rd.ide.model.RdAbstractUndoRequest
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rd.ide.model.RdStackSizeItem
import com.jetbrains.rd.ide.model.RdUndoFlushRequest
import com.jetbrains.rd.ide.model.RdUndoRedoRequest
import com.jetbrains.rd.ide.requests.ChangeScope
import com.jetbrains.rd.platform.codeWithMe.undo.RdAbstractUndoManager
import com.jetbrains.rdserver.fileEditors.BackendFileEditorHost
import com.jetbrains.rdserver.requests.RequestExecutionContext
import com.jetbrains.rdserver.vfs.bind
import org.jetbrains.annotations.ApiStatus
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Backend undo manager that takes part in frontend-driven undo, with message texts read through
 * the companion's cached string table.
 */
@ApiStatus.Experimental
class BackendUndoManager(project: Project) : RdAbstractUndoManager(project) {
  /**
   * True only while undoOrRedo runs for a frontend request, and read through
   * isFrontendRequestProcessing.
   */
  private val isFrontendUndoRequestProcessing = AtomicBoolean()
  /**
   * Set and cleared by frontendRequestExecutionStarted and frontendRequestExecutionFinished, which
   * callers must pair, since canUseOriginator stays false while this is set.
   */
  private val isFrontendRequestExecuting = AtomicBoolean()

  override fun createUndoSpy(): UndoSpy = BackendUndoSpy(project)


  override fun canUseOriginator(): Boolean = !isFrontendRequestExecuting.get()

  /**
   * Uses the reference's own file when present, otherwise the file behind its document, and
   * returns null when neither exists; the file is then bound to the session to obtain its id.
   */
  override fun getFileId(session: ClientAppSession, docRef: DocumentReference): RdFileId? {
    var file: VirtualFile? = docRef.file
    if (file == null) {
      file = docRef.document?.let { FileDocumentManager.getInstance().getFile(it) } ?: return null
    }

    return file.bind(session)
  }

  internal fun frontendRequestExecutionStarted() {
    isFrontendRequestExecuting.set(true)
  }

  internal fun frontendRequestExecutionFinished() {
    isFrontendRequestExecuting.set(false)
  }

  /**
   * Request subtypes other than the two matched here fall through the when and are ignored.
   */
  internal fun handleFrontendRequest(
    context: RequestExecutionContext,
    changeScope: ChangeScope,
    request: RdAbstractUndoRequest) {
    when (request) {
      is RdUndoRedoRequest -> handleUndoRedoRequest(context, changeScope, request)
      is RdUndoFlushRequest -> handleUndoFlushRequest()
    }
  }

  internal fun isFrontendRequestProcessing(): Boolean {
    return isFrontendUndoRequestProcessing.get()
  }

  companion object {
    // Per-position keys used while unpacking the packed string table
    private val CHUNK_KEYS = intArrayOf(74, 3, 68, 19, 21, 72, 79)

    // Substitution table selected by the first character of an encoded string
    private val SHIFT_TABLE = intArrayOf(
      12, 240, 162, 8, 56, 26, 34, 224, 151, 49,
      117, 160, 141, 102, 166, 101, 197, 66, 210, 233,
      149, 161, 11, 29, 80, 178, 171, 33, 109, 231,
      139, 69, 137, 134, 17, 204, 118, 244, 53, 63,
      35, 156, 84, 16, 200, 123, 96, 99, 30, 87,
      246, 3, 212, 36, 65, 241, 31, 157, 20, 158,
      164, 187, 208, 40, 214, 255, 92, 142, 127, 94,
      27, 90, 120, 154, 198, 125, 250, 228, 41, 61,
      47, 146, 25, 165, 182, 43, 128, 115, 21, 77,
      113, 122, 155, 192, 132, 130, 184, 103, 202, 140,
      7, 5, 152, 179, 237, 32, 39, 23, 58, 14,
      131, 19, 206, 153, 207, 143, 110, 52, 88, 0,
      1, 126, 83, 144, 181, 15, 81, 159, 243, 86,
      196, 175, 93, 100, 188, 135, 119, 95, 104, 249,
      221, 46, 190, 174, 74, 112, 54, 170, 79, 71,
      203, 238, 194, 13, 89, 67, 222, 37, 227, 239,
      82, 205, 68, 114, 24, 220, 191, 48, 253, 124,
      4, 252, 98, 62, 108, 218, 91, 59, 169, 64,
      247, 236, 9, 145, 176, 235, 173, 226, 183, 60,
      217, 45, 78, 186, 70, 209, 148, 213, 195, 6,
      254, 57, 172, 216, 168, 10, 116, 107, 248, 215,
      163, 211, 85, 50, 55, 180, 18, 22, 245, 105,
      189, 225, 76, 219, 133, 223, 242, 111, 199, 232,
      150, 251, 185, 2, 229, 136, 138, 42, 129, 121,
      72, 28, 167, 97, 106, 38, 51, 230, 73, 177,
      75, 234, 44, 201, 193, 147)

    /**
     * Filled once when the companion initializes; it relies on CHUNK_KEYS being declared above it,
     * because property initializers run in declaration order.
     */
    private val encodedStrings: Array<String?> = decodeStringTable()
    /**
     * Per-slot cache of decoded texts, filled lazily by decodedString so each slot is decoded at
     * most once.
     */
    private val decodedStrings = arrayOfNulls<String>(16)

    private val LOG = Logger.getInstance(BackendUndoManager::class.java)

    /**
     * The second group is written starting at the slot count returned by the first, so both groups
     * share one table without overlap.
     */
    private fun decodeStringTable(): Array<String?> {
      val table = arrayOfNulls<String>(16)
      val count = decodeChunks("", 7, 88, table, 0)
      decodeChunks("", 10, 66, table, count)
      return table
    }

    // Each chunk after the first is preceded by a character holding its length
    private fun decodeChunks(data: String, firstLength: Int, key: Int, table: Array<String?>, start: Int): Int {
      // Each character is XORed with the chunk key combined with CHUNK_KEYS at its position modulo
      // 7; the result is interned and stored in the next slot, and the next free slot is returned.
      var count = start
      var length = firstLength
      var offset = 0
      while (true) {
        val chars = data.substring(offset, offset + length).toCharArray()
        var position = 0
        do {
          chars[position] = (chars[position].code xor (key xor CHUNK_KEYS[position % 7])).toChar()
          position++
        }
        while (position < chars.size)
        table[count++] = String(chars).intern()
        offset += length
        if (offset >= data.length) return count
        length = data[offset].code
        offset++
      }
    }

    private fun decodedString(index: Int, key: Int, seed: Int): String {
      // The slot comes from index, seed and a constant, masked to 16 bits, and it must land inside
      // the 16-entry tables or the lookup throws.
      val slot = (index xor seed xor 0x14ff) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        // The low byte of the first encoded character selects the shift subtracted from both
        // starting keys.
        val shift = SHIFT_TABLE[chars[0].code and 0xff]
        val mixedKey = key xor seed
        var evenKey = (mixedKey and 0xff) - shift
        // Subtraction may go negative, so 256 is added to keep each key in 0..255.
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixedKey and 0xffff) ushr 8) - shift
        if (oddKey < 0) oddKey += 256
        // Even and odd positions use separate running keys, taken from the low and high bytes of
        // mixedKey.
        for (position in chars.indices) {
          if (position % 2 == 0) {
            chars[position] = (chars[position].code xor evenKey).toChar()
            // The key is rotated right by 3 within a byte, then mixed with the character just
            // decoded, e.g. key 1 rotates to 32, so each output depends on the previous one at
            // that parity.
            evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[position].code) and 0xff
          }
          else {
            chars[position] = (chars[position].code xor oddKey).toChar()
            oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[position].code) and 0xff
          }
        }
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }

  private fun handleUndoRedoRequest(context: RequestExecutionContext,
                                    changeScope: ChangeScope,
                                    request: RdUndoRedoRequest) {
    val isUndo = request.isUndo
    val fileEditor = getFileEditor(context, request)
    var errorMessage: String? = null
    val availableDocRefs = getDocRefs(context.appSession, fileEditor)
    // Keeps only the document references whose file ids the frontend listed in its request.
    val frontendDocRefs = availableDocRefs.filter { request.fileIds.contains(it.fileId) }

    // Pushes the sizes when they match; otherwise it pushes -1/-1 and appends a message, joining
    // several mismatches with newlines.
    fun pushStackSizeItem(fileId: RdFileId?, docRef: DocumentReference?) {
      val undoStackSize = getStackSize(docRef, true)
      val redoStackSize = getStackSize(docRef, false)
      val item = if (sameStackSizes(fileId, request, undoStackSize, redoStackSize)) {
        RdStackSizeItem(fileId, undoStackSize, redoStackSize)
      }
      else {
        val message = decodedString(-1032285586, 1032286205, 42437539563164L.toInt()) + fileId +
                      decodedString(-1032285587, -1032267842, 42437539563164L.toInt())
        errorMessage = if (errorMessage == null) message else "$errorMessage\n$message"
        RdStackSizeItem(fileId, -1, -1)
      }
      changeScope.pushChange(item)
    }

    if (isUndoRedoAvailable(fileEditor, isUndo)) {
      // The finally block resets the flag even if undoOrRedo throws.
      isFrontendUndoRequestProcessing.set(true)
      try {
        undoOrRedo(fileEditor, isUndo)
      }
      finally {
        isFrontendUndoRequestProcessing.set(false)
      }

      if (UndoRemoteBehaviorService.debugExperimentalFrontendUndo()) {
        LOG.warn(dumpState(fileEditor, decodedString(1148862723, 1148875903, 138543908935163L.toInt())))
      }

      // The null entry is compared against index 0 of the frontend's size arrays, which is why
      // getIndex shifts per-file positions by one.
      pushStackSizeItem(null, null)
      for ((fileId, docRef) in frontendDocRefs) {
        pushStackSizeItem(fileId, docRef)
      }
    }
    else {
      // Nothing is pushed into the change scope in this branch; only the unavailability is
      // reported.
      errorMessage = decodedString(1148862722, 1148865613, 138543908935163L.toInt())
    }

    // Reported only when a mismatch or unavailability produced a message.
    errorMessage?.let { reportUndoCorruption(fileEditor, it) }
  }

  private fun handleUndoFlushRequest() {
    flushCurrentCommandMerger()
  }

  /**
   * Logs the fallback setting, the message and a state dump; when backend fallback is disabled, it
   * also clears the stacks and logs the state again.
   */
  private fun reportUndoCorruption(fileEditor: FileEditor?, errorMessage: String) {
    val backendFallbackDisabled = !UndoRemoteBehaviorService.isBackendFallbackEnabled()
    val state = dumpState(fileEditor, decodedString(1457437295, -1457434114, 15781167279768L.toInt()))
    LOG.warn(decodedString(1457437294, 1457423415, 15781167279768L.toInt()) + "$backendFallbackDisabled\n$errorMessage\n$state")
    if (backendFallbackDisabled) {
      clearStacks(fileEditor)
      LOG.warn(dumpState(fileEditor, decodedString(1457437293, -1457450820, 15781167279768L.toInt())))
    }
  }
  private fun getFileEditor(context: RequestExecutionContext, request: RdUndoRedoRequest): FileEditor? {
    // A request without an editor id means no specific editor, and null is returned; a missing
    // session or editor throws IllegalArgumentException.
    val fileEditorId = request.fileEditorId ?: return null

    val clientSession = context.appSession.projectSessions.firstOrNull { it.project == project }
    requireNotNull(clientSession) { decodedString(-624122663, -624119646, 89536559099949L.toInt()) }
    val editorHost = BackendFileEditorHost.getInstance(clientSession)
    return requireNotNull(editorHost.getEditor(fileEditorId)) { decodedString(-624122658, 624119276, 89536559099949L.toInt()) }
  }

  private fun sameStackSizes(
    fileId: RdFileId?,
    frontendRequest: RdUndoRedoRequest,
    backendUndoStackSize: Int,
    backendRedoStackSize: Int
  ): Boolean {
    val index = getIndex(fileId, frontendRequest)

    // Files the frontend did not list count as matching, so they never produce an error.
    if (index == -1) return true // fileId is not listed in the frontend request

    return backendUndoStackSize == frontendRequest.undoStackSizes[index] &&
           backendRedoStackSize == frontendRequest.redoStackSizes[index]
  }

  /**
   * Returns 0 for null, i+1 for a file at position i of fileIds and -1 when absent; for fileIds
   * [A, B], B maps to 2 and reads undoStackSizes[2].
   */
  private fun getIndex(fileId: RdFileId?, request: RdUndoRedoRequest): Int {
    if (fileId == null) return 0

    return request.fileIds.indexOf(fileId)
      .takeIf { it >= 0 }
      ?.inc() ?: -1
  }

}
