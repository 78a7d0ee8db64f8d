package com.jetbrains.rdserver.ui.popup

import java.awt.Window
import javax.swing.JWindow

/** The window on the backend that stands for a popup a client shows, owned by the window it was shown for. */
class BackendPopupWindow(owner: Window?) : JWindow(owner)
