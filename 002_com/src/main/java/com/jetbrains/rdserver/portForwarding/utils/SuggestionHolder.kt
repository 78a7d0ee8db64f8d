/*
 * Adapts a PortForwardingSuggestion to the Suggestion interface, reading its host port number
 * afresh on each access.
 */
package com.jetbrains.rdserver.portForwarding.utils

import com.jetbrains.codeWithMe.model.PortForwardingSuggestion
import com.jetbrains.rd.platform.codeWithMe.portForwarding.Suggestion
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
class SuggestionHolder(private val suggestion: PortForwardingSuggestion) : Suggestion {
  override val suggestedHostPort: Int
    get() = suggestion.hostPortNumber
}
