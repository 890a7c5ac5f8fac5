package com.velnelin.android.view.profile;

import com.velnelin.android.fng.R;

/**
 * The theme every screen sets before it is created. It must be an AppCompat theme, as
 * ActionBarActivity refuses any other.
 */
public class VelnelinColorProfile {

	public static int theme = R.style.AppTheme;
}
