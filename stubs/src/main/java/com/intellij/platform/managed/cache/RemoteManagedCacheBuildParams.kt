// Stand-in for the host's parameters of a remote managed cache.
package com.intellij.platform.managed.cache

data class RemoteManagedCacheBuildParams(val serDeVersion: Int)
