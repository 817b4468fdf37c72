package com.sc.smarthouse.core.devicemanager;

/**
 * 所有模块的上行数据均需要实现此接口
 */
public interface IDataParser {

    /**
     * 获取字节流用于数据上传
     * @return 需要上传的字节流
     */
    byte[] getBytes() throws Exception;

    /**
     * 对字节流进行过滤以便获取到模块数据内容
     * @param data 原始网络数据
     * @return 返回是否匹配到数据
     */
    boolean filter(byte[] data) throws Exception;

}
