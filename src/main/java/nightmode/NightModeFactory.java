package nightmode;

import app.nightmode2.NightThemeInflater;

/** The layout inflater factory that gives inflated views their night colours. */
public class NightModeFactory extends NightThemeInflater {
}
