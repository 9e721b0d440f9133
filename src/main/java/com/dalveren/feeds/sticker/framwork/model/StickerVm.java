/*
 * Serializable model for one sticker that holds placement values (pivot ratios, scale, fix_scale,
 * angle, z order, type) and a transient link to the component that draws it. Identity comes from a
 * random objectId used by equals and hashCode. That id survives serialization, but the component
 * link does not and must be copied back with restoreTransient. bindComponent and notifyChanged
 * push the current values to the component by rendering. The view methods act on the component's
 * stickerView and return silently when no component or view is bound.
 */
package com.dalveren.feeds.sticker.framwork.model;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.a0;

import com.dalveren.feeds.feedlibrary.repostrating.bean.TypeNames;
import com.dalveren.feeds.feedlibrary.stickerplugins.StickerPlugin;
import com.dalveren.feeds.sticker.StickerContainer;
import com.dalveren.feeds.sticker.framwork.StickerComponent;
import com.dalveren.uikit.component.IComponent;

import java.io.Serializable;
import java.util.UUID;

/**
 * StickerVm means sticker view model.
 * 包含了sticker的属性，兼有internal model的功能。
 * 实现了stickerComponent 和 StickerContainer 之间的通信接口
 */
public class StickerVm implements Serializable {
    private static final String TAG = "StickerVm";
    //若比例值设为该值，则表示未设置过。
    public static final float UN_SET = 0f;

    private static final long serialVersionUID = 362498820763181260L;

    /**
     * Generated once per constructed instance; deserialization restores the stored value instead
     * of making a new one, so a restored copy equals its source.
     */
    public final String objectId = UUID.randomUUID().toString();

    public int type;

    //表情缩放比例
    public float scale;
    /**
     * 用于控制表情的缩放。
     */
    public float fix_scale;

    //表情中心点，水平方向占表情控件的比例
    public float pivotXPos;
    //表情中心点，垂直方向占表情控件的比例
    public float pivotYPos;

    //表情旋转角度
    public int angle;

    /**
     * Must be a StickerComponent, because every method that reaches the view casts it; being
     * transient, it is null after deserialization.
     */
    private transient IComponent<StickerVm> component;

    //用于表情展示的层级排序
    public float tranZ;

    /**
     * Defaults place the pivot at the center (0.5, 0.5) with no rotation and scale 1; fix_scale
     * starts as UN_SET, while type and tranZ stay 0.
     */
    public StickerVm() {
        setPivotXPos(0.5f);
        setPivotYPos(0.5f);
        setAngle(0);
        setScale(1f);
        fix_scale = UN_SET;
    }

    /**
     * The component is stored before render is called, so the sticker is drawn with its current
     * values as soon as it is bound.
     */
    public void bindComponent(@NonNull IComponent<StickerVm> component) {
        com.dalveren.feeds.common.logger.FeedsLogger.log(TAG,
                "#bindComponent " + this);
        this.component = component;
        ((StickerComponent) component).render(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        StickerVm vm = (StickerVm) o;

        // Only objectId counts: two new stickers with identical values are unequal, which matches
        // hashCode.
        return objectId.equals(vm.objectId);
    }

    public View getStickerView() {
        if (component != null) {
            return ((StickerComponent) component).stickerView;
        } else {
            return null;
        }
    }

    /**
     * 当sticker中的属性发生变化后，
     * 通知component刷新显示内容。
     */
    public void notifyChanged() {
        if (component != null) {
            com.dalveren.feeds.common.logger.FeedsLogger.log(TAG,
                    "#notifyChanged " + this);
            ((StickerComponent) component).render(this);
        }
    }

    /**
     * Detaches the view from the host's photo parent but keeps the component bound; container must
     * be a StickerPlugin.ContainerImpl.
     */
    public void removeFromContainer(StickerContainer container) {
        if (component == null || ((StickerComponent) component).stickerView == null) {
            return;
        }
        com.dalveren.feeds.common.logger.FeedsLogger.log(TAG,
                "#removeFromContainer " + this);
        View contentView = ((StickerComponent) component).stickerView;
        ((StickerPlugin.ContainerImpl) container).host.getPhotoParentView().removeView(contentView);
    }

    public void setVisibility(int visibility) {
        if (component == null || ((StickerComponent) component).stickerView == null) {
            return;
        }
        ((StickerComponent) component).stickerView.setVisibility(visibility);
    }

    public void setTranZ(float z) {
        // The value is stored even without a view, so it is kept for later reads.
        this.tranZ = z;
        if (component == null || ((StickerComponent) component).stickerView == null) {
            return;
        }
        a0.H(((StickerComponent) component).stickerView, z);
    }

    @Override
    public int hashCode() {
        return objectId.hashCode();
    }

    public void restoreTransient(StickerVm dataSource) {
        // Copies only the component link, which serialization drops; all other fields are left as
        // they are.
        this.component = dataSource.component;
    }

    @Override
    public String toString() {
        // objectId is not printed, so log lines identify a sticker by its values and component.
        return "StickerVm{" +
                " type=" + TypeNames.nameOf(type) +
                ", pivotXPos=" + pivotXPos +
                ", pivotYPos=" + pivotYPos +
                ", scale=" + scale +
                ", fix_scale=" + fix_scale +
                ", angle=" + angle +
                ", tranZ=" + tranZ +
                ", component=" + component +
                '}';
    }

    public int getAngle() {
        return angle;
    }

    public float getFix_scale() {
        return fix_scale;
    }

    public float getPivotXPos() {
        return pivotXPos;
    }

    public float getPivotYPos() {
        return pivotYPos;
    }

    public float getScale() {
        return scale;
    }

    public float getTranZ() {
        return tranZ;
    }

    public int getType() {
        return type;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public void setFix_scale(float fix_scale) {
        this.fix_scale = fix_scale;
    }

    public void setPivotXPos(float pivotXPos) {
        this.pivotXPos = pivotXPos;
    }

    public void setPivotYPos(float pivotYPos) {
        this.pivotYPos = pivotYPos;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setType(int type) {
        this.type = type;
    }
}
