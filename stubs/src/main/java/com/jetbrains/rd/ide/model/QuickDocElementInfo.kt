// Stand-in for the rd model's documentation of one element.
package com.jetbrains.rd.ide.model

data class QuickDocElementInfo(val descriptionHtml: String?)
