/*
 * Maps a font-weight attribute string to a numeric weight, with "bold" as 700 and "normal" or any
 * unrecognised value as 400.
 */
package com.dalveren.leego.dre.vaf.virtualview.view.text

class TextAttrConvert {
    companion object {
        const val TAG = "TextAttrConvert"

        fun textViewFontWeightParse(attrValue: String): Int {
            if ("bold" == attrValue) {
                return 700
            } else if ("normal" == attrValue) {
                return 400
            }
            var ret = -1
            if (attrValue.length == 3) {
                // Only a leading digit 1 to 9 followed by "00" matches, so "600" gives 6 * 100 =
                // 600, while "000" or "6x0" keep -1 and fall back to 400.
                if (attrValue.endsWith("00") && attrValue[0] <= '9'
                    && attrValue[0] >= '1'
                ) {
                    ret = (attrValue[0] - '0').times(100).toInt()
                }
            }
            if (ret == -1) {
                ret = 400
            }
            return ret
        }
    }
}
