/*
 * Lists each sensor the device reports as its type number, a separator string, and its vendor,
 * using the context from AppContextHolder. It returns an empty list when that context is null or a
 * call throws before the loop. A throw during the loop returns the entries added so far.
 */
package com.vivo.mobilead.antifraud.appinfo;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

import CyreTra.util.util.crypto.Session.StringDecoder;
import CyreTra.util.util.crypto.Session.StringDecoder2;

public final class SensorCollector {
    public static List<String> getSensorInfos() {
        List<String> sensors = new ArrayList<>();
        try {
            Context context = AppContextHolder.context;
            if (context != null) {
                SensorManager sensorManager = (SensorManager) context.getSystemService(StringDecoder2.decode(new byte[] {}, 89));
                List<Sensor> sensorList = sensorManager.getSensorList(Sensor.TYPE_ALL);
                for (Sensor sensor : sensorList) {
                    sensors.add(sensor.getType() + StringDecoder.decode(new byte[] {}, 28) + sensor.getVendor());
                }
            }
        } catch (Exception e) {

        }
        return sensors;
    }

}
