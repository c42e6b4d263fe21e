package device;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * File listing for the certificate store.
 */
public class BatchCallback {

    /**
     * The files and folders directly in dir; empty when dir is no readable folder.
     */
    public static List<File> listFiles(File dir) {
        File[] files = dir.listFiles();
        return files == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(files));
    }
}
