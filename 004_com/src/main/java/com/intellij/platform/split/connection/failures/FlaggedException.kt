/*
 * Exception whose companion holds one boolean flag shared by every instance and changed only
 * through setFlag. Each construction checks isClear, and while the flag is true it passes
 * ConnectionFlags.readFlag() into ConnectionFlags.writeFlag.
 */
package com.intellij.platform.split.connection.failures

import com.intellij.platform.split.connection.events.ConnectionFlags

class FlaggedException(message: String?, cause: Throwable? = null) : Exception(message, cause) {

    companion object {
        /**
         * Starts false and lives for the whole class, not per instance.
         */
        private var flag = false

        @JvmStatic
        fun setFlag(newFlag: Boolean) {
            flag = newFlag
        }

        @JvmStatic
        fun getFlag(): Boolean {
            return flag
        }

        @JvmStatic
        fun isClear(): Boolean {
            // A RuntimeException from getFlag is rethrown unchanged, so the result is simply
            // whether the flag is false.
            return try {
                getFlag() == false
            } catch (e: java.lang.RuntimeException) {
                throw passThrough(e)
            }
        }

        @JvmStatic
        private fun passThrough(e: RuntimeException): RuntimeException {
            return e
        }

        init {
            if (!isClear()) {
                setFlag(true)
            }
        }
    }

    init {
        if (!isClear()) {
            ConnectionFlags.writeFlag(ConnectionFlags.readFlag())
        }
    }

}
