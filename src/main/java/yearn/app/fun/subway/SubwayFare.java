/*
 * Displays the fare layout as its own screen and does nothing more.
 */
package yearn.app.fun.subway;

import android.app.Activity;
import android.os.Bundle;

public class SubwayFare extends Activity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fare);
		
	}
}
