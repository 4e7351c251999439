/*
 * Shows one button that schedules a repeating wake-up alarm and confirms with a toast. The alarm's
 * broadcasts go to OnAlarmReceiver. The scheduling method is static and needs only a Context, so
 * other components can call it as well as the button.
 */
package com.lorrotra.demotapetest;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.util.Calendar;

public class MainActivity extends Activity {
	
	public static final long MILLIS_IN_1_MINUTE = 60000;
	public static final long MILLIS_IN_3_MINUTES = 3 * MILLIS_IN_1_MINUTE;
	public static final long MILLIS_IN_5_MINUTES = 5 * MILLIS_IN_1_MINUTE;
	public static final long MILLIS_IN_30_SECONDS = 30000;
	public static final long MILLIS_IN_1_DAY = 86400000;
	/**
	 * 302,400,000 ms is half of 604,800,000, which is 3.5 days of 86,400,000 ms each.
	 */
	public static final long MILLIS_IN_HALF_WEEK = 302400000;
	public static final long MILLIS_IN_1_WEEK = 604800000;
	
	private Button btn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		btn = (Button) findViewById(R.id.button1);
		
		btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startVerificationService(MainActivity.this);
				Toast.makeText(MainActivity.this, "started", Toast.LENGTH_LONG).show();
			}
		});
	}

	public static void startVerificationService(Context context) {
		Calendar calendar = Calendar.getInstance();
		Intent intent = new Intent(context, OnAlarmReceiver.class);
		// Request code 0 with no flags gives a matching PendingIntent on every call, so
		// rescheduling replaces the earlier alarm instead of adding another.
		PendingIntent alarmIntent =
				PendingIntent.getBroadcast(context, 0, intent, 0);
		AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		
		//FIRE ALARM TWICE A WEEK
		manager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), MILLIS_IN_HALF_WEEK, alarmIntent);
	}

}
