/*
 * Models one RF-addressed device as a list of nodes, built once, and turns method calls into
 * command frames. On the way out, sendIRCode, writeNode and readNode each put an RF_COMMAND byte
 * before their payload, wrap it with the device code in a CC1101TransmitData, and pass its bytes
 * to the shared handler. On the way in, dealWithRFData dispatches on the first byte, and
 * setNodesState spreads a packed state buffer over the nodes in list order. Every node update is
 * reported to the same handler.
 */
package com.sc.smarthouse.core.devicemanager.RFDevice;

import com.sc.smarthouse.core.devicemanager.CC1101StateQueryData;
import com.sc.smarthouse.core.devicemanager.CC1101TransmitData;
import com.sc.smarthouse.core.devicemanager.RFDevice.RFNode.RFNode;
import com.sc.smarthouse.core.devicemanager.SubDeviceTransmitData;
import com.sc.smarthouse.core.publibrary.BitHelper;

import java.util.List;

public abstract class RFDevice
{
    private final int deviceType;
    protected final IRFHandler mIRFHandler;
    private final String deviceCode;
    private final int transmitType;
    private final List<RFNode> nodes;
    private String deviceName;

    public String getDeviceCode()
    {
        return deviceCode;
    }

    public int getDeviceType()
    {
        return deviceType;
    }

    public int getTransmitType()
    {
        return transmitType;
    }

    public String getDeviceName()
    {
        return deviceName;
    }

    public void setDeviceName(String deviceName)
    {
        this.deviceName = deviceName;
    }

    public List<RFNode> getNodes() {
        return nodes;
    }

    public RFDevice(IRFHandler rfHandler, String deviceCode, int deviceType, int transmitType)
    {
        this(rfHandler, deviceCode,deviceType,transmitType,"");
    }

    /**
     * The fields are assigned before createNodes runs because subclass implementations read
     * getDeviceCode(). Those implementations run inside this super call, before any subclass
     * constructor body or subclass field initializer.
     */
    public RFDevice(IRFHandler rfHandler, String deviceCode, int deviceType, int transmitType,String deviceName)
    {
        mIRFHandler = rfHandler;
        this.deviceCode = deviceCode;
        this.deviceType = deviceType;
        this.transmitType = transmitType;
        this.deviceName = deviceName;
        this.nodes = createNodes();
    }

    /**
     * The frame is [SEND_IR_CODE, nodeIndex, code bytes...], so a code that parses to 3 bytes
     * gives 5 bytes of command data. The handler's return value is discarded.
     */
    public void sendIRCode(byte nodeIndex, String irCode) throws Exception
    {
        byte[] irCodeData = BitHelper.HexStringToBytes(irCode);
        byte[] commandData = new byte[irCodeData.length + 2];
        int i = 0;
        commandData[i++] = Constant.RF_COMMAND.SEND_IR_CODE.getCommand();
        commandData[i++] = nodeIndex;
        System.arraycopy(irCodeData, 0, commandData, i, irCodeData.length);

        SubDeviceTransmitData transmitData = new CC1101TransmitData();
        transmitData.setDeviceCode(getDeviceCode());
        transmitData.setCommandData(commandData);
        this.mIRFHandler.onRFDataTransmit(transmitData.getBytes());
    }

    public void writeNode(byte[] data) throws Exception
    {
        if (data == null)
        {
            throw new Exception("参数值为null");
        } else
        {
            // Unlike the other senders, no node index is inserted here: the caller's bytes follow
            // WRITE_NODE directly, and the handler's return value is discarded.
            byte commandData[] = new byte[data.length + 1];

            int i = 0;
            commandData[i++] = Constant.RF_COMMAND.WRITE_NODE.getCommand();
            System.arraycopy(data, 0, commandData, i, data.length);

            SubDeviceTransmitData transmitData = new CC1101TransmitData();
            transmitData.setDeviceCode(getDeviceCode());
            transmitData.setCommandData(commandData);
            this.mIRFHandler.onRFDataTransmit(transmitData.getBytes());
        }
    }

