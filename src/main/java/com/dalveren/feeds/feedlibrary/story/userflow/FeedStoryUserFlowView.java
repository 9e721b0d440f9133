/*
 * Shows one story, either an image or a video, and lays interactive sticker views over it that are
 * built from a list of sticker info objects. showStory picks the image or video container,
 * converts the media item into sticker infos and passes them to showStickers. showStickers builds
 * one view per supported info, centres it on the info's pivot scaled to screen size, and wires
 * clicks to tracking, navigation, the question response panel or the quiz and polling helper. The
 * fields stickerInfos, storyType and reportData are shared by building, lookup and click handling.
 * Several handlers call the control callback without a null check, so setStoryControlCallback must
 * run before those handlers fire.
 */
package com.dalveren.feeds.feedlibrary.story.userflow;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.util.ObjectsCompat;

import com.ixtefen.android.appkit.tools.ResourceHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.feeds.feedlibrary.FeedsLibrary;
import com.dalveren.feeds.feedlibrary.R;
import com.dalveren.feeds.feedlibrary.data.entity.ProductEntity;
import com.dalveren.feeds.feedlibrary.editor.base.BaseItemInfo;
import com.dalveren.feeds.feedlibrary.editor.base.BaseItemView;
import com.dalveren.feeds.feedlibrary.editor.sticker.CommentStickerItemView;
import com.dalveren.feeds.feedlibrary.editor.sticker.GifStickerItemView;
import com.dalveren.feeds.feedlibrary.editor.sticker.MentionStickerItemView;
import com.dalveren.feeds.feedlibrary.editor.sticker.QuestionStickerResponsePanel;
import com.dalveren.feeds.feedlibrary.editor.sticker.info.StickerEditBuyerInfo;
import com.dalveren.feeds.feedlibrary.editor.sticker.info.StickerEditCommentEditInfo;
import com.dalveren.feeds.feedlibrary.editor.sticker.info.StickerEditGifInfo;
import com.dalveren.feeds.feedlibrary.editor.sticker.info.StickerEditImageInfo;
import com.dalveren.feeds.feedlibrary.editor.sticker.info.StickerEditMentionEditInfo;
import com.dalveren.feeds.feedlibrary.editor.sticker.info.StickerEditVoucherInfo;
import com.dalveren.feeds.feedlibrary.editor.sticker.info.StickerUnsupportedInfo;
import com.dalveren.feeds.feedlibrary.editor.tag.ProductTagContainer;
import com.dalveren.feeds.feedlibrary.editor.tag.ProductTagInfo;
import com.dalveren.feeds.feedlibrary.editor.tag.ProductTagItemView;
import com.dalveren.feeds.feedlibrary.editor.text.TextEditInfo;
import com.dalveren.feeds.feedlibrary.editor.text.hashtag.ClickableTextEditInfo;
import com.dalveren.feeds.feedlibrary.editor.text.hashtag.HashtagNavigator;
import com.dalveren.feeds.feedlibrary.editor.text.hashtag.HashtagTextItemView;
import com.dalveren.feeds.feedlibrary.story.createflow.converter.StoryInfoConverter;
import com.dalveren.feeds.feedlibrary.story.createflow.datatracing.StoryDataTracing;
import com.dalveren.feeds.feedlibrary.story.createflow.edit.entity.PollingAnswerInfo;
import com.dalveren.feeds.feedlibrary.story.createflow.edit.entity.PollingStickerEditInfo;
import com.dalveren.feeds.feedlibrary.story.createflow.edit.entity.QuizAnswerInfo;
import com.dalveren.feeds.feedlibrary.story.createflow.edit.entity.QuizStickerEditInfo;
import com.dalveren.feeds.feedlibrary.story.createflow.edit.iview.PollingStickerItemView;
import com.dalveren.feeds.feedlibrary.story.createflow.edit.iview.PollingStickerView;
import com.dalveren.feeds.feedlibrary.story.createflow.edit.iview.QuizStickerItemView;
import com.dalveren.feeds.feedlibrary.story.createflow.edit.iview.QuizStickerView;
import com.dalveren.feeds.feedlibrary.story.userflow.exoplayer.PlayModelProvider;
import com.dalveren.feeds.feedlibrary.story.userflow.model.StoryBasicModel;
import com.dalveren.feeds.feedlibrary.story.userflow.model.StoryReportData;
import com.dalveren.feeds.feedlibrary.story.userflow.model.StoryUserFlowViewModel;
import com.dalveren.feeds.feedlibrary.story.userflow.model.entity.BaseMediaItem;
import com.dalveren.feeds.feedlibrary.story.userflow.model.entity.StoryImageItem;
import com.dalveren.feeds.feedlibrary.story.userflow.model.entity.StoryPollingItem;
import com.dalveren.feeds.feedlibrary.story.userflow.model.entity.StoryUserDrawingItem;
import com.dalveren.feeds.feedlibrary.story.userflow.model.entity.StoryVideoItem;
import com.dalveren.feeds.feedlibrary.story.userflow.ui.LoginInterceptor;
import com.dalveren.feeds.feedlibrary.story.userflow.voucher.ExclusiveVoucherItemView;
import com.dalveren.feeds.feedlibrary.story.userflow.voucher.VoucherClaimListener;
import com.dalveren.feeds.feedlibrary.story.userflow.voucher.VoucherInfo;
import com.dalveren.feeds.feedlibrary.story.userflow.voucher.VoucherItemView;
import com.dalveren.feeds.feedlibrary.story.userflow.voucher.VoucherStickerView;
import com.dalveren.feeds.feedlibrary.story.util.ScreenSizeUtil;
import com.dalveren.feeds.feedlibrary.util.FeedLogger;
import com.dalveren.feeds.feedlibrary.util.Logger;
import com.dalveren.feeds.feedlibrary.util.StringUtils;
import com.dalveren.feeds.feedlibrary.util.ToastUtils;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgFeedStory;
import com.dalveren.sdk.SdkCore;
import com.dalveren.sdk.modules.core.ModuleRegistry;
import com.dalveren.sdk.modules.ui.navigator.NavigationPath;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Container that switches between the image and video story views and owns the sticker views
 * placed inside whichever one is visible.
 */
