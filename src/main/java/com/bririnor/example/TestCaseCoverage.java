/*
 * Runs Ant targets that instrument a class and run its generated tests, then shrinks the suite.
 * main calls getCoverageForEachTestCase and then getMinimizedTestSuite. The second reads a report
 * into coverageMap, greedily picks test cases through TestExtractor, and rewrites the suite file
 * in TestSuites\DRTS so it holds only the picked test methods. Every Ant command is split on
 * whitespace, so paths and names must contain no spaces.
 */
package com.bririnor.example;

import com.github.javaparser.ParseException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.apache.commons.io.FileUtils;
import org.xml.sax.SAXException;

public class TestCaseCoverage {
	private String rootDir;
	private String testSuiteLocation;
	private String reportLoc;
	private String classPath;
	private String packageName;
	private String outputDir;
	private String className;
	/**
	 * Report text before the first ":" maps to the comma-separated integers after it.
	 */
	private Map<String, ArrayList<Integer>> coverageMap;
	// Results of the last minimization, written back by updateRandoopFile
	private TestExtractor testExtractor;
	/**
	 * Keys of testCoverage chosen by the greedy loop, in the order they were picked.
	 */
	private List<Integer> bestTestCaseList;


	

	public TestCaseCoverage(String rootDir, String testSuiteLocation,String reportLoc, String classPath, String packageName, String outputDir, String className) {
		super();
		this.rootDir = rootDir;
		this.testSuiteLocation = testSuiteLocation;
		this.reportLoc = reportLoc;
		this.classPath = classPath;
		this.packageName = packageName;
		this.outputDir = outputDir;
		this.className = className;
		coverageMap = new HashMap<String, ArrayList<Integer>>();
	}
	
	private void showCommandOutput(InputStream stream) throws IOException
	{
		BufferedReader reader = 
                new BufferedReader(new InputStreamReader(stream));
       String line;
       while ((line = reader.readLine()) != null) {
           System.out.println(line);
       }
	}
	
	private void instrumentCodeWithCobertura() throws Exception
	{
		String coberturaCommand = "C:\\apache-ant-1.10.1\\bin\\ant.bat -Dclass.name="+ className +" instrument";
		Process coberturaProcess = new ProcessBuilder(coberturaCommand.split("\\s+")).redirectErrorStream(true).start();
		// Standard error is merged into standard output, so the second stream ends at once.
		showCommandOutput(coberturaProcess.getInputStream());
		showCommandOutput(coberturaProcess.getErrorStream());
		coberturaProcess.waitFor();
	}
	
	private void updateBuildFile() throws ParserConfigurationException, TransformerException, SAXException, IOException
	{
		File buildFile = new File(rootDir + "\\" + "build.xml");
		BuildFileXMLUtils.replaceDirectoryPath(buildFile, "TestSuites", "testsuite");
	}
	
	/**
	 * The class is instrumented first, then the build file is pointed at TestSuites, and only then
	 * do the tests run.
	 */
	private void getCoverageForEachTestCase() throws Exception
	{
		instrumentCodeWithCobertura();
		updateBuildFile();	
		generateCoverageInformation();
	}
	
	private void generateCoverageInformation() throws Exception
	{
		/*
		 * Runs the Cobertura test target for the test suite and writes the reports to the reports folder.
		 */
		String coberturaCommand = "C:\\apache-ant-1.10.1\\bin\\ant.bat -Dtestsuite.dir=" + rootDir + "\\TestSuites\\" + testSuiteLocation.split("_")[0] + "_Product_Test.java" + 
				                   " -Dreport.dir=" +  rootDir + "\\reports" +" test";
		// The suite name is the text before the first "_" of testSuiteLocation, e.g. "Foo_x" gives
		// Foo_Product_Test.java; with no "_" the whole value is used.
		Process coberturaProcess = new ProcessBuilder(coberturaCommand.split("\\s+")).redirectErrorStream(true).start();
		showCommandOutput(coberturaProcess.getInputStream());
		coberturaProcess.waitFor();
	}
	
	/**
	 * Each line must look like "key:1,4,7", which gives key → [1, 4, 7]. A line without ":",
	 * including a blank line, throws ArrayIndexOutOfBoundsException, a non-integer throws
	 * NumberFormatException, and a repeated key keeps only its last line.
	 */
	private void readCoverageInformation(String fileName) throws IOException
	{

		File file = new File(fileName);  
		   
		try (BufferedReader br = new BufferedReader(new FileReader(file))) {
		  String line;
		  while ((line = br.readLine()) != null) {
			  String[] items = line.split(":");
			  String[] testCases = items[1].split(",");
			  ArrayList<Integer> testCaseIds = new ArrayList<Integer>();
			  for(String testCase:testCases)
				  testCaseIds.add(Integer.parseInt(testCase));
			  coverageMap.put(items[0], testCaseIds);
		  }
		}
		   
	}
	
	private void cleanBeforeTestCase() throws IOException, InterruptedException
	{
		
		String coberturaCommand = "cmd /C C:\\apache-ant-1.10.1\\bin\\ant.bat clean";

		Process coberturaProcess = new ProcessBuilder(coberturaCommand.split("\\s+")).redirectErrorStream(true).start();
		showCommandOutput(coberturaProcess.getInputStream());
		coberturaProcess.waitFor();
	}
	
