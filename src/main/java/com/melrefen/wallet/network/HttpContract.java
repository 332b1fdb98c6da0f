/*
 * Two hooks that HttpContractClient's interceptor calls on every request it sends and on the
 * response that comes back.
 */
package com.melrefen.wallet.network;

import okhttp3.Request;
import okhttp3.Response;

public interface HttpContract {
    public Request processRequest(Request originRequest);
    public Response processResponse(Response originResponse);
}
