// Stand-in for the host's DSL text of a title: the text as shown.
package com.jetbrains.rd.ui.bedsl.dsl

val String.text: String get() = this
