/*
 * Shows the anchor header, made of portrait, name, member count and follow button, in a
 * ConstraintLayout. The button's look is set from followState by refreshFollowButton, and follow
 * status arrives from the FollowViewModel observed via setViewModelProvider. Clicks on the
 * portrait or name report the current userInfo's shop and user ids to OnInfoClickListener. Follow
 * clicks, when the state allows, go through LoginGuard with a FollowActionCallback. Button
 * visibility is always changed through setBtnVisible so the adjacent spacer width stays in step.
 */
package com.dalveren.live.livestreaming.audience.anchorinfo;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalveren.live.livestreaming.anchor.anchorinfo.AnchorInfoBinderFactory;
import com.dalveren.live.livestreaming.audience.follow.FollowState;
import com.dalveren.live.livestreaming.audience.follow.FollowUserInfo;
import com.dalveren.live.livestreaming.audience.follow.FollowViewModel;
import com.dalveren.live.livestreaming.audience.follow.entity.FollowStatusEntity;
import com.dalveren.live.livestreaming.audience.follow.view.FollowInfoView;
import com.dalveren.live.livestreaming.audience.viewmodel.AudienceViewModel;
import com.dalveren.live.livestreaming.common.data.UserInfoEntity;
import com.dalveren.live.livestreaming.databinding.AudienceInfoViewBinding;
import com.dalveren.live.livestreaming.feature.anchorinfo.AnchorInfoController;
import com.dalveren.live.livestreaming.fix.ViewInflater;
import com.dalveren.live.livestreaming.ktx.DimenUtils;
import com.dalveren.live.livestreaming.log.LogConfig;
import com.dalveren.live.livestreaming.util.LoginGuard;
import com.dalveren.live.livestreaming.util.ResourceUtils;
import com.dalveren.tw.dfpluginshopee7.R;

public class AudienceInfoView extends ConstraintLayout implements FollowInfoView, View.OnClickListener {

    public static final int DEFAULT_WIDTH = 0;
    public final AudienceInfoViewBinding binding;
    public final AnchorInfoController infoHelper;
    public AudienceInfoView.OnInfoClickListener infoClickListener;
    public UserInfoEntity userInfo;
    public long memberCount;
    public FollowViewModel viewModel;
    /**
     * Cleared when setUserInfo switches to a different shop. It feeds getFollowingCheckResult.
     */
    public FollowStatusEntity followStatus;
    /**
     * Starts at NONE, which refreshFollowButton renders through its default branch as a hidden
     * button.
     */
    public FollowState followState = FollowState.NONE;
    /**
     * Chooses the campaign icon over the plus icon in showFollowIcon. resetState resets it to
     * false.
     */
    public boolean campaignActive = false;
    public FollowUserInfo followListener;

