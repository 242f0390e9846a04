/*
 * Plain holder for the plugin class name and version from the config.
 */
package com.ld.sdk;

public class PluginInfo {
    public String pluginName;
    public String pluginVersion;

    public PluginInfo(PluginConfigLoader loader) {
    }
}
