/*
 * Declares the data calls the app makes for POIs, cells, coupons, features, desktops, users and
 * media. ApiDelegate answers every call by forwarding it to RemoteApi. LocalDatabaseApi answers
 * part of them from a database opened per user and returns null for the rest, so callers must
 * handle null from any method.
 */
package com.cx.api;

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

import java.util.List;

public interface ServerApi
{
    DesktopInfo getDesktopInfo(long desktopId);

    DesktopInfo getDesktopInfoByName(long desktopId , String name);

    List<Cell> getCellsByParent(int cellId);

    List<Cell> getRootCells(long countryId);

    List<Cell> getCells(long poiId);

    /**
     * LocalDatabaseApi treats cityId as a POI id and returns its top-level cells, the ones with
     * parent_id 0.
     */
    List<Cell> getCellsByPoi(long cityId);

    List<PoiMark> getAllPoiMarks();

    List<PoiType> getPoiTypes();

    /**
     * filterConditionSql is a raw condition string, and both implementations pass it on without
     * changing it.
     */
    List<PoiMark> searchPoiMarks(long parentPoiId, Filter cellFilter, int currentLevel, int maxLevel, String filterConditionSql);

    PopularPoi getPopularPoi();

    PopularPoi getPopularPoiById(long countryId);

    List<PoiMark> getPoiMarksByRegion(int regionId);

    List<PoiMark> getPoiMarksByType(int featureId);

    PoiMark getPoiMark(long poiId);

    Feature getFeature(int featureId);

    WorldFeatureAndPoi getWorldFeatures(long countryId , String filterCondition , int currentLevel, int maxLevel);

    List<Coupon> getCouponsByIds(List<Integer> couponIdList);

    /**
     * LocalDatabaseApi always returns null here, so a User can only come from ApiDelegate.
     */
    User loginUser(String userName, String password, String authenticationType);

    Boolean uploadBinaryData(String comment, int type, String url, BinaryData imgData);

    List<PoiBlog> getPoiBlogs(long poiId, String lang);

    List<PoiVideo> getPoiVideos(long poiId, String lang);

    List<String> getPoiNames(long poiId, String lang);

    List<String> getPoiAliases(long poiId, String lang);

    List<String> getPoiTags(long poiId, String lang);

    List<String> getSuggestions(String prefixCondition);

    List<CountryDestPoiItem> getCountryDestPois(long countryId, String keyWord);

    List<Poi> getPois(long poiId);

    List<PoiDistSubtype> getPoiDistSubtypes(long poiId);

    List<CouponItem> getCouponItems(long rootPoiId);

    /**
     * Takes the list of items to check and returns a list of the same type. Only ApiDelegate gives
     * an answer other than null.
     */
    List<CheckDataForUpdate> checkDataForUpdate(List<CheckDataForUpdate> checkList);
}
