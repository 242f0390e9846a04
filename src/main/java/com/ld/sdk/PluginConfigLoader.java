/*
 * Loads the plugin configuration from the asset plugin/plugin_config.xml and creates the class it
 * names by reflection. loadConfig must run before createPlugin, since createPlugin returns null
 * while the config is absent. The text is read whole from the asset, the first plugin element
 * supplies the name and version, and every failure ends in null rather than an exception.
 */
package com.ld.sdk;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PluginConfigLoader {
    private static PluginConfigLoader instance;
    private PluginInfo config;

    private PluginConfigLoader() {
    }

    public static synchronized PluginConfigLoader getInstance() {
        if (instance == null) {
            instance = new PluginConfigLoader();
        }
        return instance;
    }

    /**
     * Joins the lines without their line breaks. Any exception, such as a missing asset, returns
     * null, and the finally block closes both readers.
     */
    private static String readAsset(Context context, String assetName) {
        InputStreamReader inputStreamReader = null;
        BufferedReader reader = null;

        try {
            inputStreamReader = new InputStreamReader(
                    context.getAssets().open(assetName));
            reader = new BufferedReader(inputStreamReader);
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Event types 1 and 2 are the parser's END_DOCUMENT and START_TAG. Attributes are read by
     * position, so the first attribute of the plugin tag must be the class name and the second the
     * version. The first plugin tag wins; if there is none, or parsing fails, the result is null.
     */
    public PluginInfo parseConfig(Context context, String fileName) {
        String xmlContent = readAsset(context, fileName);
        if (xmlContent == null) {
            Log.e("", "fail to load xml, " + fileName);
            return null;
        } else {
            XmlPullParser parser = Xml.newPullParser();

            try {
                parser.setInput(new StringReader(xmlContent));
                int eventType = parser.getEventType();

                while (eventType != 1) {
                    if (eventType == 2 && "plugin".equals(parser.getName())) {
                        PluginInfo info = new PluginInfo(this);
                        info.pluginName = parser.getAttributeValue(0);
                        info.pluginVersion = parser.getAttributeValue(1);
                        Log.d("", "Curr Supported Plugin: " + info.pluginVersion + "; pluginName:" + info.pluginName);
                        return info;
                    }

                    eventType = parser.next();
                }
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }
    }

    /**
     * Needs a loaded config with a class name, and the class needs a no-argument constructor. A
     * missing class or any construction failure is printed and gives null.
     */
    public Object createPlugin(Context context) {
        Class<?> pluginClass;
        if (this.config != null && this.config.pluginName != null) {
            try {
                pluginClass = Class.forName(this.config.pluginName);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                return null;
            }

            try {
                return pluginClass.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        return null;
    }

    /**
     * Replaces any earlier config on each call and returns whether parsing succeeded.
     */
    public boolean loadConfig(Context context) {
        this.config = parseConfig(context, "plugin/plugin_config.xml");
        return this.config != null;
    }
}
