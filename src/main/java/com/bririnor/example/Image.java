/*
 * Holds a location string plus references to four neighbouring images; the constructor sets only
 * the location.
 */
package com.bririnor.example;

public class Image {

	private String location;
	private Image leftImage;
	private Image rightImage;
	private Image backImage;
	private Image forwardImage;

	public Image(String location) {
		this.location = location;
	}

}
