package cn.belnoro.android.deviceid;

/**
 * 设备标识提供者接口。
 *
 */
public interface IdSupplier {
	/**
	 * 是否支持获取设备标识
	 * 
	 * @return 是否支持
	 */
	boolean isSupported( );

	/**
	 * 执行获取操作
	 * 
	 * @param callback 结果回调
	 */
	void request(IdCallback callback);

}
