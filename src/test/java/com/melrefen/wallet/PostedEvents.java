/*
 * Collects the text of each MessageEvent while subscribed to the default bus.
 */
package com.melrefen.wallet;

import com.melrefen.wallet.models.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/** Records every MessageEvent posted while registered. */
public class PostedEvents {
    public final List<String> messages = new ArrayList<>();

    /**
     * With no thread mode, EventBus delivers on the posting thread, so messages is filled before
     * post returns.
     */
    @Subscribe
    public void on(MessageEvent event) {
        messages.add(event.getMessage());
    }

    public PostedEvents register() {
        EventBus.getDefault().register(this);
        return this;
    }

    public void unregister() {
        EventBus.getDefault().unregister(this);
    }
}
