package com.dalveren.sz.bizcommon.rn.cache;

import java.io.Serializable;

/** An effect of the list that JavaScript passes to MediaSDKModule.passMagicList, as Gson reads it. */
public class Magic implements Serializable {
    public String magic_id;
    public String magic_name;
    public String magic_zip_url;
    public String magic_zip_md5;
}
