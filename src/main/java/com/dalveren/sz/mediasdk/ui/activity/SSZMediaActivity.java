package com.dalveren.sz.mediasdk.ui.activity;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import androidx.viewpager.widget.ViewPager;

import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.external.ExternalTracker;
import com.dalveren.sz.mediasdk.ui.fragment.BaseMediaFragment;
import com.dalveren.sz.mediasdk.ui.fragment.SSZNewMediaFragment;
import com.dalveren.sz.mediasdk.ui.fragment.mediatake.MediaTakeContainerFragment;
import com.dalveren.tw.R;

/**
 * The media SDK's page of a job: its take tab and, when the job has them, further tabs in a
 * primary or secondary pager. The job's settings come in the "config" extra. A back press goes
 * first to onBackKeyPressed; when that leaves it, processClosePage runs and the page closes.
 * Its album tab (SSZNewMediaFragment) is over the take tab; it is given the page's extras as its
 * arguments (the album mode, its limits) and adds itself to the page's album fragments.
 */
public class SSZMediaActivity extends BaseActivity {

    protected SSZMediaGlobalConfig globalConfig;
    protected final ExternalTracker tracker = new ExternalTracker();
    protected BaseMediaFragment mediaFragment;
    protected MediaTakeContainerFragment takeContainerFragment;
    protected int tabCount;
    protected boolean isViewPagerMode;
    protected ViewPager viewPagerPrimary;
    protected ViewPager viewPagerSecondary;
    public final List<BaseMediaFragment> albumFragmentList = new ArrayList<>();

    public SSZMediaGlobalConfig getGlobalConfig() {
        return globalConfig;
    }

    public BaseMediaFragment getMediaFragment() {
        return mediaFragment;
    }

    public void setMediaFragment(BaseMediaFragment mediaFragment) {
        this.mediaFragment = mediaFragment;
    }

    @Override
    public String getJobId() {
        return globalConfig.getJobId() == null ? "" : globalConfig.getJobId();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        globalConfig = getIntent().getParcelableExtra("config");
        if (globalConfig == null) {
            globalConfig = new SSZMediaGlobalConfig();
        }
        setContentView(R.layout.media_sdk_activity_media);
        if (savedInstanceState != null) {
            takeContainerFragment = (MediaTakeContainerFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.media_sdk_take_container);
            return;
        }
        takeContainerFragment = new MediaTakeContainerFragment();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.media_sdk_take_container, takeContainerFragment)
                .commit();
        SSZNewMediaFragment albumFragment = new SSZNewMediaFragment();
        Bundle arguments = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
        arguments.putParcelable("config", globalConfig);
        albumFragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.media_sdk_album_container, albumFragment)
                .commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        onPageShown();
    }

    @Override
    protected void onPause() {
        super.onPause();
        onPageHidden();
    }

    @Override
    public void onBackPressed() {
        if (!onBackKeyPressed()) {
            processClosePage();
            super.onBackPressed();
        }
    }

    /** True when the page took the back press itself; false lets it close. */
    protected boolean onBackKeyPressed() {
        return false;
    }

    protected void onPageShown() {
    }

    protected void onPageHidden() {
    }

    protected void onPageReset() {
    }

    protected void processClosePage() {
    }
}
