package cn.domob.android.a;

/**实现f接口
 *
 */
class c implements f {
	// 传递上级的引用
	final a a_2;
	
	c(a host) {
		// 记下上级为哪一个下载线程对象
		this.a_2 = host;
		
	}
	
	/**
	 * 发送下载的进度 
	 */
	@Override
	public void a(int value) {
		// 只发更新下载进度的消息
		a_2.w.sendEmptyMessage(value);
	}

	/**
	 * Order: log, call b(), call c(msg) only when a.u is set, then report code 6 to i if it
	 * exists.
	 */
	@Override
	public void a(String msg) {
		// 记录日志
		a.c.c(a_2,  a_2.q + "下载线程出错，"
            + "错误原因：" + msg);
		// 关闭响应的资源
		a_2.b();
		if (a.u) {
			// 清除文件
			a_2.c(msg);
		}		
		// 发错误消息
		if (a_2.i != null) {
			a_2.i.a(6, msg);
		}
	}
}
