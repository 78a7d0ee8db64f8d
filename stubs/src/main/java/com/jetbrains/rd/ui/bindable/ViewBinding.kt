// Stand-in for the host's views of remote UI controls: a control's Swing view for a lifetime (an empty panel named
// after the control here; the remote UI is not drawn).
package com.jetbrains.rd.ui.bindable

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime
import javax.swing.JComponent
import javax.swing.JPanel

fun BeControl.getView(lifetime: Lifetime): JComponent = JPanel().also { it.name = this::class.simpleName }
