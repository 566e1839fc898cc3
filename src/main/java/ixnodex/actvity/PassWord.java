/*
 * Gates entry behind a four-digit code typed on an on-screen keypad, but only when the nation code
 * stored under IP_NATION in the DATA_INFO preferences is "kr". Any other code, including a missing
 * one, forwards at once to a language picker or mode selector and finishes. Each digit button
 * writes into the focused masked box and the matching arrPassInput slot, then moves focus forward.
 * The back button clears the focused slot and steps focus back. Once the fourth slot fills, the
 * joined digits are compared with the stored password. A match records news_view_pass=1 and either
 * opens the catalog view or returns a result, depending on the global_use_opt extra.
 */
package ixnodex.actvity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import ixnodex.CustomClass.catalogstatic;
import ixnodex.actvity.update1.Selelct_mode;

public class PassWord extends SamsungCatalogActivity {
	/**
	 * passwordED and arrPassInput run in parallel: index i of each is the same digit slot. The
	 * digit lives only in arrPassInput, while the box just changes its background.
	 */
	private EditText[]	passwordED;
	String [] arrPassInput = null;
	private Button [] numBtn;
	private Button btnBack;
	
	/**
	 * Weak references to the keypad and password views. Entries are only ever added here.
	 */
	public List<WeakReference<View>> mRecycleList = new ArrayList<WeakReference<View>>();
	
	
	private int SelectNation = 0;
	static boolean isNewSetting = true;
	/**
	 * Wrong-password toast text, looked up by the language index read into SelectLanguage. The
	 * order of entries must follow that index.
	 */
	private final String[] wrong={
		    "Wrong password!",
		    "Wrong password!",
		    "Wrong password!",
		    "错误的密码",
		    "密碼錯誤",
		    "mot de passe erroné",
		    " falsches passwort",
		    " falsches passwort",
		    " senha errada",
		    "неправильный пароль",
		    "contraseña incorrecta",
		    "Wrong password!",
		    "Wrong password!",
	
	    "Wrong password!",
	    "Wrong password!",
	    "Wrong password!",
	    "Wrong password!",
	    "Wrong password!",
	    "Wrong password!",
	    "Wrong password!",
	    "Wrong password!",
	    "Wrong password!",
	    "Wrong password!",
	    "Wrong password!"	,
	    "Wrong password!"	,
	    "Wrong password!"	,
	    "Wrong password!"	,
	    "Wrong password!"	,
	    "Wrong password!"	,
	    "Wrong password!"	,
	    "Wrong password!"	,
	    "Wrong password!"	,
	    "Wrong password!"	,
	    "Wrong password!"	,
	    "fel lösenord"	,
	    "비밀번호가 일치하지 않습니다.",
	    "Wrong password!",
	    "Wrong password!",
	    "Wrong password!"	,
	};
	
	/**
	 * Product number and view mode taken from the launching Intent and passed on unchanged after a
	 * correct code. They are static, so onCreate resets both to -1 each time.
	 */
	static int news_product_no = -1;
	static int news_view_mode = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		// Rebuilds shared catalog and language state whenever either static table is null.
		if(catalogstatic.MultiLanguage == null || catalogstatic.ModelList == null)
		{
			makeNationReset();
		}
		
		catalogstatic.ViewMenuMode = -1;
		setContentView(R.layout.setting_password);
		SelectLanguage = catalogstatic.GetPreference_Language(this);
		// isNewSetting is static. Resetting it here makes the first key press on this screen move
		// focus to box 0.
		isNewSetting = true;
		
		SharedPreferences pref = getApplicationContext().getSharedPreferences("DATA_INFO", Context.MODE_PRIVATE);
		// The empty default means a missing code falls through to the non-"kr" branch.
		String nation_code = pref.getString("IP_NATION", "");
		news_product_no = -1;
		news_view_mode = -1;
		
		

		Intent intent = getIntent();
		if(intent != null)
		{
			Bundle extras = intent.getExtras();
			if(extras != null)
			{
				// Bundle.getInt returns 0 for a missing key, so extras without these keys give 0,
				// not -1.
				news_product_no =  extras.getInt("news_product_no");
				news_view_mode = extras.getInt("news_view_mode");
			}
		}
		
