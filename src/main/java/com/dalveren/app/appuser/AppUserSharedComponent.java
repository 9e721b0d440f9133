package com.dalveren.app.appuser;

import com.dalveren.app.data.store.noti.ringtone.RingtoneManager;
import com.dalveren.app.data.store.noti.ringtone.RingtoneStore;
import com.dalveren.app.pushnotification.batchdelete.BatchDeleteHandler;
import com.dalveren.app.ui.notification.oppo.badgecount.OppoBadgeCountManager;

/** The user component's part that notifications share: sounds, badge counts and batch deletes. */
public interface AppUserSharedComponent {

  RingtoneStore ringtoneStore();

  /** The notification sounds that the user chose: the ringtone store. */
  RingtoneStore soundStore();

  RingtoneManager getRingtoneManager();

  OppoBadgeCountManager oppoBadgeCountManager();

  BatchDeleteHandler batchDeleteHandler();
}
