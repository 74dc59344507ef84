// Stand-in for RongCloud IMKit: the registered extension modules.
package io.rong.imkit.conversation.extension;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RongExtensionManager {
    private static final RongExtensionManager instance = new RongExtensionManager();
    private final List<IExtensionModule> modules = new CopyOnWriteArrayList<>();
    private Context context;
    private String appKey;

    public static RongExtensionManager getInstance() {
        return instance;
    }

    /** Called by RongIM.init: a fresh app has no modules; those registered from now on are initialised at once. */
    public void init(Context context, String appKey) {
        this.context = context;
        this.appKey = appKey;
        modules.clear();
    }

    public void registerExtensionModule(IExtensionModule module) {
        modules.add(module);
        if (context != null) {
            module.onInit(context, appKey);
        }
    }

    public List<IExtensionModule> getExtensionModules() {
        return modules;
    }
}
