package com.jetbrains.thinclient.lux.swing

import javax.swing.JPanel

/** The Swing panel the client paints a remote (LUX) UI into. */
open class LuxFrontendPanel(val luxId: String = "") : JPanel() {
  /** Hears of the values a panel's adapter receives from the host and sends to it, by name. */
  interface LuxComponentSignalListener {
    /**
     * name tells the signals apart. value is passed as it came and may be null.
     */
    fun signalReceived(name: String, value: Any?)

    fun signalSent(name: String, value: Any?)
  }
}
