/*
 * Builds a settings page with three checkboxes under a titled button group, each bound to one
 * anonymize flag of an XmlIndexConfiguration. createComponent creates the DialogPanel and caches
 * it. isModified, apply and reset then delegate to that panel. On apply the panel copies the
 * checkbox states into the configuration, and on reset it reads them back.
 */
package com.jetbrains.clones.languagescope.xml

import com.intellij.openapi.options.Configurable
import com.intellij.openapi.ui.DialogPanel
import com.intellij.ui.dsl.builder.Panel
import com.intellij.ui.dsl.builder.Row
import com.intellij.ui.dsl.builder.bindSelected
import com.intellij.ui.dsl.builder.panel
import com.jetbrains.clones.configuration.DuplicatesBundle
import javax.swing.JComponent
import org.jetbrains.annotations.Nls

class XMLDuplicateConfigurable(
  @Nls private val name: String,
  private val configuration: XmlIndexConfiguration
) : Configurable {

  /**
   * Stays null until createComponent runs, so before then isModified reports false and apply and
   * reset do nothing.
   */
  private var panel: DialogPanel? = null

  override fun getDisplayName(): String = name

  /**
   * Each call builds a fresh panel and replaces the cached one.
   */
  override fun createComponent(): JComponent = panel {
    panelContent()
  }.also {
    panel = it
  }

  override fun isModified(): Boolean = panel?.isModified() ?: false

  override fun apply() {
    panel?.apply()
  }

  override fun reset() {
    panel?.reset()
  }

  private fun Row.namesRow() {
    val anonymizeNames = checkBox(XmlDuplicatesDetectionBundle.message("duplicate.settings.xml.index.names"))
    anonymizeNames.bindSelected(configuration::anonymizeNames)
  }

  private fun Row.attributesRow() {
    val anonymizeAttr = checkBox(XmlDuplicatesDetectionBundle.message("duplicate.settings.xml.index.attributes"))
    anonymizeAttr.bindSelected(configuration::anonymizeAttributes)
  }

  private fun Row.textRow() {
    val anonymizeText = checkBox(XmlDuplicatesDetectionBundle.message("duplicate.settings.xml.index.text"))
    anonymizeText.bindSelected(configuration::anonymizeText)
  }

  private fun Panel.buttonsGroupContent() {
    row {
      namesRow()
    }
    row {
      attributesRow()
    }
    row {
      textRow()
    }
  }

  private fun Panel.panelContent() {
    buttonsGroup(DuplicatesBundle.getMessage("duplicate.settings.index.title")) {
      buttonsGroupContent()
    }
  }
}
