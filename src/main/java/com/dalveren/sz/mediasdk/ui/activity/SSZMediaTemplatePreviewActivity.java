/*
 * Plays a template filled with the user's picked media and hands a finished export on to an edit
 * page. onCreate reads the picked media, the job config and the template from the intent extras.
 * initPreviewDirector then lets makeRootAction turn the template timeline into decoder behaviours
 * with their effect dependencies, and starts a PreviewDirector on an EGL context shared with
 * SdkHelper. A confirmed trim comes back through TrimmerListener, which rewrites one clip's time
 * range and restarts playback from zero. Export callbacks go to TranscodeListener, which reports,
 * cleans up and opens the edit page now or after the next onResume; the boolean fields decide when
 * playback may restart.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.ResourceUtils;
import com.dalveren.app.domain.data.subparser.FeatureSwitch;
import com.dalveren.monitor.trace.TraceMonitor;
import com.dalveren.sdk.SdkHelper;
import com.dalveren.sz.graphics.PluginLoader;
import com.dalveren.sz.graphics.eglrender.EglBase;
import com.dalveren.sz.mediasdk.MediaSdkManager;
import com.dalveren.sz.mediasdk.base.MediaContent;
import com.dalveren.sz.mediasdk.base.SSZMediaOutputSpec;
import com.dalveren.sz.mediasdk.base.SSZMediaTimeLineRange;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.data.SSZMediaTemplateEntity;
import com.dalveren.sz.mediasdk.data.SSZMediaTemplateUsage;
import com.dalveren.sz.mediasdk.data.SSZMediaToolUsage;
import com.dalveren.sz.mediasdk.data.SSZTemplatePreviewParams;
import com.dalveren.sz.mediasdk.data.SSZTrimmerEntity;
import com.dalveren.sz.mediasdk.editpage.SSZMultipleEditActivity;
import com.dalveren.sz.mediasdk.editpage.entity.SSZTakePageInfoEntity;
import com.dalveren.sz.mediasdk.external.ExternalEventListener;
import com.dalveren.sz.mediasdk.function.FunctionManager;
import com.dalveren.sz.mediasdk.function.base.SSZFunctionID;
import com.dalveren.sz.mediasdk.function.effect.FaceMorphFunction;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.mediatemplate.SSZMediaTemplateRender;
import com.dalveren.sz.mediasdk.mediautils.utils.JsonUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.NotchManager;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.NotchCallback;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.NotchScreenInfo;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.helper.NotchHelper;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ViewMarginUtils;
import com.dalveren.sz.mediasdk.template.SSZMediaTemplateCategory;
import com.dalveren.sz.mediasdk.template.SSZMediaTemplateData;
import com.dalveren.sz.mediasdk.template.SSZMediaTemplateFile;
import com.dalveren.sz.mediasdk.ui.uti.MediaCheckUtils;
import com.dalveren.sz.mediasdk.ui.uti.MediaPrepareHelper;
import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaTemplatePreviewBottomBarView;
import com.dalveren.sz.mediasdk.ui.view.trimmer.TrimmerCallbackManager;
import com.dalveren.sz.mediasdk.util.JobUtils;
import com.dalveren.sz.mediasdk.util.track.ExternalListenerHolder;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TemplateTrackManager;
import com.dalveren.sz.mediauicomponent.dialog.LoadingDialog;
import com.dalveren.sz.videoengine.ISSZMediaLibListener;
import com.dalveren.sz.videoengine.SSZMediaLibException;
import com.dalveren.sz.videoengine.actions.RootAction;
import com.dalveren.sz.videoengine.behaviurs.AudioBehavior;
import com.dalveren.sz.videoengine.behaviurs.ImageBehavior;
import com.dalveren.sz.videoengine.behaviurs.VideoBehavior;
import com.dalveren.sz.videoengine.config.AudioConfig;
import com.dalveren.sz.videoengine.config.VideoConfig;
import com.dalveren.sz.videoengine.contracts.Behavior;
import com.dalveren.sz.videoengine.contracts.Seekable;
import com.dalveren.sz.videoengine.contracts.TimeRangeConfig;
import com.dalveren.sz.videoengine.decode.texture.ImageTextureDecoder;
import com.dalveren.sz.videoengine.decode.texture.TextureExtension;
import com.dalveren.sz.videoengine.director.ExportDirector;
import com.dalveren.sz.videoengine.director.PreviewDirector;
import com.dalveren.sz.videoengine.extension.PortraitDetectExtension;
import com.dalveren.sz.videoengine.graphicprocess.BigHeadProcess;
import com.dalveren.sz.videoengine.graphicprocess.ChildEffectProcess;
import com.dalveren.sz.videoengine.graphicprocess.FaceMorphProcess;
import com.dalveren.sz.videoengine.graphicprocess.FaceSwapProcess;
import com.dalveren.sz.videoengine.graphicprocess.FatEffectProcess;
import com.dalveren.sz.videoengine.graphicprocess.GraphicProcess;
import com.dalveren.sz.videoengine.graphicprocess.PortraitProcess;
import com.dalveren.sz.videoengine.graphicprocess.ProcessDependency;
import com.dalveren.sz.videoengine.view.VideoPreviewView;
import com.dalveren.tw.R;
import com.dalveren.videorecorder.audioprocessor.AudioClip;
import com.dalveren.videorecorder.audioprocessor.AudioTrackInfo;
import com.dalveren.videorecorder.report.entity.TranscodeReport;
import com.dalveren.videorecorder.utils.VideoCheckUtils;
import com.dalveren.videorecorder.videoengine.TimeRange;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the NotchCallback that moves the top bar, and is passed as the second argument to
 * PreviewDirector in initPreviewDirector; onProgress drives the bottom-bar selection, while this
 * class's own transcode callbacks only log.
 */
public class SSZMediaTemplatePreviewActivity extends BaseActivity implements NotchCallback, ISSZMediaLibListener {
    public String templateId;
    public String videoPath;
    /**
     * Bottom-bar item last chosen by onProgress; it is compared with the newly computed page so
     * selectItem runs only when the page actually changes.
     */
    public int currentPageIndex;
    public SSZMediaTemplateCategory templateCategory;
    public ArrayList hashTags;
    private static final String TAG = "SSZMediaTemplatePreviewActivity";
    public static final int defaultSeekIndex;
    /**
     * selectMediaCount and templateDuration come from the extras and are passed only to the
     * page-view report in onCreate.
     */
    public int selectMediaCount;
    public int templateDuration;
    /**
     * Set when a trim is confirmed and cleared when an export completes; saved with videoPath
     * across recreation and read back by restoreState.
     */
    public boolean hasChanged = false;
    /**
     * When true, onResume, onActivityResult and the transcode callbacks leave playback paused;
     * onPause and a confirmed trim set it back to false.
     */
    public boolean pendingResume = false;
    /**
     * Set when any returning activity reports result code 100, whatever the request code.
     */
    public boolean returnedFromEdit = false;
    /**
     * True between onResume and onPause, so onTranscodeCompleted can open the edit page at once or
     * defer it through pendingEditJump.
     */
    public boolean isResumed = true;
    /**
     * Set when an export completes while paused; onResume clears it and then calls jumpToEditPage.
     */
    public boolean pendingEditJump = false;

