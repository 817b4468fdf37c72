/*
 * Packs an arming setting into one byte and reads it back: bit 0 is the overall valid flag and
 * bits 1 to 4 are areas 1 to 4. getBytes and parser share this layout; for example, valid plus
 * areas 1 and 3 packs to 0x01|0x02|0x08 = 0x0B.
 */
package com.sc.smarthouse.core.api;

public class ArmingSetting {
	private static final int DATA_LENGTH = 1;
	
	private boolean isValid ;
	private boolean area1Valid;
	private boolean area2Valid;
	private boolean area3Valid;
	private boolean area4Valid;
	
	public ArmingSetting()
	{
		
	}

	/**
	 * 参数有效标识
	 * @return
	 */
	public boolean isValid() {
		return isValid;
	}

	/**
	 * 参数有效标识
	 * @param isValid
	 */
	public void setValid(boolean isValid) {
		this.isValid = isValid;
	}

	
	
	public boolean isArea1Valid() {
		return area1Valid;
	}

	public void setArea1Valid(boolean area1Valid) {
		this.area1Valid = area1Valid;
	}

	public boolean isArea2Valid() {
		return area2Valid;
	}

	public void setArea2Valid(boolean area2Valid) {
		this.area2Valid = area2Valid;
	}

	public boolean isArea3Valid() {
		return area3Valid;
	}

	public void setArea3Valid(boolean area3Valid) {
		this.area3Valid = area3Valid;
	}

	public boolean isArea4Valid() {
		return area4Valid;
	}

	public void setArea4Valid(boolean area4Valid) {
		this.area4Valid = area4Valid;
	}

	public byte[] getBytes() throws Exception
	{
		byte[] data = new byte[DATA_LENGTH];
		
		byte btValue = 0;
		btValue = (byte) (isValid ? 0x01 : 0x00);
		
		// Each area flag either sets its bit or clears it with the inverse mask, leaving the other
		// bits unchanged.
		btValue = (byte) (area1Valid ? btValue|0x02 : btValue&0xFD);
		btValue = (byte) (area2Valid ? btValue|0x04 : btValue&0xFB);
		btValue = (byte) (area3Valid ? btValue|0x08 : btValue&0xF7);
		btValue = (byte) (area4Valid ? btValue|0x10 : btValue&0xEF);
		
		data[0] = btValue;
		
		return data;
	}

	/**
	 * Throws before changing any field when data is shorter than DATA_LENGTH; otherwise it decodes
	 * the flags from the byte at index 1, not index 0, and returns true.
	 */
	public boolean parser(byte[] data) throws Exception {
		
		if(data.length < DATA_LENGTH){
			throw new Exception("安防设置的数据长度不合法!");			
		} else {
			
			int arrayIndex =1;
			isValid = (data[arrayIndex] & 0x01) == 0x01;
			area1Valid = (data[arrayIndex] & 0x02) == 0x02;
			area2Valid = (data[arrayIndex] & 0x04) == 0x04;
			area3Valid = (data[arrayIndex] & 0x08) == 0x08;
			area4Valid = (data[arrayIndex] & 0x10) == 0x10;
		
			
			return true;
	    }
	
	}
	

}
