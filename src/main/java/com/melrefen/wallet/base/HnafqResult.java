package com.melrefen.wallet.base;

public class HnafqResult<T> {
	
	/**
	 * Defaults to false, so a task must set it explicitly to report success.
	 */
	public boolean isOK = false;			// 是否执行成功

	public String code;						// 错误码

	public String msg;						// 错误信息
	
	public T result;						// 结果
	
}
