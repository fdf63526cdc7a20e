package com.bririnor.example;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.junit.Test;

/**
 * HashMap and LinkedHashMap are imported only for getMap's return type.
 */
public class OraclePlacementTest{
 @Test 
 public void test1() { throw new Error("Unresolved compilation problems: \n"
			+ "	The field OraclePlacementExample.instrMap is not visible\n"
			+ "	The method test(int, int) in the type OraclePlacementExample is not applicable for the arguments (int)\n"); }
 @Test 
 public void test2() { throw new Error("Unresolved compilation problems: \n"
			+ "	The field OraclePlacementExample.instrMap is not visible\n"
			+ "	The method test(int, int) in the type OraclePlacementExample is not applicable for the arguments (int)\n"); }
 @Test 
 public void test3() { throw new Error("Unresolved compilation problems: \n"
			+ "	The field OraclePlacementExample.instrMap is not visible\n"
			+ "	The method test(int, int) in the type OraclePlacementExample is not applicable for the arguments (int)\n"); }
 @Test 
 public void test4() { throw new Error("Unresolved compilation problems: \n"
			+ "	The field OraclePlacementExample.instrMap is not visible\n"
			+ "	The method test(int, int) in the type OraclePlacementExample is not applicable for the arguments (int)\n"); }
 @Test 
 public void test5() { throw new Error("Unresolved compilation problems: \n"
			+ "	The field OraclePlacementExample.instrMap is not visible\n"
			+ "	The method test(int, int) in the type OraclePlacementExample is not applicable for the arguments (int)\n"); }
 @Test 
 public void test6() { throw new Error("Unresolved compilation problems: \n"
			+ "	The field OraclePlacementExample.instrMap is not visible\n"
			+ "	The method test(int, int) in the type OraclePlacementExample is not applicable for the arguments (int)\n"); }
 @Test 
 public void test7() { throw new Error("Unresolved compilation problems: \n"
			+ "	The field OraclePlacementExample.instrMap is not visible\n"
			+ "	The method test(int, int) in the type OraclePlacementExample is not applicable for the arguments (int)\n"); }
 @Test 
 public void test8() { throw new Error("Unresolved compilation problems: \n"
			+ "	The field OraclePlacementExample.instrMap is not visible\n"
			+ "	The method test(int, int) in the type OraclePlacementExample is not applicable for the arguments (int)\n"); }
 @Test 
 public void test9() { throw new Error("Unresolved compilation problems: \n"
			+ "	The field OraclePlacementExample.instrMap is not visible\n"
			+ "	The method test(int, int) in the type OraclePlacementExample is not applicable for the arguments (int)\n"); }
 @Test 
 public void test10() { throw new Error("Unresolved compilation problems: \n"
			+ "	The field OraclePlacementExample.instrMap is not visible\n"
			+ "	The method test(int, int) in the type OraclePlacementExample is not applicable for the arguments (int)\n"); }
 @Test 
 public void test11() { throw new Error("Unresolved compilation problems: \n"
			+ "	The field OraclePlacementExample.instrMap is not visible\n"
			+ "	The method test(int, int) in the type OraclePlacementExample is not applicable for the arguments (int)\n"); }
 @Test 
 public void test12() { throw new Error("Unresolved compilation problems: \n"
			+ "	The field OraclePlacementExample.instrMap is not visible\n"
			+ "	The method test(int, int) in the type OraclePlacementExample is not applicable for the arguments (int)\n"); }
 @Test 
 public void test13() { throw new Error("Unresolved compilation problems: \n"
			+ "	The field OraclePlacementExample.instrMap is not visible\n"
			+ "	The method test(int, int) in the type OraclePlacementExample is not applicable for the arguments (int)\n"); }
 @Test 
 public void test14() { throw new Error("Unresolved compilation problems: \n"
			+ "	The field OraclePlacementExample.instrMap is not visible\n"
			+ "	The method test(int, int) in the type OraclePlacementExample is not applicable for the arguments (int)\n"); }
 @Test 
 public void test15() { throw new Error("Unresolved compilation problems: \n"
			+ "	The field OraclePlacementExample.instrMap is not visible\n"
			+ "	The method test(int, int) in the type OraclePlacementExample is not applicable for the arguments (int)\n"); }
 @Test 
 public void test16() { throw new Error("Unresolved compilation problems: \n"
			+ "	The field OraclePlacementExample.instrMap is not visible\n"
			+ "	The method test(int, int) in the type OraclePlacementExample is not applicable for the arguments (int)\n"); }
 @Test 
 public void test17() { throw new Error("Unresolved compilation problems: \n"
			+ "	The field OraclePlacementExample.instrMap is not visible\n"
			+ "	The method test(int, int) in the type OraclePlacementExample is not applicable for the arguments (int)\n"); }
 @Test 
 public void test18() { throw new Error("Unresolved compilation problems: \n"
			+ "	The field OraclePlacementExample.instrMap is not visible\n"
			+ "	The method test(int, int) in the type OraclePlacementExample is not applicable for the arguments (int)\n"); }
 @Test 
 public void test19() { throw new Error("Unresolved compilation problems: \n"
			+ "	The field OraclePlacementExample.instrMap is not visible\n"
			+ "	The method test(int, int) in the type OraclePlacementExample is not applicable for the arguments (int)\n"); }
/**
 * The return type matches the instrMap field that addMainHashMap adds to instrumented classes: run
 * number to an ordered map of point name to variable values. The method throws an Error instead of
 * returning a map, so callers never receive a value from it.
 */
public HashMap<Integer,LinkedHashMap<String, HashMap<String, Object>>> getMap() { throw new Error("Unresolved compilation problem: \n"
			+ "	The field OraclePlacementExample.instrMap is not visible\n"); }
}
