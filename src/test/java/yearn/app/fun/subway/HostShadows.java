/*
 * Robolectric shadows that let SubwayMain's tabs run in a JVM test. Three empty shadows displace
 * Robolectric's own, so the real TabHost, TabSpec and ActivityGroup code runs. The
 * LocalActivityManager shadow keeps each tab's activity in a map keyed by tab id. It also
 * remembers the last one handed out, which getCurrentActivity reports.
 */
package yearn.app.fun.subway;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;
import java.util.HashMap;
import java.util.Map;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Test-side stand-ins for what Robolectric, the host, lacks to run SubwayMain's tabs. Robolectric's
 * own shadows of TabHost, TabSpec and ActivityGroup only record tabs, and the framework's
 * LocalActivityManager fails under it.
 */
public class HostShadows {

	/** Stands in for Robolectric's TabHost shadow: leaves TabHost to the framework. */
	@Implements(TabHost.class)
	public static class FrameworkTabHost extends ShadowViewGroup {
	}

	/** Stands in for Robolectric's TabSpec shadow: leaves TabSpec to the framework. */
	@Implements(TabHost.TabSpec.class)
	public static class FrameworkTabSpec {
	}

	/** Stands in for Robolectric's ActivityGroup shadow: leaves ActivityGroup to the framework. */
	@Implements(ActivityGroup.class)
	public static class FrameworkActivityGroup extends ShadowActivity {
	}

	/**
	 * Stands in for the framework's LocalActivityManager: starts a tab's activity with Robolectric
	 * up to resume, once per tab, and hands back its window.
	 */
	@Implements(LocalActivityManager.class)
	public static class TabActivityManager {
		/**
		 * Once an id has an activity, later switches to that tab reuse it rather than building a
		 * second one.
		 */
		private final Map<String, Activity> activities = new HashMap<>();
		private Activity current;

		@Implementation
		protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
			// Runs on every tab switch, so current follows the selected tab whether its activity
			// is reused or new.
			current = activities.get(id);
			if (current == null) {
				// The class name comes from the tab intent's component; a class that is not an
				// Activity fails asSubclass with ClassCastException.
				Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
						.asSubclass(Activity.class);
				// Driven up to resume so the tab's views exist and are live before TabHost shows
				// the returned window's decor view.
				current = Robolectric.buildActivity(type, intent).create().start().postCreate(null)
						.resume().get();
				activities.put(id, current);
			}
			return current.getWindow();
		}

		@Implementation
		protected Activity getCurrentActivity() {
			return current;
		}
	}
}
