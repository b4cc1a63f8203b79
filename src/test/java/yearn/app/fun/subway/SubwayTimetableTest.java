/*
 * Tests the timetable tab. It shows one of four direction panels, two per line, chosen by line
 * buttons and direction buttons. The checks cover which panel and subject text show, the on and
 * off button images, and each line's colours. They also check that returning to a line reopens the
 * direction last chosen on it. SubwayTimetable's fields are read directly.
 */
package yearn.app.fun.subway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static yearn.app.fun.subway.Screens.openMain;
import static yearn.app.fun.subway.Screens.shows;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SubwayTimetableTest {

	private static SubwayTimetable openTimetable() {
		SubwayMain main = openMain();
		// Index 1 is the timetable tab; the cast holds because HostShadows' manager reports the
		// activity it last handed out.
		SubwayMain.tabs.setCurrentTab(1);
		return (SubwayTimetable) main.getCurrentActivity();
	}

	/** Only the given panel of the four shows, with the subject text of its direction. */
	private static void assertShowing(SubwayTimetable timetable, LinearLayout panel, String subject) {
		for (LinearLayout each : new LinearLayout[] { timetable.line1_ansim, timetable.line1_daegok,
				timetable.line2_sawol, timetable.line2_munyang }) {
			// Exactly one panel is VISIBLE; the others must be GONE, not INVISIBLE.
			assertEquals(each == panel ? View.VISIBLE : View.GONE, each.getVisibility());
		}
		assertEquals(subject, timetable.subject.getText().toString());
	}

	private static void assertLine(SubwayTimetable timetable, int line) {
		int shown = line == 1 ? View.VISIBLE : View.GONE;
		int hidden = line == 1 ? View.GONE : View.VISIBLE;
		assertEquals(shown, timetable.ibtn_1line_ansim.getVisibility());
		assertEquals(shown, timetable.ibtn_1line_daegok.getVisibility());
		assertEquals(shown, timetable.line1_name.getVisibility());
		assertEquals(hidden, timetable.ibtn_2line_sawol.getVisibility());
		assertEquals(hidden, timetable.ibtn_2line_munyang.getVisibility());
		assertEquals(hidden, timetable.line2_name.getVisibility());
		assertTrue(shows(timetable.ibtn_1line, line == 1 ? R.drawable.line1 : R.drawable.line1_off));
		assertTrue(shows(timetable.ibtn_2line, line == 1 ? R.drawable.line2_off : R.drawable.line2));
		// The views panel's background must be a plain ColorDrawable, or the cast fails.
		assertEquals(timetable.getResources().getColor(line == 1 ? R.color.line1s : R.color.line2s),
				((ColorDrawable) timetable.views.getBackground()).getColor());
		assertEquals(Color.parseColor(line == 1 ? "#ff8c00" : "#228b22"), timetable.subject.getCurrentTextColor());
	}

	@Test
	public void switchesLinesAndDirectionsAndReopensTheDirectionChosenLast() {
		SubwayTimetable timetable = openTimetable();
		assertShowing(timetable, timetable.line1_ansim, " headed Bangchon");
		// Spot checks that the panels are filled from string resources, including munyang's third
		// child while that panel is hidden.
		assertEquals(timetable.getString(R.string.line1_ansim_filst),
				((TextView) timetable.line1_ansim.getChildAt(0)).getText().toString());
		assertEquals(timetable.getString(R.string.line2_munyang_last_2),
				((TextView) timetable.line2_munyang.getChildAt(2)).getText().toString());

		timetable.ibtn_1line_daegok.performClick();
		assertShowing(timetable, timetable.line1_daegok, " headed Gyodae(Univ. of Educ)");
		assertTrue(shows(timetable.ibtn_1line_daegok, R.drawable.line1_daegok_on));
		assertTrue(shows(timetable.ibtn_1line_ansim, R.drawable.line1_ansim_off));

		timetable.ibtn_2line.performClick();
		assertShowing(timetable, timetable.line2_sawol, " headed Suseong-gu Office");
		assertLine(timetable, 2);

		timetable.ibtn_2line_munyang.performClick();
		assertShowing(timetable, timetable.line2_munyang, " headed Igok");
		assertTrue(shows(timetable.ibtn_2line_munyang, R.drawable.line2_myunyang_on));
		assertTrue(shows(timetable.ibtn_2line_sawol, R.drawable.line2_sawol_off));

		timetable.ibtn_1line.performClick();
		assertShowing(timetable, timetable.line1_daegok, " headed Gyodae(Univ. of Educ)");
		assertLine(timetable, 1);
		timetable.ibtn_2line.performClick();
		assertShowing(timetable, timetable.line2_munyang, " headed Igok");
	}

	@Test
	public void choosingTheFirstDirectionAgainMakesTheHeaderReopenIt() {
		SubwayTimetable timetable = openTimetable();
		timetable.ibtn_1line_daegok.performClick();
		timetable.ibtn_1line_ansim.performClick();
		assertShowing(timetable, timetable.line1_ansim, " headed Bangchon");
		assertTrue(shows(timetable.ibtn_1line_ansim, R.drawable.line1_ansim_on));
		timetable.ibtn_2line.performClick();
		timetable.ibtn_2line_munyang.performClick();
		timetable.ibtn_2line_sawol.performClick();
		assertTrue(shows(timetable.ibtn_2line_sawol, R.drawable.line2_sawol_on));

		// Each line's header reopens the direction picked last on that line, which here is the
		// first direction for both.
		timetable.ibtn_1line.performClick();
		assertShowing(timetable, timetable.line1_ansim, " headed Bangchon");
		timetable.ibtn_2line.performClick();
		assertShowing(timetable, timetable.line2_sawol, " headed Suseong-gu Office");
	}
}
