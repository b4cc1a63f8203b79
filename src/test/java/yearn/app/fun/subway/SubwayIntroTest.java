/*
 * Tests the launch screen's timed hand-off to the main screen by stepping the main looper's clock
 * to just before three seconds after creation, then to exactly three seconds. A second case checks
 * that leaving by back cancels the hand-off.
 */
package yearn.app.fun.subway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SubwayIntroTest {

	@Test
	public void launcherOpensMainAfterThreeSecondsAndCloses() {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(SubwayIntro.class.getName(), launch.getComponent().getClassName());

		// Taken before setup so the idle below counts from creation: it idles for created + 2999
		// minus the time setup already used, stopping 1 ms short of three seconds.
		long created = SystemClock.uptimeMillis();
		ActivityController<SubwayIntro> intro = Robolectric.buildActivity(SubwayIntro.class, launch).setup();
		ShadowActivity shadow = shadowOf(intro.get());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 2999 - SystemClock.uptimeMillis()));
		assertNull(shadow.getNextStartedActivity());
		assertFalse(intro.get().isFinishing());

		// One more millisecond reaches the 3000 ms mark, when the posted start must run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		Intent main = shadow.getNextStartedActivity();
		assertEquals(SubwayMain.class.getName(), main.getComponent().getClassName());
		// assertEquals needs exactly this pair, so any extra flag fails the test.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, main.getFlags());
		assertTrue(intro.get().isFinishing());
		assertEquals(R.anim.fade, shadow.getPendingTransitionEnterAnimationResourceId());
		assertEquals(R.anim.hold, shadow.getPendingTransitionExitAnimationResourceId());

		// The app goes on into the main screen with the map tab showing.
		SubwayMain subwayMain = Robolectric.buildActivity(SubwayMain.class, main).setup().get();
		assertTrue(subwayMain.getCurrentActivity() instanceof SubwayLinemap);
	}

	@Test
	public void backDuringTheIntroOpensNothing() {
		ActivityController<SubwayIntro> intro = Robolectric.buildActivity(SubwayIntro.class).setup();
		intro.get().onBackPressed();
		assertTrue(intro.get().isFinishing());
		// The activity is destroyed before the clock moves, so a callback still queued would run
		// after it is gone; three seconds covers the whole delay.
		intro.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertNull(shadowOf(intro.get()).getNextStartedActivity());
	}
}
