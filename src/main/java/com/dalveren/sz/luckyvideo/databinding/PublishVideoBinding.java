/*
 * Binds the views of a video publish screen layout to typed final fields, so screen code can reach
 * them without its own lookups. The static bind method takes an already inflated root, which must
 * itself be a HideKeyLayout. It looks up every required child id in a fixed order, casts each
 * result to its declared type, and stops at the first null with a NullPointerException that names
 * that id. Only when all lookups succeed does it call the constructor, which copies the positional
 * arguments into fields, and getRoot then hands back the root. The binding holds nothing beyond
 * these references and does no inflation, listener setup or adapter wiring.
 */
package com.dalveren.sz.luckyvideo.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dalveren.sz.bizcommon.ui.view.HollowOutRobotoTextView;
import com.dalveren.sz.bizcommon.ui.view.ToggleButton;
import com.dalveren.sz.bizcommon.view.HideKeyLayout;
import com.dalveren.sz.luckyvideo.profile.view.LimitInputEditText;
import com.dalveren.sz.luckyvideo.publishvideo.product.ProductPanelView;
import com.dalveren.sz.luckyvideo.publishvideo.publish.precheck.sensitive.SensitiveTipView;
import com.dalveren.sz.luckyvideo.publishvideo.publish.view.AiGeneratedLabelPanelView;
import com.dalveren.sz.luckyvideo.publishvideo.publish.view.ImageCoverView;
import com.dalveren.sz.luckyvideo.publishvideo.publish.view.ListLoadingView;
import com.dalveren.sz.luckyvideo.publishvideo.publish.view.SharePanelView;
import com.dalveren.sz.luckyvideo.publishvideo.share.ShareToFriendStatusView;
import com.dalveren.sz.mediauicomponent.roundedimageview.RoundedImageView;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;
import com.dalveren.tw.dfpluginshopee16.R;

/**
 * Instances hold only final view references, so a binding stays tied to the one view tree it was
 * built from. Binding a new or re-inflated tree needs a fresh call to bind rather than reuse of an
 * old instance.
 */
public final class PublishVideoBinding implements ViewBinding {

    /**
     * The tree's root. bind passes the same HideKeyLayout object here and to hideKeyLayout, so the
     * two fields are one view under two names.
     */
    @NonNull
    public final HideKeyLayout rootView;

    /**
     * Every field is assigned once in the constructor and never reassigned. The NonNull marks are
     * annotations only: the non-null values come from bind checking each lookup before it builds
     * the object.
     */
    @NonNull
    public final ProductPanelView addProductPanelView;

    @NonNull
    public final AiGeneratedLabelPanelView aiGeneratedLabelPanel;

    /**
     * The four ToggleButton fields (duet, reuse, stitch and save-device) are each bound to their
     * own id. The binding neither reads nor sets any toggle state, so initial checked state comes
     * from the layout or from calling code.
     */
    @NonNull
    public final ToggleButton allowDuetToggle;

    @NonNull
    public final ToggleButton allowReuseToggle;

    @NonNull
    public final ToggleButton allowStitchToggle;

    /**
     * Typed HollowOutRobotoTextView rather than RobotoTextView. bind casts to this exact class, so
     * the layout element behind btn_post must be this class or a subclass, or binding fails with
     * ClassCastException.
     */
    @NonNull
    public final HollowOutRobotoTextView btnPost;

    @NonNull
    public final RobotoTextView btnTopBack;

    /**
     * Bound from et_caption as a LimitInputEditText. If the layout element's class changes, this
     * field type and its cast in bind must change with it.
     */
    @NonNull
    public final LimitInputEditText etCaption;

    @NonNull
    public final FrameLayout facebookPageAvatars;

    @NonNull
    public final LinearLayout facebookShareTip;

    /**
     * Not found by id. bind fills it by casting the root itself, so when built through bind it is
     * always the same instance as rootView.
     */
    @NonNull
    public final HideKeyLayout hideKeyLayout;

    @NonNull
    public final ImageCoverView imageCoverView;

    @NonNull
    public final ImageView ivCloseLinkedFacebookPages;

    @NonNull
    public final ImageView ivLeft;

    @NonNull
    public final ImageView ivMagicShow;

    @NonNull
    public final ImageView ivToast;

    /**
     * A RoundedImageView. bind casts iv_video_preview to this class, so a plain ImageView in the
     * layout would fail at that cast.
     */
    @NonNull
    public final RoundedImageView ivVideoPreview;

    @NonNull
    public final RelativeLayout linkedFacebookPages;

    @NonNull
    public final FrameLayout linkedFacebookPagesOverlay;

    @NonNull
    public final ListLoadingView listLoading;

