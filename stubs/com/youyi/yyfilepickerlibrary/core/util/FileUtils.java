// Stand-in for the maker's yyfilepickerlibrary (no registry serves it): its file helper.
package com.youyi.yyfilepickerlibrary.core.util;

import java.io.File;

public class FileUtils {
    /**
     * Creates the folders that the file path lies in.
     */
    public static boolean makeDirs(String filePath) {
        File folder = new File(filePath).getParentFile();
        return folder == null || folder.isDirectory() || folder.mkdirs();
    }
}
