/*
 * Per-question state: the question and answer data, the selected answer id, and whether an extra
 * life was used or failed to be used, with a clone method.
 */
package com.dalveren.livequiz.data.bean;

import com.dalveren.sdk.bean.BaseBean;

public class GameDataRecord extends BaseBean implements Cloneable {

    /**
     * 是否成功使用过加时
     */
    public boolean useExtraLife;
    /**
     * 使用加时失败过
     */
    public boolean useExtraLifeFailed;
    /**
     * 选中的答案
     */
    public int selectAnswerId;

    public GameData question;
    public GameData answer;

    @Override
    public GameDataRecord clone() {
        // Stays null, and null is returned, if the superclass clone throws.
        GameDataRecord record = null;
        try {
            record = (GameDataRecord) super.clone();
        } catch (Exception e) {
        }
        return record;
    }
}
