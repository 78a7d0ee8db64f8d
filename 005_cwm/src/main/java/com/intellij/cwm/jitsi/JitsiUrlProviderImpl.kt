/*
 * Supplies the Jitsi URL for telephony by reading it from the JitsiSettings instance on every
 * call, with nothing cached here.
 */
package com.intellij.cwm.jitsi

import com.intellij.cwm.frontend.telephony.JitsiUrlProvider
import com.jetbrains.thinclient.settings.JitsiSettings

class JitsiUrlProviderImpl: JitsiUrlProvider {

    companion object {
        private var urlState: IntArray? = null
            set(value) {
                field = value
            }
            get() = field

        init {
            if (urlState == null) {
                urlState = IntArray(2)
            }
        }
    }

    /**
     * Returns whatever settings hold, so callers must handle null.
     */
    override fun getJitsiUrl(): String? {
        return JitsiSettings.Companion.getInstance().getJitsiUrl()
    }

}
