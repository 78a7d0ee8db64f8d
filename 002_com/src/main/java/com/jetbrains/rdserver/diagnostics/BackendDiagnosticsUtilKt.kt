/*
 * Collects diagnostic logs on the backend and hands them out as a temporary zip archive. Logs of
 * connected remote clients are gathered concurrently first, then the archive is built on the IO
 * dispatcher under a progress indicator, and its path is returned to the caller. A remote client
 * asking for logs is asked for consent unless it is the owner; the archive is then sent through a
 * file transmission service and deleted once the send completes. The text used for logging, bundle
 * keys and file names comes from two encrypted tables that are decoded lazily and cached per slot,
 * with each caller supplying its own key.
 */
@file:JvmName("BackendDiagnosticsUtilKt")

package com.jetbrains.rdserver.diagnostics

import com.intellij.CommonBundle
import com.intellij.codeWithMe.ClientId
import com.intellij.codeWithMe.asContextElement
import com.intellij.ide.IdeBundle
import com.intellij.idea.AppMode
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.application.writeIntentReadAction
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.util.io.FileUtil
import com.intellij.platform.ide.progress.withBackgroundProgress
import com.intellij.platform.util.coroutines.mapConcurrent
import com.intellij.platform.util.progress.indeterminateStep
import com.intellij.platform.util.progress.reportProgress
import com.intellij.remoteDev.util.addAllFromZip
import com.intellij.util.application
import com.intellij.util.io.Compressor
import com.intellij.util.text.UniqueNameGenerator
import com.jetbrains.codeWithMe.model.FingerprintsData
import com.jetbrains.codeWithMe.model.LogFileData
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.platform.toProject
import com.jetbrains.rd.platform.codeWithMe.PlatformSplitBundle
import com.jetbrains.rd.platform.codeWithMe.diagnostics.LogTransmissionException
import com.jetbrains.rd.platform.codeWithMe.diagnostics.deleteTempDirectory
import com.jetbrains.rd.platform.codeWithMe.fingerprint.FingerprintJsonManager
import com.jetbrains.rdserver.SplitBackendBundle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID

// Encrypted string table of this file, decoded on demand by decodeString
private val encryptedStrings: Array<String?> = arrayOfNulls<String>(24).also { table ->
    val charKeys = intArrayOf(13, 9, 21, 43, 16, 118, 28)
    // unpackStrings returns the next free index, so the second call keeps filling the same 24-slot
    // table right after the entries of the first chunk.
    val next = unpackStrings(table, 0, "", '"'.code, 123, charKeys)
    unpackStrings(table, next, "", ' '.code, 2, charKeys)
}
/**
 * Cache parallel to encryptedStrings: a slot stays null until decodeEntry first decodes it, and
 * the interned result is reused after that.
 */
private val decodedStrings = arrayOfNulls<String>(24)

/**
 * Shared by every function here and logged under the BackendDiagnosticsHost category.
 */
internal val logger: Logger = logger<BackendDiagnosticsHost>()

/**
 * When collectClientLogs is false, no client is contacted and the archive gets an empty client
 * list. Client collection runs under a cancellable progress, while the archiving step is not
 * cancellable. The returned temporary file belongs to the caller.
 */
