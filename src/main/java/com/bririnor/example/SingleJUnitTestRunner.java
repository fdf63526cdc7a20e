/*
 * Runs the public no-argument method args[1] on a new instance of class args[0], and prints
 * "class,method" only if it returns normally.
 */
package com.bririnor.example;

import java.lang.reflect.Method;

public class SingleJUnitTestRunner {
  public static void main(String... args) throws Exception {
    Class<?> c = Class.forName(args[0]);
    Object t = c.newInstance();
    Method method = t.getClass().getMethod(args[1]);
    method.invoke(t, (Object[]) null);
    System.out.println();
    System.out.println(args[0] + "," + args[1]);
  }
}
