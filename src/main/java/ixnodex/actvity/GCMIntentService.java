/*
 * Receives Google Cloud Messaging callbacks for the app. Registration and unregistration ids are
 * forwarded to ServerUtil, and errors are only logged. Each incoming message goes through
 * generateNotification, which picks the Jelly Bean or older builder path. The sendGubun extra
 * decides between a notification that opens the app or a link ("P") and an app badge update ("B");
 * any other value does nothing. Both paths post under notification id 0, so a new push replaces
 * the previous one.
 */
package ixnodex.actvity;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import ixnodex.Util.ServerUtil;
import ixnodex.Util.StringUtil;

public class GCMIntentService extends GCMBaseIntentService {

	/**
	 * Vibration length in milliseconds for each posted notification.
	 */
	public static final long VIBRATE_TIME = 1000L;

	public GCMIntentService() {
		super("YOUR_GCM_SENDER_ID");
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		Log.i(TAG, "Device registered: regId = " + registrationId);
		// Sends the new registration id to the app's server through ServerUtil.
		ServerUtil.register(context, registrationId);
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		Log.i(TAG, "Device unregistered");
		// Tells the server only when GCMRegistrar's flag says the id was registered there.
		if (GCMRegistrar.isRegisteredOnServer(context)) {
			ServerUtil.unregister(context, registrationId);
		} else {
			Log.i(TAG, "Ignoring unregister callback");
		}
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		Log.i(TAG, "Received message");
		generateNotification(context, intent);
	}

	@Override
	protected void onDeletedMessages(Context context, int total) {
	}

	@Override
	public void onError(Context context, String errorId) {
		Log.i(TAG, "Received error: " + errorId);
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		Log.i(TAG, "Received recoverable error: " + errorId);
		// Defers to the base class, whose return value decides whether the library retries.
		return super.onRecoverableError(context, errorId);
	}

	/**
	 * Extra key under which an in-app link from the push is attached to the launch intent.
	 */
	public static final String EXTRA_LINK_URL = "linkUrl";