    @NonNull
    public final LinearLayout llCaptionInvalidTip;

    @NonNull
    public final LinearLayout llFriendsContainer;

    @NonNull
    public final LinearLayout llHashtagContainer;

    @NonNull
    public final LinearLayout llPost;

    /**
     * Declared as RelativeLayout, and bind casts ll_title_layout to RelativeLayout, so field type,
     * cast and layout element must all agree.
     */
    @NonNull
    public final RelativeLayout llTitleLayout;

    @NonNull
    public final RelativeLayout rlAllowDuet;

    @NonNull
    public final RelativeLayout rlAllowReuse;

    @NonNull
    public final RelativeLayout rlAllowStitch;

    @NonNull
    public final RelativeLayout rlCaptionContainer;

    @NonNull
    public final RelativeLayout rlCaptionView;

    @NonNull
    public final RelativeLayout rlListContainer;

    /**
     * A LinearLayout found from rl_magic_show. The cast in bind uses the same type and must be
     * kept in step with this field.
     */
    @NonNull
    public final LinearLayout rlMagicShow;

    @NonNull
    public final FrameLayout rlOverlay;

    /**
     * Filled from the id rl_sensitive_view, not from an id matching the field name. Searching the
     * layout for this field's name will not find the view.
     */
    @NonNull
    public final SensitiveTipView sensitiveTipView;

    @NonNull
    public final RelativeLayout rlShareContainer;

    @NonNull
    public final RelativeLayout rlSharePanel;

    @NonNull
    public final RelativeLayout rlToast;

    @NonNull
    public final RelativeLayout rlVideoPreview;

    /**
     * Neither RecyclerView gets an adapter or layout manager in this class. Code using the binding
     * has to set both before any rows appear.
     */
    @NonNull
    public final RecyclerView rvHashtag;

    @NonNull
    public final RecyclerView rvLinkedFacebookPages;

    @NonNull
    public final ToggleButton saveDeviceToggle;

    @NonNull
    public final ShareToFriendStatusView shareFriendStatusView;

    @NonNull
    public final SharePanelView sharePanelView;

    /**
     * The RobotoTextView fields from here on are bound one per id. The binding sets no text, so
     * their initial content comes from the layout.
     */
    @NonNull
    public final RobotoTextView tvAllowDuet;

    @NonNull
    public final RobotoTextView tvAllowReuse;

    @NonNull
    public final RobotoTextView tvAllowStitch;

    @NonNull
    public final RobotoTextView tvCaptionInvalidTip;

    @NonNull
    public final RobotoTextView tvContentNum;

    @NonNull
    public final RobotoTextView tvDeviceToggle;

    @NonNull
    public final RobotoTextView tvDraftsBox;

    @NonNull
    public final RobotoTextView tvFacebookPageOverflowCount;

    @NonNull
    public final RobotoTextView tvFacebookShareTip;

    @NonNull
    public final RobotoTextView tvFriendsTxt;

    @NonNull
    public final RobotoTextView tvHashtagTxt;

    @NonNull
    public final RobotoTextView tvLinkedFacebookPages;

    @NonNull
    public final RobotoTextView tvLinkedFacebookPagesSheetTitle;

    @NonNull
    public final RobotoTextView tvMagicShow;

    @NonNull
    public final RobotoTextView tvReuseTips;

    @NonNull
    public final RobotoTextView tvRight;

    @NonNull
    public final RobotoTextView tvSelectCover;

    @NonNull
    public final RobotoTextView tvSharePanel;

    @NonNull
    public final RobotoTextView tvToastMsg;

