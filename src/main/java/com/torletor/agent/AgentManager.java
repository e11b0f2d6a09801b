/*
 * Keeps one shared registry of PlatformAdapter plugins and routes app calls to them by an integer
 * type. On the first init, class names are read from XML config entries, and each class that
 * implements PlatformAdapter is instantiated. It joins the agents list only when its
 * executeOnUiThread runnable runs. A default type is then chosen from a bundled asset. Activity
 * lifecycle methods pass each event to every registered agent, while login, share, invite and
 * similar calls find one agent with getAgent, and most of them post that work through
 * AdManager.post. A stored string value plus a list of RemoteConfig listeners lets callers wait
 * for that value until setWxAppid supplies it.
 */
package com.torletor.agent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.platform.adapter.PlatformAdapter;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

import CyreTra.core.util.crypto.codec.StringDecoder;
import CyreTra.core.util.crypto.codec.StringDecoder3;
import CyreTra.sdk.callback.RemoteConfig;
import CyreTra.sdk.callback.ResultCallback;
import CyreTra.sdk.callback.ResultHolder;
import CyreTra.sdk.util.app.helper.ConfigReader;
import CyreTra.sdk.util.app.helper.Logger3;
import app.sdk.common.context.holder.AppContextHolder;
import app.worker.pool.core.pelrevo.AdManager;
import CyreTra.sdk.util.core.text.StringAccessor;

public class AgentManager {
    /**
     * Created on the first getInstance call and returned unchanged afterwards; every method here
     * reaches agents through this instance.
     */
    private static AgentManager instance = null;
    /**
     * Filled by the loadAgent runnables in the order they run. getAgent returns the first entry
     * with a matching type, so a later agent reporting the same type is never returned.
     */
    private List<PlatformAdapter> agents = new ArrayList<>();
    /**
     * Set to true before any loading starts, so init loads at most once per instance, even when
     * loading throws partway.
     */
    private boolean initialized = false;
    /**
     * Read by getDefaultAgent. It stays 0 until init runs, then becomes 1 unless the asset text
     * matches one of the strings mapped to 2, 3 or 4.
     */
    private int defaultType = 0;

    /**
     * Static and shared by all instances; loadAgentsFromXml clears and refills it, and init then
     * reads it to load each class.
     */
    private static final List<String> agentClassNames = new ArrayList<String>() {
    };

    /**
     * Listeners waiting for wxAppId. It stays null until the first registerWxConfigCallback call
     * creates it, which is why notifyWxConfigCallbacks checks for null. A copy-on-write list lets
     * entries be removed while it is being iterated.
     */
    private CopyOnWriteArrayList<RemoteConfig> wxConfigCallbacks;
    /**
     * Volatile so that a value set by setWxAppid on one thread is seen by registerWxConfigCallback
     * on another.
     */
    private volatile String wxAppId;

    /**
     * Gives the current wxAppId to each waiting listener and removes it, so each queued listener
     * is called once. The loop walks a snapshot of the copy-on-write list, so removing inside the
     * loop does not throw ConcurrentModificationException. With no list or an empty list it only
     * logs a warning.
     */
    private void notifyWxConfigCallbacks() {
        synchronized (AgentManager.class) {
            if (wxConfigCallbacks == null || wxConfigCallbacks.size() == 0) {
                Logger3.warn(StringDecoder3.decode(new byte[]{}, 205), StringDecoder3.decode(new byte[]{}, 250));
                return;
            }
            for (RemoteConfig configCallback : wxConfigCallbacks) {
                configCallback.onResult(wxAppId);
                wxConfigCallbacks.remove(configCallback);
            }
        }
    }

