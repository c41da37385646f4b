/*
 * One selected device type id, sent inside SaveUserTypesParse.typeList.
 */
package com.soltalio.devicehttp.parse;

import java.io.Serializable;

public class SaveUserTypesDetailsParse implements Serializable {

    /**
     * 设备类型ID
     */
    public String deviceTypeId;

}
