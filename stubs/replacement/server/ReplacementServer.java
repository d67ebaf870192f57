/*
 * Stand-in for the app's online service (the real one can't be had): a small HTTP server on this
 * machine. It speaks the app's transport (an AES body under the app's own key, the Enc-Length
 * reply header), answers the servlets from the sample database that sample.sql builds, through the
 * app's own queries where it has them, and serves the data's images and the city zips. It runs in
 * the same process as the app under Robolectric, where the app's classes resolve.
 */
package replacement.server;

import com.brimeto.online.lookup.FeatureLoader;
import com.brimeto.online.lookup.PoiQuery;
import com.brimeto.online.shared.CheckDataForUpdate;
import com.brimeto.online.shared.CountryDestPoiItem;
import com.brimeto.online.shared.DesktopInfo;
import com.brimeto.online.shared.FavouriteDest;
import com.brimeto.online.shared.FavouritePoiSetV32;
import com.brimeto.online.shared.Filter;
import com.brimeto.online.shared.PoiType;
import com.brimeto.online.shared.PopularPoi;
import com.brimeto.online.shared.User;
import com.brimeto.online.shared.UserFavoriteFeature;
import com.brimeto.online.shared.UserFavoritePoiV32;
import com.brimeto.online.shared.WorldFeature;
import com.brimeto.online.shared.WorldFeatureAndPoi;
import com.brimeto.online.db.DbConnectionManager;
import com.brimeto.util.AppUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Rebuilds the sample SQLite database from sample.sql on every start and serves three paths on the
 * loopback port. Requests under /online_server/ are split by the BinaryData-Length header into an
 * encrypted JSON body and trailing image bytes, then answered by servlet name against that
 * database through the app's connection manager, which each request opens and closes. Each answer
 * is sent as an encrypted {"result", "content"} object with an Enc-Length header. Any path under
 * /images/ gets the one placeholder PNG. Under /data/, a city's zip is built on its first request,
 * reused until the next start deletes it, and sent from a Range offset.
 */
public final class ReplacementServer {
	public static final int PORT = 8765;
	private static final File DIR = new File("target/server");
	private static final File DATABASE = new File(DIR, "sample.db");
	private static final String KEY = android.support.v4.b.a_2.b();
	private static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss.S").create();
	private static HttpServer server;