    /**
     * Returns whatever the handler gives back for the two-byte [READ_NODE, nodeIndex] frame,
     * without parsing it.
     */
    public byte[] readNode(byte nodeIndex) throws Exception
    {
        byte[] commandData = new byte[2];
        int i = 0;
        commandData[i++] = Constant.RF_COMMAND.READ_NODE.getCommand();
        commandData[i++] = nodeIndex;

        SubDeviceTransmitData transmitData = new CC1101TransmitData();
        transmitData.setDeviceCode(getDeviceCode());
        transmitData.setCommandData(commandData);
        byte[] replayData = this.mIRFHandler.onRFDataTransmit(transmitData.getBytes());

        return replayData;
    }

    private void register() throws Exception
    {
        this.mIRFHandler.onRFDeviceRegister(this);
    }

    /**
     * Expects [command, nodeIndex, state...]; a length of at least 3 guarantees one state byte.
     * For a 5-byte frame, data[1] is the node index and data[2..4] become its 3 state bytes. A
     * frame for an index with no node is dropped without notice.
     */
    private void nodeStateUpload(byte[] data) throws Exception
    {
        if (data.length >= 3)
        {
            int i = 1;
            byte nodeIndex = data[i++];

            RFNode node = getRFDeviceNode(nodeIndex);
            if (node != null)
            {
                byte[] nodeStateData = new byte[data.length - 2];
                System.arraycopy(data, i, nodeStateData, 0, nodeStateData.length);

                node.setNodeState(nodeStateData);
                this.mIRFHandler.onRFDeviceNodeStateUpload(node);
            }
        }
    }

    public RFNode getRFDeviceNode(byte nodeIndex)
    {
        RFNode resultNode = null;
        if (nodes != null)
        {
            for (RFNode node : nodes)
            {
                if (node.getNodeIndex() == nodeIndex)
                {
                    resultNode = node;
                    break;
                }
            }
        }

        return resultNode;
    }

    /**
     * Null input, empty input and unrecognised command bytes are ignored. The three reply kinds
     * share one parser because each carries a node index followed by state bytes.
     */
    public void dealWithRFData(byte[] data) throws Exception
    {
        if (data != null && data.length != 0)
        {
            byte commandCode = data[0];
            if (commandCode == Constant.RF_COMMAND.REGISTER_SUCCESS.getCommand())
            {
                register();
            } else if (commandCode == Constant.RF_COMMAND.STATE_UPLOAD.getCommand()
                    || commandCode == Constant.RF_COMMAND.WRITE_NODE_REPLAY.getCommand()
                    || commandCode == Constant.RF_COMMAND.READ_NODE_REPLAY.getCommand())
            {
                nodeStateUpload(data);
            }
        }
    }

    /**
     * Counts only switch and curtain nodes, and holds the count in a byte.
     */
    public byte getNodeCount()
    {
        byte queryCount = 0;
        for (RFNode node : nodes)
        {
            if (node.getControlType() == Constant.RF_NODE_CONTROL_TYPE.SWITCH
                    || node.getControlType() == Constant.RF_NODE_CONTROL_TYPE.CURTAIN)
            {
                queryCount++;
            }
        }
        return queryCount;
    }

    /**
     * Returns null if the query frame cannot be built, because the exception is only printed. No
     * state bytes are attached to the query.
     */
    public byte[] createStateQueryBytes()
    {
        byte[] queryData = null;

        CC1101StateQueryData stateQueryData = new CC1101StateQueryData();
        stateQueryData.setDeviceCode(getDeviceCode());
        byte queryCount = getNodeCount();
        stateQueryData.setNodeCount(queryCount);
        stateQueryData.setStateData(null);

        try {
            queryData = stateQueryData.getBytes();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return queryData;
    }

    /**
     * Each node parses its own slice starting at index and returns how many bytes it consumed, so
     * the buffer must follow list order; two nodes taking 1 byte each give a return of 2. Any
     * exception makes the method return -1, but nodes handled before it stay updated and have
     * already been reported.
     */
    public int setNodesState(byte[] stateData)
    {
        int index = 0;
        try {
            for (RFNode node : nodes) {
                int stateDataLength = node.setNodeState(this.mIRFHandler.getHandlerType(),index, stateData);
                this.mIRFHandler.onRFDeviceNodeStateUpload(node);
                index += stateDataLength;
            }
        }catch (Exception exception){
            exception.printStackTrace();
            index = -1;
        }

        return index;
    }

    protected abstract List<RFNode> createNodes();
}
