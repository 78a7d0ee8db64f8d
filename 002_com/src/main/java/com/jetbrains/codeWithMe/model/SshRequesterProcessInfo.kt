package com.jetbrains.codeWithMe.model

import java.nio.file.Path

/** The process on the backend that asked the SSH agent; each part is null where it cannot be told. */
data class SshRequesterProcessInfo(val pid: Long?, val executable: Path?, val processTree: String?, val fullCommandLine: String?)
