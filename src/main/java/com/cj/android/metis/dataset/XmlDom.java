package com.cj.android.metis.dataset;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Wraps one DOM element. Every query returns new wrappers around matching elements and never
 * copies or changes the tree.
 */
public class XmlDom {
	private Element root;

	public Element getElement() {
		return root;
	}

	public XmlDom(Element root) {
		this.root = root;
	}

	/**
	 * The string is turned into bytes with the platform default charset before parsing.
	 */
	public XmlDom(String xml) throws SAXException {
		this(xml.getBytes());
	}

	public XmlDom(byte[] bytes) throws SAXException {
		this(new ByteArrayInputStream(bytes));
	}

	/**
	 * Parses the whole stream and keeps only the document element. An IOException is rethrown as
	 * SAXException, so callers handle a single exception type.
	 */
	public XmlDom(InputStream stream) throws SAXException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
			// do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException ignored) {
			// feature not supported by this parser
		}
		try {
			DocumentBuilder bd = factory.newDocumentBuilder();
			root = bd.parse(stream).getDocumentElement();
		} catch (ParserConfigurationException e) {
		} catch (IOException e) {
			throw new SAXException(e);
		}
	}

	/**
	 * get the first descendant element with the given tag
	 * 
	 * @return null if no items found
	 */
	public XmlDom tag(String tag) {
		// Searches descendants in document order, not the element itself. The DOM name "*" matches
		// every element.
		NodeList list = root.getElementsByTagName(tag);
		if (list == null || list.getLength() <= 0) {
			return null;
		} else {
			return new XmlDom((Element) list.item(0));
		}
	}

	/**
	 * get the first descendant element with the given tag that its attributes
	 * match
	 */
	public XmlDom tag(String tag, String attributes, String values) {
		// Returns null rather than an empty list when nothing matches.
		List<XmlDom> lst = tags(tag, attributes, values);
		if (lst.size() == 0) {
			return null;
		} else {
			return lst.get(0);
		}
	}

	/**
	 * get all descendant elements with the given tag
	 */
	public List<XmlDom> tags(String tag) {
		return tags(tag, null, null);
	}

	/**
	 * get the first direct child with the given tag
	 */
	public XmlDom child(String tag) {
		return child(tag, null, null);
	}

	/**
	 * get the first direct child with the given tag that its attributes match
	 */
	public XmlDom child(String tag, String attribute, String value) {
		List<XmlDom> lst = children(tag, attribute, value);
		if (lst.size() == 0) {
			return null;
		} else {
			return lst.get(0);
		}
	}

	/**
	 * get all direct children with the given tag
	 */
	public List<XmlDom> children(String tag) {
		return children(tag, null, null);
	}

	/**
	 * get all direct children with the given tag that its attributes match
	 */
	public List<XmlDom> children(String tag, String attributes, String value) {
		// Child nodes include text and comments; convert keeps only elements.
		NodeList list = root.getChildNodes();
		return convert(list, tag, attributes, value);
	}

	/**
	 * get all descendant elements with the given tag that its attributes match
	 */
	public List<XmlDom> tags(String tag, String attributes, String value) {
		NodeList list = root.getElementsByTagName(tag);
		// The name filter is passed as null because getElementsByTagName has already matched the
		// tag.
		return convert(list, null, attributes, value);
	}

	/**
	 * convert list of nodes to list of XmlDom
	 */
	private static List<XmlDom> convert(NodeList list, String tag,
			String attributes, String value) {
		List<XmlDom> lst = new ArrayList<XmlDom>();
		for (int i = 0; i < list.getLength(); i++) {
			Node node = list.item(i);
			XmlDom dom = convert(node, tag, attributes, value);
			if (dom != null) {
				lst.add(dom);
			}
		}
		return lst;
	}

	/**
	 * convert a node to XmlDom
	 * 
	 * @return if matched, return an XmlDom, otherwise, return null;
	 */
	private static XmlDom convert(Node node, String tag, String attributes,
			String value) {
		// Only element nodes can match; every other node type yields null. A null tag, attribute
		// or value skips that test. The value is compared against the attribute named by
		// "attributes".
		XmlDom dom = null;
		switch (node.getNodeType()) {
		case Node.ELEMENT_NODE:
			Element e = (Element) node;
			boolean matched = true;
			if (tag != null && !tag.equals(e.getTagName())) {
				matched = false;
			}
			if (attributes != null && !e.hasAttribute(attributes)) {
				matched = false;
			}

			if (value != null && !value.equals(e.getAttribute(attributes))) {
				matched = false;
			}
			if (matched) {
				dom = new XmlDom(e);
			}
			break;
		}
		return dom;
	}

	/**
	 * get text of a tag's first direct child
	 */
	public String text(String tag) {
		// Looks only at direct children. Returns null when no such child exists.
		XmlDom v = child(tag);
		if (v == null) {
			return null;
		}
		return v.text();
	}

	/**
	 * get text of an attribute
	 */
	public String attr(String key) {
		// Under DOM rules a missing attribute gives "", not null.
		return root.getAttribute(key);
	}

	@Override
	public String toString() {
		return toString(0);
	}

	/**
	 * convert the element node to xml text
	 * 
	 * @param indent
	 *            ; if 0, it outputs compact stream; otherwise, indent the
	 *            xml-text by specified white-spaces.
	 */
	public String toString(int indent) {
		return serialize(root, indent);
	}

	/**
	 * Returns null after printing the stack trace if serializing fails. An indent of 0 or less
	 * leaves ind null, which gives compact output; indent 2 writes "  " per level.
	 */
	private String serialize(Element e, int indent) {
		try {
			XmlSerializer xmlSerializer = Xml.newSerializer();
			StringWriter writer = new StringWriter();
			xmlSerializer.setOutput(writer);
			xmlSerializer.startDocument("utf-8", null);
			String ind = null;
			if (indent > 0) {
				char[] blank = new char[indent];
				Arrays.fill(blank, ' ');
				ind = new String(blank);
			}
			serialize(root, xmlSerializer, 0, ind);
			xmlSerializer.endDocument();
			return writer.toString();
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * output new line and proper white-spaces according to current level of
	 * nodes & indent
	 */
	private void writeSpace(XmlSerializer xmlSerializer, int level,
			String indent) throws Exception {
		// Null indent writes nothing at all, so compact output has no added newlines.
		if (indent != null) {
			xmlSerializer.text("\n");
			for (int i = 0; i < level; i++) {
				xmlSerializer.text(indent);
			}
		}
	}

	/**
	 * get the text of the node. It is a combination of all its first-level
	 * direct sub texts
	 */
	public String text() {
		// With exactly one child, its value is returned as is and untrimmed; for an element child
		// DOM gives null. With several children, text parts are trimmed and joined and element
		// children add "". For example "a <b/> c" gives "ac".
		NodeList list = root.getChildNodes();
		if (list.getLength() == 1) {
			return list.item(0).getNodeValue();
		}
		StringBuilder buf = new StringBuilder();
		for (int i = 0; i < list.getLength(); i++) {
			Node node = list.item(i);
			buf.append(text(node));
		}
		return buf.toString();
	}

	/**
	 * get the text of the node
	 */
	private String text(Node node) {
		// it should be text
		String text = null;
		// CDATA is kept verbatim and text is trimmed. Every other node type becomes "".
		switch (node.getNodeType()) {
		case Node.CDATA_SECTION_NODE:
			text = node.getNodeValue();
			break;
		case Node.TEXT_NODE:
			text = node.getNodeValue();
			if (text != null) {
				text = text.trim();
			}
			break;
		}
		if (text == null) {
			text = "";
		}
		return text;
	}

	/**
	 * Serialize an element node
	 * 
	 * @param e
	 *            current node
	 * @param xmlSerializer
	 *            xml serilizer
	 * @param level
	 *            indent level
	 * @param indent
	 *            indent spaces for each level, could be null, meaning no white
	 *            spaces
	 */
	private void serialize(Element e, XmlSerializer xmlSerializer, int level,
			String indent) throws Exception {
		String tag = e.getTagName();
		writeSpace(xmlSerializer, level, indent);
		// Every tag and attribute is written with the empty namespace, using its name as it
		// stands.
		xmlSerializer.startTag("", tag);

		if (e.hasAttributes()) {
			NamedNodeMap attrs = e.getAttributes();
			for (int i = 0; i < attrs.getLength(); i++) {
				Attr a = (Attr) attrs.item(i);
				xmlSerializer.attribute("", a.getName(), a.getValue());
			}
		}

		if (e.hasChildNodes()) {
			NodeList list = e.getChildNodes();
			int elementCount = 0;
			for (int i = 0; i < list.getLength(); i++) {
				Node node = list.item(i);
				switch (node.getNodeType()) {
				// Counting child elements decides whether the closing tag goes on its own indented
				// line. Text-only elements stay on one line.
				case Node.ELEMENT_NODE:
					// depth first
					elementCount++;
					Element e1 = (Element) node;
					serialize(e1, xmlSerializer, level + 1, indent);
					break;
				case Node.CDATA_SECTION_NODE:
					xmlSerializer.cdsect(text(node));
					break;
				case Node.TEXT_NODE:
					// Trimming drops the source whitespace between elements; writeSpace supplies
					// the layout instead.
					xmlSerializer.text(text(node));
					break;
				}
			}

			if (elementCount > 0) {
				writeSpace(xmlSerializer, level, indent);
			}
		}// end if has child;else do nothing
		xmlSerializer.endTag("", tag);
	}

}
