/*
 * Builds an HTML page for one model, language and display mode from an XML file in the catalog's
 * assets. Paser resolves the model folder, picks the XML file name from the mode, and prefers a
 * nation-specific file when one exists on the SD card. It then parses the file with a SAX reader
 * from getXmlReader into a BuildHtmlHandler and calls the builder that matches the mode. The
 * fields ModelPath and ModelPath_logo are overwritten on every call, so each call must read them
 * only after it has set them. Parse failures come back as a minimal HTML page that holds the
 * exception message.
 */
package ixnodex.xml;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import ixnodex.CustomClass.catalogstatic;
import ixnodex.actvity.catalohmenu;

public class HtmlpagePaser {
	
	private final String TAG = "HtmlpagePaser";
	private Context mContext;
	/**
	 * Folder of the current model, taken from the model list or from the catalog menu path, and
	 * passed to every builder.
	 */
	private String ModelPath = "";
	private String ModelPath_logo = "";
	
	public HtmlpagePaser(Context context){
		mContext =  context;
	}
	
	public String Paser(int selectNation, int selectModelID, int selectMode){
		String HtmlText = "<HTML><BODY><NOT></BODY></HTML>";
		// The folder name is lowercased before "_indi" and "/" are stripped, e.g. "Abc_INDI/"
		// becomes "abc_indi/" and then "abc".
		ModelPath = catalogstatic.ModelList.get(selectModelID).getModelFolder().toLowerCase().replace("_indi","").replace("/", "");
		String strPath = catalohmenu.getPathBySeq(catalogstatic.db, selectModelID);
		// A non-empty path from the catalog database takes precedence over the name derived from
		// the model list.
		if(!strPath.equals("")) ModelPath = strPath;
		String HtmlPath = "html/"+ModelPath+"/html/"+catalogstatic.MultiLanguage.get(selectNation).getCode()+"_";
		String localNationCode = catalogstatic.getLanguageCode(mContext);
		SharedPreferences pref = mContext.getSharedPreferences("DATA_INFO", Context.MODE_PRIVATE);
		// The nation code saved under IP_NATION wins, and the device language code is used only
		// when nothing is stored.
		String sNationCode = pref.getString("IP_NATION", localNationCode);
		String HtmlPath_nation = "html/"+ModelPath+"/html/"+catalogstatic.MultiLanguage.get(selectNation).getCode()+"_"+sNationCode+"_";
		String fileName = null;
		
		// Mode to file name: 1 is hts, 2 is usp, 3/5/6 are usp except model 67 (hts), 4 is spec
		// and 7 is contents. Any other mode leaves fileName null.
		switch(selectMode){
			case 1 : fileName = "hts.xml"; break;
			case 2 : fileName = "usp.xml"; break;
			case 3 :
			case 5 :
			case 6 : if(selectModelID == 67){
						fileName = "hts.xml"; 
					}else{ fileName = "usp.xml";}
						break;
			case 4 : fileName = "spec.xml"; break;
			case 7 : fileName = "contents.xml"; break;
		}
		
		// 국가별 파일이 있으면 국가별 경로를 사용
		File file = new File("/sdcard/.mcatalog/assets/"+HtmlPath_nation+fileName);
		// Only the SD-card copy decides between the two prefixes, e.g.
		// "html/abc/html/en_us_spec.xml" if present, otherwise "html/abc/html/en_spec.xml". The
		// chosen prefix is then opened under AssetPath.
		if (file.exists() == false)  
		{  
			file = new File("/sdcard/.mcatalog/assets/"+HtmlPath+fileName);
		}else{
			HtmlPath = HtmlPath_nation;
		}
		
		// The language's logo is used when the model's images on the card hold one.
		ModelPath_logo = "/sdcard/.mcatalog/assets/html/"+ModelPath+"/images/logo_"+catalogstatic.MultiLanguage.get(selectNation).getCode()+".png";
		File fi = new File(ModelPath_logo);
		if(fi.exists()){
			ModelPath_logo = "logo_"+catalogstatic.MultiLanguage.get(selectNation).getCode()+".png";
		}else{
			ModelPath_logo = "logo.png";
		}
		
		// Repeats the mode mapping from above so that HtmlPath ends with the same file name the
		// existence check used.
		switch(selectMode){
			case 1 : HtmlPath = HtmlPath + "hts.xml"; break;
			case 2 : HtmlPath = HtmlPath + "usp.xml"; break;
			case 3 : 
			case 5 :
			case 6 : if(selectModelID == 67){ // 액세서리
					HtmlPath = HtmlPath + "hts.xml"; 
						}else{ 
							HtmlPath = HtmlPath + "usp.xml";}
			         break; 
			case 4 : HtmlPath = HtmlPath + "spec.xml"; break;
			case 7 : HtmlPath = HtmlPath + "contents.xml"; break;
		}
		
		try {
			// 먼저 파서 
			XMLReader xmlReader = getXmlReader();
			// 파서 핸들러 
			BuildHtmlHandler handler = new BuildHtmlHandler(mContext, isLarge(), selectNation, selectModelID);
			// 파서의 핸들러 설정
			xmlReader.setContentHandler(handler);
			// 에셋에 있는 xml 화일 가져와서 파싱 
			URL xmlUrl = new URL(catalogstatic.AssetPath+HtmlPath); 
			// The document must be fully parsed before any Build call, because the builders read
			// what the handler collected.
			xmlReader.parse(new InputSource(xmlUrl.openStream()));
			// Mode 7 reuses the UPS builder, and only mode 4 receives the logo name. An unmatched
			// mode runs no builder and keeps the fallback page.
			switch(selectMode){
				case 1 : HtmlText = handler.BuildHTS(ModelPath); break;
				case 2 : HtmlText = handler.BuildUPS(ModelPath); break;
				case 3 : 
				case 5 : 
				case 6 :  if(selectModelID == 67){
								HtmlText = handler.BuildAccessory_s3(ModelPath); 
							}else{
								HtmlText = handler.BuildAccessory(ModelPath); }
							break;
				case 4 : HtmlText = handler.BuildSPEC(ModelPath,ModelPath_logo); break;
				case 7 : HtmlText = handler.BuildUPS(ModelPath); break;
			}
			
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			// Replaces the <NOT> placeholder so that the returned page shows the error message
			// instead of content.
			HtmlText=HtmlText.replace("<NOT>", e.getMessage());
		} catch (SAXException e) {
			HtmlText=HtmlText.replace("<NOT>", e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			HtmlText=HtmlText.replace("<NOT>", e.getMessage());
			e.printStackTrace();
		}
		
			return HtmlText;
	}
	
	/**
	 * Treats the screen as large at 600 px or more of width in portrait and 1024 px or more in
	 * landscape. For example, 800 px is large in portrait but not in landscape, and any other
	 * orientation gives false.
	 */
	private boolean isLarge(){
		boolean isLarge = false;
		int orientation = mContext.getResources().getConfiguration().orientation;

		int screenwidth = mContext.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
		
		if (orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			if(screenwidth >= 600){
				isLarge = true;
			}else{
				isLarge = false;
			}
		}		
		else if (orientation == Configuration.ORIENTATION_LANDSCAPE) { 
			if(screenwidth >= 1024){
				isLarge = true;
			}else{
				isLarge = false;
			}
		}
		return isLarge;
	}
	
    /** 
     * 파서 인스턴스 생성 및 리턴
     *  
     * @return XMLReader 객체 
     * @throws ParserConfigurationException 
     * @throws SAXException 
     */ 
    private XMLReader getXmlReader() throws ParserConfigurationException, SAXException { 
    	if (Log.isLoggable(TAG, Log.DEBUG)) {
    		Log.d(TAG,"getXmlReader() - start");
    	}
        // SAX 파서 팩토리 객체 생성 
        SAXParserFactory parserModel = SAXParserFactory.newInstance(); 
        // Namespace awareness makes SAX fill localName, the name a handler compares elements by.
        parserModel.setNamespaceAware(true);
        // SAX 파서  
        SAXParser concreteParser = parserModel.newSAXParser(); 
        // XML 파서획득  
        XMLReader reader = concreteParser.getXMLReader(); 
        // 외부 엔티티 해석 차단
        try {
            // Turns off resolving external entities. A parser that rejects either feature throws
            // SAXException, which is ignored so that its defaults stay in place.
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (SAXException e) {
            // 지원하지 않는 파서는 기본 설정 유지
        }
        Log.d(TAG,"getXmlReader() - end");
        return reader; 
    }
}