suspend fun collectLogsBackend(project: Project?, collectClientLogs: Boolean): File {
    // The conversion keeps only the low 32 bits of the literal, and decodeString XORs this key
    // into every index and seed passed to it here.
    val stringKey = 99101872705269L.toInt()
    val userLogs = if (collectClientLogs) withProgress(project, IdeBundle.message(decodeString(202634220 + (-23635).toChar().code, -202634220 + -(-18977).toChar().code, stringKey)), true) {
        collectClientLogs()
    }
    else emptyList()

    // The archive name prefix depends on whether this process runs as a remote development host.
    val logPathPrefix = if (AppMode.isRemoteDevHost()) decodeString(202634220 + (-23633).toChar().code, 202634220 + (-11480).toChar().code, stringKey)
    else decodeString(202634220 + (-23634).toChar().code, 202634220 + (-2455).toChar().code, stringKey)
    // A formatted timestamp is appended to the prefix so archives from separate runs get different
    // names.
    val dateTime = SimpleDateFormat(decodeString(202634220 + (-23631).toChar().code, 202634220 + (-16327).toChar().code, stringKey)).format(Date())
    // The final argument true asks FileUtil to delete the file when the JVM exits if nobody
    // removed it earlier.
    val logsArchivePath = FileUtil.createTempFile(logPathPrefix + decodeString(202634220 + (-23632).toChar().code, 202634220 + (-12651).toChar().code, stringKey) + dateTime,
                                                  decodeString(202634220 + (-23629).toChar().code, 202765290 - (-229).toChar().code, stringKey), true)

    // The closure receives the project, the archive path and the client logs, and runs on
    // Dispatchers.IO.
    withProgress(project, IdeBundle.message(decodeString(202634220 + (-23643).toChar().code, -202634220 + -(-4200).toChar().code, stringKey)), false) {
        withContext(Dispatchers.IO, BackendDiagnosticsUtilCollectLogsBackendClosure2x1(project, logsArchivePath, userLogs))
    }
    return logsArchivePath
}

/**
 * Reads the fingerprint descriptions from the project fingerprint file and returns only their
 * fingerprint values.
 */
fun getFingerprints(): FingerprintsData {
    val fingerprintManager = FingerprintJsonManager()
    val projectFingerprintFilePath = fingerprintManager.getProjectFingerprintFilePath()
    val fingerprintsDescription = fingerprintManager.getFingerprints(projectFingerprintFilePath, true)
    val fingerprints = fingerprintsDescription.map { it.fingerprint }
    return FingerprintsData(fingerprints)
}

/**
 * Returns null if consent is refused or if any step throws. Otherwise it returns once the send has
 * started, without waiting for it to finish.
 */
suspend fun getLogsFromBackend(projectId: RdProjectId?, session: ClientAppSession): LogFileData? {
    val stringKey = 112548851493727L.toInt()
    logger.info(decodeString(766497360 + 8147, 766497360 - 693, stringKey))
    val clientDescription = session.name
    // Consent is checked before any log is collected, so a refusal costs no work.
    val isAllowed = askForLogCollection(projectId, session, clientDescription)
    if (!isAllowed) return null

    return try {
        // A null projectId gives a null project, and withProgress then runs without a visible
        // progress indicator.
        val project = projectId?.toProject()
        val file = collectLogsBackend(project, true)
        // The transmission service for this session is looked up on the EDT.
        val transmissionService = withContext(Dispatchers.EDT, BackendDiagnosticsUtilGetLogsFromClientFileTransmissionHostClosure2x1(session))

        // A random UUID identifies this transfer, and the same name and UUID are returned so the
        // requester can match the incoming file.
        val logFileData = FileTransmissionRequest(decodeString(766497360 + 8146, 766497360 - 4107, stringKey), UUID.randomUUID())
        val sendFileFuture = transmissionService.sendFileAsync(file, logFileData)
        // handleAsync runs on both success and failure of the send, so the temporary archive is
        // removed in either case.
        sendFileFuture.handleAsync { _, _ ->
            file.toPath().deleteTempDirectory()
        }

        LogFileData(logFileData.name, logFileData.uuid)
    }
    catch (e: Throwable) {
        // Any failure is logged as a warning together with its cause, and the caller receives null
        // instead of an exception.
        logger.warn(decodeString(766497360 + 8144, -766497360 - -2460, stringKey), e)
        null
    }
}

