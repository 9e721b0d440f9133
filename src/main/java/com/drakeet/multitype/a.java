package com.drakeet.multitype;

import com.dalveren.live.livestreaming.audience.entity.param.AudiencePageParams;
import com.dalveren.live.livestreaming.feature.lptab.entity.PopularPlayListEntity;
import com.dalveren.live.livestreaming.feature.lptab.entity.PopularTabItem;
import com.dalveren.live.livewrapper.network.preload.FullScreenPlayListEntityV2;
import com.dalveren.live.livewrapper.network.preload.FullScreenPreloadTabItemV2;
import com.dalveren.live.livewrapper.network.preload.PreloadPlayList;

import java.util.ArrayList;
import java.util.List;

/** Helpers that the session lists' code was outlined into. */
public final class a {

    private a() {
    }

    /** The sessions of a popular list's page. */
    public static List<PopularTabItem> b(PopularPlayListEntity entity) {
        return entity.getList();
    }

    /** The page params of a full-screen page's first entry, or empty params with none. */
    public static AudiencePageParams c(FullScreenPlayListEntityV2 entity) {
        List<FullScreenPreloadTabItemV2> items = entity.getList();
        if (items == null || items.isEmpty()) {
            return AudiencePageParams.createEmptyObject();
        }
        FullScreenPreloadTabItemV2 item = items.get(0);
        AudiencePageParams params = new AudiencePageParams();
        params.sessionId = item.getSessionId();
        params.uid = item.getUid();
        params.roomId = item.getRoomId();
        params.avatar = item.getAvatar();
        params.shareUrl = item.getShareUrl() == null ? "" : item.getShareUrl();
        params.endPageUrl = item.getEndpageUrl() == null ? "" : item.getEndpageUrl();
        params.videoId = item.getVideoId();
        params.productItemId = item.getProductItemId();
        params.productShopId = item.getProductShopId();
        params.setRecommendationAlgorithm(item.getRecommendationAlgorithm());
        params.setRecommendationInfo(item.getRecommendationInfo());
        params.setRecommendationReason(item.getRecommendationReason());
        params.setRecommendationExt(item.getRecommendationExt());
        params.setVideoRecommendationInfo(item.getVideoRecommendationInfo());
        params.setRecommendation(item.getRecommendation());
        return params;
    }

    /** A preloaded first page as a popular list's page: its sessions, with more to follow. */
    public static PopularPlayListEntity d(PreloadPlayList page) {
        List<PopularTabItem> list = new ArrayList<>();
        if (page.items != null) {
            for (AudiencePageParams params : page.items) {
                PopularTabItem item = new PopularTabItem();
                item.setItemType(1);
                item.setSessionId(params.sessionId);
                item.setUid(params.uid);
                item.setRoomId(params.roomId);
                item.setAvatar(params.avatar);
                item.setShareUrl(params.shareUrl);
                item.setEndpageUrl(params.endPageUrl);
                item.setProductItemId(params.productItemId);
                item.setProductShopId(params.productShopId);
                item.setRecommendationAlgorithm(params.getRecommendationAlgorithm());
                item.setRecommendationinfo(params.getRecommendationInfo());
                item.setRecommendationReason(params.getRecommendationReason());
                item.setRecommendationExt(params.getRecommendationExt());
                item.setVideoRecommendationInfo(params.getVideoRecommendationInfo());
                item.setRecommendation(params.getRecommendation());
                list.add(item);
            }
        }
        return new PopularPlayListEntity(true, list.size(), list);
    }

    /** A full-screen page (V2) as a popular list's page. */
    public static PopularPlayListEntity e(FullScreenPlayListEntityV2 entity) {
        List<PopularTabItem> list = new ArrayList<>();
        if (entity.getList() != null) {
            for (FullScreenPreloadTabItemV2 entry : entity.getList()) {
                PopularTabItem item = new PopularTabItem();
                item.setItemType(entry.getItemType());
                item.setSessionId(entry.getSessionId());
                item.setUid(entry.getUid());
                item.setRoomId(entry.getRoomId());
                item.setUsername(entry.getUsername());
                item.setAvatar(entry.getAvatar());
                item.setTitle(entry.getTitle());
                item.setCover(entry.getCover());
                item.setShareUrl(entry.getShareUrl());
                item.setEndpageUrl(entry.getEndpageUrl());
                item.setProductItemId(entry.getProductItemId());
                item.setProductShopId(entry.getProductShopId());
                item.setRecommendationAlgorithm(entry.getRecommendationAlgorithm());
                item.setRecommendationinfo(entry.getRecommendationInfo());
                item.setRecommendationReason(entry.getRecommendationReason());
                item.setRecommendationExt(entry.getRecommendationExt());
                item.setVideoRecommendationInfo(entry.getVideoRecommendationInfo());
                item.setRecommendation(entry.getRecommendation());
                item.setVideoId(entry.getVideoId());
                item.setVideoInfo(entry.getVideoInfo());
                item.setPlayParam(entry.getPlayParam());
                list.add(item);
            }
        }
        return new PopularPlayListEntity(entity.getHasMore(), entity.getNextOffset(), list);
    }
}
