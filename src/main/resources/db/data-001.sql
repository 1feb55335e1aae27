-- Reference rows of 001_com's jobs. Idempotent (fixed serno, INSERT IGNORE).

-- fm_attributes_type: component type -> column type of the form tables z_* that the page designer creates
-- (DynamicFormServiceImpl.createDBTable appends "(attr_length)" when a length is set, so every type here takes one).
INSERT IGNORE INTO `fm_attributes_type` (`serno`, `type_id`, `component_type`, `database_type`, `data_flag`, `crt_user`, `crt_date`, `mdf_user`, `mdf_date`) VALUES
  ('fat_input',          'fat_input',          'input',          'VARCHAR', '1', 'system', NOW(), 'system', NOW()),
  ('fat_textarea',       'fat_textarea',       'textarea',       'VARCHAR', '1', 'system', NOW(), 'system', NOW()),
  ('fat_number',         'fat_number',         'number',         'VARCHAR', '1', 'system', NOW(), 'system', NOW()),
  ('fat_select',         'fat_select',         'select',         'VARCHAR', '1', 'system', NOW(), 'system', NOW()),
  ('fat_radio',          'fat_radio',          'radio',          'VARCHAR', '1', 'system', NOW(), 'system', NOW()),
  ('fat_checkbox',       'fat_checkbox',       'checkbox',       'VARCHAR', '1', 'system', NOW(), 'system', NOW()),
  ('fat_switch',         'fat_switch',         'switch',         'VARCHAR', '1', 'system', NOW(), 'system', NOW()),
  ('fat_date',           'fat_date',           'date',           'VARCHAR', '1', 'system', NOW(), 'system', NOW()),
  ('fat_datetime',       'fat_datetime',       'datetime',       'VARCHAR', '1', 'system', NOW(), 'system', NOW()),
  ('fat_time',           'fat_time',           'time',           'VARCHAR', '1', 'system', NOW(), 'system', NOW()),
  ('fat_cascader',       'fat_cascader',       'cascader',       'VARCHAR', '1', 'system', NOW(), 'system', NOW()),
  ('fat_upload',         'fat_upload',         'upload',         'VARCHAR', '1', 'system', NOW(), 'system', NOW()),
  ('fat_richText',       'fat_richText',       'richText',       'TEXT',    '1', 'system', NOW(), 'system', NOW()),
  ('fat_wangeditorText', 'fat_wangeditorText', 'wangeditorText', 'TEXT',    '1', 'system', NOW(), 'system', NOW());

-- rms_user: the stand-in's default user (Filter01AuthDefault, "admin"), whose name the operation log records
-- (OperationServiceImpl.assembleRmsOpRecord) for requests carrying the op_menu/op_track headers.
INSERT IGNORE INTO `rms_user` (`serno`, `pk_uuid`, `user_name`, `data_flag`, `crt_user`, `crt_date`, `mdf_user`, `mdf_date`) VALUES
  ('rms_user_admin', 'admin', 'admin', '1', 'system', NOW(), 'system', NOW());