	private void runTestCase(String testCaseName)
	{
		// Any failure to start or wait for Ant is caught and dropped, so the caller gets no sign
		// of it.
		try
		{
			String coberturaCommand = "C:\\apache-ant-1.10.1\\bin\\ant.bat -Dtest.dir=testsuite/" + testSuiteLocation.split("_")[0] + "_Product_Test.java/" + packageName +"/_definitions/" + className+ "/_Product_" +className +  "  test";

			Process coberturaProcess = new ProcessBuilder(coberturaCommand.split("\\s+")).redirectErrorStream(true).start();
			showCommandOutput(coberturaProcess.getInputStream());
			coberturaProcess.waitFor();
		}
		catch(Exception e)
		{
			
		}
	}
	
	private Map<String, ArrayList<Integer>> getCoverageInfo()
	{
	    return coverageMap;
	}

	/**
	 * Works as a set cover: every distinct integer listed in coverageMap must be removed by
	 * picking testCoverage keys whose lists contain it.
	 */
	public void getMinimizedTestSuite() throws ParseException, IOException
	{
		readCoverageInformation(reportLoc);
		testExtractor = new TestExtractor (testSuiteLocation);
		Map<String, ArrayList<Integer>> coverageMap = getCoverageInfo();
		
		Map<Integer,List<Integer>> testCoverage = testExtractor.getTestCoverage(coverageMap);
		
		List<Integer> allInvolvedTestCases = new ArrayList<Integer>();
		for(String coverageMethod:coverageMap.keySet())
		{
			for(int item:coverageMap.get(coverageMethod))
			{
				if(!allInvolvedTestCases.contains(item))
					allInvolvedTestCases.add(item);
			}
		}
		
		List<Integer> toBeRemovedTestCases = new ArrayList<Integer>();
		for(int item:allInvolvedTestCases)
			toBeRemovedTestCases.add(item);
		bestTestCaseList = new ArrayList<Integer>();
		// Greedily picks the test case that covers most of the remaining items
		while(toBeRemovedTestCases.size()>0)
		{
			int maxCoverage = 0;
			int bestIndex = 0;
			// Strict > keeps the first key in keySet order among those tied for the most remaining
			// values. bestIndex is read only when maxCoverage > 0, so its starting 0 is never
			// picked.
			for(int index:testCoverage.keySet())
			{
				List<Integer> tempCoverage = new ArrayList<Integer>(testCoverage.get(index));
				tempCoverage.retainAll(toBeRemovedTestCases);
				if(tempCoverage.size()>maxCoverage)
				{
					maxCoverage = tempCoverage.size();
					bestIndex=index;
				}
			}
			// If no key covers any remaining value, the rest stay uncovered and the loop ends.
			// Example: remaining {1, 2, 3}, key 5 → [1, 2], key 7 → [3]; 5 is picked, leaving {3},
			// then 7, giving [5, 7].
			if(maxCoverage != 0)
			{
				toBeRemovedTestCases.removeAll(testCoverage.get(bestIndex));
				bestTestCaseList.add(bestIndex);
			}
			else
				toBeRemovedTestCases.clear();
		}
		// This file must already exist, since updateRandoopFile reads both the chosen methods and
		// the rest of the file from it.
		updateRandoopFile(rootDir + "\\TestSuites\\DRTS\\" + testSuiteLocation.split("_")[0] + "_Product_Test.java");
	}

	/**
	 * Arguments in the constructor's order: rootDir, testSuiteLocation, reportLoc, classPath,
	 * packageName, outputDir, className.
	 */
	public static void main(String[] args) throws Exception
	{
		TestCaseCoverage coverage = new TestCaseCoverage(args[0], args[1], args[2], args[3], args[4], args[5], args[6]);
		coverage.getCoverageForEachTestCase();
		coverage.getMinimizedTestSuite();
	}
	
	/**
	 * Needs testExtractor and bestTestCaseList from getMinimizedTestSuite; called before them, it
	 * throws NullPointerException. The chosen methods are read before the file is overwritten.
	 */
	public void updateRandoopFile(String randoopFile) throws ParseException, IOException
	{
		
		File randoopFileObject = new File(randoopFile);
		StringBuilder code = testExtractor.extractTestCaseMethods(randoopFile,bestTestCaseList);
		
		String content = FileUtils.readFileToString(randoopFileObject);
		String imports = testExtractor.getImportStatements();
		// Imports from TestExtractor go just before the first "import"; if the text has none, they
		// are not added.
		int importIndex = content.indexOf("import");
		if(importIndex != -1)
		{
			content = content.substring(0, importIndex) + "\n" + imports + "\n" +content.substring(importIndex);
		}
		
		// Drops the generated test methods and appends only the selected ones, which bring their own
		// annotations
		String regex = "(\\s*@\\w+(\\(.*\\))?)*\\s*public void test\\d+\\(\\).*\\{[^@]*";
		String[] split = content.split(regex);
		// Keeps only the text before the first test method and its annotations. If no method header
		// matches, the whole file is kept and one more "}" is added.
		content = split[0];
		
		// The added brace replaces the class end that the split removed.
		content += code.toString() + "\n}";
		FileUtils.writeStringToFile(randoopFileObject, content);
	}
	
	
}
