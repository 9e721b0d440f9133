/*
 * Turns compiled template binaries into trees of DREViewBase views and hands them out, reusing
 * pooled views when it can. A type is resolved to a CodeReader, loading its .out file on first
 * use. The reader is parsed into a tree of PropertyCollection nodes, cached on the bundle context
 * and turned into GXTemplateInfo layers, and buildTree then creates the views from that tree.
 * newView takes views from the AsyncViewCreator pool first and builds them synchronously
 * otherwise, while prepareViews and the preload tasks started by init fill that pool ahead of
 * time. Per-type locks from the BinaryLoader guard reading code and parsing it.
 */
package com.dalveren.leego.renderv2.vaf.virtualview;

import android.content.Context;
import android.os.SystemClock;
import com.dalveren.leego.renderv2.vaf.virtualview.helper.StringBuilders;
import android.util.DisplayMetrics;
import android.util.SparseArray;


import com.libra.Utils;
import com.dalveren.leego.dre.base.trace.DRETrackRecord;
import com.dalveren.leego.render.common.DREVVException;
import com.dalveren.leego.render.common.perf.data.DrePerfTemplateData;
import com.dalveren.leego.renderv2.vaf.framework.VVPageContext;
import com.dalveren.leego.renderv2.vaf.framework.VafContext;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DRELayout;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewBase;
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewCache;
import com.dalveren.leego.renderv2.vaf.virtualview.core.FlexModel;
import com.dalveren.leego.renderv2.vaf.virtualview.core.ViewBase;
import com.dalveren.leego.renderv2.vaf.virtualview.helper.ValueUtils;
import com.dalveren.leego.renderv2.vaf.virtualview.loader.BinaryLoader;
import com.dalveren.leego.renderv2.vaf.virtualview.loader.CodeReader;
import com.dalveren.leego.renderv2.vaf.virtualview.loader.UiCodeLoader;
import com.dalveren.leego.renderv2.vaf.virtualview.template.AotTemplateHelper;
import com.dalveren.leego.renderv2.vaf.virtualview.template.GXLayer;
import com.dalveren.leego.renderv2.vaf.virtualview.template.GXTemplateInfo;
import com.dalveren.leego.renderv2.vaf.virtualview.template.creator.GXTemplateInfoCreator;
import com.dalveren.leego.renderv2.vaf.virtualview.template.creator.PropertyCollection;
import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.GXTemplateContext;
import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.GXTemplateEngine;
import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.data.cache.TemplateCacheManager;
import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.node.GXNodeTreeCreator;
import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.node.GXTemplateNode;

import java.util.Map;
import java.util.Stack;
import java.util.concurrent.ConcurrentHashMap;

public class ViewFactory implements IViewFactory {
   /**
    * Parser states for loadPropertyCollection: keep reading tags, root node closed, or unknown tag
    * met.
    */
   private static final int STATE_continue = 0;
   private static final int STATE_failed = 2;
   private static final int STATE_successful = 1;
   private static final String TAG = "VV-ViewFactory";
   /**
    * Either the page context's shared creator or a private one, chosen once in the constructor.
    */
   private final AsyncViewCreator<Object> asyncViewCreator;
   private final UiCodeLoader mUiCodeLoader;
   /**
    * Not final because destroy sets it to null; after that, any method that dereferences it throws
    * NullPointerException.
    */
   private VafContext mVafContext;
   private final BinaryLoader mLoader;
   /**
    * Non-null only when the page shares its pool and template-tree prefill is enabled; every
    * recorder call checks for null first.
    */
   private final TemplateViewTreeRecorder templateViewTreeRecorder;

   public ViewFactory(VafContext vafContext) {
      this.mVafContext = vafContext;
      BinaryLoader binaryLoader = vafContext.vvBundleContext.getBinaryLoader();
      this.mUiCodeLoader = binaryLoader.getUiCodeManager();
      this.mLoader = binaryLoader;
      // With page sharing on, the pool and recorder are taken from the page context rather than
      // created here.
      if (ViewPoolPrefill.supportSharePoolInPage(vafContext)) {
         VVPageContext pageContext = vafContext.pageContext;
         this.asyncViewCreator = pageContext.getAsyncViewCreator();
         if (ViewPoolPrefill.Companion.getEnablePrefillTemplateTree()) {
            this.templateViewTreeRecorder = pageContext.getTemplateViewTreeRecorder();
         } else {
            this.templateViewTreeRecorder = null;
         }
      } else {
         this.asyncViewCreator = new AsyncViewCreator<>();
         this.templateViewTreeRecorder = null;
      }
   }

