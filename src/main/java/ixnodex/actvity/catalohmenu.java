/*
 * Shows a product catalog as a grid of downloadable catalog packages for the product mode saved
 * under "product_mode" in the "DATA_INFO" preferences. In home mode it shows banners, issue
 * products and news instead, filled from a server response or from a bundled JSON asset when
 * offline. Most mode buttons write the new mode, commit it, finish and restart this activity so
 * that onCreate rereads it. Each grid row is a ModelWrapper whose ProgressThread downloads and
 * unzips a package and whose DeleteThread removes it; both post results to the row's Handler,
 * which writes StateCode into TBL_CATALOG and redraws the row. Rows are cached in arrView by
 * cursor position, and the static cursor model, sNationCode, iColumnSize and UpdateCount are
 * shared between the activity, the adapter and the static SQLite helpers. Rows with a download in
 * progress are also kept in the per-mode catalogstatic temp lists so a recreated grid can reuse
 * them.
 */
package ixnodex.actvity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.CursorAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;

import samsung.activity.down.DownZip;
import samsung.activity.down.UpdateZip;
import samsung.activity.service.CatalogCountUpdate;

import ixnodex.CustomClass.catalogstatic;
import ixnodex.Util.AlertUtil;
import ixnodex.Util.AssetUtil;
import ixnodex.Util.DateUtil;
import ixnodex.Util.MathUtil;
import ixnodex.Util.NetworkUtil;
import ixnodex.Util.StringUtil;
import ixnodex.actvity.update1.Select_app_mode;
import ixnodex.actvity.update1.Selelct_mode;
import ixnodex.domain.ModelInfo;
import ixnodex.domain.badge.RequestBadge;
import ixnodex.domain.badge.RequestBadgeReduce;
import ixnodex.domain.badge.ResponseBadgeCount;
import ixnodex.domain.main.Banner;
import ixnodex.domain.main.News;
import ixnodex.domain.main.Product;
import ixnodex.domain.main.ProductPack;
import ixnodex.domain.main.RequestMain;
import ixnodex.domain.main.ResponseMain;
import ixnodex.network.ImageDownloader;
import ixnodex.network.ImageDownloader2;
import ixnodex.service.JSONParser;
import ixnodex.service.ServerRequestor;
import ixnodex.view.PagingWidget;

public class catalohmenu extends SamsungCatalogActivity
{
	/**
	 * Prefix that marks a banner or product image URL as a bundled asset; it is stripped to get
	 * the asset path, while any other URL is appended to the web host and downloaded.
	 */
	private static final String ASSETS_PATH = "file:///assets/";
	/**
	 * Value of the "flag" Bundle entry a ProgressThread posts to a row handler after a successful
	 * unzip.
	 */
	private static final int FLAG_DOWNLOAD = 2;
	/**
	 * Value of the "flag" entry posted by DeleteThread when the base package directory was
	 * deleted.
	 */
	private static final int FLAG_DELETE = 3;
	/**
	 * The row handler reads the "total" entry of a message with this flag as the progress bar
	 * value.
	 */
	public static final int FLAG_PROGRESS = 4;
	public static final int FLAG_SCROLL_MOVE = 5;
	/**
	 * The only id onCreateDialog builds a dialog for; any other id gets null.
	 */
	private static final int DIALOG_PROGRESS = 12;
	static final int PROGRESS_DIALOG = 0;
	public static final int FLAG_LOAD_COMPLETE = 14;
	/**
	 * Message "what" for banner auto-advance; onPageSelected and responseBanner each remove any
	 * pending one before queueing a new one, so at most one is pending.
	 */
	private static final int SLIDING = 0;
	/**
	 * Delay before the banner pager advances, in milliseconds (10 seconds).
	 */
	private static final long SLIDING_DELAYED_TIME = 10000L;
	/**
	 * Written into mState through setState when a download or delete finishes.
	 */
	static final int STATE_DONE = 0;
	static final int STATE_RUNNING = 1;
	
	public static HorizontalScrollView ScrollView_menu;
	
	private static final int REQUEST_CODE_PASSWORD = 1;
	private static final int REQUEST_CODE_PASSWORD_BY_LIST = 2;
	
	/**
	 * Nation code shared by this screen and the static helpers; onCreate sets it from the
	 * IP_NATION preference, falling back to the language code. setUpdateCount and setDownloadTime
	 * read it, so they rely on onCreate having run first.
	 */
	public static String sNationCode;
	
	public static int PageMax = 2; //페이지 최대 갯수
	/**
	 * Number of visible rows whose StateCode is "-1" or "2"; written by getAll, setUpdateCount and
	 * getUpdateCount. When it is above zero, onCreate starts initializeUpdate.
	 */
	public static int UpdateCount = 0; // 업데이트 카운트
	public static int pageSizeNum = 6; //페이지에 보여줄 아이템 갯수
	private int PageIndex = 1;
	/**
	 * Also controls row backgrounds: in landscape, populateFrom and getView hide the row bar
	 * image.
	 */
	public static int ScreenMode = 1; //1이면 세로  //0이면 가로
	/**
	 * Stops a second update thread from starting; it is set in initializeUpdate and cleared when
	 * DownloadUpdate ends, when the progress dialog is cancelled and in onStop.
	 */
	public static boolean isRunningUpdate = false;
	public static boolean isCatalogMenu = true;
	/**
	 * Set only in the landscape branch of onCreate, from the scaled touch slop; DPFromPixel
	 * divides by it.
	 */
	public static int GESTURE_THRESHOLD_DP;

	public HorizontalScrollView HSV;
	public ModelInfo[] ModelNameList;

	public LinearLayout linearLayoutParent;
	
	private final String TAG = "catalohmenu";
	/**
	 * Grid cursor from getAll, shared by the adapter, the compare and interest actions and every
	 * row handler. Its positions match arrView indexes, and each row message ends with a requery
	 * so it reflects new StateCode values.
	 */
	static Cursor model = null;
	static Cursor pageCursor = null;
	public static ImageView ani_Btn = null;
	TranslateAnimation moveLefttoRight;
	HorizontalScrollView ScrollViewList;
	LinearLayout linearList01;
	
	LinearLayout ll_menu_scroll;
	LinearLayout newslist;
	
	/**
	 * Set by a long press so that the click delivered right after it is ignored instead of opening
	 * the catalog.
	 */
	public static boolean bLongTouch = false;
	Handler mHandler;
	/**
	 * Product mode of this screen, read from the "product_mode" preference in onCreate.
	 */
	public int SelectMode = catalogstatic.Product_mode_home;
	private int PageNumber= 1;
	GridView gview;
	LayoutInflater inflater;
	/**
	 * Grid columns: 2 for tablet, note, camera and PC modes, 3 otherwise. getAll uses it to pad
	 * the last row and populateFrom uses it to pick row background pieces.
	 */
	public static int iColumnSize = 3;
	/**
	 * Number of rows the last getModel query matched.
	 */
	public static int iModelCount = 0;
	public static int iFlashRunModelSeq = -1;

	ModelAdapter adapter = null;
	PagingWidget page;
	int mState;
	ListView list;
	ProgressDialog progressBarUp;
	public ProgressDialog progressLoadDialog;
	
	private ViewPager mBannerPager;
	private ViewPager mIssuePager;
	
	int progress = 0;
	TextView title = null;
	public int ii=1;
	/**
	 * Row views cached by cursor position; each new ModelAdapter replaces the array, sized to
	 * model's row count. Entries stay null until getView first asks for that position, and the
	 * checkbox scans skip null entries.
	 */
	public View[] arrView = null;
	public int iCopyFileSeq = -1;
	
	ImageButton btnInterest, btnCompare;
	ImageView imageInterestCompareSeparate;
	Button btnDownList;

	/**
	 * Both pager adapters are created in bindHome, so they are null outside home mode.
	 */
	PagerAdapterClass<Banner> mBannerAdapter = null;
	PagerAdapterClass<ProductPack> mIssueAdapter = null;

	/**
	 * Shared handler for badge requests: turns the badge count string into an int and broadcasts
	 * it with badgeCountUpdate. It returns false in every case.
	 */
	public static final ServerRequestor.ResponseHandler<ResponseBadgeCount> RESPONSE_BADGE_COUNT = new ServerRequestor.ResponseHandler<ResponseBadgeCount>() {
		@Override
		public boolean onServerResponse(ResponseBadgeCount response) {
			// The response carries the Context used to send the broadcast; without one nothing is
			// sent.
			if (response != null && response.getContext() != null) {
				badgeCountUpdate(response.getContext(), StringUtil.convertToInteger(response.getBadgeCnt()));
			}
			return false;
		}
	};

