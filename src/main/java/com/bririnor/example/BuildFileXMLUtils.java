/*
 * Rewrites an Ant build file in place: it parses the whole file into a DOM, sets the location
 * attribute on the matching property elements, and serializes the tree back over the same file.
 */
package com.bririnor.example;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class BuildFileXMLUtils {

	/**
	 * Sets the location of every property named key in the Ant build file to path and writes the
	 * file back. Other elements stay as they are.
	 */
	public static void replaceDirectoryPath(File buildFile, String path, String key) throws ParserConfigurationException, TransformerException, SAXException, IOException
	{
		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(buildFile);
		// This finds property elements at any depth, in document order. Only attributes change in
		// the loop, so the list's length stays fixed while it is walked.
		NodeList properties = document.getElementsByTagName("property");
		for(int i=0;i<properties.getLength();i++)
		{
			Element property = (Element) properties.item(i);
			// setAttribute replaces an existing location or adds one if it is missing. No match at
			// all still rewrites the file unchanged.
			if(property.getAttribute("name").equals(key))
				property.setAttribute("location", path);
		}
		// The identity transformer writes the tree out again. Attribute order can differ from the
		// input; PitScriptTest expects location before name.
		TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document), new StreamResult(buildFile));
	}
}
