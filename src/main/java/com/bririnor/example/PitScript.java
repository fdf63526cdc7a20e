/*
 * Drives test generation over a series of numbered Java source files on Windows. For each file,
 * main reads the class name from the source and rewrites the literals file through
 * updateLiteralsFile. It then runs Randoop, renames identifiers in the generated suite, moves the
 * source into the improved folder and points the Ant build file at the configured source and bin
 * folders, then restores the literals file. Every external tool is started through cmd from a
 * command string split on whitespace, and its merged output is echoed before waiting for exit. The
 * other helpers (EvoSuite, PIT, copying and cleaning suites) share the same path fields, set
 * through the setters.
 */
package com.bririnor.example;

import com.github.javaparser.ParseException;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collection;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOCase;
import org.apache.commons.io.filefilter.FalseFileFilter;
import org.apache.commons.io.filefilter.FileFilterUtils;
import org.apache.commons.io.filefilter.RegexFileFilter;
import org.xml.sax.SAXException;

public class PitScript {

	private String outputRootFolder;
	private String testSuiteLocation;
	private String binLocation;
	private String srcLocation;
	/**
	 * Full path of the Ant build file, which main builds as args[6] + "\" + args[7].
	 */
	private String buildFileLocation;
	private String pitReportLocation;
	private String initialFileLocation;
	private String improvedFileLocation;
	// The literals file Randoop reads, relative to the working folder; main rewrites it for each class
	private static final String LITERALS_FILE = "output_real\\" + "literals.txt";
	
	/**
	 * The command is split on whitespace, so no path, class or package name passed in may contain
	 * a space, or it turns into separate arguments. The suite goes under
	 * outputRootFolder\TestSuites\RandoopTestSuite with a fixed seed of 10, and
	 * initialFileLocation\className is passed as the -junit= value.
	 */
	private void generateRandoopTestSuite(String className, String packageName) throws IOException, InterruptedException, ParseException
	{
		String execution = "cmd /C randoop.bat --literals-file=" + LITERALS_FILE + " " + 
																  "--randomseed=10 --time-limit=1 --junit-output-dir="  + 
																  outputRootFolder +  "\\" + "TestSuites\\" + "RandoopTestSuite" + " --usethereflection=false --junit-package-name=" + packageName + " --code-coverage=true --output-limit=2048 --coveragefile=" + "coverage_real.txt -junit="+ initialFileLocation + "\\" + className;
		Process randoopProcess = new ProcessBuilder(execution.split("\\s+")).redirectErrorStream(true).start();
		// Prints the tool's output, standard error included, until it exits, so the suite file
		// exists before updateRandoopTestSuite reads it.
		showCommandOutput(randoopProcess.getInputStream());
		randoopProcess.waitFor();
	}
	
	/**
	 * Every occurrence of "Test" in the text is replaced, e.g. "RegressionTest0" becomes
	 * "Regression_Product_Test0". The .bak copy is what copyRandoopTestSuite later renames back to
	 * .java.
	 */
	private void updateRandoopTestSuite(String testFilePath, String packageName, String className) throws IOException, InterruptedException, ParseException
	{
		File testFile = new File(testFilePath);
		
		// Renames the test identifiers and keeps a .bak copy of the updated suite
		FileUtils.writeStringToFile(testFile, FileUtils.readFileToString(testFile).replace("Test", "_Product_Test"));
		FileUtils.copyFile(testFile, new File(testFile.getAbsolutePath().replace(".java", ".bak")));
	}
	
	/**
	 * Launched the same way as the Randoop run: EvoSuite gets binLocation as class path and writes
	 * under TestSuites\EvosuiteTestSuite\<className>, relative to the working folder.
	 */
	private void generateEvosuiteTestSuite(String className) throws IOException, InterruptedException
	{
		//TODO: Check evosuite parameters
		String evosuiteCommand = "cmd /C java -jar evosuite-1.0.5.jar -class " + className 
				 +                                                               " -projectCP "+ binLocation + " -seed 10 -Dsearch_budget=10 -Dassertions=false -continuous_integration_dir TestSuites\\EvosuiteTestSuite\\"+ className  +" -Dab_global_time=0 -Dab_local_time=0 -mem 10000";
		Process evosuiteProcess = new ProcessBuilder(evosuiteCommand.split("\\s+")).redirectErrorStream(true).start();
		showCommandOutput(evosuiteProcess.getInputStream());
		evosuiteProcess.waitFor();
	}
	
