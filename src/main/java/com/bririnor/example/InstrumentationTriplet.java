/*
 * Mutable holder that pairs a JavaParser AST node with an int index and a set of variable
 * declarator ids, read and changed through getters and setters. The constructor assigns each field
 * through its setter.
 */
package com.bririnor.example;

import com.github.javaparser.ast.Node;
import com.github.javaparser.ast.body.VariableDeclaratorId;

import java.util.HashSet;

public class InstrumentationTriplet {
	private Node node;
	private int index;
	private HashSet<VariableDeclaratorId> varList;

	public InstrumentationTriplet(Node node, int index, HashSet<VariableDeclaratorId> varList) {
		this.setNode(node);
		this.setIndex(index);
		this.setVarList(varList);
	}

	public Node getNode() {
		return node;
	}

	public void setNode(Node node) {
		this.node = node;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	/**
	 * Returns the stored set itself, so any change the caller makes shows up in this object.
	 */
	public HashSet<VariableDeclaratorId> getVarList() {
		return varList;
	}

	public void setVarList(HashSet<VariableDeclaratorId> varList) {
		this.varList = varList;
	}

	@Override
	public String toString() {
		// Calls toString on node and varList, so both must be non-null here.
		return "Node: "+ node.toString() +", Index:"+ index + ", Variable List" + varList.toString()+";";

	}

}
