/*
 * Lets the user replace a stored password, with localized screen text and messages. onCreate binds
 * the three input fields and four labels, reads a language index from catalogstatic, attaches the
 * confirm handler, and then calls Settingtext to fill the labels. On confirm, the typed current
 * password must equal the stored one, and the new password must be at least four characters and
 * match its confirmation. If so, the new password is saved and a success dialog finishes the
 * activity; otherwise a retry dialog clears every field. The language index picks entries from
 * parallel arrays and a list, and falls back to entry 0 through caught exceptions.
 */
package ixnodex.actvity.update1;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import ixnodex.CustomClass.catalogstatic;
import ixnodex.actvity.R;

public class PassWordChange extends Activity
{
	/**
	 * Input fields, bound in onCreate and read in the confirm handler; the retry dialog clears all
	 * three.
	 */
	private EditText EditCurrentPassword,EditnewPassWord,EditconfirmPassWord;
	private Button ButtonConfirm;
	/**
	 * Labels that Settingtext fills, so they must be bound before it runs.
	 */
	private TextView tv_PasswordSetting,tv_currentpassword,tv_newPassword,tv_confirm;
	/**
	 * Language index read once in onCreate; it indexes PassAgain and Successfully at click time.
	 */
	private int SelectNation =0;
	/**
	 * Rebuilt by each Settingtext call; a label set's position in the list is its language index.
	 */
	private ArrayList<PassWordViewText> TextArray;
	/**
	 * Retry messages indexed by the language index; it holds 39 entries against 40 in TextArray,
	 * so index 39 gets localized labels but message entry 0 via the fallback.
	 */
	private final String[] PassAgain = { "Please confirm your password again.","Please confirm your password again.","Please confirm your password again.",
										"请再次确认您的密码","請再次確認您的密碼","s'il vous plaît confirmer votre mot de passe","bestätigen Sie bitte Ihr Passwort erneut ein",
										"bestätigen Sie bitte Ihr Passwort erneut ein"," por favor, confirme sua senha novamente","Пожалуйста, подтвердите Ваш пароль снова","por favor confirme su contraseña de nuevo",
										"Please confirm your password again.","Please confirm your password again.","Please confirm your password again.","Please confirm your password again.","Please confirm your password again."
										,"Please confirm your password again.","Please confirm your password again.","Please confirm your password again.","Please confirm your password again.","Please confirm your password again."
										,"Please confirm your password again.","Please confirm your password again.","Please confirm your password again.","Please confirm your password again.","Please confirm your password again."
										,"Please confirm your password again.","Please confirm your password again.","Please confirm your password again.","Please confirm your password again.","Please confirm your password again."
										,"Please confirm your password again.","Please confirm your password again.","Please confirm your password again.","Vänligen bekräfta ditt lösenord igen.",
										"비밀번호를 다시 한번 확인해 주십시요.","Please confirm your password again.","Please confirm your password again.","Please confirm your password again."
	
	};
	
	/**
	 * Success messages, parallel to PassAgain with the same 39 positions.
	 */
	private final String[] Successfully  = {"Successfully Saved","Successfully Saved","Successfully Saved",
										    "保存成功","儲存成功","Enregistré avec succès","Erfolgreich gespeichert","Erfolgreich gespeichert","Salvas com sucesso",
										    "\u0423\u0441\u043f\u0435\u0448\u043d\u043e c\u043e\u0445\u0440\u0430\u043d\u0435\u043d\u043d\u044b\u0435","Guardado con éxito","Successfully Saved","Successfully Saved","Successfully Saved","Successfully Saved"
										    ,"Successfully Saved","Successfully Saved","Successfully Saved","Successfully Saved"
										    ,"Successfully Saved","Successfully Saved","Successfully Saved","Successfully Saved"
										    ,"Successfully Saved","Successfully Saved","Successfully Saved","Successfully Saved"
										    ,"Successfully Saved","Successfully Saved","Successfully Saved","Successfully Saved"
										    ,"Successfully Saved","Successfully Saved","Successfully Saved","Sparats.",
										    "저장되었습니다.","Successfully Saved","Successfully Saved","Successfully Saved"
										    };
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Sets shared static state in catalogstatic to -1 every time this screen is created,
		// before any layout work.
		catalogstatic.ViewMenuMode = -1;
		setContentView(R.layout.passwordchange); //비밀번호 변경시.
	
