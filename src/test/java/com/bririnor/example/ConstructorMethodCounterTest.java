/*
 * Runs ConstructorMethodCounter.main on a temporary folder holding two sources, one a level
 * deeper, and checks the CSV it writes: a header, then one row per file with its constructor and
 * method counts.
 */
package com.bririnor.example;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

public class ConstructorMethodCounterTest {

	@Test
	public void countsEachSourceUnderTheFolder() throws Exception {
		File dir = Files.createTempDirectory("counter").toFile();
		// The expected row for A counts 2 constructors and 3 methods, the static one included, and
		// does not count the field.
		FileUtils.writeStringToFile(new File(dir, "a/A.java"),
				"class A { A() {} A(int x) {} void m() {} int n() { return 0; } static void o() {} int f; }", "UTF-8");
		FileUtils.writeStringToFile(new File(dir, "a/b/B.java"), "class B { void m() {} }", "UTF-8");
		File csv = new File(dir, "counts.csv");
		ConstructorMethodCounter.main(new String[] { dir.getPath(), csv.getPath() });
		List<String> lines = FileUtils.readLines(csv, "UTF-8");
		assertEquals("File,Constructors,Methods", lines.get(0));
		List<String> rows = lines.subList(1, lines.size());
		// Rows are sorted because the folder walk order isn't fixed. The trailing comma belongs to
		// each expected row.
		rows.sort(null);
		assertEquals(Arrays.asList("A.java,2,3,", "B.java,0,1,"), rows);
	}
}
