/*
 * Pairs a command byte with a SubDeviceCommand payload object, on top of SubDeviceData built with
 * fixed constructor arguments (0x00, 2). The command and its payload are held in separate fields,
 * each settable after construction.
 */
package com.sc.smarthouse.core.subdevicecommand;

import com.sc.smarthouse.core.devicemanager.SubDeviceData;

public class SubDeviceCommandData extends SubDeviceData {
    private final boolean isLittleEndian=false;
    private byte command;


    public byte getCommand(){return command;}
    public void setCommand(byte value){command=value;}
    private SubDeviceCommand commandData;
    public SubDeviceCommand getCommandData(){return commandData;}
    public void setCommandData(SubDeviceCommand value){commandData=value;}

    public SubDeviceCommandData(){
        super((byte)0x00,2);
    }

    /**
     * Calls the no-argument constructor first so the base SubDeviceData setup is the same for both
     * constructors.
     */
    public SubDeviceCommandData(byte command,SubDeviceCommand commandData){
        this();
        this.command=command;
        this.commandData=commandData;
    }

    @Override
    public byte[] getBytes()throws Exception{
        return null;
    }

    @Override
    public boolean filter(byte[] data)throws Exception{

        return true;
    }
}
