// Stand-in for the host IDE's plug-in loader: reads every META-INF/plugin.xml on the classpath, as the host
// reads the descriptors of the plug-ins it loads, and makes the classes they name.
package com.intellij.ide.plugins;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import javax.xml.parsers.DocumentBuilderFactory;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.util.*;

public final class PluginDescriptors {
  /** One element of a descriptor: its plug-in, its qualified name (namespace.tag) and its attributes. */
  public record Entry(String pluginId, String name, Map<String, String> attributes) {
    public String get(String attribute) {
      return attributes.get(attribute);
    }
  }

  private static List<Entry> entries;

  private PluginDescriptors() {
  }

  public static synchronized List<Entry> all() {
    if (entries == null) {
      List<Entry> list = new ArrayList<>();
      try {
        Enumeration<URL> urls = PluginDescriptors.class.getClassLoader().getResources("META-INF/plugin.xml");
        while (urls.hasMoreElements()) {
          try (InputStream in = urls.nextElement().openStream()) {
            read(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement(), list);
          }
        }
      }
      catch (Exception e) {
        throw new IllegalStateException("cannot read plug-in descriptors", e);
      }
      entries = list;
    }
    return entries;
  }

  private static void read(Element root, List<Entry> list) {
    String id = text(root, "id");
    for (Node section = root.getFirstChild(); section != null; section = section.getNextSibling()) {
      if (!(section instanceof Element s)) continue;
      String ns = s.getTagName().equals("extensions") ? s.getAttribute("defaultExtensionNs") : s.getTagName();
      for (Node n = s.getFirstChild(); n != null; n = n.getNextSibling()) {
        if (n instanceof Element e) {
          Map<String, String> attributes = new LinkedHashMap<>();
          NamedNodeMap map = e.getAttributes();
          for (int i = 0; i < map.getLength(); i++) attributes.put(map.item(i).getNodeName(), map.item(i).getNodeValue());
          list.add(new Entry(id, ns + "." + e.getTagName(), attributes));
        }
      }
    }
  }

  private static String text(Element root, String tag) {
    var nodes = root.getElementsByTagName(tag);
    return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent().trim();
  }

  /** The elements registered under a qualified name, e.g. {@code com.intellij.applicationService}. */
  public static List<Entry> get(String name) {
    List<Entry> result = new ArrayList<>();
    for (Entry e : all()) {
      if (e.name().equals(name)) result.add(e);
    }
    return result;
  }

  /** Makes an instance of the named class with the first constructor whose parameters the given values fill. */
  public static Object instantiate(String className, Object... values) {
    try {
      Class<?> c = Class.forName(className, true, PluginDescriptors.class.getClassLoader());
      for (int n = values.length; n >= 0; n--) {
        for (Constructor<?> constructor : c.getDeclaredConstructors()) {
          Object[] args = match(constructor.getParameterTypes(), values, n);
          if (args != null) {
            constructor.setAccessible(true);
            return constructor.newInstance(args);
          }
        }
      }
      throw new IllegalStateException("no usable constructor in " + className);
    }
    catch (ReflectiveOperationException e) {
      throw new IllegalStateException("cannot make " + className, e);
    }
  }

  private static Object[] match(Class<?>[] types, Object[] values, int count) {
    if (types.length != count) return null;
    Object[] args = new Object[count];
    List<Object> left = new ArrayList<>(Arrays.asList(values));
    for (int i = 0; i < count; i++) {
      Object found = null;
      for (Object v : left) {
        if (v != null && types[i].isInstance(v)) found = v;
      }
      if (found == null) return null;
      left.remove(found);
      args[i] = found;
    }
    return args;
  }
}
