package com.dalveren.app.plugin

/**
 * A plugin that the app knows: its name, its feature provider's class, and how the provider comes
 * to be: made by a factory when the plugin ships in the app, else installed with its dynamic
 * feature module. It lists the React pages and bridge methods it serves, the URL pattern of the
 * web pages it serves, and its React modules.
 */
class PluginDescriptor(
    val name: String,
    val providerClassName: String,
    val factory: PluginProviderFactory?,
    val pageNames: List<String>,
    val methodNames: List<String>,
    val urlPattern: String?,
    val description: String?,
    val reactModuleNames: List<String>,
    val viewManagerNames: List<String>,
    val module: DynamicFeatureModule?
)

/**
 * The dynamic feature module that a plugin is installed with: its name, whether it installs on
 * its own at start, its install mode and, when it has one, the least version it needs.
 */
class DynamicFeatureModule @JvmOverloads constructor(
    val moduleName: String,
    val installAtStart: Boolean,
    val installMode: Int,
    val minVersion: Int? = null
)

/** Makes the feature provider of a plugin that ships in the app. */
interface PluginProviderFactory

object VideoPlayerProviderFactory : PluginProviderFactory
object RatingProviderFactory : PluginProviderFactory
object ChatBotBaseProviderFactory : PluginProviderFactory
object MmcPlayerProviderFactory : PluginProviderFactory
object LineAccountProviderFactory : PluginProviderFactory
object FriendsProviderFactory : PluginProviderFactory
object IvCommonProviderFactory : PluginProviderFactory
object LiveChatBaseProviderFactory : PluginProviderFactory
object MediaSdkBridgeProviderFactory : PluginProviderFactory
object LiveRnPlayerProviderFactory : PluginProviderFactory
object VideoPerformanceProviderFactory : PluginProviderFactory
object MmsProviderFactory : PluginProviderFactory
object LiveWrapperProviderFactory : PluginProviderFactory
object ChatProviderFactory : PluginProviderFactory
object NetworkMonitorProviderFactory : PluginProviderFactory
object LivePlayerSdkProviderFactory : PluginProviderFactory
object DataCollectionProviderFactory : PluginProviderFactory
object AccountProviderFactory : PluginProviderFactory
