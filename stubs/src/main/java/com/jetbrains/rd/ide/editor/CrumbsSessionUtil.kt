// Stand-in for the host's access to a text control's breadcrumbs session.
package com.jetbrains.rd.ide.editor

import com.jetbrains.rd.ide.model.CrumbSession
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rdclient.document.TextControlModel

fun TextControlModel.getCrumbsSession(): IProperty<CrumbSession?>? = crumbsSession
