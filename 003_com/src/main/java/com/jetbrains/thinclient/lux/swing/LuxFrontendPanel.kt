package com.jetbrains.thinclient.lux.swing

import javax.swing.JPanel

/** The Swing panel the client paints a remote (LUX) UI into. */
open class LuxFrontendPanel : JPanel()
