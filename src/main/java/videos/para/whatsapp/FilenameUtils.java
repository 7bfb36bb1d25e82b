/*
 * Static helpers with no state.
 */
package videos.para.whatsapp;

import java.io.File;

/**
 * File name helpers used by Utilidades and IOCase.
 */
public class FilenameUtils {

    /**
     * The text after the last dot of the last path segment, or "" when there is none.
     */
    public static String getExtension(String filename) {
        if (filename == null)
            return null;
        int dot = filename.lastIndexOf('.');
        int sep = Math.max(filename.lastIndexOf('/'), filename.lastIndexOf('\\'));
        // A dot before the last separator belongs to a folder name: "a.b/c" gives "" while
        // "c.tar.gz" gives "gz".
        return dot > sep ? filename.substring(dot + 1) : "";
    }

    static boolean isSystemWindows() {
        return File.separatorChar == '\\';
    }
}
