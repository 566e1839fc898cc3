/*
 * Defines the catalog database schema and moves older installs up to schema version 36 step by
 * step. onCreate builds the current tables directly. onUpgrade runs, in ascending order, each
 * numbered step whose threshold is above the stored version, so later steps can rely on columns
 * that earlier steps added. Some steps also rewrite values in the DATA_INFO shared preferences.
 * The constructor also opens a database file under /sdcard by its path, separate from the one the
 * helper manages by name.
 */
package samsung.activity.down;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

import ixnodex.CustomClass.catalogstatic;

public class SQLiteHelper extends SQLiteOpenHelper {
	/**
	 * Folder combined with DATABASE_NAME to build the path the constructor opens directly.
	 */
	public static final String DATABASE_FILE_PATH = "/sdcard";
	public static final String DATABASE_NAME = "M_CATALOG";
	// Tracks table
	private static final String TRACKS_TABLE_CREATE = "CREATE TABLE TBL_CATALOG (_id INTEGER PRIMARY KEY, NumSeq INTEGER, ModelName varchar(100), ModelCode varchar(100), Path varchar(100), Description varchar(200), ModelType char(1), DisplayYn char(1), ExLanguage varchar(300), HtsYn char(1), StateCode varchar(2), "
		+ "Custom1 INTEGER default 0, "
		+ "ContentsYn char(1) DEFAULT 'N', "
		+ "AccCustom integer DEFAULT 0, "
		+ "PollYn char(1) DEFAULT 'N', "
		+ "Favorites char(1) DEFAULT 'N', "
		+ "FavoritesDate VARCHAR(10)"
		+ ");";
	
	/**
	 * Raising this value makes the helper call onUpgrade with the stored version. A new step needs
	 * an oldVersion < N block, where N is the new value.
	 */
	private static final int SCHEMA_VERSION = 36;
	private static final String STATIC_TABLE_CREATE = "CREATE TABLE TBL_CATALOG_STATIC (Lang varchar(10), RegDate varchar(10), ModelCode varchar(100), View integer, Hts integer, Usp integer, Video integer, Spec integer, Acc integer, News integer, RunCnt integer, DownCnt integer, AppHCnt integer, AppMCnt integer, AppLCnt integer, AppYCnt integer, GNewsCnt integer, Contents integer DEFAULT 0);";
	private static final String STATIC_TABLE_NEWSCOUNT = "CREATE TABLE TBL_CATALOG_NEWSCOUNT (Seq_id integer, Lang varchar(10), LastSeq integer, Cnt integer, CheckView integer, Flag char(1));";
	private static final String STATIC_DOWNLOAD_TIME = "CREATE TABLE TBL_CATALOG_DOWNLOAD_TIME (Seq INTEGER PRIMARY KEY, NationCode varchar(10), ModelCode varchar(100), StartTime varchar(50), EndTime varchar(50), Flag char(1));";

	Context mContext;
	private SQLiteDatabase database;
	
	/**
	 * Holds four statements separated by semicolons, which onUpgrade runs one at a time. They
	 * rebuild TBL_CATALOG with only the twelve columns listed, carrying the data over through
	 * TEMP_TABLE_01.
	 */
	private static final String QRY_ALTERTABLE = "CREATE TABLE TEMP_TABLE_01 (_id INTEGER PRIMARY KEY, NumSeq INTEGER, ModelName varchar(100), ModelCode varchar(100), Path varchar(100), Description varchar(200), ModelType char(1), DisplayYn char(1), ExLanguage varchar(300), HtsYn char(1), StateCode varchar(2), Custom1 INTEGER default 0 ); INSERT INTO TEMP_TABLE_01 SELECT _id ,NumSeq,ModelName,ModelCode,Path,Description,ModelType,DisplayYn,ExLanguage,HtsYn,StateCode,Custom1 FROM TBL_CATALOG;DROP TABLE TBL_CATALOG;ALTER TABLE TEMP_TABLE_01 RENAME TO TBL_CATALOG;";

