/*
 * Picks and drives the connection to a plugin and publishes its state changes. startPlugin chooses
 * a RemotePluginConnector or a LegacyPluginConnector from the mode and an installed package's
 * version code, then starts it. The connector passes state codes back through onStateChanged. For
 * any non-zero code, onStateChanged drops the connection before updateState records the state,
 * tells PayHelper, may show a toast and reports it. The state field starts at 1, and connect sets
 * it to 2 while a start is in progress.
 */
package com.vivo.unionsdk.plugin;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.Toast;

import com.vivo.unionsdk.SdkManager;
import com.vivo.unionsdk.check.PackageInfoScanner;
import com.vivo.unionsdk.core.ConfigManager;
import com.vivo.unionsdk.core.PayHelper;
import com.vivo.unionsdk.report.ReportUtils;
import com.vivo.unionsdk.utils.DeviceInfoUtils;
import com.vivo.unionsdk.utils.Logger;

import java.util.HashMap;

import u6b1au6b1au8975u77d8u6b1a.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92_2;
import u6b1au6b1au8975u77d8u6b1a.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u8070u77d8u77d8_2;

public class PluginController implements ExitState.PluginListener, AssetFileCopier.FileCopyListener {
    private String pluginId;
    private Context context;
    private AssetFileCopier fileCopier;
    private ExitState connection;
    private boolean usePlugin;
    private boolean silent;
    private int state;
    private int mode;

    public PluginController(Context context, String pluginId, int mode, boolean silent) {
        this.silent = false;
        this.usePlugin = false;
        this.state = 1;
        this.context = context.getApplicationContext();
        this.pluginId = pluginId;
        this.mode = mode;
        this.silent = silent;
        fileCopier = new AssetFileCopier(context, this);
    }

    @Override  //状态改变回调
    public void onStateChanged(int state) {
        // A non-zero state drops the connection reference and starts ConfigManager. State 0 keeps
        // the current connection.
        if (state != 0) { //状态改变时清理掉connection
            connection = null;
            ConfigManager.getInstance().start();
        }
        updateState(state);
    }

    private void updateState(int state) {
        this.state = state;
        PayHelper.getInstance().onPluginStateChanged(this.state);
        // States 3 and 4 show a short toast, but only on non-OEM devices.
        if (state == 3 || state == 4) {
            if (!DeviceInfoUtils.isOemDevice()) {
                Toast.makeText(context, SdkManager.getString(u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 110)), Toast.LENGTH_SHORT).show();
            }
        }

        // Every state passed here is reported, state 0 included, along with the host package name
        // and mode.
        HashMap<String, String> params = new HashMap<>();
        params.put(u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 233), u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 74));
        params.put(u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 103), String.valueOf(this.state));
        ReportUtils.report(params, context, mode, context.getPackageName(), null);
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public ExitState getConnection() {
        return connection;
    }

    public String getPluginPath() {
        return fileCopier.getPluginDir();
    }

    public int getState() {
        return this.state;
    }

    public void connect() {
        // State 2 marks a start already in progress, so a second connect only logs. Setting 2 here
        // skips updateState, so it is not reported.
        if (this.state == 2) {
            Logger.info(u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 254), u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 103));
        } else {
            this.state = 2;
            startPlugin(true);
        }
    }

    public void startPlugin(boolean hasPermission) {
        Logger.debug(u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 6), u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 210) + hasPermission);
        // Without permission no connector is created and the state becomes 5 through updateState.
        if (!hasPermission) {  //没有权限
            updateState(5);
        } else {
            // Any previous connection is closed before it is replaced.
            if (this.connection != null) {
                this.connection.close();
            }

            int versionCode = DeviceInfoUtils.getPackageVersionCode(this.context, u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 252));
            // A negative version code forces the legacy connector. Otherwise mode 0 needs at least
            // 9 and mode 2 needs at least 600, while other modes accept any version. For example,
            // mode 2 with 599 gives false, and mode 1 with 5 gives true.
            if (versionCode < 0) {
                usePlugin = false;
            } else if ((this.mode != 0 || versionCode >= 9) && (this.mode != 2 || versionCode >= 600)) {
                usePlugin = true;
            } else {
                usePlugin = false;
            }
            // When the host package matches this name, versions below 600 fall back to legacy in
            // every mode.
            if (this.context.getPackageName().equals(u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 126)) && versionCode < 600) {
                usePlugin = false;
            }
            this.connection = usePlugin ?
                    new RemotePluginConnector(this.context, this.pluginId, this.mode, versionCode, this)  //通过远程服务来连接
                    : new LegacyPluginConnector(this.context, this.pluginId, this.mode, this);
            // Package scanning runs before the new connection starts.
            PackageInfoScanner.scan(this.context);
            this.connection.startConnection();
        }
    }
}
