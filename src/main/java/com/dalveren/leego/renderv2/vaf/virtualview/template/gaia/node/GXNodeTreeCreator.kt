/*
 * Builds a tree of DREViewBase nodes from a template's GXLayer hierarchy. create takes the root
 * layer from the template context and starts createVNodeTree with one new DREViewCache that the
 * whole tree shares. For each layer, createVNodeTree asks createVNode for a view, gives it layout
 * params, attaches template node info and then recurses into the child layers. A nested child
 * template is either registered as a template item, when its parent is a container, or expanded
 * inline against the child template's own info. createVNode maps layer type flags to concrete view
 * classes and falls back to an object-wide factory set through setGXCreatorFactory.
 */
package com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.node

import android.content.Context

import com.dalveren.leego.renderv2.vaf.virtualview.core.DRELayout
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewBase
import com.dalveren.leego.renderv2.vaf.virtualview.core.DREViewCache
import com.dalveren.leego.renderv2.vaf.virtualview.core.FlexModel
import com.dalveren.leego.renderv2.vaf.virtualview.core.ViewBase
import com.dalveren.leego.renderv2.vaf.virtualview.template.GXLayer
import com.dalveren.leego.renderv2.vaf.virtualview.template.GXTemplateInfo
import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.GXTemplateContext
import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.GXTemplateEngine
import com.dalveren.leego.renderv2.vaf.virtualview.view.DRENativeDreViewAbility
import com.dalveren.leego.renderv2.vaf.virtualview.view.image.DRENativeImage
import com.dalveren.leego.renderv2.vaf.virtualview.view.input.DRENativeInput
import com.dalveren.leego.renderv2.vaf.virtualview.view.live.DRENativeLivePlayer
import com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.DREFlexbox
import com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.GXDrawer
import com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.recycler.GXFlexContainer2
import com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.recycler.GXGrid
import com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.recycler.GXScroller
import com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.recycler.GXTagList
import com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.slider.GXSlider
import com.dalveren.leego.renderv2.vaf.virtualview.view.nlayout.gxcontainer.slider.GXSliderNew
import com.dalveren.leego.renderv2.vaf.virtualview.view.text.DRENativeText
import com.dalveren.leego.renderv2.vaf.virtualview.view.video.DRENativeHighLightVideo
import com.dalveren.leego.renderv2.vaf.virtualview.view.video.DRENativeVideo

object GXNodeTreeCreator {

    /**
     * Extension point consulted by createVNode only when no built-in layer type matches; returning
     * null means that layer gets no node.
     */
    interface GXCreatorFactory {
        fun create(layer: GXLayer, templateContext: GXTemplateContext, viewCache: DREViewCache): DREViewBase?
    }

    /**
     * Object-level state shared by every build in the process; while null, layers of unrecognised
     * types produce no node.
     */
    private var gXCreatorFactory: GXCreatorFactory? = null

    /**
     * Returns null when the root layer yields no view; otherwise returns the fully built tree with
     * its children already attached.
     */
    fun create(context: GXTemplateContext): DREViewBase? {
        val GXTemplateContext: GXTemplateContext = context
        val layer: GXLayer = GXTemplateContext.templateInfo.layer
        if (ViewBase.LOG_LAYOUT) {
            GXTemplateContext.templateItem.templateId
        }
        val root = createVNodeTree(
            GXTemplateContext,
            null,
            layer,
            GXTemplateContext.visualTemplateNode,
            GXTemplateContext.templateInfo,
            DREViewCache()
        )
        return root
    }

