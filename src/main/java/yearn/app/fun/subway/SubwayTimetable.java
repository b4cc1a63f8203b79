/*
 * Runs a timetable screen for two subway lines, with a pair of direction buttons for each line.
 * Tapping a line button swaps the strip images so that line looks selected, recolors the
 * background and header, shows that line's direction buttons and hides every view of the other
 * line. Tapping a direction button swaps that pair's on/off images and shows only that direction's
 * layout. The fields line1_select and line2_select remember the last direction so that reselecting
 * a line restores it. onCreate inflates the layout, then inLayout fetches the views, then inClick
 * attaches the listeners.
 */
package yearn.app.fun.subway;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SubwayTimetable extends Activity {
	/**
	 * Each line's strip is drawn from three ImageViews (start, mid, end), and all three are
	 * restyled together by online1 and online2.
	 */
	ImageView ibtn_1line, ibtn_1line_mid, ibtn_1line_end, // 1호선
			ibtn_1line_ansim, ibtn_1line_daegok;  			// 1호선 : 안심 - 대곡
	/**
	 * For each line, only one of these two direction layouts is shown at a time.
	 */
	LinearLayout line1_ansim, line1_daegok; 				// 1호선 : 최상위 요일 버튼
	ImageView ibtn_2line, ibtn_2line_mid, ibtn_2line_end, // 2호선
			ibtn_2line_munyang, ibtn_2line_sawol; 			// 2호선 : 문양 - 사월
	LinearLayout line2_munyang, line2_sawol;				// 2호선: 최상위 요일 버튼
	/**
	 * Its background color is set to the currently selected line's color resource.
	 */
	View views;												// 배경 백그라운드 라인
	TextView line1_name, line2_name, subject;				// 텍스트
	String TAG = "SubwayTimetable";

	/** 1호선 대곡 방향을 선택한 유무 */
	private boolean line1_select = false;
	/** 2호선 문양 방향을 선택한 유무 */
	private boolean line2_select = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before inLayout, because findViewById only searches the inflated
		// content; called earlier, it would leave every field null.
		setContentView(R.layout.timetable);

		inLayout();
	}

	/** Layout */
	private void inLayout() {
		// 이미지 초기화
		ibtn_1line = (ImageView) findViewById(R.id.ibtn_1line);
		ibtn_1line_mid = (ImageView) findViewById(R.id.ibtn_1line_mid);
		ibtn_1line_end = (ImageView) findViewById(R.id.ibtn_1line_end);
		ibtn_1line_ansim = (ImageView) findViewById(R.id.ibtn_1line_ansim);
		ibtn_1line_daegok = (ImageView) findViewById(R.id.ibtn_1line_daegok);
		ibtn_2line = (ImageView) findViewById(R.id.ibtn_2line);
		ibtn_2line_mid = (ImageView) findViewById(R.id.ibtn_2line_mid);
		ibtn_2line_end = (ImageView) findViewById(R.id.ibtn_2line_end);
		ibtn_2line_sawol = (ImageView) findViewById(R.id.ibtn_2line_sawol);
		ibtn_2line_munyang = (ImageView) findViewById(R.id.ibtn_2line_munyang);

		// 레이아웃
		line1_ansim = (LinearLayout) findViewById(R.id.line1_ansim);
		line1_daegok = (LinearLayout) findViewById(R.id.line1_daegok);
		line2_sawol = (LinearLayout) findViewById(R.id.line2_sawol);
		line2_munyang = (LinearLayout) findViewById(R.id.line2_munyang);

		// 텍스트 초기화
		line1_name = (TextView) findViewById(R.id.line1_name);
		line2_name = (TextView) findViewById(R.id.line2_name);
		subject = (TextView) findViewById(R.id.subject);
		views = findViewById(R.id.views);

		// The listeners are attached only after every field has been assigned, because each
		// handler touches views of both lines.
		inClick();
	}

	/** Click Listener */
	private void inClick() {
		// 1호선
		ibtn_1line.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e(TAG, "1호선 :::::::::::::::");

				if (!line1_select) {
					// 1호선 안심
					line1_ansim.setVisibility(View.VISIBLE);
					subject.setText(" headed Bangchon");
					line1_daegok.setVisibility(View.GONE);
				} else if (line1_select) {
					// 1호선 대곡
					line1_daegok.setVisibility(View.VISIBLE);
					subject.setText(" headed Gyodae(Univ. of Educ)");
					line1_ansim.setVisibility(View.GONE);
				}
				online1();

				// The background and header color are set after the text, so every path through
				// the if ends with the line-1 styling.
				views.setBackgroundResource(R.color.line1s);
				subject.setTextColor(Color.parseColor("#ff8c00"));

				// The direction buttons keep whichever on/off bitmap their last tap set, so the
				// highlighted direction still matches line1_select.
				ibtn_1line_ansim.setVisibility(View.VISIBLE);
				ibtn_1line_daegok.setVisibility(View.VISIBLE);

				line1_name.setVisibility(View.VISIBLE);
				line2_name.setVisibility(View.GONE); // 안 보인다.

				// 2호선 요일 미노출
				ibtn_2line_sawol.setVisibility(View.GONE);
				ibtn_2line_munyang.setVisibility(View.GONE);
				line2_sawol.setVisibility(View.GONE);
				line2_munyang.setVisibility(View.GONE);
			}
		});

		ibtn_1line_ansim.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e(TAG, "1호선 안심:::::::::::::::");
				// This flag is what the line-1 button reads to decide which direction layout to
				// reopen.
				line1_select = false; // 1호선 대곡 선택 아니다.
				on1line_ansim();

				subject.setText(" headed Bangchon");
				// 1호선 요일 노출
				line1_ansim.setVisibility(View.VISIBLE);
				line1_daegok.setVisibility(View.GONE);
			}
		});

		ibtn_1line_daegok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e(TAG, "1호선 안심:::::::::::::::");
				line1_select = true; // 1호선 대곡 선택됨
				on1line_daegok();

				subject.setText(" headed Gyodae(Univ. of Educ)");
				line1_daegok.setVisibility(View.VISIBLE);
				line1_ansim.setVisibility(View.GONE);
			}
		});

		// 2호선
		ibtn_2line.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e(TAG, "2호선 :::::::::::::::");

				if (!line2_select) {
					line2_sawol.setVisibility(View.VISIBLE);
					subject.setText(" headed Suseong-gu Office");
					line2_munyang.setVisibility(View.GONE);
				} else if (line2_select) {
					line2_sawol.setVisibility(View.GONE);
					line2_munyang.setVisibility(View.VISIBLE);
					subject.setText(" headed Igok");
				}
				online2();

				views.setBackgroundResource(R.color.line2s);
				subject.setTextColor(Color.parseColor("#228b22"));

				// Mirrors the line-1 handler: the other line's name, direction buttons and layouts
				// are all hidden.
				line1_name.setVisibility(View.GONE); // 안 보인다.
				line2_name.setVisibility(View.VISIBLE);

				// 1호선 요일 미노출
				ibtn_1line_ansim.setVisibility(View.GONE);
				ibtn_1line_daegok.setVisibility(View.GONE);
				line1_ansim.setVisibility(View.GONE);
				line1_daegok.setVisibility(View.GONE);

				// 2호선 요일 노출
				ibtn_2line_sawol.setVisibility(View.VISIBLE);
				ibtn_2line_munyang.setVisibility(View.VISIBLE);
			}
		});

		ibtn_2line_sawol.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e(TAG, "1호선 안심:::::::::::::::");
				// Setting false makes a later tap on ibtn_2line reopen the sawol layout.
				line2_select = false;
				on2line_sawol(); // 사진 변경

				subject.setText(" headed Suseong-gu Office");
				// 2호선 요일 노출
				line2_sawol.setVisibility(View.VISIBLE);
				line2_munyang.setVisibility(View.GONE);
			}
		});

		ibtn_2line_munyang.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e(TAG, "1호선 안심:::::::::::::::");
				// Setting true makes a later tap on ibtn_2line reopen the munyang layout.
				line2_select = true; // 2호선 문양 선택됨
				on2line_munyang();

				subject.setText(" headed Igok");
				line2_sawol.setVisibility(View.GONE);
				line2_munyang.setVisibility(View.VISIBLE);
			}
		});
	}
	
	/** 2호선 문양 */
	protected void on2line_munyang() {
		// Every call decodes fresh bitmaps from resources. It gives the tapped button its "on"
		// image and its sibling the "off" image, so exactly one button of the pair looks selected.
		Bitmap image = BitmapFactory.decodeResource(getResources(), R.drawable.line2_myunyang_on);
		ibtn_2line_munyang.setImageBitmap(image);

		Bitmap image2 = BitmapFactory.decodeResource(getResources(), R.drawable.line2_sawol_off);
		ibtn_2line_sawol.setImageBitmap(image2);
	}
	
	/** 2호선 사월 */
	protected void on2line_sawol() {
		// Mirrors on2line_munyang with the roles of the two buttons swapped.
		Bitmap image = BitmapFactory.decodeResource(getResources(), R.drawable.line2_sawol_on);
		ibtn_2line_sawol.setImageBitmap(image);

		Bitmap image2 = BitmapFactory.decodeResource(getResources(), R.drawable.line2_myunyang_off);
		ibtn_2line_munyang.setImageBitmap(image2);
	}

	/** 1호선 대곡 */
	protected void on1line_daegok() {
		// Follows the same on/off swap for the line-1 direction pair.
		Bitmap image = BitmapFactory.decodeResource(getResources(), R.drawable.line1_daegok_on);
		ibtn_1line_daegok.setImageBitmap(image);

		Bitmap image2 = BitmapFactory.decodeResource(getResources(), R.drawable.line1_ansim_off);
		ibtn_1line_ansim.setImageBitmap(image2);
	}

	/** 1호선 안심 */ // 사진 변경
	protected void on1line_ansim() {
		// This is the reverse of on1line_daegok: ansim gets "on" and daegok gets "off".
		Bitmap image = BitmapFactory.decodeResource(getResources(), R.drawable.line1_ansim_on);
		ibtn_1line_ansim.setImageBitmap(image);

		Bitmap image2 = BitmapFactory.decodeResource(getResources(), R.drawable.line1_daegok_off);
		ibtn_1line_daegok.setImageBitmap(image2);
	}

	protected void online2() {
		// 1호선 미선택 사진
		Bitmap image3 = BitmapFactory.decodeResource(getResources(), R.drawable.line1_off);
		Bitmap image4 = BitmapFactory.decodeResource(getResources(), R.drawable.line1_off_end);
		ibtn_1line.setImageBitmap(image3);
		ibtn_1line_mid.setBackgroundResource(R.drawable.line2_off_bg);
		ibtn_1line_end.setImageBitmap(image4);

		// 2호선 선택 사진
		Bitmap image1 = BitmapFactory.decodeResource(getResources(), R.drawable.line2);
		Bitmap image2 = BitmapFactory.decodeResource(getResources(), R.drawable.line2_end);
		ibtn_2line.setImageBitmap(image1);
		ibtn_2line_mid.setBackgroundColor(Color.WHITE);
		ibtn_2line_end.setImageBitmap(image2);
	}

	protected void online1() {
		// 1호선 선택 사진
		Bitmap image1 = BitmapFactory.decodeResource(getResources(), R.drawable.line1);

		Bitmap image2 = BitmapFactory.decodeResource(getResources(), R.drawable.line1_end);

		// Sets the line-1 pieces before the line-2 pieces; the two halves do not depend on each
		// other.
		ibtn_1line.setImageBitmap(image1);
		ibtn_1line_mid.setBackgroundColor(Color.WHITE);
		// Clears any image on the middle piece so that only the white background shows.
		ibtn_1line_mid.setImageBitmap(null);
		ibtn_1line_end.setImageBitmap(image2);

		// 2호선 미선택 사진
		Bitmap image3 = BitmapFactory.decodeResource(getResources(), R.drawable.line2_off);
		Bitmap image4 = BitmapFactory.decodeResource(getResources(), R.drawable.line2_off_end);
		ibtn_2line.setImageBitmap(image3);
		ibtn_2line_mid.setBackgroundResource(R.drawable.line2_off_bg);
		ibtn_2line_end.setImageBitmap(image4);
	}
}
