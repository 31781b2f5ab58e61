/*
 * Collects RSS items into a list the caller owns, as SAX events arrive. startElement opens a new
 * RSSItem at each item element and clears the text buffer at every element. characters appends
 * text, which SAX may deliver in several pieces. endElement copies the trimmed text into the
 * matching field of the open item. At the end of an item it adds the item to the list and closes
 * it.
 */
package com.zenderia.apps4u.pigfarm.Utils;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;

/**
 * SAX handler for an RSS 2.0 feed: adds one RSSItem to the list for each item element, with its
 * title, link, description and pubDate.
 */
public class RSSParser extends DefaultHandler {

    private final ArrayList<RSSItem> items;
    private RSSItem current;
    private final StringBuilder text = new StringBuilder();

    public RSSParser(ArrayList<RSSItem> items) {
        this.items = items;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        String name = localName.length() > 0 ? localName : qName;
        if (name.equalsIgnoreCase("item")) {
            current = new RSSItem();
        }
        text.setLength(0);
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        text.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        String name = localName.length() > 0 ? localName : qName;
        // Elements outside an item are ignored here because current is null then, for example the
        // channel's own title or link.
        if (current == null) {
            return;
        }
        String value = text.toString().trim();
        if (name.equalsIgnoreCase("item")) {
            items.add(current);
            current = null;
        } else if (name.equalsIgnoreCase("title")) {
            current.title = value;
        } else if (name.equalsIgnoreCase("link")) {
            current.link = value;
        } else if (name.equalsIgnoreCase("description")) {
            current.description = value;
        } else if (name.equalsIgnoreCase("pubDate")) {
            current.date = value;
        }
    }
}
