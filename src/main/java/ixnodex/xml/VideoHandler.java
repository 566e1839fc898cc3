package ixnodex.xml;

import android.content.Context;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import ixnodex.domain.VideoInfo;

/**
 * Collects one VideoInfo per VIDEO element, like NationHandler.
 */
public class VideoHandler extends DefaultHandler implements ItemSetter {

	private VideoInfo mInfo;
	private ArrayList<VideoInfo> mArrayList;
	private String getValue;

	public VideoHandler() {
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		mArrayList = new ArrayList<VideoInfo>();
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if (localName.equals("VIDEO")) {
			mInfo = new VideoInfo();
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		super.endElement(uri, localName, qName);
		if (localName.equals("VIDEO")) {
			mArrayList.add(mInfo);
		} else if (localName.equals("TITLE")) {
			mInfo.setVideoTitle(getValue);
		} else if (localName.equals("LINK")) {
			mInfo.setVideoLink(getValue);
		} else if (localName.equals("MODEL")) {
			mInfo.setModelNumber(getValue);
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
	public ArrayList<VideoInfo> getPaserResult() {
		return mArrayList;
	}
}
