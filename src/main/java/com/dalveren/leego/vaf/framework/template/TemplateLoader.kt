package com.dalveren.leego.vaf.framework.template

/** Loads one template of the virtual view renderer; TemplateLoadTask runs it for TemplateLoadManager. */
interface TemplateLoader {
    fun loadTemplate(templateKey: String)

    fun loadTemplate(templateType: Int, templateKey: String, override: Boolean)
}
