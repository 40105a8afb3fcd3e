/*
 * Accepts a name only when it ends in ".cr", the extension saveCrashLog gives crash files in the
 * private files directory.
 */
package com.qihoo.haosou.minimal.crash;

import java.io.File;
import java.io.FilenameFilter;

class CrashFileFilter implements FilenameFilter {
    final CrashHandler crashHandler;

    CrashFileFilter(CrashHandler crashhandler) {
        crashHandler = crashhandler;
    }


    @Override
    public boolean accept(File dir, String name) {
        return (name.endsWith(".cr"));
    }
}
