/*
 * Acts as the single entry point through which a game drives account login, payment, sign pay,
 * real-name checks, exit, vibration and the floating assist view. Public calls mostly validate
 * their arguments and post a task to the main-thread Handler, or send a command to the service app
 * through CommandClient. Results come back through the on... methods, which find the stored
 * callback by key, call it once and drop it. init must run first, because it sets the context, app
 * type, handler, PayFlowController and PluginController and then connects. Each plugin state
 * change reaches startUp through onPluginStateChanged; in state 0, startUp reconnects and replays
 * the call that was recorded in pendingAction while the plugin was not ready. The static accessors
 * hand private state to this package's task and listener classes.
 */
package com.vivo.unionsdk.core;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.sdkplugin.callback.PayInfoCallback;
import com.vivo.sdkplugin.callback.ResultCallback;
import com.vivo.sdkplugin.order.OrderManager;
import com.vivo.sdkplugin.params.DataMasker;
import com.vivo.sdkplugin.params.PayParams;
import com.vivo.sdkplugin.params.PluginManager;
import com.vivo.unionsdk.ChannelStore;
import com.vivo.unionsdk.ForegroundTracker;
import com.vivo.unionsdk.PackageInfoHelper;
import com.vivo.unionsdk.SdkManager;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.ClientLaunchCommand;
import com.vivo.unionsdk.cmd.ClientLoginCommand;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.ClientRequestLogoutCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.HideAssitViewCommand;
import com.vivo.unionsdk.cmd.JumpIndirectCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.cmd.MissOrderHandlerCommand;
import com.vivo.unionsdk.cmd.RegisterSecretaryCommand;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.cmd.ShowAssitViewCommand;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.plugin.ExitState;
import com.vivo.unionsdk.plugin.PluginController;
import com.vivo.unionsdk.plugin.RemotePluginConnector;
import com.vivo.unionsdk.report.ReportUtils;
import com.vivo.unionsdk.utils.DeviceInfoUtils;
import com.vivo.unionsdk.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import CyreTra.util.util.crypto.Session.StringDecoder;
import CyreTra.util.util.crypto.Session.StringDecoder3;

public class PayHelper {
   /**
    * Created lazily by the synchronized getInstance, so the whole process shares one PayHelper.
    */
   private static PayHelper instance = null;
   /**
    * Post-incremented by nextId, so the first id handed out is 0 and each later call returns one
    * more.
    */
   private static int sIdCounter = 0;
   /**
    * Activities that have been resumed and not yet destroyed, held without duplicates; when the
    * list becomes empty the assist view is hidden and, for app type 0, the foreground tracker is
    * told the game went to the background.
    */
   private ArrayList activities;
   private SecretaryHandler secretaryHandler;
   private PluginController pluginController;
    /**
     * Holds the latest dialog built by showProgress; dismissProgress closes this one, whichever
     * activity created it.
     */
    private ProgressDialog progressDialog;
   private Context context;
    /**
     * Counts how many times checkPendingPay has re-shown the assist view; it stops retrying once
     * the count reaches 5.
     */
    private int retryCount;
   private OrderManager orderManager;
    private String pendingToken;
    private Handler mainHandler;
    private boolean debug;
    /**
     * Set to true only after registerMissOrderHandler has created orderManager, and to false when
     * the client version check fails; queryOrders and sendCompleteOrders only log an error while
     * it is false.
     */
    private boolean orderReady;
    private String packageName;
    private VivoPayInfo pendingPayInfo;
    private String appId;
    private VivoRechargeInfo pendingRechargeInfo;
    /**
     * Read from the config in init; app type 1 fills payments from the stored plugin params, app
     * type 2 copies the external uid into the uid, and app types 0 and 1 start the foreground
     * tracker.
     */
    private int appType;
    private VivoPayCallback pendingPayCallback;
    /**
     * Values are HashSets of VivoAccountCallback; notifyAccountResult walks every set. The field
     * stays null until setAccountCallbacks assigns it, and in that case nobody is notified.
     */
    private HashMap accountCallbacks;
    private SignPayResultCallback pendingSignCallback;
    private VivoExitCallback exitCallback;
    private SignPayInfo pendingSignInfo;
    private VivoCommunityCallback communityCallback;
    private String pendingAccountId;
    private FillRealNameCallback realNameCallback;
    private int pendingPayType;
    private VivoRealNameInfoCallback realNameInfoCallback;
    private String pendingNickname;
    private PayFlowController payFlow;
    private String pendingExtra;
    private Activity pendingActivity;
    private VibrateStatusCallback vibrateCallback;
    /**
     * Width at index 0 and height at index 1; filled lazily from PackageInfoHelper by
     * showAssistView, or pushed in through setDisplaySize.
     */
    private int[] displaySize;
   private ForegroundTracker foregroundTracker;
    private PayInfoCallback payInfoCallback;
   private ResultCallback resultCallback;
    /**
     * When true, checkPendingPay may show the assist view again after the pending payments have
     * been flushed.
     */
    private boolean pendingLogin;
    /**
     * Starts true; when it is false and no plugin params are stored for this package,
     * showAssistView only logs.
     */
    private boolean showTips;
    private boolean selfCheck;
    /**
     * Created empty here and reachable by other classes only through getPendingSet.
     */
    private HashSet pendingSet;
    private Activity currentActivity;
    private Thread shutdownHook;
    /**
     * Pay callbacks keyed by transaction number or CP order number; an entry is removed when its
     * result, cancel or timeout arrives, and all entries are removed together in checkPendingPay.
     */
    private HashMap payCallbacks;
    /**
     * Sign-pay callbacks keyed by agreement number; onSignPayResult removes the entry as it
     * delivers it.
     */
    private HashMap signCallbacks;
    /**
     * VivoCallback instances keyed by the key given at registration; onCallbackResult removes the
     * key even when no callback was stored under it.
     */
    private Map callbacks;
    /**
     * -1 means nothing is deferred; 0 to 6 tell startUp which call to replay once the plugin
     * reaches state 0: real-name jump, pay, pay with type, recharge, startPayParams, sign pay and
     * miss-order registration, in that order.
     */
    private int pendingAction;
    /**
     * Becomes true as soon as the register command has been sent; onMessageCountChanged forwards
     * counts only after that.
     */
    private boolean secretaryRegistered;
   /**
    * Registered for package broadcasts by init through registerPackageReceiver.
    */
   private BroadcastReceiver packageReceiver;
   private Runnable refreshTask;
   private MissOrderEventHandler missOrderHandler;

   /**
    * Sets only the state that needs no Context; everything that depends on the application waits
    * for init.
    */
   private PayHelper() {
      this.activities = new ArrayList();
      this.pendingLogin = false;
      this.showTips = true;
      this.selfCheck = true;
      this.pendingSet = new HashSet();
      this.currentActivity = null;
      this.shutdownHook = null;
      this.payCallbacks = new HashMap();
      this.signCallbacks = new HashMap();
      this.callbacks = new HashMap();
      this.pendingAction = -1;
      this.secretaryRegistered = false;
      this.packageReceiver = new PackageChangeReceiver(this);
      this.refreshTask = new RefreshTask(this);
   }

   /**
    * Synchronized so that two threads making the first call at the same moment cannot build two
    * instances.
    */
   public static synchronized PayHelper getInstance() {
      if (instance == null) {
         instance = new PayHelper();
      }

      return instance;
   }

   public static int nextId() {
      return sIdCounter++;
   }

   // Accessors used by the tasks and listeners of this package.

   public static Handler getMainHandler(PayHelper helper) {
      return helper.mainHandler;
   }

   public static VivoExitCallback getExitCallback(PayHelper helper) {
      return helper.exitCallback;
   }

   public static void dismissProgressFor(PayHelper helper, Activity activity) {
      helper.dismissProgress(activity);
   }

   /**
    * Like the other set... accessors here, it stores the value and returns it, so a caller can
    * assign and use it in one expression.
    */
   public static int setPendingAction(PayHelper helper, int action) {
      helper.pendingAction = action;
      return action;
   }

   public static void showProgressFor(PayHelper helper, Activity activity) {
      helper.showProgress(activity);
   }

   public static void logPayInfoFor(PayHelper helper, VivoPayInfo payInfo) {
      helper.logPayInfo(payInfo);
   }

   public static boolean isDebug(PayHelper helper) {
      return helper.debug;
   }

   public static boolean checkPluginStateFor(PayHelper helper, boolean showToast) {
      return helper.checkPluginState(showToast);
   }

