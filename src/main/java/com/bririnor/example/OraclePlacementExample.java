/*
 * Computes an int from a and b: the product picks a switch case for y, the larger of y and 2 is
 * scaled by five, then y is added back.
 */
package com.bririnor.example;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class OraclePlacementExample {
    private static int jjj;
    static HashMap<Integer, LinkedHashMap<String, HashMap<String, Object>>> instrMap;

    public int test(int a, int b) {
        HashMap<Integer, Integer> map = new HashMap<>();
        map.put(1, 1);

        map.put(2, 2);
        int xxx = Math.max(map.get(1), map.get(2));

        int xb = a * b * a * b;
        int y = 0;
        // Only a*b of 2 or -2 lets y take b; e.g. a=1, b=2 gives y=2, case 2 makes 35, and the
        // result is 175+35=210.
        if (xb == 4) {
            y = b;

        }
        switch (y) {
            case 0:
                y = a * b + 11;

                break;
            case 1:
                y = a * b + 22;

                break;
            case 2:
                y = a * b + 33;
                break;
            default:
            y = b * a + 44;
            break;
        }

        int xxxc = Math.max(xxx, y);
        int xxxx = xxxc * 5;
        // Replaced by an empty map on each call, so the lookup below fails and xy stays 0.
        instrMap = new HashMap();
		int xy = 0;
		if (instrMap.containsKey(xy)) {
			xy = 1;
		}
		int z = xxxx + xy;

		int aa = Math.max(xy, y);
		if(z < 0) {
			z = -z;
		}

		return z+aa;
	}
}
