/*
 * Turns ResultSet rows about points of interest into PoiMark, PoiLink, Poi, PoiMoreInfo, PoiBlog,
 * PoiVideo and Paper objects, reading columns by name from the current row. mapPoiMark and mapPoi
 * also translate comma-separated subtype keys through findDistSubtypeName. That method runs its
 * own query on the connection DbConnectionManager bound to the current thread, so openConnection
 * must have run on that thread first. mapPoi reuses mapPoiLink for the identity fields and fills a
 * separate PoiDetail from the same row.
 */
package com.brimeto.online.db;

import android.support.v4.a.a_2;

import com.brimeto.online.lookup.row.EmptyRow;
import com.brimeto.online.shared.Paper;
import com.brimeto.online.shared.Poi;
import com.brimeto.online.shared.PoiBlog;
import com.brimeto.online.shared.PoiDetail;
import com.brimeto.online.shared.PoiLink;
import com.brimeto.online.shared.PoiMark;
import com.brimeto.online.shared.PoiMoreInfo;
import com.brimeto.online.shared.PoiVideo;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.a.i;

public class PoiRowMapper {

    static {
        i.a(PoiRowMapper.class.getName());
    }

    /**
     * Builds a map-marker view of one POI. The fields not read from the row, buyStatus,
     * urlIdentifier and distince, are set to fixed values of 0, an empty string and 0.0.
     */
    public static PoiMark mapPoiMark(ResultSet rs) throws SQLException {
        PoiMark bean = new PoiMark();
        bean.id = rs.getLong("id");
        bean.nameChs = rs.getString("name_chs");
        bean.nameEng = rs.getString("name_eng");
        // coordinates are stored as integers scaled by 1e7
        bean.lat = rs.getInt("lat") / 1E7f;
        bean.lon = rs.getInt("lon") / 1E7f;
        bean.image = rs.getString("image");
        bean.priceLevel = rs.getInt("price_level");
        bean.rating = rs.getInt("rating");
        bean.type = rs.getString("type");
        bean.category = rs.getString("category");
        bean.backgroundColor = rs.getString("background_color");
        bean.manuallyEdit = rs.getInt("manually_edit");
        bean.buyStatus = 0;
        bean.parentDest = rs.getLong("parent_dest");
        bean.urlIdentifier = "";
        bean.bookingUrl = rs.getString("booking_url");
        // When the stored booking_url passes the check, a fixed aid query parameter beginning with
        // a question mark is appended. A URL the check rejects is left as read.
        if(!a_2.isEmpty(bean.bookingUrl)) {
            bean.bookingUrl += "?aid=YOUR_AFFILIATE_ID";
        }
        bean.icon = rs.getString("icon");
        bean.subtype = rs.getString("subtype");
        bean.distince = 0.0d;
        // translate the comma separated subtype keys into their display names
        if(bean.subtype!=null){
            // Each key is looked up on its own, and keys with no dist_subtype row are dropped. The
            // rest are joined with a full-width comma, so "a,b,c" with no row for b becomes "A，C"
            // when a and c map to A and C. If no key matches, subtype ends as an empty string
            // rather than null.
            String[] temp = bean.subtype.split(",");
            String str = "";
            for (int i1 = 0; i1 < temp.length; i1++) {
                String tempName = findDistSubtypeName(temp[i1]);
                if (tempName != null) {
                    if(str.equals(""))
                        str = tempName;
                    else
                        str = str + "，" + tempName;
                }
            }
            bean.subtype = str;
        }
        return bean;
    }

    /**
     * Runs one query per key against dist_subtype on this thread's connection and returns the
     * first ui_name found, or null when no row matches. The result set and then the statement are
     * closed before returning.
     */
    private static String findDistSubtypeName(String xyzNam)
            throws SQLException {
        PreparedStatement ps = DbConnectionManager.getConnection()
                .prepareStatement("select ui_name from dist_subtype where xyz_name=?");
        ps.setString(1, xyzNam);
        ResultSet rs = ps.executeQuery();
        String uiName = null;
        if (rs.next()) {
            uiName = rs.getString("ui_name");
        }
        DbConnectionManager.closeResultSet(rs);
        DbConnectionManager.closeStatement(ps);
        return uiName;
    }

    /**
     * Reads only the identity and grouping columns, so it also serves as the link part of mapPoi
     * on a wider row.
     */
    public static PoiLink mapPoiLink(ResultSet rs) throws SQLException {
        PoiLink bean = new PoiLink();
        bean.id = rs.getLong("id");
        bean.nameChs = rs.getString("name_chs");
        bean.nameEng = rs.getString("name_eng");
        bean.parentDest = rs.getLong("parent_dest");
        bean.category = rs.getString("category");
        return bean;
    }
    
    /**
     * Copies one per-source rating entry, tied to a POI through poi_id. Numeric columns that are
     * SQL NULL read back as 0 or 0.0f.
     */
    public static PoiMoreInfo mapPoiMoreInfo(ResultSet rs)throws SQLException{
        PoiMoreInfo bean = new PoiMoreInfo();
        bean.id = rs.getLong("id");
        bean.poiId = rs.getLong("poi_id");
        bean.sequence = rs.getInt("sequence");
        bean.sourceDescription = rs.getString("source_description");
        bean.sourceIcon = rs.getString("source_icon");
        bean.sourceMaxRating = rs.getInt("source_max_rating");
        bean.sourceName = rs.getString("source_name");
        bean.sourceNumberReviews = rs.getInt("source_number_reviews");
        bean.sourceRating = rs.getFloat("source_rating");
        bean.sourceUri = rs.getString("source_uri");
        return bean;
    }