    public AudienceInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudienceInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);
        binding = (AudienceInfoViewBinding) ViewInflater.inflate(context, this,
                new AnchorInfoBinderFactory(context, 1));
        infoHelper = new AnchorInfoController(binding.anchorInfoLayout, binding.ivAnchorPortrait,
                binding.tvAnchorName);
        // Turning off child and padding clipping lets child views draw outside this layout's
        // bounds.
        setClipChildren(false);
        setClipToPadding(false);
        // All three click targets share onClick, which tells them apart by view id.
        binding.btnFollow.setOnClickListener(this);
        binding.ivAnchorPortrait.setOnClickListener(this);
        binding.tvAnchorName.setOnClickListener(this);
    }

    @Override
    public View getFollowView() {
        return binding.btnFollow;
    }

    public int getInfoWidth() {
        return 0;
    }

    public long getMemberCount() {
        return memberCount;
    }

    @Override
    public int getFollowingCheckResult() {
        // Gives 1 only when the status reports followed as true. A missing status, a null flag or
        // false all give 0.
        return followStatus != null && followStatus.isFollowed() != null
                ? (followStatus.isFollowed() ? 1 : 0) : 0;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_anchor_portrait || v.getId() == R.id.tv_anchor_name) {
            if (userInfo != null && infoClickListener != null) {
                infoClickListener.onAnchorClick(userInfo.getShopId(), userInfo.getUserId());
            }
        } else if (v.getId() == R.id.btn_follow) {
            // The click is ignored unless the current state allows a follow. The Activity cast
            // requires this view to sit in an Activity context.
            if (followState.canDoClickFollow()) {
                LoginGuard.execute((Activity) getContext(),
                        new FollowActionCallback(this));
            }
        }
    }

    @Override
    public void setFollowingStatus(FollowState followState) {
        try {
            // An unchanged state returns early, so the button is not redrawn. In the FOLLOWING
            // case, the delayed runnable is not scheduled again.
            if (this.followState == followState) {
                return;
            }

            // The state is stored before refreshing, so if the refresh throws, followState still
            // holds the new value.
            this.followState = followState;
            refreshFollowButton();
        } catch (Throwable ignored) {
        }
    }

    public void setOnInfoClickListener(AudienceInfoView.OnInfoClickListener infoClickListener) {
        this.infoClickListener = infoClickListener;
    }

    public void setViewModelProvider(AudienceViewModel vm) {
        viewModel = vm.getFollowViewModel();
        // The observer is bound to the view model's lifecycle owner, so updates stop with that
        // owner.
        viewModel.getFollowStatus().observe(vm.getLifecycleOwner(), new AnchorFollowObserver(this, vm));
    }

    public final void hideLoading() {
        binding.loadingView.setVisibility(GONE);
    }

    public final void refreshFollowButton() {
        switch (followState) {
            // Shown disabled with the following text. FollowResetRunnable is posted to run 1000 ms
            // later.
            case FOLLOWING:
                hideLoading();
                setFollowButtonClickable(false);
                binding.btnFollow.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                binding.btnFollow.setText(ResourceUtils.getString(R.string.live_streaming_viewer_btn_following));
                binding.btnFollow.setTextColor(ResourceUtils.getColor(R.color.white));
                binding.btnFollow.setCompoundDrawables(null, null, null, null);
                binding.btnFollow.setBackgroundResource(R.drawable.live_streaming_bg_follow_disabled);
                setBtnVisible(VISIBLE);
                binding.btnFollow.postDelayed(new FollowResetRunnable(this, 0), 1000L);
                break;
            // The button is hidden and disabled but still styled as following.
            case FOLLOWED:
                binding.btnFollow.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                hideLoading();
                setBtnVisible(GONE);
                setFollowButtonClickable(false);
                binding.btnFollow.setText(ResourceUtils.getString(R.string.live_streaming_viewer_btn_following));
                binding.btnFollow.setTextColor(ResourceUtils.getColor(R.color.white));
                binding.btnFollow.setCompoundDrawables(null, null, null, null);
                binding.btnFollow.setBackgroundResource(R.drawable.live_streaming_bg_follow_disabled);
                break;
            // The only clickable state. Its icon depends on campaignActive via showFollowIcon.
            case NOT_FOLLOW:
                binding.btnFollow.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                hideLoading();
                setFollowButtonClickable(true);
                showFollowIcon();
                binding.btnFollow.setTextColor(ResourceUtils.getColor(R.color.white));
                binding.btnFollow.setBackgroundResource(R.drawable.live_streaming_bg_follow);
                setBtnVisible(VISIBLE);
                break;
            case LOADING:
                setFollowButtonClickable(false);
                // Pins the width to the current measured width so the text swap and spinner do not
                // resize the button. Before the first layout, getWidth is 0.
                binding.btnFollow.getLayoutParams().width = binding.btnFollow.getWidth();
                binding.btnFollow.setBackgroundResource(R.drawable.live_streaming_bg_follow_normal);
                binding.btnFollow.setTextColor(ResourceUtils.getColor(R.color.main_color));
                binding.btnFollow.setText(ResourceUtils.getString(R.string.live_streaming_viewer_btn_follow));
                binding.btnFollow.setCompoundDrawables(null, null, null, null);
                setBtnVisible(VISIBLE);
                LogConfig.debug(FollowLoadingLog.INSTANCE);
                binding.loadingView.setVisibility(View.VISIBLE);
                break;
            default:
                // Covers NONE and any state without its own case: the button is styled as follow
                // with a plus icon but hidden.
                hideLoading();
                binding.btnFollow.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                Drawable drawable = ResourceUtils.getDrawable(R.drawable.live_streaming_follow_plus_icon);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                binding.btnFollow.setText(ResourceUtils.getString(R.string.live_streaming_viewer_btn_follow));
                binding.btnFollow.setTextColor(ResourceUtils.getColor(R.color.white));
                binding.btnFollow.setCompoundDrawables(drawable, null, null, null);
                binding.btnFollow.setBackgroundResource(R.drawable.live_streaming_bg_follow);
                setBtnVisible(GONE);
        }
    }

    /**
     * The state is reset through setFollowingStatus, so a view already in NONE skips the refresh.
     * The button is still hidden explicitly.
     */
    public final void resetState() {
        campaignActive = false;
        setFollowingStatus(FollowState.NONE);
        setBtnVisible(GONE);
    }

    private void setBtnVisible(int visible) {
        ViewGroup.LayoutParams layoutParams = binding.followSpace.getLayoutParams();
        if (layoutParams != null) {
            // The spacer is 10 dp when the button is hidden and 4 dp when it is visible. INVISIBLE
            // leaves the spacer width unchanged.
            if (visible == GONE) {
                layoutParams.width = (int) DimenUtils.dpToPx(10);
            }
            if (visible == VISIBLE) {
                layoutParams.width = (int) DimenUtils.dpToPx(4);
            }
            binding.followSpace.setLayoutParams(layoutParams);
        }
        binding.btnFollow.setVisibility(visible);
    }

    private void setFollowButtonClickable(boolean clickable) {
        binding.btnFollow.setClickable(clickable);
        binding.btnFollow.setEnabled(clickable);
        // Clickable, enabled and focusable are always set together so the button cannot react in a
        // half-disabled state.
        binding.btnFollow.setFocusable(clickable);
    }

    public final void setUserInfo(UserInfoEntity userInfo) {
        // A non-null previous user requires a non-null new one, because its shop id is read. The
        // status is cleared only on a shop change, and a first bind keeps any existing status.
        if (this.userInfo != null && this.userInfo.getShopId() != userInfo.getShopId()) {
            this.followStatus = null;
        }

        this.userInfo = userInfo;
        infoHelper.bindUserInfo(userInfo);
    }

    public final void showFollowIcon() {
        // Both branches set the same padding and text; only the leading drawable differs.
        if (campaignActive) {
            Drawable drawable = ResourceUtils.getDrawable(R.drawable.live_streaming_campaign_icon);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());
            binding.btnFollow.setCompoundDrawablePadding(((int) DimenUtils.dpToPx(2)));
            binding.btnFollow.setCompoundDrawables(drawable, null, null, null);
            binding.btnFollow.setText(ResourceUtils.getString(R.string.live_streaming_viewer_btn_follow));
        } else {
            Drawable drawable = ResourceUtils.getDrawable(R.drawable.live_streaming_follow_plus_icon);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());
            binding.btnFollow.setCompoundDrawablePadding(((int) DimenUtils.dpToPx(2)));
            binding.btnFollow.setCompoundDrawables(drawable, null, null, null);
            binding.btnFollow.setText(ResourceUtils.getString(R.string.live_streaming_viewer_btn_follow));
        }
    }

    public final void setMemberCount(long count) {
        memberCount = count;
        // The controller formats the count, and the label becomes visible on the first call.
        binding.tvMemberCount.setText(infoHelper.formatMemberCount(memberCount));
        binding.tvMemberCount.setVisibility(VISIBLE);
    }

    public interface OnInfoClickListener {

        void onAnchorClick(long shopId, long userId);

        void onInfoAction();
    }
}
