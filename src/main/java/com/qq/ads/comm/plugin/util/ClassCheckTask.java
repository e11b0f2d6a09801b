/*
 * Checks which class names held by a PluginChecker can be loaded in the current process. run()
 * walks the primary list and then the secondary list, both fetched through PluginChecker's static
 * accessors, and calls Class.forName on each name. A name that loads is logged and passed back
 * through addLoadedPrimary or addLoadedSecondary. A missing name is only logged, so the checker's
 * loaded lists receive just the names that were found.
 */
package com.qq.ads.comm.plugin.util;

import CyreTra.util.util.crypto.Session.StringDecoder;
import CyreTra.util.util.crypto.Session.StringDecoder3;

public class ClassCheckTask implements Runnable {
    /**
     * The checker whose name lists are read and whose loaded lists are appended to; set once in
     * the constructor.
     */
    public final PluginChecker checker;

    public ClassCheckTask(PluginChecker checker) {
        this.checker = checker;
    }

    @Override
    public void run() {
        // A null or empty primary list skips this phase, and processing moves on to the secondary
        // list.
        if (PluginChecker.getPrimaryClasses(checker) != null && PluginChecker.getPrimaryClasses(checker).length > 0) {
            for (String primaryClass : PluginChecker.getPrimaryClasses(checker)) {
                try {
                    // Class.forName(String) loads with this class's defining loader and runs
                    // static initializers. Only ClassNotFoundException is handled below, so any
                    // other throwable leaves run() before the remaining names are checked.
                    Class.forName(primaryClass);
                    Logger.log(PluginChecker.getTag()
                            + StringDecoder3.INSTANCE(
                                    new byte[] {},
                            166) + primaryClass,
                            new Object[0]);
                    // Runs only after a successful load, so a name the loader cannot find never
                    // reaches the loaded-primary list.
                    PluginChecker.addLoadedPrimary(checker, primaryClass);
                } catch (ClassNotFoundException e) {
                    Logger.log(
                            PluginChecker.getTag() + StringDecoder3.INSTANCE(new byte[] {},
                                    49) + primaryClass,
                            new Object[0]);
                }
            }
        }

        if (PluginChecker.getSecondaryClasses(checker) != null &&
                PluginChecker.getSecondaryClasses(checker).length > 0) {
            // Same steps as the primary loop, with results recorded through addLoadedSecondary.
            for (String secondaryClass : PluginChecker.getSecondaryClasses(checker)) {
                try {
                    Class.forName(secondaryClass);
                    Logger.log(PluginChecker.getTag() + StringDecoder.timer(new byte[] {
                            118,
                            57,
                            101,
                            121,
                            119,
                            75,
                            87,
                            70,
                            55,
                            74,
                            43,
                            47,
                            51,
                            118,
                            54,
                            100,
                            56,
                            90,
                            68,
                            106,
                            107,
                            72,
                            47,
                            68,
                            87,
                            81,
                            61,
                            61,
                            10
                    },
                            203) + secondaryClass,
                            new Object[0]);
                    PluginChecker.addLoadedSecondary(checker, secondaryClass);
                } catch (ClassNotFoundException e) {
                    Logger.log(PluginChecker.getTag() +
                            StringDecoder3.INSTANCE(
                                    new byte[] {},
                        107) + secondaryClass,
                            new Object[0]);
                }
            }
        }
    }
}
