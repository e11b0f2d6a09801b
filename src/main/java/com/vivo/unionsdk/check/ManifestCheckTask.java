/*
 * Checks at runtime that the app's installed components match a set of rules shipped as an asset,
 * then reports the result once on the main thread. In the background it reads that asset fully,
 * has ManifestParser turn the bytes into a ComponentRegistry of required and forbidden entries,
 * and has PackageComponentReader return what the package actually declares as ManifestData. A
 * fixed series of checks compares the two, then inspects a second JSON asset and looks up resource
 * names. Every failed check appends a message to the shared errors list, which onPostExecute
 * joins, logs, and turns into an exception when it is not empty.
 */
package com.vivo.unionsdk.check;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.unionsdk.ManifestData;
import com.vivo.unionsdk.utils.MiitHelper;
import com.vivo.unionsdk.utils.JsonUtils;
import com.vivo.unionsdk.utils.Logger;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import u6b1au6b1au8975u77d8u6b1a.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92_2;
import u6b1au6b1au8975u77d8u6b1a.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u8070u77d8u77d8.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u77d8u8070u7e92.u6b1au77d8u8070u77d8u77d8_2;

/**
 * Single-run task: doInBackground fills errors and AsyncTask then hands control to onPostExecute
 * on the main thread, so the list is complete before it is read there.
 */
public class ManifestCheckTask extends AsyncTask<Void, Void, Void> {
    /**
     * Application context, so the task does not hold on to an Activity while the background work
     * runs.
     */
    private Context context;
    /**
     * Messages collected by every check, in the order the checks run; empty means the whole check
     * passed.
     */
    private ArrayList<String> errors = new ArrayList<>();

