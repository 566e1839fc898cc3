package ixnodex.xml;

import android.content.Context;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import ixnodex.domain.ModelInfo;

/**
 * Collects one ModelInfo per MODEL element, like NationHandler.
 */
public class ModelHandler extends DefaultHandler implements ItemSetter {

	private ModelInfo mInfo;
	private ArrayList<ModelInfo> mArrayList;
	private String getValue;

	public ModelHandler() {
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		mArrayList = new ArrayList<ModelInfo>();
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if (localName.equals("MODEL")) {
			mInfo = new ModelInfo();
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		super.endElement(uri, localName, qName);
		if (localName.equals("MODEL")) {
			mArrayList.add(mInfo);
		} else if (localName.equals("NAME")) {
			mInfo.setModelName(getValue);
		} else if (localName.equals("FOLDER")) {
			mInfo.setModelFolder(getValue);
		} else if (localName.equals("TYPE")) {
			mInfo.setModelType(getValue);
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
	public ArrayList<ModelInfo> getPaserResult() {
		return mArrayList;
	}
}