public class FeedStoryUserFlowView extends RelativeLayout {

    private View                       rootView;
    private FeedStoryUserFlowImageView imageView;
    private FeedStoryUserFlowVideoView videoView;

    /**
     * Infos of the stickers currently shown. showStickers replaces the whole list only when it
     * gets non-empty data, updatePollingSticker swaps one entry, and getUploadData counts its
     * entries.
     */
    private ArrayList<BaseItemInfo> stickerInfos      = new ArrayList<>();
    /**
     * Holds "video" or "image" once showStory has run and stays null before that. showStickers and
     * findStickerView call equals on it, so a sticker view can only be added or looked up after
     * showStory has set it.
     */
    private String          storyType;
    /**
     * Screen width and height are read once in initView from the library-wide context. They turn
     * the fractional pivot positions of stickers into pixel offsets.
     */
    private int       screenWidth;
    private int       screenHeight;
    private StoryControlCallback        storyControlCallback;
    /**
     * Handles quiz and polling answers once the story has been paused by the answer listeners.
     */
    private StoryUserFlowStickerHelper  stickerHelper       = new StoryUserFlowStickerHelper();
    /**
     * Panel from the inflated layout that lets a viewer type a reply to a comment sticker.
     */
    private QuestionStickerResponsePanel responsePanel;

    /**
     * True while the question response panel is open. The panel's shown and hidden callbacks set
     * and clear it.
     */
    private boolean commentialShow = false;
    public boolean getCommentialShow(){
        return commentialShow;
    }

    public void setCommentialShow(boolean commentialShow){
        this.commentialShow = commentialShow;
    }

    /**
     * Starts out empty and is replaced from the callback on every showStickers call. Click
     * handlers read this field when the click happens, so they use whatever the latest
     * showStickers stored, not what was current when the view was built.
     */
    private StoryReportData reportData = new StoryReportData();

    public FeedStoryUserFlowView(Context context) {
        this(context, null);
    }

