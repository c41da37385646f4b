/*
 * Reply holding a status code and a list of MachineBean records as body.
 */
package com.soltalio.devicehttp.entity;

import com.soltalio.devicehttp.model.MachineBean;

import java.util.List;

//===========获取设备基础详情
public class MachineEntity {
   public int code;
   public List<MachineBean> body;
}
