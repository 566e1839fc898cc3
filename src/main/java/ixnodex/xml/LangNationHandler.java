package ixnodex.xml;

import android.content.Context;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import ixnodex.domain.LangNationInfo;

/**
 * Collects one LangNationInfo per NATION element, like NationHandler.
 */
public class LangNationHandler extends DefaultHandler implements ItemSetter {

	private LangNationInfo mInfo;
	private ArrayList<LangNationInfo> mArrayList;
	private String getValue;

	public LangNationHandler() {
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		mArrayList = new ArrayList<LangNationInfo>();
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if (localName.equals("NATION")) {
			mInfo = new LangNationInfo();
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		super.endElement(uri, localName, qName);
		if (localName.equals("NATION")) {
			mArrayList.add(mInfo);
		} else if (localName.equals("NAME")) {
			mInfo.setName(getValue);
		} else if (localName.equals("CODE")) {
			mInfo.setCode(getValue);
		}
	}

	@Override
	public void setContext(Context context) {
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		getValue = new String(ch, start, length).trim();
	}

	@Override
	public ArrayList<LangNationInfo> getPaserResult() {
		return mArrayList;
	}
}
