// Stand-in for the host's delegate that keeps a property in a user-data holder, keyed by the property's name.
package com.jetbrains.rd.platform.util

import com.intellij.openapi.util.Key
import com.intellij.openapi.util.UserDataHolder
import java.util.concurrent.ConcurrentHashMap
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

private val keys = ConcurrentHashMap<String, Key<Any?>>()

@Suppress("UNCHECKED_CAST")
fun <T> userData(): ReadWriteProperty<UserDataHolder, T> = object : ReadWriteProperty<UserDataHolder, T> {
  private fun key(property: KProperty<*>): Key<Any?> = keys.getOrPut(property.name) { Key.create(property.name) }

  override fun getValue(thisRef: UserDataHolder, property: KProperty<*>): T = thisRef.getUserData(key(property)) as T

  override fun setValue(thisRef: UserDataHolder, property: KProperty<*>, value: T) = thisRef.putUserData(key(property), value)
}
