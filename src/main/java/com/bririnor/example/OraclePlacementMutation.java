package com.bririnor.example;

import com.github.javaparser.ASTHelper;
import com.github.javaparser.JavaParser;
import com.github.javaparser.ast.CompilationUnit;
import com.github.javaparser.ast.ImportDeclaration;
import com.github.javaparser.ast.Node;
import com.github.javaparser.ast.body.BodyDeclaration;
import com.github.javaparser.ast.body.ClassOrInterfaceDeclaration;
import com.github.javaparser.ast.body.ConstructorDeclaration;
import com.github.javaparser.ast.body.FieldDeclaration;
import com.github.javaparser.ast.body.MethodDeclaration;
import com.github.javaparser.ast.body.ModifierSet;
import com.github.javaparser.ast.body.Parameter;
import com.github.javaparser.ast.body.TypeDeclaration;
import com.github.javaparser.ast.body.VariableDeclarator;
import com.github.javaparser.ast.body.VariableDeclaratorId;
import com.github.javaparser.ast.comments.Comment;
import com.github.javaparser.ast.comments.LineComment;
import com.github.javaparser.ast.expr.AssignExpr;
import com.github.javaparser.ast.expr.BinaryExpr;
import com.github.javaparser.ast.expr.Expression;
import com.github.javaparser.ast.expr.IntegerLiteralExpr;
import com.github.javaparser.ast.expr.MethodCallExpr;
import com.github.javaparser.ast.expr.NameExpr;
import com.github.javaparser.ast.expr.ObjectCreationExpr;
import com.github.javaparser.ast.expr.StringLiteralExpr;
import com.github.javaparser.ast.expr.VariableDeclarationExpr;
import com.github.javaparser.ast.stmt.AssertStmt;
import com.github.javaparser.ast.stmt.BlockStmt;
import com.github.javaparser.ast.stmt.BreakStmt;
import com.github.javaparser.ast.stmt.ContinueStmt;
import com.github.javaparser.ast.stmt.ExplicitConstructorInvocationStmt;
import com.github.javaparser.ast.stmt.ExpressionStmt;
import com.github.javaparser.ast.stmt.ReturnStmt;
import com.github.javaparser.ast.stmt.Statement;
import com.github.javaparser.ast.stmt.ThrowStmt;
import com.github.javaparser.ast.type.ClassOrInterfaceType;
import com.github.javaparser.ast.type.PrimitiveType;
import com.github.javaparser.ast.type.ReferenceType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/*
 * Takes the location of the Java file and mutates the source code to instrument the code to generate the runtime instrumentation info. 
 * This instrumentation info can be later used to place the oracles. 
 */

public class OraclePlacementMutation {
	// Used for parsing
	private CompilationUnit cu;
	// Used for storing variables that are defined during program execution
	private HashSet<VariableDeclaratorId> varList;
	// Used for storing the statements that should be instrumented
	private List<InstrumentationTriplet> instrumentationList;
	// Used for holding on to the statements that are last statement of the execution.
	private Map<Node, Integer> finalMapList = new IdentityHashMap<Node, Integer>();
	// Used for storing the common variables for the whole class(not for a specific
	// method)
	private Set<VariableDeclaratorId> commonVarList;
	// Used for storing the static fields, the only common variables a static method can read
	private Set<VariableDeclaratorId> staticVarList;
	// Used for autoincrementing the variables needed to give them unique names
	private int pp;

	public OraclePlacementMutation(String fileLocation) throws Exception {
		try (FileInputStream in = new FileInputStream(fileLocation)) {
			this.cu = JavaParser.parse(in);
		}
		this.commonVarList = new HashSet<VariableDeclaratorId>();
		this.staticVarList = new HashSet<VariableDeclaratorId>();
		this.instrumentationList = new ArrayList<InstrumentationTriplet>();
		this.varList = new HashSet<VariableDeclaratorId>();
		this.pp = 0;
	}

