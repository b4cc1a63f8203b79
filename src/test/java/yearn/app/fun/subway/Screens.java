/*
 * Opens the app's activities with Robolectric and drives them with built touch events. openMain
 * builds the tab screen, and openMap and mapImage reach the map tab's activity and its image.
 * touch builds one MotionEvent from flat coordinate pairs, and drag, pinch and tap send sequences
 * of those events. openStation starts the station popup activity directly.
 */
package yearn.app.fun.subway;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Opens the app's screens as the app joins them and touches them as a finger would. */
class Screens {

	static SubwayMain openMain() {
		SubwayMain main = Robolectric.buildActivity(SubwayMain.class).setup().get();
		// Idling the main looper runs work posted during setup, so tabs and layout are settled
		// before a test touches views.
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	static SubwayLinemap openMap() {
		// Holds only straight after openMain, because the map tab is added first and is therefore
		// current.
		return (SubwayLinemap) openMain().getCurrentActivity();
	}

	static ImageView mapImage(SubwayLinemap map) {
		// Relies on the map image being the first child of the rllayout container.
		return (ImageView) ((RelativeLayout) map.findViewById(R.id.rllayout)).getChildAt(0);
	}

	/** One touch event; xy holds the x and y of each finger. */
	static void touch(View view, int action, float... xy) {
		// An odd-length xy drops its last value. Pointer ids run from 0 to count - 1, matching
		// each pointer's index.
		int count = xy.length / 2;
		PointerProperties[] ids = new PointerProperties[count];
		PointerCoords[] coords = new PointerCoords[count];
		for (int i = 0; i < count; i++) {
			ids[i] = new PointerProperties();
			ids[i].id = i;
			coords[i] = new PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		// Down time and event time are both 0, with no meta or button state, unit precision, and
		// zero device, edge flags, source and flags.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, ids, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	static void drag(ImageView map, float fromX, float fromY, float toX, float toY) {
		touch(map, MotionEvent.ACTION_DOWN, fromX, fromY);
		touch(map, MotionEvent.ACTION_MOVE, toX, toY);
		touch(map, MotionEvent.ACTION_UP, toX, toY);
	}

	/** Two fingers on a horizontal line through y, moved from the first spread to the second. */
	static void pinch(ImageView map, float y, float fromLeft, float fromRight, float toLeft, float toRight) {
		// Puts pointer index 1 into the action's index bits, so the pointer-down and pointer-up
		// events name the second finger.
		int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		touch(map, MotionEvent.ACTION_DOWN, fromLeft, y);
		touch(map, MotionEvent.ACTION_POINTER_DOWN | second, fromLeft, y, fromRight, y);
		touch(map, MotionEvent.ACTION_MOVE, toLeft, y, toRight, y);
		touch(map, MotionEvent.ACTION_POINTER_UP | second, toLeft, y, toRight, y);
		// The final up carries only the first finger, because the second lifted in the previous
		// event.
		touch(map, MotionEvent.ACTION_UP, toLeft, y);
	}

	/** Taps the map and hands back the last activity that the tap starts, or null. */
	static Intent tap(SubwayLinemap map, float x, float y) {
		// The loop has no body: each call takes one recorded start, and the loop runs until none
		// is left, so only this tap's start can be returned.
		while (shadowOf(map).getNextStartedActivity() != null) {
		}
		touch(mapImage(map), MotionEvent.ACTION_DOWN, x, y);
		touch(mapImage(map), MotionEvent.ACTION_UP, x, y);
		return shadowOf(map).getNextStartedActivity();
	}

	static SubwayShow openStation(Intent intent) {
		return Robolectric.buildActivity(SubwayShow.class, intent).setup().get();
	}

	/** A station popup opened with the extras that the map's tap gives, for the station at screen (x, y). */
	static SubwayShow openStation(int station, float x, float y) {
		// Runs openMain first so SubwayMain.tabs is set before the popup reads it.
		openMain();
		return openStation(new Intent(RuntimeEnvironment.getApplication(), SubwayShow.class)
				.putExtra("x", x).putExtra("y", y).putExtra("stations_name", station));
	}

	static boolean shows(ImageView view, int drawable) {
		// Compares pixels against a fresh decode of the resource, so it checks image content
		// rather than identity. A drawable that is not a bitmap never matches.
		return view.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) view.getDrawable()).getBitmap()
				.sameAs(BitmapFactory.decodeResource(view.getResources(), drawable));
	}
}
