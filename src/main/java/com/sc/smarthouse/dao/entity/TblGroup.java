/*
 * Holds a gateway group's record id, gateway id, group number and name in four private fields,
 * with no methods of its own.
 */
package com.sc.smarthouse.dao.entity;

/********************************************************************************************************
 * 实体：网关组信息
 ********************************************************************************************************/
public class TblGroup {
	private Long GatewayGroupId;
	private String GatewayId;
	private int GroupId;
	private String GroupName;

}
