package com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.slider;

import androidx.viewpager.widget.PagerAdapter;

/** The pages of a CustomizedViewPager. */
public abstract class CustomizedPagerAdapter extends PagerAdapter {
}