	/**
	 * 
	 * Adds two variables to the main class that we are interested in. Those are
	 * HashMap<Integer,LinkedHashMap<String, HashMap<String, Object>>> instrMap =
	 * new HashMap<Integer,LinkedHashMap<String, HashMap<String, Object>>>(); int jjj
	 * = 0; the first one is for keeping track of the values of the variables during
	 * program execution. The second one is for keeping track of the order of
	 * execution of the different hashMaps(different statements)
	 * 
	 * @throws Exception
	 */
	public void addMainHashMap() throws Exception {
		// Import java.util.Map, HashMap and LinkedHashMap from java.util
		addImports();
		for (Node node : cu.getChildrenNodes()) {
			if (node instanceof ClassOrInterfaceDeclaration) {
				ClassOrInterfaceDeclaration cid = (ClassOrInterfaceDeclaration) node;

				ReferenceType type = ASTHelper.createReferenceType(
						"HashMap<Integer,LinkedHashMap<String, HashMap<String, Object>>>", 0);
				ClassOrInterfaceType cit = new ClassOrInterfaceType(
						"HashMap<Integer,LinkedHashMap<String, HashMap<String, Object>>>");
				ObjectCreationExpr oce = new ObjectCreationExpr(null, cit, null);
				VariableDeclaratorId vdi = new VariableDeclaratorId("instrMap");

				VariableDeclarator vd = new VariableDeclarator(vdi, oce);
				List<VariableDeclarator> vdl = new ArrayList<VariableDeclarator>();
				vdl.add(vd);

				FieldDeclaration fd = new FieldDeclaration(0, type, vdl);
				// They are static so both generated methods and static methods such as main can
				// reach them.
				fd.setModifiers(ModifierSet.PRIVATE | ModifierSet.STATIC);

				PrimitiveType primType = new PrimitiveType(PrimitiveType.Primitive.Int);
				IntegerLiteralExpr intExpr = new IntegerLiteralExpr("0");
				VariableDeclaratorId jjjVar = new VariableDeclaratorId("jjj");
				VariableDeclarator decl = new VariableDeclarator(jjjVar, intExpr);
				List<VariableDeclarator> vdecl = new ArrayList<VariableDeclarator>();
				vdecl.add(decl);
				FieldDeclaration fd1 = new FieldDeclaration(0, primType, vdecl);
				fd1.setModifiers(ModifierSet.PRIVATE | ModifierSet.STATIC);
				fd1.setComment(new LineComment("instrumentation"));
				// Indexes 0 and 1 place instrMap and jjj ahead of every existing member. Only
				// classes declared directly in the compilation unit receive them.
				cid.getMembers().add(0, fd);
				cid.getMembers().add(1, fd1);

				fd.setComment(new LineComment("instrumentation"));
			}
		}

	}

	/*
	 * Adds an empty HashMap for any statement that will be used to store the values
	 * of variables at that point
	 */
	public void addHashMap(Node node, int index) throws Exception {

		// The node's parent must be a BlockStmt; the cast below fails otherwise.
		ReferenceType type = ASTHelper.createReferenceType("HashMap<String, Object>", 0);
		ClassOrInterfaceType cit = new ClassOrInterfaceType("HashMap<String, Object>");
		ObjectCreationExpr oce = new ObjectCreationExpr(null, cit, null);

		// The name depends on pp, which doInstrumentation increments after each point, so every
		// point declares a distinct map.
		VariableDeclaratorId vdi = new VariableDeclaratorId("map" + pp);

		VariableDeclarator vd = new VariableDeclarator(vdi, oce);
		List<VariableDeclarator> vdl = new ArrayList<VariableDeclarator>();
		vdl.add(vd);

		VariableDeclarationExpr vde = new VariableDeclarationExpr(0, type, vdl);
		ExpressionStmt expr = new ExpressionStmt(vde);
		expr.setComment(new LineComment("instrumentation"));

		((BlockStmt) node.getParentNode()).getStmts().add(index, expr);
	}

	/*
	 * Imports the needed libraries in java code: java.util.Map, java.util.HashMap
	 * and java.util.LinkedHashMap
	 */

