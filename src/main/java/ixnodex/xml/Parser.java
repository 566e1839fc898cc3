/*
 * Gives one entry point for parsing catalog XML streams into lists. The caller sets a context,
 * then calls parse with one of the four type constants. That call builds a new SAX reader and the
 * matching ItemSetter handler, parses the stream, and returns the handler's list. Any failure, or
 * an unknown type, yields null. A second parse overload runs the model handler on a system
 * identifier and returns nothing.
 */
package ixnodex.xml;

import android.content.Context;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class Parser {
	
	private static final String TAG = "Parser";
	
	private Context context;
	/**
	 * Parser type codes accepted by parse. They are final with constant values, so they can serve
	 * as switch case labels.
	 */
	public final int PaserModel = 1;
	public final int PaserNation = 2;
	public final int PaserVideo = 3;
	public final int PaserLangNation = 4;
	
	/** 
	 * 지정된 컨텍스트를 설정 
	 * @param context 파서를 사용하는 액티비티의 컨텍스트 
	 */ 
	public void setContext(Context context) { 
		this.context = context; 
	} 
	
	/** 
	 * 파서 인스턴스 생성 및 리턴 
	 * @return XMLReader 객체 
	 */
	private XMLReader getXmlReader() throws ParserConfigurationException, SAXException {
		// SAX 파서 팩토리 객체 생성
		SAXParserFactory parserModel = SAXParserFactory.newInstance();
		// Handlers compare localName, which SAX fills only when the factory is namespace-aware.
		parserModel.setNamespaceAware(true);
		// SAX 파서
		SAXParser concreteParser = parserModel.newSAXParser();
		// XML 파서획득
		XMLReader reader = concreteParser.getXMLReader();
		// 외부 엔티티 해석 차단
		try {
			// Disables external entity resolution where the reader supports it. A reader that
			// rejects the feature keeps its defaults.
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXException e) {
			// 지원하지 않는 파서는 기본 설정 유지
		}
		return reader;
	}
	
	/** 
	 * XML 파싱 실행 
	 * @param PaserType, Paser Type 
	 * @param in 파싱할 xml 입력 스트림 
	 * @return 파싱된 결과 
	 */
	public ArrayList<?> parse(int PaserType,  InputStream in) {
		try {
			XMLReader reader = null;
			// Each case gets its own reader and handler, so no state carries over between calls.
			switch (PaserType) {
			case PaserModel:
				reader = getXmlReader();
				ModelHandler pHandler = new ModelHandler();
				// Context is passed before parsing. NationHandler ignores it.
				pHandler.setContext(context);
				reader.setContentHandler(pHandler);
				reader.parse(new InputSource(in));
				return pHandler.getPaserResult();
			case PaserNation:
				reader = getXmlReader();
				NationHandler handler_nation = new NationHandler();
				handler_nation.setContext(context);
				reader.setContentHandler(handler_nation);
				reader.parse(new InputSource(in));
				return handler_nation.getPaserResult();
			case PaserVideo:
				reader = getXmlReader();
				VideoHandler handler_Video = new VideoHandler();
				handler_Video.setContext(context);
				reader.setContentHandler(handler_Video);
				reader.parse(new InputSource(in));
				return handler_Video.getPaserResult();
			case PaserLangNation:
				reader = getXmlReader();
				LangNationHandler handler_Langhandler = new LangNationHandler();
				handler_Langhandler.setContext(context);
				reader.setContentHandler(handler_Langhandler);
				reader.parse(new InputSource(in));
				return handler_Langhandler.getPaserResult();
			default:
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	} 
	
	public void parse(String xml){
		try {
			XMLReader reader = getXmlReader();
			ModelHandler pHandler = new ModelHandler();
			reader.setContentHandler(pHandler);
			// InputSource(String) treats the string as a system identifier (a URI) to read from,
			// not as XML text.
			reader.parse(new InputSource(xml));
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
}
