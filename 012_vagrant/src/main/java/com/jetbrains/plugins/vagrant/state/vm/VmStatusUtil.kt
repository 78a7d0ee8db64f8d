/*
 * Builds the path of a Vagrant machine's synced_folders file as folder/<data
 * dir>/machines/<machine>/<provider>/synced_folders, where the data dir name comes from
 * VAGRANT_DOTFILE_PATH when set, else ".vagrant".
 */
package com.jetbrains.plugins.vagrant.state.vm

import com.intellij.openapi.diagnostic.Logger
import java.nio.file.Path
import java.nio.file.Paths

object VmStatusUtil {

  private val LOG = Logger.getInstance(VmStatusUtil::class.java)

  private const val VAGRANT_DOTFILE_PATH_ENV = "VAGRANT_DOTFILE_PATH"

  private const val DEFAULT_LOCAL_DATA_FOLDER_NAME = ".vagrant"
  private const val MACHINES_FOLDER = "machines"

  private const val SYNCED_FOLDERS_FILENAME = "synced_folders"

  /**
   * Evaluated once on first use, so later environment changes are not seen.
   */
  private val localDataFolderName : Lazy<String> = lazy {
    System.getenv(VAGRANT_DOTFILE_PATH_ENV)?.also { LOG.debug("Using $VAGRANT_DOTFILE_PATH_ENV=$it environment variable") }
    ?: DEFAULT_LOCAL_DATA_FOLDER_NAME
  }

  /**
   * Example: ("/p", "default", "virtualbox") gives
   * /p/.vagrant/machines/default/virtualbox/synced_folders when the variable is unset.
   */
  fun getSyncedFoldersPath(folder: String, machineName: String, provider: String): Path =
    getMachineLocalData(folder, machineName, provider).resolve(SYNCED_FOLDERS_FILENAME)

  private fun getMachineLocalData(folder: String, machineName: String, provider: String): Path =
    Paths.get(folder, localDataFolderName.value, MACHINES_FOLDER, machineName, provider)

}