		EditCurrentPassword = (EditText)findViewById(R.id.editText_currentpassword);
		EditnewPassWord = (EditText)findViewById(R.id.editText_newpassword);
		EditconfirmPassWord = (EditText)findViewById(R.id.editText_confirmpass);
		ButtonConfirm = (Button)findViewById(R.id.button_changepassok);
		
		tv_PasswordSetting= (TextView)findViewById(R.id.textView1);
		tv_currentpassword= (TextView)findViewById(R.id.textView2);
		tv_newPassword= (TextView)findViewById(R.id.textView3);		
		tv_confirm= (TextView)findViewById(R.id.textView4);
			
		// Puts the cursor in the current-password field so the user starts with the first of the
		// three checks.
		EditCurrentPassword.requestFocus();
		
		 // Read only here, so a language change made while this activity is alive does not reach
		 // the dialog messages.
		 SelectNation    =  catalogstatic.GetPreference_Language(this);
		
		ButtonConfirm.setOnClickListener(new View.OnClickListener() 
		{	
			@Override
			public void onClick(View v) 
			{
				// Every tap writes BottomItem = 0 to the "DATA_INFO" preferences, whether or not
				// the change succeeds; commit writes synchronously before validation begins.
				SharedPreferences pref = getApplicationContext().getSharedPreferences("DATA_INFO", Context.MODE_PRIVATE);
				SharedPreferences.Editor prefEdit = pref.edit();
				int BottomItem = 0;
				prefEdit.putInt("BottomItem", BottomItem);
				prefEdit.commit();
			
				String PasswordCurrent = EditCurrentPassword.getText().toString();
				String PasswordNew =  EditnewPassWord.getText().toString();
				String PassWordConfirm = EditconfirmPassWord.getText().toString();
				
				// All three checks must hold: for example, with stored "1234" and current typed
				// "1234", new "abc" fails on length 3, new "abcd" with confirm "abce" fails on
				// mismatch, and "abcd"/"abcd" passes. An empty new password fails on length, and a
				// null stored password makes the first check false, since String.equals(null) is
				// false.
				if(PasswordCurrent.equals(catalogstatic.GetPreference_Password(getApplicationContext())) && PasswordNew.length() >= 4  && PasswordNew.equals(PassWordConfirm)  )
				{
			
					// Saved before any dialog is built, so the new password is stored even if
					// showing the dialog throws.
					catalogstatic.SetPreference_Password(getApplicationContext(), PasswordNew);
					
					// falls back to the first message when the language index is out of range
					try
					{
						// The activity closes only from the OK button; a dialog dismissed any
						// other way leaves the screen open.
						new AlertDialog.Builder(PassWordChange.this)
								.setMessage(Successfully[SelectNation])
								.setPositiveButton("ok",new DialogInterface.OnClickListener() 
								{	
									@Override
									public void onClick(DialogInterface dialog, int which) 
									{
										finish();
									}
								}).show();
						
					}
					catch(Exception e)
					{
						// Same dialog as above but with message 0; it is reached when SelectNation
						// is negative or at least 39.
						new AlertDialog.Builder(PassWordChange.this)
						.setMessage(Successfully[0])
						.setPositiveButton("ok",new DialogInterface.OnClickListener() 
						{	
							@Override
							public void onClick(DialogInterface dialog, int which) 
							{
								finish();
							}
						}).show();
					}
			
					
				}
				else
				{
					
					try
					{
						// Fields are cleared only when OK is pressed, not when the dialog appears.
						new AlertDialog.Builder(PassWordChange.this).setMessage(PassAgain[SelectNation])
						.setPositiveButton("ok",new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,int which) 
							{
								// All three fields are wiped, even ones that were correct, so the
								// user re-enters everything.
								EditCurrentPassword.requestFocus();	
								EditCurrentPassword.setText("");
								EditnewPassWord.setText("");
								EditconfirmPassWord.setText("");
							}
						}).show();
					}
					catch(Exception e)
					{
						// Fallback retry dialog using message 0 for an out-of-range language
						// index.
						new AlertDialog.Builder(PassWordChange.this).setMessage(PassAgain[0])
						.setPositiveButton("ok",new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,int which) 
							{
								EditCurrentPassword.requestFocus();	
								EditCurrentPassword.setText("");
								EditnewPassWord.setText("");
								EditconfirmPassWord.setText("");
							}
						}).show();
					}

				}
		
			}
		});
		
		// Runs after the labels are bound above; calling it earlier would dereference unbound
		// TextView fields.
		Settingtext();
		
	}
	
	/**
	 * Builds the label list and writes the entry for the current language into the four labels. It
	 * reads the language preference again rather than using SelectNation.
	 */
	public void Settingtext()
	{
		// A fresh list on each call, so repeated calls do not append duplicates.
		TextArray = new ArrayList<PassWordViewText>();
		// Positions 0 to 2 hold the same English set, and position 0 is what the fallback uses.
		TextArray.add(new PassWordViewText("Password Setting ","Current Password","New Password","Confirm New Password"));
		TextArray.add(new PassWordViewText("Password Setting ","Current Password","New Password","Confirm New Password"));
		TextArray.add(new PassWordViewText("Password Setting ","Current Password","New Password","Confirm New Password"));
		
		TextArray.add(new PassWordViewText("密码设置","当前密码","新密码","确认新密码"));	
		TextArray.add(new PassWordViewText("密密碼設定","目前密碼 ","新密碼 ","確認新密碼"));	
		TextArray.add(new PassWordViewText(" Réglage Mot de passe"," mot de passe actuel","nouveau mot de passe"," confirmer le nouveau mot"));	
		TextArray.add(new PassWordViewText(" Passwort-Einstellungen"," aktuelle passwort"," neues passwort"," bestätigen eines neuen kennwortes"));	
		TextArray.add(new PassWordViewText(" Passwort-Einstellungen"," aktuelle passwort"," neues passwort"," bestätigen eines neuen kennwortes"));	
		TextArray.add(new PassWordViewText(" Definição de senha"," senha atual"," nova senha"," confirmar nova senha"));	
		TextArray.add(new PassWordViewText(" Установка пароля"," текущий пароль"," новый пароль"," подтвердите новый пароль"));	
		TextArray.add(new PassWordViewText(" Configuración de contraseña"," contraseña actual"," una nueva contraseña"," confirmar la nueva contraseña"));	
		TextArray.add(new PassWordViewText(" Nastavení Hesla ","aktuální heslo "," nové heslo ","Potvrzení nového hesla "));	
		TextArray.add(new PassWordViewText("Wachtwoord Instellen  ","huidig \u200b\u200bwachtwoord","nieuw wachtwoord  ","nieuw wachtwoord te bevestigen"));
		TextArray.add(new PassWordViewText("Salasana Asettaminen","nykyinen salasana","uusi salasana ","Vahvista uusi salasana"));
		TextArray.add(new PassWordViewText("Slaptažodžio Nustatymas","dabartinį slaptažodį","naujas slaptažodis","Patvirtinkite naują slaptažodį"));
		TextArray.add(new PassWordViewText("Ustawienie Hasła ","aktualne hasło","nowe hasło","potwierdzenie nowego hasła"));
		TextArray.add(new PassWordViewText("Nastavenie Hesla ","aktuálne heslo","nové heslo","Potvrdenie nového hesla "));
		TextArray.add(new PassWordViewText("Şifre Ayarı ","geçerli şifreyi  "," yeni bir şifre ","yeni parolayı onaylayın"));
		TextArray.add(new PassWordViewText(" Password Indstilling ","nuværende adgangskode"," ny adgangskode","bekræft ny adgangskode"));
		TextArray.add(new PassWordViewText("Parool Seadmine ","kehtiv parool  ","uus parool ","kinnitada uus salasõna  "));
		TextArray.add(new PassWordViewText("Ρύθμιση κωδικού πρόσβασης  ","τρέχοντα κωδικό πρόσβασης ","νέο κωδικό  "," Επιβεβαίωση νέου κωδικού πρόσβασης "));
		TextArray.add(new PassWordViewText("Lykilorð Setting  ","núverandi lykilorð  "," nýtt lykilorð  ","Staðfesta nýtt lykilorð  "));
		TextArray.add(new PassWordViewText(" Impostazione Password ","attuale password ","nuova password  "," confermare la nuova password "));
		TextArray.add(new PassWordViewText(" Parola Setarea ","circulante parola ","parolă nouă ","confirma\u0163i o parolă nouă  "));		
		TextArray.add(new PassWordViewText(" การกำหนดรหัสผ่าน "," ปัจจุบันรหัสผ่าน ","รหัสผ่านใหม่  ","ยืนยันรหัสผ่านใหม่  "));		
		TextArray.add(new PassWordViewText("كلمة السر إعداد","كلمة السر الحالية ","كلمة السر الجديدة","تأكيد كلمة المرور الجديدة"));		
		TextArray.add(new PassWordViewText(" Парола Setting "," текущата парола ","нова парола  ","потвърди за нова парола  "));		
		TextArray.add(new PassWordViewText(" Postavljanje lozinke "," trenutnu zaporku ","novu lozinku  ","potvrdu novu lozinku  "));		
		TextArray.add(new PassWordViewText(" Paroles Iestatīšana ","pašreizējā parole  ","jauno paroli   ","apstipriniet jauno paroli  "));		
		TextArray.add(new PassWordViewText(" Socrú Pasfhocal ","reatha phasfhocal ","Focal faire nua  ","Focal faire nua a dhaingniú  "));		
		TextArray.add(new PassWordViewText(" Jelszó Beállítása ","a jelenlegi jelszó ","új jelszó  ","Új jelszó megerősítése  "));		
		TextArray.add(new PassWordViewText(" Passord Innstilling ","gjeldende passord ","nytt passord ","bekrefte nytt passord "));
		TextArray.add(new PassWordViewText(" Podešavanje šifre ","trenutna šifra ","nova šifra  ","potvrditi novu šifru  "));		
		TextArray.add(new PassWordViewText(" Pengaturan Sandi"," sandi saat ini","sandi baru","konfirmasi sandi baru"));		
		TextArray.add(new PassWordViewText("Lösenord inställning","Aktuella lösenord","ny lösenord","bekräfta ny lösenord"));
		TextArray.add(new PassWordViewText("비밀번호 설정 ","현재 비밀번호","새 비밀번호","새 비밀번호 확인"));
		TextArray.add(new PassWordViewText("Kata Laluan ","Semasa kata laluan","Kata laluan baru","Mengesahkan kata laluan baru"));
		TextArray.add(new PassWordViewText("Mật khẩu ","mật khẩu hiện tại","new mật khẩu","xác nhận mật khẩu mới"));
		TextArray.add(new PassWordViewText("パスワード設定 ","現在のパスワード","新しいパスワード","新しいパスワードの確認"));
		
		// Indexes TextArray, which has 40 entries, so any value from 0 to 39 sets localized
		// labels.
		int index = catalogstatic.GetPreference_Language(this);	
		
		// falls back to the first entry when the language index is out of range
		try
		{
			// A negative or too-large index makes get throw on the first call, before any label
			// changes; the catch then writes all four labels from entry 0.
			tv_PasswordSetting.setText(TextArray.get(index).getPasswordSetting());
			tv_currentpassword.setText(TextArray.get(index).getCurrentpassword());
			tv_newPassword.setText(TextArray.get(index).getNewpassworde());
			tv_confirm.setText(TextArray.get(index).getConfirmpassword());
		}
		catch(Exception e)
		{
			tv_PasswordSetting.setText(TextArray.get(0).getPasswordSetting());
			tv_currentpassword.setText(TextArray.get(0).getCurrentpassword());
			tv_newPassword.setText(TextArray.get(0).getNewpassworde());
			tv_confirm.setText(TextArray.get(0).getConfirmpassword());
		}
		
		
	}
	
	/**
	 * Holds one language's four label strings, set in the constructor and only read afterwards. As
	 * a non-static inner class, each instance keeps a reference to the activity.
	 */
	class PassWordViewText
	{
		private String PasswordSetting,currentpassword,newpassword,confirmpassword;
		public PassWordViewText(String PasswordSetting,String currentpassword,String newpassword,String confirmpassword)
		{
			this.PasswordSetting = PasswordSetting;
			this.currentpassword = currentpassword;
			this.newpassword = newpassword;
			this.confirmpassword = confirmpassword;
		}
		public String getPasswordSetting() {
			return PasswordSetting;
		}
		public String getCurrentpassword() {
			return currentpassword;
		}
		/**
		 * Returns the new-password label as passed to the constructor.
		 */
		public String getNewpassworde() {
			return newpassword;
		}
		public String getConfirmpassword() {
			return confirmpassword;
		}
		
	}
	
}
