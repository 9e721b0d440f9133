/* Reads the shop details of a chat list page's users (ShopUserDetailRepository), those younger than maxAgeSeconds. */
package com.dalveren.app.biz.chat.impl.domain.interactor.chat.helper;

import com.dalveren.plugins.chatinterface.chatparams.ChatParams;
import com.dalveren.plugins.chatinterface.shopuserdetail.ShopUserDetail;
import com.dalveren.plugins.chatinterface.shopuserdetail.ShopUserDetailRepository;

import java.util.List;

public class ShopUserDetailLoader {
    private final ShopUserDetailRepository repository;
    private final ChatParams chatParams;

    public ShopUserDetailLoader(ShopUserDetailRepository repository, ChatParams chatParams) {
        this.repository = repository;
        this.chatParams = chatParams;
    }

    public List<ShopUserDetail> load(int maxAgeSeconds, List<Long> userIds) {
        return repository.getUserDetails(userIds, maxAgeSeconds, chatParams);
    }
}
