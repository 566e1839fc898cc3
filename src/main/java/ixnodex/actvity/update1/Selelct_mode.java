/*
 * Runs the mode-selection screen: it picks a layout and backgrounds from the selected language
 * code, wires the product, application and news buttons, and offers an in-app update when the
 * stored new version code is above the installed one. Accepting the update posts FLAG_NEWVERSION
 * to loadHandler, which shows progressLoadDialog and starts loadThread running DownloadOnSDcard.
 * That method streams the file to the download folder, posting a FLAG_PROGRESS message per chunk
 * and then FLAG_APK_COMPLETE. The handler then checks the file's signature against this app before
 * opening it for install. State is shared through the static dialog, the static thread,
 * catalogstatic fields and the DATA_INFO preferences.
 */
package ixnodex.actvity.update1;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Button;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import samsung.activity.down.RecycleUtils;
import samsung.activity.service.CatalogCountUpdate;

import ixnodex.CustomClass.catalogstatic;
import ixnodex.actvity.News_gloabal;
import ixnodex.actvity.R;
import ixnodex.actvity.SamsungCatalogActivity;
import ixnodex.actvity.catalohmenu;

public class Selelct_mode extends SamsungCatalogActivity {

	/**
	 * Static so that onCreate, loadHandler, cancel and the download thread's error path all reach
	 * the same dialog; FLAG_PROGRESS updates whichever dialog this field holds at that moment.
	 */
	public static ProgressDialog progressLoadDialog;
	/**
	 * A thread is created only while this is null, and nothing in this class sets it back to null,
	 * so at most one download thread is started per process.
	 */
	public static Thread loadThread;

	Button btn_news;

	String sUpdateCountUrl;
	String sLanguage;
	int count = 0;
	private int i = 0;


	/**
	 * Values carried under the "flag" key of a message bundle and dispatched in loadHandler;
	 * FLAG_LOAD_COMPLETE reaches a case that does nothing.
	 */
	final public static int FLAG_PROGRESS = 4;
	final public static int FLAG_LOAD_COMPLETE = 14;
	final public static int FLAG_APK_COMPLETE = 15;
	final public static int FLAG_NEWVERSION = 16;

	/* 임시 테스트용 코드 */
	public List<WeakReference<View>> mRecycleList = new ArrayList<WeakReference<View>>();
	public List<WeakReference<Bitmap>> mRecycleBitmap = new ArrayList<WeakReference<Bitmap>>();
	/**
	 * When true, onCreate makes the testResolution view visible.
	 */
	public boolean TEST_RESOLUTION = false;
	static Leaky leak = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (leak == null)
			leak = new Leaky();

		// Index of the chosen language in catalogstatic.MultiLanguage, used for the get calls
		// below.
		int selectLanguageID = catalogstatic.GetPreference_Language(getApplicationContext());
		// The get on the next line needs MultiLanguage to be non-null, so the static lists are
		// rebuilt first when either one is missing.
		if (catalogstatic.MultiLanguage == null || catalogstatic.ModelList == null) {
			makeNationReset();
		}

		// Uppercased so that "kr" and "KR" both select the Korean layout.
		String slangCode = catalogstatic.MultiLanguage.get(selectLanguageID).getCode().toUpperCase();

		if (slangCode == null) {
			finish();
		} else {

			// Both orientation branches choose the same layout; orientation only changes the
			// backgrounds set further down.
			if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

				if (slangCode.equals("KR")) {
					setContentView(R.layout.select_mode_kr);
					mRecycleList.add(new WeakReference<View>(findViewById(R.id.button_products)));
					productClickKR();
				} else
					setContentView(R.layout.select_mode);

			} else {
				if (slangCode.equals("KR")) {
					setContentView(R.layout.select_mode_kr);
					mRecycleList.add(new WeakReference<View>(findViewById(R.id.button_products)));
					productClickKR();
				} else
					setContentView(R.layout.select_mode);
			}

			if (TEST_RESOLUTION == true) {
				(findViewById(R.id.testResolution)).setVisibility(View.VISIBLE);
			}

			int version = Build.VERSION.SDK_INT;

			catalogstatic.bIsBottomScroll = true;

			btn_news = (Button) findViewById(R.id.button_news);

			// Reads the update and menu state kept in DATA_INFO; the FLAG_APK_COMPLETE handler
			// writes app_apk and new_versioncode, and the product clicks write product_mode.
			SharedPreferences pref = getApplicationContext().getSharedPreferences("DATA_INFO", MODE_PRIVATE);
			int iNewVersionCode = pref.getInt("new_versioncode", 0);
			catalogstatic.ViewMenuMode = pref.getInt("product_mode", catalogstatic.Product_mode_home);

