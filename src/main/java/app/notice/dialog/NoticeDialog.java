/*
 * Shows a queue of notice popups, built from a JSON message, one at a time on the current
 * activity. parse turns the message into NoticeItem objects in active and into an id list sorted
 * largest first in ids, and it does this only on its first call. showNext dismisses any open
 * dialog, takes the highest remaining id, removes that item and checks its display rule through
 * TaskRunner. Allowed items reach showDialog on the main thread after one second, and skipped
 * items chain straight into showNext. The dialog's button either exits the whole app or advances
 * the queue, so the queue state lives on this shared singleton between calls.
 */
package app.notice.dialog;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ex.wtdr.vivo.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.protect.crypt.text.codec.StringDecoder;
import app.protect.crypt.text.codec.TextDecoder;
import app.sdk.base.common.report.ReportManager;
import app.sdk.base.common.report.api.EventReporter;
import app.sdk.base.common.util.Logger3;
import app.pelrevo.MainThread;
import app.pelrevo.PrefsHelper;
import app.sdk.base.common.util.TaskRunner;
import app.sdk.common.context.holder.AppContextHolder;
import app.ui.promo.PromoView;

/**
 * <P>Des：消息弹窗
 */
public class NoticeDialog {
    /**
     * Used as the log tag and as the first argument of every PrefsHelper call, next to the
     * per-notice keys, so changing it loses all stored display history.
     */
    public static String tag = StringDecoder.decode(new byte[]{}, 40);
    /**
     * Created lazily by getInstance; the queue state below belongs to this one object.
     */
    public static NoticeDialog instance;
    /**
     * The dialog currently shown, if any; showNext dismisses it and showDialog replaces it.
     */
    public Dialog timer;
    public Button button;
    public TextView content;
    public TextView subtitle;
    /**
     * Set after the first parse call whatever its outcome, so later messages are never parsed
     * again on this instance.
     */
    public boolean parsed;
    /**
     * Items keyed by a field read from each JSON entry; showNext removes each one as it is taken,
     * and checkResponse treats an empty map as nothing left to show.
     */
    public HashMap<String, NoticeItem> active = new HashMap<>();
    /**
     * Id queue: parse appends ids in JSON order, and showNext replaces the list with the sorted
     * ids and pops its head.
     */
    public List<Integer> instance2 = new ArrayList<>();
    /**
     * Remaining ids sorted largest first; the head decides which item is shown next.
     */
    public Integer[] ids;
    /**
     * Unsorted snapshot of the ids taken in parse, read here only for logging.
     */
    public Object[] values;
    /**
     * Item chosen by the latest showNext; the delayed callbacks read this field when they run, not
     * a copy taken earlier.
     */
    public NoticeItem current;

    public static String getTag() {
        return tag;
    }

    public static NoticeItem getCurrent(NoticeDialog dialog) {
        return dialog.current;
    }

    public static void closeApp(NoticeDialog dialog) {
        dialog.exitApp();
    }

    /**
     * Sends a named event with the given pairs through ReportManager.reporter; when no reporter is
     * set the event is dropped.
     */
    public static void report(Context context, HashMap<String, String> map) {
        EventReporter reporter = ReportManager.reporter;
        if (reporter != null) {
            reporter.onEvent(context, StringDecoder.decode(new byte[]{}, 24), map);
        }
    }

