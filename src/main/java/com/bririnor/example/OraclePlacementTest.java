package com.bririnor.example;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.junit.Test;

/**
 * HashMap and LinkedHashMap are imported only for getMap's return type. Inputs with a * b of 2 or -2
 * reach the switch cases y = b (1, 2 and default); the others reach case 0.
 */
public class OraclePlacementTest{
 @Test 
 public void test1() { assertEquals(72, new OraclePlacementExample().test(1, 1)); }
 @Test 
 public void test2() { assertEquals(66, new OraclePlacementExample().test(0, 0)); }
 @Test 
 public void test3() { assertEquals(10, new OraclePlacementExample().test(-3, 5)); }
 @Test 
 public void test4() { assertEquals(138, new OraclePlacementExample().test(4, 3)); }
 @Test 
 public void test5() { assertEquals(144, new OraclePlacementExample().test(2, 1)); }
 @Test 
 public void test6() { assertEquals(120, new OraclePlacementExample().test(-2, 1)); }
 @Test 
 public void test7() { assertEquals(210, new OraclePlacementExample().test(1, 2)); }
 @Test 
 public void test8() { assertEquals(186, new OraclePlacementExample().test(-1, 2)); }
 @Test 
 public void test9() { assertEquals(276, new OraclePlacementExample().test(-2, -1)); }
 @Test 
 public void test10() { assertEquals(252, new OraclePlacementExample().test(1, -2)); }
 @Test 
 public void test11() { assertEquals(252, new OraclePlacementExample().test(2, -1)); }
 @Test 
 public void test12() { assertEquals(276, new OraclePlacementExample().test(-1, -2)); }
 @Test 
 public void test13() { assertEquals(666, new OraclePlacementExample().test(10, 10)); }
 @Test 
 public void test14() { assertEquals(10, new OraclePlacementExample().test(3, -7)); }
 @Test 
 public void test15() { assertEquals(66, new OraclePlacementExample().test(100, 0)); }
 @Test 
 public void test16() { assertEquals(66, new OraclePlacementExample().test(0, 7)); }
 @Test 
 public void test17() { assertEquals(216, new OraclePlacementExample().test(-5, -5)); }
 @Test 
 public void test18() { assertEquals(10, new OraclePlacementExample().test(6, -6)); }
 @Test 
 public void test19() { assertEquals(60, new OraclePlacementExample().test(1, -1)); }
/**
 * The return type matches the instrMap field that addMainHashMap adds to instrumented classes: run
 * number to an ordered map of point name to variable values.
 */
public HashMap<Integer,LinkedHashMap<String, HashMap<String, Object>>> getMap() { return OraclePlacementExample.instrMap; }
}
