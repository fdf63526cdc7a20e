/*
 * Computes the Canberra distance, the sum over i of |a[i]-b[i]| / (|a[i]|+|b[i]|), with 0/0 terms
 * counted as 0. While doing so it records the variables in scope at labelled points pp0 to pp6.
 * These snapshots go into one map per call, which is stored in the static instrMap under the call
 * counter jjj. The loop runs over a.length, so b must be at least as long as a.
 */
package com.bririnor.example;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class CanberraDistance {

	/**
	 * Shared by every instance and call; each call adds one entry keyed by jjj.
	 */
	private static HashMap<Integer,LinkedHashMap<String,HashMap<String,Object>>> instrMap = new HashMap<>();
	private static int jjj = 0;

	private static final long serialVersionUID = -6972277381587032228L;

	public double compute(final double[] a, final double[] b) {
		LinkedHashMap<String,HashMap<String,Object>> instrMap1 = new LinkedHashMap<>();

		// Incremented before use, so the first call's key is 1.
		jjj++;


		HashMap<String,Object> map0 = new HashMap<>();
		map0.put("a",a);
		map0.put("b",b);
		instrMap1.put("pp0",map0);


		double sum = 0.0;


		HashMap<String,Object> map1 = new HashMap<>();
		map1.put("a",a);
		map1.put("b",b);
		map1.put("sum",sum);
		instrMap1.put("pp1",map1);

		for (int i = 0; i < a.length; i++) {

			HashMap<String,Object> map3 = new HashMap<>();
			map3.put("a",a);
			map3.put("b",b);
			map3.put("sum",sum);
			// Put on an existing key replaces its value, so pp3 to pp6 keep only the last
			// iteration's snapshot.
			instrMap1.put("pp3",map3);

			double num = Math.abs(a[i] - b[i]);

			HashMap<String,Object> map4 = new HashMap<>();
			map4.put("a",a);
			map4.put("b",b);
			map4.put("sum",sum);
			map4.put("num",num);
			instrMap1.put("pp4",map4);

			double denom = Math.abs(a[i]) + Math.abs(b[i]);

			HashMap<String,Object> map5 = new HashMap<>();
			map5.put("a",a);
			map5.put("b",b);
			map5.put("sum",sum);
			map5.put("num",num);
			map5.put("denom",denom);
			instrMap1.put("pp5",map5);

			// For a={1,2} and b={3,2}, the terms are 2/4=0.5 and 0/4=0, giving 0.5.
			sum += (num == 0.0 && denom == 0.0) ? 0.0 : (num / denom);

			HashMap<String,Object> map6 = new HashMap<>();
			map6.put("a",a);
			map6.put("b",b);
			map6.put("sum",sum);
			map6.put("num",num);
			map6.put("denom",denom);
			instrMap1.put("pp6",map6);
		}

		HashMap<String,Object> map2 = new HashMap<>();
		map2.put("a",a);
		map2.put("b",b);
		map2.put("sum",sum);
		instrMap1.put("pp2",map2);

		instrMap.put(jjj,instrMap1);

		return sum;
	}

}
