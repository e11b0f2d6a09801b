/*
 * Holds the openId, authToken and uid from one account login as an AccountData; LoginManager fills
 * a new instance through the setters each time the SDK reports a login.
 */
package app.account.login;

import CyreTra.ChargeRecord.util.crypto.channel.vivo.callback.AccountData;
import CyreTra.shared.core.strings.decoder.StringDecoder;
import CyreTra.shared.core.strings.decoder.StringDecoder2;

/**
 * 登录账户信息封装
 */
public class LoginInfo implements AccountData {

    //用戶标识
    public String openId;

    //认证token
    public String authToken;

    /**
     * Account uid reported with the login, set through setUid.
     */
    public String uid;

    @Override
    public String toString() {
        // Joins three decoded prefix fragments, each followed by a field value and a quote, in the
        // order openId, uid, authToken, then a closing brace; a null field prints as the text
        // null.
        return StringDecoder.decode(new byte[]{}, 120) + openId + '\'' +
                StringDecoder2.decode(new byte[]{}, 224) + uid + '\'' +
                StringDecoder2.decode(new byte[]{}, 248) + authToken + '\'' +
                '}';
    }
    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

}
