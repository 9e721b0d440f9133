/*
 * Applies a page configuration message to the controller of a web page activity when run. The
 * message is stored on the controller first, and only then is it passed to the controller's
 * handler.
 */
package com.dalveren.app.container.web.web2.bridge.configurepage;

import com.dalveren.app.container.web.web2.WebPageActivity2;
import com.dalveren.app.container.web.web2.WebPageController;
import com.dalveren.web.sdk.bridge.protocol.configurepage.ConfigurePageRequest;

public final class ConfigurePageRunnable implements Runnable {

  public final WebPageActivity2 activity;
  public final ConfigurePageRequest.ConfigMessage configMessage;

  public ConfigurePageRunnable(WebPageActivity2 activity,
      ConfigurePageRequest.ConfigMessage configMessage) {
    this.activity = activity;
    this.configMessage = configMessage;
  }

  @Override
  public void run() {
    WebPageController controller = activity.webPageController;
    // If the activity has no controller at that moment, the message is dropped rather than kept
    // for later.
    if (null != controller) {
      controller.configMessage = configMessage;
      controller.configMessageHandler.handle(configMessage);
    }
  }
}
