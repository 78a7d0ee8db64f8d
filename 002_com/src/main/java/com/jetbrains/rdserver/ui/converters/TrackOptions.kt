package com.jetbrains.rdserver.ui.converters

import com.intellij.openapi.client.ClientAppSession
import java.awt.Component

/**
 * How a Swing component is converted for a client: for which client session, whether the model follows later
 * changes of the component, and where the model is shown.
 */
data class TrackOptions(
  val session: ClientAppSession?,
  val trackChanges: Boolean = true,
  val context: BeConversionContext = BeConversionContext.DEFAULT,
  /** Run before and after a change the client makes is put into the component. */
  val beforeModelChange: (() -> Unit)? = null,
  val afterModelChange: (() -> Unit)? = null,
  /** The component a change the client makes goes to, if not the converted one. */
  val modelChangeComponentProvider: (() -> Component?)? = null,
) {
  /** Whether changes the client makes go into the component. */
  val modelChangeTrack: Boolean get() = trackChanges

  /** Whether changes of the component go to the client. */
  val componentChangeTrack: Boolean get() = trackChanges
}
