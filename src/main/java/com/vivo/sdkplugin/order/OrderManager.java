/*
 * Handles missed and completed orders for the host app. queryOrder and sendCompleteOrders hand
 * commands to CommandClient under the app's package name. requestOrderStatus and
 * reportCompleteOrders instead fill a HashMap with device, channel and account fields and post it
 * through NetworkRequest. Status responses go through QueryResultParser back into
 * parseOrderResults, which builds OrderResultInfo objects and passes them to the
 * MissOrderEventHandler given at construction. Both completion paths share joinOrderIds, so each
 * call carries at most 100 ids.
 */
package com.vivo.sdkplugin.order;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.params.PayParams;
import com.vivo.unionsdk.SdkManager;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.QueryOrderCommand;
import com.vivo.unionsdk.cmd.SendCompleteOrderCommand;
import com.vivo.unionsdk.core.LoginManager;
import com.vivo.unionsdk.net.NetworkRequest;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.report.ReportManager;
import com.vivo.unionsdk.report.ReportUtils;
import com.vivo.unionsdk.utils.DeviceIdCache;
import com.vivo.unionsdk.utils.DeviceInfoUtils;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.web.CookieHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import protection.strings.runtime.codec.impl.StringDecoder;
import protection.strings.runtime.codec.impl.TextDecoder;

public class OrderManager {
    /**
     * Supplies the package name, channel and device ids for every request; if handler is null,
     * parseOrderResults ignores all input.
     */
    private Context context;
    private MissOrderEventHandler handler;

    public OrderManager(Context context, MissOrderEventHandler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * Returns null for a null or empty list, and an empty string when every scanned id is empty.
     * For example, ["a", "", "b"] gives "a", then the TextDecoder separator, then "b"; entries
     * past index 99 are dropped without notice.
     */
    private String joinOrderIds(List<String> ids) {
        if (ids == null || ids.isEmpty()) {
            return null;
        }

        // 每次最多允许100个订单
        int size = Math.min(ids.size(), 100);

        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < size; i++) {
            if (TextUtils.isEmpty(ids.get(i))) {
                continue;
            }
            // The separator goes only between kept ids, so skipping an empty id never leaves a
            // leading or doubled separator.
            if (buffer.length() > 0) {
                buffer.append(TextDecoder.decode(new byte[]{}, 41));
            }
            buffer.append(ids.get(i));
        }

        return buffer.toString();
    }

