package ixnodex.xml;

import android.content.Context;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Collects one item per element named itemTag, like NationHandler; each subclass sets the
 * item's fields from the child elements.
 */
abstract class ListHandler<T> extends DefaultHandler implements ItemSetter {

	private final String itemTag;
	private T mInfo;
	private ArrayList<T> mArrayList;
	private String getValue;

	ListHandler(String itemTag) {
		this.itemTag = itemTag;
	}

	abstract T newItem();

	/** Sets the field of item that the child element tag holds. */
	abstract void set(T item, String tag, String value);

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		mArrayList = new ArrayList<T>();
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		getValue = "";
		if (localName.equals(itemTag)) {
			mInfo = newItem();
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		super.endElement(uri, localName, qName);
		if (localName.equals(itemTag)) {
			mArrayList.add(mInfo);
		} else {
			set(mInfo, localName, getValue.trim());
		}
	}

	@Override
	public void setContext(Context context) {
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		getValue += new String(ch, start, length);
	}

	@Override
	public ArrayList<T> getPaserResult() {
		return mArrayList;
	}
}
