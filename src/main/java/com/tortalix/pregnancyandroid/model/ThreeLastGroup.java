/*
 * Represents one top-level region with its code, name and a mutable list of SecondLastGroup
 * children; with SecondLastGroup and LastGroup it forms a three-level tree.
 */
package com.tortalix.pregnancyandroid.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 三级地区选择的第一级，下级 secondLastGroups 在点开分组后才请求并填入；
 * 默认是空列表，适配器可以直接取 size()。
 */
@SuppressWarnings("serial")
public class ThreeLastGroup implements Serializable {
    private String code;    //地区编码
    private String name;    //地区名称
    /**
     * Created empty and kept non-null by the setter, so getSecondLastGroups can be sized without a
     * null check; it returns the live list, not a copy.
     */
    private List<SecondLastGroup> secondLastGroups = new ArrayList<>();    //下一级地区

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<SecondLastGroup> getSecondLastGroups() {
        return secondLastGroups;
    }

    public void setSecondLastGroups(List<SecondLastGroup> secondLastGroups) {
        // 服务器给 null 时仍保持空列表，调用方可以直接 size()/addAll。
        this.secondLastGroups = secondLastGroups != null ? secondLastGroups : new ArrayList<SecondLastGroup>();
    }

}
