package com.jetbrains.rdserver.projectView.providers

import com.intellij.ide.DeleteProvider

/** Deletes the project-view elements a client has selected. */
internal object BackendProjectViewDeleteElementProvider : DeleteProvider
