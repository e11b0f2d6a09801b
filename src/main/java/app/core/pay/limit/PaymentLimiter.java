/*
 * Keeps a running sum of paid amounts in SharedPreferences and decides before each charge whether
 * a payment should be blocked, showing a dialog when it is. load must run first because every
 * other method reads prefs, which starts null. tryCharge checks a remote switch, refreshes the sum
 * from the SDK tracker, reads a level once, and compares the amount against per-payment and
 * monthly caps for that level. onPayResult adds successful amounts, stamps the payment time, and
 * lets resetIfNewMonth zero the sum when that time falls in an earlier month.
 */
package app.core.pay.limit;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.config.RemoteConfig;
import com.ex.wtdr.vivo.R;

import java.text.DecimalFormat;
import java.util.Calendar;

import app.core.common.base.sdk.SdkManager;
import app.core.common.base.sdk.stats.SpendTracker;
import app.pelrevo.DeviceInfo;
import app.pelrevo.LogHelper;
import app.pelrevo.MainThreadRunner;
import app.pelrevo.PrefsStore;
import app.core.common.host.context.AppHolder;
import app.core.common.host.settings.AppSettings;
import app.res.text.codec.strings.StringDecoder;
import app.res.text.codec.strings.TextDecoder;

public class PaymentLimiter {
    /**
     * Minus one means not yet read. tryCharge loads it lazily and keeps it cached for the life of
     * this object.
     */
    public int level = -1;
    public SharedPreferences prefs = null;
    /**
     * Sum of paid amounts for the current month, in the same units as the amounts passed to
     * tryCharge and addAmount.
     */
    public int total = 0;

    public int getStoredTotal() {
        return this.prefs.getInt(StringDecoder.decode(new byte[0], 22), 0);
    }

    // clears the monthly sum when the stored time lies in another month
    public void resetIfNewMonth() {
        // Field 2 of Calendar is MONTH. With no stored time the stored value defaults to now, so a
        // first run never resets.
        Calendar calendar = Calendar.getInstance();
        long now = System.currentTimeMillis();
        calendar.setTimeInMillis(now);
        int currentMonth = calendar.get(2);
        calendar.setTimeInMillis(this.prefs.getLong(TextDecoder.decode(new byte[0], 154), now));
        if (currentMonth != calendar.get(2)) {
            this.prefs.edit().putInt(StringDecoder.decode(new byte[0], 12), 0).apply();
            this.total = 0;
        }
    }

    public void onPayResult(PayResult result) {
        resetIfNewMonth();
        // A code of 0 counts as a successful payment; any other code leaves the sum and timestamp
        // unchanged.
        if (result.getCode() == 0) {
            addAmount(result.getAmount());
            this.prefs.edit().putLong(TextDecoder.decode(new byte[0], 201), System.currentTimeMillis()).apply();
            try {
                SpendTracker tracker = SdkManager.tracker;
                if (tracker != null) {
                    tracker.record(result.getAmount());
                    // When a tracker exists, its total replaces the locally added sum. Any error
                    // from the tracker is swallowed.
                    this.total = SdkManager.tracker.getTotalSpent();
                }
            } catch (Throwable th) {
            }
        }
    }

