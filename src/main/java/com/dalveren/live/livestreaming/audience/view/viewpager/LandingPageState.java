package com.dalveren.live.livestreaming.audience.view.viewpager;

/** The top tabs' landing page (the double column list): whether it is shown now. */
public class LandingPageState {

    public boolean isDisplayed;
}
