// Stand-in for the host IDE's XML and HTML parsers: a small parser of tags, attributes, text and comments (no
// doctype, processing instructions or error recovery). .html/.htm files give an HTML_DOCUMENT of HTML_TAGs, .xml
// and .xhtml files an XML_DOCUMENT of XML_TAGs, any other file one PLAIN_TEXT node.
package com.intellij.psi.impl.source.parsing.xml;

import com.intellij.lang.ASTNode;
import com.intellij.psi.TokenType;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.xml.XmlElementType;
import com.intellij.psi.xml.XmlTokenType;

public final class XmlParsing {
  private static final IElementType PLAIN_TEXT_FILE = new IElementType("PLAIN_TEXT_FILE");
  private static final IElementType PLAIN_TEXT = new IElementType("PLAIN_TEXT");

  private final String myText;
  private final IElementType myTagType;
  private int myPos;

  private XmlParsing(String text, IElementType tagType) {
    myText = text;
    myTagType = tagType;
  }

  /** The root node of the file at the path with the given text. */
  public static ASTNode parse(String path, String text) {
    String name = path.toLowerCase();
    boolean html = name.endsWith(".html") || name.endsWith(".htm");
    if (!html && !name.endsWith(".xml") && !name.endsWith(".xhtml")) {
      ASTNode root = new ASTNode(PLAIN_TEXT_FILE, 0);
      root.addChild(new ASTNode(PLAIN_TEXT, 0, text));
      return root;
    }
    ASTNode root = new ASTNode(html ? XmlElementType.HTML_DOCUMENT : XmlElementType.XML_DOCUMENT, 0);
    XmlParsing parsing = new XmlParsing(text, html ? XmlElementType.HTML_TAG : XmlElementType.XML_TAG);
    parsing.parseContent(root);
    return root;
  }

  private void parseContent(ASTNode parent) {
    while (myPos < myText.length() && !myText.startsWith("</", myPos)) {
      if (myText.startsWith("<!--", myPos)) parent.addChild(parseComment());
      else if (myText.startsWith("<", myPos)) parent.addChild(parseTag());
      else parent.addChild(parseText());
    }
  }

  private ASTNode parseTag() {
    ASTNode tag = new ASTNode(myTagType, myPos);
    tag.addChild(token(XmlTokenType.XML_START_TAG_START, 1));
    tag.addChild(name());
    while (true) {
      if (Character.isWhitespace(myText.charAt(myPos))) {
        tag.addChild(whiteSpace());
      }
      else if (myText.startsWith("/>", myPos)) {
        tag.addChild(token(XmlTokenType.XML_EMPTY_ELEMENT_END, 2));
        return tag;
      }
      else if (myText.charAt(myPos) == '>') {
        tag.addChild(token(XmlTokenType.XML_TAG_END, 1));
        break;
      }
      else {
        tag.addChild(parseAttribute());
      }
    }
    // Content runs to the next end tag of any name, so a <br> without /> holds the text after it,
    // unlike the IDE's HTML parser.
    parseContent(tag);
    if (myText.startsWith("</", myPos)) {
      tag.addChild(token(XmlTokenType.XML_END_TAG_START, 2));
      tag.addChild(name());
      tag.addChild(token(XmlTokenType.XML_TAG_END, 1));
    }
    return tag;
  }

  private ASTNode parseAttribute() {
    ASTNode attribute = new ASTNode(XmlElementType.XML_ATTRIBUTE, myPos);
    attribute.addChild(name());
    // Every attribute needs = and a quoted value here, where the IDE also parses HTML attributes
    // without a value.
    attribute.addChild(token(XmlTokenType.XML_EQ, 1));
    ASTNode value = new ASTNode(XmlElementType.XML_ATTRIBUTE_VALUE, myPos);
    char quote = myText.charAt(myPos);
    value.addChild(token(XmlTokenType.XML_ATTRIBUTE_VALUE_START_DELIMITER, 1));
    value.addChild(token(XmlTokenType.XML_ATTRIBUTE_VALUE_TOKEN, myText.indexOf(quote, myPos) - myPos));
    value.addChild(token(XmlTokenType.XML_ATTRIBUTE_VALUE_END_DELIMITER, 1));
    attribute.addChild(value);
    return attribute;
  }

  private ASTNode parseComment() {
    ASTNode comment = new ASTNode(XmlElementType.XML_COMMENT, myPos);
    comment.addChild(token(XmlTokenType.XML_COMMENT_START, 4));
    comment.addChild(token(XmlTokenType.XML_COMMENT_CHARACTERS, myText.indexOf("-->", myPos) - myPos));
    comment.addChild(token(XmlTokenType.XML_COMMENT_END, 3));
    return comment;
  }

  /** Text up to the next '<': runs of white space and of other characters. */
  private ASTNode parseText() {
    ASTNode text = new ASTNode(XmlElementType.XML_TEXT, myPos);
    while (myPos < myText.length() && myText.charAt(myPos) != '<') {
      if (Character.isWhitespace(myText.charAt(myPos))) {
        text.addChild(whiteSpace());
      }
      else {
        int end = myPos;
        while (end < myText.length() && myText.charAt(end) != '<' && !Character.isWhitespace(myText.charAt(end))) end++;
        text.addChild(token(XmlTokenType.XML_DATA_CHARACTERS, end - myPos));
      }
    }
    return text;
  }

  private ASTNode name() {
    int end = myPos;
    while (end < myText.length() && (Character.isLetterOrDigit(myText.charAt(end)) || "-_:.".indexOf(myText.charAt(end)) >= 0)) end++;
    return token(XmlTokenType.XML_NAME, end - myPos);
  }

  private ASTNode whiteSpace() {
    int end = myPos;
    while (end < myText.length() && Character.isWhitespace(myText.charAt(end))) end++;
    return token(TokenType.WHITE_SPACE, end - myPos);
  }

  private ASTNode token(IElementType type, int length) {
    ASTNode token = new ASTNode(type, myPos, myText.substring(myPos, myPos + length));
    myPos += length;
    return token;
  }
}
