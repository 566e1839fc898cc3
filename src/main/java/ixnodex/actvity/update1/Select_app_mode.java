/*
 * An Android screen with four buttons. Each button opens the applications list with a category
 * index from 0 to 3 and reports the choice to a remote counter. onCreate restores shared catalog
 * data when it is missing, wires the buttons and works out the nation code. onClick builds the
 * list intent and the counter query, then sends the query on a background thread while the list
 * opens. Back navigation picks one of two menu screens by nation code, and onDestroy recycles the
 * views that were kept.
 */
package ixnodex.actvity.update1;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import samsung.activity.down.RecycleUtils;
import samsung.activity.service.CatalogCountUpdate;

import ixnodex.CustomClass.catalogstatic;
import ixnodex.actvity.R;
import ixnodex.actvity.SamsungCatalogActivity;
import ixnodex.actvity.catalohmenu;

public class Select_app_mode extends SamsungCatalogActivity implements
		View.OnClickListener {
	Button btn_appmode_hitlist, btn_appmode_man, btn_appmode_lady,
			btn_appmode_young;
	/**
	 * Static, so every instance shares it. onCreate sets it and onBackPressed reads it, and the
	 * newest screen's value wins.
	 */
	public static String sNationCode;
	/**
	 * Weak references keep this list from holding the buttons alive, so ref.get() can return null
	 * once a view is collected.
	 */
	public List<WeakReference<View>> mRecycleList = new ArrayList<WeakReference<View>>();
	String sUpdateCountUrl;
	String sLanguage;
	int iAppCode = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onClick indexes catalogstatic.MultiLanguage, so the shared data must be rebuilt when
		// either static list is null, for example after the process restarts.
		if (catalogstatic.MultiLanguage == null
				|| catalogstatic.ModelList == null) {
			makeNationReset();
		}
		catalogstatic.ViewMenuMode = -1;
		setContentView(R.layout.select_app_mode);
		btn_appmode_hitlist = (Button) findViewById(R.id.button_appmode_hitlist);
		btn_appmode_hitlist.setOnClickListener(this);

		btn_appmode_man = (Button) findViewById(R.id.button_appmode_man);
		btn_appmode_man.setOnClickListener(this);

		btn_appmode_lady = (Button) findViewById(R.id.button_appmode_lady);
		btn_appmode_lady.setOnClickListener(this);

		btn_appmode_young = (Button) findViewById(R.id.button_appmode_young);
		btn_appmode_young.setOnClickListener(this);

		mRecycleList.add(new WeakReference<View>(btn_appmode_hitlist));
		mRecycleList.add(new WeakReference<View>(btn_appmode_man));
		mRecycleList.add(new WeakReference<View>(btn_appmode_lady));
		mRecycleList.add(new WeakReference<View>(btn_appmode_young));

		SettingLayoutImage();
		// Fall back to the device language code when no nation is stored
		SharedPreferences IpInfo = this.getApplicationContext()
				.getSharedPreferences("DATA_INFO", Context.MODE_PRIVATE);
		// An empty stored value counts as not set, the same as a missing key.
		sNationCode = IpInfo.getString("IP_NATION", "");
		if (sNationCode.equals(""))
			sNationCode = catalogstatic.getLanguageCode(getApplicationContext());
	}

	@Override
	public void onClick(View v) {
		// The stored language index picks an entry of MultiLanguage, and its code is upper-cased
		// for the local-count fallback in the thread below.
		int selectLanguageID = catalogstatic
				.GetPreference_Language(getApplicationContext());
		String ExLanguage = catalogstatic.MultiLanguage.get(selectLanguageID)
				.getCode();
		sLanguage = ExLanguage.toUpperCase();

		Intent Select_list = new Intent(getApplicationContext(),
				applicactions_list.class);
		// Hit list, man, lady and young map to extras 0, 1, 2 and 3. A view id outside these four
		// adds no extra.
		switch (v.getId()) {

		case R.id.button_appmode_hitlist:
			Select_list.putExtra("Select_appList", 0);
			break;
		case R.id.button_appmode_man:
			Select_list.putExtra("Select_appList", 1);
			break;
		case R.id.button_appmode_lady:
			Select_list.putExtra("Select_appList", 2);
			break;
		case R.id.button_appmode_young:
			Select_list.putExtra("Select_appList", 3);
			break;
		}

		String localNationCode = catalogstatic
				.getLanguageCode(getApplicationContext());
		SharedPreferences IpInfo = getApplicationContext()
				.getSharedPreferences("DATA_INFO", Context.MODE_PRIVATE);
		// Here the default is the device language code rather than an empty string. A stored empty
		// string still falls back to that code, so both paths agree.
		String nation_code = IpInfo.getString("IP_NATION", localNationCode);
		if (nation_code.equals(""))
			nation_code = catalogstatic
					.getLanguageCode(getApplicationContext());
		// The model code stays empty, so the query always sends model= with no value.
		String _sModelCode = "";

		sUpdateCountUrl = "http://counter.example/SAMSUNG/mcatalog_direct_check.asp";
		// Example: nation "kr" and the hit-list button produce
		// ...?model=&nation=KR&date=<getDateform()>&flag=AppHCnt.
		sUpdateCountUrl += "?model=" + _sModelCode + "&nation="
				+ nation_code.toUpperCase();
		sUpdateCountUrl += "&date=" + catalogstatic.getDateform();
		// This switch matches the same ids as the first one and sets the app code and counter flag
		// that go with each category.
		switch (v.getId()) {
		case R.id.button_appmode_hitlist:
			iAppCode = catalogstatic.STATIC_APP_HITLIST;
			sUpdateCountUrl += "&flag=AppHCnt";
			break;
		case R.id.button_appmode_man:
			iAppCode = catalogstatic.STATIC_APP_MAN;
			sUpdateCountUrl += "&flag=AppMCnt";
			break;
		case R.id.button_appmode_lady:
			iAppCode = catalogstatic.STATIC_APP_LADY;
			sUpdateCountUrl += "&flag=AppLCnt";
			break;
		case R.id.button_appmode_young:
			iAppCode = catalogstatic.STATIC_APP_YOUNG;
			sUpdateCountUrl += "&flag=AppYCnt";
			break;

		}

		// Report the selection; count locally if the server does not confirm
		final String sCountUrl = sUpdateCountUrl;
		final int iCountCode = iAppCode;
		Thread t = new Thread(new Runnable() {
			// This runs off the UI thread so the network call cannot block the click. It takes
			// this click's URL and app code, so a second click cannot change them.
			public void run() {
				CatalogCountUpdate cu = new CatalogCountUpdate();
				try {
					String sReturn = cu.UpdateCountDirect(sCountUrl);
					// Any reply other than "OK", in any letter case, records the selection in the
					// local database under this click's app code instead.
					if (!sReturn.toUpperCase().equals("OK")) {
						catalohmenu.setStaticCountData(catalogstatic.db,
								iCountCode, "", sLanguage);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		t.start();
		// The list opens at once and does not wait for the counter thread to finish.
		startActivity(Select_list);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		Intent intent;
		// The nation code is lower-cased before the check, so both "kr" and "KR" lead to
		// catalohmenu.
		if (sNationCode.toLowerCase().equals("kr"))
			intent = new Intent(this.getApplicationContext(),
					catalohmenu.class);
		else
			intent = new Intent(this.getApplicationContext(),
					Selelct_mode.class);
		// SINGLE_TOP with CLEAR_TOP reuses a running menu instance and removes the activities
		// above it instead of stacking a new copy.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		this.startActivity(intent);
		finish();
	}

	@Override
	public void SettingLanguage(int Select) {
		// Restarting this screen after the base class applies the language makes the layout reload
		// its text in the new language.
		super.SettingLanguage(Select);
		finish();
		Intent intent = new Intent(getApplicationContext(),
				Select_app_mode.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		this.startActivity(intent);
		finish();
	}

	public void recycle() {
		for (WeakReference<View> ref : mRecycleList) {
			// Recycles each tracked button that has not been collected yet.
			RecycleUtils.recursiveRecycle(ref.get());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		recycle();

		// After the tracked buttons, the whole window tree is recycled, which covers the views
		// that were not tracked.
		RecycleUtils.recursiveRecycle(getWindow().getDecorView());

		System.gc();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

	}
}