    /**
     * Start of each type-3 range as a whole percentage of the template duration, filled in the
     * order the timeline was returned during preview builds; onProgress maps playback progress to
     * a bottom-bar index with it.
     */
    public final ArrayList<Integer> pageStartPercents = new ArrayList<>();
    /**
     * Preview video behaviours keyed by the clip's index in mediaParams' media list, which the
     * bottom bar was filled from, so a trim confirmed for position N can change the matching
     * decoder's range.
     */
    public final HashMap<Integer, Behavior> clipBehaviours = new HashMap<>();
    public final TrimmerListener trimmerListener = new TrimmerListener();
    public TranscodeListener transcodeListener = new TranscodeListener();

    public MediaTemplatePreviewBottomBarView bottomBarView;
    /**
     * Context made in onCreate that shares with SdkHelper.sharedEglBase; initPreviewDirector hands
     * it to the preview director and releaseResource releases it.
     */
    public EglBase eglRenderer;
    public VideoPreviewView videoView;
    public PreviewDirector previewDirector;
    public ExportDirector exportDirector;
    /**
     * Cached preview action: makeRootAction returns early while this is set, and jumpToEditPage
     * clears it so the next onResume builds a new one.
     */
    public RootAction previewAction;
    /**
     * Result of a non-preview makeRootAction call, rebuilt on every such call.
     */
    public RootAction editAction;
    public EditMediaParams mediaParams;
    public LoadingDialog loadingDialog;
    public SSZMediaGlobalConfig globalConfig;
    public ExternalEventListener externalTracker;


    public TextView titleView;
    public TextView instructionView;
    public FrameLayout playerContainer;
    public TextView saveButton;
    public ImageView closeButton;
    public ImageView playStopIcon;
    public View topBarView;

    /**
     * Path of the template JSON; set in onCreate and read by initPreviewDirector through
     * SSZMediaTemplateRender.
     */
    public String templateJsonPath;

    static {
        defaultSeekIndex = 0;
    }

    /**
     * The close button, save button and title all take the same top margin from the AdaptRegion
     * built from this notch info, so the three stay level with each other.
     */
    @Override
    public final void onNotchResult(NotchScreenInfo notchInfo) {
        AdaptRegion adaptRegion = com.google.android.play.core.appupdate.d.p(this, notchInfo);
        ViewMarginUtils.setTopMargin(adaptRegion.getMarginTop(), this.closeButton);
        ViewMarginUtils.setTopMargin(adaptRegion.getMarginTop(), this.saveButton);
        ViewMarginUtils.setTopMargin(adaptRegion.getMarginTop(), this.titleView);
    }

    /**
     * Receives results from the trim page; onCreate registers it with TrimmerCallbackManager under
     * key 2 and onDestroy unregisters it under the same key.
     */
    final class TrimmerListener implements TrimmerCallbackManager.Callback {

        @Override
        public final boolean onTrimConfirm(androidx.fragment.app.FragmentActivity trimActivity, SSZTrimmerEntity trimmerEntity, Object object) {
            // The reported length is end minus start in milliseconds, so a trim from 1500 to 4500
            // ms reports 3000.
            MediaTrackReporter.Holder.INSTANCE.reportTrimConfirm(JobUtils.getBusinessType(globalConfig.getJobId()), SdkHelper.getPreviousPage(globalConfig.getJobId(), ""), globalConfig.getJobId(), (int) (trimmerEntity.getVideoEndTime() - trimmerEntity.getVideoStartTime()), -1);
            // Only trims started from a bottom-bar item carry a MediaEditBottomBarEntity; any
            // other object is ignored, and the method still returns true.
            if (object instanceof MediaEditBottomBarEntity) {
                trimActivity.finish();
                ((MediaSdkManager.Companion) null).activityStack.popActivity(trimActivity);
                int position = ((MediaEditBottomBarEntity) object).getPosition();
                // Only video items have a VideoBehavior under their position, because
                // makeRootAction stores only video behaviours in clipBehaviours; image items skip
                // the range change but still get the trimmer entity below.
                if (clipBehaviours.get(position) instanceof VideoBehavior) {
                    MediaSdkLog.info(TAG, "第" + position + "个资源更改时间范围：" + trimmerEntity.getVideoStartTime() + " - " + trimmerEntity.getVideoEndTime());
                    // Trimmer times are in milliseconds and the engine takes microseconds, so 1500
                    // ms becomes 1,500,000.
                    TimeRange timeRange = new TimeRange(TimeUnit.MILLISECONDS.toMicros(trimmerEntity.getVideoStartTime()), TimeUnit.MILLISECONDS.toMicros(trimmerEntity.getVideoEndTime()));
                    clipBehaviours.get(position).applyTimeRange(new TimeRangeConfig(position, 1, timeRange));
                }
                externalTracker.onTemplatePreviewStateChanged(globalConfig.getJobId(), templateId, false);
                // The entity keeps the trim, so any later makeRootAction, such as after the
                // director is rebuilt, starts and ends the clip at the trimmed times instead of
                // the predefined time.
                bottomBarView.mediaList.get(position).setTrimmerEntity(trimmerEntity);
                bottomBarView.adapter.setData(bottomBarView.mediaList);
                bottomBarView.selectItem(0);
                pendingResume = false;
                // Every seekable is moved to time zero before play so the whole template restarts
                // from its first page, which matches selectItem(0) above.
                long seekTime = TimeUnit.MILLISECONDS.toMicros(0L);
                for (int i = 0; i < previewDirector.seekables.size(); i++) {
                    ((Seekable) previewDirector.seekables.get(i)).seekTo(seekTime);
                }
                previewDirector.play();
                playStopIcon.setVisibility(View.INVISIBLE);
                hasChanged = true;
            }
            return true;
        }

        @Override
        public final void onTrimCancel() {

        }
    }

