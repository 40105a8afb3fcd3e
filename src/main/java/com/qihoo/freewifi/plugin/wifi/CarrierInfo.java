/*
 * Value that pairs an operator name with an integer id; two instances are equal only when both the
 * name and the id match.
 */
package com.qihoo.freewifi.plugin.wifi;

public class CarrierInfo {

	public int operatorId;
	public String operatorName;

	public CarrierInfo(String name, int id) {
		operatorName = name;
		operatorId = id;
	}
	
	@Override
	public boolean equals(Object object) {
		boolean bool = false;
		if (object != null && (object instanceof CarrierInfo)) {
			if (this == object) {
				bool = true;
			} else {
				CarrierInfo carrier = (CarrierInfo) object;
				if (operatorName.equals(carrier.operatorName) && operatorId == carrier.operatorId) {
					bool = true;
				}
			}
		}
		
		return bool;
	}

	@Override
	public int hashCode() {
		// Equal instances always share a name, so hashing the name alone keeps hashCode consistent
		// with equals.
		return operatorName.hashCode();
	}

}
