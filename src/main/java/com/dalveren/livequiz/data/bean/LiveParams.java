package com.dalveren.livequiz.data.bean;

import com.dalveren.sdk.bean.BaseBean;

/** The live quiz's stream parameters; none of their fields is read here. */
public class LiveParams extends BaseBean {

    public static class MetaBean extends BaseBean {
    }
}