	/**
	 * Builds the path one level at a time, so each mkdir already has its parent, e.g. "a\b"
	 * creates testSuiteLocation\a and then testSuiteLocation\a\b. Folders that already exist are
	 * left as they are.
	 */
	private void createPackageStructure(String packagePath)
	{
		//Creates each folder of the package path under the test suite location
		String[] packages = packagePath.split("\\\\");
		String createdPackagePath = testSuiteLocation ;
		for(String singlePackage:packages)
		{
			createdPackagePath += "\\" + singlePackage;
			File currPackagePath = new File(createdPackagePath);
			if(!currPackagePath.exists())
				currPackagePath.mkdir();
		}
	}
	
	/**
	 * Always ends with an empty folder: an existing one is deleted with its contents and
	 * recreated. main calls this for the test suite folder on each class, so suites from earlier
	 * classes there are removed.
	 */
	private void createFolder(String folderPath) throws IOException
	{
		File newFolder = new File(folderPath);
		if(newFolder.exists())
		{
			FileUtils.deleteDirectory(newFolder);
			FileUtils.forceMkdir(newFolder);
		}
		else
		{
			FileUtils.forceMkdir(new File(folderPath));
		}
	}
	
	
	/**
	 * FalseFileFilter as the folder filter limits both searches to the top level. Each copy takes
	 * the first listed match, a scaffolding file and then a Product..._Test file; if a pattern
	 * matches nothing, toArray()[0] throws ArrayIndexOutOfBoundsException.
	 */
	private void copyEvosuiteTestSuite(String sourceFolder, String destinationFolder) throws IOException
	{
		File srcFolder = new File(sourceFolder);
		Collection<File> files = FileUtils.listFiles(srcFolder, new RegexFileFilter(".*_scaffolding.*"),
                FalseFileFilter.INSTANCE);
		File destFolder = new File(destinationFolder);
		FileUtils.copyFileToDirectory((File) files.toArray()[0], destFolder);
		files = FileUtils.listFiles(srcFolder, new RegexFileFilter(".*Product.*_Test.*"),
                FalseFileFilter.INSTANCE);
		FileUtils.copyFileToDirectory((File) files.toArray()[0], destFolder);
		
	}
	/**
	 * Deletes top-level files whose names start with "Product" or end with ".bak", both matched
	 * case-sensitively. Each listing is copied into an array before any delete starts.
	 */
	private void cleanFolder(String folderPath) throws IOException
	{
		File folder = new File(folderPath);
		Collection<File> files = FileUtils.listFiles(folder, FileFilterUtils.prefixFileFilter("Product",IOCase.SENSITIVE), FalseFileFilter.INSTANCE);
		File[] folderFiles = new File[files.size()];
		int cnt = 0;
		for(File file:files)
		{
			folderFiles[cnt]=file;
			cnt++;
		}
		for (File file: folderFiles)
			FileUtils.forceDelete(file);
		files = FileUtils.listFiles(folder, FileFilterUtils.suffixFileFilter(".bak", IOCase.SENSITIVE), FalseFileFilter.INSTANCE);
		cnt = 0;
		folderFiles = new File[files.size()];
		for(File file:files)
		{
			folderFiles[cnt]=file;
			cnt++;
		}
		for (File file: folderFiles)
			FileUtils.forceDelete(file);
	}
	/**
	 * Copies top-level "Product" files whose lowercased name starts with the lowercased first
	 * eight characters of className, so className needs at least eight characters or substring
	 * throws. Afterwards every .bak file in the destination is renamed to .java.
	 */
	private void copyRandoopTestSuite(String sourceFolder, String destinationFolder, String className) throws IOException
	{
		File srcFolder = new File(sourceFolder);
		Collection<File> files = FileUtils.listFiles(srcFolder, FileFilterUtils.prefixFileFilter("Product",IOCase.SENSITIVE), FalseFileFilter.INSTANCE);
		File destFolder = new File(destinationFolder);
		if(!destFolder.exists())
			FileUtils.forceMkdir(destFolder);
		for(File file:files)
		{
			if(file.getName().toLowerCase().startsWith(className.toLowerCase().substring(0, 8)))
				FileUtils.copyFileToDirectory(file, destFolder);
		}
		srcFolder = new File(destinationFolder);
		files = FileUtils.listFiles(srcFolder, FileFilterUtils.suffixFileFilter(".bak"), FalseFileFilter.INSTANCE);
		files.forEach(s -> {s.renameTo(new File(s.getAbsolutePath().replace(".bak", ".java")));});
	}
	
