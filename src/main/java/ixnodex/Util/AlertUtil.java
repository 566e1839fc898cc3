package ixnodex.Util;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 알림 대화상자 유틸 클래스
 */
public class AlertUtil {
	/**
	 * 메시지 하나와 OK 버튼의 대화상자를 띄운다.
	 */
	public static void alert(Context context, int messageResId) {
		new AlertDialog.Builder(context).setMessage(messageResId).setPositiveButton("OK", null).show();
	}
}