    /**
     * Looks up a config name, reads the matching config entries as strings, parses each as an XML
     * document and adds the text of its first element with the looked-up tag name to
     * agentClassNames. A null context returns before the clear, so names from an earlier call are
     * kept.
     */
    private void loadAgentsFromXml(Context context) {
        Logger3.log(StringDecoder3.decode(new byte[]{}, 128), StringDecoder.decode(new byte[]{}, 33));
        if (context == null) return;
        // Cleared first so that calling this again does not add the same names twice.
        agentClassNames.clear();
        try {
            String configName = StringAccessor.shared().lookup(StringDecoder.decode(new byte[]{}, 158));

            Logger3.log(StringDecoder.decode(new byte[]{}, 90), StringDecoder.decode(new byte[]{}, 152) + configName);
            List<String> configs = ConfigReader.readConfigs(context, configName);
            Logger3.log(StringDecoder.decode(new byte[]{}, 217), StringDecoder.decode(new byte[]{}, 161) + configs);
            if (configs != null && configs.size() != 0) {
                for (String classString : configs) {
                    // Each entry is a complete XML document held in a string. It is turned into
                    // bytes with the platform default charset before parsing.
                    Element rootElement = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(classString.getBytes())).getDocumentElement();
                    if (rootElement != null) {
                        Logger3.log(StringDecoder3.decode(new byte[]{}, 247), StringDecoder.decode(new byte[]{}, 254));
                        // Only the first matching element of each entry is used; an entry without
                        // one adds no name.
                        Element classNode = (Element) rootElement.getElementsByTagName(StringDecoder3.decode(new byte[]{}, 11)).item(0);
                        if (classNode != null) {
                            agentClassNames.add(classNode.getTextContent());
                            Logger3.log(StringDecoder3.decode(new byte[]{}, 150), StringDecoder3.decode(new byte[]{}, 32) + classNode.getTextContent());
                        }
                    }
                }
            } else {
                // A null or empty config list leaves agentClassNames empty, so init loads no
                // agents.
                Logger3.log(StringDecoder.decode(new byte[]{}, 81), StringDecoder.decode(new byte[]{}, 249));
                return;
            }
        } catch (IOException | ParserConfigurationException | SAXException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            Logger3.log(StringDecoder.decode(new byte[]{}, 81), StringDecoder.decode(new byte[]{}, 210));
            throw e;
        }
        Logger3.log(StringDecoder3.decode(new byte[]{}, 132), StringDecoder.decode(new byte[]{}, 98));
    }

    /**
     * Loads the named class with this class's own loader and instantiates it only if it is a
     * PlatformAdapter subtype. A null name returns after logging. Any exception, such as a missing
     * class or a constructor that cannot be reached, is swallowed so one bad name does not stop
     * the others.
     */
    private void loadAgent(String className) {
        String content = StringDecoder.decode(new byte[]{}, 50) + className;
        Logger3.log(StringDecoder3.decode(new byte[]{}, 181), content);
        if (className == null) return;
        Class<?> agentType = PlatformAdapter.class;
        ClassLoader loader = getClass().getClassLoader();
        try {
            Class<?> classFromLoader = loader.loadClass(className);
            if (agentType.isAssignableFrom(classFromLoader)) {
                // newInstance needs a reachable no-argument constructor; otherwise it throws, and
                // the catch below drops that class.
                PlatformAdapter agent = (PlatformAdapter) classFromLoader.newInstance();
                Logger3.log(StringDecoder.decode(new byte[]{}, 202), StringDecoder.decode(new byte[]{}, 22));
                // The agent is registered only once it reports back through the runnable.
                agent.executeOnUiThread(AppContextHolder.getInstance().getContext(), () -> {
                    String content1 = StringDecoder3.decode(new byte[]{}, 112) + className;
                    Logger3.log(StringDecoder3.decode(new byte[]{}, 150), content1);
                    agents.add(agent);
                });
            }
        } catch (Exception ignored) {
        }
    }

    public static AgentManager getInstance() {
        if (instance == null) {
            instance = new AgentManager();
        }
        return instance;
    }

    /**
     * Like the lifecycle forwarders below, this calls the stated adapter method on every
     * registered agent in list order. An empty list, for example before init, makes it do nothing.
     */
    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (PlatformAdapter agent : agents) {
            agent.handleActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void activityOnConfigurationChanged(Activity activity, Configuration newConfig) {
        for (PlatformAdapter agent : agents) {
            agent.onConfigChanged(activity, newConfig);
        }
    }

    /**
     * The only lifecycle entry that calls init, so agents are loaded when the first activity is
     * created. The loop then sees only agents whose runnable has already added them.
     */
    public void activityOnCreate(Activity activity) {
        init();
        for (PlatformAdapter agent : agents) {
            agent.onActivityRestart(activity);
        }
    }

    public void activityOnDestroy(Activity activity) {
        for (PlatformAdapter agent : agents) {
            agent.onBackPressed(activity);
        }
    }

    public void activityOnNewIntent(Activity activity, Intent intent) {
        for (PlatformAdapter agent : agents) {
            agent.onNewIntent(activity, intent);
        }
    }

    public void activityOnPause(Activity activity) {
        for (PlatformAdapter agent : agents) {
            agent.onActivityDestroy(activity);
        }
    }

    public void activityOnRestart(Activity activity) {
        for (PlatformAdapter agent : agents) {
            agent.onActivityNewIntent(activity);
        }
    }

    public void activityOnResume(Activity activity) {
        for (PlatformAdapter agent : agents) {
            agent.onActivityResume(activity);
        }
    }

    public void activityOnSaveInstanceState(Activity activity, Bundle outState) {
        for (PlatformAdapter agent : agents) {
            agent.onActivityCreated(activity, outState);
        }
    }

    public void activityOnStop(Activity activity) {
        for (PlatformAdapter agent : agents) {
            agent.onActivityPause(activity);
        }
    }

    public void activityonStart(Activity activity) {
        for (PlatformAdapter agent : agents) {
            agent.onActivityStart(activity);
        }
    }

    /**
     * The permission request goes to the agent of the given type. Its result is read into a new
     * map that is then discarded, and an unknown type does nothing.
     */
    public void askPeopleForSomething(int requestCode, String[] permissions, String packageName, String openid, int agentType) {
        PlatformAdapter agent = AgentManager.getInstance().getAgent(agentType);
        if (agent != null) {
            agent.handlePermissionResult(requestCode, permissions, packageName, openid, new ResultCallback() {
                @Override
                public void onResult(ResultHolder loginResult) {
                    loginResult.getResult(new HashMap<>());
                }
            });
        }
    }

    /**
     * Linear scan of the registered agents. It returns null when no agent has the type, including
     * before init has run.
     */
    public PlatformAdapter getAgent(int agentType) {
        for (PlatformAdapter agent : agents) {
            if (agent.getType() == agentType) return agent;
        }
        return null;
    }

    /**
     * Before init, defaultType is 0, so this looks up type 0.
     */
    public PlatformAdapter getDefaultAgent() {
        return getAgent(defaultType);
    }

    /**
     * Returns the map filled by the holder from the agent's getAdInfo. It returns null if the
     * agent is missing or the holder is null.
     */
    public HashMap<String, String> getLoginResult(int agentType) {
        PlatformAdapter agent = AgentManager.getInstance().getAgent(agentType);
        if (agent != null) {
            ResultHolder loginResult = agent.getAdInfo();
            if (loginResult != null) {
                return loginResult.getResult(new HashMap<>());
            }
        }
        return null;
    }

    /**
     * Same pattern as getLoginResult, but the holder comes from getPluginConfig.
     */
    public HashMap<String, String> getUserInfo(int agentType) {
        PlatformAdapter agent = AgentManager.getInstance().getAgent(agentType);
        if (agent != null) {
            ResultHolder loginResult = agent.getPluginConfig();
            if (loginResult != null) {
                return loginResult.getResult(new HashMap<>());
            }
        }
        return null;
    }

    /**
     * Synchronized on this instance so two threads cannot both pass the initialized check. The
     * order is: load class names, load each agent, then choose the default type.
     */
    public void init() {
        synchronized (this) {
            if (!initialized) {
                initialized = true;
                loadAgentsFromXml(AppContextHolder.getInstance().getContext());
                for (String className : agentClassNames) {
                    loadAgent(className);
                }
                // Fallback used when the asset is missing, fails to parse, lacks the element or
                // holds unmatched text.
                defaultType = 1;
                try {
                    InputStream inputStream = AppContextHolder.getInstance().getContext().getAssets().open(StringDecoder3.decode(new byte[]{}, 144));
                    Element rootElement = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(inputStream).getDocumentElement();
                    if (rootElement != null) {
                        Element element = (Element) rootElement.getElementsByTagName(StringDecoder.decode(new byte[]{}, 138)).item(0);
                        if (element != null) {
                            String type = element.getTextContent();
                            // Comparison ignores case. For example, text matching the third string
                            // gives defaultType 3, and any other text leaves it at 1.
                            if (type.equalsIgnoreCase(StringDecoder3.decode(new byte[]{}, 77))) {
                                defaultType = 1;
                            } else if (type.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 92))) {
                                defaultType = 2;
                            } else if (type.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 86))) {
                                defaultType = 3;
                            } else if (type.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 158))) {
                                defaultType = 4;
                            }
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * The work runs through AdManager.post. The params map must hold the type key; its value goes
     * through Integer.parseInt, so non-numeric text throws NumberFormatException inside the posted
     * runnable. The callback ignores the result.
     */
    public void invite(HashMap<String, String> params) {
        AdManager.post(new Runnable() {
            @Override
            public void run() {
                if (params == null || params.get(StringDecoder.decode(new byte[]{}, 151)) == null)
                    return;
                int type = Integer.parseInt(params.get(StringDecoder3.decode(new byte[]{}, 151)));
                PlatformAdapter agent = AgentManager.getInstance().getAgent(type);
                if (agent != null) {
                    agent.sendParams(params, new ResultCallback() {
                        @Override
                        public void onResult(ResultHolder loginResult) {

                        }
                    });
                }

            }
        });

    }

    /**
     * Runs on the calling thread. It returns false for null params, a missing key or a missing
     * agent; otherwise it returns the agent's isPrivacyAccepted answer.
     */
    public Boolean inviteEnable(HashMap<String, String> params) {
        if (params == null || params.get(StringDecoder.decode(new byte[]{}, 30)) == null)
            return false;
        int type = Integer.parseInt(params.get(StringDecoder3.decode(new byte[]{}, 51)));
        PlatformAdapter agent = AgentManager.getInstance().getAgent(type);
        if (agent != null) {
            return agent.isPrivacyAccepted();
        }
        return false;
    }

    /**
     * False when no agent of the type is registered; otherwise the agent's isReady value.
     */
    public boolean isInited(int agentType) {
        PlatformAdapter agent = AgentManager.getInstance().getAgent(agentType);
        if (agent != null) {
            return agent.isReady();
        }
        return false;
    }

    /**
     * False when no agent of the type is registered; otherwise the agent's isEnabled value.
     */
    public boolean isLogined(int agentType) {
        PlatformAdapter agent = AgentManager.getInstance().getAgent(agentType);
        if (agent != null) {
            return agent.isEnabled();
        }
        return false;
    }

    /**
     * False when no agent of the type is registered; otherwise the agent's isSupported value.
     */
    public boolean isSupportSocialAgent(int type) {
        PlatformAdapter agent = AgentManager.getInstance().getAgent(type);
        if (agent != null) {
            return agent.isSupported();
        }
        return false;
    }

    /**
     * Forwards userName and path to the agent's reportEvent; an unknown type does nothing.
     */
    public void launchMiniProgram(int agentType, String userName, String path) {
        PlatformAdapter agent = AgentManager.getInstance().getAgent(agentType);
        if (agent != null) {
            agent.reportEvent(userName, path);
        }
    }

    /**
     * Only type 3 does anything. getPackageInfo throws NameNotFoundException when the named
     * package is not installed, which sends control to the catch branch, where an intent is built
     * from path instead of userName.
     */
    public void launchPage(int agentType, String userName, String path) {
        if (agentType == 3) {
            try {
                Context context = AppContextHolder.getInstance().getContext();
                PackageManager packageManager = context.getPackageManager();
                // The return value is unused; the call only serves as a presence check.
                packageManager.getPackageInfo(StringDecoder3.decode(new byte[]{}, 14), 0);
                context = AppContextHolder.getInstance().getContext();
                String dataStr = StringDecoder.decode(new byte[]{}, 167) + userName;
                // FLAG_ACTIVITY_NEW_TASK is required when startActivity is called from a context
                // that is not an Activity.
                context.startActivity(new Intent(StringDecoder3.decode(new byte[]{}, 214), Uri.parse(dataStr)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (Exception e) {
                Context context = AppContextHolder.getInstance().getContext();
                String dataStr = StringDecoder.decode(new byte[]{}, 31) + path;
                context.startActivity(new Intent(StringDecoder.decode(new byte[]{}, 254), Uri.parse(dataStr)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
    }

    /**
     * Posted through AdManager.post. The agent's registerListener result is read into a new map
     * and discarded.
     */
    public void login(int agentType) {
        AdManager.post(new Runnable() {
            @Override
            public void run() {
                PlatformAdapter agent = AgentManager.getInstance().getAgent(agentType);
                if (agent != null) {
                    agent.registerListener(new ResultCallback() {
                        @Override
                        public void onResult(ResultHolder loginResult) {
                            loginResult.getResult(new HashMap<>());
                        }
                    });
                }
            }
        });

    }

    /**
     * Posted. It asks the agent to showPopup for pageId and discards the result.
     */
    public void login(int type, int pageId) {
        AdManager.post(new Runnable() {
            @Override
            public void run() {
                PlatformAdapter agent = AgentManager.getInstance().getAgent(type);
                if (agent != null) {
                    agent.showPopup(pageId, new ResultCallback() {
                        @Override
                        public void onResult(ResultHolder loginResult) {
                            loginResult.getResult(new HashMap<>());
                        }
                    });
                }
            }
        });
    }

    /**
     * Unlike the other login overloads, the caller's callback is used. It receives null when no
     * agent of the type exists, so the caller still gets a reply.
     */
    public void login(int agentType, ResultCallback callback) {
        AdManager.post(new Runnable() {
            @Override
            public void run() {
                PlatformAdapter agent = AgentManager.getInstance().getAgent(agentType);
                if (agent != null) {
                    agent.registerListener(callback);
                } else {
                    callback.onResult(null);
                }
            }
        });

    }

    /**
     * Posted; it calls initSdk on the matching agent and does nothing if there is none.
     */
    public void logout(int agentType) {
        AdManager.post(new Runnable() {
            @Override
            public void run() {
                PlatformAdapter agent = AgentManager.getInstance().getAgent(agentType);
                if (agent != null) {
                    agent.initSdk();
                }
            }
        });

    }

    /**
     * Posted; it calls onAppResume on the matching agent.
     */
    public void openApplication(int agentType) {
        AdManager.post(new Runnable() {
            @Override
            public void run() {
                PlatformAdapter agent = AgentManager.getInstance().getAgent(agentType);
                if (agent != null) {
                    agent.onAppResume();
                }
            }
        });
    }

    /**
     * Always uses the agent registered as type 1. The callback receives null if that agent is
     * missing.
     */
    public void openWxCustomer(String activityUrl, String buttonName, ResultCallback callback) {
        AdManager.post(new Runnable() {
            @Override
            public void run() {
                PlatformAdapter agent = AgentManager.getInstance().getAgent(1);
                if (agent != null) {
                    agent.trackEvent(activityUrl, buttonName, callback);
                } else {
                    callback.onResult(null);
                }
            }
        });

    }

    /**
     * Creates the listener list on first use, even when the callback is null. If wxAppId is
     * already non-empty, the callback runs at once on the caller's thread and is not stored.
     * Otherwise it waits in the list for setWxAppid.
     */
    public void registerWxConfigCallback(RemoteConfig callback) {
        if (wxConfigCallbacks == null) {
            wxConfigCallbacks = new CopyOnWriteArrayList<>();
        }
        if (callback == null) {
            return;
        }
        if (!TextUtils.isEmpty(wxAppId)) {
            callback.onResult(wxAppId);
        } else {
            wxConfigCallbacks.add(callback);
        }
    }

    public void setUserInfo(int agentType, HashMap<String, String> map) {
        PlatformAdapter agent = AgentManager.getInstance().getAgent(agentType);
        if (agent != null) {
            agent.setExtras(map);
        }
    }

    /**
     * Stores the value before notifying. Queued listeners receive whatever was stored, null or
     * empty included, since notify does not check it.
     */
    public void setWxAppid(String wxAppId) {
        this.wxAppId = wxAppId;
        notifyWxConfigCallbacks();
    }

    /**
     * Posted. The type key is parsed with Integer.parseInt as in invite. The callback only calls
     * isSucceed on a non-null result.
     */
    public void share(HashMap<String, String> params) {
        AdManager.post(new Runnable() {
            @Override
            public void run() {
                if (params == null || params.get(StringDecoder3.decode(new byte[]{}, 37)) == null)
                    return;
                int type = Integer.parseInt(params.get(StringDecoder.decode(new byte[]{}, 82)));
                PlatformAdapter agent = AgentManager.getInstance().getAgent(type);
                if (agent != null) {
                    agent.share(params, new ResultCallback() {
                        @Override
                        public void onResult(ResultHolder loginResult) {
                            if (loginResult != null) {
                                loginResult.isSucceed();
                            }
                        }
                    });
                }
            }
        });

    }

    /**
     * Mode 0 calls updateUserInfo. Any other mode calls showAd and passes the mode along. Both
     * results are read into a new map and discarded.
     */
    public void updateUserInfo(int agentType, int mode) {
        AdManager.post(new Runnable() {

            @Override
            public void run() {
                PlatformAdapter agent = AgentManager.getInstance().getAgent(agentType);
                if (agent != null) {
                    if (mode == 0) {
                        agent.updateUserInfo(new ResultCallback() {
                            @Override
                            public void onResult(ResultHolder loginResult) {
                                loginResult.getResult(new HashMap<>());
                            }
                        });
                    } else {
                        agent.showAd(new ResultCallback() {
                            @Override
                            public void onResult(ResultHolder loginResult) {
                                loginResult.getResult(new HashMap<>());
                            }
                        }, mode);
                    }
                }
            }
        });

    }

    /**
     * The caller's callback goes to the agent, or receives null when no agent of the type is
     * registered.
     */
    public void updateUserInfo(int agentType, ResultCallback callback) {
        AdManager.post(new Runnable() {
            @Override
            public void run() {
                PlatformAdapter agent = AgentManager.getInstance().getAgent(agentType);
                if (agent != null) {
                    agent.updateUserInfo(callback);
                } else {
                    callback.onResult(null);
                }
            }
        });
    }

}
