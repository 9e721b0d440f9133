/*
 * Plain mutable data holder for one chat session's state: avatar strings, entry and URL values,
 * keys, status numbers, display and rating flags, queue and polling values. Each field has one
 * getter and one setter that read or write it directly, with no checks and no derived values, so
 * an instance holds only what was last set.
 */
package com.dalveren.sz.chatbot.entity;

import androidx.annotation.Keep;

import com.dalveren.sdk.bean.BaseBean;

@Keep
public class ChatDataEntity extends BaseBean {
  /**
   * Unset fields keep Java defaults: strings are null, the int fields are 0, the booleans are
   * false and queue_position_max is 0L.
   */
  private String chatbot_session_id;
  private String session_id;
  private String agent_avatar;
  private String entry_point;
  private String chat_url;
  private String entry;
  private String chat_key;
  private String queuing_avatar;
  private int chat_status;
  private boolean rating_changeable;
  private boolean has_show;
  private int sequence;
  private boolean with_resloved;
  private String pooling_domain;
  private boolean show;
  /**
   * The only long field; every other count or status here is an int.
   */
  private long queue_position_max;
  private int status_num;
  private String session_key;

  public String getAgent_avatar() {
    return agent_avatar;
  }

  /**
   * Unlike the other accessors, which repeat the field name, this pair is named getChatUrl and
   * setChatUrl, so accessor-based property naming sees chatUrl instead of chat_url.
   */
  public String getChatUrl() {
    return chat_url;
  }

  public String getChat_key() {
    return chat_key;
  }

  public int getChat_status() {
    return chat_status;
  }

  public String getChatbot_session_id() {
    return chatbot_session_id;
  }

  public String getEntry() {
    return entry;
  }

  public String getEntry_point() {
    return entry_point;
  }

  public String getPooling_domain() {
    return pooling_domain;
  }

  public long getQueue_position_max() {
    return queue_position_max;
  }

  public String getQueuing_avatar() {
    return queuing_avatar;
  }

  public int getSequence() {
    return sequence;
  }

  public String getSession_id() {
    return session_id;
  }

  public String getSession_key() {
    return session_key;
  }

  public int getStatus_num() {
    return status_num;
  }

  public boolean isHas_show() {
    return has_show;
  }

  public boolean isRating_changeable() {
    return rating_changeable;
  }

  public boolean isShow() {
    return show;
  }

  /**
   * The accessor keeps the field's spelling with_resloved, so callers must use isWith_resloved and
   * setWith_resloved exactly.
   */
  public boolean isWith_resloved() {
    return with_resloved;
  }

  public void setAgent_avatar(String agent_avatar) {
    this.agent_avatar = agent_avatar;
  }

  /**
   * The parameter keeps the snake_case field name even though the method name is camelCase; it is
   * stored as given, including null.
   */
  public void setChatUrl(String chat_url) {
    this.chat_url = chat_url;
  }

  public void setChat_key(String chat_key) {
    this.chat_key = chat_key;
  }

  public void setChat_status(int chat_status) {
    this.chat_status = chat_status;
  }

  public void setChatbot_session_id(String chatbot_session_id) {
    this.chatbot_session_id = chatbot_session_id;
  }

  public void setEntry(String entry) {
    this.entry = entry;
  }

  public void setEntry_point(String entry_point) {
    this.entry_point = entry_point;
  }

  public void setHas_show(boolean has_show) {
    this.has_show = has_show;
  }

  public void setPooling_domain(String pooling_domain) {
    this.pooling_domain = pooling_domain;
  }

  public void setQueue_position_max(long queue_position_max) {
    this.queue_position_max = queue_position_max;
  }

  public void setQueuing_avatar(String queuing_avatar) {
    this.queuing_avatar = queuing_avatar;
  }

  public void setRating_changeable(boolean rating_changeable) {
    this.rating_changeable = rating_changeable;
  }

  public void setSequence(int sequence) {
    this.sequence = sequence;
  }

  public void setSession_id(String session_id) {
    this.session_id = session_id;
  }

  public void setSession_key(String session_key) {
    this.session_key = session_key;
  }

  public void setShow(boolean show) {
    this.show = show;
  }

  public void setStatus_num(int status_num) {
    this.status_num = status_num;
  }

  public void setWith_resloved(boolean with_resloved) {
    this.with_resloved = with_resloved;
  }
}
