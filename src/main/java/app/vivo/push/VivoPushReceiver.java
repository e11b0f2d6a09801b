/*
 * Push listener marked @ServiceImpl that drops null messages and passes each other message to
 * LoginManager's addCallback.
 */
package app.vivo.push;

import com.razerdp.annotations.modules.ServiceImpl;

import app.vivo.push.PushListener;
import app.account.login.LoginManager;

/**
 * 将收到的消息转交给 LoginManager 处理。
 */
@ServiceImpl
public class VivoPushReceiver implements PushListener {

    @Override
    public void onMessage(PushMessage message) {
        if (message == null) {
            return;
        }

        LoginManager.getInstance().addCallback(message);
    }
}
