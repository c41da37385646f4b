/*
 * Pairs an integer code with a body whose typeList holds user types, each with a name, id, picture
 * and flag.
 */
package com.soltalio.searchdevice.entity;

import java.util.List;

public class UserTypeEntity {
    public int code;
    public UserTypeBeans body;

    public class UserTypeBeans{
        public List<UserTypeBean> typeList;
    }

    public class UserTypeBean{
        public String typeName;
        public String typeId;
        public String typePic;
        /**
         * Kept as a String, unlike the integer flag in GuidePageEntity.
         */
        public String flag;

    }
}
