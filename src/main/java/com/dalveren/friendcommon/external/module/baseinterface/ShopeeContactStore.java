package com.dalveren.friendcommon.external.module.baseinterface;

import com.dalveren.friendcommon.external.decouple_api.PhoneContactBizApi;
import com.dalveren.friendcommon.phonecontact.db.bean.Contact;
import com.dalveren.friendcommon.phonecontact.service.bean.GetContactListRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The phone's contacts that are app users, by user id (AppUserComponent.getShopeeContactStore);
 * as the phone contacts module (PhoneContactBizApi) it answers those of the users asked for.
 */
public class ShopeeContactStore implements PhoneContactBizApi {
    private final Map<Long, Contact> contacts = new ConcurrentHashMap<>();

    public void save(Contact contact) {
        contacts.put(contact.getUserId(), contact);
    }

    @Override
    public List<Contact> getContactList(GetContactListRequest request) {
        List<Contact> result = new ArrayList<>();
        for (Long userId : request.userIds) {
            Contact contact = contacts.get(userId);
            if (contact != null) {
                result.add(contact);
            }
        }
        return result;
    }
}