   public static Activity currentActivityOf(PayHelper helper) {
      return helper.currentActivity;
   }

   public static ForegroundTracker getForegroundTracker(PayHelper helper) {
      return helper.foregroundTracker;
   }

   public static int setPendingPayType(PayHelper helper, int payType) {
      helper.pendingPayType = payType;
      return payType;
   }

   public static Activity setCurrentActivity(PayHelper helper, Activity activity) {
      helper.currentActivity = activity;
      return activity;
   }

   public static Context getContext(PayHelper helper) {
      return helper.context;
   }

   public static VivoPayInfo setPendingPayInfo(PayHelper helper, VivoPayInfo payInfo) {
      helper.pendingPayInfo = payInfo;
      return payInfo;
   }

    public static PluginController getPluginController(PayHelper helper) {
      return helper.pluginController;
   }

   public static void onActivityResumedFor(PayHelper helper, Activity activity) {
      helper.onActivityResumed(activity);
   }

   public static boolean isPluginReadyFor(PayHelper helper) {
      return helper.isPluginReady();
   }

   /**
    * Returns the app type stored by init; sIdCounter is not read or changed.
    */
   public static int nextIdSafe(PayHelper helper) {
      return helper.appType;
   }

   public static PayFlowController getPayFlow(PayHelper helper) {
      return helper.payFlow;
   }

   public static HashMap getAccountCallbacks(PayHelper helper) {
      return helper.accountCallbacks;
   }

   public static VivoCommunityCallback getCommunityCallback(PayHelper helper) {
      return helper.communityCallback;
   }

   public static void reportEventFor(PayHelper helper) {
      helper.reportEvent();
   }

   public static HashMap getPayCallbacks(PayHelper helper) {
      return helper.payCallbacks;
   }

   public static HashMap getSignCallbacks(PayHelper helper) {
      return helper.signCallbacks;
   }

   public static String getPackageName(PayHelper helper) {
      return helper.packageName;
   }

   public static Runnable getRefreshTask(PayHelper helper) {
      return helper.refreshTask;
   }

   public static HashSet getPendingSet(PayHelper helper) {
      return helper.pendingSet;
   }

   public static VivoRealNameInfoCallback getRealNameInfoCallback(PayHelper helper) {
      return helper.realNameInfoCallback;
   }

   public static Map getCallbacks(PayHelper helper) {
      return helper.callbacks;
   }

   public static Activity setPendingActivity(PayHelper helper, Activity activity) {
      helper.pendingActivity = activity;
      return activity;
   }

   public static OrderManager getOrderManager(PayHelper helper) {
      return helper.orderManager;
   }

   public static FillRealNameCallback setRealNameCallback(PayHelper helper, FillRealNameCallback callback) {
      helper.realNameCallback = callback;
      return callback;
   }

   public static SignPayInfo setPendingSignInfo(PayHelper helper, SignPayInfo signPayInfo) {
      helper.pendingSignInfo = signPayInfo;
      return signPayInfo;
   }

   public static SignPayResultCallback setPendingSignCallback(PayHelper helper, SignPayResultCallback callback) {
      helper.pendingSignCallback = callback;
      return callback;
   }

   public static VibrateStatusCallback setVibrateCallback(PayHelper helper, VibrateStatusCallback callback) {
      helper.vibrateCallback = callback;
      return callback;
   }

   public static VivoCommunityCallback setCommunityCallback(PayHelper helper, VivoCommunityCallback callback) {
      helper.communityCallback = callback;
      return callback;
   }

   public static VivoExitCallback setExitCallback(PayHelper helper, VivoExitCallback callback) {
      helper.exitCallback = callback;
      return callback;
   }

   public static VivoPayCallback setPendingPayCallback(PayHelper helper, VivoPayCallback callback) {
      helper.pendingPayCallback = callback;
      return callback;
   }

   public static VivoRealNameInfoCallback setRealNameInfoCallback(PayHelper helper, VivoRealNameInfoCallback callback) {
      helper.realNameInfoCallback = callback;
      return callback;
   }

   public static VivoRechargeInfo setPendingRechargeInfo(PayHelper helper, VivoRechargeInfo rechargeInfo) {
      helper.pendingRechargeInfo = rechargeInfo;
      return rechargeInfo;
   }

   public static HashMap setAccountCallbacks(PayHelper helper, HashMap accountCallbacks) {
      helper.accountCallbacks = accountCallbacks;
      return accountCallbacks;
   }

   public static Map buildPayMapFor(PayHelper helper, VivoPayInfo payInfo) {
      return helper.buildPayMap(payInfo);
   }

   public static void notifyRealNameStatusFor(PayHelper helper, int status) {
      helper.notifyRealNameStatus(status);
   }

   public static void onActivityDestroyedFor(PayHelper helper, Activity activity, long delay, String reason) {
      helper.onActivityDestroyed(activity, delay, reason);
   }

   public static void sendHideAssistFor(PayHelper helper, String packageName, long delay, String reason) {
      helper.sendHideAssist(packageName, delay, reason);
   }

   public static boolean setPendingLogin(PayHelper helper, boolean pendingLogin) {
      helper.pendingLogin = pendingLogin;
      return pendingLogin;
   }

   public static ArrayList getActivityList(PayHelper helper) {
      return helper.activities;
   }

    /**
     * Does nothing if the activity is null or finishing, or if showProgress never built a dialog;
     * otherwise it dismisses the last dialog that was built.
     */
    private void dismissProgress(Activity activity) {
      if (activity != null && !activity.isFinishing() && this.progressDialog != null) {
         this.progressDialog.dismiss();
      }

   }

   /**
    * Fills payInfo in place according to the app type, then turns it into a parameter map with one
    * extra entry. Example: with app type 1 and stored params, uid becomes the stored label, extUid
    * and the extra entry become the account id, and the token is copied. With app type 2, uid is
    * set to extUid and the extra entry is null. Any other type only logs an error and leaves the
    * entry null.
    */
   private Map buildPayMap(VivoPayInfo payInfo) {
       String sdkPackageName = null;
      if (this.appType == 1) {
         PayParams paramsInfo = PluginManager.getInstance().getPluginForPackage(this.packageName);
         if (paramsInfo != null) {
             sdkPackageName = paramsInfo.getAccountId();
             payInfo.setUid(paramsInfo.getLabel());
            payInfo.setExtUid(paramsInfo.getAccountId());
            payInfo.setToken(paramsInfo.getToken());
         }
      } else if (this.appType == 2) {
         payInfo.setUid(payInfo.getExtUid());
      } else {
         Logger.e(StringDecoder.timer(new byte[]{}, 149), StringDecoder.timer(new byte[]{}, 208));
      }

      // The extra entry is added after toMapParams, so it goes only into the returned map and
      // never into payInfo.
      Map baseParmsMap = payInfo.toMapParams();
      baseParmsMap.put(StringDecoder3.INSTANCE(new byte[]{}, 7), sdkPackageName);
      return baseParmsMap;
   }

    /**
     * Null until init sets packageName; isHostProcess treats an empty or null value as not the
     * host.
     */
    private String hostPackage() {
      return packageName;
   }

   /**
    * Reports under a fixed tag with an empty parameter array.
    */
   private void reportEvent() {
      Context reportContext = this.context;
       String[] reportParam = new String[]{};
      ReportUtils.reportWithTag(reportContext, StringDecoder3.INSTANCE(new byte[]{}, 103), reportParam);
   }

