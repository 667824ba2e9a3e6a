/*
 * Downloads an RSS document from a fixed URL and maps each item element to an RssItem. getItems
 * parses the whole stream with the DOM parser, then reads the title, link and image from each
 * item's direct children through the text, image and child helpers. Nothing is cached between
 * calls.
 */
package it.rss;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads the items of an RSS 2.0 feed. The image of an item is the url of its enclosure, else of
 * its media:content, else its image element (or that element's url child).
 */
public class RssReader {

    private final String url;

    public RssReader(String url) {
        this.url = url;
    }

    /**
     * Downloads and parses the feed on every call, in document order.
     */
    public List<RssItem> getItems() throws Exception {
        // The stream is closed in finally even when parsing fails; the exception then reaches the
        // caller.
        InputStream in = new URL(url).openStream();
        Document doc;
        try {
            // The factory is not namespace aware by default, so a child named "media:content" is
            // matched by its full prefixed name.
            doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
        } finally {
            in.close();
        }
        List<RssItem> items = new ArrayList<RssItem>();
        // Item elements are found at any depth, in document order.
        NodeList nodes = doc.getElementsByTagName("item");
        for (int i = 0; i < nodes.getLength(); i++) {
            Element item = (Element) nodes.item(i);
            items.add(new RssItem(text(item, "title"), text(item, "link"), image(item)));
        }
        return items;
    }

    private static String image(Element item) {
        Element e = child(item, "enclosure");
        // getAttribute gives an empty string for a missing attribute, so an enclosure without a
        // url also falls back to media:content.
        if (e == null || e.getAttribute("url").length() == 0) {
            e = child(item, "media:content");
        }
        if (e != null && e.getAttribute("url").length() > 0) {
            return e.getAttribute("url").trim();
        }
        e = child(item, "image");
        if (e == null) {
            return null;
        }
        Element u = child(e, "url");
        // With an image element holding a url child, the child's text is taken; a bare image
        // element gives its own text.
        return (u != null ? u : e).getTextContent().trim();
    }

    private static String text(Element parent, String name) {
        Element e = child(parent, name);
        // The text includes that of any nested elements and is trimmed; a missing child gives
        // null, not an empty string.
        return e == null ? null : e.getTextContent().trim();
    }

    /** The first direct child element with the given name. */
    private static Element child(Element parent, String name) {
        // Only direct children are scanned, so a title nested deeper inside the item is not found.
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE && n.getNodeName().equals(name)) {
                return (Element) n;
            }
        }
        return null;
    }
}
