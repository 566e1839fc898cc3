/*
 * Shows a single-choice list of language-and-nation entries and stores the user's pick as the
 * app's nation and language settings before moving on to the next screen. The first time it runs
 * while the shared catalogstatic lists are still unset, onCreate fills them from two XML assets
 * and the model table of the database, so later screens can read them. onListItemClick reads the
 * chosen entry from catalogstatic.MultiLanguageNation by list position, so the list order and that
 * array's order must stay the same. It writes its results to the "DATA_INFO" preferences, and the
 * nation code picks which activity starts next.
 */
package ixnodex.actvity;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import ixnodex.CustomClass.catalogstatic;
import ixnodex.actvity.update1.Selelct_mode;
import ixnodex.domain.LangNationInfo;
import ixnodex.domain.ModelInfo;
import ixnodex.domain.nationInfo;
import ixnodex.xml.Parser;

public class SelectLanguage extends ListActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The SDK string is parsed as a number, and the title bar is removed unless it is 11 to
		// 13: level 10 or 14 hides it, while 12 keeps it.
		if (Integer.parseInt(Build.VERSION.SDK) < 11 || Integer.parseInt(Build.VERSION.SDK) > 13) {   	        
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	    }
		
		catalogstatic.ViewMenuMode = -1; // Initialize
		
		setContentView(R.layout.selectlang);
		// The XML and database loading runs only while MultiLanguage is still null, so within one
		// process it happens once and later launches reuse the shared lists.
		if (catalogstatic.MultiLanguage == null) {
		catalogExtract.setResetStateCode();
		
		String[] MultiLanguage_Init_text = null;
		ArrayList<nationInfo> ArrayNationInfoInit;
		Parser XMLParser = new Parser();
		XMLParser.setContext(this);
		try {
				
			XMLParser.getClass();
			// If opening or parsing the asset fails, the exception is only logged and the shared
			// lists keep their earlier values.
			ArrayNationInfoInit = (ArrayList<nationInfo>) XMLParser.parse(2, getAssets().open("html/nation.xml"));
			MultiLanguage_Init_text = new String[ArrayNationInfoInit.size()];
			for(int i = 0; i < ArrayNationInfoInit.size(); i++)
	        {
	           MultiLanguage_Init_text[i] = ArrayNationInfoInit.get(i).getName();
	        }
			// Each entry in the name array sits at the same index as its nationInfo, so a position
			// in one can be used in the other.
			catalogstatic.MultiLanguage_text = MultiLanguage_Init_text;
			catalogstatic.MultiLanguage = ArrayNationInfoInit;
		} catch (Exception e) {  
			e.printStackTrace();
		}
		
	        try {  
	        	
	        	String[] MultiLanguageNation_Init_text = null;
	    		ArrayList<LangNationInfo> ArrayLangNationInfoInit;
	    		XMLParser.getClass();
	    		// This parse has its own try block, so a failure here does not undo the nation
	    		// list that was already loaded.
	    		ArrayLangNationInfoInit = (ArrayList<LangNationInfo>) XMLParser.parse(4, getAssets().open("html/lang_nation.xml"));
				MultiLanguageNation_Init_text = new String[ArrayLangNationInfoInit.size()];
				for(int i = 0; i < ArrayLangNationInfoInit.size(); i++)
		        {
					MultiLanguageNation_Init_text[i] = ArrayLangNationInfoInit.get(i).getName();
		        }
				catalogstatic.MultiLanguageNation_text = MultiLanguageNation_Init_text;
				catalogstatic.MultiLanguageNation = ArrayLangNationInfoInit;
	        } catch (Exception e) {  
	            e.printStackTrace();  
	        } 
	        
			Cursor mCursor = catalohmenu.getMakeModel(catalogstatic.db);
			
			String[] arrModel = null;
			ArrayList<ModelInfo> ArrayModelInfo = new ArrayList<ModelInfo>();
			
			if (mCursor.getCount() > 0) {
				mCursor.moveToFirst();
				do {
					ModelInfo tmpModelInfo = new ModelInfo();
					String sModelType = mCursor.getString(mCursor.getColumnIndex("ModelType"));
					
					// Model types are remapped before they are stored: "0" becomes "2", "2"
					// becomes "3", and any other value is kept as is.
					if (sModelType.equals("0")) sModelType = "2";
					else if (sModelType.equals("2")) sModelType = "3";
					
					tmpModelInfo.setModelFolder(mCursor.getString(mCursor.getColumnIndex("ModelCode")));
					tmpModelInfo.setModelName(mCursor.getString(mCursor.getColumnIndex("ModelName")));
					tmpModelInfo.setModelType(sModelType);
					while (ArrayModelInfo.size() < mCursor.getInt(mCursor.getColumnIndex("_id"))) ArrayModelInfo.add(new ModelInfo());
					ArrayModelInfo.add(tmpModelInfo);
				} while (mCursor.moveToNext());
			}
			arrModel = new String[ArrayModelInfo.size()];
			for(int i = 0; i < ArrayModelInfo.size(); i++) {
				arrModel[i] = ArrayModelInfo.get(i).getModelName();
			}
			catalogstatic.MODEL = arrModel;
			catalogstatic.ModelList = ArrayModelInfo;
		}
		
		// The list adapter is set only when at least one language-nation entry exists, and it
		// shows the entries' names in their stored order.
		if(catalogstatic.MultiLanguageNation.size() > 0){
			String[] arrStr = new String[catalogstatic.MultiLanguageNation.size()];
			
			Object[] arrNation = catalogstatic.MultiLanguageNation.toArray();
			for(int i=0;i<arrNation.length;i++) {
				arrStr[i] = ((LangNationInfo)arrNation[i]).getName();
			}
			
			  setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice,
			                                          arrStr));
		}
		
		ListView listView = getListView();
		listView.setItemsCanFocus(false);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		String sNationCode = null;
		SharedPreferences prefer = null;
		SharedPreferences.Editor sp = null;
		if(catalogstatic.MultiLanguageNation.size() > 0){
			// Splitting with limit -1 keeps trailing empty parts, so "ko-KR" gives ["ko","KR"] and
			// "ko-" gives ["ko",""]. The second part is the nation and the first part is the
			// language code.
			String[] arrLangNation = catalogstatic.MultiLanguageNation.get(position).getCode().split("-", -1);
			// An empty nation part skips every preference update here and leaves sNationCode null,
			// which later sends the user to Selelct_mode.
			if(!arrLangNation[1].equals("")){
				prefer = getApplicationContext().getSharedPreferences("DATA_INFO", Context.MODE_PRIVATE);
				sp = prefer.edit();
				sp.putString("IP_NATION", arrLangNation[1].toLowerCase());
				sp.commit();
				sNationCode = arrLangNation[1].toLowerCase();
				if(catalogstatic.MultiLanguage.size() > 0){
					ArrayList<nationInfo> ArrayNationInfo = catalogstatic.MultiLanguage;
					int indexNation = 0;
					for(int i=0;i<catalogstatic.MultiLanguage.size();i++) {
						// The language part is matched against each nationInfo code without regard
						// to case, and the first match supplies the index i.
						if(ArrayNationInfo.get(i).getCode().toLowerCase().equals(arrLangNation[0].toLowerCase())){
							indexNation = prefer.getInt("IDX_NATION_OLD", 0);
							
							// IDX_NATION_OLD is rewritten only when the stored value differs from
							// i, so after this branch both keys hold i.
							if(indexNation != i) {
								sp.putInt("IDX_NATION_OLD", i);
							}
							
							sp.putInt("IDX_NATION", i);
							sp.commit();
							
							// The shared language setting is applied only for a matched index. If
							// no code matches, none of the index keys change.
							catalogstatic.SetPreference_Language(getApplicationContext(), i);
							break;
						}
					}
					
				}
			}
		}
		
		SharedPreferences pref = getApplicationContext().getSharedPreferences("DATA_INFO", Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEdit = pref.edit();
		// SetLanguage is set to 1 whether or not a match was found, which records that this screen
		// has been completed.
		prefEdit.putInt("SetLanguage", 1);
		prefEdit.commit();

		// Only the nation "kr" goes to the menu, or to NewPopup when NewPopupFlag is "1". Any
		// other nation, including a missing one, goes to Selelct_mode.
		if("kr".equals(sNationCode)) {
			if(pref.getString("NewPopupFlag", "0").equals("1")) {
				startActivity(new Intent(this, NewPopup.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			} else {
				startActivity(new Intent(this, catalohmenu.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		} else { 
			startActivity(new Intent(this, Selelct_mode.class));
		}	
		// The activity finishes itself so that Back does not come back to the language list.
		finish();
	}
}
