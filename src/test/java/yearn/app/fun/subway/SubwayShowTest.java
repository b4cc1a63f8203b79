/*
 * Tests the station popup activity. It checks where the marker and button row sit relative to the
 * given point, that a touch outside closes it, and that the timetable and transfer buttons fill
 * the grid from string-array resources. It also checks how the sound button drives a media player.
 * Popups open either from a real map tap, so the intent carries the map's extras, or through
 * openStation with chosen extras. Fields such as point, popup1 to popup5, tv_name and iv_name1 and
 * iv_name2 are read directly from the activity.
 */
package yearn.app.fun.subway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static yearn.app.fun.subway.Screens.drag;
import static yearn.app.fun.subway.Screens.mapImage;
import static yearn.app.fun.subway.Screens.openMap;
import static yearn.app.fun.subway.Screens.openStation;
import static yearn.app.fun.subway.Screens.shows;
import static yearn.app.fun.subway.Screens.tap;
import static yearn.app.fun.subway.Screens.touch;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class SubwayShowTest {

	/**
	 * Accepts RelativeLayout or LinearLayout params; any other type fails with ClassCastException.
	 */
	private static void assertMargins(View view, int left, int top) {
		if (view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
			assertEquals(left, ((RelativeLayout.LayoutParams) view.getLayoutParams()).leftMargin);
			assertEquals(top, ((RelativeLayout.LayoutParams) view.getLayoutParams()).topMargin);
		} else {
			assertEquals(left, ((LinearLayout.LayoutParams) view.getLayoutParams()).leftMargin);
			assertEquals(top, ((LinearLayout.LayoutParams) view.getLayoutParams()).topMargin);
		}
	}

	/** Each of the four columns holds its str_<station>_week<column> array, or nothing. */
	private static void assertTimetable(SubwayShow show, int station, boolean... filled) {
		Resources res = show.getResources();
		for (int column = 1; column <= 4; column++) {
			// Names are built from the numbers: station 31, column 2 gives str_31_week2. The cells
			// run from tv_week5_1 to tv_week24_4, so row 0 is cell row 5.
			int array = res.getIdentifier("str_" + station + "_week" + column, "array", show.getPackageName());
			for (int row = 0; row < 20; row++) {
				int cell = res.getIdentifier("tv_week" + (row + 5) + "_" + column, "id", show.getPackageName());
				// For a column that should be empty, the array id is never used, so that array
				// need not exist.
				String expected = filled[column - 1] ? res.getStringArray(array)[row] : "";
				assertEquals(station + "/" + column + "/" + row, expected,
						((TextView) show.findViewById(cell)).getText().toString());
			}
		}
		assertEquals(View.GONE, show.findViewById(R.id.rl_show).getVisibility());
		assertEquals(View.VISIBLE, show.findViewById(R.id.ll_show).getVisibility());
		// The tab bar's indicators are 60 px high.
		assertEquals(60 + 25, ((LinearLayout.LayoutParams) show.findViewById(R.id.ll_show)
				.getLayoutParams()).bottomMargin);
	}

	@Test
	public void popupSitsBelowATapInTheUpperHalf() {
		SubwayShow show = openStation(tap(openMap(), 173, 256));
		// The tap at (173, 256) gives extras (157, 224), and y 224 counts as the upper half: the
		// marker goes 32 px below the given y and the row 53 px below it.
		assertMargins(show.point, 157, 224 + 32);
		assertTrue(shows(show.point, R.drawable.m1));
		// (320 - 451) / 2 centres the row on the 320 px screen.
		assertMargins(show.popup1, -65, 224 + 53);
		assertTrue(shows(show.popup1, R.drawable.stations30));
		assertMargins(show.popup2, 0, 224 + 53);
		assertTrue(shows(show.popup2, R.drawable.popup2));
		assertTrue(shows(show.popup3, R.drawable.popup3));
	}

	@Test
	public void popupSitsAboveATapInTheLowerHalf() {
		SubwayLinemap map = openMap();
		// Moves the map 100 px left, so map x 393 shows at 293.
		drag(mapImage(map), 300, 100, 200, 100);
		// Station 34, at (393, 327) on the map, is at (293, 327) on the screen.
		SubwayShow show = openStation(tap(map, 293, 327));
		// Here the extras are (277, 295). The marker sits exactly at them, and the row 70 px
		// above.
		assertMargins(show.point, 293 - 16, 327 - 32);
		assertTrue(shows(show.point, R.drawable.m));
		assertMargins(show.popup1, -65, 327 - 32 - 70);
		assertTrue(shows(show.popup1, R.drawable.stations34));
		assertMargins(show.popup3, 0, 327 - 32 - 70);
		assertEquals(View.GONE, show.popup4.getVisibility());
		assertEquals(View.GONE, show.popup5.getVisibility());
	}

	@Test
	public void touchOnThePopupKeepsItAndATouchElsewhereClosesIt() {
		SubwayShow show = openStation(tap(openMap(), 173, 256));
		// Idling runs layout so that getLocationInWindow reports real positions.
		shadowOf(Looper.getMainLooper()).idle();
		int[] at = new int[2];
		show.popup2.getLocationInWindow(at);
		// 5 px inside the timetable button's corner, so the touch lands on the popup.
		touch(show.getWindow().getDecorView(), MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5);
		assertFalse(show.isFinishing());
		// (5, 460) is clear of the row and the marker, so the activity finishes.
		touch(show.getWindow().getDecorView(), MotionEvent.ACTION_DOWN, 5, 460);
		assertTrue(show.isFinishing());
	}

	@Test
	public void timetableButtonShowsTheStationsTimetable() {
		SubwayShow show = openStation(tap(openMap(), 245, 231));
		show.popup2.performClick();
		assertEquals("Dasa", show.tv_name.getText().toString());
		assertTrue(shows(show.iv_name1, R.drawable.stations30));
		assertTrue(shows(show.iv_name2, R.drawable.stations55));
		assertTimetable(show, 31, true, true, true, true);
	}

	@Test
	public void terminalsFillOnlyTheColumnsOfTheirOneDirection() {
		// Each row holds a station, the image expected in iv_name1 (or 0 for none) and the image
		// expected in iv_name2 (or 0). Stations 0 and 30 fill only columns 3 and 4, while 29 and
		// 55 fill only columns 1 and 2.
		int[][] terminals = { { 0, 0, R.drawable.stations29 }, { 30, 0, R.drawable.stations55 },
				{ 29, R.drawable.stations0, 0 }, { 55, R.drawable.stations30, 0 } };
		for (int[] terminal : terminals) {
			// Only the timetable is checked here, so the position is not significant.
			SubwayShow show = openStation(terminal[0], 100, 100);
			show.popup2.performClick();
			boolean first = terminal[1] != 0;
			assertTimetable(show, terminal[0], first, first, !first, !first);
			assertTrue(first ? shows(show.iv_name1, terminal[1]) : show.iv_name1.getDrawable() == null);
			assertTrue(first ? show.iv_name2.getDrawable() == null : shows(show.iv_name2, terminal[2]));
		}
	}

	@Test
	public void transferStationOffersEachLinesTimetable() {
		SubwayLinemap map = openMap();
		for (int i = 0; i < 3; i++) {
			// Each drag moves -300 px across, so three reach -900, still inside the -1480 limit.
			drag(mapImage(map), 310, 100, 10, 100);
		}
		// Stations 13 and 44, both at (963, 357) on the map, are at (63, 357) on the screen. The tap
		// opens 13, the first.
		Intent transfer = tap(map, 63, 357);
		assertEquals(Integer.valueOf(13), transfer.getExtras().get("stations_name"));

		SubwayShow show = openStation(transfer);
		show.popup2.performClick();
		// At a transfer station, the timetable button replaces buttons 2 and 3 with the two line
		// buttons instead of opening the grid.
		assertEquals(View.GONE, show.popup2.getVisibility());
		assertEquals(View.GONE, show.popup3.getVisibility());
		assertEquals(View.VISIBLE, show.popup4.getVisibility());
		assertEquals(View.VISIBLE, show.popup5.getVisibility());
		assertTrue(shows(show.popup4, R.drawable.line1_timetable));
		assertTrue(shows(show.popup5, R.drawable.line2_timetable));
		assertEquals(View.VISIBLE, show.findViewById(R.id.rl_show).getVisibility());
		show.popup5.performClick();
		assertEquals("Banwoldang", show.tv_name.getText().toString());
		assertTrue(shows(show.iv_name1, R.drawable.stations30));
		assertTrue(shows(show.iv_name2, R.drawable.stations55));
		assertTimetable(show, 44, true, true, true, true);

		// Line 1 shows 13's timetable, from either index.
		show = openStation(44, 63 - 16, 357 - 32);
		show.popup2.performClick();
		show.popup4.performClick();
		assertTrue(shows(show.iv_name1, R.drawable.stations0));
		assertTrue(shows(show.iv_name2, R.drawable.stations29));
		assertTimetable(show, 13, true, true, true, true);
	}

	@Test
	public void resumingAgainKeepsOnePopupRowAndMarker() {
		// Built with a controller rather than openStation, so the test can drive the lifecycle
		// afterwards.
		ActivityController<SubwayShow> controller = Robolectric
				.buildActivity(SubwayShow.class, tap(openMap(), 173, 256)).setup();
		RelativeLayout popup = (RelativeLayout) controller.get().findViewById(R.id.rl_show);
		assertEquals(2, popup.getChildCount());
		// Another resume must not add the marker and row again, so the count stays at 2.
		controller.pause().stop().restart().start().resume();
		assertEquals(2, popup.getChildCount());
	}

	/** Robolectric plays only the sources that a test registers: here raw/a<station>, 300 ms long. */
	private static List<ShadowMediaPlayer> registerSound(int sound) {
		// The URI pairs the package name with the numeric raw resource id, and the player's data
		// source must match it for the registered 300 ms info to apply.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://yearn.app.fun.subway/" + sound),
				new MediaInfo(300, 0));
		List<ShadowMediaPlayer> players = new ArrayList<>();
		// The listener is static and is replaced on each call; it collects every player shadow
		// created afterwards, and tests take the last one as the popup's.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		return players;
	}

	@Test
	public void soundButtonPlaysTheStationsSoundAndASecondTapStopsIt() {
		List<ShadowMediaPlayer> players = registerSound(R.raw.a30);
		SubwayShow show = openStation(tap(openMap(), 173, 256));
		show.popup3.performClick();
		ShadowMediaPlayer player = players.get(players.size() - 1);
		assertEquals(State.STARTED, player.getState());
		assertTrue(shows(show.popup3, R.drawable.popup3_1));
		show.popup3.performClick();
		// END is the state after release, so the second tap both stops and releases the player.
		assertEquals(State.END, player.getState());
		assertTrue(shows(show.popup3, R.drawable.popup3));
	}

	@Test
	public void soundsEndResetsTheButtonAndLeavingReleasesThePlayer() {
		List<ShadowMediaPlayer> players = registerSound(R.raw.a30);
		ActivityController<SubwayShow> controller = Robolectric
				.buildActivity(SubwayShow.class, tap(openMap(), 173, 256)).setup();
		SubwayShow show = controller.get();
		show.popup3.performClick();
		// 300 ms matches the registered duration, so completion fires and the button image resets.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals(State.END, players.get(players.size() - 1).getState());
		assertTrue(shows(show.popup3, R.drawable.popup3));

		show.popup3.performClick();
		// Playing again creates a new player, so the last shadow is taken afresh.
		ShadowMediaPlayer player = players.get(players.size() - 1);
		assertEquals(State.STARTED, player.getState());
		controller.pause().stop().destroy();
		// Destroying the activity while sound plays must release the player.
		assertEquals(State.END, player.getState());
	}
}
