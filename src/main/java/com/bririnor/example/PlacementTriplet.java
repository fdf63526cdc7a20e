/*
 * Holds a test case id, a mutation id and a program point. equals treats two triplets as equal
 * when both ids match and ignores programPoint.
 */
package com.bririnor.example;

public class PlacementTriplet {
	private int testCaseId;
	private int mutationId;
	private String programPoint;
	public int getTestCaseId() {
		return testCaseId;
	}
	public void setTestCaseId(int testCaseId) {
		this.testCaseId = testCaseId;
	}
	public int getMutationId() {
		return mutationId;
	}
	public void setMutationId(int mutationId) {
		this.mutationId = mutationId;
	}
	public String getProgramPoint() {
		return programPoint;
	}
	public void setProgramPoint(String programPoint) {
		this.programPoint = programPoint;
	}
	
	public boolean equals(PlacementTriplet pt)
	{
		if(testCaseId == pt.testCaseId && mutationId == pt.mutationId)
			return true;
		return false;
	}
}
