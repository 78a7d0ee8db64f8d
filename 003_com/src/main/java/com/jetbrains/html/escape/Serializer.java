/*
 * Converts between XML text and Java objects by reflection. deserializeXml parses a string into a
 * DOM document with a leased DocumentBuilder and hands its root element on. deserializeElement and
 * serializeObject walk a type's property list, recursing into nested elements or values and
 * turning simple values into text or back through parseValue and valueToString. Almost every step
 * calls a method or reads a field looked up through StringTable with a constant and a long key,
 * and each callee receives the caller's key XORed with a per-call constant. Message and feature
 * strings come from a table filled once in the static initializer and decoded on demand by
 * decodeString.
 */
package com.jetbrains.html.escape;

import com.jetbrains.codeWithMe.model.StringTable;
import com.jetbrains.ls.responses.AbstractResponse;
import com.jetbrains.ls.responses.ResponseCode;

import java.io.StringReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.jetbrains.annotations.NotNull;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class Serializer {
  /**
   * Created once in the static initializer from the derived key, the literal 1 and a
   * DocumentBuilderCreator, after both string tables are ready.
   */
  private static final LazyValue<DocumentBuilder> documentBuilderHolder;
  /**
   * Maps each supported type's simple name to its class, for example "long" to long.class and
   * "Long" to Long.class. Primitives and wrappers differ in case, so all sixteen names are
   * distinct and Collectors.toMap, which throws on a duplicate key, succeeds.
   */
  private static final Map<String, Class<?>> typesByName;
  /**
   * Thirteen entries filled by the static initializer; decodeString picks one by slot and turns it
   * into readable text with the caller's mask and key.
   */
  private static final String[] encodedStrings;
  /**
   * Parallel to encodedStrings and starts all null. decodeString fills a slot the first time it is
   * asked for and returns the cached string afterwards.
   */
  private static final String[] decodedStrings;

  static {
    // Combined value handed only to the LazyValue constructor below; the string tables do not
    // depend on it.
    long key = 0x14ba5535aba5L ^ 0x129b0036515fL;
    // Holds at most thirteen entries. count grows by one per finished chunk across both packed
    // strings, so their chunks together must not exceed that.
    String[] table = new String[13];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    // Length of the first chunk, 26, which has no length prefix. After each chunk the char right
    // after it gives the next chunk's length, and offset++ then skips that length char before the
    // next substring.
    char chunkLength = '\u001a';
    int offset = -1;
    chunks:
    while (true) {
      // XOR seed for every chunk of the first packed string; the second string switches to 106 at
      // the end of the first pass.
      int seed = 66;
      offset++;
      String chunk = packed.substring(offset, offset + chunkLength);
      // Stage -1 marks chunks of the first packed string and stage 0 those of the second. The
      // switch below uses it to decide whether to take the next chunk, move to the second string,
      // or finish.
      int stage = -1;
      while (true) {
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int position = 0;
        int seedValue = seed;
        int pending;
        // pending chooses which half of the loop runs next: the end-of-chunk check, or the XOR of
        // the char at position.
        if (charCount <= 1) {
          pending = 0;
        } else {
          pending = 1;
        }
        while (true) {
          if (pending != 0) {
            if (charCount <= position) {
              // All chars of this chunk have been transformed, so the finished text is interned
              // and stored.
              String value = new String(chars).intern();
              switch (stage) {
                case 0:
                  table[count++] = value;
                  // More chunks remain in the second string: read the next length char and keep
                  // going. Otherwise fall through to publish the results.
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    break;
                  }
                  // The static final fields are assigned only here, after both packed strings are
                  // consumed, so each is written exactly once on the single path that leaves the
                  // labelled loop.
                  encodedStrings = table;
                  decodedStrings = new String[13];
                  documentBuilderHolder = new LazyValue<>(key, 1, new DocumentBuilderCreator());
                  // The raw Map cast drops the generic types returned by the collector; keys come
                  // from Class::getSimpleName.
                  typesByName = (Map)Stream.of(new Class[]{String.class, Long.TYPE, Long.class, Integer.TYPE, Integer.class, Short.TYPE, Short.class, Float.TYPE, Float.class, Double.TYPE, Double.class, Byte.TYPE, Byte.class, Boolean.TYPE, Boolean.class, Date.class}).collect(Collectors.toMap(Class::getSimpleName, Function.identity()));
                  break chunks;
                default:
                  table[count++] = value;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    continue chunks;
                  }
                  // The first string is exhausted. The loop restarts on the second string with an
                  // initial chunk length of '4' (52) and offset -1, so the next increment lands on
                  // index 0.
                  packed = "";
                  packedLength = "".length();
                  chunkLength = '4';
                  offset = -1;
                  break;
              }
              seed = 106;
              offset++;
              chunk = packed.substring(offset, offset + chunkLength);
              stage = 0;
              break;
            }
            pending = 0;
            continue;
          }
          // Transforms one char: it is XORed with the seed combined with a step taken from the
          // char's position.
          int mix = seedValue;
          char[] target = chars;
          int index = position;
          while (true) {
            char current = target[index];
            int step;
            // The step cycles with period seven. For example, position 9 gives 9 % 7 = 2, step
            // 120, and with seed 66 the char is XORed with 66 ^ 120 = 58.
            switch (position % 7) {
              case 0:
                step = 30;
                break;
              case 1:
                step = 16;
                break;
              case 2:
                step = 120;
                break;
              case 3:
                step = 109;
                break;
              case 4:
                step = 48;
                break;
              case 5:
                step = 8;
                break;
              default:
                step = 75;
                break;
            }
            target[index] = (char) (current ^ (mix ^ step));
            position++;
            // Both seeds used here are nonzero, so every pass through this loop transforms exactly
            // one char and returns to the end-of-chunk check.
            if (seedValue != 0) {
              pending = 1;
              break;
            }
            mix = seedValue;
            target = chars;
            index = seedValue;
          }
        }
      }
    }
  }

  /**
   * Combines the split key, packs the text, a derived key and a decoded string, and invokes the
   * method looked up for that constant as a static call, with null as the receiver.
   */
  public static Object invokeStaticMethod(long key, short keyLow, String text) {
    try {
      // Rebuilds a 64-bit key from a high part and a 16-bit low part. The shifts keep only the low
      // 16 bits of keyLow after sign extension, so key 0x1234 with keyLow (short) 0xABCD gives
      // 0x1234ABCD.
      long fullKey = key << 16 | (long) keyLow << 48 >>> 48;
      Object[] args = StringTable.packArgs(text, fullKey ^ 0x22972d9f9753L,
          decodeString(1594859760 - (char) -13367, 1594859760 - (char) -10638, (int) fullKey));
      Method method = StringTable.resolveMethod(-2447720356501939781L, fullKey);
      try {
        // Reflection wraps whatever the target throws. Unwrapping it here lets callers see the
        // real exception rather than InvocationTargetException.
        return method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      // Any Throwable, checked or not, leaves unchanged; rethrow only exists to satisfy the
      // compiler.
      throw rethrow(thrown);
    }
  }

  /**
   * Parses xml into a DOM document and passes its root element and packageName to the method
   * looked up for that constant, returning that call's result. The builder comes from a ValueLease
   * obtained from the object in a looked-up static field, and the lease is released once parsing
   * ends.
   */
  public static Object deserializeXml(String xml, long key, String packageName) {
    try {
      // Each downstream call gets its own key, derived from the incoming key by XOR with a fixed
      // constant; changing one constant changes only what that one call receives.
      long acquireKey = key ^ 0x347e6e0f3a29L;
      long valueKey = key ^ 0x1bdc05b4462eL;
      long releaseKey = key ^ 0x4369dbc39f67L;
      long elementKey = key ^ 0x7ad03bdc4afcL;
      try {
        Object holder = StringTable.resolveField(5284009074322399208L, key).get(null);
        Object[] acquireArgs = StringTable.packArgs(acquireKey);
        Method acquireMethod = StringTable.resolveMethod(5284222310633162958L, key);
        ValueLease lease;
        try {
          // The lease is acquired outside the try/finally below, so a failure here throws before
          // anything needs releasing.
          lease = (ValueLease) acquireMethod.invoke(holder, acquireArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Document document;
        try {
          Object[] valueArgs = StringTable.packArgs(valueKey);
          Method valueMethod = StringTable.resolveMethod(5284181640936790145L, key);
          Object builder;
          try {
            builder = valueMethod.invoke(lease, valueArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The text is read through a StringReader, so no file or URL is involved. SAXException
          // and IOException raised here are wrapped in RuntimeException by the catch further down.
          document = ((DocumentBuilder) builder).parse(new InputSource(new StringReader(xml)));
        } finally {
          Object[] releaseArgs = StringTable.packArgs(releaseKey);
          Method releaseMethod = StringTable.resolveMethod(5284374918254601403L, key);
          try {
            releaseMethod.invoke(lease, releaseArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // Only the document element goes on; anything outside it, such as a prolog, is not passed.
        Object[] elementArgs = StringTable.packArgs(elementKey, document.getDocumentElement(), packageName);
        Method elementMethod = StringTable.resolveMethod(5282729861039487470L, key);
        try {
          return elementMethod.invoke(null, elementArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Builds one value from a DOM element. The node name picks the target type; simple types are
   * parsed from text, and other types are instantiated and filled property by property from child
   * elements whose names match the property names.
   */
  private static Object deserializeElement(long key, Element element, String packageName) throws ClassNotFoundException,
      InstantiationException, IllegalAccessException, InvocationTargetException {
    try {
      long simpleTypeKey = key ^ 0x7295dd94c712L;
      long lookupKey = key ^ 0x25382c399c8eL;
      long parseKey = key ^ 0x25f086755ad3L;
      long propertiesKey = key ^ 0x10497b954bebL;
      long nameKey = key ^ 0x7971d1f52a70L;
      long collectionKey = key ^ 0x7d116fa1469dL;
      long elementKey = key ^ 0L;
      long typeKey = key ^ 0x2c61a91785dcL;
      // typeKey is split into its upper bits and its low 16 bits, which are packed as a long and a
      // short. For example, 0x1234ABCD splits into 0x1234 and 0xABCD.
      long typeKeyHigh = typeKey >>> 16;
      int typeKeyLow = (int) (typeKey << 48 >>> 48);
      long accessorKey = key ^ 0x12b7da95933dL;
      long accessorKeyHigh = accessorKey >>> 16;
      int accessorKeyLow = (int) (accessorKey << 48 >>> 48);
      int flag = FeatureFlags.stateFlag();
      String nodeName = element.getNodeName();
      Class type;
      // A map read from a looked-up static field; its keys are compared with element node names.
      Map types = (Map) StringTable.resolveField(264780238303282444L, key).get(null);
      // A node name found in the map resolves directly. With a nonzero flag, any other name is
      // turned into a class name by a looked-up method from the name and packageName, then loaded
      // with Class.forName.
      if (flag == 0 || types.containsKey(nodeName)) {
        type = (Class) types.get(nodeName);
      } else {
        Object[] classArgs = StringTable.packArgs(nodeName, packageName);
        Method classMethod = StringTable.resolveMethod(264839149267298841L, key);
        String className;
        try {
          className = (String) classMethod.invoke(null, classArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // A name that cannot be loaded throws ClassNotFoundException, which the outer catch passes
        // on unchanged.
        type = Class.forName(className);
      }

      Object result = type;
      if (key <= 0L || flag != 0) {
        if (key > 0L) {
          Object[] simpleArgs = StringTable.packArgs(simpleTypeKey, result);
          Method simpleMethod = StringTable.resolveMethod(264883259643612718L, key);
          try {
            result = simpleMethod.invoke(null, simpleArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // Simple types end here: the element's whole text content goes through the lookup call,
        // and the parsed result is returned without touching any child elements.
        if ((Boolean) result) {
          Object[] textArgs = StringTable.packArgs(lookupKey, element.getTextContent());
          Method textMethod = StringTable.resolveMethod(264971096623092434L, key);
          Object text;
          try {
            text = textMethod.invoke(null, textArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] parseArgs = StringTable.packArgs(text, parseKey, type);
          Method parseMethod = StringTable.resolveMethod(265044493045791246L, key);
          try {
            return parseMethod.invoke(null, parseArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // Requires an accessible no-argument constructor. Instantiation failures propagate through
        // the outer catch.
        result = type.newInstance();
      }

      // The property list for the type is fetched once and drives which child elements are read.
      Object[] propertyArgs = StringTable.packArgs(type, propertiesKey);
      Method propertyMethod = StringTable.resolveMethod(363956354171624483L, key);
      List properties;
      try {
        properties = (List) propertyMethod.invoke(null, propertyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Iterator iterator = properties.iterator();
      while (iterator.hasNext()) {
        PropertyInfo property = (PropertyInfo) iterator.next();
        // The child scan restarts from the first child for every property, so children may appear
        // in any order relative to the properties. The cost is properties times children.
        Node child = element.getFirstChild();
        if (flag == 0) {
          return child;
        }
        Node match = null;
        while (child != null) {
          if (key <= 0L) {
            // a non-positive key never moves past the current child
            continue;
          }
          String childName = child.getNodeName();
          Object[] nameArgs = StringTable.packArgs(nameKey);
          Method nameMethod = StringTable.resolveMethod(364053442500361469L, key);
          String propertyName;
          try {
            propertyName = (String) nameMethod.invoke(property, nameArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The first child whose node name equals the property name wins; later children with the
          // same name are ignored.
          if (childName.equals(propertyName)) {
            match = child;
            break;
          }
          child = child.getNextSibling();
        }

        Object collectionCheck = match;
        if (key > 0L) {
          // A property with no matching child is skipped and keeps whatever value the new instance
          // already has.
          if (match == null) {
            continue;
          }
          Object[] collectionArgs = StringTable.packArgs(property, collectionKey);
          Method collectionMethod = StringTable.resolveMethod(265147335449750189L, key);
          try {
            collectionCheck = collectionMethod.invoke(null, collectionArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object value;
        // For a collection property, each child element of the match becomes one list item, in
        // document order.
        if ((Boolean) collectionCheck) {
          ArrayList items = new ArrayList<>();
          Node item = match.getFirstChild();
          while (item != null) {
            // Text, comment and other non-element nodes between items are skipped. For example, in
            // <list> <a/> <b/> </list> only a and b produce items, even though whitespace text
            // nodes lie between them.
            if (item instanceof Element) {
              Object[] itemArgs = StringTable.packArgs(elementKey, (Element) item, packageName);
              Method itemMethod = StringTable.resolveMethod(264722825876026130L, key);
              Object itemValue;
              try {
                itemValue = itemMethod.invoke(null, itemArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              items.add(itemValue);
            }
            item = item.getNextSibling();
          }
          value = items;
        } else {
          Object[] typeArgs = StringTable.packArgs(typeKeyHigh, (short) typeKeyLow);
          Method typeMethod = StringTable.resolveMethod(265155014255724684L, key);
          Object propertyType;
          try {
            propertyType = typeMethod.invoke(property, typeArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] propertySimpleArgs = StringTable.packArgs(simpleTypeKey, propertyType);
          Method propertySimpleMethod = StringTable.resolveMethod(264883259643612718L, key);
          boolean simple;
          try {
            simple = (Boolean) propertySimpleMethod.invoke(null, propertySimpleArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // A simple property type takes the matched element's text content, passes it through the
          // lookup call and parses it into the property's type.
          if (simple) {
            Object[] lookupArgs = StringTable.packArgs(lookupKey, match.getTextContent());
            Method lookupMethod = StringTable.resolveMethod(264971096623092434L, key);
            String text;
            try {
              text = (String) lookupMethod.invoke(null, lookupArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] targetTypeArgs = StringTable.packArgs(typeKeyHigh, (short) typeKeyLow);
            Method targetTypeMethod = StringTable.resolveMethod(265155014255724684L, key);
            Object targetType;
            try {
              targetType = targetTypeMethod.invoke(property, targetTypeArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] valueArgs = StringTable.packArgs(text, parseKey, targetType);
            Method valueMethod = StringTable.resolveMethod(265044493045791246L, key);
            try {
              value = valueMethod.invoke(null, valueArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } else {
            // For a nested value only the first child node is read. It must be an Element, since
            // it is cast without a check.
            Node first = match.getChildNodes().item(0);
            // An empty matched element throws, with a decoded message followed by the node.
            if (first == null) {
              throw new RuntimeException(decodeString(1229829810 - (char) -20951,
                  1229829810 - 21374, (int) key) + match);
            }
            Object[] nestedArgs = StringTable.packArgs(elementKey,
                (Element) match.getChildNodes().item(0), packageName);
            Method nestedMethod = StringTable.resolveMethod(264722825876026130L, key);
            try {
              value = nestedMethod.invoke(null, nestedArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        }
        // The property supplies an accessor object, which is then invoked reflectively with result
        // as the target and an empty argument array.
        Object[] accessorArgs = StringTable.packArgs(accessorKeyHigh, (short) accessorKeyLow);
        Method accessorMethod = StringTable.resolveMethod(265238292872524724L, key);
        Object accessor;
        try {
          accessor = accessorMethod.invoke(property, accessorArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] applyArgs = StringTable.packArgs(result, new Object[]{});
        Method applyMethod = StringTable.resolveMethod(406883610546591326L, key);
        try {
          applyMethod.invoke(accessor, applyArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // Reached once every property has been visited.
      return result;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Splits a derived key into two parts around the value and a looked-up static field, then
   * returns the String produced by the method looked up for that constant.
   */
  public static String formatValue(Object value, long key, short keyLow) {
    try {
      long fullKey = key << 16 | (long) keyLow << 48 >>> 48;
      long contextKey = fullKey ^ 0x3350c2e79e35L;
      // Argument order is the high part, the value, the field's value, then the low 16 bits as a
      // short.
      Object[] args = StringTable.packArgs(contextKey >>> 16, value,
          StringTable.resolveField(1079426576053629012L, fullKey).get(null),
          (short) (int) (contextKey << 48 >>> 48));
      Method method = StringTable.resolveMethod(1078917338977423880L, fullKey);
      try {
        return (String) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Merges the split key, derives a new key, and returns the String from the method looked up for
   * that constant, called with that key, the value and the context.
   */
  public static String formatWithContext(long key, Object value, FormatContext context, short keyLow) {
    try {
      long fullKey = key << 16 | (long) keyLow << 48 >>> 48;
      Object[] args = StringTable.packArgs(fullKey ^ 0x58be76edebc1L, value, context);
      Method method = StringTable.resolveMethod(-8013997733587521157L, fullKey);
      try {
        return (String) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Renders value as text: a marker built from a type name, then either the escaped text of a
   * simple value or, for other types, one section per included, non-null property, and finally a
   * closing marker with the type name.
   */
  private static String serializeObject(long key, Object value, FormatContext context) {
    try {
      long simpleTypeKey = key ^ 0x2cfaf2c0bfb5L;
      long valueKey = key ^ 0x4c6da738decfL;
      long escapeKey = key ^ 0xd5dbd4bba56L;
      long propertiesKey = key ^ 0x4e2654c1334cL;
      long getterKey = key ^ 0x489ed586c53cL;
      long nameKey = key ^ 0x271efea152d7L;
      long collectionKey = key ^ 0x237e40f53e3aL;
      long nestedKey = key ^ 0L;
      long typeKey = key ^ 0x720e8643fd7bL;
      long typeKeyHigh = typeKey >>> 16;
      int typeKeyLow = (int) (typeKey << 48 >>> 48);
      // Read once here, so every branch in this call sees the same flag.
      int flag = FeatureFlags.modeFlag();
      try {
        StringBuilder builder = new StringBuilder();
        // value must not be null. A NullPointerException here becomes a RuntimeException at the
        // catch below.
        Class type = value.getClass();
        // The type name used in both the opening and the closing marker is derived from the fully
        // qualified class name by a looked-up call.
        Object[] typeNameArgs = StringTable.packArgs(type.getName());
        Method typeNameMethod = StringTable.resolveMethod(8865785374368355427L, key);
        String typeName;
        try {
          typeName = (String) typeNameMethod.invoke(null, typeNameArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        builder.append("").append(typeName).append("");
        Object properties = value.getClass();
        boolean simple = false;
        // The simple-type check and the property lookup run only for a positive key.
        if (key > 0L) {
          if (flag == 0) {
            Object[] simpleArgs = StringTable.packArgs(simpleTypeKey, properties);
            Method simpleMethod = StringTable.resolveMethod(8865990647016142473L, key);
            try {
              simple = (Boolean) simpleMethod.invoke(null, simpleArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // A simple value is turned into text and escaped, and the escaped text becomes the
            // whole body; no properties are read.
            if (simple) {
              Object[] valueArgs = StringTable.packArgs(value, valueKey);
              Method valueMethod = StringTable.resolveMethod(8865415679383624219L, key);
              Object text;
              try {
                text = valueMethod.invoke(null, valueArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] escapeArgs = StringTable.packArgs(escapeKey, text);
              Method escapeMethod = StringTable.resolveMethod(8865339205441204593L, key);
              String escaped;
              try {
                escaped = (String) escapeMethod.invoke(null, escapeArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              builder.append(escaped);
            }
          }
          // properties starts as the Class object and is replaced by the property list only when
          // the value is not simple.
          if (!simple) {
            Object[] propertyArgs = StringTable.packArgs(type, propertiesKey);
            Method propertyMethod = StringTable.resolveMethod(9055144623666701444L, key);
            try {
              properties = propertyMethod.invoke(null, propertyArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        }
        if (!simple) {
          Iterator iterator = ((List) properties).iterator();
          while (iterator.hasNext()) {
            PropertyInfo property = (PropertyInfo) iterator.next();
            // With a nonzero flag the loop returns at its first property, giving only what has
            // been built so far.
            if (flag != 0) {
              return builder.toString();
            }
            // The context decides per property whether it appears; excluded properties leave no
            // trace in the output.
            Object[] includeArgs = StringTable.packArgs(property);
            Method includeMethod = StringTable.resolveMethod(8865562027236252495L, key);
            boolean include;
            try {
              include = (Boolean) includeMethod.invoke(context, includeArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (!include) {
              continue;
            }
            Object[] getterArgs = StringTable.packArgs(getterKey);
            Method getterMethod = StringTable.resolveMethod(9055315407794829707L, key);
            Object getter;
            try {
              getter = getterMethod.invoke(property, getterArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] readArgs = StringTable.packArgs(value, new Object[0]);
            Method readMethod = StringTable.resolveMethod(9007995385999437561L, key);
            Object propertyValue;
            try {
              propertyValue = readMethod.invoke(getter, readArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // Null values and values that are Class objects are skipped before any marker is
            // written, so they produce no section at all.
            if (propertyValue == null || propertyValue instanceof Class) {
              continue;
            }
            Object[] openNameArgs = StringTable.packArgs(nameKey);
            Method openNameMethod = StringTable.resolveMethod(9055119005742367834L, key);
            String openName;
            try {
              openName = (String) openNameMethod.invoke(property, openNameArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // Opening part of the property's section, which wraps the property name.
            builder.append("").append(openName).append("");
            Object[] collectionArgs = StringTable.packArgs(property, collectionKey);
            Method collectionMethod = StringTable.resolveMethod(8866075253316243978L, key);
            boolean isCollection;
            try {
              isCollection = (Boolean) collectionMethod.invoke(null, collectionArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // Each collection item is serialized by the looked-up call with the same context, and
            // the results are concatenated with nothing between them. An empty collection yields
            // only the property's opening and closing parts.
            if (isCollection) {
              for (Object item : (Collection) propertyValue) {
                Object[] itemArgs = StringTable.packArgs(nestedKey, item, context);
                Method itemMethod = StringTable.resolveMethod(8865853989931391674L, key);
                String serialized;
                try {
                  serialized = (String) itemMethod.invoke(null, itemArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                builder.append(serialized);
              }
            } else {
              Object[] typeArgs = StringTable.packArgs(typeKeyHigh, (short) typeKeyLow);
              Method typeMethod = StringTable.resolveMethod(8865717927651061803L, key);
              Object propertyType;
              try {
                propertyType = typeMethod.invoke(property, typeArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] propertySimpleArgs = StringTable.packArgs(simpleTypeKey, propertyType);
              Method propertySimpleMethod = StringTable.resolveMethod(8865990647016142473L, key);
              boolean simpleProperty;
              try {
                simpleProperty = (Boolean) propertySimpleMethod.invoke(null, propertySimpleArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // A simple property type is converted to text and escaped; any other type is
              // serialized as a nested value with the same context.
              if (simpleProperty) {
                Object[] textArgs = StringTable.packArgs(propertyValue, valueKey);
                Method textMethod = StringTable.resolveMethod(8865415679383624219L, key);
                Object text;
                try {
                  text = textMethod.invoke(null, textArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] escapeArgs = StringTable.packArgs(escapeKey, text);
                Method escapeMethod = StringTable.resolveMethod(8865339205441204593L, key);
                String escaped;
                try {
                  escaped = (String) escapeMethod.invoke(null, escapeArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                builder.append(escaped);
              } else {
                Object[] nestedArgs = StringTable.packArgs(nestedKey, propertyValue, context);
                Method nestedMethod = StringTable.resolveMethod(8865853989931391674L, key);
                String serialized;
                try {
                  serialized = (String) nestedMethod.invoke(null, nestedArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                builder.append(serialized);
              }
            }
            // The closing part uses a decoded prefix before the property name, which the opening
            // part does not.
            StringBuilder closing = builder.append(decodeString(1712953830 - 10681, -1712953830 - -24836, (int) key));
            Object[] closeNameArgs = StringTable.packArgs(nameKey);
            Method closeNameMethod = StringTable.resolveMethod(9055119005742367834L, key);
            String closeName;
            try {
              closeName = (String) closeNameMethod.invoke(property, closeNameArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            closing.append(closeName).append("");
          }
        }
        // The closing marker is built from a decoded prefix and the same type name as the opening
        // marker.
        builder.append(decodeString(1712953830 - 10682, 1712953830 - 9700, (int) key)).append(typeName).append("");
        return builder.toString();
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * True when the property's declared type is Collection or any subtype. For example, List and Set
   * give true, while Map and arrays give false because they do not implement Collection.
   */
  private static boolean isCollectionProperty(PropertyInfo property, long key) {
    try {
      long typeKey = key ^ 0x5170c6b6c341L;
      long typeKeyHigh = typeKey >>> 16;
      int typeKeyLow = (int) (typeKey << 48 >>> 48);
      Class collectionType = Collection.class;
      Object[] args = StringTable.packArgs(typeKeyHigh, (short) typeKeyLow);
      Method method = StringTable.resolveMethod(4986461178730450449L, key);
      Class propertyType;
      try {
        propertyType = (Class) method.invoke(property, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Checks the declared type, not the runtime value, so a property typed Object holding a list
      // is not treated as a collection.
      return collectionType.isAssignableFrom(propertyType);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static String lastSegment(String name) {
    return name.substring(name.lastIndexOf("") + 1);
  }

  /**
   * The prefix comes first, followed by the separator literal and then the name.
   */
  private static String joinWithSeparator(String name, String prefix) {
    return prefix + "" + name;
  }

  /**
   * Treats enums and the classes held as values in a looked-up map as simple, meaning they are
   * written and read as plain text rather than through properties.
   */
  private static boolean isSimpleType(long key, Class type) {
    try {
      int flag = FeatureFlags.modeFlag();
      // Enums count as simple without a map lookup. With a nonzero flag this is the whole answer.
      boolean simple = type.isEnum();
      if (flag != 0) {
        return simple;
      }
      if (simple) {
        return true;
      }
      // containsValue scans the map's values. int.class and Integer.class are distinct entries, so
      // each must be present on its own to count.
      simple = ((Map) StringTable.resolveField(-4269761350260456930L, key).get(null)).containsValue(type);
      if (flag != 0) {
        return simple;
      }
      if (simple) {
        return true;
      }
      return false;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Date values get the standard date format only when the state flag is nonzero; every other
   * value uses its own toString.
   */
  private static String valueToString(@NotNull Object value, long key) {
    int flag = FeatureFlags.stateFlag();
    if (flag != 0 && value instanceof Date) {
      return com.jetbrains.ls.DateFormats.standard().format(value);
    }
    return value.toString();
  }

  /**
   * Turns text into a value of the given type. For a positive key and a zero flag it tests, in
   * order, String, enums, long, Long, int, Integer, short, Short, float, Float, double, Double,
   * byte, Byte, boolean, Boolean and Date. For example, int.class with "42" returns the boxed
   * Integer 42.
   */
  public static Object parseValue(String text, long key, Class type) {
    int flag = FeatureFlags.modeFlag();
    // matches carries the result of one type test into the next guarded block, where it either
    // returns the parsed value or is replaced by the next type's test.
    int matches = String.class.equals(type) ? 1 : 0;
    if (key > 0L && flag == 0) {
      if (matches != 0) {
        return text;
      }
      matches = type.isEnum() ? 1 : 0;
    }
    if (key > 0L && flag == 0) {
      if (matches != 0) {
        // Enum.valueOf needs the exact constant name, case included, and throws
        // IllegalArgumentException for any other text.
        return Enum.valueOf(type, text);
      }
      matches = long.class.equals(type) ? 1 : 0;
    }
    if (key >= 0L && flag == 0) {
      if (matches != 0) {
        // The numeric parse calls throw NumberFormatException for text that is malformed or out of
        // range. For example, "300" for a byte type fails in Byte.parseByte.
        return Long.parseLong(text);
      }
      matches = Long.class.equals(type) ? 1 : 0;
    }
    if (key > 0L && flag == 0) {
      if (matches != 0) {
        return Long.parseLong(text);
      }
      matches = int.class.equals(type) ? 1 : 0;
    }
    // With a nonzero flag the method returns the current match indicator instead of a parsed
    // value.
    if (flag != 0) {
      return matches;
    }
    if (matches != 0) {
      return Integer.parseInt(text);
    }
    int shortMatches = Integer.class.equals(type) ? 1 : 0;
    if (key >= 0L && flag == 0) {
      if (shortMatches != 0) {
        return Integer.parseInt(text);
      }
      shortMatches = short.class.equals(type) ? 1 : 0;
    }
    if (flag != 0) {
      return (short) shortMatches;
    }
    if (shortMatches != 0) {
      return Short.parseShort(text);
    }
    int numberMatches = Short.class.equals(type) ? 1 : 0;
    if (key >= 0L && flag == 0) {
      if (numberMatches != 0) {
        return Short.parseShort(text);
      }
      numberMatches = float.class.equals(type) ? 1 : 0;
    }
    if (key > 0L && flag == 0) {
      if (numberMatches != 0) {
        return Float.parseFloat(text);
      }
      numberMatches = Float.class.equals(type) ? 1 : 0;
    }
    if (key >= 0L && flag == 0) {
      if (numberMatches != 0) {
        return Float.parseFloat(text);
      }
      numberMatches = double.class.equals(type) ? 1 : 0;
    }
    if (key >= 0L && flag == 0) {
      if (numberMatches != 0) {
        return Double.parseDouble(text);
      }
      numberMatches = Double.class.equals(type) ? 1 : 0;
    }
    if (key > 0L && flag == 0) {
      if (numberMatches != 0) {
        return Double.parseDouble(text);
      }
      numberMatches = byte.class.equals(type) ? 1 : 0;
    }
    if (flag != 0) {
      return (byte) numberMatches;
    }
    if (numberMatches != 0) {
      return Byte.parseByte(text);
    }
    boolean booleanMatches = Byte.class.equals(type);
    if (key >= 0L && flag == 0) {
      if (booleanMatches) {
        return Byte.parseByte(text);
      }
      booleanMatches = boolean.class.equals(type);
    }
    if (flag != 0) {
      return booleanMatches;
    }
    if (booleanMatches) {
      // Boolean.parseBoolean does not throw: "true" in any letter case gives true, and every other
      // text, including null, gives false.
      return Boolean.parseBoolean(text);
    }
    boolean dateMatches = Boolean.class.equals(type);
    if (key >= 0L && flag == 0) {
      if (dateMatches) {
        return Boolean.parseBoolean(text);
      }
      dateMatches = Date.class.equals(type);
    }
    // A Date parse failure is caught and falls through to the exception below, so callers see a
    // RuntimeException that includes the text.
    if (dateMatches) {
      try {
        return com.jetbrains.ls.DateFormats.standard().parse(text);
      } catch (ParseException e) {
        // reported by the exception below
      }
      throw new RuntimeException(decodeString(-818401080 - -8599,
          -818401080 - -1474, (int) key) + text + "");
    }
    // Reached when no supported type matched. The message contains the type's name and the text.
    String name = type.getName();
    throw new RuntimeException(decodeString(-818401080 - -8598,
        818401080 - 7293, (int) key) + name
        + decodeString(-818401080 - -8597,
        818401080 + 8144, (int) key) + text);
  }

  /**
   * Returns null for null text. Otherwise it calls the method looked up for that constant on the
   * object held in a looked-up static field, passing a derived key and the text.
   */
  private static String lookupString(long key, String text) {
    try {
      long lookupKey = key ^ 0x47e0b0b2731bL;
      try {
        if (text == null) {
          return null;
        }
      } catch (RuntimeException e) {
        throw passThrough(e);
      }
      Object target = StringTable.resolveField(-4513000480420997419L, key).get(null);
      Object[] args = StringTable.packArgs(lookupKey, text);
      Method method = StringTable.resolveMethod(-4514457253454632280L, key);
      try {
        return (String) method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Like lookupString, but the derived key is split into a high part and a 16-bit short that
   * bracket the text. Null text also returns null.
   */
  public static String normalizeString(long key, String text) {
    try {
      long normalizeKey = key ^ 0x5741025986d9L;
      long normalizeKeyHigh = normalizeKey >>> 16;
      int normalizeKeyLow = (int) (normalizeKey << 48 >>> 48);
      try {
        if (text == null) {
          return null;
        }
      } catch (RuntimeException e) {
        throw passThrough(e);
      }
      Object target = StringTable.resolveField(-6980034116541445974L, key).get(null);
      // For example, a normalizeKey of 0x1234ABCD is packed as 0x1234 and (short) 0xABCD.
      Object[] args = StringTable.packArgs(normalizeKeyHigh, text, (short) normalizeKeyLow);
      Method method = StringTable.resolveMethod(-6978800764774965675L, key);
      try {
        return (String) method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Extracts a string from text. It first uses a tag name from the string table, then falls back
   * to the name of the single String-typed field declared by AbstractResponse. It returns null
   * when neither attempt applies.
   */
  public static String findStringField(long key, String text) {
    try {
      long extractKey = key ^ 0x3f3c5775d5d0L;
      int flag = FeatureFlags.modeFlag();
      // The same looked-up extract call is used here and in the fallback; only the tag name
      // differs.
      Object[] args = StringTable.packArgs(extractKey, text, decodeString(-1903922820 - 17443, -1903922820 - 9083, (int) key));
      Method method = StringTable.resolveMethod(2739859075132015823L, key);
      String found;
      try {
        found = (String) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // With a nonzero flag, the first result is returned even when it is null.
      if (flag != 0) {
        return found;
      }
      if (found != null) {
        return found;
      }
      String fieldName = null;
      // getDeclaredFields covers only fields declared in AbstractResponse itself, not inherited
      // ones, and returns them in no guaranteed order. The fallback does not depend on that order
      // because it stops at a second String field.
      Field[] fields = AbstractResponse.class.getDeclaredFields();
      int length = fields.length;
      int index = 0;
      while (index < length) {
        Field field = fields[index];
        if (key < 0L) {
          // a negative key never moves past the current field
          continue;
        }
        Object[] typeArgs = StringTable.packNoArgs();
        Method typeMethod = StringTable.resolveMethod(2418937266301485709L, key);
        Class fieldType;
        try {
          fieldType = (Class) typeMethod.invoke(field, typeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (String.class.equals(fieldType)) {
          String candidate = fieldName;
          if (key > 0L) {
            // more than one String field is ambiguous
            if (candidate != null) {
              return null;
            }
            Object[] nameArgs = StringTable.packNoArgs();
            Method nameMethod = StringTable.resolveMethod(2739797711973853078L, key);
            try {
              candidate = (String) nameMethod.invoke(field, nameArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          fieldName = candidate;
        }
        index++;
      }
      // No String-typed field means there is no name to fall back on.
      if (fieldName == null) {
        return null;
      }
      Object[] fieldArgs = StringTable.packArgs(extractKey, text, fieldName);
      Method fieldMethod = StringTable.resolveMethod(2739859075132015823L, key);
      try {
        return (String) fieldMethod.invoke(null, fieldArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Finds the first field of AbstractResponse whose type is ResponseCode, extracts the text tagged
   * with that field's name, and converts it to a ResponseCode with a looked-up call. Every
   * failure, including thrown Errors, yields null.
   */
  public static ResponseCode findResponseCode(String text, long key) {
    long extractKey = key ^ 0x7d674042ce4L;
    int flag = FeatureFlags.stateFlag();
    try {
      Field[] fields = AbstractResponse.class.getDeclaredFields();
      int length = fields.length;
      int index = 0;
      while (index < length) {
        Field field = fields[index];
        if (key > 0L) {
          if (flag == 0) {
            return null;
          }
          Object[] typeArgs = StringTable.packNoArgs();
          Method typeMethod = StringTable.resolveMethod(-2835593988425434183L, key);
          Class fieldType;
          try {
            fieldType = (Class) typeMethod.invoke(field, typeArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The first matching field decides the outcome; any later ResponseCode fields are never
          // examined.
          if (ResponseCode.class.equals(fieldType)) {
            Object[] nameArgs = StringTable.packNoArgs();
            Method nameMethod = StringTable.resolveMethod(-2363950640174932318L, key);
            Object name;
            try {
              name = nameMethod.invoke(field, nameArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] extractArgs = StringTable.packArgs(extractKey, text, name);
            Method extractMethod = StringTable.resolveMethod(-2363871222087926277L, key);
            String extracted;
            try {
              extracted = (String) extractMethod.invoke(null, extractArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // Missing tagged text gives null rather than an exception.
            if (extracted == null) {
              return null;
            }
            Object[] codeArgs = StringTable.packArgs(extracted);
            Method codeMethod = StringTable.resolveMethod(-2355914245739652024L, key);
            Object code;
            try {
              code = codeMethod.invoke(null, codeArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            return (ResponseCode) code;
          }
          index++;
        }
        // a non-positive key never moves past the current field
        if (flag == 0) {
          return null;
        }
      }
      return null;
    } catch (Throwable e) {
      return null;
    }
  }

  /**
   * Builds a parser that drops comments. Five parser features, named by decoded strings, are
   * switched on or off, and XInclude processing and entity-reference expansion are disabled.
   */
  private static DocumentBuilder createDocumentBuilder(long key) {
    // newDefaultInstance returns the platform's built-in factory without a service-provider
    // lookup, so the classpath cannot swap in another implementation.
    DocumentBuilderFactory factory = DocumentBuilderFactory.newDefaultInstance();
    factory.setIgnoringComments(true);
    factory.setIgnoringElementContentWhitespace(true);
    try {
      // Each setFeature call throws ParserConfigurationException when the implementation does not
      // recognise the feature, which aborts the builder creation below.
      factory.setFeature(decodeString(-840945120 - 2176, 840945120 - 12217, (int) key), true);
      factory.setFeature(decodeString(-840945120 - 2175, -840945120 - 279, (int) key), false);
      factory.setFeature(decodeString(-840945120 - 2174, 840945120 - 8320, (int) key), false);
      factory.setFeature(decodeString(-840945120 - 2173, -840945120 - 547, (int) key), true);
      factory.setFeature(decodeString(-840945120 - 2172, 840945120 - 10971, (int) key), false);
      factory.setXIncludeAware(false);
      factory.setExpandEntityReferences(false);
      return factory.newDocumentBuilder();
    } catch (ParserConfigurationException e) {
      // Configuration failures become an unchecked IllegalStateException with the original as
      // cause.
      throw new IllegalStateException(e);
    }
  }

  /**
   * Returns the text between the first opening tag for tag and the next closing tag after it, or
   * null when either is missing. For example, an opening tag 5 chars long found at index 10 starts
   * the closing search at 15, and the result is substring(15, end).
   */
  private static String extractBetween(long key, String text, String tag) {
    String openTag = "" + tag + "";
    int start = text.indexOf(openTag);
    if (start >= 0) {
      // Searching from the end of the opening tag keeps the opening tag itself from being matched
      // as the closer.
      int end = text.indexOf(decodeString(-638441970 - 11649, -638441970 - 10603, (int) key) + tag + "",
          start + openTag.length());
      if (end > start) {
        return text.substring(start + openTag.length(), end);
      }
    }
    return null;
  }

  /**
   * Returns its argument unchanged, so the throw at the call site rethrows the same exception.
   */
  private static Throwable passThrough(Throwable thrown) {
    return thrown;
  }

  /**
   * Looks up a string-table slot from slot and key, then decodes it from a shift chosen by its
   * first char and two bytes taken from mask ^ key. The decoded text is cached, so only the first
   * call for a slot depends on its mask.
   */
  private static String decodeString(int slot, int mask, int key) {
    // The slot index is slot ^ key ^ 0xf64, reduced to 16 bits. It must fall in 0 to 12, the table
    // size, or the array access throws ArrayIndexOutOfBoundsException.
    int index = (slot ^ key ^ 0xf64) & 0xffff;
    if (decodedStrings[index] == null) {
      char[] chars = encodedStrings[index].toCharArray();
      int shift;
      // Only the low 8 bits of the first stored char choose the shift, so every value from 0 to
      // 255 has a case and the default covers 255.
      switch (chars[0] & 0xff) {
      case 0:
        shift = 17;
        break;
      case 1:
        shift = 243;
        break;
      case 2:
        shift = 133;
        break;
      case 3:
        shift = 237;
        break;
      case 4:
        shift = 76;
        break;
      case 5:
        shift = 248;
        break;
      case 6:
        shift = 55;
        break;
      case 7:
        shift = 180;
        break;
      case 8:
        shift = 164;
        break;
      case 9:
        shift = 181;
        break;
      case 10:
        shift = 174;
        break;
      case 11:
        shift = 209;
        break;
      case 12:
        shift = 18;
        break;
      case 13:
        shift = 166;
        break;
      case 14:
        shift = 126;
        break;
      case 15:
        shift = 2;
        break;
      case 16:
        shift = 14;
        break;
      case 17:
        shift = 244;
        break;
      case 18:
        shift = 240;
        break;
      case 19:
        shift = 68;
        break;
      case 20:
        shift = 1;
        break;
      case 21:
        shift = 177;
        break;
      case 22:
        shift = 20;
        break;
      case 23:
        shift = 172;
        break;
      case 24:
        shift = 182;
        break;
      case 25:
        shift = 193;
        break;
      case 26:
        shift = 204;
        break;
      case 27:
        shift = 125;
        break;
      case 28:
        shift = 189;
        break;
      case 29:
        shift = 77;
        break;
      case 30:
        shift = 67;
        break;
      case 31:
        shift = 97;
        break;
      case 32:
        shift = 226;
        break;
      case 33:
        shift = 216;
        break;
      case 34:
        shift = 224;
        break;
      case 35:
        shift = 143;
        break;
      case 36:
        shift = 99;
        break;
      case 37:
        shift = 81;
        break;
      case 38:
        shift = 103;
        break;
      case 39:
        shift = 33;
        break;
      case 40:
        shift = 153;
        break;
      case 41:
        shift = 34;
        break;
      case 42:
        shift = 239;
        break;
      case 43:
        shift = 40;
        break;
      case 44:
        shift = 145;
        break;
      case 45:
        shift = 88;
        break;
      case 46:
        shift = 107;
        break;
      case 47:
        shift = 230;
        break;
      case 48:
        shift = 47;
        break;
      case 49:
        shift = 60;
        break;
      case 50:
        shift = 155;
        break;
      case 51:
        shift = 161;
        break;
      case 52:
        shift = 35;
        break;
      case 53:
        shift = 16;
        break;
      case 54:
        shift = 61;
        break;
      case 55:
        shift = 123;
        break;
      case 56:
        shift = 26;
        break;
      case 57:
        shift = 94;
        break;
      case 58:
        shift = 105;
        break;
      case 59:
        shift = 84;
        break;
      case 60:
        shift = 27;
        break;
      case 61:
        shift = 241;
        break;
      case 62:
        shift = 146;
        break;
      case 63:
        shift = 249;
        break;
      case 64:
        shift = 120;
        break;
      case 65:
        shift = 15;
        break;
      case 66:
        shift = 48;
        break;
      case 67:
        shift = 149;
        break;
      case 68:
        shift = 132;
        break;
      case 69:
        shift = 163;
        break;
      case 70:
        shift = 201;
        break;
      case 71:
        shift = 57;
        break;
      case 72:
        shift = 255;
        break;
      case 73:
        shift = 129;
        break;
      case 74:
        shift = 96;
        break;
      case 75:
        shift = 102;
        break;
      case 76:
        shift = 136;
        break;
      case 77:
        shift = 95;
        break;
      case 78:
        shift = 159;
        break;
      case 79:
        shift = 171;
        break;
      case 80:
        shift = 160;
        break;
      case 81:
        shift = 49;
        break;
      case 82:
        shift = 212;
        break;
      case 83:
        shift = 6;
        break;
      case 84:
        shift = 69;
        break;
      case 85:
        shift = 251;
        break;
      case 86:
        shift = 184;
        break;
      case 87:
        shift = 111;
        break;
      case 88:
        shift = 185;
        break;
      case 89:
        shift = 119;
        break;
      case 90:
        shift = 170;
        break;
      case 91:
        shift = 43;
        break;
      case 92:
        shift = 192;
        break;
      case 93:
        shift = 210;
        break;
      case 94:
        shift = 122;
        break;
      case 95:
        shift = 142;
        break;
      case 96:
        shift = 104;
        break;
      case 97:
        shift = 128;
        break;
      case 98:
        shift = 169;
        break;
      case 99:
        shift = 173;
        break;
      case 100:
        shift = 220;
        break;
      case 101:
        shift = 215;
        break;
      case 102:
        shift = 254;
        break;
      case 103:
        shift = 190;
        break;
      case 104:
        shift = 183;
        break;
      case 105:
        shift = 112;
        break;
      case 106:
        shift = 176;
        break;
      case 107:
        shift = 10;
        break;
      case 108:
        shift = 253;
        break;
      case 109:
        shift = 131;
        break;
      case 110:
        shift = 114;
        break;
      case 111:
        shift = 222;
        break;
      case 112:
        shift = 139;
        break;
      case 113:
        shift = 87;
        break;
      case 114:
        shift = 186;
        break;
      case 115:
        shift = 13;
        break;
      case 116:
        shift = 229;
        break;
      case 117:
        shift = 109;
        break;
      case 118:
        shift = 213;
        break;
      case 119:
        shift = 156;
        break;
      case 120:
        shift = 141;
        break;
      case 121:
        shift = 150;
        break;
      case 122:
        shift = 83;
        break;
      case 123:
        shift = 92;
        break;
      case 124:
        shift = 208;
        break;
      case 125:
        shift = 191;
        break;
      case 126:
        shift = 74;
        break;
      case 127:
        shift = 217;
        break;
      case 128:
        shift = 28;
        break;
      case 129:
        shift = 238;
        break;
      case 130:
        shift = 7;
        break;
      case 131:
        shift = 144;
        break;
      case 132:
        shift = 246;
        break;
      case 133:
        shift = 227;
        break;
      case 134:
        shift = 223;
        break;
      case 135:
        shift = 157;
        break;
      case 136:
        shift = 32;
        break;
      case 137:
        shift = 44;
        break;
      case 138:
        shift = 86;
        break;
      case 139:
        shift = 5;
        break;
      case 140:
        shift = 85;
        break;
      case 141:
        shift = 24;
        break;
      case 142:
        shift = 195;
        break;
      case 143:
        shift = 168;
        break;
      case 144:
        shift = 196;
        break;
      case 145:
        shift = 72;
        break;
      case 146:
        shift = 45;
        break;
      case 147:
        shift = 214;
        break;
      case 148:
        shift = 113;
        break;
      case 149:
        shift = 38;
        break;
      case 150:
        shift = 178;
        break;
      case 151:
        shift = 147;
        break;
      case 152:
        shift = 12;
        break;
      case 153:
        shift = 58;
        break;
      case 154:
        shift = 75;
        break;
      case 155:
        shift = 52;
        break;
      case 156:
        shift = 9;
        break;
      case 157:
        shift = 250;
        break;
      case 158:
        shift = 236;
        break;
      case 159:
        shift = 135;
        break;
      case 160:
        shift = 219;
        break;
      case 161:
        shift = 247;
        break;
      case 162:
        shift = 137;
        break;
      case 163:
        shift = 235;
        break;
      case 164:
        shift = 203;
        break;
      case 165:
        shift = 188;
        break;
      case 166:
        shift = 202;
        break;
      case 167:
        shift = 198;
        break;
      case 168:
        shift = 39;
        break;
      case 169:
        shift = 205;
        break;
      case 170:
        shift = 21;
        break;
      case 171:
        shift = 148;
        break;
      case 172:
        shift = 233;
        break;
      case 173:
        shift = 50;
        break;
      case 174:
        shift = 19;
        break;
      case 175:
        shift = 197;
        break;
      case 176:
        shift = 206;
        break;
      case 177:
        shift = 37;
        break;
      case 178:
        shift = 231;
        break;
      case 179:
        shift = 4;
        break;
      case 180:
        shift = 116;
        break;
      case 181:
        shift = 30;
        break;
      case 182:
        shift = 22;
        break;
      case 183:
        shift = 98;
        break;
      case 184:
        shift = 200;
        break;
      case 185:
        shift = 199;
        break;
      case 186:
        shift = 127;
        break;
      case 187:
        shift = 167;
        break;
      case 188:
        shift = 234;
        break;
      case 189:
        shift = 59;
        break;
      case 190:
        shift = 78;
        break;
      case 191:
        shift = 62;
        break;
      case 192:
        shift = 23;
        break;
      case 193:
        shift = 106;
        break;
      case 194:
        shift = 175;
        break;
      case 195:
        shift = 110;
        break;
      case 196:
        shift = 0;
        break;
      case 197:
        shift = 53;
        break;
      case 198:
        shift = 82;
        break;
      case 199:
        shift = 73;
        break;
      case 200:
        shift = 124;
        break;
      case 201:
        shift = 8;
        break;
      case 202:
        shift = 117;
        break;
      case 203:
        shift = 154;
        break;
      case 204:
        shift = 71;
        break;
      case 205:
        shift = 232;
        break;
      case 206:
        shift = 65;
        break;
      case 207:
        shift = 3;
        break;
      case 208:
        shift = 138;
        break;
      case 209:
        shift = 187;
        break;
      case 210:
        shift = 134;
        break;
      case 211:
        shift = 252;
        break;
      case 212:
        shift = 242;
        break;
      case 213:
        shift = 11;
        break;
      case 214:
        shift = 89;
        break;
      case 215:
        shift = 152;
        break;
      case 216:
        shift = 31;
        break;
      case 217:
        shift = 221;
        break;
      case 218:
        shift = 211;
        break;
      case 219:
        shift = 165;
        break;
      case 220:
        shift = 179;
        break;
      case 221:
        shift = 54;
        break;
      case 222:
        shift = 121;
        break;
      case 223:
        shift = 100;
        break;
      case 224:
        shift = 25;
        break;
      case 225:
        shift = 64;
        break;
      case 226:
        shift = 115;
        break;
      case 227:
        shift = 118;
        break;
      case 228:
        shift = 56;
        break;
      case 229:
        shift = 245;
        break;
      case 230:
        shift = 218;
        break;
      case 231:
        shift = 46;
        break;
      case 232:
        shift = 66;
        break;
      case 233:
        shift = 51;
        break;
      case 234:
        shift = 162;
        break;
      case 235:
        shift = 140;
        break;
      case 236:
        shift = 41;
        break;
      case 237:
        shift = 70;
        break;
      case 238:
        shift = 101;
        break;
      case 239:
        shift = 207;
        break;
      case 240:
        shift = 151;
        break;
      case 241:
        shift = 63;
        break;
      case 242:
        shift = 108;
        break;
      case 243:
        shift = 36;
        break;
      case 244:
        shift = 194;
        break;
      case 245:
        shift = 29;
        break;
      case 246:
        shift = 225;
        break;
      case 247:
        shift = 130;
        break;
      case 248:
        shift = 42;
        break;
      case 249:
        shift = 90;
        break;
      case 250:
        shift = 93;
        break;
      case 251:
        shift = 79;
        break;
      case 252:
        shift = 228;
        break;
      case 253:
        shift = 158;
        break;
      case 254:
        shift = 80;
        break;
      default:
        shift = 91;
        break;
      }

      // The low byte and the second byte of mask ^ key seed the XOR for even and odd positions.
      int mixed = mask ^ key;
      // Subtraction wraps modulo 256. For example, a low byte of 5 with shift 17 gives 5 - 17 =
      // -12, which becomes 244.
      int low = (mixed & 0xff) - shift;
      if (low < 0) {
        low += 256;
      }

      int high = ((mixed & 0xffff) >>> 8) - shift;
      if (high < 0) {
        high += 256;
      }

      // Even and odd positions use separate running bytes, so each char depends on the decoded
      // chars before it at the same parity.
      for (int i = 0; i < chars.length; i++) {
        char current = chars[i];
        if (i % 2 == 0) {
          chars[i] = (char) (current ^ low);
          // low >>> 3 | low << 5 rotates the 8-bit value right by three. The & 0xff drops the bits
          // pushed above bit 7 and keeps the result in 0 to 255.
          low = ((low >>> 3 | low << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (current ^ high);
          high = ((high >>> 3 | high << 5) ^ chars[i]) & 0xff;
        }
      }

      // Interning lets later calls return the shared String instance.
      decodedStrings[index] = new String(chars).intern();
    }

    return decodedStrings[index];
  }

  /**
   * Throws the given Throwable as-is. The unchecked cast to T is erased at run time, so checked
   * exceptions pass without wrapping. The RuntimeException return type lets callers write throw
   * rethrow(x) to end a method, although no value is ever returned.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
