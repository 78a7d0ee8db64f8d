// Stand-in for the host IDE's XML/HTML token (leaf) types.
package com.intellij.psi.xml;

import com.intellij.psi.tree.IElementType;

public interface XmlTokenType {
  IElementType XML_START_TAG_START = new IElementType("XML_START_TAG_START");
  IElementType XML_END_TAG_START = new IElementType("XML_END_TAG_START");
  IElementType XML_TAG_END = new IElementType("XML_TAG_END");
  IElementType XML_EMPTY_ELEMENT_END = new IElementType("XML_EMPTY_ELEMENT_END");
  IElementType XML_NAME = new IElementType("XML_NAME");
  IElementType XML_EQ = new IElementType("XML_EQ");
  IElementType XML_ATTRIBUTE_VALUE_START_DELIMITER = new IElementType("XML_ATTRIBUTE_VALUE_START_DELIMITER");
  IElementType XML_ATTRIBUTE_VALUE_TOKEN = new IElementType("XML_ATTRIBUTE_VALUE_TOKEN");
  IElementType XML_ATTRIBUTE_VALUE_END_DELIMITER = new IElementType("XML_ATTRIBUTE_VALUE_END_DELIMITER");
  IElementType XML_DATA_CHARACTERS = new IElementType("XML_DATA_CHARACTERS");
  IElementType XML_COMMENT_START = new IElementType("XML_COMMENT_START");
  IElementType XML_COMMENT_CHARACTERS = new IElementType("XML_COMMENT_CHARACTERS");
  IElementType XML_COMMENT_END = new IElementType("XML_COMMENT_END");
  IElementType XML_WHITE_SPACE = new IElementType("XML_WHITE_SPACE");
}