	/**
	 * Title comes from contentTitle and body from message. Both are URL-decoded, and the body gets
	 * line breaks where "<br/>" appears.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void generateNotificationAfterJellyBean(Context context, Intent message) {
		int icon = R.drawable.icon;

		String title;
		String desc;
		try {
			title = message.getStringExtra("contentTitle");
			if (StringUtil.isNullOrEmpty(title)) {
				title = context.getString(R.string.app_name);
			} else {
				// URL-decoding turns "Hello%20World" into "Hello World" and any '+' into a space.
				title = URLDecoder.decode(title, "UTF-8");
			}

			desc = message.getStringExtra("message");
			if (desc != null) {
				desc = URLDecoder.decode(desc, "UTF-8");
			}
		} catch (java.io.UnsupportedEncodingException | IllegalArgumentException e) {
			title = message.getStringExtra("contentTitle");
			if (StringUtil.isNullOrEmpty(title)) {
				title = context.getString(R.string.app_name);
			}

			desc = message.getStringExtra("message");
		}
		if (!StringUtil.isNullOrEmpty(desc)) {
			desc = desc.replace("<br/>", "\n");
		}

		// 링크 정보 취득 및 기타 데이터 값
		String link = message.getStringExtra("targetUrl");
		String type = message.getStringExtra("targetGubun"); // 인트로 : I 크롬 : O
		String actionType = message.getStringExtra("sendGubun"); // 푸쉬액션 : P 뱃지 : B
		// A missing or non-numeric badgeCnt becomes 0.
		int badgeCount = StringUtil.convertToInteger(message.getStringExtra("badgeCnt"), 0);

		Notification.Builder builder = new Notification.Builder(context).setSmallIcon(icon).setContentTitle(title)
				.setAutoCancel(true);
		if (!StringUtil.isNullOrEmpty(desc)) {
			builder.setContentText(desc);
		}

		if ("P".equals(actionType)) {

			Intent intent = null;
			boolean external = false;
			if ("I".equals(type)) {
				if (!StringUtil.isNullOrEmpty(link)) {
					// "I" reopens this app through its launcher intent and passes the link as an
					// extra.
					intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
					intent.addCategory(Intent.CATEGORY_DEFAULT);

					intent.putExtra(EXTRA_LINK_URL, link);
				}
			} else if ("O".equals(type)) {
				if (!StringUtil.isNullOrEmpty(link)) {
					external = true;
					// "O" opens the link in whatever app handles ACTION_VIEW for it, and external
					// selects a plain PendingIntent below.
					intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				}
			}

			// Covers a missing link or an unknown type, so tapping always opens the app.
			if (intent == null) {
				intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
				intent.addCategory(Intent.CATEGORY_DEFAULT);
			}

			if (external) {
				// Request code 0 with FLAG_UPDATE_CURRENT means every push reuses one
				// PendingIntent, whose extras are replaced by the newest message.
				PendingIntent pending = PendingIntent.getActivity(context, 0, intent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				builder.setContentIntent(pending);
			} else {
				TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
				// Builds a back stack from catalogExtract's declared parents, so Back from the
				// opened screen goes through them instead of leaving the app.
				stackBuilder.addParentStack(catalogExtract.class);
				stackBuilder.addNextIntent(intent);

				PendingIntent pending = stackBuilder
						.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

				builder.setContentIntent(pending);
			}

			// BigTextStyle shows the full body when the notification is expanded.
			Notification notification = new Notification.BigTextStyle(builder).bigText(desc).build();

			NotificationManager notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.notify(0, notification);

			Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(VIBRATE_TIME);
		} else if ("B".equals(actionType)) {
			// A badge message only updates the count and posts no notification.
			catalohmenu.badgeCountUpdate(context, badgeCount);
		}
	}

	/**
	 * Pre-Jelly-Bean path: title comes from tickerText and body from contentTitle, unlike the
	 * newer path. The annotation covers the deprecated getNotification().
	 */
	@SuppressWarnings("deprecation")
	private void generateNotification(Context context, Intent message) {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			generateNotificationAfterJellyBean(context, message);
		} else {
			int icon = R.drawable.icon;

			String title;
			String desc;
			try {
				title = message.getStringExtra("tickerText");
				if (StringUtil.isNullOrEmpty(title)) {
					title = context.getString(R.string.app_name);
				} else {
					title = URLDecoder.decode(title, "UTF-8");
				}

				desc = message.getStringExtra("contentTitle");
				if (desc != null) {
					desc = URLDecoder.decode(desc, "UTF-8");
				}
			} catch (java.io.UnsupportedEncodingException | IllegalArgumentException e) {
				title = message.getStringExtra("tickerText");
				if (StringUtil.isNullOrEmpty(title)) {
					title = context.getString(R.string.app_name);
				}

				desc = message.getStringExtra("contentTitle");
			}
			if (!StringUtil.isNullOrEmpty(desc)) {
				desc = desc.replace("<br/>", "\n");
			}

			// 링크 정보 취득 및 기타 데이터 값
			String link = message.getStringExtra("targetUrl");
			String type = message.getStringExtra("targetGubun"); // 인트로 : I 크롬 : O
			String actionType = message.getStringExtra("sendGubun"); // 푸쉬액션 : P 뱃지 : B
			int badgeCount = StringUtil.convertToInteger(message.getStringExtra("badgeCnt"), 0);

			NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setSmallIcon(icon)
					.setContentTitle(title).setAutoCancel(true);
			if (!StringUtil.isNullOrEmpty(desc)) {
				builder.setContentText(desc);
			}

			if ("P".equals(actionType)) {

				Intent intent = null;
				if ("I".equals(type)) {
					if (!StringUtil.isNullOrEmpty(link)) {
						intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
						intent.addCategory(Intent.CATEGORY_DEFAULT);

						intent.putExtra(EXTRA_LINK_URL, link);
					}
				} else if ("O".equals(type)) {
					if (!StringUtil.isNullOrEmpty(link)) {
						intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					}
				}

				if (intent == null) {
					intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
					intent.addCategory(Intent.CATEGORY_DEFAULT);
				}

				// This path always uses a plain PendingIntent, with no back stack, even for in-app
				// links.
				PendingIntent pending = PendingIntent.getActivity(context, 0, intent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				builder.setContentIntent(pending);
				Notification notification = builder.getNotification();

				NotificationManager notificationManager = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				notificationManager.notify(0, notification);

				Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
				vibrator.vibrate(VIBRATE_TIME);
			} else if ("B".equals(actionType)) {
				catalohmenu.badgeCountUpdate(context, badgeCount);
			}
		}
	}

	/**
	 * Reports whether the screen is on, through PowerManager.isScreenOn().
	 */
	public static boolean isScreenOn(Context context) {
		return ((PowerManager) context.getSystemService(POWER_SERVICE)).isScreenOn();
	}
}
