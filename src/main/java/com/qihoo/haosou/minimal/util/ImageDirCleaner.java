/*
 * Deletes each file a directory listing visits and rejects all of them, emptying the image
 * directory.
 */
package com.qihoo.haosou.minimal.util;

import java.io.File;
import java.io.FileFilter;

class ImageDirCleaner implements FileFilter {

    final SoftImageCache owner;

    ImageDirCleaner(SoftImageCache owner) {
        this.owner = owner;
    }

    public boolean accept(File file) {
        file.delete();
        return false;
    }
}