    /**
     * Turns the template timeline into a RootAction and returns the frame rate to use. A preview
     * build is cached in previewAction, and a later preview call returns 30, the default rate,
     * without rebuilding; non-preview calls rebuild into editAction each time. Four passes run
     * over the ranges: map range ids to media, key range ids by the helper's result on each path,
     * collect effect dependencies, then build one behaviour per usable range.
     */
    public final int makeRootAction(MediaContent mediaContent, boolean isPreview) {
        MediaSdkLog.info(TAG, "makeRootAction isPreview :" + isPreview);
        RootAction mRootAction = isPreview ? previewAction : null;
        if (mRootAction != null) return 30;
        // Duration in milliseconds: a 10,000,000 µs template gives 10000, so a type-3 range
        // beginning at 2500 gets start percent 25.
        long totalDuration = mediaContent.getDurationMicroTime() / 1000;
        mRootAction = new RootAction(mediaContent);
        ArrayList<SSZMediaTimeLineRange> assetPairs = mediaContent.getTimeLine();
        if (isPreview) {
            pageStartPercents.clear();
        }
        // Maps each range id to the media that fills it: type-3 slots take the picked media in
        // list order, and types 1 and 2 get a new entity wrapping the template's own asset path.
        HashMap<Integer, MediaEditBottomBarEntity> idToData = new HashMap<>();
        int mediaEntityIndex = 0;
        ArrayList<MediaEditBottomBarEntity> mediaList = mediaParams.getMediaArrayList();
        for (SSZMediaTimeLineRange range : assetPairs) {
            switch (range.getAssetType()) {
                case 3: {
                    if (isPreview) {
                        pageStartPercents.add((int) (range.getTimeLineBegin() * 100 / totalDuration));
                    }
                    // Slots beyond the number of picked media stay unmapped and are skipped later
                    // when behaviours are built.
                    if (mediaEntityIndex < mediaList.size()) {
                        idToData.put(range.getId(), mediaList.get(mediaEntityIndex));
                        mediaEntityIndex++;
                    }
                    break;
                }
                case 1:
                case 2: {
                    MediaEditBottomBarEntity temp = new MediaEditBottomBarEntity();
                    temp.setPath(range.getAssetPath());
                    idToData.put(range.getId(), temp);
                    break;
                }
                default:
                    break;
            }
        }
        // After this sort the later passes, including the final behaviour list, follow timeline
        // order; pageStartPercents was filled before it.
        Collections.sort(assetPairs, TimeLineRangeOrder.BY_BEGIN);
        // A later range whose path gives the same key overwrites the earlier id, so after the sort
        // the latest-starting range wins; empty keys are not stored.
        HashMap<String, Integer> pathToId = new HashMap<>();
        for (SSZMediaTimeLineRange range : assetPairs) {
            switch (range.getAssetType()) {
                case 1:
                case 2:
                case 3:
                case 8: {
                    String fileName = androidx.constraintlayout.widget.i.i(range.getAssetPath());
                    if (!TextUtils.isEmpty(fileName)) {
                        pathToId.put(fileName, range.getId());
                    }
                    break;
                }
            }
        }
        MediaSdkLog.info(TAG, JsonUtils.toJson(assetPairs));
        // Maps an effect's target range id to the processes it must run; dependenceIds collects
        // the range ids used as the source side of a two-file effect.
        HashMap<Integer, ArrayList<ProcessDependency>> dependencyMap = new HashMap<>();
        String currentTemplateId = templateId;
        ArrayList<Integer> dependenceIds = new ArrayList<>();
        for (SSZMediaTimeLineRange range : assetPairs) {
            Integer effectId = -1;
            Integer assetId = -1;
            int assetType = range.getAssetType();
            // Single-input effects and type 8 resolve only a target id and leave assetId at -1;
            // types 5 and 7 take the first two entries of the helper's array as source key and
            // target key.
            if (assetType == 4 || assetType == 6 || assetType == 8 || assetType == 9 || assetType == 10) {
                effectId = (pathToId.get(androidx.constraintlayout.widget.i.y(range.getAssetPath())));
            } else if (assetType == 5 || assetType == 7) {
                String[] files = androidx.constraintlayout.widget.i.z(range.getAssetPath());
                if (files != null) {
                    assetId = (pathToId.get(files[0]));
                    if (assetId != null) {
                        effectId = (pathToId.get(files[1]));
                    }
                }
            } else {
                continue;
            }
            // A range is dropped when either lookup missed or no target was found; a source of -1
            // is kept, because single-input effects carry no source.
            if (assetId == null || effectId == null || effectId == -1) continue;
            if (assetId != -1 && !dependenceIds.contains(assetId)) {
                dependenceIds.add(assetId);
            }

            // The list is created even for type 8, which builds no process, so a reuse range can
            // leave an empty list for its target; the image branch below treats an empty list like
            // a missing one.
            ArrayList<ProcessDependency> effectList = dependencyMap.get(effectId);
            if (effectList == null) {
                effectList = new ArrayList<>();
                dependencyMap.put(effectId, effectList);
            }
            GraphicProcess graphicProcess = null;
            switch (range.getAssetType()) {
                case 5: {
                    MediaSdkLog.info("SSZMediaTemplateParser", "包含融合效果");
                    String faceMorphConfigPath = "";
                    int mGenerateFlag = MediaSdkFiles.faceMorphFlag;
                    // The model path comes from the registered face morph function; when it is
                    // empty the process gets an empty config path instead of the facemorph
                    // subfolder.
                    String faceMorphFile = ((FaceMorphFunction) FunctionManager.INSTANCE.getFunction(SSZFunctionID.TEMPLATE_FACE_MORPH)).getModelInfo().getModelPath();
                    if(!TextUtils.isEmpty(faceMorphFile)){
                        faceMorphConfigPath = faceMorphFile + File.separator + "facemorph";
                    }
                    graphicProcess = new FaceMorphProcess(faceMorphConfigPath);
                    break;
                }
                case 6: {
                    MediaSdkLog.info("SSZMediaTemplateParser", "包含人体效果");
                    graphicProcess = new PortraitProcess();
                    break;
                }
                case 7: {
                    MediaSdkLog.info("SSZMediaTemplateParser", "包含换脸效果");
                    String dst = MediaSdkFiles.userFaceSwapPath();
                    // The user side of the swap comes from one shared path and the template side
                    // from a path per template id.
                    String src = MediaSdkFiles.templateFaceSwapPath(currentTemplateId);
                    graphicProcess = new FaceSwapProcess(src, dst);
                    break;
                }
                case 4: {
                    MediaSdkLog.info("SSZMediaTemplateParser", "包含大头效果");
                    graphicProcess = new BigHeadProcess();
                    break;
                }
                case 9: {
                    MediaSdkLog.info("SSZMediaTemplateParser", "包含变小孩效果");
                    String slimmingPath = MediaSdkFiles.childModelPath();
                    graphicProcess = new ChildEffectProcess(slimmingPath);
                    break;
                }
                case 10: {
                    MediaSdkLog.info("SSZMediaTemplateParser", "包含变胖效果");
                    String fatPath = MediaSdkFiles.fatModelPath();
                    graphicProcess = new FatEffectProcess(fatPath);
                    break;
                }
                default:
                    break;
            }
            if (graphicProcess != null && range.getAssetType() != 8) {
                // Dependency times are the range's timeline bounds in microseconds: 2000 to 5000
                // becomes 2,000,000 to 5,000,000.
                effectList.add(new ProcessDependency(assetId, (long) (range.getTimeLineBegin() * 1000), (long) (range.getTimeLineEnd() * 1000), graphicProcess));
            }
        }

        // Stays 30 unless a preview video needs portrait detection, which lowers it to 25.
        int fps = 30;
        // Image texture ids: 1000+ without effects, 2000+ with effects and used as a source, 3000+ with effects only
        int mediaTextureId = 1000;
        int helperTextureId = 2000;
        int ignorableTextureId = 3000;
        ArrayList<Behavior> behaviours = new ArrayList<>();
        for (SSZMediaTimeLineRange span : assetPairs) {
            Behavior behavior = null;
            switch (span.getAssetType()) {
                case 1: {
                    // A type-1 asset plays its template file from source time 0 to the range's
                    // end, converted to microseconds.
                    behavior = buildClipBehaviour(0, (long) (span.getTimeLineEnd() * 1000), span.getAssetPath(), null);
                    break;
                }
                case 2:
                case 3: {
                    // mediaData is null only for unmapped slots, whose empty path skips them, so
                    // the video branch below can read mediaData without a null check.
                    MediaEditBottomBarEntity mediaData = idToData.get(span.getId());
                    String path = "";
                    boolean isImage = true;
                    if (mediaData != null) {
                        path = mediaData.getPath();
                        // Anything whose picture type does not start with video is decoded as an
                        // image.
                        isImage = !mediaData.getPictureType().startsWith("video");
                    }
                    if (TextUtils.isEmpty(path)) {
                        continue;
                    }

                    ArrayList<ProcessDependency> dependencyList = dependencyMap.get(span.getId());
                    if (isImage) {
                        ImageTextureDecoder decoder = new ImageTextureDecoder(path);
                        // An image with no effect targeting it and not used as any effect's source
                        // is marked standalone.
                        if (dependencyList == null || dependencyList.isEmpty()) {
                            if (!dependenceIds.contains(span.getId())) {
                                decoder.standalone = true;
                            }
                            decoder.textureId = mediaTextureId;
                            mediaTextureId++;
                        } else {
                            if (!dependenceIds.contains(span.getId())) {
                                decoder.textureId = ignorableTextureId;
                                ignorableTextureId++;
                            } else {
                                decoder.textureId = helperTextureId;
                                helperTextureId++;
                            }
                        }
                        // Every process that targets this range is attached to the decoder along
                        // with its source id and time window.
                        ArrayList<ProcessDependency> graphicProcesses = dependencyMap.get(span.getId());
                        if (graphicProcesses != null && !graphicProcesses.isEmpty()) {
                            decoder.dependencies.addAll(graphicProcesses);
                        }
                        if (dependencyList != null && !dependencyList.isEmpty()) {
                            StringBuilder builder = new StringBuilder("素材id为" + span.getId() + "的依赖关系：\n");
                            for (ProcessDependency dependencyBean : dependencyList) {
                                builder.append("依赖素材id：：").append(dependencyBean.assetId).append("  时间范围：").append(dependencyBean.startTime).append(" - ").append(dependencyBean.endTime).append("\n");
                            }
                            MediaSdkLog.info(TAG, builder.toString());
                        }

                        behavior = new ImageBehavior(decoder);
                    } else {
                        long startMicroTime = 0;
                        // An untrimmed video plays from its start for the template's predefined
                        // time; a trim replaces both ends with its millisecond times converted to
                        // microseconds.
                        long endMicroTime = mediaData.getTemplatePredefinedTime();
                        SSZTrimmerEntity trimmerEntity = mediaData.getTrimmerEntity();
                        if (trimmerEntity != null) {
                            startMicroTime = TimeUnit.MILLISECONDS.toMicros(trimmerEntity.getVideoStartTime());
                            endMicroTime = TimeUnit.MILLISECONDS.toMicros(trimmerEntity.getVideoEndTime());
                        }

                        // Only a PortraitProcess aimed at this video turns on portrait detection;
                        // other effects on a video leave the extension null.
                        boolean dealWithFace = false;
                        if (dependencyList != null && !dependencyList.isEmpty()) {
                            for (ProcessDependency dependency : dependencyList) {
                                if (dependency.process instanceof PortraitProcess) {
                                    dealWithFace = true;
                                    break;
                                }
                            }
                        }
                        PortraitDetectExtension vibrator = null;
                        if (dealWithFace) {
                            vibrator = new PortraitDetectExtension(isPreview);
                            if(isPreview){
                                fps = 25;
                            }
                        }
                        behavior = buildClipBehaviour(startMicroTime, endMicroTime, mediaData.getPath(), vibrator);
                        if (isPreview) {
                            // Stored by index in the media list so onTrimConfirm can find it by
                            // bottom-bar position; edit builds skip this.
                            int index = mediaParams.getMediaArrayList().indexOf(mediaData);
                            if (index != -1) {
                                clipBehaviours.put(index, behavior);
                            }
                        }
                    }
                    break;
                }
                case 8: {
                    // A reuse range looks up the range whose key matches its own path key and
                    // takes that range's media, so the same picked photo or clip is shown again;
                    // an unmatched key yields null and the range is skipped.
                    MediaEditBottomBarEntity mediaData = idToData.get((pathToId.get(androidx.constraintlayout.widget.i.y(span.getAssetPath()))));
                    if (mediaData == null) {
                        continue;
                    }
                    String path = mediaData.getPath();
                    boolean isImage = !mediaData.getPictureType().startsWith("video");

                    if (TextUtils.isEmpty(path)) {
                        continue;
                    }
                    MediaSdkLog.info(TAG, "复用素材：" + path);
                    if (isImage) {
                        behavior = new ImageBehavior(new ImageTextureDecoder(path));
                    } else {
                        // An untrimmed reused video uses its own timeline bounds as source times,
                        // while a trim on the original media takes precedence over them.
                        long timelineStartMicro = (long) (span.getTimeLineBegin() * 1000);
                        long timelineEndMicro = (long) (span.getTimeLineEnd() * 1000);
                        SSZTrimmerEntity trimmerEntity = mediaData.getTrimmerEntity();
                        if (trimmerEntity != null) {
                            timelineStartMicro = TimeUnit.MILLISECONDS.toMicros(trimmerEntity.getVideoStartTime());
                            timelineEndMicro = TimeUnit.MILLISECONDS.toMicros(trimmerEntity.getVideoEndTime());
                        }
                        behavior = buildClipBehaviour(timelineStartMicro, timelineEndMicro, path, null);
                    }
                }
                default:
                    break;
            }

            if (behavior != null) {
                // Every behaviour is placed on the timeline at its range bounds in microseconds,
                // tagged with the range id.
                TimeRange timeRange = new TimeRange((long) (span.getTimeLineBegin() * 1000), (long) (span.getTimeLineEnd() * 1000));
                behavior.applyTimeRange(new TimeRangeConfig(span.getId(), 2, timeRange));
                behaviours.add(behavior);
            }
        }
        Pair<Integer, ArrayList<Behavior>> behaviorPair = new Pair<>(fps, behaviours);
        int fps1 = behaviorPair.first;
        ArrayList<Behavior> behaviorList = behaviorPair.second;

        for (Behavior behavior : behaviorList) {
            mRootAction.addBehavior(behavior);
        }

        // Storing the preview action here is what lets the early return at the top reuse it on
        // later preview calls.
        if (isPreview) {
            previewAction = mRootAction;
        } else {
            editAction = mRootAction;
        }
        return fps1;
    }