	private void addImports() {
		List<ImportDeclaration> importList = cu.getImports();
		boolean hasMapImport = false;
		boolean hasHashMapImport = false;
		boolean hasLinkedHashMapImport = false;

		// Only exact single-type imports are matched. A java.util.* import leaves the flags false
		// and the explicit imports are still added.
		for (ImportDeclaration importDeclaration : importList) {
			if (importDeclaration.getName().toString().equals("java.util.Map"))
				hasMapImport = true;

			if (importDeclaration.getName().toString().equals("java.util.HashMap"))
				hasHashMapImport = true;

			if (importDeclaration.getName().toString().equals("java.util.LinkedHashMap"))
				hasLinkedHashMapImport = true;

			// Stop scanning once all three are found.
			if (hasMapImport && hasHashMapImport && hasLinkedHashMapImport)
				break;
		}

		if (!hasMapImport)
			importList.add(new ImportDeclaration(new NameExpr("java.util.Map"), false, false));

		if (!hasHashMapImport)
			importList.add(new ImportDeclaration(new NameExpr("java.util.HashMap"), false, false));

		if (!hasLinkedHashMapImport)
			importList.add(new ImportDeclaration(new NameExpr("java.util.LinkedHashMap"), false, false));

		cu.setImports(importList);

	}

	/*
	 * Iterates over all the fields and stores their names. A shortcoming of the
	 * implementation is that we are not putting any variables if any variable is
	 * located in another place
	 */
	private void getCommonVariables() {
		for (TypeDeclaration typeDec : cu.getTypes()) {
			List<BodyDeclaration> members = typeDec.getMembers();
			if (members != null) {
				for (BodyDeclaration member : members) {
					if (member instanceof FieldDeclaration) {
						FieldDeclaration field = (FieldDeclaration) member;
						for (VariableDeclarator var : field.getVariables()) {
							commonVarList.add(var.getId());
							if (ModifierSet.isStatic(field.getModifiers()))
								staticVarList.add(var.getId());

						}
					}
				}
			}
		}
	}

	/*
	 * Returns the fields that the method or constructor holding the node can read: a static
	 * method reads only the static ones
	 */
	private Set<VariableDeclaratorId> getReadableCommonVariables(Node node) {
		while (!(node instanceof BodyDeclaration))
			node = node.getParentNode();
		if (node instanceof MethodDeclaration && ModifierSet.isStatic(((MethodDeclaration) node).getModifiers()))
			return staticVarList;
		return commonVarList;
	}

	/*
	 * Iterates over all the statements in the code that should be instrumented.
	 * Those statements are added to an array list and are processed later.
	 */
	public void analyseProgram() {
		// Go through all the elements in the file
		for (TypeDeclaration typeDec : this.cu.getTypes()) {
			List<BodyDeclaration> members = typeDec.getMembers();
			if (members != null) {
				for (BodyDeclaration member : members) {
					// If an element is a method or constructor, analyse it
					if (member instanceof MethodDeclaration || member instanceof ConstructorDeclaration) {
						BlockStmt body = null;
						String declaration = "";
						MethodDeclaration method = null;
						// If the element is a method store the parameter list of that method
						if (member instanceof MethodDeclaration) {
							method = (MethodDeclaration) member;
							// Initially only contains the parameters
							this.varList = new HashSet<VariableDeclaratorId>();
							for (Parameter parameter : method.getParameters()) {
								this.varList.add(parameter.getId());
							}
							body = method.getBody();
							declaration = method.getDeclarationAsString();
						} else {
							// A constructor is analysed like a void method
							ConstructorDeclaration constructor = (ConstructorDeclaration) member;
							this.varList = new HashSet<VariableDeclaratorId>();
							for (Parameter parameter : constructor.getParameters()) {
								this.varList.add(parameter.getId());
							}
							body = constructor.getBlock();
							declaration = "void";
						}
						// Add a new HashMap in the beginning of the method
						addMethodHashMap(body);
						// For each method, decompose it into the instrumentable statements
						decomposeStatement(body, body, this.varList);
						// If the method is void, add recording of the method's map at the end
						// of its body
						if (declaration.contains("void")) {
							// The size is taken after decomposeStatement, which only records
							// positions and inserts nothing yet. The put is therefore added at the
							// current end of the body.
							int size = body.getStmts().size();
							// Add recording the execution sequence
							addMethodFinal(body, size, true);

						}
					}
				}
			}
		}

		System.out.println("commons:" + this.commonVarList);
	}

