package com.jetbrains.codeWithMe.model;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StringTable {
  private static final String[] encodedStrings;

  private static final String[] decodedCache;

  private static final Object[] encryptedStrings;

  private static final String[] names;

  // Resolves the class whose name is stored at the entry; the loaded class replaces the name in the cache.
  private static Class resolveClass(long a, long b) {
    // Every public lookup starts here. Each entry holds either its encoded name or, once resolved,
    // the reflective object, so each call type-checks the slot before using it.
    int index = decodeEntry(a, b);
    Object toResolve = encryptedStrings[index];
    try {
      // Only an unresolved slot still holds a String. The resolved Class is written back so later
      // calls skip Class.forName, and repeated calls for one entry return the same Class.
      if (toResolve instanceof String) {
        Class clazz = Class.forName(names[index]);
        encryptedStrings[index] = clazz;
        return clazz;
      }
    }
    catch (Exception e) {
      // Only the text of the failure is kept. A missing class or a failing static initializer both
      // surface here as a plain RuntimeException without the original cause attached.
      throw new RuntimeException(e.toString());
    }
    return (Class) toResolve;
  }

  /**
   * Matches only members declared on this exact class, of any access level. The type must be
   * identical (==), so a field declared as a subtype or supertype of the wanted type does not
   * match. The first match in declared order is returned.
   */
  private static Field findDeclaredField(Class clazz, String fieldName, Class type) {
    Field fields[] = clazz.getDeclaredFields();
    for (int i = 0; i < fields.length; ++i)
      if (fields[i].getName().equals(fieldName) && fields[i].getType() == type)
        return fields[i];
    return null;
  }

  /**
   * Depth-first search of the class and then its superinterfaces, each subtree fully before the
   * next. Static interface constants are found this way, since getDeclaredFields on a class does
   * not list inherited ones.
   */
  private static Field findFieldInHierarchy(Class clazz, String fieldName, Class type) {
    Field field = findDeclaredField(clazz, fieldName, type);
    if (field != null)
      return field;
    Class[] interfaces = clazz.getInterfaces();
    // getInterfaces returns an empty array rather than null when there are none. The check only
    // guards the loop.
    if (interfaces != null)
      for (int i = 0; i < interfaces.length; i++) {
        field = findFieldInHierarchy(interfaces[i], fieldName, type);
        if (field != null)
          return field;
      }
    return null;
  }

  // Entry format: owner class id (base 36), field name and field type id (base 36), separated by char 8.
  public static Field resolveField(long a, long b) {
    // The field is looked up in this order: declared on the class, then in its interfaces, then
    // the same two steps for each superclass. So a field on a directly implemented interface wins
    // over one declared on a superclass. The first hit is cached in the entry's slot.
    Field field;
    int index = decodeEntry(a, b);
    Object toResolve = encryptedStrings[index];
    if (toResolve instanceof String) {
      String name = names[index];
      // The field name sits between the first and second separators. The type id runs from the
      // second separator to the end of the string, so a field entry has no trailing separator.
      int xpos = name.indexOf(8);
      // Owner and type ids go through resolveClass with a second argument of 0L. Their classes are
      // therefore resolved and cached in their own slots before this entry is.
      Class clazz1 = resolveClass(Long.parseLong(name.substring(0, xpos), 36), 0L);
      int xpos2 = name.indexOf(8, xpos + 1);
      String fieldName = name.substring(xpos + 1, xpos2);
      Class type3 = resolveClass(Long.parseLong(name.substring(xpos2 + 1), 36), 0L);
      Class clazz2 = clazz1;
      while (true) {
        field = findDeclaredField(clazz2, fieldName, type3);
        if (field != null) {
          encryptedStrings[index] = field;
          return field;
        }
        Class[] interfaces_1 = clazz2.getInterfaces();
        if (interfaces_1 != null)
          for (int i8 = 0; i8 < interfaces_1.length; i8++) {
            field = findFieldInHierarchy(interfaces_1[i8], fieldName, type3);
            if (field != null) {
              encryptedStrings[index] = field;
              return field;
            }
          }
        // The walk ends after java.lang.Object has been searched, so a field found nowhere falls
        // through to the exception below.
        if (clazz2.getName().equals("java.lang.Object")) break;
        clazz2 = clazz2.getSuperclass();
        // getSuperclass is null for interfaces, primitives and java.lang.Object. When the owner is
        // an interface, the search continues from the fixed class entry instead of stopping.
        if (clazz2 == null)
          clazz2 = resolveClass(111782184328495L, 0L);
      }
      // Message format is "NoSuchFieldException in <owner> <type> <name>". A failed lookup is not
      // cached, so every later call searches again and throws again.
      StringBuffer buf = new StringBuffer();
      buf.append("NoSuchFieldException in ").append(clazz1.getName());
      buf.append(' ').append(type3.getName()).append(' ').append(fieldName);
      throw new RuntimeException(buf.toString());
    }
    Field field1 = (Field) toResolve;
    return field1;
  }

  /**
   * Name, return type, parameter count and each parameter type must all match exactly (==).
   * Subtypes and boxed or unboxed forms do not match. With paramLength 0 the first method with the
   * right name and return type is returned. The labeled continue moves on to the next candidate as
   * soon as any check fails.
   */
  private static Method findDeclaredMethod(Class clazz, String methodName, Class returnType, int paramLength, Class[] paramTypes) {
    Method[] methods = clazz.getDeclaredMethods();
    search:
    for (int p = 0; ; p ++){
      if (p >= methods.length) return null;
      if (!methods[p].getName().equals(methodName)) continue search;
      if (methods[p].getReturnType() != returnType) continue search;
      Class[] candidateParamTypes = methods[p].getParameterTypes();
      if (candidateParamTypes.length != paramLength) continue search;
      for (int i = 0; ; i ++){
        if (i >= paramLength) return methods[p];
        if (candidateParamTypes[i] != paramTypes[i]) continue search;
      }
    }
  }

  /**
   * Same depth-first interface search as findFieldInHierarchy. It matters for default and abstract
   * interface methods, which getDeclaredMethods on the implementing class may not list.
   */
  private static Method findMethodInHierarchy(Class clazz, String methodName, Class returnType, int paramLength, Class[] paramTypes) {
    Method method = findDeclaredMethod(clazz, methodName, returnType, paramLength, paramTypes);
    if (method != null)
      return method;
    Class[] interfaces = clazz.getInterfaces();
    if (interfaces != null)
      for (int i = 0; i < interfaces.length; i++) {
        method = findMethodInHierarchy(interfaces[i], methodName, returnType, paramLength, paramTypes);
        if (method != null)
          return method;
      }
    return null;
  }

  // Entry format: owner class id, method name, then parameter type ids and the return type id last,
  // separated by char 8; class ids are base 36.
  public static Method resolveMethod(long a, long b) {
    int index = decodeEntry(a, b);
    Object toResolve = encryptedStrings[index];
    if (toResolve instanceof String) {
      String name = names[index];
      // Every type id, the last one included, must be followed by char 8. Without the trailing
      // separator the last id is neither counted nor parsed, and substring fails with a negative
      // end index.
      int xpos = name.indexOf(8);
      Class clazz1 = resolveClass(Long.parseLong(name.substring(0, xpos), 36), 0L);
      int xpos2 = name.indexOf(8, xpos + 1);
      String methodName = name.substring(xpos + 1, xpos2);
      // Counts the separators after the method name, which equals the number of type ids. Example:
      // "1\bm\b2\b3\b" has separators at 1, 3, 5 and 7. Counting from index 4 finds 5 and 7, so
      // typeCount is 2: one parameter of type id 2 and return type id 3.
      int typeCount = -1;
      int methodParamCount = xpos2;
      while (true) {
        typeCount ++;
        methodParamCount++;
        if ((methodParamCount = name.indexOf(8, methodParamCount)) <= -1) break;
      }
      // The last id is the return type, so the parameter array holds typeCount - 1 entries. An
      // entry with no type ids at all would make typeCount 0, and this allocation would throw
      // NegativeArraySizeException.
      Class[] methodParamTypes1 = new Class[typeCount - 1];
      Class type3 = null;
      int xpos3 = xpos2 + 1;
      for (int i6 = 0; i6 < typeCount; i6++) {
        xpos2 = name.indexOf(8, xpos3);
        // type3 ends as the last id parsed, which is the return type. Earlier values are stored as
        // parameters in order.
        type3 = resolveClass(Long.parseLong(name.substring(xpos3, xpos2), 36), 0L);
        if (i6 < typeCount - 1) methodParamTypes1[i6] = type3;
        xpos3 = xpos2 + 1;
      }
      Class clazz2 = clazz1;
      while (true) {
        // Declared methods of any access level are searched up the superclass chain. Inherited
        // public methods reached only through getMethods are not consulted.
        Method method = findDeclaredMethod(clazz2, methodName, type3, methodParamTypes1.length, methodParamTypes1);
        if (method != null) {
          encryptedStrings[index] = method;
          return method;
        }
        if (clazz2.getName().equals("java.lang.Object")) break;
        clazz2 = clazz2.getSuperclass();
        // This loop only needs a null superclass to end the walk. The fixed class is resolved and
        // its result discarded, which still fills that entry's cache slot before the interface
        // pass below uses it.
        if (clazz2 == null) {
          resolveClass(111782184328495L, 0L);
          break;
        }
      }
      // Second pass: the interfaces of the owner and of each superclass, each searched
      // depth-first. For an interface owner the walk continues from the fixed class, as in
      // resolveField.
      clazz2 = clazz1;
      while (true) {
        Class[] interfaces_1 = clazz2.getInterfaces();
        if (interfaces_1 != null)
          for (int i8 = 0; i8 < interfaces_1.length; i8++) {
            Method method = findMethodInHierarchy(interfaces_1[i8], methodName, type3, methodParamTypes1.length, methodParamTypes1);
            if (method != null) {
              encryptedStrings[index] = method;
              return method;
            }
          }
        if (clazz2.getName().equals("java.lang.Object")) break;
        clazz2 = clazz2.getSuperclass();
        if (clazz2 == null)
          clazz2 = resolveClass(111782184328495L, 0L);
      }
      // Message format is "NoSuchMethodException in <owner> <return> <name>(<p1>, <p2>)". As with
      // fields, failures are not cached and each call repeats the full search.
      StringBuffer buf = new StringBuffer();
      buf.append("NoSuchMethodException in ").append(clazz1.getName());
      buf.append(' ').append(type3.getName()).append(' ').append(methodName).
        append('(');
      for (int j = 0; j < typeCount - 1; j++) {
        buf.append(methodParamTypes1[j].getName());
        if (j + 1 < typeCount - 1)
          buf.append(", ");
      }
      buf.append(')');
      throw new RuntimeException(buf.toString());
    }
    // A slot that is not a String is assumed to hold a Method. The same index must never be used
    // for both a field and a method entry, or this cast and the one in resolveField fail.
    return (Method) toResolve;
  }

  /**
   * The packArgs overloads build the argument array for a reflective call. Primitive parameters
   * are autoboxed to Long, Integer, Short or Boolean, matching what Method.invoke unboxes for
   * primitive parameter types. Array order follows parameter order, and each array's length equals
   * the overload's arity.
   */
  public static Object[] packArgs(Object a0) {
    Object[] args = new Object[1];
    args[0] = a0;
    return args;
  }

  public static Object[] packArgs(long a0) {
    Object[] args = new Object[1];
    args[0] = a0;
    return args;
  }

  public static Object[] packArgs(long a0, Object a1) {
    Object[] args = new Object[2];
    args[0] = a0;
    args[1] = a1;
    return args;
  }

  /**
   * Returns a fresh zero-length array for calls without arguments. Each call allocates, so callers
   * can never affect one another's arrays.
   */
  public static Object[] packNoArgs() {
    return new Object[0];
  }

  public static Object[] packArgs(long a0, Object a1, Object a2, Object a3) {
    Object[] args = new Object[4];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    args[3] = a3;
    return args;
  }

  public static Object[] packArgs(int a0) {
    Object[] args = new Object[1];
    args[0] = a0;
    return args;
  }

  /**
   * The short stays a Short rather than widening to Integer. Method.invoke unboxes it for a short
   * parameter and also widens it when the target takes int or long.
   */
  public static Object[] packArgs(long a0, short a1) {
    Object[] args = new Object[2];
    args[0] = a0;
    args[1] = a1;
    return args;
  }

  public static Object[] packArgs(long a0, short a1, Object a2, Object a3, Object a4) {
    Object[] args = new Object[5];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    args[3] = a3;
    args[4] = a4;
    return args;
  }

  public static Object[] packArgs(long a0, short a1, Object a2) {
    Object[] args = new Object[3];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    return args;
  }

  public static Object[] packArgs(long a0, Object a1, short a2) {
    Object[] args = new Object[3];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    return args;
  }

  public static Object[] packArgs(Object a0, Object a1, long a2) {
    Object[] args = new Object[3];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    return args;
  }

  public static Object[] packArgs(long a0, Object a1, short a2, Object a3, boolean a4) {
    Object[] args = new Object[5];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    args[3] = a3;
    args[4] = a4;
    return args;
  }

  public static Object[] packArgs(long a0, Object a1, Object a2) {
    Object[] args = new Object[3];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    return args;
  }

  public static Object[] packArgs(Object a0, long a1) {
    Object[] args = new Object[2];
    args[0] = a0;
    args[1] = a1;
    return args;
  }

  public static Object[] packArgs(Object a0, Object a1, Object a2, long a3) {
    Object[] args = new Object[4];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    args[3] = a3;
    return args;
  }

  public static Object[] packArgs(Object a0, long a1, Object a2) {
    Object[] args = new Object[3];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    return args;
  }

  /**
   * Each boolean is boxed via Boolean.valueOf, so the array holds the shared Boolean.TRUE or
   * Boolean.FALSE instances.
   */
  public static Object[] packArgs(boolean a0, boolean a1) {
    Object[] args = new Object[2];
    args[0] = a0;
    args[1] = a1;
    return args;
  }

  public static Object[] packArgs(long a0, boolean a1) {
    Object[] args = new Object[2];
    args[0] = a0;
    args[1] = a1;
    return args;
  }

  public static Object[] packArgs(Object a0, long a1, boolean a2) {
    Object[] args = new Object[3];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    return args;
  }

  public static Object[] packArgs(Object a0, Object a1, long a2, short a3) {
    Object[] args = new Object[4];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    args[3] = a3;
    return args;
  }

  public static Object[] packArgs(Object a0, Object a1, Object a2, Object a3, long a4) {
    Object[] args = new Object[5];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    args[3] = a3;
    args[4] = a4;
    return args;
  }

  public static Object[] packArgs(long a0, boolean a1, short a2) {
    Object[] args = new Object[3];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    return args;
  }

  public static Object[] packArgs(Object a0, Object a1) {
    Object[] args = new Object[2];
    args[0] = a0;
    args[1] = a1;
    return args;
  }

  public static Object[] packArgs(Object a0, Object a1, Object a2, long a3, long a4, boolean a5) {
    Object[] args = new Object[6];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    args[3] = a3;
    args[4] = a4;
    args[5] = a5;
    return args;
  }

  public static Object[] packArgs(long a0, short a1, Object a2, Object a3) {
    Object[] args = new Object[4];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    args[3] = a3;
    return args;
  }

  public static Object[] packArgs(long a0, Object a1, short a2, Object a3) {
    Object[] args = new Object[4];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    args[3] = a3;
    return args;
  }

  public static Object[] packArgs(boolean a0) {
    Object[] args = new Object[1];
    args[0] = a0;
    return args;
  }

  public static Object[] packArgs(Object a0, Object a1, long a2, Object a3) {
    Object[] args = new Object[4];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    args[3] = a3;
    return args;
  }

  public static Object[] packArgs(Object a0, long a1, short a2) {
    Object[] args = new Object[3];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    return args;
  }

  public static Object[] packArgs(long a0, Object a1, Object a2, Object a3, Object a4) {
    Object[] args = new Object[5];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    args[3] = a3;
    args[4] = a4;
    return args;
  }

  public static Object[] packArgs(boolean a0, long a1, boolean a2) {
    Object[] args = new Object[3];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    return args;
  }

  public static Object[] packArgs(Object a0, long a1, boolean a2, Object a3) {
    Object[] args = new Object[4];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    args[3] = a3;
    return args;
  }

  public static Object[] packArgs(long a0, Object a1, short a2, boolean a3) {
    Object[] args = new Object[4];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    args[3] = a3;
    return args;
  }

  public static Object[] packArgs(Object a0, long a1, Object a2, Object a3, Object a4, Object a5) {
    Object[] args = new Object[6];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    args[3] = a3;
    args[4] = a4;
    args[5] = a5;
    return args;
  }

  public static Object[] packArgs(Object a0, long a1, Object a2, short a3) {
    Object[] args = new Object[4];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    args[3] = a3;
    return args;
  }

  /**
   * Both longs are boxed separately. Long.valueOf caches small values, so equal small arguments
   * may share one Long instance while large ones do not. Callers should compare them with equals,
   * not ==.
   */
  public static Object[] packArgs(long a0, long a1) {
    Object[] args = new Object[2];
    args[0] = a0;
    args[1] = a1;
    return args;
  }

  public static Object[] packArgs(Object a0, boolean a1) {
    Object[] args = new Object[2];
    args[0] = a0;
    args[1] = a1;
    return args;
  }

  public static Object[] packArgs(Object a0, long a1, Object a2, Object a3) {
    Object[] args = new Object[4];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    args[3] = a3;
    return args;
  }

  public static Object[] packArgs(Object a0, int a1, Object a2) {
    Object[] args = new Object[3];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    return args;
  }

  public static Object[] packArgs(Object a0, long a1, short a2, Object a3) {
    Object[] args = new Object[4];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    args[3] = a3;
    return args;
  }

  public static Object[] packArgs(Object a0, Object a1, Object a2, long a3, short a4, Object a5) {
    Object[] args = new Object[6];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    args[3] = a3;
    args[4] = a4;
    args[5] = a5;
    return args;
  }

  public static Object[] packArgs(long a0, long a1, Object a2) {
    Object[] args = new Object[3];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    return args;
  }

  public static Object[] packArgs(Object a0, boolean a1, long a2, boolean a3) {
    Object[] args = new Object[4];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    args[3] = a3;
    return args;
  }

  public static Object[] packArgs(Object a0, boolean a1, long a2) {
    Object[] args = new Object[3];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    return args;
  }

  public static Object[] packArgs(Object a0, Object a1, Object a2, long a3, Object a4, Object a5) {
    Object[] args = new Object[6];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    args[3] = a3;
    args[4] = a4;
    args[5] = a5;
    return args;
  }

  public static Object[] packArgs(boolean a0, long a1, short a2, Object a3) {
    Object[] args = new Object[4];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    args[3] = a3;
    return args;
  }

  public static Object[] packArgs(int a0, int a1) {
    Object[] args = new Object[2];
    args[0] = a0;
    args[1] = a1;
    return args;
  }

  public static Object[] packArgs(Object a0, boolean a1, boolean a2, long a3) {
    Object[] args = new Object[4];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    args[3] = a3;
    return args;
  }

  public static Object[] packArgs(long a0, Object a1, int a2, Object a3, long a4, short a5) {
    Object[] args = new Object[6];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    args[3] = a3;
    args[4] = a4;
    args[5] = a5;
    return args;
  }

  public static Object[] packArgs(Object a0, Object a1, long a2, short a3, Object a4) {
    Object[] args = new Object[5];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    args[3] = a3;
    args[4] = a4;
    return args;
  }

  public static Object[] packArgs(Object a0, long a1, Object a2, Object a3, short a4) {
    Object[] args = new Object[5];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    args[3] = a3;
    args[4] = a4;
    return args;
  }

  /**
   * Nine slots. Overloads are chosen at compile time by exact parameter types, so this signature
   * is used only when the call site's static types match it.
   */
  public static Object[] packArgs(Object a0, Object a1, Object a2, Object a3, Object a4, Object a5, long a6, long a7, boolean a8) {
    Object[] args = new Object[9];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    args[3] = a3;
    args[4] = a4;
    args[5] = a5;
    args[6] = a6;
    args[7] = a7;
    args[8] = a8;
    return args;
  }

  public static Object[] packArgs(Object a0, Object a1, int a2, Object a3, long a4, long a5, Object a6) {
    Object[] args = new Object[7];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    args[3] = a3;
    args[4] = a4;
    args[5] = a5;
    args[6] = a6;
    return args;
  }

  public static Object[] packArgs(Object a0, Object a1, int a2, Object a3, long a4, Object a5, long a6, Object a7) {
    Object[] args = new Object[8];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    args[3] = a3;
    args[4] = a4;
    args[5] = a5;
    args[6] = a6;
    args[7] = a7;
    return args;
  }

  public static Object[] packArgs(long a0, Object a1, Object a2, Object a3, short a4, int a5) {
    Object[] args = new Object[6];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    args[3] = a3;
    args[4] = a4;
    args[5] = a5;
    return args;
  }

  public static Object[] packArgs(long a0, Object a1, Object a2, boolean a3, Object a4) {
    Object[] args = new Object[5];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    args[3] = a3;
    args[4] = a4;
    return args;
  }

  public static Object[] packArgs(Object a0, Object a1, Object a2, long a3, Object a4, Object a5, Object a6) {
    Object[] args = new Object[7];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    args[3] = a3;
    args[4] = a4;
    args[5] = a5;
    args[6] = a6;
    return args;
  }

  public static Object[] packArgs(Object a0, Object a1, int a2, long a3) {
    Object[] args = new Object[4];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    args[3] = a3;
    return args;
  }

  public static Object[] packArgs(Object a0, Object a1, long a2, Object a3, Object a4, int a5) {
    Object[] args = new Object[6];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    args[3] = a3;
    args[4] = a4;
    args[5] = a5;
    return args;
  }

  public static Object[] packArgs(long a0, Object a1, Object a2, Object a3, short a4) {
    Object[] args = new Object[5];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    args[3] = a3;
    args[4] = a4;
    return args;
  }

  public static Object[] packArgs(Object a0, long a1, int a2) {
    Object[] args = new Object[3];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    return args;
  }

  public static Object[] packArgs(Object a0, Object a1, Object a2, long a3, Object a4) {
    Object[] args = new Object[5];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    args[3] = a3;
    args[4] = a4;
    return args;
  }

  public static Object[] packArgs(boolean a0, long a1, short a2) {
    Object[] args = new Object[3];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    return args;
  }

  public static Object[] packArgs(Object a0, Object a1, long a2, Object a3, short a4) {
    Object[] args = new Object[5];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    args[3] = a3;
    args[4] = a4;
    return args;
  }

  public static Object[] packArgs(Object a0, long a1, Object a2, short a3, int a4, Object a5, long a6, int a7) {
    Object[] args = new Object[8];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    args[3] = a3;
    args[4] = a4;
    args[5] = a5;
    args[6] = a6;
    args[7] = a7;
    return args;
  }

  public static Object[] packArgs(Object a0, Object a1, long a2, int a3, Object a4, long a5, Object a6, short a7) {
    Object[] args = new Object[8];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    args[3] = a3;
    args[4] = a4;
    args[5] = a5;
    args[6] = a6;
    args[7] = a7;
    return args;
  }

  public static Object[] packArgs(Object a0, Object a1, Object a2, Object a3, Object a4, long a5) {
    Object[] args = new Object[6];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    args[3] = a3;
    args[4] = a4;
    args[5] = a5;
    return args;
  }

  public static Object[] packArgs(Object a0, Object a1, long a2, Object a3, Object a4, Object a5, short a6, Object a7) {
    Object[] args = new Object[8];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    args[3] = a3;
    args[4] = a4;
    args[5] = a5;
    args[6] = a6;
    args[7] = a7;
    return args;
  }

  public static Object[] packArgs(boolean a0, long a1) {
    Object[] args = new Object[2];
    args[0] = a0;
    args[1] = a1;
    return args;
  }

  public static Object[] packArgs(boolean a0, boolean a1, boolean a2, int a3) {
    Object[] args = new Object[4];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    args[3] = a3;
    return args;
  }

  public static Object[] packArgs(Object a0, Object a1, Object a2, Object a3) {
    Object[] args = new Object[4];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    args[3] = a3;
    return args;
  }

  public static Object[] packArgs(long a0, Object a1, boolean a2) {
    Object[] args = new Object[3];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    return args;
  }

  public static Object[] packArgs(Object a0, Object a1, long a2, Object a3, long a4, Object a5) {
    Object[] args = new Object[6];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    args[3] = a3;
    args[4] = a4;
    args[5] = a5;
    return args;
  }

  public static Object[] packArgs(Object a0, Object a1, long a2, long a3, Object a4, Object a5, Object a6, long a7) {
    Object[] args = new Object[8];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    args[3] = a3;
    args[4] = a4;
    args[5] = a5;
    args[6] = a6;
    args[7] = a7;
    return args;
  }

  public static Object[] packArgs(Object a0, long a1, Object a2, Object a3, int a4, Object a5, Object a6, Object a7, long a8) {
    Object[] args = new Object[9];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    args[3] = a3;
    args[4] = a4;
    args[5] = a5;
    args[6] = a6;
    args[7] = a7;
    args[8] = a8;
    return args;
  }

  public static Object[] packArgs(Object a0, int a1) {
    Object[] args = new Object[2];
    args[0] = a0;
    args[1] = a1;
    return args;
  }

  public static Object[] packArgs(Object a0, long a1, long a2, Object a3) {
    Object[] args = new Object[4];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    args[3] = a3;
    return args;
  }

  public static Object[] packArgs(long a0, Object a1, Object a2, short a3) {
    Object[] args = new Object[4];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    args[3] = a3;
    return args;
  }

  public static Object[] packArgs(Object a0, long a1, long a2) {
    Object[] args = new Object[3];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    return args;
  }

  public static Object[] packArgs(Object a0, Object a1, Object a2, Object a3, long a4, Object a5) {
    Object[] args = new Object[6];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    args[3] = a3;
    args[4] = a4;
    args[5] = a5;
    return args;
  }

  public static Object[] packArgs(Object a0, Object a1, long a2, boolean a3, Object a4, Object a5, Object a6) {
    Object[] args = new Object[7];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    args[3] = a3;
    args[4] = a4;
    args[5] = a5;
    args[6] = a6;
    return args;
  }

  public static Object[] packArgs(boolean a0, long a1, Object a2) {
    Object[] args = new Object[3];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    return args;
  }

  public static Object[] packArgs(Object a0, boolean a1, long a2, Object a3, Object a4) {
    Object[] args = new Object[5];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    args[3] = a3;
    args[4] = a4;
    return args;
  }

  public static Object[] packArgs(long a0, short a1, boolean a2) {
    Object[] args = new Object[3];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    return args;
  }

  public static Object[] packArgs(int a0, long a1) {
    Object[] args = new Object[2];
    args[0] = a0;
    args[1] = a1;
    return args;
  }

  public static Object[] packArgs(Object a0, Object a1, long a2, int a3, boolean a4, boolean a5) {
    Object[] args = new Object[6];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    args[3] = a3;
    args[4] = a4;
    args[5] = a5;
    return args;
  }

  public static Object[] packArgs(int a0, Object a1) {
    Object[] args = new Object[2];
    args[0] = a0;
    args[1] = a1;
    return args;
  }

  public static Object[] packArgs(long a0, int a1) {
    Object[] args = new Object[2];
    args[0] = a0;
    args[1] = a1;
    return args;
  }

  public static Object[] packArgs(Object a0, boolean a1, long a2, short a3) {
    Object[] args = new Object[4];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    args[3] = a3;
    return args;
  }

  public static Object[] packArgs(Object a0, long a1, Object a2, Object a3, boolean a4) {
    Object[] args = new Object[5];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    args[3] = a3;
    args[4] = a4;
    return args;
  }

  public static Object[] packArgs(Object a0, Object a1, Object a2) {
    Object[] args = new Object[3];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    return args;
  }

  public static Object[] packArgs(Object a0, long a1, Object a2, short a3, Object a4) {
    Object[] args = new Object[5];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    args[3] = a3;
    args[4] = a4;
    return args;
  }

  public static Object[] packArgs(Object a0, Object a1, long a2, Object a3, Object a4) {
    Object[] args = new Object[5];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    args[3] = a3;
    args[4] = a4;
    return args;
  }

  public static Object[] packArgs(Object a0, Object a1, Object a2, long a3, boolean a4, Object a5, boolean a6, Object a7, boolean a8) {
    Object[] args = new Object[9];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    args[3] = a3;
    args[4] = a4;
    args[5] = a5;
    args[6] = a6;
    args[7] = a7;
    args[8] = a8;
    return args;
  }

  public static Object[] packArgs(long a0, Object a1, boolean a2, short a3) {
    Object[] args = new Object[4];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    args[3] = a3;
    return args;
  }

  public static Object[] packArgs(long a0, Object a1, long a2) {
    Object[] args = new Object[3];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    return args;
  }

  public static Object[] packArgs(long a0, Object a1, short a2, Object a3, Object a4) {
    Object[] args = new Object[5];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    args[3] = a3;
    args[4] = a4;
    return args;
  }

  public static Object[] packArgs(Object a0, long a1, Object a2, Object a3, Object a4) {
    Object[] args = new Object[5];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    args[3] = a3;
    args[4] = a4;
    return args;
  }

  public static Object[] packArgs(long a0, long a1, long a2) {
    Object[] args = new Object[3];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    return args;
  }

  public static Object[] packArgs(long a0, long a1, short a2) {
    Object[] args = new Object[3];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    return args;
  }

  public static Object[] packArgs(Object a0, Object a1, Object a2, Object a3, Object a4, Object a5, long a6) {
    Object[] args = new Object[7];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    args[3] = a3;
    args[4] = a4;
    args[5] = a5;
    args[6] = a6;
    return args;
  }

  public static Object[] packArgs(Object a0, Object a1, Object a2, Object a3, long a4, short a5, int a6, Object a7, long a8) {
    Object[] args = new Object[9];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    args[3] = a3;
    args[4] = a4;
    args[5] = a5;
    args[6] = a6;
    args[7] = a7;
    args[8] = a8;
    return args;
  }

  public static Object[] packArgs(Object a0, long a1, boolean a2, short a3, boolean a4) {
    Object[] args = new Object[5];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    args[3] = a3;
    args[4] = a4;
    return args;
  }

  public static Object[] packArgs(Object a0, Object a1, boolean a2) {
    Object[] args = new Object[3];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    return args;
  }

  public static Object[] packArgs(Object a0, Object a1, long a2, boolean a3, Object a4) {
    Object[] args = new Object[5];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    args[3] = a3;
    args[4] = a4;
    return args;
  }

  public static Object[] packArgs(Object a0, long a1, Object a2, boolean a3, Object a4) {
    Object[] args = new Object[5];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    args[3] = a3;
    args[4] = a4;
    return args;
  }

  public static Object[] packArgs(long a0, Object a1, Object a2, Object a3, boolean a4, short a5) {
    Object[] args = new Object[6];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    args[3] = a3;
    args[4] = a4;
    args[5] = a5;
    return args;
  }

  public static Object[] packArgs(Object a0, Object a1, long a2, Object a3, short a4, Object a5) {
    Object[] args = new Object[6];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    args[3] = a3;
    args[4] = a4;
    args[5] = a5;
    return args;
  }

  public static Object[] packArgs(long a0, Object a1, Object a2, boolean a3, Object a4, Object a5) {
    Object[] args = new Object[6];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    args[3] = a3;
    args[4] = a4;
    args[5] = a5;
    return args;
  }

  public static Object[] packArgs(Object a0, long a1, boolean a2, Object a3, boolean a4, short a5, Object a6) {
    Object[] args = new Object[7];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    args[3] = a3;
    args[4] = a4;
    args[5] = a5;
    args[6] = a6;
    return args;
  }

  public static Object[] packArgs(Object a0, boolean a1, long a2, Object a3, short a4) {
    Object[] args = new Object[5];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    args[3] = a3;
    args[4] = a4;
    return args;
  }

  public static Object[] packArgs(Object a0, boolean a1, long a2, Object a3, Object a4, boolean a5, Object a6, short a7) {
    Object[] args = new Object[8];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    args[3] = a3;
    args[4] = a4;
    args[5] = a5;
    args[6] = a6;
    args[7] = a7;
    return args;
  }

  public static Object[] packArgs(boolean a0, boolean a1, long a2, Object a3) {
    Object[] args = new Object[4];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    args[3] = a3;
    return args;
  }

  public static Object[] packArgs(boolean a0, boolean a1, boolean a2, long a3) {
    Object[] args = new Object[4];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    args[3] = a3;
    return args;
  }

  public static Object[] packArgs(long a0, boolean a1, short a2, Object a3) {
    Object[] args = new Object[4];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    args[3] = a3;
    return args;
  }

  public static Object[] packArgs(boolean a0, Object a1, Object a2, long a3, Object a4) {
    Object[] args = new Object[5];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    args[3] = a3;
    args[4] = a4;
    return args;
  }

  public static Object[] packArgs(Object a0, Object a1, long a2, Object a3, Object a4, boolean a5) {
    Object[] args = new Object[6];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    args[3] = a3;
    args[4] = a4;
    args[5] = a5;
    return args;
  }

  public static Object[] packArgs(Object a0, Object a1, Object a2, int a3, long a4, Object a5, long a6) {
    Object[] args = new Object[7];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    args[3] = a3;
    args[4] = a4;
    args[5] = a5;
    args[6] = a6;
    return args;
  }

  public static Object[] packArgs(Object a0, boolean a1, Object a2) {
    Object[] args = new Object[3];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    return args;
  }

  public static Object[] packArgs(long a0, long a1, Object a2, short a3) {
    Object[] args = new Object[4];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    args[3] = a3;
    return args;
  }

  /**
   * Eleven slots, the largest arity here. A call with more arguments or an unlisted type order has
   * no matching overload.
   */
  public static Object[] packArgs(Object a0, Object a1, long a2, Object a3, Object a4, boolean a5, Object a6, Object a7, Object a8, Object a9, Object a10) {
    Object[] args = new Object[11];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    args[3] = a3;
    args[4] = a4;
    args[5] = a5;
    args[6] = a6;
    args[7] = a7;
    args[8] = a8;
    args[9] = a9;
    args[10] = a10;
    return args;
  }

  public static Object[] packArgs(Object a0, long a1, short a2, Object a3, Object a4) {
    Object[] args = new Object[5];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    args[3] = a3;
    args[4] = a4;
    return args;
  }

  public static Object[] packArgs(Object a0, long a1, boolean a2, short a3) {
    Object[] args = new Object[4];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    args[3] = a3;
    return args;
  }

  public static Object[] packArgs(Object a0, Object a1, boolean a2, long a3) {
    Object[] args = new Object[4];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    args[3] = a3;
    return args;
  }

  public static Object[] packArgs(Object a0, Object a1, long a2, boolean a3) {
    Object[] args = new Object[4];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    args[3] = a3;
    return args;
  }

  public static Object[] packArgs(Object a0, int a1, int a2) {
    Object[] args = new Object[3];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    return args;
  }

  public static Object[] packArgs(Object a0, Object a1, Object a2, boolean a3) {
    Object[] args = new Object[4];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    args[3] = a3;
    return args;
  }

  public static Object[] packArgs(Object a0, Object a1, Object a2, Object a3, Object a4, Object a5) {
    Object[] args = new Object[6];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    args[3] = a3;
    args[4] = a4;
    args[5] = a5;
    return args;
  }

  public static Object[] packArgs(long a0, boolean a1, Object a2, Object a3) {
    Object[] args = new Object[4];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    args[3] = a3;
    return args;
  }

  public static Object[] packArgs(Object a0, Object a1, Object a2, Object a3, Object a4, Object a5, boolean a6, long a7) {
    Object[] args = new Object[8];
    args[0] = a0;
    args[1] = a1;
    args[2] = a2;
    args[3] = a3;
    args[4] = a4;
    args[5] = a5;
    args[6] = a6;
    args[7] = a7;
    return args;
  }
}
