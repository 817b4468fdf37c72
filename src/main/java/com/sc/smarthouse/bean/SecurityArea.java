/*
 * Public holder for one security area: its id, its name and the detector devices in it.
 */
package com.sc.smarthouse.bean;

import com.sc.smarthouse.core.api.Model.SecurityDetectorDevice;

import java.util.ArrayList;
import java.util.List;

public class SecurityArea {
    public int AreaId;
    public String AreaName;
    public List<SecurityDetectorDevice> Nodes = new ArrayList<>();
}