   /**
    * Recursively turns one PropertyCollection node and its children into views, attaching each one
    * to the parent when the parent is a DRELayout. It returns the view for this node, or null when
    * the node is registered as a child template item or when no view can be created.
    */
   private DREViewBase buildTree(PropertyCollection collection, DREViewBase parent, DREViewCache cache) {
      String type = collection.getString(Integer.valueOf(3355), "");
      ConcurrentHashMap<String, GXTemplateInfo> vToTplInfoMap = this.mVafContext.vvBundleContext.getTemplateInfoCollectionCache();
      // The cache key is the type alone at the root and the type plus the parent's node id below
      // it. For example, type "card" under node "n1" gives "cardn1", so the same type under
      // different parents gets separate template info.
      String cacheKey = type;
      if (parent != null && parent.getTemplateNodeInfo() != null) {
         cacheKey = StringBuilders.startWith(type).append(parent.getTemplateNodeInfo().getNodeId()).toString();
      }

      GXTemplateInfo info = vToTplInfoMap.get(cacheKey);
      if (info == null) {
         info = GXTemplateInfoCreator.INSTANCE.createTplFromBinProps(collection);
         vToTplInfoMap.put(cacheKey, info);
      }

      GXLayer layer = info.getLayer();
      // A nested template node under a container parent that is itself a template builds no view.
      // It is only recorded on the parent as a child template item.
      if (layer.isNestChildTemplateType() && parent != null) {
         if (parent.getTemplateNodeInfo().getLayer().isContainerType() && info.isTemplate()) {
            parent.addChildTemplateItems(new GXTemplateEngine.GXTemplateItem(this.mVafContext.getApplicationContext(),
                  this.mVafContext.getBizId(), layer.getId(), this.mVafContext.getDreBundlePath()),
                  GXTemplateNode.Companion.createTplNode(layer.getId(), info, null));
            return null;
         }
         // Any other nested template is built as its own complete tree from its own collection, so
         // this node's children in the current collection are not visited.
         DREViewBase nestedView = this.performNewView(type, null, cache);
         if (parent instanceof DRELayout) {
            ((DRELayout) parent).addView(nestedView);
         }
         return nestedView;
      }

      GXTemplateEngine.GXTemplateItem item = new GXTemplateEngine.GXTemplateItem(this.mVafContext.getApplicationContext(),
            this.mVafContext.getBizId(), type, this.mVafContext.getDreBundlePath());
      GXTemplateContext templateContext = GXTemplateContext.Companion.createContext(item, this.mVafContext, info, null);
      DREViewBase view = GXNodeTreeCreator.INSTANCE.createVNode(templateContext, info.getLayer(), cache);
      // A null view stops this branch: it is not attached and its children are skipped.
      if (view == null) {
         return null;
      }
      view.templateContext = templateContext;
      view.setTemplateNodeInfo(GXTemplateNode.Companion.createTplNode(type, info, null));
      FlexModel model;
      // Layouts generate their own params; leaf views get a plain FlexModel with both sizes set to
      // -1.
      if (view instanceof DRELayout) {
         model = ((DRELayout) view).generateParams();
      } else {
         model = new FlexModel();
         model.layoutHeight = -1;
         model.layoutWidth = -1;
      }

      view.setComLayoutParams(model);
      if (parent instanceof DRELayout) {
         ((DRELayout) parent).addView(view);
      }

      // Children attach themselves to this view through addView inside the recursive call, so
      // their return values are not needed here.
      for (PropertyCollection child : (Iterable<PropertyCollection>) collection.getChildren()) {
         this.buildTree(child, view, cache);
      }
      return view;
   }

   /**
    * Returns -1 when the file cannot be read and otherwise whatever loadFromBuffer returns. The
    * caller ignores this value and checks the code loader again instead.
    */
   private int loadBinFile(String path) {
      byte[] buffer = BinaryLoader.loadBinFromFile(path);
      int result;
      if (buffer != null) {
         result = this.mLoader.loadFromBuffer(buffer);
      } else {
         result = -1;
      }

      return result;
   }

