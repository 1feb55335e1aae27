package com.jalnerix.base.utils.hwobs;

import org.springframework.stereotype.Component;

/**
 * 华为云OBS的SDK方式入口；现有调用方只注入它，OBS请求由 HWYObsAPIUtis 完成
 */
@Component
public class HWYObsSDKUtis {
}
