// Stand-in for the rd library's kind of change of an observable collection.
package com.jetbrains.rd.util.reactive

enum class AddRemove { Add, Remove }
