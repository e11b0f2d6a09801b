/*
 * Reads integer flags from an XML config file in the app's private files directory, and can shut
 * the whole app down. readIntValue uses the context holder's shared parser when one is set.
 * Otherwise it builds a parser from the text of one element of that file, read through
 * readXmlValue. hasValue turns the number into a yes or no, and checkFlag and checkAlt ask it
 * about two fixed keys and log the answer. killApp removes the app's tasks, kills its other
 * processes, finishes the activity and ends its own process last.
 */
package app.core.promo.process;

import android.app.Activity;
import android.app.ActivityManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import base.common.util.crypto.strings.StringDecoder;
import base.common.util.crypto.strings.StringDecoder3;
import base.sdk.core.api.tools.Logger3;
import base.sdk.core.runtime.context.AppContextHolder;
import app.ui.promo.XmlMapParser;

public class ProcessUtils {

    /**
     * The interruption is caught and only printed, so callers never see it and the pause may end
     * early.
     */
    public static void sleep(int duration) {
        try {
            Thread.sleep(duration);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    // Removes the app's tasks, kills its other processes, then its own process
    public static void killApp(Activity activity) {
        ActivityManager am = (ActivityManager)activity.getSystemService(StringDecoder3.decode(new byte[]{}, 223));
        // getAppTasks exists only from API 21, so older devices go straight to the process loop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.AppTask> appTasks = am.getAppTasks();
            if (appTasks != null) {
                for (ActivityManager.AppTask task : appTasks) {
                    Logger3.logVerbose(StringDecoder.decode(new byte[]{}, 194),StringDecoder3.decode(new byte[]{}, 8)+task.getTaskInfo());
                    task.finishAndRemoveTask();
                }
            }
        }
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        for(ActivityManager.RunningAppProcessInfo app: appProcesses){
            Logger3.log(StringDecoder.decode(new byte[]{}, 113),StringDecoder.decode(new byte[]{}, 36)+app.processName);
            // Skipping the current pid keeps this process alive until the activity has been
            // finished below.
            if(app.pid != android.os.Process.myPid()){
                Logger3.log(StringDecoder.decode(new byte[]{}, 63), StringDecoder3.decode(new byte[]{}, 171) +app.processName);
                android.os.Process.killProcess(app.pid);
            }
        }
        if (activity != null) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // The app's own process is killed last because nothing after that call runs; System.exit
        // is reached only if the kill returns.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    public static boolean hasValue(String key){
        int value = ProcessUtils.readIntValue(key);
        // Any positive number counts as set, so "1" gives true, while "0", negatives and the -1
        // for a missing or unparsable value give false.
        return value > 0 ? true:false;
    }

    public static boolean checkFlag(){
        boolean flag = ProcessUtils.hasValue(StringDecoder.decode(new byte[]{}, 144));
        Logger3.log(StringDecoder3.decode(new byte[]{}, 242), StringDecoder3.decode(new byte[]{}, 113) +flag);
        return flag;
    }

    public static boolean checkAlt(){
        boolean flag = ProcessUtils.hasValue(StringDecoder3.decode(new byte[]{}, 243));
        Logger3.log(StringDecoder.decode(new byte[]{}, 238), StringDecoder3.decode(new byte[]{}, 182) +flag);
        return flag;
    }

    // Reads the text of the first element with the given tag from the config file in the files dir
    public static String readXmlValue(String key){
        // A missing file or bad XML lands in the empty catch, and null is returned.
        File config = new File(AppContextHolder.getInstance().getContext().getFilesDir().getAbsolutePath()+File.separator+StringDecoder.decode(new byte[]{}, 35));
        String value = null;
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // Entity references are not expanded
        dbf.setExpandEntityReferences(false);
        try {
            InputStream is = new FileInputStream(config);
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document document = db.parse(is);
            Element rootElement = document.getDocumentElement();
            // getElementsByTagName searches every descendant of the root, so the first match
            // anywhere wins; with no match item(0) is null and value stays null.
            NodeList nameNode = rootElement.getElementsByTagName(key);
            Element element = (Element) nameNode.item(0);
            if (element != null) {
                value = element.getTextContent();
            }
        } catch (Exception e) {
        }
        return value;
    }

    // Returns -1 when the value is missing or not a number
    public static int readIntValue(String key){
        XmlMapParser parser = AppContextHolder.getInstance().getParser();
        // The holder's parser takes priority, and the file is read only when none is set. The
        // parser built here is not stored back, so each such call reads and parses the file again.
        if (parser==null){
            String str = readXmlValue(StringDecoder3.decode(new byte[]{}, 4));
            if (str!=null && str.length()>0){
                parser = XmlMapParser.fromXml(str);
            }
        }
        int results = -1;
        if (parser!=null){
            String str = parser.getValue(key,"");
            Logger3.log(StringDecoder.decode(new byte[]{}, 158), StringDecoder3.decode(new byte[]{}, 239) +key+StringDecoder3.decode(new byte[]{}, 104)+str);
            // An absent key yields the "" default, which returns -1 without attempting a parse.
            if (TextUtils.isEmpty(str)){
                return results;
            }
            try {
                // A non-numeric value such as "abc" throws, the exception is ignored, and -1 is
                // returned.
                results = Integer.parseInt(str);
            }catch (Exception e){
            }
        }
        return results;
    }

}
