/*
 * Parses a catalog XML stream with SAX into a list of Contenthtml entries, then fills HTML
 * templates read from the app assets with that data. startDocument resets the list, startElement
 * opens an entry for each HEAD or CONTENTS element, characters collects text, and endElement
 * copies the collected text into the open entry and files the entry when its element closes. The
 * Build methods must run after parsing: each reads entry 0 for the page header and entries 1
 * onward for body sections, and stores its page in HtmlPath for getResult. Selectnation and
 * Selectmodel pick logos, right-to-left markup, line wrapping and image file names.
 */
package ixnodex.xml;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import ixnodex.Util.AssetUtil;
import ixnodex.domain.Contenthtml;

public class BuildHtmlHandler extends DefaultHandler {
	
	private final String TAG = "";
	
	/**
	 * Filled in document order. The build methods treat index 0 as the header entry and each later
	 * index as one body section, so an empty list makes every Build method except BuildNone throw
	 * at get(0).
	 */
	private ArrayList<Contenthtml> ContentsList;
	/**
	 * The entry currently being filled. Field elements such as MODE or CON_TEXT must come after a
	 * HEAD or CONTENTS start tag, or this is still null when endElement writes to it.
	 */
	private Contenthtml ContentsHTML;
		
	private String XmlValue ;
	
	/**
	 * Holds the page from the most recent Build call other than BuildNone; getResult returns it.
	 */
	private String HtmlPath = "";
	
	private boolean isLarge;
	private Context mContext;
	
	private int selectMode=0;
	/**
	 * Nation and model codes compared in the Build methods to choose logo files, RTL attributes,
	 * wrapping and image names.
	 */
	private int Selectnation=0;
	private int Selectmodel=0;
	
	
	public BuildHtmlHandler(Context context, boolean islarge, int SelectNation, int SelectModel) {
		this.mContext = context;
		this.isLarge = islarge;
		this.Selectnation = SelectNation;
		this.Selectmodel = SelectModel;
	}

