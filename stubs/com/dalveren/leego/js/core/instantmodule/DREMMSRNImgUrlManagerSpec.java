/* Stand-in for the DRE engine: the methods of the DREMMSRNImgUrlManager module that JavaScript calls. */
package com.dalveren.leego.js.core.instantmodule;

import com.dalveren.leego.annotation.JsMethod;
import com.dalveren.leego.js.core.engine.binding.DREPromise;

public abstract class DREMMSRNImgUrlManagerSpec extends BaseInstantModule {

    public DREMMSRNImgUrlManagerSpec(InstantModuleContext context) {
        super(context);
    }

    @JsMethod
    public abstract void getOriginImgUrlDic(DREPromise promise);

    @JsMethod
    public abstract void getImgUrl(String reference, DREPromise promise);

    @JsMethod
    public abstract void getImgHttpsUrl(String reference, DREPromise promise);

    @JsMethod
    public abstract String getImgUrlSync(String reference);

    @JsMethod
    public abstract String getImgHttpsUrlSync(String reference);
}