// The owner is not asked; any other client needs the user's consent, asked on EDT
internal suspend fun askForLogCollection(projectId: RdProjectId?, session: ClientAppSession, clientDescription: String): Boolean =
    if (session.isOwner) true
    else withContext(Dispatchers.EDT + ClientId.localId.asContextElement()) {
        // The dialog runs on the EDT under the local client id. It returns true only when OK is
        // pressed; Cancel or closing the dialog yields false.
        writeIntentReadAction {
            val stringKey = 66990634013002L.toInt()
            val project = projectId?.toProject()
            val logPath = PathManager.getLogPath()
            // The message gets the client's name and the host's log directory as arguments.
            val userMessage = SplitBackendBundle.message(decodePromptString(2029094670 + 3873, -2029094670 - 1244, stringKey), clientDescription, logPath)
            Messages.showOkCancelDialog(
                project,
                userMessage,
                PlatformSplitBundle.message(decodePromptString(2029094670 + 3871, 2029094670 + 708, stringKey)),
                SplitBackendBundle.message(decodePromptString(2029094670 + 3868, 2029094670 + 5727, stringKey)),
                CommonBundle.getCancelButtonText(),
                Messages.getWarningIcon()
            ) == Messages.OK
        }

    }

/**
 * Background progress needs a project, so without one the action runs directly in a
 * coroutineScope, and title and cancellable have no effect.
 */
internal suspend fun <T> withProgress(
    project: Project?,
    title: String,
    cancellable: Boolean,
    action: suspend CoroutineScope.() -> T,
): T {
    return if (project == null) coroutineScope(action) else withBackgroundProgress(project, title, cancellable, action)
}

/**
 * Each triple holds a client log archive or null, the client's name, and an error message or null;
 * an entry may carry both a file and an error.
 */
internal fun archiveUserLogs(userLogs: List<Triple<File?, String, String?>>, prefixGenerator: UniqueNameGenerator, compressor: Compressor.Zip) {
    val stringKey = 59610740655036L.toInt()
    for ((file, name, error) in userLogs) {
        // A unique, sanitized prefix per client keeps two clients with the same name from writing
        // into the same folder of the archive.
        val prefix = prefixGenerator.generateUniqueName(FileUtil.sanitizeFileName(name))
        if (file != null) {
            // The client zip's entries are copied under the prefix before its temporary file is
            // deleted, so deletion must come after the copy.
            compressor.addAllFromZip(file.toPath(), prefix)
            file.toPath().deleteTempDirectory()
        }
        if (error != null) {
            // Errors are logged at error level with the client name and message, and the remaining
            // entries are still archived.
            logger.error(decodeString(-889572090 - -9688, 889572090 - 13303, stringKey) + name + decodeString(-889572090 - -9689, 889572090 + 12281, stringKey) + error)
        }
    }
}

/**
 * Collects logs from every remote app session attached to the current session's projects, querying
 * them concurrently.
 */
private suspend fun collectClientLogs(): List<Triple<File?, String, String?>> {
    val localSession = ClientSessionsUtil.getCurrentSession(application)
    // When the current session is itself remote, its own client is excluded; otherwise the filter
    // compares against null.
    val localClientId = if (localSession.isRemote) localSession.clientId else null

    val allProjects = localSession.projectSessions
        .flatMap { projectSession -> ClientSessionsManager.getProjectSessions(projectSession.project, ClientKind.REMOTE) }
        .filter { it.clientId != localClientId }
        .map { it.appSession}
        .distinct()

    // The progress total equals the number of sessions queried.
    val allLogs = reportProgress(allProjects.count()) { reporter ->
        allProjects.mapConcurrent(transform = BackendDiagnosticsUtilCollectClientLogsClosure2x1(reporter))
    }.toList()
    return allLogs
}

/**
 * The client's BackendDiagnosticsHost must supply a transmission request; if it returns null, a
 * LogTransmissionException is thrown before any progress is shown.
 */
internal suspend fun getLogsFromClient(session: ClientAppSession): File {
    val stringKey = 67063164731867L.toInt()
    val hostSession = BackendDiagnosticsHost.getInstance(session)
    val clientDescription = session.name

    val fileTransmissionRequest = hostSession.getLog()
                                  ?: throw LogTransmissionException(decodeString(-1545446370 - -(-892).toChar().code, -1545446370 - -(-12156).toChar().code, stringKey))
    val logProgressTitle = IdeBundle.message(decodeString(-1545446370 - -(-893).toChar().code, 1545446370 - (-22358).toChar().code, stringKey))
    // The receiving closure runs inside an indeterminate progress step with the request, the
    // client name and the session.
    return indeterminateStep(logProgressTitle, BackendDiagnosticsUtilGetLogsFromClientClosure2(fileTransmissionRequest, clientDescription, session))
}

