/*
 * Loads templates from local storage as `GXTemplate` objects and keeps them in a per-biz cache.
 * `getTemplate` checks the cache first. On a miss it reads `<bundlePath>/<bundle>/<templateId>` as
 * one JSON file holding layer, css and databinding. If that path gives no text, it reads
 * `index.json`, `index.css` and `index.databinding` from inside it as a directory. Each template
 * built is cached until `clear()` empties the cache.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.data.assets;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import kotlin.io.TextStreamsKt;
import com.dalveren.leego.render.common.DREVVException;
import com.dalveren.leego.renderv2.vaf.virtualview.DRERenderSDK;
import com.dalveren.leego.renderv2.vaf.virtualview.template.GXTemplate;
import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.GXRegisterCenter;
import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.GXTemplateEngine;
import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.utils.GXExtJsonKt;
import com.dalveren.sz.endpoint.Preconditions;
import kotlin.io.CloseableKt;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class DREFileTemplate implements GXRegisterCenter.GXIExtensionTemplateSource {

  private final Context context;

  public DREFileTemplate(Context context) {
    Preconditions.checkNotNullParameter(context, "context");
    this.context = context;
  }

  @NonNull
  public Context getContext() {
    return context;
  }

  /**
   * Keys are biz ids; each list is searched one by one by template id.
   */
  private final ConcurrentHashMap<String, List<GXTemplate>> templateCache = new ConcurrentHashMap<>();

  /**
   * The second lookup inside the lock stops two threads from each installing a list for the same
   * biz and losing one thread's additions. Duplicate ids are not filtered out, and lookup returns
   * the first match.
   */
  private final void addToCache(GXTemplate template) {
    String bizId = template.getBiz();
    List<GXTemplate> templateList = templateCache.get(template.getBiz());
    if (templateList == null) {
      synchronized(templateCache) {
        templateList = templateCache.get(bizId);
        if (templateList == null) {
          templateList = new CopyOnWriteArrayList<>();
          templateCache.put(template.getBiz(), templateList);
        }
      }
    }
    templateList.add(template);
  }

  /**
   * Returns null when the biz has no list or no entry matches the id. CopyOnWriteArrayList lets
   * this loop run while other threads add.
   */
  private final GXTemplate getFromCache(String bizId, String id) {
    List<GXTemplate> templateList = templateCache.get(bizId);
    if (templateList == null) {
      return null;
    }
    Iterator<GXTemplate> it = templateList.iterator();
    while(it.hasNext()) {
      GXTemplate template = it.next();
      if (Preconditions.areEqual(template.getId(), id)) {
        return template;
      }
    }
    return null;
  }

  @Nullable
  @Override
  public GXTemplate getTemplate(@NonNull GXTemplateEngine.GXTemplateItem gxTemplateItem) {
    try {
      String jsonStr;
      Preconditions.checkNotNullParameter(gxTemplateItem, "gxTemplateItem");
      // A cached template wins, so changes on disk are not seen until `clear()`.
      GXTemplate cached = getFromCache(gxTemplateItem.getBizId(), gxTemplateItem.getTemplateId());
      if (cached != null) {
        return cached;
      }
      String bundle = gxTemplateItem.getBundle();
      // An empty bundle falls back to the biz id: bundle "", biz "home" and template "card" give
      // "<bundlePath>/home/card".
      if (bundle.length() == 0) {
        bundle = gxTemplateItem.getBizId();
      }
      String path = gxTemplateItem.getDreBundlePath() + "/" + bundle + "/" + gxTemplateItem.getTemplateId();
      // Gives null for a directory or a missing file, which sends control to the directory branch
      // below.
      String json = readFileFromStorage(path);
      if (!TextUtils.isEmpty(json)) {
        JSONObject jsonObj = json != null ? GXExtJsonKt.safeParseToJson(json) : null;

        String id = gxTemplateItem.getTemplateId();
        String bizId = gxTemplateItem.getBizId();
        // Layer, css and databinding each fall back to an empty value when absent or when parsing
        // gave null.
        JSONObject layerJson = jsonObj != null ? jsonObj.getJSONObject("layer") : null;
        if (layerJson == null) {
          layerJson = new JSONObject();
        }
        JSONObject drtLayer = layerJson;

        String css = jsonObj != null ? jsonObj.getString("css") : null;
        if (css == null) {
          css = "";
        }
        String drtStyle = css;
        JSONObject drtData = jsonObj != null ? jsonObj.getJSONObject("databinding") : null;
        if (drtData == null) {
          drtData = new JSONObject();
        }
        GXTemplate template = new GXTemplate(id, bizId, -1, drtLayer, drtStyle, drtData, "");
        template.setType("assets");
        addToCache(template);
        return template;
      } else {
        // This is the same as path + "/index.json".
        jsonStr = readFileFromStorage(gxTemplateItem.getDreBundlePath() + "/" + bundle + "/" + gxTemplateItem.getTemplateId() + "/index.json");
        // The optional files are checked for existence first, so a missing css or databinding file
        // yields null without an error report.
        String css = new File(path + "/index.css").exists() ? readFileFromStorage(path + "/index.css") : null;
        String databinding = new File(path + "/index.databinding").exists() ? readFileFromStorage(path + "/index.databinding") : null;
        // `index.json` is required; the checked exception escapes through `rethrow`.
        if (jsonStr == null) {
          throw new FileNotFoundException(path + " not found");
        }
        String id = gxTemplateItem.getTemplateId();
        String bizId = gxTemplateItem.getBizId();
        JSONObject drtLayer = GXExtJsonKt.safeParseToJson(jsonStr);

        if (css == null) {
          css = "";
        }
        String drtStyle = css;
        JSONObject drtData = databinding != null ? GXExtJsonKt.safeParseToJson(databinding) : null;
        if (drtData == null) {
          drtData = new JSONObject();
        }
        GXTemplate template = new GXTemplate(id, bizId, -1, drtLayer, drtStyle, drtData, "");
        template.setType("assets");
        addToCache(template);
        return template;
      }
    } catch (Throwable thrown) {
      // Lets checked exceptions such as FileNotFoundException leave `getTemplate` undeclared.
      // `rethrow` never returns, so this throw statement only satisfies the compiler.
      throw rethrow(thrown);
    }
  }

  @Override
  public void clear() {
    // The next `getTemplate` for any id reads storage again.
    templateCache.clear();
  }

  /**
   * Returns null for a directory. It also returns null for a missing path, but first reports it
   * under code 80004.
   */
  private final String readFileFromStorage(String path) throws FileNotFoundException {
    String readText;
    File file = new File(path);
    if (file.isDirectory()) {
      return null;
    }
    if (!file.exists()) {
      DRERenderSDK.INSTANCE.reportException(new DREVVException(80004, path + " not found "));
      return null;
    }
    // Reads the whole file as UTF-8 through an 8192-character buffer. `closeFinally` closes the
    // reader whether the read succeeds or fails, and a read failure is then rethrown.
    InputStreamReader reader = new InputStreamReader(new FileInputStream(file), kotlin.text.Charsets.UTF_8);
    BufferedReader bufferedReader = new BufferedReader(reader, 8192);
    try {
      readText = TextStreamsKt.readText(bufferedReader);
    } catch (Throwable th) {
      CloseableKt.closeFinally(bufferedReader, th);
      throw th;
    }
    CloseableKt.closeFinally(bufferedReader, null);
    return readText;
  }

  // Rethrows any throwable, checked or not, without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is erased at runtime, so the throwable leaves unchanged and no
    // ClassCastException occurs.
    throw (T) thrown;
  }
}
