/*
 * Root exception carrying an optional cause, a subclass-supplied message and one enabled flag
 * shared through its companion.
 */
package com.intellij.platform.split.connection.error

abstract class SplitException(
    cause: Throwable? = null
) : Exception(cause) {
    companion object {
        private var enabled = false

        init {
            // Runs after the initializer sets enabled to false, so isDisabled() is true here and
            // the flag stays false until setEnabled.
            if (!isDisabled()) enabled = true
        }

        fun setEnabled(value: Boolean) {
            enabled = value
        }

        fun isEnabled(): Boolean {
            return enabled
        }

        fun isDisabled(): Boolean {
            return isEnabled().not()
        }
    }

    abstract override val message: String
}
