package com.jalnerix.base.vo;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.jalnerix.flow.model.FmEmbedded;
import lombok.Data;

import java.util.List;

/**
 * 主动表单 - 表单保存接口
 */
@Data
public class FmTemplateSaveVo {
  //背景颜色
  @JsonProperty(value = "bg_color")
  private String bgColor;
  //背景图片名
  @JsonProperty(value = "bg_img")
  private String bgImg;
  //协作ID
  @JsonProperty(value = "coll_id")
  private String collId;
  //  展示顺序
  @JsonProperty(value = "display_order")
  private Integer displayOrder;
  //  字体颜色
  @JsonProperty(value = "font_color")
  private String fontColor;
  //  字体名称
  @JsonProperty(value = "font_family")
  private String fontFamily;
  //  字体大小
  @JsonProperty(value = "font_size")
  private String fontSize;
  //  表单内距
  @JsonProperty(value = "form_padding")
  private String formPadding;
  //  索引栏位
  @JsonProperty(value = "index_column")
  private String indexColumn;
  //  是否创建表
  @JsonProperty(value = "is_create_table")
  private String isCreateTable;
  //  标签颜色
  @JsonProperty(value = "label_color")
  private String labelColor;
  //  标签宽
  @JsonProperty(value = "label_width")
  private String labelWidth;
  //  补丁备注
  @JsonProperty(value = "patch_memo")
  private String patchMemo;
  //  状态
  @JsonProperty(value = "state")
  private String state;
  //  模板编号
  @JsonProperty(value = "template_code")
  private String templateCode;
  //  模板 ID
  @JsonProperty(value = "template_id")
  private String templateId;
  //  模板内容
  @JsonProperty(value = "template_json")
  private String templateJson;
  //  模板md5
  @JsonProperty(value = "template_md5")
  private String templateMd5;
  //  模板名称
  @JsonProperty(value = "template_name")
  private String templateName;
  //  模板类型
  @JsonProperty(value = "template_type")
  private String templateType;
  //  模板归属
  @JsonProperty(value = "template_belongs")
  private String templateBelongs;
  //  适用场景
  @JsonProperty(value = "use_scene")
  private String useScene;
  //  是否可以在线编辑
  @JsonProperty(value = "is_edit")
  private String isEdit;
  //  交付平台
  @JsonProperty(value = "delivery_platform")
  private String deliveryPlatform;
  //  子表定义 JSON
  @JsonProperty(value = "embedded_json")
  private String embeddedJson;
  //子表列表
  @JsonProperty(value = "embeddeds")
  private List<FmEmbedded> embeddeds;
  //浏览量的统计参数
  private BrowserTracParam browserTrack;
  //曝光量的统计参数
  private ExposureTrackParam exposureTrack;
}
