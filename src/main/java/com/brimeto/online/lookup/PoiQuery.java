/*
 * Reads points of interest and their related rows from a SQL database and builds the shared model
 * objects from them. The public finders return either light PoiMark lists or one fully loaded Poi.
 * The PoiMark lists hold the filtered children of a parent poi, optionally restricted to an area
 * around a coordinate, or the pois linked to a feature or a traffic line. For the full Poi, the
 * private loaders fill in coupons, nearby stations, route links and cells on the objects passed to
 * them, and each returns the same list. Parent–child membership always comes from poi_relation,
 * whose sub_poi ids become an id-in filter on the poi table.
 */
package com.brimeto.online.lookup;

import android.support.v4.a.a_2;
import android.util.Log;

import com.brimeto.online.db.CellRowMapper;
import com.brimeto.online.db.DbConnectionManager;
import com.brimeto.online.db.PoiRowMapper;
import com.brimeto.online.lookup.row.IdRef;
import com.brimeto.online.shared.CellLink;
import com.brimeto.online.shared.Coupon;
import com.brimeto.online.shared.CouponLink;
import com.brimeto.online.shared.Filter;
import com.brimeto.online.shared.Location;
import com.brimeto.online.shared.LocationCoordinate2D;
import com.brimeto.online.shared.NESWBounds;
import com.brimeto.online.shared.Paper;
import com.brimeto.online.shared.Poi;
import com.brimeto.online.shared.PoiBlog;
import com.brimeto.online.shared.PoiDetail;
import com.brimeto.online.shared.PoiLink;
import com.brimeto.online.shared.PoiMark;
import com.brimeto.online.shared.PoiMoreInfo;
import com.brimeto.online.shared.PoiStation;
import com.brimeto.online.shared.PoiVideo;
import com.brimeto.online.shared.RouteLink;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PoiQuery {

    /**
     * Receives the SQLException caught in findPoiMarksByRelation and in suggestNames, which then
     * carry on instead of rethrowing.
     */
    private static org.apache.a.i log = org.apache.a.i
                                                      .a(PoiQuery.class
                                                                                .getName());
    /**
     * Used in meters both to size the search box in findNearbyPoiMarks and to turn the haversine
     * angle into a distance.
     */
    private static int earthRadius = 6378137;
    /**
     * The search box is clamped to these longitude and latitude limits, so its edges never fall
     * outside them.
     */
    private static double minLongitude = -180.0;
    private static double maxLongitude = 180.0;
    private static double minLatitude = -85.05112878;
    private static double maxLatitude = 85.05112878;

    // 角度到弧度换算
    private static double toRadians(double angdeg) {
	return Math.PI * angdeg / 180.0;
    }

    // 弧度到角度换算
    private static double toDegrees(double angrad) {
	return 180.0 * angrad / Math.PI;
    }

    // 排序子句只允许列名列表，可带 asc/desc
    private static boolean isOrderByList(String sort) {
	// Each entry is a column name made of letters, digits, underscores or dots, with an optional
	// case-insensitive asc or desc. For example, "sequence desc, poi.name_eng" is accepted, while
	// "rand()" or text with a semicolon is rejected.
	String column = "\\s*[A-Za-z_][A-Za-z0-9_.]*(\\s+(?i:asc|desc))?\\s*";
	// String.matches requires the whole string to match, so any extra text after the last column
	// makes the sort invalid, and callers then set it to null.
	return sort.matches(column + "(," + column + ")*");
    }

    /**
     * Runs in two passes. The first pass gathers the coupon ids of every poi in one query. The
     * second pass runs one query per poi that has coupons, to take the short description of its
     * first coupon as the link title. An empty list returns at once, without a connection or any
     * query.
     */
    private static List<Poi> loadCoupons(List<Poi> poiList) throws SQLException {
	if (!poiList.isEmpty()) {
	    Connection connection = DbConnectionManager.getConnection();
	    // The in-list and the id map are built from the same pois, so every row returned by the
	    // restricted query has a poi_id that is present in poiMap.
	    String poiIds = KeyUtils.joinIds(poiList, KeyUtils.poiKey);
	    Map<Long, Poi> poiMap = KeyUtils.indexById(poiList, KeyUtils.poiKey);
	    String select = "select * from poi_coupon where poi_id in ("
		    + poiIds + ")";
	    PreparedStatement ps = connection.prepareStatement(select);
	    ResultSet resultSet = ps.executeQuery();
	    while (resultSet.next()) {
		long poi_id = resultSet.getLong("poi_id");
		int coupon_id = resultSet.getInt("coupon_id");

		Poi poi = poiMap.get(poi_id);
		// A CouponLink is created only for pois that actually have coupon rows. Pois without
		// coupons keep a null couponLink, which the second pass uses to skip them.
		if (poi.detail.couponLink == null) {
		    CouponLink couponLink = new CouponLink();
		    couponLink.poiId = poi.link.id;
		    poi.detail.couponLink = couponLink;
		}
		CouponLink couponLink = poi.detail.couponLink;
		if (couponLink.couponIds == null) {
		    couponLink.couponIds = new ArrayList<Integer>();
		}
		List<Integer> couponIds = couponLink.couponIds;
		couponIds.add(coupon_id);
	    }
	    resultSet.close();
	    ps.close();
	    for (Poi poi : poiList) {
		CouponLink couponLink = poi.detail.couponLink;
		if (couponLink != null) {
		    // The query orders by sequence and takes one row, so it picks the title from the
		    // lowest-sequence coupon. For example, if poi 7 has coupons 3 (sequence 2) and 5
		    // (sequence 1), the title comes from coupon 5.
		    select = "select short_desc from coupon where id in ("
			    + KeyUtils.joinIds(poi.detail.couponLink.couponIds,
				    KeyUtils.intKey) + ") order by sequence limit 1";
		    ps = connection.prepareStatement(select);
		    resultSet = ps.executeQuery();
		    // When none of the coupon ids match a coupon row, the title stays unset but the id
		    // list is kept.
		    if (resultSet.next()) {
			couponLink.poiId = poi.link.id;
			couponLink.title = resultSet.getString(1);
		    }
		    resultSet.close();
		    ps.clearParameters();
		    ps.close();
		}
	    }

	}
	return poiList;
    }

    /**
     * Returns null when no poi row has this id. Otherwise the whole row is mapped by
     * PoiRowMapper.mapPoi.
     */
    public static Poi findPoi(long id) throws SQLException {
	Poi poi = null;
	Connection connection = DbConnectionManager.getConnection();
	PreparedStatement ps = connection
		.prepareStatement("select * from poi where id=?");

	ps.setLong(1, id);
	ResultSet resultSet = ps.executeQuery();
	if (resultSet.next()) {
	    poi = PoiRowMapper.mapPoi(resultSet);
	}
	DbConnectionManager.closeResultSet(resultSet);
	DbConnectionManager.closeStatement(ps);
	return poi;
    }

    /**
     * Only used by findCoupons, to turn the poi ids of coupon references into PoiLink objects. The
     * returned order is whatever order the database yields.
     */
    private static List<PoiLink> findPoiLinks(List<Long> ids)
	    throws SQLException {
	List<PoiLink> poiLinks = new ArrayList<PoiLink>();
	Connection connection = DbConnectionManager.getConnection();
	PreparedStatement ps = connection
		.prepareStatement("select * from poi where id in"
			+ a_2.getListSqlCloud(ids));
	ResultSet resultSet = ps.executeQuery();
	while (resultSet.next()) {
	    poiLinks.add(PoiRowMapper.mapPoiLink(resultSet));
	}
	DbConnectionManager.closeResultSet(resultSet);
	DbConnectionManager.closeStatement(ps);
	return poiLinks;
    }

    /**
     * Only pois whose detail type contains "Transportation" get route links. Each of them costs
     * one query through traffic_line_has_poi; other pois are left unchanged.
     */
    private static List<Poi> loadRouteLinks(List<Poi> poiList)
	    throws SQLException {
	PreparedStatement ps;
	ResultSet resultSet;
	for (Poi poi : poiList) {
	    String type = poi.detail.type;
	    if (type != null && type.contains("Transportation")) {
		PoiDetail detail = poi.detail;
		long id = poi.link.id;
		String selectSql = "select * from traffic_line where id in (select traffic_line_id from traffic_line_has_poi where poi_id=?)";
		ps = DbConnectionManager.getConnection().prepareStatement(selectSql);
		ps.setLong(1, id);
		resultSet = ps.executeQuery();
		Map<String, RouteLink> routeMap = new HashMap<String, RouteLink>();
		RouteLink route;
		while (resultSet.next()) {
		    route = a_2.readRouteLink(resultSet);
		    RouteLink tmp = routeMap.get(route.nameChs);
		    // Routes are deduplicated by Chinese name. The first route seen for a name is kept,
		    // unless a later one has direction 0, which replaces it. So a direction-1 row followed
		    // by a direction-0 row for the same line keeps the direction-0 row.
		    if (tmp == null || route.direction == 0)
			routeMap.put(route.nameChs, route);
		}
		resultSet.close();
		ps.close();
		// The list follows HashMap iteration order, not the order of the query rows.
		detail.routeLinks = new ArrayList<RouteLink>(routeMap.values());
	    }
	}
	return poiList;
    }

    public static List<PoiMark> findPoiMarksByTrafficLine(int id)
	    throws SQLException {
	// Only pois attached to the line with poi_level 10 are returned, in the order the join yields
	// them.
	String sql = "select poi.* from poi poi,traffic_line_has_poi as hp where poi.id=hp.poi_id and hp.traffic_line_id=? and hp.poi_level=10";
	PreparedStatement ps = DbConnectionManager.getConnection()
		.prepareStatement(sql);
	ps.setInt(1, id);
	List<PoiMark> poiMarks = new ArrayList<PoiMark>();
	ResultSet rs = ps.executeQuery();
	while (rs.next()) {
	    PoiMark poiMark = PoiRowMapper.mapPoiMark(rs);
	    poiMarks.add(poiMark);
	}
	rs.close();
	ps.close();
	return poiMarks;
    }

    /**
     * Attaches the near-station entries to each poi in sequence order. It then loads the station
     * marks and the station route summaries for every distinct positive station id. An empty list
     * returns without touching the database.
     */
    private static List<Poi> loadStations(List<Poi> poisList)
	    throws SQLException {
	if (!poisList.isEmpty()) {
	    Connection connection = DbConnectionManager.getConnection();
	    String poiIds = KeyUtils.joinIds(poisList, KeyUtils.poiKey);
	    Map<Long, Poi> poiMap = KeyUtils.indexById(poisList, KeyUtils.poiKey);
	    String selectSql = "select * from poi_near_station where poi_id in ("
		    + poiIds + ") order by sequence";
	    PreparedStatement ps = connection.prepareStatement(selectSql);
	    ResultSet resultSet = ps.executeQuery();
	    List<PoiStation> stationList = new ArrayList<PoiStation>();
	    HashSet<Long> stationSet = new HashSet<Long>();
	    HashMap<Long, PoiStation> stationMap = new HashMap<Long, PoiStation>();
	    while (resultSet.next()) {
		long poi_id = resultSet.getLong("poi_id");
		long station_id = resultSet.getLong("station_id");
		// A station id seen before reuses the same PoiStation object. Two pois near one station
		// therefore share it, and its description comes from the first row that created it.
		PoiStation station = stationMap.get(station_id);
		if (station == null) {
		    station = new PoiStation();
		    station.desc = resultSet.getString("description");
		}
		Poi poi = poiMap.get(poi_id);
		if (poi.detail.poiStations == null) {
		    poi.detail.poiStations = new ArrayList<PoiStation>();
		}
		List<PoiStation> poiStationList = poi.detail.poiStations;
		// Only positive station ids are tracked for marks and routes. A row with station id 0 or
		// below yields a description-only entry that never gets a mark.
		if (station_id > 0) {
		    stationList.add(station);
		    poiStationList.add(station);
		    stationSet.add(station_id);
		    stationMap.put(station_id, station);
		} else {
		    poiStationList.add(station);
		}
	    }
	    // Marks must be loaded before routes, because loadStationRoutes attaches its results
	    // through station.mark.id.
	    loadStationMarks(stationMap, stationSet);
	    loadStationRoutes(stationList, stationSet);
	}
	return poisList;
    }

    /**
     * Every id returned by the query came from stationSet, whose members are exactly the keys put
     * into stationMap. The lookup therefore always finds a station, and its mark is then set.
     */
    private static void loadStationMarks(HashMap<Long, PoiStation> stationMap,
	    HashSet<Long> stationSet) throws SQLException {
	if (!stationSet.isEmpty()) {
	    String ids = KeyUtils.joinIds(stationSet, KeyUtils.longKey);
	    Connection connection = DbConnectionManager.getConnection();
	    String selectSql = "select * from poi where id in (" + ids + ")";
	    PreparedStatement ps = connection.prepareStatement(selectSql);
	    ResultSet resultSet = ps.executeQuery();
	    while (resultSet.next()) {
		PoiMark mark = PoiRowMapper.mapPoiMark(resultSet);
		stationMap.get(resultSet.getLong("id")).mark = mark;
	    }
	    resultSet.close();
	    ps.close();
	}
    }

    /**
     * Builds, for each station poi, a list of routes and one display label that groups route names
     * under their line-type name. The results are attached to the stations that have a mark. An
     * empty set skips the query.
     */
    private static void loadStationRoutes(List<PoiStation> stationList,
	    Set<Long> stationSet) throws SQLException {
	if (!stationSet.isEmpty()) {
	    String ids = KeyUtils.joinIds(stationSet, KeyUtils.longKey);
	    Connection connection = DbConnectionManager.getConnection();
	    Map<Long, List<RouteLink>> routeLinksMap = new HashMap<Long, List<RouteLink>>();
	    Map<Long, List<String>> subTypeNameChsMap = new HashMap<Long, List<String>>();
	    Map<Long, List<String>> uiNameMap = new HashMap<Long, List<String>>();
	    Map<Long, String> uiNameChsMap = new HashMap<Long, String>();

	    // Rows are ordered by type and then direction, so all routes of one type arrive together
	    // and the first route seen per name has the lowest direction.
	    String selectSql = "select hp.poi_id as poi_id,subtype.ui_name as ui_name,tl.* from traffic_line as tl, traffic_line_has_poi as hp,traffic_line_type subtype "
		    + "where hp.poi_id in ("
		    + ids
		    + ") and hp.traffic_line_id= tl.id and subtype.xyz_name=tl.type "
		    + "order by tl.type,tl.direction";
	    PreparedStatement ps = connection.prepareStatement(selectSql);
	    ResultSet resultSet = ps.executeQuery();
	    while (resultSet.next()) {
		long poi_id = resultSet.getLong("poi_id");
		String type_name = resultSet.getString("ui_name");
		RouteLink route = a_2.readRouteLink(resultSet);
		List<RouteLink> routeList = routeLinksMap.get(poi_id);
		if (routeList == null) {
		    routeList = new ArrayList<RouteLink>();
		    routeLinksMap.put(poi_id, routeList);
		}
		List<String> subTypeNameChsList = subTypeNameChsMap.get(poi_id);
		if (subTypeNameChsList == null) {
		    subTypeNameChsList = new ArrayList<String>();
		    subTypeNameChsMap.put(poi_id, subTypeNameChsList);
		}
		List<String> typeNameList = uiNameMap.get(poi_id);
		if (typeNameList == null) {
		    typeNameList = new ArrayList<String>();
		    uiNameMap.put(poi_id, typeNameList);
		}
		// Example label for one station: a "Bus" row with route "1" gives "Bus1", and a second
		// "Bus" row with route "2" makes it "Bus1、2". A "Metro" row with route "A" then makes it
		// "Bus1、2；MetroA". A repeated route name under a type already seen is skipped.
		if (!typeNameList.contains(type_name)) {
		    typeNameList.add(type_name);
		    if (uiNameChsMap.get(poi_id) == null) {
			uiNameChsMap.put(poi_id, type_name);
		    } else {
			uiNameChsMap.put(poi_id,
				uiNameChsMap.get(poi_id) + "；" + type_name);
		    }
		    // The route name is appended straight after the type name, with no separator, which
		    // gives the "Bus1" form above.
		    uiNameChsMap.put(poi_id,
			    uiNameChsMap.get(poi_id) + route.nameChs);
		    subTypeNameChsList.add(route.nameChs);
		    routeList.add(route);
		} else if (!subTypeNameChsList.contains(route.nameChs)) {
		    uiNameChsMap.put(poi_id,
			    uiNameChsMap.get(poi_id) + "、" + route.nameChs);
		    subTypeNameChsList.add(route.nameChs);
		    routeList.add(route);
		}
	    }
	    resultSet.close();
	    ps.close();
	    // Stations without a mark, including every one with a non-positive id, keep null
	    // routeLinks and a null label.
	    for (PoiStation station : stationList) {
		if (station.mark != null) {
		    station.routeLinks = routeLinksMap.get(station.mark.id);
		    station.routeLinksName = uiNameChsMap.get(station.mark.id);
		}
	    }

	}
    }

    public static PoiMark findPoiMark(long id) throws SQLException {
	// The id is concatenated into the filter. Only the first row is returned, or null when there
	// is none.
	List<PoiMark> markList = queryPoiMarks(" and id=" + id);
	return markList != null && markList.size() != 0 ? markList.get(0) : null;
    }

    /**
     * Resolves in three steps: feature to paper ids, paper ids to poi ids, then poi ids to marks.
     * When a step produces nothing that a_2.isEmpty treats as empty, the later steps return an
     * empty list without querying.
     */
    public static List<PoiMark> findPoiMarksByFeature(int id)
	    throws SQLException {
	Connection connection = DbConnectionManager.getConnection();
	String selectSql = "select paper_id from feature_has_paper where feature_id=?";
	PreparedStatement ps = connection.prepareStatement(selectSql);
	ps.setInt(1, id);
	ResultSet resultSet = ps.executeQuery();
	List<Integer> paperList = new ArrayList<Integer>();
	while (resultSet.next()) {
	    paperList.add(resultSet.getInt("paper_id"));
	}
	DbConnectionManager.closeResultSet(resultSet);
	DbConnectionManager.closeStatement(ps);
	return findPoiMarksByIds(findPoiIdsByPapers(paperList));
    }

    private static List<Long> findPoiIdsByPapers(List<Integer> ids)
	    throws SQLException {
	List<Long> poiIds;
	Connection connection = DbConnectionManager.getConnection();
	if (a_2.isEmpty(ids)) {
	    poiIds = new ArrayList<Long>();
	} else {
	    String selectSql = "select poi_id from paper_relate_poi where paper_id in "
		    + a_2.getIntListSqlCloud(ids);
	    PreparedStatement ps = connection.prepareStatement(selectSql);
	    ResultSet resultSet = ps.executeQuery();
	    poiIds = new ArrayList<Long>();
	    while (resultSet.next()) {
		poiIds.add(resultSet.getLong("poi_id"));
	    }
	    DbConnectionManager.closeResultSet(resultSet);
	    DbConnectionManager.closeStatement(ps);
	}
	return poiIds;
    }

    /**
     * Returns an empty list for no ids. Otherwise it maps each coupon row and then attaches
     * PoiLinks for the pois that reference each coupon.
     */
    public static List<Coupon> findCoupons(List<Integer> ids)
	    throws SQLException {
	List<Coupon> list;
	if (ids.isEmpty()) {
	    list = new ArrayList<Coupon>(0);
	} else {
	    String selectSql = "select * from coupon where id in ("
		    + KeyUtils.joinIds(ids, KeyUtils.intKey) + ")";

	    Connection connection = DbConnectionManager.getConnection();
	    PreparedStatement ps = connection.prepareStatement(selectSql);
	    list = new ArrayList<Coupon>();
	    ResultSet resultSet = ps.executeQuery();
	    Map<Integer, Coupon> couponMap = new HashMap<Integer, Coupon>();

	    while (resultSet.next()) {
		Coupon coupon = new Coupon();
		coupon.id = resultSet.getInt("id");
		coupon.rootPoiId = resultSet.getLong("root_poi_id");
		coupon.type = resultSet.getInt("type");
		coupon.title = resultSet.getString("title");
		coupon.shortDesc = resultSet.getString("short_desc");
		coupon.functionDesc = resultSet.getString("function_desc");
		coupon.conditionDesc = resultSet.getString("condition_desc");
		coupon.logoImage = resultSet.getString("logo_image");
		coupon.displayImage = resultSet.getString("display_image");
		coupon.printFile = resultSet.getString("print_file");
		String start_time = resultSet.getString("start_time");
		// In the date strings, the midnight time suffix is removed and dashes become dots. A null
		// column becomes an empty string.
		coupon.startTime = start_time == null ? "" : start_time.replaceAll("00:00:00.0", "").replaceAll("-", ".");
		String end_time = resultSet.getString("end_time");
		
		coupon.endTime = end_time == null ? "" : end_time.replaceAll("00:00:00.0", "").replaceAll("-", ".");
		coupon.sequence = resultSet.getInt("sequence");
		list.add(coupon);

		couponMap.put(coupon.id, coupon);
	    }

	    // Each IdRef is read with its id field as a poi id and its sequence field as a coupon id.
	    // That is why couponMap is keyed by coupon.id.
	    List<IdRef> idRefs = a_2.getPoiCoupons(a_2.getIntListSql(ids), connection);
	    if (!a_2.isEmpty(idRefs)) {
		List<Long> polIds = new ArrayList<Long>();
		for (IdRef idRef : idRefs) {
		    polIds.add(idRef.id);
		}
		List<PoiLink> poiLinks = findPoiLinks(polIds);
		Map<Long, PoiLink> poiLinkMap = new HashMap<Long, PoiLink>();
		for (PoiLink poiLink : poiLinks) {
		    poiLinkMap.put(poiLink.id, poiLink);
		}
		for (IdRef idRef : idRefs) {
		    // A coupon gets its poiLinks list only when at least one reference points to it.
		    // Coupons without references keep a null list.
		    Coupon coupon = couponMap.get(idRef.sequence);
		    if (coupon.poiLinks == null)
			coupon.poiLinks = new ArrayList<PoiLink>();
		    coupon.poiLinks.add(poiLinkMap.get(idRef.id));
		}
	    }

	    resultSet.close();
	    ps.close();
	}
	return list;
    }

    /**
     * An empty id list gives an empty list without a query.
     */
    private static List<PoiMark> findPoiMarksByIds(List<Long> ids)
	    throws SQLException {
	return a_2.isEmpty(ids) ? new ArrayList<PoiMark>() : queryPoiMarks(" and id in "
		+ a_2.getListSqlCloud(ids));
    }

    /**
     * The filter is appended after "where 1=1", so it must start with " and", or be an order or
     * limit clause. It is executed without bound parameters.
     */
    private static List<PoiMark> queryPoiMarks(String filter)
	    throws SQLException {
	List<PoiMark> poiMarkList = new ArrayList<PoiMark>();
	Connection connection = DbConnectionManager.getConnection();
	String selectSql = "select * from poi where 1=1 " + filter;
	PreparedStatement ps = connection.prepareStatement(selectSql);
	ResultSet resultSet = ps.executeQuery();
	while (resultSet.next()) {
	    PoiMark mark = PoiRowMapper.mapPoiMark(resultSet);
	    poiMarkList.add(mark);
	}
	DbConnectionManager.closeResultSet(resultSet);
	DbConnectionManager.closeStatement(ps);
	return poiMarkList;
    }

    /**
     * Reads only the first column of each row. queryLongs below does the same for long values.
     */
    private static List<String> queryStrings(String selectSql)
	    throws SQLException {
	List<String> stringList = new ArrayList<String>();
	Connection connection = DbConnectionManager.getConnection();
	PreparedStatement ps = connection.prepareStatement(selectSql);
	ResultSet resultSet = ps.executeQuery();
	while (resultSet.next()) {
	    stringList.add(resultSet.getString(1));
	}
	DbConnectionManager.closeResultSet(resultSet);
	DbConnectionManager.closeStatement(ps);
	return stringList;
    }

    private static List<Long> queryLongs(String selectSql) throws SQLException {
	List<Long> longList = new ArrayList<Long>();
	Connection connection = DbConnectionManager.getConnection();
	PreparedStatement ps = connection.prepareStatement(selectSql);
	ResultSet resultSet = ps.executeQuery();
	while (resultSet.next()) {
	    longList.add(resultSet.getLong(1));
	}
	DbConnectionManager.closeResultSet(resultSet);
	DbConnectionManager.closeStatement(ps);
	return longList;
    }

    /**
     * The parameters are bound in array order to the "?" placeholders of the filter, so their
     * count and order must match it.
     */
    private static List<PoiMark> queryPoiMarksWithParams(String filter,
	    String[] params) throws SQLException {
	List<PoiMark> poiMarkList = new ArrayList<PoiMark>();
	Connection connection = DbConnectionManager.getConnection();
	String selectSql = "select * from poi where 1=1 " + filter;
	PreparedStatement ps = connection.prepareStatement(selectSql);
	for (int i = 0; i < params.length; i++) {
	    ps.setString(i + 1, params[i]);
	}
	ResultSet resultSet = ps.executeQuery();
	while (resultSet.next()) {
	    PoiMark mark = PoiRowMapper.mapPoiMark(resultSet);
	    poiMarkList.add(mark);
	}
	DbConnectionManager.closeResultSet(resultSet);
	DbConnectionManager.closeStatement(ps);
	return poiMarkList;
    }

    /**
     * Appends cell links to each poi's detail in cell sequence order, creating the list on the
     * first cell. Pois without cells keep a null list.
     */
    private static List<Poi> loadCells(List<Poi> poiList) throws SQLException {
	if (!poiList.isEmpty()) {
	    String sql = "select * from cell where poi_id in ("
		    + KeyUtils.joinIds(poiList, KeyUtils.poiKey)
		    + ") order by sequence";
	    Connection connection = DbConnectionManager.getConnection();
	    PreparedStatement ps = connection.prepareStatement(sql);
	    ResultSet resultSet = ps.executeQuery();
	    Map<Long, Poi> poiMap = KeyUtils.indexById(poiList, KeyUtils.poiKey);
	    while (resultSet.next()) {

		CellLink cellLink = CellRowMapper.mapCellLink(resultSet);
		Poi poi = poiMap.get(resultSet.getLong("poi_id"));
		List<CellLink> cellLinks = poi.detail.cellLinks;
		if (cellLinks == null) {
		    cellLinks = new ArrayList<CellLink>();
		    poi.detail.cellLinks = cellLinks;
		}
		cellLinks.add(cellLink);
	    }
	    resultSet.close();
	    ps.close();
	}
	return poiList;
    }

    public static List<PoiMark> findPoiMarks(long poi_id, Filter filter,
	    int offset, int limit, String sort) throws SQLException {
	Location loc = filter.location;
	// A location counts only when its coordinate is not exactly (0,0). In that case the
	// distance-aware search is used; otherwise the plain relation search is used.
	List<PoiMark> poiMarkList = loc != null
		&& loc.coordinate != null
		&& (loc.coordinate.latitude != 0.0 || loc.coordinate.longitude != 0.0) ? findNearbyPoiMarks(
		poi_id, filter, offset, limit, sort) : findPoiMarksByRelation(
		poi_id, filter, offset, limit, sort);
	if (!poiMarkList.isEmpty()) {
	    String poiIds = KeyUtils.joinIds(poiMarkList, KeyUtils.poiMarkKey);
	    Map<Long, PoiMark> poiMarkMap = KeyUtils.indexById(poiMarkList,
		    KeyUtils.poiMarkKey);
	    // The current time is formatted to match the start_time and end_time values being
	    // compared, so only coupons valid right now are counted.
	    String currentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
		    .format(new Date());
	    String sql = "select count(pc.id) as count,pc.poi_id as poi_id from poi_coupon as pc, coupon as c "
		    + " where pc.poi_id in ("
		    + poiIds
		    + ") and c.id = pc.coupon_id and c.start_time < ? and c.end_time > ? group by poi_id";
	    Connection connection = DbConnectionManager.getConnection();
	    PreparedStatement ps = connection.prepareStatement(sql);

	    ps.setString(1, currentTime);
	    ps.setString(2, currentTime);
	    ResultSet resultSet = ps.executeQuery();
	    while (resultSet.next()) {
		long poi_id2 = resultSet.getLong("poi_id");
		int count = resultSet.getInt("count");

		// Marks with no active coupon get no row here, so their hasCoupon stays as PoiRowMapper
		// set it.
		PoiMark poiMarkTemp = poiMarkMap.get(poi_id2);
		if (poiMarkTemp != null)
		    poiMarkTemp.hasCoupon = count > 0 ? true : false;
		else
		    System.out.println("没找到poi:" + poi_id2);
	    }
	    resultSet.close();
	    ps.close();
	}
	return (List<PoiMark>) poiMarkList;
    }

    /**
     * Lists the children of poi_id that match the type, subtype, price, rating and keyword
     * filters, sorted and paged. Any SQLException becomes an empty list instead of propagating.
     */
    private static List<PoiMark> findPoiMarksByRelation(long poi_id,
	    Filter filter, int offset, int limit, String sort) {
	String type = filter.type;
	String subtype = filter.subtype;
	String keyword = filter.keyword;
	String priceLevel = filter.priceLevel;
	String rating = filter.rating;
	StringBuffer sb = new StringBuffer();
	// values bound to the "?" placeholders, in order
	List<String> params = new ArrayList<String>();
	// A sort that is not a plain column list is dropped, so the default " sequence desc" is used
	// instead.
	if (sort != null && !isOrderByList(sort))
	    sort = null;

	List<String> poilist = null;
	List<PoiMark> poiList = null;
	try {
	    poilist = queryStrings("select sub_poi from poi_relation where parent_poi="
		    + poi_id);
	} catch (SQLException e) {
	    log.a(e);
	}
	if (a_2.isEmpty(poilist))
	    poiList = new ArrayList<PoiMark>();
	else {
	    sb.append(" and id in " + a_2.getStringListSqlCloud(poilist)
		    + " ");
	    // Without a type filter, virtual stations are excluded. When a type is given, they can
	    // match.
	    if (a_2.isNotEmptyCloudAll(type)) {
		sb.append(" and type like ? ");
		params.add("%" + type + "%");
	    } else
		sb.append(" and type not like '%VirtualStation%' ");
	    if (a_2.isNotEmptyCloudAll(subtype)) {
		sb.append(" and subtype like ? ");
		params.add("%" + subtype + "%");
	    }
	    if (a_2.isNotEmptyCloudAll(priceLevel)) {
		// price_level is compared with the bound text, and rows with price_level '0' are always
		// excluded.
		sb.append(" and price_level<=? and price_level>'0' ");
		params.add(priceLevel);
	    }
	    if (a_2.isNotEmptyCloudAll(rating)) {
		sb.append(" and rating>=? ");
		params.add(rating);
	    }
	    if (a_2.isNotEmpty(keyword)) {
		sb.append(" and (name_chs like ? or name_eng like ?) ");
		params.add("%" + keyword + "%");
		params.add("%" + keyword + "%");
	    }
	    sort = sort != null && sort.length() != 0 ? sort : " sequence desc";
	    sb.append(" order by " + sort);
	    // Example: offset 20 and limit 10 append " limit 20,10", which returns rows 21 to 30. A
	    // limit of 0 or below, or a negative offset, returns every row.
	    String limitStr = limit > 0 && offset >= 0 ? " limit " + offset
		    + "," + limit : "";
	    sb.append(limitStr);
	    poiList = new ArrayList<PoiMark>();

	    try {
		// The parameter-free path avoids binding, and both paths run the same SQL text.
		poiList = params.isEmpty() ? queryPoiMarks(sb
			.toString()) : queryPoiMarksWithParams(sb.toString(),
			params.toArray(new String[params.size()]));
	    } catch (SQLException e) {
		poiList = new ArrayList<PoiMark>();
	    }
	}
	return poiList;
    }

    /**
     * Like the relation search, but it adds a squared-difference column named distance and an
     * optional bounding box from filter.distance. It also fills each result's distince with the
     * great-circle distance in meters. A failure in the child lookup propagates, while a failure
     * in the main query returns an empty list.
     */
    private static List<PoiMark> findNearbyPoiMarks(long poi_id, Filter filter,
	    int offset, int limit, String sort) throws SQLException {
	Connection connection = DbConnectionManager.getConnection();
	String type = filter.type;
	String subtype = filter.subtype;
	String keyword = filter.keyword;
	Location loc = filter.location;
	String priceLevel = filter.priceLevel;
	String rating = filter.rating;
	LocationCoordinate2D coordinate2d = loc.coordinate;
	double lat = coordinate2d.latitude;
	double lng = coordinate2d.longitude;
	StringBuffer sb = new StringBuffer();
	// values bound to the "?" placeholders, in order
	List<String> params = new ArrayList<String>();
	if (sort != null && !isOrderByList(sort))
	    sort = null;
	List<String> poilist = queryStrings("select sub_poi from poi_relation where parent_poi="
		+ poi_id);
	List<PoiMark> poiList;
	if (a_2.isEmpty(poilist))
	    poiList = new ArrayList<PoiMark>();
	else {
	    // lat and lon are compared after scaling the query point by 10^7. This distance is the
	    // squared planar offset in those units, which is only good for ordering and is not in
	    // meters.
	    sb.append("select *, "
		    + "((lat-("
		    + lat
		    * Math.pow(10, 7)
		    + "))*(lat-("
		    + lat
		    * Math.pow(10, 7)
		    + "))+(lon-("
		    + lng
		    * Math.pow(10, 7)
		    + "))*(lon-("
		    + lng
		    * Math.pow(10, 7)
		    + ")))"
		    + " as distance from poi where id in "
		    + a_2.getStringListSqlCloud(poilist) + " ");
	    if (a_2.isNotEmptyCloudAll(type)) {
		sb.append(" and type like ? ");
		params.add("%" + type + "%");
	    } else
		sb.append(" and type not like '%VirtualStation%' ");
	    if (a_2.isNotEmptyCloudAll(subtype)) {
		sb.append(" and subtype like ? ");
		params.add("%" + subtype + "%");
	    }
	    if (a_2.isNotEmptyCloudAll(priceLevel)) {
		sb.append(" and price_level<=? and price_level>'0' ");
		params.add(priceLevel);
	    }
	    if (a_2.isNotEmptyCloudAll(rating)) {
		sb.append(" and rating>=? ");
		params.add(rating);
	    }
	    if (a_2.isNotEmpty(keyword)) {
		sb.append(" and (name_chs like ? or name_eng like ?) ");
		params.add("%" + keyword + "%");
		params.add("%" + keyword + "%");
	    }

	    PoiMark poi;
	    // Without an explicit sort, results are ordered by closeness only when poi_id names an
	    // existing poi and a_2.getDistance returns below 1000000 for it. Otherwise the order falls
	    // back to sequence desc.
	    if ((sort == null || sort.length() == 0) && poi_id != 0L
		    && (poi = findPoiMark(poi_id)) != null) {
		double distance = a_2.getDistance(lat, lng, poi.lat,
			poi.lon);
		if (distance < 1000000) {
		    sort = " distance ";
		}
	    }
	    sort = sort != null && sort.length() != 0 ? sort : " sequence desc ";
	    String limitStr = limit > 0 && offset >= 0 ? " limit " + offset
		    + "," + limit : "";

	    String radius = filter.distance;
	    // A radius of "all", or no radius, adds no box. Any other value is parsed with
	    // Integer.valueOf, so non-integer text throws NumberFormatException.
	    if (radius != null && !radius.equals("all")) {
		double distance = Integer.valueOf(radius).intValue();
		lat = toRadians(lat);
		lng = toRadians(lng);
		// The latitude half-height is distance divided by earthRadius. The longitude half-width
		// grows with 1/cos(lat). For 1000 m at the equator, both are about 1.568e-4 rad, or
		// 0.00898°. At 60° latitude, the width doubles to about 0.01797°.
		double r = Math.sin(distance / (2.0 * earthRadius)) / Math.cos(lat);
		double rx = 2.0 * Math.asin(r);
		double separatorX = distance / (double) earthRadius;
		double rx2 = rx;
		NESWBounds bounds = new NESWBounds();
		double Ne_lat = toDegrees(lat + separatorX);
		double Sw_lat = toDegrees(lat - separatorX);
		double Ne_lng = toDegrees(lng + rx2);
		double Sw_lng = toDegrees(lng - rx2);
		// If the east edge falls below the west edge, the box spans the full longitude range
		// instead.
		if (Ne_lng < Sw_lng) {
		    Ne_lng = maxLongitude;
		    Sw_lng = minLongitude;
		}
		bounds.ne = new LocationCoordinate2D();
		bounds.sw = new LocationCoordinate2D();
		bounds.ne.latitude = Math.min(Ne_lat, maxLatitude);
		bounds.sw.latitude = Math.max(Sw_lat, minLatitude);
		bounds.ne.longitude = Math.min(Ne_lng, maxLongitude);
		bounds.sw.longitude = Math.max(Sw_lng, minLongitude);
		// Bounds are scaled by 10^7 and truncated to whole numbers. For example, 0.00898° becomes
		// 89800, which matches the units of the lat and lon columns in the comparison.
		long Ne_lat_bounds = (long) (bounds.ne.latitude * Math.pow(10, 7));
		long Sw_lat_bounds = (long) (bounds.sw.latitude * Math.pow(10, 7));
		long Ne_lng_bounds = (long) (bounds.ne.longitude * Math.pow(10, 7));
		long Sw_lng_bounds = (long) (bounds.sw.longitude * Math.pow(10, 7));
		sb.append(" and lat > " + Sw_lat_bounds + " and lat < "
			+ Ne_lat_bounds + " " + "and lon > " + Sw_lng_bounds
			+ " and lon < " + Ne_lng_bounds + " ");
	    }
	    sb.append(" order by " + sort + limitStr);
	    poiList = new ArrayList<PoiMark>();
	    String sbn = sb.toString();

	    PreparedStatement ps = connection.prepareStatement(sb.toString());
	    for (int i = 0; i < params.size(); i++) {
		ps.setString(i + 1, params.get(i));
	    }
	    Log.e("tag", "sb" + sb.toString());
	    try {
		ResultSet resultSet = ps.executeQuery();
		while (resultSet.next()) {
		    poiList.add(PoiRowMapper.mapPoiMark(resultSet));
		}
		DbConnectionManager.closeResultSet(resultSet);
		DbConnectionManager.closeStatement(ps);
	    } catch (SQLException e1) {
		return new ArrayList<PoiMark>();
	    }
	    // Haversine distance between each result and the query coordinate, in radians. Multiplying
	    // by earthRadius gives meters.
	    for (PoiMark poi2 : poiList) {
		double lat1 = poi2.lat;
		double lng1 = poi2.lon;
		double lat2 = coordinate2d.latitude;
		double lng2 = coordinate2d.longitude;
		double radLat1 = toRadians(lat1);
		double radLat2 = toRadians(lat2);
		double a = radLat1 - radLat2;
		double b = toRadians(lng1) - toRadians(lng2);
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
			+ Math.cos(radLat1) * Math.cos(radLat2)
			* Math.pow(Math.sin(b / 2), 2)));
		s *= earthRadius;
		// Rounds to centimeters. For example, 1234.5678 becomes round(123456.78) = 123457, divided
		// by 100.0 gives 1234.57.
		s = Math.round(s * 100) / 100.0;
		poi2.distince = s;
	    }
	}
	return poiList;
    }

    /**
     * Returns a one-element list holding the fully loaded poi, or null when no poi has this id.
     * The loaders mutate that poi in place.
     */
    public static List<Poi> findPoiDetails(long poi_id) throws SQLException {
	Poi poiDetail = findPoi(poi_id);
	Connection connection = DbConnectionManager.getConnection();
	if (poiDetail != null) {
	    // "limit 1" means papers holds at most the first linked paper, taken by sequence.
	    String brief_paper_sql = "select paper.id, description, image, image_author from paper, book_poi_has_paper where paper.id=book_poi_has_paper.paper_id and book_poi_has_paper.poi_id=? order by book_poi_has_paper.sequence limit 1";
	    PreparedStatement paperPs = connection
		    .prepareStatement(brief_paper_sql);
	    paperPs.setLong(1, poi_id);
	    ResultSet resultSet2 = paperPs.executeQuery();
	    List<Paper> papers = new ArrayList<Paper>();
	    while (resultSet2.next()) {
		Paper paper = PoiRowMapper.mapPaperBrief(resultSet2);
		papers.add(paper);
	    }
	    poiDetail.papers = papers;
	    DbConnectionManager.closeResultSet(resultSet2);
	    DbConnectionManager.closeStatement(paperPs);
	}
	if (poiDetail == null) {
	    return null;
	}
	poiDetail.poiMoreInfos = loadMoreInfos(poi_id);
	List<Poi> list = new ArrayList<Poi>();
	list.add(poiDetail);

	// loadStations must run before translateSubtypes, because the translation also rewrites the
	// subtypes of station marks.
	loadCoupons(list);
	loadStations(list);
	loadRouteLinks(list);
	loadCells(list);
	// Child marks come from the same poi_relation table used by the list searches, without their
	// filters.
	poiDetail.subPoiMarks = findPoiMarksByIds(queryLongs("select sub_poi from poi_relation where parent_poi="
		+ poiDetail.link.id));
	List<PoiDetail> detailList = new ArrayList<PoiDetail>();
	detailList.add(poiDetail.detail);
	translateSubtypes(detailList);
	return list;
    }

    /**
     * Replaces each comma-separated subtype code with its display name, joined by a full-width
     * comma. Codes with no display name are dropped. For example, "p1,p2", where only p1 maps to
     * "Park", becomes "Park", and a list with no known codes becomes "".
     */
    private static List<PoiDetail> translateSubtypes(List<PoiDetail> details)
	    throws SQLException {
	Connection connection = DbConnectionManager.getConnection();
	PreparedStatement statement = connection
		.prepareStatement("select ui_name,xyz_name from dist_subtype");
	ResultSet rs = statement.executeQuery();
	Map<String, String> subtypeMap = new HashMap<String, String>();
	while (rs.next()) {
	    subtypeMap.put(rs.getString("xyz_name"), rs.getString("ui_name"));
	}
	for (PoiDetail detail : details) {
	    if (detail.subtype != null) {
		String[] segs = detail.subtype.split(",");
		String subtypes = "";
		for (String xyz_name : segs) {
		    String ui_name = subtypeMap.get(xyz_name);
		    if (ui_name != null) {
			if (!subtypes.equals(""))
			    ui_name = subtypes + "，" + ui_name;
			subtypes = ui_name;
		    }
		}
		detail.subtype = subtypes;
		// Station marks are translated only inside this branch, so a detail whose own subtype is
		// null leaves its stations' subtypes untouched.
		if (detail.poiStations != null && detail.poiStations.size() > 0) {
		    for (PoiStation ps : detail.poiStations) {
			if (ps.mark != null && ps.mark.subtype != null) {
			    String[] segs2 = ps.mark.subtype.split(",");
			    String subtypes2 = "";
			    for (String xyz_name : segs2) {
				String ui_name = subtypeMap.get(xyz_name);
				if (ui_name != null) {
				    if (!subtypes2.equals(""))
					ui_name = subtypes2 + "，" + ui_name;
				    subtypes2 = ui_name;
				}
			    }
			    ps.mark.subtype = subtypes2;
			}
		    }
		}
	    }
	}
	return details;
    }

    /**
     * Returns the extra info rows in sequence order. Any exception gives null rather than an empty
     * list.
     */
    private static List<PoiMoreInfo> loadMoreInfos(long poi_id) {
	List<PoiMoreInfo> poiMarkList = null;
	try {
	    poiMarkList = new ArrayList<PoiMoreInfo>();
	    Connection connection = DbConnectionManager.getConnection();
	    String selectSql = "select * from poi_more_info where poi_id = ? order by sequence";
	    PreparedStatement ps = connection.prepareStatement(selectSql);
	    ps.setLong(1, poi_id);
	    ResultSet resultSet = ps.executeQuery();
	    while (resultSet.next()) {
		PoiMoreInfo mark = PoiRowMapper.mapPoiMoreInfo(resultSet);
		poiMarkList.add(mark);
	    }
	    DbConnectionManager.closeResultSet(resultSet);
	    DbConnectionManager.closeStatement(ps);
	} catch (Exception e) {
	    poiMarkList = null;
	}
	return poiMarkList;
    }

    /**
     * Returns up to 10 name suggestions for a keyword, or null for an empty keyword or a
     * SQLException. With poi_id 0, it searches all online pois. Otherwise it searches the children
     * of that poi, and only online ones when the poi's category is "Countries".
     */
    public static List<String> suggestNames(long poi_id, String keyword) {
	try {
	    if (a_2.isEmpty(keyword)) {
		return null;
	    }
	    String sql = "";
	    // SQL matches names that start with the keyword. The same value fills both placeholders,
	    // so the name_eng and name_chs order does not matter.
	    String[] params = { keyword + "%", keyword + "%" };
	    List<PoiMark> poiMarkList;
	    if (poi_id == 0L) {
		sql += !(a_2.isEmpty(keyword)) ? " and is_online=1 and (name_eng like ? or name_chs like ?) "
			: " and is_online=1 ";
		sql += " order by name_eng ";
		poiMarkList = a_2.isEmpty(keyword) ? queryPoiMarks(sql)
			: queryPoiMarksByParams(sql, params);
	    } else {
		Poi poi = findPoi(poi_id);
		if (poi == null) {
		    // An unknown parent poi gives an empty list, not null.
		    return new ArrayList<String>();
		}
		if (poi.detail.category.equals("Countries"))
		    sql += "and is_online=1 ";
		List poilist = queryStrings("select sub_poi from poi_relation where parent_poi="
			+ poi_id);
		if (a_2.isEmpty(poilist)) {
		    poiMarkList = new ArrayList<PoiMark>();
		} else {
		    if (!a_2.isEmpty(keyword))
			sql += " and (name_eng like ? or name_chs like ?) and id in"
				+ a_2.getListSqlCloud(poilist);
		    else
			sql += " and id in"
				+ a_2.getListSqlCloud(poilist);
		    // Countries list their children by English name; other parents list them by sequence.
		    // Either way, at most 100 candidates are fetched.
		    sql += poi.detail.category.equals("Countries") ? " order by name_eng "
			    : " order by sequence desc ";
		    sql += "  limit 100";
		    poiMarkList = a_2.isEmpty(keyword) ? queryPoiMarks(sql)
			    : queryPoiMarksByParams(sql, params);
		}
	    }
	    List<String> suggestNames = new ArrayList<String>();
	    // The Chinese name is preferred when it contains the keyword, with case kept. Otherwise
	    // the English name is used if it contains the keyword, ignoring case. A mark that matches
	    // neither adds nothing.
	    for (PoiMark poiMark : poiMarkList) {
		if (suggestNames.size() == 10) {
		    break;
		}
		if (poiMark.nameChs != null && poiMark.nameChs.contains(keyword)) {
		    suggestNames.add(poiMark.nameChs);
		    continue;
		}
		if (poiMark.nameEng != null
			&& poiMark.nameEng.toLowerCase().contains(
				keyword.toLowerCase()))
		    suggestNames.add(poiMark.nameEng);
	    }
	    return suggestNames;
	} catch (SQLException e) {
	    log.a(e.getMessage(), e);
	}
	return null;
    }

    /**
     * Same positional binding as queryPoiMarksWithParams.
     */
    private static List<PoiMark> queryPoiMarksByParams(String filter,
	    String[] params) throws SQLException {
	List<PoiMark> pmList = new ArrayList<PoiMark>();
	Connection connection = DbConnectionManager.getConnection();
	String selectSql = "select * from poi where 1=1 " + filter;
	PreparedStatement ps = connection.prepareStatement(selectSql);
	int index = 1;
	for (String param : params) {
	    ps.setString(index, param);
	    index++;
	}
	ResultSet resultSet = ps.executeQuery();
	while (resultSet.next()) {
	    PoiMark mark = PoiRowMapper.mapPoiMark(resultSet);
	    pmList.add(mark);
	}
	DbConnectionManager.closeResultSet(resultSet);
	DbConnectionManager.closeStatement(ps);
	return pmList;
    }

    /**
     * Returns null for an empty keyword. Otherwise it returns the titles of the first 10 matching
     * videos, in sequence order.
     */
    public static List<String> findVideoTitles(long poi_id, String keyword)
	    throws SQLException {
	if (a_2.isEmpty(keyword)) {
	    return null;
	}
	List<PoiVideo> vidoeList = findVideos(poi_id, keyword);
	List<String> suggestNames = new ArrayList<String>();
	for (PoiVideo poiVideo : vidoeList) {
	    if (suggestNames.size() == 10) {
		break;
	    }
	    suggestNames.add(poiVideo.title);
	}
	return suggestNames;
    }

    public static List<PoiVideo> findVideos(long poi_id, String keyword)
	    throws SQLException {
	List<PoiVideo> videoList = new ArrayList<PoiVideo>();
	StringBuffer sb = new StringBuffer();
	sb.append("select * from poi_video where poi_id=? ");
	// Placeholder 2 exists only when the keyword is non-empty, so the binding below uses the same
	// test to keep the SQL and the parameters in step.
	if (!a_2.isEmpty(keyword)) {
	    sb.append(" and title like ? ");
	}
	sb.append(" order by sequence asc limit 100");
	PreparedStatement ps = DbConnectionManager.getConnection()
		.prepareStatement(sb.toString());
	ps.setLong(1, poi_id);
	if (!a_2.isEmpty(keyword)) {
	    ps.setString(2, "%" + keyword + "%");
	}
	ResultSet rs = ps.executeQuery();
	while (rs.next()) {
	    PoiVideo video = PoiRowMapper.mapPoiVideo(rs);
	    videoList.add(video);
	}
	rs.close();
	ps.close();
	return videoList;
    }

    /**
     * Same as findVideoTitles, but over blog titles.
     */
    public static List<String> findBlogTitles(long poi_id, String keyword)
	    throws SQLException {
	if (a_2.isEmpty(keyword)) {
	    return null;
	}
	List<PoiBlog> blogList = findBlogs(poi_id, keyword);
	List<String> suggestTitles = new ArrayList<String>();
	for (PoiBlog blog : blogList) {
	    if (suggestTitles.size() == 10) {
		break;
	    }
	    suggestTitles.add(blog.title);
	}
	return suggestTitles;
    }

    /**
     * Same query shape and binding rule as findVideos, over poi_blog.
     */
    public static List<PoiBlog> findBlogs(long poi_id, String keyword)
	    throws SQLException {
	List<PoiBlog> videoList = new ArrayList<PoiBlog>();
	StringBuffer sb = new StringBuffer();
	sb.append("select * from poi_blog where poi_id=? ");
	if (!a_2.isEmpty(keyword)) {
	    sb.append(" and title like ? ");
	}
	sb.append(" order by sequence asc limit 100");
	PreparedStatement ps = DbConnectionManager.getConnection()
		.prepareStatement(sb.toString());
	ps.setLong(1, poi_id);
	if (!a_2.isEmpty(keyword)) {
	    ps.setString(2, "%" + keyword + "%");
	}
	ResultSet rs = ps.executeQuery();
	while (rs.next()) {
	    PoiBlog video = PoiRowMapper.mapPoiBlog(rs);
	    videoList.add(video);
	}
	rs.close();
	ps.close();
	return videoList;
    }
}
