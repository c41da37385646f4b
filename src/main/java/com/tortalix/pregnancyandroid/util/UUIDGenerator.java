package com.tortalix.pregnancyandroid.util;

import java.util.UUID;

/**
 * 生成随机 UUID（用作上传文件名等）。
 */
public class UUIDGenerator {

    /** 完整的 36 位 UUID，带连字符，例如 "3f1c2a9e-5b7d-4e0a-9c1b-2d3e4f5a6b7c" */
    public static String getFullUUID() {
        return UUID.randomUUID().toString();
    }
}