    /**
     * Arguments are matched by position, not by name. bind supplies linked_facebook_pages_sheet,
     * linked_facebook_pages_trailing, ll_caption, ll_caption_bottom, publish_container,
     * rl_caption_text_bottom, rl_device_toggle, tv_friends_symbol and tv_hashtag_symbol in the
     * slots named linearLayout, linearLayout1, linearLayout2, relativeLayout, linearLayout3,
     * relativeLayout1, relativeLayout2, robotoTextView and robotoTextView1. Adding or moving a
     * view means editing this list and the call in bind together, because neighbouring slots of
     * the same type would take each other's views without a compile error.
     */
    public PublishVideoBinding(@NonNull HideKeyLayout rootView,
            @NonNull ProductPanelView addProductPanelView,
            @NonNull AiGeneratedLabelPanelView aiGeneratedLabelPanel,
            @NonNull ToggleButton allowDuetToggle, @NonNull ToggleButton allowReuseToggle,
            @NonNull ToggleButton allowStitchToggle, @NonNull HollowOutRobotoTextView btnPost,
            @NonNull RobotoTextView btnTopBack, @NonNull LimitInputEditText etCaption,
            @NonNull FrameLayout facebookPageAvatars, @NonNull LinearLayout facebookShareTip,
            @NonNull HideKeyLayout hideKeyLayout, @NonNull ImageCoverView imageCoverView,
            @NonNull ImageView ivCloseLinkedFacebookPages, @NonNull ImageView ivLeft,
            @NonNull ImageView ivMagicShow, @NonNull ImageView ivToast,
            @NonNull RoundedImageView ivVideoPreview, @NonNull RelativeLayout linkedFacebookPages,
            @NonNull FrameLayout linkedFacebookPagesOverlay, @NonNull LinearLayout linearLayout,
            @NonNull LinearLayout linearLayout1, @NonNull ListLoadingView listLoading,
            @NonNull LinearLayout linearLayout2, @NonNull RelativeLayout relativeLayout,
            @NonNull LinearLayout llCaptionInvalidTip, @NonNull LinearLayout llFriendsContainer,
            @NonNull LinearLayout llHashtagContainer, @NonNull LinearLayout llPost,
            @NonNull RelativeLayout llTitleLayout, @NonNull LinearLayout linearLayout3,
            @NonNull RelativeLayout rlAllowDuet,
            @NonNull RelativeLayout rlAllowReuse, @NonNull RelativeLayout rlAllowStitch,
            @NonNull RelativeLayout rlCaptionContainer, @NonNull RelativeLayout relativeLayout1,
            @NonNull RelativeLayout rlCaptionView,
            @NonNull RelativeLayout relativeLayout2, @NonNull RelativeLayout rlListContainer,
            @NonNull LinearLayout rlMagicShow, @NonNull FrameLayout rlOverlay,
            @NonNull SensitiveTipView sensitiveTipView, @NonNull RelativeLayout rlShareContainer,
            @NonNull RelativeLayout rlSharePanel, @NonNull RelativeLayout rlToast,
            @NonNull RelativeLayout rlVideoPreview, @NonNull RecyclerView rvHashtag,
            @NonNull RecyclerView rvLinkedFacebookPages, @NonNull ToggleButton saveDeviceToggle,
            @NonNull ShareToFriendStatusView shareFriendStatusView,
            @NonNull SharePanelView sharePanelView, @NonNull RobotoTextView tvAllowDuet,
            @NonNull RobotoTextView tvAllowReuse, @NonNull RobotoTextView tvAllowStitch,
            @NonNull RobotoTextView tvCaptionInvalidTip, @NonNull RobotoTextView tvContentNum,
            @NonNull RobotoTextView tvDeviceToggle, @NonNull RobotoTextView tvDraftsBox,
            @NonNull RobotoTextView tvFacebookPageOverflowCount,
            @NonNull RobotoTextView tvFacebookShareTip, @NonNull RobotoTextView robotoTextView,
            @NonNull RobotoTextView tvFriendsTxt, @NonNull RobotoTextView robotoTextView1,
            @NonNull RobotoTextView tvHashtagTxt, @NonNull RobotoTextView tvLinkedFacebookPages,
            @NonNull RobotoTextView tvLinkedFacebookPagesSheetTitle, @NonNull RobotoTextView tvMagicShow,
            @NonNull RobotoTextView tvReuseTips,
            @NonNull RobotoTextView tvRight, @NonNull RobotoTextView tvSelectCover,
            @NonNull RobotoTextView tvSharePanel, @NonNull RobotoTextView tvToastMsg) {
        // Plain assignments with no null checks. A direct caller passing null would get a binding
        // whose field is null despite the annotation; bind never does this, because it checks
        // every view first.
        this.rootView = rootView;
        this.addProductPanelView = addProductPanelView;
        this.aiGeneratedLabelPanel = aiGeneratedLabelPanel;
        this.allowDuetToggle = allowDuetToggle;
        this.allowReuseToggle = allowReuseToggle;
        this.allowStitchToggle = allowStitchToggle;
        this.btnPost = btnPost;
        this.btnTopBack = btnTopBack;
        this.etCaption = etCaption;
        this.facebookPageAvatars = facebookPageAvatars;
        this.facebookShareTip = facebookShareTip;
        this.hideKeyLayout = hideKeyLayout;
        this.imageCoverView = imageCoverView;
        this.ivCloseLinkedFacebookPages = ivCloseLinkedFacebookPages;
        this.ivLeft = ivLeft;
        this.ivMagicShow = ivMagicShow;
        this.ivToast = ivToast;
        this.ivVideoPreview = ivVideoPreview;
        this.linkedFacebookPages = linkedFacebookPages;
        this.linkedFacebookPagesOverlay = linkedFacebookPagesOverlay;
        this.listLoading = listLoading;
        this.llCaptionInvalidTip = llCaptionInvalidTip;
        this.llFriendsContainer = llFriendsContainer;
        this.llHashtagContainer = llHashtagContainer;
        this.llPost = llPost;
        this.llTitleLayout = llTitleLayout;
        this.rlAllowDuet = rlAllowDuet;
        this.rlAllowReuse = rlAllowReuse;
        this.rlAllowStitch = rlAllowStitch;
        this.rlCaptionContainer = rlCaptionContainer;
        this.rlCaptionView = rlCaptionView;
        this.rlListContainer = rlListContainer;
        this.rlMagicShow = rlMagicShow;
        this.rlOverlay = rlOverlay;
        this.sensitiveTipView = sensitiveTipView;
        this.rlShareContainer = rlShareContainer;
        this.rlSharePanel = rlSharePanel;
        this.rlToast = rlToast;
        this.rlVideoPreview = rlVideoPreview;
        this.rvHashtag = rvHashtag;
        this.rvLinkedFacebookPages = rvLinkedFacebookPages;
        this.saveDeviceToggle = saveDeviceToggle;
        this.shareFriendStatusView = shareFriendStatusView;
        this.sharePanelView = sharePanelView;
        this.tvAllowDuet = tvAllowDuet;
        this.tvAllowReuse = tvAllowReuse;
        this.tvAllowStitch = tvAllowStitch;
        this.tvCaptionInvalidTip = tvCaptionInvalidTip;
        this.tvContentNum = tvContentNum;
        this.tvDeviceToggle = tvDeviceToggle;
        this.tvDraftsBox = tvDraftsBox;
        this.tvFacebookPageOverflowCount = tvFacebookPageOverflowCount;
        this.tvFacebookShareTip = tvFacebookShareTip;
        this.tvFriendsTxt = tvFriendsTxt;
        this.tvHashtagTxt = tvHashtagTxt;
        this.tvLinkedFacebookPages = tvLinkedFacebookPages;
        this.tvLinkedFacebookPagesSheetTitle = tvLinkedFacebookPagesSheetTitle;
        this.tvMagicShow = tvMagicShow;
        this.tvReuseTips = tvReuseTips;
        this.tvRight = tvRight;
        this.tvSelectCover = tvSelectCover;
        this.tvSharePanel = tvSharePanel;
        this.tvToastMsg = tvToastMsg;
    }

