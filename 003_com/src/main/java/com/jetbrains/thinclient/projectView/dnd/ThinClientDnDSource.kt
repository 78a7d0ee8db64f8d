package com.jetbrains.thinclient.projectView.dnd

import com.intellij.ide.dnd.DnDSource
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane

/** The drag source of a remote project-view pane's tree. */
internal class ThinClientDnDSource(val pane: ThinClientProjectViewPane) : DnDSource