// Fills the table from the given index with the strings packed in the data; returns the next free index
private fun unpackStrings(table: Array<String?>, start: Int, data: String, firstLength: Int, key: Int, charKeys: IntArray): Int {
    // The first chunk's length comes from firstLength; every later chunk is preceded by one char
    // whose code is its length. For example, firstLength 3 with data "abc", char 2, "de" yields
    // two entries and returns start + 2.
    var index = start
    var length = firstLength
    var position = 0
    while (true) {
        val chars = data.substring(position, position + length).toCharArray()
        for (j in chars.indices) {
            // Each char is XORed with key combined with a charKeys entry chosen by position modulo
            // the array size, so the pattern repeats every seven chars.
            chars[j] = (chars[j].code xor (key xor charKeys[j % charKeys.size])).toChar()
        }
        table[index++] = String(chars).intern()
        position += length
        // Unpacking stops as soon as the position reaches the end of the data, so the data must
        // end exactly on a chunk boundary.
        if (position >= data.length) return index
        length = data[position].code
        position++
    }
}

// Decodes one entry of an encrypted string table and caches the result
private fun decodeEntry(encrypted: Array<String?>, decoded: Array<String?>, shifts: IntArray, slot: Int, seed: Int): String {
    // A cached slot is returned at once, so each entry is decoded at most once per table.
    decoded[slot]?.let { return it }
    val chars = encrypted[slot]!!.toCharArray()
    // The low byte of the first encrypted char selects a shift from the 256-entry table, so any
    // char value gives a valid index.
    val shift = shifts[chars[0].code and 0xff]
    // Even positions start from the seed's low byte and odd positions from its second byte, each
    // minus the shift and wrapped into 0..255. For example, low byte 5 with shift 10 gives -5 +
    // 256 = 251.
    var evenKey = (seed and 0xff) - shift
    if (evenKey < 0) evenKey += 256
    var oddKey = ((seed and 0xffff) ushr 8) - shift
    if (oddKey < 0) oddKey += 256
    for (j in chars.indices) {
        if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            // The key is rotated right by three bits within a byte and mixed with the decoded
            // char, so every char depends on the earlier chars of the same parity and decoding has
            // to run in order.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
    }
    // The decoded text is interned and stored in the cache before it is returned.
    return String(chars).intern().also { decoded[slot] = it }
}

/**
 * The slot is index XOR key XOR a constant, masked to 16 bits, and must land within the 24 table
 * slots; the seed is also XORed with the key.
 */
private fun decodeString(index: Int, seed: Int, key: Int): String =
    decodeEntry(encryptedStrings, decodedStrings, stringShifts, (index xor key xor 0xffffd96c.toInt()) and 0xffff, seed xor key)

/**
 * Same derivation as decodeString, but with its own constant and the five-slot prompt table.
 */
private fun decodePromptString(index: Int, seed: Int, key: Int): String =
    decodeEntry(promptEncryptedStrings, promptDecodedStrings, promptStringShifts, (index xor key xor 0x764) and 0xffff, seed xor key)

/**
 * 256 shifts, indexed by the low byte of an entry's first char.
 */
