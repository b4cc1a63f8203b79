/*
 * Builds the main screen: the TabHost in the main layout is set up with this activity group's
 * local activity manager and given three tabs that start the map, timetable and fare activities.
 * The host is kept in a public static field that every onCreate replaces.
 */
package yearn.app.fun.subway;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;

/**
 * Main screen: the map, timetable and fare tabs. SubwayShow reads the tab bar's height from tabs.
 * An ActivityGroup rather than a TabActivity, which insists on the id android:id/tabhost.
 */
public class SubwayMain extends ActivityGroup {
	public static TabHost tabs;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		tabs = (TabHost) findViewById(R.id.cafe_tabhost);
		// setup must come before any addTab, because intent-based tab content is started through
		// this manager. The first tab added becomes the current one, so the map shows first.
		tabs.setup(getLocalActivityManager());
		addTab("map", R.drawable.tit_subway, SubwayLinemap.class);
		addTab("timetable", R.drawable.tit_time, SubwayTimetable.class);
		addTab("fare", R.drawable.tit_fare, SubwayFare.class);
	}

	// The indicator keeps taget's fixed height, which SubwayShow adds to its timetable's margin.
	private void addTab(String tag, int title, Class<?> content) {
		// Inflated against the tab widget without attaching, so the layout's params resolve
		// against it; addTab attaches the indicator.
		View indicator = getLayoutInflater().inflate(R.layout.taget, tabs.getTabWidget(), false);
		((ImageView) indicator.findViewById(R.id.imgview)).setImageResource(title);
		tabs.addTab(tabs.newTabSpec(tag).setIndicator(indicator)
				.setContent(new Intent(this, content)));
	}
}