   /**
    * Returns the parsed property tree for a type, or null if it cannot be produced. A lock-free
    * cache read comes first, then the cache is checked again under the per-type lock, so only one
    * thread parses a given type. Successful results stay cached in the bundle's collection cache.
    */
   private PropertyCollection loadPropertyCollection(String type) {
      ConcurrentHashMap<String, PropertyCollection> collectionCache = this.mVafContext.vvBundleContext.getPropertyCollectionCache();
      PropertyCollection collection = collectionCache.get(type);
      if (collection != null) {
         return collection;
      }

      synchronized (this.mLoader.getLock(type)) {
         collection = collectionCache.get(type);
         if (collection != null) {
            return collection;
         }
         // When the AOT feature is on, a precompiled property tree takes precedence over the
         // binary. An exception there is reported and parsing falls back to the binary code.
         if (DRERenderSDK.INSTANCE.isLifecycleFeatureOn("dre_aot_template_android")) {
            try {
               PropertyCollection aotProperty = AotTemplateHelper.getAotProperty(this.mVafContext, type);
               if (aotProperty != null) {
                  collectionCache.put(type, aotProperty);
                  TemplateCacheManager.INSTANCE.saveTemplateInfoIfNotExisted(this.mVafContext,
                        new GXTemplateEngine.GXTemplateItem(this.mVafContext.getApplicationContext(),
                        this.mVafContext.getBizId(), type, this.mVafContext.getDreBundlePath()));
                  return aotProperty;
               }
            } catch (Exception e) {
               this.mVafContext.getExceptionCallback().onException(e);
            }
         }
         DRETrackRecord.INSTANCE.start("loadPropertyCollection." + type, "", type);
         long startTime = SystemClock.uptimeMillis();
         DrePerfTemplateData perfData = new DrePerfTemplateData(type, startTime, String.valueOf(this.mVafContext.getDreVersionCode()), "binary", this.mVafContext.pageContext.getPageKey());
         CodeReader codeReader = this.getCodeReaderSync(type);
         if (codeReader == null) {
            DRERenderSDK.INSTANCE.reportException(new DREVVException(80004, type + "CodeReader not found "));
            return null;
         }

         // Nodes are kept on a stack while open. For tags 0, 0, 1, 1: A is pushed, then B is
         // pushed. B is popped and added to A's children, then A is popped with the stack empty,
         // so A becomes the root and the state is set to successful.
         Stack<PropertyCollection> stack = new Stack<>();
         byte tag = codeReader.readByte();
         int state = STATE_continue;

         while (true) {
            switch (tag) {
            case 0:
               // start of a node: header, then seven counted property groups
               codeReader.readShort();
               PropertyCollection node = new PropertyCollection();
               stack.push(node);

               // Each group is a count byte followed by that many entries. The first two groups
               // map an int key to an int, the next two map a key to a float rebuilt from its raw
               // bits, and the fifth maps a key to a string looked up by index in the string
               // loader.
               for (int count = codeReader.readByte(); count > 0; count--) {
                  node.put(codeReader.readInt(), codeReader.readInt());
               }

               for (int count = codeReader.readByte(); count > 0; count--) {
                  node.put(codeReader.readInt(), codeReader.readInt());
               }

               for (int count = codeReader.readByte(); count > 0; count--) {
                  node.put(codeReader.readInt(), Float.intBitsToFloat(codeReader.readInt()));
               }

               for (int count = codeReader.readByte(); count > 0; count--) {
                  node.put(codeReader.readInt(), Float.intBitsToFloat(codeReader.readInt()));
               }

               for (int count = codeReader.readByte(); count > 0; count--) {
                  node.put(codeReader.readInt(), this.mLoader.getStringLoader().getString(codeReader.readInt()));
               }

               // the last two groups are read and skipped
               for (int count = codeReader.readByte(); count > 0; count--) {
                  codeReader.readInt();
                  codeReader.readInt();
               }

               for (int count = codeReader.readByte(); count > 0; count--) {
                  codeReader.readByte();
                  codeReader.readInt();
                  codeReader.readInt();
               }
               break;
            case 1:
               // end of a node: attach to its parent, or finish at the root
               PropertyCollection finished = stack.pop();
               if (stack.isEmpty()) {
                  collection = finished;
                  state = STATE_successful;
               } else {
                  stack.peek().getChildren().add(finished);
               }
               break;
            // Any tag other than 0 or 1 ends parsing as a failure.
            default:
               state = STATE_failed;
            }

            // Tracing and the perf duration are recorded whether parsing succeeds or fails. A
            // failed result is not cached, so the next call parses the type again.
            if (state != STATE_continue) {
               DRETrackRecord.INSTANCE.end("loadPropertyCollection." + type, "", "");
               perfData.setDur(SystemClock.uptimeMillis() - startTime);
               DRERenderSDK.INSTANCE.getPerfMgr().templateLoads(perfData);
               if (STATE_successful == state && collection != null) {
                  collectionCache.put(type, collection);
                  // Leaves the while loop, not the switch, and continues after the synchronized
                  // block.
                  break;
               }
               return null;
            }

            tag = codeReader.readByte();
         }
      }

      // Reached only after a fresh binary parse; cache hits and AOT results return earlier.
      TemplateCacheManager.INSTANCE.saveTemplateInfoIfNotExisted(this.mVafContext,
            new GXTemplateEngine.GXTemplateItem(this.mVafContext.getApplicationContext(), this.mVafContext.getBizId(), type,
            this.mVafContext.getDreBundlePath()));
      return collection;
   }

