/*
 * Public-field holder for one area: its name, id, image and RF nodes, with the node list starting
 * empty.
 */
package com.sc.smarthouse.bean;

import com.sc.smarthouse.core.api.Model.RFDeviceNodeInfo;

import java.util.ArrayList;
import java.util.List;

public class MyArea {
    public String AreaName;
    public int AreaId;
    public int ImageId;
    public List<RFDeviceNodeInfo> Nodes = new ArrayList<>();

}