	private String getFileStructureFromPackage(String packageName)
	{
		// Splits on a literal dot, e.g. "com.bririnor.example" gives "src\com\gunel\example".
		String[] items = packageName.split("\\.");
		String filePackage = "src";
		for(String item:items)
			filePackage += "\\" + item;
		return filePackage;
	}
	
	/**
	 * Blocks until the process closes the stream, printing each line as it arrives; callers drain
	 * it before waitFor.
	 */
	private void showCommandOutput(InputStream stream) throws IOException
	{
		BufferedReader reader = 
                new BufferedReader(new InputStreamReader(stream));
       String line;
       while ((line = reader.readLine()) != null) {
           System.out.println(line);
       }
	}

	private void updateBuildFile(String buildFilePath, String srcPath, String binPath) throws ParserConfigurationException, SAXException, IOException, TransformerException
	{
		File buildFile = new File(buildFilePath);
		BuildFileXMLUtils.replaceDirectoryPath(buildFile, srcPath ,"mainSource");
		BuildFileXMLUtils.replaceDirectoryPath(buildFile, binPath ,"buildDir");
	}
	
	private void runPit() throws IOException, InterruptedException
	{
		String pitCommand = "cmd /C pit.bat";
		Process pitProcess = new ProcessBuilder(pitCommand.split("\\s+")).redirectErrorStream(true).start();
		// Standard error is merged into standard output, so the first stream ends at once.
		showCommandOutput(pitProcess.getErrorStream());
		showCommandOutput(pitProcess.getInputStream());
		pitProcess.waitFor();
		
	}
	
	private void copyPitReport(String sourceFolder, String destinationFolder) throws IOException
	{
		File srcFolder = new File(sourceFolder);
		File fileToBeCopied = null;
		// Searches recursively through folders whose names start with "20" and returns the
		// matching files and folders along with srcFolder itself.
		Collection<File> files = FileUtils.listFilesAndDirs(srcFolder, FileFilterUtils.prefixFileFilter("20"), FileFilterUtils.prefixFileFilter("20"));
		// Takes the last listed report folder
		for(File file:files)
		{
			fileToBeCopied = file;
		}
		File destFolder = new File(destinationFolder);
		if(!destFolder.exists())
			destFolder.mkdir();
		
		FileUtils.copyDirectory(fileToBeCopied, new File(destFolder.getAbsolutePath() + "\\" + fileToBeCopied.getName()));
		
	}
	/**
	 * The source is deleted only after the copy succeeds, and an existing target file is
	 * overwritten.
	 */
	private void moveFile(String sourcePath, String destinationPath, String fileName) throws IOException
	{
		FileUtils.copyFile(new File(sourcePath + "\\" + fileName), new File(destinationPath + "\\" + fileName));
		FileUtils.forceDelete(new File(sourcePath + "\\" + fileName));
	}

