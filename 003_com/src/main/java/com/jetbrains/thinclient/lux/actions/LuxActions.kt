/*
 * Declares a class with no fields, methods or constructor parameters.
 */
package com.jetbrains.thinclient.lux.actions

class LuxActions {
}
