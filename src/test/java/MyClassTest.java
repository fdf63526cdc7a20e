/*
 * Checks MyClass.getElementFromArray: a valid index returns the element, and index 3 on a
 * three-element array returns -1 instead of throwing.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MyClassTest {

	@Test
	public void getElementFromArrayReturnsTheElementAsked() {
		int[] arr = { 5, 6, 7 };
		assertEquals(5, new MyClass().getElementFromArray(arr, 0));
		assertEquals(7, new MyClass().getElementFromArray(arr, 2));
		assertEquals(-1, new MyClass().getElementFromArray(arr, 3));
	}
}
