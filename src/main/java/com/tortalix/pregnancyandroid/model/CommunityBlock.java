/*
 * Simple bean naming one community board. The no-argument constructor leaves id and blockType at 0
 * and blockName null.
 */
package com.tortalix.pregnancyandroid.model;

import java.io.Serializable;

/**
 * 圈子板块。服务器按区域返回板块列表（存进偏好 "blocks"），界面再在最前面插入 id 为 0 的“最新”。
 * blockType 为 0 或 1 的板块可以发帖。id、blockType 用基本类型：缺省为 0，比较时不会因 null 拆箱出错。
 */
@SuppressWarnings("serial")
public class CommunityBlock implements Serializable {
    private int id;    //板块ID，0 表示“最新”
    private String blockName;    //板块名称
    private int blockType;    //板块类型

    public CommunityBlock() {
    }

    /**
     * Builds a block with only an id, leaving blockName null and blockType 0, which suits a
     * placeholder like the id-0 entry.
     */
    public CommunityBlock(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBlockName() {
        return blockName;
    }

    public void setBlockName(String blockName) {
        this.blockName = blockName;
    }

    public int getBlockType() {
        return blockType;
    }

    public void setBlockType(int blockType) {
        this.blockType = blockType;
    }

}
