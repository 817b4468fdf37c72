/*
 * Holds the wireless device kinds with their numeric codes 0x01 to 0x05, which getType returns.
 */
package com.sc.smarthouse.core.api;

public final class APIConstants {
	public enum WirelessDeviceType {
		// 0x01:灯；0x02：窗帘；0x03：空开；0x04：红外转换器
		Light(0x01), Curtain(0x02), 
		AirSocket(0x03), IRConverter(0x04),
		WindowOpener(0x05);
		
		
		private int type;
		
		private WirelessDeviceType(int type)
		{
			this.type = type;
		}
		
		public int getType()
		{
			return this.type;
		}
		
		
	}

}