	/*
	 * Method creates code instrumentation that stores the method's map into
	 * instrMap. i is the location where the instrumentation code should be added,
	 * last tells whether the code is added to methodBody itself (end of a void
	 * method) or to the block containing methodBody (before a return or throw)
	 */

	private void addMethodFinal(Node methodBody, int i, boolean last) {
		NameExpr clazz = new NameExpr("instrMap");
		MethodCallExpr call = new MethodCallExpr(clazz, "put");
		// This stores the current call's instrMap1 in instrMap under the call counter jjj.
		ASTHelper.addArgument(call, new NameExpr("jjj"));
		ASTHelper.addArgument(call, new NameExpr("instrMap1"));
		ExpressionStmt expr = new ExpressionStmt(call);
		expr.setComment(new LineComment("instrumentation"));
		if (last)
			((BlockStmt) methodBody).getStmts().add(i, expr);
		else
			((BlockStmt) methodBody.getParentNode()).getStmts().add(i, expr);

	}

	/*
	 * Adds a hashmap at the beginning of every method. Has two statements:
	 * LinkedHashMap<String, HashMap<String, Object>> instrMap1 = new
	 * LinkedHashMap<String, HashMap<String, Object>>(); jjj = jjj + 1;
	 */

	private void addMethodHashMap(Node methodBody) {
		ReferenceType type = ASTHelper.createReferenceType("LinkedHashMap<String, HashMap<String, Object>>", 0);
		ClassOrInterfaceType cit = new ClassOrInterfaceType("LinkedHashMap<String, HashMap<String, Object>>");
		ObjectCreationExpr oce = new ObjectCreationExpr(null, cit, null);

		VariableDeclaratorId vdi = new VariableDeclaratorId("instrMap1");

		VariableDeclarator vd = new VariableDeclarator(vdi, oce);
		List<VariableDeclarator> vdl = new ArrayList<VariableDeclarator>();
		vdl.add(vd);

		VariableDeclarationExpr vde = new VariableDeclarationExpr(0, type, vdl);
		ExpressionStmt expr = new ExpressionStmt(vde);
		expr.setComment(new LineComment("instrumentation"));

		// jjj is incremented on every entry, so each call stores its instrMap1 under a new key.
		Expression intExpr = new IntegerLiteralExpr("1");
		Expression jjjName = new NameExpr("jjj");
		Expression addExpr = new BinaryExpr(jjjName, intExpr, BinaryExpr.Operator.plus);
		Expression assignExpr = new AssignExpr(jjjName, addExpr, AssignExpr.Operator.assign);
		ExpressionStmt finalExpr = new ExpressionStmt(assignExpr);
		finalExpr.setComment(new LineComment("instrumentation"));
		// A constructor's super(...) or this(...) call must stay its first statement
		List<Statement> stmts = ((BlockStmt) methodBody).getStmts();
		int first = !stmts.isEmpty() && stmts.get(0) instanceof ExplicitConstructorInvocationStmt ? 1 : 0;
		stmts.add(first, expr);
		stmts.add(first + 1, finalExpr);

	}