    /**
     * Builds a cached, synced video decoder for one clip between two source times in microseconds;
     * extension is null for template assets, reused clips and videos without portrait effects.
     */
    public final VideoBehavior buildClipBehaviour(long startMicroTime, long endMicroTime, String path, TextureExtension extension) {
        VideoBehavior.Builder builder = new VideoBehavior.Builder();
        builder.startTime(startMicroTime);
        builder.endTime(endMicroTime);
        builder.path = path;
        builder.enableCache = true;
        builder.extension = extension;
        builder.enableSync = true;
        return builder.build();

    }

    /**
     * Collects each template entity's picked media and slot duration, keeps only media with a
     * path, and counts how many of those MediaCheckUtils says need preparing. That count sizes a
     * MediaPrepareHelper, whose ProductPriceMonitor callback receives the lists and all parameters
     * before start runs.
     */
    public static void start(Activity activity, SSZTemplatePreviewParams templateParams, SSZMediaGlobalConfig globalConfig, String tTag, String sTag) {
        MediaSdkLog.info(TAG, "use static function start.");
        List<SSZMediaTemplateEntity> entityList = templateParams.getTemplateEntityList();
        ArrayList<SSZLocalMedia> originResultSet = new ArrayList<>();
        for (SSZMediaTemplateEntity entity : entityList) {
            originResultSet.add(entity.getData());
        }
        // One duration per template slot, including slots whose media is missing, so it stays
        // aligned with originResultSet rather than resultSet.
        long[] durationArr = new long[entityList.size()];
        for (int i = 0; i < entityList.size(); i++) {
            durationArr[i] = entityList.get(i).getRule().getDuration();
        }

        ArrayList<SSZLocalMedia> resultSet = new ArrayList<>();
        for (SSZLocalMedia entity : originResultSet) {
            if (entity == null || TextUtils.isEmpty(entity.getPath())) {
                continue;
            }

            resultSet.add(entity);
        }
        int validCount = 0;
        for (int i = 0; i < resultSet.size(); i++) {
            SSZLocalMedia entity = resultSet.get(i);
            if (MediaCheckUtils.needPrepare(entity)) {
                validCount++;
            }
        }
        MediaPrepareHelper picker = new MediaPrepareHelper(activity, validCount, globalConfig.getJobId(), true);
        picker.callback = new ProductPriceMonitor(resultSet, picker, originResultSet, activity, templateParams, globalConfig, durationArr, tTag, sTag);
        picker.start();
    }