    public ManifestCheckTask(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Any step that cannot produce its input records one error and skips all later comparisons;
     * the asset stream is closed on every path, including when an unexpected Throwable is
     * rethrown.
     */
    public Void doInBackground(Void... voids) {
        InputStream inputStream = null;
        try {
            try {
                // If open throws, the exception is logged and the null stream falls through to the
                // error branch below.
                inputStream = this.context.getAssets().open(u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 244));
            } catch (IOException e) {
                Logger.e(u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 38), u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 122), e);
                inputStream = null;
            }
            if (inputStream == null) {
                this.errors.add(u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 154));
            } else {
                byte[] bytes = null;
                try {
                    // readBytes only returns null here when it threw; an empty asset yields an
                    // empty array and goes on to the parser.
                    bytes = readBytes(inputStream);
                } catch (IOException e) {
                    Logger.e(u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 62), u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 46), e);
                }
                // A read failure is only logged, not added to errors, so onPostExecute will not
                // throw for it.
                if (bytes == null) {
                    Logger.e(u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 43), u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 97));
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                } else {
                    // The parser gets an in-memory copy of the bytes, so the asset stream stays
                    // open until the branch below closes it.
                    ComponentRegistry componentRegistry = ManifestParser.parse(this.context, new ByteArrayInputStream(bytes));
                    if (componentRegistry == null) {
                        this.errors.add(u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 151));
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (IOException ignored) {
                            }
                        }
                    } else {
                        // Builds the installed side of the comparison; a null result is recorded
                        // as a single error and the comparisons are skipped.
                        ManifestData manifestData = PackageComponentReader.readPackageInfo(this.context);
                        if (manifestData == null) {
                            this.errors.add(u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 66));
                            if (inputStream != null) {
                                try {
                                    inputStream.close();
                                } catch (IOException ignored) {
                                }
                            }
                        } else {
                            // These checks run in this fixed order, and the report lists their
                            // messages in the same order.
                            checkActivities(componentRegistry, manifestData);
                            checkForbiddenReceivers(componentRegistry, manifestData);
                            checkForbiddenServices(componentRegistry, manifestData);
                            checkRequiredProviders(componentRegistry, manifestData);
                            checkMetaData(componentRegistry, manifestData);
                            checkAssetConfig();
                            checkForbiddenResources(componentRegistry);
                            if (inputStream != null) {
                                try {
                                    inputStream.close();
                                } catch (IOException ignored) {
                                }
                            }
                        }
                    }
                }
            }
        } catch (Throwable th) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
            // The stream is closed first and the original Throwable is then propagated unchanged.
            throw th;
        }
        return null;
    }

    /**
     * Runs on the main thread, so the IllegalArgumentException thrown below surfaces there rather
     * than in the background worker.
     */
    public void onPostExecute(Void result) {
        super.onPostExecute(result);
        StringBuilder sb = new StringBuilder();
        Iterator<String> it = this.errors.iterator();
        while (it.hasNext()) {
            // Each message is followed by the same separator, so the joined text ends with one
            // separator too.
            sb.append(it.next() + u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 217));
        }
        // With no errors the builder is still empty, so a fixed text is logged in place of the
        // message list.
        if (TextUtils.isEmpty(sb.toString())) {
            sb.append(u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 106));
        }
        String str = u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 205) + sb.toString() + u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 70);
        Logger.i(u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 71), str);
        // The log line above is written in both cases; the exception is thrown only when at least
        // one check failed.
        if (!this.errors.isEmpty()) {
            throw new IllegalArgumentException(u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 185) + sb.toString() + u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 39));
        }
    }

    /**
     * An expected entry passes when the installed value is a non-empty string equal to the
     * expected value; an empty expected value accepts any non-empty installed value.
     */
    private void checkMetaData(ComponentRegistry componentRegistry, ManifestData manifestData) {
        ArrayList<MetaDataEntry> entries = componentRegistry.getMetaDataEntries();
        Bundle metaData = manifestData.getMetaData();
        // With no expected entries nothing is checked, even when the package has no meta-data at
        // all.
        if (entries.isEmpty()) {
            return;
        }
        // No meta-data bundle at all means every expected name is reported as missing.
        if (metaData == null) {
            Iterator<MetaDataEntry> it = entries.iterator();
            while (it.hasNext()) {
                this.errors.add(u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 239) + it.next().getName());
            }
            return;
        }
        Iterator<MetaDataEntry> it2 = entries.iterator();
        while (it2.hasNext()) {
            MetaDataEntry next = it2.next();
            String name = next.getName();
            String value = next.getValue();
            // Bundle.getString returns null for a value that is not a String, so a numeric
            // meta-data value counts as missing here.
            String string = metaData.getString(name);
            if (TextUtils.isEmpty(string)) {
                this.errors.add(u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 162) + name);
            } else if (!TextUtils.isEmpty(value) && !value.equals(string)) {
                this.errors.add(u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 132) + name);
            }
        }
    }

    /**
     * Each forbidden service name that appears as a key in the installed services map adds one
     * error.
     */
    private void checkForbiddenServices(ComponentRegistry componentRegistry, ManifestData manifestData) {
        Map<String, ComponentInfo> services = manifestData.getServices();
        Iterator<ActivityComponent> it = componentRegistry.getForbiddenServices().iterator();
        while (it.hasNext()) {
            String name = it.next().getName();
            if (services.get(name) != null) {
                this.errors.add(u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 158) + name);
            }
        }
    }

    /**
     * Same rule as for services: a forbidden receiver name found among the installed receivers is
     * reported.
     */
    private void checkForbiddenReceivers(ComponentRegistry componentRegistry, ManifestData manifestData) {
        Map<String, ComponentEntry> receivers = manifestData.getReceivers();
        Iterator<ComponentEntry> it = componentRegistry.getForbiddenReceivers().iterator();
        while (it.hasNext()) {
            String name = it.next().getName();
            if (receivers.get(name) != null) {
                this.errors.add(u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 247) + name);
            }
        }
    }

    /**
     * The inverse rule: each required provider name absent from the installed providers map adds
     * one error.
     */
    private void checkRequiredProviders(ComponentRegistry componentRegistry, ManifestData manifestData) {
        Map<String, ComponentEntry> providers = manifestData.getProviders();
        Iterator<ComponentEntry> it = componentRegistry.getRequiredProviders().iterator();
        while (it.hasNext()) {
            String name = it.next().getName();
            if (providers.get(name) == null) {
                this.errors.add(u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 152) + name);
            }
        }
    }

    /**
     * Only runs when MiitHelper.isOutward() is true; it expects a JSON asset whose value three
     * levels deep is a non-empty string.
     */
    private void checkAssetConfig() {
        if (!MiitHelper.isOutward()) {
            return;
        }
        InputStream inputStream = null;
        try {
            // The asset name is the same string value used as the report prefix in onPostExecute.
            inputStream = this.context.getAssets().open(u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 205));
            if (inputStream == null) {
                this.errors.add(u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 84));
            } else {
                // readLine drops line terminators, so the lines are joined with nothing between
                // them, which JSON tolerates between tokens.
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder sb = new StringBuilder();
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    sb.append(readLine);
                }
                // Each level is read as a string and parsed again as a JSON object; an empty value
                // at any of the three levels records the same error.
                String jsonString = JsonUtils.getJsonString(new JSONObject(sb.toString()), u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 143));
                if (TextUtils.isEmpty(jsonString)) {
                    this.errors.add(u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 243));
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                } else {
                    String jsonString2 = JsonUtils.getJsonString(new JSONObject(jsonString), u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 118));
                    if (TextUtils.isEmpty(jsonString2)) {
                        this.errors.add(u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 243));
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (IOException ignored) {
                            }
                        }
                    } else {
                        String jsonString3 = JsonUtils.getJsonString(new JSONObject(jsonString2), u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 33));
                        // The innermost value also fails when it equals one specific string, not
                        // only when it is empty.
                        if (TextUtils.isEmpty(jsonString3) || jsonString3.equals(u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 13))) {
                            this.errors.add(u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 243));
                            if (inputStream != null) {
                                try {
                                    inputStream.close();
                                } catch (IOException ignored) {
                                }
                            }
                        } else {
                            if (inputStream != null) {
                                try {
                                    inputStream.close();
                                } catch (IOException ignored) {
                                }
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            Logger.e(u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 65), u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 68), e);
            // An error is recorded only when open itself failed; a read failure after opening is
            // only logged.
            if (inputStream == null) {
                this.errors.add(u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 88));
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        } catch (JSONException e) {
            // Malformed JSON at any level is only logged and adds no error, so it does not make
            // onPostExecute throw.
            Logger.e(u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 23), u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 119), e);
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        } catch (Throwable th) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
            // Anything other than IO or JSON failures is rethrown after the stream is closed.
            throw th;
        }
    }

    /**
     * A required activity must be declared, have the same theme as the rule, and have matching
     * intent filters; a forbidden one must not be declared at all.
     */
    private void checkActivities(ComponentRegistry componentRegistry, ManifestData manifestData) {
        ArrayList<ActivityComponent> requiredActivities = componentRegistry.getRequiredActivities();
        ArrayList<ActivityComponent> forbiddenActivities = componentRegistry.getForbiddenActivities();
        Map<String, ActivityComponent> activities = manifestData.getActivities();
        Iterator<ActivityComponent> it = requiredActivities.iterator();
        while (it.hasNext()) {
            ActivityComponent required = it.next();
            String name = required.getName();
            // Lookup is by name only; the theme is checked first, and the filters are compared
            // only when the theme matches.
            ActivityComponent activityComponent = activities.get(name);
            if (activityComponent == null) {
                this.errors.add(u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 16) + name);
            } else if (required.getTheme() == activityComponent.getTheme()) {
                compareIntentFilters(required.getIntentFilters(), activityComponent.getIntentFilters(), name);
            } else {
                this.errors.add(u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 217) + name);
            }
        }
        // Forbidden activities are checked independently, so one name listed as both required and
        // forbidden can produce errors from both loops.
        Iterator<ActivityComponent> it2 = forbiddenActivities.iterator();
        while (it2.hasNext()) {
            String name = it2.next().getName();
            if (activities.get(name) != null) {
                this.errors.add(u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 224) + name);
            }
        }
    }

    // Reports the component when the two filter lists do not match each other.
    private void compareIntentFilters(ArrayList<IntentFilter> requiredFilters, ArrayList<IntentFilter> declaredFilters, String str) {
        // Declared filters that no required filter matched; a non-empty list at the end means the
        // package declares extra filters.
        ArrayList<IntentFilter> unmatchedDeclared = new ArrayList<>();
        // Required filters that no declared filter matched; a non-empty list at the end means a
        // filter is missing.
        ArrayList<IntentFilter> unmatchedRequired = new ArrayList<>();
        int size = requiredFilters.size();
        int declaredSize = declaredFilters.size();
        // No required filters means any declared filter is unexpected; with none on either side
        // both lists stay empty and nothing is reported.
        if (size == 0) {
            unmatchedDeclared.addAll(declaredFilters);
        } else {
            unmatchedRequired.addAll(requiredFilters);
            // With required filters but none declared, every required filter stays unmatched and
            // the component is reported.
            if (declaredSize != 0) {
                unmatchedDeclared.addAll(declaredFilters);
                // A required filter can match several declared filters, and all of them are
                // removed. Example: required [A] and declared [A1, B], where only A1 matches A,
                // leaves unmatchedDeclared [B], so an error is added.
                for (int i = 0; i < size; i++) {
                    IntentFilter intentFilter = requiredFilters.get(i);
                    boolean matched = false;
                    for (int j = 0; j < declaredSize; j++) {
                        IntentFilter declaredFilter = declaredFilters.get(j);
                        if (filtersMatch(intentFilter, declaredFilter)) {
                            matched = true;
                            unmatchedDeclared.remove(declaredFilter);
                        }
                    }
                    if (matched) {
                        unmatchedRequired.remove(intentFilter);
                    }
                }
            }
        }
        if (unmatchedDeclared.size() > 0 || unmatchedRequired.size() > 0) {
            this.errors.add(u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 148) + str);
        }
    }

    /**
     * Two filters match only if all five parts match, checked in order and stopping at the first
     * part that differs.
     */
    private boolean filtersMatch(IntentFilter intentFilter, IntentFilter intentFilter2) {
        if (!filterPartMatches(intentFilter, intentFilter2, 0)) {
            return false;
        }
        if (!filterPartMatches(intentFilter, intentFilter2, 1)) {
            return false;
        }
        if (!filterPartMatches(intentFilter, intentFilter2, 2)) {
            return false;
        }
        if (!filterPartMatches(intentFilter, intentFilter2, 3)) {
            return false;
        }
        if (!filterPartMatches(intentFilter, intentFilter2, 4)) {
            return false;
        }
        return true;
    }

    // part: 0 actions, 1 categories, 2 data schemes, 3 data authorities, 4 data paths
    private boolean filterPartMatches(IntentFilter intentFilter, IntentFilter intentFilter2, int part) {
        // Counts are compared first; after that, each item of the first filter must equal some
        // item of the second.
        int secondCount;
        int firstCount;
        String str = null;
        if (part == 0) {
            firstCount = intentFilter.countActions();
            secondCount = intentFilter2.countActions();
        } else if (part == 1) {
            firstCount = intentFilter.countCategories();
            secondCount = intentFilter2.countCategories();
        } else if (part == 2) {
            firstCount = intentFilter.countDataSchemes();
            secondCount = intentFilter2.countDataSchemes();
        } else if (part == 3) {
            firstCount = intentFilter.countDataAuthorities();
            secondCount = intentFilter2.countDataAuthorities();
        } else if (part != 4) {
            secondCount = 0;
            firstCount = 0;
        } else {
            firstCount = intentFilter.countDataPaths();
            secondCount = intentFilter2.countDataPaths();
        }
        // A different number of items fails at once, for example two actions against three.
        if (firstCount != secondCount) {
            return false;
        }
        // The check only runs one way, but with equal counts and distinct items it means both
        // filters hold the same set, in any order.
        for (int i = 0; i < firstCount; i++) {
            boolean matched = false;
            for (int j = 0; j < secondCount; j++) {
                String secondItem;
                if (part == 0) {
                    str = intentFilter.getAction(i);
                    secondItem = intentFilter2.getAction(j);
                } else if (part == 1) {
                    str = intentFilter.getCategory(i);
                    secondItem = intentFilter2.getCategory(j);
                } else if (part == 2) {
                    str = intentFilter.getDataScheme(i);
                    secondItem = intentFilter2.getDataScheme(j);
                } else if (part == 3) {
                    // Authorities are compared by host only, so two filters that differ only in
                    // port count as a match.
                    str = intentFilter.getDataAuthority(i).getHost();
                    secondItem = intentFilter2.getDataAuthority(j).getHost();
                } else if (part != 4) {
                    secondItem = null;
                } else {
                    // Paths are compared by their path string only; the pattern type of the path
                    // is not compared.
                    str = intentFilter.getDataPath(i).getPath();
                    secondItem = intentFilter2.getDataPath(j).getPath();
                }
                if (str.equals(secondItem)) {
                    matched = true;
                }
            }
            if (!matched) {
                return false;
            }
        }
        return true;
    }

    /**
     * Each name is looked up as a resource in the app's own package under one of three type
     * strings; getIdentifier returns 0 when no such resource exists, so any positive id means a
     * forbidden resource is present.
     */
    private void checkForbiddenResources(ComponentRegistry componentRegistry) {
        ArrayList<String> resourceNames = componentRegistry.getForbiddenResourceNames();
        ArrayList<String> extraResourceNames = componentRegistry.getForbiddenExtraResourceNames();
        ArrayList<String> otherResourceNames = componentRegistry.getForbiddenOtherResourceNames();
        Iterator<String> it = resourceNames.iterator();
        while (it.hasNext()) {
            String name = it.next();
            Resources resources = this.context.getResources();
            String packageName = this.context.getPackageName();
            if (resources.getIdentifier(name, u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 167), packageName) > 0) {
                this.errors.add(u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 246) + name);
            }
        }
        Iterator<String> it2 = extraResourceNames.iterator();
        while (it2.hasNext()) {
            String name = it2.next();
            Resources resources = this.context.getResources();
            String packageName = this.context.getPackageName();
            if (resources.getIdentifier(name, u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 138), packageName) > 0) {
                this.errors.add(u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 135) + name);
            }
        }
        Iterator<String> it3 = otherResourceNames.iterator();
        while (it3.hasNext()) {
            String name = it3.next();
            Resources resources = this.context.getResources();
            String packageName = this.context.getPackageName();
            if (resources.getIdentifier(name, u6b1au77d8u77d8u8070u7e92_2.欚矘矘聰纒(new byte[]{}, 11), packageName) > 0) {
                this.errors.add(u6b1au77d8u8070u77d8u77d8_2.欚矘矘聰纒(new byte[]{}, 166) + name);
            }
        }
    }

    /**
     * Copies the whole stream into memory in 4096-byte chunks and returns an empty array for an
     * empty stream; it does not close the stream, which stays the caller's job.
     */
    private static byte[] readBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (true) {
            // read returns -1 only at end of stream; any other count is written as-is, since a
            // chunk may be shorter than the buffer.
            int read = inputStream.read(buffer);
            if (read == -1) {
                return byteArrayOutputStream.toByteArray();
            }
            byteArrayOutputStream.write(buffer, 0, read);
        }
    }
}
