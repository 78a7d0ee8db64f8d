package com.jetbrains.rdserver.ui.intentions

import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.codeInsight.intention.impl.preview.IntentionPreviewInfo
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.jetbrains.ide.model.popups.RdIntentionPreviewInfo
import java.util.concurrent.atomic.AtomicInteger

// What AltEnterMenu reads through its companion: its logger, and the counter of the ids of its menu items
private val altEnterMenuLog = logger<AltEnterMenu>()
/**
 * One counter for every menu; incrementAndGet gives unique item ids across threads without a lock.
 */
private val altEnterMenuIds = AtomicInteger()

internal val AltEnterMenu.Companion.LOG: Logger get() = altEnterMenuLog

internal val AltEnterMenu.Companion.idCounter: AtomicInteger get() = altEnterMenuIds

/** The marker of a client's choice of an intention in the Alt+Enter menu. */
internal object IntentionActionFeelLuckyUiMarker {
  class Token(val intention: IntentionAction)

  /**
   * A new token for each choice, so two choices of the same intention are distinct objects.
   */
  fun createToken(intention: IntentionAction): Token = Token(intention)
}

/** The preview for the client: the HTML description, or null when there is none. */
internal fun IntentionPreviewInfo.toRd(): RdIntentionPreviewInfo? = (this as? IntentionPreviewInfo.Html)?.let { RdIntentionPreviewInfo(it.content()) }
