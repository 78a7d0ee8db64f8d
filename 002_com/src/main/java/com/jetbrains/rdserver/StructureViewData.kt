package com.jetbrains.rdserver

/** The structure of a file as shown in the client's Structure tool window: its elements, outermost first. */
data class StructureViewData(val path: String, val elements: List<String>)
