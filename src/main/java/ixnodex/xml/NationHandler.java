/*
 * Collects nation entries from a nation XML document into a list of nationInfo objects. SAX
 * callbacks drive it: startElement opens a new entry at each NATION tag, characters gathers text,
 * and endElement trims that text and stores it in the matching field or adds the finished entry to
 * the list. getPaserResult returns the list after the parse ends, and returns null if no document
 * has been parsed.
 */
package ixnodex.xml;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import ixnodex.domain.nationInfo;

public class NationHandler extends DefaultHandler implements ItemSetter {

	private nationInfo mNationInfo;
	private ArrayList<nationInfo> mArrayList;
	
	   /**trim한 값을 담는 변수 */ 
    private String getValue; 

    /** 
     * 생성자 
     */
    public NationHandler(){
    }
    
	@Override
	public void startDocument() throws SAXException { 
		super.startDocument();
		// A fresh list for each document, so parsing again with the same handler discards earlier
		// results.
		mArrayList = new ArrayList<nationInfo>();
    }

    // element의 시작을 만나면 호출 
    @Override 
    public void startElement(String uri, String localName, String qName, Attributes attributes)throws SAXException {
        super.startElement(uri, localName, qName, attributes); 
        // Text is reset at every opening tag, so at a closing tag it holds only the text after the
        // most recent opening tag.
        getValue = "";
        
        if(localName.equals("NATION")){ 
        	mNationInfo = new nationInfo();
        } 
    } 
    // element의 끝을만나면 호출 
    @Override 
    public void endElement(String uri, String localName, String qName)throws SAXException {
    	super.endElement(uri, localName, qName);
    	getValue = getValue.trim();
        
    	// For example, <NATION><NAME> Korea </NAME><CODE>ko</CODE></NATION> adds one entry named
    	// "Korea" with code "ko". The field tags assume an enclosing NATION has already created
    	// mNationInfo.
    	if(localName.equals("NATION")){
    		// startElement에서 생성한 nationInfo instance를 리스트에 
            // 더해준다. 
    		mArrayList.add(mNationInfo); 
    	}else if(localName.equals("NAME")){ 
    		mNationInfo.setName(getValue);  
    	}else if(localName.equals("CODE")){ 
    		mNationInfo.setCode(getValue);  
    	}else if(localName.equals("SETPASSWORD")){ 
    		mNationInfo.setSetPass(getValue);  
    	}else if(localName.equals("SETFONT")){ 
    		mNationInfo.setSetFont(getValue);  
    	}else if(localName.equals("SETNATION")){ 
    		mNationInfo.setSetNation(getValue);  
    	}
    } 
	
	@Override
	public void setContext(Context context) {
	}

    // element의 텍스트 값을 trim하여 저장 
    @Override 
    public void characters(char[] ch, int start, int length) { 
        try { 
            super.characters(ch, start, length); 
            // Logs every text chunk, including the whitespace between tags.
            Log.d("Parser", "characters "+new String(ch, start, length));
            // The parser may split a text node; its parts are joined, and trimmed at the element's end.
            getValue += new String(ch, start, length);
        } catch (SAXException e) { 
            e.printStackTrace(); 
        } 
    }     

	@Override
	public ArrayList<nationInfo> getPaserResult() {
		return mArrayList;
	}

}