    /**
     * Takes a root already inflated from the matching layout and returns a binding only when every
     * required id resolves inside it. Nothing is attached or modified, so calling it twice on one
     * root yields two bindings over the same views.
     */
    @NonNull
    public static PublishVideoBinding bind(@NonNull View rootView) {

        // Each lookup must succeed; the first missing view's id is reported below.
        int id;
        // id is declared outside the labelled block so that it still holds the last attempted id
        // after a break. Any break lands at the error path after the block, while the success path
        // returns from inside it.
        missingId: {
            // Lookups run in this fixed order and stop at the first failure. If both iv_toast and
            // tv_toast_msg were missing, only iv_toast would be reported, and later views go
            // unchecked until that one exists.
            id = R.id.add_product_panel_view;
            // The cast lets a null result through unchanged, so the null check after it is what
            // turns a failed lookup into the error path. A non-null view of another class fails at
            // the cast itself with ClassCastException.
            ProductPanelView addProductPanelView = (ProductPanelView) androidx.viewbinding.b.a(id, rootView);
            if (addProductPanelView == null) {
                break missingId;
            }

            // Each following block repeats the same three steps: record the id, look it up and
            // cast, and break on null. A new view must follow this pattern, or a failure would
            // report the previous id.
            id = R.id.ai_generated_label_panel;
            AiGeneratedLabelPanelView aiGeneratedLabelPanel = (AiGeneratedLabelPanelView) androidx.viewbinding.b.a(id, rootView);
            if (aiGeneratedLabelPanel == null) {
                break missingId;
            }

            id = R.id.allow_duet_toggle;
            ToggleButton allowDuetToggle = (ToggleButton) androidx.viewbinding.b.a(id, rootView);
            if (allowDuetToggle == null) {
                break missingId;
            }

            id = R.id.allow_reuse_toggle;
            ToggleButton allowReuseToggle = (ToggleButton) androidx.viewbinding.b.a(id, rootView);
            if (allowReuseToggle == null) {
                break missingId;
            }

            id = R.id.allow_stitch_toggle;
            ToggleButton allowStitchToggle = (ToggleButton) androidx.viewbinding.b.a(id, rootView);
            if (allowStitchToggle == null) {
                break missingId;
            }

            id = R.id.btn_post;
            HollowOutRobotoTextView btnPost = (HollowOutRobotoTextView) androidx.viewbinding.b.a(id, rootView);
            if (btnPost == null) {
                break missingId;
            }

            id = R.id.btn_top_back;
            RobotoTextView btnTopBack = (RobotoTextView) androidx.viewbinding.b.a(id, rootView);
            if (btnTopBack == null) {
                break missingId;
            }

            id = R.id.et_caption;
            LimitInputEditText etCaption = (LimitInputEditText) androidx.viewbinding.b.a(id, rootView);
            if (etCaption == null) {
                break missingId;
            }

            id = R.id.facebook_page_avatars;
            FrameLayout facebookPageAvatars = (FrameLayout) androidx.viewbinding.b.a(id, rootView);
            if (facebookPageAvatars == null) {
                break missingId;
            }

            id = R.id.facebook_share_tip;
            LinearLayout facebookShareTip = (LinearLayout) androidx.viewbinding.b.a(id, rootView);
            if (facebookShareTip == null) {
                break missingId;
            }

            // The root is cast rather than looked up by id, so it must itself be a HideKeyLayout.
            // If it is not, this throws ClassCastException after the first ten lookups have
            // passed, rather than the NullPointerException used for missing children.
            HideKeyLayout hideKeyLayout = (HideKeyLayout) rootView;

            id = R.id.image_cover_view;
            ImageCoverView imageCoverView = (ImageCoverView) androidx.viewbinding.b.a(id, rootView);
            if (imageCoverView == null) {
                break missingId;
            }

            id = R.id.iv_close_linked_facebook_pages;
            ImageView ivCloseLinkedFacebookPages = (ImageView) androidx.viewbinding.b.a(id, rootView);
            if (ivCloseLinkedFacebookPages == null) {
                break missingId;
            }

            id = R.id.iv_left;
            ImageView ivLeft = (ImageView) androidx.viewbinding.b.a(id, rootView);
            if (ivLeft == null) {
                break missingId;
            }

            id = R.id.iv_magic_show;
            ImageView ivMagicShow = (ImageView) androidx.viewbinding.b.a(id, rootView);
            if (ivMagicShow == null) {
                break missingId;
            }

            id = R.id.iv_toast;
            ImageView ivToast = (ImageView) androidx.viewbinding.b.a(id, rootView);
            if (ivToast == null) {
                break missingId;
            }

            id = R.id.iv_video_preview;
            RoundedImageView ivVideoPreview = (RoundedImageView) androidx.viewbinding.b.a(id, rootView);
            if (ivVideoPreview == null) {
                break missingId;
            }

            id = R.id.linked_facebook_pages;
            RelativeLayout linkedFacebookPages = (RelativeLayout) androidx.viewbinding.b.a(id, rootView);
            if (linkedFacebookPages == null) {
                break missingId;
            }

            id = R.id.linked_facebook_pages_overlay;
            FrameLayout linkedFacebookPagesOverlay = (FrameLayout) androidx.viewbinding.b.a(id, rootView);
            if (linkedFacebookPagesOverlay == null) {
                break missingId;
            }

            // Required like the rest. This view goes to the constructor slot named linearLayout,
            // and the trailing view below goes to linearLayout1.
            id = R.id.linked_facebook_pages_sheet;
            LinearLayout linkedFacebookPagesSheet = (LinearLayout) androidx.viewbinding.b.a(id, rootView);
            if (linkedFacebookPagesSheet == null) {
                break missingId;
            }

            id = R.id.linked_facebook_pages_trailing;
            LinearLayout linkedFacebookPagesTrailing = (LinearLayout) androidx.viewbinding.b.a(id, rootView);
            if (linkedFacebookPagesTrailing == null) {
                break missingId;
            }

            id = R.id.list_loading;
            ListLoadingView listLoading = (ListLoadingView) androidx.viewbinding.b.a(id, rootView);
            if (listLoading == null) {
                break missingId;
            }

            // ll_caption fills the linearLayout2 slot. ll_caption_bottom, cast to RelativeLayout,
            // fills the relativeLayout slot.
            id = R.id.ll_caption;
            LinearLayout llCaption = (LinearLayout) androidx.viewbinding.b.a(id, rootView);
            if (llCaption == null) {
                break missingId;
            }

            id = R.id.ll_caption_bottom;
            RelativeLayout llCaptionBottom = (RelativeLayout) androidx.viewbinding.b.a(id, rootView);
            if (llCaptionBottom == null) {
                break missingId;
            }

            id = R.id.ll_caption_invalid_tip;
            LinearLayout llCaptionInvalidTip = (LinearLayout) androidx.viewbinding.b.a(id, rootView);
            if (llCaptionInvalidTip == null) {
                break missingId;
            }

            id = R.id.ll_friends_container;
            LinearLayout llFriendsContainer = (LinearLayout) androidx.viewbinding.b.a(id, rootView);
            if (llFriendsContainer == null) {
                break missingId;
            }

            id = R.id.ll_hashtag_container;
            LinearLayout llHashtagContainer = (LinearLayout) androidx.viewbinding.b.a(id, rootView);
            if (llHashtagContainer == null) {
                break missingId;
            }

            id = R.id.ll_post;
            LinearLayout llPost = (LinearLayout) androidx.viewbinding.b.a(id, rootView);
            if (llPost == null) {
                break missingId;
            }

            id = R.id.ll_title_layout;
            RelativeLayout llTitleLayout = (RelativeLayout) androidx.viewbinding.b.a(id, rootView);
            if (llTitleLayout == null) {
                break missingId;
            }

            // publish_container fills the constructor's linearLayout3 slot, between llTitleLayout
            // and rlAllowDuet.
            id = R.id.publish_container;
            LinearLayout publishContainer = (LinearLayout) androidx.viewbinding.b.a(id, rootView);
            if (publishContainer == null) {
                break missingId;
            }

            id = R.id.rl_allow_duet;
            RelativeLayout rlAllowDuet = (RelativeLayout) androidx.viewbinding.b.a(id, rootView);
            if (rlAllowDuet == null) {
                break missingId;
            }

            id = R.id.rl_allow_reuse;
            RelativeLayout rlAllowReuse = (RelativeLayout) androidx.viewbinding.b.a(id, rootView);
            if (rlAllowReuse == null) {
                break missingId;
            }

            id = R.id.rl_allow_stitch;
            RelativeLayout rlAllowStitch = (RelativeLayout) androidx.viewbinding.b.a(id, rootView);
            if (rlAllowStitch == null) {
                break missingId;
            }

            id = R.id.rl_caption_container;
            RelativeLayout rlCaptionContainer = (RelativeLayout) androidx.viewbinding.b.a(id, rootView);
            if (rlCaptionContainer == null) {
                break missingId;
            }

            // rl_caption_text_bottom fills relativeLayout1, and rl_device_toggle below fills
            // relativeLayout2. Both sit among other RelativeLayout arguments, so an ordering
            // mistake would still compile.
            id = R.id.rl_caption_text_bottom;
            RelativeLayout rlCaptionTextBottom = (RelativeLayout) androidx.viewbinding.b.a(id, rootView);
            if (rlCaptionTextBottom == null) {
                break missingId;
            }

            id = R.id.rl_caption_view;
            RelativeLayout rlCaptionView = (RelativeLayout) androidx.viewbinding.b.a(id, rootView);
            if (rlCaptionView == null) {
                break missingId;
            }

            id = R.id.rl_device_toggle;
            RelativeLayout rlDeviceToggle = (RelativeLayout) androidx.viewbinding.b.a(id, rootView);
            if (rlDeviceToggle == null) {
                break missingId;
            }

            id = R.id.rl_list_container;
            RelativeLayout rlListContainer = (RelativeLayout) androidx.viewbinding.b.a(id, rootView);
            if (rlListContainer == null) {
                break missingId;
            }

            // Cast to LinearLayout to match the field type. Changing the layout element's class
            // would need the field and this cast changed together.
            id = R.id.rl_magic_show;
            LinearLayout rlMagicShow = (LinearLayout) androidx.viewbinding.b.a(id, rootView);
            if (rlMagicShow == null) {
                break missingId;
            }

            id = R.id.rl_overlay;
            FrameLayout rlOverlay = (FrameLayout) androidx.viewbinding.b.a(id, rootView);
            if (rlOverlay == null) {
                break missingId;
            }

            // The id here is rl_sensitive_view, while the view is stored as sensitiveTipView. A
            // missing view is reported under this id's name.
            id = R.id.rl_sensitive_view;
            SensitiveTipView sensitiveTipView = (SensitiveTipView) androidx.viewbinding.b.a(id, rootView);
            if (sensitiveTipView == null) {
                break missingId;
            }

            id = R.id.rl_share_container;
            RelativeLayout rlShareContainer = (RelativeLayout) androidx.viewbinding.b.a(id, rootView);
            if (rlShareContainer == null) {
                break missingId;
            }

            id = R.id.rl_share_panel;
            RelativeLayout rlSharePanel = (RelativeLayout) androidx.viewbinding.b.a(id, rootView);
            if (rlSharePanel == null) {
                break missingId;
            }

            id = R.id.rl_toast;
            RelativeLayout rlToast = (RelativeLayout) androidx.viewbinding.b.a(id, rootView);
            if (rlToast == null) {
                break missingId;
            }

            id = R.id.rl_video_preview;
            RelativeLayout rlVideoPreview = (RelativeLayout) androidx.viewbinding.b.a(id, rootView);
            if (rlVideoPreview == null) {
                break missingId;
            }

            // Both RecyclerViews are found like any other view. bind checks only that they exist,
            // not what they contain.
            id = R.id.rv_hashtag;
            RecyclerView rvHashtag = (RecyclerView) androidx.viewbinding.b.a(id, rootView);
            if (rvHashtag == null) {
                break missingId;
            }

            id = R.id.rv_linked_facebook_pages;
            RecyclerView rvLinkedFacebookPages = (RecyclerView) androidx.viewbinding.b.a(id, rootView);
            if (rvLinkedFacebookPages == null) {
                break missingId;
            }

            id = R.id.save_device_toggle;
            ToggleButton saveDeviceToggle = (ToggleButton) androidx.viewbinding.b.a(id, rootView);
            if (saveDeviceToggle == null) {
                break missingId;
            }

            id = R.id.share_friend_status_view;
            ShareToFriendStatusView shareFriendStatusView = (ShareToFriendStatusView) androidx.viewbinding.b.a(id, rootView);
            if (shareFriendStatusView == null) {
                break missingId;
            }

            id = R.id.share_panel_view;
            SharePanelView sharePanelView = (SharePanelView) androidx.viewbinding.b.a(id, rootView);
            if (sharePanelView == null) {
                break missingId;
            }

            id = R.id.tv_allow_duet;
            RobotoTextView tvAllowDuet = (RobotoTextView) androidx.viewbinding.b.a(id, rootView);
            if (tvAllowDuet == null) {
                break missingId;
            }

            id = R.id.tv_allow_reuse;
            RobotoTextView tvAllowReuse = (RobotoTextView) androidx.viewbinding.b.a(id, rootView);
            if (tvAllowReuse == null) {
                break missingId;
            }

            id = R.id.tv_allow_stitch;
            RobotoTextView tvAllowStitch = (RobotoTextView) androidx.viewbinding.b.a(id, rootView);
            if (tvAllowStitch == null) {
                break missingId;
            }

            id = R.id.tv_caption_invalid_tip;
            RobotoTextView tvCaptionInvalidTip = (RobotoTextView) androidx.viewbinding.b.a(id, rootView);
            if (tvCaptionInvalidTip == null) {
                break missingId;
            }

            id = R.id.tv_content_num;
            RobotoTextView tvContentNum = (RobotoTextView) androidx.viewbinding.b.a(id, rootView);
            if (tvContentNum == null) {
                break missingId;
            }

            id = R.id.tv_device_toggle;
            RobotoTextView tvDeviceToggle = (RobotoTextView) androidx.viewbinding.b.a(id, rootView);
            if (tvDeviceToggle == null) {
                break missingId;
            }

            id = R.id.tv_drafts_box;
            RobotoTextView tvDraftsBox = (RobotoTextView) androidx.viewbinding.b.a(id, rootView);
            if (tvDraftsBox == null) {
                break missingId;
            }

            id = R.id.tv_facebook_page_overflow_count;
            RobotoTextView tvFacebookPageOverflowCount = (RobotoTextView) androidx.viewbinding.b.a(id, rootView);
            if (tvFacebookPageOverflowCount == null) {
                break missingId;
            }

            id = R.id.tv_facebook_share_tip;
            RobotoTextView tvFacebookShareTip = (RobotoTextView) androidx.viewbinding.b.a(id, rootView);
            if (tvFacebookShareTip == null) {
                break missingId;
            }

            // tv_friends_symbol and tv_hashtag_symbol fill the robotoTextView and robotoTextView1
            // slots, each placed just before its matching text view in the argument list.
            id = R.id.tv_friends_symbol;
            RobotoTextView tvFriendsSymbol = (RobotoTextView) androidx.viewbinding.b.a(id, rootView);
            if (tvFriendsSymbol == null) {
                break missingId;
            }

            id = R.id.tv_friends_txt;
            RobotoTextView tvFriendsTxt = (RobotoTextView) androidx.viewbinding.b.a(id, rootView);
            if (tvFriendsTxt == null) {
                break missingId;
            }

            id = R.id.tv_hashtag_symbol;
            RobotoTextView tvHashtagSymbol = (RobotoTextView) androidx.viewbinding.b.a(id, rootView);
            if (tvHashtagSymbol == null) {
                break missingId;
            }

            id = R.id.tv_hashtag_txt;
            RobotoTextView tvHashtagTxt = (RobotoTextView) androidx.viewbinding.b.a(id, rootView);
            if (tvHashtagTxt == null) {
                break missingId;
            }

            id = R.id.tv_linked_facebook_pages;
            RobotoTextView tvLinkedFacebookPages = (RobotoTextView) androidx.viewbinding.b.a(id, rootView);
            if (tvLinkedFacebookPages == null) {
                break missingId;
            }

            id = R.id.tv_linked_facebook_pages_sheet_title;
            RobotoTextView tvLinkedFacebookPagesSheetTitle = (RobotoTextView) androidx.viewbinding.b.a(id, rootView);
            if (tvLinkedFacebookPagesSheetTitle == null) {
                break missingId;
            }

            id = R.id.tv_magic_show;
            RobotoTextView tvMagicShow = (RobotoTextView) androidx.viewbinding.b.a(id, rootView);
            if (tvMagicShow == null) {
                break missingId;
            }

            id = R.id.tv_reuse_tips;
            RobotoTextView tvReuseTips = (RobotoTextView) androidx.viewbinding.b.a(id, rootView);
            if (tvReuseTips == null) {
                break missingId;
            }

            id = R.id.tv_right;
            RobotoTextView tvRight = (RobotoTextView) androidx.viewbinding.b.a(id, rootView);
            if (tvRight == null) {
                break missingId;
            }

            id = R.id.tv_select_cover;
            RobotoTextView tvSelectCover = (RobotoTextView) androidx.viewbinding.b.a(id, rootView);
            if (tvSelectCover == null) {
                break missingId;
            }

            id = R.id.tv_share_panel;
            RobotoTextView tvSharePanel = (RobotoTextView) androidx.viewbinding.b.a(id, rootView);
            if (tvSharePanel == null) {
                break missingId;
            }

            // Last lookup. Reaching the return below means every required id resolved, so every
            // argument passed is non-null.
            id = R.id.tv_toast_msg;
            RobotoTextView tvToastMsg = (RobotoTextView) androidx.viewbinding.b.a(id, rootView);
            if (tvToastMsg == null) {
                break missingId;
            }

            // hideKeyLayout is passed twice, as the root and as the hideKeyLayout argument, which
            // is why those two fields always refer to one view. The order here must follow the
            // constructor's parameter order exactly.
            return new PublishVideoBinding(hideKeyLayout, addProductPanelView, aiGeneratedLabelPanel,
                    allowDuetToggle, allowReuseToggle, allowStitchToggle, btnPost, btnTopBack,
                    etCaption, facebookPageAvatars, facebookShareTip, hideKeyLayout, imageCoverView,
                    ivCloseLinkedFacebookPages, ivLeft, ivMagicShow, ivToast, ivVideoPreview,
                    linkedFacebookPages, linkedFacebookPagesOverlay, linkedFacebookPagesSheet,
                    linkedFacebookPagesTrailing, listLoading, llCaption, llCaptionBottom,
                    llCaptionInvalidTip, llFriendsContainer, llHashtagContainer, llPost,
                    llTitleLayout, publishContainer, rlAllowDuet, rlAllowReuse, rlAllowStitch,
                    rlCaptionContainer, rlCaptionTextBottom, rlCaptionView, rlDeviceToggle,
                    rlListContainer, rlMagicShow, rlOverlay, sensitiveTipView, rlShareContainer,
                    rlSharePanel, rlToast, rlVideoPreview, rvHashtag, rvLinkedFacebookPages,
                    saveDeviceToggle, shareFriendStatusView, sharePanelView, tvAllowDuet,
                    tvAllowReuse, tvAllowStitch, tvCaptionInvalidTip, tvContentNum, tvDeviceToggle,
                    tvDraftsBox, tvFacebookPageOverflowCount, tvFacebookShareTip, tvFriendsSymbol,
                    tvFriendsTxt, tvHashtagSymbol, tvHashtagTxt, tvLinkedFacebookPages,
                    tvLinkedFacebookPagesSheetTitle, tvMagicShow, tvReuseTips, tvRight,
                    tvSelectCover, tvSharePanel, tvToastMsg);
        }
        // Reached only through a break, with id still set to the lookup that failed.
        // Resources.getResourceName returns package, type and entry, so a missing iv_toast gives a
        // name ending in ":id/iv_toast" after the package.
        String missingId = rootView.getResources().getResourceName(id);
        // Failure is an unchecked NullPointerException rather than a null return, and no partial
        // binding is ever built. Callers that must survive a layout mismatch have to catch it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the same root view that bind received, typed as View. hideKeyLayout gives the
        // same object with its concrete type.
        return rootView;
    }

}