    /**
     * Needs a row that carries both the link columns and all the detail columns, since mapPoiLink
     * and the detail fields read from the same cursor position. category is copied into both the
     * link and the detail.
     */
    public static Poi mapPoi(ResultSet rs) throws SQLException {
        Poi bean = new Poi();
        bean.link = mapPoiLink(rs);
        PoiDetail detail = new PoiDetail();
        detail.lat = rs.getInt("lat") / 1E7f;
        detail.lon = rs.getInt("lon") / 1E7f;
        detail.priceLevel = rs.getInt("price_level");
        detail.rating = rs.getInt("rating");
        detail.type = rs.getString("type");
        detail.category = rs.getString("category");
        detail.phone = rs.getString("phone");
        detail.tips = rs.getString("tips");
        detail.transportation = rs.getString("transportation");
        detail.address = rs.getString("address");
        detail.prices = rs.getString("prices");
        detail.website = rs.getString("website");
        detail.subtype = rs.getString("subtype");
        // Same subtype translation as mapPoiMark, with one dist_subtype query per key.
        if(detail.subtype!=null){
            String[] temp = detail.subtype.split(",");
            String str = "";
            for (int i1 = 0; i1 < temp.length; i1++) {
                String tempName = findDistSubtypeName(temp[i1]);
                if (tempName != null) {
                    if(str.equals(""))
                        str = tempName;
                    else
                        str = str + "，" + tempName;
                }
            }
            detail.subtype = str;
        }
        detail.sequence = rs.getLong("sequence");
        detail.hours = rs.getString("hours");
        
        detail.bookingUrl = rs.getString("booking_url");
        // Same aid suffix as in mapPoiMark, applied to the detail's booking URL.
        if(!a_2.isEmpty(detail.bookingUrl)) {
            detail.bookingUrl  += "?aid=YOUR_AFFILIATE_ID";
        }
        // Third-party source links, descriptions, ratings and review counts are copied as stored,
        // and missing numbers read back as 0.
        detail.frommersPoiUri = rs.getString("frommers_poi_uri");
        detail.frommersPoiDescription = rs.getString("frommers_poi_description");
        detail.lonelyplanetPoiUri = rs.getString("lonelyplanet_poi_uri");
        detail.lonelyplanetPoiDescription = rs.getString("lonelyplanet_poi_description");
        detail.tripadvisorPoiUri = rs.getString("tripadvisor_poi_uri");
        detail.tripadvisorPoiRating = rs.getFloat("tripadvisor_poi_rating");
        detail.tripadvisorPoiNumberReviews = rs.getInt("tripadvisor_poi_number_reviews");
        detail.bookingPoiNumberReviews = rs.getInt("booking_poi_number_reviews");
        detail.bookingPoiRating = rs.getFloat("booking_poi_rating");
        detail.bookingPoiUri = rs.getString("booking_poi_uri");
        detail.frommersPoiRating = rs.getInt("frommers_poi_rating");
        detail.wikiPoiDescription = rs.getString("wiki_poi_description");
        detail.wikiPoiUri = rs.getString("wiki_poi_uri");
        bean.detail = detail;
        return bean;
    }
    
    /**
     * Fills a Paper without its title, unlike CatalogRowMapper.mapPaper, so rows passed here need
     * no title column.
     */
    public static Paper mapPaperBrief(ResultSet rs) throws SQLException {
        Paper bean = new Paper();
        bean.id = rs.getInt("id");
        bean.desc = rs.getString("description");
        bean.imageUrl = rs.getString("image");
        bean.imageAuthor = rs.getString("image_author");
        return bean;
    }
    
    public static EmptyRow mapPoiMarkBean(ResultSet rs) throws SQLException {
        EmptyRow poiRow = new EmptyRow();
        Long id = rs.getLong("id");
        String nameEng = rs.getString("name_eng");
        String nameChs = rs.getString("name_chs");
        int lat = rs.getInt("lat");
        int lon = rs.getInt("lon");
        String category = rs.getString("category");
        String type = rs.getString("type");
        String phone = rs.getString("phone");
        String tips = rs.getString("tips");
        String transportation = rs.getString("transportation");
        String address = rs.getString("address");
        String hours = rs.getString("hours");
        String prices = rs.getString("prices");
        String website = rs.getString("website");
        String subtype = rs.getString("subtype");
        int priceLevel = rs.getInt("price_level");
        int rating = rs.getInt("rating");
        long sequence = rs.getLong("sequence");
        String image = rs.getString("image");
        int editorSequence = rs.getInt("editor_sequence");
        String markType = rs.getString("mark_type");
        int markPriceLevel = rs.getInt("mark_price_level");
        int markRating = rs.getInt("mark_rating");
        int manuallyEdit = rs.getInt("manually_edit");
        int parentDest = rs.getInt("parent_dest");
        int isOnline = rs.getInt("is_online");
        return poiRow;
    }
    
    /**
     * Blog and video rows share one column set and map into PoiBlog and PoiVideo field for field.
     */
    public static PoiBlog mapPoiBlog(ResultSet rs) throws SQLException{
        PoiBlog blog = new PoiBlog();
        blog.id=rs.getLong("id");
        blog.title=rs.getString("title");
        blog.image=rs.getString("image");
        blog.sourceName=rs.getString("source_name");
        blog.url=rs.getString("url");
        blog.poiId=rs.getLong("poi_id");
        blog.sequence=rs.getInt("sequence");
        return blog;
    }
    
    public static PoiVideo mapPoiVideo(ResultSet rs) throws SQLException{
        PoiVideo video = new PoiVideo();
        video.id=rs.getLong("id");
        video.title=rs.getString("title");
        video.image=rs.getString("image");
        video.sourceName=rs.getString("source_name");
        video.url=rs.getString("url");
        video.poiId=rs.getLong("poi_id");
        video.sequence=rs.getInt("sequence");
        return video;
    }

}
