/* The shops of a chat list page's users, by user id, from the users' shop details (ShopUserDetailRepository). */
package com.dalveren.app.biz.chat.impl.domain.interactor.chat.helper;

import com.dalveren.plugins.chatinterface.chatparams.ChatParams;
import com.dalveren.plugins.chatinterface.shopuserdetail.ShopInfo;
import com.dalveren.plugins.chatinterface.shopuserdetail.ShopUserDetail;
import com.dalveren.plugins.chatinterface.shopuserdetail.ShopUserDetailRepository;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopSellerHelper {
    private final ShopUserDetailRepository repository;
    private final ChatParams chatParams;

    public ShopSellerHelper(ShopUserDetailRepository repository, ChatParams chatParams) {
        this.repository = repository;
        this.chatParams = chatParams;
    }

    public Map<Long, ShopInfo> getShopInfos(List<Long> userIds) {
        Map<Long, ShopInfo> result = new HashMap<>();
        for (ShopUserDetail detail : repository.getUserDetails(userIds, Integer.MAX_VALUE, chatParams)) {
            if (detail.shopId > 0L) {
                result.put(detail.userId, new ShopInfo(detail.shopId, detail.shopName));
            }
        }
        return result;
    }
}
