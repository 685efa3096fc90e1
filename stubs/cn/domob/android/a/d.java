package cn.domob.android.a;

/**
 * Stand-in for the ad library's download listener: told a code and a message when a download
 * ends (6: it failed).
 */
public interface d {

	void a(int code, String msg);

}
