/*
 * Answers ServerApi calls from a database opened for one user. Each method that reads data first
 * calls initConnection, which opens a connection through DbConnectionManager. It then queries that
 * connection directly with JDBC or through PoiQuery or FeatureLoader, and closes the connection in
 * a finally block. The connection lives in DbConnectionManager, not in this object, so each open
 * in initConnection is paired with closeConnection inside the same method. A SQLException is
 * printed and turned into a null result. The one-line methods also return null, so callers see
 * null both when the local side has no answer and when a query fails.
 */
package com.cx.api;

import com.brimeto.online.db.CellRowMapper;
import com.brimeto.online.db.DbConnectionManager;
import com.brimeto.online.db.PoiRowMapper;
import com.brimeto.online.lookup.FeatureLoader;
import com.brimeto.online.lookup.PoiQuery;
import com.brimeto.online.shared.BinaryData;
import com.brimeto.online.shared.Cell;
import com.brimeto.online.shared.CheckDataForUpdate;
import com.brimeto.online.shared.CountryDestPoiItem;
import com.brimeto.online.shared.Coupon;
import com.brimeto.online.shared.CouponItem;
import com.brimeto.online.shared.DesktopInfo;
import com.brimeto.online.shared.Feature;
import com.brimeto.online.shared.Filter;
import com.brimeto.online.shared.Poi;
import com.brimeto.online.shared.PoiBlog;
import com.brimeto.online.shared.PoiDistSubtype;
import com.brimeto.online.shared.PoiMark;
import com.brimeto.online.shared.PoiType;
import com.brimeto.online.shared.PoiVideo;
import com.brimeto.online.shared.PopularPoi;
import com.brimeto.online.shared.User;
import com.brimeto.online.shared.WorldFeatureAndPoi;
import com.brimeto.util.AppUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class LocalDatabaseApi implements ServerApi
{
    /**
     * Selects whose database is opened. initConnection derives the download URL from it and also
     * passes it on to openConnection.
     */
    private final long userId;

    public LocalDatabaseApi(long userId)
    {
        this.userId = userId;
    }

    @Override
    public final List<PoiType> getPoiTypes()
    {
        // Returns null without opening a connection. The same holds for every other method here
        // whose whole body returns null, so callers must check for null.
        return null;
    }

    @Override
    public final List<PoiDistSubtype> getPoiDistSubtypes(long poiId)
    {
        // Opens the connection that the statement below fetches from DbConnectionManager. The
        // finally block closes it again whatever happens in the try.
        this.initConnection();
        List subtypes = null;
        try
        {
            // The list is created before the query, so a POI with no subtype rows gives an empty
            // list. A SQLException replaces the list with null.
            subtypes = new ArrayList();
            PreparedStatement statement = DbConnectionManager.getConnection().prepareStatement("select * from poi_dist_subtype where poi_id=" + poiId);
            ResultSet resultSet = statement.executeQuery();
            // Each row becomes one PoiDistSubtype, in the order the result set returns the rows.
            while (resultSet.next())
            {
                PoiDistSubtype subtype = new PoiDistSubtype();
                subtype.id = resultSet.getInt("id");
                subtype.poiId = resultSet.getLong("poi_id");
                subtype.uiName = resultSet.getString("ui_name");
                subtype.xyzName = resultSet.getString("xyz_name");
                subtype.type = resultSet.getInt("type");
                subtype.sequence = resultSet.getInt("sequence");
                subtypes.add(subtype);
            }
            // The result set and statement are released here, before the finally block closes the
            // connection.
            DbConnectionManager.closeResultSet(resultSet);
            DbConnectionManager.closeStatement(statement);
        }
        catch (SQLException e)
        {
            e.printStackTrace();
            subtypes = null;
        }
        finally
        {
            DbConnectionManager.closeConnection();
        }
        return subtypes;
    }

    @Override
    public final User loginUser(String userName, String password, String authenticationType)
    {
        return null;
    }

    @Override
    public final Boolean uploadBinaryData(String comment, int type, String url, BinaryData imgData)
    {
        return null;
    }

    @Override
    public final PoiMark getPoiMark(long poiId)
    {
        // initConnection runs outside the try, so anything it throws goes straight to the caller
        // and closeConnection is not reached.
        initConnection();
        try
        {
            PoiMark poiMark = PoiQuery.findPoiMark(poiId);
            // Returning from inside the try still runs the finally block, so the connection is
            // closed once PoiQuery has produced the mark. If the query throws, the method ends by
            // returning null.
            return poiMark;
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
        finally
        {
            DbConnectionManager.closeConnection();
        }
        return null;
    }

    @Override
    public final List<PoiMark> getPoiMarksByType(int featureId)
    {
        initConnection();
        try
        {
            List poiMarks = PoiQuery.findPoiMarksByFeature(featureId);
            return poiMarks;
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
        finally
        {
            DbConnectionManager.closeConnection();
        }
        return null;
    }

    @Override
    public final List<Cell> getCellsByParent(int cellId)
    {
        initConnection();
        List cells = null;
        try
        {
            cells = new ArrayList();
            Connection connection = DbConnectionManager.getConnection();
            // Reads only the direct children of cellId whose type is at most 13, sorted by
            // sequence. Both values are bound as parameters.
            PreparedStatement statement = connection.prepareStatement("select * from cell where parent_id=? and type<=? order by sequence");
            statement.setInt(1, cellId);
            statement.setInt(2, 13);
            ResultSet resultSet = statement.executeQuery();
            while (resultSet.next())
            {
                // CellRowMapper turns the current row into a Cell, so getCellsByPoi maps cell
                // columns the same way.
                Cell cell = CellRowMapper.mapCell(resultSet);
                cells.add(cell);
            }
            DbConnectionManager.closeResultSet(resultSet);
            DbConnectionManager.closeStatement(statement);
        }
        catch (SQLException e)
        {
            e.printStackTrace();
            cells = null;
        }
        finally
        {
            DbConnectionManager.closeConnection();
        }
        return cells;
    }

    @Override
    public final List<Cell> getCellsByPoi(long cityId)
    {
        initConnection();
        ArrayList cells = null;
        try
        {
            cells = new ArrayList();
            Connection connection = DbConnectionManager.getConnection();
            PreparedStatement poiStatement = connection.prepareStatement("select * from poi where id=?");
            poiStatement.setLong(1, cityId);
            ResultSet poiResultSet = poiStatement.executeQuery();
            if (poiResultSet.next())
            {
                PoiRowMapper.mapPoiMarkBean(poiResultSet);
            }
            DbConnectionManager.closeResultSet(poiResultSet);
            DbConnectionManager.closeStatement(poiStatement);
            // The top-level cells of the POI are the rows with parent_id 0. As in
            // getCellsByParent, only types up to 13 are kept, ordered by sequence.
            PreparedStatement cellStatement = connection.prepareStatement("select * from cell where poi_id=? and parent_id=? and type <= ? order by sequence");
            cellStatement.setLong(1, cityId);
            cellStatement.setInt(2, 0);
            cellStatement.setInt(3, 13);
            ResultSet cellResultSet = cellStatement.executeQuery();
            while (cellResultSet.next())
            {
                Cell cell = CellRowMapper.mapCell(cellResultSet);
                // hasFeature is set on each cell before the name filter, so the kept cells always
                // carry it.
                int hasFeature = android.support.v4.a.a_2.hasFeatureForCell(cell);
                cell.hasFeature = hasFeature;
                // Cells named "搜索" are left out of the result. cell.name is dereferenced here, so
                // a row with a null name ends the call with a NullPointerException, which the
                // SQLException handler does not catch. The finally block still closes the
                // connection in that case.
                if (!cell.name.equals("搜索"))
                    cells.add(cell);
            }
            DbConnectionManager.closeResultSet(cellResultSet);
            DbConnectionManager.closeStatement(cellStatement);
        }
        catch (SQLException e)
        {
            e.printStackTrace();
            cells = null;
        }
        finally
        {
            DbConnectionManager.closeConnection();
        }
        return cells;
    }

    @Override
    public final List<Cell> getRootCells(long countryId)
    {
        return null;
    }

    private void initConnection()
    {
        // Each call opens a fresh connection for this user. openConnection receives the download
        // URL that AppUtils gives for userId, the value returned by b(), and userId itself.
        String downloadUrl = AppUtils.getDownloadUrl(this.userId);
        long id = this.userId;
        DbConnectionManager.openConnection(downloadUrl, android.support.v4.b.a_2.b(), id);
    }

    @Override
    public final List<CouponItem> getCouponItems(long rootPoiId)
    {
        initConnection();
        List<CouponItem> couponItems = null;
        try
        {
            // The current local time is formatted as text and bound as the second parameter.
            // Coupons whose end_time is earlier than the moment of the call are therefore left
            // out.
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S").format(new Date());
            PreparedStatement statement = DbConnectionManager.getConnection().prepareStatement("select * from coupon  where root_poi_id=? and end_time >= ?");
            statement.setLong(1, rootPoiId);
            statement.setString(2, now);
            ResultSet resultSet = statement.executeQuery();
            // The list is created only after the query has run. No matching rows gives an empty
            // list, and a SQLException gives null.
            couponItems = new ArrayList<CouponItem>();
            while (resultSet.next())
            {
                CouponItem couponItem = new CouponItem();
                couponItem.id = resultSet.getInt("id");
                couponItem.type = resultSet.getInt("type");
                couponItem.title = resultSet.getString("title");
                couponItem.logoImage = resultSet.getString("logo_image");
                couponItems.add(couponItem);
            }
            resultSet.close();
            statement.close();
        }
        catch (SQLException e)
        {
            e.printStackTrace();
            couponItems = null;
        }
        finally
        {
            DbConnectionManager.closeConnection();
        }
        return couponItems;
    }

    @Override
    public final List<Coupon> getCouponsByIds(List<Integer> couponIds)
    {
        initConnection();
        List couponList = null;
        try
        {
            // PoiQuery reads all the requested coupons in one call. If it throws, couponList keeps
            // its starting value of null.
            couponList = PoiQuery.findCoupons(couponIds);

        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
        finally
        {
            DbConnectionManager.closeConnection();
        }
        return couponList;

    }

    @Override
    public final DesktopInfo getDesktopInfo(long desktopId)
    {
        return null;
    }

    @Override
    public final List<PoiMark> getAllPoiMarks()
    {
        return null;
    }

    @Override
    public final PopularPoi getPopularPoi()
    {
        return null;
    }

    @Override
    public final WorldFeatureAndPoi getWorldFeatures(long countryId, String filterCondition, int currentLevel, int maxLevel)
    {
        return null;
    }

    @Override
    public final Feature getFeature(int featureId)
    {
        initConnection();
        try
        {
            // FeatureLoader reads the feature on the connection just opened. A SQLException leads
            // to a null return.
            Feature feature = FeatureLoader.load(featureId);
            return feature;
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
        finally
        {
            DbConnectionManager.closeConnection();
        }
        return null;
    }

    @Override
    public final List<Cell> getCells(long poiId)
    {
        return null;
    }

    @Override
    public final PopularPoi getPopularPoiById(long countryId)
    {
        return null;
    }

    @Override
    public final List<PoiBlog> getPoiBlogs(long poiId, String lang)
    {

        initConnection();
        try
        {
            List list = PoiQuery.findBlogs(poiId, lang);
            return list;
        }
        catch (SQLException e)
        {
            e.printStackTrace();

        } finally {
            DbConnectionManager.closeConnection();
        }
        return null;
    }

    @Override
    public final List<PoiVideo> getPoiVideos(long poiId, String lang)
    {
        initConnection();
        try
        {
            List videos = PoiQuery.findVideos(poiId, lang);
            return videos;
        }
        catch (SQLException e)
        {
                e.printStackTrace();

        } finally {
            DbConnectionManager.closeConnection();
        }
        return null;
    }

    @Override
    public final List<PoiMark> searchPoiMarks(long parentPoiId, Filter cellFilter, int currentLevel, int maxLevel, String filterConditionSql)
    {
        initConnection();
        try {
            // The filter arguments reach PoiQuery unchanged, the raw filterConditionSql text
            // included.
            return PoiQuery.findPoiMarks(parentPoiId ,  cellFilter ,   currentLevel ,   maxLevel ,   filterConditionSql);
        } catch (SQLException e) {
            e.printStackTrace();
        } finally
        {
            DbConnectionManager.closeConnection();
        }
        return null;
    }

    @Override
    public final List<String> getPoiTags(long poiId, String lang)
    {
        initConnection();
        try
        {
            // lets the SQLException handler below compile
            if (false)
            {
                throw (SQLException) null;
            }
            // The tags here come from PoiQuery.suggestNames, while ApiDelegate answers the same
            // call with a remote tip search.
            List tags = PoiQuery.suggestNames(poiId, lang);
            return tags;
        }
        catch (SQLException e)
        {
            e.printStackTrace();

        } finally {
            DbConnectionManager.closeConnection();
        }
        return null;
    }

    @Override
    public final List<CountryDestPoiItem> getCountryDestPois(long countryId, String keyWord)
    {
        return null;
    }

    @Override
    public final List<String> getSuggestions(String prefixCondition)
    {
        return null;
    }

    @Override
    public final List<Poi> getPois(long poiId)
    {
        initConnection();
        try
        {
            List pois = PoiQuery.findPoiDetails(poiId);
            return pois;
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }finally {
            DbConnectionManager.closeConnection();
        }
        return null;
    }

    @Override
    public final List<PoiMark> getPoiMarksByRegion(int regionId)
    {
        initConnection();
        try
        {
            // regionId is handed to findPoiMarksByTrafficLine.
            List poiMarks = PoiQuery.findPoiMarksByTrafficLine(regionId);
            return poiMarks;
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
        finally
        {
            DbConnectionManager.closeConnection();
        }
        return null;
    }

    @Override
    public final List<String> getPoiAliases(long poiId, String lang)
    {
        initConnection();
        try
        {
            // Aliases are read as video titles, just as ApiDelegate reads them from the remote
            // video tips.
            List aliases = PoiQuery.findVideoTitles(poiId, lang);
            return aliases;
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
        finally
        {
            DbConnectionManager.closeConnection();
        }
        return null;
    }

    @Override
    public final List<String> getPoiNames(long poiId, String lang)
    {
        initConnection();
        List names = null;
        try
        {
            // Blog titles serve as names. The result is assigned here and returned after the
            // finally block, and it stays null if the query fails.
            names = PoiQuery.findBlogTitles(poiId, lang);
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
        finally
        {
            DbConnectionManager.closeConnection();
        }
        return names;
    }

    @Override
    public final List<CheckDataForUpdate> checkDataForUpdate(List<CheckDataForUpdate> checkList)
    {
        return null;
    }

    @Override
    public final DesktopInfo getDesktopInfoByName(long desktopId, String name)
    {
        return null;
    }
}
