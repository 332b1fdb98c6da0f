package com.melrefen.wallet;

import com.melrefen.wallet.base.AppApplication;
import com.melrefen.wallet.network.HttpContractClient;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Robolectric makes a new Application for every test while the classes' static state lives on;
 * a device makes one per process. The contract registry is emptied first, as a new process has it.
 */
public class TestAppApplication extends AppApplication {

    @Override
    public void onCreate() {
        try {
            Field clients = HttpContractClient.class.getDeclaredField("clients");
            clients.setAccessible(true);
            ((Map<?, ?>) clients.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
