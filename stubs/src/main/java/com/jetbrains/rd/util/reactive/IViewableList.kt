// Stand-in for the rd library's read-only observable list: here the observable list itself.
package com.jetbrains.rd.util.reactive

typealias IViewableList<T> = ViewableList<T>