			catalogstatic.ApkName = pref.getString("app_apk", "");
			catalogstatic.NewVersionMessage = pref.getString("app_msg", "");

			// Stays 1 if the package lookup fails, which makes any stored new version code above 1
			// count as newer.
			int iCurrVersionCode = 1;

			try {
				iCurrVersionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
			} catch (PackageManager.NameNotFoundException e1) {
				e1.printStackTrace();
			}

			// Example: installed 12 and stored 13 with bAppUpgradeCheck set shows the update UI;
			// after an install is launched the handler clears bAppUpgradeCheck, so the prompt does
			// not return in this process.
			if (iCurrVersionCode < iNewVersionCode && catalogstatic.bAppUpgradeCheck == true) {

				// Once the download has started, a new instance shows a fresh progress dialog
				// instead of the prompt, because progress messages update whatever dialog the
				// static field holds.
				if (catalogstatic.IsAppUpProgressStart) // 다운로드 버튼을 눌렀을때
				{
					progressLoadDialog = new ProgressDialog(this);
					progressLoadDialog.setMessage("Downloading...Please Wait.");
					progressLoadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
					progressLoadDialog.setProgress(0);
					progressLoadDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
						public void onCancel(DialogInterface dialog) {
							cancel(false);
						}
					});
					progressLoadDialog.show();

