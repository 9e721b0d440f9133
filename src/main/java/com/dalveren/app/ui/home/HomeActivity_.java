package com.dalveren.app.ui.home;

/** The home screen as the app starts it: the generated subclass of HomeActivity. */
public class HomeActivity_ extends HomeActivity {}
