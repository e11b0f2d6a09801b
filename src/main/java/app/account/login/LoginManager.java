/*
 * Registers an SDK account callback that turns each login into a LoginInfo, records its openId and
 * pushes it to queued ResultCallbacks, then forwards login, logout and cancel events to two
 * optional listeners. Callbacks queued through addCallback get the next dispatched openId and are
 * then dropped. Dispatch happens at once when a stored boolean preference is true, or else from a
 * task posted with a 2000 ms delay. The openId field is the shared state: it is written by every
 * dispatch and by setOpenId, and is replaced from a stored string preference when a dispatch
 * brings an empty value.
 */
package app.account.login;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.concurrent.CopyOnWriteArrayList;

import CyreTra.ChargeRecord.util.crypto.helper.MainThread;
import CyreTra.ChargeRecord.util.crypto.helper.LogHelper;
import CyreTra.ChargeRecord.util.crypto.helper.PrefsStore;
import CyreTra.ChargeRecord.util.crypto.channel.vivo.callback.ResultCallback;
import CyreTra.ChargeRecord.util.crypto.channel.vivo.callback.VivoAccountListener;
import CyreTra.shared.core.strings.decoder.StringDecoder;
import CyreTra.shared.core.strings.decoder.StringDecoder2;

public class LoginManager {

    public static LoginManager instance;
    public VivoAccountListener listener;
    public String openId;
    /**
     * A copy-on-write list lets dispatchResult remove entries inside its loop, because the loop
     * walks the snapshot taken when it starts.
     */
    public CopyOnWriteArrayList<ResultCallback> callbacks = new CopyOnWriteArrayList<>();

    public LoginManager() {
    }

    public static String getOpenId(LoginManager manager) {
        return manager.openId;
    }

    // Returns the given login info unchanged.
    public static LoginInfo identity(LoginInfo loginInfo) {
        return loginInfo;
    }

    public static VivoAccountListener getListener(LoginManager manager) {
        return manager.listener;
    }

    /**
     * Returns the stored instance when one exists; otherwise it builds one inside a lock on the
     * class and stores it.
     */
    public static LoginManager getInstance() {
        if (instance != null) {
            return instance;
        }else {
            synchronized (LoginManager.class) {
                instance = new LoginManager();
            }
        }
        return instance;
    }

    public void registerLogin(final Activity activity, final VivoAccountListener vivoAccountListener) {
        // Each event goes first to the listener passed in here and then to the listener field, and
        // each is called only if it is non-null.
        VivoUnionSDK.registerAccountCallback(activity, new VivoAccountCallback() {
                    @Override
                    public void onVivoAccountLogin(String uid, String openid, String authToken) {
                        LogHelper.info(StringDecoder2.decode(new byte[]{}, 1), StringDecoder2.decode(new byte[]{}, 239) + openid);

                        LoginInfo loginInfo = new LoginInfo();
                        //设置openId -- 用户标识
                        loginInfo.setOpenId(openid);
                        //设置认证token
                        loginInfo.setAuthToken(authToken);
                        //设置uid
                        loginInfo.setUid(uid);
                        // Dispatching before the listeners run means pending ResultCallbacks have
                        // already received the new openId, and the openId field already holds it.
                        dispatchResult(identity(loginInfo).openId);
                        if (vivoAccountListener != null) {
                            vivoAccountListener.onVivoAccountLogin(uid, openid, authToken);
                        }
                        // The field is read when the event arrives, so a listener assigned after
                        // registration still receives it.
                        if (getListener(LoginManager.this) != null) {
                            getListener(LoginManager.this).onVivoAccountLogin(uid, openid, authToken);
                        }

                    }

                    @Override
                    public void onVivoAccountLogout(int i) {
                        LogHelper.log(StringDecoder2.decode(new byte[]{}, 166), StringDecoder2.decode(new byte[]{}, 109) + i);

                        if (vivoAccountListener != null) {
                            vivoAccountListener.onVivoAccountLogout(i);
                        }
                        if (getListener(LoginManager.this) != null) {
                            getListener(LoginManager.this).onVivoAccountLogout(i);
                        }
                    }

                    @Override
                    public void onVivoAccountLoginCancel() {
                        LogHelper.log(StringDecoder.decode(new byte[]{}, 77), StringDecoder2.decode(new byte[]{}, 128));

                        if (vivoAccountListener != null) {
                            vivoAccountListener.onVivoAccountLoginCancel();
                        }
                        if (getListener(LoginManager.this) != null) {
                            getListener(LoginManager.this).onVivoAccountLoginCancel();
                        }
                    }

                }

        );
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /**
     * Example: with callbacks [A, B], dispatchResult("x") sets openId to "x", calls A and then B
     * with "x", and removes both, so a later dispatch notifies no one.
     */
    public void dispatchResult(String curOpenId) {
        this.openId = curOpenId;
        if (curOpenId == null || curOpenId.isEmpty()) {
            // An empty or null openId falls back to a stored string, with "" as the default.
            this.openId = PrefsStore.getString(StringDecoder.decode(new byte[]{}, 79), "");
        }
        if (callbacks == null) {
            return;
        }
        for (ResultCallback callback : callbacks) {
            if (null != callback) {
                callback.onResult(openId);
            }
            // Removal happens whether or not the entry was null, so every entry is used on one
            // dispatch only.
            callbacks.remove(callback);
        }
    }

    public void addCallback(ResultCallback callback) {
        // The contains check keeps a callback from being queued twice while it waits.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
        boolean hasAgreed = PrefsStore.getBoolean(StringDecoder.decode(new byte[]{}, 170), false);
        // When the flag is true the callback is served at once with the current openId, which may
        // still trigger the stored fallback.
        if (hasAgreed) {
            dispatchResult(openId);
            return;
        }
        // Otherwise dispatch after a 2 second delay
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                // The openId is read when the task runs, so a value set during the delay is the
                // one dispatched.
                dispatchResult(getOpenId(LoginManager.this));
            }
        }, 2000);
    }
}
