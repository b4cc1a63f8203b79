/*
 * Checks that choosing the third tab starts the fare activity, that its window is the tab's
 * content, and that its top image shows the fare header.
 */
package yearn.app.fun.subway;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static yearn.app.fun.subway.Screens.openMain;
import static yearn.app.fun.subway.Screens.shows;

import android.widget.ImageView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SubwayFareTest {

	@Test
	public void fareTabShowsTheFareLayout() {
		SubwayMain main = openMain();
		SubwayMain.tabs.setCurrentTab(2);
		SubwayFare fare = (SubwayFare) main.getCurrentActivity();
		assertSame(fare.getWindow().getDecorView(), SubwayMain.tabs.getCurrentView());
		ImageView top = (ImageView) fare.findViewById(R.id.iv_top);
		assertTrue(shows(top, R.drawable.top_fare));
		// isShown also needs every ancestor to be visible, so it fails if the tab's content is
		// hidden.
		assertTrue(top.isShown());
	}
}
