// Stand-in for the engine's PlistParser (no rendering): reads a property-list XML file from the app's assets.
package org.cocos2d.utils;

import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.SAXParserFactory;

import org.cocos2d.nodes.CCDirector;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Values: {@code <dict>} HashMap, {@code <array>} ArrayList, {@code <real>} Double, {@code <integer>} Integer,
 * {@code <string>} (and {@code <date>}, {@code <data>}) String, {@code <true/>}/{@code <false/>} Boolean.
 */
public class PlistParser extends DefaultHandler {
    /** An open dict or array, and for a dict the key of the value being read. */
    private static final class Frame {
        final Object container;
        String key;

        Frame(Object container) {
            this.container = container;
        }
    }

    private final ArrayList<Frame> stack = new ArrayList<Frame>();
    private final StringBuilder text = new StringBuilder();
    private Object root;

    /** Parses the asset at the path (e.g. "images/plist/bubble.plist") and returns its top dict. */
    @SuppressWarnings("unchecked")
    public static HashMap<String, Object> parse(String path) {
        PlistParser handler = new PlistParser();
        try (InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open(path)) {
            SAXParserFactory.newInstance().newSAXParser().parse(in, handler);
        } catch (Exception e) {
            throw new IllegalStateException("cannot read plist " + path, e);
        }
        return (HashMap<String, Object>) handler.root;
    }

    /** The DTD named by the file's DOCTYPE is not fetched. */
    @Override
    public InputSource resolveEntity(String publicId, String systemId) {
        return new InputSource(new StringReader(""));
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        text.setLength(0);
        if ("dict".equals(qName)) {
            stack.add(new Frame(new HashMap<String, Object>()));
        } else if ("array".equals(qName)) {
            stack.add(new Frame(new ArrayList<Object>()));
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        text.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        String s = text.toString();
        text.setLength(0);
        if ("key".equals(qName)) {
            if (!stack.isEmpty()) {
                stack.get(stack.size() - 1).key = s;
            }
        } else if ("dict".equals(qName) || "array".equals(qName)) {
            add(stack.remove(stack.size() - 1).container);
        } else if ("real".equals(qName)) {
            add(Double.valueOf(s.trim()));
        } else if ("integer".equals(qName)) {
            add(Integer.valueOf(s.trim()));
        } else if ("true".equals(qName)) {
            add(Boolean.TRUE);
        } else if ("false".equals(qName)) {
            add(Boolean.FALSE);
        } else if ("string".equals(qName) || "date".equals(qName) || "data".equals(qName)) {
            add(s);
        }
    }

    @SuppressWarnings("unchecked")
    private void add(Object value) {
        if (stack.isEmpty()) {
            if (root == null) {
                root = value;
            }
            return;
        }
        Frame top = stack.get(stack.size() - 1);
        if (top.container instanceof HashMap) {
            ((HashMap<String, Object>) top.container).put(top.key, value);
            top.key = null;
        } else {
            ((ArrayList<Object>) top.container).add(value);
        }
    }
}
