/*
 * Keeps a local cache of PAA certificates as .der files in a matterPaa folder under the app files
 * path. updatePaaCerts fetches a vendor's certificates from the server, at most once per throttle
 * window. It writes each Base64 certificate to a file named from its subject and key id, then
 * records the time for that vendor. findPaaCert scans every cached file, asks the controller for
 * each file's key id, and returns the first file whose key id matches.
 */
package com.galrenex.sdk.matter.manager;

import logger.Logger2;

import android.util.Base64;

import com.google.gson.reflect.TypeToken;

import app.matter.controller.MatterDeviceController;
import device.BatchCallback;
import http.HttpMethod;
import app.family.callback2.HttpEngine;
import app.family.callback2.JsonCallback;
import app.paths.AppPaths;
import registry.ServiceRegistry;
import KeyValueStore.PreferenceHelper;

import com.galrenex.basic.common.entity.QuecResult;
import com.galrenex.basic.common.utils.FileBytesReader;
import com.galrenex.basic.common.utils.FileUtils;
import com.galrenex.basic.common.utils.GsonUtils;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaaCertsManager {
    /**
     * Resolved once at class load, from the app files path.
     */
    private static final String paaCertDir = AppPaths.instance.getFilesPath() + "/matterPaa";

    private String buildCertFileName(String subject, String subjectKeyId) {
        // For example, subject "A" and key id "B" give "matter_paa_A_B.der".
        return "matter_paa_" + subject + "_" + subjectKeyId + ".der";
    }

    private String buildUpgradeTimeKey(long matterVendorId) {
        return "matter_paa_upgrade_last_time_" + matterVendorId;
    }

    private void saveUpgradeTime(long matterVendorId) {
        String key = buildUpgradeTimeKey(matterVendorId);
        Date date = new Date();
        PreferenceHelper.getDefault().putLong(key, date.getTime());
    }

    /**
     * Integer division floors the day count, so 36 hours gives 1 day (no update) and 48 hours
     * gives 2 days (update). A vendor never saved reads 0 and so always updates. abs also counts a
     * clock set backwards.
     */
    private boolean needUpdate(long matterVendorId) {
        String key = buildUpgradeTimeKey(matterVendorId);
        long lastTime = PreferenceHelper.getDefault().getLong(key, 0L);
        Date date = new Date();
        long diffTime = Math.abs(date.getTime() - lastTime);
        long days = diffTime / (1000 * 60 * 60 * 24);
        return days > 1;
    }

    public void saveCert(String subject, String subjectKeyId, String paaCert) {
        byte[] paa = Base64.decode(paaCert, Base64.DEFAULT);
        File file = new File(paaCertDir, buildCertFileName(subject, subjectKeyId));
        // Subject and key id come from the server. A name containing path segments could resolve
        // outside the folder, so such a file is skipped.
        if (!isInsideDir(new File(paaCertDir), file)) {
            Logger2.log("_matter.PaaCertsManager", "PAA file name outside cert dir: " + file.getPath());
            return;
        }
        FileUtils.createFile(file);
        FileBytesReader.write(file, paa, true);
    }

    private boolean isInsideDir(File dir, File file) {
        try {
            // The trailing separator stops a sibling such as matterPaaX from passing the prefix
            // test. Canonical paths resolve ".." first. If resolving fails, the file is treated as
            // outside.
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns null for a null key id or a missing folder. Otherwise it reads each file in turn, so
     * the cost grows with the cache.
     */
    public byte[] findPaaCert(MatterDeviceController controller, byte[] skid) {
        if (skid == null) {
            return null;
        }
        if (paaCertDir == null) {
            return null;
        }
        File fileDir = new File(paaCertDir);
        if (!fileDir.exists()) {
            return null;
        }

        List<File> files = BatchCallback.listFiles(fileDir);
        for (File file : files) {
            String fileName = file.getName();
            byte[] cert = FileBytesReader.read(file);
            if (Arrays.equals(controller.extractSkidFromPaaCert(cert), skid)) {
                return cert;
            }
        }
        return null;
    }

    public void updatePaaCerts(long matterVendorId) {
        if (!needUpdate(matterVendorId)) {
            Logger2.log("_matter.PaaCertsManager", "不需要更新PAA");
            return;
        }


        Map<String, String> params = new HashMap<>();
        params.put("matterVendorId", String.valueOf(matterVendorId));
        HttpEngine httpEngine = ServiceRegistry.getInstance().getService(HttpEngine.class);
        httpEngine.post2(MatterUrls.paaCertUrl, HttpMethod.GET, params, new JsonCallback<String>() {

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onText(String json) {
                try {
                    Type type = new TypeToken<QuecResult<List<PaaCertInfo>>>() {
                    }.getType();
                    QuecResult<List<PaaCertInfo>> result = GsonUtils.instance.fromJsonWithType(GsonUtils.instance.getGson(), json, type);
                    // A null data list throws here and is caught below. The time is then not
                    // saved, so the next call fetches again.
                    if (result != null) {
                        for (int i = 0; i < result.getData().size(); i++) {
                            String subject = result.getData().get(i).getSubject();
                            String subjectKeyId = result.getData().get(i).getSubjectKeyId();
                            String paaCert = result.getData().get(i).getPaaCert();
                            saveCert(subject, subjectKeyId, paaCert);
                        }
                        // Saved even when some certificates were skipped by the folder check.
                        saveUpgradeTime(matterVendorId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Singleton, created on first getInstance through the holder class.
     */
    private PaaCertsManager() {

    }

    private static class PaaCertsManagerHolder {
        static PaaCertsManager INSTANCE = new PaaCertsManager();
    }

    public static PaaCertsManager getInstance() {
        return PaaCertsManagerHolder.INSTANCE;
    }

    /**
     * Gson fills these fields by name. paaCert holds the Base64 certificate that saveCert decodes.
     */
    private class PaaCertInfo implements Serializable {
        private String subject;
        private String subjectKeyId;
        private String paaCert;

        public String getPaaCert() {
            return paaCert;
        }

        public String getSubject() {
            return subject;
        }

        public String getSubjectKeyId() {
            return subjectKeyId;
        }

        public void setPaaCert(String paaCert) {
            this.paaCert = paaCert;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public void setSubjectKeyId(String subjectKeyId) {
            this.subjectKeyId = subjectKeyId;
        }
    }
}
