/*
 * Builds a ManifestData for the running app by parsing its own APK at ApplicationInfo.sourceDir
 * through a class and method found by reflection, then copying entries out of the parsed object's
 * fields. readPackageInfo drives the flow. The find and create helpers look up constructors,
 * methods and fields and make them accessible. The add helpers copy activity, secondary activity,
 * service, string and Bundle data into the ManifestData. Any reflective failure is logged and
 * turns the whole result into null, so callers get either a filled object or nothing.
 */
package com.vivo.unionsdk.check;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.vivo.unionsdk.ManifestData;
import com.vivo.unionsdk.utils.Logger;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;

import CyreTra.app.util.crypto.Session.StringDecoder;
import CyreTra.app.util.crypto.Session.StringDecoder2;

public class PackageComponentReader {
   /**
    * Returns null when the package's ApplicationInfo can't be obtained or when any parse or
    * reflection step throws.
    */
   public static ManifestData readPackageInfo(Context context) {
      ApplicationInfo applicationInfo = null;

      try {
         PackageManager packageManager = context.getPackageManager();
         applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
      } catch (android.content.pm.PackageManager.NameNotFoundException e) {
         // A missing package leaves applicationInfo null, which the check below turns into a null
         // result.
         ;
      }

      if(applicationInfo == null) {
         return null;
      } else {
         try {
            ManifestData manifestData = new ManifestData();
            // the APK is loaded reflectively; constructor and method signature differ below API 21
            boolean legacyApi = Build.VERSION.SDK_INT < 21;
            // Below API 21 the constructor takes the APK path. From 21 on, both arguments are
            // null, which createInstance treats as the no-argument constructor.
            Object loader = createInstance(StringDecoder2.decode(new byte[0], 143), legacyApi?new Class[]{String.class}:null, legacyApi?new Object[]{applicationInfo.sourceDir}:null);
            // The parameter types looked up here must match the arguments passed to invoke below:
            // four (File, String, DisplayMetrics, int) before 21 and two (File, int) after.
            Method loadMethod = legacyApi?findMethod(loader, StringDecoder.decode(new byte[0], 120), new Class[]{File.class, String.class, DisplayMetrics.class, Integer.TYPE}):findMethod(loader, StringDecoder2.decode(new byte[0], 227), new Class[]{File.class, Integer.TYPE});
            // Only the legacy call receives these default metrics.
            DisplayMetrics metrics = new DisplayMetrics();
            metrics.setToDefaults();
            // Both calls pass 0 as the trailing int argument.
            Object packageData = legacyApi?loadMethod.invoke(loader, new Object[]{new File(applicationInfo.sourceDir), applicationInfo.sourceDir, metrics, Integer.valueOf(0)}):loadMethod.invoke(loader, new Object[]{new File(applicationInfo.sourceDir), Integer.valueOf(0)});
            Field activityField = findField(packageData, StringDecoder.decode(new byte[0], 15));
            Object activities = activityField.get(packageData);
            // The same parsed object is read for all five fields. The Boolean decides whether
            // entries go to the activity list or the secondary activity list.
            addActivities(manifestData, activities, Boolean.valueOf(false));
            Field secondaryActivityField = findField(packageData, StringDecoder.decode(new byte[0], 33));
            Object secondaryActivities = secondaryActivityField.get(packageData);
            addActivities(manifestData, secondaryActivities, Boolean.valueOf(true));
            Field serviceField = findField(packageData, StringDecoder.decode(new byte[0], 117));
            Object services = serviceField.get(packageData);
            addServices(manifestData, services);
            Field nameField = findField(packageData, StringDecoder.decode(new byte[0], 236));
            ArrayList names = (ArrayList)nameField.get(packageData);
            addNames(manifestData, names);
            Field bundleField = findField(packageData, StringDecoder2.decode(new byte[0], 212));
            Bundle bundle = (Bundle)bundleField.get(packageData);
            addBundle(manifestData, bundle);
            return manifestData;
         } catch (Exception e) {
            Logger.error(StringDecoder2.decode(new byte[0], 20), StringDecoder2.decode(new byte[0], 84), e);
            return null;
         }
      }
   }

