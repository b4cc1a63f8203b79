/*
 * Shows a station popup over a tapped map point, and from it either switches to a timetable panel
 * or plays a station sound. inDisplay reads the tap position and station index from the intent,
 * places a marker and a row of popup images above or below that point, and wires their click
 * handlers. popup2 opens the timetable; at index 13 or 44 it first offers the two line buttons
 * popup4 and popup5. popup3 toggles audio. timetable fills up to twenty rows of four columns from
 * string arrays named after the station index, while startSound, stopSound and onCompletion share
 * one MediaPlayer field.
 */
package yearn.app.fun.subway;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

/**
 * Implements OnCompletionListener so that a clip which ends on its own passes back through
 * onCompletion and stopSound, which reset the sound button and free the player.
 */
public class SubwayShow extends Activity implements
		MediaPlayer.OnCompletionListener {
	String TAG = "ZoomOutShow";
	RelativeLayout rl;
	LinearLayout ll, ll_view, ll_name1;
	LinearLayout.LayoutParams lp1, lp2, lp3, lp4, lp5, ll_show_params;
	LinearLayout.LayoutParams mlp;
	RelativeLayout.LayoutParams rp;
	TableLayout.LayoutParams tp;
	/**
	 * View ids of the first timetable column, one per row from tv_week5 to tv_week24. Entry i is
	 * paired with string i of the matching array, so a loaded array driving the loop may hold at
	 * most twenty entries.
	 */
	int[] week_1 = { R.id.tv_week5_1, R.id.tv_week6_1, R.id.tv_week7_1,
			R.id.tv_week8_1, R.id.tv_week9_1, R.id.tv_week10_1,
			R.id.tv_week11_1, R.id.tv_week12_1, R.id.tv_week13_1,
			R.id.tv_week14_1, R.id.tv_week15_1, R.id.tv_week16_1,
			R.id.tv_week17_1, R.id.tv_week18_1, R.id.tv_week19_1,
			R.id.tv_week20_1, R.id.tv_week21_1, R.id.tv_week22_1,
			R.id.tv_week23_1, R.id.tv_week24_1 };
	/**
	 * The other columns list their rows in the same order, so index i in week_1 to week_4 is
	 * always the same row.
	 */
	int[] week_2 = { R.id.tv_week5_2, R.id.tv_week6_2, R.id.tv_week7_2,
			R.id.tv_week8_2, R.id.tv_week9_2, R.id.tv_week10_2,
			R.id.tv_week11_2, R.id.tv_week12_2, R.id.tv_week13_2,
			R.id.tv_week14_2, R.id.tv_week15_2, R.id.tv_week16_2,
			R.id.tv_week17_2, R.id.tv_week18_2, R.id.tv_week19_2,
			R.id.tv_week20_2, R.id.tv_week21_2, R.id.tv_week22_2,
			R.id.tv_week23_2, R.id.tv_week24_2 };
	int[] week_3 = { R.id.tv_week5_3, R.id.tv_week6_3, R.id.tv_week7_3,
			R.id.tv_week8_3, R.id.tv_week9_3, R.id.tv_week10_3,
			R.id.tv_week11_3, R.id.tv_week12_3, R.id.tv_week13_3,
			R.id.tv_week14_3, R.id.tv_week15_3, R.id.tv_week16_3,
			R.id.tv_week17_3, R.id.tv_week18_3, R.id.tv_week19_3,
			R.id.tv_week20_3, R.id.tv_week21_3, R.id.tv_week22_3,
			R.id.tv_week23_3, R.id.tv_week24_3 };
	int[] week_4 = { R.id.tv_week5_4, R.id.tv_week6_4, R.id.tv_week7_4,
			R.id.tv_week8_4, R.id.tv_week9_4, R.id.tv_week10_4,
			R.id.tv_week11_4, R.id.tv_week12_4, R.id.tv_week13_4,
			R.id.tv_week14_4, R.id.tv_week15_4, R.id.tv_week16_4,
			R.id.tv_week17_4, R.id.tv_week18_4, R.id.tv_week19_4,
			R.id.tv_week20_4, R.id.tv_week21_4, R.id.tv_week22_4,
			R.id.tv_week23_4, R.id.tv_week24_4 };
	TextView tv_name;
	ImageView point, popup1, popup2, popup3, popup4, popup5, iv_name1, iv_name2;
	/**
	 * Filled from the id arrays only when a timetable is shown; slots past the loaded array length
	 * stay null.
	 */
	TextView[] tv_week1 = new TextView[20];
	TextView[] tv_week2 = new TextView[20];
	TextView[] tv_week3 = new TextView[20];
	TextView[] tv_week4 = new TextView[20];
	LinearLayout ll_show;
	ScrollView ll_name2;
	Context context;
	Bitmap bitmapPoint, bitmapPoint2, bitmapPopup1, bitmapPopup2, bitmapPopup3,
			bitmapPopup4, bitmapPopup5;
	/**
	 * Tap position from the intent extras, in pixels; y also decides whether the popup row goes
	 * above or below the marker.
	 */
	float x, y;
	boolean banwoldang = false;
	/**
	 * stations_name is an index into stations_names (0 to 55) and also the number in resource
	 * names such as stations<n>, str_<n>_week1 and a<n>. The popup4 and popup5 handlers overwrite
	 * it.
	 */
	int sound, stations_name;
	private int mDeviceScreenWidth, mDeviceScreenHeight;
	/**
	 * Fifty-six names indexed 0 to 55. Banwoldang appears at 13 and 44, the two indexes treated as
	 * transfer stations below. Entries 0–29 and 30–55 form the two ranges whose end images are
	 * stations0/stations29 and stations30/stations55.
	 */
	private String[] stations_names = { "Daegok", "Jincheon", "Wolbae",
			"Sangin", "Wolchon", "Songhyeon", "Seongdangmot", "Daemyeong",
			"Anjirang", "Hyeonchungno", "YeungNam Univ.Hosp",
			"Gyodae (Univ. of Educ)", "Myeongdeok", "Banwoldang",
			"Junangno", "Daegu station", "Chilseong Market", "Sincheon",
			"Dongdaegu station", "Keungogae", "Ayanggyo", "Dongchon",
			"Haean", "Bangchon", "Yonggye", "Yulha", "Singi", "Banyawol",
			"Gaksan", "Ansim", "Munyang", "Dasa", "Daesil", "Gangchang",
			"Keimyung Univ.", "Seongseo Industrial Complex", "Igok",
			"Youngsan", "Jukjeon", "Gamsam", "Duryu", "Nae-dang", "Bangogae",
			"Seomun Market", "Banwoldang", "Kyung-dae hosp.", "Daegu Bank",
			"Beomeo", "Suseong-gu Office", "Manchon", "Damti", "Yeonho",
			"Daegongwon (Grand Park)", "Gosan", "Sinmae", "Sawol" };

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must be set first, because inDisplay looks up rl_show, ll_show and the
		// timetable views by id.
		setContentView(R.layout.show);
		inDisplay();
	}

	/**
	 * Builds the whole popup from intent data and is called once from onCreate. The extras x, y
	 * and stations_name must be present as Float and Integer, because the casts unbox them
	 * directly.
	 */
	private void inDisplay() {
		WindowManager winMgr = (WindowManager) getSystemService(WINDOW_SERVICE);
		Display display = winMgr.getDefaultDisplay();
		mDeviceScreenWidth = display.getWidth();
		mDeviceScreenHeight = display.getHeight();
		// s is half the width left over after 451 pixels. On a 720-pixel-wide screen it is (720 -
		// 451) / 2 = 134, and it becomes popup1's left margin, so the row starts that far from the
		// left edge.
		int s = (mDeviceScreenWidth - 451) / 2;

		x = (Float) getIntent().getExtras().get("x");
		y = (Float) getIntent().getExtras().get("y");
		stations_name = (Integer) getIntent().getExtras().get("stations_name");
		Log.e(TAG, "테스트 X : " + x + " 테스트 Y : " + y + "stations_name : "
				+ stations_name);
		Log.e(TAG, "디바이스 크기 W : " + mDeviceScreenWidth + " H : "
				+ mDeviceScreenHeight);
		// rl holds the map-side popup and ll_show the timetable panel; the click handlers switch
		// between the two by visibility.
		rl = (RelativeLayout) findViewById(R.id.rl_show);
		ll = new LinearLayout(this);
		ll.setOrientation(LinearLayout.HORIZONTAL);

		// Each popup gets its own params because each branch gives them different margins; lp2 and
		// lp3 are later handed on to popup4 and popup5.
		lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		rp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		point = new ImageView(this);
		popup1 = new ImageView(this);
		popup2 = new ImageView(this);
		popup3 = new ImageView(this);
		popup4 = new ImageView(this);
		popup5 = new ImageView(this);

		bitmapPoint = BitmapFactory.decodeResource(getResources(),
				R.drawable.m);
		bitmapPoint2 = BitmapFactory.decodeResource(getResources(),
				R.drawable.m1);

		bitmapPopup2 = BitmapFactory.decodeResource(getResources(),
				R.drawable.popup2);

		bitmapPopup3 = BitmapFactory.decodeResource(getResources(),
				R.drawable.popup3);

		// Images for popup4 and popup5, the two line buttons that appear only at the transfer
		// stations.
		bitmapPopup4 = BitmapFactory.decodeResource(getResources(),
				R.drawable.line1_timetable);
		bitmapPopup5 = BitmapFactory.decodeResource(getResources(),
				R.drawable.line2_timetable);

		ll_show = (LinearLayout) findViewById(R.id.ll_show);
		ll_show_params = (LinearLayout.LayoutParams) ll_show.getLayoutParams();
		ll_name1 = (LinearLayout) findViewById(R.id.ll_name1);
		ll_name2 = (ScrollView) findViewById(R.id.ll_name2);
		tv_name = (TextView) findViewById(R.id.tv_name);
		iv_name1 = (ImageView) findViewById(R.id.iv_name1);
		iv_name2 = (ImageView) findViewById(R.id.iv_name2);

		// Upper half of the screen: popup below the marker; lower half: above it
		if ((int) y < mDeviceScreenHeight / 2) {
			// Example on an 800-pixel-high screen: y = 300 is below 400, so the marker's top
			// margin is 332 and the popup row's is 353. With y = 600 the else branch runs instead,
			// giving the marker 600 and the popups 530.
			rp.setMargins((int) x, (int) y + 32, 0, 0);
			point.setImageResource(R.drawable.m1);
			point.setLayoutParams(rp);

			lp1.setMargins(s, (int) y + 53, 0, 0);
			// Looks up the station's own drawable stations<n> by name, using the same index that
			// later picks the end images.
			int stations1 = getResources().getIdentifier(
					"stations" + stations_name, "drawable", getPackageName());
			popup1.setImageResource(stations1);
			popup1.setLayoutParams(lp1);

			lp2.setMargins(0, (int) y + 53, 0, 0);
			popup2.setImageBitmap(bitmapPopup2);
			popup2.setLayoutParams(lp2);

			lp3.setMargins(0, (int) y + 53, 0, 0);
			popup3.setImageBitmap(bitmapPopup3);
			popup3.setLayoutParams(lp3);
		} else {
			rp.setMargins((int) x, (int) y, 0, 0);
			point.setImageResource(R.drawable.m);
			point.setLayoutParams(rp);

			lp1.setMargins(s, (int) y - 70, 0, 0);
			int stations1 = getResources().getIdentifier(
					"stations" + stations_name, "drawable", getPackageName());
			popup1.setImageResource(stations1);
			popup1.setLayoutParams(lp1);

			lp2.setMargins(0, (int) y - 70, 0, 0);
			popup2.setImageBitmap(bitmapPopup2);
			popup2.setLayoutParams(lp2);

			lp3.setMargins(0, (int) y - 70, 0, 0);
			popup3.setImageBitmap(bitmapPopup3);
			popup3.setLayoutParams(lp3);

			// Hidden until popup2 is tapped at a transfer station; that handler sets their bitmaps
			// again.
			popup4.setImageBitmap(bitmapPopup4);
			popup5.setImageBitmap(bitmapPopup5);
			popup4.setVisibility(View.GONE);
			popup5.setVisibility(View.GONE);
		}

		// Adding order is left-to-right order in the horizontal row. ll goes into rl before point,
		// so the marker draws over the popups.
		ll.addView(popup1);
		ll.addView(popup2);
		ll.addView(popup3);
		ll.addView(popup4);
		ll.addView(popup5);
		rl.addView(ll);
		rl.addView(point);

		// Timetable button. At 13 or 44 it only swaps in the two line buttons; any other index
		// hides the map popup and fills ll_show directly.
		popup2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Transfer stations show a choice between the two lines
				if (stations_name == 13 || stations_name == 44) {
					popup2.setVisibility(View.GONE);
					popup3.setVisibility(View.GONE);
					popup4.setVisibility(View.VISIBLE);
					popup5.setVisibility(View.VISIBLE);

					popup4.setImageBitmap(bitmapPopup4);
					// popup4 and popup5 take over lp2 and lp3, so they sit at the same height and
					// place as the popups they replace.
					popup4.setLayoutParams(lp2);
					popup5.setImageBitmap(bitmapPopup5);
					popup5.setLayoutParams(lp3);
				}
				if (stations_name != 13 && stations_name != 44) {
					rl.setVisibility(View.GONE);
					ll_show.setVisibility(View.VISIBLE);
					// The range ends 0, 29, 30 and 55 fill only one pair of columns and one end
					// image. At 0 and 30 that is columns 3 and 4 with iv_name2; at 29 and 55 it is
					// columns 1 and 2 with iv_name1. The other columns and image keep what the
					// layout gave them.
					if (stations_name == 0) {
						tv_name.setText(stations_names[stations_name]);
						iv_name2.setImageResource(R.drawable.stations29);
						int week3 = getResources().getIdentifier(
								"array/str_" + stations_name + "_week3", "id",
								getPackageName());
						int week4 = getResources().getIdentifier(
								"array/str_" + stations_name + "_week4", "id",
								getPackageName());

						String[] str_week3 = getResources().getStringArray(
								week3);
						String[] str_week4 = getResources().getStringArray(
								week4);

						// At index 0 the loop reads str_0_week3 and str_0_week4 but is bounded by
						// the week3 array's length, so week4 must have at least as many entries.
						for (int i = 0; i < str_week3.length; i++) {
							tv_week3[i] = (TextView) findViewById(week_3[i]);
							tv_week4[i] = (TextView) findViewById(week_4[i]);
							tv_week3[i].setText(str_week3[i]);
							tv_week4[i].setText(str_week4[i]);
						}
					} else if (stations_name == 29) {
						tv_name.setText(stations_names[stations_name]);
						iv_name1.setImageResource(R.drawable.stations0);
						int week1 = getResources().getIdentifier(
								"array/str_" + stations_name + "_week1", "id",
								getPackageName());
						int week2 = getResources().getIdentifier(
								"array/str_" + stations_name + "_week2", "id",
								getPackageName());

						String[] str_week1 = getResources().getStringArray(
								week1);
						String[] str_week2 = getResources().getStringArray(
								week2);

						for (int i = 0; i < str_week1.length; i++) {
							tv_week1[i] = (TextView) findViewById(week_1[i]);
							tv_week2[i] = (TextView) findViewById(week_2[i]);
							tv_week1[i].setText(str_week1[i]);
							tv_week2[i].setText(str_week2[i]);
						}
					} else if (stations_name == 30) {
						tv_name.setText(stations_names[stations_name]);
						iv_name2.setImageResource(R.drawable.stations55);
						int week3 = getResources().getIdentifier(
								"array/str_" + stations_name + "_week3", "id",
								getPackageName());
						int week4 = getResources().getIdentifier(
								"array/str_" + stations_name + "_week4", "id",
								getPackageName());

						String[] str_week3 = getResources().getStringArray(
								week3);
						String[] str_week4 = getResources().getStringArray(
								week4);

						for (int i = 0; i < str_week3.length; i++) {
							tv_week3[i] = (TextView) findViewById(week_3[i]);
							tv_week4[i] = (TextView) findViewById(week_4[i]);
							tv_week3[i].setText(str_week3[i]);
							tv_week4[i].setText(str_week4[i]);
						}
					} else if (stations_name == 55) {
						tv_name.setText(stations_names[stations_name]);
						iv_name1.setImageResource(R.drawable.stations30);
						int week1 = getResources().getIdentifier(
								"array/str_" + stations_name + "_week1", "id",
								getPackageName());
						int week2 = getResources().getIdentifier(
								"array/str_" + stations_name + "_week2", "id",
								getPackageName());

						String[] str_week1 = getResources().getStringArray(
								week1);
						String[] str_week2 = getResources().getStringArray(
								week2);

						for (int i = 0; i < str_week1.length; i++) {
							tv_week1[i] = (TextView) findViewById(week_1[i]);
							tv_week2[i] = (TextView) findViewById(week_2[i]);
							tv_week1[i].setText(str_week1[i]);
							tv_week2[i].setText(str_week2[i]);
						}
					} else {
						tv_name.setText(stations_names[stations_name]);
						// Example: index 20 is at most 29, so the end images are stations0 and
						// stations29; index 40 gets stations30 and stations55.
						if (stations_name <= 29) {
							iv_name1.setImageResource(R.drawable.stations0);
							iv_name2.setImageResource(R.drawable.stations29);
						} else {
							iv_name1.setImageResource(R.drawable.stations30);
							iv_name2.setImageResource(R.drawable.stations55);
						}
						timetable();
					}
					// Raises the panel's bottom margin to the height of the second tab in
					// SubwayMain.tabs plus 25 pixels, so that tab host must already exist when a
					// timetable opens.
					int main_bottom = SubwayMain.tabs.getTabWidget()
							.getChildAt(1).getLayoutParams().height;
					ll_show_params.bottomMargin = main_bottom + 25;
					ll_show.setLayoutParams(ll_show_params);
					Log.e(TAG, "타임테이블 눌렀다." + main_bottom);
				}
			}
		});

		popup3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// mPlayer being null is the only state checked, so each tap either starts the clip
				// or stops and releases it.
				if (mPlayer == null)
					startSound();
				else
					stopSound();
			}
		});

		popup4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				rl.setVisibility(View.GONE);
				ll_show.setVisibility(View.VISIBLE);

				// popup4 shows line 1 (images 0–29) from index 13 and popup5 line 2 (30–55) from
				// index 44, whichever of the two opened the popup.
				stations_name = 13;
				tv_name.setText(stations_names[stations_name]);
				iv_name1.setImageResource(R.drawable.stations0);
				iv_name2.setImageResource(R.drawable.stations29);
				timetable();
			}
		});

		popup5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				rl.setVisibility(View.GONE);
				ll_show.setVisibility(View.VISIBLE);

				stations_name = 44;
				tv_name.setText(stations_names[stations_name]);
				iv_name1.setImageResource(R.drawable.stations30);
				iv_name2.setImageResource(R.drawable.stations55);
				timetable();
			}
		});
	}

	/**
	 * Fills all four columns for the current stations_name from arrays str_<n>_week1 to
	 * str_<n>_week4, then moves the panel above the tab bar the same way the popup2 handler does.
	 * The loop is bounded by the week3 array, which must have at most twenty entries, while the
	 * other three need at least as many. Example: if str_13_week3 has 18 entries, rows 0–17 of
	 * every column are written and rows 18 and 19 keep their earlier text.
	 */
	public void timetable() {
		int week1 = getResources().getIdentifier(
				"array/str_" + stations_name + "_week1", "id",
				getPackageName());
		int week2 = getResources().getIdentifier(
				"array/str_" + stations_name + "_week2", "id",
				getPackageName());
		int week3 = getResources().getIdentifier(
				"array/str_" + stations_name + "_week3", "id",
				getPackageName());
		int week4 = getResources().getIdentifier(
				"array/str_" + stations_name + "_week4", "id",
				getPackageName());

		String[] str_week1 = getResources().getStringArray(week1);
		String[] str_week2 = getResources().getStringArray(week2);
		String[] str_week3 = getResources().getStringArray(week3);
		String[] str_week4 = getResources().getStringArray(week4);
		for (int i = 0; i < str_week3.length; i++) {
			tv_week1[i] = (TextView) findViewById(week_1[i]);
			tv_week2[i] = (TextView) findViewById(week_2[i]);
			tv_week3[i] = (TextView) findViewById(week_3[i]);
			tv_week4[i] = (TextView) findViewById(week_4[i]);
			tv_week1[i].setText(str_week1[i]);
			tv_week2[i].setText(str_week2[i]);
			tv_week3[i].setText(str_week3[i]);
			tv_week4[i].setText(str_week4[i]);
		}
		int main_bottom = SubwayMain.tabs.getTabWidget().getChildAt(1)
				.getLayoutParams().height;
		ll_show_params.bottomMargin = main_bottom + 25;
		ll_show.setLayoutParams(ll_show_params);
		Log.e(TAG, "타임테이블 눌렀다." + main_bottom);
	}

	/**
	 * mPlayer is the single player shared by startSound, stopSound and onCompletion, and it is
	 * null when nothing is loaded; plays is set alongside it.
	 */
	private boolean plays = false;
	private MediaPlayer mPlayer = null;

	/**
	 * Releases any earlier player first, then plays raw resource a<n> for the current index and
	 * shows popup3_1 on the button while it plays. Registering this activity as the completion
	 * listener lets a clip that ends on its own reset the button and release itself.
	 */
	public void startSound() {
		try {
			stopSound();

			sound = getResources().getIdentifier(
					"raw/a" + stations_name, "id", getPackageName());
			mPlayer = MediaPlayer.create(SubwayShow.this, sound);
			mPlayer.start();
			popup3.setImageResource(R.drawable.popup3_1);
			plays = true;
			mPlayer.setOnCompletionListener(this);
			Log.e(TAG, "mPlayer not null : " + mPlayer);
		} catch (java.lang.IllegalStateException e) {
			mPlayer.stop();
		}
	}

	/**
	 * Does nothing when no player exists. Otherwise it restores the popup3 image, stops and
	 * releases the player, and nulls the field, which is what the popup3 handler tests to choose
	 * its next action.
	 */
	public void stopSound() {
		try {
			if (mPlayer != null) {
				popup3.setImageResource(R.drawable.popup3);
				plays = false;
				mPlayer.stop();
				mPlayer.release();
				mPlayer = null;
			}
		} catch (Exception e) {
			mPlayer.stop();
		}
	}

	/**
	 * stopSound releases the finished player; the image reset after it restores the button even
	 * when stopSound finds mPlayer already null.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		stopSound();
		popup3.setImageResource(R.drawable.popup3);
	}

	/**
	 * Reached only for touches no view consumed. Each ACTION_DOWN renders the decor view into a
	 * new screen-sized bitmap and checks the alpha of the pixel under the finger. A down at
	 * non-negative coordinates is reported as handled, and every other action returns false.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean returnValue = false;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			int x = (int) event.getX();
			int y = (int) event.getY();
			// The bitmap is screen-sized and holds the window's drawing, so touch coordinates index
			// it directly.
			Bitmap screen = Bitmap.createBitmap(mDeviceScreenWidth,
					mDeviceScreenHeight, Bitmap.Config.ARGB_8888);
			getWindow().getDecorView().draw(new Canvas(screen));
			if (x >= 0 && y >= 0) {
				int pixel = screen.getPixel(x, y);
				int alpha = Color.alpha(pixel);
				// A touch on a transparent pixel closes the popup
				if (alpha == 0) {
					finish();
				}
				returnValue = true;
			}
		}
		return returnValue;
	}

	@Override
	protected void onDestroy() {
		// Releases the player so a clip stops playing once the activity is destroyed.
		stopSound();
		super.onDestroy();
	}
}
