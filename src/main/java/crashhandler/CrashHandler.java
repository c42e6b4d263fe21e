/*
 * Declares how crash handling is installed on an Application instance.
 */
package crashhandler;

import android.app.Application;

import provider.BaseCallback;

/**
 * 异常管理接口
 */
public interface CrashHandler extends BaseCallback {

    void setup(Application application);

}
