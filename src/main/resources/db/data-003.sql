-- Reference rows of 003_base's jobs. Idempotent (fixed serno, INSERT IGNORE).

-- fm_column_type: designer component type -> column type of the form tables z_* (DynamicFormServiceImpl.createFormTable;
-- a VARCHAR column gets length 100 unless the component sets maxlength, a textarea 1000; TEXT columns take no DEFAULT).
INSERT IGNORE INTO `fm_column_type` (`serno`, `id`, `column_type`, `database_type`, `data_flag`, `crt_user`, `crt_date`, `mdf_user`, `mdf_date`) VALUES
  ('fct_input',      1,  'input',      'VARCHAR', '1', 'system', NOW(), 'system', NOW()),
  ('fct_textarea',   2,  'textarea',   'TEXT',    '1', 'system', NOW(), 'system', NOW()),
  ('fct_number',     3,  'number',     'INT',     '1', 'system', NOW(), 'system', NOW()),
  ('fct_select',     4,  'select',     'VARCHAR', '1', 'system', NOW(), 'system', NOW()),
  ('fct_radio',      5,  'radio',      'VARCHAR', '1', 'system', NOW(), 'system', NOW()),
  ('fct_checkbox',   6,  'checkbox',   'VARCHAR', '1', 'system', NOW(), 'system', NOW()),
  ('fct_switch',     7,  'switch',     'VARCHAR', '1', 'system', NOW(), 'system', NOW()),
  ('fct_date',       8,  'date',       'VARCHAR', '1', 'system', NOW(), 'system', NOW()),
  ('fct_dateRange',  9,  'dateRange',  'VARCHAR', '1', 'system', NOW(), 'system', NOW()),
  ('fct_time',       10, 'time',       'VARCHAR', '1', 'system', NOW(), 'system', NOW()),
  ('fct_address',    11, 'address',    'VARCHAR', '1', 'system', NOW(), 'system', NOW()),
  ('fct_profession', 12, 'profession', 'VARCHAR', '1', 'system', NOW(), 'system', NOW()),
  ('fct_upload',     13, 'upload',     'VARCHAR', '1', 'system', NOW(), 'system', NOW()),
  ('fct_table',      14, 'table',      'TEXT',    '1', 'system', NOW(), 'system', NOW()),
  ('fct_richText',   15, 'richText',   'TEXT',    '1', 'system', NOW(), 'system', NOW());

-- sys_address: a small address tree for the picker (/sysData/queryAddress: children of a code, roots have pid 0).
INSERT IGNORE INTO `sys_address` (`serno`, `code`, `name`, `pid`, `level`, `is_leaf`, `data_flag`, `crt_user`, `crt_date`) VALUES
  ('addr_110000',    '110000',    '北京',         '0',      '1', 0, '1', 'system', NOW()),
  ('addr_110100',    '110100',    '北京市',       '110000', '2', 0, '1', 'system', NOW()),
  ('addr_110101',    '110101',    '东城区',       '110100', '3', 0, '1', 'system', NOW()),
  ('addr_110102',    '110102',    '西城区',       '110100', '3', 0, '1', 'system', NOW()),
  ('addr_110101001', '110101001', '东华门街道',   '110101', '4', 1, '1', 'system', NOW()),
  ('addr_110101003', '110101003', '交道口街道',   '110101', '4', 1, '1', 'system', NOW()),
  ('addr_110102001', '110102001', '西长安街街道', '110102', '4', 1, '1', 'system', NOW()),
  ('addr_310000',    '310000',    '上海',         '0',      '1', 0, '1', 'system', NOW()),
  ('addr_310100',    '310100',    '上海市',       '310000', '2', 0, '1', 'system', NOW()),
  ('addr_310101',    '310101',    '黄浦区',       '310100', '3', 0, '1', 'system', NOW()),
  ('addr_310101002', '310101002', '南京东路街道', '310101', '4', 1, '1', 'system', NOW()),
  ('addr_440000',    '440000',    '广东省',       '0',      '1', 0, '1', 'system', NOW()),
  ('addr_440100',    '440100',    '广州市',       '440000', '2', 0, '1', 'system', NOW()),
  ('addr_440106',    '440106',    '天河区',       '440100', '3', 1, '1', 'system', NOW()),
  ('addr_440300',    '440300',    '深圳市',       '440000', '2', 0, '1', 'system', NOW()),
  ('addr_440305',    '440305',    '南山区',       '440300', '3', 1, '1', 'system', NOW());

-- sys_occupation: a small occupation tree for the picker (/sysData/queryTrade).
INSERT IGNORE INTO `sys_occupation` (`serno`, `code`, `name`, `pid`, `level`, `is_leaf`, `data_flag`, `crt_user`, `crt_date`) VALUES
  ('occ_110000', '110000', '一般职业',     '0',      '1', 0, '1', 'system', NOW()),
  ('occ_110100', '110100', '事业单位',     '110000', '2', 0, '1', 'system', NOW()),
  ('occ_110101', '110101', '医生',         '110100', '3', 1, '1', 'system', NOW()),
  ('occ_110102', '110102', '老师',         '110100', '3', 1, '1', 'system', NOW()),
  ('occ_110103', '110103', '警察',         '110100', '3', 1, '1', 'system', NOW()),
  ('occ_110104', '110104', '职员',         '110100', '3', 1, '1', 'system', NOW()),
  ('occ_110200', '110200', '企业',         '110000', '2', 0, '1', 'system', NOW()),
  ('occ_110201', '110201', '内勤人员',     '110200', '3', 1, '1', 'system', NOW()),
  ('occ_110202', '110202', '外勤人员',     '110200', '3', 1, '1', 'system', NOW()),
  ('occ_120000', '120000', '农牧业',       '0',      '1', 0, '1', 'system', NOW()),
  ('occ_120100', '120100', '农业',         '120000', '2', 0, '1', 'system', NOW()),
  ('occ_120101', '120101', '农场经营者',   '120100', '3', 1, '1', 'system', NOW()),
  ('occ_130000', '130000', '交通运输业',   '0',      '1', 0, '1', 'system', NOW()),
  ('occ_130100', '130100', '陆运',         '130000', '2', 0, '1', 'system', NOW()),
  ('occ_130101', '130101', '出租车司机',   '130100', '3', 1, '1', 'system', NOW());
