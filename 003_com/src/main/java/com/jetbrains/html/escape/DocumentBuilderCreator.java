package com.jetbrains.html.escape;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import java.util.function.Supplier;

/** Makes the XML document builders the serializer reads licence-server replies with. */
final class DocumentBuilderCreator implements Supplier<DocumentBuilder> {
  /**
   * Each call builds a new DocumentBuilder, because one builder must not be used by two threads at
   * once.
   */
  @Override
  public DocumentBuilder get() {
    try {
      return DocumentBuilderFactory.newDefaultInstance().newDocumentBuilder();
    }
    catch (ParserConfigurationException e) {
      // Supplier.get cannot throw a checked exception, so a configuration failure is rethrown
      // unchecked.
      throw new IllegalStateException(e);
    }
  }
}
