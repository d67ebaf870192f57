/*
 * Maps the current ResultSet row into either a CellLink or a fuller Cell, reading columns by name
 * and leaving cursor movement and closing to the caller.
 */
package com.brimeto.online.db;

import com.brimeto.online.shared.Cell;
import com.brimeto.online.shared.CellLink;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.a.i;

public class CellRowMapper {

    static {
        i.a(CellRowMapper.class.getName());
    }

    public static CellLink mapCellLink(ResultSet rs) throws SQLException {
        CellLink bean = new CellLink();
        bean.id = rs.getInt("id");
        bean.name = rs.getString("name");
        bean.imageUrl = rs.getString("image");
        bean.contentId = rs.getLong("content_id");
        return bean;
    }

    /**
     * Reads the same id, name, image and content_id columns as mapCellLink, plus type, filter and
     * POI linkage. Numeric columns that are SQL NULL read back as 0.
     */
    public static Cell mapCell(ResultSet rs) throws SQLException {
        Cell bean = new Cell();        
        bean.id = rs.getInt("id");
        bean.name = rs.getString("name");
        bean.type = rs.getInt("type");
        bean.imageUrl = rs.getString("image");
        bean.contentId = rs.getLong("content_id");
        bean.filter = rs.getString("filter_type");
        bean.poiId = rs.getLong("poi_id");
        bean.rootPoiId = rs.getLong("root_poi_id");
        bean.parentId = rs.getInt("parent_id");
        return bean;
    }
}
