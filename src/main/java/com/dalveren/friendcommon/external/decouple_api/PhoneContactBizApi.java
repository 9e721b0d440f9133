/* The phone contacts module as the chat list asks it (through ServiceRouter): the contacts that are these app users. */
package com.dalveren.friendcommon.external.decouple_api;

import com.dalveren.friendcommon.phonecontact.db.bean.Contact;
import com.dalveren.friendcommon.phonecontact.service.bean.GetContactListRequest;

import java.util.List;

public interface PhoneContactBizApi {
    List<Contact> getContactList(GetContactListRequest request);
}
