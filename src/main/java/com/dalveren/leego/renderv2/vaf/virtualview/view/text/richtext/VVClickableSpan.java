/*
 * Click span holding a context and an action payload. A tap on a DRENativeTextImp emits an event
 * carrying the payload, and the span draws in link color without an underline.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.view.text.richtext;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.dalveren.leego.renderv2.vaf.framework.VafContext;
import com.dalveren.leego.renderv2.vaf.virtualview.event.EventData;
import com.dalveren.leego.renderv2.vaf.virtualview.view.text.DRENativeTextImp;

import java.util.Objects;

public final class VVClickableSpan extends ClickableSpan {

  private final VafContext vafContext;
  private final Object actionData;

  @Override
  public void onClick(View widget) {
    EventData data = null;
    // Event data is built only from a DRENativeTextImp's virtual view, so a tap on any other
    // widget emits nothing.
    if (widget instanceof DRENativeTextImp) {
      data = EventData.obtainData(vafContext, ((DRENativeTextImp) widget).getVirtualView());
    }
    if (data != null) {
      // The payload is stored under the action-data key, not under the actionData key it was
      // parsed from.
      data.paramMap.put(RichTextHelper.RT_ACTION_DATA, actionData);
      // 16: click event type
      vafContext.getEventManager().emitEvent(16, data);
    }
    Objects.toString(actionData);
  }

  @Override
  public void updateDrawState(TextPaint ds) {
    // Keeps the link color set by ClickableSpan and only turns the underline off.
    super.updateDrawState(ds);
    ds.setUnderlineText(false);
  }

  public VVClickableSpan(VafContext vafContext, Object actionData) {
    super();
    this.vafContext = vafContext;
    this.actionData = actionData;
  }

  public final Object getActionData() {
    return actionData;
  }

  public final VafContext getVafContext() {
    return vafContext;
  }
}
