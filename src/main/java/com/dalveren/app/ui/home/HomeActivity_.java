package com.dalveren.app.ui.home;

import android.app.Activity;

/**
 * The home screen as the app starts it (the generated subclass of HomeActivity). Stand-in until
 * HomeActivity is in the build: a plain screen.
 */
public class HomeActivity_ extends Activity {}
