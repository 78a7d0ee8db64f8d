package com.jetbrains.rdserver.ui.converters

import com.intellij.openapi.client.ClientAppSession

/**
 * How a Swing component is converted for a client: for which client session, whether the model follows later
 * changes of the component, and where the model is shown.
 */
data class TrackOptions(
  val session: ClientAppSession?,
  val trackChanges: Boolean = true,
  val context: BeConversionContext = BeConversionContext.DEFAULT
)