   /**
    * Warms the template info cache for a whole template without building views. It uses the same
    * nesting rules as buildTree, but the key suffix here is the parent's layer id.
    */
   private void preloadTemplateInfo(PropertyCollection collection, GXTemplateInfo parentInfo) {
      String type = collection.getString(Integer.valueOf(3355), "");
      ConcurrentHashMap<String, GXTemplateInfo> tplInfoCollectionCache = this.mVafContext.vvBundleContext.getTemplateInfoCollectionCache();
      String cacheKey = type;
      if (parentInfo != null) {
         cacheKey = StringBuilders.startWith(type).append(parentInfo.getLayer().getId()).toString();
      }

      GXTemplateInfo info = tplInfoCollectionCache.get(cacheKey);
      if (info == null) {
         info = GXTemplateInfoCreator.INSTANCE.createTplFromBinProps(collection);
         tplInfoCollectionCache.put(cacheKey, info);
      }

      GXLayer layer = info.getLayer();
      // Nested templates that would not be deferred to a container are followed into their own
      // collection, with this info as their parent. The container-and-template case stops here,
      // and nested nodes never walk their own children from this collection.
      if (layer.isNestChildTemplateType() && parentInfo != null) {
         if (!parentInfo.getLayer().isContainerType() || !info.isTemplate()) {
            PropertyCollection nestedCollection = this.loadPropertyCollection(type);
            if (nestedCollection != null) {
               this.preloadTemplateInfo(nestedCollection, info);
            }
         }
      } else {
         for (PropertyCollection child : (Iterable<PropertyCollection>) collection.getChildren()) {
            this.preloadTemplateInfo(child, info);
         }
      }
   }

   /**
    * Under the per-type lock, asks the code loader for the type and, on a miss, loads templateDir
    * + type + ".out" and asks again. For example, dir "/t/" and type "card" load "/t/card.out".
    * The result is null if the file is missing or loading does not register the type.
    */
   public CodeReader getCodeReaderSync(String type) {
      CodeReader codeReader;
      synchronized (this.mLoader.getLock(type)) {
         codeReader = this.mUiCodeLoader.getCode(type);
         if (codeReader == null) {
            StringBuilder path = new StringBuilder();
            path.append(this.mVafContext.vvBundleContext.getTemplateDir());
            path.append(type);
            path.append(".out");
            this.loadBinFile(path.toString());
            codeReader = this.mUiCodeLoader.getCode(type);
         }
         return codeReader;
      }
   }

   @Override
   public boolean init(Context context) {
      DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
      int widthPixels = displayMetrics.widthPixels;
      int heightPixels = displayMetrics.heightPixels;
      // The shorter screen side always goes into Utils.init and comes first to ValueUtils.init, so
      // 1080x2400 and 2400x1080 both give 1080 and 2400 and scaling does not change with
      // orientation.
      if (widthPixels > heightPixels) {
         Utils.init(displayMetrics.density, heightPixels);
         ValueUtils.init(displayMetrics.density, heightPixels, widthPixels);
      } else {
         Utils.init(displayMetrics.density, widthPixels);
         ValueUtils.init(displayMetrics.density, widthPixels, heightPixels);
      }

      this.setupPreloadTasks(this.asyncViewCreator);
      return true;
   }

