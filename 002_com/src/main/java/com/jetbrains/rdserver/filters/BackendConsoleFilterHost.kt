/*
 * Runs the IDE's console and stack-trace filters on the backend over text sent by a client, and
 * turns their results into protocol highlighter and hyperlink models. The constructor hands the
 * service to BackendConsoleFilterHostClosure on the UI thread, bound to the service lifetime.
 * bindWithModel then wires two protocol entries, applyFilter and navigate, and both rebuild filter
 * results through calculateItems inside non-blocking read actions that expire with that lifetime.
 * Navigation does not keep earlier results: it filters the same text again and picks the item
 * whose rebuilt model equals the clicked hyperlink, so the output must be reproducible. Model ids
 * come from one counter held by the service instance.
 */
package com.jetbrains.rdserver.filters

import com.intellij.execution.filters.CompositeFilter
import com.intellij.execution.filters.ConsoleFilterProvider
import com.intellij.execution.filters.Filter
import com.intellij.execution.impl.EditorHyperlinkSupport
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.ReadAction
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.editor.colors.CodeInsightColors
import com.intellij.openapi.editor.colors.EditorColorsManager
import com.intellij.openapi.editor.impl.DocumentImpl
import com.intellij.openapi.rd.util.launchOnUi
import com.intellij.unscramble.AnalyzeStacktraceUtil
import com.intellij.util.concurrency.AppExecutorUtil
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.ide.model.FilterHighlighterModel
import com.jetbrains.rd.ide.model.FilterHighlighterModelBase
import com.jetbrains.rd.ide.model.FilterHyperlinkModel
import com.jetbrains.rd.ide.model.FilterKind
import com.jetbrains.rd.ide.model.filterProviderModel
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rdserver.core.protocolModel
import com.jetbrains.rdserver.daemon.BackendHighlighterRegistrationsHost
import com.jetbrains.rdserver.daemon.toModel
import java.util.concurrent.Callable

/**
 * One instance is created per client project session; the protocol model, the project and the
 * extension lookups all come from that session.
 */
