/*
 * Single-method contract that HnafqTaskManager runs on a pool thread, turning an input K into an
 * HnafqResult<T>.
 */
package com.melrefen.wallet.base;

public interface HnafqTask<T, K> {
	
	/**
	 * 执行任务
	 */
	public HnafqResult<T> doTask(K input);

}
