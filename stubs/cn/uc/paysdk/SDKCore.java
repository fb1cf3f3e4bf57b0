// Stand-in for UC's pay SDK: registerEnvironment keeps the Application it is given.
package cn.uc.paysdk;

import android.app.Application;

public class SDKCore {
    private static Application environment;

    public static void registerEnvironment(Application application) {
        environment = application;
    }

    public static Application getEnvironment() {
        return environment;
    }
}
