/*
 * Appends every event passed to this listener's eventSent callback to a Swing list model, keeping
 * the order in which they arrive.
 */
package com.jetbrains.thinclient.lux.actions

import com.jetbrains.rd.ide.model.LxEvent
import com.jetbrains.thinclient.lux.LuxEventSynchronizer
import javax.swing.DefaultListModel

class RegisterComponentEventListener(private val eventModel:DefaultListModel<LxEvent>) :
  LuxEventSynchronizer.LuxEventListener {
  override fun eventSent(event: LxEvent) {
    eventModel.addElement(event)
  }
}
