package com.PriteRen.SmartOR.Pojo.DataCollect;

import com.PriteRen.SmartOR.Designer.Interface.Driver;
import com.PriteRen.SmartOR.Pojo.System.RAM;

/**
 * 已发现的设备及其驱动
 */
public class DeviceInfo {

    private String name;

    private Driver deviceDriver;

    public DeviceInfo(String name, Driver deviceDriver) {
        this.name = name;
        this.deviceDriver = deviceDriver;
    }

    public Driver getDeviceDriver() {
        return deviceDriver;
    }

    /**
     * The readings belong to the operation open in RAM; null while none is open.
     */
    public Integer getOid() {
        return RAM.getInstance().getOperation() == null ? null : RAM.getInstance().getOperation().getId();
    }
}
