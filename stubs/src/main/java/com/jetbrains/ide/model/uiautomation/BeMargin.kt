// Stand-in for the host's remote UI model of a control's margins: the margins the DSL builds.
package com.jetbrains.ide.model.uiautomation

typealias BeMargin = com.jetbrains.rd.ui.bedsl.dsl.util.BeMargins
