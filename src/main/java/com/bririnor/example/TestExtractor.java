/*
 * Reads a test suite so tests can be selected. getTestCoverage re-keys a per-test coverage map by
 * test number. extractTestCaseMethods parses a suite file with JavaParser and returns the source
 * of the chosen numbered test methods. getImportStatements then lists the imports of the file that
 * extractTestCaseMethods parsed last, so it must be called after it. Before any extraction it
 * returns an empty string.
 */
package com.bririnor.example;

import com.github.javaparser.JavaParser;
import com.github.javaparser.ParseException;
import com.github.javaparser.ast.CompilationUnit;
import com.github.javaparser.ast.ImportDeclaration;
import com.github.javaparser.ast.body.BodyDeclaration;
import com.github.javaparser.ast.body.MethodDeclaration;
import com.github.javaparser.ast.body.TypeDeclaration;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the test cases of a suite: which items each one covers, and the source of the chosen ones.
 */
public class TestExtractor {
	private String testSuiteLocation;
	// Import declarations of the suite file last read by extractTestCaseMethods
	private List<ImportDeclaration> imports = new ArrayList<ImportDeclaration>();

	public TestExtractor(String testSuiteLocation) {
		this.testSuiteLocation = testSuiteLocation;
	}

	/**
	 * Each key names a test case by its trailing digits, e.g. "test3" and "3" both give 3, which
	 * maps to the key's covered ids.
	 */
	public Map<Integer, List<Integer>> getTestCoverage(Map<String, ArrayList<Integer>> coverageMap)
	{
		Map<Integer, List<Integer>> testCoverage = new HashMap<Integer, List<Integer>>();
		// The lazy prefix and the anchored digit group keep only the final digits, e.g. "case12"
		// gives 12. A key without trailing digits is left unchanged, so parseInt throws
		// NumberFormatException. Keys sharing a number, such as "test3" and "3", overwrite each
		// other.
		for(String testCase:coverageMap.keySet())
			testCoverage.put(Integer.parseInt(testCase.replaceAll("^.*?(\\d+)$", "$1")), coverageMap.get(testCase));
		return testCoverage;
	}

	/**
	 * Returns the source of the methods named test followed by digits whose number is in
	 * testCaseIds, in file order, e.g. test03 is 3.
	 */
	public StringBuilder extractTestCaseMethods(String testFile, List<Integer> testCaseIds) throws ParseException, IOException
	{
		CompilationUnit cu = JavaParser.parse(new File(testFile));
		// Each call replaces the imports kept from the previous file.
		imports = cu.getImports();
		StringBuilder code = new StringBuilder();
		for (TypeDeclaration typeDec : cu.getTypes()) {
			for (BodyDeclaration member : typeDec.getMembers()) {
				// Only members of top-level types are scanned. The match on test and digits
				// guarantees that substring(4) is all digits, so parseInt fails only when the
				// number overflows int. Duplicate ids in testCaseIds do not duplicate output.
				if (member instanceof MethodDeclaration && ((MethodDeclaration) member).getName().matches("test\\d+")
						&& testCaseIds.contains(Integer.parseInt(((MethodDeclaration) member).getName().substring(4))))
					code.append("\n").append(member.toString()).append("\n");
			}
		}
		return code;
	}

	public String getImportStatements()
	{
		StringBuilder importStatements = new StringBuilder();
		for(ImportDeclaration importDeclaration:imports)
			importStatements.append(importDeclaration.toString().trim()).append("\n");
		return importStatements.toString();
	}
}
