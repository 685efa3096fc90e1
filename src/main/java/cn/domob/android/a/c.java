/*
 * Relays both f callbacks to the host given at construction; the string variant also calls
 * host.b(), host.c(msg) when a.u is set, then reports.
 */
package cn.domob.android.a;

/**实现f接口
 *
 */
class c implements f {
	// 传递上级的引用
	final a host;
	
	c(a host) {
		// 记下上级为哪一个下载线程对象
		this.host = host;
		
	}
	
	/**
	 * 发送下载的进度 
	 */
	@Override
	public void a(int value) {
		// 只发更新下载进度的消息
		host.w.sendEmptyMessage(value);
	}

	@Override
	public void a(String msg) {
		// 记录日志
		a.c.c(host,  host.q + "下载线程出错，"
            + "错误原因：" + msg);
		// 关闭响应的资源
		host.b();
		if (a.u) {
			// 清除文件
			host.c(msg);
		}		
		// 发错误消息
		if (host.i != null) {
			// Code 6 and the message go out only when host.i is set.
			host.i.a(6, msg);
		}
	}
}