    /**
     * The flag is set right after the send, without waiting for any reply from the service app.
     */
    private void sendRegisterSecretary() {
      RegisterSecretaryCommand command = new RegisterSecretaryCommand();
      CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), command);
      this.secretaryRegistered = true;
   }

    /**
     * Records the activity once, asks for the assist view, and for app type 0 tells the foreground
     * tracker the game is in front; this is the counterpart of onActivityDestroyed.
     */
    private void onActivityResumed(Activity activity) {
      if (!this.activities.contains(activity)) {
         this.activities.add(activity);
      }

      this.showAssistView(StringDecoder3.INSTANCE(new byte[]{}, 81));
      if (this.appType == 0 && this.activities.size() > 0) {
         this.foregroundTracker.onForeground();
      }

   }

    private void logPayInfo(VivoPayInfo payInfo) {
       StringBuilder builder = new StringBuilder();
       String logInfo = builder.append(StringDecoder3.INSTANCE(new byte[]{}, 143)).append(payInfo).toString();
       Logger.i(StringDecoder3.INSTANCE(new byte[]{}, 58), logInfo);
   }

   /**
    * Builds a new dialog that can be closed neither by touch nor by the back key, and 3000 ms
    * later posts ToastOnExitRunnable for the same activity. mainHandler must already be set by
    * init.
    */
   private void showProgress(Activity activity) {
      if (activity != null && !activity.isFinishing()) {
         progressDialog = new ProgressDialog(activity);
         progressDialog.setCanceledOnTouchOutside(false);
         progressDialog.setCancelable(false);
         progressDialog.setMessage(SdkManager.getString(StringDecoder3.INSTANCE(new byte[]{}, 175)));
         if (!progressDialog.isShowing()) {
            progressDialog.show();
         }

         this.mainHandler.postDelayed(new ToastOnExitRunnable(this, activity), 3000L);
      }

   }

   /**
    * Shows nothing while no activity is tracked. When no plugin params are stored for this package
    * and tips are turned off, it only logs the showTips value.
    */
   private void showAssistView(String reason) {
      if (PluginManager.getInstance().getPluginForPackage(this.context.getPackageName()) == null && !this.showTips) {
         String showTipStr = StringDecoder.timer(new byte[]{}, 160) + this.showTips;
         Logger.d(StringDecoder3.INSTANCE(new byte[]{}, 200), showTipStr);
      } else {
         if (this.activities.size() > 0) {
            if (this.displaySize == null) {
               this.displaySize = PackageInfoHelper.getInstance(this.context).getDisplaySize();
            }

            // Full screen is assumed when there is no current activity to measure.
            boolean state = true;
            Activity activity = this.getCurrentActivity();
            if (activity != null) {
               state = DeviceInfoUtils.isFullScreen(activity);
            }

            // sendShowAssist sends the command only if the plugin is in state 0, so this call can
            // still end without any effect.
            this.sendShowAssist(this.context.getPackageName(), this.displaySize[0], this.displaySize[1], state, reason);
         }

      }
   }

    /**
     * Logs the order number and then removes it; an absent key leaves the map unchanged.
     */
    private void removePayCallback(String orderNumber) {
       StringBuilder builder = new StringBuilder();
       String logOrderInfo = builder.append(StringDecoder.timer(new byte[]{}, 195)).append(orderNumber).toString();
       Logger.i(StringDecoder3.INSTANCE(new byte[]{}, 43), logOrderInfo);
      this.payCallbacks.remove(orderNumber);
   }

    /**
     * Requires realNameCallback to be non-null, which onRealNameResult checks. The callback is
     * cleared after one status so that it fires only once.
     */
    private void notifyRealNameStatus(int status) {
      Context reportContext = this.context;
      String[] reportParams = new String[]{String.valueOf(status)};
      ReportUtils.reportWithTag(reportContext, StringDecoder3.INSTANCE(new byte[]{}, 123), reportParams);
      this.realNameCallback.onRealNameStatus(status);
      this.realNameCallback = null;
   }

    /**
     * The command goes out first, and then the OrderManager is built with the handler stored by
     * registerMissOrder; from then on orderReady lets order queries and completions through.
     */
    private void registerMissOrderHandler() {
      MissOrderHandlerCommand missOrderHandlerCommand = new MissOrderHandlerCommand();
      CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), missOrderHandlerCommand);
      this.orderManager = new OrderManager(this.context, this.missOrderHandler);
      this.orderReady = true;
   }

    /**
     * Same check as checkPluginState, with a toast shown to the user when the plugin is not ready.
     */
    private boolean isPluginReady() {
      return this.checkPluginState(true);
   }

    /**
     * One filter with two actions and a data scheme; package broadcasts carry a package URI, so
     * without the scheme the receiver would not match them.
     */
    private void registerPackageReceiver() {
       IntentFilter packageFilter = new IntentFilter();
       packageFilter.addAction(StringDecoder3.INSTANCE(new byte[]{}, 227));
       packageFilter.addAction(StringDecoder3.INSTANCE(new byte[]{}, 105));
      packageFilter.addDataScheme(StringDecoder.timer(new byte[]{}, 95));
      this.context.registerReceiver(this.packageReceiver, packageFilter);
   }

    private int getAppType() {
      return this.appType;
   }

    /**
     * Picks one of three routes from the version code of a queried package and from whether plugin
     * params are stored. Example: with stored params, version 1540 or more sends a
     * JumpIndirectCommand, and 600 to 1539 opens a URL with a placeholder replaced by the package
     * name. Without stored params, version 1500 or more calls JumpUtils.jumpTo with type 2. Every
     * other case, such as stored params below 600, opens a client activity with code 26 and the
     * plugin path.
     */
    private void jumpToForum() {
       int versionCode = DeviceInfoUtils.getPackageVersionCode(this.context, StringDecoder3.INSTANCE(new byte[]{}, 243));

      boolean adapterCheck;
      if (PluginManager.getInstance().getPluginForPackage(this.packageName) != null) {
         adapterCheck = true;
      } else {
         adapterCheck = false;
      }

      if (adapterCheck && versionCode >= 600) {
         if (versionCode >= 1540) {
            JumpIndirectCommand command = new JumpIndirectCommand();
            command.setParams(VivoConstants.JumpType.FORUM);
            CommandClient.getInstance().sendCommandToServer(this.packageName, command);
         } else {
             HashMap params = new HashMap();
             params.put(StringDecoder3.INSTANCE(new byte[]{}, 98), StringDecoder.timer(new byte[]{}, 5));
             params.put(StringDecoder3.INSTANCE(new byte[]{}, 191), StringDecoder.timer(new byte[]{}, 131));
             String hostPackage = this.packageName;
            String url = StringDecoder.timer(new byte[]{}, 191)
                    .replace(StringDecoder.timer(new byte[]{}, 55), hostPackage);
            JumpUtils.jumpTo(this.getCurrentActivity(), url, this.packageName, params);
         }
       } else if (!adapterCheck && versionCode >= 1500) {
          HashMap params = new HashMap();
          String flag = String.valueOf(true);
         params.put(StringDecoder3.INSTANCE(new byte[]{}, 160), flag);
         JumpUtils.jumpTo(this.getCurrentActivity(), 2, this.packageName, params);
       } else {
          HashMap params = new HashMap();
         String forumJump = String.valueOf(26);
         params.put(StringDecoder.timer(new byte[]{}, 87), forumJump);
         String pluginPath = PayHelper.getInstance().getPluginPath();
         params.put(StringDecoder3.INSTANCE(new byte[]{}, 71), pluginPath);
         String flag = String.valueOf(true);
         params.put(StringDecoder3.INSTANCE(new byte[]{}, 41), flag);
         Activity currentActivity = this.getCurrentActivity();
         String packageName = this.context.getPackageName();
         JumpUtils.jumpToClientActivity(currentActivity, StringDecoder.timer(new byte[]{}, 72), packageName, params);
       }

   }

   /**
    * In the host process the answer comes from this singleton's own app type; in any other process
    * it comes from CommandServer's record for the package.
    */
   public static int resolveAppType(Context context, String packageName) {
      if (isHostProcess(context)) {
         return getInstance().getAppType();
      } else {
         return CommandServer.getInstance(context).getAppType(packageName);
      }
   }

    /**
     * resultType 0 means login, 2 means logout, and any other value means cancel. The login
     * preference is written as true only for resultType 0 with non-null params; commit writes it
     * synchronously before any callback runs. resultType 0 needs non-null params whenever a
     * callback is registered.
     */
    private void notifyAccountResult(int resultType, PayParams params, int logoutCode) {
      if (this.context != null) {
         boolean loggedIn = false;
         SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
         if (resultType == 0 && params != null) {
            loggedIn = true;
         }

         preferences.edit().putBoolean(StringDecoder3.INSTANCE(new byte[]{}, 237), loggedIn).commit();
      }

      if (this.accountCallbacks != null) {
         // Each map value is a set of callbacks, and a null set is skipped; only String keys are
         // logged.
         for (Object item : this.accountCallbacks.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            HashSet callbackSet = (HashSet) entry.getValue();
            if (callbackSet == null) {
               continue;
            }

            if (entry.getKey() != null && entry.getKey() instanceof String) {
               String key = (String) entry.getKey();
               Logger.i(StringDecoder3.INSTANCE(new byte[]{}, 240), StringDecoder3.INSTANCE(new byte[]{}, 81) + key);
            }

            for (Object element : callbackSet) {
               VivoAccountCallback callback = (VivoAccountCallback) element;
               if (callback == null) {
                  continue;
               }

               String callbackInfo = StringDecoder.timer(new byte[]{}, 132) + callback.toString();
               Logger.i(StringDecoder3.INSTANCE(new byte[]{}, 112), callbackInfo);
               if (resultType == 0) {
                  // Falls back to the nickname when the user name is empty; the phone number is
                  // masked before it reaches the game.
                  String userName = params.getUserName();
                  if (TextUtils.isEmpty(userName)) {
                     Logger.d(StringDecoder.timer(new byte[]{}, 237), StringDecoder3.INSTANCE(new byte[]{}, 52));
                     userName = params.getNickName();
                  }

                  callback.onVivoAccountLogin(DataMasker.maskPhone(params.getPhone()), params.getAccountId(), userName);
                  // The channel info is set again for every callback in the loop, each time with
                  // the same params.
                  PayManager.getInstance().setChannelInfo(params);
                  continue;
               }

               if (resultType == 2) {
                  callback.onVivoAccountLogout(logoutCode);
                  continue;
               }

               callback.onVivoAccountLoginCancel();
            }
         }
      }

   }

    /**
     * Hides the assist view only once no tracked activity remains, passing on the delay and the
     * reason.
     */
    private void hideAssistIfIdle(long delay, String reason) {
      if (this.activities.size() <= 0) {
         this.sendHideAssist(this.context.getPackageName(), delay, reason);
      }

   }

    /**
     * Removes the activity before the checks so that the last destroy sees an empty list; for app
     * type 0 that moment also reports the background to the tracker.
     */
    private void onActivityDestroyed(Activity activity, long delay, String reason) {
      this.activities.remove(activity);
      this.hideAssistIfIdle(delay, reason);
      if (this.appType == 0 && this.activities.size() <= 0) {
         this.foregroundTracker.onBackground();
      }

   }

    /**
     * Registering lifecycle callbacks requires an Application, which is why init casts the
     * application context. The component callbacks are added only when a context exists.
     */
    private void registerLifecycle(Application application) {
      application.registerActivityLifecycleCallbacks(new ActivityLifecycleListener(this));
      if (this.context != null) {
         this.context.registerComponentCallbacks(new ConfigChangeListener(this));
      }

   }

    /**
     * Before init mainHandler is null, and the runnable is then dropped without running.
     */
    private void postToMain(Runnable runnable) {
      if (this.mainHandler != null) {
         this.mainHandler.post(runnable);
      }

   }

    /**
     * Sends the command only when checkPluginState reports state 0; no toast is shown here.
     */
    private void sendShowAssist(String packageName, int width, int height, boolean fullScreen, String reason) {
      if (this.checkPluginState(false)) {
         ShowAssitViewCommand command = new ShowAssitViewCommand();
         command.setCommandParams(width, height, fullScreen, reason);
         CommandClient.getInstance().sendCommandToServer(packageName, command);
      }

   }

    /**
     * The hide command carries the delay and the reason, so the service app can delay the hide;
     * the same plugin-state check as for showing applies.
     */
    private void sendHideAssist(String packageName, long delay, String reason) {
      if (this.checkPluginState(false)) {
         HideAssitViewCommand command = new HideAssitViewCommand();
         command.setCommandParams(delay, reason);
         CommandClient.getInstance().sendCommandToServer(packageName, command);
      }

   }

    /**
     * True only when init has stored a package name and it equals the package of the given
     * context.
     */
    private static boolean isHostProcess(Context context) {
      String hostPackage = getInstance().hostPackage();
      return !TextUtils.isEmpty(hostPackage) && hostPackage.equals(context.getPackageName());
   }

   /**
    * Returns true only for state 0 and throws when there is no context or when it runs outside the
    * host process. Example: state 1 logs a warning with a stack trace, shows a toast if asked, and
    * returns false. State 2 returns false with no warning. Any other state, such as 3, also warns
    * and posts a RetryTask to the main thread.
    */
   private boolean checkPluginState(boolean showToast) {
      if (this.context == null) {
         throw new IllegalArgumentException(StringDecoder.timer(new byte[]{}, 183));
      } else {
         int state = this.pluginController.getState();
         if (state != 2 && state != 0) {
            if (showToast) {
               Toast.makeText(this.context, SdkManager.getString(StringDecoder3.INSTANCE(new byte[]{}, 22)), 0).show();
            }

            String stateInfo = StringDecoder.timer(new byte[]{}, 75) + state;
            Throwable trace = new Throwable();
            Logger.w(StringDecoder3.INSTANCE(new byte[]{}, 217), stateInfo, trace);
         }

         if (!isHostProcess(this.context)) {
            throw new IllegalArgumentException(StringDecoder.timer(new byte[]{}, 248));
         } else {
            if (state != 0 && state != 2 && state != 1) {
               this.postToMain(new RetryTask(this, state));
            }

            return state == 0;
         }
      }
   }

   public String getAppId() {
      return this.appId;
   }

   /**
    * Null before init, because pluginController is created there.
    */
   public String getPluginPath() {
      return this.pluginController == null ? null : this.pluginController.getPluginPath();
   }

   public void showCoolLight(int type) {
      this.postToMain(new ShowCoolLightTask(this, type));
   }

   /**
    * Sends a logout with reason 20000 before calling the game's confirm callback, and clears the
    * callback so it fires once. The progress flags are reset even when no callback was waiting.
    */
   public void onExitConfirm(String info) {
      Logger.i(StringDecoder3.INSTANCE(new byte[]{}, 150), StringDecoder3.INSTANCE(new byte[]{}, 19) + info);
      if (this.exitCallback != null) {
         this.requestLogout(20000);
         this.exitCallback.onExitConfirm();
         this.exitCallback = null;
      }

      if (this.payFlow != null) {
         this.payFlow.resetProgressFlags();
      }

   }

   /**
    * For states 0 and 1, every account callback gets a logout whose code is the state; for any
    * other state the pay-flow progress flags are reset instead. In both cases the assist view is
    * hidden at once and startUp runs.
    */
   public void onPluginStateChanged(int state) {
      String stateInfo = StringDecoder.timer(new byte[]{}, 210) + state;
      Logger.d(StringDecoder.timer(new byte[]{}, 85), stateInfo);
      if (state != 0 && state != 1) {
         if (this.payFlow != null) {
            this.payFlow.resetProgressFlags();
         }
      } else {
         this.notifyAccountResult(2, (PayParams)null, state);
      }

      this.sendHideAssist(this.context.getPackageName(), 0L, StringDecoder3.INSTANCE(new byte[]{}, 26));
      this.startUp(state);
   }

   /**
    * The game's package name is put under two different keys and is also passed as the calling
    * package.
    */
   public void openGameCenter(Activity activity) {
       HashMap params = new HashMap();
      params.put(StringDecoder.timer(new byte[]{}, 148), StringDecoder.timer(new byte[]{}, 18));
      params.put(StringDecoder3.INSTANCE(new byte[]{}, 50), activity.getPackageName());
      params.put(StringDecoder3.INSTANCE(new byte[]{}, 232), activity.getPackageName());
      params.put(StringDecoder.timer(new byte[]{}, 13), StringDecoder.timer(new byte[]{}, 51));
      params.put(StringDecoder3.INSTANCE(new byte[]{}, 169), StringDecoder3.INSTANCE(new byte[]{}, 41));
      JumpUtils.jumpToGameCenter(activity, StringDecoder3.INSTANCE(new byte[]{}, 227), activity.getPackageName(), params);
   }

   /**
    * A null pay info or activity is ignored without calling the callback. For app type 2 the host
    * package is taken from the external uid before the task is posted.
    */
   public void startPay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
      if (payInfo == null) {
      } else if (activity == null) {
      } else {
         if (this.appType == 2) {
            PluginManager.getInstance().setHostPackage(payInfo.getExtUid());
         }

         this.postToMain(new PayTask(this, payInfo, activity, callback));
      }
   }

   /**
    * Same checks as startPay, but the host package is not set and the pay type goes to PayTask2.
    */
   public void startPayWithType(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int payType) {
      if (payInfo == null) {
      } else if (activity == null) {
      } else {
         this.postToMain(new PayTask2(this, payInfo, activity, callback, payType));
      }
   }

   /**
    * Passes resultType 1 to notifyAccountResult, so every account callback gets
    * onVivoAccountLoginCancel; the report then carries the info.
    */
   public void onLoginCancel(String info) {
      Logger.d(StringDecoder.timer(new byte[]{}, 87), StringDecoder.timer(new byte[]{}, 170));
      this.notifyAccountResult(1, (PayParams)null, -1);
      Context reportContext = this.context;
      String[] reportParams = new String[]{StringDecoder3.INSTANCE(new byte[]{}, 137), info};
      ReportUtils.reportWithTag(reportContext, StringDecoder3.INSTANCE(new byte[]{}, 205), reportParams);
   }

   /**
    * One-shot: the key is removed after delivery, and also when no callback was found.
    */
   public void onCallbackResult(String key, String result, String extra) {
      VivoCallback callback = (VivoCallback)this.callbacks.get(key);
      if (callback != null) {
         callback.onCallbackResult(key, result, extra);
      }

      this.callbacks.remove(key);
   }

   public void onSecretaryEnable(boolean enabled, int code) {
      if (this.secretaryHandler != null) {
         this.secretaryHandler.onSecretaryEnable(enabled, code);
      }

   }

   public Activity getCurrentActivity() {
      return this.currentActivity;
   }

   /**
    * For app types 0 and 2 only the progress flags are reset. For any other type the command is
    * skipped when the queried package is older than version 1500 and no plugin params are stored.
    * Example: version 1400 with stored params still sends the logout.
    */
   public void requestLogout(int reason) {
      if (this.appType != 0 && this.appType != 2) {
         if (this.context == null) {
         } else {
            boolean loggedIn;
            if (PluginManager.getInstance().getPluginForPackage(this.context.getPackageName()) != null) {
               loggedIn = true;
            } else {
               loggedIn = false;
            }

            Logger.d(StringDecoder.timer(new byte[]{}, 134), StringDecoder3.INSTANCE(new byte[]{}, 213) + reason + StringDecoder3.INSTANCE(new byte[]{}, 123) + loggedIn);
            if (1500 > DeviceInfoUtils.getPackageVersionCode(this.context, StringDecoder3.INSTANCE(new byte[]{}, 205)) && !loggedIn) {
               return;
            }

            ClientRequestLogoutCommand command = new ClientRequestLogoutCommand();
            command.setCommandParams(reason);
            CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), command);
         }
      } else {
         if (this.payFlow != null) {
            this.payFlow.resetProgressFlags();
         }

      }
   }

   /**
    * A withhold payment needs an agreement number. It is then sent through payWithCpOrder, which
    * also requires a CP order number; if either check fails the callback gets -1.
    */
   public void startWithholdPay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
      if (payInfo != null && !TextUtils.isEmpty(payInfo.getCpAgreementNo())) {
         payInfo.setWithHoldPay(true);
         this.payWithCpOrder(activity, payInfo, callback);
      } else {
         this.notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), callback);
      }

   }

   /**
    * Ignored until registerMissOrderHandler has built the order manager.
    */
   public void onOrderResult(String result) {
      if (this.orderManager != null) {
         this.orderManager.parseOrderResults(result);
      }

   }

   public ExitState getExitState() {
      return this.pluginController == null ? null : this.pluginController.getConnection();
   }

   /**
    * Counts that arrive before sendRegisterSecretary are logged as errors and not forwarded.
    */
   public void onMessageCountChanged(int count) {
      if (!this.secretaryRegistered) {
         Logger.e(StringDecoder.timer(new byte[]{}, 214), StringDecoder3.INSTANCE(new byte[]{}, 203));
      } else {
         this.secretaryHandler.onMessageCountChanged(count);
      }

   }

    /**
     * Unlike onExitConfirm, it sends no logout and leaves the progress flags alone; the callback
     * is cleared so it fires once.
     */
    public void onExitCancel(String info) {
      Logger.i(StringDecoder.timer(new byte[]{}, 225), StringDecoder3.INSTANCE(new byte[]{}, 46) + info);
      if (this.exitCallback != null) {
         this.exitCallback.onExitCancel();
         this.exitCallback = null;
      }

   }

   public void showAssist() {
      this.showAssistView(StringDecoder.timer(new byte[]{}, 22));
   }

   public void vibrate(int type) {
      this.postToMain(new GameVibrateTask(this, type));
   }

   public void setAppId(String appId) {
      this.appId = appId;
   }

   /**
    * Same as requestLogout with the fixed reason 20002.
    */
   public void requestLogoutDefault() {
      this.requestLogout(20002);
   }

   /**
    * One-shot: the callback is cleared after the first status.
    */
   public void onVibrateStatus(int status) {
      if (this.vibrateCallback != null) {
         this.vibrateCallback.onReceivedVibrateStatus(status);
         this.vibrateCallback = null;
      }

   }

   public void hideAssist() {
      this.sendHideAssist(this.context.getPackageName(), 0L, StringDecoder.timer(new byte[]{}, 70));
   }

   /**
    * The callback is kept after delivery, so later results reach it too until clearResultCallback
    * or sendCommandWithResult replaces it.
    */
   public void onResult(int result) {
      if (this.resultCallback != null) {
         this.resultCallback.onResult(result);
      }

   }

   /**
    * Every payment still waiting gets -100 with its transaction number, and then the map is
    * emptied. The assist view is re-shown at most 5 times in total, and only for a remote
    * connector at version 620 or above while pendingLogin is set. Any exception is logged and not
    * rethrown, so some callbacks may already have been called.
    */
   public void checkPendingPay() {
      Logger.d(StringDecoder3.INSTANCE(new byte[]{}, 141), StringDecoder3.INSTANCE(new byte[]{}, 5) + this.pendingLogin);

      try {
          for (Object item : this.payCallbacks.entrySet()) {
              Map.Entry entry = (Map.Entry) item;
              String transNo = (String) entry.getKey();
              VivoPayCallback callback = (VivoPayCallback) entry.getValue();
              this.notifyPayResult(-100, (new OrderResultInfo.Builder()).transNo(transNo).build(), callback);
          }

          this.payCallbacks.clear();
          ExitState connection = this.pluginController.getConnection();
          if (connection instanceof RemotePluginConnector && this.pendingLogin && !((RemotePluginConnector) connection).isBelow620()
                  && this.retryCount < 5) {
              ++this.retryCount;
              Logger.i(StringDecoder.timer(new byte[]{}, 119), StringDecoder3.INSTANCE(new byte[]{}, 240));
              this.showAssistView(StringDecoder3.INSTANCE(new byte[]{}, 251));
          }
      } catch (Exception e) {
         Logger.e(StringDecoder.timer(new byte[]{}, 232), StringDecoder3.INSTANCE(new byte[]{}, 114) + e);
      }

   }

   /**
    * After this, methods that need a context either return early or, through checkPluginState,
    * throw.
    */
   public void detach() {
      this.context = null;
   }

   public String getChannel() {
      return ChannelStore.getInstance(this.context).getChannel();
   }

   public void openSecretary() {
      this.postToMain(new SecretaryTask(this));
   }

   public void cancelVibrate() {
      this.postToMain(new CancelVibrateTask(this));
   }

   public void clearResultCallback() {
      this.resultCallback = null;
   }

   public void clearPayInfoCallback() {
      this.payInfoCallback = null;
   }

   /**
    * The first call hands over to StartupManager. Later calls do work only for state 0 with a
    * context: they reconnect, restore login, start tracking and replay the deferred action.
    */
   public void startUp(int state) {
      Context launchContext = this.context;
      String launchInfo = StringDecoder.timer(new byte[]{}, 39) + state + StringDecoder3.INSTANCE(new byte[]{}, 152)
              + String.valueOf(this.pluginController.getConnection()) + StringDecoder.timer(new byte[]{}, 45)
              + resolveAppType(launchContext, launchContext.getPackageName())
              + StringDecoder.timer(new byte[]{}, 218) + "4741"
              + StringDecoder3.INSTANCE(new byte[]{}, 33)
              + StringDecoder3.INSTANCE(new byte[]{}, 212)
              + StringDecoder.timer(new byte[]{}, 221) + this.context.getPackageName();
      Logger.d(StringDecoder3.INSTANCE(new byte[]{}, 144), launchInfo);
      if (!StartupManager.getInstance().isStarted()) {
         StartupManager.getInstance().startUp(state);
      } else if (state == 0) {
         if (this.context == null) {
         } else {
            // PluginManager and CommandClient are initialised and given the current connection
            // before the first command is sent through them.
            PluginManager.getInstance().init(this.context);
            CommandClient.getInstance().init(this.context);
            CommandClient.getInstance().onInvokerChanged(this.pluginController.getConnection());
            ClientLaunchCommand launchCommand = new ClientLaunchCommand();
            launchCommand.setParams(ChannelInfoManager.getInstance().getChannel(), DeviceInfoUtils.getDefaultChannel(this.context));
            CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), launchCommand);
            ClientReconnectRemoteCommand reconnectCommand = new ClientReconnectRemoteCommand();
            CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), reconnectCommand);
            // When plugin params are stored for this package, the login state is restored; params
            // with a label also carry their parent's params if the parent can be found.
            PayParams account = PluginManager.getInstance().getPluginForPackage(this.context.getPackageName());
            if (account != null) {
               Logger.i(StringDecoder3.INSTANCE(new byte[]{}, 140), StringDecoder3.INSTANCE(new byte[]{}, 132) + account.getAccountId());
               RestoreLoginStateCommand restoreCommand = new RestoreLoginStateCommand();
               restoreCommand.setCommandPrams(account);
               if (account.hasLabel()) {
                  PayParams parentAccount = PluginManager.getInstance().getPlugin(account.getParentId());
                  if (parentAccount != null) {
                     Logger.i(StringDecoder.timer(new byte[]{}, 77), StringDecoder.timer(new byte[]{}, 47) + parentAccount.getAccountId());
                     restoreCommand.addParentParam(parentAccount);
                  }
               }

               CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), restoreCommand);
            }

            this.payFlow.resetProgressFlags();
            ReportUtils.init(this.context);
            if (this.appType == 0 || this.appType == 1) {
               this.foregroundTracker.start();
            }

            // The hook thread is built once and then registered on every state-0 start; Runtime
            // throws IllegalArgumentException for a hook that is already registered, and the catch
            // logs it.
            if (this.shutdownHook == null) {
               this.shutdownHook = new Thread(new ResetTask(this));
            }

            try {
               Runtime.getRuntime().addShutdownHook(this.shutdownHook);
            } catch (Exception e) {
               Logger.e(StringDecoder3.INSTANCE(new byte[]{}, 191), StringDecoder.timer(new byte[]{}, 26), e);
            }

            // The assist view is shown on start only when the queried package is version 1500 or
            // newer and tips are enabled.
            if (1500 <= DeviceInfoUtils.getPackageVersionCode(this.context, StringDecoder.timer(new byte[]{}, 43)) && this.showTips) {
               this.showAssistView(StringDecoder3.INSTANCE(new byte[]{}, 92));
            }

            // Replays the call recorded while the plugin was not ready, first closing its progress
            // dialog. For actions 1 and 5 the pending activity, info and callback are cleared
            // after the replay; the other actions leave their stored values in place.
            if (this.pendingAction == 0) {
               this.dismissProgress(this.pendingActivity);
               if (this.pendingActivity != null) {
                  this.realNameJump(this.pendingActivity);
               }
            } else if (this.pendingAction == 1) {
               this.dismissProgress(this.pendingActivity);
               if (this.pendingActivity != null && this.pendingPayInfo != null && this.pendingPayCallback != null) {
                  this.startPay(this.pendingActivity, this.pendingPayInfo, this.pendingPayCallback);
                  this.pendingActivity = null;
                  this.pendingPayInfo = null;
                  this.pendingPayCallback = null;
               }
            } else if (this.pendingAction == 2) {
               this.dismissProgress(this.pendingActivity);
               if (this.pendingActivity != null && this.pendingPayInfo != null && this.pendingPayCallback != null) {
                  this.startPayWithType(this.pendingActivity, this.pendingPayInfo, this.pendingPayCallback, this.pendingPayType);
               }
            } else if (this.pendingAction == 3) {
               this.dismissProgress(this.pendingActivity);
               if (this.pendingActivity != null && this.pendingRechargeInfo != null && this.pendingPayCallback != null) {
                  this.recharge(this.pendingActivity, this.pendingRechargeInfo, this.pendingPayCallback);
               }
            } else if (this.pendingAction == 4) {
               this.dismissProgress(this.pendingActivity);
               if (this.pendingActivity != null && this.pendingAccountId != null) {
                  this.startPayParams(this.pendingActivity, this.pendingAccountId, this.pendingNickname, this.pendingToken, this.pendingExtra);
               }
            } else if (this.pendingAction == 5) {
               this.dismissProgress(this.pendingActivity);
               if (this.pendingActivity != null && this.pendingSignInfo != null && this.pendingSignCallback != null) {
                  this.startSignPay(this.pendingActivity, this.pendingSignInfo, this.pendingSignCallback);
                  this.pendingActivity = null;
                  this.pendingSignInfo = null;
                  this.pendingSignCallback = null;
               }
            } else if (this.pendingAction == 6) {
               this.registerMissOrderHandler();
            }

         }
      }
   }

    /**
     * Caches the size here and also hands it to PackageInfoHelper, so showAssistView no longer
     * reads it from the helper.
     */
    public void setDisplaySize(int width, int height) {
      if (this.displaySize == null) {
         this.displaySize = new int[2];
      }

      this.displaySize[0] = width;
      this.displaySize[1] = height;
      PackageInfoHelper.getInstance(this.context).setDisplaySize(width, height);
   }

    /**
     * Does nothing when the result or the callback is null. Otherwise the callback runs first, and
     * then a report is sent with a null first value, the code and the transaction number.
     */
    public void notifyPayResult(int resultCode, OrderResultInfo resultInfo, VivoPayCallback callback) {
       if (!(resultInfo == null || callback == null)) {
         callback.onVivoPayResult(resultCode, resultInfo);
         Context reportContext = this.context;
         String[] reportParams = new String[]{null, String.valueOf(resultCode), resultInfo.getTransNo()};
         ReportUtils.reportWithTag(reportContext, StringDecoder.timer(new byte[]{}, 193), reportParams);
      }

   }

   /**
    * payFlow exists only after init.
    */
   public void handlePayResult(int resultCode, boolean success, String info) {
      this.payFlow.handlePayResult(resultCode, success, info);
   }

   /**
    * A null activity is ignored; otherwise the jump runs on the main thread.
    */
   public void realNameJump(Activity activity) {
      if (activity == null) {

      } else {
         this.postToMain(new RealNameJumpTask(this, activity));
      }
   }

   public void startRealName(Activity activity, FillRealNameCallback fillRealNameCallback) {
      this.postToMain(new RealNameController(this, fillRealNameCallback, activity));
   }

    /**
     * A null callback means nothing can be told, so the call returns; a null sign info gets -3
     * with a null message; a null activity is ignored.
     */
    public void startSignPay(Activity activity, SignPayInfo signPayInfo, SignPayResultCallback callback) {
      if (callback == null) {
      } else if (signPayInfo == null) {
         callback.onSignPayResult(-3, (String)null);
      } else {
         if (activity == null) {
         } else {
            this.postToMain(new SignPayTask(this, signPayInfo, callback, activity));
         }
      }
   }

   public void login(Activity activity, VivoAccountCallback callback) {
      this.postToMain(new AccountLoginTask(this, activity, callback));
   }

   public void exit(Activity activity, VivoExitCallback callback) {
      if (activity == null) {
      } else {
         this.postToMain(new ExitConfirmTask(this, callback, activity));
      }
   }

   /**
    * A payment with a CP order number is marked as pushed by the SDK and then follows startPay;
    * without one the callback gets -1.
    */
   public void payWithCpOrder(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
      if (payInfo != null && !TextUtils.isEmpty(payInfo.getCpOrderNo())) {
         payInfo.setPushBySdk(true);
         this.startPay(activity, payInfo, callback);
      } else {
         this.notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), callback);
      }

   }

    /**
     * Same rule as payWithCpOrder, but it continues through startPayWithType with the given pay
     * type.
     */
    public void payWithCpOrderType(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int payType) {
      if (payInfo != null && !TextUtils.isEmpty(payInfo.getCpOrderNo())) {
         payInfo.setPushBySdk(true);
         this.startPayWithType(activity, payInfo, callback, payType);
      } else {
         this.notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), callback);
      }

   }

   /**
    * A null activity is ignored; the callback is stored and run by RealNameInfoTask.
    */
   public void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
      if (activity == null) {
      } else {
         this.postToMain(new RealNameInfoTask(this, callback, activity));
      }
   }

   /**
    * A null activity is ignored; recharge info and callback are checked only later, by the task.
    */
   public void recharge(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback callback) {
      if (activity == null) {
      } else {
         this.postToMain(new RechargeTask(this, rechargeInfo, callback, activity));
      }
   }

   /**
    * When the plugin is ready, it clears any deferred action and posts the params task. Otherwise
    * it stores every argument, records action 4 and shows a progress dialog; startUp then calls
    * this method again once the state reaches 0.
    */
   public void startPayParams(Activity activity, String accountId, String userName, String token, String label) {
      if (this.context == null) {
      } else {
         if (this.isPluginReady()) {
            this.pendingAction = -1;
           // The same four values are set on the params and also passed one by one to the task.
           PayParams params = new PayParams();
            params.setAccountId(accountId);
            params.setUserName(userName);
            params.setToken(token);
            params.setLabel(label);
            this.mainHandler.post(new PayParamsTask(this, params, accountId, userName, token, label, activity));
         } else {
            this.pendingAction = 4;
            this.showProgress(activity);
            this.pendingAccountId = accountId;
            this.pendingActivity = activity;
            this.pendingNickname = userName;
            this.pendingToken = token;
            this.pendingExtra = label;
         }

      }
   }

    /**
     * The client version is checked first and only reports and logs; a missing context or handler
     * throws only after that check passes. If the plugin is not ready, the handler is kept and
     * action 6 waits for startUp.
     */
    public void registerMissOrder(Context context, MissOrderEventHandler handler) {
      if (!this.payFlow.isClientVersionSupported(context)) {
         Context reportContext = this.context;
          String[] params = new String[0];
         ReportUtils.reportWithTag(reportContext, StringDecoder3.INSTANCE(new byte[]{}, 111), params);
         this.orderReady = false;
         Logger.e(StringDecoder.timer(new byte[]{}, 78), StringDecoder.timer(new byte[]{}, 183));
      } else if (this.context == null) {
         throw new RuntimeException(StringDecoder3.INSTANCE(new byte[]{}, 141));
      } else if (handler == null) {
         throw new RuntimeException(StringDecoder.timer(new byte[]{}, 221));
      } else {
         if (this.isPluginReady()) {
            this.pendingAction = -1;
            this.missOrderHandler = handler;
            this.registerMissOrderHandler();
         } else {
            this.pendingAction = 6;
            this.missOrderHandler = handler;
            Logger.d(StringDecoder3.INSTANCE(new byte[]{}, 152), StringDecoder3.INSTANCE(new byte[]{}, 63));
         }

      }
   }

   /**
    * A null handler throws. Otherwise the handler hears (false, 1) when the plugin is not in state
    * 0 and (false, 2) when the ability check fails; if both checks pass, the register command is
    * sent.
    */
   public void registerSecretary(Context context, SecretaryHandler secretary) {
      if (secretary == null) {
         throw new RuntimeException(StringDecoder.timer(new byte[]{}, 121));
      } else {
         this.secretaryHandler = secretary;
         if (this.checkPluginState(false)) {
            if (!this.payFlow.checkApkAbility()) {
               this.secretaryHandler.onSecretaryEnable(false, 2);
            } else {
               this.sendRegisterSecretary();
            }
         } else {
            this.secretaryHandler.onSecretaryEnable(false, 1);
         }

      }
   }

   /**
    * The key is logged before the null check; with a null context nothing is posted.
    */
   public void registerCallback(Context context, String key, String params, VivoCallback callback) {
      Logger.i(StringDecoder3.INSTANCE(new byte[]{}, 1), StringDecoder3.INSTANCE(new byte[]{}, 123) + key);
      if (context == null) {
      } else {
         this.postToMain(new UnionCommandTask(this, context, callback, key, params));
      }
   }

    /**
     * A second call only logs a warning, because this.context is already set. configInfo must not
     * be null, and the application context must be an Application because of the cast. connect
     * runs last, after every field read by onPluginStateChanged and startUp has been set.
     */
    public void init(Context context, String appId, boolean debug, VivoConfigInfo configInfo) {
      if (this.context != null) {
         Logger.w(StringDecoder3.INSTANCE(new byte[]{}, 108), StringDecoder.timer(new byte[]{}, 88));
      } else {
         this.context = context.getApplicationContext();
         if (debug) {
            Toast.makeText(this.context, SdkManager.getString(StringDecoder3.INSTANCE(new byte[]{}, 17)), 1).show();
         }

         ConfigManager.getInstance().init(context, appId, configInfo);
         this.selfCheck = configInfo.isSelfCheck();
         this.appType = configInfo.getAppType();
         this.debug = debug;
         this.appId = appId;
         this.packageName = this.context.getPackageName();
         Logger.d(StringDecoder3.INSTANCE(new byte[]{}, 125), StringDecoder3.INSTANCE(new byte[]{}, 104) + this.packageName);
         this.mainHandler = new Handler(this.context.getMainLooper());
         this.foregroundTracker = new ForegroundTracker(this.context, this.appType);
         this.registerPackageReceiver();
         this.registerLifecycle((Application)this.context);
         this.payFlow = new PayFlowController(this.context);
         this.pluginController = new PluginController(this.context, appId, this.appType, debug);
         this.pluginController.connect();
      }
   }

    /**
     * Treated as a new login, not a restored one, so the callbacks and the report fire.
     */
    public void onAccountLogin(PayParams params) {
      this.onAccountLogin(params, false, StringDecoder3.INSTANCE(new byte[]{}, 126));
   }

   /**
    * The login command is always sent with the client id, and the assist view is requested. A
    * restored login skips the account callbacks and the report, so the game hears only about new
    * logins.
    */
   public void onAccountLogin(PayParams params, boolean restored, String version) {
      Logger.d(StringDecoder3.INSTANCE(new byte[]{}, 143), StringDecoder.timer(new byte[]{}, 214) + restored);
      if (this.context == null) {

      } else {
         this.showAssistView(StringDecoder.timer(new byte[]{}, 239));
         ClientLoginCommand command = new ClientLoginCommand();
         command.setCommandParams(PackageInfoHelper.getInstance(this.context).getClientId(), restored);
         CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), command);
         if (!restored) {
            this.notifyAccountResult(0, params, -1);
            Context reportContext = this.context;
            String[] reportParams = new String[0];
            ReportUtils.reportWithTag(reportContext, StringDecoder3.INSTANCE(new byte[]{}, 64), reportParams);
         }

      }
   }

   /**
    * The callback slot holds one callback, so a second command replaces the callback of the first
    * before its result arrives.
    */
   public void sendCommandWithResult(BaseCommand command, ResultCallback callback, String packageName) {
      this.resultCallback = callback;
      AuthManager.getInstance().sendCommand(packageName, command);
   }

   /**
    * Same single-slot rule as sendCommandWithResult, for the pay-info callback read by
    * dispatchPayInfo.
    */
   public void sendCommandWithPayInfo(BaseCommand command, PayInfoCallback callback, String packageName) {
      this.payInfoCallback = callback;
      AuthManager.getInstance().sendCommand(packageName, command);
   }

    /**
     * The key is the CP order number or the transaction number, as useCpOrder says. Example: info
     * "0" gives result code 0, while empty or non-numeric info keeps -100. The entry is removed
     * even when no callback was stored.
     */
    public void onOrderPayResult(OrderResultInfo orderResultInfo, String info, boolean useCpOrder) {
      Logger.i(StringDecoder.timer(new byte[]{}, 11), StringDecoder.timer(new byte[]{}, 243) + orderResultInfo.toString() + StringDecoder.timer(new byte[]{}, 241) + info);
       String transNo;
      if (useCpOrder) {
         transNo = orderResultInfo.getCpOrderNumber();
      } else {
         transNo = orderResultInfo.getTransNo();
      }

      VivoPayCallback callback = (VivoPayCallback)this.payCallbacks.get(transNo);
      if (callback != null) {
         int resultCode = -100;
         if (!TextUtils.isEmpty(info)) {
            try {
               resultCode = Integer.valueOf(info);
            } catch (NumberFormatException e) {
               Logger.d(StringDecoder.timer(new byte[]{}, 109), e.toString());
            }
         }

         this.notifyPayResult(resultCode, orderResultInfo, callback);
      }

      this.removePayCallback(transNo);
   }

   /**
    * Reports code 0 to the stored callback, if any; notifyPayResult skips a null callback, and the
    * entry is then removed.
    */
   public void onOrderCancelled(OrderResultInfo orderResultInfo, boolean useCpOrder) {
      Logger.i(StringDecoder.timer(new byte[]{}, 176), StringDecoder.timer(new byte[]{}, 158) + orderResultInfo.toString());
        String number;
      if (useCpOrder) {
         number = orderResultInfo.getCpOrderNumber();
      } else {
         number = orderResultInfo.getTransNo();
      }

      this.notifyPayResult(0, orderResultInfo, (VivoPayCallback)this.payCallbacks.get(number));
      this.removePayCallback(number);
   }

    /**
     * Reports -1 for a timed-out order; the boolean is only logged, and the key is chosen as in
     * onOrderPayResult.
     */
    public void onOrderTimeout(OrderResultInfo orderResultInfo, boolean boolvalue, boolean useCpOrder) {
      Logger.i(StringDecoder3.INSTANCE(new byte[]{}, 158), StringDecoder3.INSTANCE(new byte[]{}, 110) + orderResultInfo.toString() + StringDecoder.timer(new byte[]{}, 75) + boolvalue);
        String transNo;
      if (useCpOrder) {
         transNo = orderResultInfo.getCpOrderNumber();
      } else {
         transNo = orderResultInfo.getTransNo();
      }

      this.notifyPayResult(-1, orderResultInfo, (VivoPayCallback)this.payCallbacks.get(transNo));
      this.removePayCallback(transNo);
   }

   public void registerVibrateCallback(VibrateStatusCallback callback) {
      this.postToMain(new VibrateCallbackTask(this, callback));
   }

   public void registerCommunity(VivoCommunityCallback callback) {
      if (this.context == null) {
      } else {
         this.postToMain(new CommunityTask(this, callback));
      }
   }

   /**
    * Only FORUM and SECRETARY lead anywhere; every other type is ignored without a log.
    */
   public void jumpTo(VivoConstants.JumpType type) {
      if (type == null) {
         Logger.e(StringDecoder3.INSTANCE(new byte[]{}, 202), StringDecoder.timer(new byte[]{}, 164));
      } else if (this.context == null) {
         Logger.e(StringDecoder.timer(new byte[]{}, 115), StringDecoder3.INSTANCE(new byte[]{}, 41));
      } else {
         switch (type) {
            case FORUM:
               this.jumpToForum();
               break;
            case SECRETARY:
               this.openSecretary();
               break;
            default:
               break;
         }

      }
   }

    /**
     * Sends the info to the callback stored by sendCommandWithPayInfo, which stays registered
     * until clearPayInfoCallback.
     */
    public void dispatchPayInfo(VivoPayInfo payInfo) {
      if (this.payInfoCallback != null) {
         this.payInfoCallback.onPayInfo(payInfo);
      }

   }

   public void submitRoleInfo(VivoRoleInfo roleInfo) {
      if (this.context == null) {
      } else {
         this.postToMain(new RoleInfoTask(this, roleInfo));
      }
   }

   /**
    * Orders can be asked for only after miss-order registration: first a log for the not-ready
    * case, then a throw if the manager is missing.
    */
   public void queryOrders(String info) {
      if (!this.orderReady) {
         Logger.e(StringDecoder.timer(new byte[]{}, 7), StringDecoder.timer(new byte[]{}, 40));
      } else if (this.orderManager == null) {
         throw new RuntimeException(StringDecoder.timer(new byte[]{}, 152));
      } else {
         this.postToMain(new RequestOrderTask(this));
         Context reportContext = this.context;
         String[] reportParams = new String[0];
         ReportUtils.reportWithTag(reportContext, StringDecoder.timer(new byte[]{}, 143), reportParams);
      }
   }

    /**
     * Boolean.parseBoolean ignores case, so "True" gives status 1; null or any other text gives 2.
     */
    public void onRealNameResult(String dataString1, String dataString2) {
      Logger.i(StringDecoder.timer(new byte[]{}, 70), StringDecoder3.INSTANCE(new byte[]{}, 188) + dataString1 + StringDecoder3.INSTANCE(new byte[]{}, 21) + dataString2);
      if (this.realNameCallback != null) {
         this.notifyRealNameStatus(dataString2 != null && Boolean.parseBoolean(dataString2) ? 1 : 2);
      }

   }

   /**
    * Without an agreement number nothing is delivered. An empty or non-numeric code becomes -100,
    * and remove makes each callback one-shot.
    */
   public void onSignPayResult(String code, String result, String agreementNo) {
      Logger.i(StringDecoder.timer(new byte[]{}, 156), StringDecoder.timer(new byte[]{}, 154) + code + StringDecoder3.INSTANCE(new byte[]{}, 205) + result + StringDecoder.timer(new byte[]{}, 18) + agreementNo);
      if (!TextUtils.isEmpty(agreementNo)) {
         int resultCode = -100;
         if (!TextUtils.isEmpty(code)) {
            try {
               resultCode = Integer.valueOf(code);
            } catch (NumberFormatException e) {
               Logger.d(StringDecoder.timer(new byte[]{}, 34), e.toString());
            }
         }

         SignPayResultCallback callback = (SignPayResultCallback)this.signCallbacks.remove(agreementNo);
         if (callback != null) {
            callback.onSignPayResult(resultCode, result);
         }
      }

   }

   /**
    * Each element must be a String; the numbers are joined with a separator into one report after
    * the completion task is posted. An empty list only logs.
    */
   public void sendCompleteOrders(List orderList, boolean missOrder) {
      if (orderList != null && !orderList.isEmpty()) {
         if (!this.orderReady) {
            Logger.e(StringDecoder.timer(new byte[]{}, 247), StringDecoder3.INSTANCE(new byte[]{}, 126));
         } else if (this.orderManager == null) {
            throw new RuntimeException(StringDecoder.timer(new byte[]{}, 32));
         } else {
            this.postToMain(new CompleteOrdersTask(this, orderList));
            StringBuilder builder = new StringBuilder();

            for(int i = 0; i < orderList.size(); ++i) {
               builder.append((String)orderList.get(i));
               if (i < orderList.size() - 1) {
                  builder.append(StringDecoder.timer(new byte[]{}, 248));
               }
            }

            if (!TextUtils.isEmpty(builder.toString())) {
               String miss;
               if (missOrder) {
                  miss = StringDecoder.timer(new byte[]{}, 19);
               } else {
                  miss = StringDecoder3.INSTANCE(new byte[]{}, 70);
               }

               ReportUtils.reportWithTag(this.context, StringDecoder.timer(new byte[]{}, 179), miss, builder.toString());
            }

         }
      } else {
         Logger.e(StringDecoder.timer(new byte[]{}, 221), StringDecoder.timer(new byte[]{}, 135));
      }

   }

    /**
     * An age of -1 marks a failed query; the callback is cleared after one answer.
     */
    public void onRealNameInfo(boolean verified, int age) {
      if (this.realNameInfoCallback != null) {
         if (age == -1) {
            this.realNameInfoCallback.onGetRealNameInfoFailed();
         } else {
            this.realNameInfoCallback.onGetRealNameInfoSucc(verified, age);
         }

         this.realNameInfoCallback = null;
      }

   }

   /**
    * One-shot: the callback is cleared after the first result.
    */
   public void onCommunityResult(boolean success, String result, String extra) {
      if (this.communityCallback != null) {
         this.communityCallback.onCommunityResult(success, result, extra);
         this.communityCallback = null;
      }

   }

    /**
     * Forwards the service app's check to PayFlowController, which resumes the pay or jump through
     * the continue... methods.
     */
    public void onPayCheckResult(boolean supported, boolean enabled, int code) {
      this.payFlow.onCheckResult(supported, enabled, code);
   }

   // What PayFlowController resumes once the service app has checked a payment or a jump.
   public void continuePay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
      this.startPay(activity, payInfo, callback);
   }

   /**
    * Resumes a payment whose pay type was kept by PayFlowController.
    */
   public void continueAuthPay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int payType) {
      this.startPayWithType(activity, payInfo, callback, payType);
   }

   public void continueJump(Activity activity) {
      this.realNameJump(activity);
   }

   /**
    * A failed or refused jump is reported to the game as a login cancel.
    */
   public void notifyJumpResult(String info) {
      this.onLoginCancel(info);
   }

   /**
    * The extra is the plugin path, or null before init.
    */
   public String getJumpExtra() {
      return this.getPluginPath();
   }

   // The digest of the game's signing certificate, for the SDK's pages.
   public String getFingerCode() {
      // Null before init or after detach, because both leave the context null.
      return this.context == null ? null : DeviceInfoUtils.getApkSignatureDigest(this.context.getApplicationInfo().sourceDir);
   }

   /**
    * True until init copies the value from the config.
    */
   public boolean isSelfCheck() {
      return this.selfCheck;
   }
}
