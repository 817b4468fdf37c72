/*
 * Two-byte payload carrying a node index and a parameter byte, in that order, in both getBytes and
 * filter.
 */
package com.sc.smarthouse.core.subdevicecommand;

public class SubDeviceStateUpload extends SubDeviceCommand {
    //region Field
    private  byte nodeIndex;
    public byte getNodeIndex(){return nodeIndex;}
    public void setNodeIndex(byte value){nodeIndex=value;}
    private  byte param;
    public byte getParam(){return param;}
    public void setParam(byte value){param=value;}
    //endregion
    public SubDeviceStateUpload(){
        super(2);
    }

    /**
     * Delegates to the no-argument constructor, which fixes the length at 2.
     */
    public SubDeviceStateUpload(byte nodeIndex,byte param){
        this();
        this.nodeIndex=nodeIndex;
        this.param=param;
    }

    @Override
    public byte[] getBytes()throws Exception{
        byte[] data =new byte[this.length];
        int i=0;
        data[i] = nodeIndex;
        i ++;
        data[i] = param;
        i ++;
        return data;
    }

    @Override
    public boolean filter(byte[] data)throws Exception{
        // Input of any length but 2 throws an exception naming the required length; otherwise byte
        // 0 becomes the node index and byte 1 becomes the parameter.
        if(data.length != this.length) throw new Exception("数据包长度必须等于："+this.length);
        int i=0;
        nodeIndex = data[i];i++;
        param = data[i];i++;
        return true;
    }

}
