package com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.data.cache;

import com.dalveren.leego.renderv2.vaf.framework.VafContext;
import com.dalveren.leego.renderv2.vaf.virtualview.template.gaia.GXTemplateEngine;

/**
 * @Description 模板相关的本地缓存接口
 */
public interface ITemplateCache {

    /**
     * 预缓存模板
     * @param vafContext 上下文
     */
    int prefetchTemplate(VafContext vafContext, String curPage);

    /**
     * 保存模板数据，如果没有保存的话
     * @param vafContext 上下文
     * @param gxTemplateItem 模板数据
     */
    void saveTemplateInfoIfNotExisted(VafContext vafContext, GXTemplateEngine.GXTemplateItem gxTemplateItem);


}
