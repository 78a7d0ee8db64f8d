/*
 * Captures per-character advance widths for selected UI, editor and monospaced fonts at each
 * distinct monitor scale and rendering-hint combination, and publishes them to a remote control
 * session. initialize registers listeners for look-and-feel changes, editor color scheme changes,
 * two registry values and display changes; display changes refresh monitorScales, whose handler
 * calls updateFontMetrics like the other listeners. When a registry flag is on, updateFontMetrics
 * rebuilds the full RemoteTextRenderingProperties through getTextRenderingProperties and
 * captureScaledMetrics, and resets sentMetricsKeys to the keys it just sent. Separately,
 * onMisSizedTextRendering collects the keys of fonts drawn with unexpected metrics and sends
 * metrics for keys not sent before, in one deferred batch. String constants come from
 * decryptString.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE")

package com.jetbrains.thinclient.unattendedHost

import com.intellij.ide.ui.AntialiasingType
import com.intellij.ide.ui.LafManagerListener
import com.intellij.ide.ui.UISettings
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.editor.colors.EditorColorsListener
import com.intellij.openapi.editor.colors.EditorColorsManager
import com.intellij.openapi.editor.impl.FontFamilyService
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.openapi.util.registry.RegistryValueListener
import com.intellij.ui.AppUIUtil
import com.intellij.util.getApplication
import com.intellij.util.ui.UIUtil
import com.jetbrains.JBR
import com.jetbrains.codeWithMe.model.CharacterAdvances
import com.jetbrains.codeWithMe.model.FontMetrics
import com.jetbrains.codeWithMe.model.FontMetricsKey
import com.jetbrains.codeWithMe.model.FontType
import com.jetbrains.codeWithMe.model.RemoteControlSession
import com.jetbrains.codeWithMe.model.RemoteTextRenderingProperties
import com.jetbrains.rd.platform.codeWithMe.lux.fractionalMetricsAwtHint
import com.jetbrains.rd.platform.codeWithMe.lux.fractionalMetricsEnabled
import com.jetbrains.rd.platform.codeWithMe.lux.textAntiAliasingHintToLx
import com.jetbrains.rd.platform.codeWithMe.lux.toAwtHint
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.thinclient.ui.addDisplayChangeListener
import java.awt.Font
import java.awt.Graphics2D
import java.awt.GraphicsEnvironment
import java.awt.RenderingHints
import java.awt.font.FontRenderContext
import java.awt.geom.AffineTransform
import javax.swing.SwingUtilities
import javax.swing.UIManager
import sun.java2d.SunGraphicsEnvironment

private val logger = logger<ThinClientFontMetricsReporter>()

internal class ThinClientFontMetricsReporter : ThinClientFontMetricsReporterBase {

  // Supplies getMetrics and codePointWidth, which captureMetrics uses to read glyph advances for a
  // given FontRenderContext.
  private val fontMetricsAccessor = JBR.getFontMetricsAccessor()

  // The cast requires the JDK's SunGraphicsEnvironment; any other GraphicsEnvironment type makes
  // construction fail with ClassCastException.
  private val graphicsEnvironment: SunGraphicsEnvironment = GraphicsEnvironment.getLocalGraphicsEnvironment() as SunGraphicsEnvironment

  private fun updateMonitorScales() {
    // Only the X scale of each screen's default transform is used, deduplicated and sorted, so two
    // screens at 2.0 and one at 1.0 give [1.0, 2.0].
    monitorScales.value = graphicsEnvironment.screenDevices.map { it.defaultConfiguration.defaultTransform.scaleX }.distinct().sorted()
  }

  // Starts empty, so until updateMonitorScales runs, captureScaledMetrics loops over no scales and
  // yields no metrics.
  private val monitorScales: Property<List<Double>> = Property(emptyList())

  private fun aiPanelDefaultFontSize(baseUiFontSize: Float): Float {
    // Rounds 1.1 times the base size to a whole size: base 13 gives 14.3, then 14.0; base 15 gives
    // about 16.5, which rounds up to 17.0.
    return Math.round(baseUiFontSize * 1.1f).toFloat()
  }

  // Sizes and styles of the UI font whose metrics are captured in advance.
  private fun typicallyUsedFontVariants(baseUiFontSize: Float): List<Pair<Float, Int>> = listOf(
    aiPanelDefaultFontSize(baseUiFontSize) to Font.PLAIN,
    baseUiFontSize to Font.BOLD,
    baseUiFontSize to Font.PLAIN,
    baseUiFontSize - 1f to Font.PLAIN,
    baseUiFontSize - 2f to Font.PLAIN,
    baseUiFontSize - 4f to Font.PLAIN,
  )

  // Builds one FontRenderContext from the scale transform and the two hints, and records the
  // advances of code points 0 to 127 plus one CJK ideograph and one Hangul syllable. The key keeps
  // only scaleX, and the hints are converted into the session model's form.
  private fun captureMetrics(
    fontType: FontType,
    font: Font,
    fontStyle: Int,
    fontSize: Float,
    transform: AffineTransform,
    antialiasingHint: Any,
    fractionalMetricsHint: Any,
  ): FontMetrics {
    val frc = FontRenderContext(transform, antialiasingHint, fractionalMetricsHint)
    val lm = fontMetricsAccessor.getMetrics(font, frc)

    // The array index is the code point, so slot 65 holds the width of 'A'.
    val widths = FloatArray(128) { fontMetricsAccessor.codePointWidth(lm, it) }

    // Editor fonts are measured through UIUtil.getFontWithFallback, so the two wide characters
    // take their width from that font even when the editor family may lack them; UI and monospaced
    // fonts are measured as given.
    val fontWithFallbackOrSameFont = if (fontType == FontType.Editor) {
      @Suppress("UnstableApiUsage")
      UIUtil.getFontWithFallback(font)
    }
    else {
      font
    }

    // These second metrics feed only the two wide characters; the ASCII widths above come from lm,
    // without fallback.
    val fLm = fontMetricsAccessor.getMetrics(fontWithFallbackOrSameFont, frc)
    val codePointWidthChineseCharacter = fontMetricsAccessor.codePointWidth(fLm, '一'.code)
    val codePointWidthKoreanHangul = fontMetricsAccessor.codePointWidth(fLm, '가'.code)

    return FontMetrics(
      FontMetricsKey(
        fontType,
        style = fontStyle,
        fontSize = fontSize,
        monitorScale = transform.scaleX.toFloat(),
        antiAliasing = textAntiAliasingHintToLx(antialiasingHint),
        fractionalMetrics = fractionalMetricsEnabled(fractionalMetricsHint),
      ),
      CharacterAdvances(widths, codePointWidthChineseCharacter, codePointWidthKoreanHangul),
    )
  }

  private fun getTextRenderingProperties(): RemoteTextRenderingProperties {
    val uiAntiAliasingHint = AntialiasingType.getKeyForCurrentScope(false)
    val uiFractionalMetricsHint = AppUIUtil.getAdjustedFractionalMetricsValue()
    val editorAntiAliasingHint = AntialiasingType.getKeyForCurrentScope(true)
    val editorFractionalMetricsHint = UISettings.getEditorFractionalMetricsHint()
    // A local snapshot, so every list below uses the same scales even if the property changes
    // during the build.
    val monitorScales = monitorScales.value

    val antiAliasing = textAntiAliasingHintToLx(uiAntiAliasingHint)
    val fractionalMetrics = fractionalMetricsEnabled(uiFractionalMetricsHint)
    val editorAntiAliasing = textAntiAliasingHintToLx(editorAntiAliasingHint)
    val editorFractionalMetrics = fractionalMetricsEnabled(editorFractionalMetricsHint)
    // Logs the four converted hint values and the scales the metrics are captured for.
    logger.info(
      decryptString(-973587960 - 29059, -973587960 - 37682, 55723879312668L.toInt()) + antiAliasing +
      decryptString(-973587960 - 29062, 973587960 + 39030, 55723879312668L.toInt()) + fractionalMetrics +
      decryptString(-973587960 - 29061, 973587960 + 18394, 55723879312668L.toInt()) + editorAntiAliasing +
      decryptString(-973587960 - 29064, -973587960 - 30780, 55723879312668L.toInt()) + editorFractionalMetrics +
      decryptString(-973587960 - 29063, -973587960 - 28515, 55723879312668L.toInt()) + monitorScales
    )

    val textRenderingProperties = RemoteTextRenderingProperties(
      antiAliasing = antiAliasing,
      fractionalMetrics = fractionalMetrics,
      editorAntiAliasing = editorAntiAliasing,
      editorFractionalMetrics = editorFractionalMetrics,
      fontMetrics = run {
        // UI metrics are captured only when this UIManager font's name equals the constant checked
        // below; otherwise the list stays empty and only a log line is written.
        val uiFont = UIManager.getFont(decryptString(-973587960 - 29050, -973587960 - 38636, 55723879312668L.toInt()))

        val caWithFontAndMetrics = buildList {
          if (uiFont.name == decryptString(-973587960 - 29049, 973587960 + 27910, 55723879312668L.toInt())) {
            // With a base size of 13 the variants are 14 plain, 13 bold, 13 plain, 12, 11 and 9
            // plain, and each variant yields one or two entries per monitor scale.
            typicallyUsedFontVariants(uiFont.size2D).forEach { (fontSize, fontStyle) ->
              val derivedFont = uiFont.deriveFont(fontStyle, fontSize)
              addAll(
                captureScaledMetrics(
                  monitorScales,
                  editorFractionalMetricsHint, editorAntiAliasingHint, uiFractionalMetricsHint, uiAntiAliasingHint,
                  FontType.UI, derivedFont, fontStyle, fontSize)
              )
            }
            // Reads sizes back from the entries already added; distinct collapses the repeats from
            // several scales and hint combinations.
            val sizes = map { it.key.fontSize }.distinct()
            logger.info(decryptString(-973587960 - 29052, 973587960 + 15643, 55723879312668L.toInt()) + uiFont.name +
                        decryptString(-973587960 - 29051, 973587960 + 23435, 55723879312668L.toInt()) + sizes)
          }
          else {
            logger.info(decryptString(-973587960 - 29054, 973587960 + 21818, 55723879312668L.toInt()))
          }
        }

        val caWithFontAndMetricsForEditor = buildList {
          val edp = EditorColorsManager.getInstance().globalScheme.fontPreferences
          val editorFontFamilyName = edp.fontFamily
          // Editor metrics are captured only for one specific font family, compared against the
          // scheme's configured family.
          if (editorFontFamilyName == decryptString(-973587960 - 29055, -973587960 - 47354, 55723879312668L.toInt())) {
            // The set removes duplicates: editor 13, UI 13 and AI panel 14 give only {13.0, 14.0}.
            val fontSizes = setOf(
              edp.getSize2D(editorFontFamilyName),
              uiFont.size2D,
              // AI Assistant
              aiPanelDefaultFontSize(uiFont.size2D),
            )
            val regular = edp.regularSubFamily
            val bold = edp.boldSubFamily
            // Styles 0 to 3 are the AWT values PLAIN, BOLD, ITALIC and BOLD|ITALIC, so every size
            // is captured in all four styles.
            fontSizes.forEach { fontSize ->
              (0..3).forEach { fontStyle ->
                val font = FontFamilyService.getFont(editorFontFamilyName, regular, bold, fontStyle, fontSize)
                addAll(
                  captureScaledMetrics(
                    monitorScales,
                    editorFractionalMetricsHint, editorAntiAliasingHint, uiFractionalMetricsHint, uiAntiAliasingHint,
                    FontType.Editor, font, fontStyle, fontSize)
                )
              }
            }
            logger.info(decryptString(-973587960 - 29041, 973587960 + 25411, 55723879312668L.toInt()) + editorFontFamilyName +
                        decryptString(-973587960 - 29044, -973587960 - 19152, 55723879312668L.toInt()) + fontSizes)
          }
          else {
            logger.info(decryptString(-973587960 - 29043, 973587960 + 19264, 55723879312668L.toInt()))
          }
        }

        val caWithFontAndMetricsForMonospaced = buildList {
          val font = UIManager.getFont(decryptString(-973587960 - 29046, 973587960 + 29853, 55723879312668L.toInt()))
          val fontSize = font.size2D
          if (font.name == decryptString(-973587960 - 29045, 973587960 + 38445, 55723879312668L.toInt())) {
            // Monospaced metrics use style 0 and the UIManager font's own size only.
            val metrics = captureScaledMetrics(
              monitorScales,
              editorFractionalMetricsHint, editorAntiAliasingHint, uiFractionalMetricsHint, uiAntiAliasingHint,
              FontType.Monospaced, font, 0, fontSize)
            addAll(metrics)
            logger.info(decryptString(-973587960 - 29048, 973587960 + 41009, 55723879312668L.toInt()) + fontSize)
          }
          else {
            logger.info(decryptString(-973587960 - 29047, 973587960 + 16965, 55723879312668L.toInt()))
          }
        }

        // The result is ordered UI, then editor, then monospaced, and it is what updateFontMetrics
        // records as sent.
        caWithFontAndMetrics + caWithFontAndMetricsForEditor + caWithFontAndMetricsForMonospaced
      },
    )
    return textRenderingProperties
  }

  // For each scale, adds one capture with the hints of the font's own scope, then extra captures
  // for the other scope's hints. An editor font whose anti-aliasing hints differ but whose
  // fractional-metrics hints match gives 2 entries per scale. An editor font whose anti-aliasing
  // and fractional-metrics hints both differ gives 3 entries. A UI font with differing
  // fractional-metrics hints gives 2 entries, and a monospaced font always gives 1.
  private fun captureScaledMetrics(
    monitorScales: List<Double>,
    editorFractionalMetricsHint: Any,
    editorAntiAliasingHint: Any,
    uiFractionalMetricsHint: Any,
    uiAntiAliasingHint: Any,
    fontType: FontType, font: Font, fontStyle: Int, fontSize: Float,
  ): List<FontMetrics> = buildList {
    for (monitorScale in monitorScales) {
      val transform = AffineTransform.getScaleInstance(monitorScale, monitorScale)

      // Editor fonts render with editor hints; UI and monospaced fonts use the UI hints.
      val (antialiasingHint, fractionalMetricsHint) = if (fontType == FontType.Editor) {
        editorAntiAliasingHint to editorFractionalMetricsHint
      }
      else {
        uiAntiAliasingHint to uiFractionalMetricsHint
      }

      add(captureMetrics(fontType, font, fontStyle, fontSize, transform, antialiasingHint, fractionalMetricsHint))

      // When fractional metrics agree, or the font is monospaced, the only extra capture is for an
      // editor font that may also be drawn with UI anti-aliasing.
      if (fontType == FontType.Monospaced || editorFractionalMetricsHint == uiFractionalMetricsHint) {
        if (fontType == FontType.Editor && editorAntiAliasingHint != uiAntiAliasingHint) {
          add(captureMetrics(fontType, font, fontStyle, fontSize, transform, uiAntiAliasingHint, uiFractionalMetricsHint))
        }
      }
      else {
        // Fractional metrics differ here, so the other scope's fractional hint is captured
        // together with UI anti-aliasing.
        add(captureMetrics(
          fontType, font, fontStyle, fontSize, transform,
          antialiasingHint = uiAntiAliasingHint,
          if (fontType == FontType.Editor) uiFractionalMetricsHint else editorFractionalMetricsHint))
      }

      // Covers the remaining editor combination, UI anti-aliasing with editor fractional metrics,
      // which the branch above does not add.
      if (fontType == FontType.Editor && editorAntiAliasingHint != uiAntiAliasingHint &&
          editorFractionalMetricsHint != uiFractionalMetricsHint) {
        add(captureMetrics(fontType, font, fontStyle, fontSize, transform, uiAntiAliasingHint, editorFractionalMetricsHint))
      }
    }
  }

  override fun initialize(lifetime: Lifetime, session: RemoteControlSession) {
    // The nested disposable ends with lifetime and owns the message bus connection and both
    // registry listeners, so they are removed together.
    val disposable = lifetime.createNestedDisposable()

    addDisplayChangeListener(lifetime) {
      // The listener may fire outside the event dispatch thread; the update is moved onto it
      // before the property changes.
      UIUtil.invokeLaterIfNeeded { updateMonitorScales() }
    }
    updateMonitorScales()

    // Every change of the scale list rebuilds and resends all metrics.
    monitorScales.advise(lifetime) { updateFontMetrics(session) }

    val messageBusConnection = getApplication().messageBus.connect(disposable)
    messageBusConnection.subscribe(LafManagerListener.TOPIC, LafManagerListener { updateFontMetrics(session) })
    messageBusConnection.subscribe(EditorColorsManager.TOPIC, EditorColorsListener { updateFontMetrics(session) })

    // Changes to either registry value trigger a full rebuild, just as scheme and look-and-feel
    // changes do.
    Registry.get(decryptString(-521920740 + 13201, 521920740 - 2373, 120208066590507L.toInt())).addListener(object : RegistryValueListener {
      override fun afterValueChanged(value: RegistryValue) {
        updateFontMetrics(session)
      }
    }, disposable)

    Registry.get(decryptString(-521920740 + 13200, -521920740 + 13061, 120208066590507L.toInt())).addListener(object : RegistryValueListener {
      override fun afterValueChanged(value: RegistryValue) {
        updateFontMetrics(session)
      }
    }, disposable)
  }

  // Keys already published, either in the full properties or by sendMetricsIfNotYet; these are
  // never sent again as additional metrics.
  private val sentMetricsKeys = mutableSetOf<FontMetricsKey>()
  // Keys gathered since the last deferred flush; an empty set means no flush is pending.
  private val scheduledMetricsKeys = mutableSetOf<FontMetricsKey>()

  override fun onMisSizedTextRendering(session: RemoteControlSession, g: Graphics2D) {
    // Does nothing unless the registry flag is on, since its default here is false.
    if (!Registry.`is`(decryptString(224129700 - 32842, 224129700 - 34618, 104307351656415L.toInt()), false)) return

    val font = g.font
    // Only three known font families are handled; text in any other family is ignored.
    val fontType = when (font.family) {
      decryptString(224129700 - 32831, 224129700 - 30770, 104307351656415L.toInt()) -> FontType.UI
      decryptString(224129700 - 32832, 224129700 - 43068, 104307351656415L.toInt()) -> FontType.Monospaced
      decryptString(224129700 - 32829, 224129700 - 55073, 104307351656415L.toInt()) -> FontType.Editor
      else -> return
    }

    // Built from the live Graphics2D state, so it has the same shape as the keys produced by
    // captureMetrics and compares equal to them.
    val key = FontMetricsKey(
      fontType,
      style = font.style,
      fontSize = font.size2D,
      monitorScale = g.deviceConfiguration.defaultTransform.scaleX.toFloat(),
      antiAliasing = textAntiAliasingHintToLx(g.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING)),
      fractionalMetrics = fractionalMetricsEnabled(g.getRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS)),
    )
    // Emptiness is checked before adding: only the first key after a flush schedules an
    // invokeLater, later keys join the pending batch, and a key already in the batch returns
    // early.
    val isFirstScheduledKey = scheduledMetricsKeys.isEmpty()
    if (!scheduledMetricsKeys.add(key)) return

    if (isFirstScheduledKey) {
      // Defer font metrics capture until rendering is done.
      SwingUtilities.invokeLater {
        // Sends first and clears afterwards, so the next mis-sized key after the flush schedules a
        // new batch.
        sendMetricsIfNotYet(session, scheduledMetricsKeys)
        scheduledMetricsKeys.clear()
      }
    }
  }

  // sentMetricsKeys.add returns false for a key already published, and that key is only logged at
  // debug level. Each new key has its font rebuilt and measured with the key's own scale and
  // hints.
  private fun sendMetricsIfNotYet(session: RemoteControlSession, keys: Collection<FontMetricsKey>) {
    val metrics = buildList {
      for (key in keys) {
        if (sentMetricsKeys.add(key)) {
          val font = when (key.fontType) {
            // UI and monospaced fonts are derived from the UIManager fonts with the key's style
            // and size.
            FontType.UI -> UIManager.getFont(decryptString(-858770640 - 27793, -858770640 - 28006, 82597374862112L.toInt())).let { it.deriveFont(key.style, key.fontSize) }
            FontType.Editor -> {
              val edp = EditorColorsManager.getInstance().globalScheme.fontPreferences
              // The family is a fixed constant, not the scheme's family; only the regular and bold
              // subfamilies come from the scheme.
              val fontFamily = decryptString(-858770640 - 27800, -858770640 - 33716, 82597374862112L.toInt())
              FontFamilyService.getFont(fontFamily, edp.regularSubFamily, edp.boldSubFamily, key.style, key.fontSize)
            }
            FontType.Monospaced -> UIManager.getFont(decryptString(-858770640 - 27796, -858770640 - 20440, 82597374862112L.toInt())).let { it.deriveFont(key.style, key.fontSize) }
          }
          // Rebuilds a uniform scale from the stored scaleX and converts the stored hint values
          // back into AWT hints.
          val transform = AffineTransform.getScaleInstance(key.monitorScale.toDouble(), key.monitorScale.toDouble())
          this += captureMetrics(key.fontType, font, key.style, key.fontSize, transform, toAwtHint(key.antiAliasing), fractionalMetricsAwtHint(key.fractionalMetrics))
          logger.info(decryptString(-858770640 - 27795, -858770640 - 38478, 82597374862112L.toInt()) + key)
        }
        else {
          logger.takeIf { it.isDebugEnabled }?.debug(
            decryptString(-858770640 - 27806, 858770640 + 24796, 82597374862112L.toInt()) + key +
            decryptString(-858770640 - 27805, -858770640 - 39598, 82597374862112L.toInt()))
        }
      }
    }

    // Fires only when at least one key was new, so repeats of already-sent keys produce no event.
    if (metrics.isNotEmpty()) {
      session.additionalFontMetrics.fire(metrics)
    }
  }

  private fun updateFontMetrics(session: RemoteControlSession) {
    // Runs only when the registry flag is on, which defaults to false.
    if (Registry.`is`(decryptString(-1753061250 + 43312, -1752930180 - 64494, 126647453676574L.toInt()), false)) {
      val properties = getTextRenderingProperties()
      session.textRenderingProperties.set(properties)
      // Replaces the sent set with exactly the keys in the new properties, so a key sent earlier
      // on demand but no longer included can be sent again later.
      sentMetricsKeys.clear()
      sentMetricsKeys.addAll(properties.fontMetrics.map { it.key })
    }
  }

  companion object {
    /**
     * A seven-entry cycle XORed into each character while the init block splits the stored data.
     */
    private val CHUNK_KEY = intArrayOf(83, 31, 60, 27, 17, 60, 88)

    /**
     * A 256-entry lookup, indexed in decryptString by the low byte of a string's first character.
     */
    private val KEY_TABLE = intArrayOf(
      80, 22, 182, 52, 251, 102, 174, 46, 29, 244,
      92, 78, 33, 213, 228, 58, 191, 55, 73, 146,
      116, 242, 151, 245, 75, 81, 62, 193, 39, 231,
      112, 6, 166, 221, 16, 177, 189, 45, 176, 93,
      0, 11, 35, 95, 219, 126, 119, 157, 187, 51,
      63, 202, 26, 32, 254, 211, 180, 96, 236, 208,
      27, 243, 154, 230, 88, 124, 178, 50, 65, 114,
      101, 238, 171, 71, 145, 159, 99, 185, 249, 69,
      152, 53, 188, 153, 100, 167, 84, 20, 226, 19,
      255, 183, 37, 186, 54, 164, 87, 246, 216, 68,
      222, 56, 4, 149, 115, 10, 108, 28, 9, 103,
      118, 24, 60, 201, 86, 144, 194, 2, 184, 215,
      162, 117, 107, 128, 241, 212, 141, 133, 30, 82,
      67, 253, 190, 248, 106, 240, 72, 89, 229, 43,
      127, 195, 158, 155, 18, 64, 17, 207, 23, 74,
      239, 110, 113, 12, 90, 79, 234, 217, 94, 172,
      57, 111, 224, 125, 136, 59, 83, 31, 225, 40,
      132, 223, 204, 1, 91, 168, 38, 203, 200, 165,
      218, 143, 123, 21, 7, 15, 5, 147, 76, 131,
      170, 197, 48, 85, 227, 192, 3, 25, 138, 233,
      209, 181, 105, 142, 14, 8, 205, 173, 36, 42,
      61, 41, 150, 134, 148, 161, 237, 163, 179, 235,
      49, 196, 250, 175, 214, 104, 97, 156, 252, 160,
      137, 220, 121, 109, 206, 66, 129, 77, 139, 247,
      120, 169, 135, 70, 210, 232, 130, 44, 140, 198,
      98, 34, 47, 122, 13, 199,
    )

    private val encryptedStrings: Array<String?>
    /**
     * A lazily filled cache with one slot per string; a slot stays null until decryptString first
     * resolves it.
     */
    private val decryptedStrings = arrayOfNulls<String>(45)

    /**
     * Reads length-prefixed chunks: each chunk's characters are XORed with xorKey xor CHUNK_KEY[i
     * % 7], and the character after a chunk gives the next chunk's length. When the first data
     * runs out, the same loop goes over the second data with xorKey 27 and a first length of 2. It
     * then stops.
     */
    init {
      val strings = arrayOfNulls<String>(45)
      var count = 0
      var data = ""
      var dataLength = data.length
      var chunkLength = 'F'.code
      var position = -1
      var xorKey = 17
      var secondPart = false
      while (true) {
        position++
        val chars = data.substring(position, position + chunkLength).toCharArray()
        var index = 0
        do {
          chars[index] = (chars[index].code xor (xorKey xor CHUNK_KEY[index % 7])).toChar()
          index++
        } while (index < chars.size)
        strings[count++] = String(chars).intern()
        position += chunkLength
        if (position < dataLength) {
          chunkLength = data[position].code
          continue
        }
        if (secondPart) break
        data = ""
        dataLength = data.length
        chunkLength = 2
        position = -1
        xorKey = 27
        secondPart = true
      }
      encryptedStrings = strings
    }

    // Resolves an encoded string constant, caching the result.
    private fun decryptString(index: Int, keyPart: Int, methodKey: Int): String {
      // Maps the call's index and methodKey to a 16-bit slot, which must land within the 45 cached
      // entries.
      val slot = (index xor methodKey xor 0xffffe59a.toInt()) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // Both running keys start from one byte of keyPart xor methodKey minus this seed, wrapped
        // into 0..255. A low byte of 10 and a seed of 20 give -10, which becomes 246.
        val seed = KEY_TABLE[chars[0].code and 0xff]
        val mixed = keyPart xor methodKey
        var evenKey = (mixed and 0xff) - seed
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - seed
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate running keys, so adjacent characters are decoded
        // with different key streams.
        for (position in chars.indices) {
          if (position % 2 == 0) {
            chars[position] = (chars[position].code xor evenKey).toChar()
            // Rotates the key right by 3 within a byte, then mixes in the decoded character, so
            // each key depends on all earlier output at positions of the same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
          }
          else {
            chars[position] = (chars[position].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
          }
        }
        // Interned and cached, so later calls with the same slot return without decoding.
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }
}
