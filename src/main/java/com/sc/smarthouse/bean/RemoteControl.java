/*
 * Public-field holder for one remote control: its ids, type, image, name, terminal and template.
 * It also holds template keys mapped by Integer and a list of infrared codes, both starting empty.
 */
package com.sc.smarthouse.bean;

import com.sc.smarthouse.dao.entity.TblControlTemplateKey;
import com.sc.smarthouse.dao.entity.TblKeyInfraredCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RemoteControl {

    public String DeviceId;
    public int NodeIndex;
    public long ControlId;
    public int ControlType;
    public int ControlImg;

    public String ControlName;
    public String InfraredTerminal;

    public int TemplateId;

    public HashMap<Integer, TblControlTemplateKey> hpControlTemplateKey = new HashMap<>();

    public List<TblKeyInfraredCode> listKeyInfraredCode = new ArrayList<>();

}