	@Override
	public void startDocument() throws SAXException {
		// A new list is made for each document, so a handler reused for a second parse drops the
		// first document's entries.
		ContentsList = new ArrayList<Contenthtml>();
		XmlValue = "";
		super.startDocument();
	}

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {

    	// Only these two tags open an entry; every other tag is handled at its end tag.
    	if(localName.equals("HEAD") || localName.equals("CONTENTS")){
    		ContentsHTML = new Contenthtml();
    	}
    }
    
	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException
	{
		// Each known tag hands the collected text to the matching field. CON_TEXT adds one list
		// item per occurrence, so several CON_TEXT elements build a section's bullet list.
		if(localName.equals("MODE")){
			ContentsHTML.setHEAD_MODE(XmlValue);
		}else if(localName.equals("MODELCODE")){
			ContentsHTML.setHEAD_MODELCODE(XmlValue);
		}else if(localName.equals("TEXT")){
			ContentsHTML.setHEAD_TEXT(XmlValue);
		}else if(localName.equals("TITLE")){
			ContentsHTML.setTITLE(XmlValue);
		}else if(localName.equals("IMG")){
			ContentsHTML.setIMG(XmlValue);
		}else if(localName.equals("CON_TEXT")){
			ContentsHTML.AddItem(XmlValue);
		}
		
		// The entry is filed when its element closes, after its child tags have filled it.
		if(localName.equals("HEAD") || localName.equals("CONTENTS"))
			ContentsList.add(ContentsHTML);
		
		// Cleared after every end tag, so the next element starts with empty text.
		XmlValue = new String();
	}
	
	
	public void characters(char[] ch, int start, int length) throws SAXException
	{
		try {
			super.characters(ch, start, length);
			Log.d("Parser", "characters "+new String(ch, start, length));
			// SAX may deliver one text node over several calls; the chunks are trimmed and
			// concatenated until endElement clears them.
			XmlValue = XmlValue +new String(ch, start, length).trim();
		} catch (SAXException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Builds the HTS page: the header template filled from entry 0, one copy of the body template
	 * per later entry, then the footer. It rewrites list items and titles in ContentsList in
	 * place, so a second call works on already changed text.
	 */
	public String BuildHTS(String ModelPath) {
		/* 헤더 해석 */
		
		String Temp_Str;
		
		String Header = new String(AssetUtil.openAssetsFileToByte(mContext,"common/html/hts_header.txt"));
				
		Header = Header.replace("<MODE>",ContentsList.get(0).getHEAD_MODE());
		Header = Header.replace("<MODELCODE>",ContentsList.get(0).getHEAD_MODELCODE());
		Header = Header.replace("<USPTEXT>",ContentsList.get(0).getHEAD_TEXT());	
		
		//로고 설정
		switch(Selectnation){
			case 2:
			case 200:
				switch(Selectmodel){
				case 3:
				case 15:
					Header = Header.replace("logo.png", "logo_pop.png");
					break;
					
				case 4:
					Header = Header.replace("logo.png", "logo_750.jpg");
					break;
					
				case 6:
					Header = Header.replace("logo.png", "logo_730.jpg");
					break;
				}
				
				break;
				
			//RTL
			case 25:
				Header = Header.replace("<div id=\"hts_wrapper\">", "<div id=\"hts_wrapper\" DIR=\"RTL\">").replace("<span class=\"copy\">", "<span class=\"copy\" DIR=\"RTL\">");
				break;
			
		}
				
		
		/* 바디 해석 */
		String body_txt = new String(AssetUtil.openAssetsFileToByte(mContext,"common/html/hts_body.txt"));
		int ListSize = ContentsList.size();
		String Body =""; 
		
		// Starts at 1 because entry 0 is the header. Each pass appends a fresh body template, and
		// since earlier copies already had their placeholders replaced, the replace calls below
		// only hit the new copy.
		for(int a=1;a<ListSize;a++){				
			Body = Body + body_txt;				
			String text="";
			
			for(int b=0;b<ContentsList.get(a).getListText().size();b++){				
				//break long lines every Width characters
				switch(Selectnation){
				case 24:
				    // Nation 24 breaks long items by inserting -br- markers. Width is 70, or 150
				    // when the screen is at least 800 pixels wide.
				    int Width = 70;
				    if(mContext.getResources().getDisplayMetrics().widthPixels>= 800)Width = 150;
					if(ContentsList.get(a).getListText().get(b).length() > Width){						
						StringBuffer temp = new StringBuffer(ContentsList.get(a).getListText().get(b));
						
						// Offsets count positions in the buffer as it grows. For example, a 150
						// character item with Width 70 gets two markers, at 70 and then at 140,
						// which after the first four-character marker lies after original
						// character 136.
						for(int br=0;br<ContentsList.get(a).getListText().get(b).length()/Width;br++){
							int start = (br+1)*Width; 
							temp.insert(start, "-br-");
						}
						// The wrapped text is written back into the entry's list.
						ContentsList.get(a).getListText().set(b, new String(temp));
					}
				break;
				}	
				
				String temp = "<li class=\"hts_li\">"+ContentsList.get(a).getListText().get(b)+"</li>";
				//RTL
				switch(Selectnation){
					case 25:
						temp = "<li class=\"hts_li\" DIR=\"RTL\">"+ContentsList.get(a).getListText().get(b)+"</li>";
						break;
				}	
					
								
				
				text = text +temp;
			}				
			// Titles and item text turn -br- markers into <br> before they are inserted.
			ContentsList.get(a).setTITLE(ContentsList.get(a).getTITLE().replaceAll("-br-", "<br>"));
			text = text.replaceAll("-br-", "<br>");
						
			Body = Body.replace("<TITLE>",ContentsList.get(a).getTITLE());
			Body = Body.replace("<TEXT>",text);

			// 1~9번 항목에 대한 파일명을 01~09로 고침.
			Temp_Str = "hts_"+((a<10)?"0"+a:a)+".jpg";
			
			// The default name pads the section index to two digits: section 3 gives hts_03.jpg
			// and section 12 gives hts_12.jpg. Nation 2 replaces only section 1's image, for
			// models 11 and 4. Nation 22 model 2 shows white.jpg for section 1 and shifts the rest
			// back by one, so section 2 uses hts_01.jpg.
			switch(Selectnation){
			case 2:
				switch(Selectmodel){
				case 11:					
					if(a==1){Temp_Str = "hts_01_indi.jpg";
					}
					break;
					
				case 4:
					if(a==1){Temp_Str = "p7500_hts_01_indo.jpg";
					}
					break;
				}
				
				break;
			
			case 22:
			    switch(Selectmodel){
		           case 2:
		        	   if(a==1){Temp_Str = "white.jpg";
		               
		               }else{int t = a-1;Temp_Str = "hts_"+((t<10)?"0"+t:t)+".jpg";}
			    }
			    break;
			}
			
            Body = Body.replace("<IMG>", Temp_Str);           
            // The step image for section a is shown only if stepN.jpg exists under the model's
            // folder on external storage; otherwise the block is hidden with display:none.
            Body = Body.replace("<IMG_STEP/>", "step"+a+".jpg");
            String sfile_Path = "/sdcard/.mcatalog/assets/html/" + ModelPath + "/images/"+"step"+a+".jpg";
            
            File file_none = new File(sfile_Path);
         
            if(file_none.exists()){
            	Body = Body.replace("<STYLE_DISPLAY/>", "style=\"display:\"");
            }else{
            	Body = Body.replace("<STYLE_DISPLAY/>", "style=\"display:none\"");
            }
		}
		

		/* 프로터 해석 */
		String Footer = new String(AssetUtil.openAssetsFileToByte(mContext,"common/html/hts_footer.txt"));
		
		// <MODELPATH> goes through replaceAll, so ModelPath is read as a regex replacement string
		// and a '$' or backslash in it is treated specially. Any -br- markers left in the header
		// or footer also become <br>.
		HtmlPath = Header+Body+Footer;
		HtmlPath = HtmlPath.replaceAll("<MODELPATH>", ModelPath);
        HtmlPath = HtmlPath.replaceAll("-br-","<br>");
		return HtmlPath;
	}
	
	/**
	 * Builds the USP page the same way as BuildHTS, but numbers images with a counter that
	 * advances only for sections whose trimmed title is longer than one character.
	 */
	public String BuildUPS(String ModelPath) {
		/* 헤더 해석 */
		
		String Temp_Str;
		
		String Header = new String(AssetUtil.openAssetsFileToByte(mContext,"common/html/hts_header.txt"));
		
		Header = Header.replace("<MODE>",ContentsList.get(0).getHEAD_MODE());		
		Header = Header.replace("<MODELCODE>",ContentsList.get(0).getHEAD_MODELCODE());		
		Header = Header.replace("<USPTEXT>",ContentsList.get(0).getHEAD_TEXT());	
		
		//로고 설정
		switch(Selectnation){
			case 2:
			case 200:
				switch(Selectmodel){
				case 3:
					case 15:
						Header = Header.replace("logo.png", "logo_pop.png");
						break;
					
					case 4:
						Header = Header.replace("logo.png", "logo_750.jpg");
						break;
					
					case 6:
						Header = Header.replace("logo.png", "logo_730.jpg");
						break;
				}				
				break;
			
			//RTL
			case 25:
				Header = Header.replace("<div id=\"hts_wrapper\">", "<div id=\"hts_wrapper\" DIR=\"RTL\">");
				Header = Header.replace("<span class=\"copy\">", "<span class=\"copy\" DIR=\"RTL\">");
				break;			
		}
						
		/* 바디 해석 */
		String body_txt = new String(AssetUtil.openAssetsFileToByte(mContext,"common/html/hts_body.txt"));
		int ListSize = ContentsList.size();
		String Body =""; 
		
		// Counts the sections that carry an image, independent of the loop index.
		int indeximg = 1;
		
		for(int a=1;a<ListSize;a++){				
			Body = Body + body_txt;				
			String text="";
			for(int b=0;b<ContentsList.get(a).getListText().size();b++){				
				//break long lines every Width characters
				switch(Selectnation){
				case 24:
				    int Width = 70;
				    if(mContext.getResources().getDisplayMetrics().widthPixels>= 800)Width = 150;
					if(ContentsList.get(a).getListText().get(b).length() > Width){						
						StringBuffer temp = new StringBuffer(ContentsList.get(a).getListText().get(b));
						
						for(int br=0;br<ContentsList.get(a).getListText().get(b).length()/Width;br++){
							int start = (br+1)*Width; 
							temp.insert(start, "-br-");
						}
						ContentsList.get(a).getListText().set(b, new String(temp));
					}
				break;
				}
				
				String temp = "<li class='hts_li'>"+ContentsList.get(a).getListText().get(b)+"</li>";
				switch(Selectnation){
					case 25:
						temp = "<li class=\"hts_li\" DIR=\"RTL\">"+ContentsList.get(a).getListText().get(b)+"</li>";
						break;						
				}
				
				text = text +temp;
			}				
			ContentsList.get(a).setTITLE(ContentsList.get(a).getTITLE().replaceAll("-br-", "<br>"));
			text = text.replaceAll("-br-", "<br>");
			Body = Body.replace("<TITLE>",ContentsList.get(a).getTITLE());
			Body = Body.replace("<TEXT>",text);
			
			// Sections with a title of zero or one character get white.jpg and a hidden bullet,
			// and do not use up an image number.
			if(ContentsList.get(a).getTITLE().trim().length()>1){
				
				switch(Selectnation){
				case 2:
					switch(Selectmodel){
					case 4:
						// Models 4 and 6 skip number 8 and use a country image for number 2.
						// Example for model 4 with all long titles: usp_01, p7500_usp_02_indo,
						// usp_03 to usp_07, then 8 becomes 9, giving usp_09, and numbering
						// continues at 10.
						if(indeximg==8)indeximg++;
						if(indeximg==2){Temp_Str = "p7500_usp_02_indo.jpg";
						}else{Temp_Str = "usp_"+(indeximg<10?("0"+indeximg):indeximg)+".jpg";}
						break;
					case 6:
						if(indeximg==8)indeximg++;
						if(indeximg==2){Temp_Str = "p7300_usp_02_indo.jpg";
						}else{Temp_Str = "usp_"+(indeximg<10?("0"+indeximg):indeximg)+".jpg";}
						break;
					// Model 11 swaps only image number 1.
					case 11:
						if(indeximg==1){Temp_Str = "usp_01_indi.jpg";
						}else{
							Temp_Str =  "usp_"+(indeximg<10?("0"+indeximg):indeximg)+".jpg";
						}
						break;
					default:
						 Temp_Str =  "usp_"+(indeximg<10?("0"+indeximg):indeximg)+".jpg";
						 break;
					}
					break;
				default:
					Temp_Str = "usp_"+(indeximg<10?("0"+indeximg):indeximg)+".jpg";
					break;
				}
				
				Body = Body.replace("<IMG>", Temp_Str);
				                          	
					Body = Body.replace("<IMG_STEP/>", "bullet.jpg");
					
					String sfile_Path = "/sdcard/.mcatalog/assets/html/" + ModelPath +"/images/"+"bullet.jpg";
					File file_none = new File(sfile_Path);
					// indeximg is at least 1 here, so visibility depends on bullet.jpg existing
					// under the model's images folder.
					if(file_none.exists() && indeximg>0){
					Body = Body.replace("<STYLE_DISPLAY/>", "style=\"display:\"");
					}else{
					Body = Body.replace("<STYLE_DISPLAY/>", "style=\"display:none\"");
					}
					indeximg ++;
			}else{
				Body = Body.replace("<IMG>",  "white.jpg");
				Body = Body.replace("<IMG_STEP/>", "bullet.jpg");
				Body = Body.replace("<STYLE_DISPLAY/>", "style=\"display:none\"");			
			}
			
			
			
		}
		/* 프로터 해석 */
		String Footer = new String(AssetUtil.openAssetsFileToByte(mContext,"common/html/hts_footer.txt"));
		HtmlPath = Header+Body+Footer;
		HtmlPath = HtmlPath.replaceAll("<MODELPATH>", ModelPath);
		HtmlPath = HtmlPath.replaceAll("-br-","<br>");
		// The white.jpg placeholder image gets width 0, so short-title sections show no picture;
		// only markup written exactly as in the pattern is changed.
		HtmlPath = HtmlPath.replaceAll("/images/white.jpg\" class=\"hts_img\" width=\"100%\"", "/images/white.jpg\" class=\"hts_img\" width=\"0\"");
		
		return HtmlPath;
	}
	
	/**
	 * Builds a page from the header and footer only, with no body sections, then swaps key.png for
	 * key2.png and shrinks white.jpg images to width 0.
	 */
	public String BuildAccessory(String ModelPath) {
		/* 헤더 해석 */
		
		String Header = new String(AssetUtil.openAssetsFileToByte(mContext,"common/html/hts_header.txt"));
	
		Header = Header.replace("<MODE>",ContentsList.get(0).getHEAD_MODE());		
		Header = Header.replace("<MODELCODE>",ContentsList.get(0).getHEAD_MODELCODE());		
		Header = Header.replace("<USPTEXT>",ContentsList.get(0).getHEAD_TEXT());	
		switch(Selectnation){
		case 2:
		case 200:
			switch(Selectmodel){
				     case 3:
					case 15:
						Header = Header.replace("logo.png", "logo_pop.png");
						break;
					
					case 4:
						Header = Header.replace("logo.png", "logo_750.jpg");
						break;
					
					case 6:
						Header = Header.replace("logo.png", "logo_730.jpg");
						break;
				}
		
		         break;		
	    //RTL
		case 25:
			     Header = Header.replace("<div id=\"hts_wrapper\">", "<div id=\"hts_wrapper\" DIR=\"RTL\">").replace("<span class=\"copy\">", "<span class=\"copy\" DIR=\"RTL\">");
			     break;
		}
		
		String Footer = new String(AssetUtil.openAssetsFileToByte(mContext,"common/html/hts_footer.txt"));
		HtmlPath = Header+Footer;
		HtmlPath = HtmlPath.replaceAll("<MODELPATH>", ModelPath);	
		HtmlPath = HtmlPath.replaceAll("-br-","<br>");
		HtmlPath = HtmlPath.replaceAll("key.png", "key2.png");		
		HtmlPath = HtmlPath.replaceAll("/images/white.jpg\" class=\"hts_img\" width=\"100%\"", "/images/white.jpg\" class=\"hts_img\" width=\"0\"");		
		return HtmlPath;
	}
	
	
    /**
     * Builds the same header and footer page as BuildAccessory, without the key.png swap or the
     * white.jpg resize.
     */
    public String BuildAccessory_s3(String ModelPath) {
		/* 헤더 해석 */
		
		String Header = new String(AssetUtil.openAssetsFileToByte(mContext,"common/html/hts_header.txt"));
		
		Header = Header.replace("<MODE>",ContentsList.get(0).getHEAD_MODE());		
		Header = Header.replace("<MODELCODE>",ContentsList.get(0).getHEAD_MODELCODE());		
		Header = Header.replace("<USPTEXT>",ContentsList.get(0).getHEAD_TEXT());	
		
		//로고 설정
		switch(Selectnation){
		case 2:
		case 200:
			switch(Selectmodel){
					case 3:
					case 15:
						Header = Header.replace("logo.png", "logo_pop.png");
						break;
					
					case 4:
						Header = Header.replace("logo.png", "logo_750.jpg");
						break;
					
					case 6:
						Header = Header.replace("logo.png", "logo_730.jpg");
						break;
				}
			
			break;
			
		//RTL
		case 25:
			Header = Header.replace("<div id=\"hts_wrapper\">", "<div id=\"hts_wrapper\" DIR=\"RTL\">");
			Header = Header.replace("<span class=\"copy\">", "<span class=\"copy\" DIR=\"RTL\">");
			break;
			
		}		
		
		String Footer = new String(AssetUtil.openAssetsFileToByte(mContext,"common/html/hts_footer.txt"));
		HtmlPath = Header+Footer;
		HtmlPath = HtmlPath.replaceAll("<MODELPATH>", ModelPath);	
		HtmlPath = HtmlPath.replaceAll("-br-","<br>");	
		return HtmlPath;
	}


	/**
	 * Builds the spec page from the spec templates. Path_logo overrides the logo only for nation 2
	 * or 200.
	 */
	public String BuildSPEC(String ModelPath, String Path_logo) {
		/* 헤더 해석 */
		
		String Header = new String(AssetUtil.openAssetsFileToByte(mContext,"common/html/spec_header.txt"));
		
		Header = Header.replace("<MODE>",ContentsList.get(0).getHEAD_MODE());		
		Header = Header.replace("<MODELCODE>",ContentsList.get(0).getHEAD_MODELCODE());		
		Header = Header.replace("<USPTEXT>",ContentsList.get(0).getHEAD_TEXT());	
		
		//로고 설정
		switch(Selectnation){
		case 2:
		case 200:
			switch(Selectmodel){
					case 3:
					case 15:
						Header = Header.replace("logo.png", "logo_pop.png");
						break;
					
					case 4:
						Header = Header.replace("logo.png", "logo_750.jpg");
						break;
					
					case 6:
						Header = Header.replace("logo.png", "logo_730.jpg");
						break;
				}
			
			// The override replaces only a logo.png that is still present, so after models 3, 4, 6
			// or 15 have swapped in their own logo it has no effect; for example, model 4 keeps
			// logo_750.jpg.
			if(!Path_logo.equals("logo.png")){
				Header = Header.replace("logo.png", Path_logo);
			}
			
			break;
			
		//RTL
	    case 25:
	    	// Nation 25 marks the copy span and two tables with DIR="RTL"; each search string must
	    	// match the template markup exactly.
	    	Header = Header.replace("<span class=\"copy\">", "<span class=\"copy\" DIR=\"RTL\">").replace("<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">", "<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\" DIR=\"RTL\">").replace("<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"95%\" align=\"center\">", "<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\"  width=\"95%\" align=\"center\" DIR=\"RTL\">");
	    	break;
	    	
		}
				
		
		/* 바디 해석 */
		String body_txt = new String(AssetUtil.openAssetsFileToByte(mContext,"common/html/spec_body.txt"));
		int ListSize = ContentsList.size();
		String Body =""; 
		
		for(int a=1;a<ListSize;a++){				
			Body = Body + body_txt;				
			String text="";
			for(int b=0;b<ContentsList.get(a).getListText().size();b++){	
				// Null or blank items add &nbsp instead of a list element.
				if(ContentsList.get(a).getListText().get(b) == null || ContentsList.get(a).getListText().get(b).trim().length() == 0){
					text = text+"&nbsp";
				}else{					
					String temp = "<li>"+ContentsList.get(a).getListText().get(b)+"</li>";
					text = text +temp;
				}
					
			}				
			ContentsList.get(a).setTITLE(ContentsList.get(a).getTITLE().replaceAll("-br-", "<br>"));
			text = text.replaceAll("-br-", "<br>");
			// Unlike the other builders, this matches the bare word TITLE, so any TITLE text in
			// the new body copy is replaced.
			Body = Body.replace("TITLE",ContentsList.get(a).getTITLE());
			Body = Body.replace("<TEXT>",text);
			
		}
		
		
		// Bullet visibility is decided once, after the loop, for all sections together, based on
		// whether bullet.jpg exists under the model's folder.
		String sfile_Path = "/sdcard/.mcatalog/assets/html/" + ModelPath + "/images/"+"bullet.jpg";
		File file_none = new File(sfile_Path);
		if(file_none.exists()){
			Body = Body.replace("<STYLE_DISPLAY/>", "style=\"display:\"");
        }else{
			Body = Body.replace("<STYLE_DISPLAY/>", "style=\"display:none\"");
		}
        
        // Turns an ampersand framed by non-breaking spaces into one framed by ordinary spaces.
        Body = Body.replace("\u00A0&\u00A0", " & ");
		/* 프로터 해석 */
		String Footer = new String(AssetUtil.openAssetsFileToByte(mContext,"common/html/spec_footer.txt"));
		HtmlPath = Header+Body+Footer;
		HtmlPath = HtmlPath.replaceAll("<MODELPATH>", ModelPath);
		// -nbsp- markers anywhere in the page become &nbsp. Here -br- markers are converted only
		// inside titles and item text.
		HtmlPath = HtmlPath.replaceAll("-nbsp-", "&nbsp");	
		
		return HtmlPath;
	}
    
    /**
     * Fills the none_body template with the model path and image only. It reads no parsed entries
     * and leaves HtmlPath unchanged, so getResult does not return this page.
     */
    public String BuildNone(String ModelPath, String ModelImage) {
		// 텍스트파일에서 값을 읽는다.
		String temp_Str = new String(AssetUtil.openAssetsFileToByte(mContext,"common/html/none_body.txt"));		
		String HTML = temp_Str.replaceAll("<MODELPATH>", ModelPath);
		HTML = HTML.replaceAll("<MODELIMAGE>", ModelImage);
		
		return HTML;
	}
	
	

	/**
	 * Returns the page from the latest Build call other than BuildNone, or the value set at
	 * construction if none has run.
	 */
	public String getResult()
	{
		return HtmlPath;
	}
}
