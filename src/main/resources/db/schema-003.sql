-- Schema of 003_base's dynamic forms (models' @Table/@Column + audit columns), the RMS menu table that
-- the framework stand-in's RmsMenu maps, and dsn_rules_form (form rules; no model: the columns its query reads).
-- The forms' own tables z_<name>_<id> are created and altered at run time by DynamicFormServiceImpl.

CREATE TABLE IF NOT EXISTS `fm_table` (
  `serno` varchar(64) NOT NULL,
  `app_id` text DEFAULT NULL,
  `form_group_id` text DEFAULT NULL,
  `form_id` text DEFAULT NULL,
  `form_json` text DEFAULT NULL,
  `form_md5` text DEFAULT NULL,
  `form_mean` text DEFAULT NULL,
  `form_name` text DEFAULT NULL,
  `form_type` text DEFAULT NULL,
  `show_order` text DEFAULT NULL,
  `tenant_id` text DEFAULT NULL,
  `data_flag` varchar(2) DEFAULT '1',
  `crt_user` varchar(64) DEFAULT NULL,
  `crt_date` datetime DEFAULT NULL,
  `mdf_user` varchar(64) DEFAULT NULL,
  `mdf_date` datetime DEFAULT NULL,
  PRIMARY KEY (`serno`)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `fm_column` (
  `serno` varchar(64) NOT NULL,
  `column_db_type` text DEFAULT NULL,
  `column_id` text DEFAULT NULL,
  `column_json` text DEFAULT NULL,
  `column_length` int DEFAULT NULL,
  `column_md5` text DEFAULT NULL,
  `column_mean` text DEFAULT NULL,
  `column_name` text DEFAULT NULL,
  `column_order` int DEFAULT NULL,
  `column_type` text DEFAULT NULL,
  `default_value` text DEFAULT NULL,
  `form_id` text DEFAULT NULL,
  `table_column` int DEFAULT NULL,
  `index_status` text DEFAULT NULL,
  `parent_id` text DEFAULT NULL,
  `required` text DEFAULT NULL,
  `data_flag` varchar(2) DEFAULT '1',
  `crt_user` varchar(64) DEFAULT NULL,
  `crt_date` datetime DEFAULT NULL,
  `mdf_user` varchar(64) DEFAULT NULL,
  `mdf_date` datetime DEFAULT NULL,
  PRIMARY KEY (`serno`)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `fm_column_type` (
  `serno` varchar(64) NOT NULL,
  `column_type` text DEFAULT NULL,
  `database_type` text DEFAULT NULL,
  `id` int DEFAULT NULL,
  `data_flag` varchar(2) DEFAULT '1',
  `crt_user` varchar(64) DEFAULT NULL,
  `crt_date` datetime DEFAULT NULL,
  `mdf_user` varchar(64) DEFAULT NULL,
  `mdf_date` datetime DEFAULT NULL,
  PRIMARY KEY (`serno`)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `fm_collect` (
  `serno` varchar(64) NOT NULL,
  `app_id` text DEFAULT NULL,
  `collect_name` text DEFAULT NULL,
  `remark` text DEFAULT NULL,
  `data_flag` varchar(2) DEFAULT '1',
  `crt_user` varchar(64) DEFAULT NULL,
  `crt_date` datetime DEFAULT NULL,
  `mdf_user` varchar(64) DEFAULT NULL,
  `mdf_date` datetime DEFAULT NULL,
  PRIMARY KEY (`serno`)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `fm_collect_rel` (
  `serno` varchar(64) NOT NULL,
  `collect_id` text DEFAULT NULL,
  `form_id` text DEFAULT NULL,
  `form_name` text DEFAULT NULL,
  `form_order` int DEFAULT NULL,
  `data_flag` varchar(2) DEFAULT '1',
  `crt_user` varchar(64) DEFAULT NULL,
  `crt_date` datetime DEFAULT NULL,
  `mdf_user` varchar(64) DEFAULT NULL,
  `mdf_date` datetime DEFAULT NULL,
  PRIMARY KEY (`serno`)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `fm_rich_text` (
  `serno` varchar(64) NOT NULL,
  `content` text DEFAULT NULL,
  `form_id` text DEFAULT NULL,
  `md5_str` text DEFAULT NULL,
  `rich_id` text DEFAULT NULL,
  `title` text DEFAULT NULL,
  `data_flag` varchar(2) DEFAULT '1',
  `crt_user` varchar(64) DEFAULT NULL,
  `crt_date` datetime DEFAULT NULL,
  `mdf_user` varchar(64) DEFAULT NULL,
  `mdf_date` datetime DEFAULT NULL,
  PRIMARY KEY (`serno`)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `fm_app` (
  `serno` varchar(64) NOT NULL,
  `app_description` text DEFAULT NULL,
  `app_group_id` text DEFAULT NULL,
  `app_headpic` text DEFAULT NULL,
  `app_id` text DEFAULT NULL,
  `app_name` text DEFAULT NULL,
  `data_flag` varchar(2) DEFAULT '1',
  `crt_user` varchar(64) DEFAULT NULL,
  `crt_date` datetime DEFAULT NULL,
  `mdf_user` varchar(64) DEFAULT NULL,
  `mdf_date` datetime DEFAULT NULL,
  PRIMARY KEY (`serno`)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `fm_group` (
  `serno` varchar(64) NOT NULL,
  `app_id` text DEFAULT NULL,
  `form_group_id` text DEFAULT NULL,
  `form_group_name` text DEFAULT NULL,
  `show_order` text DEFAULT NULL,
  `tenant_id` text DEFAULT NULL,
  `data_flag` varchar(2) DEFAULT '1',
  `crt_user` varchar(64) DEFAULT NULL,
  `crt_date` datetime DEFAULT NULL,
  `mdf_user` varchar(64) DEFAULT NULL,
  `mdf_date` datetime DEFAULT NULL,
  PRIMARY KEY (`serno`)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `sys_address` (
  `serno` varchar(64) NOT NULL,
  `code` text DEFAULT NULL,
  `is_leaf` int DEFAULT NULL,
  `level` text DEFAULT NULL,
  `name` text DEFAULT NULL,
  `pid` text DEFAULT NULL,
  `data_flag` varchar(2) DEFAULT '1',
  `crt_user` varchar(64) DEFAULT NULL,
  `crt_date` datetime DEFAULT NULL,
  `mdf_user` varchar(64) DEFAULT NULL,
  `mdf_date` datetime DEFAULT NULL,
  PRIMARY KEY (`serno`)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `sys_occupation` (
  `serno` varchar(64) NOT NULL,
  `code` text DEFAULT NULL,
  `level` text DEFAULT NULL,
  `name` text DEFAULT NULL,
  `pid` text DEFAULT NULL,
  `is_leaf` int DEFAULT NULL,
  `data_flag` varchar(2) DEFAULT '1',
  `crt_user` varchar(64) DEFAULT NULL,
  `crt_date` datetime DEFAULT NULL,
  `mdf_user` varchar(64) DEFAULT NULL,
  `mdf_date` datetime DEFAULT NULL,
  PRIMARY KEY (`serno`)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `rms_menu` (
  `serno` varchar(64) NOT NULL,
  `menu_id` text DEFAULT NULL,
  `up_menu` text DEFAULT NULL,
  `menu_name` text DEFAULT NULL,
  `menu_type` text DEFAULT NULL,
  `menu_url` text DEFAULT NULL,
  `menu_seq` text DEFAULT NULL,
  `menu_status` text DEFAULT NULL,
  `router_name` text DEFAULT NULL,
  `menu_order` int DEFAULT NULL,
  `data_flag` varchar(2) DEFAULT '1',
  `crt_user` varchar(64) DEFAULT NULL,
  `crt_date` datetime DEFAULT NULL,
  `mdf_user` varchar(64) DEFAULT NULL,
  `mdf_date` datetime DEFAULT NULL,
  PRIMARY KEY (`serno`)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `dsn_rules_form` (
  `serno` varchar(64) NOT NULL,
  `rule_no` varchar(64) DEFAULT NULL,
  `form_id` varchar(64) DEFAULT NULL,
  `column_id` varchar(64) DEFAULT NULL,
  `data_flag` varchar(2) DEFAULT '1',
  `crt_user` varchar(64) DEFAULT NULL,
  `crt_date` datetime DEFAULT NULL,
  `mdf_user` varchar(64) DEFAULT NULL,
  `mdf_date` datetime DEFAULT NULL,
  PRIMARY KEY (`serno`)
) DEFAULT CHARSET=utf8mb4;

-- The form-rules query of /form_base/getFormJsonAndValue joins dsn_rules and dsn_rules_form on rule_no.
ALTER TABLE `dsn_rules` ADD COLUMN IF NOT EXISTS `rule_no` text DEFAULT NULL;

-- fm_app as 003's FmApp maps it (a database made before had 001's columns only).
ALTER TABLE `fm_app` ADD COLUMN IF NOT EXISTS `app_description` text DEFAULT NULL;
ALTER TABLE `fm_app` ADD COLUMN IF NOT EXISTS `app_group_id` text DEFAULT NULL;
ALTER TABLE `fm_app` ADD COLUMN IF NOT EXISTS `app_headpic` text DEFAULT NULL;
