package com.dalveren.live.livestreaming.audience.view.viewpager;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dalveren.live.livestreaming.audience.entity.param.AudiencePageParams;

/** Hands the cube pager the pages of its controller, each page a fragment. */
public class CubePagerAdapter extends FragmentStatePagerAdapter {

    /** Hears when the pager's page change has settled. */
    public interface QueueListener extends BaseCubePager.PageListener {
    }

    /** The listener of a container's pager: a settled page change binds the container's pages. */
    public static class DefaultQueueListener implements QueueListener {
        public final BaseLiveContainer owner;

        public DefaultQueueListener(BaseLiveContainer owner) {
            this.owner = owner;
        }

        @Override
        public void onPageSettled() {
            owner.bindPages();
        }
    }

    /** Shows the rooms of params in the container in place of its list in front. */
    public static void applyParams(BaseLiveContainer owner, AudiencePageParams params) {
        if (!owner.cacheItems.isEmpty()) {
            owner.cacheItems.remove(owner.cacheItems.size() - 1);
        }
        owner.setupFragment(owner.fragmentManager, owner.mCtx_id, false, params, owner.pageCallback);
    }

    public final PagerController pagerController;

    public CubePagerAdapter(FragmentManager fm, PagerController pagerController) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.pagerController = pagerController;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return (Fragment) pagerController.createPage(position);
    }

    @Override
    public int getCount() {
        return pagerController.getPageCount();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Object page = super.instantiateItem(container, position);
        pagerController.pageArray.put(position, (CubePageItem) page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object page) {
        pagerController.pageArray.remove(position);
        super.destroyItem(container, position, page);
    }

    @Override
    public int getItemPosition(@NonNull Object page) {
        // The pages are made again when the controller's list changes.
        return POSITION_NONE;
    }
}