    /**
     * 查询订单信息
     */
    public void queryOrder() {
        // 通知SDK重新向服务器发送掉单查询
        QueryOrderCommand queryCommand = new QueryOrderCommand();
        // The command carries no params, and nothing is returned here; any missed orders come back
        // later through the server path.
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), queryCommand);
    }

    /**
     * 为接入应用解析订单信息
     */
    public void parseOrderResults(String params) {
        if (TextUtils.isEmpty(params)) {
            return;
        }

        if (handler != null) {
            try {
                List<OrderResultInfo> resultInfos = new ArrayList<>();
                // A string that is not a JSON array throws JSONException. The exception is logged,
                // the whole batch is dropped and the handler is not called.
                JSONArray orders = new JSONArray(params);
                StringBuilder buffer = new StringBuilder();
                for (int i = 0; i < orders.length(); i++) {
                    // Each element must be an object with all three keys read below. A missing key
                    // throws JSONException, which also discards the orders already parsed in this
                    // batch.
                    JSONObject item = (JSONObject) orders.get(i);

                    resultInfos.add(new OrderResultInfo.Builder()
                            .cpOrderNumber(item.getString(StringDecoder.decode(
                                    new byte[]{}, 145)))
                            .transNo(item.getString(TextDecoder.decode(
                                    new byte[]{}, 117)))
                            .build());
                    // Collects a third field from each order, with a separator between entries and
                    // none after the last, for the report below.
                    buffer.append(item.getString(TextDecoder.decode(
                            new byte[]{}, 198)));
                    if (i < orders.length() - 1) {
                        buffer.append(StringDecoder.decode(new byte[]{}, 5));
                    }
                }

                // An empty array sends no report and makes no handler call.
                if (resultInfos.isEmpty()) {
                    return;
                }

                ReportUtils.reportWithTag(context, TextDecoder.decode(new byte[]{}, 175),
                        new String[]{buffer.toString()});
                // The handler is called only after the report, and it receives the whole batch in
                // array order.
                handler.process(resultInfos);

            } catch (JSONException e) {
                String msg = e.getMessage();
                Logger.error(TextDecoder.decode(new byte[]{}, 71), msg);
            }
        }
    }

    /**
     * 向服务器查询订单状态
     */
    public void requestOrderStatus(String orderid, String backupOrderId) {
        // The map gets system info, channel, one fixed key/value pair, package name, oaid, serial
        // number, an optional openId and backupOrderId.
        HashMap<String, String> map = new HashMap<>();
        ReportManager.fillSystemInfo(map, context);
        String channel = DeviceInfoUtils.getDefaultChannel(context);
        map.put(StringDecoder.decode(new byte[]{}, 193), channel);
        map.put(TextDecoder.decode(new byte[]{}, 106),
                TextDecoder.decode(new byte[]{}, 92));
        String packageName = context.getPackageName();
        map.put(StringDecoder.decode(new byte[]{}, 115), packageName);
        String oaid = DeviceIdCache.getOaid(context);
        map.put(TextDecoder.decode(new byte[]{}, 52), oaid);
        String serialNumber = DeviceIdCache.getSerialNumber();
        map.put(TextDecoder.decode(new byte[]{}, 121), serialNumber);
        PayParams account = LoginManager.getInstance().getAccount();
        // With no logged-in account, the openId key is left out rather than set to null.
        if (account != null) {
            String openId = account.getLabel();
            map.put(StringDecoder.decode(new byte[]{}, 151), openId);
        }
        map.put(StringDecoder.decode(new byte[]{}, 84), backupOrderId);
        // QueryResultParser forwards the response's order array to parseOrderResults;
        // QueryCallback only logs the load outcome.
        NetworkRequest.request(SdkManager.orderQueryUrl, map, new QueryCallback(this), new QueryResultParser(this));
    }

    /**
     * 发送订单完成通知
     */
    public void sendCompleteOrders(List<String> orders) {
        // Nothing is sent when the join yields null or an empty string, for example when every id
        // is empty.
        String result = joinOrderIds(orders);
        if (!TextUtils.isEmpty(result)) {
            SendCompleteOrderCommand sendCompleteOrder = new SendCompleteOrderCommand();
            sendCompleteOrder.setParams(result);
            CommandClient.getInstance().sendCommandToServer(context.getPackageName(), sendCompleteOrder);
        }
    }

    /**
     * 接入SDK上报已完成订单通知
     */
    public void reportCompleteOrders(List<String> traans_nos, String tokens) {
        // Uses the same guard as sendCompleteOrders, so no network request is made when no id
        // survives the join.
        String result = joinOrderIds(traans_nos);
        if (TextUtils.isEmpty(result)) {
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        ReportManager.fillSystemInfo(map, context);
        String channel = DeviceInfoUtils.getDefaultChannel(context);
        map.put(StringDecoder.decode(new byte[]{}, 80), channel);
        map.put(TextDecoder.decode(new byte[]{}, 142),
                StringDecoder.decode(new byte[]{}, 223));
        String packageName = context.getPackageName();
        map.put(TextDecoder.decode(new byte[]{}, 188), packageName);
        String oaid = DeviceIdCache.getOaid(context);
        map.put(TextDecoder.decode(new byte[]{}, 231), oaid);
        String serialNumber = DeviceIdCache.getSerialNumber();
        map.put(StringDecoder.decode(new byte[]{}, 140), serialNumber);
        map.put(TextDecoder.decode(new byte[]{}, 228), result);
        // The account here comes from cookies for SdkManager.accountUrl, whereas
        // requestOrderStatus takes it from LoginManager.
        PayParams account = CookieHelper.parseAccountInfo(SdkManager.accountUrl);
        if (account != null) {
            String openId = account.getLabel();
            map.put(TextDecoder.decode(new byte[]{}, 161), openId);
        }
        map.put(TextDecoder.decode(new byte[]{}, 239), tokens);
        // SendCallback only logs the outcome; SdkLauncher fills the response-parser slot of the
        // request.
        NetworkRequest.request(SdkManager.orderReportUrl, map, new SendCallback(this), new SdkLauncher(this));
    }
}
