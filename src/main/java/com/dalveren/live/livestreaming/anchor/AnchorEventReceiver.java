package com.dalveren.live.livestreaming.anchor;

/** Pop-ups, tips and error dialogs that the host screen receives and queues. */
public interface AnchorEventReceiver {

    /**
     * One-shot completion callback that carries no result.
     */
    interface AnchorCallback {
        void onComplete();
    }

    void sendTipMessage(String buttonTitle, String tipMessage, AnchorCallback callback);

    void dismissTrafficPopupsAndRunNext();

    int getPendingCount();

    void onShowErrorDialog();

    void onHideErrorDialog();
}
