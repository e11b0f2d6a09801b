package sdk.core.framework.config.loader;

import app.pelrevo.AssetUtils;
import app.sdk.common.context.holder.AppContextHolder;
import app.ui.promo.XmlMapParser;

/**
 * The app's channel config: a top-level XML of key/value elements among the assets; null where there is none.
 */
public class ConfigLoader {
    private static final String CONFIG_FILE = "channel_config.xml";
    private static final ConfigLoader INSTANCE = new ConfigLoader();

    public static ConfigLoader getInstance() {
        return INSTANCE;
    }

    public XmlMapParser load() {
        return XmlMapParser.fromXml(AssetUtils.readAsset(CONFIG_FILE, AppContextHolder.getInstance().getContext()));
    }
}
