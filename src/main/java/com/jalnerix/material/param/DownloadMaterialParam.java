/*
 * A request bean carrying an array of keys; Lombok generates its accessors.
 */
package com.jalnerix.material.param;

import lombok.Data;

/**
 * 下载素材或授权证明文档的参数：素材id
 */
@Data
public class DownloadMaterialParam {
    private String[] keys;
}
