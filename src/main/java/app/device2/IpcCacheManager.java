/*
 * Stores a per-device privacy flag in preferences and deletes a device's cached IPC photo and
 * video folders under the app's files directory. clearIpcCache builds both paths from the product
 * key and device key and passes each to deleteRecursively, which removes the tree bottom-up.
 */
package app.device2;

import com.galrenex.basic.common.base.QuecBaseApp;

import java.io.File;
import java.util.Arrays;

import logger.Logger2;
import KeyValueStore.PreferenceHelper;

public class IpcCacheManager {

    public static void setPrivacyFlag(String pk,String dk,boolean flag){
        // pk and dk are joined with no separator, so pk "A" and dk "B" give "quec_ipc_privacy_AB".
        String key="quec_ipc_privacy_"+pk+dk;
        PreferenceHelper.getInstance().put(key,flag);
    }

    private static void deleteRecursively(String path) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        if (file.exists()){
            File[] files = file.listFiles();
            if(files != null && files.length > 0){
                for(File f:Arrays.asList(files)){
                    // A preference entry keyed by the child's absolute path is removed before the
                    // child itself.
                    String errorFile = (String) PreferenceHelper.getInstance().get(f.getAbsolutePath(),null);
                    if(errorFile != null){
                        PreferenceHelper.getInstance().remove(f.getAbsolutePath());
                    }
                    try {
                        if(f.isFile()){
                            f.delete();
                        }else if(f.isDirectory()){
                            deleteRecursively(f.getAbsolutePath());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // The folder is deleted only after its children, because File.delete does not remove a
            // non-empty directory.
            file.delete();
        }
    }

    public static void clearIpcCache(String pk, String dk) {

        try {
            File filesDir = QuecBaseApp.getInstance().getFilesDir();
            String photoSavePath = filesDir.getAbsolutePath() + "/ipc/photo";
            String videoSavePath = filesDir.getAbsolutePath() + "/ipc/video";
            // Paths take the form filesDir/ipc/video/pkdk, and the same under ipc/photo.
            String currentCachePathVideo = videoSavePath+"/" + pk + dk;
            String currentCachePathPhoto = photoSavePath+"/" + pk + dk;
            deleteRecursively(currentCachePathVideo);
            deleteRecursively(currentCachePathPhoto);

        } catch (Exception e) {
            Logger2.error( "清理ipc-video-photo文件缓存出错");
            e.printStackTrace();
        }
    }
}
