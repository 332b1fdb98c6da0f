package com.melrefen.wallet;

import com.melrefen.wallet.base.AppApplication;
import com.melrefen.wallet.network.HttpContractClient;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Robolectric makes a new Application for every test while the classes' static state lives on;
 * a device makes one per process. The contract registry and the event bus start empty, as in a
 * new process: activities that an earlier test left would otherwise answer this test's events.
 */
public class TestAppApplication extends AppApplication {

    @Override
    public void onCreate() {
        try {
            Field clients = HttpContractClient.class.getDeclaredField("clients");
            clients.setAccessible(true);
            ((Map<?, ?>) clients.get(null)).clear();
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