	private View.OnClickListener onSave = new View.OnClickListener(){
		public void onClick(View v)
		{
		}
	};	
	private OnItemClickListener onListClick = new OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {	
		}
	};
	
	/**
	 * One click listener for every button, banner, issue product and news item; it acts on the id
	 * of the clicked view. Mode buttons save the new mode and restart this activity, detail
	 * targets open a viewer, and news targets go through the password screen unless the
	 * "news_view_pass" preference is 1 or more.
	 */
	View.OnClickListener BTN_BOTTOM_SELECT = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// GCM registration id sent with the badge-reduce requests for banner and news taps.
			String regId = GCMRegistrar.getRegistrationId(getApplicationContext());

			SharedPreferences prefer = getApplicationContext().getSharedPreferences("DATA_INFO", Context.MODE_PRIVATE);
	        int news_view_pass = prefer.getInt("news_view_pass", 0);
			Editor prefEdit = prefer.edit();
			// Default target that restarts this activity on top of a cleared stack; several cases
			// reuse it after changing "product_mode".
			Intent intent = new Intent(catalohmenu.this, catalohmenu.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			
			Cursor cursor = null;
			switch (v.getId()) {
			case R.id.imageView_logo:
			case R.id.button_menu_home:
				// commit() writes synchronously, so the restarted activity reads the new mode in
				// its onCreate.
				prefEdit.putInt("product_mode", catalogstatic.Product_mode_home);
				prefEdit.commit();
				finish();
				startActivity(intent);
				break;
				
			case R.id.button_menu_note:
				prefEdit.putInt("product_mode", catalogstatic.Product_mode_note);
				prefEdit.commit();
				finish();
				startActivity(intent);
				break;
			// Opens the global news list without finishing this screen, so back returns here.
			case R.id.button_menu_news:
				Intent intentNews = new Intent(catalohmenu.this, News_gloabal.class); 
				intentNews.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intentNews.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intentNews);
				break;
			case R.id.button_bottom_phone:
				prefEdit.putInt("product_mode", catalogstatic.Product_mode_phone);
				prefEdit.commit();
				finish();
				startActivity(intent);
				
				break;
			case R.id.button_bottom_tablet:
				prefEdit.putInt("product_mode", catalogstatic.Product_mode_tablet);
				prefEdit.commit();
				finish();
				startActivity(intent);
				
				break;
			case R.id.button_bottom_pc:
				prefEdit.putInt("product_mode", catalogstatic.Product_mode_pc);
				prefEdit.commit();
				finish();
				startActivity(intent);
				
				break;
			case R.id.button_bottom_camera:
				prefEdit.putInt("product_mode", catalogstatic.Product_mode_camera);
				prefEdit.commit();
				finish();
				startActivity(intent);
				
				break;
			case R.id.button_bottom_gear:
				prefEdit.putInt("product_mode", catalogstatic.Product_mode_gear);
				prefEdit.commit();
				finish();
				startActivity(intent);
				
				break;
			case R.id.button_bottom_mid:
				prefEdit.putInt("product_mode", catalogstatic.Product_mode_mid);
				prefEdit.commit();
				finish();
				startActivity(intent);
				
				break;
			// Unlike the mode buttons, this one starts the app-mode screen first and finishes
			// afterwards; ClickButtonEvent hides this button.
			case R.id.button_bottom_application:
				Intent intentApps = new Intent(catalohmenu.this, Select_app_mode.class); 
				intentApps.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intentApps.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intentApps);
				finish();
				
				break;
			// Both news header links lead to the news list; without the pass preference the
			// password screen runs first, and onActivityResult opens the list under
			// REQUEST_CODE_PASSWORD_BY_LIST.
			case R.id.newsTitleLnk:
			case R.id.newsTitleLnkMore:
				if (news_view_pass >= 1) {
					intent = new Intent(catalohmenu.this, News_gloabal.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				} else {
					Intent intentPassWord = new Intent(catalohmenu.this, PassWord.class);
					intentPassWord.putExtra("news_view_mode", 6);
					intentPassWord.putExtra("news_product_no", 0);
					intentPassWord.putExtra("global_use_opt", true);
					startActivityForResult(intentPassWord,
							REQUEST_CODE_PASSWORD_BY_LIST);
				}
				break;
			// More than 10 checked rows shows an alert; otherwise the favorites are saved and the
			// screen restarts so getAll's ORDER BY Favorites puts them first.
			case R.id.imageButtonInterest:
				int interestCnt = getCheckCount();
				if(interestCnt > 10) {
					AlertUtil.alert(catalohmenu.this, R.string.interest_max_count);
					
				} else {
					updateInterestProduct();
					
					finish();
					startActivity(intent);
				}
				
				break;
				
			// Two-step compare. While the button is not selected, it needs at least one downloaded
			// row; it then selects itself and rebuilds the adapter so downloaded rows show
			// checkboxes. While selected, it needs two or more checks, opens the comparison, and
			// rebuilds again without checkboxes.
			case R.id.imageButtonCompare:
				if(v.isSelected()) {
					int compareCnt = getCheckCount();
					if(compareCnt <= 1) {
						AlertUtil.alert(catalohmenu.this, R.string.first_product_selection);
						
					} else {
						compareProduct();
						btnCompare.setImageResource(R.drawable.btn_compare);
						btnCompare.setSelected(false);
						// A new ModelAdapter allocates a fresh arrView, so every row is inflated
						// again and earlier checkbox states are dropped.
						adapter = new ModelAdapter(model);
						gview.setAdapter(adapter);
					}
				} else {
					int downloadCnt = getDownloadCount();
					if(downloadCnt == 0 ) {
						AlertUtil.alert(catalohmenu.this, R.string.first_product_download);
					} else {
						btnCompare.setSelected(true);
						adapter = new ModelAdapter(model);
						gview.setAdapter(adapter);
					}
				}
				
				break;
				
			// An issue product opens its catalog when the local row exists and StateCode is "1";
			// otherwise the screen switches to the product's model type list.
			case R.id.product_img_img1:
			case R.id.product_img_img2:
			case R.id.product_img_img3:
				Product product = (Product)v.getTag();
				if (product != null) {
					try {
						cursor = getDetail(catalogstatic.db, product.getSeq(), sNationCode);
						if( cursor != null && cursor.getCount() > 0 ) {
							if(cursor.moveToFirst()){
								String stateCode = cursor.getString(cursor.getColumnIndex("StateCode"));
								int modelType = cursor.getInt(cursor.getColumnIndex("ModelType"));
								// Only StateCode "1" opens the viewer; any other state, or no
								// local row, falls through to the mode switch below.
								if("1".equals(stateCode)) {
									prefEdit.putInt("product_mode", modelType);
									prefEdit.commit();
									
									Intent IntentBase = new Intent(catalohmenu.this, ixnodex.actvity.kr.catalogview.class);
									IntentBase.putExtra("Choise_Number",product.getSeq());
									IntentBase.putExtra("Select_products",modelType);
									startActivity(IntentBase);
									finish();
									
									// Leaves the switch; the finally block still closes the cursor
									// first.
									break;
								}
							}
						}
						
						// An unparsable model type becomes mode 0.
						prefEdit.putInt("product_mode", StringUtil.convertToInteger(product.getModelType(), 0));
						prefEdit.commit();
						finish();
						startActivity(intent);
					} finally {
						if(cursor != null) {
							cursor.close();
						}
					}
				}
				
				break;
				
			// A banner tap first reports the banner to the badge service, then follows its link.
			case R.id.page_img_view:
				Banner banner = (Banner)v.getTag();
				if (banner != null) {
					RequestBadgeReduce params = new RequestBadgeReduce(catalohmenu.this);
					params.setDv_regid(regId);
					params.setM_gubun(RequestBadgeReduce.BadgeReduceType.BANNER);
					params.setIdx(String.valueOf(banner.getBn_idx()));
					ServerRequestor.requestBypassServerError(catalohmenu.this, params, RESPONSE_BADGE_COUNT);
					
					// Link type "I" means the banner's idx is a local catalog _id. A downloaded
					// row opens the viewer, any other state switches to that row's mode, and no
					// matching row does nothing.
					if ("I".equals(banner.getBn_link_type())) {
						try {
							cursor = getDetail(catalogstatic.db, banner.getIdx(), sNationCode);
							if( cursor != null && cursor.getCount() > 0 ) {
								if(cursor.moveToFirst()){
									String stateCode = cursor.getString(cursor.getColumnIndex("StateCode"));
									int modelType = cursor.getInt(cursor.getColumnIndex("ModelType"));
									if("1".equals(stateCode)) {
										prefEdit.putInt("product_mode", modelType);
										prefEdit.commit();
										Intent IntentBase = new Intent(catalohmenu.this, ixnodex.actvity.kr.catalogview.class);
										IntentBase.putExtra("Choise_Number",banner.getIdx());
										IntentBase.putExtra("Select_products",modelType);
										startActivity(IntentBase);
										finish();
									} else {
										prefEdit.putInt("product_mode", modelType);
										prefEdit.commit();
										finish();
										startActivity(intent);
									}
								}
							}
						} finally {
							if(cursor != null) {
								cursor.close();
							}
						}
					} else {
						// Any other link type opens bn_link_url with ACTION_VIEW; when no app
						// handles it, the exception is caught and the tap has no effect.
						try {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(banner.getBn_link_url())));
						} catch(ActivityNotFoundException e) {
						}
					}
				}
				
				break;
				
			// News rows are tagged with an Integer seq by responseBanner; parsing it through a
			// String gives the int id used for the badge request and the notice URL.
			case R.id.news_txt_view:
				int seqId = Integer.parseInt("" + v.getTag());
				RequestBadgeReduce params1 = new RequestBadgeReduce(catalohmenu.this);
				params1.setDv_regid(regId);
				params1.setM_gubun(RequestBadgeReduce.BadgeReduceType.NEWS);
				params1.setIdx(String.valueOf(seqId));
				ServerRequestor.requestBypassServerError(catalohmenu.this, params1, RESPONSE_BADGE_COUNT);
				
				// 공지사항 암호 설정치 적용하는 부분
				if (news_view_pass >= 1) {
					// Relative notice path; NewsView gets it in the "url" extra.
					String pUrl = "/notice/notice_view_model_client.asp?Seq=" + seqId;
					Intent linkUrl = new Intent(catalohmenu.this, NewsView.class);
					linkUrl.putExtra("url", pUrl);
					startActivity(linkUrl);
				} else {
					Intent intentPassWord = new Intent(catalohmenu.this, PassWord.class);
					intentPassWord.putExtra("news_view_mode", 6);
					intentPassWord.putExtra("news_product_no", seqId);
					intentPassWord.putExtra("global_use_opt", true);
					startActivityForResult(intentPassWord,
							REQUEST_CODE_PASSWORD);
				}
				break;
			default:
				break;				
			}
		}
	};

	/**
	 * Reads the "flag" extra, but every value reaches the default branch, which returns without
	 * doing anything.
	 */
	public final Handler scroll_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int flag = msg.getData().getInt("flag");
			switch (flag) {
			default:
				return;
			}
		}
	};

	// 배너 자동 넘김
	Handler slider = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// Advances the banner pager by one page, wrapping to 0 after the last; with 3 banners,
			// item 2 goes to 0. The page change fires onPageSelected, which queues the next
			// SLIDING message, so the cycle repeats every 10 seconds.
			if (msg.what == SLIDING) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Skips the move when the pager is missing or has no banners, since the
						// modulo-style wrap needs at least one page.
						if (mBannerPager != null && mBannerPager.getAdapter().getCount() > 0) {
							int i = mBannerPager.getCurrentItem() < mBannerPager.getAdapter().getCount() - 1
									? mBannerPager.getCurrentItem() + 1 : 0;
							mBannerPager.setCurrentItem(i, true);
						}
					}
				});
			}
			return false;
		}
	});

	/**
	 * Fills the home screen with banners, issue product packs and news titles, then dismisses the
	 * loading dialog created in bindHome.
	 */
	private ServerRequestor.ResponseHandler<ResponseMain> responseBanner = new ServerRequestor.ResponseHandler<ResponseMain>() {
		@Override
		public boolean onServerResponse(ResponseMain response) {
			LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
			
			// 응답이 없거나 오프라인이면 assets의 기본 데이터를 사용
			if (response == null || !NetworkUtil.isNetworkConnected(catalohmenu.this)) {
				// With no response or no network, the bundled unable/unabled.json asset is read in
				// 1 KB chunks and parsed as a ResponseMain. When offline, this replaces even a
				// non-null response.
				String unableStr = null;
				try {
					InputStream is = getAssets().open("unable/unabled.json");
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					byte[] buffer = new byte[1024];
					while (true) {
						int length = is.read(buffer);
						if (length == -1) {
							// Bytes are decoded with the platform default charset once read()
							// returns -1.
							unableStr = new String(baos.toByteArray());
							break;
						}
						baos.write(buffer, 0, length);
					}
				} catch (IOException e) {
				}
				if (unableStr != null) {
					try {
						// A parse failure is printed and leaves response as it was, so with a null
						// response only the dialog is dismissed.
						response = JSONParser.fromJson(unableStr, ResponseMain.class);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			
			if (response != null) {
				// Removes the pager's child views; banners are then appended to mBannerAdapter,
				// which calls notifyDataSetChanged for each one.
				mBannerPager.removeAllViews();
				if (response.getBannerlist() != null) {
					for (Banner banner : response.getBannerlist()) {
						mBannerAdapter.addItem(banner);
					}
					// Restarts the 10-second auto-advance timer after the banners are loaded.
					slider.removeMessages(SLIDING);
					Message msg = slider.obtainMessage(SLIDING);
					slider.sendMessageDelayed(msg, SLIDING_DELAYED_TIME);
					
					// The paging indicator gets one dot per banner, 6 dp apart, with the first dot
					// marked.
					page.setup(response.getBannerlist().size(), MathUtil.dipToPixels(catalohmenu.this, 6.0f));
					page.onPaging(0);
					// A single banner needs no indicator, so it is shown only for two or more.
					if (response.getBannerlist().size() > 1) {
						page.setVisibility(View.VISIBLE);
					} else {
						page.setVisibility(View.GONE);
					}
				}
				
				mIssuePager.removeAllViews();
				if (response.getProductlist() != null) {
					// 제품 3개씩 한 페이지로 묶음
					int packSize = 3;
					// Products are grouped three to a pager page: loop = ceil(count / 3). For 7
					// products that is 3 packs, [0,1,2], [3,4,5] and [6,–,–]; unfilled slots stay
					// null and setIssueImageButton hides their separators.
					int count = response.getProductlist().size();
					double loop = Math.ceil((double) count / packSize);
					for (int i = 0; i < loop; i++) {
						ProductPack pack = new ProductPack();
						// Start index of pack i; for i = 2 the slots are 6, 7 and 8.
						int current = packSize * i;
						int first = current;
						int second = current + 1;
						int third = current + 2;
						if (first < count) {
							pack.setProduct1(response.getProductlist().get(first));
						}
						if (second < count) {
							pack.setProduct2(response.getProductlist().get(second));
						}
						if (third < count) {
							pack.setProduct3(response.getProductlist().get(third));
						}
						mIssueAdapter.addItem(pack);
					}
				}
				
				// Each news title is inflated as a TextView with the shared id news_txt_view, so
				// BTN_BOTTOM_SELECT handles its click.
				newslist.removeAllViews();
				if (response.getNewslist() != null) {
					for (News news : response.getNewslist()) {
						TextView view = (TextView) inflater.inflate(R.layout.news_txt, null);
						view.setId(R.id.news_txt_view);
						view.setText(news.getTitle());
						view.setTag(Integer.valueOf(news.getSeq()));
						view.setTextAppearance(getApplicationContext(), R.style.Issue_Text);
						view.setOnClickListener(BTN_BOTTOM_SELECT);
						newslist.addView(view);
					}
				}
			}
			// Dismissed on every path, including when no data could be loaded.
			progressLoadDialog.dismiss();
			return false;
		}
	};

	/**
	 * Reads the saved mode and nation, sets up the grid for the orientation and mode, loads the
	 * rows, wires the menu, and may start an update. Home mode then builds the banner, issue and
	 * news views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.page);
		findViewById(R.id.imageView_logo).setOnClickListener(BTN_BOTTOM_SELECT); 

		btnInterest = (ImageButton)findViewById(R.id.imageButtonInterest);
		btnCompare = (ImageButton)findViewById(R.id.imageButtonCompare);
		imageInterestCompareSeparate = (ImageView)findViewById(R.id.imageInterestCompareSeparate);
		
		if(btnInterest != null) {
			btnInterest.setOnClickListener(BTN_BOTTOM_SELECT);
		}
		if(btnCompare != null) {
			btnCompare.setOnClickListener(BTN_BOTTOM_SELECT);
		}

		Log.i("jwhTest catalohmenu start : ", ""+TAG);
		Log.i("jwhTest catalohmenu : ", ""+catalogstatic.ModelList);
		// Reloads nation and language data when either static list is null, because the language
		// lookup below indexes MultiLanguage.
		if(catalogstatic.MultiLanguage==null || catalogstatic.ModelList == null){
			makeNationReset();
		}
		// Resets screen-wide statics that the catalog viewer screens may have changed.
		isCatalogMenu = true;
		iFlashRunModelSeq = -1;
		iPage_Usp = 0;
		catalogview.Selectmodel_no = 10;
		SharedPreferences pref = getApplicationContext().getSharedPreferences("DATA_INFO", Context.MODE_PRIVATE);
		Editor prefEdit = pref.edit();
	      
	    int selectLanguageID = catalogstatic.GetPreference_Language(getApplicationContext());
	    // Upper-cased code of the language selected in preferences; it chooses the KR-specific
	    // mode handling below.
	    String slangCode = catalogstatic.MultiLanguage.get(selectLanguageID).getCode().toUpperCase();
	        
	    SelectMode = pref.getInt("product_mode", catalogstatic.Product_mode_home);
	    
	    // KR에서는 모드 8을 1로 바꿈
		if (slangCode.equals("KR")) {
			if(SelectMode == catalogstatic.Product_mode_pc) {
				SelectMode = catalogstatic.Product_mode_phone;
				// Saving the rewritten mode lets ClickButtonEvent, which reads the preference and
				// not SelectMode, highlight the phone button.
				prefEdit.putInt("product_mode", catalogstatic.Product_mode_phone);
				prefEdit.commit();
			}

		} else {
			// Outside KR the mid button shows the phone/tablet artwork.
			if(findViewById(R.id.button_bottom_mid)!=null)
				findViewById(R.id.button_bottom_mid).setBackgroundResource(R.drawable.btn_list_menu_phoneblet);
		}

		gview = (GridView)findViewById(R.id.gridview);
		
		// Portrait sets the column count now; landscape only records iColumnSize because the grid
		// becomes a single horizontal row sized further below.
		if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
			ScreenMode = 1;
			if((SelectMode==catalogstatic.Product_mode_tablet)||(SelectMode==catalogstatic.Product_mode_note)||(SelectMode==catalogstatic.Product_mode_camera)||(SelectMode==catalogstatic.Product_mode_pc)){
				gview.setNumColumns(2);
				iColumnSize = 2;
			}else{ 
				gview.setNumColumns(3);
				iColumnSize = 3;
			}
		}
		else{
			ScreenMode = 0;
			if((SelectMode==catalogstatic.Product_mode_tablet)||(SelectMode==catalogstatic.Product_mode_note)||(SelectMode==catalogstatic.Product_mode_camera)||(SelectMode==catalogstatic.Product_mode_pc)){
				iColumnSize = 2;
			}else{ 
				iColumnSize = 3;
			}
		}
		
		// Nation code preference order: IP_NATION preference, then language code; an empty stored
		// value also falls back to the language code.
		sNationCode = catalogstatic.getLanguageCode(getApplicationContext());
		
		SharedPreferences spf = getApplicationContext().getSharedPreferences("DATA_INFO", Context.MODE_PRIVATE);
		sNationCode =  spf.getString("IP_NATION", sNationCode);
		
		if(sNationCode.equals("")) {
			sNationCode = catalogstatic.getLanguageCode(getApplicationContext());
		}
				
		// getAll needs iColumnSize and sNationCode set above, because it pads the last row to a
		// full row and filters out rows that exclude the nation; it also refreshes UpdateCount.
		model = getAll(catalogstatic.db,SelectMode, PageNumber, sNationCode);
		
		// The activity now manages the cursor's deactivate and requery through its lifecycle.
		startManagingCursor(model);
		adapter = new ModelAdapter(model);
		gview.setAdapter(adapter);
		
		// In landscape all rows sit in one scrolling line: each column is the reference view's
		// width in 2-column modes and 70% of it otherwise.
		if(this.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT)
		{
			GESTURE_THRESHOLD_DP = ViewConfiguration.get(getApplicationContext()).getScaledTouchSlop();

			ViewGroup.LayoutParams params = findViewById(R.id.reference_width).getLayoutParams();
			
			// For example, a 300 px reference width with 5 rows in a 3-column mode gives
			// 300*70/100 = 210, then 210*5 = 1050 px and 5 columns.
			int iWidth = 0;
			if(iColumnSize == 2) {
				iWidth = (params.width*(model.getCount()));
			} else {
				iWidth = (params.width*70/100*(model.getCount()));
			}
			
			LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(iWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		    gview.setLayoutParams(listParams);
		    gview.setNumColumns(model.getCount());
		}
		
	    // Must run after sNationCode is set, since ClickButtonEvent reads it.
	    ClickButtonEvent();
		
	    ll_menu_scroll = (LinearLayout)findViewById(R.id.linearLayout_list_bottom_view); 
		// Restores the saved bottom menu position; onBackPressed resets it to 0.
		int bottomItem = pref.getInt("BottomItem", 0);
		bottomItemSelected(bottomItem);
		
		Log.i("jwhTest catalohmenu UpdateCount : ",""+UpdateCount);
		
		// UpdateCount was just refreshed by getAll for this mode.
		if(UpdateCount>0){
			initializeUpdate();
		}
		
		// 뱃지 카운트 갱신 요청
		String regId = GCMRegistrar.getRegistrationId(this);
		// Reports the product mode just viewed to the badge service; the reply updates the
		// launcher badge through RESPONSE_BADGE_COUNT.
		RequestBadgeReduce  params = new RequestBadgeReduce(this);
		params.setDv_regid(regId);
		params.setM_gubun(RequestBadgeReduce.BadgeReduceType.PRODUCT);
		params.setIdx(String.valueOf(SelectMode));
		ServerRequestor.requestBypassServerError(this, params, RESPONSE_BADGE_COUNT);
				 
		// Home mode builds the banner, issue and news views; comparing only applies to product
		// grids.
		if (SelectMode == catalogstatic.Product_mode_home) {
			bindHome();
			btnCompare.setVisibility(View.INVISIBLE);
		} else {
			btnCompare.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Runs DownloadUpdate on a worker thread behind a non-cancelable loading dialog, but only with
	 * a network connection and when no update is already running.
	 */
	private void initializeUpdate() {
		if (NetworkUtil.isNetworkConnected(this)) {
			if(!isRunningUpdate) {
				// The flag is set before the thread starts, so a repeat call made before the
				// update finishes does nothing.
				isRunningUpdate = true;
				progressBarUp = ProgressDialog.show(catalohmenu.this, "", "Loading..", true, false, new OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						isRunningUpdate = false;
						finish();
					}
				});

				// DownloadUpdate blocks on network checks, so it runs off the UI thread.
				new Thread(new Runnable() {

					@Override
					public void run() {
						DownloadUpdate(SelectMode);
						if(progressBarUp!=null) {
							progressBarUp.dismiss();
						}
					}
				}).start();
			}
		}
	}

	/**
	 * Logs the timing of a package download: pFlag "start" inserts a row with the current time and
	 * an empty EndTime; any other value sets EndTime on every row with that Seq.
	 */
	public static void setDownloadTime(SQLiteDatabase db,String pFlag, String pModelcode,int SeqCode, String pFlag_amazone ){
		
		String sDate = catalogstatic.getCurDateTime();

		if( pFlag.equals("start") ) {
			ContentValues cv = new ContentValues();		
			cv.put("Seq",SeqCode);
			cv.put("NationCode",sNationCode);
			cv.put("ModelCode",pModelcode);
			cv.put("StartTime",sDate);
			cv.put("EndTime","");
			cv.put("Flag",pFlag_amazone);
			db.insert("TBL_CATALOG_DOWNLOAD_TIME", null, cv);		
		}else {
			// Closes the download started earlier by writing the current time as EndTime.
			StringBuffer sBuffer = new StringBuffer();		
			sBuffer.append("update "); 
			sBuffer.append("TBL_CATALOG_DOWNLOAD_TIME");
			sBuffer.append(" set EndTime='");
			sBuffer.append(sDate);
			sBuffer.append("' where Seq="); 
			sBuffer.append(SeqCode);
			db.execSQL(sBuffer.toString());
		}
		
	}
	/**
	 * Empties the download-time log.
	 */
	public static void setResetDownloadTimeData(SQLiteDatabase db){
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append("delete from "); 
		sBuffer.append("TBL_CATALOG_DOWNLOAD_TIME");
		db.execSQL(sBuffer.toString());
	}

	/**
	 * Adds one to a per-day, per-model usage counter. The row for (today, model) is created with
	 * all counters at zero the first time it is needed, then the column chosen by pFlag is
	 * incremented.
	 */
	public static void setStaticCountData(SQLiteDatabase db,int pFlag, String pModelcode , String pExLanguage){
		
		String sDate = catalogstatic.getDateform();

		StringBuffer sBuffer = new StringBuffer();

		sBuffer.append("SELECT ModelCode FROM ");
		sBuffer.append("TBL_CATALOG_STATIC");
		sBuffer.append(" where RegDate=?");
		sBuffer.append(" and Modelcode=?");
		
		Cursor cursor = db.rawQuery(sBuffer.toString(), new String[] { sDate, pModelcode });
		// No row yet for today and this model: insert one with zeros so the UPDATE below has a
		// target. Lang is stored only at insert.
		if ( cursor.getCount() == 0 ) {	
			ContentValues cv = new ContentValues();		
			cv.put("Lang",pExLanguage);
			cv.put("RegDate",sDate);
			cv.put("ModelCode",pModelcode);
			cv.put("View",0);	
			cv.put("Hts",0);	
			cv.put("Usp",0);	
			cv.put("Video",0);	
			cv.put("Spec",0);	
			cv.put("Acc",0);	
			cv.put("News",0);	
			cv.put("RunCnt",0);	
			cv.put("DownCnt",0);	
			cv.put("AppHCnt",0);
			cv.put("AppMCnt",0);
			cv.put("AppLCnt",0);
			cv.put("AppYCnt",0);
			cv.put("GNewsCnt",0);	
			cv.put("Contents",0);	
			db.insert("TBL_CATALOG_STATIC", null, cv);		
		}

		// The buffer is reused for the UPDATE statement.
		sBuffer.setLength(0);
		sBuffer.append("UPDATE ");
		sBuffer.append("TBL_CATALOG_STATIC");
		
		// For example, the first STATIC_VIDEO event of a day inserts the row and then sets Video
		// to 1; a second one sets it to 2.
		switch (pFlag) {
		case catalogstatic.STATIC_VIEW:			
			sBuffer.append(" SET View=View+1 ");
			break;
		case catalogstatic.STATIC_HTS:		// Hts		
			sBuffer.append(" SET Hts=Hts+1 ");
			break;
		case catalogstatic.STATIC_USP:		// Usp		
			sBuffer.append(" SET Usp=Usp+1 ");
			break;
		case catalogstatic.STATIC_VIDEO:
			sBuffer.append(" SET Video=Video+1 ");
			break;
		case catalogstatic.STATIC_SPEC:
			sBuffer.append(" SET Spec=Spec+1 ");
			break;
		case catalogstatic.STATIC_ACC:
			sBuffer.append(" SET Acc=Acc+1 ");
			break;
		case catalogstatic.STATIC_NEWS:
			sBuffer.append(" SET News=News+1 ");
			break;
		case catalogstatic.STATIC_RUN_COUNT:
			sBuffer.append(" SET RunCnt=RunCnt+1 ");
			break;
		case catalogstatic.STATIC_APP_HITLIST:
			sBuffer.append(" SET AppHCnt=AppHCnt+1 ");
			break;
		case catalogstatic.STATIC_MODEL_DOWN:		// Download
			sBuffer.append(" SET DownCnt=DownCnt+1 ");
			break;
		case catalogstatic.STATIC_APP_MAN:		
			sBuffer.append(" SET AppMCnt=AppMCnt+1 ");
			break;
		case catalogstatic.STATIC_APP_LADY:		
			sBuffer.append(" SET AppLCnt=AppLCnt+1 ");
			break;
		case catalogstatic.STATIC_APP_YOUNG:		
			sBuffer.append(" SET AppYCnt=AppYCnt+1 ");
			break;
		case catalogstatic.STATIC_GLOBAL_NEWS:		
			sBuffer.append(" SET GNewsCnt=GNewsCnt+1 ");
			break;
		case catalogstatic.STATIC_CONTENTS:		
			sBuffer.append(" SET Contents=Contents+1 ");
			break;
		// An unknown flag runs an UPDATE that changes nothing.
		default:
			sBuffer.append(" SET View=View ");
			break;
		}
		// Same keys as the lookup above, so the update hits the row that was found or just
		// inserted.
		sBuffer.append(" where RegDate=?");
		sBuffer.append(" and Modelcode=?");
		
		db.execSQL(sBuffer.toString(), new Object[] { sDate, pModelcode });
	}

	/**
	 * Sets CheckView to 0 on the TBL_CATALOG_NEWSCOUNT row for this seq, language and flag; the
	 * Handler argument is not read.
	 */
	public static void setNewsNewCountLastSeq(SQLiteDatabase db,String pFlag, int pModelSeq, String pLanguage, Handler handler  ){
			
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append("UPDATE ");
		sBuffer.append("TBL_CATALOG_NEWSCOUNT");
		sBuffer.append(" SET CheckView=0");
		sBuffer.append(" where Seq_id=");
		sBuffer.append(pModelSeq);
		sBuffer.append(" and Lang=?");
		sBuffer.append(" and Flag=?");
				
		db.execSQL(sBuffer.toString(), new Object[] { pLanguage, pFlag });
	}

	/**
	 * Returns CheckView of the first matching news-count row, or 0 when there is none.
	 */
	public static int getNewsNewCheckView(SQLiteDatabase db, String pFlag, int pModelSeq, String pLanguage, Handler handler) {
		
		int iOldCheck = 0;
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append("SELECT CheckView FROM ");
		sBuffer.append("TBL_CATALOG_NEWSCOUNT");
		sBuffer.append(" where Seq_id=");
		sBuffer.append(pModelSeq);
		sBuffer.append(" and Lang=?");
		sBuffer.append(" and Flag=?");

		Cursor rCursor = db.rawQuery(sBuffer.toString(), new String[] { pLanguage, pFlag });
		// Only the first row is read if several match.
		if (rCursor.getCount() > 0) {
			rCursor.moveToPosition(0);
			iOldCheck = rCursor.getInt(rCursor.getColumnIndex("CheckView"));
		}
		return iOldCheck;
	}

	/**
	 * Returns the stored LastSeq for this seq, language and flag. When no row exists, it inserts
	 * one with all counters at 0 and returns 0, so later calls find a row.
	 */
	public static int getNewsNewCountLastSeq(SQLiteDatabase db,String pFlag, int pModelSeq, String pLanguage, Handler handler) {
		
		int iLastSeq = 0;
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append("SELECT LastSeq, CheckView FROM ");
		sBuffer.append("TBL_CATALOG_NEWSCOUNT");
		sBuffer.append(" where Seq_id=");
		sBuffer.append(pModelSeq);
		sBuffer.append(" and Lang=?");
		sBuffer.append(" and Flag=?");

		Cursor rCursor = db.rawQuery(sBuffer.toString(), new String[] { pLanguage, pFlag });
		// A missing row is created here, so this getter also writes to the database.
		if (rCursor.getCount() == 0) {
			ContentValues cv = new ContentValues();
			cv.put("Seq_id",pModelSeq);
			cv.put("Lang",pLanguage);
			cv.put("LastSeq",0);	
			cv.put("Cnt",0);
			cv.put("CheckView",0);
			cv.put("Flag",pFlag);
			db.insert("TBL_CATALOG_NEWSCOUNT", null, cv);
		} else {
			rCursor.moveToPosition(0);
			iLastSeq = rCursor.getInt(rCursor.getColumnIndex("LastSeq"));
		}
		return iLastSeq;
	}

	/**
	 * Empties the usage counter table.
	 */
	public static void setResetStaticCountData(SQLiteDatabase db){
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append("delete from "); 
		sBuffer.append("TBL_CATALOG_STATIC");
		db.execSQL(sBuffer.toString());
	}
	/**
	 * Writes pValue into the named column of the TBL_CATALOG row with this _id. The value is
	 * bound, but the column name goes straight into the SQL, so callers must pass an existing
	 * column.
	 */
	public static void setUpdateProgress(int Seq_id,String pColumnName,String pValue){
		StringBuffer sBuffer = new StringBuffer();		
		sBuffer.append("UPDATE ");
		sBuffer.append("TBL_CATALOG");
		sBuffer.append(" SET " + pColumnName +"=?");
		sBuffer.append(" where _id=");
		sBuffer.append(Seq_id);
		catalogstatic.db.execSQL(sBuffer.toString(), new Object[] { pValue });
	}
	/**
	 * Sets StateCode of one catalog row; the download code writes "3" or "4" here when a download
	 * starts.
	 */
	public static void setStateCode(SQLiteDatabase db,int Seq_id,String flag){
		StringBuffer sBuffer = new StringBuffer();		
		sBuffer.append("UPDATE ");
		sBuffer.append("TBL_CATALOG");
		sBuffer.append(" SET StateCode=?");
		sBuffer.append(" where _id=");
		sBuffer.append(Seq_id);
		db.execSQL(sBuffer.toString(), new Object[] { flag });
	}
	/**
	 * ProgressThread writes Custom1 = 2 after a low-size download and 1 after a full one.
	 */
	public static void setCustom1Code(SQLiteDatabase db,int Seq_id,int flag){
		StringBuffer sBuffer = new StringBuffer();		
		sBuffer.append("UPDATE ");
		sBuffer.append("TBL_CATALOG");
		sBuffer.append(" SET Custom1=");
		sBuffer.append(flag);
		sBuffer.append(" where _id=");
		sBuffer.append(Seq_id);
		db.execSQL(sBuffer.toString());
	}
	/**
	 * Saves the row's new StateCode, then recounts the visible rows of this mode that still need
	 * an update (StateCode "-1" or "2") into UpdateCount.
	 */
	public static void setUpdateCount(SQLiteDatabase db,int SelectMode,int Seq_id,String flag){
		
		StringBuffer sBuffer = new StringBuffer();
		
		sBuffer.append("UPDATE ");
		sBuffer.append("TBL_CATALOG");
		sBuffer.append(" SET StateCode = ?");
		sBuffer.append(" where _id=");
		sBuffer.append(Seq_id);
		db.execSQL(sBuffer.toString(), new Object[] { flag });

		// Recount query; the ExLanguage column holds pipe-delimited codes of nations a row is
		// hidden from, so a row counts only if "|code|" is not in it. For example, "|US|DE|" hides
		// a row from US.
		sBuffer.setLength(0);
		sBuffer.append("SELECT _id FROM ");
		sBuffer.append("TBL_CATALOG");
		sBuffer.append(" where  ExLanguage not like ('%|' || ? || '|%')");
		
		// Outside KR the mid mode is stored as fonblet, so the mode is switched before it goes
		// into the query.
		if((!sNationCode.toLowerCase().equals("kr"))&&(SelectMode == catalogstatic.Product_mode_mid)){
			SelectMode = catalogstatic.Product_mode_fonblet;	//한국 외 국가에서는 모드 2 대신 4를 사용
		}
		sBuffer.append(" and ModelType='");
		sBuffer.append(SelectMode);
		sBuffer.append("' and DisplayYn='Y'");
		sBuffer.append(" and ModelType <> '-1'");
		sBuffer.append(" and (StateCode='-1' or StateCode='2')");
		Cursor cursor = db.rawQuery(sBuffer.toString(), new String[] { sNationCode });
		
		// Only the row count is kept.
		UpdateCount = cursor.getCount();
		Log.d("TAG", "UpdateCount : " + UpdateCount);
	}	
	/**
	 * Marks a package state by path, matching both the base path and its _INDI variant.
	 */
	public static void setDeleteCount(SQLiteDatabase db,String pPath,String flag){
		
		StringBuffer sBuffer = new StringBuffer();
		
		sBuffer.append("UPDATE ");
		sBuffer.append("TBL_CATALOG");
		sBuffer.append(" SET StateCode = ?");
		sBuffer.append(" where Path=?");
		sBuffer.append(" or Path=?");
		// For example, "abc_indi" becomes "ABC", so rows with Path "ABC" or "ABC_INDI" are
		// updated.
		String sBasePath = pPath.toUpperCase().replace("_INDI", "");
		db.execSQL(sBuffer.toString(), new Object[] { flag, sBasePath, sBasePath + "_INDI" });				
	}		
	
	/**
	 * Returns the row's StateCode as an int, or -2 when no row has this _id.
	 */
	public static int getStateCodeBySeq(SQLiteDatabase db,int Seq_id) {
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append("SELECT StateCode FROM ");
		sBuffer.append("TBL_CATALOG");
		sBuffer.append(" where _id=");
		sBuffer.append(Seq_id);
		Cursor rCursor = db.rawQuery(sBuffer.toString(), null);

		// -2 is not a value the code writes to StateCode, so it marks a missing row.
		int iStateCode = -2;
		if (rCursor.getCount() > 0) {
			rCursor.moveToPosition(0);
			iStateCode = Integer.parseInt(rCursor.getString(rCursor.getColumnIndex("StateCode")));
		}
		return iStateCode;
	}
	/**
	 * Returns Custom1 as an int, or -1 when the row is missing.
	 */
	public static int getCustom1BySeq(SQLiteDatabase db,int Seq_id) {
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append("SELECT Custom1 FROM ");
		sBuffer.append("TBL_CATALOG");
		sBuffer.append(" where _id=");
		sBuffer.append(Seq_id);
		Cursor rCursor = db.rawQuery(sBuffer.toString(), null);

		int iCustomCode = -1;
		if (rCursor.getCount() > 0) {
			rCursor.moveToPosition(0);
			iCustomCode = Integer.parseInt(rCursor.getString(rCursor.getColumnIndex("Custom1")));
		}
		return iCustomCode;
	}
	/**
	 * Returns PollYn, or "N" when the row is missing.
	 */
	public static String getPollYnBySeq(SQLiteDatabase db,int Seq_id) {
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append("SELECT PollYn FROM ");
		sBuffer.append("TBL_CATALOG");
		sBuffer.append(" where _id=");
		sBuffer.append(Seq_id);
		Cursor rCursor = db.rawQuery(sBuffer.toString(), null);

		String PollYn = "N";
		if (rCursor.getCount() > 0) {
			rCursor.moveToPosition(0);
			PollYn = rCursor.getString(rCursor.getColumnIndex("PollYn"));
		}
		return PollYn;
	}	
	/**
	 * Returns {StateCode, Custom1} for the row, or {-1, -1} when no row has this _id.
	 */
	public static int[] getProductInfoBySeq(SQLiteDatabase db,int Seq_id) {
		int arrcode[] = {-1,-1};
		
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append("SELECT StateCode, Custom1 FROM ");
		sBuffer.append("TBL_CATALOG");
		sBuffer.append(" where _id=");
		sBuffer.append(Seq_id);
		Cursor rCursor = db.rawQuery(sBuffer.toString(), null);

		if (rCursor.getCount() > 0) {
			rCursor.moveToPosition(0);
			
			int iStateCode = Integer.parseInt(rCursor.getString(rCursor.getColumnIndex("StateCode")));
			int iCustomCode = Integer.parseInt(rCursor.getString(rCursor.getColumnIndex("Custom1")));
			
			arrcode[0] = iStateCode;
			arrcode[1] = iCustomCode;
		}
		return arrcode;
	}	
	/**
	 * Returns AccCustom as an int, or -1 when the row is missing.
	 */
	public static int getAccCustomBySeq(SQLiteDatabase db,int Seq_id) {
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append("SELECT AccCustom FROM ");
		sBuffer.append("TBL_CATALOG");
		sBuffer.append(" where _id=");
		sBuffer.append(Seq_id);
		Cursor rCursor = db.rawQuery(sBuffer.toString(), null);

		int iAccCustom = -1;
		if (rCursor.getCount() > 0) {
			rCursor.moveToPosition(0);
			iAccCustom = Integer.parseInt(rCursor.getString(rCursor.getColumnIndex("AccCustom")));
		}
		return iAccCustom;
	}	
	
	/**
	 * Returns the Description text, or an empty string when the row is missing.
	 */
	public static String getDescriptBySeq(SQLiteDatabase db,int pSeq) {
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append("SELECT Description FROM ");
		sBuffer.append("TBL_CATALOG");
		sBuffer.append(" where _id=");
		sBuffer.append(pSeq);
		Cursor rCursor = db.rawQuery(sBuffer.toString(), null);
		String sDescription = "";
		if (rCursor.getCount() > 0) {
			rCursor.moveToPosition(0);
			sDescription = rCursor.getString(rCursor.getColumnIndex("Description"));
		}
		return sDescription;
	}	
	/**
	 * Returns the upper-cased model code with any _INDI suffix removed, or an empty string when
	 * the row is missing.
	 */
	public static String getModelCodeBySeq(SQLiteDatabase db,int pSeq) {
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append("SELECT ModelCode FROM ");
		sBuffer.append("TBL_CATALOG");
		sBuffer.append(" where _id=");
		sBuffer.append(pSeq);
		Cursor rCursor = db.rawQuery(sBuffer.toString(), null);
		String sModelCode = "";
		if (rCursor.getCount() > 0) {
			rCursor.moveToPosition(0);
			// For example, "ab1_indi" becomes "AB1".
			sModelCode = rCursor.getString(rCursor.getColumnIndex("ModelCode")).toUpperCase().replace("_INDI", "");
		}
		return sModelCode;
	}
	/**
	 * Finds the _id for an exact model code, or -1 when none matches.
	 */
	public static int getSeqByModelCode(SQLiteDatabase db, String pModelCode) {
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append("SELECT _id FROM ");
		sBuffer.append("TBL_CATALOG");
		sBuffer.append(" where ModelCode=?");
    
		Cursor rCursor = db.rawQuery(sBuffer.toString(), new String[] { pModelCode });
    
    int iSeq = -1;
    if (rCursor.getCount() > 0) {
      rCursor.moveToPosition(0);
      iSeq = rCursor.getInt(rCursor.getColumnIndex("_id"));
    }
    return iSeq;
  }
  /**
   * Returns the Path column, or an empty string when the row is missing; Description is selected
   * but not returned.
   */
  public static String getPathBySeq(SQLiteDatabase db,int pSeq) {
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append("SELECT Path, Description FROM ");
		sBuffer.append("TBL_CATALOG");
		sBuffer.append(" where _id=");
		sBuffer.append(pSeq);
		Cursor rCursor = db.rawQuery(sBuffer.toString(), null);
		String sPath = "";
		if (rCursor.getCount() > 0) {
			rCursor.moveToPosition(0);
			sPath = rCursor.getString(rCursor.getColumnIndex("Path"));
		}
		return sPath;
	}	
	
	/**
	 * Like the recount in setUpdateCount, but across every product mode: counts visible,
	 * non-filler rows not hidden from this nation whose StateCode is "-1" or "2".
	 */
	public static void getUpdateCount(SQLiteDatabase db , String ExLanguage ) {
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append("SELECT _id FROM ");
		sBuffer.append("TBL_CATALOG");
		sBuffer.append(" where  ExLanguage not like ('%|' || ? || '|%')");
		
		sBuffer.append(" and DisplayYn='Y'");
		sBuffer.append(" and ModelType <> '-1'");
		sBuffer.append(" and (StateCode='-1' or StateCode='2')");
    
		Cursor rCursor = db.rawQuery(sBuffer.toString(), new String[] { ExLanguage });		
		
		UpdateCount = rCursor.getCount();
	}

	/**
	 * Same as the four-argument getModel with statable = false, so only downloaded rows are
	 * returned.
	 */
	public static Cursor getModel(SQLiteDatabase db, int SelectMode, String ExLanguage) {
    return getModel(db, SelectMode, ExLanguage, false);
  }
	
	/**
	 * Visible rows of one mode not hidden from the nation, newest NumSeq first; statable = false
	 * keeps only rows with StateCode "1".
	 */
	public static Cursor getModel(SQLiteDatabase db, int SelectMode, String ExLanguage, boolean statable) {
		  
		if((!ExLanguage.toLowerCase().equals("kr"))&&(SelectMode == catalogstatic.Product_mode_mid)){
			SelectMode = catalogstatic.Product_mode_fonblet;	//한국 외 국가에서는 모드 2 대신 4를 사용
		}
		  
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append("SELECT * FROM ");
		sBuffer.append("TBL_CATALOG");
		sBuffer.append(" where  ExLanguage not like ('%|' || ? || '|%')");		
		
		sBuffer.append(" and ModelType='");
		sBuffer.append(SelectMode);
		sBuffer.append("' and DisplayYn='Y'");
    // With statable true, every state is returned, including filler rows of ModelType -1 only if
    // they match the mode.
    if( !statable){
      sBuffer.append(" and StateCode='1'");
    }
		sBuffer.append(" ORDER BY NumSeq DESC ");	
		String[] args = new String[] { ExLanguage };
		// The query runs once to record the count in iModelCount and again for the returned
		// cursor.
		iModelCount = db.rawQuery(sBuffer.toString(), args).getCount();
		
		return db.rawQuery(sBuffer.toString(), args);  
	}
	/**
	 * One visible row by _id, unless ExLanguage hides it from this nation; the caller closes the
	 * cursor.
	 */
	public static Cursor getDetail(SQLiteDatabase db, int seq, String ExLanguage) {
		  
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append("SELECT * FROM ");
		sBuffer.append("TBL_CATALOG");
		sBuffer.append(" where  ExLanguage not like ('%|' || ? || '|%')");		
		
		sBuffer.append(" and _id =" + seq);
		sBuffer.append(" and DisplayYn='Y'");
		return db.rawQuery(sBuffer.toString(), new String[] { ExLanguage });  
	}
	
	/**
	 * Builds the grid cursor for a mode in three queries: count rows needing update into
	 * UpdateCount, count the mode's visible rows to find how short the last grid row is, then
	 * fetch the rows plus filler rows.
	 */
	public static Cursor getAll(SQLiteDatabase db, int SelectMode, int PageNumber, String ExLanguage) {
		
		StringBuffer sBuffer = new StringBuffer();
		String[] args = new String[] { ExLanguage };
		sBuffer.append("SELECT Description FROM ");
		sBuffer.append("TBL_CATALOG");
		sBuffer.append(" where  ExLanguage not like ('%|' || ? || '|%')");

		// This mode rewrite also applies to the two later queries, which reuse SelectMode.
		if((!ExLanguage.toLowerCase().equals("kr"))&&(SelectMode == catalogstatic.Product_mode_mid)){
			SelectMode = catalogstatic.Product_mode_fonblet;	//한국 외 국가에서는 모드 2 대신 4를 사용
		}
		sBuffer.append(" and ModelType='");
		sBuffer.append(SelectMode);
		sBuffer.append("' and DisplayYn='Y'");
		sBuffer.append(" and ModelType <> '-1'");
		sBuffer.append(" and (StateCode='-1' or StateCode='2')");
		// The Description column is selected only so the rows can be counted.
		Cursor cursorUpdate = db.rawQuery(sBuffer.toString(), args);
		UpdateCount = cursorUpdate.getCount();
		
		sBuffer.setLength(0);
		sBuffer.append("SELECT _id FROM ");
		sBuffer.append("TBL_CATALOG");
		sBuffer.append(" where  ExLanguage not like ('%|' || ? || '|%')");		
		
		sBuffer.append(" and ModelType='");
		sBuffer.append(SelectMode);
		sBuffer.append("' and DisplayYn='Y'");
		// Row count for the padding step below.
		Cursor cursor = db.rawQuery(sBuffer.toString(), args);
		int iRestColumn = 0;
		// For example, 7 rows with iColumnSize 3 leave 7 % 3 = 1 cell in the last row, so
		// iRestColumn = 3 - 1 = 2; 6 rows leave no gap.
		if( cursor.getCount() > 0 ) {
			if(cursor.getCount()%iColumnSize > 0) {  // 전체갯수, 컬럼갯수
				iRestColumn = iColumnSize - (cursor.getCount()%iColumnSize);
			}
		}

	    sBuffer.setLength(0);
	    sBuffer.append("SELECT * FROM ");
	    sBuffer.append("TBL_CATALOG");
		sBuffer.append(" where  ExLanguage not like ('%|' || ? || '|%')");		
		 
		// 남는 칸은 ModelType -1 인 빈 항목으로 채움
		if( iRestColumn > 0 ) {
			// Filler rows are the ModelType '-1' rows with _id at least iRestColumn * -100; a gap
			// of 2 admits those with _id >= -200.
			sBuffer.append(" and (ModelType='");
			sBuffer.append(SelectMode);
			sBuffer.append("' or ModelType='-1')");
			sBuffer.append(" and _id >=" + (iRestColumn*(-100)));
			sBuffer.append(" and DisplayYn='Y'");
		}else {
			sBuffer.append(" and ModelType='");
			sBuffer.append(SelectMode);
			sBuffer.append("' and DisplayYn='Y'");
		}

		// Favorites first, most recently marked first, then newest NumSeq.
		sBuffer.append(" ORDER BY Favorites DESC, FavoritesDate DESC, NumSeq DESC ");
		return db.rawQuery(sBuffer.toString(), args);  
	}
	
	/**
	 * Every non-filler row, with id, code, name and type, in _id order.
	 */
	public static Cursor getMakeModel(SQLiteDatabase db) {
	    StringBuffer sBuffer = new StringBuffer();
	    sBuffer.append("SELECT _id, ModelCode, ModelName, ModelType FROM ");
	    sBuffer.append("TBL_CATALOG");
	    sBuffer.append(" where ModelType <> '-1' order by _id");
	    return db.rawQuery(sBuffer.toString(), null);  
	}
	
	/**
	 * Clears the flag other screens read to tell whether this menu is alive.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		isCatalogMenu = false;
	}
	
	/**
	 * Returns a dialog already shown by ProgressDialog.show, cancelable by the user; ids other
	 * than DIALOG_PROGRESS get null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch(id) {
			case DIALOG_PROGRESS:
				dialog = ProgressDialog.show(this, "", "loading...", true, true);
				break;
			default:
				dialog = null;
				break;
			}
			return dialog;
	}
	
	/**
	 * Wires the menu buttons to BTN_BOTTOM_SELECT, hides the application, camera and mid buttons,
	 * and highlights the button of the saved mode.
	 */
	private void ClickButtonEvent(){
		findViewById(R.id.button_menu_home).setOnClickListener(BTN_BOTTOM_SELECT);
		findViewById(R.id.button_menu_note).setOnClickListener(BTN_BOTTOM_SELECT);  //노트  
		findViewById(R.id.button_menu_news).setOnClickListener(BTN_BOTTOM_SELECT);
		findViewById(R.id.button_bottom_phone).setOnClickListener(BTN_BOTTOM_SELECT);
		findViewById(R.id.button_bottom_tablet).setOnClickListener(BTN_BOTTOM_SELECT);
		findViewById(R.id.button_bottom_pc).setOnClickListener(BTN_BOTTOM_SELECT);
		findViewById(R.id.button_bottom_gear).setOnClickListener(BTN_BOTTOM_SELECT);
	    findViewById(R.id.button_bottom_application).setOnClickListener(BTN_BOTTOM_SELECT);
	    // These three buttons stay wired but hidden.
	    findViewById(R.id.button_bottom_application).setVisibility(View.GONE);
	    findViewById(R.id.button_bottom_camera).setOnClickListener(BTN_BOTTOM_SELECT);
	    findViewById(R.id.button_bottom_camera).setVisibility(View.GONE);
	    findViewById(R.id.button_bottom_mid).setOnClickListener(BTN_BOTTOM_SELECT);
	    findViewById(R.id.button_bottom_mid).setVisibility(View.GONE);
	    // Both branches hide the news and PC buttons, so they are hidden whatever the nation code.
	    if( sNationCode.toLowerCase().equals("kr") ) {
	    	findViewById(R.id.button_menu_news).setVisibility(View.GONE);
		    findViewById(R.id.button_bottom_pc).setVisibility(View.GONE);
	    }else {
	    	findViewById(R.id.button_menu_news).setVisibility(View.GONE);
		    findViewById(R.id.button_bottom_pc).setVisibility(View.GONE);
	    }
	    // The saved preference is used, not SelectMode, so the KR rewrite of PC to phone made in
	    // onCreate is already reflected.
	    catalogstatic.ViewMenuMode = getApplicationContext().getSharedPreferences("DATA_INFO", Context.MODE_PRIVATE).	
		getInt("product_mode", catalogstatic.Product_mode_home);
		// Mid and PC also set bIsBottomScrollMid for code that reads it elsewhere.
		switch (catalogstatic.ViewMenuMode) {
		case catalogstatic.Product_mode_tablet:		//테블릿
			findViewById(R.id.button_bottom_tablet).setBackgroundResource(R.drawable.fmenu4_on);
		    break;
		case catalogstatic.Product_mode_phone:		//폰
			findViewById(R.id.button_bottom_phone).setBackgroundResource(R.drawable.fmenu3_on);
		    break;
		case catalogstatic.Product_mode_mid:		//인테스
			int selectLanguageID = catalogstatic.GetPreference_Language(getApplicationContext());
			if(catalogstatic.MultiLanguage.get(selectLanguageID).getCode().toUpperCase().equals("KR")) {
				findViewById(R.id.button_bottom_mid).setBackgroundResource(R.drawable.list_menu_mid_s);
			} else {
				findViewById(R.id.button_bottom_mid).setBackgroundResource(R.drawable.list_menu_phoneblet_s);
			}
			catalogstatic.bIsBottomScrollMid = true;
			break;
		case catalogstatic.Product_mode_note:	//갤럭시 노트
			findViewById(R.id.button_menu_note).setBackgroundResource(R.drawable.fmenu2_on);
		    break;
		case catalogstatic.Product_mode_home:	//홈
			findViewById(R.id.button_menu_home).setBackgroundResource(R.drawable.fmenu1_on);
		    break;
		case catalogstatic.Product_mode_camera: 	//디지털카메라
			findViewById(R.id.button_bottom_camera).setBackgroundResource(R.drawable.list_menu_camera_s);
			break;
		case catalogstatic.Product_mode_pc:	//SMARTPC
			findViewById(R.id.button_bottom_pc).setBackgroundResource(R.drawable.list_menu_pc_s);
			catalogstatic.bIsBottomScrollMid = true;
			break;
		case catalogstatic.Product_mode_gear:	//갤럭시 기어
			findViewById(R.id.button_bottom_gear).setBackgroundResource(R.drawable.fmenu5_on);
			break;
		default:
			break;
		}
	}

    /**
     * Collects the _id of every checked row, using its arrView index as the cursor position, into
     * a comma-separated list such as "12,15". That list goes into the comparison page URL, which
     * opens in the web view screen.
     */
    void compareProduct()
    {
    	StringBuilder sb = new StringBuilder();
    	if(arrView!=null)
    	{
    	   for(int i=0;i<arrView.length;i++)
    	   {
    		   if(arrView[i]!=null)
    		   {
    			   CheckBox chk = (CheckBox)arrView[i].findViewById(R.id.cbxSelect);
    			   
    			   if(chk!=null&&chk.isChecked())
    			   {
    				   // arrView indexes match model positions, so moving the cursor to i reads
    				   // that row's _id.
    				   if(model.moveToPosition(i))
    				   {
			    			String _id = model.getString(model.getColumnIndex("_id"));
			    			
			    			if(sb.length()>0)
			    				sb.append(",");
			    			sb.append(_id);
    				   }
    			   }
    		   }
    	   }	    	 
    	}
    	
    	Log.d("catalohmenu", "sequence : "+sb.toString());
    	String url = String.format("http://www.portal.example/app_api/compare_product.asp?seqs=%s", sb.toString());
    	Intent intent = new Intent(this, catalogWebView.class);
    	
    	// Clears screens above an existing web view instead of stacking another.
    	intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
    			Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	
    	intent.putExtra("selection",SelectMode);
    	intent.putExtra("linkUrl", url);
    	startActivity(intent);
    }
	
    /**
     * For each checked row, a row that is not yet a favorite becomes one, with today's date, and a
     * checked favorite is removed, with its date cleared. Unchecked rows are not written.
     */
    void updateInterestProduct()
    {
    	if(arrView!=null)
    	{
    	   for(int i=0;i<arrView.length;i++)
    	   {
    		   if(arrView[i]!=null)
    		   {
    			   CheckBox chk = (CheckBox)arrView[i].findViewById(R.id.cbxSelect);
    			   String s="N";
    			   if(chk!=null&&chk.isChecked())
    				   s="Y";
    			   
    			   // The date is built for every row but stored only when the row is marked or
    			   // unmarked.
    			   String favoriteDate = DateUtil.toString(new Date());
    			   // Rows are written only when checked and the cursor can move to that position.
    			   if("Y".equals(s) && model.moveToPosition(i))
    			   {
			    			String _id = model.getString(model.getColumnIndex("_id"));
			    			String Favorites = model.getString(model.getColumnIndex("Favorites"));
			    			
			    			// 이미 관심 제품이면 선택 시 해제
			    			if("Y".equals(Favorites) && "Y".equals(s)) {
			    				s = "N";
			    				favoriteDate = "";
			    			}
			    			
			    			ContentValues cv = new ContentValues();		
			    			cv.put("Favorites",s);
			    			cv.put("FavoritesDate",favoriteDate);
			    			catalogstatic.db.update("TBL_CATALOG", cv,"_id="+_id,null);
    			   }
    		   }
    	   }	    	 
    	}
    }
	
    /**
     * Walks the whole model cursor and counts rows with StateCode "1"; it leaves the cursor past
     * its last row.
     */
    int getDownloadCount() {
    	int count = 0;
    	
    	if(model != null) {
    		if(model.moveToFirst()) {
    			do {
    				String stateCode = model.getString(model.getColumnIndex("StateCode"));
    				if("1".equals(stateCode)) {
    					count++;
    				}
    			} while(model.moveToNext());
    		}
    	}

    	return count;
    }
    /**
     * Counts checked boxes among rows created so far; rows never shown have null entries and count
     * as unchecked.
     */
    int getCheckCount()
    {
    	int count = 0;
    	if(arrView!=null)
    	{
    		for(int i=0;i<arrView.length;i++)
    		{
    			if(arrView[i]!=null)
    			{
    				CheckBox chk = (CheckBox)arrView[i].findViewById(R.id.cbxSelect);
    				if(chk!=null &&chk.isChecked())
    				{
    					count++;
    				}
    			}
    		}
    	}
    	return count;
    }

	/**
	 * Runs on the update thread: builds the insert and update check URLs from the mode's saved
	 * sequence numbers, runs both checks through UpdateZip, then restarts this screen if the
	 * needReflush preference is true afterwards.
	 */
	void DownloadUpdate(int iSelect_Mode) { //0 태블릿, 1 폰, 2 인터스, 3 노트, 7 카메라, 8 PC, 9 기어

		if( (!sNationCode.toLowerCase().equals("kr"))&&(iSelect_Mode == catalogstatic.Product_mode_mid)){
			iSelect_Mode = catalogstatic.Product_mode_fonblet;	//한국 외 국가에서는 모드 2 대신 4를 사용
		}
		
		// Per-mode keys InSeqN and UpSeqN hold the last inserted and updated sequence; a missing
		// key or an unlisted mode gives -1.
		SharedPreferences pref = getApplicationContext().getSharedPreferences("DATA_INFO", Context.MODE_PRIVATE);
		int iInsertedSeq = -1;
		int iUpdatedSeq = -1;
		
		Editor prefEdit = pref.edit();
		// Cleared before the checks, so only a value set to true while they run causes the restart
		// below.
		prefEdit.putBoolean("needReflush", false).commit();
		
		// Non-KR mid mode has already become fonblet, so its keys are InSeq4 and UpSeq4.
		switch (iSelect_Mode) {
			case catalogstatic.Product_mode_tablet:
				iInsertedSeq = pref.getInt("InSeq0", -1);
				iUpdatedSeq = pref.getInt("UpSeq0", -1);
				break;
			case catalogstatic.Product_mode_phone:
				iInsertedSeq = pref.getInt("InSeq1", -1);
				iUpdatedSeq = pref.getInt("UpSeq1", -1);
				break;
			case catalogstatic.Product_mode_mid:
				iInsertedSeq = pref.getInt("InSeq2", -1);
				iUpdatedSeq = pref.getInt("UpSeq2", -1);
				break;
			case catalogstatic.Product_mode_note:
			    iInsertedSeq = pref.getInt("InSeq3", -1);
			    iUpdatedSeq = pref.getInt("UpSeq3", -1);
			    break;
			case catalogstatic.Product_mode_fonblet:
			    iInsertedSeq = pref.getInt("InSeq4", -1);
			    iUpdatedSeq = pref.getInt("UpSeq4", -1);
			    break;
			case catalogstatic.Product_mode_camera:
			    iInsertedSeq = pref.getInt("InSeq7", -1);
			    iUpdatedSeq = pref.getInt("UpSeq7", -1);
			    break;
			case catalogstatic.Product_mode_pc:
			    iInsertedSeq = pref.getInt("InSeq8", -1);
			    iUpdatedSeq = pref.getInt("UpSeq8", -1);
			    break;
			case catalogstatic.Product_mode_gear:
			    iInsertedSeq = pref.getInt("InSeq9", -1);
			    iUpdatedSeq = pref.getInt("UpSeq9", -1);
			    break;
			default:
			    break;
		}
		
		String pInsertUrl = "http://files.example/SAMSUNG/mcatalog_nation_insert.asp";
		// Query carries the mode, the last known sequence and the language code; the update URL
		// below has the same form.
		pInsertUrl = pInsertUrl + "?type=" + iSelect_Mode + "&seq=" + iInsertedSeq + "&lang=" + catalogstatic.getLanguageCode(getApplicationContext());
		
		String pUpdateUrl = "http://files.example/SAMSUNG/mcatalog_nation_update.asp";
		pUpdateUrl = pUpdateUrl + "?type=" + iSelect_Mode + "&seq=" + iUpdatedSeq + "&lang=" + catalogstatic.getLanguageCode(getApplicationContext());

    Log.d("catalohmenu", "pInsertUrl : " + pInsertUrl);
    Log.d("catalohmenu", "pUpdateUrl : " + pUpdateUrl);
    
		UpdateZip up = new UpdateZip();
		boolean bRet = false;
		
		// Insert check first, then update; an exception in the first skips the second and is only
		// printed.
		try{
  		up.CheckUpdate(pInsertUrl,iInsertedSeq,iSelect_Mode, "INSERT",bRet,getApplicationContext());
  		up.CheckUpdate(pUpdateUrl,iUpdatedSeq,iSelect_Mode,"UPDATE",bRet,getApplicationContext());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if( progressBarUp != null ) {
			progressBarUp.dismiss();
		}
		
		// Cleared here so a later onCreate can start another update.
		isRunningUpdate = false;
		// A restart re-runs onCreate, which reloads the grid from the updated database.
		boolean needReflush = pref.getBoolean("needReflush", false);
		if( needReflush ){
	 		Intent intent = new Intent(getApplicationContext(), catalohmenu.class);
	 		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	 		startActivity(intent);
			finish();
		}
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		int selectLanguageID = catalogstatic.GetPreference_Language(getApplicationContext());
		catalogstatic.MultiLanguage.get(selectLanguageID).getCode().toUpperCase();
	}
	
	/**
	 * After the base class changes language: outside KR it restarts this screen, passing on
	 * Select_products from the intent that started it; in KR it opens the popup when NewPopupFlag
	 * is "1", otherwise restarts this screen.
	 */
	@Override
	public void SettingLanguage(int Select)
	{	
		super.SettingLanguage(Select);
		int selectLanguageID = catalogstatic.GetPreference_Language(getApplicationContext());
		// The KR branch does not finish this screen; CLEAR_TOP on the new intent handles the
		// stack.
		if(!catalogstatic.MultiLanguage.get(selectLanguageID).getCode().toUpperCase().equals("KR")) {
			finish();
			Intent startIn = new Intent(this, catalohmenu.class);
		    int SelectMode = getIntent().getIntExtra("Select_products", 0);
		    startIn.putExtra("Select_products",SelectMode);
			startIn.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(startIn);
		} else
		{
			SharedPreferences prefer = getApplicationContext().getSharedPreferences("DATA_INFO", Context.MODE_PRIVATE);
		    String newsPopup = prefer.getString("NewPopupFlag", "0");
		    
			if(newsPopup.equals("1"))
			{
				startActivity(new Intent(this, NewPopup.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
			else
			{
				startActivity(new Intent(this, catalohmenu.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		}
	}
	/**
	 * Reset here and in onCreate before a catalog is opened.
	 */
	public static int iPage_Usp = 0;
	/**
	 * Opens the catalog viewer for row click and finishes this screen; KR uses the kr viewer with
	 * number and mode, others also pass Custom1 and PollYn.
	 */
	public void SetClick(int click, int pCustom1, String pPollYn){
		iPage_Usp = 0;
		int selectLanguageID = catalogstatic.GetPreference_Language(getApplicationContext());
		if(catalogstatic.MultiLanguage.get(selectLanguageID).getCode().toUpperCase().equals("KR")) {
			Intent IntentBase = new Intent(catalohmenu.this, ixnodex.actvity.kr.catalogview.class);
			IntentBase.putExtra("Choise_Number",click);
			// The mode comes from the Select_products extra of the intent that started this
			// screen, defaulting to 0, not from SelectMode.
			int SelectMode = getIntent().getIntExtra("Select_products", 0);
		    IntentBase.putExtra("Select_products",SelectMode);
			startActivity(IntentBase);
			finish();
		} else
		{
			Intent IntentBase = new Intent(catalohmenu.this, catalogview.class);
			IntentBase.putExtra("Choise_Number",click);
			int SelectMode = getIntent().getIntExtra("Select_products", 0);
			IntentBase.putExtra("Select_products",SelectMode);
			IntentBase.putExtra("Custom1",pCustom1);
			IntentBase.putExtra("PollYn",pPollYn);
			startActivity(IntentBase);
			finish();
		}
	}
	
	/**
	 * Continues a news request after the password screen returns RESULT_OK; any other result does
	 * nothing.
	 */
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Intent linkUrl;
        
        switch (requestCode) {
	        case REQUEST_CODE_PASSWORD:
	        	
	        	if (resultCode == RESULT_OK) {
	        		// The password screen returns the notice seq in Choise_Number; 0 when missing.
	        		int seqId = data.getIntExtra("Choise_Number",0);
					String pUrl = "/notice/notice_view_model_client.asp?Seq=" + seqId;
					
					linkUrl = new Intent(catalohmenu.this, NewsView.class);
					linkUrl.putExtra("url", pUrl);
					startActivity(linkUrl);
	        	}
	        	
	        	break;
	        // Password accepted from a news header link: open the news list.
	        case REQUEST_CODE_PASSWORD_BY_LIST:
	        	if (resultCode == RESULT_OK) {
					startActivity(new Intent(this, News_gloabal.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
							.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
	        	}
	        	
	        	break;
	        default:
	        	break;
        }
    }

	/**
	 * Dismisses the update dialog and resets the bottom menu position. Outside KR it returns to
	 * mode selection with the current mode; in KR it asks before ending the process.
	 */
	@Override
	public void onBackPressed() {
		if( progressBarUp != null ) {
			progressBarUp.dismiss();
		}
		// Read from preferences so the mode screen gets the last saved mode.
		catalogstatic.ViewMenuMode = getApplicationContext().getSharedPreferences("DATA_INFO", Context.MODE_PRIVATE).	
		getInt("product_mode", catalogstatic.Product_mode_home); 
		SharedPreferences prefer = getApplicationContext().getSharedPreferences("DATA_INFO", Context.MODE_PRIVATE);
		Editor prefEdit = prefer.edit();
		// Saved with commit so the next onCreate starts the bottom menu at position 0.
		prefEdit.putInt("BottomItem", 0);//메뉴 아이템 위치 초기화
		prefEdit.commit();
		
		// 한국 외 국가는 모드 선택 화면으로, 한국은 종료 확인
	    if( !sNationCode.toLowerCase().equals("kr") ) {
	    	// NO_HISTORY keeps the mode screen off the back stack once the user leaves it.
	    	Intent startintent = new Intent(getApplicationContext(), Selelct_mode.class);
	    	startintent.putExtra("Select_products",catalogstatic.ViewMenuMode);
			startintent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startintent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			startActivity(startintent);  
			
			finish();
	    	
	    }else {
	    	// The quit text is indexed by the selected language position.
	    	int nation = catalogstatic.GetPreference_Language(catalohmenu.this);
		    new AlertDialog.Builder(this)
		    .setMessage(catalogstatic.QuitText[nation])
		    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
			
				// System.exit ends the whole process right after finish, not only this screen.
				public void onClick(DialogInterface dialog, int which) {
		            finish();
					System.exit(0);
				}
		    })
		    .setNegativeButton("CANCEL", null)
		    .show();
	    }
	}
	
	/**
	 * Clears isRunningUpdate and dismisses the update dialog; a running update thread keeps going.
	 */
	@Override
	public void onStop()
	{
		super.onStop();
		isRunningUpdate = false;
		if( progressBarUp != null ) {
			progressBarUp.dismiss();
		}
	}
	
	/**
	 * Integer division by GESTURE_THRESHOLD_DP happens before scaling: pixel 48 with threshold 16
	 * gives 3, and at density 2.0 that is (int)(6.0 + 0.5) = 6.
	 */
	public int DPFromPixel(int pixel)
	{
		Context context = getApplicationContext();
		float scale = context.getResources().getDisplayMetrics().density;		
		return (int)((pixel/GESTURE_THRESHOLD_DP) * scale + 0.5f);
	}
	/**
	 * DP is divided by density in float, then multiplied by 1.5 and truncated: 30 at density 2.0
	 * gives 15 * 1.5 = 22.5, so 22.
	 */
	public int PixelFromDP(int DP)
	{
		Context context = getApplicationContext();
		float scale = context.getResources().getDisplayMetrics().density;
		return (int)((DP/scale) * 1.5f);
	}

	/**
	 * Truncates dp times density: 10 dp at density 1.5 is 15 px.
	 */
	@Override
	public int convertDPtoPX(int dp) {
        return (int)(dp * getResources().getDisplayMetrics().density);
	}

	/**
	 * Builds the home content: requests the badge count, swaps the grid for the home container,
	 * sets up the banner and issue pagers and their listeners, and requests the main data, which
	 * responseBanner uses to fill the pagers.
	 */
	private void bindHome() {
		String regId = GCMRegistrar.getRegistrationId(this);
		RequestBadge badge = new RequestBadge(this);
		badge.setDv_regid(regId);
		ServerRequestor.requestBypassServerError(this, badge, RESPONSE_BADGE_COUNT);
		
		// Home mode hides the product grid and shows its own container.
		gview.setVisibility(View.GONE);
		findViewById(R.id.container_home).setVisibility(View.VISIBLE);
		findViewById(R.id.newsTitleLnk).setOnClickListener(BTN_BOTTOM_SELECT);
		findViewById(R.id.newsTitleLnkMore).setOnClickListener(BTN_BOTTOM_SELECT);
		
		// page and newslist must be set before the request below, because responseBanner uses
		// them.
		page = (PagingWidget)findViewById(R.id.home_page);
		newslist = (LinearLayout)findViewById(R.id.home_news);
		// Non-cancelable; responseBanner dismisses it on every path.
		progressLoadDialog = ProgressDialog.show(this, "", "Loading..", true, false);
		
		// Each banner page is an ImageView tagged with its Banner, so BTN_BOTTOM_SELECT can read
		// the banner on click.
		mBannerAdapter = new PagerAdapterClass<Banner>(getApplicationContext(), new OnBindViewListener<Banner>() {
			@Override
			public View onBindView(ViewGroup container, PagerAdapterClass<Banner> adapter, int position) {
				Banner banner = adapter.getItem(position);
				ImageView view = (ImageView)LayoutInflater.from(getApplicationContext()).inflate(R.layout.banner_img, null);
				view.setId(R.id.page_img_view);
				view.setTag(banner);
				view.setOnClickListener(BTN_BOTTOM_SELECT);
				// Asset images are decoded right away; other URLs are appended to the web host and
				// handed to ImageDownloader with the view.
				if (banner.getBn_img_url().startsWith(ASSETS_PATH)) {
					String path = banner.getBn_img_url().replace(ASSETS_PATH, "");
					Bitmap img = AssetUtil.readAssetsBitmap(getApplicationContext(), path);
					view.setImageBitmap(img);
				} else {
					ImageDownloader.download("http://www.portal.example" + banner.getBn_img_url(), view);
				}
				return view;
			}
		});
		mBannerPager = (ViewPager)findViewById(R.id.home_banner);
		mBannerPager.setAdapter(mBannerAdapter);
		// Each page change moves the indicator and restarts the 10-second timer, which keeps
		// auto-advance going.
		mBannerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				page.onPaging(position);
				slider.removeMessages(SLIDING);
				Message msg = slider.obtainMessage(SLIDING);
				slider.sendMessageDelayed(msg, SLIDING_DELAYED_TIME);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		
		// Left arrow wraps from the first pack to the last: with 3 packs, 0 goes to 2.
		findViewById(R.id.btn_left_arrow).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int i = mIssuePager.getCurrentItem() == 0
						? mIssuePager.getAdapter().getCount() - 1
						: mIssuePager.getCurrentItem() - 1;
				mIssuePager.setCurrentItem(i, true);
			}
		});
		// Right arrow wraps from the last pack to the first: with 3 packs, 2 goes to 0.
		findViewById(R.id.btn_right_arrow).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int i = mIssuePager.getCurrentItem() < mIssuePager.getAdapter().getCount() - 1
						? mIssuePager.getCurrentItem() + 1 : 0;
				mIssuePager.setCurrentItem(i, true);
			}
		});
		
		// Assigned after the arrow listeners are set, which works because they read mIssuePager
		// only when clicked.
		mIssuePager = (ViewPager)findViewById(R.id.home_issue);
		// Each issue page holds up to three product buttons with separators between them.
		mIssueAdapter = new PagerAdapterClass<ProductPack>(getApplicationContext(), new OnBindViewListener<ProductPack>() {
			@Override
			public View onBindView(ViewGroup container, PagerAdapterClass<ProductPack> adapter, int position) {
				ProductPack pack = adapter.getItem(position);
				ViewGroup view = (ViewGroup)LayoutInflater.from(getApplicationContext()).inflate(R.layout.product_img, null);
				ImageButton btn1 = (ImageButton)view.findViewById(R.id.product_img_img1);
				ImageButton btn2 = (ImageButton)view.findViewById(R.id.product_img_img2);
				ImageButton btn3 = (ImageButton)view.findViewById(R.id.product_img_img3);
				ImageView split1 = (ImageView)view.findViewById(R.id.product_img_split1);
				ImageView split2 = (ImageView)view.findViewById(R.id.product_img_split2);
				// The first slot has no separator before it; each later slot passes the separator
				// that precedes it, so an empty slot hides it.
				setIssueImageButton(btn1, null, pack.getProduct1());
				setIssueImageButton(btn2, split1, pack.getProduct2());
				setIssueImageButton(btn3, split2, pack.getProduct3());
				return view;
			}
		});
		mIssuePager.setAdapter(mIssueAdapter);
		
		// The reply is handled by responseBanner.
		RequestMain params = new RequestMain(this);
		ServerRequestor.requestBypassServerError(this, params, responseBanner);
	}

	/**
	 * Sets up one issue product button; a null product only hides the given separator and leaves
	 * the button without a tag, image or listener.
	 */
	private void setIssueImageButton(ImageButton btn, ImageView split, Product product) {
		if (product == null) {
			if (split != null) {
				split.setVisibility(View.INVISIBLE);
			}
		} else {
			btn.setTag(product);
			btn.setOnClickListener(BTN_BOTTOM_SELECT);
			// Asset images become a StateListDrawable: the "on" image while pressed, the "off"
			// image otherwise.
			if (product.getPro_img_url().startsWith(ASSETS_PATH)) {
				String path = product.getPro_img_url().replace(ASSETS_PATH, "");
				StateListDrawable states = new StateListDrawable();
				Bitmap onImg = AssetUtil.readAssetsBitmap(getApplicationContext(), path + product.getPro_img_name_on());
				Bitmap offImg = AssetUtil.readAssetsBitmap(getApplicationContext(), path + product.getPro_img_name_off());
				states.addState(new int[] { android.R.attr.state_pressed }, new BitmapDrawable(getResources(), onImg));
				states.addState(new int[] { -android.R.attr.state_pressed }, new BitmapDrawable(getResources(), offImg));
				btn.setImageDrawable(states);
			} else {
				// Remote images are handed to ImageDownloader2 with the off URL first and the on
				// URL second.
				ImageDownloader2.download("http://www.portal.example" + product.getPro_img_url() + product.getPro_img_name_off(),
						"http://www.portal.example" + product.getPro_img_url() + product.getPro_img_name_on(),
						btn);
			}
		}
	}

	/**
	 * Sends a BADGE_COUNT_UPDATE broadcast with the count, this app's package name and a fixed
	 * class name; receivers decide what to show.
	 */
	public static final void badgeCountUpdate(Context context, int cnt) {
		Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
		intent.putExtra("badge_count", cnt);
		intent.putExtra("badge_count_package_name", context.getPackageName());
		intent.putExtra("badge_count_class_name", "ixnodex.actvity.catalogExtract");
		context.sendBroadcast(intent);
	}

	/**
	 * Builds the page view for one adapter item; PagerAdapterClass calls it from instantiateItem.
	 */
	public interface OnBindViewListener<T> {
		View onBindView(ViewGroup container, PagerAdapterClass<T> adapter, int position);
	}

	/**
	 * List-backed pager adapter whose page views come from an OnBindViewListener. The view itself
	 * is the page key, so isViewFromObject compares by identity and destroyItem removes that view.
	 */
	public class PagerAdapterClass<T> extends PagerAdapter {
		private LayoutInflater mInflater;
		private ArrayList<T> mItems;
		private OnBindViewListener<T> mOnBindViewListener;

		public PagerAdapterClass(Context context, OnBindViewListener<T> onBindViewListener) {
			mInflater = LayoutInflater.from(context);
			mItems = new ArrayList<T>();
			mOnBindViewListener = onBindViewListener;
		}

		public void clear() {
			mItems.clear();
			notifyDataSetChanged();
		}

		/**
		 * Each add notifies the pager, so adding items one at a time refreshes it after each.
		 */
		public void addItem(T item) {
			mItems.add(item);
			notifyDataSetChanged();
		}

		public T getItem(int position) {
			return mItems.get(position);
		}

		/**
		 * The bound view is added to the container before it is returned, as ViewPager expects.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Object o;
			if (mOnBindViewListener != null) {
				View view = mOnBindViewListener.onBindView(container, this, position);
				o = view;
				container.addView(view);
			} else {
				// Without a listener, the PagerAdapter default is used.
				o = super.instantiateItem(container, position);
			}
			return o;
		}

		@Override
		public int getCount() {
			// Zero pages before any item is added.
			return mItems == null ? 0 : mItems.size();
		}

		/**
		 * Removes exactly the view returned by instantiateItem.
		 */
		@Override
		public void destroyItem(View pager, int position, Object view) {
			((ViewPager) pager).removeView((View) view);
		}

		@Override
		public boolean isViewFromObject(View view, Object o) {
			return view == o;
		}
	}
	
    /**
     * State and controls for one grid cell: values read from the cursor row, child views found
     * lazily in the row, and a handler that applies results posted by its download and delete
     * threads.
     */
    public class ModelWrapper
    {
		/**
		 * Copy of the row's StateCode that the click handlers test; it is updated here when a
		 * download or delete finishes.
		 */
		public String StateCode;
    	public int iPosition;
    	public ProgressThread progressThread;
    	public DeleteThread deleteThread;
    	public int iCustom1;
    	public String sPollYn;

		String sModelCode;
		String sModelCodeThumb;
    	String sPath;
        String fileUrl_RowPath;
        String fileUrl;
    	private TextView title=null;
    	private View row=null;
    	public ImageButton imgView=null;
    	
    	ImageView row_bg = null;
    	ImageView row_bg_shadow = null;
    	
        Button btnDown;
        CheckBox chkSelect;
        Button btnDelete;
        
        public ProgressBar m_ProgressReceive = null;
    	public int max_total = 0;
    	/**
    	 * TBL_CATALOG _id of this row, used for every state write and for opening the catalog.
    	 */
    	int Seq_id;
    	boolean bHtsFlag;
    	boolean bContentsFlag;
    	public int iRowCount = 0;
      
    	/**
    	 * Created on the thread that builds the wrapper, which is where getView runs, so
    	 * worker-thread results are applied on that thread.
    	 */
    	final Handler handler = new Handler() {
    		@Override
    		public void handleMessage(Message msg) {
    			int total = msg.getData().getInt("total");
    			int flag = msg.getData().getInt("flag");
    			switch(flag) {
    			case FLAG_DOWNLOAD:
    				
    				// A finished download saves StateCode "1" and recounts UpdateCount, shows the
    				// full-opacity thumbnail, and takes the row out of the mode's in-progress
    				// list.
    				setUpdateCount(catalogstatic.db, SelectMode,Seq_id,"1");

    				// Checkboxes appear only while compare selection is active.
    				getProgress().setVisibility(View.INVISIBLE);
                     getChkSelect().setVisibility(btnCompare.isSelected()?View.VISIBLE:View.INVISIBLE);
    				// Thumbnail file named after the key populateFrom resolved from Description or
    				// Path.
    				String ThumbPath = "/sdcard/.mcatalog/thumb/"+sModelCodeThumb+ ".png";
    				
    				getImage().setImageDrawable(Drawable.createFromPath(ThumbPath));
    				getImage().setBackgroundResource(R.drawable.thumb_trans);
    				getTitle().setVisibility(View.INVISIBLE);
    				getDownButton().setVisibility(View.INVISIBLE);
    				getImage().setAlpha(255);
    				setState(STATE_DONE);
    				StateCode = "1";
					 				
					// Removed by identity, so the list no longer holds the view once its download
					// is done.
					switch (SelectMode) {
						case catalogstatic.Product_mode_tablet:		//테블릿
							catalogstatic.arrTempViewTablet.remove(arrView[iPosition]);
						    break;
						case catalogstatic.Product_mode_phone:		//폰
							catalogstatic.arrTempViewPhone.remove(arrView[iPosition]);
						    break;
						case catalogstatic.Product_mode_mid:		//인테스
							catalogstatic.arrTempViewMid.remove(arrView[iPosition]);
						    break;
						case catalogstatic.Product_mode_note:		//갤럭시 노트
							catalogstatic.arrTempViewNote.remove(arrView[iPosition]);
						    break;
						case catalogstatic.Product_mode_camera:		//디지털카메라
							catalogstatic.arrTempViewCamera.remove(arrView[iPosition]);
						    break;
						case catalogstatic.Product_mode_pc:		//smartpc
							catalogstatic.arrTempViewPc.remove(arrView[iPosition]);
						    break;
						case catalogstatic.Product_mode_gear:		//갤럭시  기어
							catalogstatic.arrTempViewGear.remove(arrView[iPosition]);
						    break;	
						default:
							break;
						}
						// Click, long-click and delete handlers are set again only while the row
						// is still cached.
						if(arrView[iPosition]!=null)
						{
							getImage().setOnLongClickListener(new OnLongClickListener() {
							    @Override
							    public boolean onLongClick(View v) {
							    	if(StateCode.equals("1"))
							    	{
							    		if(getDeleteButton().isShown())
							    		{
							    			bLongTouch = true;
							    			getDeleteButton().setVisibility(View.INVISIBLE);
							    		}
							    		else
							    		{
							    			bLongTouch = true;
							    			getDeleteButton().setVisibility(View.VISIBLE);
							    		}
							    	}
							    	return false;
							 }
						 });
						
						getDeleteButton().setOnClickListener(new Button.OnClickListener() 
						{public void onClick(View view) 
							{
						        if(StateCode.equals("1"))
						        {		    					        	
						        	deleteThread = new DeleteThread(handler);
						        	deleteThread.start();
						        }
						     }
						});
						
						getImage().setOnClickListener(new Button.OnClickListener()
						{
							public void onClick(View view)
							{
								// A click right after a long press only clears the flag.
								if(bLongTouch)
								{
									bLongTouch=false;
								}
								else
								{
									bLongTouch=false;
									if(StateCode.equals("1"))
									{
										// The "_s" thumbnail is shown as pressed feedback while
										// the viewer is opened; the plain one is restored
										// afterwards.
										String ThumbPath = "/sdcard/.mcatalog/thumb/"+sModelCodeThumb+ "_s.png";
										Log.i("jwhtest", "ThumbPath =======> "+ThumbPath);
										getImage().setImageDrawable(Drawable.createFromPath(ThumbPath));
										if(bHtsFlag) {
											catalogstatic.IsShowHtsBtn = true;
										} else {
											catalogstatic.IsShowHtsBtn = false;	
										}
										if(bContentsFlag) {
											catalogstatic.IsShowContentsBtn = true;
										} else {
											catalogstatic.IsShowContentsBtn = false;	
										}
										SetClick(Seq_id,iCustom1, sPollYn);
										
										ThumbPath = "/sdcard/.mcatalog/thumb/"+sModelCodeThumb + ".png";
										getImage().setImageDrawable(Drawable.createFromPath(ThumbPath));
									}
								}
							}
						});
						
						// 다운로드 카운트를 서버에 올리고, 실패하면 로컬에 기록
						new Thread(new Runnable() 
						{
							// Reports the download to the count service with model, upper-cased
							// nation, date and the DownCnt flag. Any reply other than "OK" (any
							// case) is recorded locally with setStaticCountData; an exception is
							// printed and nothing is recorded.
							public void run() 
							{
								String nation_code = sNationCode;
		                 		// An empty nation code falls back to the language code.
		                 		if (nation_code.equals("")) {
		                 			nation_code = catalogstatic.getLanguageCode(getApplicationContext());
		                 		}
								String pUpdateUrl = "http://files.example/SAMSUNG/mcatalog_direct_check.asp";
								pUpdateUrl = pUpdateUrl + "?model=" + sModelCode;
								pUpdateUrl = pUpdateUrl + "&nation=" + nation_code.toUpperCase();
								pUpdateUrl = pUpdateUrl + "&date="+ catalogstatic.getDateform() + "&flag=DownCnt";
								
								CatalogCountUpdate countUpdate = new CatalogCountUpdate();
								try {
									String sReturn = countUpdate.UpdateCountDirect(pUpdateUrl);
									
									// The local STATIC_MODEL_DOWN counter keeps the download
									// counted when the server does not confirm it.
									if(!sReturn.toUpperCase().equals("OK")) {
										setStaticCountData(catalogstatic.db, catalogstatic.STATIC_MODEL_DOWN, sModelCode, catalogstatic.getLanguageCode(getApplicationContext())); // Down
									}
		                     	}catch(Exception e) {
		                            e.printStackTrace();
		                        }
	                    	}
                     	}).start();
						}
    				
    				break;
    			case FLAG_DELETE:
    				// After deletion, the base and _INDI paths get StateCode "0", and the row dims
    				// with its download button shown.
    				setDeleteCount(catalogstatic.db, sPath,"0");
    				getDownButton().setVisibility(View.VISIBLE);
    				getDeleteButton().setVisibility(View.INVISIBLE);
    				getImage().setAlpha(100);
    				setState(STATE_DONE);
		        	StateCode = "0";
		        	break;
    			// Progress update; the bar hides once total reaches its maximum.
    			case FLAG_PROGRESS:
    				getProgress().setProgress(total);
    				if(total>= getProgress().getMax()) {
    					getProgress().setVisibility(View.INVISIBLE);
    				}
    				break;
		        default:
		        	break;
    			}
    			// Runs after every message, progress updates included, so the shared cursor shows
    			// the latest StateCode.
    			model.requery();
    			}
    	};
    	
    	/**
    	 * Keeps the row view in which the lazy getters look up children.
    	 */
    	ModelWrapper(View row){	
    		this.row=row;
    	}
    	
    	/**
    	 * Copies the cursor row into this wrapper and sets the row up for its state: background
    	 * piece, thumbnail, title, buttons, progress bar and click handlers.
    	 */
    	void populateFrom(Cursor c) { 
    		// Position in model; it also indexes arrView and the in-progress lists.
    		iPosition = c.getPosition();
			Seq_id = c.getInt(c.getColumnIndex("_id"));
			iCustom1 = c.getInt(c.getColumnIndex("Custom1"));
			sPollYn = c.getString(c.getColumnIndex("PollYn"));
			
    		if(c.getString(c.getColumnIndex("HtsYn")).equals("Y")) {
    			bHtsFlag = true;
    		} else {
    			bHtsFlag = false;
    		}
    		if(c.getString(c.getColumnIndex("ContentsYn")).equals("Y")) {
    			bContentsFlag = true;
    		} else {
    			bContentsFlag = false;
    		}
    		
    		// 컬럼 위치에 따라 행 배경 지정
    		iRowCount = c.getPosition() + 1;
    		// iRowCount is the 1-based cell number. With 3 columns, position 4 gives 5, and 5 % 3
    		// = 2 picks the middle piece; with 2 columns, odd numbers are left and even right.
    		if( iColumnSize == 2 )
    		{
    			if( iRowCount%2 == 1 ) {
    				getRowBgImage().setBackgroundResource(R.drawable.list_bar_left_2);
    			}else if( iRowCount%2 == 0 ) {
    				getRowBgImage().setBackgroundResource(R.drawable.list_bar_right_2);
    			}
    		}
    		else
    		{
    			if( iRowCount%3 == 1 ) {
    				getRowBgImage().setBackgroundResource(R.drawable.list_bar_left);
    			}else if( iRowCount%3 == 2 ) {
    				getRowBgImage().setBackgroundResource(R.drawable.list_bar_middle);
    			}else if( iRowCount%3 == 0 ) {
    				getRowBgImage().setBackgroundResource(R.drawable.list_bar_right);
    			}
    		}
    		// Landscape shows one row of cells, so the row bar background is hidden.
    		if( ScreenMode == 0 )
    		{
    			getRowBgImage().setVisibility(View.INVISIBLE);
    		}
    		
    		sModelCode = c.getString(c.getColumnIndex("ModelCode"));
    		
    		String sPathTemp = c.getString(c.getColumnIndex("Description"));
    		
    		// Description 형식: 경로|...=국가|...=기본경로|...
    		if(sNationCode.equals("")) {
    			sPathTemp = c.getString(c.getColumnIndex("Path"));
    		}else {
	    		// Description splits on "=" into at least three parts. If part 1 lists this
	    		// nation, the first "|" field of part 0 is the thumbnail key; otherwise the first
	    		// field of part 2. For example, "a|x=us|de=b|y" gives "a" for "de" and "b" for
	    		// "fr".
	    		String arrModelCode[] = sPathTemp.split("=");
	    		String sTemp = "";
	    		
	    		// With fewer than three parts, the Path column is used instead.
	    		if(arrModelCode.length > 2)
	    		{
	    			String arrLang[] = arrModelCode[1].split("\\|");
	    			
	    			// Nation codes are compared without regard to case.
	    			for(int i=0; i<arrLang.length; i++) {
	    				if(arrLang[i].toLowerCase().equals(sNationCode.toLowerCase())) {
	    					String arrModelSplit[] = arrModelCode[0].split("\\|");
	    					
	    					sTemp = arrModelSplit[0];
	    					sPathTemp = arrModelSplit[0];					
	    					break;
	    				}
	    			}
	    			// sTemp still holds its initial empty literal only when no nation matched, so
	    			// the default from part 2 is used.
	    			if(sTemp=="")
	    			{
	    				String arrModelSplit[] = arrModelCode[2].split("\\|");
	    				sPathTemp = arrModelSplit[0];
	    			}
	    		}else
	    		{
	    			sPathTemp = c.getString(c.getColumnIndex("Path"));
	    		}
    		}
    		
    		// Key for thumbnail file names used here and by the handler.
    		sModelCodeThumb = sPathTemp;
    	  	// The title is the upper-cased model code without its _INDI suffix.
    	  	getTitle().setText(sModelCode.toUpperCase().replace("_INDI", "")); // 모델명
    	  	String ThumbPath = "/sdcard/.mcatalog/thumb/"+sModelCodeThumb+ ".png";
    	  	String sStateCodeNumber = c.getString(c.getColumnIndex("StateCode"));
        	
           // Rows with StateCode "-1" get no thumbnail drawable here; every other state loads the
           // file.
           if(c.getString(c.getColumnIndex("StateCode")).equals("-1")) {
            	if( iColumnSize == 2 && catalohmenu.this.SelectMode != catalogstatic.Product_mode_camera && catalohmenu.this.SelectMode != catalogstatic.Product_mode_tablet && catalohmenu.this.SelectMode != catalogstatic.Product_mode_pc ) {
            	}
            } else {
            	getImage().setImageDrawable(Drawable.createFromPath(ThumbPath));
            }
        	getProgress().setVisibility(View.INVISIBLE);
        	
        	// Path is also the package zip name.
        	sPath = c.getString(c.getColumnIndex("Path")); //모델명(ZIP파일이름)
        	fileUrl_RowPath = "/HTML_DOWNLOAD/" + sPath + ".zip";
        	// The low-size path is kept separately because ProgressThread switches fileUrl to it
        	// when the non-animation version was chosen. With Custom1 > 0 and a display width
        	// under 480, the HTML_DOWNLOAD path is already the default; for Path "ABC" the two
        	// forms are "/HTML_DOWNLOAD/ABC.zip" and "/ABC.zip".
        	if(iCustom1>0 && catalogstatic.DISPLAY_MODE_WIDTH<480) {
        		fileUrl = "/HTML_DOWNLOAD/" + sPath + ".zip";
        	} else {
        		fileUrl = "/" + sPath + ".zip";
        	}
        	
           // Everything starts hidden and the state branches below show only what that state
           // needs.
           getDeleteButton().setVisibility(View.INVISIBLE);
           getDownButton().setVisibility(View.INVISIBLE);
           getTitle().setVisibility(View.INVISIBLE);
          
           // Refreshes the copy the click handlers test.
           StateCode = c.getString(c.getColumnIndex("StateCode"));
           
           getChkSelect().setVisibility(View.INVISIBLE);
           // State "0" dims the image and shows the download button, except on filler rows.
           if(c.getString(c.getColumnIndex("StateCode")).equals("0")) //다운받지 않은 상태
           {
        	   getImage().setAlpha(100);
               getDownButton().setBackgroundResource(R.drawable.btn_download_img);
               
                // Filler rows that pad the last grid row show neither image nor button.
                if(c.getString(c.getColumnIndex("ModelType")).equals("-1"))
                {
                	getDownButton().setVisibility(View.INVISIBLE);
                	getImage().setVisibility(View.INVISIBLE);
                }
                else
                {
                	getDownButton().setVisibility(View.VISIBLE);
                }
            }
           else if ( sStateCodeNumber.equals("1") )
           {
        	   // Downloaded rows are full opacity, with a checkbox only in compare mode.
        	   getChkSelect().setVisibility(btnCompare.isSelected()?View.VISIBLE:View.INVISIBLE);
        	   getDownButton().setVisibility(View.INVISIBLE);
               getImage().setAlpha(255);
           }
           else if( sStateCodeNumber.equals("2")) // 업데이트
           {
           		// State "2" swaps in the update artwork on the same download button.
           		getDownButton().setBackgroundResource(R.drawable.btn_update_img);
           		getDownButton().setVisibility(View.VISIBLE);
           		getImage().setAlpha(100);
           }
           else if( sStateCodeNumber.equals("3")) //다운로드 
           {
           	getImage().setAlpha(100);
	        getDownButton().setVisibility(View.INVISIBLE);
	        getProgress().setVisibility(View.VISIBLE);
           }
           else if( sStateCodeNumber.equals("4")) //다운로드 
           {
              	// States "3" and "4" both show the progress bar with the download button hidden;
              	// only "4" also shows the title.
              	getImage().setAlpha(100);
   	           	getDownButton().setVisibility(View.INVISIBLE);
   	           	getProgress().setVisibility(View.VISIBLE);
   	           	getTitle().setVisibility(View.VISIBLE);
           }
           else if( sStateCodeNumber.equals("-1")) // 국가별 잠금 기종
           {
              	// State "-1" shows the title with the download button.
              	getImage().setAlpha(100);
   	           	getDownButton().setVisibility(View.VISIBLE);
   	           	getProgress().setVisibility(View.INVISIBLE);
   	           	getTitle().setVisibility(View.VISIBLE);
           }
           // Any checkbox change swaps the compare icon: the active icon when two or more rows are
           // checked, the normal one otherwise.
           getChkSelect().setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(getCheckCount()>1)
					btnCompare.setImageResource(R.drawable.title_compare_on);
				else if(getCheckCount()==1)
					btnCompare.setImageResource(R.drawable.btn_compare);
				else
					btnCompare.setImageResource(R.drawable.btn_compare);
			}
	    	});
           // Starts a download for states "0", "2" and "-1": hides the button, shows the progress
           // bar, starts a ProgressThread, writes the busy state and adds the row view to the
           // mode's in-progress list.
           getDownButton().setOnClickListener(new Button.OnClickListener() 
	    	{
	            public void onClick(View view)
	            {
	            	 if ( StateCode.equals("0")  || StateCode.equals("2")|| StateCode.equals("-1")) //0:다운로드, 2:업데이트
	                 {
		                 	// When these conditions hold, the user chooses between the animation
		                 	// package and the non-animation one before the download starts.
		                 	if( iCustom1 > 0 && catalogstatic.getAniDown( catalogstatic.MODEL_NUMBER) && catalogstatic.buildVersionCodeInt >= 3) { // 애니메이션/비애니메이션 버전 선택
					        	new AlertDialog.Builder(catalohmenu.this)
					 		    .setMessage("Please select the type of contents.")
								.setPositiveButton("Animation ver.\n(14 MB)", new DialogInterface.OnClickListener() {  
								    public void onClick(DialogInterface dialog, int which) {
								    	 getDownButton().setVisibility(View.INVISIBLE);
				                    	 getProgress().setVisibility(View.VISIBLE);
				                    	 progressThread = new ProgressThread(handler);
						            	 progressThread.start();
						            	 // Only "0", "2" and "-1" reach this code, so this branch
						            	 // means "-1" and writes "4"; "0" and "2" write "3".
						            	 if( !StateCode.equals("0")  && !StateCode.equals("2")) {
						            		 setStateCode(catalogstatic.db, Seq_id,"4");
				    					 }else {
				    						 setStateCode(catalogstatic.db, Seq_id,"3");
				    					 }
										
										switch (SelectMode) {
											case catalogstatic.Product_mode_tablet:		//테블릿
												catalogstatic.arrTempViewTablet.add(arrView[iPosition]);
											    break;
											case catalogstatic.Product_mode_phone:		//폰
												catalogstatic.arrTempViewPhone.add(arrView[iPosition]);
											    break;
											case catalogstatic.Product_mode_mid:		//인테스
												catalogstatic.arrTempViewMid.add(arrView[iPosition]);
											    break;
											case catalogstatic.Product_mode_note:		//갤럭시 노트
												catalogstatic.arrTempViewNote.add(arrView[iPosition]);
											    break;
											case catalogstatic.Product_mode_camera:		//디지털카메라
												catalogstatic.arrTempViewCamera.add(arrView[iPosition]);
											    break;
											case catalogstatic.Product_mode_pc:		//smartpc
												catalogstatic.arrTempViewPc.add(arrView[iPosition]);
											    break;
											case catalogstatic.Product_mode_gear:		//갤럭시 기어
												catalogstatic.arrTempViewGear.add(arrView[iPosition]);
											    break;
											default:
												break;
										}
								    }
								})
								.setNeutralButton("Non-Animation ver.\n(3 MB)", new DialogInterface.OnClickListener() {
								    public void onClick(DialogInterface dialog, int whichButton) {
								    	
								    	 // Listing the seq here makes ProgressThread download the
								    	 // low-size path and then store Custom1 = 2.
								    	 catalogstatic.arrTempLowDownloadSeq.add( Seq_id);
								    	 getDownButton().setVisibility(View.INVISIBLE);
				                    	 getProgress().setVisibility(View.VISIBLE);
				                    	 progressThread = new ProgressThread(handler);
						            	 progressThread.start();
						            	 if( !StateCode.equals("0")  && !StateCode.equals("2")) {
						            		 setStateCode(catalogstatic.db, Seq_id,"4");
				    					 }else {
				    						 setStateCode(catalogstatic.db, Seq_id,"3");
				    					 }
											
										switch (SelectMode) {
											case catalogstatic.Product_mode_tablet:		//테블릿
												catalogstatic.arrTempViewTablet.add(arrView[iPosition]);
											    break;
											case catalogstatic.Product_mode_phone:		//폰
												catalogstatic.arrTempViewPhone.add(arrView[iPosition]);
											    break;
											case catalogstatic.Product_mode_mid:		//인테스
												catalogstatic.arrTempViewMid.add(arrView[iPosition]);
											    break;
											case catalogstatic.Product_mode_note:		//갤럭시 노트
												catalogstatic.arrTempViewNote.add(arrView[iPosition]);
											    break;
											case catalogstatic.Product_mode_camera:		//디지털카메라
												catalogstatic.arrTempViewCamera.add(arrView[iPosition]);
											    break;
											case catalogstatic.Product_mode_pc:		//smartpc
												catalogstatic.arrTempViewPc.add(arrView[iPosition]);
											    break;
											case catalogstatic.Product_mode_gear:		//갤럭시 기어
												catalogstatic.arrTempViewGear.add(arrView[iPosition]);
											    break;
											default:
												break;
										}
								    }
								}).show();
		                 	}else {
		                 		
				                 // Without a choice, the download starts at once with the default
				                 // fileUrl.
				                 getDownButton().setVisibility(View.INVISIBLE);
			                     getProgress().setVisibility(View.VISIBLE);
			                     progressThread = new ProgressThread(handler);
				            	 progressThread.start();
				            	 if( !StateCode.equals("0")  && !StateCode.equals("2")) {
				            		 setStateCode(catalogstatic.db, Seq_id,"4");
		    					 }else {
		    						 setStateCode(catalogstatic.db, Seq_id,"3");
		    					 }
		    					
				            	// Keeping the view in the per-mode list lets a rebuilt adapter
				            	// reuse it, with its progress bar, while the thread still updates
				            	// it.
				            	switch (SelectMode) {
									case catalogstatic.Product_mode_tablet:		//테블릿
										catalogstatic.arrTempViewTablet.add(arrView[iPosition]);
									    break;
									case catalogstatic.Product_mode_phone:		//폰
										catalogstatic.arrTempViewPhone.add(arrView[iPosition]);
									    break;
									case catalogstatic.Product_mode_mid:		//인테스
										catalogstatic.arrTempViewMid.add(arrView[iPosition]);
									    break;
									case catalogstatic.Product_mode_note:		//갤럭시 노트
										catalogstatic.arrTempViewNote.add(arrView[iPosition]);
									    break;
									case catalogstatic.Product_mode_camera:		//디지털카메라
										catalogstatic.arrTempViewCamera.add(arrView[iPosition]);
									    break;
									case catalogstatic.Product_mode_pc:		//smartpc
										catalogstatic.arrTempViewPc.add(arrView[iPosition]);
									    break;
									case catalogstatic.Product_mode_gear:		//갤럭시 기어
										catalogstatic.arrTempViewGear.add(arrView[iPosition]);
									    break;
									default:
									break;
								}
		                 	}
	                 }
	            }
    	    });
    		
    		// A long press on a downloaded row toggles its delete button. Returning false lets the
    		// click fire too, which is why bLongTouch is set to skip it.
    		getImage().setOnLongClickListener(new OnLongClickListener() {
    		    @Override
    		    public boolean onLongClick(View v) {
    		    	if(StateCode.equals("1"))
    		    	{
    		    		if(getDeleteButton().isShown())
    		    		{
    		    			bLongTouch = true;
    		    			getDeleteButton().setVisibility(View.INVISIBLE);
    		    		}
    		    		else
    		    		{
    		    			bLongTouch = true;
    		    			getDeleteButton().setVisibility(View.VISIBLE);
    		    		}
    		    	}
    		    	return false;
    		    }
    		});
		
		// Deletes only packages in state "1", on a background thread.
		getDeleteButton().setOnClickListener(new Button.OnClickListener() 
    	{
            public void onClick(View view) 
            {            
		        if(StateCode.equals("1"))
		        {		    					        	
		        	deleteThread = new DeleteThread(handler);
		        	deleteThread.start();
		        }
    	    }
		});
		
		getImage().setOnClickListener(new Button.OnClickListener()
		{
			public void onClick(View view)
			{
				// This is the click that follows a long press; it is ignored.
				if(bLongTouch)
				{
					bLongTouch=false;
				}
				else
				{
					bLongTouch=false;
					if(StateCode.equals("1"))
					{
						String ThumbPath = "/sdcard/.mcatalog/thumb/"+sModelCodeThumb+ "_s.png";
						getImage().setImageDrawable(Drawable.createFromPath(ThumbPath));
						if(bHtsFlag) {
							catalogstatic.IsShowHtsBtn = true;
						} else {
							catalogstatic.IsShowHtsBtn = false;	
						}
						if(bContentsFlag) {
							catalogstatic.IsShowContentsBtn = true;
						} else {
							catalogstatic.IsShowContentsBtn = false;	
						}
						SetClick(Seq_id,iCustom1, sPollYn);
					}
				}
			}
		});
       }
        
    	/**
    	 * Each getter looks its child up once in the row view and caches it.
    	 */
    	TextView getTitle(){
    		if(title==null){
    			title=(TextView)row.findViewById(R.id.title);
    		}
    		return(title);
    	}
    	
    	public ImageButton getImage(){
    		if(imgView==null){
    			imgView=(ImageButton)row.findViewById(R.id.thumbnail);
    		}
    		return(imgView);
    	}
    	
    	public ImageView getRowBgImage()
    	{
    		if( row_bg==null )
    		{
    			row_bg=(ImageView)row.findViewById(R.id.row_bar_bg);
    		}
    		return(row_bg);
    	}
    	
    	public ProgressBar getProgress(){
    		if(m_ProgressReceive==null){
    			m_ProgressReceive=(ProgressBar)row.findViewById(R.id.ID_PGB_RCVPER);
    		}
    		return(m_ProgressReceive);
    	}
    	
    	Button getDownButton(){
    		if(btnDown==null){
    			btnDown=(Button)row.findViewById(R.id.btnDown);
    		}
    		return(btnDown);
    	}
    	CheckBox getChkSelect(){
    		if(chkSelect==null){
    			chkSelect=(CheckBox)row.findViewById(R.id.cbxSelect);
    		}
    		return(chkSelect);
    	}    	
    	
    	Button getDeleteButton(){
    		if(btnDelete==null){
    			btnDelete=(Button)row.findViewById(R.id.btnDelete);
    		}
    		return(btnDelete);
    	}
    	 /**
    	  * Writes the activity's mState.
    	  */
    	 public void setState(int state) {
 	        mState = state;
 	    }
      
    	/**
    	 * Deletes the "_indi" directory and then the base directory of the package, both under
    	 * lower-cased names. For Path "ABC_INDI" these are "abc_indi" and "abc"; FLAG_DELETE is
    	 * posted only when deleting the base directory reports success.
    	 */
    	private class DeleteThread extends Thread
    	{
			final Handler mHandler;
			DeleteThread(Handler h) {
				mHandler = h;
			}
			public void run() {
	    		DownZip downzip = new DownZip();
		       	 
		        File path_indi = new File("/sdcard/.mcatalog/assets/html/" + sPath.toLowerCase().replace("_indi", "") + "_indi");
		        downzip.deleteDirectory(path_indi);
		        File path = new File("/sdcard/.mcatalog/assets/html/" + sPath.toLowerCase().replace("_indi", ""));
		        // The result of deleting the "_indi" directory is not checked; only the base
		        // directory decides.
		        if (downzip.deleteDirectory(path))
		        {
                    Message msg = handler.obtainMessage();
                    Bundle b = new Bundle();
            		b.putInt("flag", FLAG_DELETE);
            		msg.setData(b);
            		handler.sendMessage(msg);
		        }
            }
	    }
    	
    	/**
    	 * Downloads and unzips one package off the UI thread, passing progress through the row
    	 * handler. After a successful unzip it records which package size was installed and posts
    	 * FLAG_DOWNLOAD.
    	 */
    	private class ProgressThread extends Thread
    	{
	    	static final int STATE_DONE = 0;
	    	static final int STATE_RUNNING = 1;
	    	final Handler mHandler;
	    	
	    	ProgressThread(Handler h) {
        		mHandler = h;
    		}
    		
	    	/**
	    	 * mState is the activity's field, set to running for the length of the download.
	    	 */
	    	public void run() {
	    		DownZip downzip = new DownZip();
	    		
	    		mState = STATE_RUNNING;
	    		// 비애니메이션 버전을 선택한 경우 저용량 경로 사용
	    		if( iCustom1 > 0 ) {
	    			// A seq listed in arrTempLowDownloadSeq gets the low-size HTML_DOWNLOAD path.
	    			for( int i1=0; i1<catalogstatic.arrTempLowDownloadSeq.size(); i1++) {
        		    	if( catalogstatic.arrTempLowDownloadSeq.get(i1) == Seq_id ) {
        		    		fileUrl = fileUrl_RowPath;
        		    		break;
        		    	}
        		    }
	    		}
	    		
	    		// Local nation code from IP_NATION, defaulting to the language code; it only picks
	    		// the URL form and flag_amazone.
	    		String sNationCode = catalogstatic.getLanguageCode(getApplicationContext());
	    		SharedPreferences prefer = getApplicationContext().getSharedPreferences("DATA_INFO", Context.MODE_PRIVATE);
	    		sNationCode =  prefer.getString("IP_NATION", sNationCode);
	    		String flag_amazone = "0";
	    		String sUrl;
	    		// KR and other nations use different URL forms and flag_amazone values "0" and
	    		// "1".
	    		if (sNationCode.toUpperCase().equals("KR")) {
	    			sUrl = "http://files.example/" + fileUrl;
	    		}else {
	    			sUrl = "http://files.example" + fileUrl;
	    			flag_amazone = "1";
	    		}
	    		// unzip gets the handler and progress bar; when it returns false, nothing is
	    		// posted and the row keeps its busy state.
	    		if (downzip.unzip(sUrl,flag_amazone,mHandler,m_ProgressReceive)) {
	    			downzip.total = 0;
                    setState(STATE_DONE);
                    
                    // For animation-capable rows, a seq found in the low-size list stores Custom1
                    // = 2 and is removed from the list; otherwise Custom1 = 1.
                    if( iCustom1 > 0 ) {
                    	boolean bLow = true;
	                    for( int i1=0; i1<catalogstatic.arrTempLowDownloadSeq.size(); i1++) {
	        		    	if( catalogstatic.arrTempLowDownloadSeq.get(i1) == Seq_id ) {
	        		    		setCustom1Code(catalogstatic.db, Seq_id, 2);
	        		    		catalogstatic.arrTempLowDownloadSeq.remove(i1);
	        		    		bLow = false;
	        		    		break;
	        		    	}
	        		    }
	        		    if(bLow) setCustom1Code(catalogstatic.db, Seq_id, 1);
                    }
                    
                    // Posts through the same handler that was passed to unzip.
                    Message msg = handler.obtainMessage();
                    Bundle b = new Bundle();
    				b.putInt("flag", FLAG_DOWNLOAD);
    				msg.setData(b);
    				handler.sendMessage(msg);
    		    }
	    	}
            /**
             * Same as ModelWrapper.setState: writes the activity's mState.
             */
            public void setState(int state) {
                mState = state;
            }
        }
    }
    
    /**
     * CursorAdapter whose getView returns one cached view per position from arrView instead of
     * recycling views, so each row keeps its own listeners and progress state.
     */
    class ModelAdapter extends CursorAdapter{
    	ModelAdapter(Cursor c){
    		super(catalohmenu.this, c);
    		// Sized from the static model; callers pass model as c, so the size matches the
    		// adapted cursor.
    		arrView = new View[model.getCount()];
    	}
    	
    	@Override
    	public void bindView(View row, Context ctxt, Cursor c) {
    		// Used only by the base getView, which this class overrides.
    		ModelWrapper wrapper=(ModelWrapper)row.getTag();
    		wrapper.populateFrom(c);
    	}
    	
    	@Override
    	public View newView(Context ctxt, Cursor c, ViewGroup parent) {
    		// The row id is the cursor position, the key the in-progress lists are searched by.
    		int position = c.getPosition();
    		
    		View row=getLayoutInflater().inflate(R.layout.row, parent, false);
	        ModelWrapper wrapper=new ModelWrapper(row);
	        row.setId(position);
	        row.setTag(wrapper);
	        
    		return(row);
    	}
    	
    	/**
    	 * Builds a row the first time a position is requested and returns the cached view after
    	 * that, so populateFrom runs once per position for each adapter.
    	 */
    	@Override
    	public View getView(int position, View convertView, ViewGroup parent){
    		// 2-column modes use the wider row2 layout.
    		if(arrView[position]==null)
    		{
    			LayoutInflater inflater = getLayoutInflater();
		        if((SelectMode==catalogstatic.Product_mode_tablet)||(SelectMode==catalogstatic.Product_mode_note)||(SelectMode==catalogstatic.Product_mode_camera)||(SelectMode==catalogstatic.Product_mode_pc))
		        {
		        	arrView[position] = inflater.inflate(R.layout.row2, parent, false);
		        }
		        else
		        {
		        	arrView[position] = inflater.inflate(R.layout.row, parent, false);
		        }
		
		        // 다운로드 중인 행은 저장해 둔 뷰를 다시 사용
		        switch (SelectMode) {
	                    	// A row with a download still in progress is found in the mode's list
	                    	// by id = position and reused in place of the fresh view, with its
	                    	// background shown or hidden for the orientation.
	                    	case catalogstatic.Product_mode_tablet:		//테블릿
			        	       for (int i=0; i < catalogstatic.arrTempViewTablet.size(); i++){
			        		   		int iVid = catalogstatic.arrTempViewTablet.get(i).getId();
			        		   		if(iVid == position)
			        		   		{
			        		   			if(ScreenMode==1)
			        		   			{
			        		   				catalogstatic.arrTempViewTablet.get(i).findViewById(R.id.row_bar_bg).setVisibility(View.VISIBLE);
			        		   			}
			        		   			else
			        		   			{
			        		   				catalogstatic.arrTempViewTablet.get(i).findViewById(R.id.row_bar_bg).setVisibility(View.INVISIBLE);
			        		   			}
			        		   				
		        		   				arrView[position] = catalogstatic.arrTempViewTablet.get(i);
			        		   		}
			        	       }
					    break;
	                    case catalogstatic.Product_mode_phone:			//폰
	                    	for (int i=0; i < catalogstatic.arrTempViewPhone.size(); i++){
	                    		// The phone, note, camera, PC and gear scans catch and drop any
	                    		// exception per entry; the tablet and mid scans do not.
	                    		try{
			        		   		int iVid = catalogstatic.arrTempViewPhone.get(i).getId();
			        		   		if(iVid == position)
			        		   		{
			        		   			if(ScreenMode==1)
			        		   			{
			        		   				catalogstatic.arrTempViewPhone.get(i).findViewById(R.id.row_bar_bg).setVisibility(View.VISIBLE);
			        		   			}
			        		   			else
			        		   			{
			        		   				catalogstatic.arrTempViewPhone.get(i).findViewById(R.id.row_bar_bg).setVisibility(View.INVISIBLE);
			        		   			}
			        		   				
		        		   				arrView[position] = catalogstatic.arrTempViewPhone.get(i);
			        		   		}
	                    		}catch(Exception e){
	                    			e.toString();
	                    		}
	                        }
					    break;
	                    case catalogstatic.Product_mode_mid:			//인테스
	                    	for (int i=0; i < catalogstatic.arrTempViewMid.size(); i++){
			        		   		int iVid = catalogstatic.arrTempViewMid.get(i).getId();
			        		   		if(iVid == position)
			        		   		{
			        		   			if(ScreenMode==1)
			        		   			{
			        		   				catalogstatic.arrTempViewMid.get(i).findViewById(R.id.row_bar_bg).setVisibility(View.VISIBLE);
			        		   			}
			        		   			else
			        		   			{
			        		   				catalogstatic.arrTempViewMid.get(i).findViewById(R.id.row_bar_bg).setVisibility(View.INVISIBLE);
			        		   			}
			        		   				
		        		   				arrView[position] = catalogstatic.arrTempViewMid.get(i);
			        		   		}
	                        }
					    break;
	                    case catalogstatic.Product_mode_note:			//갤럭시노트
	                    	for (int i=0; i < catalogstatic.arrTempViewNote.size(); i++){
	                    		try{
			        		   		int iVid = catalogstatic.arrTempViewNote.get(i).getId();
			        		   		if(iVid == position)
			        		   		{
			        		   			if(ScreenMode==1)
			        		   			{
			        		   				catalogstatic.arrTempViewNote.get(i).findViewById(R.id.row_bar_bg).setVisibility(View.VISIBLE);
			        		   			}
			        		   			else
			        		   			{
			        		   				catalogstatic.arrTempViewNote.get(i).findViewById(R.id.row_bar_bg).setVisibility(View.INVISIBLE);
			        		   			}
			        		   				
		        		   				arrView[position] = catalogstatic.arrTempViewNote.get(i);
			        		   		}
	                    		}catch(Exception e){
	                    			e.toString();
	                    		}
	                        }
					    break;
					    
	                    case catalogstatic.Product_mode_camera:			//디지털카메라
	                    	for (int i=0; i < catalogstatic.arrTempViewCamera.size(); i++){
	                    		try{
			        		   		int iVid = catalogstatic.arrTempViewCamera.get(i).getId();
			        		   		if(iVid == position)
			        		   		{
			        		   			if(ScreenMode==1)
			        		   			{
			        		   				catalogstatic.arrTempViewCamera.get(i).findViewById(R.id.row_bar_bg).setVisibility(View.VISIBLE);
			        		   			}
			        		   			else
			        		   			{
			        		   				catalogstatic.arrTempViewCamera.get(i).findViewById(R.id.row_bar_bg).setVisibility(View.INVISIBLE);
			        		   			}
			        		   				
		        		   				arrView[position] = catalogstatic.arrTempViewCamera.get(i);
			        		   		}
	                    		}catch(Exception e){
	                    			e.toString();
	                    		}
	                        }
					    break;    
					    
	                    case catalogstatic.Product_mode_pc:			//SMARTPC
	                    	for (int i=0; i < catalogstatic.arrTempViewPc.size(); i++){
	                    		try{
			        		   		int iVid = catalogstatic.arrTempViewPc.get(i).getId();
			        		   		if(iVid == position)
			        		   		{
			        		   			if(ScreenMode==1)
			        		   			{
			        		   				catalogstatic.arrTempViewPc.get(i).findViewById(R.id.row_bar_bg).setVisibility(View.VISIBLE);
			        		   			}
			        		   			else
			        		   			{
			        		   				catalogstatic.arrTempViewPc.get(i).findViewById(R.id.row_bar_bg).setVisibility(View.INVISIBLE);
			        		   			}
			        		   				
		        		   				arrView[position] = catalogstatic.arrTempViewPc.get(i);
			        		   		}
	                    		}catch(Exception e){
	                    			e.toString();
	                    		}
	                        }
					    break;
					    
	                    case catalogstatic.Product_mode_gear:			//갤럭시기어
	                    	for (int i=0; i < catalogstatic.arrTempViewGear.size(); i++){
	                    		try{
			        		   		int iVid = catalogstatic.arrTempViewGear.get(i).getId();
			        		   		if(iVid == position)
			        		   		{
			        		   			if(ScreenMode==1)
			        		   			{
			        		   				catalogstatic.arrTempViewGear.get(i).findViewById(R.id.row_bar_bg).setVisibility(View.VISIBLE);
			        		   			}
			        		   			else
			        		   			{
			        		   				catalogstatic.arrTempViewGear.get(i).findViewById(R.id.row_bar_bg).setVisibility(View.INVISIBLE);
			        		   			}
			        		   				
		        		   				arrView[position] = catalogstatic.arrTempViewGear.get(i);
			        		   		}
	                    		}catch(Exception e){
	                    			e.toString();
	                    		}
	                        }
					    break;	    
	                    default:
	                        break;	
	                }

	    		// The shared cursor is moved to this position so populateFrom reads the right row.
	    		model.moveToPosition(position); 
	    		ModelWrapper wrapper=new ModelWrapper(arrView[position]);
	    		wrapper.populateFrom(model);
	    		// The id is kept equal to the position so a later in-progress lookup can match it.
	    		arrView[position].setId(position);
	    		arrView[position].setTag(wrapper);
    		}
    		// Later calls return this view unchanged, without rebinding.
    		return arrView[position];
    	}
    }
}
