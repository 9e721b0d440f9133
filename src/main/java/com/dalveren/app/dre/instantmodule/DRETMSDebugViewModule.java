/*
 * Registers a debug-view module with the instant module runtime under the name given in its
 * annotation. enableDebugView accepts a JSON string, parses it with fastjson and reads its "token"
 * field, then reads the global debug flag only when a token is present.
 */
package com.dalveren.app.dre.instantmodule;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalveren.app.application.AppFlags;
import com.dalveren.leego.annotation.InstantModuleComponent;
import com.dalveren.leego.js.core.instantmodule.DREDebugViewModuleSpec;
import com.dalveren.leego.js.core.instantmodule.InstantModuleContext;

@InstantModuleComponent("DRETMSDebugViewModule")
public final class DRETMSDebugViewModule extends DREDebugViewModuleSpec {
    public DRETMSDebugViewModule(InstantModuleContext context) {
        super(context);
    }

    @Override
    public void enableDebugView(String string) {
        // A null argument returns without parsing anything.
        if (string != null) {
            String token = null;
            // Malformed JSON is not caught here, so a fastjson parse exception reaches the caller.
            final JSONObject jSONObject = JSON.parseObject(string);
            if (jSONObject != null) {
                token = jSONObject.getString("token");
            }
            if (token != null) {
                // The flag is only read; nothing else is done with the token.
                boolean debugEnabled = AppFlags.debugEnabled;
            }
        }
    }
}
