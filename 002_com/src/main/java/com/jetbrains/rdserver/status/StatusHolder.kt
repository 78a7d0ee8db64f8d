/*
 * Declares one class that holds no state and defines no behavior.
 */
package com.jetbrains.rdserver.status

/**
 * Kotlin makes it final, with only a public no-argument constructor.
 */
class StatusHolder
