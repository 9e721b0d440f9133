/*
 * Declares the operations an effect tool view offers. These cover checking whether a magic effect
 * is selected, applicable or supported, and driving its lifecycle through onPrepare, onStart,
 * onRestore, onRelease and reset. They also cover controlling the camera's flash and front or back
 * lens, and handling playback and media settings such as position, duration, progress, looping,
 * volume, speed, quality, size and file path. Only signatures are declared; implementations decide
 * each behaviour and what each boolean result means.
 */
package com.dalveren.sz.mediasdk.ui.view.tool.iview;

import com.dalveren.sz.mediaeffect.core.effect.renders.mmc.SSZMMCRenderEvent;
import com.dalveren.sz.mediasdk.config.SSZMediaMagicModel;
import com.dalveren.sz.mediasdk.magic.MagicEffectItem;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.player.SSZFilterInfo;
import com.dalveren.sz.mediasdk.ui.view.tool.bean.ToolConfigBean;

import java.util.List;

public interface EffectToolView {

    boolean isEffectSelected(MagicEffectItem effect);

    boolean isEffectApplicable(SSZMediaMagicEffectEntity magic);

    boolean isSupported(SSZMediaMagicEffectEntity magic);

    void reset();

    boolean tryStart(boolean notify);

    void onPrepare();

    boolean updateState(boolean force, boolean updateCamera);

    int getCount();

    void setIndex(int i);

    void setLabel(String label);

    String getLabel();

    boolean tryEnable(boolean enabled);

    /**
     * Returns the same model type that MagicRecorder restores and posts in a MagicApplyEvent.
     */
    List<SSZMediaMagicModel> getMagicModels();

    void onRenderEvent(SSZMMCRenderEvent event);

    /**
     * Takes the SSZFilterInfo type that FilterRecorder reads back from its record file.
     */
    void applyFilter(SSZFilterInfo value);

    void onStart();

    void onRelease();

    boolean isReady();

    void setToolBean(ToolConfigBean bean);

    boolean isMuted();

    void setMuted(boolean muted);

    void onRestore();

    boolean isCancelled();

    boolean isBusy();

    boolean isPlaying();

    boolean toggleFlash(boolean on);

    void switchCamera();

    boolean isFrontCamera();

    void setFrontCamera(boolean isFrontCamera);

    int getPosition();

    int getDuration();

    void setProgress(int progress);

    void setPath(String path);

    String getFilePath();

    String getSource();

    String getTag();

    void setFeatureEnabled(String key, boolean enabled);

    void setLooping(boolean looping);

    void setOption(int option, boolean start);

    void setQuality(int quality);

    void setVolume(float volume);

    void setSpeed(double speed);

    void applyOptions(boolean opt1, int opt2, boolean opt3, boolean opt4);

    void setSize(int width, int height);

    int getMode();

    void setMode(int mode);
}