   /**
    * Looks up declared constructors, so non-public ones are found too. Null types select the
    * no-argument constructor, and null values call it with no arguments. Reflection errors
    * propagate to readPackageInfo's catch.
    */
   private static Object createInstance(String className, Class[] types, Object[] values) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
      Class clazz = Class.forName(className);
      Constructor con = types == null?clazz.getDeclaredConstructor(new Class[0]):clazz.getDeclaredConstructor(types);
      return values == null?con.newInstance(new Object[0]):con.newInstance(values);
   }

   /**
    * getDeclaredField matches fields declared on the object's own runtime class. The field is made
    * accessible so that private fields can be read.
    */
   private static Field findField(Object instance, String name) throws NoSuchFieldException {
      Field field = instance.getClass().getDeclaredField(name);
      if(field == null) {
         field = instance.getClass().getField(name);
      }

      field.setAccessible(true);
      return field;
   }

   /**
    * getField resolves public fields, including inherited ones.
    */
   private static Field findPublicField(Object instance, String name) throws NoSuchFieldException {
      Field field = instance.getClass().getField(name);
      field.setAccessible(true);
      return field;
   }

   /**
    * Matches only methods declared on the object's own class with exactly these parameter types,
    * then makes the method callable even if it is not public.
    */
   private static Method findMethod(Object instance, String name, Class... args) throws NoSuchMethodException {
      Method method = instance.getClass().getDeclaredMethod(name, args);
      method.setAccessible(true);
      return method;
   }

   private static void addBundle(ManifestData inf, Bundle bundle) {
      // A null Bundle leaves the ManifestData untouched.
      if(bundle == null) {
         return;
      }

      inf.setBundle(bundle);
   }

   /**
    * Each list entry holds a ServiceInfo in a field, and only its name is kept. A null list adds
    * nothing.
    */
   private static void addServices(ManifestData inf, Object object) throws IllegalAccessException, NoSuchFieldException {
      ArrayList serviceList = (ArrayList)object;
      if(null == serviceList) {
         return;
      }

      ComponentInfo componentInfo = null;

      // The loop's update clause adds the ComponentInfo built in the body, so each entry is added
      // once, right after it is created.
      for(Iterator iterator = serviceList.iterator(); iterator.hasNext(); inf.addService(componentInfo)) {
         Object service = iterator.next();
         Field serviceInfoField = findField(service, StringDecoder2.decode(new byte[0], 136));
         ServiceInfo serviceInfo = (ServiceInfo)serviceInfoField.get(service);
         componentInfo = new ComponentInfo(serviceInfo.name);
      }

   }

   /**
    * Each entry becomes an ActivityComponent carrying the ActivityInfo name and theme plus the
    * entry's IntentFilter list. A null list adds nothing. A missing field throws up to
    * readPackageInfo, which then discards the whole result.
    */
   private static void addActivities(ManifestData inf, Object object, Boolean secondary) throws IllegalAccessException, NoSuchFieldException {
      ArrayList activityList = (ArrayList)object;
      if(null == activityList) {
         return;
      }

      Iterator iterator = activityList.iterator();

      while(iterator.hasNext()) {
         Object activity = iterator.next();
         Field activityInfoField = findField(activity, StringDecoder2.decode(new byte[0], 249));
         ActivityInfo activityInfo = (ActivityInfo)activityInfoField.get(activity);
         ActivityComponent activityComponent = new ActivityComponent(activityInfo.name);
         activityComponent.setTheme(activityInfo.theme);
         // This field is read through the public-field lookup, unlike the ActivityInfo field
         // above.
         Field intentListField = findPublicField(activity, StringDecoder.decode(new byte[0], 13));
         ArrayList intentList = (ArrayList)intentListField.get(activity);
         // A null filter list leaves the component with no filters, but it is still added below.
         if(intentList != null) {
            Iterator filterIterator = intentList.iterator();

            while(filterIterator.hasNext()) {
               IntentFilter intentFilter = (IntentFilter)filterIterator.next();
               activityComponent.addIntentFilter(intentFilter);
            }
         }

         if(secondary.booleanValue()) {
            inf.addSecondaryActivity(activityComponent);
         } else {
            inf.addActivity(activityComponent);
         }
      }

   }

   /**
    * Wraps each string in a ComponentInfo. A non-String element throws ClassCastException, which
    * readPackageInfo catches. A null list adds nothing.
    */
   private static void addNames(ManifestData inf, ArrayList names) {
      if(null == names) {
         return;
      }

      ComponentInfo componentInfo = null;

      for(Iterator iterator = names.iterator(); iterator.hasNext(); inf.addName(componentInfo)) {
         String name = (String)iterator.next();
         componentInfo = new ComponentInfo(name);
      }

   }
}