	/**
	 * Builds the sample database and starts serving on 127.0.0.1. A second call, or one while a
	 * server of an earlier test's class loader holds the port, only rebuilds the data.
	 */
	public static synchronized void start() throws IOException, SQLException, ClassNotFoundException {
		buildDatabase();
		if (server != null) {
			return;
		}
		try {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		} catch (BindException e) {
			return;
		}
		server.createContext("/online_server/", ReplacementServer::servlet);
		server.createContext("/images/", ReplacementServer::image);
		server.createContext("/data/", ReplacementServer::zip);
		server.start();
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	private static String base() {
		return "http://127.0.0.1:" + PORT;
	}

	private static void buildDatabase() throws IOException, SQLException, ClassNotFoundException {
		DIR.mkdirs();
		Files.deleteIfExists(DATABASE.toPath());
		for (File old : DIR.listFiles()) {
			if (old.getName().endsWith(".zip")) {
				old.delete();
			}
		}
		Class.forName(SQLite.JDBCDriver.class.getName());
		String script = new String(Files.readAllBytes(new File("stubs/replacement/server/sample.sql").toPath()), "UTF-8");
		try (Connection connection = DriverManager.getConnection("jdbc:sqlite:" + DATABASE.getAbsolutePath());
				Statement statement = connection.createStatement()) {
			for (String sql : script.replaceAll("(?m)^--.*$", "").split(";\\s*\n")) {
				if (!sql.trim().isEmpty()) {
					statement.execute(sql);
				}
			}
		}
	}

	// ---- transport

	private static void servlet(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().substring("/online_server/".length());
		byte[] raw = readAll(exchange.getRequestBody());
		String imageLength = exchange.getRequestHeaders().getFirst("BinaryData-Length");
		int cipherLength = raw.length - (imageLength == null ? 0 : Integer.parseInt(imageLength));
		byte[] cipher = new byte[cipherLength];
		System.arraycopy(raw, 0, cipher, 0, cipherLength);
		byte[] image = new byte[raw.length - cipherLength];
		System.arraycopy(raw, cipherLength, image, 0, image.length);
		JsonObject body = JsonParser.parseString(new String(android.support.v4.a.a_2.decrypt(cipher, KEY), "UTF-8"))
				.getAsJsonObject().getAsJsonObject("body");
		Object content;
		DbConnectionManager.openConnection(databaseName(), KEY, 0L);
		try {
			content = answer(name, body == null ? new JsonObject() : body, image);
		} catch (Exception e) {
			e.printStackTrace();
			content = null;
		} finally {
			DbConnectionManager.closeConnection();
		}
		JsonObject reply = new JsonObject();
		reply.addProperty("result", content != null);
		if (content != null) {
			reply.add("content", GSON.toJsonTree(content));
		}
		byte[] encrypted = android.support.v4.a.a_2.encrypt(reply.toString().getBytes("UTF-8"), KEY);
		exchange.getResponseHeaders().add("Enc-Length", String.valueOf(encrypted.length));
		exchange.sendResponseHeaders(200, encrypted.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(encrypted);
		}
	}

	/** The sample database as the app's connection manager names it, relative to its folder. */
	private static String databaseName() {
		File unzipDir = new File(AppUtils.getUnzipDir(0L));
		unzipDir.mkdirs();
		Path folder = unzipDir.toPath().toAbsolutePath();
		return folder.relativize(DATABASE.toPath().toAbsolutePath()).toString();
	}

	// ---- servlets

	private static Object answer(String name, JsonObject body, byte[] image) throws Exception {
		switch (name) {
		case "GetTypeDefineServlet":
			return typeDefinitions();
		case "GetDesktopInfoV31Servlet":
		case "GetCountryDeskTopInfoServlet":
			return desktopInfo();
		case "CheckDataAndMapUpdateServlet":
			return checkUpdates(GSON.fromJson(body.get("list"), new TypeToken<List<CheckDataForUpdate>>() {
			}.getType()));
		case "GetAllCountriesServlet":
			return popular(items("select * from poi where category='Countries' and is_online=1 order by sequence"),
					items("select * from poi where category='Countries' and is_online=1 order by sequence limit 10"));
		case "GetDestByCountryIdV31Servlet":
			return popular(children(longOf(body, "countryId")), children(longOf(body, "countryId")));
		case "GetPopularPoiMarkV31Servlet": {
			List<com.brimeto.online.shared.PoiMark> marks = new ArrayList<com.brimeto.online.shared.PoiMark>();
			for (CountryDestPoiItem item : items("select * from poi where category='Dest' and is_online=1 order by sequence")) {
				marks.add(PoiQuery.findPoiMark(item.id));
			}
			return marks;
		}
		case "GetCellsByCountryIdServlet":
			return countryDestinations(longOf(body, "countryId"));
		case "GetCellsByCountryIdV31Servlet":
			return countryCells(longOf(body, "countryId"));
		case "GetCellsByRootPoiIdServlet": {
			List<com.brimeto.online.shared.Cell> cells = android.support.v4.a.a_2.getCellsByRootPoiId(longOf(body, "rootPoiId"));
			for (com.brimeto.online.shared.Cell cell : cells) {
				cell.hasFeature = android.support.v4.a.a_2.hasFeatureForCell(cell);
			}
			return cells;
		}
		case "GetCellsByParentCellIdServlet":
			return android.support.v4.a.a_2.getCellsByParentCellId(body.get("cellId").getAsInt());
		case "GetFeatureByIdV31Servlet":
			return FeatureLoader.load(body.get("featureId").getAsInt());
		case "GetPoiMarksByFeatureIdServlet":
			return PoiQuery.findPoiMarksByFeature(body.get("featureId").getAsInt());
		case "GetPoiMarkByIdServlet":
			return PoiQuery.findPoiMark(longOf(body, "poiId"));
		case "GetSubtypeByPoiIdServlet":
			return android.support.v4.a.a_2.getSubtypeByPoiId(longOf(body, "poiId"));
		case "GetDestCouponsServlet":
			return android.support.v4.a.a_2.getDestCouponItems(longOf(body, "destPoiId"));
		case "SearchPoiMarkV31Servlet":
			return PoiQuery.findPoiMarks(longOf(body, "rootPoiId"), GSON.fromJson(body.get("filter"), Filter.class),
					body.get("start").getAsInt(), body.get("rows").getAsInt(), textOf(body, "sort"));
		case "GetCouponDetailByIdListServlet":
			return PoiQuery.findCoupons(GSON.<List<Integer>>fromJson(body.get("couponIds"), new TypeToken<List<Integer>>() {
			}.getType()));
		case "GetPoiMarkByRouteServlet":
			return PoiQuery.findPoiMarksByTrafficLine(body.get("routeId").getAsInt());
		case "GetPoiWithCouponStationCellV32Servlet":
			return PoiQuery.findPoiDetails(longOf(body, "poiId"));
		case "GetPoiBlogByPoiServlet":
			return PoiQuery.findBlogs(longOf(body, "rootPoiId"), textOf(body, "keyWord"));
		case "GetPoiBlogByPoiTipServlet":
			return PoiQuery.findBlogTitles(longOf(body, "rootPoiId"), textOf(body, "keyWord"));
		case "GetPoiVideoByPoiServlet":
			return PoiQuery.findVideos(longOf(body, "rootPoiId"), textOf(body, "keyWord"));
		case "GetPoiVideoByPoiTipServlet":
			return PoiQuery.findVideoTitles(longOf(body, "rootPoiId"), textOf(body, "keyWord"));
		case "SearchPoiTipByKeyWordServlet":
			return PoiQuery.suggestNames(longOf(body, "parentPoi"), textOf(body, "keyWord"));
		case "SearchPoiByKeyWordServlet":
			return placesNamed(textOf(body, "keyWord"));
		case "SearchWorldFeatureByKeyWordServlet":
			return worldFeatures(textOf(body, "keyWord"), body.get("from").getAsInt(), body.get("number").getAsInt());
		case "SearchWorldFeatureTipByKeyWordServlet":
			return names("select name from feature where name like ? order by id", "%" + textOf(body, "keyWord") + "%");
		case "CreateXYZUserBySinaWeiboUserServlet":
			return user(textOf(body, "sinaUserId"), textOf(body, "sinaToken"), textOf(body, "sinaExpiresDate"));
		case "SyncUserFavouritePoiV32Servlet":
			return syncPois(longOf(body, "userId"), GSON.<List<UserFavoritePoiV32>>fromJson(body.get("userFavoritePoiList"),
					new TypeToken<List<UserFavoritePoiV32>>() {
					}.getType()));
		case "SyncUserFavoriteFeatureServlet":
			return syncFeatures(longOf(body, "userId"), GSON.<List<UserFavoriteFeature>>fromJson(body.get("userFavoriteFeatureList"),
					new TypeToken<List<UserFavoriteFeature>>() {
					}.getType()));
		case "ShareWeiboWithImageServlet":
			return share(textOf(body, "sinaUserId"), body.get("weiboType").getAsInt(), textOf(body, "content"),
					textOf(body, "data"), image);
		default:
			return null;
		}
	}

	private static long longOf(JsonObject body, String key) {
		JsonElement value = body.get(key);
		return value == null || value.isJsonNull() ? 0L : value.getAsLong();
	}

	private static String textOf(JsonObject body, String key) {
		JsonElement value = body.get(key);
		return value == null || value.isJsonNull() ? "" : value.getAsString();
	}

	private static Connection connection() {
		return DbConnectionManager.getConnection();
	}

	private static PreparedStatement prepare(String sql, Object... values) throws SQLException {
		PreparedStatement statement = connection().prepareStatement(sql);
		for (int i = 0; i < values.length; i++) {
			statement.setObject(i + 1, values[i]);
		}
		return statement;
	}

	private static List<PoiType> typeDefinitions() throws SQLException {
		List<PoiType> types = new ArrayList<PoiType>();
		try (ResultSet rs = prepare("select id, value, ui from type_define order by id").executeQuery()) {
			while (rs.next()) {
				PoiType type = new PoiType();
				type.id = rs.getInt(1);
				type.value = rs.getString(2);
				type.ui = rs.getString(3);
				types.add(type);
			}
		}
		return types;
	}

	/** The home screen's settings; the image and data servers are this server. */
	private static DesktopInfo desktopInfo() throws SQLException {
		try (ResultSet rs = prepare("select * from desktop_info").executeQuery()) {
			if (!rs.next()) {
				return null;
			}
			DesktopInfo info = new DesktopInfo();
			info.id = rs.getInt("id");
			info.desktopImage = rs.getString("desktop_image");
			info.desktopImageVersion = rs.getInt("desktop_image_version");
			info.typeDefineVersion = rs.getInt("type_define_version");
			info.hasFree = rs.getInt("has_free");
			info.newFeatureCount = rs.getInt("new_feature_count");
			info.appApproved = 1;
			info.downloadContentImageServer = base() + "/images/";
			info.downloadContentDataServer = base() + "/data/";
			info.downloadNormalMapImageServer = base() + "/data/";
			info.downloadRetinaMapImageServer = base() + "/data/";
			info.onlineNormalMapImageServer = base() + "/images/";
			info.onlineRetinaMapImageServer = base() + "/images/";
			info.topPopularPoiMark = PoiQuery.findPoiMark(rs.getLong("top_popular_poi"));
			return info;
		}
	}

	/** Marks each city whose data or map version here is newer than the app's. */
	private static List<CheckDataForUpdate> checkUpdates(List<CheckDataForUpdate> list) throws SQLException {
		List<CheckDataForUpdate> result = new ArrayList<CheckDataForUpdate>();
		for (CheckDataForUpdate check : list) {
			try (ResultSet data = prepare("select version from data_version where poi_id=?", check.rootPoiId).executeQuery();
					ResultSet map = prepare("select version from map_version where poi_id=?", check.rootPoiId).executeQuery()) {
				check.needUpdated = data.next() && data.getInt(1) > check.dataVersion;
				check.mapNeedUpdated = map.next() && map.getInt(1) > check.mapVersion;
			}
			result.add(check);
		}
		return result;
	}

	/** A country's top cells, of every type. */
	private static List<com.brimeto.online.shared.Cell> countryCells(long countryId) throws SQLException {
		List<com.brimeto.online.shared.Cell> cells = new ArrayList<com.brimeto.online.shared.Cell>();
		try (ResultSet rs = prepare("select * from cell where poi_id=? and parent_id=0 order by sequence", countryId).executeQuery()) {
			while (rs.next()) {
				cells.add(com.brimeto.online.db.CellRowMapper.mapCell(rs));
			}
		}
		return cells;
	}

	/** The older servlet's answer: the country's overview, as a destination's (type 1), then a cell for each of its cities. */
	private static List<com.brimeto.online.shared.Cell> countryDestinations(long countryId) throws SQLException {
		List<com.brimeto.online.shared.Cell> cells = new ArrayList<com.brimeto.online.shared.Cell>();
		try (ResultSet rs = prepare("select * from cell where poi_id=? and parent_id=0 and type=15", countryId).executeQuery()) {
			if (rs.next()) {
				com.brimeto.online.shared.Cell overview = com.brimeto.online.db.CellRowMapper.mapCell(rs);
				overview.type = 1;
				cells.add(overview);
			}
		}
		try (ResultSet rs = prepare("select p.id, p.name_chs, p.image, p.lat, p.lon from poi p join poi_relation r on r.sub_poi=p.id"
				+ " where r.parent_poi=? and p.category='Dest' order by p.sequence", countryId).executeQuery()) {
			while (rs.next()) {
				com.brimeto.online.shared.Cell city = new com.brimeto.online.shared.Cell();
				city.contentId = rs.getLong(1);
				city.poiId = city.contentId;
				city.rootPoiId = countryId;
				city.name = rs.getString(2);
				city.imageUrl = rs.getString(3);
				city.lat = rs.getInt(4) / 1E6;
				city.lon = rs.getInt(5) / 1E6;
				cells.add(city);
			}
		}
		return cells;
	}

	private static PopularPoi popular(List<CountryDestPoiItem> all, List<CountryDestPoiItem> popular) {
		PopularPoi poi = new PopularPoi();
		poi.poiList = all;
		poi.popularPoiList = popular;
		return poi;
	}

	private static List<CountryDestPoiItem> children(long parent) throws SQLException {
		return items("select p.* from poi p join poi_relation r on r.sub_poi=p.id where r.parent_poi=? and p.category='Dest'"
				+ " order by p.sequence", parent);
	}

	/** The countries and cities whose Chinese or English name holds the keyword. */
	private static List<CountryDestPoiItem> placesNamed(String keyWord) throws SQLException {
		return items("select * from poi where category in ('Countries','Dest') and is_online=1 and (name_chs like ? or name_eng like ?)"
				+ " order by sequence", "%" + keyWord + "%", "%" + keyWord + "%");
	}

	/** Places with their counts of cities and of places per category. */
	private static List<CountryDestPoiItem> items(String sql, Object... values) throws SQLException {
		List<CountryDestPoiItem> items = new ArrayList<CountryDestPoiItem>();
		try (ResultSet rs = prepare(sql, values).executeQuery()) {
			while (rs.next()) {
				CountryDestPoiItem item = new CountryDestPoiItem();
				item.id = rs.getLong("id");
				item.nameEng = rs.getString("name_eng");
				item.nameChs = rs.getString("name_chs");
				item.category = rs.getString("category");
				item.icon = rs.getString("icon");
				item.image = rs.getString("image");
				item.destCount = count("select count(*) from poi_relation r join poi p on p.id=r.sub_poi where r.parent_poi=?"
						+ " and p.category='Dest'", item.id);
				item.pointsAttractionCount = countOfType(item.id, "Attraction");
				item.pointsFoodCount = countOfType(item.id, "Food");
				item.pointsShoppingCount = countOfType(item.id, "Shopping");
				item.pointsEntertainmentCount = countOfType(item.id, "Entertainment");
				items.add(item);
			}
		}
		return items;
	}

	private static int countOfType(long parent, String type) throws SQLException {
		return count("select count(*) from poi_relation r join poi p on p.id=r.sub_poi where r.parent_poi=? and p.type=?", parent, type);
	}

	private static int count(String sql, Object... values) throws SQLException {
		try (ResultSet rs = prepare(sql, values).executeQuery()) {
			return rs.next() ? rs.getInt(1) : 0;
		}
	}

	private static List<String> names(String sql, Object... values) throws SQLException {
		List<String> names = new ArrayList<String>();
		try (ResultSet rs = prepare(sql, values).executeQuery()) {
			while (rs.next()) {
				names.add(rs.getString(1));
			}
		}
		return names;
	}

	/**
	 * One page of the features whose name holds the keyword, each with its first paper's image and
	 * text, and the first country or city of that name.
	 */
	private static WorldFeatureAndPoi worldFeatures(String keyWord, int from, int number) throws SQLException {
		WorldFeatureAndPoi result = new WorldFeatureAndPoi();
		result.listWorldFeature = new ArrayList<WorldFeature>();
		try (ResultSet rs = prepare("select f.id, f.name, p.image, p.description from feature f left join paper p on p.id="
				+ "(select paper_id from feature_has_paper where feature_id=f.id order by sequence limit 1)"
				+ " where f.name like ? order by f.id limit ? offset ?", "%" + keyWord + "%", number, from).executeQuery()) {
			while (rs.next()) {
				WorldFeature feature = new WorldFeature();
				feature.featureId = rs.getInt(1);
				feature.featureName = rs.getString(2);
				feature.featureImage = rs.getString(3);
				feature.shortDesc = rs.getString(4);
				result.listWorldFeature.add(feature);
			}
		}
		if (!keyWord.isEmpty()) {
			List<CountryDestPoiItem> places = placesNamed(keyWord);
			result.countryDestPoiItem = places.isEmpty() ? null : places.get(0);
		}
		return result;
	}

	/** Finds or makes the user of a Weibo account. */
	private static User user(String sinaUserId, String token, String expires) throws SQLException {
		prepare("insert or ignore into xyz_user (sina_user_id) values (?)", sinaUserId).executeUpdate();
		prepare("update xyz_user set sina_token=?, sina_expires=? where sina_user_id=?", token, expires, sinaUserId).executeUpdate();
		User user = new User();
		user.id = count("select id from xyz_user where sina_user_id=?", sinaUserId);
		return user;
	}

	/**
	 * Applies the app's changes to the user's favourite places (operate 1 removed, 2 added, 3
	 * moved, 0 unchanged) and sends back the user's whole list, the cities they lie in and the
	 * list's version, which each change raises.
	 */
	private static FavouritePoiSetV32 syncPois(long userId, List<UserFavoritePoiV32> changes) throws SQLException {
		prepare("insert or ignore into user_favorite_version values (?, 0)", userId).executeUpdate();
		for (UserFavoritePoiV32 poi : changes) {
			if (poi.operate != 0) {
				prepare("delete from user_favorite_poi where user_id=? and poi_id=?", userId, poi.poiId).executeUpdate();
				if (poi.operate != 1) {
					prepare("insert into user_favorite_poi values (?, ?, ?, ?, ?)", userId, poi.rootPoiId, poi.poiId, poi.sequence,
							poi.time).executeUpdate();
				}
				prepare("update user_favorite_version set version=version+1 where user_id=?", userId).executeUpdate();
			}
		}
		FavouritePoiSetV32 set = new FavouritePoiSetV32();
		set.userFavouritePoiList = new ArrayList<UserFavoritePoiV32>();
		try (ResultSet rs = prepare("select * from user_favorite_poi where user_id=? order by sequence", userId).executeQuery()) {
			while (rs.next()) {
				UserFavoritePoiV32 poi = new UserFavoritePoiV32();
				poi.userId = userId;
				poi.rootPoiId = rs.getLong("root_poi_id");
				poi.poiId = rs.getLong("poi_id");
				poi.sequence = rs.getInt("sequence");
				poi.time = rs.getString("time");
				set.userFavouritePoiList.add(poi);
			}
		}
		for (UserFavoritePoiV32 poi : set.userFavouritePoiList) {
			poi.poiMark = PoiQuery.findPoiMark(poi.poiId);
		}
		set.favouriteDestList = new ArrayList<FavouriteDest>();
		try (ResultSet rs = prepare("select id, name_chs, image, background_color from poi where id in"
				+ " (select root_poi_id from user_favorite_poi where user_id=?) order by sequence", userId).executeQuery()) {
			while (rs.next()) {
				FavouriteDest dest = new FavouriteDest();
				dest.userId = userId;
				dest.destId = rs.getLong(1);
				dest.destName = rs.getString(2);
				dest.image = rs.getString(3);
				dest.backgroundColor = rs.getString(4);
				dest.sequence = set.favouriteDestList.size();
				set.favouriteDestList.add(dest);
			}
		}
		set.version = count("select version from user_favorite_version where user_id=?", userId);
		return set;
	}

	/** Applies the app's changes to the user's bookmarked features, as syncPois does, and sends back the whole list. */
	private static List<UserFavoriteFeature> syncFeatures(long userId, List<UserFavoriteFeature> changes) throws SQLException {
		for (UserFavoriteFeature feature : changes) {
			if (feature.operate != 0) {
				prepare("delete from user_favorite_feature where user_id=? and feature_id=?", userId, feature.featureId).executeUpdate();
				if (feature.operate != 1) {
					prepare("insert into user_favorite_feature values (?, ?, ?, ?, ?, ?, ?, ?, ?)", userId, feature.featureId,
							feature.rootPoiId, feature.poiId, feature.sequence, feature.title, feature.image, feature.poiNameChs,
							feature.time).executeUpdate();
				}
			}
		}
		List<UserFavoriteFeature> features = new ArrayList<UserFavoriteFeature>();
		try (ResultSet rs = prepare("select * from user_favorite_feature where user_id=? order by sequence", userId).executeQuery()) {
			while (rs.next()) {
				UserFavoriteFeature feature = new UserFavoriteFeature();
				feature.userId = userId;
				feature.featureId = rs.getInt("feature_id");
				feature.rootPoiId = rs.getLong("root_poi_id");
				feature.poiId = rs.getLong("poi_id");
				feature.sequence = rs.getInt("sequence");
				feature.title = rs.getString("title");
				feature.image = rs.getString("image");
				feature.poiNameChs = rs.getString("poi_name_chs");
				feature.time = rs.getString("time");
				features.add(feature);
			}
		}
		return features;
	}

	/** Keeps a Weibo post when its image arrived whole: the MD5 the app sent matches the bytes. */
	private static Boolean share(String sinaUserId, int weiboType, String content, String md5, byte[] image) throws Exception {
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(image)) {
			hex.append(String.format("%02x", b));
		}
		if (!hex.toString().equals(md5)) {
			return false;
		}
		prepare("insert into weibo_share values (?, ?, ?, ?)", sinaUserId, weiboType, content, image).executeUpdate();
		return true;
	}

