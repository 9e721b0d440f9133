/*
 * Holds one shared template loader and decides for each template key whether to load it now or
 * defer it. addLoadTask runs a TemplateLoadTask at once when lastUsedTypes is empty or contains
 * the key; otherwise it parks the task in loadTemplateTask until loadTemplate takes that key or
 * executeLoadTasks drains the map. Each method acts only while templateLoader is set.
 */
package com.dalveren.leego.vaf.framework.template

import java.util.concurrent.ConcurrentHashMap

object TemplateLoadManager {
    var templateLoader: TemplateLoader? = null

    val lastUsedTypes: MutableSet<String> by lazy {
        UsedTypeSets.newSet()
    }

    val currentUsedTypes: MutableSet<String> by lazy {
        UsedTypeSets.newSet()
    }

    val loadTemplateTask by lazy {
        ConcurrentHashMap<String, TemplateLoadTask>()
    }

    var startSave = true


    fun addLoadTask(templateKey: String, templateType: Int? = null, override: Boolean? = null) {
        if (templateLoader != null) {
            val task = TemplateLoadTask(templateKey, templateType, override)
            // For example, with lastUsedTypes {"a"}, key "a" loads at once and key "b" waits. An
            // empty set loads every key eagerly.
            if (lastUsedTypes.isEmpty() || lastUsedTypes.contains(templateKey)) {
                task.run()
            } else {
                // A later task under the same key replaces the earlier one.
                loadTemplateTask[templateKey] = task
            }
        }
    }

    fun addNewType(type: String) {
        if (templateLoader != null && startSave) {
            currentUsedTypes.add(type)
        }
    }

    fun executeLoadTasks() {
        if (templateLoader != null) {
            while (loadTemplateTask.isNotEmpty()) {
                val iterator = loadTemplateTask.keys.iterator()
                if (iterator.hasNext()) {
                    val key = iterator.next()
                    // The key is removed before the task runs, so a concurrent loadTemplate for
                    // that key gets null and the task runs only once.
                    loadTemplateTask.remove(key)?.run()
                }
            }
        }
    }

    fun haveNewTemplate(type: String): Boolean {
        return if (templateLoader != null) {
            loadTemplateTask.containsKey(type)
        } else false
    }

    fun loadTemplate(type: String) {
        if (templateLoader != null) {
            loadTemplateTask.remove(type)?.run()
        }
    }

    fun enable(): Boolean {
        return templateLoader != null
    }
}
