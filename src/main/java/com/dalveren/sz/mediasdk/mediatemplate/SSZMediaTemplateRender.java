package com.dalveren.sz.mediasdk.mediatemplate;

import android.text.TextUtils;
import android.util.Log;

import com.dalveren.sz.mediasdk.base.MediaContent;
import com.dalveren.sz.mediasdk.base.SSZMediaOutputSpec;
import com.dalveren.sz.mediasdk.base.SSZMediaTimeLineRange;
import com.google.gson.Gson;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;

/**
 * A template read from its JSON file: {"duration": length in ms, "outputSpec": {"outputWidth",
 * "outputHeight"}, "timeLine": [pieces]}. A template that is missing or can't be read has no
 * pieces, no output spec and length 0.
 */
public class SSZMediaTemplateRender implements MediaContent {
    private static final String TAG = "SSZMediaTemplateRender";

    private static final class Template {
        long duration;
        SSZMediaOutputSpec outputSpec;
        ArrayList<SSZMediaTimeLineRange> timeLine;
    }

    private Template template = new Template();

    public void setJsonPath(String jsonPath) {
        template = new Template();
        if (TextUtils.isEmpty(jsonPath)) {
            return;
        }
        try (Reader reader = new FileReader(jsonPath)) {
            Template read = new Gson().fromJson(reader, Template.class);
            if (read != null) {
                template = read;
            }
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "template " + jsonPath + " not read: " + e);
        }
        if (template.timeLine == null) {
            template.timeLine = new ArrayList<>();
        }
    }

    @Override
    public long getDurationMicroTime() {
        return template.duration * 1000;
    }

    @Override
    public ArrayList<SSZMediaTimeLineRange> getTimeLine() {
        if (template.timeLine == null) {
            template.timeLine = new ArrayList<>();
        }
        return template.timeLine;
    }

    @Override
    public SSZMediaOutputSpec getOutputSpec() {
        return template.outputSpec;
    }
}