    private fun createVNodeTree(
        context: GXTemplateContext,
        parent: DRELayout?,
        layer: GXLayer,
        templateNode: GXTemplateNode?,
        template: GXTemplateInfo,
        viewCache: DREViewCache
    ): DREViewBase? {
        // A null node returns null here, and the caller's ?.let then skips addView, so the whole
        // subtree under an unrecognised layer is dropped.
        val node = createVNode(context, layer, viewCache)
        if (node == null) {
            layer.type
            layer.subType
            return null
        }
        // Only the root has no parent, so it gets a fresh FlexModel with both dimensions set to
        // -1; every other node takes params from its parent's generateParams, so a child's params
        // depend on the parent's layout class.
        if (parent == null) {
            val params = FlexModel()
            params.layoutHeight = -1
            params.layoutWidth = -1
            node.setComLayoutParams(params)
        } else {
            node.setComLayoutParams(parent.generateParams())
        }

        node.templateContext = context
        // templateNode is null for plain child layers and is the nested child's template node when
        // expanding a nested template.
        node.setTemplateNodeInfo(GXTemplateNode.createTplNode(layer.id, template, templateNode))

        // Children are handled in layer-list order, so addView order matches the order of the
        // layers.
        for (l in layer.layers) {
            if (l.isNestChildTemplateType) {
                val tpl = template.getChildTemplateInfo(l.id)
                // A missing child template throws instead of being skipped, and nothing here
                // catches it, so the whole tree build for this template fails.
                if (tpl == null) {
                    throw IllegalArgumentException(
                        "Child template not found, id = " + l.id
                    )
                }
                val child = GXTemplateNode.createTplNode(l.id, template)
                val childLayer: GXLayer = tpl.layer
                // A nested template inside a container is registered as a template item instead of being expanded
                if (layer.isContainerType && tpl.isTemplate) {
                    // The template item uses the host context, the current bizId, the child
                    // layer's id as template id and the bundle path; no node is created for the
                    // child layer at this point.
                    val context1: Context = context.context
                    val bizId: String = context.templateItem.bizId
                    val templateId: String = childLayer.id
                    val bundlePath: String = context.vafContext.dreBundlePath
                    node.addChildTemplateItems(
                        GXTemplateEngine.GXTemplateItem(
                            context1,
                            bizId,
                            templateId,
                            bundlePath
                        ),
                        child
                    )
                } else {
                    // Recursing with tpl instead of template makes deeper nested-template lookups
                    // resolve against the child template. The cast requires that any layer with
                    // child layers produced a DRELayout; otherwise it throws ClassCastException.
                    createVNodeTree(context, node as DRELayout, childLayer, child, tpl, viewCache)?.let {
                        (node as DRELayout).addView(
                            it
                        )
                    }
                }
            } else {
                // Plain child layers stay in the same template and pass a null template node.
                createVNodeTree(context, node as DRELayout, l, null, template, viewCache)?.let {
                    (node as DRELayout).addView(
                        it
                    )
                }
            }
        }
        return node
    }

    fun createVNode(
        gxTemplateContext: GXTemplateContext,
        gxLayer: GXLayer,
        viewCache: DREViewCache
    ): DREViewBase? {
        // The checks run top to bottom and the first true flag picks the class, so later branches
        // are reached only when every earlier flag is false; text and rich text both map to
        // DRENativeText.
        val base: DREViewBase? = if (gxLayer.isViewType) {
            DREFlexbox(
                gxTemplateContext.vafContext,
                viewCache
            )
        } else if (gxLayer.isTextType || gxLayer.isRichTextType) {
            DRENativeText(
                gxTemplateContext.vafContext,
                viewCache
            )
        } else if (gxLayer.isImageType) {
            DRENativeImage(
                gxTemplateContext.vafContext,
                viewCache
            )
        } else if (gxLayer.isScrollType) {
            GXScroller(
                gxTemplateContext.vafContext,
                viewCache
            )
        } else if (gxLayer.isGridType) {
            GXGrid(
                gxTemplateContext.vafContext,
                viewCache
            )
        } else if (gxLayer.isTagListType) {
            GXTagList(
                gxTemplateContext.vafContext,
                viewCache
            )
        } else if (gxLayer.isFlexContainerType) {
            GXFlexContainer2(
                gxTemplateContext.vafContext,
                viewCache
            )
        } else if (gxLayer.isSliderType) {
            // GXSliderNew is chosen when either toggle is on; the search toggle is read only when
            // the batch-update toggle is off, and GXSlider is used only when both are off.
            if (GXSliderNew.getBatchUpdateDataToggle(gxTemplateContext.vafContext)) {
                GXSliderNew(
                    gxTemplateContext.vafContext,
                    viewCache
                )
            } else if (GXSliderNew.getGXSliderNewInSearchToggle(
                    gxTemplateContext.vafContext
                )
            ) {
                GXSliderNew(
                    gxTemplateContext.vafContext,
                    viewCache
                )
            } else {
                GXSlider(
                    gxTemplateContext.vafContext,
                    viewCache
                )
            }
        } else if (gxLayer.isInputType) {
            DRENativeInput(
                gxTemplateContext.vafContext,
                viewCache
            )
        } else if (gxLayer.isDrawerType) {
            GXDrawer(
                gxTemplateContext.vafContext,
                viewCache
            )
        } else if (gxLayer.isVideo) {
            DRENativeVideo(
                gxTemplateContext.vafContext,
                viewCache
            )
        } else if (gxLayer.isSearchVideo) {
            DRENativeHighLightVideo(
                gxTemplateContext.vafContext,
                viewCache
            )
        } else if (gxLayer.isDreViewAbility) {
            DRENativeDreViewAbility(gxTemplateContext.vafContext, viewCache)
        } else if (gxLayer.isLivePlayer) {
            DRENativeLivePlayer(gxTemplateContext.vafContext, viewCache)
        } else {
            // With no factory set this yields null, which makes createVNodeTree drop the layer and
            // its subtree.
            gXCreatorFactory?.create(gxLayer, gxTemplateContext, viewCache)
        }
        return base
    }

    fun getGXCreatorFactory(): GXCreatorFactory? {
        return gXCreatorFactory
    }

    /**
     * Replaces the factory for all later builds in the process; passing null removes it.
     */
    fun setGXCreatorFactory(factory: GXCreatorFactory?) {
        gXCreatorFactory = factory
    }

    const val TAG = "VV-GXNodeTreeCreator"
}
