/*
 * Serializable reply carrying a code, a message and a payload of type T, with Lombok-generated
 * accessors.
 */
package com.jalnerix.vo;

import lombok.Data;

import java.io.Serializable;

/**
 * 服务间调用的返回结构
 */
@Data
public class MessageVo<T> implements Serializable {
    private static final long serialVersionUID = 1L;
    private String code;
    private String msg;
    private T data;
}