	/*
	 * For any statement that is not a simple statement, we go deep into it and add
	 * instrumentation to its children
	 */
	private void decomposeStatement(Node stmt, BlockStmt method, HashSet<VariableDeclaratorId> varList) {
		// We start with the index 0 for the position in the block statement where the
		// instrumentation will be added
		int i = 0;
		// Child statements that are decomposed further, with the variables visible in
		// them
		Map<Node, HashSet<VariableDeclaratorId>> complexNodes = new HashMap<Node, HashSet<VariableDeclaratorId>>();
		// If the child node is a statement, instrument it. Otherwise, check its
		// children
		for (Node node : stmt.getChildrenNodes()) {
			// A super(...) or this(...) call stays first and nothing is recorded before it; its own
			// point goes after the two statements that addMethodHashMap placed behind it
			if (node instanceof ExplicitConstructorInvocationStmt)
				i += 2;
			// If it is the beginning of a child block node of a statement, do something
			if (i == 0 && node instanceof Statement && !(node instanceof BlockStmt)
					&& node.getParentNode() instanceof BlockStmt) {
				// If the parent of the initial child is the main block of the method, reserve
				// space for the hashMaps
				if (node.getParentNode() == method) {
					// This skips the two statements that addMethodHashMap placed at indexes 0 and
					// 1 of the method body: the instrMap1 declaration and the jjj increment.
					i += 2;
				}
				System.out.println("instrumenting1:" + node + ", index:" + i);
				InstrumentationTriplet instTr = new InstrumentationTriplet(node, i, varList);
				this.instrumentationList.add(instTr);
				// Calculate the index where the instrumentation should be added
				// according to the expected number of instrumentation statements
				i = i + varList.size() + getReadableCommonVariables(method).size() + 2;
			}

			if (node instanceof ExpressionStmt && node.getChildrenNodes().get(0) instanceof VariableDeclarationExpr) {
				VariableDeclarationExpr expr = (VariableDeclarationExpr) node.getChildrenNodes().get(0);
				// Copy before adding, so sets already handed to earlier triplets, to complexNodes
				// or to the caller keep only the variables declared before them.
				varList = new HashSet<VariableDeclaratorId>(varList);
				for (VariableDeclarator var : expr.getVars()) {
					varList.add(var.getId());
				}
			}

			// If the node is a statement, instrument it
			if (node instanceof Statement && !(node instanceof ReturnStmt) && !(node instanceof ThrowStmt)) {
				if (!(node instanceof BlockStmt) && node.getParentNode() instanceof BlockStmt) {
					// Instrument right after a statement that sits directly in a block
					System.out.println("instrumenting2:" + node + ", index:" + i);
					InstrumentationTriplet instTr = new InstrumentationTriplet(node, i + 1, varList);
					this.instrumentationList.add(instTr);
					// Calculate the index where the instrumentation should be added
					// according to the expected number of instrumentation statements
					i = i + varList.size() + getReadableCommonVariables(method).size() + 3;
				}

				// Call the decomposing statement for the same node
				if (!(node instanceof ExpressionStmt) && !(node instanceof BreakStmt)
						&& !(node instanceof ContinueStmt) && !(node instanceof AssertStmt)) {
					// A nested block gets no instrumentation of its own, but it still takes one
					// position in this block.
					if (node instanceof BlockStmt)
						i++;
					complexNodes.put(node, varList);
				}
			}
			// A return or throw that is not in a block, such as an unbraced if body, is not recorded
			if ((node instanceof ReturnStmt || node instanceof ThrowStmt) && node.getParentNode() instanceof BlockStmt) {
				// Here i is the position the return or throw will occupy once earlier
				// instrumentation in this block is inserted, so the final instrMap.put lands right
				// before it.
				finalMapList.put(node, i);
			}

		}
		// Once we added instrumentation to all the statements of the block, we drill
		// down into children block statements recursively
		for (Node node : complexNodes.keySet()) {
			// Each child block gets its own copy, so its declarations don't leak into sibling
			// blocks.
			HashSet<VariableDeclaratorId> nodeVarList = new HashSet<VariableDeclaratorId>(complexNodes.get(node));
			decomposeStatement(node, method, nodeVarList);
		}
	}