    public FeedStoryUserFlowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedStoryUserFlowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * With attachToRoot true, LayoutInflater.inflate returns this view itself, so rootView is this
     * layout. Child lookups rely on the ids in the feeds_story_layout_user_flow layout. Screen
     * size comes from the library context, not from the context passed in.
     */
    public void initView(Context context) {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.feeds_story_layout_user_flow, this, true);
        imageView = rootView.findViewById(R.id.feed_story_user_image_view);
        videoView = rootView.findViewById(R.id.feed_story_user_video_view);
        responsePanel = rootView.findViewById(R.id.question_sticker_response_panel);
        screenWidth = ScreenSizeUtil.getScreenWidth(FeedsLibrary.getInstance().getContext());
        screenHeight = ScreenSizeUtil.getScreenHeight(FeedsLibrary.getInstance().getContext());
    }

    /**
     * Makes only the image container visible. The sticker placement step adds views to whichever
     * container storyType names.
     */
    private void showImageView() {
        imageView.setVisibility(VISIBLE);
        videoView.setVisibility(GONE);
    }

    private void showVideoView() {
        imageView.setVisibility(GONE);
        videoView.setVisibility(VISIBLE);
    }

    /**
     * Picks the branch by runtime type. Any item that is not a StoryVideoItem is cast to
     * StoryImageItem, so another type would throw ClassCastException here. The converter takes the
     * image in its first slot and the video in its second, leaving the unused slot null. Both
     * branches pass reset true, which clears the previous story's sticker views first.
     */
    public void showStory(String storyId, StoryBasicModel storyBasicModel, BaseMediaItem baseMediaItem, PlayModelProvider playModelProvider, StoryUserFlowViewModel storyUserFlowViewModel) {
        if (baseMediaItem instanceof StoryVideoItem) {
            storyType = "video";
            StoryVideoItem storyVideoItem = (StoryVideoItem) baseMediaItem;
            StoryInfoConverter.convert(null, storyVideoItem);
            showVideoStory(storyId, storyBasicModel, StoryInfoConverter.convert(null, storyVideoItem), true, playModelProvider, storyUserFlowViewModel);
        } else {
            storyType = "image";
            StoryImageItem storyImageItem = (StoryImageItem) baseMediaItem;
            showImageStory(storyImageItem, StoryInfoConverter.convert(storyImageItem, null), true, storyUserFlowViewModel);
        }
    }

    /**
     * Shows the image, then builds stickers over it. With reset false, existing sticker views stay
     * and the new ones are added on top.
     */
    public void showImageStory(StoryImageItem storyImageItem, ArrayList<BaseItemInfo> stickerInfos, boolean reset, StoryUserFlowViewModel storyUserFlowViewModel) {
        showImageView();
        imageView.showStoryImage(storyImageItem);
        showStickers(stickerInfos, reset, storyUserFlowViewModel);
    }

    /**
     * Rebuilds the current story's stickers unless the event's quiz or polling sticker is already,
     * by object identity, one of the infos on screen. The current model's type picks which content
     * to convert. Video content is read when the type is 1, image content otherwise. The view
     * model passed is null, so the rebuild sends no impression tracking. reset true resumes the
     * story and removes the old sticker views.
     */
    public void onStickerStateChanged(StoryUserFlowStickerHelper.StickerStateChangeEvent storyVideoStickerStateChangeEvent) {
        StoryBasicModel currentModel = storyControlCallback.getStoryModel();
        if (currentModel == null) {
            return;
        }
        // sticker type 1 is a quiz, 2 is a polling
        for (BaseItemInfo baseItemInfo : stickerInfos) {
            // The comparison uses ==, so an equal but separate info object does not count as
            // already shown.
            if (storyVideoStickerStateChangeEvent.stickerType == 1) {
                if (storyVideoStickerStateChangeEvent.quizSticker == baseItemInfo) {
                    return;
                }
            } else if (storyVideoStickerStateChangeEvent.stickerType == 2) {
                if (storyVideoStickerStateChangeEvent.pollingSticker == baseItemInfo) {
                    return;
                }
            }
        }
        if (currentModel.getType() == 1) {
            StoryVideoItem storyVideoItem = currentModel.getContent().getVideo();
            if (storyVideoItem != null) {
                showStickers(StoryInfoConverter.convert(null, storyVideoItem), true, null);
            }
        } else {
            StoryImageItem storyImageItem = currentModel.getContent().getImage();
            if (storyImageItem != null) {
                showStickers(StoryInfoConverter.convert(storyImageItem, null), true, null);
            }
        }
    }

    /**
     * Finds the polling info whose id equals the item's polling id as a string; for example,
     * polling_id 42 matches the id "42". It converts the item into a new info and pushes that info
     * into the sticker view found by the old info's tag. The loop assumes that view exists. The
     * new info is appended at the end of the list, so the sticker's position in stickerInfos
     * changes. Only the first match is updated, and the loop exits right after the removal.
     */
    public void updatePollingSticker(StoryPollingItem storyPollingItem) {
        for (int i = 0; i < stickerInfos.size(); i++) {
            BaseItemInfo baseItemInfo = stickerInfos.get(i);
            if (baseItemInfo instanceof PollingStickerEditInfo) {
                PollingStickerEditInfo pollingStickerEditInfo = (PollingStickerEditInfo) baseItemInfo;
                if (StringUtils.isEqual(pollingStickerEditInfo.getId(), String.valueOf(storyPollingItem.getPolling_id()))) {
                    BaseItemView pollingStickerItemView = (BaseItemView) findStickerView(pollingStickerEditInfo.getTag());
                    PollingStickerEditInfo newInfo = StoryInfoConverter.convertPolling(storyPollingItem);
                    pollingStickerItemView.setInfo(newInfo);
                    stickerInfos.remove(i);
                    stickerInfos.add(newInfo);
                    break;
                }
            }
        }
    }

    public void setStoryControlCallback(StoryControlCallback storyControlCallback) {
        this.storyControlCallback = storyControlCallback;
    }

    /**
     * Forwards to setStoryPlaying so playback stops during a voucher claim or while the question
     * panel is open. Does nothing when no callback is set.
     */
    private void setStoryControlEnabled(boolean enable) {
        if (storyControlCallback != null) {
            storyControlCallback.setStoryPlaying(enable);
        }
    }

    /**
     * Reads the content from storyBasicModel, so the model must not be null. The video view gets
     * the story id and the play model provider for playback.
     */
    public void showVideoStory(String storyId, StoryBasicModel storyBasicModel, ArrayList<BaseItemInfo> stickerInfos, boolean reset, PlayModelProvider playModelProvider, StoryUserFlowViewModel storyUserFlowViewModel) {
        showVideoView();
        videoView.showStoryVideo(storyId, storyBasicModel, storyBasicModel.getContent(), playModelProvider);
        showStickers(stickerInfos, reset, storyUserFlowViewModel);
    }

    /**
     * Removes only children that isStickerView recognises, so the image and video content views
     * themselves stay in their containers.
     */
    private void removeStickerViews() {
        ArrayList<View> removedViewList = new ArrayList<>();
        if (videoView != null) {
            // Children are collected first and removed afterwards because removing while walking
            // by index would shift later children down and skip them.
            for (int i = 0; i < videoView.getChildCount(); i++) {
                View child = videoView.getChildAt(i);
                if (isStickerView(child)) {
                    removedViewList.add(child);
                }
            }
            if (removedViewList.size() > 0) {
                for (View removedView : removedViewList) {
                    videoView.removeView(removedView);
                }
            }
        }
        if (imageView != null) {
            for (int i = 0; i < imageView.getChildCount(); i++) {
                View child = imageView.getChildAt(i);
                if (isStickerView(child)) {
                    removedViewList.add(child);
                }
            }
            if (removedViewList.size() > 0) {
                for (View removedView : removedViewList) {
                    imageView.removeView(removedView);
                }
            }
        }
    }

    /**
     * Covers every view type that showStickers creates, including gif and hashtag views.
     * getClickStickerView uses a narrower set.
     */
    private boolean isStickerView(View view) {
        return view != null && (view instanceof ProductTagItemView ||
            view instanceof MentionStickerItemView ||
            view instanceof CommentStickerItemView ||
            view instanceof ExclusiveVoucherItemView ||
            view instanceof VoucherItemView ||
            view instanceof QuizStickerItemView ||
            view instanceof PollingStickerItemView ||
            view instanceof GifStickerItemView ||
            view instanceof HashtagTextItemView);
    }

    /**
     * Gif and hashtag sticker views are not among the views returned by getClickStickerView, so
     * this call leaves their clickable state as it was.
     */
    public void setStickerClickbale(boolean clickable) {

        ArrayList<View> viewList = getClickStickerView();
        if (viewList != null && viewList.size() > 0) {
            for (View view : viewList) {
                view.setClickable(clickable);
            }
        }
        FeedLogger.debug("", "setStickerClickbale " + clickable);
    }

    /**
     * Scans the video container when storyType holds "video", and otherwise the image container,
     * including while storyType is still null. Matching children are returned in child order in a
     * new list, which is empty when nothing matches.
     */
    public ArrayList<View> getClickStickerView() {
        ArrayList<View> viewList = new ArrayList<>();
        if (storyType == "video") {
            for (int i = 0; i < videoView.getChildCount(); i++) {
                View child = videoView.getChildAt(i);
                if (child instanceof ProductTagItemView ||
                    child instanceof MentionStickerItemView ||
                    child instanceof CommentStickerItemView ||
                    child instanceof ExclusiveVoucherItemView ||
                    child instanceof VoucherItemView ||
                    child instanceof QuizStickerView ||
                    child instanceof PollingStickerView) {
                    viewList.add(child);
                }
            }
        } else {
            for (int i = 0; i < imageView.getChildCount(); i++) {
                View child = imageView.getChildAt(i);
                if (child instanceof ProductTagItemView ||
                    child instanceof MentionStickerItemView ||
                    child instanceof CommentStickerItemView ||
                    child instanceof ExclusiveVoucherItemView ||
                    child instanceof VoucherItemView ||
                    child instanceof QuizStickerView ||
                    child instanceof PollingStickerView) {
                    viewList.add(child);
                }
            }
        }
        return viewList;
    }

    /**
     * Refreshes report data and ownership, optionally clears old stickers, then builds, tracks and
     * positions one view per info. Infos with no view branch (buyer, image, unsupported or any
     * other type) add nothing to the screen but stay in stickerInfos. Null or empty data adds no
     * views and leaves stickerInfos holding the earlier infos, even when reset has just removed
     * their views.
     */
    private void showStickers(ArrayList<BaseItemInfo> data, boolean reset, StoryUserFlowViewModel storyUserFlowViewModel) {
        // Without a callback the viewer is never treated as the owner, so owner-only behaviour
        // such as the own-comment toast does not apply.
        boolean isOwner = false;
        if (storyControlCallback != null) {
            reportData = storyControlCallback.getReportData();
            isOwner = StoryDataUtil.isCurrentUser(reportData.getUserId());
        }
        // onStoryResume runs before the old sticker views are removed, on every reset call.
        if (reset) {
            if (storyControlCallback != null) {
                storyControlCallback.onStoryResume();
            }
            removeStickerViews();
        }

        // Impression events are sent only for a real, non-preloaded display, so stories loaded
        // ahead of time are not counted as shown.
        boolean trackData = false;
        if (storyUserFlowViewModel != null && !storyUserFlowViewModel.isPreload()) {
            trackData = true;
        }
        // The list is copied rather than kept, so later changes to the caller's list do not affect
        // what is shown.
        if (data != null && data.size() > 0) {
            stickerInfos.clear();
            stickerInfos.addAll(data);
            FeedLogger.debug(FeedStoryUserFlowView.class.getSimpleName(), "showStoryView story image sticker " + stickerInfos.size());
            for (int i = 0; i < stickerInfos.size(); i++) {
                BaseItemInfo entity = stickerInfos.get(i);
                BaseItemView baseItemView = null;
                if (entity instanceof ProductTagInfo) {
                    ProductTagItemView productTagView = new ProductTagItemView(getContext(), null, false);
                    baseItemView = productTagView;
                    ProductTagInfo productTagInfo = (ProductTagInfo) entity;
                    // An empty item id is replaced with "0" so the Integer parse below and in
                    // onProductTagClick yields 0 instead of throwing. A non-numeric id would still
                    // throw NumberFormatException. The change is made on the info object itself.
                    if (TextUtils.isEmpty(productTagInfo.getItem_id())) {
                        productTagInfo.setItem_id("0");
                    }
                    if (trackData) {
                        StoryDataTracing.trackProductTag(productTagInfo.getShop_id(), new Integer(productTagInfo.getItem_id()).intValue(), reportData.getUserId(), reportData.getLocation(), reportData.getStoryBasicModel(), reportData.getEntryPoint());
                    }

                    ProductTagContainer productTagContainer = new ProductTagContainer(getContext());

                    productTagContainer.bind(productTagInfo, false);
                    productTagView.setContainer(productTagContainer);
                    // The lambda captures the info, and the click handler reads reportData when
                    // the click happens.
                    baseItemView.setOnClickListener(v -> onProductTagClick(productTagInfo, entity, v));
                } else if (entity instanceof StickerEditMentionEditInfo) {
                    StickerEditMentionEditInfo mentionEditInfo = (StickerEditMentionEditInfo) entity;

                    if (trackData) {
                        StoryDataTracing.trackMention(reportData.getUserId(), reportData.getLocation(), reportData.getStoryBasicModel(), mentionEditInfo.getUser_id(), reportData.getEntryPoint());
                    }
                    MentionStickerItemView mentionStickerView = new MentionStickerItemView(getContext());
                    baseItemView = mentionStickerView;
                    baseItemView.setOnClickListener(v -> onMentionClick(mentionEditInfo, entity, v));
                } else if (entity instanceof StickerEditCommentEditInfo) {
                    if (trackData) {
                        StoryDataTracing.trackCommentShow(reportData.getUserId(), reportData.getLocation(), reportData.getStoryBasicModel(), reportData.getEntryPoint());
                    }
                    baseItemView = new CommentStickerItemView(getContext());
                    // The owner flag decides the click behaviour below: owners get a toast and
                    // other viewers get the response panel.
                    baseItemView.setSelfCreated(isOwner);

                    // isOwner is assigned more than once, so a final copy is needed for the
                    // anonymous listener to capture it.
                    boolean finalIsOwner = isOwner;
                    baseItemView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!finalIsOwner) {
                                // The login check needs the view's context to be an Activity. When
                                // it intercepts, the click ends without tracking or opening the
                                // panel.
                                if (LoginInterceptor.intercept((Activity) v.getContext(), storyControlCallback)) {
                                    return;
                                }

                                StoryDataTracing.trackCommentClick(reportData.getUserId(), reportData.getLocation(), reportData.getStoryBasicModel(),
                                        reportData.getEntryPoint());
                                // The panel is configured with this view's measured height and the
                                // viewer's name from the callback.
                                showQuestionResponse((StickerEditCommentEditInfo) entity, new QuestionStickerResponsePanel.Config(getMeasuredHeight(), storyControlCallback.getUserName()));
                            } else {
                                ToastUtils.showTextToast(v.getContext(), ResourceHelper.getString(R.string.feed_story_user_flow_story_click_own_comment_sticker_toast));
                            }
                        }
                    });
                } else if (entity instanceof StickerEditVoucherInfo) {
                    StickerEditVoucherInfo voucherEditInfo = (StickerEditVoucherInfo) entity;
                    // Exclusive and regular vouchers get separate view classes but identical claim
                    // listeners. Playback pauses when a claim starts and resumes when it ends or
                    // fails.
                    if (voucherEditInfo.is_exclusive()) {
                        baseItemView = new ExclusiveVoucherItemView(getContext());
                        ((ExclusiveVoucherItemView) baseItemView).setClaimProcessListener(new VoucherClaimListener() {
                            @Override
                            public void onClaimStart(VoucherInfo voucherInfo) {
                                setStoryControlEnabled(false);
                            }

                            @Override
                            public void onClaimEnd(VoucherInfo voucherInfo) {
                                setStoryControlEnabled(true);
                            }

                            @Override
                            public void onClaimError(VoucherInfo voucherInfo, int errCode) {
                                setStoryControlEnabled(true);
                            }
                        });
                    } else {
                        baseItemView = new VoucherItemView(getContext());
                        ((VoucherItemView) baseItemView).setClaimProcessListener(new VoucherClaimListener() {
                            @Override
                            public void onClaimStart(VoucherInfo voucherInfo) {
                                setStoryControlEnabled(false);
                            }

                            @Override
                            public void onClaimEnd(VoucherInfo voucherInfo) {
                                setStoryControlEnabled(true);
                            }

                            @Override
                            public void onClaimError(VoucherInfo voucherInfo, int errCode) {
                                setStoryControlEnabled(true);
                            }
                        });
                    }
                    // Both voucher view classes are cast to VoucherStickerView here, so each must
                    // implement it. Unlike click handlers that read reportData later, bindStory
                    // receives the report values current at build time.
                    baseItemView.setSelfCreated(isOwner);
                    VoucherStickerView voucherStickerView = (VoucherStickerView) baseItemView;
                    voucherStickerView.setLoginInterceptorCallback(storyControlCallback);
                    voucherStickerView.bindStory(reportData.getUserId(), reportData.getLocation(), reportData.getStoryBasicModel(), reportData.getEntryPoint());
                } else if (entity instanceof StickerEditBuyerInfo) {
                    // buyer stickers get no sticker view
                } else if (entity instanceof StickerEditImageInfo) {
                    // image stickers get no sticker view
                } else if (entity instanceof ClickableTextEditInfo) {
                    ClickableTextEditInfo entityInfo = (ClickableTextEditInfo) entity;
                    HashtagTextItemView hashtagView = new HashtagTextItemView(getContext());
                    baseItemView = hashtagView;
                    // A hashtag click looks up its id in the info's map. Hashtags with a missing
                    // or empty id do nothing. Navigation casts this view's context to Activity.
                    hashtagView.configure(false, (hashtag) -> {
                        String hashtag_id = entityInfo.getHashIdMap().get(hashtag);
                        if(!StringUtils.isEmpty(hashtag_id)) {
                            HashtagNavigator.openHashtagPage((Activity) getContext(), hashtag_id, hashtag);
                            StoryDataTracing.trackHashtagClick(reportData.getUserId(), reportData.getLocation(), reportData.getStoryBasicModel(), reportData.getEntryPoint(), hashtag, hashtag_id);
                        }
                    });
                    hashtagView.setSelfCreated(isOwner);

                    // The impression event lists only hashtags that have a non-empty id. For
                    // example, the map {"#a":"12", "#b":""} is reported as {"#a":"12"}, and a map
                    // whose ids are all empty sends no event.
                    if(trackData && entityInfo.getHashIdMap().size() > 0) {
                        HashMap<String, String> iterMap = new HashMap<>();
                        for(Map.Entry<String, String> entry : entityInfo.getHashIdMap().entrySet()) {
                            if(!StringUtils.isEmpty(entry.getValue())){
                                iterMap.put(entry.getKey(), entry.getValue());
                            }
                        }
                        if(iterMap.size() > 0) {
                            StoryDataTracing.trackHashtags(reportData.getUserId(), reportData.getLocation(), reportData.getStoryBasicModel(), reportData.getEntryPoint(), iterMap);
                        }
                    }
                } else if (entity instanceof QuizStickerEditInfo) {
                    final QuizStickerEditInfo quizStickerEditInfo = (QuizStickerEditInfo) entity;
                    if (trackData) {
                        // The quiz impression includes the info's answer state, so answered and
                        // unanswered quizzes can be told apart.
                        StoryDataTracing.trackQuiz(reportData.getUserId(), reportData.getLocation(), reportData.getStoryBasicModel(), reportData.getEntryPoint(), quizStickerEditInfo.getAnswerState());
                    }
                    final QuizStickerItemView quizStickerItemView = new QuizStickerItemView(getContext());
                    baseItemView = quizStickerItemView;
                    baseItemView.setSelfCreated(isOwner);
                    // The quiz view's children are set up before the click listener is attached
                    // and before setInfo runs in the placement step.
                    quizStickerItemView.initViews();
                    quizStickerItemView.setQuizClickListener(new QuizStickerView.QuizClickListener() {
                        @Override
                        public void onQuizAnswer(QuizStickerEditInfo quizStickerEditInfo, QuizAnswerInfo quizAnswerInfo) {
                            // Playback is paused before the helper handles the answer. The root
                            // container is passed so the helper can work inside this layout.
                            pauseStory();
                            stickerHelper.handleQuizAnswer((ViewGroup) rootView, quizStickerItemView, quizStickerEditInfo, quizAnswerInfo, storyControlCallback);
                        }
                    });
                } else if (entity instanceof PollingStickerEditInfo) {
                    final PollingStickerEditInfo pollingStickerEditInfo = (PollingStickerEditInfo) entity;
                    if (trackData) {
                        // The polling impression includes the info's vote state.
                        StoryDataTracing.trackPolling(reportData.getUserId(), reportData.getLocation(), reportData.getStoryBasicModel(), reportData.getEntryPoint(), pollingStickerEditInfo.getVoteState());
                    }
                    final PollingStickerItemView pollingStickerItemView = new PollingStickerItemView(getContext());
                    baseItemView = pollingStickerItemView;
                    pollingStickerItemView.initViews();
                    pollingStickerItemView.setPollingClickListener(new PollingStickerView.PollingClickListener() {
                        @Override
                        public void onPollingAnswer(PollingStickerEditInfo pollingStickerEditInfo, PollingAnswerInfo pollingAnswerInfo) {
                            // Pauses playback and hands the vote to the helper, which gets the
                            // item view and callback but no container.
                            pauseStory();
                            stickerHelper.handlePollingAnswer(pollingStickerItemView, pollingStickerEditInfo, pollingAnswerInfo, storyControlCallback);
                        }
                    });
                    baseItemView.setSelfCreated(isOwner);
                } else if (entity instanceof StickerEditGifInfo) {
                    // setGifListener returns the gif view, which is then sized to the info's pixel
                    // width and height. The listener passed in overrides nothing.
                    baseItemView = new GifStickerItemView(getContext());
                    GifStickerItemView gifStickerItemView = ((GifStickerItemView) baseItemView).setGifListener(new GifStickerItemView.GifListener() {
                    });
                    StickerEditGifInfo gifInfo = (StickerEditGifInfo) entity;
                    gifStickerItemView.setSize(gifInfo.getPixelWidth(), gifInfo.getPixelHeight());
                } else if (entity instanceof StickerUnsupportedInfo) {
                    // Unsupported stickers get no view. The host is told through the callback, and
                    // an unsupported event is tracked on real displays.
                    if (storyControlCallback != null) {
                        storyControlCallback.onUnsupportedSticker();
                    }
                    if (trackData) {
                        StoryDataTracing.trackUnsupported(reportData.getUserId(), reportData.getLocation(), reportData.getStoryBasicModel(), reportData.getEntryPoint());
                    }
                }
                // Shared placement for every info that produced a view. Touch handling is disabled
                // and the info is bound before the view joins the container.
                if (baseItemView != null) {
                    baseItemView.setmTouchDisable(true);
                    baseItemView.setInfo(entity);
                    ViewGroup.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The container is chosen by storyType, which must be set at this point.
                    if (storyType.equals("image")) {
                        imageView.addView(baseItemView, param);
                    } else {
                        videoView.addView(baseItemView, param);
                    }
                    // Measuring with UNSPECIFIED gives the view its natural size before layout so
                    // it can be centred right away.
                    int measureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                    baseItemView.measure(measureSpec, measureSpec);
                    // Centres the view on its pivot: the pivot fraction times the screen size,
                    // minus half the measured size, truncated to int. For example, a screen width
                    // of 1080, pivot X 0.5 and a measured width of 200 give 540 − 100 = 440.
                    float fixX= (float) (screenWidth*entity.getPivotXpos() - baseItemView.getMeasuredWidth() / 2.0f);
                    float fixy= (float) (screenHeight*entity.getPivotYpos() - baseItemView.getMeasuredHeight() / 2.0f);
                    baseItemView.setX((int) fixX);
                    baseItemView.setY((int) fixy);
                    // A fix_scale of 0 means no scaling. Any other value is converted through
                    // ScreenSizeUtil and applied equally on both axes.
                    if (entity.getFix_scale() != 0) {
                        baseItemView.setScaleX(ScreenSizeUtil.convertScale(entity.getFix_scale()));
                        baseItemView.setScaleY(ScreenSizeUtil.convertScale(entity.getFix_scale()));
                    }
                    // An angle of 0 leaves rotation untouched. Other values go to
                    // View.setRotation, which takes degrees.
                    if (entity.getAngle() != 0) {
                        baseItemView.setRotation(entity.getAngle());
                    }
                    if (entity instanceof ProductTagInfo) {
                        float mTriangleX = ((ProductTagInfo) entity).getmTriangleX();
                        boolean showBottom = ((ProductTagInfo) entity).isShowBottom();
                        // The triangle offset is the gap between the triangle's and the tag's X
                        // fractions in pixels. For example, 0.6 and 0.5 on a 1080-wide screen give
                        // 108.
                        float x = (float) ((mTriangleX - entity.getPivotXpos()) * screenWidth);
                        ((ProductTagItemView) baseItemView).setShowBottom(showBottom);
                        ((ProductTagItemView) baseItemView).setTriangleTransition(x);
                        Logger.debug("FeedStoryUserFlowView","mTriangleX="+mTriangleX +"    showBottom="+showBottom);
                    }
                }
            }
        }
    }

    /**
     * Reports the click to the host with a fixed message, tracks it with the item id parsed as an
     * integer, then opens the product page. The callback must be set.
     */
    private void onProductTagClick(ProductTagInfo productTagInfo, BaseItemInfo entity, View v) {
        storyControlCallback.onQuestionSent("user_click_product_tage");
        StoryDataTracing.trackProductClick(productTagInfo.getShop_id(), new Integer(productTagInfo.getItem_id()).intValue(), reportData.getUserId(), reportData.getLocation(), reportData.getStoryBasicModel(),
                reportData.getEntryPoint());
        jumpToProductPage((ProductTagInfo) entity);
    }

    /**
     * Reports the click to the host with a fixed message, tracks it with the mentioned user's id,
     * then tries to open that user's shop.
     */
    private void onMentionClick(StickerEditMentionEditInfo mentionEditInfo, BaseItemInfo entity, View v) {
        storyControlCallback.onQuestionSent("user_click_mention");
        StoryDataTracing.trackMentionClick(reportData.getUserId(), reportData.getLocation(),
                reportData.getStoryBasicModel(), mentionEditInfo.getUser_id(), reportData.getEntryPoint());
        jumpToShop((StickerEditMentionEditInfo) entity);
    }

    /**
     * Asks the host to pause the story. Does nothing without a callback.
     */
    private void pauseStory() {
        if (storyControlCallback != null) {
            storyControlCallback.onStoryPause();
        }
    }

    /**
     * The report values are copied when the panel opens, so the sent-question event uses the story
     * that was shown then, even if reportData is replaced while the panel is open.
     */
    private void showQuestionResponse(final StickerEditCommentEditInfo commentEditInfo, QuestionStickerResponsePanel.Config config) {
        final int trackUserId = reportData.getUserId();
        final int trackLocation = reportData.getLocation();
        final StoryBasicModel trackStoryBasicModel = reportData.getStoryBasicModel();
        final String trackEntryPoint = reportData.getEntryPoint();
        responsePanel.setListener(new QuestionStickerResponsePanel.ResponseListener() {
            @Override
            public void onSend(String question) {
                // With no current story model, nothing is sent, shown or tracked.
                StoryBasicModel currentStoryModel = storyControlCallback.getStoryModel();
                if (currentStoryModel != null) {
                    int auth_id = currentStoryModel.getStory_uid();
                    try {
                        // new Long throws NumberFormatException for a non-numeric story id. Both
                        // chat sends are then skipped, but the success toast and tracking below
                        // still run.
                        long story_id = new Long(currentStoryModel.getStory_id());

                        ChatMsgFeedStory story = new ChatMsgFeedStory.Builder().
                                userid(Long.valueOf(auth_id)).
                                story_id(story_id).build();
                        // The story card is sent to the author before the question text, so the
                        // text follows the card in the chat.
                        ModuleRegistry.getInstance().getChatModule().sendMessage(auth_id, 1001, story);
                        ModuleRegistry.getInstance().getChatModule().sendText(auth_id, question);
                    } catch (NumberFormatException e) {
                        // a non-numeric story id sends no chat message
                    }
                    storyControlCallback.showToast(R.drawable.feeds_story_highlight_add_suc_toast,
                            R.string.feed_story_user_flow_question_send_suc
                    );
                    StoryDataTracing.trackQuestionSent(trackUserId, trackLocation, trackStoryBasicModel, trackEntryPoint);
                }
            }

            @Override
            public void onPanelShown() {
                // While the panel is open, question entry is turned off, playback stops and the
                // commented sticker is hidden.
                storyControlCallback.setQuestionEnabled(false);
                setCommentialShow(true);
                setStoryControlEnabled(false);
                hideStickerTag(commentEditInfo);
            }

            @Override
            public void onPanelHidden() {
                // Undoes each step taken when the panel was shown, so entry, playback and the
                // sticker come back together.
                storyControlCallback.setQuestionEnabled(true);
                setCommentialShow(false);
                setStoryControlEnabled(true);
                showStickerTag(commentEditInfo);
            }
        })
                .show(commentEditInfo, config);
    }

    private void hideStickerTag(BaseItemInfo entity) {
        setStickerVisibility(entity.getTag(), false);
    }

    private void showStickerTag(BaseItemInfo entity) {
        setStickerVisibility(entity.getTag(), true);
    }

    /**
     * Uses INVISIBLE rather than GONE when hiding, so the sticker keeps its layout space. Does
     * nothing when no view carries the tag.
     */
    private void setStickerVisibility(String tag, boolean visible) {
        View stickerView = findStickerView(tag);
        if (stickerView != null) {
            stickerView.setVisibility(visible ? VISIBLE : INVISIBLE);
        }
    }

    /**
     * Returns the first BaseItemView in the current container whose view tag equals the given tag,
     * compared with a null-safe equals. A null tag or no match gives null. Only the container
     * named by storyType is searched.
     */
    private View findStickerView(String itemTag) {
        if (itemTag != null) {
            ViewGroup viewGroup = storyType.equals("image") ? imageView : videoView;
            int count = viewGroup.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = viewGroup.getChildAt(i);
                if (child instanceof BaseItemView &&
                        ObjectsCompat.equals(((BaseItemView) child).getViewTag(), itemTag)) {
                    return child;
                }
            }
        }
        return null;
    }

    /**
     * Acts only when the context is an Activity. Status 1 opens the shop page for the mentioned
     * user name on the posts tab. Any other status shows a no-shop toast.
     */
    private void jumpToShop(StickerEditMentionEditInfo entity) {
        Context context = getContext();
        if (context instanceof Activity) {
            if (entity.getStatus() == 1) {
                JsonObject json = new JsonObject();
                json.addProperty("username", entity.getUser_name());
                json.addProperty("tab", "posts");
                json.addProperty("autoChange", false);
                SdkCore.getInstance().getNavigator().navigate((Activity) context,
                        NavigationPath.of("SHOP_PAGE"), json);

            } else {
                ToastUtils.showToast(context, R.string.feed_story_user_flow_mention_no_shop_tips);
            }
        }
    }

    /**
     * Counts three kinds of infos in stickerInfos and emits one JSON object per kind present, in
     * the order drawing, text, image. Each object carries its own count, and all of them carry the
     * combined total as nonclick_sticker_no. For example, 2 image infos and 1 text info give a
     * text object with quantity 1 and an image object with quantity 2, both with
     * nonclick_sticker_no 3. An empty list gives an empty array.
     */
    public JsonArray getUploadData() {
        JsonArray contentArray = new JsonArray();
        int quantity = 0;
        boolean hasImage = false;
        boolean hasText = false;
        int image_qua = 0;
        int text_qua = 0;
        boolean hasDrawing = false;
        int drawing_qua = 0;
        if (stickerInfos != null && stickerInfos.size() > 0) {
            for (BaseItemInfo entity : stickerInfos) {
                // An info is counted under the first kind it matches in this chain and never
                // twice.
                if (entity instanceof StickerEditImageInfo) {
                    hasImage = true;
                    image_qua++;
                }else if (entity instanceof TextEditInfo) {
                    hasText = true;
                    text_qua++;
                }else if (entity instanceof StoryUserDrawingItem) {
                    hasDrawing = true;
                    drawing_qua++;
                }
            }
        }
        quantity =  image_qua + text_qua + drawing_qua;
        if (hasDrawing) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("sticker_id", 9);
            jsonObject.addProperty("quantity", drawing_qua);
            jsonObject.addProperty("nonclick_sticker_no", quantity);
            jsonObject.addProperty("with_input_text", false);
            jsonObject.addProperty("with_drawing", true);
            contentArray.add(jsonObject);
        }
        if (hasText) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("sticker_id", 7);
            jsonObject.addProperty("quantity", text_qua);
            jsonObject.addProperty("nonclick_sticker_no", quantity);
            jsonObject.addProperty("with_input_text", true);
            jsonObject.addProperty("with_drawing", false);
            contentArray.add(jsonObject);
        }
        if (hasImage) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("sticker_id", 4);
            jsonObject.addProperty("quantity", image_qua);
            jsonObject.addProperty("nonclick_sticker_no", quantity);
            jsonObject.addProperty("with_input_text", false);
            jsonObject.addProperty("with_drawing", false);
            contentArray.add(jsonObject);
        }
        return contentArray;
    }

    /**
     * Acts only when the context is an Activity. Status 1 with a product item navigates using that
     * item's shop and item ids, and a missing item is only logged. Any other status shows a
     * no-item toast.
     */
    private void jumpToProductPage(ProductTagInfo entity) {
        Context context = getContext();
        if (context instanceof Activity) {
            if (entity.getStatus() == 1) {
                JsonObject json = new JsonObject();
                ProductEntity.ProductItem item = entity.getProductItem();
                if(item != null) {
                    json.addProperty("shopid", item.getShop_id());
                    json.addProperty("itemid", item.getItem_id());
                    SdkCore.getInstance().getNavigator().navigate((Activity) context,
                            NavigationPath.of("PRODUCT_PAGE"), json);
                }else {
                    FeedLogger.debug("jumpToProductPage", "product item is null");
                }
            } else {
                ToastUtils.showToast(context, R.string.feed_story_user_flow_tag_no_item_tips);
            }
        }
    }

    /**
     * Host-side hooks for playback, toasts, story data and reporting. Because it extends the login
     * interceptor's callback, the same object is passed to LoginInterceptor and to voucher views.
     */
    public interface StoryControlCallback extends LoginInterceptor.Callback {
        /**
         * Called with false while a voucher claim or the question panel is active, and with true
         * afterwards.
         */
        void setStoryPlaying(boolean playVideo);

        void showToast(int iconId, int messageId);

        String getUserName();

        void setQuestionEnabled(boolean enable);

        /**
         * Read when rebuilding stickers and when sending a question. A null result makes both skip
         * their work.
         */
        StoryBasicModel getStoryModel();

        /**
         * Read at the start of every showStickers call and stored in reportData.
         */
        StoryReportData getReportData();

        void onStoryPause();

        /**
         * Receives a fixed message when a product tag or mention sticker is clicked.
         */
        void onQuestionSent(String msg);

        void onUnsupportedSticker();

        /**
         * Called on every reset before the old sticker views are removed.
         */
        void onStoryResume();
    }
}
