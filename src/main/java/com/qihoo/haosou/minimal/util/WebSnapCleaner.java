/*
 * Deletes each file a directory listing visits and rejects all of them, emptying the snapshot
 * directory.
 */
package com.qihoo.haosou.minimal.util;

import java.io.File;
import java.io.FileFilter;

class WebSnapCleaner implements FileFilter {

    final SoftImageCache owner;

    WebSnapCleaner(SoftImageCache owner) {
        this.owner = owner;
    }

    public boolean accept(File file) {
        file.delete();
        return false;
    }
}
