/*
 * Keeps one OkHttp client per HttpContract class, each with 30-second connect, read and write
 * timeouts and an interceptor that runs every request through its contract. Callers register a
 * contract instance once, then look the client up by the contract's class. A second registration
 * of the same class throws.
 */
package com.melrefen.wallet.network;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpContractClient {
  /**
   * Keyed by the contract's runtime class, so two instances of one class cannot both be
   * registered.
   */
  private static final Map<Class<? extends HttpContract>, HttpContractClient> clients =
      new HashMap<>();

  public OkHttpClient getClient() {
    return client;
  }

  private OkHttpClient client;

  private HttpContractClient(final HttpContract contract) {
    this.client = buildClient(contract);
    new ContractInitializer(contract);
  }

  private OkHttpClient buildClient(HttpContract contract) {
        /*
         * 连接，读取，写入全部设置为了30秒。
         */
    OkHttpClient.Builder okhttpBuilder = new OkHttpClient.Builder();
    okhttpBuilder.readTimeout(30, TimeUnit.SECONDS)
        .connectTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS);

        /*
         * 这里采用了拦截器
         */
    Interceptor interceptor = new InterceptorImpl(contract);
    // addInterceptor makes this an application interceptor, which OkHttp runs once per call,
    // before redirects and retries.
    okhttpBuilder.addInterceptor(interceptor);


    return okhttpBuilder.build();
  }

  /**
   * Returns null when no contract of this class has been registered. The lookup is by exact class,
   * so a subclass's registration does not match its parent.
   */
  public static HttpContractClient forContract(Class<? extends HttpContract> clazz) {
    return clients.get(clazz);
  }

  public static void register(HttpContract contract) {
    // The containsKey check, the client build and the put all run under one lock, so two threads
    // cannot both add the same class.
    synchronized (clients) {
      if (clients.containsKey(contract.getClass())) {
        throw new RuntimeException("HttpContract already exist!");
      }
      clients.put(contract.getClass(), new HttpContractClient(contract));
    }
  }

    /**
     * 拦截器的实现类(私有类):
     */
    private class InterceptorImpl implements Interceptor {
        private HttpContract contract;

        public InterceptorImpl(HttpContract contract) {
            this.contract = contract;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            // Each request goes through the contract's processRequest before proceed sends it; the
            // response from proceed is then shown to processResponse and returned.
            Request originRequest = chain.request();

            //加入自定义请求
            Request transformRequest = contract.processRequest(originRequest);
            //同步执行
            Response response = chain.proceed(transformRequest);
            contract.processResponse(response);

            return response;
        }
    }
}
