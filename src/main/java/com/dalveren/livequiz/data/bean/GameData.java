package com.dalveren.livequiz.data.bean;

import com.dalveren.sdk.bean.BaseBean;

/** A live quiz question or answer as the game's server sends it; none of its fields is read here. */
public class GameData extends BaseBean {
}
