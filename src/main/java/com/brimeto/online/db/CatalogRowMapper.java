/*
 * Copies the current row of a JDBC ResultSet into a new Feature, Paper or PoiLinkRow by reading
 * columns by name, and leaves cursor movement and closing to the caller.
 */
package com.brimeto.online.db;

import com.brimeto.online.lookup.row.PoiLinkRow;
import com.brimeto.online.shared.Feature;
import com.brimeto.online.shared.Paper;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;

public final class CatalogRowMapper {

    private static SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");

    public static Feature mapFeature(ResultSet rs) throws SQLException {

        Feature bean = new Feature();
        bean.id = rs.getInt("id");
        bean.name = rs.getString("name");
        return bean;
    }    

    /**
     * This mapper reads title as well, which PoiRowMapper.mapPaperBrief leaves out.
     */
    public static Paper mapPaper(ResultSet rs) throws SQLException {
        Paper bean = new Paper();

        bean.id = rs.getInt("id");
        bean.desc = rs.getString("description");//宣传语
        bean.imageAuthor = rs.getString("image_author");
        bean.imageUrl = rs.getString("image");//图片url
        bean.title = rs.getString("title");
        
        return bean;
    }
    
    /**
     * Fills the POI id, both names, category, paper and parent columns. If id or parent_dest is
     * SQL NULL, getLong returns 0, while NULL text columns stay null.
     */
    public static PoiLinkRow mapCountryDest(ResultSet rs) throws SQLException{
        PoiLinkRow citySource = new PoiLinkRow();
        citySource.setPoiId(rs.getLong("id"));
        citySource.setNameEng(rs.getString("name_eng"));
        citySource.setNameChs(rs.getString("name_chs"));
        citySource.setCategory(rs.getString("category"));
        citySource.setPaperId(rs.getString("paper_id"));
        citySource.setParentDest(rs.getLong("parent_dest"));
        return citySource;
    }

}