		if(nation_code.toLowerCase().equals("kr"))
		{
			arrPassInput = new String[4];
			
			for(int i=0;i<arrPassInput.length;i++)
				arrPassInput[i] = "";
			
			passwordED = new EditText[4];
			passwordED[0] = (EditText)findViewById(R.id.setting_password_EditText1);
			passwordED[1] = (EditText)findViewById(R.id.setting_password_EditText2);
			passwordED[2] = (EditText)findViewById(R.id.setting_password_EditText3);
			passwordED[3] = (EditText)findViewById(R.id.setting_password_EditText4);
			
			numBtn = new Button[10];
			numBtn[0] = (Button)findViewById(R.id.setting_dial_0_Button);
			numBtn[1] = (Button)findViewById(R.id.setting_dial_1_Button);
			numBtn[2] = (Button)findViewById(R.id.setting_dial_2_Button);
			numBtn[3] = (Button)findViewById(R.id.setting_dial_3_Button);
			numBtn[4] = (Button)findViewById(R.id.setting_dial_4_Button);
			numBtn[5] = (Button)findViewById(R.id.setting_dial_5_Button);
			numBtn[6] = (Button)findViewById(R.id.setting_dial_6_Button);
			numBtn[7] = (Button)findViewById(R.id.setting_dial_7_Button);
			numBtn[8] = (Button)findViewById(R.id.setting_dial_8_Button);
			numBtn[9] = (Button)findViewById(R.id.setting_dial_9_Button);
			
			btnBack = (Button)findViewById(R.id.setting_dial_back_Button);
			
			// Keys 4–6 and the back key get orientation-specific drawables; the "_w" variants are
			// used for any non-portrait orientation.
			if ( getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
				numBtn[4].setBackgroundResource(R.drawable.sel_dial_4);
				numBtn[5].setBackgroundResource(R.drawable.sel_dial_5);
				numBtn[6].setBackgroundResource(R.drawable.sel_dial_6);
				
				btnBack.setBackgroundResource(R.drawable.sel_dial_back);
			}else{
				numBtn[4].setBackgroundResource(R.drawable.sel_dial_4_w);
				numBtn[5].setBackgroundResource(R.drawable.sel_dial_5_w);
				numBtn[6].setBackgroundResource(R.drawable.sel_dial_6_w);
				
				btnBack.setBackgroundResource(R.drawable.sel_dial_back_w);
			}

			for(int i=0; i<passwordED.length; i++)
			{
				// Input type 0 (TYPE_NULL) keeps the soft keyboard away, so digits come only from
				// the keypad. The password transformation masks any text.
				passwordED[i].setInputType(0);  

				PasswordTransformationMethod ptm = new PasswordTransformationMethod();
				passwordED[i].setTransformationMethod(ptm);
				passwordED[i].setCursorVisible(false);
				mRecycleList.add(new WeakReference<View>(passwordED[i]));
			}
			

			for(int i=0;i<numBtn.length;i++){
				mRecycleList.add(new WeakReference<View>(numBtn[i]));
				// Button i enters digit i. The loop index is copied to a final local so the
				// listener can capture it.
				final int num = i;
				numBtn[i].setOnClickListener(new View.OnClickListener()
				{
					@SuppressLint("NewApi")
					public void onClick(View v)
					{
						// Finds the focused box and fills only that slot. The break stops the
						// scan, so one press fills exactly one slot.
						for(int h=0;h<passwordED.length;h++)
						{
							// On the first press no box may have focus yet. Forcing box 0 lets the
							// scan find it at h=0.
							if(isNewSetting)
							{
								passwordED[0].requestFocus();
								isNewSetting = false;
							}
							
							if(passwordED[h].isFocused())
							{
								
								passwordED[h].setText("");
								arrPassInput[h] = String.valueOf(num);
								passwordED[h].setBackgroundResource(R.drawable.pwinsert_box_yes);

								// Moves focus forward until the last box, then validates. Example:
								// pressing 1, 2, 3, 4 fills slots 0–3, and the fourth press builds
								// "1234" to compare.
								if(h < passwordED.length-1){
									passwordED[h+1].requestFocus();
								}else{

									String makePw = "";
									for(int j=0;j<arrPassInput.length;j++)
									{
										makePw += arrPassInput[j].toString();
									}
									String password = catalogstatic.GetPreference_Password(getApplicationContext());
									
									// On a match, news_view_pass=1 is committed synchronously
									// before the screen leaves.
									if(makePw.equals(password))
									{
										SharedPreferences pref = getApplicationContext().getSharedPreferences("DATA_INFO", Context.MODE_PRIVATE);
								        SharedPreferences.Editor prefEdit = pref.edit();
								        prefEdit.putInt("news_view_pass", 1);
								        prefEdit.commit();
										
										// Without global_use_opt the screen opens the catalog view
										// itself. With it, the screen acts as a sub-activity and
										// hands the product number and mode back through
										// setResult.
										if(getIntent().getBooleanExtra("global_use_opt", false) == false)
								        {
											Intent IntentBase = new Intent(PassWord.this, ixnodex.actvity.kr.catalogview.class);
											IntentBase.putExtra("Choise_Number", news_product_no);
											IntentBase.putExtra("Select_products", news_view_mode);
											startActivity(IntentBase);
											PassWord.this.finish();
								        }
										else
										{
											Intent data = new Intent();
											data.putExtra("Choise_Number", news_product_no);
											data.putExtra("Select_products", news_view_mode);
											setResult(RESULT_OK, data);
											PassWord.this.finish();
										}
								        
										
									}
									else
									{
										// On a mismatch every box gets the "no" background and
										// focus returns to box 0. The old digits stay in
										// arrPassInput until they are typed over.
										Toast.makeText( PassWord.this, wrong[SelectLanguage], Toast.LENGTH_LONG).show();
										for(int k=0; k<passwordED.length; k++)
										{
											passwordED[k].setInputType(0);

											PasswordTransformationMethod ptm = new PasswordTransformationMethod();
											passwordED[k].setTransformationMethod(ptm);
											passwordED[k].setCursorVisible(false);
											passwordED[k].setBackgroundResource(R.drawable.pwinsert_box_no);
											mRecycleList.add(new WeakReference<View>(passwordED[k]));
										}
										
										passwordED[0].requestFocus();
										
										return;
									}
								}
								break;
							}
						}
					}
				});			
			}
			
			btnBack.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					// Example: with focus on box 2, back clears slot 2 and moves focus to box 1,
					// showing it empty so the next digit replaces it. With focus on box 0, only
					// that slot is cleared.
					for(int i=0;i<passwordED.length;i++){
						if(passwordED[i].isFocused()){
							
							
							passwordED[i].setText("");
							arrPassInput[i] = "";
							
							if(i>0){
								passwordED[i-1].requestFocus();
								passwordED[i-1].setText("");
								passwordED[i-1].setBackgroundResource(R.drawable.pwinsert_box_no);
							}
							break;
						}
					}
				}
			});	
			
			SettingLayoutImage();
		}

		else
		{
			// With no language saved (default -1), language selection comes first; otherwise the
			// mode selector opens. Either way this screen finishes.
			int iSelectLang = getApplicationContext().getSharedPreferences("DATA_INFO", Context.MODE_PRIVATE).getInt("SetLanguage", -1);
			if(iSelectLang < 0)
			{
				Intent nextIntent = new Intent(this, SelectLanguage.class);
				startActivity(nextIntent);
				finish();	
			}
			else
			{
				Intent nextIntent = new Intent(this, Selelct_mode.class);
				startActivity(nextIntent);
				finish();		
			}				
		}

		
	}
	
	public void onBackPressed() {
		final int nation = catalogstatic.GetPreference_Language(this);
		
		// Used on its own, back asks through a dialog whether to end the process, with QuitText
		// chosen by language index. As a sub-activity it returns RESULT_CANCELED, so the caller
		// knows no code was accepted.
		if(getIntent().getBooleanExtra("global_use_opt", false) == false)
		{
			AlertDialog.Builder alert = new  AlertDialog.Builder(this);
			alert.setMessage(catalogstatic.QuitText[nation])
			.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					System.exit(0);
				}
			})
			.setNegativeButton("CANCEL", null).show();
		}
		else
		{
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	
}