    /**
     * Returns a copy in which each entry without data or path is replaced round robin by the valid
     * entries in order. For A, null, B, null, null the result is A, A, B, B, A. The input list is
     * left unchanged but entries are shared, and if some entry is invalid while none is valid,
     * get(0) throws IndexOutOfBoundsException.
     */
    public static ArrayList<SSZMediaTemplateEntity> fillEntriesWithPaths(List<SSZMediaTemplateEntity> originEntries) {
        ArrayList<SSZMediaTemplateEntity> entries = new ArrayList<>(originEntries);
        ArrayList<SSZMediaTemplateEntity> validEntries = new ArrayList<>();
        for (SSZMediaTemplateEntity entity : entries) {
            if (entity == null || entity.getData() == null || TextUtils.isEmpty(entity.getData().getPath())) {
                continue;
            }
            validEntries.add(entity);
        }
        int index = 0;
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i) == null || entries.get(i).getData() == null || TextUtils.isEmpty(entries.get(i).getData().getPath())) {
                entries.set(i, validEntries.get(index));
                index++;
                // Wrap to the first valid entry once every valid one has been used.
                if (index == validEntries.size()) {
                    index = 0;
                }
            }
        }
        return entries;
    }

    @Override
    public final void releaseResource(boolean finishing) {
        if (previewDirector != null) {
            previewDirector.release();
        }
        if (eglRenderer != null) {
            eglRenderer.release();
        }
        ChildEffectProcess.releaseModel(false);
        FaceSwapProcess.releaseModel(false);
        FatEffectProcess.releaseModel(false);
        BigHeadProcess.releaseModel();
        PortraitProcess.releaseModel(false);
        com.google.android.play.core.appupdate.d.B0();
        PortraitSegmentation.release();
    }

    @Override
    public final void onBackPressed() {
        String jobId = globalConfig.getJobId();
        // Both library pages are reported as the template library media preview page in the
        // back-click event.
        String pageName = SdkHelper.getPreviousPage(jobId, fromPage);
        if (pageName.equals("video_library_page") || pageName.equals("media_preview_page")) {
            pageName = "template_library_media_preview_page";
        }
        MediaTrackReporter.Holder.INSTANCE.reportBackClick(
                SdkHelper.toTrackId(JobUtils.getBusinessId(jobId)),
                "media_template_preview_page",
                pageName,
                jobId,
                ""
        );
        super.onBackPressed();
        externalTracker.onTemplatePreviewBack(jobId, templateId);
        // The temp export is deleted on the bolts background executor, keeping file IO off the
        // main thread after super.onBackPressed.
        bolts.Task.call(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                deleteTempVideo();
                return null;
            }
        }, bolts.Task.BACKGROUND_EXECUTOR);
    }

    /**
     * videoPath is cleared whether or not deletion worked, so saved state and jumpToEditPage stop
     * seeing the file.
     */
    public final void deleteTempVideo() {
        if (!TextUtils.isEmpty(videoPath)) {
            File temp = new File(videoPath);
            if (temp.exists()) {
                if (temp.delete()) {
                    MediaSdkLog.info(TAG, "File delete Success.");
                } else {
                    MediaSdkLog.info(TAG, "File delete Failed.");
                }
            }
            videoPath = "";
        }
    }

    /**
     * hasChanged is read only together with the path because onSaveInstanceState writes both keys
     * only when videoPath is not empty.
     */
    public final void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("videoTemplatePath")) {
                videoPath = savedInstanceState.getString("videoTemplatePath");
                hasChanged = savedInstanceState.getBoolean("hasChanged");
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        MediaSdkLog.info(TAG, "Activity onCreate.");
        // prepareWindow runs before super.onCreate; the shared EGL base is created lazily when
        // null, and this activity then makes its own context sharing with it.
        prepareWindow();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_sdk_activity_fixed_edit_media);
        externalTracker = ExternalListenerHolder.listener;

        if (SdkHelper.sharedEglBase == null) {
            SdkHelper.sharedEglBase = EglBase.create();
        }
        eglRenderer = EglBase.createShared(SdkHelper.sharedEglBase.getEglBaseContext(), EglBase.DEFAULT_CONFIG);
        TrimmerCallbackManager.getInstance().register(2, trimmerListener);

        bottomBarView = findViewById(R.id.media_preview_bottom_view);
        playerContainer = findViewById(R.id.video_player);
        saveButton = findViewById(R.id.tv_save);
        playStopIcon = findViewById(R.id.iv_video_stop);
        titleView = findViewById(R.id.tv_title);
        closeButton = findViewById(R.id.iv_close);
        topBarView = findViewById(R.id.top_bar);
        instructionView = findViewById(R.id.tv_instruction);

        loadingDialog = new LoadingDialog(this);

        int notchState = NotchManager.state;
        NotchHelper.enabled = true;
        NotchManager.Holder.INSTANCE.attachOnCreate(this, this);

        titleView.setText(ResourceUtils.getString(R.string.media_sdk_title_preview));
        instructionView.setText(ResourceUtils.getString(R.string.media_sdk_tip_template_preview));
        saveButton.setText(ResourceUtils.getString(R.string.media_sdk_btn_name_next));

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mediaParams = (EditMediaParams) bundle.get("pick_story");
            globalConfig = bundle.getParcelable("media_sdk_param");
            templateId = bundle.getString("template_id");
            templateCategory = bundle.getParcelable("template_category");
            selectMediaCount = bundle.getInt("selectMediaCnt");
            templateDuration = bundle.getInt("templateDuration");
            // The JSON path is derived from the template_id extra; templateId is then replaced by
            // the templateId extra, defaulting to empty, which is the value the music path,
            // tracking and edit page use.
            templateJsonPath = MediaSdkFiles.templateJsonPath(templateId);

            bottomBarView.setPreviewData(mediaParams.getMediaArrayList());
            templateId = bundle.getString("templateId", "");
            hashTags = bundle.getStringArrayList("templateHashTags");
        }
        // A missing config is replaced by a default one so the job id lookups below have an object
        // to read.
        if (globalConfig == null) globalConfig = new SSZMediaGlobalConfig();
        externalTracker.onTemplatePreviewStateChanged(globalConfig.getJobId(),templateId,true);
        boolean hasVideo = false;
        // The instruction text is shown only when at least one picked item is a video.
        for (MediaEditBottomBarEntity entity : mediaParams.getMediaArrayList()) {
            if (entity.getPictureType().startsWith("video")) {
                hasVideo = true;
            }
        }
        instructionView.setVisibility(hasVideo ? View.VISIBLE : View.INVISIBLE);
        videoView = new VideoPreviewView(this);
        videoView.setOnClickListener(new VideoViewClickListener(this));
        // -1, -1 and 17 are MATCH_PARENT for both sides and Gravity.CENTER.
        playerContainer.addView(videoView, new FrameLayout.LayoutParams(-1, -1, 17));
        saveButton.setOnClickListener(new NextButtonClickListener(this));
        bottomBarView.setOnBottomEventCallBack(new BottomEventCallback(this));
        closeButton.setOnClickListener(new CloseButtonClickListener(this));
        // Runs after videoView, eglRenderer, mediaParams and templateJsonPath are set, since the
        // director build reads all four.
        initPreviewDirector();

        int supportPicSize = mediaParams != null && mediaParams.getMediaArrayList() != null ? mediaParams.getMediaArrayList().size() : 0;

        // Unlike onBackPressed, the video library page is reported here as template_library_page.
        String entryPoint = SdkHelper.getPreviousPage(globalConfig.getJobId(), fromPage);
        if (entryPoint.equals("media_preview_page")) {
            entryPoint = "template_library_media_preview_page";
        }
        if (entryPoint.equals("video_library_page")) {
            entryPoint = "template_library_page";
        }
        MediaTrackReporter.Holder.INSTANCE.reportPageView(JobUtils.getBusinessType(globalConfig.getJobId()), entryPoint, globalConfig.getJobId(), supportPicSize, selectMediaCount, templateId, templateDuration);
        restoreState(savedInstanceState);
        // The impression is sent only once per page and only with a non-empty job id.
        if (!isPageTracked()) {
            String jobId = getJobId();
            if (!TextUtils.isEmpty(jobId)) {
                TemplateTrackManager.Holder.INSTANCE.reportPageImpression(jobId, "media_template_preview_page", SdkHelper.getPreviousPage(jobId, fromPage));
            }
        }
    }

    @Override
    public final String getJobId() {
        return globalConfig != null ? globalConfig.getJobId() : "";
    }

    @Override
    public final String getPageName() {
        return "media_template_preview_page";
    }

    @Override
    public final boolean isBaseFeatureEnabled() {
        return false;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 105 always notifies the external tracker that the preview is no longer active
        // before checking the result.
        if (requestCode == 105) {
            externalTracker.onTemplatePreviewStateChanged(globalConfig.getJobId(), templateId, false);
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK, data);
                // An OK result is passed back to this activity's own caller, and the preview
                // closes.
                finish();
            } else if (!pendingResume) {
                // Any other result resumes playback by calling onResume directly, unless
                // pendingResume holds it.
                onResume();
            }
        }
        // Result code 100 is checked for every request code, not only 105.
        if (resultCode == 100) {
            returnedFromEdit = true;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onDestroy() {
        MediaSdkLog.info(TAG, "Activity onDestroy.");
        // Unregisters under the same key 2 used in onCreate, so the trim page stops calling into a
        // destroyed activity.
        TrimmerCallbackManager.getInstance().unregister(2, trimmerListener);
        if (loadingDialog != null) loadingDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState == null) return;
        // State is saved only when an export file exists, which restoreState relies on.
        if (!TextUtils.isEmpty(videoPath)) {
            outState.putBoolean("hasChanged", hasChanged);
            outState.putString("videoTemplatePath", videoPath);
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        restoreState(savedInstanceState);
    }

    @Override
    public final void onResume() {
        MediaSdkLog.info(TAG, "Activity onResume.");
        super.onResume();
        // The director is null after jumpToEditPage released it for the single edit page, so
        // returning here rebuilds it; pendingResume then pauses it straight after prepare.
        if (previewDirector == null) {
            initPreviewDirector();
            if (pendingResume) previewDirector.pause();
        }
        isResumed = true;
        // A jump deferred by onTranscodeCompleted while paused runs now that the activity is
        // visible again.
        if (pendingEditJump) {
            pendingEditJump = false;
            jumpToEditPage();
        }
        // Playback restarts only when it is not already playing, no loading dialog is showing and
        // pendingResume is false.
        if (previewDirector != null && !previewDirector.isPlaying) {
            if (loadingDialog
                    .dialog == null
                    || !loadingDialog.dialog
                    .isShowing())
                if (!pendingResume) previewDirector.play();
        }
    }

    /**
     * Does nothing unless the export file at videoPath exists. With multiple edit enabled for the
     * job or by default, it opens SSZMultipleEditActivity and keeps the preview director.
     * Otherwise it builds EditMediaParams for the single edit page, first releasing the director
     * and clearing previewAction so onResume builds both again.
     */
    public final void jumpToEditPage() {
        if (!TextUtils.isEmpty(videoPath)) {
            File file = new File(videoPath);
            if (file.exists()) {
                if (FeatureSwitch.isMultipleEditEnabled(globalConfig.getJobId()) || FeatureSwitch.isMultipleEditDefault()) {
                    SSZTakePageInfoEntity entity = new SSZTakePageInfoEntity();
                    SSZMediaToolUsage mediaToolUsage = new SSZMediaToolUsage();
                    SSZMediaTemplateUsage templateUsage = new SSZMediaTemplateUsage();
                    templateUsage.setTemplateId(templateId);
                    templateUsage.setTemplateCategory(templateCategory);
                    templateUsage.setHashTags(hashTags);
                    entity.setMediaToolUsage(mediaToolUsage);
                    mediaToolUsage.setTemplate(templateUsage);
                    entity.setFile(videoPath);
                    entity.setVideoWidth(((ExportDirector.Params) null).videoWidth);
                    entity.setVideoHeight(((ExportDirector.Params) null).videoHeight);
                    entity.setPictureType("video/mp4");
                    SSZMultipleEditActivity.Companion.start(this, entity, globalConfig);
                    MediaSdkLog.info(TAG, "Activity ready to jumpToMultipleEditPage.");
                    return;
                }
                EditMediaParams media = new EditMediaParams();
                media.setJobId(globalConfig.getJobId());
                media.setMinDuration(globalConfig.getCameraConfig().getMinDuration());
                // The maximum duration 600000 is set both on the params and on the added video.
                media.setMaxDuration(600000);
                media.addVideoMediaData(videoPath, globalConfig.getJobId(), globalConfig.getCameraConfig().getMinDuration(), 600000L);
                SSZMediaToolUsage mediaToolUsage = new SSZMediaToolUsage();
                SSZMediaTemplateUsage templateUsage = new SSZMediaTemplateUsage();
                templateUsage.setTemplateId(templateId);
                templateUsage.setTemplateCategory(templateCategory);
                templateUsage.setHashTags(hashTags);
                mediaToolUsage.setTemplate(templateUsage);
                media.setMediaToolUsage(mediaToolUsage);
                media.setTemplateId(templateId);
                media.setFromSource("media_template_preview");
                MediaSdkLog.info(TAG, "Activity ready to jumpToEditPage.");
                if (previewDirector != null) {
                    previewDirector.release();
                    previewDirector = null;
                    previewAction = null;
                }
                SSZMediaEditActivity.start(this, media, globalConfig, "");
            }
        }
    }

    /**
     * The render parses the template JSON, makeRootAction builds previewAction from it and picks
     * the frame rate, and the director is built with the template's output size and duration, then
     * prepared.
     */
    public final void initPreviewDirector() {
        SSZMediaTemplateRender render = new SSZMediaTemplateRender();
        render.setJsonPath(templateJsonPath);
        int fps = makeRootAction(render, true);
        AudioBehavior audioBehavior = null;
        // Template music is optional; without the file audioBehavior stays null and the director
        // gets no audio behaviour.
        File audioFile = new File(MediaSdkFiles.templateMusicPath(templateId));
        if (audioFile.exists()) {
            String path = audioFile.getAbsolutePath();
            ArrayList<AudioClip> audioMediaList = new ArrayList<>();
            audioMediaList.add(new AudioClip(path));
            AudioTrackInfo music = new AudioTrackInfo(audioMediaList, 100, 0);
            audioBehavior = new AudioBehavior();
            audioBehavior.enabled = true;
            // The music track sits at index 2, after two empty tracks.
            audioBehavior.tracks = new ArrayList<>();
            audioBehavior.tracks.add(new AudioTrackInfo(new ArrayList<>(), 0, 0));
            audioBehavior.tracks.add(new AudioTrackInfo(new ArrayList<>(), 0, 0));
            audioBehavior.tracks.add(music);
        }
        PluginLoader pluginLoader = PluginLoader.DEFAULT;
        VideoPreviewView previewer = videoView;
        EglBase.Context eglContext = eglRenderer.getEglBaseContext();
        RootAction rootAction = previewAction;
        long totalDuration = render.getDurationMicroTime();
        SSZMediaOutputSpec outputSpec = render.getOutputSpec();
        int width = 0, height = 0;
        // Without an output spec the size passed to VideoConfig stays 0 by 0.
        if (outputSpec != null) {
            width = outputSpec.getOutputWidth();
            height = outputSpec.getOutputHeight();
        }
        VideoConfig pCfg = new VideoConfig(width, height, fps, totalDuration, pluginLoader, true, true, true);
        AudioConfig aCfg = new AudioConfig(44100, 2, 131072, 2, totalDuration);
        previewDirector = new PreviewDirector(pCfg, this, previewer, rootAction, eglContext, audioBehavior, aCfg);
        previewDirector.prepare();
    }

    @Override
    public final void onProgress(int progress) {
        // Posted to the UI thread because the bottom bar is changed here.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Trace the runnable only when it runs on the main thread
                boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
                if (onMainThread) {
                    TraceMonitor.begin("run", "com/dalveren/sz/mediasdk/ui/activity/SSZMediaTemplatePreviewActivity$9", "runnable");
                }
                // Picks the last page whose start percent is at or below progress: with starts 0,
                // 40 and 70, progress 55 matches pages 0 and 1, and index 1 wins because later
                // matches overwrite. With no match or an empty list, page 0 is used.
                int index = 0;
                for (int i = 0; i < pageStartPercents.size(); i++) {
                    int pageStartPercent = pageStartPercents.get(i);
                    if (progress >= pageStartPercent) {
                        index = i;
                    }
                }
                if (index != currentPageIndex) {
                    bottomBarView.selectItem(index);
                    currentPageIndex = index;
                }
                if (onMainThread) {
                    TraceMonitor.end("run", "com/dalveren/sz/mediasdk/ui/activity/SSZMediaTemplatePreviewActivity$9", "runnable");
                }
            }
        });
    }

    /**
     * The activity's own transcode callbacks only log; export results are handled by
     * transcodeListener.
     */
    @Override
    public final void onTranscodeStart(TranscodeReport recorderInfo) {
        MediaSdkLog.info(TAG, "onTranscodeStart");
    }

    @Override
    public final void onFrameAvailable(Bitmap bitmap, long time) {

    }

    @Override
    public final void onTranscodeFailed(SSZMediaLibException e, int resultCode) {
        MediaSdkLog.error(TAG, "Activity onTranscodeFailed resultCode: " + resultCode + ", Msg: " + e.msg);
    }

    @Override
    public final void onTranscodeCompleted(long time) {
        MediaSdkLog.info(TAG, "onTranscodeCompleted");
    }

    @Override
    public final void onTranscodeCanceled() {
        MediaSdkLog.warn(TAG, "Activity onTranscodeCanceled ErrCode: " + 0);
    }

    /**
     * recorderInfo and startTime are set by onTranscodeStart and read by the failure and
     * completion callbacks, so onTranscodeStart has to arrive first or recorderInfo is null there.
     */
    final class TranscodeListener implements ISSZMediaLibListener {

        public TranscodeReport recorderInfo;
        public long startTime;

        @Override
        public final void onTranscodeStart(TranscodeReport recorderInfo) {
            startTime = System.currentTimeMillis();
            this.recorderInfo = recorderInfo;
            MediaSdkLog.info(TAG, "onTranscodeStart");
        }

        @Override
        public final void onFrameAvailable(Bitmap bitmap, long time) {
        }


        @Override
        public final void onTranscodeFailed(SSZMediaLibException e, int resultCode) {
            MediaSdkLog.error(TAG, "ISSZMediaLibListener onTranscodeFailed Msg: " + e.msg);
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // The result code is stored on the report, and the export time is measured from
            // startTime.
            recorderInfo.resultCode = resultCode;
            long transcodeDuration = System.currentTimeMillis() - startTime;
            deleteTempVideo();
            // Type 2017 shows the file-deleted toast; any other type, including 2018 from a broken
            // output, shows the generic failure toast.
            if (e.type == 2017) {
                ToastUtils.show(activityContext, com.dalveren.tw.R.string.media_sdk_toast_file_deleted);
            } else {
                ToastUtils.show(activityContext, com.dalveren.tw.R.string.media_sdk_proceeding_failed);
            }
            // Preview playback resumes after a failed export unless pendingResume holds it.
            if (!pendingResume) previewDirector.play();

            submitTemplateData(getJobId(), recorderInfo, transcodeDuration, startTime, templateId);
            releaseExportDirector(SSZMediaTemplatePreviewActivity.this);
        }

        @Override
        public final void onTranscodeCompleted(long time) {
            MediaSdkLog.info(TAG, "ISSZMediaLibListener onTranscodeCompleted.");
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            long transcodeDuration = System.currentTimeMillis() - startTime;

            if (globalConfig != null) {
                String jobID = globalConfig.getJobId();
                if (!TextUtils.isEmpty(jobID)) {
                    // The media preview page is reported as the template library media preview
                    // page in the export event.
                    String entryPoint = SdkHelper.getPreviousPage(jobID, fromPage);
                    if (entryPoint.equals("media_preview_page")) {
                        entryPoint = "template_library_media_preview_page";
                    }
                    TemplateTrackManager.Holder.INSTANCE.reportTemplateExport(jobID, templateId, entryPoint);
                }
            }
            // The export now matches the current edits, so the flag is cleared before the file is
            // checked.
            hasChanged = false;

            // A completed export is accepted only if the file at videoPath checks out as a valid
            // video.
            if (VideoCheckUtils.isVideoValid(getApplicationContext(), videoPath)) {
                // While paused, the jump is deferred to onResume instead of starting an activity
                // from the background.
                if (isResumed) {
                    jumpToEditPage();
                } else {
                    pendingEditJump = true;
                }
                recorderInfo.resultCode = 0;
                submitTemplateData(getJobId(), recorderInfo, transcodeDuration, startTime, templateId);
                releaseExportDirector(SSZMediaTemplatePreviewActivity.this);
            } else {
                // A broken output is routed through onTranscodeFailed with type 2018 and result
                // code 2015, which deletes the file, shows the generic toast, resumes preview and
                // reports.
                onTranscodeFailed(SSZMediaLibException.createException(null, 2018, "mediaBroken"), 2015);
                MediaSdkLog.info("HARPER", "media Broken");
            }
        }

        @Override
        public final void onProgress(int progress) {

        }


        @Override
        public final void onTranscodeCanceled() {
            // A cancel deletes the file and resumes preview like a failure, but submits no
            // template report.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            ToastUtils.show(activityContext, com.dalveren.tw.R.string.media_sdk_proceeding_failed);
            deleteTempVideo();
            MediaSdkLog.warn(TAG, "ISSZMediaLibListener onTranscodeCanceled, code: " + 0);
            if (!pendingResume) previewDirector.play();
            releaseExportDirector(SSZMediaTemplatePreviewActivity.this);
        }

        /**
         * Builds one SSZMediaTemplateFile per picked media, copying path, type and template
         * timing. TemplateReportTask is submitted in the background only when the resulting list
         * is non-empty.
         */
        public final void submitTemplateData(String jobId, TranscodeReport recorderInfo, long transcodeDuration, long transcodeStartTime, String templateId) {
            SSZMediaTemplateData data = new SSZMediaTemplateData();
            ArrayList<MediaEditBottomBarEntity> mediaEditBottomBarList = mediaParams.getMediaArrayList();
            for (MediaEditBottomBarEntity entity : mediaEditBottomBarList) {
                SSZMediaTemplateFile templateFile = new SSZMediaTemplateFile();
                templateFile.setPath(entity.getPath());
                templateFile.setVideo(entity.getPictureType().startsWith("video"));
                templateFile.setClipStartTime(entity.getStartClipTime());
                templateFile.setPlayTime(entity.getTemplatePredefinedTime());
                templateFile.setBeginTime(entity.getTemplateBeginTime());
                templateFile.setPictureType(entity.getPictureType());
                templateFile.setEndTime(entity.getTemplateEndTime());
                data.addMediaTemplateFile(templateFile);
            }
            List<SSZMediaTemplateFile> mMediaFileList = data.getMediaFileList();
            if (mMediaFileList != null && mMediaFileList.size() > 0) {
                bolts.Task.callInBackground(new TemplateReportTask(transcodeDuration, transcodeStartTime, jobId, mMediaFileList, recorderInfo, templateId));
            }
        }
    }

    /**
     * Setting the field to null after release makes any further call a no-op.
     */
    public static void releaseExportDirector(SSZMediaTemplatePreviewActivity activity) {
        if (activity.exportDirector != null) {
            activity.exportDirector.release();
            activity.exportDirector = null;
            MediaSdkLog.info(TAG, "releaseExportDirector");
        }
    }

    @Override
    public final void onPause() {
        MediaSdkLog.info(TAG, "Activity onPause.");
        super.onPause();
        // Cleared here so an export completing while paused defers its edit-page jump.
        isResumed = false;
        if (previewDirector != null) {
            if (previewDirector.isPlaying) {
                // pendingResume is cleared when playback is paused here, so onResume plays again.
                pendingResume = false;
                previewDirector.pause();
            }
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        // The notch helper is attached again each time the window gains focus, in addition to the
        // attach in onCreate.
        if (hasFocus) {
            int notchState = NotchManager.state;
            NotchHelper.enabled = true;
            NotchManager.Holder.INSTANCE.attachOnFocus(this, this);
        }
        super.onWindowFocusChanged(hasFocus);
    }
}
