/*
 * Carries one result to GameResultPanel.showResult: the question's GameModel, plus flags for the
 * spectating label, the success notice and the eliminate notice, and a type. The panel reads the
 * package-private fields directly.
 */
package com.dalveren.livequiz.ui.view.panel;

import com.dalveren.livequiz.data.bean.GameModel;
import com.dalveren.sdk.data.BaseData;

public class PanelData extends BaseData {

    GameModel model;
    boolean showSpectating;
    boolean showSuccessNotice;
    boolean showEliminateNotice;
    /**
     * Stored only; nothing shown reads it.
     */
    int type;

    /**
     * Calls model.clone(), so model must not be null here.
     */
    public PanelData(int type, GameModel model, boolean showSpectating, boolean showSuccess, boolean showEliminate) {
        this.type = type;
        this.model = model.clone();
        this.showSpectating = showSpectating;
        this.showSuccessNotice = showSuccess;
        this.showEliminateNotice = showEliminate;
    }

    /**
     * Leaves model null and all flags false; updateContent then stops after applying visibility.
     */
    public PanelData(int type) {
        this.type = type;
    }

    public GameModel getModel() {
        return model;
    }

    /**
     * Stores the reference as given, unlike the full constructor, which calls clone().
     */
    public void setModel(GameModel model) {
        this.model = model;
    }

    public boolean isShowSpectating() {
        return showSpectating;
    }

    public void setShowSpectating(boolean showSpectating) {
        this.showSpectating = showSpectating;
    }

    public boolean isShowSuccessNotice() {
        return showSuccessNotice;
    }

    public void setShowSuccessNotice(boolean showSuccessNotice) {
        this.showSuccessNotice = showSuccessNotice;
    }

    public boolean isShowEliminateNotice() {
        return showEliminateNotice;
    }

    public void setShowEliminateNotice(boolean showEliminateNotice) {
        this.showEliminateNotice = showEliminateNotice;
    }
}