private val stringShifts = intArrayOf(
    29, 202, 158, 164, 196, 119, 185, 172, 6, 245,
    149, 97, 81, 176, 207, 90, 8, 135, 52, 26,
    37, 38, 27, 3, 51, 72, 54, 113, 87, 218,
    115, 166, 211, 197, 20, 153, 75, 138, 241, 33,
    12, 101, 85, 84, 1, 184, 137, 165, 45, 105,
    235, 92, 24, 117, 216, 124, 175, 122, 243, 74,
    246, 242, 191, 187, 131, 62, 89, 91, 65, 80,
    58, 59, 222, 64, 57, 203, 180, 2, 142, 204,
    60, 186, 157, 200, 154, 195, 10, 253, 178, 206,
    139, 150, 56, 248, 15, 231, 98, 66, 0, 234,
    132, 233, 251, 110, 9, 199, 41, 16, 130, 239,
    11, 120, 36, 123, 147, 148, 255, 227, 17, 50,
    250, 30, 83, 210, 254, 247, 145, 35, 88, 134,
    79, 173, 111, 104, 170, 140, 217, 179, 161, 44,
    125, 70, 159, 4, 95, 188, 237, 143, 171, 167,
    68, 82, 169, 192, 240, 190, 128, 55, 108, 201,
    77, 133, 220, 168, 223, 100, 152, 61, 94, 229,
    49, 155, 46, 228, 42, 71, 126, 73, 225, 230,
    156, 146, 48, 189, 18, 43, 34, 5, 129, 21,
    14, 208, 25, 226, 109, 7, 103, 194, 144, 39,
    163, 236, 183, 219, 102, 107, 136, 213, 32, 121,
    40, 209, 96, 182, 23, 244, 63, 232, 162, 181,
    116, 205, 127, 22, 160, 198, 252, 69, 13, 112,
    221, 31, 214, 174, 106, 78, 93, 28, 86, 238,
    114, 118, 53, 141, 193, 177, 76, 224, 212, 99,
    19, 151, 47, 67, 215, 249
)

// Encrypted string table of the log collection prompt, decoded on demand by decodePromptString
private val promptEncryptedStrings: Array<String?> = arrayOfNulls<String>(5).also { table ->
    val charKeys = intArrayOf(97, 32, 13, 52, 44, 69, 53)
    // Same unpacking scheme as the main table; the second call continues from the index returned
    // by the first.
    val next = unpackStrings(table, 0, "", '/'.code, 83, charKeys)
    unpackStrings(table, next, "", '\u0018'.code, 15, charKeys)
}
/**
 * Lazily filled cache for the five prompt slots.
 */
private val promptDecodedStrings = arrayOfNulls<String>(5)

/**
 * 256 shifts for the prompt table, used the same way as stringShifts.
 */
private val promptStringShifts = intArrayOf(
    112, 87, 111, 230, 96, 204, 236, 34, 241, 9,
    115, 228, 59, 163, 222, 62, 3, 25, 158, 231,
    50, 85, 116, 127, 63, 114, 224, 203, 157, 195,
    254, 107, 215, 10, 49, 102, 105, 48, 16, 179,
    146, 30, 192, 255, 33, 167, 37, 177, 83, 175,
    155, 193, 51, 245, 58, 191, 253, 100, 249, 185,
    66, 233, 20, 90, 248, 6, 74, 247, 187, 201,
    250, 31, 5, 15, 232, 67, 197, 227, 251, 223,
    160, 150, 208, 125, 32, 174, 143, 237, 145, 200,
    132, 71, 99, 172, 225, 14, 141, 182, 216, 168,
    80, 41, 240, 210, 45, 181, 19, 239, 180, 97,
    152, 93, 159, 36, 68, 131, 194, 101, 139, 166,
    156, 72, 57, 123, 75, 27, 176, 0, 7, 161,
    148, 56, 178, 81, 190, 88, 246, 173, 186, 89,
    164, 214, 209, 35, 128, 98, 205, 86, 65, 79,
    118, 103, 165, 28, 8, 38, 189, 39, 234, 117,
    70, 151, 217, 106, 78, 61, 242, 171, 229, 226,
    129, 138, 47, 26, 144, 76, 184, 220, 21, 198,
    149, 243, 137, 53, 108, 11, 221, 140, 124, 46,
    153, 55, 29, 162, 73, 211, 60, 44, 1, 119,
    77, 91, 43, 52, 23, 136, 54, 213, 110, 42,
    120, 135, 126, 196, 235, 206, 154, 170, 218, 13,
    109, 84, 219, 95, 94, 17, 212, 238, 24, 202,
    22, 69, 104, 12, 121, 188, 4, 64, 207, 183,
    130, 82, 147, 134, 169, 122, 40, 244, 199, 142,
    113, 2, 18, 133, 92, 252
)
