/* Stand-in for the maker's media SDK (README.md, "Stand-ins"): the app's side of the text sticker panel: it serves the text effects. */
package com.dalveren.sz.mediasdk.load;

import com.dalveren.sz.mediasdk.effecttext.entity.SSZMediaEffectTextModel;

import java.util.List;

public interface TextEffectDataProvider {
    void requestTextEffects(LoadCallback<List<SSZMediaEffectTextModel>> callback);
}
