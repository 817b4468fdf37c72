/*
 * One-byte payload carrying a node index: getBytes writes it at offset 0, and filter reads it back
 * from an array that must be exactly one byte long.
 */
package com.sc.smarthouse.core.subdevicecommand;

public class SubDeviceReadNode extends SubDeviceCommand {
    //region Field
    private  byte nodeIndex;
    public byte getNodeIndex(){return nodeIndex;}
    public void setNodeIndex(byte value){nodeIndex=value;}

    //endregion
    public SubDeviceReadNode(){
        super(1);
    }

    public SubDeviceReadNode(byte nodeIndex){
        this();
        this.nodeIndex = nodeIndex;
    }

    @Override
    public byte[] getBytes()throws Exception{
        byte[] data =new byte[this.length];
        int i=0;
        data[i] = nodeIndex;
        i ++;
        return data;
    }

    @Override
    public boolean filter(byte[] data)throws Exception{
        // Any other length, empty input included, throws an exception whose message states the
        // required length instead of returning false.
        if(data.length != this.length) throw new Exception("数据包长度必须等于："+this.length);
        int i=0;
        nodeIndex = data[i];i++;
        return true;
    }

}
