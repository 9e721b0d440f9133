/*
 * Turns timing marks reported by scripts into native performance records. reportPerformanceValue
 * branches on its time argument, not on tag. A first chain maps time plus 16 to networking
 * timestamps or a reserved value. A second chain turns known codes and the 100–200 and above-200
 * ranges into start, end or single-point trace records keyed by name. reportPerformanceDimension
 * forwards a dimension keyed by time plus 20.
 */
package com.dalveren.app.dre.instantmodule;

import com.dalveren.leego.adapter.tracker.LCPPerfTrackerUtils;
import com.dalveren.leego.annotation.InstantModuleComponent;
import com.dalveren.leego.dre.base.trace.DRETrackRecord;
import com.dalveren.leego.js.core.instantmodule.DREPerformanceSpec;
import com.dalveren.leego.js.core.instantmodule.InstantModuleContext;

@InstantModuleComponent(DREPerformanceModule.MODULE_NAME)
public class DREPerformanceModule extends DREPerformanceSpec {

    public static final String MODULE_NAME = "DREPerformance";

    public static final int REPORT_TAG_UPDATE_STORE_DONE = 3;
    public static final int REPORT_TAG_PREPARE_START = 6;
    public static final int REPORT_TAG_PREPARE_END = 7;
    public static final int REPORT_TAG_BOOTSTRAP_END = 8;

    /**
     * Offsets added to script codes to form tracker keys; code 3 gives key "19.0", and dimension
     * code 1 gives "21.0".
     */
    public static final int JS_VALUE_OFFSET = 16;
    public static final int JS_DIMENSION_OFFSET = 20;

    public DREPerformanceModule(InstantModuleContext instantModuleContext) {
        super(instantModuleContext);
    }

    @Override
    public void reportPerformanceValue(double tag, double time, String reserved) {
        String value = translate(time);

        double field = time + JS_VALUE_OFFSET;
        // Only codes 0, 1 and 2 reach these three branches; any other code is recorded as a
        // reserved value under the offset key, written as a decimal string.
        if (field == 16) {
            start("jsNetWork");
            LCPPerfTrackerUtils.INSTANCE.trackJSNetworkingStartTS(LCPPerfTrackerUtils.INSTANCE.getCurrentTimeInMillis());
        } else if (field == 17) {
            end("jsNetWork");
            LCPPerfTrackerUtils.INSTANCE.trackJSNetworkingEndTS(LCPPerfTrackerUtils.INSTANCE.getCurrentTimeInMillis());
        } else if (field == 18) {
            startEnd("jsNetWorkUpdate");
            LCPPerfTrackerUtils.INSTANCE.trackJSLastUpdateTS(LCPPerfTrackerUtils.INSTANCE.getCurrentTimeInMillis());
        } else {
            LCPPerfTrackerUtils.INSTANCE.trackJSReservedValue(String.valueOf(field),LCPPerfTrackerUtils.INSTANCE.getCurrentTimeInMillis());
        }

        // Independent of the chain above, so code 3 both logs reserved value "19.0" and records
        // jsUpdateStoreDone.
        if (time == REPORT_TAG_UPDATE_STORE_DONE) {
            startEnd("jsUpdateStoreDone");
        } else if (time == REPORT_TAG_PREPARE_START) {
            start("jsSearchPrepare");
        } else if (time == REPORT_TAG_PREPARE_END) {
            end("jsSearchPrepare");
        } else if (time == REPORT_TAG_BOOTSTRAP_END) {
            startEnd("jsBootstrapEnd");
        } else if (time > 100 && time < 200) {
            // 奇数代表 START，偶数代表 END
            if (time % 2 == 1) {
                start(new StringBuilder("jsDuration").append((int) time).toString());
            } else {
                // Even code n closes the key opened by n minus 1, so 102 ends "jsDuration101"; a
                // fractional code such as 101.5 also lands here and ends "jsDuration100".
                end(new StringBuilder("jsDuration").append(((int) time) - 1).toString());
            }
        } else if (time > 200) {
            // Codes above 200 each get a one-shot mark, so 250 becomes "jsPoint250"; exactly 100
            // and 200 record nothing in this chain.
            startEnd(new StringBuilder("jsPoint").append((int) time).toString());
        }
    }

    private void end(String key) {
        // Trace records are tied to the engine's current context, with no extra data.
        DRETrackRecord.INSTANCE.end(this.coreContext.getContext(), key, null, "");
    }

    private void start(String key) {
        DRETrackRecord.INSTANCE.start(this.coreContext.getContext(), key, null, "");
    }

    private void startEnd(String key) {
        DRETrackRecord.INSTANCE.startEnd(this.coreContext.getContext(), key, null, "");
    }

    @Override
    public void reportPerformanceDimension(double tag, double time,String reserved, String extendedInfo) {
        LCPPerfTrackerUtils.INSTANCE.trackJSDimension(String.valueOf(time + JS_DIMENSION_OFFSET),reserved);
    }

    /**
     * Maps a truncated code to its label; unlisted codes yield "UNKNOWN_" plus the raw double, so
     * 9 gives "UNKNOWN_9.0".
     */
    public String translate(double tag) {
        int val = (int) tag;
        switch (val) {
            case 0:
                return "FETCH_COMMON_DATA_PREV";
            case 1:
                return "FETCH_COMMON_DATA_POST";
            case 2:
                return "FIRST_RENDER";
            case 3:
                return "UPDATE_STORE_DONE";
            case 4:
                return "REST_ITEMS_CALC_START";
            case 5:
                return "REST_ITEMS_CALC_END";
            case 6:
                return "PREPARE_START";
            case 7:
                return "PREPARE_END";
            case REPORT_TAG_BOOTSTRAP_END:
                return "BOOTSTRAP_END";
            default:
                return "UNKNOWN_" + tag;
        }
    }
}
