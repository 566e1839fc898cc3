/*
 * Shows one of four fixed lists of recommended apps and opens the store page of the row the user
 * taps. The list mode comes from the launching intent's "Select_appList" extra. onCreate reads it
 * into Selectmode, onloadlist fills arrayListApp for that mode, an ImageAdapter draws the rows,
 * and SettingTitle picks the header image from the same mode. Font size is read from and written
 * to a stored preference through catalogstatic, both at start and when the base activity calls
 * SettingWebviewSize. Back returns to Select_app_mode, and a language change restarts this screen
 * in the same mode.
 */
package ixnodex.actvity.update1;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

import ixnodex.CustomClass.ImageAdapter;
import ixnodex.CustomClass.catalogstatic;
import ixnodex.actvity.R;
import ixnodex.actvity.SamsungCatalogActivity;
import ixnodex.domain.applistinfo;

/**
 * Activity built on the shared base activity, which supplies webTextSelect, SettingLayoutImage and
 * SetBottommenu and calls the SettingWebviewSize and SettingLanguage hooks overridden below.
 */
public class applicactions_list extends SamsungCatalogActivity{
		
	/**
	 * Header image; SettingTitle sets its background from Selectmode.
	 */
	private ImageView ImageViewTop;
	
	private ListView ViewApplist;
	/**
	 * Built once in onCreate and reused by SettingWebviewSize, which assumes onCreate has already
	 * run.
	 */
	private ImageAdapter imageAdapterApp;
	/**
	 * Rows shown by the list, in insertion order: the row at position 0 is the first entry added
	 * in onloadlist.
	 */
	private ArrayList<applistinfo> arrayListApp;
	/**
	 * Only 0 to 3 have list contents and header images; it keeps the intent's value for the life
	 * of this activity.
	 */
	private int Selectmode = 0;
		
	
	private LinearLayout LinearLayout_Bottom_menu;
	 	
	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The base class must finish its own setup first, because the lines below use fields and
		// methods it provides.
		super.onCreate(savedInstanceState);
		
		// ViewMenuMode is a static field, so the -1 written here stays visible to every other
		// class in the process until something else writes it.
		catalogstatic.ViewMenuMode = -1;
		// Must come before any findViewById call, or those lookups return null and the casts and
		// calls below would throw.
		setContentView(R.layout.applications_list);
		
		webTextSelect = catalogstatic.GetPreference_fontsize(this.getApplicationContext());
		
		
		ImageViewTop = (ImageView)findViewById(R.id.imageView_title);
		ImageViewTop.setVisibility(View.VISIBLE);	
		
		LinearLayout_Bottom_menu = (LinearLayout)findViewById(R.id.linearLayout_hidden_menu_select);		
		
		ViewApplist = (ListView)findViewById(R.id.listView1);
		// Color.alpha(0) returns the alpha of color 0, which is 0, so the cache hint is fully
		// transparent and rows are not painted over with a solid color while the list scrolls.
		ViewApplist.setCacheColorHint(Color.alpha(0));
		
		
		// A missing extra gives 0, so a plain launch with no extra shows the mode 0 list and
		// header.
		Selectmode = this.getIntent().getIntExtra("Select_appList", 0);
		
		// A missing "IP_NATION" key returns the default "", so the language lookup below runs both
		// when the key was never stored and when it holds an empty value.
		SharedPreferences SettingAPP = this.getApplicationContext().getSharedPreferences("DATA_INFO", MODE_PRIVATE);
		if (SettingAPP.getString("IP_NATION", "" ).equals("") )
		{
			catalogstatic.getLanguageCode(this.getApplicationContext());
		}
		// Must run before the adapter is created. The adapter is given arrayListApp, which
		// is null until onloadlist assigns it.
		onloadlist(Selectmode);	
				
		// Rows are inflated from R.layout.url_list_item and backed by the list built just above.
		imageAdapterApp =  new ImageAdapter(this, R.layout.url_list_item, arrayListApp);
		ViewApplist.setAdapter(imageAdapterApp);
		
