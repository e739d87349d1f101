package com.galrera.wordprocess;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.wordpress.android.editor.lib.dao.DaoManager;

import java.lang.reflect.Field;
import java.util.Map;

import backend.BackendServer;
import butterknife.internal.DebouncingOnClickListener;

/**
 * The app under test (robolectric.properties): each test starts as a new install, with the backend stand-in up.
 * Singletons that outlive one test's application are reset, and Retrofit answers on the main thread as on a device.
 */
public class TestMyApplication extends MyApplication {
    static {
        okhttp3.internal.platform.Platform.get(); // OkHttp keeps the JVM's TLS platform
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        new retrofit2.Retrofit.Builder();
        System.setProperty("java.vm.name", vm);
    }

    @Override
    public void onCreate() {
        try {
            reset(DaoManager.class, "instance", null);
            reset(EventBus.class, "defaultInstance", null);
            reset(DebouncingOnClickListener.class, "enabled", true); // its re-enabling runnable died with the last looper
            Field cache = FileProvider.class.getDeclaredField("sCache"); // paths of the last test's data dir
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
        SPUtils.getInstance().clear(true);
        BackendServer.ensureStarted();
    }

    private static void reset(Class<?> owner, String name, Object value) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