class BackendConsoleFilterHost(private val session: ClientProjectSession) : LifetimedService() {
    companion object {
        // Encoded string table, decoded once when the class is loaded
        private val encodedStrings: Array<String?> = decodeStringTable()
        /**
         * Lazily filled cache with one slot per entry of encodedStrings; decryptString writes each
         * slot the first time that index is requested.
         */
        private val decodedStrings = arrayOfNulls<String>(11)

        private val LOG = logger<BackendConsoleFilterHost>()

        /**
         * Walks a data string made of segments, where each segment's length is given by the
         * character before it. Every character is XORed with the current key XORed with one of
         * seven masks chosen by its position modulo 7. Each result is interned into the next table
         * slot. When the first data string runs out, the loop switches to a second one with a new
         * starting length and key, and it returns after that second pass.
         */
        private fun decodeStringTable(): Array<String?> {
            val table = arrayOfNulls<String>(11)
            var count = 0
            var data = ""
            var segmentLength = 7
            var offset = -1
            var key = 4
            var secondPart = false
            while (true) {
                offset++
                val chars = data.substring(offset, offset + segmentLength).toCharArray()
                for (position in chars.indices) {
                    val mask = when (position % 7) {
                        0 -> 37
                        1 -> 79
                        2 -> 104
                        3 -> 38
                        4 -> 26
                        5 -> 6
                        else -> 123
                    }
                    chars[position] = (chars[position].code xor (key xor mask)).toChar()
                }
                // count advances once per segment, so the table must have at least as many slots
                // as there are segments across both passes.
                table[count++] = String(chars).intern()
                offset += segmentLength
                if (offset < data.length) {
                    segmentLength = data[offset].code
                    continue
                }
                // The second exhaustion of data ends the loop; the first one only sets up the
                // second pass.
                if (secondPart) {
                    return table
                }
                data = ""
                segmentLength = 19
                offset = -1
                key = 19
                secondPart = true
            }
        }

        /**
         * Picks a slot from first and seed, decodes that slot's table string once, and caches the
         * result so later calls with the same index return the cached string.
         */
        private fun decryptString(first: Int, second: Int, seed: Int): String {
            // Only the low 16 bits are kept, so the result must fall inside the 11-entry tables or
            // the array access throws.
            val index = (first xor seed xor 0xffffbc4d.toInt()) and 0xffff
            if (decodedStrings[index] == null) {
                val chars = encodedStrings[index]!!.toCharArray()
                // The lookup table maps the low byte of the string's first character to a shift
                // value. The shift is subtracted from both key bytes below.
                val shift = when (chars[0].code and 0xff) {
                    0 -> 77; 1 -> 224; 2 -> 32; 3 -> 68; 4 -> 238; 5 -> 181; 6 -> 250; 7 -> 41
                    8 -> 87; 9 -> 198; 10 -> 14; 11 -> 133; 12 -> 19; 13 -> 213; 14 -> 71; 15 -> 113
                    16 -> 211; 17 -> 43; 18 -> 244; 19 -> 129; 20 -> 173; 21 -> 60; 22 -> 1; 23 -> 3
                    24 -> 56; 25 -> 93; 26 -> 163; 27 -> 228; 28 -> 12; 29 -> 197; 30 -> 226; 31 -> 81
                    32 -> 131; 33 -> 255; 34 -> 38; 35 -> 151; 36 -> 76; 37 -> 142; 38 -> 223; 39 -> 225
                    40 -> 222; 41 -> 240; 42 -> 144; 43 -> 106; 44 -> 203; 45 -> 48; 46 -> 149; 47 -> 216
                    48 -> 182; 49 -> 72; 50 -> 147; 51 -> 29; 52 -> 214; 53 -> 128; 54 -> 18; 55 -> 78
                    56 -> 155; 57 -> 137; 58 -> 63; 59 -> 107; 60 -> 90; 61 -> 119; 62 -> 103; 63 -> 253
                    64 -> 251; 65 -> 243; 66 -> 121; 67 -> 195; 68 -> 172; 69 -> 59; 70 -> 91; 71 -> 35
                    72 -> 55; 73 -> 189; 74 -> 8; 75 -> 132; 76 -> 99; 77 -> 139; 78 -> 248; 79 -> 162
                    80 -> 167; 81 -> 191; 82 -> 161; 83 -> 134; 84 -> 30; 85 -> 97; 86 -> 23; 87 -> 234
                    88 -> 39; 89 -> 220; 90 -> 62; 91 -> 11; 92 -> 252; 93 -> 232; 94 -> 27; 95 -> 54
                    96 -> 208; 97 -> 58; 98 -> 135; 99 -> 140; 100 -> 118; 101 -> 171; 102 -> 112; 103 -> 40
                    104 -> 158; 105 -> 13; 106 -> 64; 107 -> 26; 108 -> 229; 109 -> 88; 110 -> 61; 111 -> 117
                    112 -> 146; 113 -> 196; 114 -> 65; 115 -> 168; 116 -> 166; 117 -> 75; 118 -> 15; 119 -> 170
                    120 -> 102; 121 -> 241; 122 -> 242; 123 -> 50; 124 -> 221; 125 -> 111; 126 -> 237; 127 -> 98
                    128 -> 204; 129 -> 212; 130 -> 49; 131 -> 123; 132 -> 235; 133 -> 177; 134 -> 57; 135 -> 169
                    136 -> 22; 137 -> 94; 138 -> 141; 139 -> 143; 140 -> 202; 141 -> 188; 142 -> 86; 143 -> 108
                    144 -> 154; 145 -> 84; 146 -> 25; 147 -> 116; 148 -> 194; 149 -> 42; 150 -> 124; 151 -> 4
                    152 -> 183; 153 -> 5; 154 -> 254; 155 -> 92; 156 -> 126; 157 -> 145; 158 -> 79; 159 -> 199
                    160 -> 152; 161 -> 159; 162 -> 17; 163 -> 45; 164 -> 114; 165 -> 69; 166 -> 36; 167 -> 127
                    168 -> 101; 169 -> 239; 170 -> 201; 171 -> 246; 172 -> 200; 173 -> 2; 174 -> 10; 175 -> 31
                    176 -> 34; 177 -> 7; 178 -> 125; 179 -> 115; 180 -> 96; 181 -> 21; 182 -> 37; 183 -> 120
                    184 -> 186; 185 -> 74; 186 -> 218; 187 -> 157; 188 -> 109; 189 -> 100; 190 -> 9; 191 -> 67
                    192 -> 70; 193 -> 206; 194 -> 210; 195 -> 249; 196 -> 44; 197 -> 153; 198 -> 230; 199 -> 185
                    200 -> 53; 201 -> 136; 202 -> 227; 203 -> 233; 204 -> 247; 205 -> 33; 206 -> 184; 207 -> 16
                    208 -> 83; 209 -> 104; 210 -> 20; 211 -> 66; 212 -> 205; 213 -> 193; 214 -> 122; 215 -> 148
                    216 -> 0; 217 -> 207; 218 -> 24; 219 -> 80; 220 -> 110; 221 -> 215; 222 -> 190; 223 -> 95
                    224 -> 236; 225 -> 231; 226 -> 165; 227 -> 209; 228 -> 150; 229 -> 6; 230 -> 175; 231 -> 51
                    232 -> 85; 233 -> 52; 234 -> 164; 235 -> 187; 236 -> 105; 237 -> 47; 238 -> 160; 239 -> 219
                    240 -> 217; 241 -> 89; 242 -> 178; 243 -> 28; 244 -> 156; 245 -> 174; 246 -> 82; 247 -> 46
                    248 -> 245; 249 -> 180; 250 -> 179; 251 -> 130; 252 -> 73; 253 -> 176; 254 -> 192
                    else -> 138
                }
                val mixed = second xor seed
                // The subtraction is wrapped into 0..255; for example, a low byte of 10 with a
                // shift of 77 gives -67, which becomes 189.
                var evenKey = (mixed and 0xff) - shift
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - shift
                if (oddKey < 0) {
                    oddKey += 256
                }
                // Even and odd positions each use their own rolling key. After each character, its
                // key is rotated right by 3 within 8 bits and XORed with the character just
                // decoded, so every step depends on the output of the one before.
                for (position in chars.indices) {
                    if (position % 2 == 0) {
                        chars[position] = (chars[position].code xor evenKey).toChar()
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
                    } else {
                        chars[position] = (chars[position].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
                    }
                }
                decodedStrings[index] = String(chars).intern()
            }
            return decodedStrings[index]!!
        }
    }

    /**
     * Advances once for every result item in applyFilter, including items whose model comes back
     * null, so ids keep growing across calls and skip those items.
     */
    private var idCounter = 0L

    init {
        serviceLifetime.launchOnUi(action = BackendConsoleFilterHostClosure(this))
    }

    internal fun bindWithModel() {
        val model = session.protocolModel.filterProviderModel

        // Runs when a client clicks a hyperlink. The text and filter kind from the click are
        // filtered again off the UI thread, and each item is rebuilt with the clicked id so that
        // equality can match offsets and attributes. The first equal item wins, and its
        // hyperlinkInfo is navigated on the UI thread in any modality. If nothing matches, nothing
        // happens.
        model.navigate.advise(serviceLifetime) { context ->
            ReadAction.nonBlocking(Callable {
                val items = context.text.calculateItems(context.filterKind)
                items.firstOrNull { it.createModel(context.hyperlink.id) == context.hyperlink }
            }).expireWhen { serviceLifetime.isNotAlive }
                .withDocumentsCommitted(session.project)
                .finishOnUiThread(ModalityState.any()) { item ->
                    item?.hyperlinkInfo?.navigate(session.project)
                }
                .submit(AppExecutorUtil.getAppExecutorService())
        }

        // Answers filter requests with a task that is completed from a background read action
        // rather than blocking the protocol thread.
        model.applyFilter.set { lifetime, context ->
            val task = RdTask<List<FilterHighlighterModelBase>>()

            ReadAction.nonBlocking(Runnable {
                // A failing filter is logged and turned into an empty list, so the task is still
                // completed instead of being left unset by an exception.
                val models = runCatching {
                    context.text.calculateItems(context.filterKind).mapNotNull { item ->
                        item.createModel(idCounter++)
                    }
                }.getOrLogException(LOG) ?: emptyList()

                task.set(models)
            }).expireWhen { serviceLifetime.isNotAlive }
                .withDocumentsCommitted(session.project)
                .submit(AppExecutorUtil.getAppExecutorService())

            return@set task
        }
    }

    /**
     * Wraps the text in a read-only document and runs the composite filter line by line. Any heavy
     * filter pass is appended afterwards, so the list holds light results first and then heavy
     * ones. Offsets refer to positions in the whole text.
     */
    private fun String.calculateItems(filterKind: FilterKind): MutableList<Filter.ResultItem> {
        val document = DocumentImpl(this, true).also { it.setReadOnly(true) }
        val filter = filterKind.createFilter()

        val highlightItems = mutableListOf<Filter.ResultItem>()

        repeat(document.lineCount) { line ->
            val lineStartOffset = document.getLineStartOffset(line)
            val lineText = EditorHyperlinkSupport.getLineText(document, line, true)

            val filterResult = filter.applyFilter(lineText, lineStartOffset + lineText.length)
            if (filterResult != null) {
                highlightItems.addAll(filterResult.resultItems)
            }
        }

        if (filter.shouldRunHeavy()) {
            filter.applyHeavyFilter(document, 0, 0) { highlight ->
                highlightItems.addAll(highlight.resultItems)
            }
        }

        return highlightItems
    }

    /**
     * All selects both groups; StackTrace selects only the stack-trace analysis extensions;
     * Console selects only the default filters of every console filter provider. Any other kind
     * produces a composite with no filters.
     */
    private fun FilterKind.createFilter(): CompositeFilter {
        val project = session.project
        val stackTraces = this == FilterKind.StackTrace || this == FilterKind.All
        val consoleFilters = this == FilterKind.Console || this == FilterKind.All

        val stackTraceFilters = if (stackTraces) {
            AnalyzeStacktraceUtil.EP_NAME.getExtensions(project)
        } else emptyList()

        val consoleTraceFilters = if (consoleFilters) {
            ConsoleFilterProvider.FILTER_PROVIDERS.extensionList.flatMap { it.getDefaultFilters(project).toList() }
        } else emptyList()

        return CompositeFilter(project, stackTraceFilters + consoleTraceFilters)
    }

    /**
     * Chooses a text attributes key, preferring the followed-hyperlink key whenever followed
     * attributes are present, and otherwise trying to recover a key from the global scheme.
     * Returns a plain highlighter for items without a hyperlink, and a hyperlink model for the
     * rest.
     */
    private fun Filter.ResultItem.createModel(id: Long): FilterHighlighterModelBase? {
        val globalScheme = EditorColorsManager.getInstance().globalScheme

        val textAttributesKey = if (followedHyperlinkAttributes != null) {
            CodeInsightColors.FOLLOWED_HYPERLINK_ATTRIBUTES
        } else {
            globalScheme.tryRecoverKey(highlightAttributes)
        }

        val hyperlink = hyperlinkInfo

        // A plain highlight has no fallback key, so if no key can be recovered it is reported and
        // dropped, and applyFilter's mapNotNull skips it.
        if (hyperlink == null) {
            if (textAttributesKey == null) {
                // The warning text is a table string followed by the attributes that could not be
                // mapped to a key.
                LOG.warn(decryptString(1254077760 - 26623, 1254077760 - 43194, 70814166741257L.toInt()) + highlightAttributes)
                return null
            }
            val properties = BackendHighlighterRegistrationsHost.createDefaultProperties(textAttributesKey)
            return FilterHighlighterModel(
                textAttributesKey.toModel(),
                id,
                properties,
                highlightStartOffset,
                highlightEndOffset
            )
        }

        val includeInOccurrenceNavigation = hyperlink.includeInOccurenceNavigation()

        // Hyperlinks always get a key, because they fall back to the standard hyperlink attributes
        // when none was recovered.
        val attrsKey =
            textAttributesKey ?: CodeInsightColors.HYPERLINK_ATTRIBUTES
        val model = attrsKey.toModel()
        val properties = BackendHighlighterRegistrationsHost.createDefaultProperties(attrsKey)

        return FilterHyperlinkModel(
            includeInOccurrenceNavigation,
            model,
            id,
            properties,
            highlightStartOffset,
            highlightEndOffset
        )
    }
}