    /**
     * Returns true only when data is non-empty valid JSON whose text contains a decoded marker and
     * at least one parsed item is still waiting in active; a JSON error is printed and gives
     * false.
     */
    public boolean checkResponse(String data) {
        if (TextUtils.isEmpty(data)) {
            Logger3.warn(tag, StringDecoder.decode(new byte[]{}, 67));
            return false;
        }
        JSONObject json;
        try {
            json = new JSONObject(data);
            if (json.toString().contains(TextDecoder.decode(new byte[]{}, 237))) {
                return !active.isEmpty();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 显示下一个消息弹窗
     *
     * @param message 消息
     */
    public void showNext(String message) {
        // Close the previous popup first so only one notice is on screen.
        if (timer != null) {
            timer.dismiss();
        }
        // Has an effect only on the first call; later calls rely on the queue built then.
        parse(message);
        if (checkResponse(message)) {
            // Example: parsed ids 3, 7, 5 sort to 7, 5, 3, so this pass picks the item with id 7
            // and leaves 5 and 3 for later calls.
            if (ids.length > 0) {
                instance2 = new ArrayList<>(Arrays.asList(ids));
                for (Map.Entry<String, NoticeItem> entry : active.entrySet()) {
                    NoticeItem notice = entry.getValue();
                    // Scans every item; if several share the head id, the last one visited wins.
                    if (notice.getId() == instance2.get(0)) {
                        current = notice;
                    }
                }

                Logger3.log(tag, StringDecoder.decode(new byte[]{}, 4) + instance2);
                // Pop the head and drop the chosen item so it cannot be picked again, then rebuild
                // ids from what is left.
                instance2.remove(0);
                active.remove(current.getKey());
                ids = toIntegerArray(instance2.toArray());
                Logger3.log(tag, StringDecoder.decode(new byte[]{}, 232) + ids);

                if (current != null) {
                    Logger3.log(tag, StringDecoder.decode(new byte[]{}, 6) + current.getKey()
                            + TextDecoder.decode(new byte[]{}, 105) + current.getType());
                    // Every branch either posts the dialog to the main thread after 1000 ms or,
                    // when the rule says no, calls showNext again to try the next id. A type other
                    // than 1001, 1002 or 1003 does neither, so the queue stops there.
                    TaskRunner.execute(new Runnable() {
                        @Override
                        public void run() {
                            switch (current.getType()) {
                                case 1001:
                                    // Type 1001 shows once per key: a stored flag is checked and
                                    // set before the dialog is posted.
                                    if (!PrefsHelper.getBoolean(getTag(), TextDecoder.decode(new byte[]{}, 17) + current.getKey(), false)) {
                                        PrefsHelper.putBoolean(getTag(), StringDecoder.decode(new byte[]{}, 99) + current.getKey(), true);
                                        MainThread.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                showDialog(current, message);
                                            }
                                        }, 1000);

                                    } else {
                                        showNext(message);
                                    }
                                    break;
                                case 1002:
                                    // Type 1002 shows once per day: the stored value is the day of
                                    // the year it was last shown, with -1 meaning never. Example:
                                    // after showing on day 120, another call that day skips, and
                                    // day 121 shows it and stores 121.
                                    int savedDate = PrefsHelper.getInt(getTag(), StringDecoder.decode(new byte[]{}, 228) + current.getKey(), -1);
                                    int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
                                    if (savedDate == -1 || savedDate != today) {

                                        PrefsHelper.putInt(getTag(), StringDecoder.decode(new byte[]{}, 73) + current.getKey(), today);
                                        Logger3.log(getTag(), TextDecoder.decode(new byte[]{}, 219)
                                                + PrefsHelper.getInt(getTag(), TextDecoder.decode(new byte[]{}, 172), 0));
                                        MainThread.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                showDialog(current, message);
                                            }
                                        }, 1000);

                                    } else {
                                        showNext(message);
                                    }
                                    break;
                                case 1003:
                                    // Type 1003 shows up to the item's count times. Example with
                                    // count 2: stored 0 shows and stores 1, stored 1 shows and
                                    // stores 2, stored 2 skips to the next id.
                                    int shownCount = PrefsHelper.getInt(getTag(), StringDecoder.decode(new byte[]{}, 100) + current.getKey(), 0);
                                    if (shownCount < current.getCount()) {
                                        PrefsHelper.putInt(getTag(), TextDecoder.decode(new byte[]{}, 51) + current.getKey(), shownCount + 1);
                                        Logger3.log(getTag(), TextDecoder.decode(new byte[]{}, 210)
                                                + PrefsHelper.getInt(getTag(), TextDecoder.decode(new byte[]{}, 70) + current.getKey(), 0));

                                        MainThread.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                showDialog(current, message);
                                            }
                                        }, 1000);

                                    } else {
                                        showNext(message);
                                    }
                                    break;
                            }
                        }
                    });

                }
            }
        }
    }


    /**
     * On API 21 and above each of the app's tasks is finished and removed from recents, then the
     * current activity is finished and the process ends with System.exit.
     */
    public final void exitApp() {
        Activity activity = AppContextHolder.getInstance().getActivity();
        ActivityManager am = (ActivityManager) activity.getSystemService(StringDecoder.decode(new byte[]{}, 110));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.AppTask> tasks = null;
            tasks = am.getAppTasks();
            if (tasks != null) {
                for (ActivityManager.AppTask task : tasks) {
                    Logger3.log(tag, StringDecoder.decode(new byte[]{}, 39) + task.getTaskInfo());
                    task.finishAndRemoveTask();
                }
            }
        }
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
        System.exit(0);
    }

    /**
     * Casts each element to Integer, so an element of another type throws ClassCastException;
     * empty input gives an empty array.
     */
    public Integer[] toIntegerArray(Object[] objArray) {
        Integer[] intArr = new Integer[objArray.length];
        for (int i = 0; i < objArray.length; i++) {
            intArr[i] = (Integer) objArray[i];
        }
        return intArr;
    }

    /**
     * 上报消息弹窗状态并显示弹窗
     *
     * @param notice  传入消息实体
     * @param message 传入消息
     */
    public void showDialog(NoticeItem notice, String message) {
        // Does nothing unless a live activity exists; isDestroyed needs API 17, hence the version
        // check.
        final Activity activity = AppContextHolder.getInstance().getActivity();
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && !activity.isFinishing() && !activity.isDestroyed()) {
            // Reports that this notice key is being shown before the view is built.
            HashMap<String, String> report = new HashMap<>();
            report.put(StringDecoder.decode(new byte[]{}, 232), notice.getKey());
            report.put(TextDecoder.decode(new byte[]{}, 47), StringDecoder.decode(new byte[]{}, 49));
            report(activity, report);

            PromoView.getInstance().hideSystemUi(activity);
            timer = new Dialog(activity, R.style.h2z);
            // Neither back nor an outside touch closes it, so the button is the only way out.
            timer.setCancelable(false);
            timer.setCanceledOnTouchOutside(false);
            RelativeLayout linearLayout;

            // Style 0 from PromoView selects one layout and any other value the other; both must
            // contain the view ids looked up below.
            if (PromoView.getInstance().getStyle() == 0) {
                linearLayout = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.v09, null);
            } else {
                linearLayout = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.m1s, null);
            }

            content = linearLayout.findViewById(R.id.ve8);
            subtitle = linearLayout.findViewById(R.id.mru);
            button = linearLayout.findViewById(R.id.hc5);

            content.setText(notice.getText());
            subtitle.setText(notice.getTitle());
            content.setMovementMethod(ScrollingMovementMethod.getInstance());

            // Button type 1 closes the app and type 2 moves to the next notice; any other value
            // keeps the layout's default label, and a click then only cancels the dialog.
            if (notice.getButtonType() == 1) {
                button.setText(R.string.bie);
            } else if (notice.getButtonType() == 2) {
                button.setText(R.string.jxm);
            }

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (notice.getButtonType() == 1) {
                        exitApp();
                    } else if (notice.getButtonType() == 2) {
                        showNext(message);
                    }
                    // Cancels whatever dialog timer refers to at the moment of the click.
                    getDialog(NoticeDialog.this).cancel();
                }
            });

            timer.setContentView(linearLayout, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Full width, content height and centred, so a short notice sits in the middle of the
            // full-screen dialog.
            LinearLayout container = linearLayout.findViewById(R.id.ll_container);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            container.setLayoutParams(layoutParams);
            timer.show();
        }
    }

    public static Dialog getDialog(NoticeDialog dialog) {
        return dialog.timer;
    }

    /**
     * Creates the shared instance on the first call; every caller then works on the same queue.
     */
    public static NoticeDialog getInstance() {
        if (instance == null) {
            instance = new NoticeDialog();
        }
        return instance;
    }

    /**
     * Runs at most once per instance; empty input or a JSON error still marks it as parsed.
     */
    public final void parse(String data) {
        if (!parsed) {
            if (!TextUtils.isEmpty(data)) {
                JSONObject json = null;
                try {
                    json = new JSONObject(data);
                    if (json.toString().contains(StringDecoder.decode(new byte[]{85, 68, 57, 89, 77, 86, 56, 82,
                            102, 103, 112, 106, 65, 71, 85, 61, 10}, 60))) {
                        // Reads the notice list from a nested object. Each entry's fields are read
                        // as strings with defaults and converted with Integer.parseInt, which
                        // throws NumberFormatException on a non-numeric value.
                        JSONArray list = json.optJSONObject(StringDecoder.decode(new byte[]{}, 108))
                                .optJSONArray(TextDecoder.decode(new byte[]{}, 103));
                        Logger3.log(tag, StringDecoder.decode(new byte[]{}, 144) + list.length());
                        for (int i = 0; i < list.length(); i++) {
                            NoticeItem notice = new NoticeItem();

                            JSONObject lis = list.optJSONObject(i);
                            notice.setKey(lis.optString(StringDecoder.decode(new byte[]{}, 228), TextDecoder.decode(new byte[]{}, 255)));
                            notice.setText(lis.optString(TextDecoder.decode(new byte[]{}, 190), ""));
                            notice.setImageUrl(lis.optString(StringDecoder.decode(new byte[]{}, 0), TextDecoder.decode(new byte[]{}, 19)));
                            notice.setId(Integer.parseInt(lis.optString(StringDecoder.decode(new byte[]{}, 120), TextDecoder.decode(new byte[]{}, 120))));
                            int type = Integer.parseInt(lis.optString(TextDecoder.decode(new byte[]{}, 210), TextDecoder.decode(new byte[]{}, 62)));
                            notice.setType(type);
                            // Only count-limited notices, type 1003, carry a count.
                            if (type == 1003) {
                                notice.setCount(Integer.parseInt(lis.optString(TextDecoder.decode(new byte[]{}, 213), StringDecoder.decode(new byte[]{}, 173))));
                            }
                            notice.setButtonType(Integer.parseInt(lis.optString(TextDecoder.decode(new byte[]{}, 37), StringDecoder.decode(new byte[]{}, 105))));
                            // Items are keyed by a field of the entry, so two entries with the
                            // same value keep only the later item while both of their ids stay in
                            // the queue.
                            active.put(lis.optString(StringDecoder.decode(new byte[]{}, 83), StringDecoder.decode(new byte[]{}, 90)), notice);

                            instance2.add(Integer.parseInt(lis.optString(StringDecoder.decode(new byte[]{}, 13), TextDecoder.decode(new byte[]{}, 247))));
                        }
                        values = instance2.toArray();
                        ids = toIntegerArray(values);
                        Logger3.log(tag, TextDecoder.decode(new byte[]{}, 205) + values.length
                                + StringDecoder.decode(new byte[]{}, 91) + ids.length);
                        // 按降序排列
                        for (int j = 0; j < ids.length; j++) {
                            // Each pass j moves the largest remaining id into position j by
                            // swapping. Example: 3, 7, 5 becomes 7, 3, 5 after j=0 and 7, 5, 3
                            // after j=1.
                            for (int k = j + 1; k < ids.length; k++) {
                                if (ids[j] < ids[k]) {
                                    int temp = ids[j];
                                    ids[j] = ids[k];
                                    ids[k] = temp;
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Set outside the emptiness check, so an empty first message also blocks every later
            // parse.
            parsed = true;
        }
    }
}
