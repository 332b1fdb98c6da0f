/*
 * Runs HnafqTask jobs on one static thread pool shared by every instance, and posts each result
 * back through an Android Handler. An instance holds one input value and one handler. Each start
 * method submits a runnable that calls doTask on a pool thread, wraps the HnafqResult as the
 * message object under the caller's what code, and sends it to the handler. The message is then
 * received on the handler's Looper thread. If the task or the handler is null, the start methods
 * return without doing anything.
 */
package com.melrefen.wallet.base;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class HnafqTaskManager<T, K> {
	
	private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();  
      
    /**
     * With 4 processors this gives 5 core threads and a maximum of 9. Idle threads above the core
     * count end after KEEP_ALIVE, which is 10 seconds.
     */
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;  
      
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;  
      
    private static final long KEEP_ALIVE = 10L;
    
    /**
     * Names threads HnafqTask#1, HnafqTask#2 and so on. The counter is shared by the whole pool,
     * so numbers keep rising as threads are replaced.
     */
    private static final ThreadFactory sThreadFactory = new ThreadFactory() {  
        private final AtomicInteger mCount = new AtomicInteger(1);

        public Thread newThread(Runnable r) {
            return new Thread(r, "HnafqTask#" + mCount.getAndIncrement());  
        }  
    };  
  
    public static final Executor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(CORE_POOL_SIZE,
    		MAXIMUM_POOL_SIZE, KEEP_ALIVE, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(),
    		sThreadFactory);  

	private K inputData;
	
	private Handler handler;

    public HnafqTaskManager() {

    }

    public HnafqTaskManager(Handler handler, K data){
		this.handler = handler;
		this.inputData = data;
	}
	
	public Handler getHandler() {
		return handler;
	}

	public Object getInputData() {
		return inputData;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void setInputData(K inputData) {
		this.inputData = inputData;
	}

	public void startTask(final HnafqTask<T, K> task, final int whatTask) {
		if(task == null || handler == null){
			return;
		}
		
		Runnable runnable = new Runnable(){

			@Override
			public void run() {
				// inputData and handler are read here, when the pool thread runs, not when
				// startTask was called. Any change made in between is what the task sees, so set
				// both before starting.
				HnafqResult<T> result = task.doTask(inputData);
				Message msg = handler.obtainMessage(whatTask, result);
				handler.sendMessage(msg);
			}
			
		};
		THREAD_POOL_EXECUTOR.execute(runnable);		
	}

	public void startTask(final HnafqTask<T, K> task, final int whatTask, final int arg1) {
		if(task == null || handler == null){
			return;
		}

		Runnable runnable = new Runnable(){

			@Override
			public void run() {
				HnafqResult<T> result = task.doTask(inputData);
				// arg1 carries the caller's value and arg2 is always 0.
				Message msg = handler.obtainMessage(whatTask, arg1, 0, result);
				handler.sendMessage(msg);
			}

		};
		THREAD_POOL_EXECUTOR.execute(runnable);
	}
	
	public void startTaskDelay(final HnafqTask<T, K> task, final long timespan, final int whatTask) {
		if(task == null || handler == null){
			return;
		}
		Runnable runnable = new Runnable(){

			@Override
			public void run() {
				HnafqResult<T> result = task.doTask(inputData);
				Message msg = handler.obtainMessage(whatTask, result);
				// The delay starts only after doTask has finished. It postpones delivery of the
				// result, not the work itself.
				handler.sendMessageDelayed(msg, timespan);
			}
			
		};
		THREAD_POOL_EXECUTOR.execute(runnable);		
	}
	
}
