// Stand-in for the host IDE's XML/HTML element (composite node) types.
package com.intellij.psi.xml;

import com.intellij.psi.tree.IElementType;

public interface XmlElementType {
  IElementType XML_DOCUMENT = new IElementType("XML_DOCUMENT");
  IElementType HTML_DOCUMENT = new IElementType("HTML_DOCUMENT");
  IElementType XML_TAG = new TagType("XML_TAG");
  IElementType HTML_TAG = new TagType("HTML_TAG");
  IElementType XML_ATTRIBUTE = new IElementType("XML_ATTRIBUTE");
  IElementType XML_ATTRIBUTE_VALUE = new IElementType("XML_ATTRIBUTE_VALUE");
  IElementType XML_TEXT = new IElementType("XML_TEXT");
  IElementType XML_COMMENT = new IElementType("XML_COMMENT");

  final class TagType extends IElementType implements IXmlTagElementType {
    TagType(String debugName) {
      super(debugName);
    }
  }
}