	/**
	 * Arguments: 0 source folder, 1 file name prefix, 2 output root, 3 bin root, 4 source
	 * location, 5 bin subfolder, 6 build file folder, 7 build file name, 8 package name.
	 */
	public static void main(String[] args)
	{
		for (int i = 0; i < 1; i++) {
			int[] largestClasses = { 37, 40, 45, 50, 64, 75, 77, 78, 90, 94, 109, 114, 125, 127, 130, 132, 133, 135, 163, 166, 177,
					183, 203, 204, 206, 219, 224, 225, 234, 245, 249, 253, 269 };
			for (int classIndex : largestClasses) {
				// TODO: Add selection of test suite generation approach
				// TODO: Add parameters for random seeds

				String sourceLoc = args[0];
				String fileName = args[1];
				// E.g. prefix "Sample" with index 37 gives "Sample37", which is read from
				// sourceLoc as Sample37.java.
				fileName += classIndex;
				String outputLoc = args[2];
				
				// Paired with restoreLiteralsFile at the end of the try block, so Randoop sees the
				// rewritten literals only while this class is handled.
				updateLiteralsFile(LITERALS_FILE);
				
				PitScript script = new PitScript();

				// Command line arguments
				script.setOutputRootFolder(outputLoc);
				script.setBinLocation(args[3]);
				script.setSrcLocation(args[4]);

				// Path settings
				script.setBinLocation(script.getBinLocation() + "\\" + args[5]);
				script.setBuildFileLocation(args[6] + "\\" + args[7]);
				script.setInitialFileLocation(sourceLoc);
				script.setImprovedFileLocation(outputLoc + "\\" + outputLoc);
				script.setTestSuiteLocation(outputLoc + "\\" + "TestSuites");

				try {
					script.createFolder(script.getTestSuiteLocation());
					script.createFolder(script.getImprovedFileLocation());

					String[] lines = FileUtils.readFileToString(new File(script.getInitialFileLocation() + "\\" + fileName + ".java")).split("\\r?\\n");
					String classDef = "";
					String classStarter = "public class";
					for (String line : lines) {
						// Only a line starting exactly with "public class", with no indentation,
						// counts. The class name is the third space-separated token minus "{", so
						// "public class Foo {" and "public class Foo{" both give "Foo"; with no
						// such line classDef stays empty.
						if (line.startsWith(classStarter)) {
							String[] items = line.split(" ");
							classDef = items[2].replace("{", "");
							break;

						}
					}

					  script.generateRandoopTestSuite(classDef, args[8]);

					 // The suite path follows the package, e.g. package "a.b" and class Foo give
					 // TestSuites\RandoopTestSuite\a\b\Product_Foo_Test.java.
					 script.updateRandoopTestSuite(script.getTestSuiteLocation() + "\\" + "RandoopTestSuite" + "\\" + args[8].replace(".", "\\") + "\\" + "Product_" + classDef + "_Test.java",args[8],classDef);

					script.moveFile(sourceLoc, script.getImprovedFileLocation(), classDef + ".java");

					 script.updateBuildFile(script.getBuildFileLocation(), script.getSrcLocation(),
							 script.getBinLocation());

					script.restoreLiteralsFile(LITERALS_FILE);

				} catch (IOException | InterruptedException | ParseException | ParserConfigurationException | SAXException | TransformerException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Keeps a .bak copy, then splits the text at each ");" followed by optional spaces and "\n".
	 * Each even-indexed piece either marks the next piece, when that piece equals the marker
	 * ("(\n)" at i == 0, ")\n)" after that, case ignored), or gets "*;\n" appended; odd pieces are
	 * copied as they stand. Example: "a);\nb);\nc);\n" splits into a, b, c and becomes
	 * "a*;\nbc*;".
	 */
	public static void updateLiteralsFile(String fileName)
	{
		File srcFile = new File(fileName);
		File bakFile = new File(fileName + ".bak");
		try {
			FileUtils.copyFile(srcFile, bakFile);
			String text = FileUtils.readFileToString(srcFile);
			String regex = "\\)\\;[ ]*\\n";
			String[] split = text.split(regex);
			StringBuilder result = new StringBuilder();
			int splitLength = split.length;
			int cnt = 1;
			int exceptCnt = 0;
			for(int i=0;i<splitLength;i++)
			{
				String except = ")\n)";
				if(i%2==0)
				{
					if(i==0)
						except = "(\n)"; 
					// A marked piece gets cnt + ")**;\n", except one found at the even index right
					// after a numbered one (exceptCnt), which gets ")**;\n" with no number;
					// exceptCnt is cleared once i passes it. A match at i == 0 resets cnt, so the
					// next numbered piece also gets 1.
					if((i>exceptCnt && exceptCnt != 0) && i+1<splitLength)
						exceptCnt = 0;
					
					if(i+1 < splitLength && exceptCnt != 0 && except.equalsIgnoreCase(split[i+1]))
					{
						split[i+1]=")**;\n";
					}
					else if(i+1<splitLength && except.equalsIgnoreCase(split[i+1]) )  
					{
						split[i+1] = cnt + ")**;\n";
						if(i==0)
							cnt = 0;
						cnt++;
						exceptCnt = i+2;
					}
					else
						split[i] += "*;\n";
				}
				result.append(split[i]);
			}
			// Drops the last character of the result, the final "\n" in the example above.
			result.deleteCharAt(result.length()-1);
			FileUtils.writeStringToFile(srcFile, result.toString());
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Puts back the .bak copy made by updateLiteralsFile and deletes it. If that copy is missing,
	 * copyFile throws and the error is only printed.
	 */
	public static void restoreLiteralsFile(String fileName)
	{
		File srcFile = new File(fileName);
		File bakFile = new File(fileName + ".bak");
		try {
			FileUtils.copyFile(bakFile, srcFile);
			FileUtils.forceDelete(bakFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Moves build.xml from srcPath to its parent for the PIT run and back afterwards. Before the
	 * run it points buildFileLocation at srcPath\packageName and build\classes, and it copies the
	 * last listed report folder once the build file is back.
	 */
	private void getPitReport(String className, String packageName, String srcPath, String reportPath) throws ParserConfigurationException, SAXException, IOException, TransformerException, InterruptedException
	{
		moveFile(srcPath, srcPath + "\\..", "build.xml");
		updateBuildFile(buildFileLocation, srcPath + "\\" + packageName, "build\\classes");
		runPit();
		moveFile(srcPath + "\\..",srcPath, "build.xml");
		copyPitReport(pitReportLocation, reportPath);
	}
	
	
	public String getTestSuiteLocation() {
		return testSuiteLocation;
	}

	public void setTestSuiteLocation(String testSuiteLocation) {
		this.testSuiteLocation = testSuiteLocation;
	}


	public String getOutputRootFolder() {
		return outputRootFolder;
	}

	public void setOutputRootFolder(String outputRootFolder) {
		this.outputRootFolder = outputRootFolder;
	}


	public String getBinLocation() {
		return binLocation;
	}

	public void setBinLocation(String binLocation) {
		this.binLocation = binLocation;
	}

	public String getBuildFileLocation() {
		return buildFileLocation;
	}

	public void setBuildFileLocation(String buildFileLocation) {
		this.buildFileLocation = buildFileLocation;
	}

	public String getPitReportLocation() {
		return pitReportLocation;
	}

	public void setPitReportLocation(String pitReportLocation) {
		this.pitReportLocation = pitReportLocation;
	}

	public String getInitialFileLocation() {
		return initialFileLocation;
	}

	public void setInitialFileLocation(String initialFileLocation) {
		this.initialFileLocation = initialFileLocation;
	}

	public String getImprovedFileLocation() {
		return improvedFileLocation;
	}

	public void setImprovedFileLocation(String improvedFileLocation) {
		this.improvedFileLocation = improvedFileLocation;
	}

	private String getSrcLocation() {
		return srcLocation;
	}

	private void setSrcLocation(String srcLocation) {
		this.srcLocation = srcLocation;
	}
	   
}