	public SQLiteHelper(Context context) {
		super(context, DATABASE_NAME, null, SCHEMA_VERSION);
		this.mContext = context;
		// Opens or creates /sdcard/M_CATALOG by path, apart from the database the superclass opens
		// by name.
		this.database = SQLiteDatabase.openOrCreateDatabase(DATABASE_FILE_PATH + File.separator + DATABASE_NAME, null);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// A fresh install gets every column here at once, so none of the onUpgrade steps run for
		// it.
		db.execSQL(TRACKS_TABLE_CREATE);
		// two placeholder rows with negative ids
		for (int i = 1; i <= 2; i++) {
			ContentValues cv = new ContentValues();

			// Gives ids of -100 and -200, below any positive id, with matching NumSeq values.
			cv.put("_id", i * -100);
			cv.put("NumSeq", i * -100);
			cv.put("ModelName", "");
			cv.put("ModelCode", "");
			cv.put("Path", "");
			cv.put("Description", "");
			cv.put("ModelType", -1);
			cv.put("DisplayYn", "Y");
			cv.put("ExLanguage", "");
			cv.put("HtsYn", "");
			cv.put("StateCode", "0");
			cv.put("ContentsYn", "");
			cv.put("AccCustom", 0);

			db.insert("TBL_CATALOG", null, cv);
		}
		db.execSQL(STATIC_TABLE_CREATE);
		db.execSQL(STATIC_TABLE_NEWSCOUNT);
		db.execSQL(STATIC_DOWNLOAD_TIME);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// From stored version 26, for example, every block from here through the version 36 block
		// runs in order.
		if(oldVersion < 27 && newVersion > oldVersion){
			db.execSQL("UPDATE TBL_CATALOG SET Description=''");
			db.execSQL("DROP TABLE IF EXISTS TBL_CATALOG_STATIC");
			db.execSQL(STATIC_TABLE_CREATE);
			db.execSQL("DROP TABLE IF EXISTS TBL_CATALOG_NEWSCOUNT");
			db.execSQL(STATIC_TABLE_NEWSCOUNT);
		}
		// This must run before the version 30 rebuild, whose INSERT ... SELECT reads Custom1.
		if(oldVersion < 28 && newVersion > oldVersion){
			db.execSQL("ALTER TABLE TBL_CATALOG ADD COLUMN Custom1 INTEGER DEFAULT 0;");			
		}
		if(oldVersion < 29 && newVersion > oldVersion){
			db.execSQL(STATIC_DOWNLOAD_TIME);
		}
		if(oldVersion < 30 && newVersion > oldVersion){
			// split drops the trailing empty piece, so exactly four statements run, one per
			// execSQL call. The rebuilt table lacks the later columns, which the version 33, 34
			// and 36 steps add back.
			for (String query : QRY_ALTERTABLE.split(";")) db.execSQL(query);
			
			SharedPreferences pref = mContext.getSharedPreferences("DATA_INFO", Context.MODE_PRIVATE);
			SharedPreferences.Editor prefEdit = pref.edit();
			prefEdit.putInt("SetLanguage", -1);
			prefEdit.commit();
		}
		if(oldVersion < 31 && newVersion > oldVersion){
			
			//국가 변경(세팅값 저장)
			catalogstatic.SetPreference_Language(mContext, 0);
			
			SharedPreferences pref = mContext.getSharedPreferences("DATA_INFO", Context.MODE_PRIVATE);
			SharedPreferences.Editor prefEdit = pref.edit();
			prefEdit.putInt("SetLanguage", -1);
			prefEdit.commit();
			
		}
		
		if(oldVersion < 32 && newVersion > oldVersion){
			
			
			// Dropping and recreating the table discards any download time rows.
			db.execSQL("DROP TABLE IF EXISTS TBL_CATALOG_DOWNLOAD_TIME");
			db.execSQL(STATIC_DOWNLOAD_TIME);
			
			SharedPreferences pref = mContext.getSharedPreferences("DATA_INFO", Context.MODE_PRIVATE);
			// A missing InSeq or UpSeq key gives -1, which is then copied into all four suffixed
			// keys.
			int iInsertedSeq = 0;
			int iUpdatedSeq = 0;
			
			iInsertedSeq = pref.getInt("InSeq", -1);
			iUpdatedSeq  = pref.getInt("UpSeq", -1);
			
			SharedPreferences.Editor prefEdit = pref.edit();
			prefEdit.putInt("InSeq0", iInsertedSeq);
			prefEdit.putInt("InSeq1", iInsertedSeq);
			prefEdit.putInt("InSeq2", iInsertedSeq);
			prefEdit.putInt("InSeq3", iInsertedSeq);
			
			prefEdit.putInt("UpSeq0", iUpdatedSeq);
			prefEdit.putInt("UpSeq1", iUpdatedSeq);
			prefEdit.putInt("UpSeq2", iUpdatedSeq);
			prefEdit.putInt("UpSeq3", iUpdatedSeq);
			
			prefEdit.commit();
		}
		
		if(oldVersion < 33 && newVersion > oldVersion){
			db.execSQL("ALTER TABLE TBL_CATALOG ADD COLUMN ContentsYn char(1) DEFAULT 'N';");	
			db.execSQL("ALTER TABLE TBL_CATALOG ADD COLUMN AccCustom INTEGER DEFAULT 0;");	
			// Below 27 the statistics table was created again, with Contents already in it.
			if(oldVersion >= 27) db.execSQL("ALTER TABLE TBL_CATALOG_STATIC ADD COLUMN Contents INTEGER DEFAULT 0;");
		}
		
		if(oldVersion < 34 && newVersion > oldVersion){
			db.execSQL("ALTER TABLE TBL_CATALOG ADD COLUMN PollYn char(1) DEFAULT 'N';");	
		}
		// There is no version 35 step, so stored versions 34 and 35 both start here.
		if(oldVersion < 36 && newVersion > oldVersion){
			// 즐겨찾기 (default class) 추가
			try { 
				// Failures, such as a column that already exists, are swallowed so the second
				// column and the version change still go ahead.
				db.execSQL("ALTER TABLE TBL_CATALOG ADD COLUMN Favorites char(1) DEFAULT 'N';");
			} catch (Exception e) { }
			try {  
				db.execSQL("ALTER TABLE TBL_CATALOG ADD COLUMN FavoritesDate VARCHAR(10) ;");
			} catch (Exception e) { } 
			
		}
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
	}

	/**
	 * The empty body does not call the superclass, so calling close() on this helper closes
	 * neither database.
	 */
	@Override
	public void close() {
	}
}
