/*
 * Thirteen int constants, each equal to its numeral: EmptyTask is 0 and AsyncTask1 to AsyncTask12
 * are 1 to 12. They are plain ints, usable wherever an int code is taken, such as the whatTask
 * argument of HnafqTaskManager.
 */
package com.melrefen.wallet.base;

public class HnafqTaskType {
	public static final int EmptyTask = 0;
	
	public static final int AsyncTask1 = 1;
	
	public static final int AsyncTask2 = 2;
	
	public static final int AsyncTask3 = 3;
	
	public static final int AsyncTask4 = 4;
	
	public static final int AsyncTask5 = 5;
	
	public static final int AsyncTask6 = 6;
	
	public static final int AsyncTask7 = 7;
	
	public static final int AsyncTask8 = 8;
	
	public static final int AsyncTask9 = 9;
	
	public static final int AsyncTask10 = 10;
	
	public static final int AsyncTask11 = 11;
	
	public static final int AsyncTask12 = 12;

}
