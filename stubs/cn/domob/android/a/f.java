package cn.domob.android.a;

/**
 * Stand-in for the ad library's download callback: a(int) gets progress, a(String) an error.
 */
interface f {

	void a(int value);

	void a(String msg);

}
