/*
 * Checks SubwayMain's tab host. The static field must point at the layout's host, and the three
 * indicators must show their title images in order. For each selected tab, the current activity's
 * decor view must be the content the tab shows.
 */
package yearn.app.fun.subway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static yearn.app.fun.subway.Screens.shows;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SubwayMainTest {

	@Test
	public void holdsMapTimetableAndFareTabs() {
		SubwayMain main = Robolectric.buildActivity(SubwayMain.class).setup().get();
		TabHost tabs = SubwayMain.tabs;
		assertSame(main.findViewById(R.id.cafe_tabhost), tabs);
		assertEquals(3, tabs.getTabWidget().getTabCount());
		// The indicator is cast straight to ImageView, so the indicator layout's root must be the
		// image view that addTab looks up.
		assertTrue(shows((ImageView) tabs.getTabWidget().getChildTabViewAt(0), R.drawable.tit_subway));
		assertTrue(shows((ImageView) tabs.getTabWidget().getChildTabViewAt(1), R.drawable.tit_time));
		assertTrue(shows((ImageView) tabs.getTabWidget().getChildTabViewAt(2), R.drawable.tit_fare));

		assertTrue(main.getCurrentActivity() instanceof SubwayLinemap);
		assertSame(main.getCurrentActivity().getWindow().getDecorView(), tabs.getCurrentView());
		RelativeLayout map = (RelativeLayout) tabs.getCurrentView().findViewById(R.id.rllayout);
		// The 1800 px width is the map size that the map tests' expected offsets depend on.
		assertEquals(1800, ((ImageView) map.getChildAt(0)).getDrawable().getIntrinsicWidth());

		// Each switch goes through HostShadows' manager, which supplies the activity and window
		// checked next.
		tabs.setCurrentTab(1);
		assertTrue(main.getCurrentActivity() instanceof SubwayTimetable);
		assertSame(main.getCurrentActivity().getWindow().getDecorView(), tabs.getCurrentView());
		tabs.setCurrentTab(2);
		assertTrue(main.getCurrentActivity() instanceof SubwayFare);
		assertSame(main.getCurrentActivity().getWindow().getDecorView(), tabs.getCurrentView());
	}
}