		// Applies the stored font size as soon as the adapter exists, before any row is drawn.
		imageAdapterApp.Set_selectFontsize(catalogstatic.GetPreference_fontsize(this.getApplicationContext()));
        // Modes 1, 2 and 3 pass View.GONE to the adapter's set_notext; mode 0 and any other value
        // leave the adapter's own setting.
        switch(Selectmode)
        {
        case 1:
        	case 2:	
        	case 3:	
        imageAdapterApp.set_notext(View.GONE);	
        break;
        default:
        	break;        	 
        }
		
       
		
        
		imageAdapterApp.Set_selectFontsize(webTextSelect);
		imageAdapterApp.notifyDataSetChanged();
		
		// Opens the selected app's store page
		ViewApplist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	  		  
	        @Override
	        public void onItemClick(AdapterView<?> parent, View view,
	          final int position, long id) {
	        	// The row position maps directly into arrayListApp. Any exception is
	        	// swallowed, so a bad link or a missing handler for ACTION_VIEW does nothing
	        	// visible to the user.
	        	try
	        	{
	        	// getAppPath of the tapped entry is parsed as-is and handed to the system to
	        	// resolve; with a store details link this opens the app's listing in whatever
	        	// handles such links.
	        	Intent startWeb = new Intent(android.content.Intent.ACTION_VIEW,Uri.parse(arrayListApp.get(position).getAppPath()));						
				applicactions_list.this.startActivity(startWeb);	
	        	}
	        	catch(Exception e)
	        	{
	        		
	        	}
	      
	        }
	      });
		
		// Runs after the adapter is attached; it only changes the header, so it does not depend on
		// the list.
		SettingTitle();		

		SettingLayoutImage();
	

		// Passes the simple class name, here "applicactions_list", so the base class can tell
		// which screen is asking for its bottom menu.
		SetBottommenu(this.getClass().getSimpleName());
		
	}

	/**
	 * Sets the header background for modes 0 to 3; any other value matches no case, so the header
	 * keeps the background from the layout.
	 */
	public void SettingTitle()
	{
		switch(Selectmode)
		{
		case 0:
			ImageViewTop.setBackgroundResource(R.drawable.w_hitlist_top_bg);
			break;
		case 1:
			ImageViewTop.setBackgroundResource(R.drawable.w_businessmen_top_bg);
			break;
			
		case 2:
			ImageViewTop.setBackgroundResource(R.drawable.w_smartlady_top_bg);
			break;
			
		case 3:
			ImageViewTop.setBackgroundResource(R.drawable.w_generationy_top_bg);
			break;		
		}
	}
	
	
	/**
	 * Builds a new list on every call and stores it in arrayListApp, replacing any earlier list
	 * rather than appending to it.
	 */
	private void onloadlist(int selectmode)
	{
		arrayListApp = new ArrayList<applistinfo>();

		// Each known mode adds exactly 20 entries. A value outside 0 to 3 matches no case and
		// leaves an empty list, so the screen shows no rows and the click handler is never
		// reached.
		switch(selectmode)
		{
		case 0:				
		{		
			// Each applistinfo takes a float such as 4.5f, a "Free" or "Paid" label, two display
			// strings, and a store details link that the click handler later opens through
			// getAppPath.
			arrayListApp.add(new applistinfo(4.5f,"Free","Pandora internet radio","Pandora® internet radio","https://play.google.com/store/apps/details?id=com.pandora.android&feature=search_result#?t=W251bGwsMSwyLDEsImNvbS5wYW5kb3JhLmFuZHJvaWQiXQ.."));		
			
			arrayListApp.add(new applistinfo(4.5f,"Free","Groupon Daily Deals Coupons","Groupon - Daily Deals, Coupons","https://play.google.com/store/apps/details?id=com.groupon&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS5ncm91cG9uIl0."));		
			
			arrayListApp.add(new applistinfo(4.5f,"Free","Badoo - Meet New People","Badoo - Meet New People","https://play.google.com/store/apps/details?id=com.badoo.mobile&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS5iYWRvby5tb2JpbGUiXQ.."));		
			
			arrayListApp.add(new applistinfo(4.5f,"Free","AutoKiller Memory Optimizer","AutoKiller Memory Optimizer\t","https://play.google.com/store/apps/details?id=com.rs.autokiller&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS5ycy5hdXRva2lsbGVyIl0."));		
			
			arrayListApp.add(new applistinfo(4.5f,"Free","Lookout Security Antivirus","Lookout Security & Antivirus","https://play.google.com/store/apps/details?id=com.lookout&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS5sb29rb3V0Il0."));		
			
			arrayListApp.add(new applistinfo(4.5f,"Free","Dolphin Browser HD","Dolphin Browser® HD","https://play.google.com/store/apps/details?id=mobi.mgeek.TunnyBrowser&feature=search_result#?t=W251bGwsMSwxLDEsIm1vYmkubWdlZWsuVHVubnlCcm93c2VyIl0."));		
					
			arrayListApp.add(new applistinfo(4.5f,"Free","Talking Tom Cat Free","Talking Tom Cat Free","https://play.google.com/store/apps/details?id=com.outfit7.talkingtom&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS5vdXRmaXQ3LnRhbGtpbmd0b20iXQ.."));			
			// Same five-argument form with the "Paid" label; the label is only data and does not
			// change how a tap is handled.
			arrayListApp.add(new applistinfo(4.5f,"Paid","Beautiful Widgets","Beautiful Widgets","https://play.google.com/store/apps/details?id=com.levelup.beautifulwidgets&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS5sZXZlbHVwLmJlYXV0aWZ1bHdpZGdldHMiXQ.."));			
			arrayListApp.add(new applistinfo(4.5f,"Paid","SwiftKey X Keyboard","SwiftKey X Keyboard","https://play.google.com/store/apps/details?id=com.touchtype.swiftkey&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS50b3VjaHR5cGUuc3dpZnRrZXkiXQ.."));					
			arrayListApp.add(new applistinfo(4.5f,"Paid","Shazam Encore","Shazam Encore","https://play.google.com/store/apps/details?id=com.shazam.encore.android&feature=search_result#?t=W251bGwsMSwyLDEsImNvbS5zaGF6YW0uZW5jb3JlLmFuZHJvaWQiXQ.."));			
			arrayListApp.add(new applistinfo(4.5f,"Free","Ringdroid","Ringdroid","https://play.google.com/store/apps/details?id=com.ringdroid&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS5yaW5nZHJvaWQiXQ.."));			
			arrayListApp.add(new applistinfo(4.5f,"Free","PicSay - Photo Editor","PicSay - Photo Editor","https://play.google.com/store/apps/details?id=com.shinycore.picsayfree&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS5zaGlueWNvcmUucGljc2F5ZnJlZSJd"));			
			arrayListApp.add(new applistinfo(4.5f,"Free","Tiny Village","Tiny Village","https://play.google.com/store/apps/details?id=com.tinyco.village&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS50aW55Y28udmlsbGFnZSJd"));			
			arrayListApp.add(new applistinfo(4.5f,"Free","Angry Birds","Angry Birds","https://play.google.com/store/apps/details?id=com.rovio.angrybirds&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS5yb3Zpby5hbmdyeWJpcmRzIl0."));			
			arrayListApp.add(new applistinfo(4.5f,"Paid","Angry Birds Space Premium","Angry Birds Space Premium","https://play.google.com/store/apps/details?id=com.rovio.angrybirdsspace.premium&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS5yb3Zpby5hbmdyeWJpcmRzc3BhY2UucHJlbWl1bSJd"));			
			arrayListApp.add(new applistinfo(4.5f,"Free","The Sims FreePlay","The Sims™ FreePlay","https://play.google.com/store/apps/details?id=com.ea.games.simsfreeplay_row&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS5lYS5nYW1lcy5zaW1zZnJlZXBsYXlfcm93Il0."));			
			arrayListApp.add(new applistinfo(4.5f,"Free","GO SMS Pro","GO SMS Pro","https://play.google.com/store/apps/details?id=com.jb.gosms&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS5qYi5nb3NtcyJd"));			
			arrayListApp.add(new applistinfo(4.5f,"Free","Wifi Analyzer","Wifi Analyzer","https://play.google.com/store/apps/details?id=com.farproc.wifi.analyzer&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS5mYXJwcm9jLndpZmkuYW5hbHl6ZXIiXQ.."));			
			arrayListApp.add(new applistinfo(4.5f,"Free","ZENONIA 4","ZENONIA® 4","https://play.google.com/store/apps/details?id=com.gamevil.zenonia4.global&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS5nYW1ldmlsLnplbm9uaWE0Lmdsb2JhbCJd"));			
			// 5.f is the float 5.0f; the second display string here begins with a tab character,
			// unlike the first.
			arrayListApp.add(new applistinfo(5.f,"Free","Brightest Flashlight Free","\tBrightest Flashlight Free™","https://play.google.com/store/apps/details?id=goldenshorestechnologies.brightestflashlight.free&feature=search_result#?t=W251bGwsMSwxLDEsImdvbGRlbnNob3Jlc3RlY2hub2xvZ2llcy5icmlnaHRlc3RmbGFzaGxpZ2h0LmZyZWUiXQ.."));			
		
			
			
		}
		break;
		// Starts from an empty list again; entries that appear in several modes are separate
		// objects with the same text and link.
		case 1:
		{
			arrayListApp.add(new applistinfo(4.5f,"Free","Pandora internet radio","Pandora® internet radio","https://play.google.com/store/apps/details?id=com.pandora.android&feature=search_result#?t=W251bGwsMSwyLDEsImNvbS5wYW5kb3JhLmFuZHJvaWQiXQ.."));		
			
			// 4.f is the float 4.0f, written the same way as the 4.0f values used elsewhere.
			arrayListApp.add(new applistinfo(4.f,"Free","ESPN ScoreCenter","ESPN ScoreCenter","https://play.google.com/store/apps/details?id=com.espn.score_center&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS5lc3BuLnNjb3JlX2NlbnRlciJd"));		
			
			arrayListApp.add(new applistinfo(4.5f,"Free","AutoKiller Memory Optimizer","AutoKiller Memory Optimizer","https://play.google.com/store/apps/details?id=com.rs.autokiller&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS5ycy5hdXRva2lsbGVyIl0."));		
			
			arrayListApp.add(new applistinfo(4.5f,"Free","Dolphin Browser HD","Dolphin Browser® HD","https://play.google.com/store/apps/details?id=mobi.mgeek.TunnyBrowser&feature=search_result#?t=W251bGwsMSwxLDEsIm1vYmkubWdlZWsuVHVubnlCcm93c2VyIl0."));		
			arrayListApp.add(new applistinfo(4.5f,"Free","Badoo - Meet New People","Badoo - Meet New People","https://play.google.com/store/apps/details?id=com.badoo.mobile&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS5iYWRvby5tb2JpbGUiXQ.."));		
			
			arrayListApp.add(new applistinfo(4.5f,"Free","Camera360 Ultimate","Camera360 Ultimate","https://play.google.com/store/apps/details?id=vStudio.Android.Camera360&feature=search_result#?t=W251bGwsMSwxLDEsInZTdHVkaW8uQW5kcm9pZC5DYW1lcmEzNjAiXQ.."));		
			arrayListApp.add(new applistinfo(4.5f,"Paid","SwiftKey X Keyboard","SwiftKey X Keyboard","https://play.google.com/store/apps/details?id=com.touchtype.swiftkey&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS50b3VjaHR5cGUuc3dpZnRrZXkiXQ.."));					
			arrayListApp.add(new applistinfo(4.5f,"Free","Multicon Widget","Multicon Widget","https://play.google.com/store/apps/details?id=com.h9kdroid.multicon&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS5oOWtkcm9pZC5tdWx0aWNvbiJd"));			
			
			arrayListApp.add(new applistinfo(4.5f,"Free","RedLaser Barcode & QR Scanner","RedLaser Barcode & QR Scanner","https://play.google.com/store/apps/details?id=com.ebay.redlaser&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS5lYmF5LnJlZGxhc2VyIl0."));			
			
			arrayListApp.add(new applistinfo(4.0f,"Free","Aquarium Free Live Wallpaper","Aquarium Free Live Wallpaper","https://play.google.com/store/apps/details?id=fishnoodle.aquarium_free&feature=search_result#?t=W251bGwsMSwxLDEsImZpc2hub29kbGUuYXF1YXJpdW1fZnJlZSJd"));			
			
			// Lower float value than its neighbours; entries are not sorted by this number, so row
			// order is insertion order.
			arrayListApp.add(new applistinfo(3.5f,"Free","Facebook for Android","Facebook for Android","https://play.google.com/store/apps/details?id=com.facebook.katana&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS5mYWNlYm9vay5rYXRhbmEiXQ.."));			
			
			arrayListApp.add(new applistinfo(4.5f,"Free","Google Translate","Google Translate","https://play.google.com/store/apps/details?id=com.google.android.apps.translate&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS5nb29nbGUuYW5kcm9pZC5hcHBzLnRyYW5zbGF0ZSJd"));			
			
			arrayListApp.add(new applistinfo(4.5f,"Free","ColorNote Notepad Notes","ColorNote Notepad Notes","https://play.google.com/store/apps/details?id=com.socialnmobile.dictapps.notepad.color.note&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS5zb2NpYWxubW9iaWxlLmRpY3RhcHBzLm5vdGVwYWQuY29sb3Iubm90ZSJd"));			
			
			arrayListApp.add(new applistinfo(4.5f,"Free","Call Confirm","Call Confirm","https://play.google.com/store/apps/details?id=net.nanabit.callconfirm&feature=search_result#?t=W251bGwsMSwxLDEsIm5ldC5uYW5hYml0LmNhbGxjb25maXJtIl0."));			
			
			arrayListApp.add(new applistinfo(4.5f,"Free","Hide Pictures in Vaulty","Hide Pictures in Vaulty","https://play.google.com/store/apps/details?id=com.theronrogers.vaultyfree&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS50aGVyb25yb2dlcnMudmF1bHR5ZnJlZSJd"));			
			
			arrayListApp.add(new applistinfo(4.5f,"Free","Ringdroid","Ringdroid","https://play.google.com/store/apps/details?id=com.ringdroid&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS5yaW5nZHJvaWQiXQ.."));			
		
			arrayListApp.add(new applistinfo(4.5f,"Free","Wifi Analyzer","Wifi Analyzer","https://play.google.com/store/apps/details?id=com.farproc.wifi.analyzer&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS5mYXJwcm9jLndpZmkuYW5hbHl6ZXIiXQ.."));			
		
			arrayListApp.add(new applistinfo(4.5f,"Free","SMS Backup & Restore","SMS Backup & Restore","https://play.google.com/store/apps/details?id=com.riteshsahu.SMSBackupRestore&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS5yaXRlc2hzYWh1LlNNU0JhY2t1cFJlc3RvcmUiXQ.."));			
		
			arrayListApp.add(new applistinfo(4.5f,"Free","GO SMS Pro","GO SMS Pro","https://play.google.com/store/apps/details?id=com.jb.gosms&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS5qYi5nb3NtcyJd"));			
		
			arrayListApp.add(new applistinfo(4.5f,"Free","The Sims FreePlay","The Sims™ FreePlay","https://play.google.com/store/apps/details?id=com.ea.games.simsfreeplay_row&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS5lYS5nYW1lcy5zaW1zZnJlZXBsYXlfcm93Il0."));			
		
			
		}
			
		break;
		// Every entry here is added with "Free" or "Paid" and a store link, like the other modes;
		// the list order decides the row positions the click handler uses.
		case 2:
          {
        	  arrayListApp.add(new applistinfo(4.5f,"Free","Groupon Daily Deals Coupons","Groupon - Daily Deals, Coupons","https://play.google.com/store/apps/details?id=com.groupon&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS5ncm91cG9uIl0."));		
			  
			arrayListApp.add(new applistinfo(4.5f,"Paid","Beautiful Widgets","Beautiful Widgets","https://play.google.com/store/apps/details?id=com.levelup.beautifulwidgets&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS5sZXZlbHVwLmJlYXV0aWZ1bHdpZGdldHMiXQ.."));						  
			arrayListApp.add(new applistinfo(4.5f,"Free","Mobile Rush-Hour Recipes","Mobile Rush-Hour Recipes","https://play.google.com/store/apps/details?id=com.terratial.mrhr&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS50ZXJyYXRpYWwubXJociJd"));		
			
			 
			arrayListApp.add(new applistinfo(4.0f,"Free","Aquarium Free Live Wallpaper","Aquarium Free Live Wallpaper","https://play.google.com/store/apps/details?id=fishnoodle.aquarium_free&feature=search_result#?t=W251bGwsMSwxLDEsImZpc2hub29kbGUuYXF1YXJpdW1fZnJlZSJd"));		
			arrayListApp.add(new applistinfo(4.5f,"Free","GO SMS Pro","GO SMS Pro","https://play.google.com/store/apps/details?id=com.jb.gosms&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS5qYi5nb3NtcyJd"));		
			arrayListApp.add(new applistinfo(4.0f,"Free","Google Shopper","Google Shopper","https://play.google.com/store/apps/details?id=com.google.android.apps.shopper&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS5nb29nbGUuYW5kcm9pZC5hcHBzLnNob3BwZXIiXQ.."));		
			arrayListApp.add(new applistinfo(4.0f,"Free","Diet Point Weight Loss","Diet Point · Weight Loss","https://play.google.com/store/apps/details?id=si.simplabs.diet2go&feature=search_result#?t=W251bGwsMSwxLDEsInNpLnNpbXBsYWJzLmRpZXQyZ28iXQ.."));		
			arrayListApp.add(new applistinfo(4.0f,"Free","Recipe Search","Recipe Search","https://play.google.com/store/apps/details?id=com.mufumbo.android.recipe.search&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS5tdWZ1bWJvLmFuZHJvaWQucmVjaXBlLnNlYXJjaCJd"));		
			// This link uses a different feature parameter from most entries; the click handler
			// parses and opens it the same way.
			arrayListApp.add(new applistinfo(4.5f,"Paid","Private DIARY","Private DIARY","https://play.google.com/store/apps/details?id=app.diary&feature=more_from_developer#?t=W251bGwsMSwxLDEwMiwiYXBwLmRpYXJ5Il0."));		
			arrayListApp.add(new applistinfo(4.5f,"Free","Baby Monitor & Alarm trial","Baby Monitor & Alarm trial","https://play.google.com/store/apps/details?id=com.tappytaps.android.babymonitoralarm.trial&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS50YXBweXRhcHMuYW5kcm9pZC5iYWJ5bW9uaXRvcmFsYXJtLnRyaWFsIl0."));		
			arrayListApp.add(new applistinfo(4.5f,"Free","ColorNote Notepad Notes","ColorNote Notepad Notes","https://play.google.com/store/apps/details?id=com.socialnmobile.dictapps.notepad.color.note&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS5zb2NpYWxubW9iaWxlLmRpY3RhcHBzLm5vdGVwYWQuY29sb3Iubm90ZSJd"));		
			arrayListApp.add(new applistinfo(4.5f,"Free","Relax and Sleep","Relax and Sleep","https://play.google.com/store/apps/details?id=com.mizusoft.relaxandsleep&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS5taXp1c29mdC5yZWxheGFuZHNsZWVwIl0."));		
			arrayListApp.add(new applistinfo(4.5f,"Free","Google Translate","Google Translate","https://play.google.com/store/apps/details?id=com.google.android.apps.translate&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS5nb29nbGUuYW5kcm9pZC5hcHBzLnRyYW5zbGF0ZSJd"));		
			arrayListApp.add(new applistinfo(4.5f,"Free","The Coupons App","The Coupons App","https://play.google.com/store/apps/details?id=thecouponsapp.coupon&feature=search_result#?t=W251bGwsMSwxLDEsInRoZWNvdXBvbnNhcHAuY291cG9uIl0."));		
			arrayListApp.add(new applistinfo(4.5f,"Free","Amazon Mobile","Amazon Mobile","https://play.google.com/store/apps/details?id=com.amazon.mShop.android&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS5hbWF6b24ubVNob3AuYW5kcm9pZCJd"));		
			arrayListApp.add(new applistinfo(4.5f,"Free","PicSay - Photo Editor","PicSay - Photo Editor","https://play.google.com/store/apps/details?id=com.shinycore.picsayfree&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS5zaGlueWNvcmUucGljc2F5ZnJlZSJd"));		
			arrayListApp.add(new applistinfo(4.5f,"Free","Ringdroid","Ringdroid","https://play.google.com/store/apps/details?id=com.ringdroid&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS5yaW5nZHJvaWQiXQ.."));		
			arrayListApp.add(new applistinfo(4.5f,"Free","Cozi Family Organizer","Cozi Family Organizer","https://play.google.com/store/apps/details?id=com.cozi.androidfree&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS5jb3ppLmFuZHJvaWRmcmVlIl0."));		
			arrayListApp.add(new applistinfo(4.5f,"Free","Calorie Counter - MyFitnessPal","Calorie Counter - MyFitnessPal","https://play.google.com/store/apps/details?id=com.myfitnesspal.android&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS5teWZpdG5lc3NwYWwuYW5kcm9pZCJd"));		
			arrayListApp.add(new applistinfo(4.0f,"Free","Papaya Fish","Papaya Fish","https://play.google.com/store/apps/details?id=com.papaya.papayaFish&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS5wYXBheWEucGFwYXlhRmlzaCJd"));		
                       
          }
           break;
		// Twenty entries, several of them already present in the mode 0 list with the same link.
		case 3:
        {
			arrayListApp.add(new applistinfo(4.5f,"Free","Angry Birds","Angry Birds","https://play.google.com/store/apps/details?id=com.rovio.angrybirds&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS5yb3Zpby5hbmdyeWJpcmRzIl0."));				
			arrayListApp.add(new applistinfo(4.5f,"Free","Tiny Village","Tiny Village","https://play.google.com/store/apps/details?id=com.tinyco.village&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS50aW55Y28udmlsbGFnZSJd"));				
			arrayListApp.add(new applistinfo(5.f,"Free","Cut the Rope Free","Cut the Rope Free","https://play.google.com/store/apps/details?id=com.zeptolab.ctr.ads&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS56ZXB0b2xhYi5jdHIuYWRzIl0."));				
			arrayListApp.add(new applistinfo(4.5f,"Free","2 Player Reactor","2 Player Reactor","https://play.google.com/store/apps/details?id=coolcherrytrees.games.reactor&feature=search_result#?t=W251bGwsMSwxLDEsImNvb2xjaGVycnl0cmVlcy5nYW1lcy5yZWFjdG9yIl0."));				
			arrayListApp.add(new applistinfo(4.5f,"Free","Ringdroid","Ringdroid","https://play.google.com/store/apps/details?id=com.ringdroid&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS5yaW5nZHJvaWQiXQ.."));					
			arrayListApp.add(new applistinfo(4.5f,"Free","ZENONIA 4","ZENONIA® 4","https://play.google.com/store/apps/details?id=com.gamevil.zenonia4.global&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS5nYW1ldmlsLnplbm9uaWE0Lmdsb2JhbCJd"));				
			arrayListApp.add(new applistinfo(5.f,"Free","Airport City","Airport City","https://play.google.com/store/apps/details?id=com.gameinsight.airport&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS5nYW1laW5zaWdodC5haXJwb3J0Il0."));				
			arrayListApp.add(new applistinfo(4.5f,"Free","The Sims FreePlay","The Sims™ FreePlay","https://play.google.com/store/apps/details?id=com.ea.games.simsfreeplay_row&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS5lYS5nYW1lcy5zaW1zZnJlZXBsYXlfcm93Il0."));				
			arrayListApp.add(new applistinfo(4.5f,"Free","Air Control Lite","Air Control Lite","https://play.google.com/store/apps/details?id=dk.logisoft.aircontrol&feature=search_result#?t=W251bGwsMSwxLDEsImRrLmxvZ2lzb2Z0LmFpcmNvbnRyb2wiXQ.."));				
			arrayListApp.add(new applistinfo(4.5f,"Free","MoboPlayer","MoboPlayer","https://play.google.com/store/apps/details?id=com.clov4r.android.nil&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS5jbG92NHIuYW5kcm9pZC5uaWwiXQ.."));				
			
			arrayListApp.add(new applistinfo(4.5f,"Free","GUN BROS MULTIPLAYER","GUN BROS MULTIPLAYER","https://play.google.com/store/apps/details?id=com.glu.android.gunbros_free&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS5nbHUuYW5kcm9pZC5ndW5icm9zX2ZyZWUiXQ.."));				
			arrayListApp.add(new applistinfo(4.f,"Free","Talking Roby Celik Free","Talking Roby Celik Free","https://play.google.com/store/apps/details?id=com.outfit7.talkingrobyfree&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS5vdXRmaXQ3LnRhbGtpbmdyb2J5ZnJlZSJd"));				
			
			arrayListApp.add(new applistinfo(4.5f,"Free","Sky Map","Sky Map","https://play.google.com/store/apps/details?id=com.google.android.stardroid&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS5nb29nbGUuYW5kcm9pZC5zdGFyZHJvaWQiXQ.."));				
			
			// Another link with a different feature parameter; it is opened the same way as the
			// others.
			arrayListApp.add(new applistinfo(4.5f,"Paid","SketchBook Mobile","SketchBook Mobile","https://play.google.com/store/apps/details?id=com.sketchbook&feature=more_from_developer#?t=W251bGwsMSwxLDEwMiwiY29tLnNrZXRjaGJvb2siXQ.."));				
			arrayListApp.add(new applistinfo(4.5f,"Free","HomeWork","HomeWork","https://play.google.com/store/apps/details?id=klwinkel.huiswerk&feature=search_result#?t=W251bGwsMSwxLDEsImtsd2lua2VsLmh1aXN3ZXJrIl0."));				
			arrayListApp.add(new applistinfo(4.5f,"Paid","AudioManager Pro","AudioManager Pro","https://play.google.com/store/apps/details?id=com.smartandroidapps.audiowidgetpro&feature=more_from_developer#?t=W251bGwsMSwxLDEwMiwiY29tLnNtYXJ0YW5kcm9pZGFwcHMuYXVkaW93aWRnZXRwcm8iXQ.."));				
			arrayListApp.add(new applistinfo(4.5f,"Free","50 languages","50 languages","https://play.google.com/store/apps/details?id=com.goethe.f50languages&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS5nb2V0aGUuZjUwbGFuZ3VhZ2VzIl0."));				
			arrayListApp.add(new applistinfo(5.f,"Paid","Robo Defense","Robo Defense","https://play.google.com/store/apps/details?id=com.magicwach.rdefense&feature=more_from_developer#?t=W251bGwsMSwxLDEwMiwiY29tLm1hZ2ljd2FjaC5yZGVmZW5zZSJd"));				
			arrayListApp.add(new applistinfo(4.5f,"Free","Antivirus Free","Antivirus Free","https://play.google.com/store/apps/details?id=com.antivirus&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS5hbnRpdmlydXMiXQ.."));				
			arrayListApp.add(new applistinfo(4.5f,"Free","GO SMS Pro","GO SMS Pro","https://play.google.com/store/apps/details?id=com.jb.gosms&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS5qYi5nb3NtcyJd"));		
			
			
			
                
        }
           break;
		}
	}


	
	/**
	 * Replaces the default back behaviour, since super is not called: instead of just closing,
	 * this screen always returns to Select_app_mode.
	 */
	@Override	
	public void onBackPressed() {
									
		// Select_app_mode is not imported, so it is a class of this same package.
		Intent intent = new Intent(this.getApplicationContext(),	Select_app_mode.class);
		// With CLEAR_TOP, an existing Select_app_mode in the task has the activities above it
		// removed; with SINGLE_TOP that instance gets the intent through onNewIntent instead of
		// being created again.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);	
		startActivity(intent);						
		// Closes this screen so it is not left on the back stack under the restarted selector.
		finish();

		
	}

	/**
	 * Hook the base class calls when a font size is chosen: it stores the size first so later
	 * screens and a later onCreate read it, then applies it to the live adapter.
	 */
	@Override
	public void SettingWebviewSize(int Select)
	{			
	
		catalogstatic.SetPreference_fontsize(this.getApplicationContext(), Select);
		imageAdapterApp.Set_selectFontsize(Select);
		// Without this the rows already on screen keep the old size until they are rebound.
		imageAdapterApp.notifyDataSetChanged();			
		
	}

	/**
	 * Lets the base class apply the language first, then recreates this screen so its views are
	 * built again with the new setting.
	 */
	@Override
	public void SettingLanguage(int Select) 	
	{			
		super.SettingLanguage(Select);
		// finish only marks this activity to close; the startActivity below still runs because
		// this instance stays usable until the call returns.
		finish();		
		
		Intent startIn = new Intent(this.getApplicationContext(), applicactions_list.class);
		// Read again from this activity's own intent, which holds the same value as Selectmode, so
		// the new instance opens with the same list and header.
		int selectMode = this.getIntent().getIntExtra("Select_appList", 0);
		startIn.putExtra("Select_appList", selectMode);
		
		startActivity(startIn);		

	}
	
	
}
