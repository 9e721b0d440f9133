package com.dalveren.live.livestreaming.feature.im.entity;

import com.squareup.wire.ProtoEnum;

/**
 * Types sit in blocks of 1000: system 1000-1999, private 2000-2999, room 3000-3999 and broadcast
 * 4000-4999. The *_FLOOR and *_CEIL entries bound each block, so a new type belongs between its
 * block's pair.
 */
public enum MsgType implements ProtoEnum {

  //------------------系统消息空间----------------------

  /**
   * 系统消息开始标志
   */
  SYS_MSG_FLOOR(1000),

  /**
   * 直播间参与者数量
   */
  SESSION_CNT(1001),

  /**
   * 直播间参与者在线数量 CCU -- concurrent users
   */
  SESSION_CCU(1002),

  /**
   * 商品数量变化
   */
  SESSION_ITEM_CNT(1003),

  /**
   * 直播间结束消息
   */
  SESSION_END(1004),

  /**
   * 直播商品展示区消息
   */
  SESSION_SHOW_ITEM(1005),

  /**
   * 展示优惠券消息
   */
  SESSION_SHOW_VOUCHER(1006),

  /**
   * 置顶评论
   */
  SESSION_PIN_COMMENT(1007),

  /**
   * 拍卖比赛消息
   */
  SESSION_SHOW_AUCTION(1008),

  SESSION_STREAM_QUALITY(1009),

  SESSION_POLL_META(1010),

  SESSION_POLL_STATS(1011),

  SESSION_META(1012),

  /**
   * im_session_cs_meta
   */
  SESSION_CS_META(1013),

  /**
   * 亲友点赞
   */
  SESSION_FRIEND_LIKE(1014),

  /**
   * 排行版
   */
  SESSION_LEADERBOARD(1015),

  /**
   * broadcast_stickers
   */
  BROADCAST_STICKERS(1016),

  /**
   * 排行版 V2
   */
  SESSION_LEADERBOARD_V2(1017),

  /**
   * 系统消息结束标志
   */
  SYS_MSG_CEIL(1999),

  //-----------------私有空间------------------------

  /**
   * 私有消息开始标志
   */
  PRIVATE_MSG_FLOOR(2000),

  /**
   * 警告
   */
  HOST_WARNING(2002),

  /**
   * 封禁用户
   */
  USER_BAN(2003),

  /**
   * 商家派发优惠券消息
   */
  VOUCHER_CLAIM(2004),

  /**
   * Host ban/unban a user in live session
   */
  HOST_USER_BAN_IN_SESSION(2009),
  /**
   * Declaration order does not follow the numbers here: 2010 comes before 2005, and 2011 after
   * 2008. So values() and ordinal() are not sorted by wire number; compare getValue() instead.
   */
  USER_BAN_STATE_CHANGED(2010),

  /**
   * 主播解封等
   */
  USER_UNBAN(2005),

  /**
   * im_session_cs_invitation
   */
  SESSION_CS_INVITATION(2006),
  SESSION_CS_REPLY(2007),
  SESSION_CS_STREAM_STATE(2008),
  SESSION_CS_REQUEST(2011),

  /**
   * 长连接抽奖开始
   */
  DRAW_TOGGLE(2012),
  /**
   * 抽奖推送
   */
  DRAW_HOST(2013),
  /**
   * 领奖推送
   */
  DRAW_CLAIMED(2014),

  /**
   * sp快要过期消息
   */
  STREAMING_PRICE_ITEM_EXPIRE_NOTI(2015),

  /**
   * sp消息
   */
  STREAMING_PRICE_ITEM_NOTI(2016),

  /**
   * 私有气泡
   */
  PRIVATE_POP_UP_NOTI(2017),

  /**
   * sp流量奖励消息
   */
  STREAMING_PRICE_TRAFFIC_BONUS_NOTI(2018),

  /**
   * 直播帧抓拍
   */
  STREAMING_QUALITY_SCREENSHOT(2019),

  /**
   * 私有图片气泡
   */
  MsgType_PRIVATE_IMAGE_POP_UP_NOTI(2020),

  /**
   * 激励活动共享进度
   */
  INCENTIVE_ACTIVITY_PROGRESS_SYNCHRONIZATION(2021),

  /**
   * moderator change message
   */
  MODERATOR_CHANGE(2022),

  /**
   * streamer toast information
   */
  STREAMER_TOAST(2023),

  /**
   * 私有消息结束标志
   */
  PRIVATE_MSG_CEIL(2999),

  //--------------------房间空间-------------------

  /**
   * 普通消息开始标志
   */
  NORMAL_MSG_FLOOR(3000),
  /**
   * 加入直播间
   */
  JOIN_SESSION(3001),
  /**
   * 分享消息
   */
  USER_SHARE(3002),

  /**
   * 用户购买
   */
  USER_BUY(3003),
  /**
   * 关注主播
   */
  USER_FOLLOW(3004),

  /**
   * 拍卖取消
   */
  AUCTION_CANCEL(3005),

  /**
   * 隐藏拍卖
   */
  AUCTION_HIDE(3006),

  /**
   * 刮刮卡每日次数同步
   */
  DRAW_DAILY_PLAY_TIMES(3007),

  /**
   * 刮刮卡状态同步
   */
  DRAW_SESSION(3008),

  /**
   * sp上新消息
   */
  STREAMING_PRICE_ITEM_ADD_NOTI(3009),

  /**
   * Numbers 2001, 3016 and 3017 are not used by any constant.
   */
  STREAM_FORCE_DISPATCH(3010),

  /**
   * start reward coins
   */
  START_REWARD_COINS(3011),

  /**
   * cs_stream_network
   */
  CS_STREAM_NETWORK(3012),

  /**
   * cs_status
   */
  CS_STATUS(3013),

  /**
   * im_auto_show_vouchers
   */
  SESSION_AUTO_SHOW_VOUCHER(3014),

  /**
   * sp价格变化
   */
  STREAMING_PRICE_CHANGE_NOTI(3015),

  /**
   * PSP_CHANGE
   */
  PSP_CHANGE(3018),

  /**
   * PSP_SOLD_OUT
   */
  PSP_SOLD_OUT(3019),

  /**
   * user comment
   */
  USER_COMMENT(3020),

  /**
   * user order
   */
  USER_ORDER(3021),

  /**
   * user atc
   */
  USER_ATC(3022),

  /**
   * normal_msg_ceil
   */
  NORMAL_MSG_CEIL(3999),

  /**
   * The broadcast block has only its bounds and no message types.
   */
  BROADCAST_MSG_FLOOR(4000),

  BROADCAST_MSG_CEIL(4999);

  private final int value;

  MsgType(int value) {
    this.value = value;
  }

  /**
   * This is the protocol number, which is unrelated to ordinal().
   */
  public int getValue() {
    return value;
  }
}
