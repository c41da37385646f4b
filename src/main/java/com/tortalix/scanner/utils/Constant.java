/*
 * Intent keys and values for scan requests: a type (common 0, register 1) and a mode flag, where
 * the all-mode value 0x300 equals 0x200 | 0x100.
 */
package com.tortalix.scanner.utils;

public interface Constant {
    String REQUEST_SCAN_TYPE = "type";
    String REQUEST_SCAN_MODE = "ScanMode";
    /**
     * 通用 标识
     */
    int REQUEST_SCAN_TYPE_COMMON = 0;
    /**
     * 注册 标识
     */
    int REQUEST_SCAN_TYPE_REGIST = 1;

    /**
     * 只扫二维码
     */
    int REQUEST_SCAN_MODE_QRCODE_MODE = 0x00000200;
    /**
     * 只扫条形码
     */
    int REQUEST_SCAN_MODE_BARCODE_MODE = 0x00000100;
    /**
     * 既扫描二维码、也扫描条形码
     */
    int REQUEST_SCAN_MODE_ALL_MODE = 0x00000300;
}
