/*
 * Exposes a React Native module through which JavaScript reports a feature-toggle JSON string.
 * rnSupportedFeature parses the string into a ToggleModel with Gson. It hands both the parsed
 * model and the raw string to the FeatureToggleManager singleton, logs the input, then resolves
 * the promise with null.
 */
package com.dalveren.sz.rnmodule;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.google.gson.Gson;
import com.dalveren.sz.log.SZLogger;
import com.dalveren.sz.rnmodule.feature.FeatureToggleManager;
import com.dalveren.sz.rnmodule.model.ToggleModel;

@ReactModule(name = SSZRNSupportedFeaturesModule.NAME)
public class SSZRNSupportedFeaturesModule extends ReactContextBaseJavaModule {

    public static final String NAME = "SSZRNSupportedFeaturesModule";

    public SSZRNSupportedFeaturesModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Any failure while parsing, storing or logging is caught, logged and reported through the promise.
     */
    @ReactMethod
    public void rnSupportedFeature(String inputStr, Promise aCallback) {
        try {
            Gson localGson = new Gson();
            // Gson returns null for null or empty input; malformed JSON throws and is reported
            // through the catch below.
            ToggleModel model = localGson.fromJson(inputStr, ToggleModel.class);
            FeatureToggleManager.getInstance().saveToggleModel(model);
            FeatureToggleManager.getInstance().saveRawJson(inputStr);
            SZLogger.tag("rnSupportedFeature: ").log(inputStr);
            // Reached only after both saves and the log complete, so JavaScript sees success only
            // when the toggles are stored.
            aCallback.resolve(null);
        } catch (Throwable e) {
            SZLogger.error(e, "rnSupportedFeature");
            aCallback.reject("rnSupportedFeature", e);
        }
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public boolean canOverrideExistingModule() {
        // Returning true lets this module replace another module registered under the same name.
        return true;
    }
}