	// ---- files

	/** Every image the data names gets the same placeholder picture. */
	private static void image(HttpExchange exchange) throws IOException {
		byte[] png = Files.readAllBytes(new File("stubs/replacement/server/placeholder.png").toPath());
		exchange.getResponseHeaders().add("Content-Type", "image/png");
		exchange.sendResponseHeaders(200, png.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(png);
		}
	}

	/** A city's zip (<id>_3_1_0.zip, or map_<id>_3_1_0.zip), from the offset a Range header asks. */
	private static void zip(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().substring("/data/".length());
		String id = name.replaceFirst("^map_", "").replaceFirst("_.*$", "");
		File zip = new File(DIR, name);
		if (!zip.exists()) {
			writeZip(zip, id, name.startsWith("map_"));
		}
		long start = 0;
		String range = exchange.getRequestHeaders().getFirst("RANGE");
		if (range != null && range.startsWith("bytes=")) {
			start = Long.parseLong(range.substring(6, range.indexOf('-')));
		}
		long length = zip.length() - start;
		exchange.sendResponseHeaders(start > 0 ? 206 : 200, length);
		try (RandomAccessFile file = new RandomAccessFile(zip, "r"); OutputStream out = exchange.getResponseBody()) {
			file.seek(start);
			byte[] buffer = new byte[8192];
			int read;
			while ((read = file.read(buffer)) > 0) {
				out.write(buffer, 0, read);
			}
		}
	}

