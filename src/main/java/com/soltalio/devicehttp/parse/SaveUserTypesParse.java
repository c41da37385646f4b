/*
 * Save request that pairs the current user id with the list of chosen types.
 */
package com.soltalio.devicehttp.parse;

import java.util.List;

public class SaveUserTypesParse {

    /**
     * 用户id
     */
    public String userId;

    /**
     * 类型列表
     */
    public List<SaveUserTypesDetailsParse>  typeList;

}
