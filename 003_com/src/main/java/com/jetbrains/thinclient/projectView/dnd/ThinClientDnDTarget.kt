package com.jetbrains.thinclient.projectView.dnd

import com.intellij.ide.dnd.DnDTarget
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane

/** The drop target of a remote project-view pane's tree: a drop is sent to the backend (see [filesToReceiveRdTask]). */
internal class ThinClientDnDTarget(val pane: ThinClientProjectViewPane) : DnDTarget
