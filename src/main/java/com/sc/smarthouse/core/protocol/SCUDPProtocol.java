/*
 * Encodes and decodes one UDP frame: a 32-byte header carrying the tag, version, total length,
 * six-byte source and destination ids, connection id, serial number, timestamp, retry count,
 * command type, command and ack, followed by the payload and an optional CRC. GetBytes writes
 * these fields in order, and Filter reads them back in the same order from a buffer position.
 * Frames are paired by command and serial number: CreateResponseFrame builds a reply with the ids
 * swapped and bit 7 of the command set. MatchReplayFrame and MatchRetryFrame test incoming frames
 * against this one by the same fields.
 */
package com.sc.smarthouse.core.protocol;

import com.sc.smarthouse.core.publibrary.BitHelper;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class SCUDPProtocol  extends SCProtocol {
    //region data define
    public static final byte CMD_REMOTE_GET_SERVER_ADDRESS = 0x01;
    public static final byte CMD_REMOTE_GET_CONNECTID = 0x02;
    public static final byte CMD_REMOTE_LOGIN_SERVER = 0x03;
    public static final byte CMD_REMOTE_QUIT_SERVER = 0x04;
    public static final byte CMD_REMOTE_HEART_BEAT = 0x05;
    public static final byte CMD_REMOTE_TRANSMIT_SUBDEVICE = 0x09;
    public static final byte CMD_REMOTE_GET_SUBDEVICE_STATE = 0x0A;
    public static final byte CMD_REMOTE_UPLOAD_ALARM = 0x0B;
    public static final byte CMD_REMOTE_SET_DEVICE_STATE = 0x0F;

    public static final byte CMD_LOCAL_SEARCH_DEVICE = 0x01;
    public static final byte CMD_LOCAL_VERIFY_AUTHORITY = 0x06;
    public static final byte CMD_LOCAL_READ_CONFIG = 0x07;
    public static final byte CMD_LOCAL_WRITE_CONFIG = 0x08;
    public static final byte CMD_LOCAL_CONTROL_IRCODE = 0x0C;

    public static final byte CMD_LOCAL_GET_CONNECTID = 0x02;
    public static final byte CMD_LOCAL_CONNECT = 0x03;
    public static final byte CMD_LOCAL_DISCONNECT = 0x04;
    public static final byte CMD_LOCAL_HEART_BEAT = 0x05;
    public static final byte CMD_LOCAL_TRANSMIT_SUBDEVICE = 0x09;
    public static final byte CMD_LOCAL_GET_SUBDEVICE_STATE = 0x0A;
    public static final byte CMD_LOCAL_UPLOAD_ALARM = 0x0B;
    public static final byte CMD_LOCAL_SET_DEVICE_STATE = 0x0F;
    /**
     * Values written to the commandType header byte, copied unchanged into response frames.
     */
    public static final byte CMD_TYPE_APPTODEVICE = 0x01;
    public static final byte CMD_TYPE_APPTOSERVER = 0x02;
    public static final byte CMD_TYPE_DEVICETODEVICE = 0x03;
    /**
     * First byte of every frame GetBytes writes, passed to the base class with the header length.
     */
    private static final byte CUR_TAG = (byte) 0xEF;
    /**
     * Sum of the header fields as GetBytes writes them: 1 tag + 1 version + 2 length + 6 source +
     * 6 destination + 4 connection + 4 serial + 4 timestamp + 4 single bytes = 32.
     */
    private static final int CUR_HEAD_LENGTH = 32;
    private byte version = 0x00;
    /**
     * Calendar.getInstance holds the current local time here; the constructor resets it to
     * midnight of its date.
     */
    private final Calendar MIN_DATE = GregorianCalendar.getInstance();
    private String srcId;
    private String destId;
    private long connectId;
    /**
     * Held as a long but written and read as a 4-byte unsigned value.
     */
    private long serialNo;
    private long timeStamp;
    private byte retryCount;
    private byte commandType;
    private byte command;
    private byte ack;

    public String getSrcId(){return srcId;}
    public void setSrcId(String value) {srcId=value;}

    public String getDestId(){return destId;}
    public void setDestId(String value) {destId=value;}

    public long getConnectId(){return connectId;}
    public void setConnectId(long value) {connectId=value;}

    public long getSerialNo(){return  serialNo;}
    public void setSerialNo(long value){serialNo=value;}

    public byte getRetryCount() { return  retryCount;}
    public void setRetryCount(byte value) {retryCount=value;}

    public byte getCommandType(){return commandType;}
    public void setCommandType(byte value){commandType=value;}

    public byte getCommand(){return command;}
    public void setCommand(byte value){command=value;}

    @Override
    public byte getAck(){return ack;}
    public void setAck(byte value){ack=value;}

    public byte getVersion(){return version;}

    public long getTimeStamp(){return timeStamp;}

    //endregion
    public SCUDPProtocol(){
        // Every frame, parsed or built, starts with its timestamp set to the seconds since the
        // 1970 reference at construction time; Filter later overwrites it from the wire.
        super(CUR_TAG,CUR_HEAD_LENGTH);
        // Month 0 is January. The fields are cleared first, so the reference is midnight and the
        // difference below keeps the time of day, in seconds.
        MIN_DATE.clear();
        MIN_DATE.set(1970,0,1);
        timeStamp = (GregorianCalendar.getInstance().getTimeInMillis()-MIN_DATE.getTimeInMillis())/1000;
    }

    public SCUDPProtocol(byte ver,
                         String srcId,
                         String destId,
                         long connId,
                         long sn,
                         byte cmdType,
                         byte cmd,
                         byte ack,
                         byte[] data){
        // Runs the no-argument constructor first so the timestamp is filled before the fields are
        // copied in.
        this();
        this.version =ver;
        this.srcId = srcId;
        this.destId = destId;
        this.connectId = connId;
        this.serialNo = sn;
        this.commandType = cmdType;
        this.command = cmd;
        this.ack = ack;
        this.data = data;
        // A null payload gives length 0, so GetBytes emits a header-only frame and skips the
        // payload copy.
        this.dataLength = (data==null? 0 : data.length);
    }

    /**
     * The byte is sign-extended to int, so a set high bit leaves -128 after masking: command 0x82
     * gives -126 & ~0x7f = -128 (reply), while 0x02 gives 0 (not a reply).
     */
    @Override
    public boolean isReplayFrame(){
        // the high bit of the command marks a reply frame
        return (command & ~0x7f) == -128;
    }

    @Override
    public boolean isRetryFrame(){
        return  (retryCount>0);
    }

    @Override
    public boolean isRetryEnabled(){
        return true;
    }

    @Override
    public byte[] GetBytes()throws Exception{
        // Total frame size, for example 32 + 4 = 36 for a four-byte payload; this same value goes
        // into the length field.
        int len = HEADLENGTH + dataLength;
        byte[] data= new byte[len];
        int i=0;
        data[i]=CUR_TAG;i++;
        data[i]=version;i++;
        byte[] tmpBytes = BitHelper.UShortToBytes(len, isLittleEndian);
        System.arraycopy(tmpBytes,0,data,i,tmpBytes.length);
        i += tmpBytes.length;
        // Each id is a hex string turned into raw bytes; Filter reads exactly 6 bytes back for
        // each, so ids must be 12 hex digits to keep the offsets aligned.
        tmpBytes = BitHelper.HexStringToBytes(srcId);
        System.arraycopy(tmpBytes,0,data,i,tmpBytes.length);
        i+=tmpBytes.length;
        tmpBytes = BitHelper.HexStringToBytes(destId);
        System.arraycopy(tmpBytes,0,data,i,tmpBytes.length);
        i+=tmpBytes.length;
        tmpBytes = BitHelper.UIntToBytes(connectId, isLittleEndian);
        System.arraycopy(tmpBytes,0,data,i,tmpBytes.length);
        i+=tmpBytes.length;
        tmpBytes = BitHelper.UIntToBytes(serialNo, isLittleEndian);
        System.arraycopy(tmpBytes,0,data,i,tmpBytes.length);
        i+=tmpBytes.length;
        tmpBytes = BitHelper.UIntToBytes(timeStamp, isLittleEndian);
        System.arraycopy(tmpBytes,0,data,i,tmpBytes.length);
        i+=tmpBytes.length;
        // These four single bytes close the 32-byte header; the payload starts right after them.
        data[i]=retryCount;i++;
        data[i]=commandType;i++;
        data[i]=command;i++;
        data[i]=ack;i++;
        if(this.data != null){
            System.arraycopy(this.data,0,data,i,this.dataLength);
            i+=this.dataLength;
        }
        // crcCheck and isLittleEndian are base-class settings, so the byte order and the presence
        // of a checksum must match on both ends.
        if(crcCheck){
            int crc = BitHelper.GetCRC16(data);
            tmpBytes = BitHelper.UIntToBytes(crc, isLittleEndian);
            System.arraycopy(tmpBytes,0,data,i,tmpBytes.length);
        }
        return data;
    }
    @Override
    public boolean Filter(byte[] data,int curPos){
        boolean result=false;
        // Only once the base check accepts the frame at curPos does parsing begin, one byte past
        // the tag.
        if(super.Filter(data,curPos)){
            int i = curPos+1;
            version = data[i];i++;
            byte tmpBytes[] =Arrays.copyOfRange(data,i,i + 2);
            // The length field holds the whole frame size, so subtracting the 32 header bytes
            // leaves the payload size: 36 gives 4.
            dataLength = BitHelper.BytesToUShort(tmpBytes,isLittleEndian) - 32;
            // Rejects a frame whose declared length runs past the buffer, for example curPos 10,
            // payload 4 and a 40-byte buffer: 4 + 32 + 10 = 46 > 40.
            if(dataLength + HEADLENGTH + curPos > data.length) return false;
            i+=2;
            srcId = BitHelper.BytesToHexString(Arrays.copyOfRange(data,i,i+6));
            i+=6;
            destId = BitHelper.BytesToHexString(Arrays.copyOfRange(data,i,i+6));
            i+=6;
            tmpBytes = Arrays.copyOfRange(data,i,i+4);
            connectId=BitHelper.BytesToUInt(tmpBytes,isLittleEndian);
            i+=4;
            tmpBytes = Arrays.copyOfRange(data,i,i+4);
            serialNo=BitHelper.BytesToUInt(tmpBytes,isLittleEndian);
            i+=4;
            tmpBytes = Arrays.copyOfRange(data,i,i+4);
            timeStamp=BitHelper.BytesToUInt(tmpBytes,isLittleEndian);
            i+=4;
            retryCount = data[i];i++;
            commandType = data[i];i++;
            command = data[i];i++;
            ack = data[i];i++;
            // Fields are overwritten as parsing proceeds, so a later false result, such as a CRC
            // mismatch, leaves this object partly updated.
            this.data=Arrays.copyOfRange(data,i,i+dataLength);
            i+=dataLength;
            // The checksum covers every byte from the tag at curPos through the end of the
            // payload, and is compared against the 2-byte value that follows.
            if(crcCheck){
                byte[] checkData=Arrays.copyOfRange(data,curPos,i);
                int crcCheck = BitHelper.GetCRC16(checkData);
                tmpBytes = Arrays.copyOfRange(data,i,i+2);
                int curCrc = BitHelper.BytesToUShort(tmpBytes,isLittleEndian);
                if(crcCheck!=curCrc)
                    return false;
            }
            result = true;
        }
        return result;
    }

    @Override
    public boolean MatchReplayFrame(Protocol recvFrame){
        boolean result=false;
        if(recvFrame.isReplayFrame()){
            // The cast assumes the reply is also an SCUDPProtocol; any other Protocol type would
            // throw ClassCastException here.
            SCUDPProtocol curFrame=(SCUDPProtocol)recvFrame;
            // A reply must carry this command with bit 7 set, be addressed to this frame's source,
            // and carry the same serial number. Its source must equal this frame's destination,
            // except when the command byte is 0x01, whose reply may come from any source.
            if((byte)(command | (1 << 7)) ==curFrame.getCommand()
                    && curFrame.getDestId().equals(srcId)
                    && curFrame.getSerialNo()==this.serialNo
                    && (curFrame.getSrcId().equals(destId) || command==SCUDPProtocol.CMD_REMOTE_GET_SERVER_ADDRESS))
            {
                result =true;
            }
        }
        return result;
    }

    @Override
    public boolean MatchRetryFrame(Protocol retryFrame){
        boolean ret = false;
        if(super.MatchRetryFrame(retryFrame)){
            SCUDPProtocol curFrame =(SCUDPProtocol)retryFrame;
            // After the base check, a retry is the same request resent: the serial number, command
            // and both ids all match.
            if (curFrame.getSerialNo()==this.serialNo &&
                    curFrame.getCommand()==this.command &&
                    curFrame.getSrcId().equals(this.srcId) &&
                    curFrame.getDestId().equals(this.destId))
                ret = true;
        }
        return ret;
    }
    @Override
    public Protocol CreateResponseFrame(byte ack,byte[] responseData){
        // Swaps source and destination and keeps the version, connection id, serial number and
        // command type, so MatchReplayFrame on the original accepts this frame. The retry count
        // starts at 0, and the timestamp comes from the constructor.
        return new SCUDPProtocol(this.version,this.destId,this.srcId,this.connectId,this.serialNo,this.commandType,(byte)(this.command|(1<<7)),ack,responseData);
    }
    @Override
    public void SetRetryFlag(){
        // retryCount is a byte, so after 127 increments it wraps to -128 and isRetryFrame reports
        // false again.
        retryCount++;
    }
}
