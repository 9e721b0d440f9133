/*
 * Fills the body of one event type from fixed slots of the shared report map. The constructor
 * passes a fixed event ID and the video upload scene ID to the base class, which adds the common
 * header. The build type argument does not change the body.
 */
package com.dalveren.sz.endpoint.endpointservice.report.creator;

import androidx.annotation.NonNull;

import com.dalveren.sz.endpoint.endpointservice.report.SSZVideoUploadReportMap;
import com.dalveren.sz.endpoint.endpointservice.report.proto.MMSGetEndpointCfgEvent;
import com.dalveren.sz.endpoint.endpointservice.report.proto.VideoUpoladEventID;
import com.dalveren.sz.endpoint.endpointservice.report.proto.VideoUpoladrSceneID;

public class MMSImgGetStrategyEventCreator extends
    SSZAbstractVideoUploadEventCreator<MMSGetEndpointCfgEvent> {

    public MMSImgGetStrategyEventCreator(SSZVideoUploadReportMap sszVideoUploadReportMap) {
        super(sszVideoUploadReportMap, VideoUpoladEventID.MMSGetEndpointCfgEvent.getValue(), VideoUpoladrSceneID.VideoUpoladScene.getValue());
    }

    @NonNull
    @Override
    public MMSGetEndpointCfgEvent buildBody(@SSZAbstractVideoUploadEventCreator.BuildType int type) {


        return new MMSGetEndpointCfgEvent.Builder()
                .action_id(reportMap.getInteger(26))
                .cost((int)reportMap.getLong(28))
                .ver(reportMap.getInteger(27))
                .retry_count(reportMap.getInteger(43))
                .latitude(reportMap.getDouble(44))
                .longitude(reportMap.getDouble(45))
                .trigger_scene(reportMap.getInteger(46))
                .build();
    }

}
