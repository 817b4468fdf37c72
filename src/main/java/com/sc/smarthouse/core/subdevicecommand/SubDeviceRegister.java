/*
 * Three-byte payload carrying a network channel, number and address, in that order. getBytes
 * writes the three bytes and filter reads them back in the same order, so both sides agree on the
 * layout.
 */
package com.sc.smarthouse.core.subdevicecommand;

public class SubDeviceRegister extends SubDeviceCommand {
    //region Field
    private  byte netChannel;
    public byte getNetChannel(){return netChannel;}
    public void setNetChannel(byte value){netChannel =value;}
    private  byte netNo;
    public byte getNetNo(){return netNo;}
    public void setNetNo(byte value){netNo =value;}
    private  byte netAddress;
    public byte getNetAddress(){return netAddress;}
    public void setNetAddress(byte value){netAddress =value;}
    //endregion
    public SubDeviceRegister(){
        super(3);
    }

    /**
     * Delegates to the no-argument constructor so the length of 3 is always set before the fields
     * are assigned.
     */
    public SubDeviceRegister(byte netChannel,byte netNo,byte netAddress){
        this();
        this.netChannel=netChannel;
        this.netNo=netNo;
        this.netAddress=netAddress;
    }

    @Override
    public byte[] getBytes()throws Exception{
        byte[] data =new byte[this.length];
        int i=0;
        data[i] = netChannel;
        i ++;
        data[i] = netNo;
        i ++;
        data[i] = netAddress;
        i ++;
        return data;
    }

    @Override
    public boolean filter(byte[] data)throws Exception{
        // Only an array of exactly three bytes is accepted; a shorter or longer one throws an
        // exception with the required length, and then none of the fields change.
        if(data.length != this.length) throw new Exception("数据包长度必须等于："+this.length);
        int i=0;
        netChannel = data[i];i++;
        netNo = data[i];i++;
        netAddress = data[i];i++;
        return true;
    }

}
