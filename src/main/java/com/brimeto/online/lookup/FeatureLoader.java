/*
 * Builds a Feature by id from the database. It first reads the feature row, then its papers in
 * sequence order, then attaches the linked POIs to each paper. Last, it copies the image, title
 * and POI ids from the cell whose content_id equals the feature id. Papers are indexed by id
 * before the POI query runs, because each POI row names its paper only by id. A missing feature
 * row returns null before any of the later queries run.
 */
package com.brimeto.online.lookup;

import com.brimeto.online.db.CatalogRowMapper;
import com.brimeto.online.db.CellRowMapper;
import com.brimeto.online.db.DbConnectionManager;
import com.brimeto.online.lookup.row.PoiLinkRow;
import com.brimeto.online.shared.Cell;
import com.brimeto.online.shared.Feature;
import com.brimeto.online.shared.Paper;
import com.brimeto.online.shared.Poi;
import com.brimeto.online.shared.PoiLink;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeatureLoader {
	static {
		org.apache.a.i.a(FeatureLoader.class.getName());
	}

	/**
	 * Load feature.
	 * @param id
	 * @return null if not found
	 * @throws SQLException
	 */
	public static Feature load(int id) throws SQLException {
		Connection conn = DbConnectionManager.getConnection();
		PreparedStatement stat = conn
				.prepareStatement("SELECT * FROM feature where id =?");
		stat.setInt(1, id);
		ResultSet result = stat.executeQuery();
		Feature result_feature = result.next() ? CatalogRowMapper.mapFeature(result)
				: null;
		DbConnectionManager.closeResultSet(result);
		DbConnectionManager.closeStatement(stat);
		// When no feature row matched, stop here, after closing the first statement and result
		// set, so the paper, POI and cell queries never run.
		if (result_feature == null)
			return null;
		// 1. Find References
		PreparedStatement paperSql = conn
				.prepareStatement("select paper.* from paper, feature_has_paper as fhp "
						+ "where paper.id=fhp.paper_id and fhp.feature_id=? "
						+ "order by sequence ");
		paperSql.setInt(1, id);
		ResultSet paperResult = paperSql.executeQuery();
		List<Paper> ralated_paper = new ArrayList<Paper>();
		while (paperResult.next()) {
			ralated_paper.add(CatalogRowMapper.mapPaper(paperResult));
		}
		result_feature.papers = ralated_paper;
		DbConnectionManager.closeResultSet(paperResult);
		DbConnectionManager.closeStatement(paperSql);
		List<Integer> ralated_paper_idlist = new ArrayList<Integer>();
		// The list and this map share the same Paper objects, so POI links added through the map
		// also appear in result_feature.papers.
		Map<Integer, Paper> ralated_paper_map = new HashMap<Integer, Paper>();
		for (Paper p : ralated_paper) {
			ralated_paper_idlist.add(p.id);
			ralated_paper_map.put(p.id, p);
		}
		// 2. Find Poi relate to paper
		PreparedStatement poiSql = conn
				.prepareStatement("select prp.paper_id,"
						+ "poi.id,poi.name_eng,poi.name_chs,poi.category,poi.parent_dest"
						+ " from poi, paper_relate_poi as prp "
						+ " where poi.id=prp.poi_id and prp.paper_id in "
						+ android.support.v4.a.a_2.getIntListSqlCloud(ralated_paper_idlist)
						+ " ");
		// The paper ids collected above are spliced into the IN clause text, so this statement has
		// no bound parameters.
		ResultSet rs = poiSql.executeQuery();
		while (rs.next()) {
			// Each row pairs one paper id with one POI's id, names, category and parent
			// destination.
			PoiLinkRow row = CatalogRowMapper.mapCountryDest(rs);
			// The paper id arrives as a String, and new Integer parses it to match the map's
			// Integer keys; for example "42" finds paper 42. poiLinks is created lazily, so a
			// paper with no POI rows keeps null rather than an empty list.
			if (ralated_paper_map.get(new Integer(row.getPaperId())).poiLinks == null) {
				ralated_paper_map.get(new Integer(row.getPaperId())).poiLinks = new ArrayList<PoiLink>();
			}
			PoiLink link = new PoiLink();
			link.id = row.getPoiId();
			link.nameEng = row.getNameEng();
			link.nameChs = row.getNameChs();
			link.category = row.getCategory();
			link.parentDest = row.getParentDest();
			ralated_paper_map.get(new Integer(row.getPaperId())).poiLinks
					.add(link);
		}

		// 3.cell info
		Cell cell = null;
		// The cell lookup takes a connection from DbConnectionManager again instead of reusing
		// conn. It binds the feature id as content_id and uses only the first row.
		PreparedStatement cellSql = DbConnectionManager.getConnection()
				.prepareStatement(
						"select * from cell where content_id=?");
		cellSql.setLong(1, id);
		ResultSet cellResult = cellSql.executeQuery();
		if (cellResult.next()) {
			cell = CellRowMapper.mapCell(cellResult);
		}
		DbConnectionManager.closeResultSet(cellResult);
		DbConnectionManager.closeStatement(cellSql);

		// The POI result set and its statement stay open through the cell query and are closed
		// only here.
		DbConnectionManager.closeResultSet(rs);
		DbConnectionManager.closeStatement(poiSql);
		// Without a cell row, image, title, poiId, rootPoiId and poiNameChs keep whatever
		// mapFeature left in them.
		if (cell != null) {
			result_feature.image = cell.imageUrl;
			result_feature.title = cell.name;
			result_feature.poiId = cell.poiId;
			result_feature.rootPoiId = cell.rootPoiId;
			// poiNameChs is set only when PoiQuery returns a Poi for the cell's poiId.
			Poi poi=PoiQuery.findPoi(cell.poiId);
			if(poi!=null){
				result_feature.poiNameChs=poi.link.nameChs;
			}
		}
		return result_feature;
	}
}