    public final void showMessage(String message) {
        MainThreadRunner.post(new Runnable() {
            public void run() {
                // Runs on the main thread via MainThreadRunner, since dialogs must be created and
                // shown there.
                final Dialog dialog = new Dialog(AppHolder.getApp().getContext(), R.style.tip_dialog);
                dialog.setCancelable(true);
                // The back key still closes the dialog, but touches outside it do not.
                dialog.setCanceledOnTouchOutside(false);
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawable(null);
                    WindowManager.LayoutParams lp = window.getAttributes();
                    if (lp != null) {
                        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
                        lp.gravity = Gravity.CENTER;
                    }
                    window.setAttributes(lp);
                }
                LinearLayout view = (LinearLayout) LayoutInflater.from(AppHolder.getApp().getContext()).inflate(R.layout.tip_dialog, null);
                TextView contentView = (TextView) view.findViewById(R.id.tv_content);
                TextView okButton = (TextView) view.findViewById(R.id.tv_OK);
                int width = DeviceInfo.getScreenSize(AppHolder.getApp().getContext()).getWidth();
                // The content is four fifths of the screen width, so a 1080-pixel screen gives
                // 864.
                dialog.setContentView(view, new LinearLayout.LayoutParams((width * 4) / 5, LinearLayout.LayoutParams.WRAP_CONTENT));
                okButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                contentView.setText(message);
                dialog.show();
            }
        });
    }

    /**
     * Updates the in-memory sum and persists it. It also adds fen to the value returned by
     * getStoredTotal and writes that back.
     */
    public void addAmount(int fen) {
        this.total += fen;
        this.prefs.edit().putInt(StringDecoder.decode(new byte[0], 77), getTotal()).apply();
        this.prefs.edit().putInt(TextDecoder.decode(new byte[0], 225), getStoredTotal() + fen).apply();
    }

    // returns true when the payment is blocked; single and monthly limits depend on the level
    public boolean tryCharge(int fen) {
        int limit = 0;
        String usp = RemoteConfig.fetch(TextDecoder.decode(new byte[0], 204));
        // Without the remote value, or when it matches the decoded string, payments are never
        // blocked unless the app is in debug mode.
        if ((usp == null || usp.equalsIgnoreCase(TextDecoder.decode(new byte[0], 214))) && !AppSettings.getInstance().isDebug()) {
            return false;
        }
        try {
            SpendTracker tracker = SdkManager.tracker;
            if (tracker != null) {
                this.total = tracker.getTotalSpent();
            }
        } catch (Throwable th) {
        }
        if (this.level == -1) {
            String levelStoreKey;
            String levelDefault;
            if (TextUtils.isEmpty(PrefsStore.getString(TextDecoder.decode(new byte[0], 12), ""))) {
                levelStoreKey = TextDecoder.decode(new byte[0], 29);
                levelDefault = StringDecoder.decode(new byte[0], 77);
            } else {
                levelStoreKey = TextDecoder.decode(new byte[0], 93);
                levelDefault = TextDecoder.decode(new byte[0], 65);
            }
            // The stored string must parse as an integer. The empty check above picks which key
            // and default are read.
            this.level = Integer.parseInt(PrefsStore.getString(levelStoreKey, levelDefault));
        }
        LogHelper.log(TextDecoder.decode(new byte[0], 190), TextDecoder.decode(new byte[0], 107) + this.total + TextDecoder.decode(new byte[0], 149) + this.level);
        String Message;
        // Negative levels and levels below 8 are always blocked, each with its own fixed message.
        if (this.level < 0) {
            Message = TextDecoder.decode(new byte[0], 217);
        } else if (this.level < 8) {
            Message = TextDecoder.decode(new byte[0], 89);
        } else if (this.level < 16) {
            // Levels 8 to 15 allow at most 5000 per payment and 20000 per month. With total 18000
            // and fen 3000 the sum reaches 21000, so the payment is blocked and the message shows
            // the remaining 2000 divided by 100, which is 20.
            if (fen <= 5000 && this.total + fen <= 20000) {
                return false;
            }
            int remaining = 20000 - this.total;
            // When the sum already exceeds the cap, limit stays 0 rather than going negative.
            if (remaining >= 0) {
                limit = remaining;
            }
            DecimalFormat df = new DecimalFormat(TextDecoder.decode(new byte[0], 198));
            Message = StringDecoder.decode(new byte[0], 145) + df.format(((float) limit) / 100.0f) + StringDecoder.decode(new byte[0], 179);
        } else {
            // Levels 18 and above always pass. Levels 16 and 17 allow at most 10000 per payment
            // and 40000 per month.
            if (this.level >= 18 || fen <= 10000 && this.total + fen <= 40000) {
                return false;
            }
            int remaining = 40000 - this.total;
            if (remaining >= 0) {
                limit = remaining;
            }
            DecimalFormat df = new DecimalFormat(TextDecoder.decode(new byte[0], 246));
            // The message shows the remaining monthly amount even when the per-payment cap caused
            // the block.
            Message = TextDecoder.decode(new byte[0], 101) + df.format(((float) limit) / 100.0f) + TextDecoder.decode(new byte[0], 195);
        }
        showMessage(Message);
        return true;
    }

    public void load(String storeName) {
        // Mode 0 is MODE_PRIVATE. This must be called before any method that touches prefs.
        this.prefs = ActivityHolder.current().getApplication().getApplicationContext().getSharedPreferences(storeName, 0);
        this.total = this.prefs.getInt(TextDecoder.decode(new byte[0], 5), 0);
        // This zeroes the loaded sum if the last payment time lies in a different month.
        resetIfNewMonth();
    }

    public int getTotal() {
        return this.total;
    }
}
