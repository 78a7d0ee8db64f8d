package com.jetbrains.rdserver.fileEditors

import com.intellij.openapi.diagnostic.Logger

/**
 * Shared by the package; entries carry GuestFileEditorManager's name.
 */
internal val LOG: Logger = Logger.getInstance(GuestFileEditorManager::class.java)