	/** The city database and its map version (the map zip: the version alone), under the names the app opens. */
	private static void writeZip(File zip, String id, boolean map) throws IOException {
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			if (!map) {
				out.putNextEntry(new ZipEntry("client_" + id + "_3_1_0.db"));
				out.write(Files.readAllBytes(cityDatabase(id).toPath()));
				out.closeEntry();
			}
			out.putNextEntry(new ZipEntry("mapInfo.plist"));
			out.write(("<plist><string>" + mapVersion(id) + "</string></plist>").getBytes("UTF-8"));
			out.closeEntry();
		}
	}

	/** The sample database as the city's own file: its data version is the one that file holds. */
	private static File cityDatabase(String id) throws IOException {
		File city = new File(DIR, "client_" + id + ".db");
		Files.copy(DATABASE.toPath(), city.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		try (Connection connection = DriverManager.getConnection("jdbc:sqlite:" + city.getAbsolutePath());
				PreparedStatement statement = connection.prepareStatement("delete from data_version where poi_id<>?")) {
			statement.setString(1, id);
			statement.executeUpdate();
		} catch (SQLException e) {
			throw new IOException(e);
		}
		return city;
	}

	private static int mapVersion(String id) throws IOException {
		try (Connection connection = DriverManager.getConnection("jdbc:sqlite:" + DATABASE.getAbsolutePath());
				PreparedStatement statement = connection.prepareStatement("select version from map_version where poi_id=?")) {
			statement.setString(1, id);
			try (ResultSet rs = statement.executeQuery()) {
				return rs.next() ? rs.getInt(1) : 0;
			}
		} catch (SQLException e) {
			throw new IOException(e);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int read;
		while ((read = in.read(buffer)) > 0) {
			out.write(buffer, 0, read);
		}
		return out.toByteArray();
	}
}
