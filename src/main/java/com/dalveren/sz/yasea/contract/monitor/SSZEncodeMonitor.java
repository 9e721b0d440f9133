package com.dalveren.sz.yasea.contract.monitor;

/**
 * Encoder lifecycle callbacks. isVideo is passed as an int, not a boolean.
 */
public interface SSZEncodeMonitor {

    /**
     * 编码器运行后通知有哪些编码器工作
     *
     * @param isVideo
     */
    void onEncoderStart(int isVideo);

    /**
     * 设置编码器成功
     *
     * @param isVideo
     * @param type    编码器的类型，硬编码还是软编
     */
    void onEncoderSetupSucc(int isVideo, int type);


    /**
     * 设置编码器失败
     *
     * @param isVideo
     * @param type
     */
    void onEncoderSetupFail(int isVideo, int type);

    /**
     * 编码出错
     *
     * @param isVideo
     */
    void onEncodeFrameFail(int isVideo);

    /**
     * 编码出错失败
     *
     * @param isVideo
     */
    void onEncodeFail(int isVideo);

    /**
     * 软编切换到硬编
     */
    void onVideoSW2HWEncoder();

    /**
     * 硬编码编码出错
     */
    void onVideoHWEncoderFailed(int err);

    /**
     * Config change results. A failure reports only an error code.
     */
    void onChangeConfigSuccess(int isVideo);

    void onChangeResolutionSuccess();

    void onChangeBitrateSuccess();

    void onChangeConfigError(int errCode);
}
