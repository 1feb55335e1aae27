-- Schema of the program's tables on MariaDB: columns from each model's @Table/@Column plus the framework's audit columns.

CREATE TABLE IF NOT EXISTS `dsn_rules` (
  `serno` varchar(64) NOT NULL,
  `attribute_code` text DEFAULT NULL,
  `end_date` datetime DEFAULT NULL,
  `memo` text DEFAULT NULL,
  `patch_memo` text DEFAULT NULL,
  `relate_field` text DEFAULT NULL,
  `relate_fk` text DEFAULT NULL,
  `relate_tab` text DEFAULT NULL,
  `rule_id` text DEFAULT NULL,
  `rule_info` text DEFAULT NULL,
  `rule_name` text DEFAULT NULL,
  `rule_template_id` text DEFAULT NULL,
  `rule_type` text DEFAULT NULL,
  `rule_used_type` text DEFAULT NULL,
  `schedule_order` int DEFAULT NULL,
  `start_date` datetime DEFAULT NULL,
  `status` text DEFAULT NULL,
  `use_scene` text DEFAULT NULL,
  `data_flag` varchar(2) DEFAULT '1',
  `crt_user` varchar(64) DEFAULT NULL,
  `crt_date` datetime DEFAULT NULL,
  `mdf_user` varchar(64) DEFAULT NULL,
  `mdf_date` datetime DEFAULT NULL,
  PRIMARY KEY (`serno`)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `dsn_rules_config` (
  `serno` varchar(64) NOT NULL,
  `config_code` text DEFAULT NULL,
  `config_extends` text DEFAULT NULL,
  `config_id` text DEFAULT NULL,
  `config_name` text DEFAULT NULL,
  `config_type` text DEFAULT NULL,
  `display_order` int DEFAULT NULL,
  `indent_level` int DEFAULT NULL,
  `is_choice` text DEFAULT NULL,
  `link_option` text DEFAULT NULL,
  `patch_memo` text DEFAULT NULL,
  `show_level` int DEFAULT NULL,
  `up_config` text DEFAULT NULL,
  `value_type` text DEFAULT NULL,
  `config_seq` text DEFAULT NULL,
  `delivery_platform` text DEFAULT NULL,
  `data_flag` varchar(2) DEFAULT '1',
  `crt_user` varchar(64) DEFAULT NULL,
  `crt_date` datetime DEFAULT NULL,
  `mdf_user` varchar(64) DEFAULT NULL,
  `mdf_date` datetime DEFAULT NULL,
  PRIMARY KEY (`serno`)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `dsn_rules_config_mapping` (
  `serno` varchar(64) NOT NULL,
  `config_id` text DEFAULT NULL,
  `mapping_id` text DEFAULT NULL,
  `mapping_name` text DEFAULT NULL,
  `mapping_order` text DEFAULT NULL,
  `mapping_parent` text DEFAULT NULL,
  `mapping_rule` text DEFAULT NULL,
  `mapping_tab` text DEFAULT NULL,
  `mapping_type` text DEFAULT NULL,
  `mapping_value` text DEFAULT NULL,
  `patch_memo` text DEFAULT NULL,
  `data_flag` varchar(2) DEFAULT '1',
  `crt_user` varchar(64) DEFAULT NULL,
  `crt_date` datetime DEFAULT NULL,
  `mdf_user` varchar(64) DEFAULT NULL,
  `mdf_date` datetime DEFAULT NULL,
  PRIMARY KEY (`serno`)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `dsn_rules_config_param` (
  `serno` varchar(64) NOT NULL,
  `config_id` text DEFAULT NULL,
  `display_order` int DEFAULT NULL,
  `interface_url` text DEFAULT NULL,
  `is_absolute` text DEFAULT NULL,
  `is_choice` text DEFAULT NULL,
  `param_code` text DEFAULT NULL,
  `param_name` text DEFAULT NULL,
  `param_type` text DEFAULT NULL,
  `param_value` text DEFAULT NULL,
  `patch_memo` text DEFAULT NULL,
  `data_flag` varchar(2) DEFAULT '1',
  `crt_user` varchar(64) DEFAULT NULL,
  `crt_date` datetime DEFAULT NULL,
  `mdf_user` varchar(64) DEFAULT NULL,
  `mdf_date` datetime DEFAULT NULL,
  PRIMARY KEY (`serno`)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `dsn_rules_const` (
  `serno` varchar(64) NOT NULL,
  `const_id` text DEFAULT NULL,
  `const_mapping` text DEFAULT NULL,
  `patch_memo` text DEFAULT NULL,
  `rule_id` text DEFAULT NULL,
  `data_flag` varchar(2) DEFAULT '1',
  `crt_user` varchar(64) DEFAULT NULL,
  `crt_date` datetime DEFAULT NULL,
  `mdf_user` varchar(64) DEFAULT NULL,
  `mdf_date` datetime DEFAULT NULL,
  PRIMARY KEY (`serno`)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `dsn_rules_group` (
  `serno` varchar(64) NOT NULL,
  `config_id` text DEFAULT NULL,
  `display_order` int DEFAULT NULL,
  `group_desc` text DEFAULT NULL,
  `group_name` text DEFAULT NULL,
  `group_type` text DEFAULT NULL,
  `patch_memo` text DEFAULT NULL,
  `data_flag` varchar(2) DEFAULT '1',
  `crt_user` varchar(64) DEFAULT NULL,
  `crt_date` datetime DEFAULT NULL,
  `mdf_user` varchar(64) DEFAULT NULL,
  `mdf_date` datetime DEFAULT NULL,
  PRIMARY KEY (`serno`)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `dsn_rules_param` (
  `serno` varchar(64) NOT NULL,
  `display_order` int DEFAULT NULL,
  `interface_url` text DEFAULT NULL,
  `is_choice` text DEFAULT NULL,
  `param_code` text DEFAULT NULL,
  `param_desc` text DEFAULT NULL,
  `param_fact` text DEFAULT NULL,
  `param_id` text DEFAULT NULL,
  `param_name` text DEFAULT NULL,
  `param_type` text DEFAULT NULL,
  `param_value` text DEFAULT NULL,
  `patch_memo` text DEFAULT NULL,
  `rule_id` text DEFAULT NULL,
  `data_flag` varchar(2) DEFAULT '1',
  `crt_user` varchar(64) DEFAULT NULL,
  `crt_date` datetime DEFAULT NULL,
  `mdf_user` varchar(64) DEFAULT NULL,
  `mdf_date` datetime DEFAULT NULL,
  PRIMARY KEY (`serno`)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `dsn_rules_template` (
  `serno` varchar(64) NOT NULL,
  `end_date` datetime DEFAULT NULL,
  `memo` text DEFAULT NULL,
  `patch_memo` text DEFAULT NULL,
  `rule_id` text DEFAULT NULL,
  `rule_info` text DEFAULT NULL,
  `rule_name` text DEFAULT NULL,
  `rule_type` text DEFAULT NULL,
  `schedule_order` int DEFAULT NULL,
  `start_date` datetime DEFAULT NULL,
  `status` text DEFAULT NULL,
  `use_number` int DEFAULT NULL,
  `use_scene` text DEFAULT NULL,
  `data_flag` varchar(2) DEFAULT '1',
  `crt_user` varchar(64) DEFAULT NULL,
  `crt_date` datetime DEFAULT NULL,
  `mdf_user` varchar(64) DEFAULT NULL,
  `mdf_date` datetime DEFAULT NULL,
  PRIMARY KEY (`serno`)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `dsn_rules_template_const` (
  `serno` varchar(64) NOT NULL,
  `const_id` text DEFAULT NULL,
  `const_mapping` text DEFAULT NULL,
  `patch_memo` text DEFAULT NULL,
  `rule_id` text DEFAULT NULL,
  `data_flag` varchar(2) DEFAULT '1',
  `crt_user` varchar(64) DEFAULT NULL,
  `crt_date` datetime DEFAULT NULL,
  `mdf_user` varchar(64) DEFAULT NULL,
  `mdf_date` datetime DEFAULT NULL,
  PRIMARY KEY (`serno`)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `dsn_rules_template_param` (
  `serno` varchar(64) NOT NULL,
  `display_order` int DEFAULT NULL,
  `interface_url` text DEFAULT NULL,
  `is_choice` text DEFAULT NULL,
  `param_code` text DEFAULT NULL,
  `param_desc` text DEFAULT NULL,
  `param_fact` text DEFAULT NULL,
  `param_id` text DEFAULT NULL,
  `param_name` text DEFAULT NULL,
  `param_type` text DEFAULT NULL,
  `param_value` text DEFAULT NULL,
  `patch_memo` text DEFAULT NULL,
  `rule_id` text DEFAULT NULL,
  `data_flag` varchar(2) DEFAULT '1',
  `crt_user` varchar(64) DEFAULT NULL,
  `crt_date` datetime DEFAULT NULL,
  `mdf_user` varchar(64) DEFAULT NULL,
  `mdf_date` datetime DEFAULT NULL,
  PRIMARY KEY (`serno`)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `sip_product_sync_task` (
  `serno` varchar(64) NOT NULL,
  `func_module` text DEFAULT NULL,
  `task_type` text DEFAULT NULL,
  `task_name` text DEFAULT NULL,
  `task_state` text DEFAULT NULL,
  `is_zip_del` text DEFAULT NULL,
  `zip_path` text DEFAULT NULL,
  `error_info` text DEFAULT NULL,
  `finish_date` datetime DEFAULT NULL,
  `data_flag` varchar(2) DEFAULT '1',
  `crt_user` varchar(64) DEFAULT NULL,
  `crt_date` datetime DEFAULT NULL,
  `mdf_user` varchar(64) DEFAULT NULL,
  `mdf_date` datetime DEFAULT NULL,
  PRIMARY KEY (`serno`)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS `db_database` (
  `serno` varchar(64) NOT NULL,
  `database_no` text DEFAULT NULL,
  `url` text DEFAULT NULL,
  `db_user` text DEFAULT NULL,
  `db_pwd` text DEFAULT NULL,
  `data_flag` varchar(2) DEFAULT '1',
  `crt_user` varchar(64) DEFAULT NULL,
  `crt_date` datetime DEFAULT NULL,
  `mdf_user` varchar(64) DEFAULT NULL,
  `mdf_date` datetime DEFAULT NULL,
  PRIMARY KEY (`serno`)
) DEFAULT CHARSET=utf8mb4;

