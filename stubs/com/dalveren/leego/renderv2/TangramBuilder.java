/*
 * Stand-in for the template renderer's list engine, the maker's own, which no registry serves
 * (README.md, "Stand-ins"): builds a list engine with the card and cell types that the app
 * registers.
 */
package com.dalveren.leego.renderv2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dalveren.leego.renderv2.dataparser.concrete.Card;
import com.dalveren.leego.renderv2.util.IInnerImageSetter;
import com.dalveren.leego.renderv2.util.TangramViewMetrics;
import com.dalveren.leego.renderv2.vaf.framework.VafContext;

import java.util.HashMap;
import java.util.Map;

public final class TangramBuilder {

  /** Answers whether a feature of the engine is on. */
  public interface FeatureToggleManager {
    boolean isFeatureOn(String feature);
  }

  static IInnerImageSetter imageSetter;

  private TangramBuilder() {
  }

  /** Sets the engine up once for the process: the screen's size and the app's image loader. */
  public static void init(Context context, IInnerImageSetter innerImageSetter, Class<? extends ImageView> imageClazz) {
    TangramViewMetrics.initWith(context);
    imageSetter = innerImageSetter;
  }

  public static InnerBuilder newInnerBuilder(Context context) {
    return new InnerBuilder(context);
  }

  public static final class InnerBuilder {
    private final Context context;
    private final Map<String, Class<? extends Card>> cards = new HashMap<>();
    private final Map<String, Class<? extends View>> cells = new HashMap<>();
    private VafContext vafContext;
    private FeatureToggleManager featureToggleManager = feature -> false;

    InnerBuilder(Context context) {
      this.context = context;
    }

    public void setVafContext(VafContext vafContext) {
      this.vafContext = vafContext;
    }

    /** The scene the list is used in (3: a DRE page's list); the stand-in lays out every scene alike. */
    public void setScene(int scene) {
    }

    public void setFeatureToggleManager(FeatureToggleManager featureToggleManager) {
      this.featureToggleManager = featureToggleManager;
    }

    public void registerCard(String type, Class<? extends Card> cardClass) {
      cards.put(type, cardClass);
    }

    public void registerCell(String type, Class<? extends View> viewClass) {
      cells.put(type, viewClass);
    }

    public TangramEngine build() {
      TangramEngine engine = new TangramEngine(context, cards, cells);
      if (vafContext != null) {
        engine.register(VafContext.class, vafContext);
      }
      engine.register(FeatureToggleManager.class, featureToggleManager);
      return engine;
    }
  }
}