	/*
	 * Instruments the statements that were picked before. The instrumentation is
	 * performed in two parts: first, the local variables are stored in a HashMap,
	 * second, that hashMap is saved in the class main hashMap.
	 */
	private void doInstrumentation() throws Exception {
		// Triplets must be applied in the order they were recorded. Each stored index already
		// counts the statements inserted by earlier triplets in the same block.
		for (InstrumentationTriplet instr : this.instrumentationList) {
			Node node = instr.getNode();
			System.out.println("instrumented:" + instr.toString());
			addHashMap(node, instr.getIndex());
			// Fields the method can read are appended here, each even when a local of the same name
			// hides it. This matches the count that analysis reserved for every point.
			List<VariableDeclaratorId> vars = new ArrayList<VariableDeclaratorId>(instr.getVarList());
			vars.addAll(getReadableCommonVariables(node));
			// Start with the index 1 (since we already added the new HashMap)
			int i = 1;
			for (VariableDeclaratorId var : vars) {
				NameExpr clazz = new NameExpr("map" + pp);
				MethodCallExpr call = new MethodCallExpr(clazz, "put");
				ASTHelper.addArgument(call, new StringLiteralExpr(var.getName()));
				ASTHelper.addArgument(call, new NameExpr(var.getName()));
				ExpressionStmt expr = new ExpressionStmt(call);
				expr.setComment(new LineComment("instrumentation"));
				((BlockStmt) instr.getNode().getParentNode()).getStmts().add(instr.getIndex() + i, expr);
				i++;
			}

			NameExpr clazz = new NameExpr("instrMap1");
			MethodCallExpr call = new MethodCallExpr(clazz, "put");
			// The key "pp" + pp names the point. instrMap1 is a LinkedHashMap, so its keys keep
			// the order in which points executed during one call.
			ASTHelper.addArgument(call, new StringLiteralExpr("pp" + pp));
			ASTHelper.addArgument(call, new NameExpr("map" + pp));
			ExpressionStmt expr = new ExpressionStmt(call);
			expr.setComment(new LineComment("instrumentation"));
			((BlockStmt) instr.getNode().getParentNode()).getStmts().add(instr.getIndex() + i, expr);

			// pp is only incremented once the declaration and every put for map<pp> are written,
			// so they share one name. Names stay unique across the file.
			pp++;
		}

		// Return and throw recordings are applied after all triplets, at the indexes noted during
		// analysis.
		for (Node node : this.finalMapList.keySet()) {
			addMethodFinal(node, this.finalMapList.get(node), false);
		}
	}

	/*
	 * Goes through all the lines in the instrumented file, identifies which of
	 * those lines are instrumentation lines and returns those instrumentation lines
	 * in a list
	 */
	public List<Integer> getInstrumentationLines() {
		List<Integer> instrumentationLines = new ArrayList<Integer>();
		List<Comment> commentList = this.cu.getComments();
		for (Comment comment : commentList) {
			if (comment.isLineComment() && comment.getContent().equals("instrumentation")) {
				// We get the end line of the comment and add one to it to get the instrumented
				// line
				instrumentationLines.add(comment.getEndLine() + 1);
			}
		}
		System.out.println("inst lines:" + instrumentationLines);
		return instrumentationLines;
	}

	// Save the instrumentation lines into a txt file
	public void writeInstrumentationLinesToFile() throws Exception {
		StringBuilder sb = new StringBuilder();
		for (Integer lineNumber : getInstrumentationLines()) {
			// Every number is followed by a comma, including the last.
			sb.append(lineNumber).append(",");
		}

		File file = new File("/Users/exampleuser/Documents/lineNumbers.txt");
		FileWriter fw = new FileWriter(file);

		fw.write(sb.toString());
		fw.close();
	}

	private void rewriteJavaFile(String location) throws Exception {
		File file = new File(location);
		FileWriter fw = new FileWriter(file);

		fw.write(cu.toString());
		fw.close();
	}

	public static void main(String[] args) {
		try {
			String fileLocation = "/Users/exampleuser/Documents/Sqrt/src/com/bririnor/example/Max.java";
			OraclePlacementMutation opm = new OraclePlacementMutation(fileLocation);
			// Get all the common variables from the main class in the project
			opm.getCommonVariables();
			// Add the HashMap variables (instrMap and jjj) to the parsed main class
			opm.addMainHashMap();
			// This order matters. getCommonVariables runs before addMainHashMap, so instrMap and
			// jjj never enter commonVarList. analyseProgram then uses the field counts in its
			// index arithmetic. doInstrumentation must come last because it consumes the positions
			// recorded here.
			opm.analyseProgram();
			opm.doInstrumentation();
			String outputName = "/Users/exampleuser/Documents/Sqrt/src/com/bririnor/example/Max.java";
			opm.rewriteJavaFile(outputName);
			// Comment positions come only from parsing, so the rewritten file is parsed again to
			// read where the instrumentation comments landed.
			OraclePlacementMutation opm1 = new OraclePlacementMutation(outputName);
			opm1.getInstrumentationLines();
			opm1.writeInstrumentationLinesToFile();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
