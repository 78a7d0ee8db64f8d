// Stand-in for the host's protocol model of a popup menu a client shows (the Alt+Enter menu): its items, the calls
// by which the client runs or previews an item, and its requests for a submenu.
package com.jetbrains.ide.model.popups

import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ui.bedsl.dsl.RichText
import com.jetbrains.rd.util.reactive.Property

open class RdPopupWindowContext

class RdDefaultPopupWindowContext : RdPopupWindowContext()

class RdPopupMenuModel(
  val actions: List<RdPopupMenuModelItem>,
  val windowContext: RdPopupWindowContext,
  val title: String?,
  val speedSearch: Boolean,
  val closeOnExecute: Boolean,
) {
  val items: Property<RdPopupMenuModelItems?> = Property(null)
  val executeItem: RdCall<Int, Boolean> = RdCall()
  val previewItem: RdCall<Int, RdIntentionPreviewInfo?> = RdCall()
  val expandSubmenu: Property<RdPopupSubmenuRequest?> = Property(null)
  val isPrepared: Property<Boolean> = Property(false)
}

class RdPopupSubmenuModel(val title: String?, val speedSearch: Boolean, val closeOnExecute: Boolean) {
  val items: Property<RdPopupMenuModelItems?> = Property(null)
  val executeItem: RdCall<Int, Boolean> = RdCall()
  val isPrepared: Property<Boolean> = Property(false)
}

/** The client asks for the submenu of the item with id [expandedItem]; the backend answers by setting [submenu]. */
class RdPopupSubmenuRequest(val expandedItem: Int) {
  val submenu: Property<RdPopupSubmenuModel?> = Property(null)
}

class RdPopupMenuModelItems(val items: List<RdPopupMenuModelItem>, val selectedIndex: Int, val scrollIndex: Int)

class RdPopupMenuModelItem(
  val id: Int,
  val icon: IconModel?,
  val selectedIcon: IconModel?,
  val text: RichText,
  val shortcut: RichText?,
  val actionId: String?,
  val description: String?,
  val tooltip: String?,
  val isSeparator: Boolean,
  val isEnabled: Boolean,
  val hasSubmenu: Boolean,
  val isChecked: Boolean,
  val children: List<RdPopupMenuModelItem>,
  val kind: RdPopupMenuItemKind,
  val priority: RdPopupMenuItemPriority?,
  val customizableProperties: RdCustomizableIntentionActionProperties?,
)

enum class RdPopupMenuItemKind { ErrorFix, InspectionFix, Intention, Gutter, Notification, Other }

enum class RdPopupMenuItemPriority { TOP, HIGH, NORMAL, LOW, BOTTOM }

class RdCustomizableIntentionActionProperties(val showIcon: Boolean, val selectable: Boolean, val showSubmenu: Boolean, val tooltip: String?)

class RdIntentionPreviewInfo(val html: String)
