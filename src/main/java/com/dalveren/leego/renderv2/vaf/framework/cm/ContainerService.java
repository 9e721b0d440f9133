package com.dalveren.leego.renderv2.vaf.framework.cm;

import android.view.View;
import android.view.ViewGroup;

import com.dalveren.leego.renderv2.vaf.framework.VafContext;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewBase;
import com.dalveren.leego.renderv2.vaf.virtualview.core.IContainer;
import com.dalveren.leego.renderv2.vaf.virtualview.core.ViewBase;

/** Makes the native views of a page's templates, and takes them back. */
public class ContainerService {

  private VafContext pageContext;

  public void setPageContext(VafContext context) {
    this.pageContext = context;
  }

  /** The native view of a new view tree of the template; null when the page has no such template. */
  public View getContainer(String type) {
    ViewBase view = pageContext.getViewManager().getView(type);
    if (!(view instanceof DREViewBase)) {
      return null;
    }
    DREViewBase virtualView = (DREViewBase) view;
    virtualView.createNativeView(pageContext.forViewConstruction());
    return virtualView.getNativeView();
  }

  /**
   * As getContainer(type); with createParam the view also gets layout params of its own (wrapping
   * its content) when it has none, ready to be added to a parent.
   */
  public View getContainer(String type, boolean createParam) {
    View container = getContainer(type);
    if (createParam && container != null && container.getLayoutParams() == null) {
      container.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.WRAP_CONTENT));
    }
    return container;
  }

  /** Gives the container's view tree back to the page and keeps the container. */
  public void recycle(IContainer<?> container) {
    recycle(container, false);
  }

  /** Gives the container's view tree back to the page; destroy also frees the container. */
  public void recycle(IContainer<?> container, boolean destroy) {
    ViewBase view = container.getVirtualView();
    if (view != null) {
      pageContext.getViewManager().recycle(view);
    }
    if (destroy) {
      container.destroy();
    }
  }
}