					// The download thread checks its interrupt flag only after DownloadOnSDcard
					// returns, in its idle loop.
					if (loadThread != null && loadThread.isAlive())
						loadThread.interrupt();
					i++;

				} else {

					// An empty stored message falls back to the built-in English question.
					String sMessage = catalogstatic.NewVersionMessage;
					if (sMessage.equals(""))
						sMessage = "There's an update available. \nDo you want to update?";

					// Button type 0 gives a plain Okay/No dialog; any other value adds a neutral
					// button that opens the store page.
					if (catalogstatic.NewVersionButtonType == 0) {
						new AlertDialog.Builder(this).setMessage(sMessage).setPositiveButton("Okay", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialoginterface, int i) {
								// The worker thread only posts FLAG_NEWVERSION; the dialog and the
								// download thread are then created inside handleMessage. Nothing
								// happens when ApkName is empty.
								new Thread(new Runnable() {
									public void run() {
										if (!catalogstatic.ApkName.equals("")) {
											Message msg = loadHandler.obtainMessage();
											Bundle b = new Bundle();
											b.putInt("flag", FLAG_NEWVERSION);
											b.putInt("total", catalogstatic.iExtract_Progress_Max);
											msg.setData(b);
											loadHandler.sendMessage(msg);

											// Set after posting, so that an onCreate during the
											// download takes the progress branch; DownloadOnSDcard
											// resets it to false on a URL or I/O failure.
											catalogstatic.IsAppUpProgressStart = true;

										}
									}
								}).start();
							}
						}).setNegativeButton("No, thanks", null).show();
					} else {

						new AlertDialog.Builder(this).setMessage(sMessage).setPositiveButton("M-Catalog Server", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialoginterface, int i) {
								new Thread(new Runnable() {
									public void run() {
										if (!catalogstatic.ApkName.equals("")) {
											Message msg = loadHandler.obtainMessage();
											Bundle b = new Bundle();
											b.putInt("flag", FLAG_NEWVERSION);
											b.putInt("total", catalogstatic.iExtract_Progress_Max);
											msg.setData(b);
											loadHandler.sendMessage(msg);

											catalogstatic.IsAppUpProgressStart = true;
										}

									}
								}).start();
							}
						}).setNeutralButton("Google Play link", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialoginterface, int i) {
								new Thread(new Runnable() {
									public void run() {
										Intent intent = new Intent(Intent.ACTION_VIEW);
										intent.setData(Uri.parse("market://details?id=" + getPackageName()));
										startActivity(intent);
									}
								}).start();

							}
						}).setNegativeButton("No, thanks", null).show();
					}
				}
			}

			// The background and news-button drawables depend on both the orientation and whether
			// the language is KR.
			if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

				if (slangCode.equals("KR")) {
					(findViewById(R.id.selectmode_bg)).setBackgroundResource(R.drawable.main_bg);
					btn_news.setBackgroundResource(R.drawable.main_mcatalog_is);
				} else {
					(findViewById(R.id.selectmode_bg)).setBackgroundResource(R.drawable.main_bg);
					btn_news.setBackgroundResource(R.drawable.btn_menu2);
				}

			} else {
				if (slangCode.equals("KR")) {
					(findViewById(R.id.selectmode_bg)).setBackgroundResource(R.drawable.main_bg_width_kr);
					btn_news.setBackgroundResource(R.drawable.main_mcatalog_is);
				} else {
					(findViewById(R.id.selectmode_bg)).setBackgroundResource(R.drawable.main_bg_width);
					btn_news.setBackgroundResource(R.drawable.btn_menu4);
				}

			}

			// Weak references let recycle() in onDestroy reach these views without the list itself
			// keeping them reachable.
			mRecycleList.add(new WeakReference<View>(findViewById(R.id.selectmode_bg)));
			mRecycleList.add(new WeakReference<View>(findViewById(R.id.button_appliactions)));
			mRecycleList.add(new WeakReference<View>(findViewById(R.id.button_news)));

			(findViewById(R.id.button_appliactions)).setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {

					Intent intent = new Intent(getApplicationContext(), Select_app_mode.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
			});

			// The news click handler is set only for non-KR languages; in the KR layout this
			// button gets no listener here.
			if (slangCode.equals("KR") == false) {

				btn_news.setOnClickListener(new View.OnClickListener() {

					public void onClick(View view) {

						final int selectLanguageID = catalogstatic.GetPreference_Language(getApplicationContext());
						final String ExLanguage = catalogstatic.MultiLanguage.get(selectLanguageID).getCode();
						sLanguage = ExLanguage.toUpperCase();
						String Nation_code = catalogstatic.getLanguageCode(getApplicationContext());

						SharedPreferences pref = getApplicationContext().getSharedPreferences("DATA_INFO", MODE_PRIVATE);

						// A stored IP_NATION value takes priority; if it is stored as an empty
						// string, the code falls back to getLanguageCode.
						String setfileName = pref.getString("IP_NATION", Nation_code);

						if (setfileName.equals(""))
							setfileName = catalogstatic.getLanguageCode(getApplicationContext());

						String _sModelCode = "";

						// The query carries an empty model, the uppercased nation, the date from
						// getDateform and flag=GNewsCnt; for example nation "de" becomes
						// "&nation=DE".
						sUpdateCountUrl = "http://catalog-server.example/SAMSUNG/mcatalog_direct_check.asp";

						sUpdateCountUrl += "?model=" + _sModelCode + "&nation=" + setfileName.toUpperCase();

						sUpdateCountUrl += "&date=" + catalogstatic.getDateform();

						sUpdateCountUrl += "&flag=GNewsCnt";

						new Thread(new Runnable() {

							@Override
							public void run() {

								CatalogCountUpdate countUpdate = new CatalogCountUpdate();

								try {
									// The request runs off the main thread. Any reply other than
									// "OK" (compared case-insensitively) is counted locally
									// through setStaticCountData. Any exception, including a null
									// reply, is caught and printed.
									String sReturn = countUpdate.UpdateCountDirect(sUpdateCountUrl);
									if (sReturn.toUpperCase().equals("OK")) {

									} else {
										catalohmenu.setStaticCountData(catalogstatic.db, catalogstatic.STATIC_GLOBAL_NEWS, "", sLanguage);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}).start();

						// The news screen starts at once, without waiting for the count thread.
						Intent intent = new Intent(getApplicationContext(), News_gloabal.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);

					}
				});
			}

			SettingLayoutImage();
			makemodel();

			// Restores the saved bottom-bar selection, defaulting to item 0.
			int bottomItem = pref.getInt("BottomItem", 0);

			bottomItemSelected(bottomItem);

		}

	}

	/**
	 * Maps the saved ViewMenuMode to the Select_products extra and writes the same mode back, for
	 * example camera gives 7 and any unknown mode falls back to phone (1); unlike
	 * productClickListener, it finishes this screen after starting catalohmenu.
	 */
	public void productClickKR() {

		(findViewById(R.id.button_products)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent startintent = new Intent(getApplicationContext(), catalohmenu.class);
				SharedPreferences prefer = getApplicationContext().getSharedPreferences("DATA_INFO", MODE_PRIVATE);
				SharedPreferences.Editor prefEdit = prefer.edit();

				switch (catalogstatic.ViewMenuMode) {
				case catalogstatic.Product_mode_tablet: // 태블릿
					startintent.putExtra("Select_products", 0);
					prefEdit.putInt("product_mode", catalogstatic.Product_mode_tablet);
					break;
				case catalogstatic.Product_mode_phone: // 폰
					startintent.putExtra("Select_products", 1);
					prefEdit.putInt("product_mode", catalogstatic.Product_mode_phone);
					break;
				case catalogstatic.Product_mode_mid: // MID
					startintent.putExtra("Select_products", 2);
					prefEdit.putInt("product_mode", catalogstatic.Product_mode_mid);
					break;
				case catalogstatic.Product_mode_note: // 노트
					startintent.putExtra("Select_products", 3);
					prefEdit.putInt("product_mode", catalogstatic.Product_mode_note);
					break;
				case catalogstatic.Product_mode_camera: // 카메라
					startintent.putExtra("Select_products", 7);
					prefEdit.putInt("product_mode", catalogstatic.Product_mode_camera);
					break;
				case catalogstatic.Product_mode_pc: // 넷북
					startintent.putExtra("Select_products", 8);
					prefEdit.putInt("product_mode", catalogstatic.Product_mode_pc);
					break;
				default: // default 폰
					startintent.putExtra("Select_products", 1);
					prefEdit.putInt("product_mode", catalogstatic.Product_mode_phone);
					break;
				}
				// commit writes the preference synchronously before the next screen is started.
				prefEdit.commit();
				startintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(startintent);

				finish();

			}
		});

	}

	/**
	 * Takes the clicked View, the signature used by layout android:onClick handlers, and uses the
	 * same id-to-extra mapping as productClickKR. This screen stays open.
	 */
	public void productClickListener(View target) {

		Intent startintent = new Intent(getApplicationContext(), catalohmenu.class);
		SharedPreferences prefer = getApplicationContext().getSharedPreferences("DATA_INFO", MODE_PRIVATE);
		SharedPreferences.Editor prefEdit = prefer.edit();
		switch (target.getId()) {
		case R.id.menu_Note: // 노트
			startintent.putExtra("Select_products", 3);
			prefEdit.putInt("product_mode", catalogstatic.Product_mode_note);
			break;
		case R.id.menu_Phone: // 폰
			startintent.putExtra("Select_products", 1);
			prefEdit.putInt("product_mode", catalogstatic.Product_mode_phone);
			break;
		case R.id.menu_Tablet: // 태블릿
			startintent.putExtra("Select_products", 0);
			prefEdit.putInt("product_mode", catalogstatic.Product_mode_tablet);
			break;
		case R.id.menu_MID: // mid
			startintent.putExtra("Select_products", 2);
			prefEdit.putInt("product_mode", catalogstatic.Product_mode_mid);
			break;
		case R.id.menu_Camera: // 카메라
			startintent.putExtra("Select_products", 7);
			prefEdit.putInt("product_mode", catalogstatic.Product_mode_camera);
			break;
		case R.id.menu_PC: // 넷북
			startintent.putExtra("Select_products", 8);
			prefEdit.putInt("product_mode", catalogstatic.Product_mode_pc);
			break;
		default: // default 폰
			startintent.putExtra("Select_products", 1);
			prefEdit.putInt("product_mode", catalogstatic.Product_mode_phone);
			break;
		}
		prefEdit.commit();
		startintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(startintent);
	}

	/**
	 * Runs on loadThread. The host is chosen by whether IP_NATION is KR, and flag_amazon records
	 * that choice as "0" or "1" in the download-time rows.
	 */
	public void DownloadOnSDcard(String pfileNameUrl) {

		SharedPreferences pref = getApplicationContext().getSharedPreferences("DATA_INFO", MODE_PRIVATE);
		String sNationCode = pref.getString("IP_NATION", "");
		String fileUrl = "";
		String flag_amazon = "0";

		if (sNationCode.toUpperCase().equals("KR")) {
			fileUrl = "http://catalog-server.example/" + pfileNameUrl;
		} else {
			fileUrl = "http://catalog-server.example//" + pfileNameUrl;
			flag_amazon = "1";

		}

		try {
			fileUrl = new URL(new URL(fileUrl), fileUrl).toString();
			URL url = new URL(fileUrl);

			URLConnection cn = url.openConnection();
			cn.connect();
			InputStream stream = cn.getInputStream();
			// getContentLength returns -1 when the server gives no length; the value is stored
			// statically because the handler uses it as the progress maximum.
			catalogstatic.iExtract_Progress_Max = cn.getContentLength();

			File path = new File("/sdcard/download/");
			path.mkdirs();

			// The text after the last '/', for example ".../app.apk" gives "app.apk"; the
			// download-time rows use it without ".apk".
			String filename = fileUrl.substring(fileUrl.lastIndexOf("/") + 1);

			File outputFile = new File("/sdcard/download/", filename);
			outputFile.createNewFile();

			FileOutputStream out = new FileOutputStream(outputFile);
			byte buf[] = new byte[16 * 1024];

			// The milliseconds are truncated to an int, which may be negative; the same value tags
			// both the start and the end row of this download.
			int iSeqCode = (int) System.currentTimeMillis();
			int iread = 0;

			catalohmenu.setDownloadTime(catalogstatic.db, "start", filename.replace(".apk", ""), iSeqCode, flag_amazon);

			do {

				// A read returning -1 (or 0) ends the loop; the streams are closed and the end
				// time is logged before the break.
				int numread = stream.read(buf);
				if (numread <= 0) {

					stream.close();
					out.close();

					catalohmenu.setDownloadTime(catalogstatic.db, "end", filename.replace(".apk", ""), iSeqCode, flag_amazon);
					break;
				}

				out.write(buf, 0, numread);

				// The reported total is the byte count before this chunk, since iread grows
				// afterwards: the first 16384-byte chunk reports 0 and the second reports 16384.
				Message msg = loadHandler.obtainMessage();
				Bundle b = new Bundle();
				b.putInt("flag", FLAG_PROGRESS);
				b.putInt("total", iread);
				msg.setData(b);
				loadHandler.sendMessage(msg);

				iread += numread;

			} while (true);

			// Posted only after a normal end of the stream; the handler then installs from the
			// download folder using catalogstatic.ApkName.
			Message msg = loadHandler.obtainMessage();
			Bundle b = new Bundle();
			b.putInt("flag", FLAG_APK_COMPLETE);
			b.putInt("total", catalogstatic.iExtract_Progress_Max);
			msg.setData(b);
			loadHandler.sendMessage(msg);

		} catch (MalformedURLException e) {
			e.printStackTrace();
			// Clearing the flag lets a later onCreate show the update prompt again instead of a
			// progress dialog.
			progressLoadDialog.dismiss();
			catalogstatic.IsAppUpProgressStart = false;
		} catch (IOException e) {
			e.printStackTrace();
			progressLoadDialog.dismiss();
			catalogstatic.IsAppUpProgressStart = false;
		}
	}

	/**
	 * Created without a Looper on the activity's thread, so handleMessage runs on the UI thread;
	 * only FLAG_PROGRESS reads the "total" value.
	 */
	final Handler loadHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			Intent intent;

			int flag = msg.getData().getInt("flag");
			int total = msg.getData().getInt("total");

			switch (flag) {
			case FLAG_APK_COMPLETE:
				progressLoadDialog.dismiss();
				try {
					// Apk 설치화일 이름

					String filename = "", fileUrl = "", mimetype = "";

					filename = catalogstatic.ApkName;
					fileUrl = "/sdcard/download/" + filename; // 좀전에다운받은화일
					File fi = new File(fileUrl);
					// A file not signed like the installed app is deleted, and the break skips the
					// install intent and the preference updates.
					if (!isSignedAsThisApp(fi)) {
						fi.delete();
						break;
					}
					MimeTypeMap mtm = MimeTypeMap.getSingleton();
					String fileExtension = filename.substring(filename.lastIndexOf(".") + 1, filename.length()).toLowerCase();
					mimetype = mtm.getMimeTypeFromExtension(fileExtension);
					intent = new Intent();
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setAction("android.intent.action.VIEW");
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					if (mimetype != null)
						intent.setDataAndType(Uri.fromFile(fi), mimetype);
					else
						intent.setDataAndType(Uri.fromFile(fi), "application/*");
					startActivity(intent);

					SharedPreferences pref = getApplicationContext().getSharedPreferences("DATA_INFO", MODE_PRIVATE);
					SharedPreferences.Editor prefEdit = pref.edit();

					// Saving these values lets the next onCreate compare new_versioncode with the
					// installed version and choose the dialog style.
					prefEdit.putString("app_apk", catalogstatic.ApkName);
					prefEdit.putInt("new_versioncode", catalogstatic.NewVersionCode);

					prefEdit.putInt("app_button_type", catalogstatic.NewVersionButtonType);

					prefEdit.commit();

					catalogstatic.bAppUpgradeCheck = false;

				} catch (Exception e) {
					e.printStackTrace();
				}

				break;

			case FLAG_PROGRESS:
				// The maximum is set again on each update because the download thread stores it
				// only after connecting; it can be -1 when the length is unknown.
				progressLoadDialog.setMax(catalogstatic.iExtract_Progress_Max);
				// 현재 다운로드 양을 표시한다
				progressLoadDialog.setProgress(total);

				break;

			case FLAG_NEWVERSION:

				progressLoadDialog = new ProgressDialog(Selelct_mode.this);
				progressLoadDialog.setMessage("Updating application...Please Wait.");
				progressLoadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				progressLoadDialog.setProgress(0);
				// Cancelling the progress dialog leads to cancel, which asks whether to quit.
				progressLoadDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						cancel(false);
					}
				});

				progressLoadDialog.show();

				if (loadThread != null && loadThread.isAlive())
					loadThread.interrupt();
				i++;

				// An existing thread, even a finished one, is not replaced, so a second
				// FLAG_NEWVERSION only shows the dialog.
				if (loadThread == null) {
					loadThread = new Thread(new Runnable() {
						public void run() {
							DownloadOnSDcard(catalogstatic.ApkName);
							// After the download the thread idles, sleeping 1 ms per pass, until
							// it is interrupted.
							while (!Thread.interrupted()) {
								SystemClock.sleep(1);
							}
						}
					});
					loadThread.start();
				}
				break;
			case FLAG_LOAD_COMPLETE:

				break;
			}
		}
	};

	/**
	 * Returns false if the archive cannot be parsed, has no signatures, or declares another
	 * package. Otherwise it compares the signature arrays element by element, in order, with those
	 * of the installed package; a failed lookup of this package also gives false.
	 */
	private boolean isSignedAsThisApp(File apk) {
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || !getPackageName().equals(archive.packageName))
			return false;
		try {
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			return Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Shows the quit text for the current language; OK finishes the activity, and CANCEL shows the
	 * progress dialog again, since cancelling it had dismissed it.
	 */
	protected void cancel(boolean b) {

		final int nation = catalogstatic.GetPreference_Language(this);

		new AlertDialog.Builder(this).setMessage(catalogstatic.QuitText[nation]).setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		}).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialogInterface, int i) {
				if (progressLoadDialog != null)
					progressLoadDialog.show();
			}
		}).show();
	}

	/**
	 * OK also calls System.exit(0), which ends the process and with it all static state such as
	 * loadThread and the catalogstatic fields.
	 */
	public void onBackPressed() {

		final int nation = catalogstatic.GetPreference_Language(this);

		new AlertDialog.Builder(this).setMessage(catalogstatic.QuitText[nation]).setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				finish();
				System.exit(0);
			}
		}).setNegativeButton("CANCEL", null).show();
	}

	public void SettingLayoutImage_Small() {
		super.SettingLayoutImage_Small();
	}

	public void SettingLayoutImage() {
		super.SettingLayoutImage();
	}

	/**
	 * After the superclass applies the selection, KR goes to catalohmenu; other languages start a
	 * fresh copy of this screen, which FLAG_ACTIVITY_NO_HISTORY keeps off the back stack once the
	 * user leaves it.
	 */
	public void SettingLanguage(int Select) {
		super.SettingLanguage(Select);

		int selectLanguageID = catalogstatic.GetPreference_Language(getApplicationContext());

		if (catalogstatic.MultiLanguage.get(selectLanguageID).getCode().toUpperCase().equals("KR")) {
			Intent startIn = new Intent(this, catalohmenu.class);
			startIn.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(startIn);

		} else {
			Intent startIn = new Intent(getApplicationContext(), Selelct_mode.class);
			startIn.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

			startActivity(startIn);

		}
	}

	class Leaky {
		void doSomething() {
			System.out.println("Wheee!!!");
		}
	}

	/**
	 * Passes each view recorded in onCreate to RecycleUtils; a reference may already have been
	 * cleared, giving null.
	 */
	public void recycle() {
		for (WeakReference<View> ref : mRecycleList) {
			RecycleUtils.recursiveRecycle(ref.get());
		}
	}

	/**
	 * Recycles the tracked views first, then the whole decor view tree, and then asks for a
	 * garbage collection.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		recycle();

		RecycleUtils.recursiveRecycle(getWindow().getDecorView());
		System.gc();
	}

	/**
	 * Clears each background's callback, recursing into children before removeAllViews, since
	 * removing first would leave getChildCount at zero and skip the children.
	 */
	private void unbindDrawables(View view) {
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			((ViewGroup) view).removeAllViews();
		}
	}

}
