package com.jetbrains.rdserver.projectView

import com.intellij.ide.IdeView
import com.intellij.psi.PsiFileSystemItem

/** The client's project view as the place where new files go: the files and directories selected in it. */
class BackendIdeView(private val selectedItems: () -> List<PsiFileSystemItem>?) : IdeView
