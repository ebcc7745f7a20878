package com.dravitro.samak.minbakdanawa;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.res.ResourcesCompat;

import com.dravitro.samak.minbakdanawa.comm.DravitroLog;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.List;

/**
 * 모바일 단말 기기로 부터 등록 ID 값을 얻기 위해, Push message 처리를 위해 사용한다.
 */
public class MindaFirebaseMessagingService extends FirebaseMessagingService {

	/**
	 * Tag passed to DravitroLog for every log line written by this service.
	 */
	private static final String LOG_TAG = "FirebaseMsgService";
	/**
	 * Holds the latest token from onNewToken only in process memory. It is empty again after the
	 * process restarts until a new token arrives.
	 */
	public static String REGISTRATION_ID;
	private String m_strPushAlert = "";
	
	public MindaFirebaseMessagingService() {
		super();
	}

	/**
	 * Every received message becomes a status-bar notification, a data-only one without body text.
	 * The title always comes from app_name, not from the push, and "deeplink_url" from the data
	 * payload is passed on as is, even when absent.
	 */
	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
		Context context = this.getApplicationContext();

		DravitroLog.d(LOG_TAG, "onMessageReceived called");
		if (context != null) {
			String strTitle = context.getResources().getString(R.string.app_name);
			// 데이터만 담긴 푸시에는 알림부가 없다
			String strBody  = remoteMessage.getNotification() == null ? null : remoteMessage.getNotification().getBody();
			String deeplinkUrl = remoteMessage.getData().get("deeplink_url");

			DravitroLog.d(LOG_TAG, "push title: " + strTitle);
			DravitroLog.d(LOG_TAG, "push msg: " + strBody);
			DravitroLog.d(LOG_TAG, "push url: " + deeplinkUrl);

			sendNotification(strTitle, strBody, deeplinkUrl);
		}
	}

	private void sendNotification(String title, String pushMessage, String deeplinkUrl) {
		NotificationManager notificationManager;
		NotificationCompat.Builder builder = null;
		PendingIntent pendingIntent;
		// The id is the clock modulo 100000, so it lies in 0..99999; 1234567890123 ms gives 90123.
		// It is also the PendingIntent request code, so each notification keeps its own extras
		// under FLAG_UPDATE_CURRENT. Two pushes whose times share a remainder reuse the id and the
		// later one replaces the earlier.
		int notiId = (int) (System.currentTimeMillis() % 100000);

		DravitroLog.d(LOG_TAG, "sendNotification notiId: " + notiId);
		// The content text and big-text style below both read this field, so it must be set before
		// the builder is created.
		m_strPushAlert = pushMessage;

		// 상태바 Notification 기능 설정
		Intent intent = new Intent(getApplicationContext(), IntroActivity.class);
		// If IntroActivity is already on top, it is reused and receives the extras as a new intent
		// instead of being stacked again.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.putExtra("notification bar call", true);
		intent.putExtra("Push_Title", title);
		intent.putExtra("Push_Msg", pushMessage);
		intent.putExtra("deeplink_url", deeplinkUrl);

		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		pendingIntent = PendingIntent.getActivity(this, notiId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		// From API 26 a notification must name a channel or it is not shown, so only this branch
		// sets the channel id.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			builder = new NotificationCompat.Builder(this)
					.setChannelId(getString(R.string.channel_id))
					.setSmallIcon(R.drawable.ic_stat_minda)
					.setColor(ResourcesCompat.getColor(getResources(), R.color.minda, null))
					.setContentTitle(title)
					.setStyle(new NotificationCompat.BigTextStyle().bigText(m_strPushAlert))
					.setContentText(m_strPushAlert)
					.setVibrate(new long[]{500, 1000, 500, 1000})
					.setAutoCancel(true);

		} else {
			builder = new NotificationCompat.Builder(this)
					.setSmallIcon(R.drawable.ic_stat_minda)
					.setColor(ResourcesCompat.getColor(getResources(), R.color.minda, null))
					.setContentTitle(title)
					.setStyle(new NotificationCompat.BigTextStyle().bigText(m_strPushAlert))
					.setContentText(m_strPushAlert)
					.setVibrate(new long[]{500, 1000, 500, 1000})
					.setAutoCancel(true);

		}

		// The tap target is attached after either branch so both SDK paths open IntroActivity the
		// same way.
		builder.setContentIntent(pendingIntent);
		notificationManager.notify(notiId, builder.build());
	}

	/**
	 * 어플리케이션이 백그라운드로 갔는지 여부를 반환한다.
	 * @return 어플리케이션이 백그라운드 상태이면 true 아니면 false를 반환한다.
	 */
	public boolean isApplicationSentToBackground() {
		DravitroLog.d(LOG_TAG, "isApplicationSentToBackground");
		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);

		// An empty task list counts as foreground. True is returned only when the top activity
		// belongs to another package.
		if (!taskInfo.isEmpty()) {
			ComponentName topActivity = taskInfo.get(0).topActivity;
			DravitroLog.d(LOG_TAG, "topActivity = " +topActivity );
			DravitroLog.d(LOG_TAG, "getPackageName = " +getPackageName() );
			if (!topActivity.getPackageName().equals(getPackageName())) {
				return true;
			}
		}

		return false;
	}

	@Override
	public void onNewToken(String token) {
		REGISTRATION_ID = token;
	}
}
