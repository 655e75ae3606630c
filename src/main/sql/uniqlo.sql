-- 地址库：省 / 市 / 区县，生成 res/raw/uniqlo（AddressDBHelper 首次使用时复制，AddressResolver 读取）
PRAGMA page_size = 1024;
PRAGMA user_version = 2;

CREATE TABLE tommy_province (region_id TEXT PRIMARY KEY, default_name TEXT NOT NULL, status INTEGER NOT NULL DEFAULT 1);
CREATE TABLE tommy_city (city_id TEXT PRIMARY KEY, region_id TEXT NOT NULL, default_name TEXT NOT NULL);
CREATE TABLE tommy_area (area_id TEXT PRIMARY KEY, city_id TEXT NOT NULL, default_name TEXT NOT NULL);

INSERT INTO tommy_province (region_id, default_name) VALUES
 ('110000', '北京市'), ('310000', '上海市'), ('440000', '广东省'), ('330000', '浙江省');

INSERT INTO tommy_city (city_id, region_id, default_name) VALUES
 ('110100', '110000', '北京市'),
 ('310100', '310000', '上海市'),
 ('440100', '440000', '广州市'), ('440300', '440000', '深圳市'), ('440600', '440000', '佛山市'),
 ('330100', '330000', '杭州市'), ('330200', '330000', '宁波市'), ('330300', '330000', '温州市');

INSERT INTO tommy_area (area_id, city_id, default_name) VALUES
 ('110101', '110100', '东城区'), ('110102', '110100', '西城区'), ('110105', '110100', '朝阳区'),
 ('110108', '110100', '海淀区'),
 ('310101', '310100', '黄浦区'), ('310104', '310100', '徐汇区'), ('310105', '310100', '长宁区'),
 ('310115', '310100', '浦东新区'),
 ('440103', '440100', '荔湾区'), ('440104', '440100', '越秀区'), ('440106', '440100', '天河区'),
 ('440303', '440300', '罗湖区'), ('440304', '440300', '福田区'), ('440305', '440300', '南山区'),
 ('440604', '440600', '禅城区'), ('440605', '440600', '南海区'), ('440606', '440600', '顺德区'),
 ('330102', '330100', '上城区'), ('330106', '330100', '西湖区'), ('330108', '330100', '滨江区'),
 ('330203', '330200', '海曙区'), ('330206', '330200', '北仑区'), ('330212', '330200', '鄞州区'),
 ('330302', '330300', '鹿城区'), ('330303', '330300', '龙湾区'), ('330304', '330300', '瓯海区');
