/*
 * Shows the intro layout and, through a delayed message on its own Handler, replaces itself with
 * SubwayMain. onCreate must create mHandler before gogo posts to it. onDestroy drops the pending
 * message by its what value of 0.
 */
package yearn.app.fun.subway;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

public class SubwayIntro extends Activity {
	public static String userID;
	public static String userNum;
	public static String phoneNum;
	String TAG = "ZoomOutIntro";
	public static TextView tx; 
	public static TextView tv_loding;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.intro);
		
		mHandler = new Bot_handler();
		gogo();

	}
		private Bot_handler mHandler; 

		// Shows the intro for three seconds before opening the main screen.
		private void gogo() {
			Message msg = new Message();
			msg.what = 0;
			mHandler.sendMessageDelayed(msg, 3000);
		}
		
		private class Bot_handler extends Handler {
		    @Override
		    public void handleMessage(Message msg) {
		    	super.handleMessage(msg);
		        Intent intent = new Intent();
		        intent.setClass(SubwayIntro.this, SubwayMain.class);
		        // CLEAR_TOP with SINGLE_TOP reuses a SubwayMain already on the back stack instead
		        // of stacking a new one.
		        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

		        startActivity(intent);  
		        finish();
		        // Called right after startActivity and finish so the fade replaces the default
		        // transition.
		        overridePendingTransition(R.anim.fade, R.anim.hold);
		    }
		}

	// Back finishes the intro; its pending message goes with it, so SubwayMain doesn't open after.
	@Override
	protected void onDestroy() {
		mHandler.removeMessages(0);
		super.onDestroy();
	}
}
