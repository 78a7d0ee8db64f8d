/*
 * Holds one machine's name, status and provider as plain strings.
 */
package com.jetbrains.plugins.vagrant.cli

data class VagrantStatus(
    val machineName: String,
    val status: String,
    val provider: String
)
