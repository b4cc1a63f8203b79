/*
 * Tests panning, zooming and tapping on the map tab by reading the image view's matrix after built
 * gestures. Every test opens a fresh main screen, so each starts at scale 1 and translation (0,
 * 0). Expected values follow from the 1800 by 900 map inside a 320 by 410 view.
 */
package yearn.app.fun.subway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static yearn.app.fun.subway.Screens.drag;
import static yearn.app.fun.subway.Screens.mapImage;
import static yearn.app.fun.subway.Screens.openMap;
import static yearn.app.fun.subway.Screens.pinch;
import static yearn.app.fun.subway.Screens.tap;

import android.content.Intent;
import android.graphics.Matrix;
import android.widget.ImageView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SubwayLinemapTest {

	private static float[] values(ImageView map) {
		float[] values = new float[9];
		map.getImageMatrix().getValues(values);
		return values;
	}

	/**
	 * Scale is compared to within 0.001 and translation to within 0.01 px.
	 */
	private static void assertMatrix(ImageView map, float scale, float x, float y) {
		float[] values = values(map);
		assertEquals(scale, values[Matrix.MSCALE_X], 0.001f);
		assertEquals(scale, values[Matrix.MSCALE_Y], 0.001f);
		assertEquals(x, values[Matrix.MTRANS_X], 0.01f);
		assertEquals(y, values[Matrix.MTRANS_Y], 0.01f);
	}

	@Test
	public void dragPansTheMap() {
		ImageView map = mapImage(openMap());
		drag(map, 300, 300, 100, 250);
		// Moving from (300, 300) to (100, 250) is a shift of (-200, -50) from the origin.
		assertMatrix(map, 1, -200, -50);
	}

	@Test
	public void dragStopsAtTheMapsEdges() {
		ImageView map = mapImage(openMap());
		drag(map, 100, 100, 300, 300);
		// A drag right and down from the origin would expose space before the map's top left, so
		// translation stays at 0.
		assertMatrix(map, 1, 0, 0);
		// The map is 1800 x 900 and the view 320 x 410.
		for (int i = 0; i < 8; i++) {
			// Each drag moves (-300, -390), so eight drags overshoot both far edges, where the
			// translation is held.
			drag(map, 310, 400, 10, 10);
		}
		assertMatrix(map, 1, 320 - 1800, 410 - 900);
	}

	@Test
	public void pinchZoomsButNeverPastThreeTimes() {
		ImageView map = mapImage(openMap());
		pinch(map, 200, 100, 200, 50, 250);
		// The spread grows from 100 to 200, doubling the scale about the midpoint (150, 200): 150
		// - 2 * 150 = -150 and 200 - 2 * 200 = -200.
		assertMatrix(map, 2, -150, -200);
		pinch(map, 200, 100, 200, 70, 230);
		// Spreading from 100 to 160 would make 2 * 1.6 = 3.2; the matrix stays at 2, so the whole
		// step is refused rather than clamped to 3.
		assertMatrix(map, 2, -150, -200);
	}

	@Test
	public void mapZoomedBelowTheViewFitsItsWidthAndIsCentred() {
		ImageView map = mapImage(openMap());
		// The spread falls from 200 to 20, asking for 0.1. The scale instead becomes 320 / 1800,
		// about 0.178, making the map about 160 px high, and it is centred: (410 - 160) / 2 = 125.
		pinch(map, 200, 60, 260, 150, 170);
		float scale = 320f / 1800;
		assertMatrix(map, scale, 0, (410 - 900 * scale) / 2);
	}

	@Test
	public void tapNearStationOpensItsPopup() {
		// Station 30 sits at (173, 256). A tap 14 px off on both axes still hits, about 19.8 px
		// away in a straight line, so the hit test is per axis. The extras are 16 px left of the
		// station and 32 px above it.
		Intent show = tap(openMap(), 173 + 14, 256 - 14);
		assertEquals(SubwayShow.class.getName(), show.getComponent().getClassName());
		assertEquals(Float.valueOf(173 - 16), show.getExtras().get("x"));
		assertEquals(Float.valueOf(256 - 32), show.getExtras().get("y"));
		assertEquals(Integer.valueOf(30), show.getExtras().get("stations_name"));
	}

	@Test
	public void tapFifteenPixelsOrMoreFromEveryStationOpensNothing() {
		SubwayLinemap map = openMap();
		// 15 px on just one axis misses, so each axis must be strictly under 15 px.
		assertNull(tap(map, 173 + 15, 256));
		assertNull(tap(map, 173, 256 - 15));
		assertNull(tap(map, 20, 20));
	}

	@Test
	public void stationOffTheFirstScreenIsTappedAfterZoomAndDrag() {
		SubwayLinemap map = openMap();
		pinch(mapImage(map), 200, 100, 200, 50, 250);
		// After the pinch's (-150, -200), the drags move (-300, -400), (-150, -400) and (0, -400).
		// The last would reach -1400 and is held at 410 - 2 * 900 = -1390.
		drag(mapImage(map), 300, 400, 0, 0);
		drag(mapImage(map), 200, 400, 50, 0);
		drag(mapImage(map), 200, 400, 200, 0);
		// Scale 2 and translation (-600, -1390), the lowest edge, put station 0, at (418, 878) on the
		// map, at (236, 366) on the screen.
		assertMatrix(mapImage(map), 2, -600, -1390);
		Intent show = tap(map, 236 + 5, 366 - 5);
		assertEquals(Integer.valueOf(0), show.getExtras().get("stations_name"));
		// The extras use screen coordinates with the same (-16, -32) offset as at scale 1.
		assertEquals(Float.valueOf(236 - 16), show.getExtras().get("x"));
		assertEquals(Float.valueOf(366 - 32), show.getExtras().get("y"));
	}
}
