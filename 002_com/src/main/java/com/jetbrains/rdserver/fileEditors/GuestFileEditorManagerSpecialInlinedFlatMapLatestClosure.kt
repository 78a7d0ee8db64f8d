package com.jetbrains.rdserver.fileEditors

import com.intellij.openapi.fileEditor.impl.EditorComposite

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.mapLatest

/**
 * The transform of a flatMapLatest for the case
 * ```
 *  compositeFlow.flatMapLatest { composite ->
 *    composite.selectedEditorWithProvider
 *      .dropWhile {
 *        it == null && !composite.isAvailable
 *      }
 *      .mapLatest {
 *        it?.let { SelectionState(composite, it) }
 *      }
 * }
 * ```
 * A null composite emits a single null.
 */
class GuestFileEditorManagerSpecialInlinedFlatMapLatestClosure :
    suspend (FlowCollector<SelectionState?>, EditorComposite?) -> Unit {
  override suspend fun invoke(collector: FlowCollector<SelectionState?>, composite: EditorComposite?) {
    val flow = if (composite == null) {
        flowOf(null)
    } else {
        composite.selectedEditorWithProvider
            .dropWhile {
              it == null && !composite.isAvailable
            }
            .mapLatest {
              it?.let { provider -> SelectionState(composite, provider) }
            }
    }
    collector.emitAll(flow)
  }
}
