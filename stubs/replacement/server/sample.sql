-- Sample data of the replacement server (stand-in for the app's online service): one country,
-- two cities, a dozen places of Paris, its cells, a feature, a coupon, a metro line, blogs and
-- videos. The city tables follow the schema the app's queries read; the last tables are the
-- server's own.
create table poi (id integer primary key, name_chs text, name_eng text, lat integer, lon integer, image text, icon text,
  price_level integer, rating integer, type text, category text, subtype text, background_color text, manually_edit integer,
  parent_dest integer, booking_url text, phone text, tips text, transportation text, address text, prices text, website text,
  hours text, sequence integer, is_online integer, editor_sequence integer, mark_type text, mark_price_level integer,
  mark_rating integer, frommers_poi_uri text, frommers_poi_description text, frommers_poi_rating integer,
  lonelyplanet_poi_uri text, lonelyplanet_poi_description text, tripadvisor_poi_uri text, tripadvisor_poi_rating real,
  tripadvisor_poi_number_reviews integer, booking_poi_uri text, booking_poi_rating real, booking_poi_number_reviews integer,
  wiki_poi_uri text, wiki_poi_description text);
create table poi_relation (parent_poi integer, sub_poi integer);
create table dist_subtype (xyz_name text, ui_name text);
create table poi_dist_subtype (id integer, poi_id integer, ui_name text, xyz_name text, type integer, sequence integer);
create table coupon (id integer primary key, root_poi_id integer, type integer, title text, short_desc text, function_desc text,
  condition_desc text, logo_image text, display_image text, print_file text, start_time text, end_time text, sequence integer);
create table poi_coupon (id integer, poi_id integer, coupon_id integer);
create table traffic_line (id integer primary key, name_chs text, name_eng text, name_local text, type text, color text,
  direction_name text, direction integer);
create table traffic_line_type (xyz_name text, ui_name text);
create table traffic_line_has_poi (traffic_line_id integer, poi_id integer, poi_level integer);
create table poi_near_station (poi_id integer, station_id integer, description text, sequence integer);
create table feature (id integer primary key, name text);
create table paper (id integer primary key, title text, description text, image text, image_author text);
create table feature_has_paper (feature_id integer, paper_id integer, sequence integer);
create table paper_relate_poi (paper_id integer, poi_id integer);
create table book_poi_has_paper (poi_id integer, paper_id integer, sequence integer);
create table cell (id integer primary key, parent_id integer, poi_id integer, root_poi_id integer, name text not null, type integer,
  image text, content_id integer, filter_type text, sequence integer);
create table poi_more_info (id integer, poi_id integer, sequence integer, source_name text, source_uri text, source_description text,
  source_icon text, source_rating real, source_number_reviews integer, source_max_rating integer);
create table poi_blog (id integer, poi_id integer, title text, image text, source_name text, url text, sequence integer);
create table poi_video (id integer, poi_id integer, title text, image text, source_name text, url text, sequence integer);
create table data_version (poi_id integer, version integer);

insert into poi (id, name_chs, name_eng, lat, lon, image, icon, price_level, rating, type, category, subtype, background_color,
  manually_edit, parent_dest, phone, address, website, hours, sequence, is_online, editor_sequence) values
 (3921, '法国', 'France', 466033540, 18883340, 'france.jpg', 'icon_country.png', 0, 0, 'Country', 'Countries', '', '0x4488CC', 0, 0, '', '', '', '', 1, 1, 1),
 (64, '巴黎', 'Paris', 488566131, 23522219, 'paris.jpg', 'icon_city.png', 0, 5, 'City', 'Dest', '', '0xCC8844', 0, 3921, '', '', '', '', 2, 1, 2),
 (65, '里昂', 'Lyon', 457640430, 48356590, 'lyon.jpg', 'icon_city.png', 0, 4, 'City', 'Dest', '', '0x44CC88', 0, 3921, '', '', '', '', 3, 1, 3),
 (1001, '埃菲尔铁塔', 'Eiffel Tower', 488583700, 22944810, 'eiffel.jpg', 'icon_poi.png', 3, 5, 'Attraction', 'Points', 'tower', '', 0, 64, '+33 892 70 12 39', 'Champ de Mars', 'toureiffel.example', '9:00-23:45', 12, 1, 12),
 (1002, '卢浮宫', 'Louvre', 488606110, 23376440, 'louvre.jpg', 'icon_poi.png', 2, 5, 'Attraction', 'Points', 'museum', '', 0, 64, '+33140205050', 'Rue de Rivoli', 'louvre.example', '9:00-18:00', 11, 1, 11),
 (1003, '奥赛博物馆', 'Musee d''Orsay', 488599610, 23265650, 'orsay.jpg', 'icon_poi.png', 2, 4, 'Attraction', 'Points', 'museum', '', 0, 64, '', 'Rue de Lille', '', '9:30-18:00', 10, 1, 10),
 (1004, '双叟咖啡馆', 'Les Deux Magots', 488540390, 23333660, 'magots.jpg', 'icon_poi.png', 2, 4, 'Food', 'Points', 'cafe', '', 0, 64, '', 'Place Saint-Germain-des-Pres', '', '7:30-1:00', 9, 1, 9),
 (1005, '银塔餐厅', 'La Tour d''Argent', 488502200, 23543170, 'argent.jpg', 'icon_poi.png', 4, 5, 'Food', 'Points', 'restaurant', '', 0, 64, '', 'Quai de la Tournelle', '', '12:00-22:00', 8, 1, 8),
 (1006, '老佛爷百货', 'Galeries Lafayette', 488735970, 23321170, 'lafayette.jpg', 'icon_poi.png', 3, 4, 'Shopping', 'Points', 'mall', '', 0, 64, '', 'Boulevard Haussmann', '', '10:00-20:30', 7, 1, 7),
 (1007, '莎士比亚书店', 'Shakespeare and Company', 488525950, 23471500, 'shakespeare.jpg', 'icon_poi.png', 1, 4, 'Shopping', 'Points', 'books', '', 0, 64, '', 'Rue de la Bucherie', '', '10:00-20:00', 6, 1, 6),
 (1008, '红磨坊', 'Moulin Rouge', 488841280, 23322400, 'moulin.jpg', 'icon_poi.png', 4, 4, 'Entertainment', 'Points', 'show', '', 0, 64, '', 'Boulevard de Clichy', '', '19:00-1:00', 5, 1, 5),
 (1009, '丽兹酒店', 'Ritz Paris', 488681300, 23290000, 'ritz.jpg', 'icon_poi.png', 4, 5, 'Accommodation', 'Points', 'hotel', '', 0, 64, '', 'Place Vendome', '', '', 4, 1, 4),
 (1010, '卢浮酒店', 'Hotel du Louvre', 488634300, 23358800, 'hlouvre.jpg', 'icon_poi.png', 3, 4, 'Accommodation', 'Points', 'hotel', '', 0, 64, '', 'Place Andre Malraux', '', '', 3, 1, 3),
 (1011, '协和广场站', 'Concorde', 488656000, 23211000, 'concorde.jpg', 'icon_poi.png', 1, 3, 'Transportation', 'Points', 'metro', '', 0, 64, '', 'Place de la Concorde', '', '', 2, 1, 2),
 (1012, '卢浮宫站', 'Palais Royal - Musee du Louvre', 488623000, 23364000, 'palais.jpg', 'icon_poi.png', 1, 3, 'Transportation', 'Points', 'metro', '', 0, 64, '', 'Rue de Rivoli', '', '', 1, 1, 1),
 (2001, '富维耶圣母院', 'Notre-Dame de Fourviere', 457623000, 48225000, 'fourviere.jpg', 'icon_poi.png', 1, 5, 'Attraction', 'Points', 'church', '', 0, 65, '', 'Place de Fourviere', '', '7:00-19:00', 1, 1, 1);
insert into poi_relation values (3921, 64), (3921, 65), (64, 1001), (64, 1002), (64, 1003), (64, 1004), (64, 1005), (64, 1006),
 (64, 1007), (64, 1008), (64, 1009), (64, 1010), (64, 1011), (64, 1012), (65, 2001);
insert into dist_subtype values ('tower', '塔'), ('museum', '博物馆'), ('cafe', '咖啡馆'), ('restaurant', '餐厅'), ('mall', '商场'),
 ('books', '书店'), ('show', '演出'), ('hotel', '酒店'), ('metro', '地铁'), ('church', '教堂');
insert into poi_dist_subtype values (1, 64, '博物馆', 'museum', 1, 1), (2, 64, '餐厅', 'restaurant', 2, 2), (3, 64, '酒店', 'hotel', 5, 3);
insert into coupon values (701, 64, 1, '奥赛博物馆九折', '门票九折', '出示即可', '每人一次', 'coupon_logo.png', 'coupon.png', '',
 '2020-01-01 00:00:00.0', '2099-12-31 23:59:59.0', 1);
insert into poi_coupon values (1, 1003, 701);
insert into traffic_line values (801, '地铁1号线', 'Metro Line 1', 'Ligne 1', 'Metro', '0xFFCD00', '往拉德芳斯', 1);
insert into traffic_line_type values ('Metro', '地铁');
insert into traffic_line_has_poi values (801, 1011, 10), (801, 1012, 10);
insert into poi_near_station values (1002, 1012, '步行3分钟', 1), (1001, 1011, '步行15分钟', 1);
insert into feature values (501, '巴黎的博物馆');
insert into paper values (601, '卢浮宫', '世界最大的艺术博物馆之一。', 'louvre_paper.jpg', 'XYZ'),
 (602, '奥赛博物馆', '印象派作品最多的博物馆。', 'orsay_paper.jpg', 'XYZ');
insert into feature_has_paper values (501, 601, 1), (501, 602, 2);
insert into paper_relate_poi values (601, 1002), (602, 1003);
insert into book_poi_has_paper values (1002, 601, 1);
insert into cell values
 (101, 0, 64, 64, '概览', 1, 'cell_overview.jpg', 0, '', 1),
 (102, 0, 64, 64, '地图', 2, 'cell_map.jpg', 0, '', 2),
 (103, 0, 64, 64, '景点', 3, 'cell_attraction.jpg', 0, 'Attraction', 3),
 (104, 0, 64, 64, '美食', 3, 'cell_food.jpg', 0, 'Food', 4),
 (105, 0, 64, 64, '购物', 3, 'cell_shopping.jpg', 0, 'Shopping', 5),
 (106, 0, 64, 64, '娱乐', 3, 'cell_entertainment.jpg', 0, 'Entertainment', 6),
 (107, 0, 64, 64, '优惠', 8, 'cell_coupon.jpg', 0, '', 7),
 (108, 0, 64, 64, '游记', 11, 'cell_blog.jpg', 0, '', 8),
 (109, 0, 64, 64, '视频', 12, 'cell_video.jpg', 0, '', 9),
 (110, 103, 64, 64, '巴黎的博物馆', 4, 'cell_feature.jpg', 501, '', 1),
 (116, 103, 64, 64, '全部景点', 3, 'cell_attraction.jpg', 0, 'Attraction', 0),
 (117, 101, 64, 64, '认识巴黎', 4, 'cell_feature.jpg', 501, '', 1),
 (113, 0, 3921, 3921, '概览', 15, 'cell_overview.jpg', 0, '', 1),
 (111, 0, 3921, 3921, '城市', 14, 'cell_cities.jpg', 0, '', 2),
 (114, 0, 3921, 3921, '游记', 11, 'cell_blog.jpg', 0, '', 3),
 (115, 0, 3921, 3921, '视频', 12, 'cell_video.jpg', 0, '', 4),
 (112, 0, 65, 65, '景点', 3, 'cell_attraction.jpg', 0, 'Attraction', 1);
insert into poi_more_info values (1, 1001, 1, 'Wikipedia', 'https://wiki.example/eiffel', '巴黎地标。', 'logo_wikipedia.png', 4.5, 1200, 5);
insert into poi_blog values (1, 64, '巴黎三日游', 'blog1.jpg', 'XYZ', 'https://blog.example/paris-3-days', 1),
 (2, 64, '巴黎的咖啡馆', 'blog2.jpg', 'XYZ', 'https://blog.example/paris-cafes', 2);
insert into poi_video values (1, 64, '塞纳河夜景', 'video1.jpg', 'XYZ', 'https://video.example/seine', 1);
insert into data_version values (64, 3), (65, 1);

-- The server's own tables.
create table type_define (id integer, value text, ui text);
insert into type_define values (1, 'Attraction', '景点'), (2, 'Food', '美食'), (3, 'Shopping', '购物'), (4, 'Entertainment', '娱乐'),
 (5, 'Accommodation', '住宿'), (6, 'Transportation', '交通');
create table desktop_info (id integer, desktop_image text, desktop_image_version integer, type_define_version integer,
  has_free integer, new_feature_count integer, top_popular_poi integer);
insert into desktop_info values (779, 'desktop.jpg', 1, 1, 1, 1, 64);
create table map_version (poi_id integer, version integer);
insert into map_version values (64, 1), (65, 1);
create table xyz_user (id integer primary key autoincrement, sina_user_id text unique, sina_token text, sina_expires text);
create table user_favorite_poi (user_id integer, root_poi_id integer, poi_id integer, sequence integer, time text);
create table user_favorite_feature (user_id integer, feature_id integer, root_poi_id integer, poi_id integer,
  sequence integer, title text, image text, poi_name_chs text, time text);
create table user_favorite_version (user_id integer primary key, version integer);
create table weibo_share (sina_user_id text, weibo_type integer, content text, image blob);
