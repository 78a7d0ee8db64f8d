package com.jetbrains.thinclient.projectView

import com.intellij.ide.CopyProvider
import com.intellij.ide.CutProvider
import com.intellij.ide.DeleteProvider
import com.intellij.ide.PasteProvider
import java.util.concurrent.ConcurrentHashMap

/** Copy, cut, paste and delete in the remote project views; [cutMarker] holds the ids of the nodes cut and not pasted yet. */
object ThinClientCopyPasteProvider : DeleteProvider, CopyProvider, CutProvider, PasteProvider {
  /**
   * A concurrent key set, so ids can be added and removed from any thread without locking.
   */
  val cutMarker: MutableSet<Int> = ConcurrentHashMap.newKeySet()
}
