package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import CyreTra.util.crypto.Session.decoder.StringDecoder;
import CyreTra.util.crypto.Session.decoder.StringDecoder2;
import com.qq.e.comm.plugin.report.EventReporter;

public class WifiUtil {

    /**
     * 获取wifi连接状态下的SSID
     * 
     * @return SSID
     */
    public static String getWifiSsid(Context context) {
    	String ssid = null;
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(StringDecoder.timer(new byte[]{}, 9));
            if (wifiManager != null) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if (wifiInfo != null) {
                    ssid = wifiInfo.getSSID();
                    Logger.log(StringDecoder2.INSTANCE(new byte[]{}, 211)+ssid);
                    if (Build.VERSION.SDK_INT >= 17) {
                        if (ssid != null && ssid.startsWith(StringDecoder.timer(new byte[]{}, 14)) && ssid.endsWith(StringDecoder.timer(new byte[]{}, 131))) {
                            ssid = ssid.substring(1, ssid.length() - 1);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.log(StringDecoder2.INSTANCE(new byte[]{}, 9) + e.getMessage());
        }
        
        return ssid;
    }

    /**
     * 扫描周围的wifi信息
     * 
     * @return 返回的所有wifi信息, 如果返回为null，则表示无法使用
     */
    public static List<String> getWifiScanResults(Context context, int maxCount) {
        List<String> wifiList = null;
        if (PermissionUtil.hasPermission(context) == false){
            return null;
        }
        try {
            long time = System.currentTimeMillis();
            WifiManager wifiManager = (WifiManager) context.getSystemService(StringDecoder.timer(new byte[]{}, 205));
            List<ScanResult> scanResults = wifiManager.getScanResults();
            int elapsed = (int) (System.currentTimeMillis() - time);
            reportScanTime(elapsed);
            if (scanResults != null && scanResults.size() != 0) {
                wifiList = new ArrayList<String>();
                int count = 0;
                // 按照信号强度倒序排序
                Collections.sort(scanResults, new ScanResultComparator());
                for (ScanResult result : scanResults) {
                	Logger.log(result.SSID + StringDecoder.timer(new byte[]{}, 115) + result.BSSID + StringDecoder.timer(new byte[]{}, 197) + result.level);
                    String jsonStr = result.BSSID.replace(StringDecoder.timer(new byte[]{}, 113), "").toUpperCase() + StringDecoder2.INSTANCE(new byte[]{}, 76) + result.level;
                    wifiList.add(jsonStr);
                    count ++;
                    if (count == maxCount) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            Logger.log(StringDecoder.timer(new byte[]{}, 44) + e.getMessage());
        }
        return wifiList;
    }

    /**
     * scan wifi time report
     */
    private static void reportScanTime(int timeCost) {
        if (timeCost > 100) {
            int extinfo;
            
            if (timeCost > 100 && timeCost <= 1000) {
                extinfo = timeCost / 100;
            } else {
                extinfo = 10 + timeCost / 1000;
            }
            
            EventReporter.reportEventValue(9120001, null, extinfo);
        }
	}

	public static class ScanResultComparator implements Comparator<Object> {

        private ScanResultComparator() {
        }

        @Override
        public int compare(Object objOne, Object objTwo) {
            ScanResult result1 = (ScanResult)objOne;
            ScanResult result2 = (ScanResult)objTwo;
            
            return result2.level - result1.level;
        }
        
    }
    
}
