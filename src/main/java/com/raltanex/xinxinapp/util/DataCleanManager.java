package com.raltanex.xinxinapp.util;

import java.io.File;

public class DataCleanManager {

    /** Deletes the files directly inside directory; a missing directory is left alone. */
    public static void deleteFilesByDirectory(File directory) {
        if (directory != null && directory.exists() && directory.isDirectory()) {
            for (File item : directory.listFiles()) {
                if (item.isFile()) {
                    item.delete();
                }
            }
        }
    }
}