   @Override
   public DREViewBase performNewView(String type, SparseArray<ViewBase> array) {
      boolean recording = this.templateViewTreeRecorder != null;

      long startTime = 0L;
      if (recording) {
         startTime = System.currentTimeMillis();
      }

      DREViewBase view = this.performNewView(type, array, new DREViewCache());

      if (recording) {
         this.templateViewTreeRecorder.onPerformViewTreeCreationForTemplate(type, startTime, this.mVafContext);
      }

      return view;
   }

   @Override
   public void preloadTemplate(String type) {
      PropertyCollection collection = this.loadPropertyCollection(type);
      if (collection != null) {
         synchronized (this.mLoader.getLock(type)) {
            this.preloadTemplateInfo(collection, null);
         }
      }

   }

   @Override
   public void prepareViews(Map<String, Integer> counts) {
      for (Map.Entry<String, Integer> entry : counts.entrySet()) {
         String type = entry.getKey();
         if (this.getCodeReaderSync(type) != null) {
            if (!this.asyncViewCreator.isCreateTaskSet(type)) {
               this.asyncViewCreator.setupCreateTask(type, 0, new AsyncViewCreator.Creator<Object>() {

                   @Override
                   public Object create() {
                       // Uses the public overload so recorder timing also applies to pooled
                       // builds.
                       return ViewFactory.this.performNewView(type, null);
                   }
               });
            }

            this.asyncViewCreator.prepareViewOneShot(type, entry.getValue().intValue());
         }
      }

   }

   @Override
   public void setPageContext(VafContext context) {

   }


   /**
    * Uses the pool prefill path when the context supports it, and the default DREViewFactory
    * preload tasks otherwise.
    */
   public void setupPreloadTasks(AsyncViewCreator<Object> creator) {
      if (ViewPoolPrefill.supportPrefillPool(this.mVafContext)) {
         new ViewPoolPrefill(creator).prefillViewPool(this.mVafContext, this.templateViewTreeRecorder);
      } else {
         DREViewFactory.setupPreloadTasks(creator, this.mVafContext);
      }
   }

   @Override
   public DREViewBase newView(String type) {
      return this.newView(type, null);
   }

   @Override
   public DREViewBase newView(String type, SparseArray<ViewBase> array) {
      DREViewBase view = this.asyncViewCreator.getDREView(type, this.mVafContext);
      if (view == null) {
         if (this.getCodeReaderSync(type) != null) {
            if (!this.asyncViewCreator.isCreateTaskSet(type)) {
               this.asyncViewCreator.setupCreateTask(type, 0, new AsyncViewCreator.Creator<Object>() {
                  @Override
                  public Object create() {
                      return ViewFactory.this.performNewView(type, null);
                  }
               });
            }

            view = this.asyncViewCreator.getDREView(type, this.mVafContext);
            if (view == null) {
               view = this.performNewView(type, array);
            } else if (DRERenderSDK.INSTANCE.isFeatureOn("dre_fix_onViewableChanged_not_called")) {
               VafContext viewContext = view.getContext();
               if (viewContext != this.mVafContext) {
                  view.resetVafContext(this.mVafContext);
               }
            }
         } else {
            DRERenderSDK.INSTANCE.getExceptionCallback().onException(new DREVVException(80004, com.dalveren.leego.render.common.aot.tpl.AotAddChildThenNewNode.message("can not find specific code reader:", type)));
         }
      }

      TemplateViewTreeRecorder recorder = this.templateViewTreeRecorder;
      if (recorder != null) {
         recorder.onGetViewTreeForTemplate(type);
      }
      return view;
   }

   private DREViewBase performNewView(String type, SparseArray<ViewBase> array, DREViewCache cache) {
      // Gives null when the property tree cannot be loaded or parsed.
      PropertyCollection collection = this.loadPropertyCollection(type);
      return collection != null ? this.buildTree(collection, null, cache) : null;
   }

   @Override
   public void destroy() {
      this.mVafContext = null;
   }

   @Override
   public AsyncViewCreator<Object> getAsyncViewCreator() {
      return this.asyncViewCreator;
   }

   @Override
   public int getViewVersion(String type) {
      return 0;
   }


}
