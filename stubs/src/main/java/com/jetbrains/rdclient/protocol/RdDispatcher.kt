// Stand-in for the frontend's protocol dispatcher: runs queued protocol actions on the UI thread while its lifetime lasts.
package com.jetbrains.rdclient.protocol

import com.intellij.util.ui.UIUtil
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler

class RdDispatcher(private val lifetime: Lifetime) : IScheduler {
  override fun queue(action: () -> Unit) {
    if (lifetime.isAlive) UIUtil.invokeLaterIfNeeded(action)
  }
}
